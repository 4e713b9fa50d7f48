// Stand-in for the NetEase NIM SDK's BlackListChangedNotify: accounts added to / removed from
// the blacklist.
package com.netease.nimlib.sdk.friend.model;

import java.util.List;

public interface BlackListChangedNotify {
    List<String> getAddedAccounts();

    List<String> getRemovedAccounts();
}
