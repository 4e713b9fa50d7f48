/*
 * Shows the signed-in account's phone number and ID card and offers account actions whose
 * visibility depends on who is logged in. After binding, onCreate compares the cached chat id with
 * the current NimUIKit account. If they match, it shows the password and ID-card rows and hides
 * the family name and relation rows. Otherwise it does the reverse and fills the family rows from
 * the user info cache. The click handlers open LookBangDingActivity with the cached phone or ID
 * card, or open the password update screen.
 */
package pelravex.com.huanzhe.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.galdeno.phms.jkpt.patient.R;

import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.modulechat.ui.LookBangDingActivity;

/**
 *       账号管理
 * */
public class AccountManager extends MyBaseActivity {
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.tx_usernmae)
    TextView username;
    @Bind(R.id.tx_idcard)
    TextView idcard;
    @Bind(R.id.lin_change_pass)
    LinearLayout lin_change_pass;
    @Bind(R.id.lin_myidcard)
    LinearLayout lin_myidcard;


    @Bind(R.id.lin_account_name)
    LinearLayout lin_account_name;
    @Bind(R.id.lin_account_relation)
    LinearLayout lin_account_relation;
    @Bind(R.id.set_account_name)
    TextView set_account_name;
    @Bind(R.id.set_account_relation)
    TextView set_account_relation;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accountmanager);
        // Must come after setContentView, because binding looks up views in the layout just set;
        // view fields are null before this call.
        ButterKnife.bind(this);

        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountManager.this.finish();
            }
        });
        username.setText(MyPreferenceManager.getInstance().getStringCache("KEY_PHONE"));
        idcard.setText(MyPreferenceManager.getInstance().getStringCache("KEY_IDCARD"));

        if (MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID").equals(NimUIKit.getAccount())) {
            lin_change_pass.setVisibility(View.VISIBLE);
            lin_myidcard.setVisibility(View.VISIBLE);
            lin_account_name.setVisibility(View.GONE);
            lin_account_relation.setVisibility(View.GONE);
        } else {
            lin_change_pass.setVisibility(View.GONE);
            lin_myidcard.setVisibility(View.GONE);
            lin_account_name.setVisibility(View.VISIBLE);
            lin_account_relation.setVisibility(View.VISIBLE);
            // The family rows are filled only in this branch, and in the other branch they stay
            // empty and hidden.
            set_account_name.setText(MyUserInfoCache.getInstance().getFamilyNickname());
            set_account_relation.setText(MyUserInfoCache.myinfo.familyName);


        }
    }

    @OnClick(R.id.lin_myusername)
    void myuser() {
        // Passes the cached phone with flag "1", while myidcard passes the ID card with "0"; the
        // value and this flag are the only difference between the two launches.
        LookBangDingActivity.Launch(this, MyPreferenceManager.getInstance().getStringCache("KEY_PHONE"), "1");
    }

    @OnClick(R.id.lin_myidcard)
    void myidcard() {
        LookBangDingActivity.Launch(this, MyPreferenceManager.getInstance().getStringCache("KEY_IDCARD"), "0");
    }

    /**
     * Opens the password update screen, and its row is visible only in the matching-account branch
     * of onCreate.
     */
    @OnClick(R.id.lin_change_pass)
    void changepass() {
        startActivity(new Intent(this, UpdatePassActivity.class));
    }
}
