/*
 * Lets the user type in a measurement by hand, pick its time and item, and hands it on to a result
 * screen. onCreate binds the views, stamps the current minute into cstart and testdate, and tracks
 * the meal-time radio choice; cTime and chosechild update that shared state through their
 * callbacks. saveData then checks item, value and, for item 4, the meal time, and routes by item
 * code. Item 4 looks for an existing record with the same uuid before opening XuetangRes, item 5
 * opens ShenghuaResult, and item 23 opens SexChose or UAresult depending on whether the user's sex
 * is known.
 */
package pelravex.com.huanzhe.modulepinggu.beneCheck;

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
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfo;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.galdeno.phms.jkpt.patient.R;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import pelravex.com.huanzhe.SystemConfig;
import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.modeldb.Measurerecord;
import pelravex.com.huanzhe.modulepinggu.shenghua.DialogShenghua;
import pelravex.com.huanzhe.modulepinggu.shenghua.ShenghuaResult;
import pelravex.com.huanzhe.modulepinggu.shenghua.TestData;
import pelravex.com.huanzhe.modulepinggu.xuetang.XuetangRes;
import pelravex.com.huanzhe.util.InputUtil;
import pelravex.com.huanzhe.widget.MyRadioGroup;

/**
 * 指夹设备手动录入
 */

public class BeneHandInput extends MyBaseActivity {


