// The spirometer's Bluetooth LE link. The callers fix this much: the device is named "B" and nine
// digits, and it speaks text lines of comma-separated fields ending in CRLF, the first field a code
// ("#db_sk_b1_ip"). The frames this stack reads and writes (parsed in MessageManager):
//   device -> app, notifications of NOTIFY_UUID, in pieces of any length:
//     #db_sk_b1_ip,<device name>,<firmware version>\r\n   the device introduces itself once connected
//     #db_sk_b1_data,<PEF L/min>,<FEV1 L>,<FVC L>\r\n     one finished blow
//   app -> device, written to WRITE_UUID:
//     #db_sk_b1_user,<HolderBean fields>\r\n               the answer to the introduction
// Service SERVICE_UUID holds both characteristics. What happens is broadcast to the screen (read by
// MyBleStateBroadcast): action.update.device.list (extras name, address), action.connected.one.device,
// action.receive.message (extra msg), action.stop.connect.
package pelravex.com.huanzhe.modulepinggu.feigongneng.BLE.controller;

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
import android.content.Intent;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import pelravex.com.huanzhe.modulepinggu.feigongneng.BLE.bean.BluetoothDeviceBean;
import pelravex.com.huanzhe.modulepinggu.feigongneng.BLE.utils.BreathHomeLog;

public class BluetoothController {
    public static final UUID SERVICE_UUID = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_UUID = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_UUID = UUID.fromString("0000ffe2-0000-1000-8000-00805f9b34fb");

    public interface onGattNoneListener {
        void onGattNone();
    }

    private static BluetoothController instance;
    private final Context context;
    private BluetoothAdapter adapter;
    private BluetoothGatt gatt;
    private onGattNoneListener gattNoneListener;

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

    public void setOnGattNoneListener(onGattNoneListener listener) {
        gattNoneListener = listener;
    }

    /** false when this phone has no Bluetooth. */
    public boolean initBLE() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager == null ? null : manager.getAdapter();
        return adapter != null;
    }

    public boolean isBleOpen() {
        return adapter != null && adapter.isEnabled();
    }

    private final BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            if (device.getName() == null) return;
            context.sendBroadcast(new Intent("action.update.device.list")
                    .putExtra("name", device.getName()).putExtra("address", device.getAddress()));
        }
    };

    public void startScanBLE() {
        adapter.startLeScan(scanCallback);
    }

    public void stopScanBLE() {
        if (adapter != null) adapter.stopLeScan(scanCallback);
    }

    public void connect(BluetoothDeviceBean bean) {
        if (gatt != null) gatt.close();
        gatt = adapter.getRemoteDevice(bean.getAddress()).connectGatt(context, false, gattCallback);
    }

    public void stopConnectBLe() {
        stopScanBLE();
        BluetoothGatt g = gatt;
        gatt = null;
        if (g != null) {
            g.disconnect();
            g.close();
        }
    }

    /** Sends one frame to the device. */
    public void write(String frame) {
        BluetoothGattService service = gatt == null ? null : gatt.getService(SERVICE_UUID);
        if (service == null) {
            BreathHomeLog.e("no link to write " + frame);
            return;
        }
        BluetoothGattCharacteristic c = service.getCharacteristic(WRITE_UUID);
        c.setValue(frame.getBytes(StandardCharsets.UTF_8));
        gatt.writeCharacteristic(c);
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                context.sendBroadcast(new Intent("action.connected.one.device"));
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                g.close();
                if (g != gatt) return; // stopped on purpose
                gatt = null;
                context.sendBroadcast(new Intent("action.stop.connect"));
                if (gattNoneListener != null) gattNoneListener.onGattNone();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            BluetoothGattService service = g.getService(SERVICE_UUID);
            if (service == null) return;
            BluetoothGattCharacteristic notify = service.getCharacteristic(NOTIFY_UUID);
            g.setCharacteristicNotification(notify, true);
            BluetoothGattDescriptor cccd = notify.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
            if (cccd != null) {
                cccd.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                g.writeDescriptor(cccd);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            context.sendBroadcast(new Intent("action.receive.message").setPackage(context.getPackageName())
                    .putExtra("msg", new String(characteristic.getValue(), StandardCharsets.UTF_8)));
        }
    };
}
