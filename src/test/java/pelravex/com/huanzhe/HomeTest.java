/*
 * Robolectric tests that drive the patient app's settings, sync, update check, history screens and
 * Home and My tabs, using helpers inherited from AppTest and checking results both on screen and
 * through the backend reached by post. The static account field is shared state: settings() and
 * the tests that call register assign it, and pending, unsynced and upload read it, so it must be
 * set before any of those run. Each test registers its own phone number. dialog() and tapChild
 * idle the main looper so that posted work has run before the test inspects dialogs or list items.
 */
package pelravex.com.huanzhe;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.galdeno.phms.jkpt.patient.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import pelravex.com.huanzhe.UpdateModule.Constants;
import pelravex.com.huanzhe.UpdateModule.DownloadService;
import pelravex.com.huanzhe.modeldb.DataBaseHelper;
import pelravex.com.huanzhe.modeldb.Measurerecord;
import pelravex.com.huanzhe.module_autosys.AutoSys_Upload;
import pelravex.com.huanzhe.modulehome.BloodSmok;
import pelravex.com.huanzhe.modulehomemenu.MyMultipleItem;
import pelravex.com.huanzhe.modulepinggu.BloodHistory;
import pelravex.com.huanzhe.modulepinggu.HealthJiance;
import pelravex.com.huanzhe.moudleaccount.LoginActivityMy;
import pelravex.com.huanzhe.setting.AboutUs;
import pelravex.com.huanzhe.setting.AccountManager;
import pelravex.com.huanzhe.setting.Feedback;
import pelravex.com.huanzhe.setting.SettingActivity;
import pelravex.com.huanzhe.setting.UpdatePassActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class HomeTest extends AppTest {

    /**
     * The account string that register returned for the test now running. It is static, so it
     * keeps the previous test's value until it is reassigned, and every DAO query and upload made
     * by the helpers below is scoped to it.
     */
    static String account;

    /**
     * Registers the phone with a fixed password and third argument "2", logs in, then starts
     * SettingActivity with no intent. As a side effect it assigns account, which later helper
     * calls in the same test depend on.
     */
    static Activity settings(String phone) throws Exception {
        account = register(phone, "pass1234", "2");
        login(phone, "pass1234");
        return start(SettingActivity.class, null);
    }

    /**
     * Reads a TextView's text by id. If the id is not in the activity's layout, findViewById
     * returns null and this throws a NullPointerException.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Inserts a record of the given type and date for account. The uuid is the type concatenated
     * with the date, so two calls with the same type and date give the same uuid. The row is
     * created before the caller fills in readings, so the caller must update() it afterwards to
     * store them. Nothing here sets upNet.
     */
    static Measurerecord pending(int type, String date) throws Exception {
        Measurerecord m = new Measurerecord();
        m.type = type;
        m.date = date;
        m.username = account;
        m.uuid = type + date;
        DataBaseHelper.getHelper(RuntimeEnvironment.getApplication()).getMeasureDao().create(m);
        return m;
    }

    /**
     * Counts this account's rows whose upNet column is 0. The query loads every matching row and
     * then takes the list size.
     */
    static long unsynced() throws Exception {
        return DataBaseHelper.getHelper(RuntimeEnvironment.getApplication()).getMeasureDao().queryBuilder()
                .where().eq("upNet", 0).and().eq("username", account).query().size();
    }

    /**
     * Posts a one-element JSON array under form key param to /API/V2/<path>. fields must be JSON
     * members without the enclosing braces. The uuid is the path itself, so two uploads to the
     * same path share a uuid. For example, path "upBloodOxygen" with fields "\"oxygen\":\"97\""
     * sends [{"oxygen":"97","date":…,"uuid":"upBloodOxygen","username":account}].
     */
    static void upload(String path, String param, String fields) throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put(param, "[{" + fields + ",\"date\":\"2026-12-01 08:00:00\",\"uuid\":\"" + path + "\",\"username\":\"" + account + "\"}]");
        post("/API/V2/" + path, form);
    }

    /**
     * Idles the main looper first, so that a dialog posted by a pending callback is already shown
     * before the latest one is taken. The cast fails if that dialog is not a support AlertDialog.
     */
    static AlertDialog dialog() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Settings: version, account (change password, then the new one logs in), feedback, about, logout. */
    @Test
    public void settingsChangePasswordFeedbackAboutLogout() throws Exception {
        // From here on, account holds this phone's account.
        final Activity set = settings("13800001801");
        assertEquals("V 1.0", text(set, R.id.tx_version));
        click(set, R.id.lin_account);
        Activity acc = next(set);
        assertTrue(acc instanceof AccountManager);
        assertEquals("13800001801", text(acc, R.id.tx_usernmae));
        // The account screen opens the change-password screen. Its three fields are typed first
        // with a wrong old password, then with the right one.
        click(acc, R.id.lin_change_pass);
        final Activity pass = next(acc);
        assertTrue(pass instanceof UpdatePassActivity);
        type(pass, R.id.ed_old_pass, "wrong123");   // refused: the screen stays and says why
        type(pass, R.id.ed_first_pass, "newpass99");
        type(pass, R.id.ed_sec_pass, "newpass99");
        click(pass, R.id.btn_ensure);
        // Because the request is asynchronous, the test polls until this toast appears and only
        // then checks that the screen is still open.
        waitUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pass.isFinishing());
        // All three fields are typed again, this time with the registered password. Success is
        // shown by the screen finishing itself.
        type(pass, R.id.ed_old_pass, "pass1234");
        type(pass, R.id.ed_first_pass, "newpass99");
        type(pass, R.id.ed_sec_pass, "newpass99");
        click(pass, R.id.btn_ensure);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return pass.isFinishing();
            }
        });
        // Feedback, about and logout are each opened from the same settings screen, which is still
        // alive after the password screen has closed.
        click(set, R.id.lin_feedback);
        final Activity feed = next(set);
        assertTrue(feed instanceof Feedback);
        type(feed, R.id.ed_feed, "字太小");
        click(feed, R.id.btn_submit);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return feed.isFinishing();
            }
        });
        click(set, R.id.lin_about);
        assertTrue(next(set) instanceof AboutUs);
        // Logout must both open the login screen and finish settings.
        click(set, R.id.btn_logout);
        assertTrue(next(set) instanceof LoginActivityMy);
        assertTrue(set.isFinishing());
        // Logging in with the new password returning an activity proves that the server stored the
        // change.
        assertTrue(login("13800001801", "newpass99") != null);
    }

    /** Settings counts the unsent readings; AutoSys_Upload sends each kind to its path; the count falls to 0. */
    @Test
    public void syncUploadsPendingReadings() throws Exception {
        Activity set = settings("13800001802");
        // Deletes every measure row, not just this account's, so the count waited for below comes
        // only from the three rows added here.
        DataBaseHelper.getHelper(RuntimeEnvironment.getApplication()).getMeasureDao().deleteBuilder().delete();   // rows of earlier tests
        // Types 0, 1 and 21 each get different reading fields, so that each kind is sent to its
        // own upload path.
        Measurerecord bp = pending(0, "2026-12-01 08:00:00");
        bp.highhanded = "150";
        bp.lowpressure = "95";
        bp.heartrate = "72";
        Measurerecord sugar = pending(1, "2026-12-01 09:00:00");
        sugar.bloodsugar = "6.2";
        Measurerecord temp = pending(21, "2026-12-01 10:00:00");
        temp.temperature = "36.8";
        // pending() created the rows before these fields were set, so each row is updated to store
        // its readings.
        for (Measurerecord m : new Measurerecord[]{bp, sugar, temp})
            DataBaseHelper.getHelper(RuntimeEnvironment.getApplication()).getMeasureDao().update(m);
        // A new settings screen is started because the first one was created before these rows
        // existed. Note that contains("3") matches any label text that holds the digit 3.
        set = start(SettingActivity.class, null);
        final Activity s = set;
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text(s, R.id.tx_noupload).contains("3");
            }
        });
        click(set, R.id.lin_upload);
        Activity up = next(set);
        assertTrue(up instanceof AutoSys_Upload);
        // Lets the upload screen finish its posted setup before the rotate image is tapped to
        // start sending.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        click(up, R.id.image_rotate);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return unsynced() == 0;
            }
        });
        // The server's answer for this account is expected to hold the uploaded systolic value
        // 150. This shows the pressure row really reached the server, not just that it was flagged
        // locally.
        Map<String, String> form = new HashMap<>();
        form.put("username", account);
        form.put("number", "5");
        assertTrue(post("/API/V2/bloodPressureLimit", form).contains("150"));
        // A fresh settings screen counts again and, with nothing left unsent, shows the all-synced
        // text.
        final Activity again = start(SettingActivity.class, null);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text(again, R.id.tx_noupload).equals("所有数据已同步至服务器");
            }
        });
    }

    /** The update check: a newer version opens the dialog, its button downloads the APK, which is installed (a failed download says so); the same version says none. */
    @Test
    public void updateDownloadsNewerVersion() throws Exception {
        final Activity set = settings("13800001803");
        click(set, R.id.lin_version);   // declined first: its checker must not install the later download
        // The update check answers asynchronously, so the test waits for the fragment tagged
        // "update" before taking its dialog.
        waitUntil(() -> ((FragmentActivity) set).getSupportFragmentManager().findFragmentByTag("update") != null);
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // onHandleIntent is called through reflection, so the download runs on the test's thread
        // at a moment the test chooses, instead of whenever the service would run it.
        Method handle = DownloadService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        click(set, R.id.lin_version);   // accepted, but the download fails: the user is told
        waitUntil(() -> ((FragmentActivity) set).getSupportFragmentManager().findFragmentByTag("update") != null);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Takes the service intent that the positive button started. The suffix added to the
        // static download URL on the next line makes this download fail.
        Intent failing = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Constants.APK_DOWNLOAD_URL += ".missing";
        handle.invoke(Robolectric.buildService(DownloadService.class, failing).create().get(), failing);
        waitUntil(() -> "下载失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        // Third check: accepted, with the real download this time.
        click(set, R.id.lin_version);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ((FragmentActivity) set).getSupportFragmentManager().findFragmentByTag("update") != null;
            }
        });
        AlertDialog d = dialog();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The started service must be DownloadService. Its intent is handed straight to the
        // reflected method, so the file is written before the wait below.
        Intent service = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
        DownloadService ds = Robolectric.buildService(DownloadService.class, service).create().get();
        handle.invoke(ds, service);
        // The installer shows up as an ACTION_VIEW activity started from the settings screen.
        // peekNextStartedActivity leaves the intent in the queue so that it can be read again
        // below.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                Intent i = Shadows.shadowOf(set).peekNextStartedActivity();
                return i != null && Intent.ACTION_VIEW.equals(i.getAction());
            }
        });
        // The VIEW intent's data path is the downloaded file. Its bytes must equal the body the
        // backend serves.
        File apk = new File(Shadows.shadowOf(set).getNextStartedActivity().getData().getPath());
        assertEquals("PK-stand-in-apk", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
        // getNextStartedActivity removes each intent it returns. So this second read holds
        // whatever followed the install intent, and it must not be another VIEW: the declined and
        // failed dialogs' checkers must not open the installer again.
        Intent second = Shadows.shadowOf(set).getNextStartedActivity();
        assertTrue("one install screen", second == null || !Intent.ACTION_VIEW.equals(second.getAction()));

        // Raises the installed versionCode to 2. The next check then finds no newer version, and
        // its dialog offers only the confirm button.
        PackageInfo info = Shadows.shadowOf(set.getPackageManager()).getInternalMutablePackageInfo(set.getPackageName());
        info.versionCode = 2;
        click(set, R.id.lin_version);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ((FragmentActivity) set).getSupportFragmentManager().findFragmentByTag("update") != null;
            }
        });
        Dialog none = dialog();
        assertTrue(none.isShowing());
        assertEquals("确定", ((AlertDialog) none).getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    /** The history: seven tabs, list or chart on the first three; HealthJiance opens by intent. */
    @Test
    public void historyTabs() throws Exception {
        // Registers and logs in directly, then uploads one reading of each kind to the server
        // before the history screen is opened.
        account = register("13800001804", "pass1234", "2");
        login("13800001804", "pass1234");
        // a reading of each kind that HealthJiance shows the latest of
        upload("upBloodPressure", "bloodPressureList", "\"highhanded\":\"150\",\"lowpressure\":\"95\",\"heartrate\":\"72\"");
        upload("upBloodOxygen", "bloodOxygenList", "\"oxygen\":\"97\",\"heartrate\":\"70\"");
        upload("upBloodSugar", "bloodSugarList", "\"bloodsugar\":\"6.2\",\"xuetangtime\":0,\"xuetang_mill\":\"1\"");
        upload("upBiochemistry", "biochemistryList", "\"type\":5,\"result\":0,\"value\":\"4.2\"");
        upload("upElectrocardio", "electrocardioList", "\"result\":0,\"resulttip\":\"正常\",\"avg\":70,\"high\":80,\"low\":60,\"sec\":30");
        // The "page" extra of 0 opens the history on its first tab.
        FragmentActivity his = (FragmentActivity) start(BloodHistory.class, new Intent().putExtra("page", 0));
        TabLayout tabs = (TabLayout) his.findViewById(R.id.tabs);
        assertEquals(7, tabs.getTabCount());
        // These are the expected fragment class names in tab order; index i of the array matches
        // tab i.
        String[] kinds = {"XueyaHistory", "XueyangHistory", "XuetangHis", "ShenghuaHistory", "XindianHis", "TiwenHis", "FeigongnengHis"};
        for (int i = 0; i < 7; i++) {
            tabs.getTabAt(i).select();
            // Advances the main looper's clock by 500 ms, so that delayed work from the tab switch
            // runs before the content fragment is read.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            assertEquals(kinds[i], his.getSupportFragmentManager().findFragmentById(R.id.content).getClass().getSimpleName());
            // Only the first three tabs have a chart view. The second toggle click restores the
            // list, so each later tab starts from the same state.
            if (i < 3) {
                click(his, R.id.img_toggle_chart);
                assertTrue(his.getSupportFragmentManager().findFragmentById(R.id.content).getClass().getSimpleName().endsWith("Chart"));
                click(his, R.id.img_toggle_chart);
            }
        }
        assertTrue(start(HealthJiance.class, null) != null);
    }

    /**
     * HealthJiance (by intent) for an account whose one reading is a pressure that only the server
     * holds: the empty answers of the other kinds are read, the pressure shows and its history draws it.
     */
    @Test
    public void healthJianceShowsAPressureOnlyTheServerHolds() throws Exception {
        account = register("13800001808", "pass1234", "2");
        login("13800001808", "pass1234");
        Map<String, String> bp = new HashMap<>();
        bp.put("bloodPressureList", "[{\"highhanded\":\"150\",\"lowpressure\":\"95\",\"heartrate\":\"72\",\"uuid\":\"bp1\",\"username\":\""
                + account + "\",\"date\":\"" + new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()) + "\"}]");
        post("/API/V2/upBloodPressure", bp);
        final Activity jiance = start(HealthJiance.class, null);
        // HealthJiance asks for every kind of reading, so the test waits until OkHttp has no
        // running or queued calls. That way the empty answers have arrived too, not only the
        // pressure.
        final okhttp3.Dispatcher calls = com.zhy.http.okhttp.OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        waitUntil(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0 && text(jiance, R.id.tx_xueya_value).equals("150/95 mmHg  72 bmp"));
        Shadows.shadowOf(Looper.getMainLooper()).idle();   // the other kinds' callbacks
        // Tapping the pressure block opens its history. Every row of that history must show the
        // one reading held by the server.
        click(jiance, R.id.lin_xueya);
        final ListView list = (ListView) next(jiance).findViewById(R.id.listView);
        waitUntil(() -> list.getAdapter() != null);
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            assertEquals("150/95", ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tx_pre)).getText().toString());
    }

    /** Home 健康监测 → BloodHistory: after the 肺功能 tab, another tab's start date can be picked. */
    @Test
    public void historyStartDateAfterTheLungTab() throws Exception {
        account = register("13800001809", "pass1234", "2");
        Activity main = login("13800001809", "pass1234");
        // Opens the history from the Home tab. Index 6 is the seventh tab, selected before index
        // 5, so the start-date picker is used right after the lung tab.
        click(main, R.id.lin_health_jiance);
        Activity his = next(main);
        TabLayout tabs = (TabLayout) his.findViewById(R.id.tabs);
        tabs.getTabAt(6).select();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        tabs.getTabAt(5).select();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The right layout opens a date picker. Accepting it with the positive button keeps its
        // preset date, and the subtitle must then end with the range text.
        click(his, R.id.right_layout);
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(text(his, R.id.sub_title).endsWith("到  今天"));
    }

    /** The slip: BloodSmok's history button opens modulehome.BloodHistory, which lists the smoking entry. */
    @Test
    public void smokingHistoryListsEntry() throws Exception {
        account = register("13800001805", "pass1234", "2");
        login("13800001805", "pass1234");
        // Saves a smoking count of 7, then opens the history with the history button. That history
        // is modulehome.BloodHistory, not the imported modulepinggu class of the same name.
        Activity smok = start(BloodSmok.class, null);
        type(smok, R.id.ed_smoke, "7");
        click(smok, R.id.btn_save);
        click(smok, R.id.btn_his);
        Activity his = next(smok);
        assertTrue(his instanceof pelravex.com.huanzhe.modulehome.BloodHistory);
        ListView list = (ListView) his.findViewById(R.id.listview);
        // Exactly one entry is listed, and its smoke field is the typed "7".
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(((Measurerecord) list.getAdapter().getItem(0)).smoke.equals("7"));
    }

    /** The My tab: the member's name, its entries, and the QR card shared through the share sheet. */
    @Test
    public void myTabOpensEntriesAndQrCard() throws Exception {
        account = register("13800001806", "pass1234", "2");
        final Activity main = login("13800001806", "pass1234");
        click(main, R.id.tab_my);
        // The name on the My tab comes from an asynchronous profile load, so the test polls for
        // it.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "张三".equals(text(main, R.id.tx_name));
            }
        });
        // entries and screens are parallel arrays: clicking entries[i] must start the activity
        // whose simple name is screens[i].
        int[] entries = {R.id.lin_person, R.id.lin_home, R.id.lin_my_device, R.id.lin_doc_task, R.id.lin_scan_fav,
                R.id.lin_scan_setting, R.id.lin_scan_find};
        String[] screens = {"UserCurrentProfileActivity", "FamilySignedActivity", "MyDeviceActivity", "DocTaskAllActivity",
                "Favactivity", "SettingActivity", "CaptureActivity"};
        for (int i = 0; i < entries.length; i++) {
            click(main, entries[i]);
            // getNextStartedActivity removes the intent it returns, so each pass reads only the
            // intent of its own click. The leading dot in the suffix check keeps a longer class
            // name ending in the same text from matching.
            Intent opened = Shadows.shadowOf(main).getNextStartedActivity();
            assertTrue(opened.getComponent().getClassName().endsWith("." + screens[i]));
        }
        // External storage is marked as mounted so that the QR card can write bmp/temp.png, whose
        // length is checked below.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        click(main, R.id.lin_scan_code);
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(card instanceof pelravex.com.huanzhe.dialog.BarcodeDialog);
        assertTrue(((android.widget.ImageView) card.findViewById(R.id.img_myqr)).getDrawable() != null);
        assertEquals("张三", ((TextView) card.findViewById(R.id.tx_nick)).getText().toString());
        assertTrue(new java.io.File(android.os.Environment.getExternalStorageDirectory(), "bmp/temp.png").length() > 0);
        card.findViewById(R.id.btn_share).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Sharing goes through a chooser intent, which is started from the application context.
        Intent share = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        android.support.v4.app.FragmentManager fm = ((FragmentActivity) main).getSupportFragmentManager();
        // The fragments are copied to a new list before removal, because removing a fragment while
        // iterating over the manager's own list would change it. commitNow removes the fragment at
        // once.
        for (android.support.v4.app.Fragment f : new java.util.ArrayList<>(fm.getFragments()))   // the tab's user-info observer goes with it
            if (f instanceof pelravex.com.huanzhe.tabs.MyFragment) fm.beginTransaction().remove(f).commitNow();
    }

    /** The Home tab: last reading rated, the ID-card binding of the first login, the signed doctor, the health tip, the shortcuts. */
    @Test
    public void homeTabShowsLastReadingDoctorTipShortcutsAndMedicines() throws Exception {
        account = register("13700000004", "pass1234", "2");   // signed with a doctor in seed-family.json
        // The reading is uploaded before login, so the Home tab loads it on its first query.
        upload("upBloodPressure", "bloodPressureList", "\"highhanded\":\"150\",\"lowpressure\":\"95\",\"heartrate\":\"72\"");
        final Activity main = login("13700000004", "pass1234");
        // The test waits for three asynchronous parts together: the rated last reading, the signed
        // doctor's row, and a non-empty tip title.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text(main, R.id.tx_celiang_zhi1).equals("150/95 mmHg") && main.findViewById(R.id.lin_least_chat).isShown()
                        && text(main, R.id.tx_class_title).length() > 0;
            }
        });
        assertEquals("血压测量", text(main, R.id.tx_menu_name1));
        Dialog bind = ShadowDialog.getLatestDialog();                // first login by phone: bind the ID card
        assertTrue(bind.isShowing());
        ((TextView) bind.findViewById(R.id.idcard_num)).setText("110101199003071234");
        // Confirms the binding, then polls the server's user info until it holds the typed ID
        // number.
        bind.findViewById(R.id.bang_ding_sure).performClick();
        final Map<String, String> who = new HashMap<>();
        who.put("username", account);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return post("/API/V2.1/selectUserInfoByUsername", who).contains("110101199003071234");
            }
        });
        // opens and taps are parallel arrays. The assertion message is the class actually started,
        // so a failure shows what opened instead.
        String[] opens = {"UserOtherProfileActivity", "P2PMessageActivity", "EntryXueya", "BloodHistory", "MenuEditActivityOld"};
        int[] taps = {R.id.lin_least_chat, R.id.img_doc_message, R.id.lin_menu1, R.id.lin_health_jiance, R.id.tx_health_guanli};
        for (int i = 0; i < taps.length; i++) {
            click(main, taps[i]);
            Intent opened = Shadows.shadowOf(main).getNextStartedActivity();
            assertTrue(opened.getComponent().getClassName(), opened.getComponent().getClassName().endsWith(opens[i]));
        }
    }

    /** Home's medicines of today: a tap on a dose marks it taken. */
    @Test
    public void homeTabTicksADoseOfToday() throws Exception {
        // The account is registered without keeping the return value, because nothing below reads
        // account.
        register("13600000001", "pass1234", "");   // the patient of seed-presc.json
        final Activity main = login("13600000001", "pass1234");
        final android.widget.ListView doses = (android.widget.ListView) main.findViewById(R.id.list_today_yao);
        // The seed is expected to give two doses for today.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return doses.getAdapter() != null && doses.getAdapter().getCount() == 2;
            }
        });
        // Clicks position 0 with no view. The wait below then checks that the first item's status
        // becomes "1".
        doses.performItemClick(null, 0, 0);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "1".equals(((pelravex.com.huanzhe.moudlepresc.BeanPrescTask.InfoBean) doses.getAdapter().getItem(0)).getStatus());
            }
        });
    }

    /** Taps a view of an item of the menu editor's list, as a finger would. */
    static void tapChild(android.support.v7.widget.RecyclerView rv, int position, int viewId) {
        // Scrolls, then measures and lays out the list at exactly 480 by 800, so the holder for
        // position exists. If that position is not laid out, findViewHolderForAdapterPosition
        // returns null and this throws.
        rv.scrollToPosition(position);
        rv.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        android.view.View v = rv.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId);
        // r holds the list's screen location and c holds the view's. The view's centre relative to
        // the list is the offset between them plus half its size. For example, with the list at
        // (0,100) and a 40 by 20 view at (240,300), the tap lands at x=260, y=210.
        int[] r = new int[2], c = new int[2];
        rv.getLocationOnScreen(r);
        v.getLocationOnScreen(c);
        float x = c[0] - r[0] + v.getWidth() / 2f, y = c[1] - r[1] + v.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        // A down event and an up event at the same point, 50 ms apart, are delivered as a tap. The
        // looper is then idled so the click handlers run.
        rv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shortcuts: the editor keeps at least three, adds and removes, saves to the server and the cache; Home shows them. */
    @Test
    public void menuEditorAddsRemovesAndSaves() throws Exception {
        account = register("13800001807", "pass1234", "");
        final Activity main = login("13800001807", "pass1234");
        click(main, R.id.tx_health_guanli);
        Activity edit = next(main);
        android.support.v7.widget.RecyclerView rv = (android.support.v7.widget.RecyclerView) edit.findViewById(R.id.rv_list);
        // The same right layout switches to edit mode here and saves on its second click below.
        click(edit, R.id.right_layout);                              // edit mode
        tapChild(rv, 1, R.id.img_ed1);                               // three kept: refused
        // The count returned by getFirstIndex is still 4 after the refused removal.
        assertEquals(4, MyMultipleItem.getFirstIndex());
        // Finds the first TYPE_ONLY_SHOW item that is not checked. If there is none, the index
        // runs past the end and get() throws.
        int add = 0;
        while (MyMultipleItem.list.get(add).itemType != MyMultipleItem.TYPE_ONLY_SHOW || MyMultipleItem.list.get(add).checked) add++;
        String added = MyMultipleItem.list.get(add).name;
        tapChild(rv, add, R.id.img_ed);                              // add a fourth
        tapChild(rv, 1, R.id.img_ed1);                               // remove the first
        assertEquals(4, MyMultipleItem.getFirstIndex());
        // After adding one item and then removing the item at position 1, the added item ends up
        // at index 3.
        assertEquals(added, MyMultipleItem.list.get(3).name);
        click(edit, R.id.right_layout);                              // save
        final Map<String, String> form = new HashMap<>();
        form.put("username", account);
        // The saved shortcuts reach the server asynchronously, so the test polls getHomeModule
        // until the added name appears.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return post("/API/V2/getHomeModule", form).contains(added);
            }
        });
        // A new MainActivity must show the added shortcut third, read back from what was saved.
        edit.finish();
        Activity again = start(MainActivity.class, null);
        assertEquals(added, text(again, R.id.tx_menu_name3));
    }
}
