/*
 * Shows the user's feedback history in a WebView loaded from a remote page, under a title bar
 * whose back button closes the screen. onCreate sets the layout, then configures and loads the
 * WebView. setupTitleBar dereferences titleBar, so initViews must have found it before
 * bindListeners runs.
 */
package com.baidu.hao123.haomeiziapplite;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.hao123.haomeiziapplite.components.TitleBar;
import com.baidu.hao123.haomeiziapplite.share.EventLogger;

public class MyFeedbackActivity extends BaseActivity {

    private TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupWebView, because its findViewById lookup would
        // otherwise return null.
        setContentView(R.layout.activity_feedback);
        setupWebView();
    }

    @Override
    protected void initViews() {
        super.initViews();

        titleBar = this.findViewById(R.id.titleBar);
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        setupTitleBar();
    }

    public void setupWebView() {
        WebView webview = this.findViewById(R.id.feedback_webview);
        // JavaScript is switched on so the remote feedback page can run its scripts.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

        });


        // HTTPS request; ajax=0 is passed as part of the query string.
        webview.loadUrl("https://ufosdk.baidu.com/?m=Client&a=history&appid=YOUR_APP_ID&ajax=0");
        // Passes the WebView to the event logger after its load has been started.
        EventLogger.trackView(this, webview);
    }

    public void setupTitleBar() {
        titleBar.setClickAction(new TitleBar.OnTitleBarClickListener() {

            @Override
            public void onTitleClick() {

            }

            @Override
            public void onUserPhotoClick() {

            }

            @Override
            public void onBackClick() {
                // Closes the screen first, then records the back action as the myfeedback_back
                // event.
                MyFeedbackActivity.this.finish();
                EventLogger.logEvent(MyFeedbackActivity.this.context, "myfeedback_back");
            }

            @Override
            public void onMoreClick() {

            }

            @Override
            public void onCustomClick() {

            }
        });
        titleBar.setBackButtonVisible(true);
        titleBar.setTitleText("我的反馈");
    }

}
