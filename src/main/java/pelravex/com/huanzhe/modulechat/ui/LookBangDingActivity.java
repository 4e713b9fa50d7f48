/*
 * Shows the phone number or ID card bound to the account and hands off to the screen that changes
 * it. Launch passes the value to display and a type, and onCreate picks both the title and the
 * change screen from that type.
 */
package pelravex.com.huanzhe.modulechat.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galdeno.phms.jkpt.patient.R;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;

import pelravex.com.huanzhe.base.MyBaseActivity;

/**
 * The phone ("1") or ID card ("0") bound to the account, with the way to change it.
 */
public class LookBangDingActivity extends MyBaseActivity {

    /**
     * Callers pass the value to show, so this screen displays it without fetching anything itself.
     */
    public static void Launch(Activity from, String value, String type) {
        from.startActivity(new Intent(from, LookBangDingActivity.class).putExtra("value", value).putExtra("type", type));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_bangding);
        // Any type other than "1", including a missing extra, is treated as the ID card.
        final boolean phone = "1".equals(getIntent().getStringExtra("type"));
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(phone ? "绑定手机" : "绑定身份证");
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tx_value)).setText(getIntent().getStringExtra("value"));
        findViewById(R.id.btn_change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same phone flag chooses the change screen, so the title and the target
                // always agree.
                if (phone) {
                    startActivity(new Intent(LookBangDingActivity.this, ChangePhoneNumActivity.class));
                } else {
                    startActivity(new Intent(LookBangDingActivity.this, ChangeIdCardActivity.class).putExtra("jumpType", "0"));
                }
                // This screen closes once the change screen starts, so going back from there does
                // not return to it or to the old value.
                finish();
            }
        });
    }
}
