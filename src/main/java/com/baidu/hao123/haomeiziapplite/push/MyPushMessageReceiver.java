/*
 * Copies data from push callbacks into instance fields: the payload and target of each message,
 * plus the arguments of commands that succeeded. The three message callbacks share one rule, and
 * both command callbacks handle "register" the same way, so mRegId can be set by either. Each
 * callback overwrites what it stores, and fields it does not touch keep older values.
 */
package com.baidu.hao123.haomeiziapplite.push;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class MyPushMessageReceiver extends PushMessageReceiver {
    private long mResultCode = -1;
    private String mReason;
    private String mCommand;
    private String mMessage;
    private String mRegId;
    private String mTopic;
    private String mAlias;
    private String mUserAccount;
    private String mStartTime;
    private String mEndTime;
    private static final String TAG = "cccccyyyyy";

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        // The payload is always replaced, then at most one target field is set: the first
        // non-empty of g(), e() and f(), checked in that order. Example: if g() and e() are both
        // non-empty, only mTopic changes and mAlias keeps its old value; if all three are empty,
        // no target field changes.
        mMessage = message.d();
        if (!TextUtils.isEmpty(message.g())) {
            mTopic = message.g();
        } else if (!TextUtils.isEmpty(message.e())) {
            mAlias = message.e();
        } else if (!TextUtils.isEmpty(message.f())) {
            mUserAccount = message.f();
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        // Same rule as the click callback: the payload is replaced and only the first non-empty of
        // g(), e() and f() is stored.
        mMessage = message.d();
        if (!TextUtils.isEmpty(message.g())) {
            mTopic = message.g();
        } else if (!TextUtils.isEmpty(message.e())) {
            mAlias = message.e();
        } else if (!TextUtils.isEmpty(message.f())) {
            mUserAccount = message.f();
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage command) {
        String cmd = command.a();
        List<String> arguments = command.b();
        // A null or short argument list gives null instead of throwing; a one-element list yields
        // that element and a null cmdArg2.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // A field changes only when c() is 0; any other value, or a command string not matched
        // below, leaves every field unchanged.
        if ("register".equals(cmd)) {
            if (command.c() == 0L) {
                mRegId = cmdArg1;
            }
        } else if ("set-alias".equals(cmd)) {
            if (command.c() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("unset-alias".equals(cmd)) {
            if (command.c() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("subscribe-topic".equals(cmd)) {
            if (command.c() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(cmd)) {
            if (command.c() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("accept-time".equals(cmd)) {
            if (command.c() == 0L) {
                // This is the only command that reads a second argument, so a one-argument result
                // sets mEndTime to null.
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
            }
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage command) {
        String cmd = command.a();
        List<String> arguments = command.b();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // Matches the "register" branch of onCommandResult, so a zero c() here also stores the
        // first argument as mRegId.
        if ("register".equals(cmd)) {
            if (command.c() == 0L) {
                mRegId = cmdArg1;
            }
        }
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        // Pass-through messages follow the same payload and target rule as the notification
        // callbacks.
        mMessage = message.d();
        if (!TextUtils.isEmpty(message.g())) {
            mTopic = message.g();
        } else if (!TextUtils.isEmpty(message.e())) {
            mAlias = message.e();
        } else if (!TextUtils.isEmpty(message.f())) {
            mUserAccount = message.f();
        }
    }

}
