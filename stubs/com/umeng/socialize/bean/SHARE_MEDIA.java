// Stand-in for the share SDK's platforms; each of the app's six names the app that takes its shares.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("微信", "com.tencent.mm"),
    WEIXIN_CIRCLE("微信朋友圈", "com.tencent.mm"),
    WEIXIN_FAVORITE("微信收藏", "com.tencent.mm"),
    SINA("新浪微博", "com.sina.weibo"),
    QQ("QQ", "com.tencent.mobileqq"),
    QZONE("QQ空间", "com.tencent.mobileqq"),
    MORE, SMS, EMAIL, FLICKR, FOURSQUARE, TUMBLR, POCKET, PINTEREST, INSTAGRAM, GOOGLEPLUS, YNOTE, EVERNOTE;

    public final String label;
    public final String packageName;

    SHARE_MEDIA() {
        this(null, null);
    }

    SHARE_MEDIA(String label, String packageName) {
        this.label = label == null ? name() : label;
        this.packageName = packageName;
    }
}
