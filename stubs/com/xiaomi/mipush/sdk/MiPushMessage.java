// Stand-in for the push SDK's message: d() content, e() alias, f() user account, g() topic.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushMessage implements Serializable {

    private final String content;
    private final String alias;
    private final String userAccount;
    private final String topic;

    public MiPushMessage(String content, String alias, String userAccount, String topic) {
        this.content = content;
        this.alias = alias;
        this.userAccount = userAccount;
        this.topic = topic;
    }

    public String d() {
        return content;
    }

    public String e() {
        return alias;
    }

    public String f() {
        return userAccount;
    }

    public String g() {
        return topic;
    }
}
