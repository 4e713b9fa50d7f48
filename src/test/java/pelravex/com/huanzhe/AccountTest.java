/*
 * Robolectric tests of the account screens against the test back end that AppTest starts once per
 * class. They cover SMS registration with the base-info screen, an already-registered phone,
 * password reset, ID-card login with and without a profile, and the WeChat button. Each test
 * drives real activities by typing and clicking, and follows started intents with next(). It
 * checks toasts, started screens and intent flags, and posts directly to the server. Each test
 * uses a different phone number, so accounts left by one test do not affect another.
 */
package pelravex.com.huanzhe;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.galdeno.phms.jkpt.patient.R;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import pelravex.com.huanzhe.moudleaccount.BaseInfoActivity;
import pelravex.com.huanzhe.moudleaccount.EnsurePassActivityMy;
import pelravex.com.huanzhe.moudleaccount.IdCardLoginActivity;
import pelravex.com.huanzhe.moudleaccount.LoginActivityMy;
import pelravex.com.huanzhe.moudleaccount.RegistActivityMy;
import pelravex.com.huanzhe.moudleaccount.RegistNew;
import pelravex.com.huanzhe.moudleaccount.RegisterAgreementActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class AccountTest extends AppTest {

    /**
     * Uses equals on the expected text, so the check is simply false while there is no toast yet.
     */
    private static void waitForToast(final String text) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    private static void waitForScreen(final Activity from) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Only peeks, so the started intent stays queued for next().
                return Shadows.shadowOf(from).peekNextStartedActivity() != null;
            }
        });
    }

    /** Asks for an SMS code on a code screen and returns the code the server sent. */
    private static String askForCode(final Activity screen, String phone) throws Exception {
        type(screen, R.id.ed_phone, phone);
        click(screen, R.id.btn_getcheckcode);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The code is read from the screen's private netcode field, set when the server
                // answers. The wait lasts until it holds six characters.
                String code = ReflectionHelpers.getField(screen, "netcode");
                return code != null && code.length() == 6;
            }
        });
        return ReflectionHelpers.getField(screen, "netcode");
    }

    private static boolean serverLogsIn(String name, String password) throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put("userPhone", name);
        form.put("password", password);
        // Checks the password on the server's own login path, bypassing the screens; success means
        // the reply contains "type":"0".
        return post("/API/V2.1/login", form).contains("\"type\":\"0\"");
    }

    @Test
    public void registerBySmsCodeThenFillInTheBaseInfo() throws Exception {
        Activity login = start(LoginActivityMy.class, null);
        click(login, R.id.tx_reg);
        Activity regist = next(login);
        assertTrue(regist instanceof RegistNew);
        click(regist, R.id.zhucexieyi);
        assertEquals(RegisterAgreementActivity.class.getName(),
                Shadows.shadowOf(regist).getNextStartedActivity().getComponent().getClassName());

        String code = askForCode(regist, "13700000001");
        // Types a six-digit code that cannot match the real one: 111111 if the server sent 000000,
        // otherwise 000000.
        type(regist, R.id.ed_checkcode, "000000".equals(code) ? "111111" : "000000");
        type(regist, R.id.ed_pass, "pw1");
        click(regist, R.id.btn_next);
        assertEquals("验证码有误！", ShadowToast.getTextOfLatestToast());
        // A rejected code shows a toast and opens no next screen.
        assertNull(Shadows.shadowOf(regist).getNextStartedActivity());
        type(regist, R.id.ed_phone, "13700000011");   // the code was sent to another phone
        type(regist, R.id.ed_checkcode, code);
        click(regist, R.id.btn_next);
        assertEquals("验证码有误！", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(regist).getNextStartedActivity());

        // The right phone with the real code, still in the field from the previous attempt, lets
        // registration continue.
        type(regist, R.id.ed_phone, "13700000001");
        click(regist, R.id.btn_next);
        waitForScreen(regist);
        final Activity base = next(regist);
        assertTrue(base instanceof BaseInfoActivity);
        assertTrue(serverLogsIn("13700000001", "pw1"));

        // the avatar from the camera, cropped, as the platform hands them back
        type(base, R.id.ed_nick, "李四");
        click(base, R.id.profile_image);
        AlertDialog sheet = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 2 of the sheet must start a request coded 50; its result is fed back at once as
        // RESULT_OK with no data.
        sheet.getListView().performItemClick(null, 2, 2);
        ShadowActivity shadow = Shadows.shadowOf(base);
        ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
        assertEquals(50, camera.requestCode);
        shadow.receiveResult(camera.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(52, crop.requestCode);
        // The crop request names its output file in EXTRA_OUTPUT. An 8x8 JPEG is written there so
        // the screen finds a real image when the result arrives.
        Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream file = new FileOutputStream(out.getPath())) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, file);
        }
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // Draining the queue means next(base) later gets the screen opened by the confirm button,
        // not a leftover intent.
        while (shadow.getNextStartedActivity() != null) {
            // the camera and the crop were the platform's screens
        }
        click(base, R.id.btn_sure);
        waitForScreen(base);
        Activity main = next(base);
        assertTrue(main instanceof MainActivity);
        // After the base-info screen, main is opened with flag "2"; a direct ID-card login gives
        // "1".
        assertEquals("2", main.getIntent().getStringExtra("flag"));
        Map<String, String> form = new HashMap<>();
        // The profile is looked up by the chat id the app cached. It must hold the typed nickname
        // and an uploaded image path.
        form.put("username", com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID"));
        String profile = post("/API/V2.1/selectUserInfoByUsername", form);
        assertTrue(profile.contains("李四") && profile.contains("/upload/"));
    }

    @Test
    public void aPhoneAlreadyRegisteredShowsTheServersMessage() throws Exception {
        // The phone is registered on the server first, so the app's code request fails and the
        // server's reason appears as a toast.
        register("13700000002", "pw", "");
        Activity regist = start(RegistNew.class, null);
        type(regist, R.id.ed_phone, "13700000002");
        click(regist, R.id.btn_getcheckcode);
        waitForToast("错误原因：该手机号已注册");
    }

    @Test
    public void resetThePasswordBySmsCode() throws Exception {
        register("13700000003", "old", "");
        Activity login = start(LoginActivityMy.class, null);
        click(login, R.id.tx_find);
        Activity sms = next(login);
        assertTrue(sms instanceof RegistActivityMy);
        String code = askForCode(sms, "13700000003");
        type(sms, R.id.ed_checkcode, code);
        click(sms, R.id.btn_next);
        Activity ensure = next(sms);
        assertTrue(ensure instanceof EnsurePassActivityMy);

        type(ensure, R.id.ed_first_pass, "new1");
        type(ensure, R.id.ed_sec_pass, "new2");
        click(ensure, R.id.btn_ensure);
        // Mismatched passwords are stopped on the screen with a toast.
        assertEquals("两次输入密码不一致！", ShadowToast.getTextOfLatestToast());

        type(ensure, R.id.ed_sec_pass, "new1");
        click(ensure, R.id.btn_ensure);
        waitForToast("密码重置成功!");
        // The new password must work on the server and the old one must fail; then a login through
        // the screens must reach main.
        assertTrue(serverLogsIn("13700000003", "new1"));
        assertTrue(!serverLogsIn("13700000003", "old"));
        assertTrue(login("13700000003", "new1") instanceof MainActivity);
    }

    @Test
    public void logInByIdCard() throws Exception {
        // The account gets an ID-card number through updateInfo so that ID-card login can find it.
        String account = register("13700000004", "idpw", "");
        Map<String, String> info = new HashMap<>();
        info.put("userEmchartID", account);
        info.put("identityCard", "11010519900307123X");
        post("/API/V2.1/updateInfo", info);

        Activity login = start(LoginActivityMy.class, null);
        click(login, R.id.idCard_img);
        Activity idcard = next(login);
        assertTrue(idcard instanceof IdCardLoginActivity);
        // This number differs from the stored one only in its first digit, and the screen rejects
        // it as badly formatted before sending anything.
        type(idcard, R.id.ed_idcard_num, "01010519900307123X");
        type(idcard, R.id.ed_idcard_pass, "idpw");
        click(idcard, R.id.btn_idcard_login);
        assertEquals("身份证格式不正确", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(idcard).getNextStartedActivity());

        type(idcard, R.id.ed_idcard_num, "11010519900307123X");
        click(idcard, R.id.btn_idcard_login);
        waitForScreen(idcard);
        Activity main = next(idcard);
        assertTrue(main instanceof MainActivity);
        // register() gave this account a nickname and avatar, so it goes straight to main with
        // flag "1".
        assertEquals("1", main.getIntent().getStringExtra("flag"));
    }

    @Test
    public void anIdCardLoginFillsInTheBaseInfoAndLogsInAgain() throws Exception {
        // Built by hand instead of with register(), which would also set a nickname and avatar.
        // The same map is reused for updateInfo, so the phone and password are posted again with
        // the id.
        Map<String, String> form = new HashMap<>();
        form.put("userPhone", "13700000005");
        form.put("password", "idpw5");
        form.put("userEmchartID", new com.google.gson.JsonParser().parse(post("/API/V2.1/register", form))
                .getAsJsonObject().get("username").getAsString());
        form.put("identityCard", "110105199003071245");   // no nickname or avatar yet
        post("/API/V2.1/updateInfo", form);

        Activity login = start(LoginActivityMy.class, null);
        click(login, R.id.idCard_img);
        Activity idcard = next(login);
        type(idcard, R.id.ed_idcard_num, "110105199003071245");
        type(idcard, R.id.ed_idcard_pass, "idpw5");
        click(idcard, R.id.btn_idcard_login);
        waitForScreen(idcard);
        Activity base = next(idcard);
        // Without a profile, ID-card login opens the base-info screen instead of main.
        assertTrue(base instanceof BaseInfoActivity);
        type(base, R.id.ed_nick, "王五");
        click(base, R.id.profile_image);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);   // the default avatar
        while (Shadows.shadowOf(base).getNextStartedActivity() != null) {
            // the permission request was the platform's screen
        }
        click(base, R.id.btn_sure);
        waitForScreen(base);
        Activity main = next(base);
        assertTrue(main instanceof MainActivity);
        // Once the profile is filled in, main opens with flag "2", as after registration.
        assertEquals("2", main.getIntent().getStringExtra("flag"));
    }

    @Test
    public void weChatLoginStopsAtTheStandInThatHasNoWeChat() throws Exception {
        Activity login = start(LoginActivityMy.class, null);
        click(login, R.id.wx_login);
        // On a device without WeChat, the button only shows the not-installed toast.
        assertEquals("未安装微信!", ShadowToast.getTextOfLatestToast());
    }
}
