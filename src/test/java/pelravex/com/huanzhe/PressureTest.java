/*
 * Robolectric tests for the blood-pressure screens: manual entry with its checks, date pick and
 * upload; a simulated Bluetooth LE meter whose GATT link and notifications are driven by hand; and
 * the history list with opening, deleting, a refused delete and an earlier date range. Each test
 * registers and logs in a new phone number through the AppTest helpers. It then walks the screens
 * by following the intent each one starts. Server-side effects are checked by posting to the list
 * endpoint inside waitUntil, because uploads finish in the background. The static helpers share no
 * state but the two formats.
 */
package pelravex.com.huanzhe;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.galdeno.phms.jkpt.patient.R;
import com.netease.nim.uikit.NimUIKit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import pelravex.com.huanzhe.modeldb.DataBaseHelper;
import pelravex.com.huanzhe.modulepinggu.xueya.Bloodpressure;
import pelravex.com.huanzhe.modulepinggu.xueya.EntryXueya;
import pelravex.com.huanzhe.modulepinggu.xueya.XueyaHistoryActivity;
import pelravex.com.huanzhe.modulepinggu.xueya.XueyaResultActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class PressureTest extends AppTest {
    /**
     * DAY builds the day bounds that listed sends; MINUTE matches the measure time the result
     * screen shows and the dates of the rows uploaded for the history test.
     */
    static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd"), MINUTE = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * Moves the current moment back by the given number of days and formats it, so 0 gives today.
     * Calendar.add rolls over month and year ends, so going back 40 days can land two months
     * earlier.
     */
    static String daysAgo(int days, SimpleDateFormat f) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -days);
        return f.format(c.getTime());
    }

    static String text(Activity a, int id) {
        // The view is cast to TextView; an id whose view is some other type throws
        // ClassCastException.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** What the stand-in lists for the user over the 30 days up to today. */
    static String listed(String path, String user) throws Exception {
        // The form names the user and spans 30 days back to today by calendar day; the raw
        // response text is returned, and callers search it with contains.
        Map<String, String> form = new HashMap<>();
        form.put("username", user);
        form.put("beginTime", daysAgo(30, DAY));
        form.put("endTime", daysAgo(0, DAY));
        return post(path, form);
    }

    /** Answers the open TimePickerView with the given day (and time, where it asks for one). */
    static void pick(Calendar c) {
        // The picker must be the most recently shown AlertDialog, so this is called right after
        // the tap that opens it.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's view is expected to hold a DatePicker as child 0 and, on pickers that also
        // take a time, a TimePicker as child 1.
        ViewGroup v = (ViewGroup) Shadows.shadowOf(d).getView();
        ((DatePicker) v.getChildAt(0)).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // With a single child the picker is date-only, and the hour and minute of the Calendar are
        // ignored.
        if (v.getChildCount() > 1) {
            ((TimePicker) v.getChildAt(1)).setHour(c.get(Calendar.HOUR_OF_DAY));
            ((TimePicker) v.getChildAt(1)).setMinute(c.get(Calendar.MINUTE));
        }
        // The positive button delivers the choice. Idling the main looper then runs the callbacks
        // it posts before the caller asserts.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The device's advertisement reaching the app's LE scans. */
    static void advertise(BluetoothDevice device) {
        // Every LE scan callback registered with the default adapter gets the device, an RSSI of
        // -40 and an empty scan record; with no scan registered nothing happens.
        for (BluetoothAdapter.LeScanCallback cb : Shadows.shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks())
            cb.onLeScan(device, -40, new byte[0]);
    }

    @Test
    public void enterByHandShowsTheClassAndUploads() throws Exception {
        // register returns the user name that readings are stored under; it is later used to query
        // the local database and the list endpoint.
        String user = register("13900000401", "pw401", "");
        login("13900000401", "pw401");
        Activity entry = start(EntryXueya.class, null);
        // On the entry screen right_layout leads to manual entry, as the instanceof check
        // confirms.
        click(entry, R.id.right_layout);
        Activity hand = next(entry);
        assertTrue(hand instanceof Bloodpressure);
        click(hand, R.id.btn_save);
        assertEquals("请填写高压", ShadowToast.getTextOfLatestToast());
        // A failed check must start no activity, so the result screen is never reached with bad
        // input.
        assertNull(Shadows.shadowOf(hand).getNextStartedActivity());
        type(hand, R.id.ed_h_bpre, "120.5");   // parseInt cannot read it
        type(hand, R.id.ed_l_bpre, "88");
        type(hand, R.id.ed_heart, "72");
        click(hand, R.id.btn_save);
        assertEquals("请填写正确的数值", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(hand).getNextStartedActivity());

        type(hand, R.id.ed_h_bpre, "135");
        type(hand, R.id.ed_l_bpre, "88");
        type(hand, R.id.ed_heart, "72");
        // Two days back, so the shown measure time proves the picked moment is used and not the
        // moment of saving.
        Calendar when = Calendar.getInstance();
        when.add(Calendar.DAY_OF_MONTH, -2);
        click(hand, R.id.lin_time);
        pick(when);
        click(hand, R.id.btn_save);
        // The result screen gets its own controller built from the started intent, so it can be
        // recreated.
        ActivityController<XueyaResultActivity> shown = Robolectric.buildActivity(XueyaResultActivity.class,
                Shadows.shadowOf(hand).getNextStartedActivity()).setup();
        shown.recreate();   // a turn of the phone stores the reading no second time
        Activity result = shown.get();
        // Exactly one stored row after the recreate shows that the reading is saved once, not
        // again on each onCreate.
        assertEquals(1, DataBaseHelper.getHelper(result).getMeasureDao().queryForEq("username", user).size());
        assertEquals(MINUTE.format(when.getTime()), text(result, R.id.tx_measure_time));
        assertEquals("正常高值", text(result, R.id.tx_measure_hub));
        // The class text for 135 over 88 must be drawn in entry 2 of SystemConfig.colors_xueya.
        assertEquals(Color.parseColor(SystemConfig.colors_xueya[2]), ((TextView) result.findViewById(R.id.tx_measure_hub)).getCurrentTextColor());
        assertTrue(text(result, R.id.tx_measure_re1).contains("正常偏高"));
        // The upload runs in the background, so the list endpoint is polled until one row carries
        // all three values as strings under the server's field names.
        waitUntil(() -> listed("/API/V2/bloodPressureList", user).contains("\"breathHighPressure\":\"135\",\"breathLowPressure\":\"88\",\"breathHeartRate\":\"72\""));
    }

    @Test
    public void measureWithTheBluetoothMeter() throws Exception {
        register("13900000402", "pw402", "");
        login("13900000402", "pw402");
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);   // a phone without Bluetooth: a tip, and the screen closes
        ActivityController<EntryXueya> none = Robolectric.buildActivity(EntryXueya.class).setup();
        assertEquals("初始化失败！请打开网络连接", ShadowToast.getTextOfLatestToast());
        assertTrue(none.get().isFinishing());
        // The finished activity is torn down before Bluetooth support is switched back on, so the
        // next screen starts alone.
        none.pause().stop().destroy();
        ShadowBluetoothAdapter.setIsBluetoothSupported(true);
        Activity entry = start(EntryXueya.class, null);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The same address always yields the same device. Its name is set before advertising, so
        // the scan callback sees it.
        BluetoothDevice meter = adapter.getRemoteDevice("00:11:22:33:44:55");
        Shadows.shadowOf(meter).setName("BP-88");
        advertise(meter);
        // Advertising must make the app connect, which leaves a BluetoothGatt on the device
        // shadow; get(0) fails if no connection was made.
        BluetoothGatt gatt = Shadows.shadowOf(meter).getBluetoothGatts().get(0);
        // One primary service with a notify characteristic and a write characteristic is made
        // discoverable before the connection is reported.
        BluetoothGattService service = new BluetoothGattService(UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb"), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        service.addCharacteristic(notify);
        service.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb"), BluetoothGattCharacteristic.PROPERTY_WRITE, 0));
        Shadows.shadowOf(gatt).addDiscoverableService(service);
        // The app's own GATT callback is taken from the shadow and driven by hand. Each event is
        // followed by idling the main looper, so the UI work it posts runs before the assertions.
        BluetoothGattCallback meterLink = Shadows.shadowOf(gatt).getGattCallback();
        meterLink.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("点击开始测量", text(entry, R.id.btn_measure));

        click(entry, R.id.btn_measure);
        // After this notification the screen must show 152 both in tx_num and in the private value
        // field of the dial view, read by reflection.
        notify.setValue(new byte[]{(byte) 0xAA, 0x02, (byte) 152, 0});
        meterLink.onCharacteristicChanged(gatt, notify);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("152", text(entry, R.id.tx_num));
        assertEquals(152f, (float) ReflectionHelpers.getField(entry.findViewById(R.id.simple), "value"), 0f);

        // After this five-byte notification the app must open the result screen with 165 as the
        // high pressure and the expected class text.
        notify.setValue(new byte[]{(byte) 0xAA, 0x03, (byte) 165, 95, 80});
        meterLink.onCharacteristicChanged(gatt, notify);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Activity result = next(entry);
        assertEquals("165", text(result, R.id.tx_measure_h));
        assertEquals("中度高血压", text(result, R.id.tx_measure_hub));
    }

    @Test
    public void browseDeleteAndReopenTheHistory() throws Exception {
        String user = register("13900000403", "pw403", "");
        login("13900000403", "pw403");
        // Three rows are uploaded as one JSON array string, dated 3, 1 and 50 days back.
        String rows = "[{\"uuid\":\"9001\",\"username\":\"" + user + "\",\"date\":\"" + daysAgo(3, MINUTE) + "\",\"highhanded\":\"118\",\"lowpressure\":\"76\",\"heartrate\":\"66\"},"
                + "{\"uuid\":\"9002\",\"username\":\"" + user + "\",\"date\":\"" + daysAgo(1, MINUTE) + "\",\"highhanded\":\"142\",\"lowpressure\":\"91\",\"heartrate\":\"77\"},"
                + "{\"uuid\":\"9003\",\"username\":\"" + user + "\",\"date\":\"" + daysAgo(50, MINUTE) + "\",\"highhanded\":\"88\",\"lowpressure\":\"58\",\"heartrate\":\"59\"}]";
        Map<String, String> up = new HashMap<>();
        up.put("bloodPressureList", rows);
        post("/API/V2/upBloodPressure", up);

        Activity hand = start(Bloodpressure.class, null);
        click(hand, R.id.btn_his);
        final Activity his = next(hand);
        assertTrue(his instanceof XueyaHistoryActivity);
        final ListView list = his.findViewById(R.id.listView);
        // The list fills in the background; two of the three rows are expected at first.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        // Position 0 is the reading from one day back, 142 over 91.
        list.performItemClick(null, 0, 0);
        Activity shown = next(his);
        assertEquals("142", text(shown, R.id.tx_measure_h));
        assertEquals("轻度高血压", text(shown, R.id.tx_measure_hub));

        // A long press on row 0 followed by the dialog's first item deletes it, dropping the count
        // from 2 to 1.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        String session = NimUIKit.token;
        // The token is saved before this so the session can be restored once the failure toast has
        // appeared.
        NimUIKit.token = "expired";   // the server refuses the delete: the row stays
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitUntil(() -> "删除失败！".equals(ShadowToast.getTextOfLatestToast()));
        NimUIKit.token = session;
        assertEquals(1, list.getAdapter().getCount());
        // The refused delete leaves the row in the list and in the local database. On the server
        // 9002 is gone and 9001 remains.
        assertEquals(1, DataBaseHelper.getHelper(his).getMeasureDao().queryForEq("username", user).size());
        String left = listed("/API/V2/bloodPressureList", user);
        assertFalse(left.contains("9002"));
        assertTrue(left.contains("9001"));

        // After picking a day 40 days back the list must hold one row, the reading with highhanded
        // 88 from 50 days back.
        Calendar earlier = Calendar.getInstance();
        earlier.add(Calendar.DAY_OF_MONTH, -40);
        click(his, R.id.right_layout);
        pick(earlier);
        waitUntil(() -> list.getAdapter().getCount() == 1 && list.getAdapter().getItem(0).toString() != null
                && "88".equals(ReflectionHelpers.getField(list.getAdapter().getItem(0), "highhanded")));
    }
}
