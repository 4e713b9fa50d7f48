// Stand-in for the NetEase NIM SDK's CustomNotification: an app-defined notice (JSON content)
// to one account.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class CustomNotification {
    private String sessionId;
    private SessionTypeEnum sessionType;
    private CustomNotificationConfig config;
    private String content;
    private boolean sendToOnlineUserOnly = true;
    private String fromAccount;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSessionType(SessionTypeEnum sessionType) {
        this.sessionType = sessionType;
    }

    public void setConfig(CustomNotificationConfig config) {
        this.config = config;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSendToOnlineUserOnly(boolean sendToOnlineUserOnly) {
        this.sendToOnlineUserOnly = sendToOnlineUserOnly;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    /** Set by the sender side (MsgService), or by whoever injects a notice from another account. */
    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }
}
