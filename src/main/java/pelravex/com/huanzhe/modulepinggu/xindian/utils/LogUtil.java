package pelravex.com.huanzhe.modulepinggu.xindian.utils;

import android.util.Log;

/**
 * Logging through android.util.Log.
 */
public class LogUtil {
    public static void e(String tag, String msg) {
        Log.e(tag, "" + msg);
    }

    /**
     * The flag is accepted and the message logged in the same way.
     */
    public static void e(String tag, String msg, boolean flag) {
        Log.e(tag, "" + msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, "" + msg);
    }
}
