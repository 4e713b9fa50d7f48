/*
 * Robolectric tests drive the ECG feature from the Bluetooth link to the server and back.
 * connectRecorder answers the app's LE scan, connects and offers the recorder's notify
 * characteristic, and send then pushes raw frames through the app's GATT callback. failFirst wraps
 * one backend route so its first call is refused and every form is kept, while listOnServer and
 * fetch read back what the server stored. The static recorder and gatt are shared state, so
 * connectRecorder must run before any send. The last test calls EcgDevice.read directly to pin
 * down how each frame type is parsed.
 */
package pelravex.com.huanzhe;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galdeno.phms.jkpt.patient.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import pelravex.com.huanzhe.modulepinggu.xindian.XinDianEntryActivity;
import pelravex.com.huanzhe.modulepinggu.xindian.XinDianResult;
import pelravex.com.huanzhe.modulepinggu.xindian.XindianHisActivity;
import pelravex.com.huanzhe.modulepinggu.xindian.utils.EcgDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EcgTest extends AppTest {
    /**
     * Serves as both ends of the list query and as the day of the posted reports, so those reports
     * only come back from listOnServer when they are dated the same day.
     */
    static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    /** The recorder as the phone finds it: scanned, connected, its service discovered. */
    static BluetoothGattCharacteristic recorder;
    /**
     * Set by connectRecorder and used by send; it stays null until a recorder has been connected.
     */
    static BluetoothGatt gatt;

    /**
     * Must run after the activity under test has started scanning: getSingleLeScanCallback only
     * finds a callback if exactly one scan is registered. Get(0) then expects the app to have
     * called connectGatt in answer to that scan result. The service is made discoverable before
     * notifyConnection, so the discovery the app starts on connection already finds the
     * characteristic and its CCCD descriptor.
     */
    static void connectRecorder() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(device).setName("ECG-01");
        // Reports the device once, with RSSI -50 and an empty scan record.
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(device, -50, new byte[0]);
        gatt = shadowOf(device).getBluetoothGatts().get(0);
        BluetoothGattService service = new BluetoothGattService(EcgDevice.SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        recorder = new BluetoothGattCharacteristic(EcgDevice.NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ);
        recorder.addDescriptor(new BluetoothGattDescriptor(EcgDevice.CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(recorder);
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).notifyConnection(device.getAddress());
    }

    /**
     * Each int is cut to its low byte, so values 128 to 255 become negative bytes; for example 200
     * is sent as -56 and is read back as 200 by the parser. The value is stored on the
     * characteristic before the callback fires, so code that calls getValue sees the same frame as
     * the byte array argument.
     */
    static void send(int... bytes) {
        byte[] f = new byte[bytes.length];
        for (int i = 0; i < f.length; i++) f[i] = (byte) bytes[i];
        recorder.setValue(f);
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, recorder, f);
    }

    /** Makes the stand-in's path fail its first call (a busy server) and keeps what each call sent. */
    @SuppressWarnings("unchecked")
    static List<Map<String, String>> failFirst(String path) throws Exception {
        // Reads the private route table of the backend object that AppTest provides. The path must
        // already be registered, otherwise real is null and getClass throws.
        final Map<String, Object> routes = ReflectionHelpers.getField(backend, "routes");
        final Object real = routes.get(path);
        final List<Map<String, String>> calls = new ArrayList<>();
        // Loads the handler interface through the real handler's class loader without initialising
        // it, so the proxy type matches what the routes map holds.
        Class<?> handler = Class.forName("backend.Backend$Handler", false, real.getClass().getClassLoader());
        // Each call first copies its form (args[0]) into calls. Only the first call gets the
        // refusal reply, with type "1"; every later call goes through to the original handler.
        routes.put(path, Proxy.newProxyInstance(handler.getClassLoader(), new Class[]{handler}, (o, m, args) -> {
            calls.add(new HashMap<String, String>((Map<String, String>) args[0]));
            if (calls.size() == 1) return new JsonParser().parse("{\"type\":\"1\",\"msg\":\"服务器繁忙\"}");
            // Needed because the interface method may not be public; without it invoke can throw
            // IllegalAccessException.
            m.setAccessible(true);
            return m.invoke(real, args);
        }));
        // Returns the live list, which keeps growing as the app calls the route after this
        // returns.
        return calls;
    }

    static JsonArray listOnServer(String user) throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put("username", user);
        form.put("beginTime", TODAY);
        form.put("endTime", TODAY);
        // Asks for the user's reports from the given day only, and returns the "info" array of the
        // JSON reply.
        return new JsonParser().parse(post("/API/V2/electrocardioList", form)).getAsJsonObject().getAsJsonArray("info");
    }

    /**
     * A plain GET that returns the response body as a string.
     */
    static String fetch(String url) throws Exception {
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void recordAnEcgThenSaveAndUploadItWithARetry() throws Exception {
        String user = register("13900000701", "pass1234", "");
        login("13900000701", "pass1234");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Installed before the activity starts, so the app's very first upload is the one that
        // gets refused.
        List<Map<String, String>> sync = failFirst("/API/V2/upElectrocardio");
        // The adapter has to be enabled before the entry activity starts.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        final Activity entry = start(XinDianEntryActivity.class, null);
        connectRecorder();
        // Frame type 1 starts a recording.
        send(0x01);
        List<String> samples = new ArrayList<>();
        // Twenty type-2 frames with the lead flag 1. Each carries 25 bytes (indices 2 to 26),
        // which makes 500 samples. The parser turns a byte u into 128 - u, so each expected sample
        // is 30 - (frame*25 + i) % 60. For example, frame 0 with i = 2 sends 100 and expects 28.
        for (int frame = 0; frame < 20; frame++) {
            int[] f = new int[27];
            f[0] = 0x02;
            f[1] = 1;
            for (int i = 2; i < 27; i++) {
                f[i] = 128 + (frame * 25 + i) % 60 - 30;
                samples.add("" + (128 - f[i]));
            }
            send(f);
            // A type-2 frame whose lead flag is 0 and which has no payload; it must add nothing to
            // the saved file.
            if (frame == 10) send(0x02, 0);   // lead off for a moment: no samples
            // Type-3 heart rate frames. Over the 20 frames, 70 occurs 7 times, 74 occurs 7 times
            // and 78 occurs 6 times, a mean of 73.8, which the result screen is expected to show
            // as 74.
            send(0x03, 70 + frame % 3 * 4);   // 70, 74, 78
        }
        // The test expects the 500 samples to count as two seconds of recording.
        waitUntil(() -> text(entry, R.id.tx_xindian_test_hub).equals("正在记录心电数据：2秒"));
        // Type 4 ends the recording, here with code 0.
        send(0x04, 0);
        waitUntil(() -> shadowOf(entry).peekNextStartedActivity() != null);
        final Activity result = next(entry);
        // The re-upload button is expected to appear because failFirst refused the first upload.
        waitUntil(() -> result.findViewById(R.id.btn_reup).getVisibility() == View.VISIBLE);
        click(result, R.id.btn_reup);
        waitUntil(() -> "报告上传成功！".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(View.VISIBLE, result.findViewById(R.id.img_type_1).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.img_type_2).getVisibility());
        assertEquals("最高心率：78", text(result, R.id.tx_xinlv1));
        assertEquals("最低心率：70", text(result, R.id.tx_xinlv2));
        assertEquals("平均心率：74", text(result, R.id.tx_xinlv3));
        assertEquals("未见异常", text(result, R.id.tx_result));
        // the retry sends the report once
        assertEquals(2, sync.size());
        // The retried form carries a JSON list holding exactly one report.
        assertEquals(1, new JsonParser().parse(sync.get(1).get("electrocardioList")).getAsJsonArray().size());
        JsonArray list = listOnServer(user);
        assertEquals(1, list.size());
        JsonObject report = list.get(0).getAsJsonObject();
        // The stored report has result -1 and sec 2. Its file on the server must hold every
        // lead-on sample, in the order sent, joined by commas.
        assertEquals(-1, report.get("result").getAsInt());
        assertEquals(2, report.get("sec").getAsInt());
        assertEquals(String.join(",", samples), fetch(SystemConfig.FileUrl + report.get("fileurl").getAsString()));
    }

    @Test
    public void browseTheHistoryReplayOneAndDeleteAnother() throws Exception {
        String user = register("13900000702", "pass1234", "");
        login("13900000702", "pass1234");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // two reports recorded on another phone: their files are on the server only
        String file = "5,-3,12,0,7,-9,30,2,1,-4,8";
        // Uploads the sample file as multipart form data with type "2"; the reply's "url" becomes
        // the fileurl of both reports.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("type", "2")
                .addFormDataPart("file", "1.ecgn", RequestBody.create(MediaType.parse("text/plain"), file)).build();
        String url = new JsonParser().parse(new OkHttpClient().newCall(new Request.Builder()
                .url(SystemConfig.BaseUrl + "/API/V2/uploadFile").post(body).build()).execute().body().string())
                .getAsJsonObject().get("url").getAsString();
        JsonArray reports = new JsonArray();
        for (int i = 1; i <= 2; i++) {
            JsonObject r = new JsonObject();
            // Two reports with uuids 1001 and 1002, dated 01:00 and 02:00 today, with result 0 and
            // 1.
            r.addProperty("uuid", "100" + i);
            r.addProperty("date", TODAY + " 0" + i + ":00");
            r.addProperty("result", i - 1);
            r.addProperty("resulttip", "疑似心跳稍快");
            r.addProperty("avg", 95);
            r.addProperty("sec", 30);
            r.addProperty("fileurl", url);
            r.addProperty("username", user);
            reports.add(r);
        }
        Map<String, String> form = new HashMap<>();
        form.put("electrocardioList", reports.toString());
        post("/API/V2/upElectrocardio", form);

        final Activity his = start(XindianHisActivity.class, new Intent());
        final ListView listView = (ListView) his.findViewById(R.id.listView);
        // The history screen loads from the server, so the test waits until both rows have
        // arrived.
        waitUntil(() -> listView.getAdapter() != null && listView.getAdapter().getCount() == 2);
        // The row view is built from the adapter directly. Deleting position 0 later leaves report
        // 1001, so position 1 holds report 1001.
        View row = listView.getAdapter().getView(1, null, listView);
        assertEquals(SystemConfig.xindainhubs[1], ((TextView) row.findViewById(R.id.tx_hub)).getText().toString());

        listView.performItemClick(row, 1, 1);
        final Activity result = next(his);
        // The report's file exists only on the server, so localpath is only set once the result
        // screen has downloaded it.
        waitUntil(() -> XinDianResult.report.localpath != null);
        click(result, R.id.btn_play);
        // Playback data must equal the 11 comma-separated values uploaded above, in the same
        // order.
        assertEquals(Arrays.asList(file.split(",")), XinDianResult.report.data);
        click(result, R.id.btn_play);

        // A long press on position 0 opens a dialog, and its first item deletes the report; both
        // the list and the server must drop to one report.
        listView.getOnItemLongClickListener().onItemLongClick(listView, null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        waitUntil(() -> listView.getAdapter().getCount() == 1);
        JsonArray left = listOnServer(user);
        assertEquals(1, left.size());
        assertEquals("1001", left.get(0).getAsJsonObject().get("id").getAsString());
    }

    /** The recorder's frames at their edges. */
    @Test
    public void framesOfTheRecorder() {
        final List<String> got = new ArrayList<>();
        EcgDevice.Listener l = new EcgDevice.Listener() {
            public void onRecordStart() { got.add("start"); }
            public void onWave(boolean leadOn, int[] s) { got.add(leadOn + Arrays.toString(s)); }
            public void onHeartRate(int bpm) { got.add("hr" + bpm); }
            public void onRecordEnd(int code) { got.add("end" + code); }
        };
        // Frame by frame: type 1 starts; type 2 with flag 1 maps the bytes 128, 0, 255 and 127 to
        // 0, 128, -127 and 1; type 2 with flag 0 gives an empty wave even though bytes follow;
        // type 3 reads 200 as unsigned; type 4 ends with code 15. A type-3 frame with no value, an
        // unknown type 9 and an empty array add no event, so exactly five entries are expected.
        EcgDevice.read(new byte[]{1}, l);
        EcgDevice.read(new byte[]{2, 1, (byte) 128, 0, (byte) 255, 127}, l);
        EcgDevice.read(new byte[]{2, 0, 5, 6}, l);
        EcgDevice.read(new byte[]{3, (byte) 200}, l);
        EcgDevice.read(new byte[]{4, 15}, l);
        EcgDevice.read(new byte[]{3}, l);
        EcgDevice.read(new byte[]{9, 1}, l);
        EcgDevice.read(new byte[0], l);
        assertEquals(Arrays.asList("start", "true[0, 128, -127, 1]", "false[]", "hr200", "end15"), got);
    }
}
