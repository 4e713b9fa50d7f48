/*
 * Stores and reads the NIM login account and token in the private "nim_login" SharedPreferences
 * file; UserPreferences reads and writes the same file through sp().
 */
package pelravex.com.huanzhe.nim_chat.config.preference;

import android.content.Context;
import android.content.SharedPreferences;

import pelravex.com.huanzhe.MyApplication;

/**
 * The saved NIM login (account and token/password).
 */
public class Preferences {
    private static final String KEY_USER_ACCOUNT = "account";
    private static final String KEY_USER_PASS = "token";

    public static void saveUserAccount(String account) {
        // commit() writes synchronously, so the value is saved before the call returns.
        sp().edit().putString(KEY_USER_ACCOUNT, account).commit();
    }

    public static String getUserAccount() {
        // Null when no account has been saved yet.
        return sp().getString(KEY_USER_ACCOUNT, null);
    }

    public static void saveUserPass(String pass) {
        sp().edit().putString(KEY_USER_PASS, pass).commit();
    }

    static SharedPreferences sp() {
        return MyApplication.getInstance().getSharedPreferences("nim_login", Context.MODE_PRIVATE);
    }
}
