/*
 * Boots the application, resolves the launcher activity from the package manager's launch intent,
 * starts it through the full lifecycle, prints the splash, title and web view state, and checks
 * them.
 */
package com.baidu.hao123.haomeiziapplite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android does, the Application and then the manifest's launcher activity, and
 * prints what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherShowsSplashAndLoadsHomePage() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Confirms the manifest's application class ran, so the helpers it initializes are ready
        // before the activity starts.
        assertTrue(app instanceof MyApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is loaded by name, so the test follows whichever activity the manifest marks
        // as launcher.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        View splash = activity.findViewById(R.id.splash_view);
        TextView skip = activity.findViewById(R.id.skip_splash);
        TextView title = activity.findViewById(R.id.title);
        WebView webView = activity.findViewById(R.id.main_webview);
        // The shadow records the last URL passed to loadUrl, because no real page is loaded.
        String url = shadowOf(webView).getLastLoadedUrl();
        System.out.println("splash: " + skip.getText() + (splash.isShown() ? " (showing)" : ""));
        System.out.println("title bar: " + title.getText());
        System.out.println("web view: " + url);

        assertTrue(splash.isShown());
        // Only the prefix is checked because a countdown number follows it in the label.
        assertTrue(skip.getText().toString().startsWith("跳过"));
        assertEquals("http://www.portal.example/jokes?from=android_app", url);
    }
}
