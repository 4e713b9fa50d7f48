/*
 * Drives the patient app's profile editing, doctor certification, ID-card binding, doctor profile,
 * chat cards, prescription acceptance and doctor search under Robolectric, against the backend
 * object that AppTest holds. Each test logs in a fresh phone number, opens a screen with start,
 * and acts through click, type, tap or by answering the intents the screen started. It then polls
 * with waitUntil until the asynchronous work shows on screen, in the backend's private maps read
 * by reflection, or in the message service's sent lists. loggedIn keeps the home activity in a
 * static field that chatWith needs, so chatWith only works after loggedIn has run in the same
 * test.
 */
package pelravex.com.huanzhe;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.galdeno.phms.jkpt.patient.R;
import com.google.gson.JsonObject;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import pelravex.com.huanzhe.modulechat.ui.AddContactActivity;
import pelravex.com.huanzhe.moudledoctor.DoctorAuth;
import pelravex.com.huanzhe.nim_chat.bridge_custom.userinfo.UserCurrentProfileActivity;
import pelravex.com.huanzhe.nim_chat.bridge_custom.userinfo.UserOtherProfileActivity;
import pelravex.com.huanzhe.nim_chat.session.SessionHelper;
import pelravex.com.huanzhe.response.res_serarch_personbean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The chat screens that need the follow-up forms, the QR scanner and the ID-card event: the
 * profile, the ID card, a doctor's profile, the chat cards and the doctor search.
 */
public class ChatScreensTest extends AppTest {

    /**
     * Reads the backend's private users map by reflection and returns the map's own JsonObject for
     * the account, so properties added to it land in that map; an unknown account gives null.
     */
    static JsonObject profile(String account) {
        Map<String, JsonObject> users = ReflectionHelpers.getField(backend, "users");
        return users.get(account);
    }

    /**
     * Looks the message service up on every call; the tests feed it incoming custom messages and
     * read back its lists of sent messages and notifications.
     */
    static MsgService msgs() {
        return NIMClient.getService(MsgService.class);
    }

    /** Registers, logs in and waits until the own profile is cached. */
    static Activity home;

