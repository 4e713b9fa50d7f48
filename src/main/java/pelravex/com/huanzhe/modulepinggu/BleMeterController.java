/*
 * Runs at most one BLE connection for a meter driver. initBLE must run first to fetch the adapter,
 * startScanBLE scans, the scan callback connects to the first matching device, and the GATT
 * callbacks discover services and switch on notifications. The gatt field holds the live
 * connection and also marks the link as busy, so later scan hits are ignored while it is set.
 * Subclasses turn each state number into their own event through stateEvent and receive every
 * notified value through onValue.
 */
package pelravex.com.huanzhe.modulepinggu;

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
 * The BLE link that the BeneCheck and CardioChek drivers share: finds the first device whose name
 * starts with the given prefix, connects, turns on notifications of NOTIFY in SERVICE, and posts
 * each state change on the EventBus as the driver's own event.
 */
public abstract class BleMeterController {
    public static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY = UUID.fromString("0000fff4-0000-1000-8000-00805f9b34fb");
    /**
     * Client Characteristic Configuration descriptor; writing ENABLE_NOTIFICATION_VALUE to it
     * makes the device start sending notifications.
     */
    static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** The states, numbered as in BeneEvent and CardioEvent (STATE_SEARCHING, STATE_FINNED, ...). */
    static final int SEARCHING = 0, FOUND = 1, CONNECTED = 2, DISCONNECTED = -1;

    private final Context context;
    private final String namePrefix;
    private BluetoothAdapter adapter;
    private BluetoothGatt gatt;

    protected BleMeterController(Context context, String namePrefix) {
        // The application context is held so the controller, which drivers keep as a singleton,
        // holds no Activity.
        this.context = context.getApplicationContext();
        this.namePrefix = namePrefix;
    }

    /** The driver's event for one of the states above. */
    protected abstract Object stateEvent(int state);

    /** Called once the device is found, before connecting. */
    protected void onFound() {
    }

    /** One notified value. */
    protected abstract void onValue(byte[] value);

    /** Posts the event, if there is one. */
    protected static void post(Object event) {
        if (event != null) EventBus.getDefault().post(event);
    }

    /**
     * Must run before openBle, isBleOpen and startScanBLE, which use adapter without a null check;
     * it returns false when the device has no Bluetooth adapter.
     */
    public boolean initBLE() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager == null ? null : manager.getAdapter();
        return adapter != null;
    }

    public boolean isSupportBLE() {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public void openBle() {
        // enable() only requests the switch-on, so isBleOpen can still be false right after this
        // returns.
        if (!adapter.isEnabled()) adapter.enable();
    }

    public boolean isBleOpen() {
        return adapter.isEnabled();
    }

    public void startScanBLE() {
        // SEARCHING is posted before the scan starts, so listeners see it even when a device is
        // found at once.
        post(stateEvent(SEARCHING));
        adapter.startLeScan(scanCallback);
    }

    public void stopScanBLE() {
        // Does nothing before initBLE; the scan callback also calls it once a match is found.
        if (adapter != null) adapter.stopLeScan(scanCallback);
    }

    public void stopConnectBLe() {
        if (gatt != null) {
            BluetoothGatt g = gatt;
            // gatt is cleared before close, so a late disconnect callback for this connection
            // fails the gatt == g test and posts no DISCONNECTED.
            gatt = null;
            g.close();
        }
    }

    private final BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            // A set gatt means a connection is already under way, so further scan results are
            // dropped; devices that advertise no name never match.
            if (gatt != null || device.getName() == null || !device.getName().startsWith(namePrefix)) return;
            stopScanBLE();
            post(stateEvent(FOUND));
            // Lets the driver reset its state before a new link; the CardioChek driver clears its
            // partial line here.
            onFound();
            // autoConnect false asks for a direct connection now, and gatt is set at once, so the
            // check above rejects any further scan results.
            gatt = device.connectGatt(context, false, gattCallback);
        }
    };

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // Services must be discovered before the characteristic can be looked up;
                // onServicesDiscovered carries on the setup.
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED && gatt == g) {
                gatt = null;
                g.close();
                post(stateEvent(DISCONNECTED));
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            BluetoothGattService service = g.getService(SERVICE);
            BluetoothGattCharacteristic ch = service == null ? null : service.getCharacteristic(NOTIFY);
            // Without the service or the characteristic the setup stops here: no CONNECTED is
            // posted and the link stays open.
            if (ch == null) return;
            // This only turns on local delivery; the descriptor write below is what asks the
            // device to send.
            g.setCharacteristicNotification(ch, true);
            BluetoothGattDescriptor cccd = ch.getDescriptor(CCCD);
            if (cccd != null) {
                cccd.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                g.writeDescriptor(cccd);
            }
            // CONNECTED is posted as soon as the descriptor write is queued, without waiting for
            // it to complete.
            post(stateEvent(CONNECTED));
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic ch) {
            // GATT callbacks arrive on a Binder thread, not the main thread, so onValue
            // implementations run there.
            onValue(ch.getValue());
        }
    };
}
