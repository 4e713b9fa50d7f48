// The blood-pressure meter's driver. It reads this frame format (the callers fix none):
// the meter advertises a name starting with "BP" and offers service 0xFFF0 with a notify
// characteristic 0xFFF1 (meter -> phone) and a write characteristic 0xFFF2 (phone -> meter).
// Writing {0xAA, 0x01} to 0xFFF2 starts a measurement. Frames on 0xFFF1, all starting with 0xAA:
//   {0xAA, 0x02, pressure, pulse}              cuff pressure while inflating (mmHg)
//   {0xAA, 0x03, systolic, diastolic, pulse}   the result
//   {0xAA, 0x04, code}                         the measurement failed (code: the meter's error)
// Values are unsigned bytes.
package pelravex.com.huanzhe.modulepinggu.xueya.Ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.UUID;

/**
 * Drives one blood-pressure meter connection. beginConnect scans and connects, beginMeasure sends
 * the start command, and results go to the registered listeners. The field gatt is non-null from
 * the moment a connection is attempted until it drops or destroy runs, which keeps later scan hits
 * from starting a second connection.
 */
public class BleApplication {
    static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    static final UUID NOTIFY = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    static final UUID WRITE = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final Context context;
    private final BluetoothAdapter adapter;
    private BluetoothGatt gatt;
    private BluetoothConnector.ConnectStatusListener statusListener;
    private BluetoothConnector.MeasureDataListener dataListener;
    private BluetoothConnector.ExceptionListener exceptionListener;
    /**
     * True exactly while stateReceiver is registered. It is checked before every register and
     * unregister, because unregistering a receiver that is not registered throws.
     */
    private boolean waitingForAdapter;

    /** A connector for one measuring screen, until its destroy(); throws when the phone has no Bluetooth. */
    public static BleApplication getInstance(Context context) {
        // Each call makes a new connector. Only the application context is kept, so a finished
        // activity is not held.
        return new BleApplication(context.getApplicationContext());
    }

    private BleApplication(Context context) {
        this.context = context;
        adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        if (adapter == null) throw new IllegalStateException("no Bluetooth");
    }

    /**
     * Any of these may be null. Every call into them checks first, and destroy clears all three.
     */
    public void registerListeners(BluetoothConnector.ConnectStatusListener s, BluetoothConnector.MeasureDataListener d,
                                  BluetoothConnector.ExceptionListener e) {
        statusListener = s;
        dataListener = d;
        exceptionListener = e;
    }

