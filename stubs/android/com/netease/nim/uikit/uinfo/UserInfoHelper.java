// Stand-in for the NetEase NIM UIKit's UserInfoHelper: keeps the user-info observers that
// NimUIKit.notifyUserInfoChanged calls.
package com.netease.nim.uikit.uinfo;

import java.util.ArrayList;
import java.util.List;

public class UserInfoHelper {
    private static final List<UserInfoObservable.UserInfoObserver> observers = new ArrayList<>();

    public static void registerObserver(UserInfoObservable.UserInfoObserver observer) {
        if (!observers.contains(observer)) observers.add(observer);
    }

    public static void unregisterObserver(UserInfoObservable.UserInfoObserver observer) {
        observers.remove(observer);
    }

    public static void notifyChanged(List<String> accounts) {
        for (UserInfoObservable.UserInfoObserver o : new ArrayList<>(observers)) {
            o.onUserInfoChanged(accounts);
        }
    }
}
