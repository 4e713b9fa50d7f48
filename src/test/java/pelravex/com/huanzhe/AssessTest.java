/*
 * Robolectric tests drive the patient app's assessment screens (BMI, heart age, COPD grouping,
 * six-minute walk, disease choice and the server questionnaire page) through helpers inherited
 * from AppTest, such as register, login, start, next, click, type, waitUntil and post. Seven of
 * the ten tests first log a user in with loginUser. Each test then starts a screen, acts on its
 * views and follows every started activity with next, so the chain must be walked in the order the
 * app opens screens. Asynchronous results are awaited by polling with waitUntil or by advancing
 * the main looper's virtual clock. App statics that a result depends on, such as the COPD step
 * scores, are set explicitly.
 */
package pelravex.com.huanzhe;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galdeno.phms.jkpt.patient.R;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import pelravex.com.huanzhe.modeldb.Walkrecord;
import pelravex.com.huanzhe.modulehome.TestActivityMy;
import pelravex.com.huanzhe.modulehome.TestStep1ActivityMy;
import pelravex.com.huanzhe.modulehome.WalkActivityMy;
import pelravex.com.huanzhe.modulehome.WalkHistory;
import pelravex.com.huanzhe.modulepinggu.BmiActivity;
import pelravex.com.huanzhe.modulepinggu.HeartTestEntry;
import pelravex.com.huanzhe.modulepinggu.ObservableHorizontalScrollView;
import pelravex.com.huanzhe.modulepinggu.PingguHis;
import pelravex.com.huanzhe.modulepinggu.SickChose;
import pelravex.com.huanzhe.moudledoctor.Askpage;
import pelravex.com.huanzhe.moudleknowledge.KnowledgeActivity;
import pelravex.com.huanzhe.moudleknowledge.bean.bean_knowledge;
import pelravex.com.huanzhe.util.Densityutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class AssessTest extends AppTest {

    /**
     * Throws ClassCastException if the id is not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void idle() {
        // Advances the main looper's virtual clock by 500 ms, so work posted with a delay inside
        // that window runs, such as a scroll view settling after a drag.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static void waitForToast(final String tip) throws Exception {
        // Only the latest toast is compared, so a matching toast followed by a different one never
        // satisfies the wait.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return tip.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Drags a ruler of the BMI screen to a value (7 dp a unit above 25) and lets it come to rest. */
    private static void ruler(Activity bmi, int id, int value) {
        // The offset is 7 dp per unit above 25. A height of 175 scrolls to (175 - 25) * 7 = 1050
        // dp and a weight of 70 to 315 dp, converted to pixels by dip2px. startScrollerTask then
        // lets the ruler settle, and idle gives that time to run.
        ObservableHorizontalScrollView ruler = (ObservableHorizontalScrollView) bmi.findViewById(id);
        ruler.scrollTo(Densityutil.dip2px(bmi, (value - 25) * 7), 0);
        ruler.startScrollerTask();
        idle();
    }

    /** The history list of one questionnaire type, once the server's answer has filled it. */
    private static ListView history(Activity his, final int rows) throws Exception {
        final ListView list = (ListView) his.findViewById(R.id.listview);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The adapter is checked for null first because it is set only once the answer
                // arrives; the count must match exactly, so extra rows keep the wait going.
                return list.getAdapter() != null && list.getAdapter().getCount() == rows;
            }
        });
        return list;
    }

    /** A user logged in from the launcher, with a doctor in contact when one is given. */
    private static String loginUser(String phone, String doctor) throws Exception {
        // The third argument here is "3", and tickedDiseasesAreSavedIntoTheProfile later expects
        // such a user's profile disease to be "3".
        String account = register(phone, "pw", "3");
        if (doctor != null) {
            // backend's contacts map is reached through reflection on its declared field;
            // setAccessible lets the read succeed whatever the field's visibility.
            java.lang.reflect.Field f = backend.getClass().getDeclaredField("contacts");
            f.setAccessible(true);
            @SuppressWarnings("unchecked") Map<String, Set<String>> contacts = (Map<String, Set<String>>) f.get(backend);
            // Wrapped in a HashSet because Collections.singleton returns an immutable set; this
            // replaces any contacts the account already had.
            contacts.put(account, new HashSet<>(Collections.singleton(doctor)));
        }
        login(phone, "pw");
        return account;
    }

    @Test
    public void bmiFromTheRulersIsSavedAndReopenedFromItsHistory() throws Exception {
        loginUser("13900001201", null);
        Activity bmi = start(BmiActivity.class, null);
        idle();
        // The first ruler sets the height shown in tx_shengao and the second the weight shown in
        // tx_tizhong.
        ruler(bmi, R.id.weight_scrollview, 175);
        ruler(bmi, R.id.weight_scrollview2, 70);
        assertEquals("175", text(bmi, R.id.tx_shengao));
        assertEquals("70", text(bmi, R.id.tx_tizhong));
        click(bmi, R.id.btn_cault);
        // 70 / 1.75² = 22.86, displayed with one decimal as 22.9, which falls in the normal band.
        assertEquals("22.9", text(bmi, R.id.tx_bmi));
        assertEquals("正常", text(bmi, R.id.tx_body));
        // Calculating also saves the record, confirmed by this toast.
        waitForToast("保存成功！");

        // right_layout opens the history list; a fresh user has exactly one row after the save
        // above.
        click(bmi, R.id.right_layout);
        Activity his = next(bmi);
        ListView list = history(his, 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("BMI身体质量指标", ((TextView) row.findViewById(R.id.tx_pinggu_type)).getText().toString());
        // Opening the row shows the saved record read-only: the values come back and the calculate
        // button is GONE.
        list.performItemClick(row, 0, 0);
        Activity shown = next(his);
        idle();
        assertEquals("22.9", text(shown, R.id.tx_bmi));
        assertEquals("正常", text(shown, R.id.tx_body));
        assertEquals("175", text(shown, R.id.tx_shengao));
        assertEquals(View.GONE, shown.findViewById(R.id.btn_cault).getVisibility());
    }

    @Test
    public void bmiBandsAtTheirEdges() throws Exception {
        loginUser("13900001202", null);
        Activity bmi = start(BmiActivity.class, null);
        click(bmi, R.id.btn_cault);   // the rulers' starting 165 cm and 60 kg
        // 60 / 1.65² = 22.04, shown as 22.0.
        assertEquals("22.0", text(bmi, R.id.tx_bmi));
        // height, weight, label: 18.37, 18.44 (shown 18.4), 23.88, 23.92 (shown 23.9), 27.89, 27.94 (shown 27.9), 27.99 (shown 28.0)
        Object[][] cases = {{165, 50, "偏瘦"}, {163, 49, "偏瘦"}, {170, 69, "正常"}, {161, 62, "正常"},
                {164, 75, "过重"}, {156, 68, "过重"}, {157, 69, "肥胖"}};
        // Each case types the values straight into the fields. The last case expects 肥胖 for a raw
        // 27.99, so the band follows the rounded 28.0; likewise 18.44 shown as 18.4 stays 偏瘦.
        for (Object[] c : cases) {
            type(bmi, R.id.tx_shengao, "" + c[0]);
            type(bmi, R.id.tx_tizhong, "" + c[1]);
            click(bmi, R.id.btn_cault);
            assertEquals(c[0] + "/" + c[1], c[2], text(bmi, R.id.tx_body));
        }
    }

    @Test
    public void heartAgeFromTheAgeAndTheTickedRisks() throws Exception {
        loginUser("13900001203", null);
        Activity entry = start(HeartTestEntry.class, null);
        click(entry, R.id.btn_test);
        Activity test = next(entry);
        // With age 50, ticking rows q2 and q11 shifts the heart age by a net -1, giving 49.
        type(test, R.id.ed_age, "50");
        click(test, R.id.lin_q2);
        click(test, R.id.lin_q11);
        click(test, R.id.btn_submit);
        assertEquals("49岁", text(next(test), R.id.tx_result));
    }

    @Test
    public void heartAgeSumsEveryRisk() throws Exception {
        // Runs without any user logged in.
        Activity entry = start(HeartTestEntry.class, null);
        click(entry, R.id.btn_test);
        Activity test = next(entry);
        type(test, R.id.ed_age, "50");
        click(test, R.id.btn_submit);
        // With nothing ticked the heart age equals the typed age.
        assertEquals("50岁", text(next(test), R.id.tx_result));
        int[] rows = {R.id.lin_q1, R.id.lin_q2, R.id.lin_q3, R.id.lin_q4, R.id.lin_q5, R.id.lin_q6, R.id.lin_q7,
                R.id.lin_q8, R.id.lin_q9, R.id.lin_q10, R.id.lin_q11, R.id.lin_q12, R.id.lin_q13};
        // The test screen is still open, so all thirteen rows are ticked on it and submitted
        // again. The risks add 18 years, giving 68, and next(test) returns this second result.
        for (int r : rows) click(test, r);
        click(test, R.id.btn_submit);
        assertEquals("68岁", text(next(test), R.id.tx_result));
    }

    @Test
    public void copdAssessmentGroupsUploadsTellsTheDoctorAndReopens() throws Exception {
        loginUser("13900001204", "ys10001");
        // The result is messaged to the doctor, so the test waits until the app's doctor list
        // holds ys10001.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return SystemConfig.getDocs().contains("ys10001");
            }
        });
        // the answers of the steps are kept in statics, which a new start of the app clears
        TestActivityMy.score1 = TestActivityMy.score2 = TestActivityMy.score3 = TestActivityMy.level = 0;
        MsgService msgs = NIMClient.getService(MsgService.class);
        // Sent messages are counted relative to this baseline, because the list can already hold
        // messages.
        int before = msgs.getSentMessages().size();
        Activity step1 = start(TestStep1ActivityMy.class, null);
        click(step1, R.id.btn_next_step);
        // Without answers, next step starts nothing; the same check is repeated on each step.
        assertNull(Shadows.shadowOf(step1).getNextStartedActivity());
        ViewGroup items = (ViewGroup) step1.findViewById(R.id.scroll_chose);
        // Every item of step 1 gets option rb_2; step 2 gets rb_2 and step 3 gets rb_3, which
        // leads to group D and level III.
        for (int i = 0; i < items.getChildCount(); i++)
            ((RadioGroup) items.getChildAt(i).findViewById(R.id.rg_chose)).check(R.id.rb_2);
        click(step1, R.id.btn_next_step);
        Activity step2 = next(step1);
        click(step2, R.id.btn_next_step);
        assertNull(Shadows.shadowOf(step2).getNextStartedActivity());
        ((RadioGroup) step2.findViewById(R.id.rg_chose)).check(R.id.rb_2);
        click(step2, R.id.btn_next_step);
        Activity step3 = next(step2);
        click(step3, R.id.btn_next_step);
        assertNull(Shadows.shadowOf(step3).getNextStartedActivity());
        ((RadioGroup) step3.findViewById(R.id.rg_chose)).check(R.id.rb_3);
        click(step3, R.id.btn_next_step);
        Activity result = next(step3);
        assertEquals("D组", text(result, R.id.tx_group));
        assertEquals("Ⅲ级（重度)", text(result, R.id.tx_level));
        waitForToast("保存成功！");
        // Exactly one message is sent for the result. It goes to the doctor's session and names
        // both the group and the level.
        assertEquals(before + 1, msgs.getSentMessages().size());
        IMMessage sent = msgs.getSentMessages().get(before);
        assertEquals("ys10001", sent.getSessionId());
        assertTrue(sent.getContent().contains("D组") && sent.getContent().contains("Ⅲ级（重度)"));

        // Type 3 selects this questionnaire's history.
        PingguHis.Launch(result, 3);
        Activity his = next(result);
        ListView list = history(his, 1);
        list.performItemClick(null, 0, 0);
        Activity shown = next(his);
        assertEquals("D组", text(shown, R.id.tx_group));
        // Reopening a record from history shows it without sending another message.
        assertEquals(before + 1, msgs.getSentMessages().size());
    }

    /** The group of the CAT score (below 10 or not) and the higher of the two risk scores (2 or 4). */
    @Test
    public void copdGroupsAtTheirEdges() throws Exception {
        // Each row is the CAT score, then the two risk scores. 9/2/2 gives A and 10/2/2 gives B,
        // so CAT 10 moves A to B; 9/2/4 gives C and 10/4/2 gives D, so a 4 in either risk score
        // moves to the lower pair.
        int[][] scores = {{9, 2, 2}, {10, 2, 2}, {9, 2, 4}, {10, 4, 2}};
        String[] groups = {"A组", "B组", "C组", "D组"};
        for (int i = 0; i < scores.length; i++) {
            TestActivityMy.score1 = scores[i][0];
            TestActivityMy.score2 = scores[i][1];
            TestActivityMy.score3 = scores[i][2];
            // his=true opens the result screen with the statics above, without going through the
            // steps.
            Intent open = new Intent().putExtra("level", 0).putExtra("group", "").putExtra("his", true);
            assertEquals(groups[i], text(start(TestActivityMy.class, open), R.id.tx_group));
        }
    }

    @Test
    public void sixMinuteWalkIsGradedStoredListedAndHasItsVideo() throws Exception {
        loginUser("13900001205", null);
        Activity walk = start(WalkActivityMy.class, null);
        type(walk, R.id.ed_met, "400");
        click(walk, R.id.btn_submit);
        // Submitting a distance before the walk has run starts no result.
        assertNull(Shadows.shadowOf(walk).getNextStartedActivity());
        click(walk, R.id.btn_start);
        // After three virtual minutes the timer reads 02:5x and the button offers 中止 while the
        // walk runs.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        assertTrue(text(walk, R.id.tx_time).startsWith("02:5") && text(walk, R.id.btn_start).equals("中止"));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        // After seven minutes in all the timer has stopped at 06:00 and the button is back to
        // 开始测试.
        assertEquals("06:00", text(walk, R.id.tx_time));
        assertEquals("开始测试", text(walk, R.id.btn_start));
        click(walk, R.id.btn_submit);
        Activity result = next(walk);
        // 400 m is graded 3级.
        assertEquals("3级", text(result, R.id.tx_walk_level));
        click(result, R.id.btn_see_history);
        Activity his = next(result);
        ListView list = (ListView) his.findViewById(R.id.list_walk_history);
        // The newest record, 400 m, is read from the last row.
        View row = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        assertEquals("400米", ((TextView) row.findViewById(R.id.tx_walk_meter)).getText().toString());

        // The walk screen is still alive; its video row starts KnowledgeActivity with a
        // bean_knowledge whose f04 holds a video page address.
        click(walk, R.id.lin_video);
        Intent video = Shadows.shadowOf(walk).getNextStartedActivity();
        assertEquals(KnowledgeActivity.class.getName(), video.getComponent().getClassName());
        assertTrue(((bean_knowledge) video.getSerializableExtra("data")).f04.startsWith("http://v.youku.com/"));
    }

    @Test
    public void walkGradesAtTheirEdges() throws Exception {
        Activity walk = start(WalkActivityMy.class, null);
        click(walk, R.id.btn_start);
        // The timer is run to completion once, then each distance is submitted on the same screen.
        // getNextStartedActivity consumes each intent, so every loop reads the Walkrecord it
        // started. Grades: below 300 is 1, 300–374 is 2, 375–449 is 3, and 450 up is 4.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(7));
        String[][] cases = {{"299", "1级"}, {"300", "2级"}, {"374", "2级"}, {"375", "3级"}, {"449", "3级"}, {"450", "4级"}};
        for (String[] c : cases) {
            type(walk, R.id.ed_met, c[0]);
            click(walk, R.id.btn_submit);
            Walkrecord w = (Walkrecord) Shadows.shadowOf(walk).getNextStartedActivity().getSerializableExtra("data");
            assertEquals(c[0], c[1], w.level);
        }
    }

    @Test
    public void tickedDiseasesAreSavedIntoTheProfile() throws Exception {
        final String account = loginUser("13900001206", null);
        // Waits until the profile loaded at login carries the disease "3" given at registration.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "3".equals(MyUserInfoCache.myinfo.disease);
            }
        });
        final Activity chose = start(SickChose.class, new Intent().putExtra("dis", MyUserInfoCache.myinfo.disease));
        // The dis extra passes the current list, so the hub for disease 3 shows as ticked.
        assertEquals(View.VISIBLE, chose.findViewById(R.id.dise_hub1).getVisibility());
        // Ticking lin_tangniao adds disease 5, and right_layout saves; the screen finishing marks
        // the save as done.
        click(chose, R.id.lin_tangniao);
        click(chose, R.id.right_layout);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return chose.isFinishing();
            }
        });
        assertEquals("3,5", MyUserInfoCache.myinfo.disease);
        Map<String, String> form = new HashMap<>();
        form.put("username", account);
        // The server's profile holds the same "3,5" as the local cache.
        assertTrue(post("/API/V2.1/selectUserInfoByUsername", form).contains("\"disease\":\"3,5\""));
    }

    @Test
    public void theQuestionnairesOfTheHomeMenuAreThePagesOfTheServer() throws Exception {
        String account = loginUser("13900001207", null);
        // Mode 2 sets both the title and the page loaded: BaseUrl + /askpage/2.html with the
        // account as userID.
        Activity ask = start(Askpage.class, new Intent().putExtra("mode", 2));
        assertEquals("缺血性心血管病风险评估", text(ask, R.id.title));
        WebView web = (WebView) ask.findViewById(R.id.web_ask);
        assertEquals(SystemConfig.BaseUrl + "/askpage/2.html?userID=" + account, Shadows.shadowOf(web).getLastLoadedUrl());
    }
}
