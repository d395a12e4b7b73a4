/*
 * Wraps one Umeng ShareAction built for a given activity and drives it. Callers attach content
 * with shareWebPage or one of the image methods, then either open the share board or send straight
 * to a platform with shareToPlatform. All of these use the single shareAction built in the
 * constructor, so content has to be attached before the share is started. A nested UMShareListener
 * reports each outcome with a toast and an event entry. Through a callback, it also posts messages
 * to a Handler that shows a small waiting popup at share start and hides it on success, failure or
 * cancel.
 */
package com.baidu.hao123.haomeiziapplite.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.baidu.hao123.haomeiziapplite.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import java.lang.ref.WeakReference;

/**
 * 分享的帮助类
 */
public class ShareHelper {

    /**
     * These platform codes are shared with SharePopupWindow's onShare, and shareToPlatform maps
     * each one to its SHARE_MEDIA value.
     */
    public static final int WEIXIN_SHARE = 10010;
    public static final int WEIXIN_CIRCLE_SHARE = 10011;
    public static final int WEIXIN_FAVORITE_SHARE = 10012;
    public static final int QQ_SHARE = 10020;
    public static final int QZONE_SHARE = 10021;
    public static final int SINA_SHARE = 10030;

    /**
     * Message codes that the share callback posts to the handler.
     */
    private static final int MSG_SHOW_LOADING = 1;
    private static final int MSG_HIDE_LOADING = 2;

    private Activity activity;
    private Context context;

    private PopupWindow popupWindow;

    private ShareAction shareAction;
    private UMShareListener shareListener;

    private Handler handler;

