/*
 * First step of a three-step questionnaire flow. It builds eight rows, each a pair of end labels
 * with five radio buttons, and records each row's choice in a Chose object. On the next button it
 * totals those choices into TestActivityMy.score1 before opening TestStep2ActivityMy. onCreate
 * binds views, registers with EventBus, colours the step indicators, and then has initData fill
 * datas and inflate one row per entry. A CloseEvent on the bus finishes the activity, and the
 * registration is dropped in onDestroy.
 */
package pelravex.com.huanzhe.modulehome;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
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

import java.util.ArrayList;
import java.util.List;

import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.event.CloseEvent;
import pelravex.com.huanzhe.modulepinggu.PingguHis;

public class TestStep1ActivityMy extends MyBaseActivity {

    @Bind(R.id.scroll_chose)
    LinearLayout content;
    LayoutInflater inflater;
    /**
     * Holds one Chose per row in display order; each row's radio listener changes its own entry,
     * and judge reads them all back.
     */
    List<Chose> datas = new ArrayList<>();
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
        // The check keeps unregister from running for an instance that never reached register in
        // onCreate.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * EventBus calls this by name for each posted CloseEvent while registered, which lets another
     * screen close this step.
     */
    public void onEvent(CloseEvent event) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_test1);
        // Binding must come before the colour and text calls below, which use the bound fields.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // The first indicator is highlighted in tx_blue and the other two are greyed with tx_sub2,
        // which marks this as step one of three.
        tips1.setTextColor(getResources().getColor(R.color.tx_blue));
        tips2.setTextColor(getResources().getColor(R.color.tx_sub2));
        tips3.setTextColor(getResources().getColor(R.color.tx_sub2));
        inflater = inflater;
        // Must be set before initData, because insertChoseItem inflates each row with it.
        inflater = LayoutInflater.from(this);
        // Breadcrumb text in which only the first of the three steps is coloured blue.
        tips.setText(Html.fromHtml("<font color=\"blue\">自我测试问卷CAT   >   </font>" +
                "<font color=\"gray\">急性加重风险评估   >   </font>" +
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
                // Opens PingguHis with the argument 3.
                PingguHis.Launch(TestStep1ActivityMy.this, 3);
            }
        });

        // Runs last so that content and inflater are ready.
        initData();
    }

    /**
     * Resets the shared static TestActivityMy.score1 to 0 and adds every row's perscroe to it, so
     * repeated taps do not pile up. It returns true only if no row still has chosed false. The
     * loop covers all rows even after an unanswered one, so score1 always matches the current
     * answers. With all eight answered the total ranges from 8 to 40; for example, every row on
     * its third button gives 8 × 3 = 24.
     */
    private boolean judge() {
        boolean next = true;
        TestActivityMy.score1 = 0;
        for (int i = 0; i < this.datas.size(); i++) {
            TestActivityMy.score1 += this.datas.get(i).perscroe;
            if (this.datas.get(i).chosed == false) {
                next = false;
            }
        }
        return next;
    }

    @OnClick(R.id.btn_next_step)
    void next() {
        // judge has already written score1 by this point, so TestStep2ActivityMy and later steps
        // can read it.
        if (judge()) {
            startActivity(new Intent(this, TestStep2ActivityMy.class));
        } else {
            // Shown when any row is unanswered; Toast(String) is inherited from the superclass
            // chain.
            Toast("请您选择！");

        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            // The action-bar home item closes this step, just as the title bar's left button does.
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * Builds the eight left/right label pairs in question order and then inflates one row for
     * each. The list order sets the numbering shown on screen.
     */
    private void initData() {
        Chose temp = new Chose();
        temp.sleft = "我从不咳嗽";
        temp.sright = "我总是在咳嗽";
        datas.add(temp);

        temp = new Chose();
        temp.sleft = "我一点痰也没有";
        temp.sright = "我有很多很多痰";
        datas.add(temp);

        temp = new Chose();
        temp.sleft = "我没有任何胸闷的感觉";
        temp.sright = "我有很严重的胸闷感觉";
        datas.add(temp);

        temp = new Chose();
        temp.sleft = "当我爬坡或上1层楼梯时，没有气喘感觉";
        temp.sright = "当我爬坡或上1层楼梯时，感觉严重，喘不过气";
        datas.add(temp);

        temp = new Chose();
        temp.sleft = "我在家里能够做任何事情";
        temp.sright = "我在家做任何事情都受影响";
        datas.add(temp);
        temp = new Chose();
        temp.sleft = "尽管我有肺部疾病，但对外出很有信心";
        temp.sright = "由于我有肺部疾病，对离开家一点信心没有";
        datas.add(temp);
        temp = new Chose();
        temp.sleft = "我的睡眠非常好";
        temp.sright = "由于我又肺部疾病，睡眠相当差";
        datas.add(temp);
        temp = new Chose();
        temp.sleft = "我精力旺盛";
        temp.sright = "我一点精力也没有";
        datas.add(temp);

        for (int i = 0; i < this.datas.size(); i++) {
            insertChoseItem(this.datas.get(i), i);
        }

    }

    private void insertChoseItem(final Chose data, int index) {
        // Inflating with a null parent means the root's own layout attributes in item_chose are
        // not applied; addView gives the row default LinearLayout parameters instead.
        View item = inflater.inflate(R.layout.item_chose, null);
        content.addView(item);
        TextView txindex = (TextView) item.findViewById(R.id.tx_index);
        TextView left = (TextView) item.findViewById(R.id.tx_left);
        TextView right = (TextView) item.findViewById(R.id.tx_right);
        left.setText(data.sleft);
        right.setText(data.sright);
        // index is zero-based, so the first row shows 1.
        txindex.setText((index + 1) + "、");
        RadioButton rb1 = (RadioButton) item.findViewById(R.id.rb_1);
        RadioButton rb2 = (RadioButton) item.findViewById(R.id.rb_2);
        RadioButton rb3 = (RadioButton) item.findViewById(R.id.rb_3);
        RadioButton rb4 = (RadioButton) item.findViewById(R.id.rb_4);
        RadioButton rb5 = (RadioButton) item.findViewById(R.id.rb_5);
        ColorStateList csl = getResources().getColorStateList(R.color.tx_color_radio2);
        // Each button hides the standard circle with a transparent button drawable. It shows
        // selection through the shape_radio background and the tx_color_radio2 state list instead.
        rb1.setButtonDrawable(getResources().getDrawable(android.R.color.transparent));
        rb1.setBackgroundResource(R.drawable.shape_radio);
        rb1.setTextColor(csl);
        rb2.setButtonDrawable(getResources().getDrawable(android.R.color.transparent));
        rb2.setBackgroundResource(R.drawable.shape_radio);
        rb2.setTextColor(csl);
        rb3.setButtonDrawable(getResources().getDrawable(android.R.color.transparent));
        rb3.setBackgroundResource(R.drawable.shape_radio);
        rb3.setTextColor(csl);
        rb4.setButtonDrawable(getResources().getDrawable(android.R.color.transparent));
        rb4.setBackgroundResource(R.drawable.shape_radio);
        rb4.setTextColor(csl);
        rb5.setButtonDrawable(getResources().getDrawable(android.R.color.transparent));
        rb5.setBackgroundResource(R.drawable.shape_radio);
        rb5.setTextColor(csl);
        RadioGroup group = (RadioGroup) item.findViewById(R.id.rg_chose);
        // The group allows only one checked button, so a later choice overwrites perscroe. data is
        // the row's own Chose, captured by this listener.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // rb_1 to rb_5 map to scores 1 to 5; any other id leaves data unchanged.
                switch (i) {
                    case R.id.rb_1:
                        data.perscroe = 1;
                        data.chosed = true;
                        break;
                    case R.id.rb_2:
                        data.perscroe = 2;
                        data.chosed = true;
                        break;
                    case R.id.rb_3:
                        data.perscroe = 3;
                        data.chosed = true;
                        break;
                    case R.id.rb_4:
                        data.perscroe = 4;
                        data.chosed = true;
                        break;
                    case R.id.rb_5:
                        data.perscroe = 5;
                        data.chosed = true;
                        break;
                }
            }
        });
    }
}
