/*
 * Drives the pulse oximeter part of the app under Robolectric: measuring over a simulated
 * Bluetooth LE link, entering a reading by hand, browsing and deleting the history, and the charts
 * of the blood history screen. The BLE test binds the oximeter service by hand, plays the device
 * through the shadow GATT callbacks, and then checks the result screen, the upload seen by the
 * test backend and the chat message sent to the doctor. A last test feeds raw bytes to the package
 * cutter and the package parser on their own. Date formatting, server lookups, the date picker and
 * text reading come from PressureTest, and accounts and screens from AppTest.
 */
package pelravex.com.huanzhe;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;

import com.galdeno.phms.jkpt.patient.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import pelravex.com.huanzhe.modeldb.DataBaseHelper;
import pelravex.com.huanzhe.modeldb.Measurerecord;
import pelravex.com.huanzhe.modulepinggu.xueyang.BloodOxygen;
import pelravex.com.huanzhe.modulepinggu.xueyang.EntryXueyang;
import pelravex.com.huanzhe.modulepinggu.xueyang.OximeterData.BluetoothLeService;
import pelravex.com.huanzhe.modulepinggu.xueyang.OximeterData.Const;
import pelravex.com.huanzhe.modulepinggu.xueyang.OximeterData.DataParser;
import pelravex.com.huanzhe.modulepinggu.xueyang.OximeterData.PackageParser;
import pelravex.com.huanzhe.modulepinggu.xueyang.XueyangHistoryActivity;
import pelravex.com.huanzhe.modulepinggu.xueyang.XueyangResult;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static pelravex.com.huanzhe.PressureTest.daysAgo;
import static pelravex.com.huanzhe.PressureTest.listed;
import static pelravex.com.huanzhe.PressureTest.pick;
import static pelravex.com.huanzhe.PressureTest.text;

public class OxygenTest extends AppTest {