    /**
     * Besides registering and logging in, this keeps the activity returned by login in home, which
     * chatWith launches sessions from. The wait on MyUserInfoCache.myinfo.userID holds the test
     * until the login has filled the own profile that later screens read. Returns the account id
     * that register gave.
     */
    static String loggedIn(String phone) throws Exception {
        String me = register(phone, "pw", "");
        home = login(phone, "pw");
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return MyUserInfoCache.myinfo.userID != null;
            }
        });
        return me;
    }

    /**
     * An empty list makes get(-1) throw IndexOutOfBoundsException, which fails the test when
     * nothing was sent.
     */
    static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }

    /**
     * Throws ClassCastException if the view is not a TextView, and NullPointerException if the id
     * is not in the activity's layout.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The clickable view (a row, a card, a button) that holds the given text. */
    static View withText(View v, String text) {
        // Searches depth-first in child order, so the first exactly matching TextView wins. From
        // there it climbs parents until one has a click listener; if none has, the climb stops at
        // the topmost View ancestor and that view is returned.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
            return v;
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        // No match anywhere in the tree gives null, and tap then throws NullPointerException.
        return null;
    }

    static void tap(Activity a, String text) {
        withText(a.getWindow().getDecorView(), text).performClick();
        // Idling the main looper runs whatever the click posted, so checks made right after tap
        // see its effects.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void myProfileIsEditedAndItsRowsOpenTheirScreens() throws Exception {
        final String me = loggedIn("13700000011");
        final Activity mine = start(UserCurrentProfileActivity.class,
                new Intent().putExtra("username", me).putExtra("setting", true));
        click(mine, R.id.rl_nickname);
        // Each row opens a dialog; getLatestAlertDialog picks up the one just shown, and for the
        // nickname row its view is the EditText.
        AlertDialog nick = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) Shadows.shadowOf(nick).getView()).setText("李四");
        nick.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(mine, R.id.rl_sex);
        // Item 1 of the sex list is the choice the check below expects to be stored as userSex
        // "1".
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        click(mine, R.id.rl_high);
        // The height dialog's view is a LinearLayout whose first child is the NumberPicker. Its
        // value is an index into SystemConfig.getHigharea(), so the index of "170" selects that
        // height.
        AlertDialog high = ShadowAlertDialog.getLatestAlertDialog();
        ((NumberPicker) ((LinearLayout) Shadows.shadowOf(high).getView()).getChildAt(0))
                .setValue(SystemConfig.getHigharea().indexOf("170"));
        high.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Nickname and height are saved asynchronously, so the backend is polled until both have
        // arrived; sex is checked only after that.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "170".equals(Backend_str(me, "userHeight")) && "李四".equals(Backend_str(me, "userNickName"));
            }
        });
        assertEquals("1", Backend_str(me, "userSex"));
        assertEquals("李四", text(mine, R.id.user_nickname));
        assertTrue(text(mine, R.id.user_high).contains("170"));

        // the avatar: a picture of the album, cropped, uploaded
        click(mine, R.id.user_head_avatar);
        // Item 3 of the avatar dialog starts the album pick, as the ACTION_PICK check confirms.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        Intent pick = Shadows.shadowOf(mine).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The album answers with a content Uri; the screen then starts a crop whose EXTRA_OUTPUT
        // names the file it will read.
        Shadows.shadowOf(mine).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = Shadows.shadowOf(mine).getNextStartedActivity();
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes the first four bytes of the PNG signature to the crop output path, so the screen
        // finds a file to upload when the crop result comes back.
        try (FileOutputStream f = new FileOutputStream(out.getPath())) {
            f.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        Shadows.shadowOf(mine).receiveResult(crop, Activity.RESULT_OK, null);
        // String.valueOf turns a null head picture into "null", so the wait keeps polling instead
        // of throwing.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return String.valueOf(MyUserInfoCache.myinfo.userHeadPic).startsWith("/yihuxi/upload/");
            }
        });
        assertEquals(Backend_str(me, "userHeadPic"), MyUserInfoCache.myinfo.userHeadPic);

        // the phone row shows the bound phone and offers the change
        click(mine, R.id.rl_phone);
        Activity bound = next(mine);
        assertEquals("13700000011", text(bound, R.id.tx_value));
        click(bound, R.id.btn_change);
        // getShortClassName can start with a package prefix; the greedy regex drops everything
        // through the last dot, leaving the bare class name.
        assertEquals("ChangePhoneNumActivity", Shadows.shadowOf(bound).getNextStartedActivity().getComponent().getShortClassName().replaceAll(".*\\.", ""));
        click(mine, R.id.rl_address);
        assertEquals("PatientAddressActivity", Shadows.shadowOf(mine).getNextStartedActivity().getComponent().getShortClassName().replaceAll(".*\\.", ""));
        click(mine, R.id.rl_doc_do);
        assertEquals("SickChose", Shadows.shadowOf(mine).getNextStartedActivity().getComponent().getShortClassName().replaceAll(".*\\.", ""));
    }

    /**
     * Returns null when the account's JSON lacks the key or holds JSON null; a number comes back
     * as its text, so a numeric 1 reads as "1". An unknown account throws NullPointerException.
     */
    static String Backend_str(String account, String key) {
        JsonObject u = profile(account);
        return u.has(key) && !u.get(key).isJsonNull() ? u.get(key).getAsString() : null;
    }

    @Test
    public void aDoctorCertificationIsChosenPhotographedAndSubmitted() throws Exception {
        String me = loggedIn("13700000016");
        final Activity auth = start(DoctorAuth.class, null);
        // Hospital, department and title each open a chooser screen whose list fills
        // asynchronously, so each loop pass waits for the adapter before picking.
        for (int row : new int[]{R.id.lin_doc_hos, R.id.lin_doc_home, R.id.lin_doc_level}) {
            click(auth, row);
            final ListView list = (ListView) next(auth).findViewById(R.id.list_chose);
            waitUntil(new Callable<Boolean>() {
                public Boolean call() {
                    return list.getAdapter() != null;
                }
            });
            // A null view with position 1 and id 1 picks the second entry of the list.
            list.performItemClick(null, 1, 1);
        }
        assertEquals("市中医院", text(auth, R.id.doc_hos));
        click(auth, R.id.img_status);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);   // the camera
        // The camera intent carries the EXTRA_OUTPUT Uri where the photo is expected; writing the
        // two-byte JPEG start-of-image marker there gives the screen a file to upload when the
        // result arrives.
        Intent camera = Shadows.shadowOf(auth).getNextStartedActivity();
        try (FileOutputStream f = new FileOutputStream(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            f.write(new byte[]{(byte) 0xFF, (byte) 0xD8});
        }
        Shadows.shadowOf(auth).receiveResult(camera, Activity.RESULT_OK, null);
        // The wait on isFinishing holds the backend checks until the submit has completed.
        click(auth, R.id.btn_auth);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return auth.isFinishing();
            }
        });
        assertEquals("2", Backend_str(me, "isDoctor"));   // under review
        // The three stored fields are joined with single spaces and compared with one expected
        // string.
        assertEquals("市中医院 心血管内科 副主任医师", Backend_str(me, "userHospitall") + " " + Backend_str(me, "userDept")
                + " " + Backend_str(me, "userProfessionalTitle"));
        // The certificate path comes from uploading the photo file written above.
        assertTrue(Backend_str(me, "doctorCertificate").startsWith("/yihuxi/upload/"));
    }

    @Test
    public void anIdCardIsTypedCheckedAndBound() throws Exception {
        final String me = loggedIn("13700000012");
        Activity mine = start(UserCurrentProfileActivity.class, new Intent().putExtra("username", me).putExtra("setting", true));
        click(mine, R.id.rl_card_id);
        final Activity card = next(mine);
        type(card, R.id.idcard_ed, "520102199013150011");   // month 13
        click(card, R.id.bang_ding_card);
        assertEquals("格式不正确", ShadowToast.getTextOfLatestToast());
        // An 18-character number ending in X is the accepted form.
        type(card, R.id.idcard_ed, "52010219901215001X");
        click(card, R.id.bang_ding_card);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return card.isFinishing();
            }
        });
        assertEquals("52010219901215001X", Backend_str(me, "identityCard"));
        // After binding, the card screen has started the screen that shows the bound number.
        Activity bound = next(card);
        assertEquals("52010219901215001X", text(bound, R.id.tx_value));
        // Settings → 账号管理 shows it too
        Activity set = start(pelravex.com.huanzhe.setting.SettingActivity.class, null);
        click(set, R.id.lin_account);
        assertEquals("52010219901215001X", text(next(set), R.id.tx_idcard));
    }

    @Test
    public void aDoctorsProfileShowsHoursAndItsFriendAndChatButtonsWork() throws Exception {
        // Registers without logging in, so the backend can be prepared before the login syncs the
        // profile and the friends.
        final String me = register("13700000013", "pw", "");
        // the doctor has set his hours and is the patient's friend on the server
        profile("ys10001").addProperty("userCallOutTime", Base64.encodeToString(
                "[{},{\"mor\":1,\"morplace\":\"门诊三楼\"}]".getBytes("UTF-8"), Base64.NO_WRAP));
        // The doctor's hours are stored as Base64 (NO_WRAP, so no line breaks) of a JSON array
        // whose entry 0 is empty and entry 1 holds mor and morplace, which the doc_time check
        // reads back. The friendship is written into both accounts' sets in the backend's contacts
        // map.
        Map<String, Set<String>> contacts = ReflectionHelpers.getField(backend, "contacts");
        contacts.put(me, new HashSet<>(Collections.singleton("ys10001")));
        contacts.put("ys10001", new HashSet<>(Collections.singleton(me)));
        // Logging in only now lets the friendship set up above reach MyUserInfoCache, which the
        // wait checks.
        login("13700000013", "pw");
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return MyUserInfoCache.getInstance().hasFriend("ys10001");
            }
        });
        // The wait on the hospital text holds the other checks until the profile answer has been
        // shown.
        final Activity doc = start(UserOtherProfileActivity.class, new Intent().putExtra("username", "ys10001"));
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "市第一人民医院".equals(text(doc, R.id.user_hos));
            }
        });
        assertEquals("呼吸内科", text(doc, R.id.user_home));
        assertEquals("主任医师", text(doc, R.id.user_levle));
        assertTrue(text(doc, R.id.doc_time).contains("周一\t上午于 门诊三楼"));
        click(doc, R.id.rl_user_time);
        assertTrue(Shadows.shadowOf(doc).getNextStartedActivity().getComponent().getClassName().endsWith("DocTimeActivity"));

        // chat: the session screen sends a text
        click(doc, R.id.btn_msg_con);
        Activity chat = next(doc);
        // The session screen's root is the first child of the content frame; every direct EditText
        // child of it gets the text, then the send button is tapped by its label.
        ViewGroup root = (ViewGroup) ((ViewGroup) chat.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++)
            if (root.getChildAt(i) instanceof EditText) ((EditText) root.getChildAt(i)).setText("王医生您好");
        tap(chat, "发送");
        // The last sent message must be in the doctor's session and carry the typed text.
        assertEquals("ys10001", last(msgs().getSentMessages()).getSessionId());
        assertEquals("王医生您好", last(msgs().getSentMessages()).getContent());

        // delete the friend, then ask again
        final Activity doc2 = start(UserOtherProfileActivity.class, new Intent().putExtra("username", "ys10001"));
        // The click is held until the delete button has been made visible.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return doc2.findViewById(R.id.btn_dele_con).getVisibility() == View.VISIBLE;
            }
        });
        click(doc2, R.id.btn_dele_con);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return doc2.isFinishing();
            }
        });
        // Deleting must remove the patient from the doctor's set on the backend and drop the
        // doctor from the local friend cache.
        assertFalse(contacts.get("ys10001").contains(me));
        assertFalse(MyUserInfoCache.getInstance().hasFriend("ys10001"));
        final Activity doc3 = start(UserOtherProfileActivity.class, new Intent().putExtra("username", "ys10001"));
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // the button shows at once; the doctor's account comes with the profile's answer
                return doc3.findViewById(R.id.btn_add_con).getVisibility() == View.VISIBLE
                        && org.robolectric.util.ReflectionHelpers.getField(doc3, "familyEmchatID") != null;
            }
        });
        // Adding sends two custom notifications: the second-to-last carries action 3, and the
        // last, addressed to the doctor, carries action 1, the same action value as the incoming
        // request in ChatTest.
        click(doc3, R.id.btn_add_con);
        List<com.netease.nimlib.sdk.msg.model.CustomNotification> sent = msgs().getSentNotifications();
        assertTrue(sent.get(sent.size() - 2).getContent().contains("\"action\":3"));
        assertEquals("ys10001", last(sent).getSessionId());
        assertTrue(last(sent).getContent().contains("\"action\":1"));
        // the addressee's app lists the request with the text it was sent with
        NIMClient.getService(com.netease.nimlib.sdk.msg.MsgServiceObserve.class).deliverCustomNotification(last(sent));
        ListView requests = (ListView) start(pelravex.com.huanzhe.nim_chat.bridge_custom.customnoti.FriendMsgHis.class, null).findViewById(R.id.list);
        assertEquals("加个好友吧，O(∩_∩)O谢谢！", ((TextView) requests.getAdapter().getView(0, null, requests).findViewById(R.id.tx_reason)).getText().toString());
    }

    /** A doctor's card arrives in the conversation, as the chat server hands it on. */
    static Activity chatWith(String doctor, int type, String data) {
        // The data argument is put into the JSON unquoted, so it must itself be valid JSON. The
        // result is a body of the form {"type":14,"data":{...}}.
        msgs().receiveCustomMessage(doctor, "{\"type\":" + type + ",\"data\":" + data + "}");
        // home must be set by an earlier loggedIn. The intent that home started for the session is
        // then used to build the P2PMessageActivity.
        SessionHelper.startP2PSession(home, doctor);
        return start(com.netease.nim.uikit.session.P2PMessageActivity.class, Shadows.shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void chatCardsOpenTheirScreensAndTheCallButtonsStartACall() throws Exception {
        loggedIn("13700000014");
        // Type 14 is a card with a title, picture and url; tapping its title must open
        // TechKnoActivity with that url in "url".
        Activity chat = chatWith("ys10001", 14, "{\"patientLearnUrl\":\"/yihuxi/kno/1.html\",\"patientLearnPicUrl\":\"/yihuxi/img/kno.png\",\"patientLearnTitle\":\"春季养生\",\"title\":\"健康知识\"}");
        tap(chat, "春季养生");
        Intent article = Shadows.shadowOf(chat).getNextStartedActivity();
        assertTrue(article.getComponent().getClassName().endsWith("TechKnoActivity"));
        assertEquals("/yihuxi/kno/1.html", article.getStringExtra("url"));

        // Type 15 carries a form name and type; tapping the name must open the form screen
        // asserted below.
        chat = chatWith("ys10001", 15, "{\"title\":\"随访\",\"name\":\"高血压随访表\",\"loveVisitType\":\"2\",\"loveVisitState\":0}");
        tap(chat, "高血压随访表");
        assertTrue(Shadows.shadowOf(chat).getNextStartedActivity().getComponent().getClassName().endsWith("OutHightBloodActivity"));

        // The video-call entry of the input panel is found by its label string resource.
        tap(chat, chat.getString(R.string.input_panel_video_call));
        Intent call = Shadows.shadowOf(chat).getNextStartedActivity();
        assertTrue(call.getComponent().getClassName().endsWith("AVChatActivity"));
    }

    @Test
    public void aPrescriptionIsAcceptedFromItsCard() throws Exception {
        loggedIn("13600000001");
        Activity chat = chatWith("ys10001", 16, "{\"title\":\"用药处方\",\"drugTaskDic\":\"P1003\"}");
        // The SDK token is swapped out around the first accept and restored before the second.
        String session = NimUIKit.token;
        NimUIKit.token = "expired";   // the server refuses the record: the doctor is not told
        // Counting sent messages first lets the check after the failure prove that no message went
        // out.
        int sent = msgs().getSentMessages().size();
        tap(chat, "用药处方");
        // The confirm dialog is recognised by its tx_yes view.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tx_yes) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tx_yes).performClick();
        waitUntil(() -> "接受失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(sent, msgs().getSentMessages().size());
        NimUIKit.token = session;
        // The second tap opens a new dialog. The wait also requires isShowing, so a dialog that is
        // no longer shown is not clicked again.
        tap(chat, "用药处方");
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && d.findViewById(R.id.tx_yes) != null;
            }
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.tx_yes).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "接受成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // On success, a fixed text message goes into the doctor's session.
        IMMessage told = last(msgs().getSentMessages());
        assertEquals("ys10001", told.getSessionId());
        assertEquals("医生，您好！该用户接受了您的用药任务", told.getContent());
        assertEquals("接受成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Clearing the adapter first means the wait sees only the list built for this keyword, not one
     * left from an earlier search; it then waits for exactly rows entries.
     */
    static void search(final Activity find, String keyword, final int rows) throws Exception {
        final ListView list = (ListView) find.findViewById(R.id.list);
        list.setAdapter(null);
        type(find, R.id.edit_note, keyword);
        click(find, R.id.right_layout);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == rows;
            }
        });
    }

    @Test
    public void aDoctorIsFoundByKeywordHospitalOrDepartment() throws Exception {
        loggedIn("13700000015");
        final Activity find = start(AddContactActivity.class, null);
        final ListView list = (ListView) find.findViewById(R.id.list);
        search(find, "王建", 1);                 // a doctor by name
        list.performItemClick(null, 0, 0);
        // A doctor row opens the profile, passing the doctor's account as username.
        assertEquals("ys10001", Shadows.shadowOf(find).getNextStartedActivity().getStringExtra("username"));
        search(find, "中医", 1);                 // the hospital
        list.performItemClick(null, 0, 0);      // its doctors
        // Picking a hospital puts its name into the search field and refills the list with doctor
        // beans, so the wait checks both.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "市中医院".equals(text(find, R.id.edit_note)) && list.getAdapter().getItem(0) instanceof res_serarch_personbean.ResultBean;
            }
        });
        assertEquals("ys10002", ((res_serarch_personbean.ResultBean) list.getAdapter().getItem(0)).getDoctorId());
        search(find, "呼吸", 2);                 // two departments of that name
        list.performItemClick(null, 0, 0);      // the one of the 市第一人民医院
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "呼吸内科".equals(text(find, R.id.edit_note)) && list.getAdapter().getItem(0) instanceof res_serarch_personbean.ResultBean;
            }
        });
        // The first doctor of that department is the one whose profile must open.
        list.performItemClick(null, 0, 0);
        Intent doc = Shadows.shadowOf(find).getNextStartedActivity();
        assertTrue(doc.getComponent().getClassName().endsWith("UserOtherProfileActivity"));
        assertEquals("ys10001", doc.getStringExtra("username"));
    }
}
