// Stand-in for the NetEase NIM SDK's StatusBarNotificationConfig: the status-bar notice settings
// handed to NIMClient (the app uses it as a type only).
package com.netease.nimlib.sdk;

public class StatusBarNotificationConfig {
}
