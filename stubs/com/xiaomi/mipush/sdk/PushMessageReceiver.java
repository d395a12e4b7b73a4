// Stand-in for the push SDK's receiver: deliver() broadcasts what the push service hands on to the
// app's receiver, and onReceive passes it to the matching callback.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION = "com.xiaomi.mipush.RECEIVE_MESSAGE";

    public static final int TYPE_REGISTER = 1;
    public static final int TYPE_COMMAND = 2;
    public static final int TYPE_PASS_THROUGH = 3;
    public static final int TYPE_ARRIVED = 4;
    public static final int TYPE_CLICKED = 5;

    public static void deliver(Context context, int type, Serializable message) {
        context.sendBroadcast(new Intent(ACTION)
                .setPackage(context.getPackageName())
                .putExtra("type", type)
                .putExtra("message", message));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Serializable message = intent.getSerializableExtra("message");
        switch (intent.getIntExtra("type", 0)) {
            case TYPE_REGISTER:
                onReceiveRegisterResult(context, (MiPushCommandMessage) message);
                onCommandResult(context, (MiPushCommandMessage) message);
                break;
            case TYPE_COMMAND:
                onCommandResult(context, (MiPushCommandMessage) message);
                break;
            case TYPE_PASS_THROUGH:
                onReceivePassThroughMessage(context, (MiPushMessage) message);
                break;
            case TYPE_ARRIVED:
                onNotificationMessageArrived(context, (MiPushMessage) message);
                break;
            case TYPE_CLICKED:
                onNotificationMessageClicked(context, (MiPushMessage) message);
                break;
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
