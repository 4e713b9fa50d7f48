// Stand-in for the NetEase NIM SDK's FileAttachment: the fields of a file attachment; a
// subclass writes them to JSON.
package com.netease.nimlib.sdk.msg.attachment;

public abstract class FileAttachment implements MsgAttachment {
    protected String path;
    protected String md5;
    protected String url;
    protected long size;
}
