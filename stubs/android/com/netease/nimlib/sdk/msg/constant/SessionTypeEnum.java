// Stand-in for the NetEase NIM SDK's SessionTypeEnum: the app chats person to person only.
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    P2P
}
