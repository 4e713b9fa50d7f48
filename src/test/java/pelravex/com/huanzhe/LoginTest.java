/*
 * Robolectric tests of the login screen. A registered account reaches MainActivity with the "2"
 * flag and can open the articles tab. A wrong password shows the server's message and starts no
 * screen. An empty phone is refused with the local empty-name string.
 */
package pelravex.com.huanzhe;

import android.app.Activity;

import com.galdeno.phms.jkpt.patient.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import pelravex.com.huanzhe.moudleaccount.LoginActivityMy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTest {

    @Test
    public void anAccountThatTheServerKnowsLogsInAndOpensTheArticles() throws Exception {
        register("13800000001", "secret1", "");
        Activity main = login("13800000001", "secret1");
        assertTrue(main instanceof MainActivity);
        // The main screen is expected to carry "2" in its "flag" extra after a phone login.
        assertEquals("2", main.getIntent().getStringExtra("flag"));
        click(main, R.id.tab_article);
        assertTrue(main.findViewById(R.id.list_view).isShown());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        register("13800000002", "secret2", "");
        // Caches the phone under KEY_PHONE before the screen is built, so it starts the way it
        // would for a returning user.
        com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager.getInstance().setStringCache("KEY_PHONE", "13800000002");
        org.robolectric.android.controller.ActivityController<LoginActivityMy> shown =
                org.robolectric.Robolectric.buildActivity(LoginActivityMy.class).setup();
        final Activity login = shown.get();
        type(login, R.id.ed_phone, "13800000002");
        type(login, R.id.ed_pass, "wrong");
        shown.pause().resume();   // back from another screen, the typed password stays
        assertEquals("wrong", ((android.widget.TextView) login.findViewById(R.id.ed_pass)).getText().toString());
        click(login, R.id.btn_login);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "账号或密码错误".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // After the failure toast, no activity may have been started.
        assertNull(Shadows.shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void anEmptyPhoneIsRefusedBeforeAnythingIsSent() throws Exception {
        Activity login = start(LoginActivityMy.class, null);
        type(login, R.id.ed_phone, "");
        type(login, R.id.ed_pass, "whatever");
        click(login, R.id.btn_login);
        // The expected text is read from the string resource, so the check matches whatever
        // language the resources resolve to.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.User_name_cannot_be_empty),
                ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(login).getNextStartedActivity());
    }
}
