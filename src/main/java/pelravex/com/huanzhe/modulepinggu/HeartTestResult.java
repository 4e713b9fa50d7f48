/*
 * Shows an age passed in by the caller on a result screen. Launch puts the age into the intent,
 * and onCreate binds the views, reads the age back and prints it. Both the title bar's left area
 * and the back button close the screen.
 */
package pelravex.com.huanzhe.modulepinggu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

import pelravex.com.huanzhe.base.MyBaseActivity;

public class HeartTestResult extends MyBaseActivity {
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.tx_result)
    TextView txresult;
    int age = 0;
    public static void Launch(Activity from, int age){
        Intent intent = new Intent(from,HeartTestResult.class);
        intent.putExtra("age",age);
        from.startActivity(intent);
    }
    @OnClick(R.id.btn_back)
    void back(){
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hearttest_result);
        ButterKnife.bind(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Defaults to 0 when the extra is missing, so a start without Launch shows "0岁".
        age = getIntent().getIntExtra("age",0);
        txresult.setText(age+"岁");

    }
}
