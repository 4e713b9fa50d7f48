// Stand-in for the NetEase NIM SDK's FriendServiceObserve: keeps the blacklist observers.
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.friend.model.BlackListChangedNotify;

import java.util.ArrayList;
import java.util.List;

public class FriendServiceObserve {
    private final List<Observer<BlackListChangedNotify>> blackListObservers = new ArrayList<>();

    public void observeBlackListChangedNotify(Observer<BlackListChangedNotify> observer, boolean register) {
        if (register) {
            if (!blackListObservers.contains(observer)) blackListObservers.add(observer);
        } else {
            blackListObservers.remove(observer);
        }
    }
}
