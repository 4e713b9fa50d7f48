/*
 * Tests the multi-parameter monitor over simulated Bluetooth, hand-entered temperatures, the
 * temperature history, and the monitor's frame parser. The first test bonds a fake device, picks
 * it in ConnectActivity and starts ReceiveService by hand. It then writes frames into the socket's
 * input feeder through feed and reads commands back from its output sink, and checks each reading
 * on screen and in the local measure table until its upNet flag is 1. rows, uploaded and shows
 * build the database queries and wait conditions polled with waitUntil. monitorFramesAtTheirEdges
 * calls StaticReceive's private static frame method directly, so decoding is checked without a
 * device.
 */
package pelravex.com.huanzhe;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Environment;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.creative.base.BaseDate;
import com.galdeno.phms.jkpt.patient.R;
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.OutputStream;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import pelravex.com.huanzhe.modeldb.DataBaseHelper;
import pelravex.com.huanzhe.modeldb.Measurerecord;
import pelravex.com.huanzhe.modeldb.XindianReport;
import pelravex.com.huanzhe.modulepinggu.duocan.EntryDuocan;
import pelravex.com.huanzhe.modulepinggu.duocan.bluetooth.ConnectActivity;
import pelravex.com.huanzhe.modulepinggu.duocan.bluetooth.MyBluetooth;
import pelravex.com.huanzhe.modulepinggu.duocan.recvdata.ReceiveService;
import pelravex.com.huanzhe.modulepinggu.duocan.recvdata.StaticReceive;
import pelravex.com.huanzhe.modulepinggu.tiwen.TiwenHis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class DuocanTest extends AppTest {
    /**
     * Set from the socket's input feeder once the service runs; feed writes to it, so feed cannot
     * be used before that point.
     */
    private OutputStream monitor;

    /** The monitor sends one frame: 0xAA, type, length, payload. */
    private void feed(int type, int... payload) throws Exception {
        // The length byte is the payload count, and write(int) keeps only the low eight bits of
        // each payload value.
        monitor.write(new byte[]{(byte) 0xAA, (byte) type, (byte) payload.length});
        for (int b : payload) monitor.write(b);
        monitor.flush();
    }

    /**
     * Rows of one measure type for one user, read from the local database's measure table.
     */
    private static List<Measurerecord> rows(int type, String user) throws Exception {
        return DataBaseHelper.getHelper(RuntimeEnvironment.getApplication()).getMeasureDao().queryBuilder()
                .where().eq("type", type).and().eq("username", user).query();
    }

    private static Callable<Boolean> uploaded(final int type, final String user) {
        return new Callable<Boolean>() {
            public Boolean call() throws Exception {
                List<Measurerecord> r = rows(type, user);
                // True only for exactly one row with upNet 1, so a duplicate row keeps the wait
                // polling.
                return r.size() == 1 && r.get(0).upNet == 1;
            }
        };
    }

    private static Callable<Boolean> shows(final Activity a, final int id, final String text) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(((TextView) a.findViewById(id)).getText().toString());
            }
        };
    }

    @Test
    public void measureWithTheMonitorShowsStoresAndUploadsEachReading() throws Exception {
        String user = register("13800001101", "pass11", "");
        login("13800001101", "pass11");
        BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
        Shadows.shadowOf(bt).setEnabled(true);
        BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        Shadows.shadowOf(device).setName("Monitor");
        Shadows.shadowOf(bt).setBondedDevices(Collections.singleton(device));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        final EntryDuocan entry = start(EntryDuocan.class, null);
        // peekNextStartedActivityForResult reads the request without removing it; the peeked
        // intent is kept to answer entry later.
        Intent ask = Shadows.shadowOf(entry).peekNextStartedActivityForResult().intent;
        final Activity connect = next(entry);
        assertTrue(connect instanceof ConnectActivity);
        ListView list = (ListView) ((ViewGroup) connect.findViewById(android.R.id.content)).getChildAt(0);
        // Each bonded device is listed as its name and address on two lines.
        assertEquals("Monitor\n00:11:22:33:44:55", list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return connect.isFinishing();
            }
        });
        // ConnectActivity finishes with result code 1 and starts ReceiveService; the test hands
        // that code back to entry itself.
        assertEquals(1, Shadows.shadowOf(connect).getResultCode());
        assertEquals(ReceiveService.class.getName(), Shadows.shadowOf(connect).getNextStartedService().getComponent().getClassName());
        Shadows.shadowOf(entry).receiveResult(ask, 1, null);
        // Robolectric only records started services, so the service is built, created and given a
        // start command here.
        Robolectric.buildService(ReceiveService.class).create().startCommand(0, 1);
        // MyBluetooth.socket is the connected socket, and its input feeder is what the app reads
        // frames from.
        monitor = Shadows.shadowOf(MyBluetooth.socket).getInputStreamFeeder();

        // blood pressure: the button sends the start command; the monitor measures and reports
        click(entry, R.id.btn_testxueya);
        // The start command is four bytes: 0xAA, which reads back as -86 in a signed byte, then
        // type 16 (0x10), a length of 1 and a payload of 1.
        byte[] cmd = new byte[4];
        Shadows.shadowOf(MyBluetooth.socket).getOutputStreamSink().read(cmd);
        assertEquals("[-86, 16, 1, 1]", java.util.Arrays.toString(cmd));
        // A type 0x03 frame with payload 1 changes the button's label, which the wait checks.
        feed(0x03, 1);
        waitUntil(shows(entry, R.id.btn_testxueya, "停止测量"));
        feed(0x05, 1, 4, 85, 72, 10);   // 260/85, pulse 72
        waitUntil(shows(entry, R.id.tx_xueya_high, "260"));
        assertEquals("85", ((TextView) entry.findViewById(R.id.tx_xueya_low)).getText().toString());
        // The reading is stored under type 0 and uploaded.
        waitUntil(uploaded(0, user));
        assertEquals("260", rows(0, user).get(0).highhanded);

        // SpO2 and pulse, saved by the button
        feed(0x01, 1, 97, 66);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The save click is sent only once the screen has entered its SpO2 state.
                return (boolean) ReflectionHelpers.getField(entry, "bSpo2Ing");
            }
        });
        click(entry, R.id.btn_testxueyang);
        waitUntil(shows(entry, R.id.tx_xueyang, "97"));
        assertEquals("66", rows(2, user).get(0).heartrate);
        waitUntil(uploaded(2, user));
        // the finger out and in again: 开始测量 opens the live view and saves nothing
        feed(0x01, 0, 0, 0);
        feed(0x01, 1, 98, 70);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return (int) ReflectionHelpers.getField(entry, "xueyang") == 98;
            }
        });
        click(entry, R.id.btn_testxueyang);
        waitUntil(shows(entry, R.id.btn_testxueyang, "保 存"));
        // Still one row: the second click saved nothing.
        assertEquals(1, rows(2, user).size());

        // temperature: 36.6 is shown and saved by itself
        feed(0x02, 0, 1, 110);
        waitUntil(shows(entry, R.id.tx_tiwen, "36.6"));
        waitUntil(uploaded(21, user));
        assertEquals("36.6", rows(21, user).get(0).temperature);

        // ECG: start, one frame of samples, the end with heart rate and result, then the upload
        feed(0x06, 1, 0, 0);
        // A 26-byte sample frame: byte 0 is 1, and bytes 1 to 25 are 129 to 153.
        int[] wave = new int[26];
        wave[0] = 1;
        for (int i = 1; i < 26; i++) wave[i] = 128 + i;
        feed(0x07, wave);
        // The end frame's 75 becomes the report's average heart rate checked below.
        feed(0x06, 2, 75, 0);
        waitUntil(shows(entry, R.id.tx_xindian_re, "未见异常"));
        // The button saves and uploads the report; the wait needs exactly one report with upNet 1.
        click(entry, R.id.btn_xindian);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                List<XindianReport> r = DataBaseHelper.getHelper(entry).getXinDianDao().queryForAll();
                return r.size() == 1 && r.get(0).upNet == 1;
            }
        });
        XindianReport report = DataBaseHelper.getHelper(entry).getXinDianDao().queryForAll().get(0);
        assertEquals(75, report.avg);
        assertTrue(report.fileurl.endsWith(".ecgn"));
        // The stored samples file must begin with -1,-2,-3, which come from the wave fed above.
        assertTrue(pelravex.com.huanzhe.util.FileUtil.ReadTxtFile(report.localpath).startsWith("-1,-2,-3,"));
        // leaving the screen broadcasts "disconnect", which closes the link
        entry.sendBroadcast(new Intent("disconnect"));
        // Idling runs the broadcast receiver, so the link state can be checked right after.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(!MyBluetooth.isConnected && MyBluetooth.socket == null);
    }

    @Test
    public void enterTemperatureByHandStoresUploadsAndOpensTheTemperatureTab() throws Exception {
        Class<? extends Activity> cls = pelravex.com.huanzhe.modulepinggu.tiwen.TiwenHandInput.class;
        String user = register("13800001103", "pass11", "");
        login("13800001103", "pass11");
        Activity input = start(cls, null);
        // The time the screen shows is kept to compare with the stored date and the history row.
        String time = ((TextView) input.findViewById(R.id.tx_time)).getText().toString();
        // The value is typed with spaces around it, and the stored value is checked without them.
        type(input, R.id.ed_tiwen, " 37.5 ");
        click(input, R.id.btn_save);
        waitUntil(uploaded(21, user));
        assertEquals("37.5", rows(21, user).get(0).temperature);
        assertEquals(time, rows(21, user).get(0).date);
        input.findViewById(R.id.right_layout).performClick();
        final Activity history = next(input);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The history must open on its temperature tab, with a TiwenHis in R.id.content.
                return ((FragmentActivity) history).getSupportFragmentManager().findFragmentById(R.id.content) instanceof TiwenHis;
            }
        });
        TiwenHis his = (TiwenHis) ((FragmentActivity) history).getSupportFragmentManager().findFragmentById(R.id.content);
        ListView list = (ListView) ((ViewGroup) his.getView()).getChildAt(0);
        // A row reads the value, ℃, four spaces, then the time.
        assertEquals("37.5℃    " + time, list.getAdapter().getItem(0));
    }

    @Test
    public void temperatureHistoryListsTheUsersStoredRowsNewestFirst() throws Exception {
        String user = register("13800001102", "pass11", "");
        login("13800001102", "pass11");
        store(user, "36.8", "2026-12-01 08:00");
        store(user, "38.2", "2026-12-03 21:30");
        // A row of another user must not be listed.
        store("someone-else", "39.0", "2026-12-02 09:00");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The fragment is built for the account in KEY_CHAT_ID and hosted in a bare
        // FragmentActivity.
        TiwenHis his = TiwenHis.newInstatnce(MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID"));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, his).commitNow();
        ListView list = (ListView) ((ViewGroup) his.getView()).getChildAt(0);
        // The user's two rows are listed with the newest date first.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("38.2℃    2026-12-03 21:30", list.getAdapter().getItem(0));
        store(user, "37.1", "2026-12-05 07:15");
        // refresh rereads the table, so the row stored after creation shows at the top.
        his.refresh();
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("37.1℃    2026-12-05 07:15", list.getAdapter().getItem(0));
    }

    /**
     * Writes a type-21 temperature row straight to the measure table, with user plus date as its
     * uuid.
     */
    private static void store(String user, String value, String date) throws Exception {
        Measurerecord m = new Measurerecord();
        m.type = 21;
        m.temperature = value;
        m.date = date;
        m.username = user;
        m.uuid = user + date;
        DataBaseHelper.getHelper(RuntimeEnvironment.getApplication()).getMeasureDao().create(m);
    }

    /**
     * Calls StaticReceive's private static frame(int, int[]) by reflection and returns the Message
     * it builds.
     */
    private static Message frame(int type, int... payload) {
        return ReflectionHelpers.callStaticMethod(StaticReceive.class, "frame",
                ClassParameter.from(int.class, type), ClassParameter.from(int[].class, payload));
    }

    @Test
    public void monitorFramesAtTheirEdges() {
        // Status 2 with bytes 1 and 164: 1*256+164 = 420, which is expected to read as 42.0.
        Message t = frame(0x02, 2, 1, 164);
        assertEquals(517, t.what);
        assertEquals(2, t.getData().getInt("nResultStatus"));
        assertEquals(42.0f, t.getData().getFloat("nTmp"), 0.001f);
        // Two 0xFF bytes give 65535, the largest two-byte value, in arg2.
        assertEquals(255 * 256 + 255, frame(0x04, 255, 255).arg2);
        // Type 0x07 with first byte 0 reports the lead as attached, and the sample 128 comes
        // through as the first ECG value.
        Message off = frame(0x07, 0, 128);
        assertTrue(!off.getData().getBoolean("bLeadoff"));
        assertEquals(128, ((BaseDate.ECGData) off.obj).data.get(0).data);
        // Type 0x01 with a zero first byte reports the probe as out.
        Message probeOff = frame(0x01, 0, 0, 0);
        assertTrue(!probeOff.getData().getBoolean("bProbe"));
        // Type 0x08 yields no Message.
        assertNull(frame(0x08, 1));
    }
}
