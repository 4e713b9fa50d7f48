// Stand-in for the NetEase NIM SDK's UserServiceObserve: keeps the user-info observers.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

public class UserServiceObserve {
    /**
     * These observers are only stored and never called here, unlike NIM SDK profile updates.
     */
    private final List<Observer<List<NimUserInfo>>> userInfoObservers = new ArrayList<>();

    public void observeUserInfoUpdate(Observer<List<NimUserInfo>> observer, boolean register) {
        if (register) {
            if (!userInfoObservers.contains(observer)) userInfoObservers.add(observer);
        } else {
            userInfoObservers.remove(observer);
        }
    }
}
