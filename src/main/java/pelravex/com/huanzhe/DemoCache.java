package pelravex.com.huanzhe;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * The logged-in NIM account and the default status-bar notification settings.
 */
public class DemoCache {
    private static String account;

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        DemoCache.account = account;
    }

    public static StatusBarNotificationConfig getNotificationConfig() {
        return new StatusBarNotificationConfig();
    }
}
