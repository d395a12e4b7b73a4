/*
 * Robolectric tests for the screens around the main one and for the push receiver. The settings
 * tests reach SettingActivity through the main popup and build it from the intent the main
 * activity started, then check the title, version, push toggle, share board and feedback page. The
 * other tests start activities directly, or deliver messages through the push SDK's
 * PushMessageReceiver.deliver and read the receiver's private fields by reflection.
 */
package com.baidu.hao123.haomeiziapplite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.baidu.hao123.haomeiziapplite.push.MyPushMessageReceiver;
import com.baidu.hao123.haomeiziapplite.push.PushHelper;
import com.baidu.hao123.haomeiziapplite.share.PreferenceHelper;
import com.baidu.hao123.haomeiziapplite.wxapi.WXEntryActivity;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends MainScreenTest {

    /**
     * Checks that the launched intent targets this class before building it, because buildActivity
     * would otherwise build the given class whatever the intent names.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private SettingActivity openSettingsFromPopup() {
        click(R.id.more_btn);
        click(R.id.custom_setting_btn);
        return open(SettingActivity.class, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void settingsShowsTitleVersionAndBackCloses() {
        SettingActivity settings = openSettingsFromPopup();
        assertEquals("设置", ((TextView) settings.findViewById(R.id.title)).getText().toString());
        assertEquals("v2.0.0", ((TextView) settings.findViewById(R.id.app_version)).getText().toString());
        assertTrue(settings.findViewById(R.id.back_btn).performClick());
        assertTrue(settings.isFinishing());
        // Closing settings also records the setting_back statistics event.
        assertTrue(TestSupport.logged("StatService", "setting_back"));
    }

    @Test
    public void pushToggleReadsStoresAndAppliesPushState() {
        SettingActivity settings = openSettingsFromPopup();
        ToggleButton toggle = settings.findViewById(R.id.toggle_btn);
        // The stored state is already on when settings opens, and the toggle shows it as checked.
        assertEquals("on", PreferenceHelper.getString("pushState"));
        assertTrue(toggle.isChecked());

        // Turning the toggle off stores off, logs setting_off and pauses push, and a fresh
        // settings screen then reads it back as unchecked.
        toggle.performClick();
        assertEquals("off", PreferenceHelper.getString("pushState"));
        assertTrue(TestSupport.logged("StatService", "setting_off"));
        assertTrue(TestSupport.logged(PushHelper.LOG_TAG, "push paused"));
        assertFalse(Robolectric.buildActivity(SettingActivity.class).setup().get()
                .<ToggleButton>findViewById(R.id.toggle_btn).isChecked());

        // Clears earlier log entries so the resume checks cannot match lines logged before.
        ShadowLog.clear();
        toggle.performClick();
        assertEquals("on", PreferenceHelper.getString("pushState"));
        assertTrue(TestSupport.logged("StatService", "setting_on"));
        assertTrue(TestSupport.logged(PushHelper.LOG_TAG, "push resumed"));

        // An unknown stored value shows as on and is rewritten as on when settings opens.
        PreferenceHelper.putString("pushState", "maybe");
        assertTrue(Robolectric.buildActivity(SettingActivity.class).setup().get()
                .<ToggleButton>findViewById(R.id.toggle_btn).isChecked());
        assertEquals("on", PreferenceHelper.getString("pushState"));
    }

    @Test
    public void settingsSharesAppPageAndOpensFeedback() {
        SettingActivity settings = openSettingsFromPopup();
        assertTrue(settings.findViewById(R.id.share_out).performClick());
        AlertDialog board = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(board.isShowing());
        assertTrue(TestSupport.logged("StatService", "setting_share"));
        // Picks the first entry in the share board; the activity it starts carries the share
        // subject, a text ending with the app page link, and the icon URI as its stream.
        board.getListView().performItemClick(null, 0, 0);
        Intent shared = shadowOf(settings).getNextStartedActivity();
        assertEquals("示例趣闻-手机客户端", shared.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("吐槽！ http://www.portal.example/zt/appmobile"));
        // The stream extra is a remote image URI parsed as it is, not a local file.
        assertEquals(Uri.parse("http://img.portal.example/res/appicon.png"), shared.getParcelableExtra(Intent.EXTRA_STREAM));

        assertTrue(settings.findViewById(R.id.feedback).performClick());
        assertTrue(TestSupport.logged("StatService", "setting_feedback"));
        // Feedback opens MyFeedbackActivity, whose web view loads an HTTPS page with the history
        // query.
        MyFeedbackActivity feedback = open(MyFeedbackActivity.class, shadowOf(settings).getNextStartedActivity());
        assertEquals("我的反馈", ((TextView) feedback.findViewById(R.id.title)).getText().toString());
        WebView page = feedback.findViewById(R.id.feedback_webview);
        assertTrue(page.getSettings().getJavaScriptEnabled());
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://"));
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("a=history"));
        assertTrue(TestSupport.logged("StatService", "webview"));
        assertTrue(feedback.findViewById(R.id.back_btn).performClick());
        assertTrue(feedback.isFinishing());
        assertTrue(TestSupport.logged("StatService", "myfeedback_back"));
    }

    @Test
    public void userCenterAndShareCallbackScreensOpen() {
        assertNotNull(Robolectric.buildActivity(UserCenterActivity.class).setup().get()
                .findViewById(android.R.id.content));
        // Both share callback screens finish themselves as soon as they are set up.
        assertTrue(Robolectric.buildActivity(WBShareActivity.class).setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
    }

    /**
     * Finds the app's push receiver by asking the shadow application which receivers match the
     * SDK's action for this package, and takes the first one.
     */
    private static MyPushMessageReceiver pushReceiver() {
        Application app = RuntimeEnvironment.getApplication();
        Intent push = new Intent(PushMessageReceiver.ACTION).setPackage(app.getPackageName());
        return (MyPushMessageReceiver) shadowOf(app).getReceiversForIntent(push).get(0);
    }

    /**
     * Delivers a push of the given type through the SDK's deliver entry point, then idles so the
     * receiver's handling runs.
     */
    private static void push(int type, Serializable message) {
        PushMessageReceiver.deliver(RuntimeEnvironment.getApplication(), type, message);
        TestSupport.idle();
    }

    /**
     * Builds a command message from a name, argument list and result code; in these tests a code
     * of 0 is kept, and any other code is ignored.
     */
    private static MiPushCommandMessage command(String name, long resultCode, String... args) {
        return new MiPushCommandMessage(name, Arrays.asList(args), resultCode);
    }

    @Test
    public void appStartRegistersPushInMainProcessOnly() {
        Application app = RuntimeEnvironment.getApplication();
        // Lets the registration started at app launch complete, so the receiver already holds a
        // registration id.
        TestSupport.idle();
        String regId = ReflectionHelpers.getField(pushReceiver(), "mRegId");
        assertNotNull(regId);
        assertTrue(TestSupport.logged("MiPush", "push resumed"));
        // A register command with a non-zero result code does not replace the stored registration
        // id.
        push(PushMessageReceiver.TYPE_REGISTER, command("register", 70000001, "other"));
        assertEquals(regId, ReflectionHelpers.getField(pushReceiver(), "mRegId"));

        // Makes the current process look like the push service process; init there sends no
        // broadcast, so push registers from the main process only.
        ActivityManager.RunningAppProcessInfo pushProcess = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName() + ":pushservice", android.os.Process.myPid(), null);
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(pushProcess));
        shadowOf(app).clearBroadcastIntents();
        PushHelper.init(app);
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
    }

    @Test
    public void pushReceiverKeepsCommandResultsAndMessageTargets() {
        TestSupport.idle();
        MyPushMessageReceiver receiver = pushReceiver();
        // With code 0 the alias and the accept times are stored, while the topic command with code
        // 1 leaves the topic null.
        push(PushMessageReceiver.TYPE_COMMAND, command("set-alias", 0, "fans"));
        push(PushMessageReceiver.TYPE_COMMAND, command("subscribe-topic", 1, "jokes"));
        push(PushMessageReceiver.TYPE_COMMAND, command("accept-time", 0, "08:00", "22:00"));
        assertEquals("fans", ReflectionHelpers.getField(receiver, "mAlias"));
        assertEquals(null, ReflectionHelpers.getField(receiver, "mTopic"));
        assertEquals("08:00", ReflectionHelpers.getField(receiver, "mStartTime"));
        assertEquals("22:00", ReflectionHelpers.getField(receiver, "mEndTime"));

        // A pass-through message updates the stored message and topic but leaves the alias from
        // the command unchanged; an arrived message then overwrites the alias, and a clicked
        // message sets the user account.
        push(PushMessageReceiver.TYPE_PASS_THROUGH, new MiPushMessage("hello", "a", "u", "daily"));
        assertEquals("hello", ReflectionHelpers.getField(receiver, "mMessage"));
        assertEquals("daily", ReflectionHelpers.getField(receiver, "mTopic"));
        assertEquals("fans", ReflectionHelpers.getField(receiver, "mAlias"));
        push(PushMessageReceiver.TYPE_ARRIVED, new MiPushMessage("m", "vip", "u", ""));
        assertEquals("vip", ReflectionHelpers.getField(receiver, "mAlias"));
        push(PushMessageReceiver.TYPE_CLICKED, new MiPushMessage("m", "", "reader", null));
        assertEquals("reader", ReflectionHelpers.getField(receiver, "mUserAccount"));
    }
}
