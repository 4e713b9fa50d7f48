package pelravex.com.huanzhe;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.galdeno.phms.jkpt.patient.R;
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import pelravex.com.huanzhe.modeldb.DataBaseHelper;
import pelravex.com.huanzhe.modeldb.Measurerecord;
import pelravex.com.huanzhe.modulepinggu.feigongneng.FeigongnengAdapter;
import pelravex.com.huanzhe.modulepinggu.feigongneng.FeigongnengExplanation;
import pelravex.com.huanzhe.modulepinggu.feigongneng.FeigongnengHis;
import pelravex.com.huanzhe.modulepinggu.feigongneng.BLE.bean.HolderBean;
import pelravex.com.huanzhe.modulepinggu.feigongneng.BLE.bean.PefDataFromBleBean;
import pelravex.com.huanzhe.modulepinggu.feigongneng.BLE.controller.BluetoothController;
import pelravex.com.huanzhe.modulepinggu.feigongneng.BLE.message.MessageManager;
import pelravex.com.huanzhe.modulepinggu.feigongneng.BLE.utils.DateUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

public class LungTest extends AppTest {
    private static final String SCREEN = "pelravex.com.huanzhe.modulepinggu.feigongneng.EntryFeigongneng";

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static <V extends View> V find(View v, Class<V> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }

