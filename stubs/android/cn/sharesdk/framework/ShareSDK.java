// Stands in for ShareSDK's ShareSDK: nothing to set up, since OnekeyShare hands on to Android's share sheet.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    public static void initSDK(Context context) {
    }

    public static void getPlatformList() {
    }
}
