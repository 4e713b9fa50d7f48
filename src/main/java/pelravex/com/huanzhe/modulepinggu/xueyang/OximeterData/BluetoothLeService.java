/*
 * Holds one GATT connection to the oximeter for a bound client. It remembers the device address,
 * so reconnecting to the same device reuses the existing gatt. After connecting, the callback
 * starts service discovery and broadcasts each step. The client then finds the receive
 * characteristic through getSupportedGattServices and calls setCharacteristicNotification on it.
 * From then on, only that characteristic's notifications are broadcast as data. The connection is
 * released in onDestroy.
 */
package pelravex.com.huanzhe.modulepinggu.xueyang.OximeterData;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.List;

/**
 * GATT connection to the oximeter, bound by EntryXueyang. Reports by broadcasts
 * "com.example.bluetooth.le.ACTION_*"; notifications of the receive characteristic go out as
 * ACTION_SPO2_DATA_AVAILABLE with their bytes under "com.example.bluetooth.le.EXTRA_DATA".
 */
public class BluetoothLeService extends Service {
    /**
     * Serves as the prefix of every action and of the extra's key.
     */
    static final String ACTION = "com.example.bluetooth.le.";

    private BluetoothAdapter adapter;
    private BluetoothGatt gatt;
    /**
     * The address behind gatt; connect uses it to tell a reconnect from a switch to another
     * device.
     */
    private String address;

    public class LocalBinder extends Binder {
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    private final IBinder binder = new LocalBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    private void broadcast(String action, byte[] data) {
        Intent intent = new Intent(ACTION + action);
        // The extra's key uses the same prefix, giving ACTION + "EXTRA_DATA".
        if (data != null) intent.putExtra(ACTION + "EXTRA_DATA", data);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    private final BluetoothGattCallback callback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                broadcast("ACTION_GATT_CONNECTED", null);
                // Discovery starts at once, so the client gets SERVICES_DISCOVERED after CONNECTED
                // without asking for it.
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                broadcast("ACTION_GATT_DISCONNECTED", null);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            broadcast("ACTION_GATT_SERVICES_DISCOVERED", null);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            // Notifications from any other characteristic are dropped.
            if (Const.UUID_CHARACTER_RECEIVE.equals(c.getUuid())) broadcast("ACTION_SPO2_DATA_AVAILABLE", c.getValue());
        }
    };

    /**
     * Returns false when there is no manager or no adapter; connect refuses to run until this has
     * set the adapter.
     */
    public boolean initialize() {
        BluetoothManager m = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
        adapter = m == null ? null : m.getAdapter();
        return adapter != null;
    }

    /** False while no address is known (EntryXueyang calls it once bound, before the scan found one). */
    public boolean connect(String address) {
        if (adapter == null || address == null) return false;
        // Example: after connect("A") and a dropped link, connect("A") calls gatt.connect on the
        // same object; connect("B") closes it and builds a new gatt below.
        if (gatt != null && address.equals(this.address)) return gatt.connect();
        if (gatt != null) gatt.close();
        // The address is stored before connectGatt, so the next call with the same address takes
        // the reconnect branch.
        this.address = address;
        gatt = adapter.getRemoteDevice(address).connectGatt(this, false, callback);
        return gatt != null;
    }

    public void setCharacteristicNotification(BluetoothGattCharacteristic c, boolean enabled) {
        if (gatt == null) return;
        gatt.setCharacteristicNotification(c, enabled);
        // setCharacteristicNotification only enables delivery on the phone; writing this
        // descriptor is what makes the oximeter send notifications.
        BluetoothGattDescriptor d = c.getDescriptor(Const.UUID_CLIENT_CHARACTER_CONFIG);
        if (d != null) {
            d.setValue(enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            gatt.writeDescriptor(d);
        }
    }

    public List<BluetoothGattService> getSupportedGattServices() {
        return gatt == null ? null : gatt.getServices();
    }

    @Override
    public void onDestroy() {
        // There is no separate close method, so the connection is released only when the service
        // is destroyed.
        if (gatt != null) gatt.close();
        gatt = null;
        super.onDestroy();
    }
}
