// Stand-in for the NetEase NIM UIKit's DataCacheManager: its log of changed accounts.
package com.netease.nim.uikit.cache;

import android.util.Log;

import java.util.List;

public class DataCacheManager {
    public static void Log(List<String> accounts, String event, String tag) {
        Log.i(tag, event + " : " + accounts);
    }
}