    @Bind(R.id.tx_shenghua_time)
    TextView time;//测量时间
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.tx_jiance_name)
    TextView txname;//项目名称


    @Bind(R.id.ed_input)
    EditText input;//录入的值

    /**
     * 血糖特有控件
     */
    @Bind(R.id.lin_for_xuetang)
    LinearLayout linforxuetang;
    @Bind(R.id.radio1)
    MyRadioGroup radioGroup;//选择餐前餐后

    /**
     * 血糖特有控件结束
     */

    TimePickerView pvTime1;

    String username = "";
    /**
     * Meal-time index 0 to 7 set by the radio group; it stays -1 until a choice is made, which
     * saveData rejects for item 4.
     */
    int xuetang_time = -1;
    int xuetang_kongfu = 0;//空腹
    int result = -1;
    /**
     * Parsed input where -1 marks empty or unreadable text, so a typed -1 is refused as missing
     * too.
     */
    float value = -1;
    /**
     * Item code chosen in chosechild, one of 4, 5 or 23 from getType; -1 means none chosen yet.
     */
    int type = -1;
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Measurement time as text at minute precision, kept equal to the label in time and passed to
     * each result screen.
     */
    String testdate;
    boolean israndom = false;
    /**
     * Holds the chosen measurement time; the picker callback overwrites its fields in place.
     */
    Calendar cstart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_benehand_input);
        ButterKnife.bind(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Defaults the measurement time to now, so saving without opening the picker uses the
        // current minute.
        cstart = Calendar.getInstance();
        testdate = format.format(cstart.getTime());
        time.setText(format.format(cstart.getTime()));

        // User id from the preference cache, used in the duplicate lookup and passed to SexChose
        // and UAresult.
        username = MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID");
        israndom = getIntent().getBooleanExtra("random", false);
        radioGroup.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                // Maps each radio button to a time index 0 to 7 in button order; xuetang_kongfu is
                // 1 only for radio_a_brek, radio_a_lan and radio_a_din. For example radio_a_lan
                // gives index 4 and flag 1.
                switch (checkedId) {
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @OnClick(R.id.lin_time)
    void cTime() {
        InputUtil.hideinpput(BeneHandInput.this);
        // The picker is built once and reused, so its callback keeps writing into the same cstart.
        if (pvTime1 == null) {
            pvTime1 = new TimePickerView.Builder(BeneHandInput.this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    Calendar ca = Calendar.getInstance();
                    ca.setTime(date);
                    // Copies the fields one by one into cstart rather than replacing it; seconds
                    // are copied too but dropped by format.
                    cstart.set(Calendar.YEAR, ca.get(Calendar.YEAR));
                    cstart.set(Calendar.MONTH, ca.get(Calendar.MONTH));
                    cstart.set(Calendar.DAY_OF_MONTH, ca.get(Calendar.DAY_OF_MONTH));
                    cstart.set(Calendar.HOUR_OF_DAY, ca.get(Calendar.HOUR_OF_DAY));
                    cstart.set(Calendar.MINUTE, ca.get(Calendar.MINUTE));
                    cstart.set(Calendar.SECOND, ca.get(Calendar.SECOND));
                    time.setText(format.format(cstart.getTime()));
                    testdate = format.format(cstart.getTime());

                }
            }).setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN).build();
        }

        pvTime1.show();
    }


    @OnClick(R.id.jiance_sort_lin)
    void chosechild() {
        new DialogShenghua().getDialog(BeneHandInput.this, new DialogShenghua.DialogListener() {
            @Override
            public void onClick(boolean ok, TestData data) {
                // A cancelled dialog or null data leaves the previous item and input limits
                // unchanged.
                if (ok && data != null) {
                    txname.setText(data.getData());
                    type = data.type;
                    // Item 4 also shows the meal-time controls while the other items hide them,
                    // though xuetang_time keeps any earlier choice.
                    if (type == 4){
                        InputUtil.limitEdit(BeneHandInput.this, input, 2, 1);
                        input.setText(input.getEditableText().toString());
                        linforxuetang.setVisibility(View.VISIBLE);
                    }else if (type == 5){
                        InputUtil.limitEdit(BeneHandInput.this, input, 2, 2);
                        input.setText(input.getEditableText().toString());
                        linforxuetang.setVisibility(View.GONE);
                    }else {
                        InputUtil.limitEdit(BeneHandInput.this, input, 1, 2);
                        input.setText(input.getEditableText().toString());
                        linforxuetang.setVisibility(View.GONE);
                    }
                }
            }
        }, getType());
    }

    /**
     * Builds a fresh list of the three selectable items; the numbers are the codes saveData
     * branches on.
     */
    private List<TestData> getType() {
        List<TestData> list = new ArrayList<>();
        list.clear();
        list.add(new TestData("血糖", 4));
        list.add(new TestData("血总胆固醇", 5));
        list.add(new TestData("尿酸", 23));
        return list;
    }

    @OnClick(R.id.btn_save)
    void saveData() {
        // Checks run in order: item, then value, then meal time for item 4 only; each failure
        // shows a tip and saves nothing.
        if (type == -1) {
            showTip("请选择监测项目！");
            return;
        }
        // Empty text and text Float.parseFloat cannot read both become -1, so "5.6" gives 5.6 but
        // "." gives -1.
        if (TextUtils.isEmpty(input.getEditableText().toString().trim())) {
            value = -1;
        } else {
            try {
                value = Float.parseFloat(input.getEditableText().toString().trim());
            } catch (NumberFormatException e) {
                value = -1;
            }
        }
        if (value == -1) {
            showTip("请填写监测结果！");
            return;
        }
        if (type == 4) {
            if (xuetang_time == -1) {
                showTip("请选择血糖测量时间！");
                return;
            }
            // The record is built so getxuetangUUID can derive a uuid from date, meal index and
            // user; that uuid drives the lookup below.
            final Measurerecord measurerecord = new Measurerecord();
            measurerecord.date = testdate;
            measurerecord.type = 1;
            measurerecord.bloodsugar = (value + "");
            measurerecord.bsbefore = xuetang_kongfu;
            measurerecord.xuetangtime = xuetang_time;
            measurerecord.username = (username);
            measurerecord.getxuetangUUID(testdate, xuetang_time, username);
            measurerecord.getxuetangmill();
            measurerecord.upNet = 0;
            //存在记录
            try {
                // Looks for an existing type-1 row of this user with the same uuid, taking only
                // the first match.
                final Measurerecord datas = dataBaseHelper.getHelper(this).getMeasureDao().queryBuilder().where()
                        .eq("type", 1).and().eq("username", username).and().eq("uuid", measurerecord.uuid).queryForFirst();
                // With a match, the user must confirm before the old row is deleted and the result
                // screen opens; otherwise it opens directly.
                if (datas != null) {
                    // 如果存在 显示对话框 来
                    new AlertDialog.Builder(this)
                            .setMessage("您已保存过本时间段[" + SystemConfig.xuetangtime[xuetang_time] + "]的血糖值，是否覆盖之前的数据？")
                            .setNegativeButton("覆盖", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    try {
                                        // A failed delete is only printed, and the result screen
                                        // still opens.
                                        dataBaseHelper.getHelper(BeneHandInput.this).getMeasureDao().delete(datas);
                                    } catch (SQLException e) {
                                        e.printStackTrace();
                                    }
                                    dialogInterface.dismiss();
                                    finish();
                                    XuetangRes.Launch(BeneHandInput.this, xuetang_time,value+"",xuetang_kongfu,testdate);
                                }
                            })
                            .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            }).create().show();
                } else {
                    finish();
                    XuetangRes.Launch(BeneHandInput.this, xuetang_time,value+"",xuetang_kongfu,testdate);
                }
            }catch (SQLException e){
                e.printStackTrace();
            }

        } else if (type == 5) {
            // Item 5 passes the parsed float, a fixed 0 and item code 5 with the source tag
            // handinput.
            ShenghuaResult.Launch(this, value, 0, 5, "handinput",testdate);
            finish();
        } else if (type == 23) {

            String usersex = "";
            try {
                // A null result from the cache throws on this line and is caught, leaving usersex
                // empty.
                MyUserInfo userInfo = MyUserInfoCache.getInstance().getUserInfo(username);
                usersex = userInfo.userSex;
            }catch (Exception e){
                e.printStackTrace();
            }


            // Without a known sex the user goes to SexChose first; both screens get the value and
            // testdate as text plus the current epoch milliseconds as text.
            if (TextUtils.isEmpty(usersex)) {
                SexChose.Launch(BeneHandInput.this, value + "", username, System.currentTimeMillis() + "", testdate);
            } else {
                UAresult.Launch(BeneHandInput.this, value + "", username, System.currentTimeMillis() + "", testdate, usersex);
            }
        }
    }


}