    private static void waitForText(final Activity a, final int id, final String value) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text(a, id).equals(value);
            }
        });
    }

    /** The spirometer sends a text line, in two notifications as its radio cuts it. */
    private static void send(BluetoothGatt gatt, BluetoothGattCharacteristic notify, String line) {
        BluetoothGattCallback cb = Shadows.shadowOf(gatt).getGattCallback();
        int half = line.length() / 2;
        for (String piece : new String[]{line.substring(0, half), line.substring(half)}) {
            notify.setValue(piece.getBytes(StandardCharsets.UTF_8));
            cb.onCharacteristicChanged(gatt, notify);
        }
    }

    private static int made;

    private static Measurerecord record(String user, float pefper, float fevper, float fvcper) {
        Measurerecord m = new Measurerecord();
        m.type = 22;
        m.username = user;
        m.date = "2026-12-0" + (int) (fvcper * 10) + " 09:00";
        m.PEF = "450";
        m.FEV1 = "2.8";
        m.FVC = "4.0";
        m.pefper = pefper;
        m.fevper = fevper;
        m.fvcper = fvcper;
        m.high = "170";
        m.age = "46";
        m.getuuId(made++);
        return m;
    }

    /** Job 1: the profile is completed on the screen, then the spirometer measures; result, save, upload, help. */
    @Test
    public void measureLungFunctionWithTheSpirometer() throws Exception {
        Class<?> screen;
        try {
            screen = Class.forName(SCREEN);
        } catch (ClassNotFoundException e) {
            screen = null; // comes into the build with HealthJiance and MyCntacts (other issues)
        }
        assumeTrue(screen != null);
        register("13900000091", "pw", "");
        login("13900000091", "pw");
        String account = MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID");
        final Activity entry = start(screen.asSubclass(Activity.class), null);

        click(entry, R.id.act_entry_feigongneng_btn_measure);
        assertEquals("身高不完整", ShadowToast.getTextOfLatestToast());
        click(entry, R.id.rl_high); // the picker opens on 170 cm
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForText(entry, R.id.user_high, "170CM");
        click(entry, R.id.rl_birth);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        find(dialog.getWindow().getDecorView(), DatePicker.class).updateDate(1980, 2, 7);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForText(entry, R.id.user_birth, "1980-3-7");
        click(entry, R.id.rl_sex);
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitForText(entry, R.id.user_sex, "男");
        // the label shows at once; the sex counts for the measurement only once the server has answered
        waitUntil(() -> "0".equals(org.robolectric.util.ReflectionHelpers.getField(entry, "sexs")));

        // the version lookup at its fixed outside address fails here; the measurement goes on
        click(entry, R.id.act_entry_feigongneng_btn_measure);
        BluetoothAdapter adapter = ((BluetoothManager) entry.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        final org.robolectric.shadows.ShadowBluetoothAdapter shadowAdapter = Shadows.shadowOf(adapter);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !shadowAdapter.getLeScanCallbacks().isEmpty();
            }
        });
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
        Shadows.shadowOf(device).setName("B123456789");
        shadowAdapter.getSingleLeScanCallback().onLeScan(device, -60, new byte[0]);
        final List<BluetoothGatt> gatts = Shadows.shadowOf(device).getBluetoothGatts();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !gatts.isEmpty();
            }
        });
        BluetoothGatt gatt = gatts.get(0);
        BluetoothGattService service = new BluetoothGattService(BluetoothController.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(BluetoothController.NOTIFY_UUID,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        service.addCharacteristic(notify);
        service.addCharacteristic(new BluetoothGattCharacteristic(BluetoothController.WRITE_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        Shadows.shadowOf(gatt).addDiscoverableService(service);
        Shadows.shadowOf(gatt).getGattCallback().onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        send(gatt, notify, "#db_sk_b1_ip,B123456789,B4.03\r\n");
        waitForText(entry, R.id.act_entry_feigongneng_btn_measure, "请开始仪器测量");
        String user = new String(Shadows.shadowOf(gatt).getLatestWrittenBytes(), StandardCharsets.UTF_8);
        assertTrue(user, user.startsWith("#db_sk_b1_user,33,7200000,B116080001,1980-3-7,170,0,0,"));

        send(gatt, notify, "#db_sk_b1_data,450,2.80,4.00\r\n");
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return Shadows.shadowOf(entry).peekNextStartedActivity() != null;
            }
        });
        Activity result = next(entry);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "数据同步成功！".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals("正常", text(result, R.id.tv_pef_result)); // 450 of about 517 L/min
        assertEquals("70%", text(result, R.id.tv_fvc_percent)); // FEV1/FVC 2.80/4.00
        assertEquals("正常", text(result, R.id.tv_fvc_result));
        List<Measurerecord> saved = DataBaseHelper.getHelper(result).getMeasureDao().queryBuilder()
                .where().eq("type", 22).and().eq("username", account).query();
        assertEquals(1, saved.size());
        assertEquals(1, saved.get(0).upNet);
        assertEquals("4.00", saved.get(0).FVC);
        click(result, R.id.iv_question_mark);
        assertEquals(FeigongnengExplanation.class.getName(),
                Shadows.shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job 2: the lung tab of the history shows the stored records, newest first; a title folds its row. */
    @Test
    public void lungHistoryListsTheStoredRecords() throws Exception {
        register("13900000092", "pw", "");
        login("13900000092", "pw");
        String account = MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID");
        Context ctx = RuntimeEnvironment.getApplication();
        DataBaseHelper.getHelper(ctx).getMeasureDao().create(record(account, 0.87f, 0.80f, 0.70f));
        DataBaseHelper.getHelper(ctx).getMeasureDao().create(record(account, 0.55f, 0.45f, 0.60f));
        DataBaseHelper.getHelper(ctx).getMeasureDao().create(record("someone else", 0.9f, 0.9f, 0.9f));

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, FeigongnengHis.newInstatnce(account)).commitNow();
        ListView list = (ListView) host.findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals("2026-12-07 09:00", ((TextView) newest.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("70%", ((TextView) newest.findViewById(R.id.tv_fvc_percent)).getText().toString());
        assertEquals("正常", ((TextView) newest.findViewById(R.id.tv_fvc_result)).getText().toString());
        View older = list.getAdapter().getView(1, null, list);
        assertEquals("慢阻肺重度", ((TextView) older.findViewById(R.id.tv_fvc_result)).getText().toString());

        newest.findViewById(R.id.rl_feigongneng_title).performClick();
        newest = list.getAdapter().getView(0, newest, list);
        assertEquals(View.GONE, newest.findViewById(R.id.item_feigongneng_his_content).getVisibility());
    }

    /** The grades of the three values at the edges of their bands (percentages rounded first). */
    @Test
    public void gradeBands() {
        Context ctx = RuntimeEnvironment.getApplication();
        float[][] rows = {{0.80f, 0.80f, 0.70f}, {0.79f, 0.79f, 0.69f}, {0.60f, 0.50f, 0.69f}, {0.59f, 0.49f, 0.5f},
                {0.5f, 0.30f, 0.5f}, {0.5f, 0.29f, 0.5f}};
        String[][] grades = {{"正常", "正常", "正常"}, {"警告", "轻度阻塞", "慢阻肺中度"}, {"警告", "轻度阻塞", "慢阻肺中度"},
                {"危险", "中度阻塞", "慢阻肺重度"}, {"危险", "中度阻塞", "慢阻肺重度"}, {"危险", "重度阻塞", "慢阻肺极重度"}};
        List<Measurerecord> list = new ArrayList<>();
        for (float[] r : rows) list.add(record("u", r[0], r[1], r[2]));
        FeigongnengAdapter adapter = new FeigongnengAdapter(ctx, list, "u");
        for (int i = 0; i < rows.length; i++) {
            View row = adapter.getView(i, null, null);
            assertEquals("row " + i, grades[i][0], ((TextView) row.findViewById(R.id.tv_pef_result)).getText().toString());
            assertEquals("row " + i, grades[i][1], ((TextView) row.findViewById(R.id.tv_fev1_result)).getText().toString());
            assertEquals("row " + i, grades[i][2], ((TextView) row.findViewById(R.id.tv_fvc_result)).getText().toString());
        }
        // mild COPD: ratio under 70 with a normal FEV1
        View mild = new FeigongnengAdapter(ctx, java.util.Collections.singletonList(record("u", 1f, 0.8f, 0.6f)), "u").getView(0, null, null);
        assertEquals("慢阻肺轻度", ((TextView) mild.findViewById(R.id.tv_fvc_result)).getText().toString());
    }

    /** Predicted values: children (under 18) by height alone, adults by ECCS 1993; age in full years. */
    @Test
    public void predictedValuesAndAge() {
        assertEquals(5 * 150 - 400, SystemConfig.eccs93_zapletal_pef(17, 150, 0, 1));
        assertEquals(2.1e-3 * Math.pow(150, 2.80) / 1000, SystemConfig.eccs93_zapletal_fev1(17, 150, 0, 0), 1e-9);
        assertEquals(4.4e-3 * Math.pow(150, 2.67) / 1000, SystemConfig.eccs93_zapletal_fvc(17, 150, 0, 0), 1e-9);
        assertEquals(3.95 * 1.60 - 0.025 * 25 - 2.60, SystemConfig.eccs93_zapletal_fev1(18, 160, 0, 1), 1e-9);
        assertEquals(4.43 * 1.60 - 0.026 * 50 - 2.89, SystemConfig.eccs93_zapletal_fvc(50, 160, 0, 1), 1e-9);
        assertEquals(Math.round((5.50 * 1.60 - 0.030 * 50 - 1.11) * 60), SystemConfig.eccs93_zapletal_pef(50, 160, 0, 1));

        SimpleDateFormat f = new SimpleDateFormat("yyyy-M-d");
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, -30);
        assertEquals(30, DateUtils.getAge2(f.format(c.getTime()))); // birthday today
        c.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(29, DateUtils.getAge2(f.format(c.getTime()))); // birthday tomorrow
    }

    /** The spirometer's frames: lines split anywhere, several per buffer; an older firmware asks for an update. */
    @Test
    public void spirometerFrames() {
        final List<String> heard = new ArrayList<>();
        MessageManager m = new MessageManager();
        m.setmBluetoothController(BluetoothController.getInstance(RuntimeEnvironment.getApplication()));
        HolderBean holder = new HolderBean();
        holder.setBirthdate("1980-3-7");
        holder.setHeight(170);
        m.setHolder(holder);
        pelravex.com.huanzhe.modulepinggu.feigongneng.BLE.bean.BleVersionMsgBean v =
                new pelravex.com.huanzhe.modulepinggu.feigongneng.BLE.bean.BleVersionMsgBean();
        v.setDeviceCversionB1("B4.03");
        m.setBleVersionmsg(v);
        m.setmListener(new MessageManager.ReceiveCommandCodeListener() {
            public void matchSuccess() {
                heard.add("match");
            }

            public void needUpdateBleProgram(Boolean isNeedUpdate) {
                heard.add("update " + isNeedUpdate);
            }

            public void sendDataFromBleDevice(PefDataFromBleBean d) {
                heard.add(d.getPefValue() + " " + d.getFev1Value() + " " + d.getFvcValue() + " " + d.getHeight()
                        + " " + (d.getAge().equals(String.valueOf(DateUtils.getAge2("1980-3-7")))));
            }
        });
        m.matchCommandCode(new StringBuffer("#db_sk_b1_ip,B1,B4.02\r\n#db_sk_b1_data,380,2.1,3.3\r\n"));
        m.matchCommandCode(new StringBuffer("#db_sk_b1_ip,B1,B4.03\r\n"));
        assertEquals("[match, update true, 380 2.1 3.3 170 true, match, update false]", heard.toString());
    }
}
