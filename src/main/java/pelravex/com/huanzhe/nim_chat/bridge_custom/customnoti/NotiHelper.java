/*
 * Process-wide singleton that turns NIM custom notifications into locally stored friend-request
 * records and passes each event on to registered FriendMsgObserver listeners. registerObservers
 * hooks up the NIM custom-notification stream. Each notification's content is parsed as
 * FriendnotiBean JSON and ignored if the sending account differs from the bean's fromuser. It is
 * then handled by action code. For codes 1 (request), 2 (accepted) and 4 (refused), any earlier
 * rows from that sender are replaced with the new timestamped record, a system notification is
 * posted and KEY_NEW_SYSMESSAGE is set. Code 3 (removed) deletes the sender's rows and drops the
 * sender from the friend cache.
 */
package pelravex.com.huanzhe.nim_chat.bridge_custom.customnoti;

import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import pelravex.com.huanzhe.MyApplication;
import pelravex.com.huanzhe.modeldb.DataBaseHelper;
import pelravex.com.huanzhe.util.JsonUtil;

public class NotiHelper {
    /**
     * Listeners such as FriendMsgHis; duplicates are kept out by registerFriendMsgObserver, and
     * the list is iterated on every dispatch.
     */
    private List<FriendMsgObserver> friendObservers = new ArrayList<>();
    public static NotiHelper getInstance(){
        return NotiHelper.InstanceHolder.instance;
    }
    /**
     * A null listener is ignored. true adds the listener once, and false removes it; removing an
     * absent listener changes nothing.
     */
    public void registerFriendMsgObserver(FriendMsgObserver o, boolean register) {
        if(o == null)
            return;
        if (register) {
            if (!friendObservers.contains(o)) {
                friendObservers.add(o);
            }
        } else {
            friendObservers.remove(o);
        }
    }

    /**
     * Holder idiom: the JVM creates the instance once, lazily and thread-safely, the first time
     * getInstance touches this class.
     */
    static class InstanceHolder {
        final static NotiHelper instance = new NotiHelper();
    }

    // 自定义消息通知
    private Observer<CustomNotification> customNotificationObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification message) {
            String msg = message.getContent();
            Log.e("NotiHelper","收到自定义消息！！！"+msg);
            // The content is FriendnotiBean JSON. When parsing fails or yields null, nothing
            // further happens.
            FriendnotiBean cache = JsonUtil.fromJson(msg, FriendnotiBean.class);
            // The check runs only when both the bean and the sender are non-null. Example: a
            // notification from account "a" whose content says fromuser "b" is dropped, so nobody
            // can file a request in another user's name.
            String sender = message.getFromAccount();
            if(cache!=null && sender!=null && !sender.equals(cache.fromuser)){
                Log.e("NotiHelper","自定义消息发送者与内容不一致，已忽略");
                return;
            }
            if(cache!=null){
                // The action codes are checked with separate ifs, and values other than 1, 2, 3
                // and 4 are ignored. Deleting earlier rows first keeps at most one row per sender.
                // time is overwritten with the local receive time.
                if(cache.action == 1){
                    Log.e("NotiHelper","收到好友申请！！！");
                    try {
                        Dao dao = DataBaseHelper.getHelper(MyApplication.getInstance()).getFriendNotiDao();
                        List<FriendnotiBean> his = dao.queryBuilder().where().eq("fromuser", cache.fromuser).query();
                        dao.delete(his);
                        cache.time = System.currentTimeMillis();
                        dao.createOrUpdate(cache);
                        EaseNotifier.getInstance().sentNoti("一条新的好友请求");
                        MyPreferenceManager.getInstance().setBooleanCache("KEY_NEW_SYSMESSAGE",true);
                        for(FriendMsgObserver o : friendObservers){
                            o.onNewAddMsg();
                        }
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
                // Stores the row the same way as a request, then refreshes friends from the
                // server, with imdoc 1 meaning doctor. onNewAddAgree is fired outside the try, so
                // listeners get it even when the database step throws.
                if(cache.action == 2){
                    Log.e("NotiHelper","对方同意了我的好友申请！！！");
                    try {
                        Dao dao = DataBaseHelper.getHelper(MyApplication.getInstance()).getFriendNotiDao();
                        List<FriendnotiBean> his = dao.queryBuilder().where().eq("fromuser", cache.fromuser).query();
                        dao.delete(his);
                        cache.time = System.currentTimeMillis();
                        dao.createOrUpdate(cache);
                        EaseNotifier.getInstance().sentNoti("对方同意了我的好友申请");
                        MyPreferenceManager.getInstance().setBooleanCache("KEY_NEW_SYSMESSAGE",true);
                        for(FriendMsgObserver o : friendObservers){
                            o.onNewAddMsg();
                        }
                        if(cache.imdoc == 1){
                            MyUserInfoCache.getInstance().getAllFriendsFromServer(true);
                        }else{
                            MyUserInfoCache.getInstance().getAllFriendsFromServer(false);
                        }
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    for(FriendMsgObserver o : friendObservers){
                        o.onNewAddAgree();
                    }
                }
                // Stored like the other codes. onNewAddRe is fired after the try, so it still runs
                // if the database step fails.
                if(cache.action == 4){
                    Log.e("NotiHelper","对方拒绝了您的好友请求！！！");
                    try {
                        Dao dao = DataBaseHelper.getHelper(MyApplication.getInstance()).getFriendNotiDao();
                        List<FriendnotiBean> his = dao.queryBuilder().where().eq("fromuser", cache.fromuser).query();
                        dao.delete(his);
                        cache.time = System.currentTimeMillis();
                        dao.createOrUpdate(cache);
                        EaseNotifier.getInstance().sentNoti("对方拒绝了您的好友请求");
                        MyPreferenceManager.getInstance().setBooleanCache("KEY_NEW_SYSMESSAGE",true);
                        for(FriendMsgObserver o : friendObservers){
                            o.onNewAddMsg();
                        }
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    for(FriendMsgObserver o : friendObservers){
                        o.onNewAddRe();
                    }
                }
                // Unlike the other codes, no new row is stored, no system notification is shown
                // and the preference flag is left unchanged. onDeleteByOther is sent after the try
                // block.
                if(cache.action == 3){
                    Log.e("NotiHelper","对方把你从好友列表中移除了！！！");
                    try {
                        Dao dao = DataBaseHelper.getHelper(MyApplication.getInstance()).getFriendNotiDao();
                        List<FriendnotiBean> his = dao.queryBuilder().where().eq("fromuser", cache.fromuser).query();
                        dao.delete(his);
                        for(FriendMsgObserver o : friendObservers){
                            o.onNewAddMsg();
                        }
                        MyUserInfoCache.getInstance().removeFriend(cache.fromuser);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    for(FriendMsgObserver o : friendObservers){
                        o.onDeleteByOther();
                    }
                }
            }
        }
    };

    /**
     * Nothing is dispatched until this is called with true; calling it with false detaches the
     * handler.
     */
    public void registerObservers(boolean register) {
        // the same observer instance is needed so that unregistering works
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, register);
    }

    /**
     * For each notification, onNewAddMsg comes first (when the database step succeeds), then the
     * code-specific callback. Request notifications (code 1) have no second callback.
     */
    public interface FriendMsgObserver{
        void onNewAddMsg();
        void onDeleteByOther();
        void onNewAddAgree();
        void onNewAddRe();
    }
}
