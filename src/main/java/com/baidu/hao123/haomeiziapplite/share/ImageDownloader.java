/*
 * Downloads an image on a new background thread, writes it into the shared Pictures directory
 * under a time-prefixed name, asks the media scanner to index it, and reports the outcome with a
 * toast posted back to the main thread.
 */
package com.baidu.hao123.haomeiziapplite.share;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 在后台线程下载图片，存入公共图片目录并通知媒体库
 */
public class ImageDownloader {

    private Context context;
    /**
     * Bound to the main looper so the toast is shown on the UI thread even though the download
     * finishes on a worker thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public ImageDownloader(Context context) {
        // Keeps the application context so a running download does not hold on to the calling
        // activity.
        this.context = context.getApplicationContext();
    }

    public void download(final String imageUrl) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean saved = save(imageUrl);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, saved ? "图片已保存到相册" : "图片保存失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }

    private boolean save(String imageUrl) {
        // The file name is the URL's last path segment, so a URL ending in /cat.png gives cat.png;
        // a URL without a path falls back to image.
        String name = Uri.parse(imageUrl).getLastPathSegment();
        if (name == null) {
            name = "image";
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The millisecond prefix keeps repeated saves of the same URL as separate files, unless
        // two of them start within the same millisecond.
        File file = new File(dir, System.currentTimeMillis() + "_" + name);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(imageUrl).openConnection();
            // A status other than 200 returns false before any directory or file is created.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            dir.mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            }
        } catch (Exception e) {
            // Any exception, including a network error part way through the copy, deletes the
            // partial file and reports failure.
            file.delete();
            return false;
        }
        MediaScannerConnection.scanFile(context, new String[] {file.getAbsolutePath()}, null, null);
        return true;
    }
}
