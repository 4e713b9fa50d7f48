/*
 * The main screen holds four tab fragments in one container and switches between them by hiding
 * and showing, never replacing. It also builds the user-info cache while it lives, closes on a
 * CloseEvent of type 4, and gives a static logout that clears the session and opens login.
 */
package pelravex.com.huanzhe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.galdeno.phms.jkpt.patient.R;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

import de.greenrobot.event.EventBus;
import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.event.CloseEvent;
import pelravex.com.huanzhe.moudleaccount.LoginActivityMy;
import pelravex.com.huanzhe.tabs.HomeFragmentNew;
import pelravex.com.huanzhe.tabs.KnowledgeFragment;
import pelravex.com.huanzhe.tabs.MyFragment;

/**
 * The main screen: its tabs under a plain bottom bar. HomeFragmentNew reads "flag" from this
 * screen's intent.
 */
public class MainActivity extends MyBaseActivity {

    private final int[] tabIds = {R.id.tab_home, R.id.tab_article, R.id.tab_video, R.id.tab_my};
    private Fragment[] fragments;
    /**
     * Starts at -1 so that the first showTab(0) is not skipped as a repeat.
     */
    private int current = -1;

    public static void Launch(Activity activity, String flag) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("flag", flag);
        activity.startActivity(intent);
    }

    /**
     * Ends the session and opens the login screen; the phone number stays for the next login.
     */
    public static void logout(Activity activity, boolean kickOut) {
        // The SDK session ends first, then the in-memory accounts and cache, then the stored
        // token, chat id and password are blanked.
        NIMClient.getService(AuthService.class).logout();
        NimUIKit.token = null;
        NimUIKit.setAccount(null);
        DemoCache.setAccount(null);
        MyUserInfoCache.getInstance().clear();
        MyPreferenceManager preferences = MyPreferenceManager.getInstance();
        preferences.setStringCache(MyPreferenceManager.KEY_TOKEN, "");
        preferences.setStringCache(MyPreferenceManager.KEY_CHAT_ID, "");
        preferences.setStringCache(MyPreferenceManager.KEY_PASS, "");
        Intent intent = new Intent(activity, LoginActivityMy.class);
        // CLEAR_TASK with NEW_TASK drops every screen of the task, so back cannot return to a
        // logged-out screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        if (kickOut) activity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Registration lets onEvent get CloseEvents; it is undone in onDestroy.
        EventBus.getDefault().register(this);
        MyUserInfoCache.getInstance().registerObservers(true);
        MyUserInfoCache.getInstance().buildCache();
        fragments = new Fragment[]{new HomeFragmentNew(), KnowledgeFragment.newInstance(0), KnowledgeFragment.newInstance(1), new MyFragment()};
        for (int i = 0; i < fragments.length; i++) {
            // After the activity is recreated, the fragment manager has already re-added tab
            // fragments under the tags "tab" + i; using those instead of the new ones prevents a
            // second copy in the container.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("tab" + i);
            if (restored != null) fragments[i] = restored;
        }
        for (int i = 0; i < tabIds.length; i++) {
            // A final copy of i for the listener, so each tab opens its own index.
            final int index = i;
            findViewById(tabIds[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(index);
                }
            });
        }
        showTab(0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent returning the newest "flag" when this screen is reopened rather than
        // recreated.
        setIntent(intent);
    }

    private void showTab(int index) {
        // Tapping the tab already shown does nothing.
        if (index == current) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // Only fragments already added can be hidden; tabs never opened stay out of the
            // container until first shown.
            if (i != index && fragments[i].isAdded()) transaction.hide(fragments[i]);
        }
        if (fragments[index].isAdded()) transaction.show(fragments[index]);
        else transaction.add(R.id.main_container, fragments[index], "tab" + index);
        transaction.commit();
        // The tab views are cast to TextView, so each id in tabIds must be a TextView; exactly one
        // ends up selected.
        for (int i = 0; i < tabIds.length; i++) {
            ((TextView) findViewById(tabIds[i])).setSelected(i == index);
        }
        current = index;
    }

    public void onEvent(CloseEvent event) {
        // Other CloseEvent types are ignored here.
        if (event.type == 4) finish();
    }

    @Override
    protected void onDestroy() {
        // Mirrors the two registrations in onCreate.
        MyUserInfoCache.getInstance().registerObservers(false);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
