// The CardioChek lipid analyser's driver on Android's BLE API.
// What it reads: the analyser's Bluetooth module advertises a name that starts with "CardioChek"
// and offers the service 0000fff0-0000-1000-8000-00805f9b34fb, whose characteristic 0000fff4-...
// notifies ASCII text in pieces; a result is one line ended by CR LF:
//   "<CHOL>,<HDL>,<TRIG>,<LDL>,<unit>"   numbers as text, unit "mmol/L", "mg/dL" or "g/L"
//   "E<code>"                             the analyser's error code
package pelravex.com.huanzhe.modulepinggu.CardioChek;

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

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import de.greenrobot.event.EventBus;

/**
 * Finds the analyser, connects, and posts each state change and result as a CardioEvent.
 */
public class CardioBluetoothController {
    public static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY = UUID.fromString("0000fff4-0000-1000-8000-00805f9b34fb");
    static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private static CardioBluetoothController instance;
    private final Context context;
    private BluetoothAdapter adapter;
    private BluetoothGatt gatt;
    private final StringBuilder line = new StringBuilder();

    private CardioBluetoothController(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized CardioBluetoothController getInstance(Context context) {
        if (instance == null) instance = new CardioBluetoothController(context);
        return instance;
    }

    public static CardioBluetoothController getInstance() {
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
        EventBus.getDefault().post(new CardioEvent(CardioEvent.STATE_SEARCHING));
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
            if (gatt != null || device.getName() == null || !device.getName().startsWith("CardioChek")) return;
            stopScanBLE();
            EventBus.getDefault().post(new CardioEvent(CardioEvent.STATE_FINNED));
            line.setLength(0);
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
                EventBus.getDefault().post(new CardioEvent(CardioEvent.STATE_DIS_CONNECTTED));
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
            EventBus.getDefault().post(new CardioEvent(CardioEvent.STATE_CONNECTTED));
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic ch) {
            line.append(new String(ch.getValue(), StandardCharsets.US_ASCII));
            int end;
            while ((end = line.indexOf("\r\n")) >= 0) {
                CardioEvent event = parse(line.substring(0, end));
                line.delete(0, end + 2);
                if (event != null) EventBus.getDefault().post(event);
            }
        }
    };

    /** One line as described at the top (without its CR LF), or null when it is not one. */
    public static CardioEvent parse(String text) {
        if (text.startsWith("E")) return new CardioEvent(false, "测量出错，错误码" + text);
        String[] f = text.split(",");
        if (f.length != 5) return null;
        CardioEvent.UnitType unit;
        if (f[4].equals("mmol/L")) unit = CardioEvent.UnitType.type_mmol;
        else if (f[4].equals("mg/dL")) unit = CardioEvent.UnitType.type_mg;
        else if (f[4].equals("g/L")) unit = CardioEvent.UnitType.type_g;
        else return null;
        try {
            return new CardioEvent(f[0], f[1], f[2], f[3], unit);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
