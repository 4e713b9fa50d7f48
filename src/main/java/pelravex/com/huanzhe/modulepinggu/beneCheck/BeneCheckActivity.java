/*
 * Guides the user through a measurement with a Bluetooth meter. onCreate binds the views, fills a
 * three-page ViewPager with instruction images and tips, and starts a BLE scan through the
 * BluetoothController singleton. BeneEvent objects posted through EventBus arrive on the main
 * thread; they move the step indicator (drawn by updateStep) and pass readings to judgeResult. A
 * glucose reading opens a dialog to choose the measuring time, and trysave then checks the
 * database for a record with the same uuid before opening the glucose result screen. Uric acid and
 * cholesterol readings open their own result screens.
 */
package pelravex.com.huanzhe.modulepinggu.beneCheck;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfo;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.galdeno.phms.jkpt.patient.R;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import pelravex.com.huanzhe.MyApplication;
import pelravex.com.huanzhe.SystemConfig;
import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.modeldb.DataBaseHelper;
import pelravex.com.huanzhe.modeldb.Measurerecord;
import pelravex.com.huanzhe.modulepinggu.MyPageAdapter;
import pelravex.com.huanzhe.modulepinggu.shenghua.ShenghuaResult;
import pelravex.com.huanzhe.modulepinggu.xuetang.XuetangRes;
import pelravex.com.huanzhe.widget.MyRadioGroup;

/**
 * 本地设备测量
 */

public class BeneCheckActivity extends MyBaseActivity {

    @Bind(R.id.slider)
    ViewPager viewPager;
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.img_step1)
    ImageView imgstep1;
    @Bind(R.id.img_step2)
    ImageView imgstep2;
    @Bind(R.id.img_step3)
    ImageView imgstep3;
    @Bind(R.id.img_step4)
    ImageView imgstep4;
    @Bind(R.id.img_arr_step1)
    ImageView imgarrstep1;
    @Bind(R.id.img_arr_step2)
    ImageView imgarrstep2;
    @Bind(R.id.img_arr_step3)
    ImageView imgarrstep3;
    @Bind(R.id.text_step1)
    TextView textstep1;
    @Bind(R.id.text_step2)
    TextView textstep2;
    @Bind(R.id.text_step3)
    TextView textstep3;
    @Bind(R.id.text_step4)
    TextView textstep4;
    @Bind(com.netease.nim.uikit.R.id.lin_piliang)
    LinearLayout piliang;
    @Bind(com.netease.nim.uikit.R.id.piliang_avatar)
    CircleImageView avatar;
    @Bind(com.netease.nim.uikit.R.id.piliang_nick)
    TextView nick;

    private MyPageAdapter adapter;
    /**
     * Read from the preference key KEY_CHAT_ID in onCreate. It identifies the user in the database
     * lookup, the user-info cache and the result screens.
     */
    String username = "";//本人
    private BluetoothController mBluetoothController;
    /**
     * step is 0, 1 or 2 and selects the indicator state in updateStep. xuetang_time stays -1 until
     * a radio choice is made, and the save button checks for that. xuetang_kongfu is 1 only for
     * the three radio_a_* choices and is stored as bsbefore.
     */
    int step = 0, xuetang_time = -1, xuetang_kongfu = 0;
    String xuetang_value = "";
    /**
     * Set true by each connection event (state 2) and cleared by the first reading judgeResult
     * accepts, so repeated readings are dropped until the next connection.
     */
    boolean newdata = true;
    /**
     * Locale.US symbols force a dot as the decimal separator, so Float.parseFloat can read df2's
     * output back. For example, 5.176 formats as "5.18" with df2 and as "5.2" with df1.
     */
    DecimalFormat df2 = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US)); //格式化小数
    DecimalFormat df1 = new DecimalFormat("#0.0", new DecimalFormatSymbols(Locale.US)); //格式化小数
/**
 * A minute-resolution timestamp set when the glucose dialog opens. It is shown in the dialog,
 * passed to the uuid calculation and handed to the result screen.
 */
