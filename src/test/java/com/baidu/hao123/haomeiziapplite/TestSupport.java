/*
 * Static helpers for the tests: a substring search of one log tag's lines, a run of the main
 * looper until it is idle, and an ACTION_SEND activity for a package.
 */
package com.baidu.hao123.haomeiziapplite;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

/** What the tests share: the log, the main looper and share apps installed beside the app. */
final class TestSupport {

    /**
     * A shorter text also matches a longer event line. A tag with no lines gives false.
     */
    static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void installShareApp(String packageName) {
        ComponentName share = new ComponentName(packageName, packageName + ".Share");
        IntentFilter filter = IntentFilter.create(Intent.ACTION_SEND, "*/*");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(share);
        packages.addIntentFilterForActivity(share, filter);
    }
}
