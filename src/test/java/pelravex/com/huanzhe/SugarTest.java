package pelravex.com.huanzhe;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.galdeno.phms.jkpt.patient.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import pelravex.com.huanzhe.modeldb.DataBaseHelper;
import pelravex.com.huanzhe.modeldb.Measurerecord;
import pelravex.com.huanzhe.modulepinggu.ObservableHorizontalScrollView;
import pelravex.com.huanzhe.modulepinggu.beneCheck.BeneEvent;
import pelravex.com.huanzhe.modulepinggu.beneCheck.BluetoothController;
import pelravex.com.huanzhe.modulepinggu.xuetang.BloodSugar;
import pelravex.com.huanzhe.modulepinggu.xuetang.EntryXuetang;
import pelravex.com.huanzhe.modulepinggu.xuetang.XuetangRes;
import pelravex.com.huanzhe.util.Densityutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SugarTest extends AppTest {

    static String account;

    static Activity entry(String phone) throws Exception {
        account = register(phone, "pass1234", "");
        login(phone, "pass1234");
        return start(EntryXuetang.class, null);
    }

    static List<Measurerecord> sugars() throws Exception {
        return DataBaseHelper.getHelper(RuntimeEnvironment.getApplication()).getMeasureDao().queryBuilder()
                .where().eq("type", 1).and().eq("username", account).query();
    }

    static String listed() throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put("username", account);
        form.put("beginTime", "2000-01-01");
        form.put("endTime", "2100-01-01");
        return post("/API/V2/bloodSugarList", form);
    }

    /** Opens the hand entry from the entry screen's title bar, sets the ruler and the slot, saves. */
    static Activity enterByHand(Activity entry, float value, int slotId) throws Exception {
        entry.findViewById(R.id.right_layout).performClick();
        final Activity hand = next(entry);
        assertTrue(hand instanceof BloodSugar);
        ObservableHorizontalScrollView ruler = (ObservableHorizontalScrollView) hand.findViewById(R.id.weight_scrollview);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ruler.scrollTo(Densityutil.dip2px(hand, 5 * (Math.round(value * 10) - 5)), 0);
        ruler.startScrollerTask();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("" + value, ((TextView) hand.findViewById(R.id.ed_bsugar)).getText().toString());
        click(hand, slotId);
        click(hand, R.id.btn_save);
        return hand;
    }

    @Test
    public void enterBySugarByHandRatesStoresUploadsAndAsksBeforeOverwriting() throws Exception {
        Activity entry = entry("13800000601");
        Activity hand = enterByHand(entry, 7.0f, R.id.radio_b_brek);
        Activity res = next(hand);
        assertEquals("高血糖", ((TextView) res.findViewById(R.id.tx_xuetang_tip)).getText().toString());
        assertEquals("早餐前(空腹)", ((TextView) res.findViewById(R.id.tx_xuetang_time)).getText().toString());
        waitUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return sugars().size() == 1 && sugars().get(0).upNet == 1;
            }
        });
        assertTrue(listed().contains("\"bloodSugar\":\"7.0\""));

        // the same slot that day again: the screen asks, and overwriting replaces the reading
        hand = enterByHand(entry, 5.5f, R.id.radio_b_brek);
        assertNull(Shadows.shadowOf(hand).peekNextStartedActivity());
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) ask.findViewById(android.R.id.message)).getText().toString().contains("早餐前"));
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        res = next(hand);
        assertEquals("正常", ((TextView) res.findViewById(R.id.tx_xuetang_tip)).getText().toString());
        waitUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return sugars().size() == 1 && sugars().get(0).bloodsugar.equals("5.5") && sugars().get(0).upNet == 1;
            }
        });
        assertTrue(listed().contains("\"bloodSugar\":\"5.5\"") && !listed().contains("\"bloodSugar\":\"7.0\""));
    }

    @Test
    public void measureWithTheMeterAsksTheSlotAndOpensTheResult() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        Activity entry = entry("13800000602");
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        assertTrue(adapter.isEnabled());
        BluetoothDevice meter = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        Shadows.shadowOf(meter).setName("BeneCheck 3in1");
        Shadows.shadowOf(adapter).getSingleLeScanCallback().onLeScan(meter, -40, new byte[0]);
        BluetoothGatt gatt = Shadows.shadowOf(meter).getBluetoothGatts().get(0);
        BluetoothGattService service = new BluetoothGattService(BluetoothController.SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic ch = new BluetoothGattCharacteristic(BluetoothController.NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        service.addCharacteristic(ch);
        Shadows.shadowOf(gatt).addDiscoverableService(service);
        Shadows.shadowOf(gatt).notifyConnection(meter.getAddress());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((android.support.v4.view.ViewPager) entry.findViewById(R.id.slider)).getCurrentItem());

        ch.setValue(new byte[]{(byte) 0xAA, 1, 0, 126, 0, 127});     // glucose 126 mg/dL
        Shadows.shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, ch);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Dialog slot = ShadowDialog.getLatestDialog();
        assertEquals("7.0", ((TextView) slot.findViewById(R.id.ed_bsugar)).getText().toString());
        slot.findViewById(R.id.radio_a_brek).performClick();
        slot.findViewById(R.id.btn_save).performClick();
        Activity res = next(entry);
        assertTrue(res instanceof XuetangRes);
        assertEquals("正常", ((TextView) res.findViewById(R.id.tx_xuetang_tip)).getText().toString());
        assertEquals("早餐后(非空腹)", ((TextView) res.findViewById(R.id.tx_xuetang_time)).getText().toString());
    }

    @Test
    public void meterFrames() {
        BeneEvent e = BluetoothController.parse(new byte[]{(byte) 0xAA, 3, 1, 0, 0, 4});   // cholesterol 256 mg/dL
        assertTrue(e.ok);
        assertEquals(BeneEvent.TYPE_CHOL, e.type);
        assertEquals(256, e.value);
        assertEquals(6.62f, e.mmolvalue, 0.01f);
        assertNull(BluetoothController.parse(new byte[]{(byte) 0xAA, 1, 0, 126, 0, 126}));  // checksum
        assertNull(BluetoothController.parse(new byte[]{(byte) 0xAA, 5, 0, 126, 0, (byte) 131}));  // item
        assertFalse(BluetoothController.parse(new byte[]{(byte) 0xAA, 1, 0, 0, 3, 4}).ok);  // meter error
    }

    @Test
    public void sugarBandsBySlotAtTheirEdges() {
        String[] fasting = {"3.8", "3.9", "6.0", "6.1", "6.9", "7.0"};
        String[] afterMeal = {"3.8", "3.9", "7.7", "7.8", "11.0", "11.1"};
        int[] band = {0, 1, 1, 2, 2, 3};
        for (int i = 0; i < band.length; i++) {
            assertEquals(band[i], SystemConfig.jisuanxuetang(fasting[i], "" + Measurerecord.getBeforeOrAfter(Measurerecord.T_B_breakfast)));
            assertEquals(band[i], SystemConfig.jisuanxuetang(afterMeal[i], "" + Measurerecord.getBeforeOrAfter(Measurerecord.T_A_lunch)));
        }
    }
}
