// Stand-in for the push SDK's client. No push server is here: registering hands a "register"
// result with a registration id straight to the app's receiver, and h/i pause and resume push.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.Collections;
import java.util.UUID;

public class d {

    public static void a(Context context, String appId, String appKey) {
        c.startFileLog(context);
        String regId = UUID.nameUUIDFromBytes((appId + appKey + context.getPackageName()).getBytes()).toString();
        c.log("register " + appId);
        PushMessageReceiver.deliver(context, PushMessageReceiver.TYPE_REGISTER,
                new MiPushCommandMessage("register", Collections.singletonList(regId), 0));
    }

    public static void h(Context context) {
        c.log("push paused");
    }

    public static void i(Context context) {
        c.log("push resumed");
    }
}
