/*
 * Shows the user-center layout, with no behaviour beyond what BaseActivity adds.
 */
package com.baidu.hao123.haomeiziapplite;

import android.os.Bundle;

public class UserCenterActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usercenter);
    }
}
