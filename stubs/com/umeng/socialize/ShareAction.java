// Stand-in for the share SDK's share action: share() hands the text and media to the platform's
// app as Android's ACTION_SEND and reports the result to the callback; open() shows a board of
// the display list, and a pick shares there.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

public class ShareAction {

    public static final String EXTRA_PLATFORM = "share_platform";

    private final Activity activity;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private String text;
    private Object media;
    private UMShareListener listener;
    private SHARE_MEDIA platform;
    private AlertDialog board;

    public ShareAction(Activity activity) {
        this.activity = activity;
        UMShareAPI.get(activity).actions.add(this);
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        displayList = platforms;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        media = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        media = image;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public void share() {
        listener.onStart(platform);
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .setPackage(platform.packageName)
                .putExtra(EXTRA_PLATFORM, platform.name())
                .putExtra(Intent.EXTRA_TEXT, text);
        UMImage image;
        if (media instanceof UMWeb) {
            UMWeb web = (UMWeb) media;
            send.putExtra(Intent.EXTRA_SUBJECT, web.title).putExtra(Intent.EXTRA_TEXT, web.description + " " + web.url);
            image = web.thumb;
        } else {
            image = (UMImage) media;
            if (image != null) {
                send.setType("image/*");
            }
        }
        if (image != null) {
            send.putExtra(Intent.EXTRA_STREAM, image.uri);
        }
        if (send.resolveActivity(activity.getPackageManager()) == null) {
            listener.onError(platform, new ActivityNotFoundException("no app takes " + platform));
            return;
        }
        activity.startActivity(send);
        // onResult fires as soon as the chooser intent starts, whatever the user then does in the
        // other app, and nothing here ever calls onCancel. The Umeng SDK reports success only once
        // the platform hands its result back.
        listener.onResult(platform);
    }

    public void open(final ShareBoardConfig config) {
        final String[] labels = new String[displayList.length];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = displayList[i].label;
        }
        // Pages open it from their script thread; a dialog needs the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                        .setItems(labels, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                setPlatform(displayList[which]).share();
                            }
                        });
                if (config.titleVisible) {
                    builder.setTitle("分享到");
                }
                if (config.cancelButtonVisible) {
                    builder.setNegativeButton("取消", null);
                }
                board = builder.show();
                board.getWindow().setGravity(config.gravity);
            }
        });
    }

    public void close() {
        if (board != null && board.isShowing()) {
            board.dismiss();
        }
    }
}
