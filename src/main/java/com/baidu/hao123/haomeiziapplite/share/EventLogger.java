/*
 * Static wrappers that forward plain events, timed events and WebView page tracking to the
 * statistics SDK's StatService.
 */
package com.baidu.hao123.haomeiziapplite.share;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import com.baidu.mobstat.StatService;

/**
 * 统计事件，交给统计服务
 */
public class EventLogger {

    public static void logEvent(Context context, String eventId) {
        // Sends an empty label when the caller gives none.
        logEvent(context, eventId, "");
    }

    public static void logEvent(Context context, String eventId, String label) {
        StatService.onEvent(context, eventId, label);
    }

    /**
     * @param phase "start" 开始计时，"end" 结束计时
     */
    public static void logDuration(Context context, String eventId, String phase) {
        // Any other phase value, including null, is ignored without reporting anything.
        if ("start".equals(phase)) {
            StatService.onEventStart(context, eventId);
        } else if ("end".equals(phase)) {
            StatService.onEventEnd(context, eventId);
        }
    }

    // 统计 WebView 中页面的事件
    public static void trackView(Activity activity, WebView webView) {
        StatService.bindWebView(activity, webView);
    }
}