    public ShareHelper(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;

        // The popup is built before the handler and the listener, so it exists before any share
        // callback can ask to show it.
        initPopupWindow();

        // The no-argument Handler binds to the looper of the thread that constructs this helper,
        // so that thread needs a looper, such as the main thread. showLoading and hideLoading then
        // run there, whichever thread delivers the share callbacks.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                if (msg.what == MSG_SHOW_LOADING) {
                    // The popup is anchored to the activity's decor view, which supplies the
                    // window it is shown in.
                    showLoading(ShareHelper.this.activity.getWindow().getDecorView());
                } else if (msg.what == MSG_HIDE_LOADING)
                    hideLoading();
            }
        };

        // Share start maps to MSG_SHOW_LOADING. Share end, used for success, error and cancel
        // alike, maps to MSG_HIDE_LOADING.
        shareListener = new ShareListener(context, activity, new ShareListener.ShareCallback() {
            @Override
            public void onShareStart() {
                Message msg = Message.obtain();
                msg.what = MSG_SHOW_LOADING;
                handler.sendMessage(msg);
            }

            @Override
            public void onShareEnd() {
                Message msg = Message.obtain();
                msg.what = MSG_HIDE_LOADING;
                handler.sendMessage(msg);
            }
        });

        // The board lists the same six platforms as the public constants. The default text and the
        // listener are set once here, on the action that every later method reuses.
        shareAction = new ShareAction(activity)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE,
                        SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .withText("示例网旗下原创搞笑类栏目，每日热点事件、娱乐八卦、奇葩新闻，软萌小编陪你一起吐槽！")
                .setCallback(shareListener);
    }

    /**
     * 进行网页分享，任一参数为空时不设置分享内容
     *
     * @param title    标题
     * @param desc     内容
     * @param imageUrl 缩略图地址（图片链接）
     * @param url      跳转的位置
     */
    public void shareWebPage(String title, String desc, String imageUrl, String url) {
        // Each argument must be non-null, because equals is called on it. The checks stop at the
        // first empty argument; then no media is attached, and the action keeps whatever content
        // it already had.
        if (!title.equals("") && !desc.equals("") && !imageUrl.equals("") && !url.equals("")) {
            UMImage thumb = new UMImage(context, imageUrl);
            //创建网络链接文本
            UMWeb web = new UMWeb(url);
            web.b(title);
            web.setThumb(thumb);
            web.a(desc);
            shareAction.withMedia(web);
        }
    }


    /**
     * 分享图片链接
     *
     * @param sharePicUrl 需要分享的图片链接
     */
    public void shareImageUrl(String sharePicUrl) {
        // Delegates with type 0, which selects SCALE compression.
        shareImageUrlScaled(sharePicUrl, 0);
    }

    /**
     * 分享图片地址扩展，提供序号的分类
     *
     * @param sharePicUrl
     * @param type        0-大小压缩,1-质量压缩,2-格式变为png
     */
    public void shareImageUrlScaled(String sharePicUrl, int type) {
        // The same source serves as both the image and its thumbnail. Type 0, and any value other
        // than 1 or 2 (say 7), selects SCALE; 1 selects QUALITY. Type 2 only switches the output
        // format to PNG and leaves compressStyle as the constructor set it.
        UMImage uImage = new UMImage(context, sharePicUrl);
        uImage.setThumb(new UMImage(context, sharePicUrl));
        switch (type) {
            case 0:
                uImage.compressStyle = UMImage.CompressStyle.SCALE;
                break;
            case 1:
                uImage.compressStyle = UMImage.CompressStyle.QUALITY;
                break;
            case 2:
                uImage.compressFormat = Bitmap.CompressFormat.PNG;
                break;
            default:
                uImage.compressStyle = UMImage.CompressStyle.SCALE;
        }

        shareAction.withMedia(uImage);
    }

    /**
     * @param resourceId 资源中的地址
     * @param type       0-大小压缩,1-质量压缩,2-格式变为png
     */
    public void shareImageRes(int resourceId, int type) {
        // Uses the same compression choice as shareImageUrlScaled, but takes the image from an app
        // resource id.
        UMImage uImage = new UMImage(context, resourceId);
        uImage.setThumb(new UMImage(context, resourceId));
        switch (type) {
            case 0:
                uImage.compressStyle = UMImage.CompressStyle.SCALE;
                break;
            case 1:
                uImage.compressStyle = UMImage.CompressStyle.QUALITY;
                break;
            case 2:
                uImage.compressFormat = Bitmap.CompressFormat.PNG;
                break;
            default:
                uImage.compressStyle = UMImage.CompressStyle.SCALE;
        }

        shareAction.withMedia(uImage);
    }

    /**
     * @param bitmap 原图片
     * @param type   0-大小压缩,1-质量压缩,2-格式变为png
     */
    public void shareBitmap(Bitmap bitmap, int type) {
        // Uses the same compression choice again, with an in-memory bitmap as both image and
        // thumbnail.
        UMImage uImage = new UMImage(context, bitmap);
        uImage.setThumb(new UMImage(context, bitmap));
        switch (type) {
            case 0:
                uImage.compressStyle = UMImage.CompressStyle.SCALE;
                break;
            case 1:
                uImage.compressStyle = UMImage.CompressStyle.QUALITY;
                break;
            case 2:
                uImage.compressFormat = Bitmap.CompressFormat.PNG;
                break;
            default:
                uImage.compressStyle = UMImage.CompressStyle.SCALE;
        }

        shareAction.withMedia(uImage);
    }

    public void openShareBoard() {
        // Opens the SDK's board with the six platforms from setDisplayList and the media attached
        // so far, so media must be attached before this call.
        ShareBoardConfig board = new ShareBoardConfig();
        board.e(ShareBoardConfig.c);
        board.c(false);
        board.d(false);
        shareAction.open(board);
    }

    public void shareToPlatform(int mode) {
        // Sets the platform and starts the share at once, without the board. A mode that is not
        // one of the six constants does nothing. Results arrive in ShareListener.
        switch (mode) {
            case WEIXIN_CIRCLE_SHARE:
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).share();
                break;
            case WEIXIN_SHARE:
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN).share();
                break;
            case WEIXIN_FAVORITE_SHARE:
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN_FAVORITE).share();
                break;
            case QQ_SHARE:
                shareAction.setPlatform(SHARE_MEDIA.QQ).share();
                break;
            case QZONE_SHARE:
                shareAction.setPlatform(SHARE_MEDIA.QZONE).share();
                break;
            case SINA_SHARE:
                shareAction.setPlatform(SHARE_MEDIA.SINA).share();
                break;
        }
    }

    public void closeShareBoard() {
        shareAction.close();
    }


    /**
     * 初始化分享时显示的等待弹窗
     */
    private void initPopupWindow() {
        // The popup is inflated with a null parent and sized to wrap its content. It is shown only
        // through the handler's MSG_SHOW_LOADING branch.
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_share_watting, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void showLoading(View view) {
        // Places the popup at the bottom of the window, raised 200 pixels above the bottom edge by
        // the y offset.
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 200);
    }

    public void hideLoading() {
        // Dismisses only a popup that is showing, so repeated end callbacks or extra public calls
        // have no effect.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Holds the activity weakly, so a pending share result does not keep it reachable. The name
     * captured at construction starts every event string, followed by an underscore, the platform
     * and an outcome suffix such as _click.
     */
    private static class ShareListener implements UMShareListener {

        private WeakReference<Activity> activityRef;
        private Context context;
        private String activityName;

        private interface ShareCallback {
            void onShareStart();

            void onShareEnd();
        }

        private ShareCallback callback;

        /**
         * Without a callback, the listener only toasts and logs; nothing drives the waiting popup.
         */
        private ShareListener(Context context, Activity activity) {
            this.activityRef = new WeakReference<>(activity);
            this.context = context;
            this.activityName = activity.getLocalClassName();
            this.callback = null;
        }

        private ShareListener(Context context, Activity activity, ShareCallback callback) {
            this.activityRef = new WeakReference<>(activity);
            this.context = context;
            this.activityName = activity.getLocalClassName();
            this.callback = callback;
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
            // Share start only records the click and asks for the waiting popup; it shows no
            // toast.
            EventLogger.logEvent(context, activityName + "_" + share_media + "_click");
            if (callback != null) {
                callback.onShareStart();
            }
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // The end callback comes first, so the waiting popup is hidden whatever the result.
            if (callback != null) {
                callback.onShareEnd();
            }

            // Favorites get their own saved message, matched by enum name. The platforms in the
            // exclusion list below get neither a toast nor a success event.
            if (share_media.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(activityRef.get(), "收藏成功啦 ~", Toast.LENGTH_SHORT).show();
                EventLogger.logEvent(context, activityName + "_" + share_media + "_success");
            } else {
                if (share_media != SHARE_MEDIA.MORE && share_media != SHARE_MEDIA.SMS
                        && share_media != SHARE_MEDIA.EMAIL && share_media != SHARE_MEDIA.FLICKR
                        && share_media != SHARE_MEDIA.FOURSQUARE && share_media != SHARE_MEDIA.TUMBLR
                        && share_media != SHARE_MEDIA.POCKET && share_media != SHARE_MEDIA.PINTEREST
                        && share_media != SHARE_MEDIA.INSTAGRAM && share_media != SHARE_MEDIA.GOOGLEPLUS
                        && share_media != SHARE_MEDIA.YNOTE && share_media != SHARE_MEDIA.EVERNOTE) {
                    Toast.makeText(activityRef.get(), "分享成功啦 ~", Toast.LENGTH_SHORT).show();
                    EventLogger.logEvent(context, activityName + "_" + share_media + "_success");
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            if (callback != null) {
                callback.onShareEnd();
            }

            // Uses the same exclusion list as onResult: those platforms fail silently, with no
            // toast, event or throwable output.
            if (share_media != SHARE_MEDIA.MORE && share_media != SHARE_MEDIA.SMS
                    && share_media != SHARE_MEDIA.EMAIL && share_media != SHARE_MEDIA.FLICKR
                    && share_media != SHARE_MEDIA.FOURSQUARE && share_media != SHARE_MEDIA.TUMBLR
                    && share_media != SHARE_MEDIA.POCKET && share_media != SHARE_MEDIA.PINTEREST
                    && share_media != SHARE_MEDIA.INSTAGRAM && share_media != SHARE_MEDIA.GOOGLEPLUS
                    && share_media != SHARE_MEDIA.YNOTE && share_media != SHARE_MEDIA.EVERNOTE) {
                Toast.makeText(activityRef.get(), "分享失败", Toast.LENGTH_SHORT).show();
                EventLogger.logEvent(context, activityName + "_" + share_media + "_fail");
                if (throwable != null) {
                    com.umeng.socialize.utils.c.c("throw", "throw:" + throwable.getMessage());
                }
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            // Unlike success and error, cancellation always toasts and logs, with no platform
            // excluded.
            if (callback != null) {
                callback.onShareEnd();
            }
            Toast.makeText(activityRef.get(), "分享取消", Toast.LENGTH_SHORT).show();
            EventLogger.logEvent(context, activityName + "_" + share_media + "_cancel");
        }
    }
}
