// Stand-in for the NetEase NIM SDK's Friend: a friend's account.
package com.netease.nimlib.sdk.friend.model;

public interface Friend {
    String getAccount();
}
