/*
 * Guides the user through measuring blood oxygen and pulse with a Bluetooth LE oximeter and shows
 * the readings. onCreate builds a three-page step guide; on API 18 or later, initBlue binds
 * BluetoothLeService, starts a DataParser, turns Bluetooth on and scans for a device whose name
 * equals strTargetBluetoothName. A matching device is connected through the service, and the
 * service's broadcasts then drive the flow. When services are discovered, the receive
 * characteristic is found and its notifications are enabled. Incoming byte arrays go to
 * DataParser, whose packages feed a PackageParser that reports back through onSpO2ParamsChanged.
 * UI changes pass through mHandler and the step field, and the receiver only listens between
 * onResume and onPause.
 */
package pelravex.com.huanzhe.modulepinggu.xueyang;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.itangqi.waveloadingview.WaveLoadingView;

import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.modulepinggu.MyPageAdapter;
import pelravex.com.huanzhe.modulepinggu.xindian.utils.LogUtil;
import pelravex.com.huanzhe.modulepinggu.xueyang.OximeterData.BluetoothLeService;
import pelravex.com.huanzhe.modulepinggu.xueyang.OximeterData.Const;
import pelravex.com.huanzhe.modulepinggu.xueyang.OximeterData.DataParser;
import pelravex.com.huanzhe.modulepinggu.xueyang.OximeterData.PackageParser;

public class EntryXueyang extends MyBaseActivity implements PackageParser.OnDataChangeListener {


    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothDevice mTargetDevice; // 你的血氧仪设备
    private BluetoothLeService mBluetoothLeService; // 服务
    private ServiceConnection mServiceConnection;
    private BroadcastReceiver mGattUpdateReceiver;
    private PackageParser mPackageParser;
    private DataParser mDataParser;
    /**
     * Set by initCharacteristic after services are discovered. While it is null, startTest does
     * nothing.
     */
    private BluetoothGattCharacteristic chReceive; // 接收Characteristic
    private BluetoothGattCharacteristic chChangeBtName; // 修改 蓝牙设备名 Characteristic

    private BluetoothAdapter.LeScanCallback mLeScanCallback;

    private boolean mIsNotified;// 设备是否处于通知状态
    private boolean mIsScanFinished;

    /**
     * Compared with equals against each scanned device's name, so the match is exact and
     * case-sensitive, and scanning stops at the first match.
     */
    private String strTargetBluetoothName = "BerryMed";


    private String mDeviceAddress;


    //================= automatically scan parameters =========================//
    private static final long SCAN_PERIOD = 3000;
    //血氧
    private int va_xueyang ;
    //心率
    private int va_xinlv ;



    /**
     * Position in the connection guide: 0 before scanning, 1 while scanning, 2 once the device is
     * found or its services are discovered. updateStep reads it, and in case 3 it only clears
     * mIsNotified. Callbacks write it and then post MESSAGE_UPDATE.
     */
    int step = 0;
    private MyPageAdapter adapter;
    @Bind(R.id.slider) ViewPager viewPager;
    @Bind(R.id.lin_value) LinearLayout lin_value;
    @Bind(R.id.lin_step) LinearLayout lin_step;

    @Bind(R.id.title_bar) EaseTitleBar  titleBar;


    @Bind(R.id.img_step1) ImageView imgstep1;
    @Bind(R.id.img_step2) ImageView imgstep2;
    @Bind(R.id.img_step3) ImageView imgstep3;
    @Bind(R.id.img_step4) ImageView imgstep4;
    @Bind(R.id.img_arr_step1) ImageView imgarrstep1;
    @Bind(R.id.img_arr_step2) ImageView imgarrstep2;
    @Bind(R.id.img_arr_step3) ImageView imgarrstep3;
    @Bind(R.id.text_step1) TextView textstep1;
    @Bind(R.id.text_step2) TextView textstep2;
    @Bind(R.id.text_step3) TextView textstep3;
    @Bind(R.id.text_step4) TextView textstep4;
    @Bind(R.id.waveLoadingView) WaveLoadingView mWaveLoadingView;
    @Bind(R.id.waveLoadingView2) WaveLoadingView mWaveLoadingView2;
    @Bind(R.id.btn_save) Button btn_save;




