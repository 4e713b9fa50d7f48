// Stand-in for the NetEase NIM SDK's FriendService. The app keeps its friend list on its own
// server; this stand-in holds no friend list and no blacklist.
package com.netease.nimlib.sdk.friend;

public class FriendService {
    public boolean isInBlackList(String account) {
        return false;
    }

    public boolean isMyFriend(String account) {
        return false;
    }
}
