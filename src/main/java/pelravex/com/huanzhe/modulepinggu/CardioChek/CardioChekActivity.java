/*
 * Guides the user through a Bluetooth measurement: a three-page pager shows the instructions, and
 * a row of step icons, arrows and labels shows the progress. onCreate builds the UI, registers for
 * EventBus and starts the search. Later the controller posts CardioEvent objects, which
 * onEventMainThread turns into a step number. updateStep redraws the row and pager for that
 * number, and a value event opens the result screen. The subscription lives from onCreate to
 * onDestroy, where scanning and connection are stopped too.
 */
package pelravex.com.huanzhe.modulepinggu.CardioChek;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;
import com.galdeno.phms.jkpt.patient.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import pelravex.com.huanzhe.MyApplication;
import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.modulepinggu.MyPageAdapter;

public class CardioChekActivity extends MyBaseActivity {
    private MyPageAdapter adapter;
    String username = "";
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
    /**
     * Current progress index, set only to 0, 1 or 2 by the event handler; updateStep draws nothing
     * for any other value.
     */
    int step = 0;
    boolean israndom = false;
    public static boolean suifang = false;
    /**
     * Assigned in startSearchBle during onCreate; the disconnect case and onDestroy use it without
     * a null check.
     */
    private CardioBluetoothController mBluetoothController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cardio);
        // EventBus refuses to register a subscriber twice, so the check keeps a second
        // registration from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Must follow setContentView and come before titleBar is used below, or the bound fields
        // are still null.
        ButterKnife.bind(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        // Read once here and passed on unchanged to both the hand-input screen and the result
        // screen.
        username = MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID");
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 手动录入
                Intent intent = new Intent(CardioChekActivity.this, CardioHandInput.class);
                intent.putExtra("username", username);
                startActivity(intent);
            }
        });
        // Page i pairs imageArray[i] with textList[i], and the indexes 0 to 2 match the step
        // values, so updateStep can select a page by its step number.
        List<Integer> imageArray = new ArrayList<Integer>();
        List<String> textList = new ArrayList<String>();
        imageArray.add(R.mipmap.img_kdk1);
        imageArray.add(R.mipmap.img_kdk2);
        imageArray.add(R.mipmap.img_kdk3);
        textList.add("第一步：插入蓝牙模块和检测仪");
        textList.add("第二步：打开设备，插入试纸条");
        textList.add("第三步：开始采血，进行测量");
        adapter = new MyPageAdapter(imageArray, textList, this);
        viewPager.setAdapter(adapter);

        // Runs last, once the views and adapter exist, because events it triggers call updateStep,
        // which uses them.
        startSearchBle();
    }

    /**
     * The onEventMainThread name makes EventBus deliver these events on the UI thread, so the
     * views can be changed directly. Searching maps to step 0, found to 1 and connected to 2.
     */
    public void onEventMainThread(CardioEvent item) {
        switch (item.state) {
            case CardioEvent.STATE_SEARCHING:
                Log.e(TAG, "正在搜索设备");
                step = 0;
                updateStep();
                break;
            case CardioEvent.STATE_FINNED:
                Log.e(TAG, "成功搜索到设备");
                step = 1;
                updateStep();
                break;
            case CardioEvent.STATE_CONNECTTED:
                Log.e(TAG, "成功建立链接");
                step = 2;
                updateStep();
                break;
            case CardioEvent.STATE_DIS_CONNECTTED:
                Log.e(TAG, "连接已经断开");
                // On a disconnect the handler tries to turn Bluetooth on again. If the radio is
                // still off it only shows a hint; otherwise it rescans and resets the display to
                // step 0.
                CardioBluetoothController.getInstance().openBle();
                if (!CardioBluetoothController.getInstance().isBleOpen()) {
                    showTip(R.string.ble_state_ble_open);
                }else {
                    mBluetoothController.startScanBLE();
                    step = 0;
                    updateStep();
                }
                break;
            case CardioEvent.STATE_VALUE:
                Log.e(TAG, "收到测量数据！");
                judgeResult(item);
                break;
        }
    }

    /**
     * A successful event opens the result screen with the four lipid values and the unit; a failed
     * one shows only its message.
     */
    private void judgeResult(CardioEvent item) {
        if (item.ok) {
            CardioResult.Launch(this, username, item.CHOL, item.HDLCHOL, item.TRIG, item.CALCLDL
                    , item.unittype);
        } else {
            showTip(item.msg);
        }
    }

    /**
     * Each higher step switches one more icon and one more arrow to the active image and the
     * matching label to the tx_sub1 colour. It also moves the pager to page step. For example,
     * step 1 activates imgstep2 and imgarrstep1 and shows page 1. imgstep4 gets the same image in
     * every case, and textstep4 is not set here.
     */
    private void updateStep() {
        switch (step) {
            case 0:
                imgstep1.setImageResource(R.mipmap.icon_kdk1);
                imgstep2.setImageResource(R.mipmap.icon_bloodg2);
                imgstep3.setImageResource(R.mipmap.icon_kdk2h);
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
                imgstep1.setImageResource(R.mipmap.icon_kdk1);
                imgstep2.setImageResource(R.mipmap.icon_blood2);
                imgstep3.setImageResource(R.mipmap.icon_kdk2h);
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
                imgstep1.setImageResource(R.mipmap.icon_kdk1);
                imgstep2.setImageResource(R.mipmap.icon_blood2);
                imgstep3.setImageResource(R.mipmap.icon_kdk2);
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
     * Checks run in order: the controller must initialise, the phone must support BLE and
     * Bluetooth must be on. Only then does scanning start; each earlier failure ends with a hint.
     */
    private void startSearchBle() {
        mBluetoothController = CardioBluetoothController.getInstance(MyApplication.getInstance());

        boolean isInitSuccess = mBluetoothController.initBLE();
        if (!isInitSuccess) {
            showTip(R.string.ble_judgement_notsupport);
        } else if (!mBluetoothController.isSupportBLE()) {
            showTip("您的手机暂不支持蓝牙4.0");

        } else {
            CardioBluetoothController.getInstance().openBle();
            if (!CardioBluetoothController.getInstance().isBleOpen()) {
                showTip(R.string.ble_state_ble_open);
            } else {
                mBluetoothController.startScanBLE();
            }
        }

    }


    /**
     * Unregistering stops events from reaching a destroyed activity; scanning and the connection
     * are then stopped on the controller set in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        mBluetoothController.stopScanBLE();
        mBluetoothController.stopConnectBLe();
    }
}
