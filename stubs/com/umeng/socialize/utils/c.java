// Stand-in for the share SDK's log: c(tag, message) writes a log line.
package com.umeng.socialize.utils;

import android.util.Log;

public class c {
    public static void c(String tag, String message) {
        Log.e(tag, message);
    }
}
