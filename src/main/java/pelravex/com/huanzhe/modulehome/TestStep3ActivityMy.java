/*
 * Third step of an assessment flow: it shows one lung-function question with four radio options,
 * writes the chosen option's score and level into static fields of TestActivityMy, and opens
 * TestActivityMy on save. It registers with the default EventBus in onCreate, so a CloseEvent
 * posted from anywhere finishes it, and it unregisters in onDestroy. ButterKnife.bind must follow
 * setContentView, and insertChoseItem relies on inflater having been assigned first.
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

public class TestStep3ActivityMy extends MyBaseActivity {


    @Bind(R.id.tx_title)
    TextView tips;
    @Bind(R.id.btn_next_step)
    Button next;
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.scroll_chose)
    LinearLayout content;
    @Bind(R.id.tips1)
    TextView tips1;
    @Bind(R.id.tips2)
    TextView tips2;
    @Bind(R.id.tips3)
    TextView tips3;


    LayoutInflater inflater;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRegistered check skips the unregister call when this instance is not currently
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    //评估关闭广播
    public void onEvent(CloseEvent event) {
        // Greenrobot EventBus delivers events by the onEvent method name and parameter type, so
        // any CloseEvent posted while this activity is registered closes it.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test1);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        inflater = LayoutInflater.from(this);
        // The step trail greys the first two labels and marks the third in blue, matching the HTML
        // header below, where only the last step is blue.
        tips3.setTextColor(getResources().getColor(R.color.tx_blue));
        tips2.setTextColor(getResources().getColor(R.color.tx_sub2));
        tips1.setTextColor(getResources().getColor(R.color.tx_sub2));
        tips.setText(Html.fromHtml("<font color=\"gray\">自我测试问卷CAT   >   </font>" +
                        "<font color=\"gray\">急性加重风险评估   >   </font>" +
                        "<font color=\"blue\">肺功能   >   </font>"
        ));
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PingguHis.Launch(TestStep3ActivityMy.this, 3);
            }
        });
        next.setText("保  存");
        insertChoseItem();

    }

    @OnClick(R.id.btn_next_step)
    void next() {
        // Every handled option sets score3 to 2 or 4, so this check passes once the user has
        // picked something. Because score3 is static, a value left over from an earlier pick also
        // passes.
        if (TestActivityMy.score3 > 0) {
            startActivity(new Intent(this, TestActivityMy.class));
        } else {
            Toast("请您选择！");
        }
    }

    /**
     * Builds the single question row. It inflates item_chose into the content container, fills the
     * label and four option texts, hides the fifth option, spaces the options, and installs the
     * listener that records the choice.
     */
    private void insertChoseItem() {
        View item = inflater.inflate(R.layout.item_chose, null);
        content.addView(item);
        TextView index = (TextView) item.findViewById(R.id.tx_index);
        index.setText("1、");
        TextView left = (TextView) item.findViewById(R.id.tx_left);
        TextView right = (TextView) item.findViewById(R.id.tx_right);
        left.setText("FEV1/FVC<70%");
        left.setTextSize(18);
        right.setText("");
        // marg is the value Densityutil.dip2px returns for 8. The item gets 2×marg extra bottom
        // padding, each option gets a top margin of marg, and the last option gets an extra bottom
        // margin of 3×marg.
        int marg = Densityutil.dip2px(this, 8);
        item.setPadding(item.getPaddingLeft(), item.getPaddingTop(), item.getPaddingRight(), item.getPaddingBottom() + marg * 2);
        RadioGroup radioGroup = (RadioGroup) item.findViewById(R.id.rg_chose);
        RadioButton rb1 = (RadioButton) item.findViewById(R.id.rb_1);
        RadioButton rb2 = (RadioButton) item.findViewById(R.id.rb_2);
        RadioButton rb3 = (RadioButton) item.findViewById(R.id.rb_3);
        RadioButton rb4 = (RadioButton) item.findViewById(R.id.rb_4);
        rb1.setText("FEV1%预计值>=80%");
        rb2.setText("50%<=FEV1%预估值<80%");
        rb3.setText("30%<=FEV1%预估值<50%");
        rb4.setText("FEV1%预计值<30%");
        // The casts to RadioGroup.LayoutParams hold because the buttons sit inside the radio
        // group. The margins are changed on the existing params objects.
        RadioGroup.LayoutParams lay1 = (RadioGroup.LayoutParams) rb1.getLayoutParams();
        lay1.setMargins(0, marg, 0, 0);
        RadioGroup.LayoutParams lay2 = (RadioGroup.LayoutParams) rb2.getLayoutParams();
        lay2.setMargins(0, marg, 0, 0);
        RadioGroup.LayoutParams lay3 = (RadioGroup.LayoutParams) rb3.getLayoutParams();
        lay3.setMargins(0, marg, 0, 0);
        RadioGroup.LayoutParams lay4 = (RadioGroup.LayoutParams) rb4.getLayoutParams();
        lay4.setMargins(0, marg, 0, marg * 3);

        RadioButton rb5 = (RadioButton) item.findViewById(R.id.rb_5);
        // Hiding rb_5 leaves four choices, which match the four cases handled in the listener
        // below.
        rb5.setVisibility(View.GONE);
        radioGroup.setOrientation(RadioGroup.VERTICAL);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // rb_1 gives score 2 and level 0, rb_2 gives score 2 and level 1, rb_3 gives score
                // 4 and level 2, and rb_4 gives score 4 and level 3, so level follows the option
                // position 0 to 3. Any other id, such as -1 when the check is cleared, leaves both
                // fields unchanged.
                switch (checkedId) {
                    case R.id.rb_1:
                        TestActivityMy.score3 = 2;
                        TestActivityMy.level = 0;
                        break;
                    case R.id.rb_2:
                        TestActivityMy.score3 = 2;
                        TestActivityMy.level = 1;
                        break;
                    case R.id.rb_3:
                        TestActivityMy.score3 = 4;
                        TestActivityMy.level = 2;
                        break;
                    case R.id.rb_4:
                        TestActivityMy.score3 = 4;
                        TestActivityMy.level = 3;
                        break;
                }
            }
        });
    }
}
