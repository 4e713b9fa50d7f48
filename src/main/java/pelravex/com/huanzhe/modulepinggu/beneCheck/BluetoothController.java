// The BeneCheck meter's driver (glucose, uric acid, cholesterol, haemoglobin) on Android's BLE API.
// What it reads: the meter advertises a name that starts with "BeneCheck" and offers the service
// 0000fff0-0000-1000-8000-00805f9b34fb, whose characteristic 0000fff4-... notifies one 6-byte frame
// per result: 0xAA, item (1 GLU, 2 UA, 3 CHOL, 4 HB), value high byte, value low byte, error code
// (0 none), checksum (the low 8 bits of the sum of bytes 1 to 4). The value is in mg/dL (g/dL for HB).
package pelravex.com.huanzhe.modulepinggu.beneCheck;

import android.content.Context;

import pelravex.com.huanzhe.modulepinggu.BleMeterController;

/**
 * Finds the meter, connects, and posts each state change and result as a BeneEvent.
 */
public class BluetoothController extends BleMeterController {
    /** mg/dL (g/dL for HB) per mmol/L, by item 1..4. */
    static final float[] PER_MMOL = {0, 18.0f, 16.81f, 38.67f, 1.611f};

    private static BluetoothController instance;

    private BluetoothController(Context context) {
        super(context, "BeneCheck");
    }

    public static synchronized BluetoothController getInstance(Context context) {
        if (instance == null) instance = new BluetoothController(context);
        return instance;
    }

    public static BluetoothController getInstance() {
        return instance;
    }

    @Override
    protected Object stateEvent(int state) {
        return new BeneEvent(state);
    }

    @Override
    protected void onValue(byte[] value) {
        post(parse(value));
    }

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
