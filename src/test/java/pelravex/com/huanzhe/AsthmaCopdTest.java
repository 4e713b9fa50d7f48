/*
 * Robolectric tests for the asthma and COPD questionnaires. Each flow test logs in a patient whose
 * doctor is ys10001, answers a screen through its views, and checks the shown score and band, the
 * message sent to the doctor and the row stored on the server. It then reopens the record from a
 * history list. Band tests instead preload answers into the static beanSave of EntryXiaochuan and
 * EntryCopd, or pass a score with the his extra, and read only the labels. Message checks are
 * counted from sent0, recorded after login, and server state is read back through post to
 * getQuestionnaire or through backend's maps via ReflectionHelpers.
 */
package pelravex.com.huanzhe;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galdeno.phms.jkpt.patient.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import pelravex.com.huanzhe.moduleasthma.AsthmaChart;
import pelravex.com.huanzhe.moduleasthma.AsthmaDaily;
import pelravex.com.huanzhe.moduleasthma.AsthmaDailyResult;
import pelravex.com.huanzhe.moduleasthma.AsthmaFengliu;
import pelravex.com.huanzhe.moduleasthma.AsthmaTestResult;
import pelravex.com.huanzhe.moduleasthma.SleepTest;
import pelravex.com.huanzhe.moduleasthma.SleepTestResult;
import pelravex.com.huanzhe.modulepinggu.PingguHis;
import pelravex.com.huanzhe.modulexiaochuan.ACTACQactivity;
import pelravex.com.huanzhe.modulexiaochuan.EntryXiaochuan;
import pelravex.com.huanzhe.modulexiaochuan.XiaochuanHis;
import pelravex.com.huanzhe.moudlecopd.BeanCopd;
import pelravex.com.huanzhe.moudlecopd.BeanSave;
import pelravex.com.huanzhe.moudlecopd.BorgShowActivity;
import pelravex.com.huanzhe.moudlecopd.CopdHis;
import pelravex.com.huanzhe.moudlecopd.CopdScoreActivity;
import pelravex.com.huanzhe.moudlecopd.EntryCopd;
import pelravex.com.huanzhe.moudlecopd.MMRCActivity;
import pelravex.com.huanzhe.moudlecopd.STactivity;
import pelravex.com.huanzhe.moudlecopd.STactivity2;
import pelravex.com.huanzhe.moudlecopd.SixWalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AsthmaCopdTest extends AppTest {
    /**
     * An option number is an index into this array: option 0 is rb_1, and option 6 is rb_7, the
     * highest that can be picked.
     */
    private static final int[] RB = {R.id.rb_1, R.id.rb_2, R.id.rb_3, R.id.rb_4, R.id.rb_5, R.id.rb_6, R.id.rb_7};
    /**
     * Account of the current test's patient, set by patient and used by forms and the backend
     * lookups.
     */
    private String me;
    /**
     * Number of messages already sent when the patient logged in; waitSent counts new messages
     * from here.
     */
    private static int sent0;

    /** A patient whose doctor (ys10001 of the seed) is in contact, logged in with the profile loaded. */
    private void patient(String phone) throws Exception {
        me = register(phone, "pw", "");
        // The doctor is added to backend's contacts before login, replacing any contacts of that
        // account.
        Map<String, Set<String>> contacts = ReflectionHelpers.getField(backend, "contacts");
        contacts.put(me, new HashSet<>(Collections.singletonList("ys10001")));
        login(phone, "pw");
        sent0 = sent().size();   // messages of earlier tests in this sandbox
        // Later screens message the doctor, so this waits until the doctor list is loaded and the
        // cached profile belongs to this account.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !SystemConfig.getDocs().isEmpty() && me.equals(MyUserInfoCache.myinfo.emchatID);
            }
        });
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static List<IMMessage> sent() {
        return NIMClient.getService(MsgService.class).getSentMessages();
    }

    private static IMMessage last() {
        // Throws IndexOutOfBoundsException when nothing has been sent.
        return sent().get(sent().size() - 1);
    }

    private static void waitSent(final int n) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The count must be exactly sent0 + n, so one message too many keeps the condition
                // false.
                return sent().size() == sent0 + n;
            }
        });
    }

    private static void waitFinishing(final Activity a) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return a.isFinishing();
            }
        });
    }

    private static ListView waitRows(Activity a, int id, final int n) throws Exception {
        final ListView list = (ListView) a.findViewById(id);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The adapter is null until the list is filled, so it is checked before the count;
                // the count must match exactly.
                return list.getAdapter() != null && list.getAdapter().getCount() == n;
            }
        });
        return list;
    }

    private static Activity openRow(Activity a, ListView list, int row) throws Exception {
        // The row's view is built by the adapter and clicked with both position and id set to row;
        // next then returns the activity the click started.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        return next(a);
    }

    /** Picks an option in every row of a questionnaire list. */
    private static void answer(ListView list, int... options) {
        for (int i = 0; i < options.length; i++) {
            // Question i gets option options[i]. Each row view is built afresh with a null
            // convertView, and an option above 6 would overflow RB.
            list.getAdapter().getView(i, null, list).findViewById(RB[options[i]]).performClick();
        }
    }

    /** Picks an option of every question of a St George's page. */
    private static void answerSt(Activity page, int option) {
        ViewGroup content = (ViewGroup) page.findViewById(R.id.lin_content);
        for (int i = 0; i < content.getChildCount(); i++) {
            ViewGroup group = (ViewGroup) content.getChildAt(i).findViewById(R.id.autolayout);
            // The option is clamped to the last child. With option 1, a two-choice question gets
            // its second choice and a one-choice question its only one.
            group.getChildAt(Math.min(option, group.getChildCount() - 1)).performClick();
        }
    }

    /** The user's questionnaire rows on the server, as getQuestionnaire gives them. */
    private JsonArray forms(String type) throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put("username", me);
        // Without a type the query is sent with the username alone.
        if (type != null) form.put("type", type);
        return new JsonParser().parse(post("/API/V2/getQuestionnaire", form)).getAsJsonObject().getAsJsonArray("info");
    }

    private static JsonObject json(JsonArray rows, int i) {
        // Each row carries its answers as a JSON string in questionnaireJson, so the string is
        // parsed a second time.
        return new JsonParser().parse(rows.get(i).getAsJsonObject().get("questionnaireJson").getAsString()).getAsJsonObject();
    }

    @Test
    public void actTestScoresUploadsMessagesAndReopens() throws Exception {
        patient("13700000101");
        Activity screen = start(pelravex.com.huanzhe.moduleasthma.AsthmaTest.class, null);
        int[] picks = {R.id.radio4, R.id.radio4, R.id.radio3, R.id.radio3, R.id.radio2};   // 5+5+4+4+3
        for (int step = 0; step < 5; step++) {
            click(screen, picks[step]);
            click(screen, R.id.btn_next);
            // Each btn_next starts the next screen; after the fifth question the result screen is
            // reached.
            screen = next(screen);
        }
        assertTrue(screen instanceof AsthmaTestResult);
        assertEquals("21", text(screen, R.id.tx_asthma_score));
        assertEquals("接近目标", text(screen, R.id.tx_asthma_des));
        waitSent(1);
        assertEquals("ys10001", last().getSessionId());
        assertTrue(last().getContent().contains("得分21"));
        // The upload is stored under type 2 with the same value 21.
        assertEquals("21", json(forms("2"), 0).get("value").getAsString());

        Activity again = start(pelravex.com.huanzhe.moduleasthma.AsthmaTest.class, null);
        // right_layout on a fresh test screen opens the PingguHis history.
        click(again, R.id.right_layout);
        Activity his = next(again);
        assertTrue(his instanceof PingguHis);
        Activity reopened = openRow(his, waitRows(his, R.id.listview, 1), 0);
        assertEquals("21", text(reopened, R.id.tx_asthma_score));
        waitUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return forms("2").size() == 1;   // shown, not uploaded again
            }
        });
    }

    @Test
    public void epworthMessagesTheScoreAfterTheQuestionsClose() throws Exception {
        patient("13700000102");
        List<ActivityController<? extends Activity>> questions = new ArrayList<>();
        // Controllers are built by hand, instead of through start and next, so the test can
        // destroy each question screen itself.
        ActivityController<SleepTest> first = Robolectric.buildActivity(SleepTest.class).setup();
        questions.add(first);
        Activity screen = first.get();
        // Picking radioN scores N, so 3+3+2+2+3+0+1+0 = 14.
        int[] picks = {R.id.radio3, R.id.radio3, R.id.radio2, R.id.radio2, R.id.radio3, R.id.radio0, R.id.radio1, R.id.radio0};
        // the stand-in serves one request at a time: holding it keeps the upload's answer back
        // until the system has destroyed the question screens that the result's CloseEvent finished
        synchronized (backend) {
            for (int step = 0; step < 8; step++) {
                click(screen, picks[step]);
                click(screen, R.id.btn_next);
                // Each started intent is turned back into its activity class and built with the
                // same intent, as next would do.
                Intent intent = Shadows.shadowOf(screen).getNextStartedActivity();
                Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
                questions.add(c);
                screen = c.get();
            }
            assertTrue(screen instanceof SleepTestResult);
            assertEquals("14", text(screen, R.id.tx_asthma_score));
            assertEquals("中度", text(screen, R.id.tx_asthma_des));
            // The first eight controllers are the question screens and the ninth is the result.
            // Each question screen must already be finishing before it is paused, stopped and
            // destroyed.
            for (ActivityController<? extends Activity> c : questions.subList(0, 8)) {
                assertTrue(c.get().isFinishing());
                c.pause().stop().destroy();
            }
        }
        waitSent(1);
        assertTrue(last().getContent().contains("得分14"));
        // Stored under type 4.
        assertEquals("14", json(forms("4"), 0).get("value").getAsString());

        Intent open = new Intent().putExtra("type", 4);
        Activity his = start(PingguHis.class, open);
        Activity reopened = openRow(his, waitRows(his, R.id.listview, 1), 0);
        assertTrue(reopened instanceof SleepTestResult);
        assertEquals("14", text(reopened, R.id.tx_asthma_score));
    }

    @Test
    public void dailyLogComparesWithThePredictedMaxAndCharts() throws Exception {
        patient("13700000103");
        // The controller is kept so the screen can be paused and resumed after the settings.
        ActivityController<AsthmaDaily> dc = Robolectric.buildActivity(AsthmaDaily.class).setup();
        final Activity daily = dc.get();
        // Before any settings are made, the field asks to be set.
        assertEquals("点击设置", text(daily, R.id.tx_fengliu));
        click(daily, R.id.lin_set);
        final Activity set = next(daily);
        assertTrue(set instanceof AsthmaFengliu);
        click(set, R.id.lin_sex);
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);   // 男
        click(set, R.id.lin_high);
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker's value 140 stands for 170 cm, an offset of 30.
        findView(picker.getWindow().getDecorView(), NumberPicker.class).setValue(140);   // 170 cm
        ((android.app.AlertDialog) picker).getButton(Dialog.BUTTON_POSITIVE).performClick();
        click(set, R.id.lin_age);
        Dialog date = ShadowDialog.getLatestDialog();
        // 1 January of the year forty years back gives an age of 40 whatever today's date.
        int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 40;
        findView(date.getWindow().getDecorView(), DatePicker.class).updateDate(year, 0, 1);
        ((android.app.AlertDialog) date).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // The expected value is computed with SystemConfig.judge for sex 0, 170 cm and 40 years,
        // so the test follows that formula instead of a literal.
        final String expected = "" + SystemConfig.judge(0, 170, 40);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return expected.equals(text(set, R.id.tx_fengliu));
            }
        });
        click(set, R.id.btn_save);
        // The saved height and sex are read from backend's users map through ReflectionHelpers.
        Map<String, JsonObject> users = ReflectionHelpers.getField(backend, "users");
        assertEquals("170", users.get(me).get("userHeight").getAsString());
        assertEquals("0", users.get(me).get("userSex").getAsString());

        dc.pause().resume();   // back from the settings
        assertEquals(expected, text(daily, R.id.tx_fengliu));
        java.util.Calendar day0 = java.util.Calendar.getInstance();
        day0.add(java.util.Calendar.DAY_OF_MONTH, -2);
        click(daily, R.id.tx_date);
        // PressureTest.pick sets the date picker opened by tx_date to two days ago.
        PressureTest.pick(day0);
        type(daily, R.id.ed_input, ".");   // not a number: refused before anything is sent
        click(daily, R.id.save);
        assertEquals("请填写峰流速！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        type(daily, R.id.ed_input, "312.5");
        click(daily, R.id.rb_12);   // 憋醒
        click(daily, R.id.rb_22);   // 用药
        click(daily, R.id.save);
        // Saving waits for the server, so the result screen starts asynchronously.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return Shadows.shadowOf(daily).peekNextStartedActivity() != null;
            }
        });
        Activity result = next(daily);
        assertTrue(result instanceof AsthmaDailyResult);
        // ed_80 is 80 % of the predicted maximum, truncated: a prediction of 501 gives 400.
        assertEquals("" + (int) (Integer.parseInt(expected) * 0.8), text(result, R.id.ed_80));
        com.github.mikephil.charting.data.Entry day = ((com.github.mikephil.charting.data.LineDataSet) ((com.github.mikephil.charting.charts.LineChart)
                result.findViewById(R.id.chart)).getData().getDataSets().get(0)).getValues().get(0);
        assertEquals(3f, day.getX(), 0f);   // above the date label
        // 312.5 is plotted as 313.
        assertEquals(313f, day.getY(), 0f);
        // The x value 3 is labelled with the entered day, in MM-dd form.
        assertEquals(new SimpleDateFormat("MM-dd").format(day0.getTime()), ((LineChart) result.findViewById(R.id.chart))
                .getXAxis().getValueFormatter().getFormattedValue(3f, null));

        click(result, R.id.btn_more);
        final Activity chart = next(result);
        assertTrue(chart instanceof AsthmaChart);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The summary fills asynchronously. "/1次" shows one record, which took medicine
                // and woke at night but has no cough.
                return "/1次".equals(text(chart, R.id.tx_chiyaoci));
            }
        });
        assertEquals("1", text(chart, R.id.tx_chiyao));
        assertEquals("1", text(chart, R.id.tx_biexing));
        assertEquals("0", text(chart, R.id.tx_kesou));
        LineChart pef = (LineChart) chart.findViewById(R.id.chart);
        assertEquals(313f, ((LineDataSet) pef.getData().getDataSets().get(0)).getValues().get(0).getY(), 0f);
    }

    @Test
    public void asthmaBundleSavesReopensFromHistoryAndGoesOn() throws Exception {
        patient("13700000104");
        Activity entry = start(EntryXiaochuan.class, null);
        // The entry menu has two rows; row 0 opens the ACT part of the bundle.
        Activity act = openRow(entry, waitRows(entry, R.id.menus_list, 2), 0);
        assertTrue(act instanceof ACTACQactivity);
        // Option 4 scores 5 on each of the five questions, so 25 is the maximum.
        answer((ListView) act.findViewById(R.id.listview), 4, 4, 4, 4, 4);
        assertEquals("25", text(act, R.id.tx_score));
        assertEquals("完全控制", text(act, R.id.tx_result));
        click(act, R.id.btn_save);
        waitFinishing(act);
        waitSent(1);
        assertTrue(last().getContent().contains("ACT"));

        click(entry, R.id.right_layout);
        Activity his = next(entry);
        assertTrue(his instanceof XiaochuanHis);
        final Activity reopened = openRow(his, waitRows(his, R.id.list, 1), 0);
        assertTrue(entry.isFinishing());   // CloseEvent(5)
        final ListView menu = (ListView) reopened.findViewById(R.id.menus_list);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Waits until the reopened bundle marks the ACT part, item 0, as complete.
                return menu.getAdapter() != null && ((BeanCopd) menu.getAdapter().getItem(0)).complete;
            }
        });
        Activity acq = openRow(reopened, menu, 1);
        answer((ListView) acq.findViewById(R.id.listview), 1, 1, 1, 1, 0);   // 4 / 5
        // The five ACQ answers sum to 4, and 4 / 5 = 0.8.
        assertEquals("0.8", text(acq, R.id.tx_score));
        assertEquals("良好控制", text(acq, R.id.tx_result));
        click(acq, R.id.btn_save);
        waitSent(2);
        JsonArray rows = forms("5");
        // Saving the ACQ updates the same type-5 bundle instead of adding a row, so both parts 8
        // and 9 are marked complete in one row.
        assertEquals(1, rows.size());
        JsonObject saved = json(rows, 0).getAsJsonObject("completes");
        assertTrue(saved.get("8").getAsBoolean() && saved.get("9").getAsBoolean());
        Activity copd = start(CopdHis.class, null);   // the COPD bundles: the asthma one is not among them
        waitRows(copd, R.id.list, 0);
    }

    @Test
    public void copdBundleSavesEachPartAndReopensFromHistory() throws Exception {
        patient("13700000105");
        Activity entry = start(EntryCopd.class, null);
        // The COPD bundle has six parts. Rows 0, 1, 4 and 5 are filled here: quality of life,
        // mMRC, the walk and St George's.
        ListView menu = waitRows(entry, R.id.menus_list, 6);
        Activity life = openRow(entry, menu, 0);
        assertTrue(life instanceof CopdScoreActivity);
        // Option 2 on all eight questions scores 2 each, giving 16.
        answer((ListView) life.findViewById(R.id.listview), 2, 2, 2, 2, 2, 2, 2, 2);
        assertEquals("16", text(life, R.id.tx_score));
        assertEquals("中等影响", text(life, R.id.tx_result));
        click(life, R.id.btn_save);
        waitFinishing(life);

        Activity mmrc = openRow(entry, menu, 1);
        assertTrue(mmrc instanceof MMRCActivity);
        // The third mMRC row, lin3, is stored as choice 2.
        click(mmrc, R.id.lin3);
        click(mmrc, R.id.btn_save);
        waitFinishing(mmrc);

        Activity walk = openRow(entry, menu, 4);
        assertTrue(walk instanceof SixWalk);
        click(walk, R.id.borg_show);
        Activity borg = next(walk);
        assertTrue(borg instanceof BorgShowActivity);
        // The Borg scale lists ten levels.
        assertEquals(10, ((ListView) borg.findViewById(R.id.list)).getAdapter().getCount());
        click(walk, R.id.lin_yaowu1);
        Dialog drug = ShadowDialog.getLatestDialog();
        ((TextView) drug.findViewById(R.id.ed_name)).setText("沙美特罗");
        ((TextView) drug.findViewById(R.id.ed_pre)).setText("每日两次");
        drug.findViewById(R.id.tx_ok).performClick();
        // The drug dialog joins the name and the dosing with a space.
        assertEquals("沙美特罗 每日两次", text(walk, R.id.tx_yaowu1));
        type(walk, R.id.ed_walk, "420");
        click(walk, R.id.btn_save);
        waitFinishing(walk);

        Activity st = openRow(entry, menu, 5);
        assertTrue(st instanceof STactivity);
        // Page 1 takes option 1 throughout and page 2 takes option 0; saving page 2 finishes both
        // pages.
        answerSt(st, 1);
        click(st, R.id.btn_save);
        Activity st2 = next(st);
        assertTrue(st2 instanceof STactivity2);
        answerSt(st2, 0);
        click(st2, R.id.btn_save);
        waitFinishing(st2);
        assertTrue(st.isFinishing());   // CloseEvent(6)
        waitSent(3);   // quality of life, mMRC, St George's

        click(entry, R.id.right_layout);
        Activity his = next(entry);
        assertTrue(his instanceof CopdHis);
        final Activity reopened = openRow(his, waitRows(his, R.id.list, 1), 0);
        // Waits until the reopened menu shows part 5 as complete, which means the bundle has
        // loaded.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                ListView l = (ListView) reopened.findViewById(R.id.menus_list);
                return l.getAdapter() != null && ((BeanCopd) l.getAdapter().getItem(5)).complete;
            }
        });
        // The loaded bundle is kept in the static EntryCopd.beanSave.
        BeanSave bean = EntryCopd.beanSave;
        assertEquals(2, bean.mmrcchosed);
        assertEquals("420", bean.walk);
        assertTrue(bean.completes.get(1) && bean.completes.get(2) && !bean.completes.get(5));
        // Reopening the quality-of-life part shows the saved 16 again.
        Activity lifeAgain = openRow(reopened, (ListView) reopened.findViewById(R.id.menus_list), 0);
        assertEquals("16", text(lifeAgain, R.id.tx_score));
    }

    /** The score and band a questionnaire screen shows for the given choices of each question. */
    private static String[] scored(Class<? extends Activity> screen, int obj, int... choices) {
        Map<Integer, Integer> answers = new HashMap<>();
        // Question numbers are 1-based keys; choices[0] answers question 1.
        for (int i = 0; i < choices.length; i++) answers.put(i + 1, choices[i]);
        BeanSave bean = new BeanSave();
        bean.Objs = new HashMap<>();
        bean.completes = new HashMap<>();
        bean.Objs.put(obj, answers);
        // Both static holders get the same bean, so the screen finds the answers whichever entry
        // it reads from.
        EntryXiaochuan.beanSave = bean;
        EntryCopd.beanSave = bean;
        // obj_id picks the questionnaire: in these tests 8 and 9 are read with ACTACQactivity, and
        // 1, 3 and 4 with CopdScoreActivity.
        Activity a = start(screen, new Intent().putExtra("obj_id", obj));
        return new String[]{text(a, R.id.tx_score), text(a, R.id.tx_result)};
    }

    private static void band(String score, String result, String[] shown) {
        assertEquals(score, shown[0]);
        assertEquals(result, shown[1]);
    }

    @Test
    public void actAndAcqBands() {
        // For obj 8, option n scores n+1, so 4,4,4,2,0 gives 5+5+5+3+1 = 19.
        band("19", "未达到目标", scored(ACTACQactivity.class, 8, 4, 4, 4, 2, 0));
        band("20", "得到良好控制，但还没有完全控制", scored(ACTACQactivity.class, 8, 4, 4, 4, 3, 0));
        band("24", "得到良好控制，但还没有完全控制", scored(ACTACQactivity.class, 8, 4, 4, 4, 4, 3));
        // For obj 9 the score is the mean: 3 / 5 = 0.6, 7 / 5 = 1.4 and 8 / 5 = 1.6, so the band
        // changes between 0.6 and 0.8 and between 1.4 and 1.6.
        band("0.6", "完全控制", scored(ACTACQactivity.class, 9, 1, 1, 1, 0, 0));
        band("1.4", "良好控制", scored(ACTACQactivity.class, 9, 2, 2, 2, 1, 0));
        band("1.6", "未达到目标", scored(ACTACQactivity.class, 9, 2, 2, 2, 2, 0));
        // The result screen labels the same scores differently: 20 to 24 are 接近目标, and 25 is 完全控制.
        String[] act = {"19", "20", "24", "25"}, actBand = {"未达到目标", "接近目标", "接近目标", "完全控制"};
        for (int i = 0; i < act.length; i++) {
            Activity r = start(AsthmaTestResult.class, new Intent().putExtra("score", Integer.parseInt(act[i])).putExtra("his", true));
            assertEquals(actBand[i], text(r, R.id.tx_asthma_des));
        }
    }

    @Test
    public void epworthBands() {
        // Bands are below 10, 10–13, 14–19, and 20 up; the total line stays at 24 whatever the
        // score.
        int[] scores = {9, 10, 13, 14, 19, 20, 24};
        String[] bands = {"正常", "轻度", "轻度", "中度", "中度", "重度", "重度"};
        for (int i = 0; i < scores.length; i++) {
            Activity r = start(SleepTestResult.class, new Intent().putExtra("score", scores[i]).putExtra("his", true));
            assertEquals(bands[i], text(r, R.id.tx_asthma_des));
            assertEquals("总分24分", text(r, R.id.tx_total));
        }
    }

    /** choices of n questions: the given ones first, option 0 for the rest. */
    private static int[] lead(int n, int... first) {
        // Arrays.copyOf pads with zeros, so lead(8, 5, 5) is {5,5,0,0,0,0,0,0}; more than n given
        // values would be cut off.
        return java.util.Arrays.copyOf(first, n);
    }

    @Test
    public void qualityOfLifeSasAndSdsBands() {
        // For obj 1, option n scores n: 5+5 = 10 is slight, 11 is medium, 21 severe, and 31 up
        // very severe, up to the maximum of 40.
        band("10", "轻微影响", scored(CopdScoreActivity.class, 1, lead(8, 5, 5)));
        band("11", "中等影响", scored(CopdScoreActivity.class, 1, 5, 5, 1, 0, 0, 0, 0, 0));
        band("21", "严重影响", scored(CopdScoreActivity.class, 1, 5, 5, 5, 5, 1, 0, 0, 0));
        band("31", "非常严重影响", scored(CopdScoreActivity.class, 1, 5, 5, 5, 5, 5, 5, 1, 0));
        band("40", "非常严重影响", scored(CopdScoreActivity.class, 1, 5, 5, 5, 5, 5, 5, 5, 5));
        // SAS: option 0 everywhere scores 35 (items 5, 9, 13, 17 and 19 score the other way)
        band("43", "正常无焦虑", scored(CopdScoreActivity.class, 3, lead(20)));
        band("50", "正常无焦虑", scored(CopdScoreActivity.class, 3, lead(20, 1, 1, 1, 1, 0, 1)));      // raw 40
        band("51", "轻度焦虑", scored(CopdScoreActivity.class, 3, lead(20, 1, 1, 1, 1, 0, 1, 1)));     // raw 41
        band("58", "轻度焦虑", scored(CopdScoreActivity.class, 3, lead(20, 3, 3, 3, 3)));              // raw 47
        band("60", "中度焦虑", scored(CopdScoreActivity.class, 3, lead(20, 3, 3, 3, 3, 0, 1)));        // raw 48
        band("70", "重度焦虑", scored(CopdScoreActivity.class, 3, lead(20, 3, 3, 3, 3, 0, 3, 3, 3)));  // raw 56
        // SDS: option 0 of the ten positive items scores 3
        band("30", "抑郁症", scored(CopdScoreActivity.class, 4, lead(20)));
        // The SDS score is a raw sum without scaling. Choosing 3 on the positive items (2, 5, 6,
        // 11, 12, 14, 16, 17, 18, 20) and 0 elsewhere gives 0. Option 3 on items 1, 3, 4, 7 and 8
        // adds 15; item 9 at 1 makes 16, items 9 and 10 at 3 and 1 make 19, and at 3 and 2 make
        // 20.
        band("0", "无抑郁症状", scored(CopdScoreActivity.class, 4, 0, 3, 0, 0, 3, 3, 0, 0, 0, 0, 3, 3, 0, 3, 0, 3, 3, 3, 0, 3));
        band("15", "无抑郁症状", scored(CopdScoreActivity.class, 4, 3, 3, 3, 3, 3, 3, 3, 3, 0, 0, 3, 3, 0, 3, 0, 3, 3, 3, 0, 3));
        band("16", "可能有抑郁症", scored(CopdScoreActivity.class, 4, 3, 3, 3, 3, 3, 3, 3, 3, 1, 0, 3, 3, 0, 3, 0, 3, 3, 3, 0, 3));
        band("19", "可能有抑郁症", scored(CopdScoreActivity.class, 4, 3, 3, 3, 3, 3, 3, 3, 3, 3, 1, 3, 3, 0, 3, 0, 3, 3, 3, 0, 3));
        band("20", "抑郁症", scored(CopdScoreActivity.class, 4, 3, 3, 3, 3, 3, 3, 3, 3, 3, 2, 3, 3, 0, 3, 0, 3, 3, 3, 0, 3));
    }

    private static <T extends View> T findView(View root, Class<T> cls) {
        // Depth-first search that returns the root itself when it matches, otherwise the first
        // match in child order, or null when the tree holds none.
        if (cls.isInstance(root)) return cls.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T v = findView(((ViewGroup) root).getChildAt(i), cls);
                if (v != null) return v;
            }
        }
        return null;
    }
}
