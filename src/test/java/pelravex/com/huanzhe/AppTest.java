package pelravex.com.huanzhe;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Callable;

import backend.Backend;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertTrue;

/**
 * What the job tests share: the back-end stand-in on this machine, the app pointed at it, and
 * waiting for the answers that come back on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start(0);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** Points the app at the stand-in of this test class (each class runs in a JVM of its own). */
    protected static void pointAtBackend() {
        String file = "http://127.0.0.1:" + backend.port();
        SystemConfig.setServer(file + "/yihuxi", file);
    }

    @org.junit.Before
    public void setUpServer() {
        // a ButterKnife click whose re-enabling post went with the last test's looper would
        // swallow every click of this test
        org.robolectric.util.ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        if (System.getenv("SHOWLOG") != null) org.robolectric.shadows.ShadowLog.stream = System.out;
        pointAtBackend();
    }

    /** Runs the main looper until the condition holds, as the answers of the server arrive. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            if (condition.call()) return;
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.call());
    }

    /** Posts a form to the stand-in directly, as another user or a doctor would. */
    protected static String post(String path, Map<String, String> params) throws IOException {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) body.add(e.getKey(), e.getValue());
        Request request = new Request.Builder().url(SystemConfig.BaseUrl + path).post(body.build()).build();
        return new OkHttpClient().newCall(request).execute().body().string();
    }

    /** An account that the stand-in knows, registered through its register path, with a profile. */
    protected static String register(String phone, String password, String disease) throws Exception {
        Map<String, String> form = new java.util.HashMap<>();
        form.put("userPhone", phone);
        form.put("password", password);
        form.put("clientType", "YJJK_USER");
        String account = new com.google.gson.JsonParser().parse(post("/API/V2.1/register", form))
                .getAsJsonObject().get("username").getAsString();
        Map<String, String> info = new java.util.HashMap<>();
        info.put("userEmchartID", account);
        info.put("nickname", "张三");
        info.put("url", "/yihuxi/img/kno.png");
        info.put("disease", disease);
        post("/API/V2.1/updateInfo", info);
        return account;
    }

    /** Logs in from the launcher as a person would and returns the screen that opens. */
    protected static Activity login(String phone, String password) throws Exception {
        final Activity login = start(pelravex.com.huanzhe.moudleaccount.LoginActivityMy.class, null);
        type(login, com.galdeno.phms.jkpt.patient.R.id.ed_phone, phone);
        type(login, com.galdeno.phms.jkpt.patient.R.id.ed_pass, password);
        click(login, com.galdeno.phms.jkpt.patient.R.id.btn_login);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return Shadows.shadowOf(login).peekNextStartedActivity() != null;
            }
        });
        return next(login);
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = intent == null ? Robolectric.buildActivity(cls) : Robolectric.buildActivity(cls, intent);
        return controller.setup().get();
    }

    /** Starts the activity that the given one has asked for last. */
    protected static Activity next(Activity from) throws Exception {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertTrue("no screen was opened", intent != null);
        assertTrue("not a screen of the app: " + intent, intent.getComponent() != null);
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // ButterKnife takes further clicks only after its re-enabling post has run
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
