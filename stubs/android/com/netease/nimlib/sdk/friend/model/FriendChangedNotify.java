// Stand-in for the NetEase NIM SDK's FriendChangedNotify: friends added/updated and deleted.
package com.netease.nimlib.sdk.friend.model;

import java.util.List;

public interface FriendChangedNotify {
    List<Friend> getAddedOrUpdatedFriends();

    List<String> getDeletedFriends();
}
