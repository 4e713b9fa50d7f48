/*
 * Screen for entering a lipid test result by hand. The user picks a test item from a dialog, can
 * change the measurement time with a date-time picker, and types a number. saveData then passes
 * the value, the item's type code and the formatted time to ShenghuaResult and closes the screen.
 * The callbacks share state through fields: type and testdate are filled by the dialog and picker
 * listeners and read on save, and cstart keeps the currently chosen time between picker uses.
 */
package pelravex.com.huanzhe.modulepinggu.CardioChek;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.modulepinggu.HealthJiance;
import pelravex.com.huanzhe.modulepinggu.shenghua.DialogShenghua;
import pelravex.com.huanzhe.modulepinggu.shenghua.ShenghuaResult;
import pelravex.com.huanzhe.modulepinggu.shenghua.TestData;
import pelravex.com.huanzhe.util.InputUtil;
import pelravex.com.huanzhe.widget.MyRadioGroup;

public class CardioHandInput extends MyBaseActivity {

    @Bind(com.galdeno.phms.jkpt.patient.R.id.tx_shenghua_time)
    TextView time;

    @Bind(com.galdeno.phms.jkpt.patient.R.id.title_bar)
    EaseTitleBar titleBar;

    @Bind(com.galdeno.phms.jkpt.patient.R.id.tx_jiance_name)
    TextView txname;

    @Bind(com.galdeno.phms.jkpt.patient.R.id.ed_input)
    EditText input;

    @Bind(com.galdeno.phms.jkpt.patient.R.id.lin_for_xuetang)
    LinearLayout linforxuetang;

    @Bind(com.galdeno.phms.jkpt.patient.R.id.radio1)
    MyRadioGroup radioGroup;

    String username="";
    int xuetang_time =-1;
    /**
     * Set by the radio group listener: 1 for the a_brek, a_lan and a_din buttons, 0 for every
     * other button.
     */
    int xuetang_kongfu =0;   //餐前餐后标记

    @Bind(R.id.lin_piliang)
    LinearLayout piliang;

    @Bind(R.id.piliang_avatar)
    CircleImageView avatar;

    @Bind(R.id.piliang_nick)
    TextView nick;

    int result=-1;
    /**
     * Holds -1 when the entry is blank or not a number. Because of this, a typed value of exactly
     * -1 is also treated as missing.
     */
    float value=-1;
    /**
     * Stays -1 until an item is chosen in the dialog, and saveData refuses to continue while it is
     * -1.
     */
    int type=-1;

    /**
     * Minute precision: both the label and testdate leave out seconds, even though the picker
     * listener copies them into cstart.
     */
    SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm");
    boolean israndom=false;

