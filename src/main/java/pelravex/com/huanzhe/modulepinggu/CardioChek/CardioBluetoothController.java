// The CardioChek lipid analyser's driver on Android's BLE API.
// What it reads: the analyser's Bluetooth module advertises a name that starts with "CardioChek"
// and offers the service 0000fff0-0000-1000-8000-00805f9b34fb, whose characteristic 0000fff4-...
// notifies ASCII text in pieces; a result is one line ended by CR LF:
//   "<CHOL>,<HDL>,<TRIG>,<LDL>,<unit>"   numbers as text, unit "mmol/L", "mg/dL" or "g/L"
//   "E<code>"                             the analyser's error code
package pelravex.com.huanzhe.modulepinggu.CardioChek;

import android.content.Context;

import java.nio.charset.StandardCharsets;

import pelravex.com.huanzhe.modulepinggu.BleMeterController;

/**
 * Finds the analyser, connects, and posts each state change and result as a CardioEvent.
 */
public class CardioBluetoothController extends BleMeterController {
    private static CardioBluetoothController instance;
    private final StringBuilder line = new StringBuilder();

    private CardioBluetoothController(Context context) {
        super(context, "CardioChek");
    }

    public static synchronized CardioBluetoothController getInstance(Context context) {
        if (instance == null) instance = new CardioBluetoothController(context);
        return instance;
    }

    public static CardioBluetoothController getInstance() {
        return instance;
    }

    @Override
    protected Object stateEvent(int state) {
        return new CardioEvent(state);
    }

    @Override
    protected void onFound() {
        line.setLength(0);
    }

    @Override
    protected void onValue(byte[] value) {
        line.append(new String(value, StandardCharsets.US_ASCII));
        int end;
        while ((end = line.indexOf("\r\n")) >= 0) {
            CardioEvent event = parse(line.substring(0, end));
            line.delete(0, end + 2);
            post(event);
        }
    }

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
