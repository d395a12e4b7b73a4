/*
 * Static string store over one private preferences file named settings; init must run before any
 * get or put.
 */
package com.baidu.hao123.haomeiziapplite.share;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用偏好设置的读写
 */
public class PreferenceHelper {

    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return getString(key, null);
    }

    public static String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a getString right
        // after this already sees the new value.
        preferences.edit().putString(key, value).apply();
    }
}
