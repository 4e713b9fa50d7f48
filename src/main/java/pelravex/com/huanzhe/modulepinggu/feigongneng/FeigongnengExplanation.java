/*
 * Shows a static explanation screen: it inflates the layout, titles the bar from a string resource
 * and lets the bar's left area close the activity.
 */
package pelravex.com.huanzhe.modulepinggu.feigongneng;

import android.os.Bundle;
import android.view.View;

import com.galdeno.phms.jkpt.patient.R;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;

import pelravex.com.huanzhe.base.MyBaseActivity;

/** What PEF, FEV1 and FVC mean and how the result screen grades them. */
public class FeigongnengExplanation extends MyBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feigongneng_explanation);
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(getString(R.string.lung_explanation_title));
        // The left area of the title bar acts as back, because finish() returns to the screen that
        // started this one.
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
