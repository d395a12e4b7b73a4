/*
 * Base activity whose setContentView(int) runs initViews and then bindListeners after the layout
 * is inflated, so subclass hooks can find the new views.
 */
package com.baidu.hao123.haomeiziapplite;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * 所有页面的基类：setContentView 之后先查找控件，再绑定监听
 */
public class BaseActivity extends Activity {

    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Only this overload triggers the hooks, and they run after inflation so findViewById
        // inside them can succeed.
        initViews();
        bindListeners();
    }

    protected void initViews() {
    }

    protected void bindListeners() {
    }
}
