/*
 * Robolectric tests that click through the main screen's share flow and check each share through
 * the intent the ShareAction stub starts: its platform, package, subject, text and image. They use
 * the activity, controller and the click, popup, trigger and longPress helpers from
 * MainScreenTest, and TestSupport for the main looper and the StatService log. Each check reads
 * the oldest started intent not yet read, so every click that shares should be followed by its own
 * read.
 */
package com.baidu.hao123.haomeiziapplite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.baidu.hao123.haomeiziapplite.share.ShareHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ShareTest extends MainScreenTest {

    /**
     * Pops the oldest intent that the activity started and that has not been read yet, or gives
     * null when there is none.
     */
    private Intent shared() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachPopupButtonSharesLastContentToItsPlatform() {
        // The three arrays run in parallel. For example, index 4 pairs share_qzone_btn with QZONE,
        // sent to com.tencent.mobileqq, as the SHARE_MEDIA table gives.
        int[] buttons = {R.id.share_wx_btn, R.id.share_wx_pyq_btn, R.id.share_wx_fav_btn,
                R.id.share_qq_btn, R.id.share_qzone_btn};
        String[] platforms = {"WEIXIN", "WEIXIN_CIRCLE", "WEIXIN_FAVORITE", "QQ", "QZONE"};
        String[] apps = {"com.tencent.mm", "com.tencent.mm", "com.tencent.mm", "com.tencent.mobileqq", "com.tencent.mobileqq"};
        for (int i = 0; i < buttons.length; i++) {
            // The popup is reopened on every pass because each platform click closes it, as the
            // loop's last assertion checks.
            click(R.id.more_btn);
            click(buttons[i]);
            Intent intent = shared();
            assertEquals(Intent.ACTION_SEND, intent.getAction());
            assertEquals(apps[i], intent.getPackage());
            assertEquals(platforms[i], intent.getStringExtra(ShareAction.EXTRA_PLATFORM));
            // A subject shows that the default content is web media: the stub sets the subject
            // only for UMWeb, builds the text as description, space and link, and streams the
            // thumbnail's uri.
            assertEquals("示例趣闻-手机客户端", intent.getStringExtra(Intent.EXTRA_SUBJECT));
            assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT).endsWith(" http://www.portal.example/jokes"));
            assertEquals(Uri.parse("http://img.portal.example/res/appicon.png"), intent.getParcelableExtra(Intent.EXTRA_STREAM));
            assertFalse(popup().isShowing());
        }

        trigger("setShareConfig", "{\"title\":\"T\",\"des\":\"D\",\"imgUrl\":\"http://i.example/t.png\",\"link\":\"http://l.example\"}");
        click(R.id.more_btn);
        click(R.id.share_wx_btn);
        Intent intent = shared();
        assertEquals("T", intent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("D http://l.example", intent.getStringExtra(Intent.EXTRA_TEXT));

        longPress(WebView.HitTestResult.IMAGE_TYPE, "http://img.portal.example/cat.png");
        click(R.id.share_qq_btn);
        intent = shared();
        assertEquals("image/*", intent.getType());
        assertEquals(Uri.parse("http://img.portal.example/cat.png"), intent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void shareShowsProgressThenToastsAndLogsResult() {
        click(R.id.more_btn);
        // Clicking the view directly and running a single looper task stops partway through the
        // share, so the popup is still showing. idle then runs the rest, which hides it, shows the
        // toast and logs both events.
        popup().getContentView().findViewById(R.id.share_wx_btn).performClick();
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(popup().isShowing());
        TestSupport.idle();
        assertFalse(popup().isShowing());
        assertEquals("分享成功啦 ~", ShadowToast.getTextOfLatestToast());
        assertTrue(TestSupport.logged("StatService", "MainActivity_WEIXIN_click") && TestSupport.logged("StatService", "MainActivity_WEIXIN_success"));

        click(R.id.more_btn);
        click(R.id.share_wx_fav_btn);
        assertEquals("收藏成功啦 ~", ShadowToast.getTextOfLatestToast());

        // The favourite intent above was never read, so it is cleared; otherwise the null check
        // below could not show that the Sina click started nothing.
        shadowOf(activity).clearNextStartedActivities();
        click(R.id.more_btn);
        click(R.id.share_sina_btn);
        // No app takes Sina shares here, so the stub's resolveActivity check fails and onError
        // runs instead of startActivity.
        assertNull(shared());
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        assertTrue(TestSupport.logged("StatService", "MainActivity_SINA_fail"));
    }

    @Test
    public void resumeHidesShareProgress() {
        click(R.id.more_btn);
        popup().getContentView().findViewById(R.id.share_qq_btn).performClick();
        shadowOf(Looper.getMainLooper()).runOneTask();
        // Kept in a variable so that the same popup is checked after the pause and resume.
        PopupWindow progress = popup();
        assertTrue(progress.isShowing());
        controller.pause().resume();
        assertFalse(progress.isShowing());
    }

    @Test
    public void emptyWebPageKeepsContentAndTypeSetsCompressStyle() {
        // The long-pressed image stays the shared content even after a config with an empty title
        // arrives.
        longPress(WebView.HitTestResult.IMAGE_TYPE, "http://img.portal.example/cat.png");
        trigger("setShareConfig", "{\"title\":\"\",\"des\":\"D\",\"imgUrl\":\"http://i.example/t.png\",\"link\":\"http://l.example\"}");
        click(R.id.more_btn);
        click(R.id.share_qq_btn);
        assertEquals(Uri.parse("http://img.portal.example/cat.png"), shared().getParcelableExtra(Intent.EXTRA_STREAM));

        // A fresh helper lets each share method be checked on its own through the media its
        // ShareAction holds.
        ShareHelper helper = new ShareHelper(activity, activity);
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // Types 0 to 3 cover each case assertCompress tells apart.
        for (int type = 0; type < 4; type++) {
            helper.shareImageUrlScaled("http://img.portal.example/cat.png", type);
            assertCompress(helper, type);
            helper.shareImageRes(R.drawable.ic_title_photo, type);
            assertCompress(helper, type);
            helper.shareBitmap(bitmap, type);
            assertCompress(helper, type);
        }
    }

    /**
     * Reads the helper's private shareAction and that object's media by reflection, so renaming
     * either field breaks this check. Type 1 expects QUALITY, type 2 expects no style and PNG, and
     * any other type expects SCALE and no format; for example, type 3 gives SCALE and null.
     */
    private static void assertCompress(ShareHelper helper, int type) {
        UMImage image = ReflectionHelpers.getField(ReflectionHelpers.getField(helper, "shareAction"), "media");
        assertEquals(type == 1 ? UMImage.CompressStyle.QUALITY : type == 2 ? null : UMImage.CompressStyle.SCALE,
                image.compressStyle);
        assertEquals(type == 2 ? Bitmap.CompressFormat.PNG : null, image.compressFormat);
    }

    @Test
    public void shareBoardListsSixPlatformsAndSharesThePick() {
        trigger("openShare", null);
        AlertDialog board = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = board.getListView();
        // The pick below relies on QQ being at position 4.
        assertEquals(6, list.getCount());
        assertEquals("QQ", list.getItemAtPosition(4));
        list.performItemClick(null, 4, 4);
        // idle lets the queued pick run its share before the intent is read.
        TestSupport.idle();
        assertEquals("QQ", shared().getStringExtra(ShareAction.EXTRA_PLATFORM));
    }
}