    /**
     * When Bluetooth is off, the state receiver is registered, enable is asked for, and scanning
     * waits until the adapter reports on. If enable takes effect at once, the receiver is dropped
     * again and the scan starts here. With Bluetooth already on, the scan starts straight away.
     * Scanning is reported to the listener in every case.
     */
    public void beginConnect() {
        if (!adapter.isEnabled() && !waitingForAdapter) {
            context.registerReceiver(stateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
            waitingForAdapter = true;
        }
        if (!adapter.isEnabled()) adapter.enable();
        status(ConnectStatus.STATUS_SCANNING, null);
        if (waitingForAdapter && adapter.isEnabled()) {   // switched on at once
            context.unregisterReceiver(stateReceiver);
            waitingForAdapter = false;
        }
        if (!waitingForAdapter) adapter.startLeScan(scanCallback);
    }

    /**
     * Does nothing until services are discovered and the write characteristic exists, so it
     * belongs after STATUS_MEASURE_PREPARED.
     */
    public void beginMeasure() {
        BluetoothGattService s = gatt == null ? null : gatt.getService(SERVICE);
        if (s == null || s.getCharacteristic(WRITE) == null) return;
        BluetoothGattCharacteristic c = s.getCharacteristic(WRITE);
        c.setValue(new byte[]{(byte) 0xAA, 0x01});
        gatt.writeCharacteristic(c);
    }

    /**
     * Stops the scan, drops the receiver if it is still pending and closes the connection.
     * Clearing the listeners means any callback that still arrives reports nothing.
     */
    public void destroy() {
        adapter.stopLeScan(scanCallback);
        if (waitingForAdapter) {
            context.unregisterReceiver(stateReceiver);
            waitingForAdapter = false;
        }
        if (gatt != null) gatt.close();
        gatt = null;
        statusListener = null;
        dataListener = null;
        exceptionListener = null;
    }

    private void status(ConnectStatus s, String id) {
        if (statusListener != null) statusListener.onConnectStatusChanged(s, id);
    }

    private final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            // Intermediate states such as turning on are ignored. The first STATE_ON unregisters
            // the receiver and starts the scan.
            if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR) != BluetoothAdapter.STATE_ON) return;
            context.unregisterReceiver(this);
            waitingForAdapter = false;
            adapter.startLeScan(scanCallback);
        }
    };

    private final BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            // Results can keep arriving after stopLeScan, so the gatt check lets only the first
            // matching meter be connected.
            if (gatt != null || device.getName() == null || !device.getName().startsWith("BP")) return;
            adapter.stopLeScan(this);
            status(ConnectStatus.STATUS_PAIRING, device.getAddress());
            gatt = device.connectGatt(context, false, gattCallback);
        }
    };

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int st, int newState) {
            String id = g.getDevice().getAddress();
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                status(ConnectStatus.STATUS_CONNECTED, id);
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // The closed handle is cleared only when it is the current one, so a later
                // beginConnect can scan and connect again. The drop is reported both as a status
                // and as a TYPE_CONNECT_DISRUPTED exception.
                g.close();
                if (gatt == g) gatt = null;
                status(ConnectStatus.STATUS_DISCONNECTED, id);
                if (exceptionListener != null)
                    exceptionListener.onExceptionOcurred(new MeasureException(MeasureException.Type.TYPE_CONNECT_DISRUPTED, "血压计连接断开"));
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int st) {
            BluetoothGattService s = g.getService(SERVICE);
            // Without the service or the notify characteristic nothing more is reported, and the
            // screen stays at STATUS_CONNECTED.
            if (s == null || s.getCharacteristic(NOTIFY) == null) return;
            BluetoothGattCharacteristic c = s.getCharacteristic(NOTIFY);
            g.setCharacteristicNotification(c, true);
            BluetoothGattDescriptor d = c.getDescriptor(CCCD);
            if (d != null) {
                d.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                // While the descriptor write is under way, readiness is reported from
                // onDescriptorWrite. When there is no descriptor or the write cannot start,
                // readiness is reported here at once.
                if (g.writeDescriptor(d)) return;
            }
            status(ConnectStatus.STATUS_PAIRED, g.getDevice().getAddress());
            status(ConnectStatus.STATUS_MEASURE_PREPARED, g.getDevice().getAddress());
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int st) {
            // Only the write of the notification descriptor completes the setup.
            if (!CCCD.equals(d.getUuid())) return;
            status(ConnectStatus.STATUS_PAIRED, g.getDevice().getAddress());
            status(ConnectStatus.STATUS_MEASURE_PREPARED, g.getDevice().getAddress());
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            byte[] v = c.getValue();
            // Values are read as unsigned, so a byte 0xC8 gives 200 and not -56. For example,
            // {0xAA, 0x03, 0x78, 0x50, 0x48} gives 120 over 80 with pulse 72. The minimum length
            // of 3 keeps the error-code byte of a 0x04 frame in range. Listeners are called
            // directly from this GATT callback, not posted to the main thread.
            if (!NOTIFY.equals(c.getUuid()) || v == null || v.length < 3 || (v[0] & 0xFF) != 0xAA) return;
            if (v[1] == 0x02 && v.length >= 4 && dataListener != null) {
                dataListener.onProcessDataChanged(v[2] & 0xFF, v[3] & 0xFF);
            } else if (v[1] == 0x03 && v.length >= 5 && dataListener != null) {
                dataListener.onResultDataChanged(v[2] & 0xFF, v[3] & 0xFF, v[4] & 0xFF);
            } else if (v[1] == 0x04 && exceptionListener != null) {
                exceptionListener.onExceptionOcurred(new MeasureException(MeasureException.Type.TYPE_MEASURE_FAILED, "测量失败（错误" + (v[2] & 0xFF) + "），请重新测量"));
            }
        }
    };
}
