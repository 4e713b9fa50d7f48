/*
 * Shows one question of a five-question asthma questionnaire per screen, where a step of 0 to 4
 * from the launching intent picks the question text and the five answer labels. Choosing an
 * answer, by its radio button or by its row, leaves that button alone checked and writes a score
 * of 1 to 5 into the matching static field score1 to score5 of AsthmaTestResult. gonext reads that
 * field back to require an answer. Each press of next starts a new instance for the following step
 * and leaves the earlier ones open. On the last step, a CloseEvent posted on the default EventBus
 * makes every registered instance finish, and then the result screen opens.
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

public class AsthmaTest extends MyBaseActivity {


    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.lin_content)
    LinearLayout content;
    @Bind(R.id.btn_next)
    Button next;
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
    @Bind(R.id.ques4)
    TextView ques4;
    @Bind(R.id.radio0)
    RadioButton ra0;
    @Bind(R.id.radio1)
    RadioButton ra1;
    @Bind(R.id.radio2)
    RadioButton ra2;
    @Bind(R.id.radio3)
    RadioButton ra3;
    @Bind(R.id.radio4)
    RadioButton ra4;

    /**
     * Holds the answer label views in display order. It is filled in onCreate after binding, so
     * its entries are not null, and buildData indexes it 0 to 4 in step with the answer arrays.
     */
    TextView[] txques;
    /**
     * Question texts indexed by step. buildData reads ques[step] with no range check, so a step
     * outside 0 to 4 throws there.
     */
    String[] ques = {
            "在过去的4周内，在工作、学习或家中，有多少时候哮喘妨碍您进行日常活动？",
            "在过去的4周内，您有多少次呼吸困难？",
            "在过去的4周内，因为哮喘症状（喘息、咳嗽、呼吸困难、胸闷或疼痛），您有多少次在夜间醒来或早上比平时早醒？",
            "在过去的4周内，您有多少次使用急性药物治疗（如沙丁胺醇）？",
            "您如何评估过去的4周内您的哮喘控制情况？"
    };
    /**
     * an1 to an5 hold the answer labels for steps 0 to 4. The label at index i carries score i+1,
     * which matches the score written by radio button i and row i+1, so reordering a list would
     * break that match.
     */
    String[] an1 = {
            "所有时间（1分）", "大多数时间（2分）", "有些时候（3分）","很少时候（4分）", "没有（5分）"
    };
    String[] an2 = {
            "每天不止一次（1分）", "一天一次（2分）", "每周3到6次（3分）"," 每周1到2次（4分）", "完全没有（5分）"
    };
    String[] an3 = {
            "每周4次或更多（1分）", "每周2~3次（2分）", "每周1次（3分）"," 1到2次（4分）", "没有（5分）"
    };
    String[] an4 = {
            "每天3次及以上（1分）", "每天1~2次（2分）", " 每周2~3次（3分）", "每周1次或更少（4分）", "完全没有（5分）"
    };
    String[] an5 = {
            "没有控制（1分）", "控制很差（2分）", "有所控制（3分）", "控制很好（4分）", "完全控制（5分）"
    };
    /**
     * Index of the question shown, from 0 to 4. It is set once from the intent in onCreate and
     * read by every listener to pick which score field to write.
     */
    int step = 0;

    /**
     * Starts a new instance for the given step while the caller stays on the back stack. This is
     * why the last step closes every instance through CloseEvent rather than finishing only
     * itself.
     */
    public static void Launch(Activity ac,int step) {
        Intent intent = new Intent(ac, AsthmaTest.class);
        intent.putExtra("step",step);
        ac.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asthma_test);
        // Binding must come before txques is built, because that array copies the bound field
        // values; building it first would store nulls.
        ButterKnife.bind(this);
        // This registration pairs with the check in onDestroy. Without it, the CloseEvent posted
        // from the last step would not close this screen.
        EventBus.getDefault().register(this);
        txques=new TextView[]{ques0,ques1,ques2,ques3,ques4};
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The right title-bar action opens PingguHis on top of this screen, passing 2.
                PingguHis.Launch(AsthmaTest.this,2);
            }
        });
        // An intent without the extra falls back to step 0, so the first question shows.
        step=getIntent().getIntExtra("step",0);
        buildData(step);
        // The title number is one-based, so step 3 shows as question 4.
        titleBar.setTitle("问题" +(step + 1));
        // Listeners are attached after the texts are set. No button is checked here, so no score
        // is written during onCreate.
        buildListen();
    }

    /**
     * Called by EventBus for each CloseEvent while this instance is registered. Every question
     * screen still open finishes, which clears the questionnaire from the back stack when the last
     * step posts the event.
     */
    public void onEvent(CloseEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check means unregister is only called for a subscriber that is still registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Each of the five listeners unchecks the other four buttons itself when its own button
     * becomes checked, which keeps at most one checked.
     */
    private void buildListen() {
        ra0.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only the transition to checked acts. Unchecking the others fires their listeners
                // with false, and those pass through, so there is no loop and no second score
                // write. For example, checking ra0 on step 2 sets score3 to 1.
                if (b) {
                    ra1.setChecked(false);
                    ra2.setChecked(false);
                    ra3.setChecked(false);
                    ra4.setChecked(false);
                    switch (step) {
                        case 0:
                            AsthmaTestResult.score1 = 1;
                            break;
                        case 1:
                            AsthmaTestResult.score2 = 1;
                            break;
                        case 2:
                            AsthmaTestResult.score3 = 1;
                            break;
                        case 3:
                            AsthmaTestResult.score4 = 1;
                            break;
                        case 4:
                            AsthmaTestResult.score5 = 1;
                            break;
                    }
                }
            }
        });
        // This follows the same pattern with score 2; checking ra1 on step 0 sets score1 to 2.
        ra1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    ra0.setChecked(false);
                    ra2.setChecked(false);
                    ra3.setChecked(false);
                    ra4.setChecked(false);
                    switch (step) {
                        case 0:
                            AsthmaTestResult.score1 = 2;
                            break;
                        case 1:
                            AsthmaTestResult.score2 = 2;
                            break;
                        case 2:
                            AsthmaTestResult.score3 = 2;
                            break;
                        case 3:
                            AsthmaTestResult.score4 = 2;
                            break;
                        case 4:
                            AsthmaTestResult.score5 = 2;
                            break;
                    }
                }
            }
        });
        // Same pattern with score 3; on step 4 this sets score5 to 3.
        ra2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    ra0.setChecked(false);
                    ra1.setChecked(false);
                    ra3.setChecked(false);
                    ra4.setChecked(false);
                    switch (step) {
                        case 0:
                            AsthmaTestResult.score1 = 3;
                            break;
                        case 1:
                            AsthmaTestResult.score2 = 3;
                            break;
                        case 2:
                            AsthmaTestResult.score3 = 3;
                            break;
                        case 3:
                            AsthmaTestResult.score4 = 3;
                            break;
                        case 4:
                            AsthmaTestResult.score5 = 3;
                            break;
                    }
                }
            }
        });
        // Same pattern with score 4; on step 1 this sets score2 to 4.
        ra3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    ra0.setChecked(false);
                    ra1.setChecked(false);
                    ra2.setChecked(false);
                    ra4.setChecked(false);
                    switch (step) {
                        case 0:
                            AsthmaTestResult.score1 = 4;
                            break;
                        case 1:
                            AsthmaTestResult.score2 = 4;
                            break;
                        case 2:
                            AsthmaTestResult.score3 = 4;
                            break;
                        case 3:
                            AsthmaTestResult.score4 = 4;
                            break;
                        case 4:
                            AsthmaTestResult.score5 = 4;
                            break;
                    }
                }
            }
        });
        // ra4 gives the top score of 5. Its unchecking order differs from the others, but the end
        // state is the same.
        ra4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    ra1.setChecked(false);
                    ra2.setChecked(false);
                    ra3.setChecked(false);
                    ra0.setChecked(false);
                    switch (step) {
                        case 0:
                            AsthmaTestResult.score1 = 5;
                            break;
                        case 1:
                            AsthmaTestResult.score2 = 5;
                            break;
                        case 2:
                            AsthmaTestResult.score3 = 5;
                            break;
                        case 3:
                            AsthmaTestResult.score4 = 5;
                            break;
                        case 4:
                            AsthmaTestResult.score5 = 5;
                            break;
                    }
                }
            }
        });
    }

    /**
     * A tap on a row checks that row's button when it is not already checked. setChecked(true)
     * also fires the button's listener, which unchecks the rest and writes the same score, so the
     * writes below give the same end state. A tap on a row that is already chosen changes nothing.
     */
    @OnClick(R.id.lin1)
    void lin1() {
        if (!ra0.isChecked()) {
            ra0.setChecked(true);
            ra1.setChecked(false);
            ra2.setChecked(false);
            ra3.setChecked(false);
            ra4.setChecked(false);
            switch (step) {
                case 0:
                    AsthmaTestResult.score1 = 1;
                    break;
                case 1:
                    AsthmaTestResult.score2 = 1;
                    break;
                case 2:
                    AsthmaTestResult.score3 = 1;
                    break;
                case 3:
                    AsthmaTestResult.score4 = 1;
                    break;
                case 4:
                    AsthmaTestResult.score5 = 1;
                    break;
            }
        }
    }

    /**
     * Row two maps to ra1 and score 2; for example, score4 becomes 2 when step is 3.
     */
    @OnClick(R.id.lin2)
    void lin2() {
        if (!ra1.isChecked()) {
            ra0.setChecked(false);
            ra1.setChecked(true);
            ra2.setChecked(false);
            ra3.setChecked(false);
            ra4.setChecked(false);
            switch (step) {
                case 0:
                    AsthmaTestResult.score1 = 2;
                    break;
                case 1:
                    AsthmaTestResult.score2 = 2;
                    break;
                case 2:
                    AsthmaTestResult.score3 = 2;
                    break;
                case 3:
                    AsthmaTestResult.score4 = 2;
                    break;
                case 4:
                    AsthmaTestResult.score5 = 2;
                    break;
            }
        }
    }

    /**
     * Row three maps to ra2 and score 3.
     */
    @OnClick(R.id.lin3)
    void lin3() {
        if (!ra2.isChecked()) {
            ra0.setChecked(false);
            ra1.setChecked(false);
            ra2.setChecked(true);
            ra3.setChecked(false);
            ra4.setChecked(false);
            switch (step) {
                case 0:
                    AsthmaTestResult.score1 = 3;
                    break;
                case 1:
                    AsthmaTestResult.score2 = 3;
                    break;
                case 2:
                    AsthmaTestResult.score3 = 3;
                    break;
                case 3:
                    AsthmaTestResult.score4 = 3;
                    break;
                case 4:
                    AsthmaTestResult.score5 = 3;
                    break;
            }
        }
    }

    /**
     * Row four maps to ra3 and score 4.
     */
    @OnClick(R.id.lin4)
    void lin4() {
        if (!ra3.isChecked()) {
            ra0.setChecked(false);
            ra1.setChecked(false);
            ra2.setChecked(false);
            ra3.setChecked(true);
            ra4.setChecked(false);
            switch (step) {
                case 0:
                    AsthmaTestResult.score1 = 4;
                    break;
                case 1:
                    AsthmaTestResult.score2 = 4;
                    break;
                case 2:
                    AsthmaTestResult.score3 = 4;
                    break;
                case 3:
                    AsthmaTestResult.score4 = 4;
                    break;
                case 4:
                    AsthmaTestResult.score5 = 4;
                    break;
            }
        }
    }

    /**
     * Row five maps to ra4 and score 5, the highest value any row writes.
     */
    @OnClick(R.id.lin5)
    void lin5() {
        if (!ra4.isChecked()) {
            ra0.setChecked(false);
            ra1.setChecked(false);
            ra2.setChecked(false);
            ra3.setChecked(false);
            ra4.setChecked(true);
            switch (step) {
                case 0:
                    AsthmaTestResult.score1 = 5;
                    break;
                case 1:
                    AsthmaTestResult.score2 = 5;
                    break;
                case 2:
                    AsthmaTestResult.score3 = 5;
                    break;
                case 3:
                    AsthmaTestResult.score4 = 5;
                    break;
                case 4:
                    AsthmaTestResult.score5 = 5;
                    break;
            }
        }
    }

    /**
     * Writes the question and the five labels for the given step, with the switch choosing the
     * answer array for each row; for step 1, row 0 shows an2[0]. A step outside 0 to 4 fails at
     * ques[step] before the loop runs.
     */
    private void buildData(int step) {
        title.setText(ques[step]);
        for (int i=0;i<5;i++){
            switch (step){
                case 0:
                 txques[i].setText(an1[i]);
                    break;
                case 1:
                    txques[i].setText(an2[i]);
                    break;
                case 2:
                    txques[i].setText(an3[i]);
                    break;
                case 3:
                    txques[i].setText(an4[i]);
                    break;
                case 4:
                    txques[i].setText(an5[i]);
                    break;
            }
        }
    }

    /**
     * Refuses to advance while the current step's score is still 0, so 0 stands for unanswered,
     * and every written score lies between 1 and 5.
     */
    @OnClick(R.id.btn_next)
    void gonext(){
        switch (step){
            case 0:
                if(AsthmaTestResult.score1==0){
                    // Toast is inherited from MyBaseActivity, and returning keeps the user on this
                    // question.
                    Toast("请选择！");
                    return;
                }
                break;
            case 1:
                if(AsthmaTestResult.score2==0){
                    Toast("请选择！");
                    return;
                }
                break;
            case 2:
                if(AsthmaTestResult.score3==0){
                    Toast("请选择！");
                    return;
                }
                break;
            case 3:
                if(AsthmaTestResult.score4==0){
                    Toast("请选择！");
                    return;
                }
                break;
            case 4:
                if(AsthmaTestResult.score5==0){
                    Toast("请选择！");
                    return;
                }
                break;
        }
        // Steps 0 to 3 open the next question on top of this one. Step 4 finishes this screen and
        // posts CloseEvent so the earlier question screens finish too, then opens
        // AsthmaTestResult. The result screen still starts after finish, because finish only
        // schedules the close.
        if(step<4){
            Launch(this,step+1);
        }else{
            finish();
            EventBus.getDefault().post(new CloseEvent());
            startActivity(new Intent(this,AsthmaTestResult.class));
        }
    }

}
