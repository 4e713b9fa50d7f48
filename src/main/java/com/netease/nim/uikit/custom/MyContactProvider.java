/*
 * Supplies the UI kit's contact list from MyUserInfoCache. The friend list is fetched from the
 * cache again on each call, and display-name lookups are delegated to the cache.
 */
package com.netease.nim.uikit.custom;

import com.netease.nim.uikit.an_yihuxibridge.MyUserInfo;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.netease.nim.uikit.contact.ContactProvider;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

import java.util.ArrayList;
import java.util.List;

public class MyContactProvider implements ContactProvider {
    @Override
    public List<UserInfoProvider.UserInfo> getUserInfoOfMyFriends() {
        List<MyUserInfo> myusers = MyUserInfoCache.getInstance().getAllUsersOfMyFriend();

        // A List<MyUserInfo> cannot be returned as a List<UserInfo>, so its entries are copied
        // into a list of the interface type sized to match.
        List<UserInfoProvider.UserInfo> users = new ArrayList<>(myusers.size());
// because of covariance
        if (!myusers.isEmpty()) {
            users.addAll(myusers);
        }
        return users;
    }

    @Override
    public int getMyFriendsCount() {
        // Fetches the whole friend list again just to count it.
        return MyUserInfoCache.getInstance().getAllUsersOfMyFriend().size();
    }

    @Override
    public String getUserDisplayName(String account) {
        return MyUserInfoCache.getInstance().getUserDisplayName(account);
    }
}
