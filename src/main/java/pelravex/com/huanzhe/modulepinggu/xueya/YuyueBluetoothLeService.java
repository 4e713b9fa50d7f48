/*
 * Holds one GATT connection for a client that binds to this service. initialize looks up the
 * adapter, and connect then opens the link. The callback turns connection, service-discovery, read
 * and notification events into broadcasts that reach only this app. After the connect broadcast
 * and the discovery broadcast, the client calls getSupportedGattServices, readCharacteristic and
 * setCharacteristicNotification on the shared gatt field. Each of these does nothing, or returns
 * null, until connect has set that field or after close has cleared it.
 */
package pelravex.com.huanzhe.modulepinggu.xueya;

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
import java.util.UUID;

/**
 * GATT connection to the Yuwell meter, bound by EntryXueya. Reports by broadcasts with the actions
 * "com.yihuxi.framework.yuyue.ACTION_*" that EntryXueya tests; read or notified values go out as
 * ACTION_DATA_AVAILABLE with the bytes under "com.yihuxi.framework.activity.EXTRA_DATA".
 */
public class YuyueBluetoothLeService extends Service {
    static final String ACTION = "com.yihuxi.framework.yuyue.";
    /**
     * The standard Client Characteristic Configuration descriptor; writing it tells the peripheral
     * to start or stop sending notifications.
     */
    static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private BluetoothAdapter adapter;
    /**
     * Null before connect and after close; every public method checks it before use.
     */
    private BluetoothGatt gatt;

    public class LocalBinder extends Binder {
        public YuyueBluetoothLeService getService() {
            return YuyueBluetoothLeService.this;
        }
    }

    private final IBinder binder = new LocalBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    private void broadcast(String action, byte[] data) {
        Intent intent = new Intent(ACTION + action);
        // Restricting the package keeps the broadcast inside this app.
        intent.setPackage(getPackageName());
        // Only data events pass bytes, so connection and discovery broadcasts carry no extra.
        if (data != null) intent.putExtra("com.yihuxi.framework.activity.EXTRA_DATA", data);
        sendBroadcast(intent);
    }

    private final BluetoothGattCallback callback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                broadcast("ACTION_GATT_CONNECTED", null);
                // Discovery starts as soon as the link is up, so SERVICES_DISCOVERED follows
                // CONNECTED without any request from the client.
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                broadcast("ACTION_GATT_DISCONNECTED", null);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            // Receivers respond by calling getSupportedGattServices, which now returns the
            // discovered list.
            broadcast("ACTION_GATT_SERVICES_DISCOVERED", null);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            // Read results and notifications share one action, so a receiver cannot tell which of
            // the two produced the bytes.
            broadcast("ACTION_DATA_AVAILABLE", c.getValue());
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            broadcast("ACTION_DATA_AVAILABLE", c.getValue());
        }
    };

    /**
     * Returns false when there is no BluetoothManager or no adapter; connect refuses to run until
     * this has set the adapter.
     */
    public boolean initialize() {
        BluetoothManager m = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
        adapter = m == null ? null : m.getAdapter();
        return adapter != null;
    }

    public boolean connect(String address) {
        if (adapter == null || address == null) return false;
        // Releases the earlier connection so that only one gatt is held when the new one replaces
        // it.
        if (gatt != null) gatt.close();
        gatt = adapter.getRemoteDevice(address).connectGatt(this, false, callback);
        return gatt != null;
    }

    public void close() {
        if (gatt != null) gatt.close();
        // Cleared so that later calls become no-ops until connect runs again.
        gatt = null;
    }

    public List<BluetoothGattService> getSupportedGattServices() {
        // Null when not connected; before discovery finishes the list has no services yet.
        return gatt == null ? null : gatt.getServices();
    }

    public void readCharacteristic(BluetoothGattCharacteristic c) {
        // The value arrives later through onCharacteristicRead as an ACTION_DATA_AVAILABLE
        // broadcast.
        if (gatt != null) gatt.readCharacteristic(c);
    }

    public void setCharacteristicNotification(BluetoothGattCharacteristic c, boolean enabled) {
        if (gatt == null) return;
        // This call only enables delivery on the phone; the peripheral sends notifications only
        // after its CCCD has been written, which the next steps do.
        gatt.setCharacteristicNotification(c, enabled);
        BluetoothGattDescriptor d = c.getDescriptor(CCCD);
        if (d != null) {
            d.setValue(enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            gatt.writeDescriptor(d);
        }
    }
}
