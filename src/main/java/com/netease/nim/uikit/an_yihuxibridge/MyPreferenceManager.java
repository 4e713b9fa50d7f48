/*
 * Wraps one private SharedPreferences file as a process-wide singleton that stores flags, strings
 * and ints under the key constants below. init must run before getInstance, which throws
 * otherwise. The preferences and editor are static and created once by the first init, while the
 * context used for toasts is replaced on every init. Each setter commits synchronously, and the
 * one-argument string getter warns the user by toast when the chat id is missing.
 */
package com.netease.nim.uikit.an_yihuxibridge;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import com.netease.nim.uikit.NimUIKit;

/**
 * 保存一些基础数据
 */
public class MyPreferenceManager {

    /**
     * Static, so every caller shares the single file and editor that the constructor creates.
     */
    private static SharedPreferences mSharedPreferences;
    private static SharedPreferences.Editor editor;
    private static Context context;
    private static MyPreferenceManager mPreferencemManager;

    public static final String KEY_FIRST_USE = "KEY_FIRST_USE";
    public static final String KEY_NEW_SYSMESSAGE = "KEY_NEW_SYSMESSAGE";

    public static final String KEY_AUTO_UPDATE = "KEY_AUTO_UPDATE";
    public static final String KEY_DOWNLOAD_ID = "KEY_DOWNLOAD_ID";
    public static final String KEY_UNREAD_MESSAGE = "KEY_UNREAD_MESSAGE";

    public static final String KEY_FIRST_LOGIN = "KEY_FIRST_LOGIN";
    public static final String KEY_RELATIONSHIP = "KEY_RELATIONSHIP";
    public static final String KEY_CHAT_ID = "KEY_CHAT_ID";
    public static final String KEY_MY_OUTTIME = "KEY_MY_OUTTIME";

    public static final String PREFERENCE_NAME = "saveInfo";

    public static final String KEY_FENGLIU = "KEY_FENGLIU";
    public static final String KEY_AVATAR = "KEY_AVATAR";


    public static final String KEY_TOKEN = "KEY_TOKEN";

    public static final String KEY_PHONE = "KEY_PHONE";
    public static final String KEY_PASS = "KEY_PASS";
    public static final String KEY_IDCARD = "KEY_IDCARD";

    /**
     * Only the first call builds the instance; later calls keep the same preferences but replace
     * the toast context with cxt.
     */
    public static synchronized void init(Context cxt) {
        if (mPreferencemManager == null) {
            mPreferencemManager = new MyPreferenceManager(cxt);
        }
        context = cxt;
    }

    /**
     * Throws a RuntimeException if init has not run yet.
     */
    public static synchronized MyPreferenceManager getInstance() {
        if (mPreferencemManager == null) {
            throw new RuntimeException("please init first!");
        }

        return mPreferencemManager;
    }

    private MyPreferenceManager(Context cxt) {
        mSharedPreferences = cxt.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        editor = mSharedPreferences.edit();
    }

    /**
     * 缓存的聊天id是否为当前登录账号
     */
    public boolean isMianacc() {
        // Reads through the one-argument getter, so an empty cached id also shows the
        // expired-login toast. An empty id then compares unequal unless getAccount also returns an
        // empty string.
        return getInstance().getStringCache(KEY_CHAT_ID).equals(NimUIKit.getAccount());

    }

    public boolean getBooleanCache(String key) {

        // A missing key reads as false.
        return mSharedPreferences.getBoolean(key, false);
    }

    public void setBooleanCache(String key, boolean cache) {
        editor.putBoolean(key, cache);
        // commit blocks until the value is written, unlike apply.
        editor.commit();
    }

    public String getStringCache(String key, String def) {
        return mSharedPreferences.getString(key, def);
    }

    public String getStringCache(String key) {
        // A missing key gives an empty string, not null. Only KEY_CHAT_ID raises the toast; for
        // any other key an empty result is returned silently.
        String cache = mSharedPreferences.getString(key, "");
        if (TextUtils.isEmpty(cache) && key.equals(MyPreferenceManager.KEY_CHAT_ID)) {//id
            Toast.makeText(context, "登录信息已失效，请重新登录客户端！", Toast.LENGTH_LONG).show();
        }
        return cache;
    }

    public void setStringCache(String key, String cache) {
        editor.putString(key, cache);
        editor.commit();
    }

    public int getIntCache(String key) {
        // A missing key reads as -1, so a stored -1 cannot be told apart from an absent value.
        return mSharedPreferences.getInt(key, -1);
    }

    public void setIntCache(String key, int cache) {
        editor.putInt(key, cache);
        editor.commit();
    }
}