    /** The oximeter screen, with the platform handing its service's binder to the bind. */
    static Activity openEntry() {
        // The real service is created first and its binder is registered for its component, so the
        // screen's bindService call gets this instance. Idling the main looper then delivers the
        // connection to the screen.
        BluetoothLeService service = Robolectric.setupService(BluetoothLeService.class);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), BluetoothLeService.class), service.onBind(null));
        Activity entry = start(EntryXueyang.class, null);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return entry;
    }

    /** A user logged in with the seed's doctor ys10001 in contact. */
    static String loginWithDoctor(String phone) throws Exception {
        String user = register(phone, "pw", "");
        // The test backend keeps its contact lists in a private field, so reflection is used to
        // make this user a contact of the doctor before login. Login then loads that contact.
        java.lang.reflect.Field f = backend.getClass().getDeclaredField("contacts");
        f.setAccessible(true);
        @SuppressWarnings("unchecked") Map<String, Set<String>> contacts = (Map<String, Set<String>>) f.get(backend);
        contacts.put(user, new HashSet<>(Collections.singleton("ys10001")));
        login(phone, "pw");
        // The doctor list is filled asynchronously after login; the reading's message can only go
        // to a doctor who is already in it.
        waitUntil(() -> SystemConfig.getDocs().contains("ys10001"));
        return user;
    }

    @Test
    public void measureWithTheOximeter() throws Exception {
        String user = loginWithDoctor("13900000501");
        Activity entry = openEntry();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice oximeter = adapter.getRemoteDevice("00:A0:50:11:22:33");
        Shadows.shadowOf(oximeter).setName("BerryMed");
        // Every registered scan callback is given the device, so the test does not depend on how
        // many scans the screen started.
        for (BluetoothAdapter.LeScanCallback cb : Shadows.shadowOf(adapter).getLeScanCallbacks())
            cb.onLeScan(oximeter, -50, new byte[0]);
        // The app connects from the main thread, so the looper is idled before the GATT object is
        // taken.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        BluetoothGatt gatt = Shadows.shadowOf(oximeter).getBluetoothGatts().get(0);
        // A service with the receive characteristic from Const, so discovery finds the UUIDs the
        // app subscribes to.
        BluetoothGattService uart = new BluetoothGattService(Const.UUID_SERVICE_DATA, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic receive = new BluetoothGattCharacteristic(Const.UUID_CHARACTER_RECEIVE, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        uart.addCharacteristic(receive);
        Shadows.shadowOf(gatt).addDiscoverableService(uart);
        BluetoothGattCallback link = Shadows.shadowOf(gatt).getGattCallback();
        link.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // two packages in one notification: SpO2 92 %, pulse 130 (its bit 7 in byte 2)
        receive.setValue(new byte[]{(byte) 0x81, 0x30, 0x40, 0x02, 92, (byte) 0x81, 0x31, 0x40, 0x02, 92});
        link.onCharacteristicChanged(gatt, receive);
        waitUntil(() -> entry.findViewById(R.id.lin_value).getVisibility() == View.VISIBLE);
        // The wave view keeps its centre text in a private field, which is read by reflection.
        assertEquals("92%", ReflectionHelpers.getField(entry.findViewById(R.id.waveLoadingView), "centerTitle"));

        MsgService msgs = NIMClient.getService(MsgService.class);
        // The message count is taken first, so only messages sent by this save are counted.
        int before = msgs.getSentMessages().size();
        Measurerecord earlier = new Measurerecord();   // a reading whose upload failed: sent along, the doctor told once
        earlier.type = 2;
        earlier.oxygen = "90";
        earlier.heartrate = "88";
        earlier.username = user;
        // A reading stored one day earlier; it is uploaded along with the new one when the new one
        // is saved.
        earlier.date = daysAgo(1, PressureTest.MINUTE);
        // A fixed uuid, so the server list can later be searched for this record.
        earlier.uuid = "6001";
        DataBaseHelper.getHelper(entry).getMeasureDao().create(earlier);
        click(entry, R.id.btn_save);
        Activity result = next(entry);
        assertTrue(result instanceof XueyangResult);
        assertEquals("92", text(result, R.id.tx_xueyangzhi));
        assertEquals("130", text(result, R.id.tx_xinlvzhi));
        // A SpO2 of 92 gets the low-oxygen tip, which is also quoted in the doctor's message.
        assertEquals("供氧不足", text(result, R.id.tx_xueyang_tip));
        waitUntil(() -> listed("/API/V2/bloodOxygenList", user).contains("\"bloodOxygen\":\"92\",\"heartRate\":\"130\""));
        // Both readings reach the server, yet exactly one message is added, as the next assertion
        // checks.
        waitUntil(() -> msgs.getSentMessages().size() > before);
        assertEquals(before + 1, msgs.getSentMessages().size());
        assertTrue(listed("/API/V2/bloodOxygenList", user).contains("\"id\":\"6001\""));
        IMMessage sent = msgs.getSentMessages().get(before);
        // The message goes to the doctor set up in loginWithDoctor and quotes the new value and
        // its tip.
        assertEquals("ys10001", sent.getSessionId());
        assertTrue(sent.getContent().contains("血氧92%") && sent.getContent().contains("供氧不足"));
    }

    @Test
    public void enterOxygenByHand() throws Exception {
        String user = register("13900000502", "pw", "");
        login("13900000502", "pw");
        Activity entry = openEntry();
        click(entry, R.id.right_layout);
        Activity hand = next(entry);
        assertTrue(hand instanceof BloodOxygen);
        type(hand, R.id.ed_heart, "75");
        click(hand, R.id.btn_save);
        // Saving with a heart rate but no SpO2 is refused with a toast, and no screen is opened.
        assertEquals("请填写血氧", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(hand).getNextStartedActivity());

        type(hand, R.id.ed_xueyang, "97");
        Calendar when = Calendar.getInstance();
        when.add(Calendar.DAY_OF_MONTH, -5);
        click(hand, R.id.lin_time);
        // pick, from PressureTest, sets the open date dialog to this calendar, five days back.
        pick(when);
        click(hand, R.id.btn_save);
        Activity result = next(hand);
        assertEquals("正常", text(result, R.id.tx_xueyang_tip));
        assertEquals("97", text(result, R.id.tx_xueyangzhi));
        // The server record carries the picked time, formatted to the minute, not the time of
        // saving.
        waitUntil(() -> listed("/API/V2/bloodOxygenList", user).contains("\"createDate\":\"" + PressureTest.MINUTE.format(when.getTime()) + "\""));
    }

    @Test
    public void browseDeleteAndReopenTheOxygenHistory() throws Exception {
        String user = register("13900000503", "pw", "");
        login("13900000503", "pw");
        Map<String, String> up = new HashMap<>();
        up.put("bloodOxygenList", "[{\"uuid\":\"8001\",\"username\":\"" + user + "\",\"date\":\"" + daysAgo(4, PressureTest.MINUTE) + "\",\"oxygen\":\"96\",\"heartrate\":\"70\"},"
                + "{\"uuid\":\"8002\",\"username\":\"" + user + "\",\"date\":\"" + daysAgo(2, PressureTest.MINUTE) + "\",\"oxygen\":\"88\",\"heartrate\":\"95\"}]");
        // Two readings are put on the server first: 8001 four days ago with 96, and 8002 two days
        // ago with 88.
        post("/API/V2/upBloodOxygen", up);

        // The result screen is opened on its own with a reading in the extras; its right-hand
        // button leads to the history.
        Activity shown0 = start(XueyangResult.class, new Intent().putExtra("oxy", 96).putExtra("heart", 70).putExtra("show", true));
        click(shown0, R.id.right_layout);
        Activity his = next(shown0);
        assertTrue(his instanceof XueyangHistoryActivity);
        ListView list = his.findViewById(R.id.listView);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        // The history lists newest first, so position 1 is reading 8001 and shows 96 with the
        // normal tip.
        list.performItemClick(null, 1, 1);
        Activity shown = next(his);
        assertEquals("96", text(shown, R.id.tx_xueyangzhi));
        assertEquals("正常", text(shown, R.id.tx_xueyang_tip));

        // A long press on position 0, reading 8002, opens a dialog whose first item deletes it on
        // the server and in the list.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        String left = listed("/API/V2/bloodOxygenList", user);
        assertTrue(left.contains("8001") && !left.contains("8002"));
    }

    /** Values of the chart's data set with this label, in order. */
    static List<Float> chartValues(Activity a, String label) {
        // Returns an empty list when the screen has no chart or the chart has no data yet, so
        // callers can poll it while data loads.
        LineChart chart = a.findViewById(R.id.chart1);
        List<Float> values = new ArrayList<>();
        if (chart == null || chart.getData() == null) return values;
        // Each data set is matched by its label; the cast expects every matching set to be a
        // LineDataSet.
        for (ILineDataSet set : chart.getData().getDataSets())
            if (label.equals(set.getLabel()))
                for (Entry e : ((LineDataSet) set).getValues()) values.add(e.getY());
        return values;
    }

    /** The chart tabs of BloodHistory. */
    @Test
    public void seeTheOxygenAndPressureCharts() throws Exception {
        // BloodHistory is started on page 1, the oxygen tab, with one pressure reading and two
        // oxygen readings on the server.
        Class<? extends Activity> host = pelravex.com.huanzhe.modulepinggu.BloodHistory.class;
        String user = register("13900000504", "pw", "");
        login("13900000504", "pw");
        Map<String, String> up = new HashMap<>();
        up.put("bloodOxygenList", "[{\"uuid\":\"7001\",\"username\":\"" + user + "\",\"date\":\"" + daysAgo(3, PressureTest.MINUTE) + "\",\"oxygen\":\"96\",\"heartrate\":\"70\"},"
                + "{\"uuid\":\"7002\",\"username\":\"" + user + "\",\"date\":\"" + daysAgo(1, PressureTest.MINUTE) + "\",\"oxygen\":\"88\",\"heartrate\":\"104\"}]");
        post("/API/V2/upBloodOxygen", up);
        up.clear();
        up.put("bloodPressureList", "[{\"uuid\":\"7003\",\"username\":\"" + user + "\",\"date\":\"" + daysAgo(2, PressureTest.MINUTE) + "\",\"highhanded\":\"128\",\"lowpressure\":\"84\",\"heartrate\":\"70\"}]");
        post("/API/V2/upBloodPressure", up);

        Activity his = start(host, new Intent().putExtra("page", 1));
        click(his, R.id.img_toggle_chart);
        // Heart rate values come out newest first: 104 from one day ago, then 70 from three days
        // ago.
        waitUntil(() -> chartValues(his, "心率").size() == 2);
        assertEquals(Arrays.asList(104f, 70f), chartValues(his, "心率"));
        // The SpO2 set is taken by its index in the chart data, not by its label. Its first point,
        // 88, is drawn in the first colour of colors_xueyang.
        LineDataSet spo2 = (LineDataSet) ((LineChart) his.findViewById(R.id.chart1)).getData().getDataSets().get(2);
        assertEquals(Arrays.asList(88f, 96f), Arrays.asList(spo2.getValues().get(0).getY(), spo2.getValues().get(1).getY()));
        assertEquals(Color.parseColor(SystemConfig.colors_xueyang[0]), spo2.getCircleColor(0));

        ((TabLayout) his.findViewById(R.id.tabs)).getTabAt(0).select();
        waitUntil(() -> chartValues(his, "低压").size() == 1);
        assertEquals(Arrays.asList(84f), chartValues(his, "低压"));
    }

    /** BCI packages: the sync bit starts a package, bytes before it are dropped, 127/255 mean no value. */
    @Test
    public void oximeterFramesParse() throws Exception {
        // The cutter calls the listener from its own thread, so the list is synchronized and the
        // test polls it for up to 200 × 10 ms.
        final List<int[]> packages = Collections.synchronizedList(new ArrayList<int[]>());
        DataParser cutter = new DataParser(DataParser.Protocol.BCI, new DataParser.onPackageReceivedListener() {
            public void onPackageReceived(int[] dat) {
                packages.add(dat);
            }
        });
        // noise, a package broken off by a new sync byte, then a whole one
        cutter.start();
        // 0x12 and 0x34 come before any sync byte and are dropped. The package started by 0x80 is
        // cut short by 0x85 after two bytes, and only the five bytes from 0x85 on make a whole
        // package.
        cutter.add(new byte[]{0x12, 0x34, (byte) 0x80, 0x01, 0x02, (byte) 0x85, 0x20, 0x00, 0x7F, 98});
        for (int i = 0; i < 200 && packages.isEmpty(); i++) Thread.sleep(10);
        cutter.stop();
        assertEquals(1, packages.size());
        assertArrayEquals(new int[]{0x85, 0x20, 0x00, 0x7F, 98}, packages.get(0));

        final List<String> seen = new ArrayList<>();
        // A one-element array lets the anonymous listener read the parser that is built with it.
        final PackageParser[] parser = new PackageParser[1];
        parser[0] = new PackageParser(new PackageParser.OnDataChangeListener() {
            public void onSpO2ParamsChanged() {
                seen.add(parser[0].getOxiParams().getSpo2() + "/" + parser[0].getOxiParams().getPulseRate());
            }

            public void onSpO2WaveChanged(int wave) {
                seen.add("w" + wave);
            }
        });
        // Each parse reports the wave byte first, here 0x20, or 32, and then the SpO2 and pulse
        // only when they have changed.
        parser[0].parse(packages.get(0));                       // pulse 127, SpO2 98
        // With 0x40 in byte 2 the pulse is 128 plus byte 3, so 0x7F makes 255; this is taken as no
        // value and not reported.
        parser[0].parse(new int[]{0x80, 0x21, 0x40, 0x7F, 98}); // pulse 255: no value
        parser[0].parse(new int[]{0x80, 0x22, 0x40, 0x00, 127}); // SpO2 127: no value
        // 0x40 with 0x00 makes a pulse of 128, and SpO2 99 is new, so both are reported after the
        // wave.
        parser[0].parse(new int[]{0x80, 0x23, 0x40, 0x00, 99}); // pulse 128
        parser[0].parse(new int[]{0x80, 0x24, 0x40, 0x00, 99}); // unchanged
        assertEquals(java.util.Arrays.asList("w32", "98/127", "w33", "w34", "w35", "99/128", "w36"), seen);
        assertFalse(seen.contains("98/255"));
    }
}
