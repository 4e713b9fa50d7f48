package pelravex.com.huanzhe;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galdeno.phms.jkpt.patient.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;

import pelravex.com.huanzhe.modeldb.DataBaseHelper;
import pelravex.com.huanzhe.modeldb.Measurerecord;
import pelravex.com.huanzhe.modulepinggu.CardioChek.CardioBluetoothController;
import pelravex.com.huanzhe.modulepinggu.beneCheck.BeneCheckActivity;
import pelravex.com.huanzhe.modulepinggu.beneCheck.BeneHandInput;
import pelravex.com.huanzhe.modulepinggu.beneCheck.BluetoothController;
import pelravex.com.huanzhe.modulepinggu.beneCheck.SexChose;
import pelravex.com.huanzhe.modulepinggu.beneCheck.UAresult;
import pelravex.com.huanzhe.modulepinggu.shenghua.ShenghuaResult;
import pelravex.com.huanzhe.modulepinggu.xuetang.XuetangRes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class BeneTest extends AppTest {

    static String account;

    static Activity open(String phone, String sex, Class<? extends Activity> screen) throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        account = register(phone, "pass1234", "");
        if (sex != null) {
            Map<String, String> info = new HashMap<>();
            info.put("userEmchartID", account);
            info.put("sex", sex);
            post("/API/V2.1/updateInfo", info);
        }
        login(phone, "pass1234");
        return start(screen, null);
    }

    /** A screen of CardioChek, by name: it stays out of the build until BloodHistory and HealthJiance are in. */
    static Class<? extends Activity> cardio(String name) {
        try {
            return Class.forName("pelravex.com.huanzhe.modulepinggu.CardioChek." + name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            org.junit.Assume.assumeTrue(name + " is not in the build yet", false);
            return null;
        }
    }

    /** Plays a meter that the screen's scan finds: connects it and returns its notifying characteristic. */
    static BluetoothGattCharacteristic[] ch = new BluetoothGattCharacteristic[1];

    static BluetoothGatt connect(String name, UUID service, UUID notify) {
        BluetoothDevice meter = ShadowBluetoothDevice.newInstance("00:11:22:33:44:66");
        Shadows.shadowOf(meter).setName(name);
        Shadows.shadowOf(BluetoothAdapter.getDefaultAdapter()).getSingleLeScanCallback().onLeScan(meter, -40, new byte[0]);
        BluetoothGatt gatt = Shadows.shadowOf(meter).getBluetoothGatts().get(0);
        BluetoothGattService s = new BluetoothGattService(service, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        ch[0] = new BluetoothGattCharacteristic(notify, BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ);
        s.addCharacteristic(ch[0]);
        Shadows.shadowOf(gatt).addDiscoverableService(s);
        Shadows.shadowOf(gatt).notifyConnection(meter.getAddress());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return gatt;
    }

    static void send(BluetoothGatt gatt, byte[] frame) {
        ch[0].setValue(frame);
        Shadows.shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, ch[0]);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static List<Measurerecord> records(int type) throws Exception {
        return DataBaseHelper.getHelper(RuntimeEnvironment.getApplication()).getMeasureDao().queryBuilder()
                .where().eq("type", type).and().eq("username", account).query();
    }

    static String listed() throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put("username", account);
        form.put("beginTime", "2000-01-01");
        form.put("endTime", "2100-01-01");
        form.put("type", "");
        return post("/API/V2/biochemistryList", form);
    }

    static void uploaded(final int type, final int count) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                List<Measurerecord> r = records(type);
                return r.size() == count && r.get(count - 1).upNet == 1;
            }
        });
    }

    static void pick(Activity screen, int opener, int row) {
        click(screen, opener);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = (ListView) dialog.findViewById(R.id.sort_listview);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        dialog.findViewById(R.id.sort_check_sure).performClick();
    }

    @Test
    public void measureWithBeneCheckGlucoseUricAcidCholesterol() throws Exception {
        Activity entry = open("13800001001", null, BeneCheckActivity.class);
        BluetoothGatt gatt = connect("BeneCheck TC", BluetoothController.SERVICE, BluetoothController.NOTIFY);
        send(gatt, new byte[]{(byte) 0xAA, 1, 0, 126, 0, 127});            // glucose 126 mg/dL
        Dialog slot = ShadowDialog.getLatestDialog();
        assertEquals("7.0", text2(slot, R.id.ed_bsugar));
        slot.findViewById(R.id.radio_mor).performClick();
        slot.findViewById(R.id.btn_save).performClick();
        Activity res = next(entry);
        assertTrue(res instanceof XuetangRes);

        Shadows.shadowOf(gatt).notifyConnection("00:11:22:33:44:66");     // the next strip
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        send(gatt, new byte[]{(byte) 0xAA, 2, 0, 7, 0, 9});                 // uric acid 7 mg/dL, no sex in the profile
        Activity sex = next(entry);
        assertTrue(sex instanceof SexChose);
        click(sex, R.id.btn_female);
        Activity ua = next(sex);
        assertEquals("0.42", text(ua, R.id.tx_shenghua_value));
        assertEquals(UAresult.class, ua.getClass());
        assertEquals("尿酸偏高，请注意饮食", text(ua, R.id.tx_shenghua_tip));
        uploaded(23, 1);
        assertTrue(listed().contains("\"value\":\"0.42\""));

        Shadows.shadowOf(gatt).notifyConnection("00:11:22:33:44:66");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        send(gatt, new byte[]{(byte) 0xAA, 3, 0, (byte) 200, 0, (byte) 203});  // cholesterol 200 mg/dL
        send(gatt, new byte[]{(byte) 0xAA, 3, 0, (byte) 200, 0, (byte) 203});  // sent twice: taken once
        Activity chol = next(entry);
        assertTrue(chol instanceof ShenghuaResult);
        assertEquals("5.17", text(chol, R.id.tx_shenghua_value));
        assertNull(Shadows.shadowOf(entry).peekNextStartedActivity());
    }

    static String text2(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void enterUricAcidAndCholesterolByHandWithinTheirLimits() throws Exception {
        Activity entry = open("13800001002", "0", BeneCheckActivity.class);
        entry.findViewById(R.id.right_layout).performClick();
        Activity hand = next(entry);
        assertTrue(hand instanceof BeneHandInput);
        pick(hand, R.id.jiance_sort_lin, 2);                                  // 尿酸: one digit, two decimals
        type(hand, R.id.ed_input, "12.5");
        assertEquals("", text(hand, R.id.ed_input));
        type(hand, R.id.ed_input, "0.456");
        assertEquals("", text(hand, R.id.ed_input));
        type(hand, R.id.ed_input, "0.42");
        click(hand, R.id.btn_save);
        Activity ua = next(hand);                                             // the profile's sex: a man
        assertTrue(ua instanceof UAresult);
        assertEquals("尿酸正常", text(ua, R.id.tx_shenghua_tip));
        uploaded(23, 1);

        pick(hand, R.id.jiance_sort_lin, 1);                                  // 血总胆固醇: two digits, two decimals
        ((EditText) hand.findViewById(R.id.ed_input)).setText("12.34");
        assertEquals("12.34", text(hand, R.id.ed_input));
        click(hand, R.id.btn_save);
        Activity chol = next(hand);
        assertTrue(chol instanceof ShenghuaResult);
        assertEquals("12.34", text(chol, R.id.tx_shenghua_value));
        uploaded(5, 1);
    }

    @Test
    public void uricAcidGradesBySexAtTheEdges() {
        assertEquals(2, UAresult.grade(0.207f, "0"));
        assertEquals(0, UAresult.grade(0.208f, "0"));
        assertEquals(0, UAresult.grade(0.428f, "0"));
        assertEquals(3, UAresult.grade(0.429f, "0"));
        assertEquals(2, UAresult.grade(0.154f, "1"));
        assertEquals(0, UAresult.grade(0.155f, "1"));
        assertEquals(0, UAresult.grade(0.357f, "1"));
        assertEquals(3, UAresult.grade(0.358f, "1"));
    }

    @Test
    public void cardioChekLines() {
        assertNull(CardioBluetoothController.parse("200,50,150,120,mmHg"));
        assertNull(CardioBluetoothController.parse("200,50,150,mg/dL"));
        assertNull(CardioBluetoothController.parse("200,x,150,120,mg/dL"));
        assertTrue(!CardioBluetoothController.parse("E5").ok);
        assertTrue(CardioBluetoothController.parse("2.0,0.5,1.5,1.2,g/L").ok);
    }
}
