// Stand-in for the share SDK's process helper: b() is the app's main process name.
package com.umeng.socialize.utils;

import android.app.ActivityThread;

public class a_2 {
    public static String b() {
        return ActivityThread.currentApplication().getApplicationInfo().processName;
    }
}
