/*
 * Tests the level-by-level address picker, phone binding by SMS code, and an incoming friend
 * request from a doctor, against the backend object from AppTest whose private users, smsCodes and
 * contacts maps are read by reflection. Each test registers and logs in a fresh number, drives the
 * screen, and waits with waitUntil for asynchronous work. It then checks the result in the
 * backend, in MyUserInfoCache, in MyPreferenceManager, or in the message service's sent lists.
 */
package pelravex.com.huanzhe;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.galdeno.phms.jkpt.patient.R;
import com.google.gson.JsonObject;
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import pelravex.com.huanzhe.modulechat.ui.ChangePhoneNumActivity;
import pelravex.com.huanzhe.moudleaccount.MyCntacts;
import pelravex.com.huanzhe.modulechat.ui.PatientAddressActivity;
import pelravex.com.huanzhe.nim_chat.bridge_custom.customnoti.FriendMsgHis;
import pelravex.com.huanzhe.response.res_user_address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Profile, bindings, friends and chat. */
public class ChatTest extends AppTest {

    /**
     * Returns the backend's own JSON for an account, or null for an unknown one.
     */
    static JsonObject profile(String account) {
        Map<String, JsonObject> users = ReflectionHelpers.getField(backend, "users");
        return users.get(account);
    }

