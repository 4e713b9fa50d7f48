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

import static org.junit.Assert.assertArrayEquals;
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
        dropRows();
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

    /** The notifying characteristic of the meter played last. */
    static BluetoothGattCharacteristic[] ch = new BluetoothGattCharacteristic[1];

    /** Plays a meter that the screen's scan finds, and connects it. */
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

    /** The drivers and the database are singletons that outlive a test: let go of the meter, drop the rows. */
    @org.junit.After
    public void disconnect() throws Exception {
        if (account != null) dropRows();
        account = null;
        if (BluetoothController.getInstance() != null) BluetoothController.getInstance().stopConnectBLe();
        if (CardioBluetoothController.getInstance() != null) CardioBluetoothController.getInstance().stopConnectBLe();
    }

    /** Rows of the account: the accounts' names start anew with each test class's back-end. */
    static void dropRows() throws Exception {
        com.j256.ormlite.stmt.DeleteBuilder<Measurerecord, ?> rows =
                DataBaseHelper.getHelper(RuntimeEnvironment.getApplication()).getMeasureDao().deleteBuilder();
        rows.where().eq("username", account);
        rows.delete();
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
        assertEquals("7.0", ((TextView) slot.findViewById(R.id.ed_bsugar)).getText().toString());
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

    @Test
    public void measureALipidPanelWithCardioChek() throws Exception {
        Class<? extends Activity> screen = cardio("CardioChekActivity");
        Activity entry = open("13800001003", null, screen);
        BluetoothGatt gatt = connect("CardioChek PA", CardioBluetoothController.SERVICE, CardioBluetoothController.NOTIFY);
        assertEquals(2, ((android.support.v4.view.ViewPager) entry.findViewById(R.id.slider)).getCurrentItem());
        send(gatt, "200,50,15".getBytes(StandardCharsets.US_ASCII));
        send(gatt, "0,120,mg/dL\r\n".getBytes(StandardCharsets.US_ASCII));
        Activity res = next(entry);
        assertEquals("5.17mmol/L", text(res, R.id.tx_chol_value));
        assertEquals("200.0mg/dL", text(res, R.id.tx_dev_chol));
        assertEquals("1.29mmol/L", text(res, R.id.tx_hdl_value));
        assertEquals("1.69mmol/L", text(res, R.id.tx_trig_value));
        assertEquals(SystemConfig.shenghua_xuesanzhi[1], text(res, R.id.tx_trig_tip));
        assertEquals("3.1mmol/L", text(res, R.id.tx_cal_value));
        for (int type : new int[]{5, 6, 7, 24}) uploaded(type, 1);
        assertTrue(listed().contains("\"value\":\"1.69\""));
        res.findViewById(R.id.right_layout).performClick();
        Intent his = Shadows.shadowOf(res).getNextStartedActivity();
        assertEquals("pelravex.com.huanzhe.modulepinggu.BloodHistory", his.getComponent().getClassName());
        assertEquals(3, his.getIntExtra("page", 0));

        send(gatt, "E3\r\n".getBytes(StandardCharsets.US_ASCII));            // an error opens nothing
        assertNull(Shadows.shadowOf(entry).peekNextStartedActivity());
    }

    @Test
    public void enterOneLipidValueByHand() throws Exception {
        Activity entry = open("13800001004", null, cardio("CardioChekActivity"));
        entry.findViewById(R.id.right_layout).performClick();
        Activity hand = next(entry);
        pick(hand, R.id.jiance_sort_lin, 3);                                  // 血低密度脂蛋白
        type(hand, R.id.ed_input, "123.4");
        assertEquals("", text(hand, R.id.ed_input));
        type(hand, R.id.ed_input, "3.5");
        click(hand, R.id.btn_save);
        Activity res = next(hand);
        assertTrue(res instanceof ShenghuaResult);
        assertEquals(SystemConfig.shenghuaName[24], text(res, R.id.tx_shenghua_type));
        uploaded(24, 1);
    }

    /** Opens CardioResult with four readings and returns the grades it gives chol, hdl, ldl, trig. */
    static int[] grades(Class<? extends Activity> result, Object unit, float... v) {
        Activity res = start(result, new Intent().putExtra("username", account).putExtra("CHOL", v[0])
                .putExtra("HDLCHOL", v[1]).putExtra("TRIG", v[2]).putExtra("CALCLDL", v[3])
                .putExtra("type", (java.io.Serializable) unit));
        last = res;
        return new int[]{java.util.Arrays.asList(SystemConfig.shenghua_xuedanguchun).indexOf(text(res, R.id.tx_chol_tip)),
                java.util.Arrays.asList(SystemConfig.shenghua_xuegaomizhi).indexOf(text(res, R.id.tx_hdl_tip)),
                java.util.Arrays.asList(SystemConfig.shenghua_xuedimizhi).indexOf(text(res, R.id.tx_cal_tip)),
                java.util.Arrays.asList(SystemConfig.shenghua_xuesanzhi).indexOf(text(res, R.id.tx_trig_tip))};
    }

    static Activity last;

    @Test
    public void cardioResultConvertsTheUnitAndGradesAtTheEdges() throws Exception {
        Class<? extends Activity> result = cardio("CardioResult");
        account = "u-grades";
        Class<?> units = Class.forName("pelravex.com.huanzhe.modulepinggu.CardioChek.CardioEvent$UnitType");
        Object g = units.getEnumConstants()[2], mmol = units.getEnumConstants()[0];
        grades(result, g, 2.0f, 0.5f, 1.5f, 1.2f);
        assertEquals("5.17mmol/L", text(last, R.id.tx_chol_value));
        assertEquals("1.29mmol/L", text(last, R.id.tx_hdl_value));
        assertEquals("1.69mmol/L", text(last, R.id.tx_trig_value));
        assertEquals("3.1mmol/L", text(last, R.id.tx_cal_value));
        assertEquals("2.0g/L", text(last, R.id.tx_dev_chol));
        // readings in the order chol, hdl, trig, ldl; grades in the order chol, hdl, ldl, trig
        assertArrayEquals(new int[]{2, 2, 0, 2}, grades(result, mmol, 2.81f, 1.15f, 0.55f, 3.36f));
        assertEquals(android.view.View.GONE, last.findViewById(R.id.lin_dev_chol).getVisibility());
        assertArrayEquals(new int[]{1, 1, 1, 1}, grades(result, mmol, 2.82f, 1.16f, 0.56f, 3.37f));
        assertArrayEquals(new int[]{0, 0, 1, 0}, grades(result, mmol, 3.04f, 1.19f, 1.56f, 4.13f));
        assertArrayEquals(new int[]{0, 0, 3, 1}, grades(result, mmol, 5.65f, 1.37f, 1.57f, 4.14f));
        assertArrayEquals(new int[]{1, 1, 3, 1}, grades(result, mmol, 5.7f, 1.42f, 1.7f, 4.14f));
        assertArrayEquals(new int[]{3, 3, 3, 3}, grades(result, mmol, 5.71f, 1.43f, 1.71f, 4.14f));
    }
}
