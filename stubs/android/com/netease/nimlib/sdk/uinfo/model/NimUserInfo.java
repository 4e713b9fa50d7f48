// Stand-in for the NetEase NIM SDK's NimUserInfo: a chat user's profile (used as a type only).
package com.netease.nimlib.sdk.uinfo.model;

import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

public interface NimUserInfo extends UserInfoProvider.UserInfo {
}