    /** Opens the panel of one level, waits for its list and picks the entry of that name. */
    static void pick(final Activity screen, int level, final String name) throws Exception {
        click(screen, level);
        final ListView list = (ListView) screen.findViewById(R.id.address_listview);
        // The one-element array lets the anonymous Callable record the matching index. The loop
        // does not stop early, so with duplicate names the last match is used. Until the adapter
        // exists and holds the name, the index stays -1 and the wait keeps polling.
        final int[] at = {-1};
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                if (list.getAdapter() == null) return false;
                for (int i = 0; i < list.getAdapter().getCount(); i++)
                    if (name.equals(((res_user_address.InfoBean) list.getAdapter().getItem(i)).getName())) at[0] = i;
                return at[0] >= 0;
            }
        });
        // The item is clicked with a real row view from the adapter, then address_sure confirms
        // the level.
        list.performItemClick(list.getAdapter().getView(at[0], null, list), at[0], at[0]);
        click(screen, R.id.address_sure);
    }

    @Test
    public void anAddressIsPickedLevelByLevelAndSaved() throws Exception {
        final String me = register("13700000001", "pw", "");
        login("13700000001", "pw");
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return MyUserInfoCache.myinfo.userID != null;
            }
        });
        // The address screen takes the user id and account as extras; the id is only known once
        // the login wait has filled myinfo.
        Intent intent = new Intent().putExtra("userid", MyUserInfoCache.myinfo.userID).putExtra("username", me);
        final Activity address = start(PatientAddressActivity.class, intent);
        // The first level fills itself, and the province text is what shows that the lower levels
        // can be picked.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "贵州省".equals(((TextView) address.findViewById(R.id.sheng_tx)).getText().toString());
            }
        });
        // Levels are picked in order from city down, each through its own panel.
        pick(address, R.id.lin_shi, "贵阳市");
        pick(address, R.id.lin_xian, "南明区");
        pick(address, R.id.lin_xiang, "花果园街道");
        pick(address, R.id.lin_cun, "五里冲社区");
        click(address, R.id.right_layout);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return address.isFinishing();
            }
        });
        // The result intent carries all five names joined with no separator. The backend keeps the
        // last level as village, and the cache keeps the third as county.
        assertEquals("贵州省贵阳市南明区花果园街道五里冲社区", Shadows.shadowOf(address).getResultIntent().getStringExtra("address"));
        assertEquals("五里冲社区", profile(me).get("village").getAsString());
        assertEquals("南明区", MyUserInfoCache.getInstance().getUserInfo(me).county);
    }

    @Test
    public void aPhoneIsBoundWithTheCodeSentToIt() throws Exception {
        final String me = register("13700000002", "pw", "");
        login("13700000002", "pw");
        final Activity change = start(ChangePhoneNumActivity.class, null);
        // On this screen the new phone number is typed into the view with the id idcard_ed.
        type(change, R.id.idcard_ed, "13700000099");
        click(change, R.id.get_yan);
        // The backend's smsCodes map holds the code it generated for each phone number.
        final Map<String, String> codes = ReflectionHelpers.getField(backend, "smsCodes");
        // Waiting for get_yan to be disabled holds the read of the code until the request has gone
        // through.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !change.findViewById(R.id.get_yan).isEnabled();
            }
        });
        type(change, R.id.yan_zheng_ma, codes.get("13700000099"));
        click(change, R.id.bang_ding_card);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return change.isFinishing();
            }
        });
        assertEquals("13700000099", profile(me).get("userPhone").getAsString());
        // The new number must reach both the backend profile and the KEY_PHONE preference.
        assertEquals("13700000099", MyPreferenceManager.getInstance().getStringCache("KEY_PHONE", ""));
    }

    @Test
    public void aDoctorsFriendRequestIsNotifiedListedAndAccepted() throws Exception {
        final String me = register("13700000003", "pw", "");
        login("13700000003", "pw");
        CustomNotification plain = new CustomNotification();   // a notice that is not a request is passed over
        plain.setSessionId(me);
        plain.setFromAccount("ys10001");
        plain.setContent("hello");
        NIMClient.getService(MsgServiceObserve.class).deliverCustomNotification(plain);
        // the chat server hands on the doctor's request, as its app sends it
        CustomNotification request = new CustomNotification();
        request.setSessionId(me);
        request.setFromAccount("ys10001");
        // The content is the JSON a doctor's request carries: action 1, the sender, an imdoc flag,
        // the nickname and the reason under reson.
        request.setContent("{\"action\":1,\"fromuser\":\"ys10001\",\"imdoc\":1,\"nick\":\"王建国\",\"reson\":\"我是您的医生\"}");
        NIMClient.getService(MsgServiceObserve.class).deliverCustomNotification(request);

        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The request posts a system notification whose content intent targets MainActivity.
        Notification notice = Shadows.shadowOf(nm).getAllNotifications().get(0);
        assertEquals("pelravex.com.huanzhe.MainActivity",
                Shadows.shadowOf(notice.contentIntent).getSavedIntent().getComponent().getClassName());

        Activity his = start(FriendMsgHis.class, null);
        ListView list = (ListView) his.findViewById(R.id.list);
        // A single row shows that the plain notice was not listed as a request.
        assertEquals(1, list.getAdapter().getCount());
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("我是您的医生", ((TextView) row.findViewById(R.id.tx_reason)).getText().toString());
        row.findViewById(R.id.btag_friend).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return MyUserInfoCache.getInstance().hasFriend("ys10001");
            }
        });
        // Accepting must add the patient to the doctor's set on the backend and send a reply
        // notification with action 2.
        Map<String, Set<String>> contacts = ReflectionHelpers.getField(backend, "contacts");
        assertTrue(contacts.get("ys10001").contains(me));
        MsgService msgs = NIMClient.getService(MsgService.class);
        List<CustomNotification> sent = msgs.getSentNotifications();
        assertTrue(sent.get(sent.size() - 1).getContent().contains("\"action\":2"));
        assertEquals("ys10001", msgs.getSentMessages().get(msgs.getSentMessages().size() - 1).getSessionId());
        // The row view is rebuilt from the adapter so that it shows the updated state.
        TextView state = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tx_state);
        assertEquals("已同意", state.getText().toString());

        // the new friend is one of the contacts to pick from
        Activity pick = start(MyCntacts.class, new Intent().putExtra("forchose", true));
        // The contact list is the first child of the root view; |= keeps listed true once any item
        // equals the doctor's nickname.
        ListView contactList = (ListView) ((android.view.ViewGroup) pick.findViewById(R.id.root)).getChildAt(0);
        boolean listed = false;
        for (int i = 0; i < contactList.getAdapter().getCount(); i++) listed |= "王建国".equals(contactList.getAdapter().getItem(i));
        assertTrue(listed);
    }
}
