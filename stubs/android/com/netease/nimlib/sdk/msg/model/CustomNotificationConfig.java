// Stand-in for the NetEase NIM SDK's CustomNotificationConfig: push and unread-count switches.
package com.netease.nimlib.sdk.msg.model;

public class CustomNotificationConfig {
    public boolean enablePush;
    public boolean enableUnreadCount;
    public boolean enablePushNick;
}
