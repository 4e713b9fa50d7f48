// Stand-in for the NetEase NIM UIKit's UserInfoObservable: only its observer type is used.
package com.netease.nim.uikit.uinfo;

import java.util.List;

public class UserInfoObservable {
    public interface UserInfoObserver {
        void onUserInfoChanged(List<String> accounts);
    }
}
