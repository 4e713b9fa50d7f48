/*
 * Hosts two prescription fragments behind a segmented toggle. button21 puts PrescDateFragment in
 * the content container, and any other checked id puts PrescTaskFragment there. Each fragment is
 * created on its first selection and reused afterwards. The left header area closes the screen,
 * and the right one opens PrescHisActivity.
 */
package pelravex.com.huanzhe.moudlepresc;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdeno.phms.jkpt.patient.R;

import info.hoang8f.android.segmented.SegmentedGroup;

import pelravex.com.huanzhe.base.MyBaseActivity;

public class EntryPrescActivity extends MyBaseActivity {
    @Bind(R.id.segmented2)
    SegmentedGroup group;
    /**
     * Kept in fields so switching back replaces the container with the same instance instead of
     * building a new one.
     */
    PrescDateFragment dateFragment;
    PrescTaskFragment taskFragment;

    @OnClick(R.id.left_layout)
    void back() {
        finish();
    }

    @OnClick(R.id.right_layout)
    void right() {
        startActivity(new Intent(this, PrescHisActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry_presc);
        ButterKnife.bind(this);
        // The listener is set before check() below, so the initial check loads the date fragment
        // through this same path.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.button21) {
                    if (dateFragment == null)
                        dateFragment = new PrescDateFragment();
                    getSupportFragmentManager().beginTransaction().replace(R.id.content, dateFragment).commit();
                } else {
                    if (taskFragment == null)
                        taskFragment = new PrescTaskFragment();
                    getSupportFragmentManager().beginTransaction().replace(R.id.content, taskFragment).commit();
                }
            }
        });
        group.check(R.id.button21);
    }
}
