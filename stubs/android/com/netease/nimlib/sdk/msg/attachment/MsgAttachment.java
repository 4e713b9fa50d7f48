// Stand-in for the NetEase NIM SDK's MsgAttachment: a message's attachment as JSON.
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachment {
    String toJson(boolean send);
}
