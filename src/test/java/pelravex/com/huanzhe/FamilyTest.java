/*
 * Robolectric tests drive the family features against the backend: family members that are
 * switched, renamed, deleted and added, a meter bound by a scanned QR code, the signed doctor
 * package with its rating, follow-up forms opened as web pages, and the ID number dialog. Members
 * can be created on the server with addMember before login, so the first load already lists them.
 * The helpers poll list adapters, read a row's relation and name, tap rows with real row views,
 * and pick items in the latest dialog. Qr renders a code to the bitmap returned as the camera's
 * result.
 */
package pelravex.com.huanzhe;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.galdeno.phms.jkpt.patient.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import pelravex.com.huanzhe.module_familydoc.JudgeDoc;
import pelravex.com.huanzhe.module_familydoc.MyFamilyDoc_package;
import pelravex.com.huanzhe.modelzxing.activity.CaptureActivity;
import pelravex.com.huanzhe.moudleaccount.DialogInputIdcard;
import pelravex.com.huanzhe.moudledoctor.AddMemberActivity;
import pelravex.com.huanzhe.moudledoctor.DeviceMsgActivity;
import pelravex.com.huanzhe.moudledoctor.FamilySignedActivity;
import pelravex.com.huanzhe.moudledoctor.MyDeviceActivity;
import pelravex.com.huanzhe.moudleouthos.OutHightBloodActivity;
import pelravex.com.huanzhe.moudleouthos.YuanWaiChaKanActivity;
import pelravex.com.huanzhe.nim_chat.bridge_custom.userinfo.UserCurrentProfileActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class FamilyTest extends AppTest {

    /**
     * Posts straight to the add-member endpoint with the main account's chat id, the relation
     * label, the name and the ID number, and returns the raw reply.
     */
    private static String addMember(String main, String relation, String name, String id) throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put("familyEmchatID", main);
        form.put("familyName", relation);
        form.put("nickname", name);
        form.put("identityCard", id);
        return post("/v2.1/user/add", form);
    }

    /**
     * Polls until the list has an adapter holding exactly the given number of rows; a count that
     * overshoots is never matched.
     */
    private static void waitForRows(final Activity activity, final int id, final int rows) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                ListView list = (ListView) activity.findViewById(id);
                return list.getAdapter() != null && list.getAdapter().getCount() == rows;
            }
        });
    }

    /**
     * Always reads family_signed_listivew. The relation view's text is followed by the name view's
     * text with no separator, so the main account row is expected to read the name followed by
     * "(主账号)".
     */
    private static String row(Activity activity, int position) {
        ListView list = (ListView) activity.findViewById(R.id.family_signed_listivew);
        View v = list.getAdapter().getView(position, null, list);
        return ((TextView) v.findViewById(R.id.famile_relation_sort)).getText() + "" + ((TextView) v.findViewById(R.id.famile_name)).getText();
    }

    /** Taps a row of a list whose handler reads the row's view. */
    private static void tapRow(Activity activity, int id, int position) {
        ListView list = (ListView) activity.findViewById(id);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // Runs whatever the click posted to the main looper before the test goes on.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Clicks an item in the latest dialog, which must be an AlertDialog or the cast fails. No item
     * view is passed.
     */
    private static void pick(int index) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, index, index);
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void waitForToast(final String text) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    private static void waitFinishing(final Activity activity) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    @Test
    public void membersAreSwitchedRenamedAndDeleted() throws Exception {
        String main = register("13700000001", "pw", "");
        // Both members are created before login. The test later expects the second one added at
        // row 1, so the first one added sits at row 2.
        addMember(main, "父亲", "张父", "110101195003071234");
        addMember(main, "母亲", "张母", "110101195204081242");
        login("13700000001", "pw");
        Activity family = start(FamilySignedActivity.class, null);
        waitForRows(family, R.id.family_signed_listivew, 3);
        assertEquals("张三(主账号)", row(family, 0));
        assertEquals("张母(母亲)", row(family, 1));

        ListView list = (ListView) family.findViewById(R.id.family_signed_listivew);
        AdapterView.OnItemLongClickListener longPress = list.getOnItemLongClickListener();
        // Long-presses row 2 (the first member added), then picks option 0, which opens the
        // relation list of seven entries.
        longPress.onItemLongClick(list, null, 2, 2);
        pick(0);
        waitForRows(family, R.id.famile_relation_listviewX, 7);
        // Relation option 2 is chosen and confirmed; the toast marks the change as saved.
        tapRow(family, R.id.famile_relation_listviewX, 2);
        click(family, R.id.family_sureX);
        waitForToast("修改成功");

        // Long-presses row 1 and picks option 1, and the dialog's positive button confirms the
        // deletion.
        longPress.onItemLongClick(list, null, 1, 1);
        pick(1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForRows(family, R.id.family_signed_listivew, 2);
        // After the deletion the remaining member moves up to row 1 and carries the relation
        // chosen earlier.
        assertEquals("张父(配偶)", row(family, 1));

        // Tapping a member row closes the screen and switches the cached identity: the
        // relationship becomes that member's and the chat id is no longer the main account's.
        tapRow(family, R.id.family_signed_listivew, 1);
        assertTrue(family.isFinishing());
        assertEquals("配偶", MyPreferenceManager.getInstance().getStringCache("KEY_RELATIONSHIP"));
        assertTrue(!main.equals(MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID")));
    }

    @Test
    public void aMemberIsAddedWithATypedIdNumber() throws Exception {
        final String me = register("13700000002", "pw", "");
        login("13700000002", "pw");
        // the home screen caches the account's profile, whose userID asks for the address
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return MyUserInfoCache.getInstance().getUserInfo(me) != null;
            }
        });
        Activity family = start(FamilySignedActivity.class, null);
        waitForRows(family, R.id.family_signed_listivew, 1);
        click(family, R.id.right_layout);
        // Keeps the intent that opened the add screen, so its result can be handed back to the
        // family screen later.
        Intent opened = Shadows.shadowOf(family).peekNextStartedActivityForResult().intent;
        final Activity add = next(family);
        assertTrue(add instanceof AddMemberActivity);

        // the OCR stand-in cannot read the card
        click(add, R.id.img_scan);
        ShadowActivity.IntentForResult camera = Shadows.shadowOf(add).getNextStartedActivityForResult();
        // Answers the camera with only a contentType of IDCardFront; the screen then asks for
        // manual entry.
        Shadows.shadowOf(add).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("contentType", "IDCardFront"));
        assertEquals("身份证识别不可用，请手动输入", ShadowToast.getTextOfLatestToast());

        waitForRows(add, R.id.famile_relation_listview, 7);
        click(add, R.id.family_relation);
        // Picks relation option 0, which the new row is later expected to show.
        tapRow(add, R.id.famile_relation_listview, 0);
        click(add, R.id.family_sure);
        type(add, R.id.family_name_edit, "李四");
        // Tapping the ID field opens DialogInputIdcard. In the 18-digit number the 17th digit is
        // 4, which is even, so the sex field is expected to show female.
        click(add, R.id.family_id_num_edit);
        Dialog idDialog = ShadowDialog.getLatestDialog();
        ((TextView) idDialog.findViewById(R.id.ed_idcard)).setText("11010119800512004X");
        idDialog.findViewById(R.id.btn_idcard_sure).performClick();
        assertEquals("女", ((TextView) add.findViewById(R.id.family_sex)).getText().toString());
        click(add, R.id.profile_image);
        // Picks option 1 in the avatar dialog.
        pick(1);
        click(add, R.id.btn_save);
        waitFinishing(add);

        // Hands the add screen's result back by hand; the family list then reloads and shows the
        // new member at row 1.
        Shadows.shadowOf(family).receiveResult(opened, Activity.RESULT_OK, null);
        waitForRows(family, R.id.family_signed_listivew, 2);
        assertEquals("李四(父亲)", row(family, 1));
    }

    /**
     * Encodes the text as a 200 by 200 QR matrix. BitMatrix.get takes (x, y), so the pixels are
     * stored row by row at y*200 + x, black where a module is set and white elsewhere.
     */
    private static Bitmap qr(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        int[] pixels = new int[200 * 200];
        for (int y = 0; y < 200; y++)
            for (int x = 0; x < 200; x++) pixels[y * 200 + x] = m.get(x, y) ? 0xff000000 : 0xffffffff;
        Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        b.setPixels(pixels, 0, 200, 0, 0, 200, 200);
        return b;
    }

    /**
     * Polls until the binding label shows exactly the given text.
     */
    private static void waitForState(final Activity device, final String state) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return state.equals(((TextView) device.findViewById(R.id.id_bang_ding)).getText().toString());
            }
        });
    }

    @Test
    public void aMeterIsBoundByItsQrCodeAndUnbound() throws Exception {
        register("13700000003", "pw", "");
        login("13700000003", "pw");
        Activity device = start(MyDeviceActivity.class, null);
        waitForState(device, "未绑定");
        Activity msg = null;
        for (String code : new String[]{"BP1", "8986011234567BP0012345"}) {   // too short to split, then a meter's
            click(device, R.id.bang_ding_device);
            Activity capture = next(device);
            assertTrue(capture instanceof CaptureActivity);
            // CaptureActivity is expected to launch ACTION_IMAGE_CAPTURE, and the test answers
            // with the QR bitmap in the "data" extra.
            ShadowActivity.IntentForResult camera = Shadows.shadowOf(capture).getNextStartedActivityForResult();
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
            Shadows.shadowOf(capture).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", qr(code)));
            // On the first pass the code is rejected and the screen opened next is not checked;
            // only the one opened after the second code must be the device screen.
            msg = next(capture);
        }
        assertTrue(msg instanceof DeviceMsgActivity);
        // Of the 22-character code, this field is expected to show the last nine characters.
        assertEquals("BP0012345", ((TextView) msg.findViewById(R.id.device_num_tx1)).getText().toString());
        click(msg, R.id.btn_bangding);
        waitFinishing(msg);

        device = start(MyDeviceActivity.class, null);
        waitForState(device, "已绑定");
        // Once a meter is bound, the same button goes straight to the device screen without a
        // scan. The field there shows the first thirteen characters, and pressing its button
        // unbinds the meter.
        click(device, R.id.bang_ding_device);
        msg = next(device);
        assertEquals("8986011234567", ((TextView) msg.findViewById(R.id.device_num_tx)).getText().toString());
        click(msg, R.id.btn_bangding);
        waitFinishing(msg);
        waitForState(start(MyDeviceActivity.class, null), "未绑定");
    }

    /** The profile screen, as the My tab opens it. */
    private static Activity profile(String me) {
        return start(UserCurrentProfileActivity.class, new Intent().putExtra("username", me).putExtra("setting", true));
    }

    @Test
    public void theSignedPackageShowsAndTheDoctorIsRated() throws Exception {
        String me = register("13700000004", "pw", "");
        login("13700000004", "pw");
        Activity profile = profile(me);
        click(profile, R.id.rl_familydoc);
        Activity pack = next(profile);
        assertTrue(pack instanceof MyFamilyDoc_package);
        // The package screen is expected to list two rows, with the package and doctor names shown
        // above the list.
        waitForRows(pack, R.id.package_list, 2);
        assertEquals("慢病管理包", ((TextView) pack.findViewById(R.id.tx_package)).getText().toString());
        assertEquals("张伟", ((TextView) pack.findViewById(R.id.tx_docname)).getText().toString());
        click(pack, R.id.btn_score);
        Activity judge = next(pack);
        assertTrue(judge instanceof JudgeDoc);
        View stars = judge.findViewById(R.id.ratingbar);
        long t = SystemClock.uptimeMillis();
        // A single ACTION_UP at 70% of the bar's width, 1 pixel down, with no meta state, sets the
        // rating.
        stars.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, stars.getWidth() * 0.7f, 1, 0));
        type(judge, R.id.ed_judge, "很耐心");
        click(judge, R.id.btn_submit);
        waitFinishing(judge);
        assertEquals("评价成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnsignedAccountGetsNoScoreButton() throws Exception {
        String me = register("13700000006", "pw", "");
        login("13700000006", "pw");
        Activity profile = profile(me);
        click(profile, R.id.rl_familydoc);
        Activity pack = next(profile);
        // Relies on the package screen having shown a dialog; the check only runs once that dialog
        // has closed.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        assertTrue(!pack.findViewById(R.id.btn_score).isShown());
    }

    @Test
    public void aFollowUpFormOpensAsAPage() throws Exception {
        String me = register("13700000005", "pw", "");
        login("13700000005", "pw");
        Activity profile = profile(me);
        click(profile, R.id.rl_yuan_wai);
        Activity forms = next(profile);
        assertTrue(forms instanceof YuanWaiChaKanActivity);
        waitForRows(forms, R.id.yuan_wai_listView, 2);
        ((ListView) forms.findViewById(R.id.yuan_wai_listView)).performItemClick(null, 0, 0);
        Activity page = next(forms);
        assertTrue(page instanceof OutHightBloodActivity);
        // webView1 is a container, and the WebView is its first child.
        android.webkit.WebView web = (android.webkit.WebView) ((ViewGroup) page.findViewById(R.id.webView1)).getChildAt(0);
        // The expected URL carries the form's type, method and id, the account as userID, and a
        // fixed doctor id.
        assertEquals(SystemConfig.BaseUrl + "/API/V2.1/followUpOut/edit/?fuoType=1&methodType=3&fuoID=11&userID=" + me + "&docID=ys10002",
                Shadows.shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void anIdNumberGivesSexAndBirthdayOrIsRefused() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final String[] got = new String[3];
        DialogInputIdcard dialog = new DialogInputIdcard(activity);
        dialog.setLisenter(new DialogInputIdcard.IdcardCheckedLisenter() {
            public void rightIdcard(String sex, String birth, String id) {
                got[0] = sex;
                got[1] = birth;
                got[2] = id;
            }
        });
        dialog.show();
        Dialog shown = ShadowDialog.getLatestDialog();
        // Each case holds an ID number, the expected sex code and the expected birthday, or nulls
        // when the number must be refused. The 17th digit of an 18-digit number, or the last digit
        // of a 15-digit one, gives the sex: odd gives "0" and even gives "1", and lowercase x is
        // accepted. A 15-digit date such as 800512 is read as 1980-05-12. Month 13 and a 17-digit
        // number are refused.
        String[][] cases = {{"110101198005120031", "0", "1980-05-12"}, {"11010119800512004x", "1", "1980-05-12"},
                {"110101800512031", "0", "1980-05-12"}, {"110101800512042", "1", "1980-05-12"},
                {"110101198013120031", null, null}, {"11010119800512003", null, null}};
        for (String[] c : cases) {
            // Clears the results before each case, so a refused number must leave both values
            // null.
            got[0] = got[1] = null;
            ((TextView) shown.findViewById(R.id.ed_idcard)).setText(c[0]);
            shown.findViewById(R.id.btn_idcard_sure).performClick();
            // The ID number is the assertion message, so a failure names the case that broke.
            assertEquals(c[0], c[1], got[0]);
            assertEquals(c[0], c[2], got[1]);
        }
        // The last case is refused, so its toast is the latest one shown.
        assertEquals("身份证格式不正确", ShadowToast.getTextOfLatestToast());
    }
}
