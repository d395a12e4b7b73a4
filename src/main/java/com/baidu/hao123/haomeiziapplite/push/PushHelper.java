/*
 * Sets up push for the current process and keeps its context in a static field. Registration and
 * the saved on/off preference are applied only in the main process, but the logging callback is
 * installed in every process. init must run before updatePushState, because that method and
 * isMainProcess both read appContext.
 */
package com.baidu.hao123.haomeiziapplite.push;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import com.baidu.hao123.haomeiziapplite.share.PreferenceHelper;
import com.umeng.socialize.Config;
import com.xiaomi.mipush.sdk.c;
import com.xiaomi.mipush.sdk.d;

import java.util.List;

public class PushHelper {

    public final static String LOG_TAG = "cccccyyyyy";

    private static Context appContext;

    public static void init(Context context) {
        appContext = context;
        // Push registration is only done from the main process
        if (isMainProcess()) {
            d.a(appContext, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
            updatePushState();
        }
        // Unlike the block above, this runs in every process; the two-argument a and b log under
        // LOG_TAG, and the one-argument a drops its text.
        c.a(context, new com.xiaomi.a.a.c.a_2() {
            @Override
            public void a(String content, Throwable t) {
                Log.d(LOG_TAG, content, t);
            }

            @Override
            public void a(String content) {
            }

            @Override
            public void b(String s) {
                Log.d(LOG_TAG, s);
            }
        });
        if (!Config.DEBUG) {
            c.a(context);
        }
    }

    private static boolean isMainProcess() {
        ActivityManager am = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = com.umeng.socialize.utils.a_2.b();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            // Only an entry with both this pid and the expected name counts as the main process;
            // if no entry matches, the result is false.
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    public static void updatePushState() {
        // Only the exact value "off" takes the first branch; an unset preference defaults to the
        // empty string and so goes to d.i.
        if (
                PreferenceHelper.getString("pushState", "")
                        .equals("off")) {
            d.h(appContext);
        } else {
            d.i(appContext);
        }
    }

}
