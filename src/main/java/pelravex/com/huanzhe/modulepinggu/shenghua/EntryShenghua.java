package pelravex.com.huanzhe.modulepinggu.shenghua;

import android.content.Intent;
import android.os.Bundle;

import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;

import pelravex.com.huanzhe.base.MyBaseActivity;

/**
 * The home menu's biochemistry entry: opens the hand entry for the account in use (which needs
 * its "username") and closes.
 */
public class EntryShenghua extends MyBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, ShengHuaInputActivity.class);
        intent.putExtra("username", MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID"));
        startActivity(intent);
        finish();
    }
}