    Calendar cstart;
    TimePickerView  pvTime1;
    /**
     * The time string handed to ShenghuaResult. It always matches the text shown in the time
     * label.
     */
    String testdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, because bind looks up the annotated
        // views in it and throws if they are missing.
        super.onCreate(savedInstanceState);
        setContentView(com.galdeno.phms.jkpt.patient.R.layout.activity_benehand_input);
        ButterKnife.bind(this);

        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Defaults the time to now, so the user can save without opening the picker.
        cstart=Calendar.getInstance();
        testdate=format.format(cstart.getTime());
        time.setText(format.format(cstart.getTime()));
        // Calling equals on this value below requires the intent to carry a username.
        // getStringExtra returns null when the extra is absent, and that would throw.
        username=getIntent().getStringExtra("username");
        israndom=getIntent().getBooleanExtra("random",false);
        // For the user named by HealthJiance.suijiUser, the title bar shows an icon. For any other
        // user, the icon is transparent and the panel bound to piliang is shown instead.
        if(username.equals(HealthJiance.suijiUser)){
            titleBar.setRightImageResource(com.galdeno.phms.jkpt.patient.R.mipmap.icon_huanzhe);
        }else{
            titleBar.setRightImageResource(com.galdeno.phms.jkpt.patient.R.color.transparent);
            piliang.setVisibility(View.VISIBLE);
        }
        // Each button sets a slot index from 0 to 7. For example, radio_a_lan gives xuetang_time 4
        // and xuetang_kongfu 1. An unmatched id leaves both fields unchanged.
        radioGroup.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                switch (checkedId) {
                    case com.galdeno.phms.jkpt.patient.R.id.radio_mor:
                        xuetang_kongfu =0;
                        xuetang_time =0;
                        break;
                    case com.galdeno.phms.jkpt.patient.R.id.radio_b_brek:
                        xuetang_kongfu =0;
                        xuetang_time =1;
                        break;
                    case com.galdeno.phms.jkpt.patient.R.id.radio_a_brek:
                        xuetang_kongfu =1;
                        xuetang_time =2;
                        break;
                    case com.galdeno.phms.jkpt.patient.R.id.radio_b_lan:
                        xuetang_kongfu =0;
                        xuetang_time =3;
                        break;
                    case com.galdeno.phms.jkpt.patient.R.id.radio_a_lan:
                        xuetang_kongfu =1;
                        xuetang_time =4;
                        break;
                    case com.galdeno.phms.jkpt.patient.R.id.radio_b_din:
                        xuetang_kongfu =0;
                        xuetang_time =5;
                        break;
                    case com.galdeno.phms.jkpt.patient.R.id.radio_a_din:
                        xuetang_kongfu =1;
                        xuetang_time =6;
                        break;
                    case com.galdeno.phms.jkpt.patient.R.id.radio_b_sleep:
                        xuetang_kongfu =0;
                        xuetang_time =7;
                        break;
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(com.galdeno.phms.jkpt.patient.R.id.lin_time)
    void cTime(){
        // The keyboard is hidden first so it does not cover the picker.
        InputUtil.hideinpput(this);
        // The picker is built once and reused on later taps. Its listener writes into the same
        // cstart, so each pick starts from the last chosen time.
        if (pvTime1 == null) {
            pvTime1 = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    Calendar ca = Calendar.getInstance();
                    ca.setTime(date);
                    // The fields are copied one by one into the existing cstart rather than
                    // replacing it. Milliseconds keep their value from when cstart was created.
                    cstart.set(Calendar.YEAR, ca.get(Calendar.YEAR));
                    cstart.set(Calendar.MONTH, ca.get(Calendar.MONTH));
                    cstart.set(Calendar.DAY_OF_MONTH, ca.get(Calendar.DAY_OF_MONTH));
                    cstart.set(Calendar.HOUR_OF_DAY, ca.get(Calendar.HOUR_OF_DAY));
                    cstart.set(Calendar.MINUTE, ca.get(Calendar.MINUTE));
                    cstart.set(Calendar.SECOND, ca.get(Calendar.SECOND));
                    // The label and testdate are updated together from cstart, so the saved time
                    // is always the one shown.
                    time.setText(format.format(cstart.getTime()));
                    testdate = format.format(cstart.getTime());

                }
            }).setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN).build();
        }
        pvTime1.show();
    }

    @OnClick(com.galdeno.phms.jkpt.patient.R.id.jiance_sort_lin)
    void chosechild() {//测量项目
        // The dialog offers the items from getType. A cancel or a null item leaves type and the
        // label unchanged.
        new DialogShenghua().getDialog(this, new DialogShenghua.DialogListener() {
            @Override
            public void onClick(boolean ok, TestData data) {
                if (ok && data != null) {
                    txname.setText(data.getData());//测量项目
                    type = data.type;
                    // The input limit is re-applied, and the current text is written back so it
                    // passes through the edit's input handling again.
                    InputUtil.limitEdit(CardioHandInput.this,input,2,2);
                    String etstring = input.getEditableText().toString();
                    input.setText(etstring);
                    // The meal-timing section is hidden for every item in this list.
                    linforxuetang.setVisibility(View.GONE);//餐前餐后时间选择
                }
            }
        }, getType());
    }

    /**
     * 获取测量类型
     */
    private List<TestData> getType() {
        // A new list is built on each call. The numbers become the type code passed on save, for
        // example 24 for the fourth item.
        List<TestData> list = new ArrayList<>();
        list.clear();
        list.add(new TestData("血总胆固醇", 5));
        list.add(new TestData("血甘油三脂", 6));
        list.add(new TestData("血高密度脂蛋白", 7));
        list.add(new TestData("血低密度脂蛋白", 24));
        return list;
    }

    @OnClick(com.galdeno.phms.jkpt.patient.R.id.btn_save)
    void saveData() {
        if(type==-1){
            showTip("请选择监测项目！");
        }else{
            // Blank text and unparseable text both fall to the -1 marker. For example, "abc" gives
            // -1 and shows the tip, while " 5.2 " is trimmed and gives 5.2.
            if(TextUtils.isEmpty(input.getEditableText().toString().trim())){
                value = -1;
            }else{
                try {
                    value = Float.parseFloat(input.getEditableText().toString().trim());
                } catch (NumberFormatException e) {
                    value = -1;
                }
            }
            if(value==-1){
                showTip("请填写监测结果！");
            }else {

                // The 0 and the "handinput" tag are passed as they are. The screen then finishes,
                // so going back from the result screen does not return to this form.
                ShenghuaResult.Launch(this,value,0,type,"handinput",testdate);
                finish();
            }
        }

    }
}
