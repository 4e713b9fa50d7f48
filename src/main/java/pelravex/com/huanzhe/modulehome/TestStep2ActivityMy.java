/*
 * Second step of the questionnaire. It reuses the first step's layout but shows a single question
 * with two vertically stacked choices. The choice stores 2 or 4 in the shared static
 * TestActivityMy.score2, and the next button opens TestStep3ActivityMy once a positive score is
 * set. onCreate binds views, registers with EventBus so that a CloseEvent finishes the screen,
 * highlights the second indicator and breadcrumb entry, then builds the question row. No per-row
 * objects are kept; the radio listener writes the score directly.
 */
package pelravex.com.huanzhe.modulehome;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import pelravex.com.huanzhe.util.Densityutil;

public class TestStep2ActivityMy extends MyBaseActivity {


    @Bind(R.id.scroll_chose)
    LinearLayout content;
    LayoutInflater inflater;
    @Bind(R.id.btn_next_step)
    Button next;
    @Bind(R.id.tx_title)
    TextView tips;
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.tips1)
    TextView tips1;
    @Bind(R.id.tips2)
    TextView tips2;
    @Bind(R.id.tips3)
    TextView tips3;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void onEvent(CloseEvent event) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Same layout as the first step; this screen differs only through the changes made in code
        // below.
        setContentView(R.layout.activity_test1);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        inflater = inflater;
        inflater = LayoutInflater.from(this);
        // Only the second indicator is blue here, marking step two of three.
        tips2.setTextColor(getResources().getColor(R.color.tx_blue));
        tips1.setTextColor(getResources().getColor(R.color.tx_sub2));
        tips3.setTextColor(getResources().getColor(R.color.tx_sub2));
        tips.setText(Html.fromHtml("<font color=\"gray\">自我测试问卷CAT   >   </font>" +
                "<font color=\"blue\">急性加重风险评估   >   </font>" +
                "<font color=\"gray\">肺功能   >   </font>"));
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PingguHis.Launch(TestStep2ActivityMy.this, 3);
            }
        });

        // Relabels the shared next button for this step.
        next.setText("保  存");
        insertChoseItem();
    }

    @OnClick(R.id.btn_next_step)
    void next() {
        // The listener below sets score2 only to 2 or 4, so a positive value means an answer was
        // picked.
        if (TestActivityMy.score2 > 0) {
            startActivity(new Intent(this, TestStep3ActivityMy.class));
        } else {
            Toast("请您选择！");
        }
    }

    private void insertChoseItem() {
        View item = inflater.inflate(R.layout.item_chose, null);
        content.addView(item);
        TextView txindex = (TextView) item.findViewById(R.id.tx_index);
        txindex.setText(1 + "、");
        TextView left = (TextView) item.findViewById(R.id.tx_left);
        TextView right = (TextView) item.findViewById(R.id.tx_right);
        left.setText("上一年急性加重次数或上一年因急性加重住院次数");
        left.setTextSize(18);
        // Cleared because this question has no right-hand end label.
        right.setText("");

        RadioGroup group = (RadioGroup) item.findViewById(R.id.rg_chose);
        RadioButton rb1 = (RadioButton) item.findViewById(R.id.rb_1);
        RadioButton rb2 = (RadioButton) item.findViewById(R.id.rb_2);
        // 8 dp converted to pixels through Densityutil, used as the spacing unit for the two
        // choices.
        int marg = pelravex.com.huanzhe.util.Densityutil.dip2px(this, 8);
        // The casts hold only while rb_1 and rb_2 are direct children of rg_chose in item_chose.
        RadioGroup.LayoutParams lay1 = (RadioGroup.LayoutParams) rb1.getLayoutParams();
        lay1.setMargins(0, marg, 0, 0);
        RadioGroup.LayoutParams lay2 = (RadioGroup.LayoutParams) rb2.getLayoutParams();
        // The second choice gets the same top spacing plus a bottom margin three times that unit.
        lay2.setMargins(0, marg, 0, marg * 3);
        rb1.setText("0-1次");
        rb1.setLayoutParams(lay1);
        rb2.setText(">=2次");
        rb2.setLayoutParams(lay2);

        RadioButton rb3 = (RadioButton) item.findViewById(R.id.rb_3);
        RadioButton rb4 = (RadioButton) item.findViewById(R.id.rb_4);
        RadioButton rb5 = (RadioButton) item.findViewById(R.id.rb_5);
        // This question has only two answers, so the other buttons are set to GONE, which also
        // frees their space.
        rb3.setVisibility(View.GONE);
        rb4.setVisibility(View.GONE);
        rb5.setVisibility(View.GONE);
        group.setOrientation(LinearLayout.VERTICAL);

        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // rb_1 maps to 2 and rb_2 to 4; any other id leaves score2 unchanged.
                switch (i) {
                    case R.id.rb_1:
                        TestActivityMy.score2 = 2;
                        break;
                    case R.id.rb_2:
                        TestActivityMy.score2 = 4;
                        break;
                }

            }
        });


    }


}
