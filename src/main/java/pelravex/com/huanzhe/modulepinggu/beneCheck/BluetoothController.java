// The BeneCheck meter's driver (glucose, uric acid, cholesterol, haemoglobin) on Android's BLE API.
// What it reads: the meter advertises a name that starts with "BeneCheck" and offers the service
// 0000fff0-0000-1000-8000-00805f9b34fb, whose characteristic 0000fff4-... notifies one 6-byte frame
// per result: 0xAA, item (1 GLU, 2 UA, 3 CHOL, 4 HB), value high byte, value low byte, error code
// (0 none), checksum (the low 8 bits of the sum of bytes 1 to 4). The value is in mg/dL (g/dL for HB).
package pelravex.com.huanzhe.modulepinggu.beneCheck;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.UUID;

import de.greenrobot.event.EventBus;

/**
 * Finds the meter, connects, and posts each state change and result as a BeneEvent.
 */
public class BluetoothController {
    public static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY = UUID.fromString("0000fff4-0000-1000-8000-00805f9b34fb");
    static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** mg/dL (g/dL for HB) per mmol/L, by item 1..4. */
    static final float[] PER_MMOL = {0, 18.0f, 16.81f, 38.67f, 1.611f};

    private static BluetoothController instance;
    private final Context context;
    private BluetoothAdapter adapter;
    private BluetoothGatt gatt;

    private BluetoothController(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized BluetoothController getInstance(Context context) {
        if (instance == null) instance = new BluetoothController(context);
        return instance;
    }

    public static BluetoothController getInstance() {
        return instance;
    }

    public boolean initBLE() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager == null ? null : manager.getAdapter();
        return adapter != null;
    }

    public boolean isSupportBLE() {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public void openBle() {
        if (!adapter.isEnabled()) adapter.enable();
    }

    public boolean isBleOpen() {
        return adapter.isEnabled();
    }

    public void startScanBLE() {
        EventBus.getDefault().post(new BeneEvent(BeneEvent.STATE_SEARCHING));
        adapter.startLeScan(scanCallback);
    }

    public void stopScanBLE() {
        if (adapter != null) adapter.stopLeScan(scanCallback);
    }

    public void stopConnectBLe() {
        if (gatt != null) {
            BluetoothGatt g = gatt;
            gatt = null;
            g.close();
        }
    }

    private final BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            if (gatt != null || device.getName() == null || !device.getName().startsWith("BeneCheck")) return;
            stopScanBLE();
            EventBus.getDefault().post(new BeneEvent(BeneEvent.STATE_FINNED));
            gatt = device.connectGatt(context, false, gattCallback);
        }
    };

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED && gatt == g) {
                gatt = null;
                g.close();
                EventBus.getDefault().post(new BeneEvent(BeneEvent.STATE_DIS_CONNECTTED));
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            BluetoothGattService service = g.getService(SERVICE);
            BluetoothGattCharacteristic ch = service == null ? null : service.getCharacteristic(NOTIFY);
            if (ch == null) return;
            g.setCharacteristicNotification(ch, true);
            BluetoothGattDescriptor cccd = ch.getDescriptor(CCCD);
            if (cccd != null) {
                cccd.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                g.writeDescriptor(cccd);
            }
            EventBus.getDefault().post(new BeneEvent(BeneEvent.STATE_CONNECTTED));
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic ch) {
            BeneEvent event = parse(ch.getValue());
            if (event != null) EventBus.getDefault().post(event);
        }
    };

    /** One frame as described at the top, or null when it is not one. */
    public static BeneEvent parse(byte[] f) {
        if (f == null || f.length != 6 || (f[0] & 0xff) != 0xAA) return null;
        int item = f[1] & 0xff;
        if (item < 1 || item > 4 || ((f[1] + f[2] + f[3] + f[4]) & 0xff) != (f[5] & 0xff)) return null;
        if (f[4] != 0) return new BeneEvent(false, "测量出错，错误码E" + (f[4] & 0xff));
        int value = (f[2] & 0xff) << 8 | (f[3] & 0xff);
        return new BeneEvent(true, "", item, value, value / PER_MMOL[item]);
    }
}