    private final static int MESSAGE_UPDATE = 5;
    /**
     * Created without an explicit Looper on the thread that constructs the activity, so its
     * messages run on the main thread. Callbacks post here instead of touching views directly.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MESSAGE_UPDATE:
                    updateStep();
                    break;
                case 2003: // 血氧参数：arg1 血氧，arg2 脉率

                    // The first reading swaps the step guide for the value panel. Later readings
                    // find the panel already visible and only update the numbers.
                    if (lin_value.getVisibility() == View.GONE)
                    {
                        lin_value.setVisibility(View.VISIBLE);
                        lin_step.setVisibility(View.GONE);

                    }


                    setValue(msg.arg1,msg.arg2);


                    break;
            }
        }

        ;
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry_xueyang);
        ButterKnife.bind(this);

        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(EntryXueyang.this,BloodOxygen.class));
            }
        });

        // The three images and tips become pages 0 to 2 of the pager, matching steps 0 to 2, which
        // updateStep selects with setCurrentItem.
        List<Integer> list = new ArrayList<>();
        List<String> tips = new ArrayList<>();
        list.add(R.mipmap.oxygen_img1);
        list.add(R.mipmap.oxygen_img2);
        list.add(R.mipmap.oxygen_img3);

        tips.add("第一步：打开血氧仪，准备连接蓝牙");
        tips.add("第二步：蓝牙连接中，请稍后");
        tips.add("第三步：用血氧仪夹住手指，开始测量");

        initDrawable();
        adapter = new MyPageAdapter(list , tips,this);
        viewPager.setAdapter(adapter);

        // startLeScan needs API 18 (Android 4.3), so below that initBlue is skipped and the
        // Bluetooth fields, parser and service connection stay null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
           Toast("手机系统版本与当前设备不兼容，请使用系统版本为4.3以上手机！");
        } else {
            initBlue();
        }
    }

    /**
     * Creates the service connection, the broadcast receiver and the scan callback before anything
     * can fire them, then binds the service, starts the parser, turns Bluetooth on and scans. The
     * receiver is only registered in onResume, which runs after onCreate, so broadcasts sent
     * before then are not seen here.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void initBlue() {
        mServiceConnection = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName componentName,
                                           IBinder service) {
                // If the scan has already matched the device, mDeviceAddress holds its address and
                // the connection starts here. Otherwise mDeviceAddress is still unset, and the
                // scan callback connects once it finds the device.
                mBluetoothLeService = ((BluetoothLeService.LocalBinder) service)
                        .getService();
                if (!mBluetoothLeService.initialize()) {
                    LogUtil.e(TAG, "Unable to initialize Bluetooth");
                    finish();
                }
                // Automatically connects to the device upon successful start-up
                // initialization.
                mBluetoothLeService.connect(mDeviceAddress);
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                mBluetoothLeService = null;
            }
        };

        // 注册接收。。为了更新界面
        mGattUpdateReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                final String action = intent.getAction();
                if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
                    Toast("已连接！");


                    // Cleared so that the startTest call after service discovery turns
                    // notifications on rather than off.
                    mIsNotified = false;
                } else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED"
                        .equals(action)) {
                    Toast("连接中断！");
                    // Returns to the step guide at step 1 and starts a fresh scan, so the flow can
                    // reconnect without leaving the screen.
                    if (lin_value.getVisibility() == View.VISIBLE)
                    {
                        lin_value.setVisibility(View.GONE);
                        lin_step.setVisibility(View.VISIBLE);

                    }
                    step = 1;
                    mHandler.sendEmptyMessage(MESSAGE_UPDATE);
                    mIsNotified = false;
                    scanLeDevice(true);
                } else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED"
                        .equals(action)) {
                    //得到gatt了
                    //请参考要连接到的设备中数据接收的特性的UUID
                    initCharacteristic();
                    LogUtil.e(TAG, " 开始测量 +++++++++++++++++++++++++");
                    step = 2;
                    mHandler.sendEmptyMessage(MESSAGE_UPDATE);
                    // Depends on initCharacteristic above having set chReceive. Because
                    // mIsNotified was cleared on connect, this call enables notifications.
                    startTest();



                } else if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
                    Toast.makeText(EntryXueyang.this,
                            intent.getStringExtra("com.example.bluetooth.le.EXTRA_DATA"),
                            Toast.LENGTH_SHORT).show();

                } else if ("com.example.bluetooth.le.ACTION_SPO2_DATA_AVAILABLE".equals(action)) {
                    final byte[] data = intent.getByteArrayExtra("com.example.bluetooth.le.EXTRA_DATA");

                    // mDataParser is created in initBlue before the service is bound, and the
                    // receiver is registered only later, so the parser exists whenever this branch
                    // runs.
                    mDataParser.add(data); // 交给 mDataParser 处理
                }else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                    // 监听蓝牙状态：打开时开始扫描，关闭时重新打开蓝牙。
                    if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
                        step = 1;
                        mHandler.sendEmptyMessage(MESSAGE_UPDATE);
                        scanLeDevice(true);
                    } else if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
                        // STATE_OFF turns Bluetooth straight back on. The STATE_ON broadcast that
                        // follows restarts the scan through the branch above.
                        if (!mBluetoothAdapter.isEnabled()) {
                            mBluetoothAdapter.enable();
                        }
                    }
                }

            }
        };
        mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(final BluetoothDevice device, int rssi,
                                 byte[] scanRecord) {
                // Moves the match handling onto the main thread, where step, mTargetDevice and the
                // views are also used.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (device != null) {
                            if (device.getName() != null && device.getName().equals(strTargetBluetoothName)) {
                                mTargetDevice = device;
                                scanLeDevice(false);// found the target device, stop scanning
                                step = 2;
                                mHandler.sendEmptyMessage(MESSAGE_UPDATE);
                                mDeviceAddress = device.getAddress();
                                // When the service is not bound yet, the connection is left to
                                // onServiceConnected, which reads the mDeviceAddress stored above.
                                if (mBluetoothLeService != null) {
                                    final boolean result = mBluetoothLeService
                                            .connect(mDeviceAddress);
                                    Log.d(TAG, "Connect request result=" + result);
                                }
                            }
                        }
                    }// run
                });
            }
        };

        Intent gattServiceIntent = new Intent(this, BluetoothLeService.class);
        bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);

        // BCI selects the package format. Each complete package arrives as an int array and goes
        // to a PackageParser, created on first use with this activity as its OnDataChangeListener.
        mDataParser = new DataParser(DataParser.Protocol.BCI, new DataParser.onPackageReceivedListener() {
            @Override
            public void onPackageReceived(int[] dat) {
                Log.i(TAG, "onPackageReceived: " + Arrays.toString(dat));
                if (mPackageParser == null) {
                    mPackageParser = new PackageParser(EntryXueyang.this);
                }

                mPackageParser.parse(dat);
            }
        });
        mDataParser.start();


        // 初始化蓝牙 //

        final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();

        // enable() returns before the adapter is actually on, so the isEnabled check below can
        // still be false. In that case the scan starts from the receiver's STATE_ON branch,
        // provided that broadcast arrives after onResume has registered the receiver.
        if (!mBluetoothAdapter.isEnabled()) {
            mBluetoothAdapter.enable();
        }


        if (mBluetoothAdapter.isEnabled()) {
            step = 1;
            updateStep();
            scanLeDevice(true);
        }

    }

    /**
     * Toggles notification on chReceive. The first call after mIsNotified is cleared enables it,
     * and a second call disables it. Nothing happens if no receive characteristic was found.
     */
    private void startTest() {

        //切换接收特征的通知状态
        if (chReceive != null) {
            if (mIsNotified == false) {
                mBluetoothLeService.setCharacteristicNotification(
                        chReceive, true);
            } else {
                mBluetoothLeService.setCharacteristicNotification(
                        chReceive, false);
            }
            mIsNotified = !mIsNotified;
        }
    }