String date;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bene_check);
        // The isRegistered check avoids the exception EventBus raises when the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().register(this);
        }
        // Binding must come before the title-bar listeners below, because titleBar is null until
        // ButterKnife fills it.
        ButterKnife.bind(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        username = MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID");
        // The right title button opens BeneHandInput for manual entry, passing the same username.
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BeneCheckActivity.this, BeneHandInput.class);
                intent.putExtra("username", username);
                startActivity(intent);
            }
        });
        // Images and tips are given to MyPageAdapter side by side, three of each: one page for
        // each step value 0–2 that updateStep pages to.
        List<Integer> list = new ArrayList<>();
        List<String> tips = new ArrayList<>();
        list.add(R.mipmap.bj_img1);
        list.add(R.mipmap.bj_img2);
        list.add(R.mipmap.bj_img3);
        tips.add("第一步：打开百捷多功能仪，插入蓝牙模块");
        tips.add("第二步：蓝牙连接中，请稍后");
        tips.add("第三步：开始采血，进行测量");
        adapter = new MyPageAdapter(list, tips, this);
        viewPager.setAdapter(adapter);
        // Scanning starts as soon as the screen is built. All further progress arrives only as
        // BeneEvents.
        startSearchBle();
    }

    /**
     * Redraws the step icons, arrows and step texts for the current step and pages the ViewPager
     * to it. Each higher step switches one more icon, arrow and label: for example, step 1 sets
     * imgstep2 to icon_blood2, imgarrstep1 to icon_blood5 and textstep2 to tx_sub1. imgstep4
     * always gets icon_bloodg4, textstep4 is not touched, and a step outside 0–2 leaves the views
     * as they were.
     */
    private void updateStep() {
        switch (step) {
            case 0:
                imgstep1.setImageResource(R.mipmap.icon_bj_blood1);
                imgstep2.setImageResource(R.mipmap.icon_bloodg2);
                imgstep3.setImageResource(R.mipmap.icon_bj_bloodg2);
                imgstep4.setImageResource(R.mipmap.icon_bloodg4);
                imgarrstep1.setImageResource(R.mipmap.icon_bloodg5);
                imgarrstep2.setImageResource(R.mipmap.icon_bloodg5);
                imgarrstep3.setImageResource(R.mipmap.icon_bloodg5);
                textstep1.setTextColor(getResources().getColor(R.color.tx_sub1));
                textstep2.setTextColor(getResources().getColor(R.color.tx_tip));
                textstep3.setTextColor(getResources().getColor(R.color.tx_tip));
                viewPager.setCurrentItem(0);
                break;
            case 1:
                imgstep1.setImageResource(R.mipmap.icon_bj_blood1);
                imgstep2.setImageResource(R.mipmap.icon_blood2);
                imgstep3.setImageResource(R.mipmap.icon_bj_bloodg2);
                imgstep4.setImageResource(R.mipmap.icon_bloodg4);
                imgarrstep1.setImageResource(R.mipmap.icon_blood5);
                imgarrstep2.setImageResource(R.mipmap.icon_bloodg5);
                imgarrstep3.setImageResource(R.mipmap.icon_bloodg5);
                textstep1.setTextColor(getResources().getColor(R.color.tx_sub1));
                textstep2.setTextColor(getResources().getColor(R.color.tx_sub1));
                textstep3.setTextColor(getResources().getColor(R.color.tx_tip));
                viewPager.setCurrentItem(1);
                break;
            case 2:
                imgstep1.setImageResource(R.mipmap.icon_bj_blood1);
                imgstep2.setImageResource(R.mipmap.icon_blood2);
                imgstep3.setImageResource(R.mipmap.icon_bj_blood2);
                imgstep4.setImageResource(R.mipmap.icon_bloodg4);
                imgarrstep1.setImageResource(R.mipmap.icon_blood5);
                imgarrstep2.setImageResource(R.mipmap.icon_blood5);
                imgarrstep3.setImageResource(R.mipmap.icon_bloodg5);
                textstep1.setTextColor(getResources().getColor(R.color.tx_sub1));
                textstep2.setTextColor(getResources().getColor(R.color.tx_sub1));
                textstep3.setTextColor(getResources().getColor(R.color.tx_sub1));
                viewPager.setCurrentItem(2);
                break;
        }
    }

    /**
     * Opens the glucose confirmation dialog for the formatted reading va. It resets xuetang_time
     * to -1 and xuetang_kongfu to 0, so a choice made for an earlier reading cannot carry over to
     * this one.
     */
    void  initDialog(String va) {
        xuetang_value = va;
        xuetang_time = -1;
        xuetang_kongfu = 0;
        // The pattern drops seconds. The same date string is shown in the dialog and reused by
        // trysave.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        date = format.format(new Date());
        final Dialog dialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_xuetang, null);
        TextView sugar = (TextView) view.findViewById(R.id.ed_bsugar);
        TextView tim = (TextView) view.findViewById(R.id.tx_time);
        Button ok = (Button) view.findViewById(R.id.btn_save);
        MyRadioGroup myRadioGroup = (MyRadioGroup) view.findViewById(R.id.radio1);
        sugar.setText(xuetang_value);
        tim.setText(date);
        // Each radio choice writes a time slot from 0 to 7 and a kongfu flag. The slot later
        // indexes SystemConfig.xuetangtime, and the flag becomes the record's bsbefore.
        myRadioGroup.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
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
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.show();
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 means no time has been chosen. Stopping here keeps trysave from using -1 as
                // an array index.
                if(xuetang_time==-1){
                    showTip("请选择血糖测量时间！");
                }else{
                    trysave();
                    dialog.dismiss();
                }
            }
        });
    }
    /**
     * Builds a type-1 record from the dialog state and queries for a stored record with the same
     * type, username and uuid. If one is found, the user is asked whether to overwrite it;
     * otherwise the glucose result screen opens directly. XuetangRes receives the activity's
     * fields rather than this record.
     */
    void trysave(){
        final Measurerecord measurerecord = new Measurerecord();
        measurerecord.date =date;
        measurerecord.type = 1;
        measurerecord.bloodsugar = xuetang_value;
        measurerecord.bsbefore = xuetang_kongfu;
        measurerecord.xuetangtime = xuetang_time;
        measurerecord.username = username;
        // getxuetangUUID is called with date, time slot and username, and the query below reads
        // measurerecord.uuid. It must therefore run before the query.
        measurerecord.getxuetangUUID(date, xuetang_time, username);
        measurerecord.getxuetangmill();
        measurerecord.upNet =0;
        try {
            final Measurerecord datas =DataBaseHelper.getHelper(this).getMeasureDao().queryBuilder().where().eq("type", 1).and().eq("username", username).and().eq("uuid", measurerecord.uuid).queryForFirst();
            // The message indexes SystemConfig.xuetangtime with xuetang_time, which is 0–7 here.
            // The negative button carries the overwrite action and the positive button cancels.
            if (datas != null) {
                //数据库里有数据，需要更新
                new android.support.v7.app.AlertDialog.Builder(BeneCheckActivity.this)
                        .setMessage("您已经录入["+SystemConfig.xuetangtime[xuetang_time]+"]是否覆盖该数据？")
                        .setNegativeButton("覆盖",
                                new DialogInterface.OnClickListener() {
                                    // Overwrite deletes the stored row and then opens the result
                                    // screen. A failed delete is only printed, and the result
                                    // screen still opens.
                                    public void onClick(DialogInterface dialog, int which) {
                                        try {
                                            DataBaseHelper.getHelper(BeneCheckActivity.this).getMeasureDao().delete(datas);
                                        } catch (SQLException e) {
                                            e.printStackTrace();
                                        }
                                      dialog.dismiss();
                                        //跳转血糖结果页
                                        //  date,xuetang time  sugar kongfu
                                        XuetangRes.Launch(BeneCheckActivity.this,xuetang_time,xuetang_value,xuetang_kongfu,date);
                                    }

                                })
                        .setPositiveButton("取消",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();
            } else {
                XuetangRes.Launch(BeneCheckActivity.this,xuetang_time,xuetang_value,xuetang_kongfu,date);
            }
        } catch (SQLException e) {
            // A failed query is only printed, and no result screen opens.
            e.printStackTrace();
        }

    }

    /**
     * Checks, in order, that BLE can be initialised and that the phone supports BLE, then asks for
     * Bluetooth to be turned on. A scan starts only if Bluetooth then reports open; any failed
     * check shows a tip and stops. mBluetoothController is assigned before every check, which
     * onDestroy relies on.
     */
    private void startSearchBle() {
        mBluetoothController = BluetoothController.getInstance(MyApplication.getInstance());
        if (!mBluetoothController.initBLE()) {
            showTip(R.string.ble_judgement_notsupport);
        } else if (!mBluetoothController.isSupportBLE()) {
            showTip("您的手机暂不支持蓝牙4.0");
        } else {
            BluetoothController.getInstance().openBle();
            // The open state is read right after openBle is requested, so a scan starts only if
            // Bluetooth already reports open at this point.
            if (!BluetoothController.getInstance().isBleOpen())
                showTip(R.string.ble_state_ble_open);
            else {
                mBluetoothController.startScanBLE();
            }
        }
    }

    /**
     * EventBus delivers each BeneEvent on the main thread, as the onEventMainThread name requires,
     * so the views can be updated here. State -1 reopens Bluetooth and rescans, returning to step
     * 0. States 0 and 1 set those steps, state 2 marks the connection, and state 3 carries a
     * reading.
     */
    public void onEventMainThread(BeneEvent event) {
        switch (event.state) {
            case -1:
                Log.e(TAG, "连接已经断开");
                BluetoothController.getInstance().openBle();
                if (!BluetoothController.getInstance().isBleOpen())
                    showTip(R.string.ble_state_ble_open);
                else {
                    mBluetoothController.startScanBLE();
                    step = 0;
                    updateStep();
                }
                break;

            case 0:
                Log.e(TAG, "正在搜索设备");
                step = 0;
                updateStep();
                break;
            case 1:
                Log.e(TAG, "成功搜索到设备");
                step = 1;
                updateStep();
                break;
            case 2:
                Log.e(TAG, "成功建立链接");
                // judgeResult runs before newdata is set true, so a failed connection event still
                // shows its message. Setting the flag afterwards lets the next reading through.
                judgeResult(event);
                step = 2;
                updateStep();
                newdata = true;
                break;
            case 3:
                Log.e(TAG, "收到测量数据！");
                judgeResult(event);
                break;
        }
    }

    /**
     * A failed event only shows its message. Otherwise the first reading after a connection is
     * handled, and newdata is cleared so later readings are skipped until the next state-2 event.
     */
    private void judgeResult(BeneEvent event) {
        if (!event.ok) {
            showTip(event.msg);
            return;
        }
        if (!newdata) {
            Log.e(TAG, "连续发送的出重复数据，不再处理");
            return;
        }
        newdata = false;
        // Type 1 (glucose) goes to the dialog with one decimal, e.g. mmolvalue 6.04 becomes "6.0".
        // Types 2 and 3 open result screens with two decimals, and type 4 is only logged.
        switch (event.type) {
            case 1:
                Log.e(TAG, "TYPE_GLU 血糖=" + event.value + "mg/dl  " + event.mmolvalue + "mmol/L");
                initDialog(""+df1.format(event.mmolvalue));
                break;
            case 2:
                //跳转尿酸结果页
                String ss = "";
                // Any exception while reading the user or the sex leaves ss empty. An empty ss
                // sends the user to SexChose first; otherwise UAresult receives the stored sex.
                try {
                    MyUserInfo user = MyUserInfoCache.getInstance().getUserInfo(username);
                    ss = user.userSex;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (TextUtils.isEmpty(ss)) {
                    //先去录入性别
                    SexChose.Launch(this, df2.format(event.mmolvalue), username, System.currentTimeMillis()+"", "");
                } else {
                    UAresult.Launch(this, df2.format(event.mmolvalue), username, System.currentTimeMillis()+"", "", ss);
                }
                Log.e(TAG, "TYPE_UA 尿酸=" + event.value + "mg/dl  " + event.mmolvalue + "mmol/L");
                break;
            case 3:
                Log.e(TAG, "TYPE_CHOL 胆固醇=" + event.value + "mg/dl  " + event.mmolvalue + "mmol/L");
                // Formatting with df2 and parsing back rounds to two decimals, e.g. 4.567 becomes
                // 4.57.
                ShenghuaResult.Launch(BeneCheckActivity.this, Float.parseFloat(df2.format(event.mmolvalue)), 0, 5, ""+System.currentTimeMillis());
                break;
            case 4:
                Log.e(TAG, "TYPE_HB 血红素=" + event.value + "g/dl  " + event.mmolvalue + "mmol/L");
                break;
        }
    }

    /**
     * Unregisters from EventBus so no further events reach this activity, then stops scanning and
     * any BLE connection through the controller.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().unregister(this);
        }
        mBluetoothController.stopScanBLE();
        mBluetoothController.stopConnectBLe();
    }
}
