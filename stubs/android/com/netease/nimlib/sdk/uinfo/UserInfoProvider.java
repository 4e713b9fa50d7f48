// Stand-in for the NetEase NIM SDK's UserInfoProvider: only its UserInfo type is used.
package com.netease.nimlib.sdk.uinfo;

public interface UserInfoProvider {
    interface UserInfo {
        String getAccount();

        String getName();

        String getAvatar();
    }
}