    /**
     * stopLeScan must be given the same callback object that startLeScan received, which is why
     * the callback is kept in a field.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void scanLeDevice(final boolean enable) {
        if (enable) {
            mBluetoothAdapter.startLeScan(mLeScanCallback);
        } else {
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
        }
    }

    /**
     * Lists the actions that onReceive branches on. An action added to one must be added to the
     * other.
     */
    private static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
        intentFilter
                .addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_SPO2_DATA_AVAILABLE");
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        return intentFilter;
    }

    // 循环 中 得到 正确的 接收的 蓝牙特征
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void initCharacteristic() {
        // Loops through available GATT Services.

        BluetoothGattService mDataService = null;
        // Keeps the last service whose UUID equals Const.UUID_SERVICE_DATA, then takes the receive
        // and rename characteristics from it. If the service or a characteristic is absent, the
        // fields keep their earlier values, which are null on the first connection.
        List<BluetoothGattService> services = mBluetoothLeService.getSupportedGattServices();
        for (BluetoothGattService service : services) { // 有好多 service
            if ((service.getUuid()).equals(Const.UUID_SERVICE_DATA)) { // 我们要找的 service
                mDataService = service;
            }
        }
        if (mDataService != null) {
            List<BluetoothGattCharacteristic> characteristics = mDataService
                    .getCharacteristics();
            for (BluetoothGattCharacteristic ch : characteristics) {
                if ((ch.getUuid()).equals(Const.UUID_CHARACTER_RECEIVE)) {
                    chReceive = ch;
                } else if ((ch.getUuid()).equals(Const.UUID_MODIFY_BT_NAME)) {
                    chChangeBtName = ch;
                     }
            }
        }

    }


    /**
     * SpO2Parameters have changed, you should call getOxiParams to get the
     * parameters.
     * <p/>
     * Private data definition , please find the protocol doc.
     */
    public void onSpO2ParamsChanged() {
        // Reached through the listener handed to PackageParser. The oxygen and pulse values travel
        // as arg1 and arg2 of message 2003, so setValue runs on the main thread.
        PackageParser.OxiParams params = mPackageParser.getOxiParams();
        mHandler.obtainMessage(2003, params.getSpo2(),
                params.getPulseRate()).sendToTarget();
    }

    /**
     * This package have wave value. You should call getOxiWave to get the
     * wavevalue(unsigned)
     */

    public void onSpO2WaveChanged(int wave) {
        // The wave value travels as arg1 of message 2004, with arg2 fixed at 0.
        mHandler.obtainMessage(2004, wave, 0).sendToTarget();
    }


    @Override
    protected void onResume() {
        super.onResume();
        try {
            // From Android 13 on, a receiver of the app's own broadcasts says it is not exported;
            // without that, Android 14 refuses the registration.
            if (Build.VERSION.SDK_INT >= 33) {
                registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter(), Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
            }
        } catch (Exception e) {
            // Do nothing.
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Pairs with the registration in onResume, so broadcasts are handled only while the
            // activity is in the foreground. A disconnect while the activity is paused therefore
            // starts no rescan.
            unregisterReceiver(mGattUpdateReceiver);
        } catch (Exception e) {
            // Do nothing when unregistering a receiver that was not registered.
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // All four steps share one try block, so a failure at any step skips the steps after
            // it.
            mDataParser.stop();
            scanLeDevice(false);
            unbindService(mServiceConnection);
            mBluetoothLeService = null;
        } catch (Exception e) {
            // Do nothing when unbind a service that may not been registered.
        }
    }










    /**
     * Each case marks the step icons, arrows and labels up to the current step and moves the pager
     * to the matching page. For example, step 1 switches the second icon and the first arrow and
     * shows page 1. Step 3 changes no views, and values outside 0 to 3 do nothing. Views are
     * touched here, so callbacks reach this method through mHandler; only the onCreate path calls
     * it directly.
     */
    private void updateStep() {

        switch (step) {
            case 0:
                imgstep1.setImageResource(R.mipmap.icon_oxygen1);
                imgstep2.setImageResource(R.mipmap.icon_bloodg2);
                imgstep3.setImageResource(R.mipmap.icon_oxygeng2);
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
                imgstep1.setImageResource(R.mipmap.icon_oxygen1);
                imgstep2.setImageResource(R.mipmap.icon_blood2);
                imgstep3.setImageResource(R.mipmap.icon_oxygeng2);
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
                imgstep1.setImageResource(R.mipmap.icon_oxygen1);
                imgstep2.setImageResource(R.mipmap.icon_blood2);
                imgstep3.setImageResource(R.mipmap.icon_oxygen2);
                imgstep4.setImageResource(R.mipmap.icon_bloodg4);
                imgarrstep1.setImageResource(R.mipmap.icon_blood5);
                imgarrstep2.setImageResource(R.mipmap.icon_blood5);
                imgarrstep3.setImageResource(R.mipmap.icon_bloodg5);
                textstep1.setTextColor(getResources().getColor(R.color.tx_sub1));
                textstep2.setTextColor(getResources().getColor(R.color.tx_sub1));
                textstep3.setTextColor(getResources().getColor(R.color.tx_sub1));
                viewPager.setCurrentItem(2);
                break;
            case 3: // 测量完成
                mIsNotified = false;
                break;

        }

    }

    @OnClick(R.id.btn_save)
    void sa() {
        onMeasureFinished();
    }


    private void initDrawable(){
    }


    /**
     * Readings of oxygen above 100 are ignored and leave the previous values in place. An accepted
     * reading is stored for onMeasureFinished, and the wave level is the oxygen value minus 20.
     * For example, 97 gives a level of 77 and a title of 97%, while the pulse view only gets its
     * title.
     */
    private void setValue(int s,int p){
        int max1 = 100;
        if (s<=max1) {
            va_xueyang = s;
            va_xinlv = p;
            mWaveLoadingView.setProgressValue(s -20);
            mWaveLoadingView.setCenterTitle(s + "%");
            mWaveLoadingView2.setCenterTitle(p + "bmp");
        }

    }





    /**
     * Closes this screen and opens the result screen with the last accepted readings. If no
     * reading was accepted yet, both values are 0, the int default.
     */
    public void onMeasureFinished() {
        finish();
        XueyangResult.Launch(EntryXueyang.this,va_xueyang,va_xinlv);


    }
}
