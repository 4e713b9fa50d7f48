/*
 * Shows the level and description of one walk record passed in by the launching Intent. The title
 * bar's left area closes the screen, and the bound history button opens WalkHistory.
 */
package pelravex.com.huanzhe.modulehome;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.modeldb.Walkrecord;

public class WalkResult extends MyBaseActivity {

    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;

    @Bind(R.id.tx_walk_level)
    TextView tx_level;
    @Bind(R.id.tx_result)
    TextView tx_result;
    @Bind(R.id.btn_see_history)
    Button history;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_walk_result);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout, and titleBar is used right after.
        ButterKnife.bind(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The caller must put a Walkrecord under the "data" extra; its level and des strings are
        // shown as given.
        Walkrecord w=(Walkrecord) getIntent().getSerializableExtra("data");
        tx_level.setText(w.level);
        tx_result.setText(w.des);
    }

    /**
     * Reached through the binder's click listener on btn_see_history; the history screen is
     * started without extras.
     */
    @OnClick(R.id.btn_see_history)
    void gohistory(){
        startActivity(new Intent(this,WalkHistory.class));
    }

}
