/*
 * Runs one question of an eight-question sleepiness questionnaire per activity instance, chaining
 * instances through Launch with a step index from 0 to 7. Each screen shows its question and four
 * answers worth 0 to 3 points. It keeps its own answer in score and swaps that answer into the
 * shared static SleepTestResult.score whenever the choice changes. Step 0 resets the total,
 * destroying a screen takes its answer back out, and the last step opens SleepTestResult. A
 * CloseEvent posted on EventBus finishes every open question screen.
 */
package pelravex.com.huanzhe.moduleasthma;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

import de.greenrobot.event.EventBus;

import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.event.CloseEvent;
import pelravex.com.huanzhe.modulepinggu.PingguHis;
import pelravex.com.huanzhe.modulepinggu.xindian.utils.LogUtil;

public class SleepTest extends MyBaseActivity {
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.tx_title)
    TextView title;
    @Bind(R.id.ques0)
    TextView ques0;
    @Bind(R.id.ques1)
    TextView ques1;
    @Bind(R.id.ques2)
    TextView ques2;
    @Bind(R.id.ques3)
    TextView ques3;
    @Bind(R.id.btn_next)
    Button next;
    @Bind(R.id.radio0)
    RadioButton ra0;
    @Bind(R.id.radio1)
    RadioButton ra1;
    @Bind(R.id.radio2)
    RadioButton ra2;
    @Bind(R.id.radio3)
    RadioButton ra3;
    @Bind(R.id.lin_content)
    LinearLayout content;

    /**
     * Indexed by step, so only steps 0 to 7 have a question; the four answers below are shared by
     * every step.
     */
    String[] ques_sleep = {"第一题：坐着看书时会打瞌睡么？",
            "第二题：看电视时会打瞌睡么？",
            "第三题：在公众场合静坐时（例如剧院或会议）会打瞌睡么？",
            "第四题：连续乘车一小时没有休息会打瞌睡么？",
            "第五题：如果环境允许的话，午后躺下休息时会打瞌睡么？",
            "第六题：坐着与别人说话会打瞌睡么？",
            "第七题：午饭后（不饮酒）会打瞌睡么？",
            "第八题：乘出租车遇到交通阻塞，停车几分钟时会打瞌睡么？"
    };
    String[] an_sleep = {"从不",
            "很少",
            "有时",
            "经常"
    };
    /**
     * Answer labels in option order, built in onCreate after binding so the entries are not null.
     */
    TextView[] txques;

    /**
     * Each call starts a new screen on top, and earlier screens stay open beneath it.
     */
    public static void Launch(Activity from, int per) {
        Intent intent = new Intent(from, SleepTest.class);
        intent.putExtra("step", per);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sleep_test);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // Must follow ButterKnife.bind and precede buildData, which fills these labels.
        txques = new TextView[]{
                ques0, ques1, ques2, ques3
        };
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PingguHis.Launch(SleepTest.this,4);
            }
        });
        step = getIntent().getIntExtra("step", 0);
        buildData(step);
        titleBar.setTitle("问题" + (step + 1));
        buildListen();
        LogUtil.e(TAG, "step=" + step + " and score =" + SleepTestResult.score);
    }

    /**
     * Called through the EventBus registration; finishing here also runs onDestroy, which removes
     * this screen's answer from the total.
     */
    public void onEvent(CloseEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Undoes this screen's share of the total, so going back with goup or the title bar drops
        // the answer given here; an unanswered screen subtracts 0.
        SleepTestResult.score -= score;
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    private void buildData(int step) {

        // The first question restarts the shared total left over from any earlier run.
        if (step == 0) {
            SleepTestResult.score = 0;
        }
        title.setText(ques_sleep[step]);
        for (int i = 0; i < 4; i++) {
            txques[i].setText(an_sleep[i]);
        }
    }

    @OnClick(R.id.btn_up)
    void goup() {
        finish();
    }

    /**
     * This screen's current contribution to SleepTestResult.score, which is 0 until an answer is
     * chosen.
     */
    private int score = 0;
    private int step = 0;
    @OnClick(R.id.btn_next)
    void gonext() {

        // Blocks moving on until some answer is picked on this screen.
        if(!choosed){
            Toast("请选择！");
            return;
        }
        // Steps 0 to 6 open the next question; step 7, the eighth question, closes itself and
        // opens the result.
        if (step < 7) {
            Launch(SleepTest.this, step + 1);
        } else {
                finish();
                startActivity(new Intent(SleepTest.this, SleepTestResult.class));

        }
    }

    private boolean choosed = false;

    /**
     * The radio buttons are unchecked by hand in each handler, so only one stays checked;
     * unchecking fires the other handlers with false, which they ignore.
     */
    private void buildListen() {

        ra0.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ra1.setChecked(false);
                    ra2.setChecked(false);
                    ra3.setChecked(false);
                    choosed = true;
                    // Swap pattern: remove the old answer, then add the new one. Example: with a
                    // total of 5 and this screen at 1, choosing ra3 gives 5 - 1 = 4, then score
                    // becomes 3 and the total 7.
                    SleepTestResult.score -= score;
                    score = 0;
                    SleepTestResult.score += score;
                }
            }
        });
        ra1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ra0.setChecked(false);
                    ra2.setChecked(false);
                    ra3.setChecked(false);
                    choosed = true;
                    SleepTestResult.score -= score;
                    score = 1;
                    SleepTestResult.score += score;
                }
            }
        });
        ra2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ra0.setChecked(false);
                    ra1.setChecked(false);
                    ra3.setChecked(false);
                    choosed = true;
                    SleepTestResult.score -= score;
                    score = 2;
                    SleepTestResult.score += score;
                }
            }
        });
        ra3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ra0.setChecked(false);
                    ra1.setChecked(false);
                    ra2.setChecked(false);
                    choosed = true;
                    SleepTestResult.score -= score;
                    score = 3;
                    SleepTestResult.score += score;
                }
            }
        });
    }

    /**
     * Checking ra0 here already fires its handler, which does the same swap; repeating it
     * subtracts and adds 0, so the answer is not counted twice. Example: with score 2 and a total
     * of 10, the handler leaves the total at 8 and score at 0, and the lines below keep the total
     * at 8.
     */
    @OnClick(R.id.lin1)
    void lin1() {
        if (!ra0.isChecked()) {
            ra0.setChecked(true);
            ra1.setChecked(false);
            ra2.setChecked(false);
            ra3.setChecked(false);
            choosed = true;
            SleepTestResult.score -= score;
            score = 0;
            SleepTestResult.score += score;
        }
    }

    /**
     * Same as lin1 for the second answer, worth 1 point; a tap on an already checked row does
     * nothing.
     */
    @OnClick(R.id.lin2)
    void lin2() {
        if (!ra1.isChecked()) {
            ra0.setChecked(false);
            ra1.setChecked(true);
            ra2.setChecked(false);
            ra3.setChecked(false);
            choosed = true;
            SleepTestResult.score -= score;
            score = 1;
            SleepTestResult.score += score;
        }
    }

    @OnClick(R.id.lin3)
    void lin3() {
        if (!ra2.isChecked()) {
            ra0.setChecked(false);
            ra1.setChecked(false);
            ra2.setChecked(true);
            ra3.setChecked(false);
            choosed = true;
            SleepTestResult.score -= score;
            score = 2;
            SleepTestResult.score += score;
        }
    }

    @OnClick(R.id.lin4)
    void lin4() {
        if (!ra3.isChecked()) {
            ra0.setChecked(false);
            ra1.setChecked(false);
            ra2.setChecked(false);
            ra3.setChecked(true);
            choosed = true;
            SleepTestResult.score -= score;
            score = 3;
            SleepTestResult.score += score;
        }
    }

}
