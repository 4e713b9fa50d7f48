/*
 * Shows the static about layout; its only behaviour is the title bar's left area, which closes the
 * screen.
 */
package pelravex.com.huanzhe.setting;

import android.os.Bundle;
import android.view.View;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;

import com.galdeno.phms.jkpt.patient.R;
import pelravex.com.huanzhe.base.MyBaseActivity;

/** The about page: the app's name and a line about it. */
public class AboutUs extends MyBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ((EaseTitleBar) findViewById(R.id.title_bar)).setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
