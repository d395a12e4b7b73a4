/*
 * Hosts the app's web content in a WebView, behind a timed splash screen, a title bar and a bottom
 * popup menu. onCreate sets up statistics, the share helper and popup, the splash countdown, the
 * views, a connectivity receiver and the permission helper, in that order. The page talks back
 * through the HaoJsBridge object: sdkDeploy allows network state to be pushed into HaoJsSDK,
 * setShareConfig replaces the share fields used by the "more" button, and pageJump goes through
 * the main-thread handler to refresh the back button. Page file uploads use one of two stored
 * callbacks, which onActivityResult completes by request code.
 */
package com.baidu.hao123.haomeiziapplite;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.hao123.haomeiziapplite.components.SharePopupWindow;
import com.baidu.hao123.haomeiziapplite.components.TitleBar;
import com.baidu.hao123.haomeiziapplite.receiver.NetworkReceiver;
import com.baidu.hao123.haomeiziapplite.share.EventLogger;
import com.baidu.hao123.haomeiziapplite.share.ImageDownloader;
import com.baidu.hao123.haomeiziapplite.share.NetworkUtils;
import com.baidu.hao123.haomeiziapplite.share.PermissionHelper;
import com.baidu.hao123.haomeiziapplite.share.ShareHelper;
import com.baidu.mobstat.StatService;
import com.umeng.socialize.UMShareAPI;
import com.xiaomi.market.sdk.m;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {
    /**
     * 上传文件的请求码
     */
    private static final int REQUEST_FILE_CHOOSER = 10001;

    /**
     * Passed to PermissionHelper and checked again in each listener callback, so results for other
     * requests are ignored.
     */
    private static final int REQUEST_STORAGE_PERMISSION = 20000;

    public static final String MARKER_TEXT = "cccccyyyyy";

    /**
     * In milliseconds; with the 1000 ms tick the skip label counts down from 3.
     */
    private static final int SPLASH_DURATION = 3000;

    /**
     * Message codes for handler: MSG_PAGE_JUMP comes from the JavaScript bridge, and
     * MSG_EXIT_RESET is posted 2000 ms after the first back press at the root page.
     */
    private static final int MSG_PAGE_JUMP = 1;
    private static final int MSG_EXIT_RESET = 2;

    /**
     * Set by the first onPageFinished, so the start and end marks of the first-load duration are
     * each logged only once per activity instance.
     */
    private boolean firstPageLoaded = false;

    private static final int REQUEST_GET_CONTENT = 10000;

    /**
     * 标记是否已经点击过退出
     */
    private static boolean isExitPending = false;

    private RelativeLayout mainLayout;
    private TitleBar titleBar;
    private EditText urlEditText;
    private WebView webView;

    private SharePopupWindow sharePopup;
    private NetworkReceiver networkReceiver;
    /**
     * Last value reported by NetworkReceiver, passed unchanged into the page's JavaScript by
     * notifyNetworkState.
     */
    private int networkState;

    private PermissionHelper permissionHelper;

    /**
     * Set by a long press on an image; onDownload does nothing while it is null, and it keeps the
     * last image URL after a download.
     */
    private String pendingImageUrl;
    private ShareHelper shareHelper;
    private RelativeLayout splashView;
    private TextView skipButton;

    /* 分享默认项 */
    private String shareTitle = "示例趣闻-手机客户端";
    /**
     * These four fields feed onMoreClick; setShareConfig replaces all four at once, and a key
     * missing from the page's JSON becomes an empty string because optString returns "" for absent
     * keys.
     */
    private String shareDescription = "示例门户旗下原创搞笑类栏目，每日热点事件、娱乐八卦、奇葩新闻，软萌小编陪你一起吐槽！";
    private String shareImageUrl = "http://img.portal.example/res/appicon.png";
    private String shareLink = "http://www.portal.example/jokes";

    /**
     * Cleared at every onPageStarted and set only when the page calls sdkDeploy, so network state
     * is never pushed into a page that has not announced its SDK.
     */
    private boolean sdkDeployed = false;

    /**
     * Created during construction of the activity on the main thread, so it is bound to the main
     * looper; bridge calls, which arrive off the UI thread, use it to touch the WebView on the UI
     * thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PAGE_JUMP:
                    updateBackButton();
                    break;

                case MSG_EXIT_RESET:
                    isExitPending = false;
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mainLayout = findViewById(R.id.main_layout);
        splashView = findViewById(R.id.splash_view);
        // skipButton must be found before startSplashCountdown, which sets its text and click
        // listener at once.
        skipButton = splashView.findViewById(R.id.skip_splash);

        initStatistics();

        shareHelper = new ShareHelper(this, this);

        initSharePopup();

        // The countdown does not depend on page loading; the splash hides after the time runs out
        // or on skip, whether or not the first page has finished.
        startSplashCountdown(SPLASH_DURATION);

        initMarketUpdate();

        initMainViews();

        registerNetworkReceiver();

        initPermissionHelper();
    }

    public void initPermissionHelper() {
        permissionHelper = new PermissionHelper(this);
    }

    public void initStatistics() {
        StatService.start(this);
    }

    public void initMarketUpdate() {
        m.b(true);
        m.a(this);
    }

    /**
     * Each connectivity broadcast stores the new state and forwards it to the page; onDestroy
     * unregisters this receiver, so it is registered once per activity instance.
     */
    public void registerNetworkReceiver() {
        networkReceiver = new NetworkReceiver();

        // 注册广播接收者
        networkReceiver.setNetworkListener(new NetworkReceiver.NetworkListener() {
            @Override
            public void onNetworkStateChanged(int netState) {
                networkState = netState;
                // Dropped by notifyNetworkState until the current page has called sdkDeploy;
                // onPageFinished sends the stored state again.
                notifyNetworkState(1);
            }
        });

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the share helper's loading state each time the activity comes back to the
        // foreground.
        shareHelper.hideLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration made in onCreate, then releases the share SDK resources held
        // for this activity.
        unregisterReceiver(networkReceiver);
        UMShareAPI.get(this).release();
    }

    public void initMainViews() {
        mainLayout = findViewById(R.id.main_layout);

        titleBar = findViewById(R.id.titlebar);
        initTitleBar();

        // 初始化地址栏
        urlEditText = findViewById(R.id.editText);
        initUrlInput();

        // 初始化WebView
        webView = findViewById(R.id.main_webview);
        initWebView();
    }

    private void initSharePopup() {
        sharePopup = new SharePopupWindow(this);
        sharePopup.setActionListener(new SharePopupWindow.ActionListener() {
            @Override
            public void onShare(int id) {
                // Only these six platform ids start a share; any other id just closes the popup
                // below.
                switch (id) {
                    case ShareHelper.WEIXIN_SHARE:
                    case ShareHelper.WEIXIN_CIRCLE_SHARE:
                    case ShareHelper.WEIXIN_FAVORITE_SHARE:
                    case ShareHelper.QQ_SHARE:
                    case ShareHelper.QZONE_SHARE:
                    case ShareHelper.SINA_SHARE:
                        shareHelper.shareToPlatform(id);
                        // The event name carries the platform id, for example
                        // "main_socialShareBtn_" followed by the QQ_SHARE value.
                        EventLogger.logEvent(MainActivity.this, "main_socialShareBtn_" + id);
                        break;
                }
                sharePopup.dismiss();
            }

            @Override
            public void onRefresh() {
                reloadWebView();
                sharePopup.dismiss();
                EventLogger.logEvent(MainActivity.this, "main_customRefreshBtn");
            }

            @Override
            public void onDownload() {
                // Returning here also skips the dismiss below, so with no long-pressed image the
                // popup stays open.
                if (pendingImageUrl == null) {
                    return;
                }

                // start() sends the request; the system answer comes back through
                // onRequestPermissionsResult, which hands it to permissionHelper and so to this
                // listener.
                permissionHelper.request(new String[] {
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        })
                        .requestCode(REQUEST_STORAGE_PERMISSION)
                        .listener(new PermissionHelper.PermissionListener() {
                            @Override
                            public void onGranted(int requestCode) {
                                // The URL is read when permission is granted, not when the button
                                // was pressed.
                                if (requestCode == REQUEST_STORAGE_PERMISSION) {
                                    new ImageDownloader(MainActivity.this).download(pendingImageUrl);
                                    EventLogger.logEvent(MainActivity.this, "main_");
                                }
                            }

                            @Override
                            public void onRejected(int requestCode) {
                            }

                            @Override
                            public void onDenied(int requestCode, String key, boolean canAskAgain) {
                                if (requestCode != REQUEST_STORAGE_PERMISSION) {
                                    return;
                                }

                                // Only a denial of the storage permission shows a dialog;
                                // canAskAgain picks between a hint to allow it next time and a
                                // path into system settings built with the app name.
                                if (key.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    String text;
                                    if (canAskAgain) {
                                        text = "抱歉，您拒绝了权限授权申请，图片保存功能将无法正常执行。如果您想重新授权该权限，"
                                                + "可以在下次授权询问时点击\"允许\"";
                                        EventLogger.logEvent(
                                                MainActivity.this, "main_download_permission_reject");
                                    } else {
                                        text = "抱歉，您拒绝了权限授权申请，图片保存功能将无法正常执行。如果您想重新授权"
                                                + "该权限，需要进入\"设置>应用>"
                                                + getString(R.string.app_name) + ">权限\"中开启存储权限";
                                        EventLogger.logEvent(
                                                MainActivity.this, "main_download_permission_reject_forever");
                                    }

                                    new AlertDialog.Builder(MainActivity.this)
                                            .setTitle(getString(R.string.dialog_name))
                                            .setMessage(text)
                                            .setPositiveButton("知道了", null)
                                            .show();
                                }
                            }
                        })
                        .start();
                // Runs right after start(), without waiting for the permission answer.
                sharePopup.dismiss();
                EventLogger.logEvent(MainActivity.this, "main_customDownloadBtn");
            }

            @Override
            public void onSetting() {
                Intent intent = new Intent(MainActivity.this, SettingActivity.class);
                startActivity(intent);
                sharePopup.dismiss();
                EventLogger.logEvent(MainActivity.this, "main_customSettingBtn");
            }
        });
    }

    /**
     * Back first steps back in web history; at the root, the first press arms exit for 2000 ms and
     * is consumed, and a second press inside that window falls through to super, which ends the
     * activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 点击返回按键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 返回上一个页面
            if (webView.canGoBack()) {
                goBackWebView();
                return true;
            } else if (!isExitPending) {
                isExitPending = true;
                Toast.makeText(getApplicationContext(), "再按一次退出应用", Toast.LENGTH_SHORT).show();
                handler.sendEmptyMessageDelayed(MSG_EXIT_RESET, 2000);
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && getCurrentFocus() == urlEditText) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                // 收起键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }

                // 给地址栏内容添加协议并打开
                webView.loadUrl("http://" + urlEditText.getText());
            }

            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    public void initTitleBar() {
        // 设置点击监听
        titleBar.setClickAction(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onBackClick() {
                if (webView.canGoBack()) {
                    goBackWebView();
                    EventLogger.logEvent(MainActivity.this, "main_webviewBackBtn");
                }
            }

            @Override
            public void onTitleClick() {
            }

            @Override
            public void onUserPhotoClick() {
            }

            @Override
            public void onMoreClick() {
                sharePopup.showAtLocation(
                        mainLayout, Gravity.BOTTOM, 0, 0);
                // The mode is applied after the popup is shown.
                sharePopup.applyMode(SharePopupWindow.MODE_CUSTOM_ONLY);

                // Called on every open so the latest setShareConfig values are the ones shared.
                shareHelper.shareWebPage(shareTitle, shareDescription, shareImageUrl, shareLink);
                EventLogger.logEvent(MainActivity.this, "main_moreBtn");
            }

            @Override
            public void onCustomClick() {
            }
        });

        titleBar.setMoreButtonVisible(true);
    }

    public void initWebView() {
        WebSettings webSettings = webView.getSettings();
        // 启用JavaScript
        webSettings.setJavaScriptEnabled(true);
        // 启用DOM Storage
        webSettings.setDomStorageEnabled(true);
        // 使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        }

        // 配置UserAgent
        String ua = webView.getSettings().getUserAgentString();
        // Appends a fixed token to the WebView's default user agent, so requests from this screen
        // can be told apart from the plain browser's.
        webSettings.setUserAgentString(ua + "; HAOPassion/2.0.0");

        // 设置WebViewClient
        webView.setWebViewClient(new WebClient());

        // 设置WebChromeClient
        webView.setWebChromeClient(new ChromeClient());

        // Exposed to the page as window.HaoJsBridge; the page calls HaoJsBridge.trigger(name,
        // args).
        webView.addJavascriptInterface(new JavaScriptBridge(), "HaoJsBridge");
        // Always returns false, so the WebView's own long-press handling still runs; only a plain
        // image (IMAGE_TYPE) opens the popup, while a linked image or text field is just logged.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                WebView.HitTestResult result =
                        ((WebView) view).getHitTestResult();
                if (null == result) {
                    return false;
                }
                switch (result.getType()) {
                    case WebView.HitTestResult.UNKNOWN_TYPE:
                        EventLogger.logEvent(MainActivity.this, "main_unknownType", "longClickType");
                        break;

                    case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
                        EventLogger.logEvent(MainActivity.this, "main_srcImageAnchor", "longClickType");
                        break;

                    case WebView.HitTestResult.EDIT_TEXT_TYPE:
                        EventLogger.logEvent(MainActivity.this, "main_editTextType", "longClickType");
                        break;

                    case WebView.HitTestResult.IMAGE_TYPE:
                        // For IMAGE_TYPE, getExtra holds the image's URL.
                        pendingImageUrl = result.getExtra();
                        sharePopup.showAtLocation(
                                mainLayout, Gravity.BOTTOM, 0, 0);
                        sharePopup.applyMode(SharePopupWindow.MODE_DOWNLOAD_ONLY);
                        shareHelper.shareImageUrl(pendingImageUrl);
                        EventLogger.logEvent(MainActivity.this, "main_image", "longClickType");
                        break;
                }
                return false;
            }
        });

        // 加载首页
        if (NetworkUtils.isNetworkAvailable()) { // 有网络
            webView.loadUrl("http://www.portal.example/jokes?from=android_app");
        } else {
            webView.loadUrl("http://www.portal.example/jokes?from=android_app");
        }
        // Pairs with the "end" mark in onPageFinished; the key string must match exactly in both
        // calls.
        if (!firstPageLoaded) {
            EventLogger.logDuration(this, "fisrtLoadDuration", "start");
        }
    }

    public void initUrlInput() {

    }

    public void goBackWebView() {
        if (webView.canGoBack()) {
            webView.goBack();
        }
    }

    public void goForwardWebView() {
        if (webView.canGoForward()) {
            webView.goForward();
        }
    }

    public void reloadWebView() {
        webView.reload();
    }

    /**
     * Called after each page finishes and for each pageJump message; it reads WebView history, so
     * it runs on the UI thread.
     */
    public void updateBackButton() {
        if (webView.canGoBack()) {
            titleBar.setBackButtonVisible(true);
        } else {
            titleBar.setBackButtonVisible(false);
        }
    }

    private void startSplashCountdown(int millisInFuture) {
        // A non-positive duration falls back to 2000 ms.
        if (millisInFuture <= 0) {
            millisInFuture = 2000;
        }

        // 设置初始化文案
        skipButton.setText("跳过（" + millisInFuture / 1000 + "）");

        // Ticks about once a second and shows the remaining whole seconds, truncated, so 2999 ms
        // left shows 2; onFinish shows 0 and hides the splash.
        new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 每秒调用一次
                skipButton.setText("跳过(" + millisUntilFinished / 1000 + ")");
            }

            @Override
            public void onFinish() {
                skipButton.setText("跳过(0)");
                setSplashVisible(false);
            }
        }.start();

        // 设置跳过点击监听
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSplashVisible(false);
            }
        });
    }

    private void setSplashVisible(boolean visible) {
        splashView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * uploadMessage serves the single-file openFileChooser path and filePathCallback the
     * onShowFileChooser path; each is answered once in onActivityResult and then cleared.
     */
    public ValueCallback<Uri> uploadMessage;
    public ValueCallback<Uri[]> filePathCallback;

    private void openContentChooser() {
        // Offers any openable content of any MIME type; the result comes back under
        // REQUEST_GET_CONTENT.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        startActivityForResult( Intent.createChooser( i, "请选择文件" ), REQUEST_GET_CONTENT);
    }

    class ChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int progress) {
            // Forwards page load progress to the title bar's progress bar.
            titleBar.setProgressBar(progress);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            uploadMessage = uploadMsg;
            openContentChooser();
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            uploadMessage = uploadMsg;
            openContentChooser();
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            uploadMessage = uploadMsg;
            openContentChooser();
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            // An unanswered earlier callback is completed with null first, because the WebView
            // opens no new chooser until the previous one is answered.
            if (MainActivity.this.filePathCallback != null) {
                MainActivity.this.filePathCallback.onReceiveValue(null);
                MainActivity.this.filePathCallback = null;
            }

            MainActivity.this.filePathCallback = filePathCallback;

            Intent intent = fileChooserParams.createIntent();
            try {
                startActivityForResult(intent, REQUEST_FILE_CHOOSER);
            } catch (ActivityNotFoundException e) {
                // With no activity to handle the intent, the callback is dropped and false tells
                // the WebView that no chooser was shown.
                MainActivity.this.filePathCallback = null;
                return false;
            }
            return true;
        }
    }

    class WebClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false keeps every navigation inside this WebView.
            return false;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
        }

        @Override
        public void onReceivedSslError(WebView view,
                                       SslErrorHandler handler, SslError error) {
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            // Each new page must call sdkDeploy again before it receives network state.
            sdkDeployed = false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            updateBackButton();
            // Sends the stored network state again; it reaches the page only if sdkDeploy has
            // already arrived.
            notifyNetworkState(1);
            if (!firstPageLoaded) {
                EventLogger.logDuration(MainActivity.this, "fisrtLoadDuration", "end");
                firstPageLoaded = true;
            }
        }
    }

    /**
     * Only actionType 1 builds a script; with networkState 1 it loads
     * "javascript:HaoJsSDK.setNetworkStateForJava(1)". Nothing is sent before the page has called
     * sdkDeploy.
     */
    public void notifyNetworkState(int actionType) {
        if (!sdkDeployed) {
            return;
        }

        String js = "";
        switch (actionType) {
            case 1:
                js = "javascript:HaoJsSDK.setNetworkStateForJava("
                        + networkState + ")";
                break;

            default:
                break;
        }

        webView.loadUrl(js);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The share SDK gets every result first, so its share callbacks fire whatever the request
        // code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);

        if (requestCode == REQUEST_GET_CONTENT) {
            if (uploadMessage != null) {
                Uri result = null;

                // A cancelled pick or a missing intent still answers the page, with null, so its
                // pending upload is released.
                if (intent != null && resultCode == RESULT_OK) {
                    result = intent.getData();
                }

                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        } else if (requestCode == REQUEST_FILE_CHOOSER) {
            if (filePathCallback != null) {
                // parseResult turns the result into a Uri array, or null when cancelled.
                filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                filePathCallback = null;
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Closes any open share board when the configuration changes, for example on rotation.
        shareHelper.closeShareBoard();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        // Hands every result to permissionHelper, which fires the listeners registered in
        // onDownload.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Its methods are called by the WebView off the UI thread; unknown names are ignored, and
     * malformed JSON in args is printed and the call is dropped.
     */
    public class JavaScriptBridge {
        @JavascriptInterface
        public void trigger(String name, String args) {
            try {
                JSONObject params = args != null ? new JSONObject(args) : null;
                switch (name) {
                    case "openShare":
                        //         打开默认分享按钮
                        shareHelper.openShareBoard();
                        break;
                    case "setShareConfig":
                        //         改变自定义分享内容
                        shareTitle = params.optString("title");
                        shareDescription = params.optString("des");
                        shareImageUrl = params.optString("imgUrl");
                        shareLink = params.optString("link");
                        break;
                    case "sdkDeploy":
                        //         sdk已加载
                        sdkDeployed = true;
                        break;
                    case "pageJump":
                        //         页面跳转
                        Message message = new Message();
                        message.what = MSG_PAGE_JUMP;
                        handler.sendMessage(message);
                        break;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
}
