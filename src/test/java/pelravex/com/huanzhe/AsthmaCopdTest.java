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
    private static final int[] RB = {R.id.rb_1, R.id.rb_2, R.id.rb_3, R.id.rb_4, R.id.rb_5, R.id.rb_6, R.id.rb_7};
    private String me;
    private static int sent0;

    /** A patient whose doctor (ys10001 of the seed) is in contact, logged in with the profile loaded. */
    private void patient(String phone) throws Exception {
        me = register(phone, "pw", "");
        Map<String, Set<String>> contacts = ReflectionHelpers.getField(backend, "contacts");
        contacts.put(me, new HashSet<>(Collections.singletonList("ys10001")));
        login(phone, "pw");
        sent0 = sent().size();   // messages of earlier tests in this sandbox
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
        return sent().get(sent().size() - 1);
    }

    private static void waitSent(final int n) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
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
                return list.getAdapter() != null && list.getAdapter().getCount() == n;
            }
        });
        return list;
    }

    private static Activity openRow(Activity a, ListView list, int row) throws Exception {
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        return next(a);
    }

    /** Picks an option in every row of a questionnaire list. */
    private static void answer(ListView list, int... options) {
        for (int i = 0; i < options.length; i++) {
            list.getAdapter().getView(i, null, list).findViewById(RB[options[i]]).performClick();
        }
    }

    /** Picks an option of every question of a St George's page. */
    private static void answerSt(Activity page, int option) {
        ViewGroup content = (ViewGroup) page.findViewById(R.id.lin_content);
        for (int i = 0; i < content.getChildCount(); i++) {
            ViewGroup group = (ViewGroup) content.getChildAt(i).findViewById(R.id.autolayout);
            group.getChildAt(Math.min(option, group.getChildCount() - 1)).performClick();
        }
    }

    /** The user's questionnaire rows on the server, as getQuestionnaire gives them. */
    private JsonArray forms(String type) throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put("username", me);
        if (type != null) form.put("type", type);
        return new JsonParser().parse(post("/API/V2/getQuestionnaire", form)).getAsJsonObject().getAsJsonArray("info");
    }

    private static JsonObject json(JsonArray rows, int i) {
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
            screen = next(screen);
        }
        assertTrue(screen instanceof AsthmaTestResult);
        assertEquals("21", text(screen, R.id.tx_asthma_score));
        assertEquals("接近目标", text(screen, R.id.tx_asthma_des));
        waitSent(1);
        assertEquals("ys10001", last().getSessionId());
        assertTrue(last().getContent().contains("得分21"));
        assertEquals("21", json(forms("2"), 0).get("value").getAsString());

        Activity again = start(pelravex.com.huanzhe.moduleasthma.AsthmaTest.class, null);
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
        ActivityController<SleepTest> first = Robolectric.buildActivity(SleepTest.class).setup();
        questions.add(first);
        Activity screen = first.get();
        int[] picks = {R.id.radio3, R.id.radio3, R.id.radio2, R.id.radio2, R.id.radio3, R.id.radio0, R.id.radio1, R.id.radio0};
        for (int step = 0; step < 8; step++) {
            click(screen, picks[step]);
            click(screen, R.id.btn_next);
            Intent intent = Shadows.shadowOf(screen).getNextStartedActivity();
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
            questions.add(c);
            screen = c.get();
        }
        assertTrue(screen instanceof SleepTestResult);
        assertEquals("14", text(screen, R.id.tx_asthma_score));
        assertEquals("中度", text(screen, R.id.tx_asthma_des));
        // the system destroys the question screens that the result's CloseEvent finished
        for (ActivityController<? extends Activity> c : questions.subList(0, 8)) {
            assertTrue(c.get().isFinishing());
            c.pause().stop().destroy();
        }
        waitSent(1);
        assertTrue(last().getContent().contains("得分14"));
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
        ActivityController<AsthmaDaily> dc = Robolectric.buildActivity(AsthmaDaily.class).setup();
        final Activity daily = dc.get();
        assertEquals("点击设置", text(daily, R.id.tx_fengliu));
        click(daily, R.id.lin_set);
        final Activity set = next(daily);
        assertTrue(set instanceof AsthmaFengliu);
        click(set, R.id.lin_sex);
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);   // 男
        click(set, R.id.lin_high);
        Dialog picker = ShadowDialog.getLatestDialog();
        findView(picker.getWindow().getDecorView(), NumberPicker.class).setValue(140);   // 170 cm
        ((android.app.AlertDialog) picker).getButton(Dialog.BUTTON_POSITIVE).performClick();
        click(set, R.id.lin_age);
        Dialog date = ShadowDialog.getLatestDialog();
        int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 40;
        findView(date.getWindow().getDecorView(), DatePicker.class).updateDate(year, 0, 1);
        ((android.app.AlertDialog) date).getButton(Dialog.BUTTON_POSITIVE).performClick();
        final String expected = "" + SystemConfig.judge(0, 170, 40);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return expected.equals(text(set, R.id.tx_fengliu));
            }
        });
        click(set, R.id.btn_save);
        Map<String, JsonObject> users = ReflectionHelpers.getField(backend, "users");
        assertEquals("170", users.get(me).get("userHeight").getAsString());
        assertEquals("0", users.get(me).get("userSex").getAsString());

        dc.pause().resume();   // back from the settings
        assertEquals(expected, text(daily, R.id.tx_fengliu));
        type(daily, R.id.ed_input, "300");
        click(daily, R.id.rb_12);   // 憋醒
        click(daily, R.id.rb_22);   // 用药
        click(daily, R.id.save);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return Shadows.shadowOf(daily).peekNextStartedActivity() != null;
            }
        });
        Activity result = next(daily);
        assertTrue(result instanceof AsthmaDailyResult);
        assertEquals("" + (int) (Integer.parseInt(expected) * 0.8), text(result, R.id.ed_80));

        click(result, R.id.btn_more);
        final Activity chart = next(result);
        assertTrue(chart instanceof AsthmaChart);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "/1次".equals(text(chart, R.id.tx_chiyaoci));
            }
        });
        assertEquals("1", text(chart, R.id.tx_chiyao));
        assertEquals("1", text(chart, R.id.tx_biexing));
        assertEquals("0", text(chart, R.id.tx_kesou));
    }

    private static <T extends View> T findView(View root, Class<T> cls) {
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
