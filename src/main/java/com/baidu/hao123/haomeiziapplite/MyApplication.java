/*
 * Application entry that initializes the preference, network and push helpers at process start, so
 * their static state is ready before any activity runs.
 */
package com.baidu.hao123.haomeiziapplite;

import android.app.Application;

import com.baidu.hao123.haomeiziapplite.push.PushHelper;
import com.baidu.hao123.haomeiziapplite.share.NetworkUtils;
import com.baidu.hao123.haomeiziapplite.share.PreferenceHelper;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        PreferenceHelper.init(this);
        NetworkUtils.init(this);
        PushHelper.init(this);
    }
}
