/*
 * Tests hand entry of biochemistry results, their history and their grading. handEntry registers,
 * logs in and follows EntryShenghua to the input screen, where pick chooses a category and an item
 * before a value is typed and saved. The first two tests check the result screen or the hand-off
 * to the sugar result, and wait for the back-end's list to show the upload. The history test seeds
 * back-end records for the account, then reopens one and deletes it through the list. grade starts
 * ShenghuaResult directly and reads its result field by reflection, and a table of edge values
 * drives it.
 */
package pelravex.com.huanzhe;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.galdeno.phms.jkpt.patient.R;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import pelravex.com.huanzhe.modulepinggu.shenghua.EntryShenghua;
import pelravex.com.huanzhe.modulepinggu.shenghua.ShengHuaInputActivity;
import pelravex.com.huanzhe.modulepinggu.shenghua.ShenghuaHistoryActivity;
import pelravex.com.huanzhe.modulepinggu.shenghua.ShenghuaResult;
import pelravex.com.huanzhe.modulepinggu.xuetang.XuetangRes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class BiochemTest extends AppTest {

    /** Taps the opener of a pick list, then the row and the confirm of the bottom dialog. */
    private static void pick(Activity screen, int opener, int row) {
        click(screen, opener);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = (ListView) dialog.findViewById(R.id.sort_listview);
        // The row's view comes from the adapter, and row serves as both position and id.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        dialog.findViewById(R.id.sort_check_sure).performClick();
    }

    private static String list(String account, long from, long to) throws Exception {
        // Only the day of each bound is sent, so from and to on the same day cover all of that
        // day.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        Map<String, String> form = new HashMap<>();
        form.put("username", account);
        form.put("beginTime", day.format(new Date(from)));
        form.put("endTime", day.format(new Date(to)));
        form.put("type", "");
        return post("/API/V2/biochemistryList", form);
    }

    /**
     * Set by handEntry, so only the first test reads it; JUnit makes a new instance per test.
     */
    private String account;

    /** Registers, logs in and opens the home menu's biochemistry entry, which opens the hand entry. */
    private Activity handEntry(String phone) throws Exception {
        account = register(phone, "abc123", "");
        login(phone, "abc123");
        Activity entry = start(EntryShenghua.class, null);
        // The entry screen starts the input screen on its own, so next finds it with no tap.
        Activity input = next(entry);
        assertTrue(input instanceof ShengHuaInputActivity);
        return input;
    }

    @Test
    public void handEntryGradesStoresAndUploads() throws Exception {
        Activity input = handEntry("13900000081");
        pick(input, R.id.lin_sort, 0);          // 血液检查
        pick(input, R.id.jiance_sort_lin, 1);   // 血总胆固醇 (5)
        // typed on the keyboard, a comma does not go in
        android.view.inputmethod.InputConnection keys = input.findViewById(R.id.ed_input).onCreateInputConnection(new android.view.inputmethod.EditorInfo());
        // Goes through the input connection as a keyboard would; the comma is dropped, so "6,"
        // then ".0" leave 6.0.
        keys.commitText("6,", 1);
        keys.commitText(".0", 1);
        click(input, R.id.btn_save);
        Activity result = next(input);
        assertTrue(result instanceof ShenghuaResult);
        // 6.0 lies above the 5.71 high edge of item 5 in the grade table, hence a high tip and
        // result 3 on the back-end.
        assertEquals("总胆固醇偏高", ((TextView) result.findViewById(R.id.tx_shenghua_tip)).getText().toString());
        assertEquals(4, ((ListView) result.findViewById(R.id.tip_list)).getAdapter().getCount());
        waitUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                String l = list(account, System.currentTimeMillis(), System.currentTimeMillis());
                // All three are matched against the whole answer text, not within one record.
                return l.contains("\"type\":5") && l.contains("\"value\":\"6.0\"") && l.contains("\"result\":3");
            }
        });
    }

    @Test
    public void bloodSugarGoesOnToTheSugarResult() throws Exception {
        Activity input = handEntry("13900000082");
        pick(input, R.id.lin_sort, 0);
        pick(input, R.id.jiance_sort_lin, 0);   // 血糖 (4)
        click(input, R.id.radio_b_brek);
        type(input, R.id.ed_input, "5.2");
        click(input, R.id.btn_save);
        // For blood sugar the input screen hands on to XuetangRes with the typed text and slot 1,
        // not to ShenghuaResult.
        Intent next = Shadows.shadowOf(input).getNextStartedActivity();
        assertEquals(XuetangRes.class.getName(), next.getComponent().getClassName());
        assertEquals("5.2", next.getStringExtra("xtva"));
        assertEquals(1, next.getIntExtra("xttime", -1));
    }

    @Test
    public void historyListsReopensAndDeletes() throws Exception {
        final String account = register("13900000083", "abc123", "");
        login("13900000083", "abc123");
        SimpleDateFormat min = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // One day is 86,400,000 ms.
        long day = 24L * 3600 * 1000, now = System.currentTimeMillis();
        // a urine result uploaded from another phone yesterday, and one older than the 30 days
        Map<String, String> form = new HashMap<>();
        form.put("token", "t");
        // Record 9001 is dated yesterday and 9002 forty days back, both under this account.
        form.put("biochemistryList", "[{\"uuid\":\"9001\",\"date\":\"" + min.format(new Date(now - day)) + "\",\"type\":18,"
                + "\"result\":2,\"value\":\"阳性\",\"unit\":\"PH9.0\",\"username\":\"" + account + "\"},"
                + "{\"uuid\":\"9002\",\"date\":\"" + min.format(new Date(now - 40 * day)) + "\",\"type\":12,"
                + "\"result\":0,\"value\":\"阴性\",\"unit\":\" \",\"username\":\"" + account + "\"}]");
        post("/API/V2/upBiochemistry", form);

        final Activity his = start(ShenghuaHistoryActivity.class, null);
        final ListView listView = (ListView) his.findViewById(R.id.listView);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Only the record from yesterday is listed, so the history covers a window that
                // excludes the forty-day-old one.
                return listView.getAdapter() != null && listView.getAdapter().getCount() == 1;
            }
        });
        // The click passes a null view, so the list's handler must work from the position alone.
        listView.performItemClick(null, 0, 0);
        Activity shown = next(his);
        assertEquals("阳性", ((TextView) shown.findViewById(R.id.tx_shenghua_value)).getText().toString());
        assertEquals("PH9.0", ((TextView) shown.findViewById(R.id.tx_shenghua_danwei)).getText().toString());

        listView.getOnItemLongClickListener().onItemLongClick(listView, null, 0, 0);
        // The first option of the long-press menu deletes the record.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return listView.getAdapter().getCount() == 0;
            }
        });
        // The wider 60-day query shows the delete removed 9001 on the back-end and left 9002.
        assertFalse(list(account, now - 60 * day, now).contains("9001"));
        assertTrue(list(account, now - 60 * day, now).contains("9002"));
    }

    /** Starts the result screen for one measured value, as the entry screens do, and returns its grade. */
    private static int grade(int child, float value) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ShenghuaResult.class);
        intent.putExtra("value", value);
        // Blood items (codes below 9, and 24) get type 0, urine items type 1.
        intent.putExtra("type", child < 9 || child == 24 ? 0 : 1);
        intent.putExtra("child_type", child);
        intent.putExtra("testid", "handinput");
        // The private field must hold an Integer, or the cast throws.
        return (Integer) ReflectionHelpers.getField(start(ShenghuaResult.class, intent), "result");
    }

    @Test
    public void eachItemIsGradedByItsTableAtTheEdges() throws Exception {
        register("13900000084", "abc123", "");
        login("13900000084", "abc123");
        // Each row is item code, value, expected grade; for item 4, 3.89 is low, 3.9 borderline,
        // 4.1 to 5.88 normal, 5.89 to 6.1 borderline and 6.11 high.
        float[][] cases = {
                // blood: 2 low, 1 borderline, 0 normal, 3 high
                {4, 3.89f, 2}, {4, 3.9f, 1}, {4, 4.1f, 0}, {4, 5.88f, 0}, {4, 5.89f, 1}, {4, 6.1f, 1}, {4, 6.11f, 3},
                {5, 2.81f, 2}, {5, 2.82f, 1}, {5, 3.04f, 0}, {5, 5.65f, 0}, {5, 5.66f, 1}, {5, 5.7f, 1}, {5, 5.71f, 3},
                {6, 0.55f, 2}, {6, 0.56f, 1}, {6, 0.61f, 0}, {6, 1.57f, 0}, {6, 1.58f, 1}, {6, 1.7f, 1}, {6, 1.71f, 3},
                {7, 1.15f, 2}, {7, 1.16f, 1}, {7, 1.19f, 0}, {7, 1.37f, 0}, {7, 1.38f, 1}, {7, 1.42f, 1}, {7, 1.43f, 3},
                {8, 0.02f, 2}, {8, 0.03f, 1}, {8, 0.05f, 0}, {8, 0.47f, 0}, {8, 0.48f, 1}, {8, 0.5f, 1}, {8, 0.51f, 3},
                {24, 3.36f, 0}, {24, 3.37f, 1}, {24, 4.13f, 1}, {24, 4.14f, 3},
                // urine: the option index; 0 negative, 2 positive
                {9, 0, 0}, {9, 1, 2}, {15, 0, 0}, {15, 3, 2}, {18, 7, 0}, {18, 8, 2}, {19, 0, 2}, {19, 1, 0}, {19, 4, 0}, {19, 5, 2},
        };
        for (float[] c : cases)
            assertEquals("item " + (int) c[0] + " value " + c[1], (int) c[2], grade((int) c[0], c[1]));
    }
}
