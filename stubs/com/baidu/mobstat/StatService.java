// Stand-in for the statistics service's SDK: it sends nothing and writes each event to the log.
package com.baidu.mobstat;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

public class StatService {

    private static final String TAG = "StatService";

    private static final Map<String, Long> started = new HashMap<>();

    public static void start(Context context) {
        Log.i(TAG, "start " + context.getPackageName());
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.i(TAG, "event " + eventId + " " + label);
    }

    public static void onEventStart(Context context, String eventId) {
        started.put(eventId, SystemClock.elapsedRealtime());
    }

    public static void onEventEnd(Context context, String eventId) {
        Long start = started.remove(eventId);
        if (start != null) {
            Log.i(TAG, "duration " + eventId + " " + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }

    public static void bindWebView(Context context, WebView webView) {
        Log.i(TAG, "webview " + webView.getUrl());
    }
}
