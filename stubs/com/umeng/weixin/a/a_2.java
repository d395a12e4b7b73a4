// Stand-in for the share SDK's WeChat callback screen: shares report their result at once, so it
// has nothing to hand back and closes.
package com.umeng.weixin.a;

import android.app.Activity;
import android.os.Bundle;

public class a_2 extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
