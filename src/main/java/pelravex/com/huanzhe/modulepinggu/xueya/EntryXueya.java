/*
 * Runs a blood pressure measuring screen that can reach a device in two ways. In the first,
 * initOld (run from onCreate) registers the activity as connect-status, measure-data and exception
 * listener on BleApplication. Status events then enable the measure button, live readings drive
 * the ring and number, and the final result closes the screen and opens the result activity. In
 * the second, initYuyue enables Bluetooth, binds YuyueBluetoothLeService and scans for a device by
 * name, then connects to it. GATT broadcasts, received only while resumed, locate its
 * characteristics. Every callback switches to the UI thread before it touches views or shared
 * flags.
 */
package pelravex.com.huanzhe.modulepinggu.xueya;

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
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;
import com.galdeno.phms.jkpt.patient.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.modulepinggu.xindian.utils.LogUtil;
import pelravex.com.huanzhe.modulepinggu.xueya.Ble.BleApplication;
import pelravex.com.huanzhe.modulepinggu.xueya.Ble.BluetoothConnector;
import pelravex.com.huanzhe.modulepinggu.xueya.Ble.ConnectStatus;
import pelravex.com.huanzhe.modulepinggu.xueya.Ble.MeasureException;
import pelravex.com.huanzhe.widget.dashedcircularprogress.DashedCircularProgress;

public class EntryXueya extends MyBaseActivity implements BluetoothConnector.ConnectStatusListener, BluetoothConnector.MeasureDataListener, BluetoothConnector.ExceptionListener {

