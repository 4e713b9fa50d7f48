/*
 * Wraps android.util.Log so that all messages share the tag "BreathHome"; i() folds the caller's
 * tag into the text.
 */
package pelravex.com.huanzhe.modulepinggu.feigongneng.BLE.utils;

import android.util.Log;

/** The spirometer stack's log. */
public class BreathHomeLog {
    private static final String TAG = "BreathHome";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(TAG, tag + ": " + msg);
    }
}
