// Stand-in for the NetEase NIM SDK's FriendServiceObserve: keeps the friend and blacklist observers.
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.friend.model.BlackListChangedNotify;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;

import java.util.ArrayList;
import java.util.List;

public class FriendServiceObserve {
    /**
     * Observers are only stored here; this stub never calls them, unlike the NIM SDK, which
     * reports friend and blacklist changes to them.
     */
    private final List<Observer<FriendChangedNotify>> friendObservers = new ArrayList<>();
    private final List<Observer<BlackListChangedNotify>> blackListObservers = new ArrayList<>();

    public void observeFriendChangedNotify(Observer<FriendChangedNotify> observer, boolean register) {
        if (register) {
            if (!friendObservers.contains(observer)) friendObservers.add(observer);
        } else {
            friendObservers.remove(observer);
        }
    }

    public void observeBlackListChangedNotify(Observer<BlackListChangedNotify> observer, boolean register) {
        if (register) {
            if (!blackListObservers.contains(observer)) blackListObservers.add(observer);
        } else {
            blackListObservers.remove(observer);
        }
    }
}
