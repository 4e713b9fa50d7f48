/*
 * Runs the blood sugar screens end to end under Robolectric against the test back end. It covers
 * entry by hand on the ruler, entry from a BLE meter driven through shadow GATT objects, the
 * day-by-slot history grid with open and delete, and the chart. It also covers meter frame parsing
 * and the band edges. The static account is shared state: each test sets it through entry or
 * register before sugars, listed or uploaded read it. Readings are checked in two places, the
 * local database and the server list.
 */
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

    /**
     * Holds the account string returned by register. sugars, listed and uploaded all read it, so a
     * test must set it before calling any of them.
     */
    static String account;

    /**
     * Registers and logs in with a fixed password, then opens EntryXuetang. Registering comes
     * first because it sets account for the helpers below.
     */
    static Activity entry(String phone) throws Exception {
        account = register(phone, "pass1234", "");
        login(phone, "pass1234");
        return start(EntryXuetang.class, null);
    }

    /**
     * Reads the local database, not the server. It returns the rows whose type column is 1 and
     * whose username is the current account. Tests poll it to see a reading stored and its upNet
     * flag set to 1.
     */
    static List<Measurerecord> sugars() throws Exception {
        return DataBaseHelper.getHelper(RuntimeEnvironment.getApplication()).getMeasureDao().queryBuilder()
                .where().eq("type", 1).and().eq("username", account).query();
    }

    /**
     * Asks the server for the account's list between 2000-01-01 and 2100-01-01, a range wide
     * enough to hold every reading a test makes. Callers search the raw reply text.
     */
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
        // Runs the main looper for 300 ms of clock time, so the new screen's queued work is done
        // before the ruler is moved.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The offset puts each 0.1 step at 5 dp, with 0.5 at the left edge. For 7.0,
        // Math.round(70) is 70, minus 5 is 65, times 5 is 325 dp; 5.5 gives 250 dp. Densityutil
        // turns the dp into pixels for this screen.
        ruler.scrollTo(Densityutil.dip2px(hand, 5 * (Math.round(value * 10) - 5)), 0);
        // startScrollerTask and the second idle let the ruler handle the end of the scroll. After
        // that the field must read the value, and "" + 7.0f is "7.0".
        ruler.startScrollerTask();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("" + value, ((TextView) hand.findViewById(R.id.ed_bsugar)).getText().toString());
        // The slot is picked before saving. When that slot already has a reading that day, saving
        // opens a dialog instead of the result screen.
        click(hand, slotId);
        click(hand, R.id.btn_save);
        return hand;
    }

    /** A reading uploaded from another device of the same account. */
    static void uploaded(int daysAgo, int slot, String value) throws Exception {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.add(java.util.Calendar.DATE, -daysAgo);
        Measurerecord m = new Measurerecord();
        // Digits and colons are not SimpleDateFormat pattern letters, so each reading is dated
        // 08:00 of the chosen day.
        m.date = new java.text.SimpleDateFormat("yyyy-MM-dd 08:00").format(c.getTime());
        m.xuetangtime = slot;
        m.bloodsugar = value;
        m.username = account;
        m.getxuetangUUID(m.date, slot, account);
        m.xuetang_mill = "" + c.getTimeInMillis();
        Map<String, String> form = new HashMap<>();
        // The record goes as a one-element JSON list under bloodSugarList. The reply must contain
        // 同步成功 for the setup to go on.
        form.put("bloodSugarList", new com.google.gson.Gson().toJson(java.util.Collections.singletonList(m)));
        assertTrue(post("/API/V2/upBloodSugar", form).contains("同步成功"));
    }

    /**
     * Waits for an exact row count, not a minimum, so too many rows fail just as too few do.
     */
    static android.widget.ListAdapter gridOf(final Activity screen, final int rows) throws Exception {
        final android.widget.ListView list = (android.widget.ListView) screen.findViewById(R.id.listView);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == rows;
            }
        });
        return list.getAdapter();
    }

    /**
     * Builds the row afresh, with no recycled view, and reads one TextView's text from it.
     */
    static String cell(android.widget.ListAdapter grid, int row, int id) {
        return ((TextView) grid.getView(row, null, null).findViewById(id)).getText().toString();
    }

    @Test
    public void enterBySugarByHandRatesStoresUploadsAndAsksBeforeOverwriting() throws Exception {
        Activity entry = entry("13800000601");
        Activity hand = enterByHand(entry, 7.0f, R.id.radio_b_brek);
        // The morning radio button carries the first slot name from SystemConfig.xuetangtime.
        assertEquals(SystemConfig.xuetangtime[0], ((TextView) hand.findViewById(R.id.radio_mor)).getText().toString());
        assertTrue(hand.findViewById(R.id.img_hub).getWidth() > 1000);   // the ruler it scrolls over shows
        // A first reading in a slot goes straight to the result screen. 7.0 before breakfast is
        // band 3 by the fasting edges in sugarBandsBySlotAtTheirEdges, and the screen shows 高血糖.
        Activity res = next(hand);
        assertEquals("高血糖", ((TextView) res.findViewById(R.id.tx_xuetang_tip)).getText().toString());
        assertEquals("早餐前(空腹)", ((TextView) res.findViewById(R.id.tx_xuetang_time)).getText().toString());
        // Upload runs in the background, so the test polls until exactly one local row exists with
        // upNet 1, then checks the server's copy.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return sugars().size() == 1 && sugars().get(0).upNet == 1;
            }
        });
        assertTrue(listed().contains("\"bloodSugar\":\"7.0\""));

        // the same slot that day again: the screen asks, and overwriting replaces the reading
        hand = enterByHand(entry, 5.5f, R.id.radio_b_brek);
        // No activity has started yet: a second 早餐前 entry on the same day stops at a dialog whose
        // message names the slot.
        assertNull(Shadows.shadowOf(hand).peekNextStartedActivity());
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) ask.findViewById(android.R.id.message)).getText().toString().contains("早餐前"));
        // Here the negative button is the one that overwrites. After the looper idles, the result
        // screen opens for 5.5, which is fasting band 1 and shows 正常.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        res = next(hand);
        assertEquals("正常", ((TextView) res.findViewById(R.id.tx_xuetang_tip)).getText().toString());
        // After the overwrite there is still exactly one local row, now 5.5 and uploaded. The
        // server list holds 5.5 and no longer holds 7.0.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return sugars().size() == 1 && sugars().get(0).bloodsugar.equals("5.5") && sugars().get(0).upNet == 1;
            }
        });
        assertTrue(listed().contains("\"bloodSugar\":\"5.5\"") && !listed().contains("\"bloodSugar\":\"7.0\""));
    }

    @Test
    public void measureWithTheMeterAsksTheSlotAndOpensTheResult() throws Exception {
        // Declares BLE support before the entry screen opens. The test later feeds its single LE
        // scan callback through the shadow adapter.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        Activity entry = entry("13800000602");
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        assertTrue(adapter.isEnabled());
        BluetoothDevice meter = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        Shadows.shadowOf(meter).setName("BeneCheck 3in1");
        // Delivers a scan result for a device named BeneCheck 3in1 at RSSI -40. The screen answers
        // by connecting, which gives the shadow device the GATT object read next.
        Shadows.shadowOf(adapter).getSingleLeScanCallback().onLeScan(meter, -40, new byte[0]);
        BluetoothGatt gatt = Shadows.shadowOf(meter).getBluetoothGatts().get(0);
        // The GATT offers the service and notify characteristic named by BluetoothController.
        // notifyConnection and the idle then run the connect path, after which the slider sits on
        // page 2.
        BluetoothGattService service = new BluetoothGattService(BluetoothController.SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic ch = new BluetoothGattCharacteristic(BluetoothController.NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        service.addCharacteristic(ch);
        Shadows.shadowOf(gatt).addDiscoverableService(service);
        Shadows.shadowOf(gatt).notifyConnection(meter.getAddress());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((android.support.v4.view.ViewPager) entry.findViewById(R.id.slider)).getCurrentItem());

        // 126 mg/dL is 7.0 mmol/L at the usual glucose factor of 18, which is the value the slot
        // dialog's field must show.
        ch.setValue(new byte[]{(byte) 0xAA, 1, 0, 126, 0, 127});     // glucose 126 mg/dL
        // Calling onCharacteristicChanged directly plays the meter's notification. The reading
        // opens a slot dialog rather than a result screen.
        Shadows.shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, ch);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Dialog slot = ShadowDialog.getLatestDialog();
        assertEquals("7.0", ((TextView) slot.findViewById(R.id.ed_bsugar)).getText().toString());
        // After breakfast, 7.0 is band 1 (3.9 to 7.7 after meals), so the result reads 正常 instead
        // of the 高血糖 a fasting slot would give.
        slot.findViewById(R.id.radio_a_brek).performClick();
        slot.findViewById(R.id.btn_save).performClick();
        Activity res = next(entry);
        assertTrue(res instanceof XuetangRes);
        assertEquals("正常", ((TextView) res.findViewById(R.id.tx_xuetang_tip)).getText().toString());
        assertEquals("早餐后(非空腹)", ((TextView) res.findViewById(R.id.tx_xuetang_time)).getText().toString());
    }

    @Test
    public void browseTheSugarGridOneRowADay() throws Exception {
        // account is set by register without logging in, so all four readings are on the server
        // before login.
        account = register("13800000603", "pass1234", "");
        uploaded(0, 0, "3.5");
        uploaded(0, 6, "8.0");
        uploaded(2, 7, "6.2");
        uploaded(40, 7, "9.9");   // outside the 31 days
        login("13800000603", "pass1234");
        Activity his = start(pelravex.com.huanzhe.modulepinggu.xuetang.XuetangHisActivity.class, null);
        // Two rows, one for today and one for two days back. Yesterday has no reading and gets no
        // row, and the 40-day reading lies outside the range.
        android.widget.ListAdapter grid = gridOf(his, 2);
        java.util.Calendar c = java.util.Calendar.getInstance();
        // Row 0 is today, labelled by day of month. Slot 0 fills xuetang_mor, slot 6 fills
        // xuetang_a_din and slot 7 fills xuetang_sleep; a slot with no reading shows "- -".
        assertEquals("" + c.get(java.util.Calendar.DAY_OF_MONTH), cell(grid, 0, R.id.xuetang_day));
        assertEquals("3.5", cell(grid, 0, R.id.xuetang_mor));
        assertEquals("8.0", cell(grid, 0, R.id.xuetang_a_din));
        assertEquals("- -", cell(grid, 0, R.id.xuetang_b_bre));
        assertEquals("6.2", cell(grid, 1, R.id.xuetang_sleep));
        // 3.5 in a fasting slot is band 0, so its cell takes colors_xuetang[0].
        assertEquals(android.graphics.Color.parseColor(SystemConfig.colors_xuetang[0]),
                ((TextView) grid.getView(0, null, null).findViewById(R.id.xuetang_mor)).getCurrentTextColor());
        assertEquals(3, sugars().size());   // the 31 days only
    }

    /** The history host at its sugar tab. */
    static Activity history(String phone) throws Exception {
        Class<? extends Activity> host = pelravex.com.huanzhe.modulepinggu.BloodHistory.class;
        login(phone, "pass1234");
        // page 2 selects the sugar tab of BloodHistory. The 400 ms idle lets that tab's first load
        // run before callers look for its list.
        Activity his = start(host, new android.content.Intent().putExtra("page", 2));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        return his;
    }

    @Test
    public void sugarTabOpensAReadingAndDeletesOne() throws Exception {
        account = register("13800000604", "pass1234", "");
        uploaded(0, 0, "3.5");
        uploaded(0, 6, "8.0");
        uploaded(1, 7, "6.2");
        Activity his = history("13800000604");
        android.widget.ListAdapter grid = gridOf(his, 2);
        // Row 0's morning cell holds 3.5, so the screen it opens reads 低血糖, band 0.
        grid.getView(0, null, null).findViewById(R.id.xuetang_mor).performClick();
        Activity shown = next(his);
        assertEquals("低血糖", ((TextView) shown.findViewById(R.id.tx_xuetang_tip)).getText().toString());
        // an empty cell of a row drawn on a recycled view opens nothing
        grid.getView(1, grid.getView(0, null, null), null).findViewById(R.id.xuetang_mor).performClick();
        // Row 1 is yesterday, with only a slot 7 reading. Its morning cell must not keep row 0's
        // 3.5 even when drawn into row 0's view.
        assertNull(Shadows.shadowOf(his).peekNextStartedActivity());

        // A long click on today's 8.0 opens a dialog whose no button reads 取消; the yes button
        // deletes.
        grid.getView(0, null, null).findViewById(R.id.xuetang_a_din).performLongClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("取消", ((TextView) ask.findViewById(R.id.dialog_bottom_no).findViewById(R.id.dialog_bottom_tv_no)).getText().toString());
        ask.findViewById(R.id.dialog_bottom_yes).performClick();
        // Deletion is asynchronous. Local rows drop from 3 to 2, the server list loses 8.0, and
        // the grid keeps two rows because today still has 3.5.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return sugars().size() == 2;
            }
        });
        assertFalse(listed().contains("8.0"));
        grid = gridOf(his, 2);
        assertEquals("- -", cell(grid, 0, R.id.xuetang_a_din));
        assertEquals("3.5", cell(grid, 0, R.id.xuetang_mor));
    }

    @Test
    public void sugarChartTabDrawsTheReadingsInTimeOrder() throws Exception {
        account = register("13800000605", "pass1234", "");
        // One day back, 3.5 in slot 0; today, 8.0 in slot 6. The chart's second data set must list
        // them oldest first.
        uploaded(1, 0, "3.5");
        uploaded(0, 6, "8.0");
        Activity his = history("13800000605");
        click(his, R.id.img_toggle_chart);
        final com.github.mikephil.charting.charts.LineChart chart =
                (com.github.mikephil.charting.charts.LineChart) his.findViewById(R.id.chart1);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return chart.getData() != null;
            }
        });
        com.github.mikephil.charting.data.LineDataSet sugar =   // 0 is the dates, drawn under (drawBottom)
                (com.github.mikephil.charting.data.LineDataSet) chart.getData().getDataSets().get(1);
        assertEquals(3.5f, sugar.getValues().get(0).getY(), 0);
        assertEquals(8.0f, sugar.getValues().get(1).getY(), 0);
        // Circle colours follow each point's band: fasting 3.5 is band 0, and 8.0 in slot 6 is
        // band 2, as the after-meal edges give. That makes the colours colors_xuetang[0] and [2].
        assertEquals(android.graphics.Color.parseColor(SystemConfig.colors_xuetang[0]), sugar.getCircleColor(0));
        assertEquals(android.graphics.Color.parseColor(SystemConfig.colors_xuetang[2]), sugar.getCircleColor(1));
    }

    @Test
    public void meterFrames() {
        BeneEvent e = BluetoothController.parse(new byte[]{(byte) 0xAA, 3, 1, 0, 0, 4});   // cholesterol 256 mg/dL
        // At the common cholesterol factor of 38.67, 256 mg/dL is about 6.62 mmol/L.
        assertTrue(e.ok);
        assertEquals(BeneEvent.TYPE_CHOL, e.type);
        assertEquals(256, e.value);
        assertEquals(6.62f, e.mmolvalue, 0.01f);
        assertNull(BluetoothController.parse(new byte[]{(byte) 0xAA, 1, 0, 126, 0, 126}));  // checksum
        assertNull(BluetoothController.parse(new byte[]{(byte) 0xAA, 5, 0, 126, 0, (byte) 131}));  // item
        // A frame that passes parsing but carries a meter error still yields an event, with ok
        // false. The two frames above return null instead.
        assertFalse(BluetoothController.parse(new byte[]{(byte) 0xAA, 1, 0, 0, 3, 4}).ok);  // meter error
    }

    @Test
    public void sugarBandsBySlotAtTheirEdges() {
        // Each neighbouring pair pins a band edge: fasting at 3.9, 6.1 and 7.0, after meals at
        // 3.9, 7.8 and 11.1. Each edge is the lowest value of its band.
        String[] fasting = {"3.8", "3.9", "6.0", "6.1", "6.9", "7.0"};
        String[] afterMeal = {"3.8", "3.9", "7.7", "7.8", "11.0", "11.1"};
        int[] band = {0, 1, 1, 2, 2, 3};
        for (int i = 0; i < band.length; i++) {
            // The second argument is the slot's before-or-after value turned into a string. This
            // is the same form that SystemConfigTest passes as "0" and "1".
            assertEquals(band[i], SystemConfig.jisuanxuetang(fasting[i], "" + Measurerecord.getBeforeOrAfter(Measurerecord.T_B_breakfast)));
            assertEquals(band[i], SystemConfig.jisuanxuetang(afterMeal[i], "" + Measurerecord.getBeforeOrAfter(Measurerecord.T_A_lunch)));
        }
    }
}
