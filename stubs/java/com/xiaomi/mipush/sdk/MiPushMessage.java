// Stand-in for the Xiaomi push SDK's MiPushMessage (a push service, not rebuilt), written for this app: only the members the app calls.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.Map;

/**
 * A pushed message: its text, the topic or alias it was sent to, the sender's extra key/values
 * and the notification id.
 */
public class MiPushMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    private String content;
    /** Always null here: no message is sent to a topic or an alias. */
    private String topic;
    private String alias;
    private Map<String, String> extra;
    private int notifyId;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTopic() {
        return topic;
    }

    public String getAlias() {
        return alias;
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    public void setExtra(Map<String, String> extra) {
        this.extra = extra;
    }

    public int getNotifyId() {
        return notifyId;
    }

    public void setNotifyId(int notifyId) {
        this.notifyId = notifyId;
    }
}
