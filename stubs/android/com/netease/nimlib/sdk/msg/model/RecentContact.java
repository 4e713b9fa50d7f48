// Stand-in for the NetEase NIM SDK's RecentContact: an entry of the recent-chats list.
package com.netease.nimlib.sdk.msg.model;

public interface RecentContact {
    long getTag();

    long getTime();
}
