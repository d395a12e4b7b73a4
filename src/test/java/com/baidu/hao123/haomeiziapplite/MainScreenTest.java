/*
 * Shared base for main-screen tests. Before each test it installs two share-target packages,
 * builds MainActivity through setup so it is created, started and resumed, and stores the
 * controller, activity, web view and shadow for subclasses. Its helpers return the latest popup,
 * click a view, simulate a long press with a chosen hit-test result, and fire a bridge event,
 * idling the main looper after clicks and triggers.
 */
package com.baidu.hao123.haomeiziapplite;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/** Starts the main screen, with WeChat and QQ installed beside the app, and acts on it as a user or page would. */
abstract class MainScreenTest {

    ActivityController<MainActivity> controller;
    MainActivity activity;
    WebView webView;
    ShadowWebView shadowWebView;

    @Before
    public void startApp() {
        TestSupport.installShareApp("com.tencent.mm");
        TestSupport.installShareApp("com.tencent.mobileqq");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        webView = activity.findViewById(R.id.main_webview);
        shadowWebView = shadowOf(webView);
    }

    PopupWindow popup() {
        return shadowOf(activity.getApplication()).getLatestPopupWindow();
    }

    void click(int id) {
        View view = activity.findViewById(id);
        // Views that are not in the activity layout are looked up in the latest popup's content
        // instead.
        if (view == null) {
            view = popup().getContentView().findViewById(id);
        }
        // performClick returns false when no click listener is attached, so this also checks that
        // a listener exists.
        assertTrue(view.performClick());
        TestSupport.idle();
    }

    void longPress(int type, String extra) {
        WebView.HitTestResult result = new WebView.HitTestResult();
        result.setType(type);
        result.setExtra(extra);
        shadowWebView.setHitTestResult(result);
        shadowWebView.getOnLongClickListener().onLongClick(webView);
    }

    void trigger(String name, String args) {
        ((MainActivity.JavaScriptBridge) shadowWebView.getJavascriptInterface("HaoJsBridge")).trigger(name, args);
        TestSupport.idle();
    }
}
