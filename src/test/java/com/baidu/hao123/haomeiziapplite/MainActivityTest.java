/*
 * Robolectric tests for the main screen, run against the activity, web view and shadow that
 * MainScreenTest sets up before each test. They drive the screen with clicks, key events, long
 * presses on web content, JavaScript bridge triggers, connectivity broadcasts and activity
 * results. They then check what the web view loaded, which views and dialogs are showing, which
 * toasts appeared and which activities were started. Image saving runs against a local HTTP
 * server, and the file chooser against a proxied WebView provider.
 */
package com.baidu.hao123.haomeiziapplite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewFactory;
import android.webkit.WebViewFactoryProvider;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends MainScreenTest {

    /**
     * The URL the activity is expected to load at start, and which stays the last loaded URL
     * whenever nothing else is loaded afterwards.
     */
    private static final String HOME = "http://www.portal.example/jokes?from=android_app";

    /**
     * True when the view with this id inside the latest popup is visible; if no popup has been
     * shown yet, popup() is null and this throws.
     */
    private boolean shown(int id) {
        return popup().getContentView().findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Mimics a real page load finishing: the URL goes onto the shadow's history first, so a second
     * finished page makes the web view report that it can go back, and then the activity's
     * WebViewClient is told.
     */
    private void finishPage(String url) {
        shadowWebView.pushEntryToHistory(url);
        shadowWebView.getWebViewClient().onPageFinished(webView, url);
    }

    @Test
    public void splashCountsDownThenHides() {
        TextView skip = activity.findViewById(R.id.skip_splash);
        View splash = activity.findViewById(R.id.splash_view);
        // After one second of main-looper time the skip label shows a count of one, and two more
        // seconds hide the splash.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("跳过(1)", skip.getText().toString());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.GONE, splash.getVisibility());
    }

    @Test
    public void skipButtonHidesSplashAtOnce() {
        click(R.id.skip_splash);
        assertEquals(View.GONE, activity.findViewById(R.id.splash_view).getVisibility());
    }

    @Test
    public void homePageLoadsWithScriptsStorageUserAgentAndBridge() {
        WebSettings settings = webView.getSettings();
        assertEquals(HOME, shadowWebView.getLastLoadedUrl());
        assertTrue(settings.getJavaScriptEnabled());
        assertTrue(settings.getDomStorageEnabled());
        // Only the suffix is checked, so the default user agent text in front of the app token may
        // be anything.
        assertTrue(settings.getUserAgentString().endsWith("; HAOPassion/2.0.0"));
        // Pages reach native code under this interface name, and the trigger helper looks it up by
        // the same name.
        assertTrue(shadowWebView.getJavascriptInterface("HaoJsBridge") instanceof MainActivity.JavaScriptBridge);
    }

    @Test
    public void progressBarShowsBelowHundredAndHidesAtHundred() {
        ProgressBar bar = activity.findViewById(R.id.progress_bar);
        // Any progress below 100 shows the bar with that value, and exactly 100 hides it.
        shadowWebView.getWebChromeClient().onProgressChanged(webView, 42);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(42, bar.getProgress());
        shadowWebView.getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void backButtonShowsOnceWebViewCanGoBackAndGoesBack() {
        View back = activity.findViewById(R.id.back_btn);
        // With only the home page in history the back button stays hidden, and a second finished
        // page makes it visible.
        finishPage(HOME);
        assertEquals(View.GONE, back.getVisibility());
        finishPage("http://www.portal.example/jokes/1");
        assertEquals(View.VISIBLE, back.getVisibility());
        click(R.id.back_btn);
        // The button calls goBack on the web view once per click.
        assertEquals(1, shadowWebView.getGoBackInvocations());
    }

    /**
     * Sends a full down and up pair of back key events, as the system would, then runs pending
     * main-thread work such as toasts.
     */
    private void pressBack() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        TestSupport.idle();
    }

    @Test
    public void backKeyGoesBackElseNeedsSecondPressWithinTwoSeconds() {
        // When the web view has history, the back key navigates back instead of offering to exit.
        shadowWebView.setCanGoBack(true);
        pressBack();
        assertEquals(1, shadowWebView.getGoBackInvocations());

        shadowWebView.setCanGoBack(false);
        // Without history, the first press only shows the press-again toast and the activity keeps
        // running.
        pressBack();
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Once two seconds have passed the window is over, so the next press counts as a first
        // press again.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        pressBack();
        assertFalse(activity.isFinishing());
        // A second press inside the two-second window finishes the activity.
        pressBack();
        assertTrue(activity.isFinishing());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    @Test
    public void enterKeyLoadsTypedAddressOnceAndOnlyFromAddressBar() {
        EditText address = activity.findViewById(R.id.editText);
        shadowOf(activity).setCurrentFocus(address);
        address.setText("m.portal.example/page");
        // Enter down is consumed but loads nothing; the typed address is loaded on key up.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)));
        assertEquals(HOME, shadowWebView.getLastLoadedUrl());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // An address typed without a scheme is loaded with http in front.
        assertEquals("http://m.portal.example/page", shadowWebView.getLastLoadedUrl());

        // With focus on the web view, Enter does not load the address bar text, so the earlier URL
        // stays the last one loaded.
        shadowOf(activity).setCurrentFocus(webView);
        address.setText("m.portal.example/other");
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("http://m.portal.example/page", shadowWebView.getLastLoadedUrl());
    }

    @Test
    public void moreButtonOpensPopupWithRefreshAndSettingsOnly() {
        click(R.id.more_btn);
        assertTrue(popup().isShowing());
        // The same popup layout serves both menus, and which buttons are visible depends on how it
        // was opened; compare the image long press below.
        assertTrue(shown(R.id.custom_refresh_btn) && shown(R.id.custom_setting_btn));
        assertFalse(shown(R.id.custom_home_btn) || shown(R.id.custom_download_btn));

        click(R.id.custom_refresh_btn);
        // Each popup action also dismisses the popup, as the following checks show.
        assertEquals(1, shadowWebView.getReloadInvocations());
        assertFalse(popup().isShowing());

        click(R.id.more_btn);
        // Cancel closes the popup without reloading or opening anything.
        click(R.id.cancel_btn);
        assertFalse(popup().isShowing());

        click(R.id.more_btn);
        click(R.id.custom_setting_btn);
        // Settings starts SettingActivity through an explicit component.
        assertEquals(SettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(popup().isShowing());
    }

    /**
     * Polls for up to ten seconds, sleeping twenty milliseconds and draining the main looper each
     * round, because the toast arrives only after work that finishes off the main thread; on
     * timeout it returns quietly and the assertions that follow fail.
     */
    private static void awaitToasts(int count) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (ShadowToast.shownToastCount() < count && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            TestSupport.idle();
        }
    }

    /**
     * The result takes effect only if this request code matches the one the activity used when it
     * asked for storage.
     */
    private void answerStoragePermission(int grant) {
        activity.onRequestPermissionsResult(20000,
                new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {grant});
        TestSupport.idle();
    }

    @Test
    public void longPressOnImageSavesItOnceStorageIsGranted() throws Exception {
        // A small arbitrary payload that is compared byte for byte after the save.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        // Port 0 on loopback lets the system pick a free port, so the test never depends on a
        // fixed one.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/cat.png", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png);
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/cat.png";
            // A long press on an image opens the popup in its download form: download is visible,
            // while refresh and settings are hidden.
            longPress(WebView.HitTestResult.IMAGE_TYPE, url);
            assertTrue(popup().isShowing());
            assertTrue(shown(R.id.custom_download_btn));
            assertFalse(shown(R.id.custom_refresh_btn) || shown(R.id.custom_setting_btn));

            click(R.id.custom_download_btn);
            // Clicking download asks for write storage permission first.
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
            // Grants the permission in the shadow too, so later checks find it held; the second
            // download below depends on this to skip a new request.
            shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            answerStoragePermission(PackageManager.PERMISSION_GRANTED);
            awaitToasts(1);
            assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast());
            File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
            assertEquals(1, saved.length);
            // The saved name ends with the URL's last segment, and the test leaves the prefix
            // before it unchecked.
            assertTrue(saved[0].getName().endsWith("cat.png"));
            assertArrayEquals(png, Files.readAllBytes(saved[0].toPath()));

            longPress(WebView.HitTestResult.IMAGE_TYPE, url);
            click(R.id.custom_download_btn);
            awaitToasts(2);
            // The same request object shows that no new permission prompt was made, because the
            // permission was already held.
            assertSame(request, shadowOf(activity).getLastRequestedPermission());
            // Saving the same URL again adds a second file instead of overwriting the first.
            assertEquals(2, saved[0].getParentFile().listFiles().length);
        } finally {
            // Stops the server at once, even when an assertion failed.
            server.stop(0);
        }
    }

    @Test
    public void deniedStorageExplainsWhetherSystemWillAskAgain() {
        longPress(WebView.HitTestResult.IMAGE_TYPE, "http://img.portal.example/a.png");
        click(R.id.custom_download_btn);
        // Set after the click but before the answer, because the rationale flag is read when the
        // denial is handled.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        // A denial opens a dialog titled with the dialog_name string; while the rationale flag is
        // true, the message tells the user they will be asked again next time.
        answerStoragePermission(PackageManager.PERMISSION_DENIED);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.dialog_name),
                ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("下次授权询问时"));

        longPress(WebView.HitTestResult.IMAGE_TYPE, "http://img.portal.example/a.png");
        click(R.id.custom_download_btn);
        // With the flag false the system will not prompt again, so the message points the user to
        // the app's permission page in system settings instead.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, false);
        answerStoragePermission(PackageManager.PERMISSION_DENIED);
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message))
                .getText().toString().contains("设置>应用>示例趣闻>权限"));
    }

    @Test
    public void longPressOnOtherContentOnlyLogs() {
        // A long press on an edit field opens no popup, and TestSupport.logged finds the
        // main_editTextType entry under the StatService tag.
        longPress(WebView.HitTestResult.EDIT_TEXT_TYPE, null);
        assertNull(popup());
        assertTrue(TestSupport.logged("StatService", "main_editTextType"));
    }

    @Test
    public void bridgeOpensShareBoardAndUpdatesBackButtonOnPageJump() {
        // openShare with null arguments still opens a share dialog.
        trigger("openShare", null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // After pageJump the back button follows canGoBack as it stands at that moment.
        shadowWebView.setCanGoBack(true);
        trigger("pageJump", "{}");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.back_btn).getVisibility());
    }

    @Test
    public void networkStateReachesPageOnlyAfterSdkDeployUntilNextPageStarts() {
        // Prefix of the script URL the activity loads to hand the network state to the page's SDK.
        String js = "javascript:HaoJsSDK.setNetworkStateForJava(";
        // Before sdkDeploy, a finished page gets no network script, so the home page stays the
        // last load.
        finishPage(HOME);
        assertEquals(HOME, shadowWebView.getLastLoadedUrl());

        trigger("sdkDeploy", "{}");
        finishPage(HOME);
        // After sdkDeploy, finishing a page is followed by a load of the network state script.
        assertTrue(shadowWebView.getLastLoadedUrl().startsWith(js));

        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestSupport.idle();
        // A connectivity broadcast sends the new state to the page; the code 2 matches
        // NetworkReceiver.NETWORK_MOBILE.
        assertEquals(js + "2)", shadowWebView.getLastLoadedUrl());

        // Once a new page has started, a broadcast loads no script, so the page's own URL stays
        // the last load.
        shadowWebView.getWebViewClient().onPageStarted(webView, "http://www.portal.example/next", null);
        webView.loadUrl("http://www.portal.example/next");
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestSupport.idle();
        assertEquals("http://www.portal.example/next", shadowWebView.getLastLoadedUrl());
    }

    @Test
    public void bridgeIgnoresArgsThatAreNotJson() {
        // Arguments that are not JSON make sdkDeploy do nothing, so no network script follows the
        // finished page.
        trigger("sdkDeploy", "not json");
        finishPage(HOME);
        assertEquals(HOME, shadowWebView.getLastLoadedUrl());
    }

    /**
     * Fixed chooser parameters: single-file open mode for images, with no capture, title or file
     * name hint.
     */
    private static class Params extends WebChromeClient.FileChooserParams {
        @Override
        public Intent createIntent() {
            return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        }

        @Override
        public int getMode() {
            return MODE_OPEN;
        }

        @Override
        public String[] getAcceptTypes() {
            return new String[] {"image/*"};
        }

        @Override
        public boolean isCaptureEnabled() {
            return false;
        }

        @Override
        public CharSequence getTitle() {
            return null;
        }

        @Override
        public String getFilenameHint() {
            return null;
        }
    }

    /** Robolectric has no WebView provider; this stand-in parses a chooser's result as one does. */
    private static void installWebViewStatics() {
        // The statics proxy answers any call by reading args[0] as a result code and args[1] as an
        // intent: RESULT_OK with a non-null intent gives a one-element array holding the intent's
        // data, and anything else gives null. The provider proxy returns those statics from
        // getStatics and null from every other method.
        ClassLoader loader = WebViewFactoryProvider.class.getClassLoader();
        Object statics = Proxy.newProxyInstance(loader, new Class<?>[] {WebViewFactoryProvider.Statics.class},
                (proxy, method, args) -> (int) args[0] == Activity.RESULT_OK && args[1] != null
                        ? new Uri[] {((Intent) args[1]).getData()} : null);
        Object provider = Proxy.newProxyInstance(loader, new Class<?>[] {WebViewFactoryProvider.class},
                (proxy, method, args) -> method.getName().equals("getStatics") ? statics : null);
        ReflectionHelpers.setStaticField(WebViewFactory.class, "sProviderInstance", provider);
    }

    @Test
    public void fileChooserHandsPickedFileToPage() {
        installWebViewStatics();
        Uri[][] first = new Uri[1][];
        boolean[] firstAnswered = {false};
        Uri[][] second = new Uri[1][];
        WebChromeClient chrome = shadowWebView.getWebChromeClient();
        // The first chooser request is accepted, and its callback is still waiting.
        assertTrue(chrome.onShowFileChooser(webView, value -> {
            firstAnswered[0] = true;
            first[0] = value;
        }, new Params()));
        // Opening a second chooser while one is waiting answers the first with null, so the page's
        // earlier callback is not left hanging.
        assertTrue(chrome.onShowFileChooser(webView, value -> second[0] = value, new Params()));
        assertTrue(firstAnswered[0]);
        assertNull(first[0]);

        // The chooser activity the second request started; receiveResult sends its result back
        // through the activity's result handling.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Uri picked = Uri.parse("content://media/external/images/1");
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        // The picked content URI reaches the second callback as the array's first element.
        assertEquals(picked, second[0][0]);

        // checkActivities makes starting an intent fail when no activity resolves it, and the
        // activity then returns false to show no chooser was opened.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertFalse(chrome.onShowFileChooser(webView, value -> { }, new Params()));
    }

    @Test
    public void olderFileChooserHandsPickedUriToPage() {
        // The older single-Uri path hands the picked URI to the callback as it is, not wrapped in
        // an array.
        Uri[] picked = new Uri[1];
        ValueCallback<Uri> callback = value -> picked[0] = value;
        shadowWebView.getWebChromeClient().openFileChooser(callback, "image/*", "");
        Uri uri = Uri.parse("content://media/external/images/2");
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(),
                Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals(uri, picked[0]);
    }

    @Test
    public void lifecycleClosesShareBoardUnregistersReceiverAndReleasesShareSdk() {
        trigger("openShare", null);
        android.app.Dialog board = ShadowDialog.getLatestDialog();
        // The controller keeps the same activity instance across the orientation change, so the
        // activity's own configuration handling, not a restart, must close the open share board.
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        assertFalse(board.isShowing());
        assertTrue(controller.get() == activity);

        trigger("openShare", null);
        board = ShadowDialog.getLatestDialog();
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // The connectivity receiver is registered while the activity is alive and gone after
        // destroy, and the share board is closed as well.
        assertTrue(shadowOf(activity.getApplication()).hasReceiverForIntent(change));
        controller.pause().stop().destroy();
        assertFalse(shadowOf(activity.getApplication()).hasReceiverForIntent(change));
        assertFalse(board.isShowing());
    }
}
