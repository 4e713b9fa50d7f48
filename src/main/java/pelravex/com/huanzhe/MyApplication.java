/*
 * Runs once per process before any screen: it keeps the application and screen width in statics
 * and starts the preferences, image loader, notifier and chat session helpers.
 */
package pelravex.com.huanzhe;

import android.app.Application;

import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import pelravex.com.huanzhe.nim_chat.bridge_custom.customnoti.EaseNotifier;
import pelravex.com.huanzhe.nim_chat.bridge_custom.customnoti.NotiHelper;
import pelravex.com.huanzhe.nim_chat.session.SessionHelper;

/**
 * The application: start-up duties that no screen performs.
 */
public class MyApplication extends Application {

    /**
     * Null until onCreate runs.
     */
    private static MyApplication instance;
    /**
     * Width in pixels, read once at start-up, so later rotation does not change it.
     */
    public static int screenwidth;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        screenwidth = getResources().getDisplayMetrics().widthPixels;
        // Comes first so the steps after it, and every screen, can read stored preferences.
        MyPreferenceManager.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        EaseNotifier.init(this);
        NotiHelper.getInstance().registerObservers(true);
        SessionHelper.init();
    }
}
