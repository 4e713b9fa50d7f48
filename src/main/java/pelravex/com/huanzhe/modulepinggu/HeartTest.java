/*
 * Scores a thirteen-item heart questionnaire into an adjusted age. Tapping a question row flips
 * its check box through toggle, and submit adds a fixed weight for each checked box to the entered
 * age, then passes the result to HeartTestResult.Launch. The title bar's left area closes the
 * screen.
 */
package pelravex.com.huanzhe.modulepinggu;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

import pelravex.com.huanzhe.base.MyBaseActivity;

public class HeartTest extends MyBaseActivity {

    @Bind(R.id.ed_age)
    EditText edage;
    @Bind(R.id.cb1)
    CheckBox cb1;
    @Bind(R.id.cb2)
    CheckBox cb2;
    @Bind(R.id.cb3)
    CheckBox cb3;
    @Bind(R.id.cb4)
    CheckBox cb4;
    @Bind(R.id.cb5)
    CheckBox cb5;
    @Bind(R.id.cb6)
    CheckBox cb6;
    @Bind(R.id.cb7)
    CheckBox cb7;
    @Bind(R.id.cb8)
    CheckBox cb8;
    @Bind(R.id.cb9)
    CheckBox cb9;
    @Bind(R.id.cb10)
    CheckBox cb10;
    @Bind(R.id.cb11)
    CheckBox cb11;
    @Bind(R.id.cb12)
    CheckBox cb12;
    @Bind(R.id.cb13)
    CheckBox cb13;


    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;


    /**
     * Both are overwritten on every submit, so their starting values only matter before the first
     * one.
     */
    int age = 0;
    int mixage = 0;

    /**
     * Equivalent to cb.setChecked(!cb.isChecked()); it lets a tap on the whole row, not only on
     * the box, flip the answer.
     */
    private void toggle(CheckBox cb) {
        if (cb.isChecked()) {
            cb.setChecked(false);
        } else {
            cb.setChecked(true);
        }
    }

    @OnClick(R.id.lin_q1)
    void q1() {
        toggle(cb1);
    }

    @OnClick(R.id.lin_q2)
    void q2() {
        toggle(cb2);
    }

    @OnClick(R.id.lin_q3)
    void q3() {
        toggle(cb3);
    }

    @OnClick(R.id.lin_q4)
    void q4() {
        toggle(cb4);
    }

    @OnClick(R.id.lin_q5)
    void q5() {
        toggle(cb5);
    }

    @OnClick(R.id.lin_q6)
    void q6() {
        toggle(cb6);
    }

    @OnClick(R.id.lin_q7)
    void q7() {
        toggle(cb7);
    }

    @OnClick(R.id.lin_q8)
    void q8() {
        toggle(cb8);
    }

    @OnClick(R.id.lin_q9)
    void q9() {
        toggle(cb9);
    }

    @OnClick(R.id.lin_q10)
    void q10() {
        toggle(cb10);
    }

    @OnClick(R.id.lin_q11)
    void q11() {
        toggle(cb11);
    }

    @OnClick(R.id.lin_q12)
    void q12() {
        toggle(cb12);
    }

    @OnClick(R.id.lin_q13)
    void q13() {
        toggle(cb13);
    }

    @OnClick(R.id.btn_submit)
    void submit() {
        // An empty or whitespace-only age stops here with a tip, and no result screen opens.
        if (TextUtils.isEmpty(edage.getText().toString().trim())) {
            showTip("请输入您的实际年龄！");
        } else {
            // Relies on the field holding only digits; parseInt throws NumberFormatException for
            // any other text or for a value outside int range.
            age = Integer.parseInt(edage.getText().toString().trim());
            // Reset so a second submit does not add onto the first total.
            mixage=0;
            // Items 1 to 9 add between 1 and 5 years each, up to 30 in all; items 10 to 13
            // subtract between 2 and 5, down to -12, so mixage ends in -12..30.
            if (cb1.isChecked()) {
                mixage=mixage+1;
            }
            if (cb2.isChecked()) {
                mixage=mixage+4;
            }
            if (cb3.isChecked()) {
                mixage=mixage+4;
            }
            if (cb4.isChecked()) {
                mixage=mixage+3;
            }
            if (cb5.isChecked()) {
                mixage=mixage+4;
            }
            if (cb6.isChecked()) {
                mixage=mixage+5;
            }
            if (cb7.isChecked()) {
                mixage=mixage+2;
            }
            if (cb8.isChecked()) {
                mixage=mixage+3;
            }
            if (cb9.isChecked()) {
                mixage=mixage+4;
            }
            if (cb10.isChecked()) {
                mixage=mixage-2;
            }
            if (cb11.isChecked()) {
                mixage=mixage-5;
            }
            if (cb12.isChecked()) {
                mixage=mixage-3;
            }
            if (cb13.isChecked()) {
                mixage=mixage-2;
            }
            // For example, age 40 with cb2, cb6 and cb11 checked gives mixage 4 + 5 - 5 = 4, so
            // HeartTestResult receives 44.
            age=age+mixage;
            HeartTestResult.Launch(HeartTest.this,age);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heart_test);
        ButterKnife.bind(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
