/*
 * Form screen where a user records a biochemical test result by hand: either a blood value typed
 * as a number, or a urine grade picked from a list. The choices must be made in order. choseType
 * sets testType (0 blood, 1 urine) and clears later selections, chosechild sets childType from the
 * list for that type, and for urine canInput picks the result index. cTime and the glucose radio
 * group supply the time and the meal slot. saveData checks these fields in the same order, then
 * finishes this screen and opens either the glucose result screen or the general result screen.
 */
package pelravex.com.huanzhe.modulepinggu.shenghua;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import pelravex.com.huanzhe.SystemConfig;
import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.modeldb.DataBaseHelper;
import pelravex.com.huanzhe.modeldb.Measurerecord;
import pelravex.com.huanzhe.modulepinggu.xuetang.XuetangRes;
import pelravex.com.huanzhe.util.InputUtil;
import pelravex.com.huanzhe.widget.MyRadioGroup;

/**
 * description：生化 检测填写结果
 */
public class ShengHuaInputActivity extends MyBaseActivity {
    /**
     * These views are assigned by the generated binder during ButterKnife.bind in onCreate and are
     * null before that.
     */
    @Bind(R.id.tx_shenghua_time)
    TextView time;
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.tx_unit)
    TextView txunit;
    @Bind(R.id.lin_for_xuetang)
    LinearLayout linforxuetang;
    @Bind(R.id.radio1)
    MyRadioGroup radioGroup;
    @Bind(R.id.tx_jiance_type)
    TextView txtype;
    @Bind(R.id.tx_jiance_name)
    TextView txname;
    @Bind(R.id.ed_input)
    EditText input;

    /**
     * Replaced in onCreate by the intent's username extra; it feeds the glucose duplicate lookup
     * and the record uuid.
     */
    String username = "";
    int xuetang_time = -1;   //血糖时间 type=1才有
    int xuetang_kongfu = 0;// 0代表 餐前；1 代表 餐后；type=1才有
    int testType = -1;//检测类型（血、尿 对应 0、1）
    int childType = -1;//子检测类型（血糖、尿蛋白等对应4、5、6...19）
    int result = -1;//尿液检查的结果 ( 0 1 2 ..  )
    float value = -1;//血液检查的结果 (4.2, 6.3,  )
    /**
     * Minute-precision pattern shared by the on-screen time and testdate, so seconds set on cstart
     * never reach either string.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Holds the chosen test time. It starts at the moment onCreate runs and is overwritten field
     * by field in the picker callback.
     */
    Calendar cstart;
    /**
     * Created lazily on the first tap of the time row and then reused, so the picker is built at
     * most once per activity.
     */
    TimePickerView pvTime1;
    /**
     * Set in onCreate to the current time, so saving without ever opening the picker records the
     * time the screen was opened.
     */
    String testdate;//测试的时间
    @OnClick(R.id.btn_save)
    void saveData(){
        // Validation follows selection order and stops at the first gap with a tip: type, then
        // item, then the result (a typed value for blood, a picked grade for urine).
        if (testType==-1){
            showTip("请选择监测类型！");
            return;
        }
        //如果未选择子监测类型
        if (childType==-1){
            showTip("请选择监测项目！");
            return;
        }
        // For blood the text box is re-read on every save. Empty or unparsable text leaves value
        // at -1, which the next check treats as missing, so a typed -1 is rejected the same way;
        // "6.3" gives 6.3f and passes.
        if (testType==0){
            if (TextUtils.isEmpty(input.getEditableText().toString().trim())) {

                value = -1;
            }else {
                try {
                    value = Float.parseFloat(input.getEditableText().toString().trim());
                } catch (NumberFormatException e) {
                    value = -1;
                }

            }
        }
        if (testType==0&&value==-1){
            showTip("请填写监测结果！");
            return;
        }
        if (testType==1&&result==-1){
            showTip("请选择监测结果！");
            return;
        }
        //血液检测且，子监测类型是血糖
        if (childType==4){
            // Glucose (childType 4) also needs a meal slot from the radio group; xuetang_time
            // stays -1 until one is checked.
            if (xuetang_time==-1){
                showTip("请选择血糖测量时间！");
                return;
            }
            // Only this record's uuid is read afterwards, in the duplicate lookup below; the
            // method does not save the record itself.
            Measurerecord measurerecord = new Measurerecord();
            measurerecord.date = testdate;
            measurerecord.type = 1;
            measurerecord.bloodsugar = ""+value;
            measurerecord.bsbefore = xuetang_kongfu;
            measurerecord.xuetangtime = xuetang_time;
            measurerecord.username = username;
            measurerecord.getxuetangUUID(testdate,xuetang_time,username);
            measurerecord.getxuetangmill();
            measurerecord.upNet = 0;

            try {
                // Looks for a stored glucose record (type 1) for the same user with the same uuid.
                // A SQLException here is only printed, which leaves the user on this screen with
                // nothing launched.
                final Measurerecord datas =   DataBaseHelper.getHelper(this).getMeasureDao().queryBuilder()
                        .where().eq("type", 1).and().eq("username",username).and()
                        .eq("uuid", measurerecord.uuid).queryForFirst();
                if (datas!=null){//代表已经保存过了
                    // On a match the user chooses. The negative button overwrites: it deletes the
                    // stored record and moves on. The positive button only closes the dialog and
                    // keeps this screen open. The message names the slot by indexing
                    // SystemConfig.xuetangtime with xuetang_time.
                    new AlertDialog.Builder(this)
                            .setMessage("您已保存过本时间段["+ SystemConfig.xuetangtime[xuetang_time]+"]的血糖值，是否覆盖之前的数据？")
                            .setNegativeButton("覆盖", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        // A failed delete is only printed; the screen still closes
                                        // and the glucose result screen still opens.
                                        DataBaseHelper.getHelper(ShengHuaInputActivity.this).getMeasureDao().
                                                delete(datas);
                                    } catch (SQLException e) {
                                        e.printStackTrace();
                                    }

                                    dialog.dismiss();
                                    // finish runs before the launch, so going back from the result
                                    // screen does not return to this form.
                                    finish();
                                    XuetangRes.Launch(ShengHuaInputActivity.this,xuetang_time,  ""+value,xuetang_kongfu,testdate);
                                }
                            }).setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //不覆盖
                            dialog.dismiss();
                        }
                    }).create().show();
                }else {
                    // No earlier record exists, so the glucose result screen opens directly with
                    // the slot, the value as a string, the fasting flag and the test time.
                    finish();
                    XuetangRes.Launch(this,xuetang_time,  ""+value,xuetang_kongfu,testdate);

                }
            } catch (SQLException e) {
                e.printStackTrace();
            }

        }else {
            finish();

            // All other items go to the general result screen. The ternary promotes the int urine
            // grade to float, so grade 2 arrives as 2.0, while a blood value such as 6.3 passes
            // unchanged.
            ShenghuaResult.Launch(this,testType==0?value:result,testType,childType,"handinput",testdate);
        }

    }

    /**
     * Picks blood or urine from getData. Choosing a different type clears the item and its label,
     * because item codes belong to one type only. The result fields for the chosen type are reset
     * even when the same type is picked again.
     */
    @OnClick(R.id.lin_sort)
    void choseType(){
        //检测类型 血、尿
        new DialogShenghua().getDialog(this, new DialogShenghua.DialogListener() {
                    @Override
                    public void onClick(boolean confirm, TestData data) {
                        if (confirm){
                            if (data!=null){
                                txtype.setText(data.getData());
                                if (testType!=data.type){
                                    childType = -1;
                                    txname.setText("");
                                }

                                // Only 0 or 1 can arrive here, since getData offers nothing else.
                                testType = data.type;//只能是0，1

                                if(testType==0){//血液
                                    // Blood shows the numeric box and the mmol/L unit; visibility
                                    // of the glucose slot row is left to chosechild.
                                    input.setVisibility(View.VISIBLE);
                                    value = -1;
                                    input.setText("");
                                    txunit.setText("mmol/L");

                                }else {//尿液
                                    // Urine results come from a pick list, so the text box is
                                    // hidden. The unit label serves as the prompt and later shows
                                    // the chosen grade.
                                    result = -1;
                                    input.setVisibility(View.INVISIBLE);
                                    txunit.setText("点击选择监测结果");
                                    linforxuetang.setVisibility(View.GONE);

                                }

                            }
                        }
                    }
                }
                , getData());// 血液  中文对应的int 为 0
    }
    /*****************
     * description
     *  改变监测项目
     */
    @OnClick(R.id.jiance_sort_lin)
    void chosechild(){
        // Items depend on the type, so a type must be chosen first. The list offered is getXueData
        // for blood and getNiaoData for urine.
        if (testType==-1){
            showTip("请选择监测类型！");
            return;
        }
        new DialogShenghua().getDialog(this, new DialogShenghua.DialogListener() {
                    @Override
                    public void onClick(boolean confirm, TestData data) {
                        if (confirm){
                            if (data!=null) {
                                txname.setText(data.getData());
                                // Switching to a different urine item drops the picked grade,
                                // because grade indices mean different levels per item: index 2 is
                                // 33 umol/L under item 11 but 0.3g/L under item 12.
                                if (testType==1&&childType!=data.type){
                                    result = -1;    //尿液里 重选 名目 清空result
                                    txunit.setText("点击选择监测结果");
                                }

                                childType = data.type;

                                // Only glucose (code 4) shows the meal-slot radio row; any other
                                // item hides it.
                                if (childType==4){
                                    linforxuetang.setVisibility(View.VISIBLE);
                                }else {

                                    linforxuetang.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
                , testType==0?getXueData():getNiaoData());
    }

    /**
     * Tapping the result row does nothing for blood or when no type is set, since blood values are
     * typed. For urine an item is needed first, because getNiaoArr builds its grades from
     * childType.
     */
    @OnClick(R.id.lin_input)
    void canInput(){

        //仅尿液检查需选择结果
        if (testType==1){
            if (testType==1&&childType==-1){
                showTip("请选择监测项目！");
                return;
            }
        }else {
            return;//不允许输入
        }
        new DialogShenghua().getDialog(this, new DialogShenghua.DialogListener() {
                    @Override
                    public void onClick(boolean confirm, TestData data) {
                        if (confirm){
                            if (data!=null){
                                txunit.setText(data.getData());
                                // The grade's position index becomes result, which saveData passes
                                // on as the value.
                                result = data.type;

                            }
                        }
                    }
                }
                , getNiaoArr());// 尿液
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sheng_hua_input);
        ButterKnife.bind(this);
        // The title bar's left area closes the screen without saving.
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        cstart= Calendar.getInstance();
        testdate = format.format(cstart.getTime());
        time.setText(format.format(cstart.getTime()));
        username=getIntent().getStringExtra("username");
        // Maps each meal-slot radio to xuetang_time 0 to 7, the index used into
        // SystemConfig.xuetangtime. xuetang_kongfu is set to 1 only for the three after-meal
        // buttons; for example, radio_a_lan gives slot 4 with flag 1. Unlisted ids leave both
        // fields unchanged.
        radioGroup.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.radio_mor:
                        xuetang_kongfu = 0;
                        xuetang_time = 0;
                        break;
                    case R.id.radio_b_brek:
                        xuetang_kongfu = 0;
                        xuetang_time = 1;
                        break;
                    case R.id.radio_a_brek:
                        xuetang_kongfu = 1;
                        xuetang_time = 2;

                        break;
                    case R.id.radio_b_lan:
                        xuetang_kongfu = 0;
                        xuetang_time = 3;
                        break;
                    case R.id.radio_a_lan:
                        xuetang_kongfu = 1;
                        xuetang_time = 4;
                        break;
                    case R.id.radio_b_din:
                        xuetang_kongfu = 0;
                        xuetang_time = 5;
                        break;
                    case R.id.radio_a_din:
                        xuetang_kongfu = 1;
                        xuetang_time = 6;
                        break;
                    case R.id.radio_b_sleep:
                        xuetang_kongfu = 0;
                        xuetang_time = 7;
                        break;
                }
            }
        });
    }

    /*******************
     * 尿液生化检测
     */
    private List<TestData> getNiaoData() {
        // Urine items are coded 9 to 19 in display order; the chosen code becomes childType and
        // selects the grade list in getNiaoArr.
        List<TestData> list1 = new ArrayList<>();

        list1.clear();
        list1.add(new TestData("尿液亚硝酸盐", 9));
        list1.add(new TestData("尿液白细胞", 10));
        list1.add(new TestData("尿胆原", 11));
        list1.add(new TestData("尿蛋白", 12));
        list1.add(new TestData("尿潜血", 13));
        list1.add(new TestData("尿酮体", 14));
        list1.add(new TestData("尿胆红素", 15));
        list1.add(new TestData("尿糖", 16));
        list1.add(new TestData("尿维生素C", 17));
        list1.add(new TestData("尿PH", 18));
        list1.add(new TestData("尿比重", 19));
        return list1;
    }
    /*******************
     * 血液生化检测
     */
    private List<TestData> getXueData() {
        // Blood items are coded 4 to 8; code 4 is the only one that sends saving through the
        // glucose path.
        List<TestData> list1 = new ArrayList<>();

        list1.clear();
        list1.add(new TestData("血糖", 4));
        list1.add(new TestData("血总胆固醇", 5));

        list1.add(new TestData("血甘油三酯", 6));

        list1.add(new TestData("血高密度脂蛋白", 7));


        list1.add(new TestData("血酮体", 8));
        return list1;
    }

    /*************
     * 生化检测类型
     */
    private List<TestData> getData() {
        // Codes 0 and 1 here are the only values testType takes after a selection.
        List<TestData> list1 = new ArrayList<>();

        list1.clear();
        list1.add(new TestData("血液检查", 0));


        list1.add(new TestData("尿液检查", 1));

        return list1;
    }
    @OnClick(R.id.lin_time)
    void cTime(){
        InputUtil.hideinpput(this);

        if (pvTime1==null){
            pvTime1 = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {


                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    // Copies the date and time fields from the picked date into cstart one by one,
                    // then formats both the label and testdate from it so the two always match.
                    // The picker only offers year to minute, and the format drops seconds anyway.
                    Calendar ca = Calendar.getInstance();
                    ca.setTime(date);
                    cstart.set(Calendar.YEAR,ca.get(Calendar.YEAR));
                    cstart.set(Calendar.MONTH,ca.get(Calendar.MONTH));
                    cstart.set(Calendar.DAY_OF_MONTH,ca.get(Calendar.DAY_OF_MONTH));
                    cstart.set(Calendar.HOUR_OF_DAY,ca.get(Calendar.HOUR_OF_DAY));
                    cstart.set(Calendar.MINUTE,ca.get(Calendar.MINUTE));
                    cstart.set(Calendar.SECOND,ca.get(Calendar.SECOND));
                    time.setText(format.format(cstart.getTime()));

                    testdate = format.format(cstart.getTime());
                }
            })
                    .setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN)
                    .build();
        }
        pvTime1.show();
    }
    /**
     * Returns the grade choices for the current urine item, indexed from 0 in list order. A
     * childType outside 9 to 19, such as -1, yields an empty list. Item 15 has four grades, item
     * 18 nine and item 19 six, so the range of result differs per item.
     */
    private List<TestData> getNiaoArr() {

        List<TestData> temp = new ArrayList<>();
        switch (childType){//child 9-19
            case 9:
                temp.add(new TestData("阴性",0));
                temp.add(new TestData("阳性",1));
                break;

            case 10:
                temp.add(new TestData("阴性",0));
                temp.add(new TestData("阳性(微量) 15cells/μL",1));
                temp.add(new TestData("阳性(+) 70cells/μL",2));
                temp.add(new TestData("阳性(++) 125cells/μL",3));
                temp.add(new TestData("阳性(+++) 500cells/μL",4));

                 break;
            case 11:
                temp.add(new TestData("阴性 3.2 umol/L",0));
                temp.add(new TestData("阴性 16 umol/L",1));
                temp.add(new TestData("阳性 33 umol/L",2));
                temp.add(new TestData("阳性 66 umol/L",3));
                temp.add(new TestData("阳性 131 umol/L",4));

                break;
            case 12:
                temp.add(new TestData("阴性",0));
                temp.add(new TestData("阳性(微量) 0.15g/L",1));
                temp.add(new TestData("阳性(+) 0.3g/L",2));
                temp.add(new TestData("阳性(++) 1.0g/L",3));
                temp.add(new TestData("阳性(+++) 3.0g/L",4));

                break;
            case 13:
                temp.add(new TestData("阴性",0));
                temp.add(new TestData("阳性(微量) 10cells/μL",1));
                temp.add(new TestData("阳性(少量) 25cells/μL",2));
                temp.add(new TestData("阳性(中量) 80cells/μL",3));
                temp.add(new TestData("阳性(大量) 200cells/μL",4));

                break;
            case 14:
                temp.add(new TestData("阴性",0));
                temp.add(new TestData("阳性(微量) 0.5mmol/L",1));
                temp.add(new TestData("阳性(少量) 1.5mmol/L",2));
                temp.add(new TestData("阳性(中量) 3.9mmol/L",3));
                temp.add(new TestData("阳性(大量) 7.8mmol/L",4));

                break;
            case 15:
                temp.add(new TestData("阴性",0));
                temp.add(new TestData("阳性(+) 17umol/L",1));
                temp.add(new TestData("阳性(++) 50umol/L",2));
                temp.add(new TestData("阳性(+++) 100umol/L",3));

                break;
            case 16:
                temp.add(new TestData("阴性",0));
                temp.add(new TestData("阳性(微量) 5.5mmol/L",1));
                temp.add(new TestData("阳性(+) 14mmol/L",2));
                temp.add(new TestData("阳性(++) 28mmol/L",3));
                temp.add(new TestData("阳性(+++) 55mmol/L",4));

                break;
            case 17:
                temp.add(new TestData("阴性",0));
                temp.add(new TestData("阳性 0.6mmol/L",1));
                temp.add(new TestData("阳性 1.4mmol/L",2));
                temp.add(new TestData("阳性 2.8mmol/L",3));
                temp.add(new TestData("阳性 5.0mmol/L",4));

                break;
            case 18:
                temp.add(new TestData("阴性 PH5.0",0));
                temp.add(new TestData("阴性 PH5.5",1));
                temp.add(new TestData("阴性 PH6.0",2));
                temp.add(new TestData("阴性 PH6.5",3));
                temp.add(new TestData("阴性 PH7.0",4));
                temp.add(new TestData("阴性 PH7.5",5));
                temp.add(new TestData("阴性 PH8.0",6));
                temp.add(new TestData("阴性 PH8.5",7));
                temp.add(new TestData("阳性 PH9.0",8));

                break;
            case 19:
                temp.add(new TestData("阳性 1.005",0));
                temp.add(new TestData("阴性 1.010",1));
                temp.add(new TestData("阴性 1.015",2));
                temp.add(new TestData("阴性 1.020",3));
                temp.add(new TestData("阴性 1.025",4));
                temp.add(new TestData("阳性 1.030",5));

                break;
        }
        return temp;
    }



}