    @Bind(R.id.simple)
    DashedCircularProgress circularProgress;
    @Bind(R.id.tx_num)
    TextView txnum;
    @Bind(R.id.btn_measure)
    Button btn;
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.progress_bar)
    ProgressBar progressBar;
    @Bind(R.id.img_shebei)
    ImageView imgshebei;

    /**
     * Set only by initOld. It stays null when BleApplication.getInstance throws, which is why
     * onDestroy checks it.
     */
    private BleApplication mhealthApp;
    /**
     * Turns true only on STATUS_MEASURE_PREPARED and false on TYPE_CONNECT_DISRUPTED. It gates
     * only the button label, not the call to beginMeasure.
     */
    boolean canMesure = false;

    /**
     * Preference key that stores the chosen device index as a string: "0" leads initSheBei to
     * initOld and "1" to initYuyue.
     */
    public static String key = "xueyashebei";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry_xueya);
        // Must run before the listener setup below, because titleBar and the other fields are null
        // until bind fills them.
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
                startActivity(new Intent(EntryXueya.this,Bloodpressure.class));
            }
        });



        // Creation always starts the BleApplication path, whatever device is stored under key.
        initOld();
    }


    void choseShebei() {
        // A missing entry gives the default "-1", so id is -1 and no device is preselected. A
        // cached value that is not an integer makes parseInt throw NumberFormatException.
        int id = Integer.parseInt(MyPreferenceManager.getInstance().getStringCache(key, "-1"));

        // The dialog callback only swaps the icon: position 0 shows img1 and position 1 shows
        // img2. Any other position leaves the icon as it is.
        new Dialog_Shebei().getDialog(EntryXueya.this, id, new Dialog_Shebei.DialogListener() {

            @Override
            public void onClick(int position) {
                if (position == 0) {
                    imgshebei.setImageResource(R.mipmap.img1);
                }
                if (position == 1) {
                    imgshebei.setImageResource(R.mipmap.img2);
                }

            }

        });

    }

    @OnClick(R.id.img_shebei)
    void  choseS(){
        choseShebei();
    }

    /**
     * Any exception from getInstance, registerListeners or beginConnect shows a tip and closes the
     * screen. In that case mhealthApp stays null if getInstance itself threw.
     */
    void initOld() {
        imgshebei.setImageResource(R.mipmap.img1);
        try {
            mhealthApp = BleApplication.getInstance(this);
            // The listeners are registered before beginConnect, so the activity is already in
            // place when the connection starts.
            mhealthApp.registerListeners(this, this, this);
            mhealthApp.beginConnect();
        } catch (Exception e) {
            e.printStackTrace();
            showTip("初始化失败！请打开网络连接");
            finish();

        }
    }

    /**
     * Reads the stored device choice and starts the matching path. Any value other than "0" or "1"
     * starts neither.
     */
    void initSheBei() {
        if (MyPreferenceManager.getInstance().getStringCache(key).equals("0")) {
            initOld();
        }

        if (MyPreferenceManager.getInstance().getStringCache(key).equals("1")) {
            initYuyue();
        }
    }




    /**
     * beginMeasure is always called. The label changes to the measuring text only once the device
     * has reported it is ready.
     */
    @OnClick(R.id.btn_measure)
    void measure() {
        mhealthApp.beginMeasure();
        if (canMesure)
            btn.setText("正在测量");
    }

    @Override
    public void onExceptionOcurred(final MeasureException exception) {
        // A disrupted connection clears canMesure, so a later tap calls beginMeasure but keeps the
        // label. Every exception's message is shown as a long toast.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (exception.getType()) {
                    case TYPE_CONNECT_DISRUPTED:
                        canMesure = false;
                        break;
                    default:
                        break;
                }
                Toast.makeText(EntryXueya.this, exception.getMessage(), Toast.LENGTH_LONG).show();
            }
        });

    }


    @Override
    public void onProcessDataChanged(final int bloodpress, final int heartbeat) {

        // Each live reading updates the ring and the number. For example, bloodpress 120 sets the
        // ring to 120.0f and the text to "120".
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                circularProgress.setValue(bloodpress * 1.0f);
                LogUtil.e(TAG, "press=" + bloodpress);
                txnum.setText("" + bloodpress);
            }
        });
    }

    @Override
    public void onResultDataChanged(final int high_bp, final int low_bp, final int heartrate) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // finish only schedules the close, so EntryXueya.this is still a usable context
                // for Launch on the next line.
                finish();
                XueyaResultActivity.Launch(EntryXueya.this, high_bp, low_bp, heartrate);

            }
        });
    }


    @Override
    public void onConnectStatusChanged(final ConnectStatus status, String deviceId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // STATUS_MEASURE_PREPARED is the only state that hides the spinner and allows the
                // measuring label. Every other status keeps the spinner visible and shows the
                // status's toString on the button.
                switch (status) {
                    case STATUS_PAIRING:
                        progressBar.setVisibility(View.VISIBLE);
                        btn.setText(status.toString());
                        break;
                    case STATUS_CONNECTED:
                        progressBar.setVisibility(View.VISIBLE);
                        btn.setText(status.toString());
                        break;
                    case STATUS_PAIRED:
                        progressBar.setVisibility(View.VISIBLE);
                        btn.setText(status.toString());
                        break;
                    case STATUS_MEASURE_PREPARED:
                        canMesure = true;
                        progressBar.setVisibility(View.GONE);
                        btn.setText("点击开始测量");
                        break;
                    default:
                        progressBar.setVisibility(View.VISIBLE);
                        btn.setText(status.toString());
                        break;
                }
            }
        });

    }


    //-----------------------------------悦悦血压计相关------------------------------------------------
    private BluetoothAdapter mBluetoothAdapter;
    private boolean mScanning;
    /**
     * Used only to post the scan timeout; handleMessage adds nothing to the default handling.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }


    };
    /**
     * Scan length in milliseconds: a started scan is stopped 10 s later.
     */
    private static final long SCAN_PERIOD = 10000;
    private YuyueBluetoothLeService mBluetoothLeService;
    /**
     * Set when the scan finds a matching device. It is passed to connect both from the scan
     * callback and from onServiceConnected, because the service bind and the scan can finish in
     * either order.
     */
    private String mDeviceAddress;

    void initYuyue() {

        imgshebei.setImageResource(R.mipmap.img2);
        initBle();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void initBle() {
        // Use this check to determine whether BLE is supported on the device.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            showTip("不支持BLE设备");
            finish();
            return;
        }

        // Initializes a Bluetooth adapter.  For API level 18 and above, get a reference to
        // BluetoothAdapter through BluetoothManager.
        final BluetoothManager bluetoothManager =
                (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        // Checks if Bluetooth is supported on the device.
        if (mBluetoothAdapter == null) {
            showTip("不支持蓝牙设备");
            finish();
            return;
        }

        if (!mBluetoothAdapter.isEnabled()) {
            // enable() only requests that Bluetooth turn on and returns at once; it does not wait
            // for the radio to be on.
            mBluetoothAdapter.enable();
        }

        //启动服务
        Intent gattServiceIntent = new Intent(this, YuyueBluetoothLeService.class);
        // BIND_AUTO_CREATE creates the service if needed. mBluetoothLeService is only available
        // later, in onServiceConnected.
        bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);

        scanLeDevice(true);


    }


    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {

        @Override
        public void onLeScan(final BluetoothDevice device,
                             final int rssi, final byte[] scanRecord) {
            // The work is posted to the main thread, so stopping the scan, saving the address and
            // calling connect all happen there.
            EntryXueya.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (device != null) {
                        LogUtil.e("BLUE FIND", "" + device.getName(), true);

                        //只连接名称包含 Yuwell 的设备
                        if (device.getName() != null &&
                                device.getName().contains("Yuwell")) {
                            //停止扫描
                            scanLeDevice(false);
                            mDeviceAddress = device.getAddress();
                            //连接设备
                            if (mBluetoothLeService != null) {
                                final boolean result = mBluetoothLeService.connect(mDeviceAddress);
                                LogUtil.w("kllk", "--------1--" + result);
                            }


                        }
                    }
                }
            });

        }
    };

    // Code to manage Service lifecycle.
    private ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            // The cast to LocalBinder requires the service to run in this process and return that
            // binder type.
            mBluetoothLeService = ((YuyueBluetoothLeService.LocalBinder) service).getService();
            if (!mBluetoothLeService.initialize()) {
                LogUtil.e(TAG, "Unable to initialize Bluetooth", true);
                finish();
            }
            // Connects to the device address found by the scan.
            mBluetoothLeService.connect(mDeviceAddress);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Called when the service's connection is lost. The service is closed and the
            // reference cleared, so the scan callback skips connect until a new bind succeeds.
            if (mBluetoothLeService != null) {
                mBluetoothLeService.close();
            }
            mBluetoothLeService = null;
        }


    };

    /**
     * The GATT service's events reach the screen only while it is in the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED, so only this app's
        // broadcasts reach it.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter(), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so the receiver is registered exactly once
        // while the screen is in the foreground.
        unregisterReceiver(mGattUpdateReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // mhealthApp stays null when initOld failed; mBluetoothAdapter is set only once initBle
        // goes on to bind the GATT service and scan.
        if (mhealthApp != null)
            mhealthApp.destroy();
        // The scan is stopped and the service unbound only when initBle got far enough to start
        // them.
        if (mBluetoothAdapter != null) {
            scanLeDevice(false);
            unbindService(mServiceConnection);
        }
    }

    /**
     * Starts or stops the discovery of Bluetooth LE devices; a started scan stops after SCAN_PERIOD.
     *
     * @param enable true to start scanning, false to stop
     */
    @TargetApi(18)
    private void scanLeDevice(final boolean enable) {


        // Starting posts the timeout before startLeScan. For example, a scan started at t is
        // stopped at t + 10000 ms, and the retry tip appears only if the activity is not yet
        // destroyed. Stopping only calls stopLeScan on the same callback.
        if (enable) {

            mScanning = enable;
            showTip("正在搜索设备,请稍后...");
            mHandler.postDelayed(new Runnable() {
                @Override
                @TargetApi(18)
                public void run() {

                    mScanning = false;
                    LogUtil.e("START SCAN", "STOP OVER SCAN-------------");
                    // This check keeps the delayed stop from failing when the adapter or callback
                    // is missing.
                    if (mBluetoothAdapter != null && mLeScanCallback != null) {
                        mBluetoothAdapter.stopLeScan(mLeScanCallback);
                        if (!isDestroyed())
                            showTip("没有搜到任何设备，请点击重试...");
                    }
                }
            }, SCAN_PERIOD);
            LogUtil.e("START SCAN", "START SCAN++++++++++++");
            mBluetoothAdapter.startLeScan(mLeScanCallback);

        } else {
            mScanning = enable;
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
        }

    }


    /**
     * Handles the four actions listed in makeGattUpdateIntentFilter, matching each by its exact
     * action string.
     */
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if ("com.yihuxi.framework.yuyue.ACTION_GATT_CONNECTED".equals(action)) {
                showTip("设备已连接,请稍后");

            } else if ("com.yihuxi.framework.yuyue.ACTION_GATT_DISCONNECTED".equals(action)) {
                showTip("设备断开连接");

            } else if ("com.yihuxi.framework.yuyue.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
                // Look up the battery and blood pressure characteristics among the supported services.
                displayGattServices(mBluetoothLeService.getSupportedGattServices());

                // After the lookup, the battery value is read once, and notifications are turned
                // on for the characteristic stored in INTERMEDIATECUFFCharacteristic. Each step is
                // skipped if its characteristic was not found.
                if (batteryCharacteristic != null) {
                    mBluetoothLeService.readCharacteristic(batteryCharacteristic);
                }
                if (INTERMEDIATECUFFCharacteristic != null) {
                    mBluetoothLeService.setCharacteristicNotification(INTERMEDIATECUFFCharacteristic, true);
                }
            } else if ("com.yihuxi.framework.yuyue.ACTION_DATA_AVAILABLE".equals(action)) {
                intent.getByteArrayExtra("com.yihuxi.framework.activity.EXTRA_DATA");


            }
        }
    };


    /**
     * The actions here must match the strings compared in mGattUpdateReceiver, or broadcasts are
     * filtered out before they reach it.
     */
    private static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.yihuxi.framework.yuyue.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.yihuxi.framework.yuyue.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("com.yihuxi.framework.yuyue.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("com.yihuxi.framework.yuyue.ACTION_DATA_AVAILABLE");
        return intentFilter;
    }

    /**
     * Filled by displayGattServices and read when services are discovered. A value stays from an
     * earlier discovery if a later one lacks it.
     */
    private BluetoothGattCharacteristic batteryCharacteristic;

    private BluetoothGattCharacteristic BloodPressureCharacteristic
            , INTERMEDIATECUFFCharacteristic;

    @TargetApi(18)
    private void displayGattServices(List<android.bluetooth.BluetoothGattService> gattServices) {
        if (gattServices == null) {
            return;
        }
        String uuid = null;
        ArrayList<HashMap<String, String>> gattServiceData = new ArrayList<HashMap<String, String>>();


        // Loops through available GATT Services.
        for (BluetoothGattService gattService : gattServices) {

            uuid = gattService.getUuid().toString();
            Log.e("displayGattServices", "uuid=" + uuid);

            //得到电池电量
            if ("0000180f-0000-1000-8000-00805f9b34fb".equals(uuid)) {
                List<BluetoothGattCharacteristic> gattCharacteristics =
                        gattService.getCharacteristics();
                for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                    if ("00002a19-0000-1000-8000-00805f9b34fb".equals(gattCharacteristic.getUuid().toString())) {
                        batteryCharacteristic = gattCharacteristic;
                    }
                }
            }

            if ("00001810-0000-1000-8000-00805f9b34fb".equals(uuid)) {
                List<BluetoothGattCharacteristic> gattCharacteristics =
                        gattService.getCharacteristics();
                for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                    //血压值
                    if ("00002a35-0000-1000-8000-00805f9b34fb".equals(gattCharacteristic.getUuid().toString())) {
                        BloodPressureCharacteristic = gattCharacteristic;
                    }

                    //开启测量
                    if ("00002a36-0000-1000-8000-00805f9b34fb".equals(gattCharacteristic.getUuid().toString())) {
                        INTERMEDIATECUFFCharacteristic = gattCharacteristic;
                    }
                }
            }


        }

    }


//----------------------------------------------------------------------------------------------
}
