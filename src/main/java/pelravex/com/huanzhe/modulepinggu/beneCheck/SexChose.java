package pelravex.com.huanzhe.modulepinggu.beneCheck;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galdeno.phms.jkpt.patient.R;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;

import pelravex.com.huanzhe.base.MyBaseActivity;

/**
 * Asks the patient's sex when the profile has none ("0" man, "1" woman, as the profile keeps it),
 * then goes on to the uric-acid result with the reading it was given.
 */
public class SexChose extends MyBaseActivity implements View.OnClickListener {

    public static void Launch(Activity from, String value, String username, String id, String date) {
        Intent intent = new Intent(from, SexChose.class);
        intent.putExtra("value", value);
        intent.putExtra("username", username);
        intent.putExtra("id", id);
        intent.putExtra("date", date);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sex_chose);
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("选择性别");
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_male).setOnClickListener(this);
        findViewById(R.id.btn_female).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent in = getIntent();
        UAresult.Launch(this, in.getStringExtra("value"), in.getStringExtra("username"), in.getStringExtra("id"),
                in.getStringExtra("date"), v.getId() == R.id.btn_female ? "1" : "0");
        finish();
    }
}
