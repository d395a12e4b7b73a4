// Stand-in for the share SDK's image: it keeps where the image is and how it is to be compressed.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

public class UMImage {

    public enum CompressStyle {
        SCALE, QUALITY
    }

    public CompressStyle compressStyle;
    public Bitmap.CompressFormat compressFormat;

    public final Uri uri;
    UMImage thumb;

    public UMImage(Context context, String url) {
        uri = Uri.parse(url);
    }

    public UMImage(Context context, int resourceId) {
        uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + resourceId);
    }

    public UMImage(Context context, Bitmap bitmap) {
        String inserted = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, null, null);
        uri = inserted == null ? null : Uri.parse(inserted);
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
