// Driver of the single-lead ECG recorder over Bluetooth LE. It scans for a device whose name starts
// with "ECG", connects, and turns on the notifications of characteristic 0000fff1 of service
// 0000fff0 (CCCD 0x2902). Each notification is one frame; its first byte is the kind:
//   0x01                  a recording starts
//   0x02 lead s1 .. sn    wave: lead 1 = electrodes held (samples follow), 0 = lead off;
//                         samples are unsigned bytes, 128 = baseline, 250 a second; the value
//                         handed on is 128 - byte, as the monitor's wave is read in EntryDuocan
//   0x03 hr               heart rate in beats a minute (unsigned byte)
//   0x04 code             the recording ends; code indexes R.array.ecg_measureres (0 = no finding)
// Frames are handed to the listener on the main thread.
package pelravex.com.huanzhe.modulepinggu.xindian.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class EcgDevice {
    public interface Listener {
        void onRecordStart();

        void onWave(boolean leadOn, int[] samples);

        void onHeartRate(int bpm);

        void onRecordEnd(int code);
    }

    public static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    public static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final Context context;
    private final Listener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private BluetoothAdapter adapter;
    private BluetoothGatt gatt;

    public EcgDevice(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Starts looking for the recorder; false when the phone's Bluetooth is missing or off. */
    public boolean start() {
        adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) return false;
        adapter.startLeScan(scan);
        return true;
    }

    public void stop() {
        if (adapter != null) adapter.stopLeScan(scan);
        if (gatt != null) gatt.close();
    }

    private final BluetoothAdapter.LeScanCallback scan = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            String name = device.getName();
            if (gatt == null && name != null && name.startsWith("ECG")) {
                adapter.stopLeScan(this);
                gatt = device.connectGatt(context, false, callback);
            }
        }
    };

    private final BluetoothGattCallback callback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) g.discoverServices();
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            BluetoothGattService service = g.getService(SERVICE);
            if (service == null) return;
            BluetoothGattCharacteristic c = service.getCharacteristic(NOTIFY);
            g.setCharacteristicNotification(c, true);
            BluetoothGattDescriptor d = c.getDescriptor(CCCD);
            d.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            g.writeDescriptor(d);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            final byte[] frame = c.getValue();
            main.post(new Runnable() {
                @Override
                public void run() {
                    read(frame, listener);
                }
            });
        }
    };

    /** Hands one frame to the listener; frames of another kind or too short are skipped. */
    public static void read(byte[] f, Listener l) {
        if (f == null || f.length < 1) return;
        switch (f[0]) {
            case 0x01:
                l.onRecordStart();
                break;
            case 0x02:
                if (f.length < 2) return;
                int[] samples = new int[f[1] == 1 ? f.length - 2 : 0];
                for (int i = 0; i < samples.length; i++) samples[i] = 128 - (f[i + 2] & 0xFF);
                l.onWave(f[1] == 1, samples);
                break;
            case 0x03:
                if (f.length > 1) l.onHeartRate(f[1] & 0xFF);
                break;
            case 0x04:
                if (f.length > 1) l.onRecordEnd(f[1] & 0xFF);
                break;
        }
    }
}
