/*
 * Start screen for the heart test: it shows its layout, lets the title bar's left area close it,
 * and opens HeartTest when btn_test is pressed.
 */
package pelravex.com.huanzhe.modulepinggu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

import pelravex.com.huanzhe.base.MyBaseActivity;

public class HeartTestEntry extends MyBaseActivity {

    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry_hearttest);
        ButterKnife.bind(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick(R.id.btn_test)
    void hearttest() {
        // Starts HeartTest without finishing this screen, so going back from the questionnaire
        // returns here.
        Intent i=new Intent(HeartTestEntry.this,HeartTest.class);
        startActivity(i);
    }
}
