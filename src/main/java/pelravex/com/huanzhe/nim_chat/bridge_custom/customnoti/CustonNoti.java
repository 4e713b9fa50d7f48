/*
 * Sends friend-relationship events to another account as peer-to-peer NIM custom notifications.
 * Each public method fills a FriendnotiBean with an action code, the current account and the
 * cached nickname and avatar. It then serialises the bean to JSON with Gson and passes it to
 * sendNoti, which sets the delivery options and hands it to MsgService. The single shared instance
 * is reached through getInstance.
 */
package pelravex.com.huanzhe.nim_chat.bridge_custom.customnoti;

import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.CustomNotificationConfig;

public class CustonNoti {
    /**
     * The holder class is loaded only on the first getInstance call, so the singleton is created
     * lazily, and class initialisation builds it exactly once.
     */
    static class InstanceHolder {
        final static CustonNoti instance = new CustonNoti();
    }

    public static CustonNoti getInstance() {
        return InstanceHolder.instance;
    }
    /**
     * 刷新"我"的信息
     *
     * @param touser
     */
    public void refFriend(String touser) {
        FriendnotiBean ct = new FriendnotiBean();
        // The action code is how the receiver tells the events apart: this class sends 1 from
        // addFriend, 2 from agreeFriend, 3 from delFriend and 4 from this method.
        ct.action = 4;
        ct.fromuser = NimUIKit.getAccount();
        // Every method here sends imdoc 0; FriendMsgAdapter shows the doctor tag only when imdoc
        // is 1.
        ct.imdoc = 0;
        ct.nick = MyUserInfoCache.myinfo.userNickName;
        ct.avatar = MyUserInfoCache.myinfo.userHeadPic;
        sendNoti(touser, new Gson().toJson(ct),true);
    }

    /**
     * 发送添加"我"为好友的信息
     *
     * @param touser
     */
    public void addFriend(String touser, String msg) {
        FriendnotiBean ct = new FriendnotiBean();
        ct.action = 1;
        ct.fromuser = NimUIKit.getAccount();
        ct.reson = msg;
        ct.imdoc = 0;
        ct.nick = MyUserInfoCache.myinfo.userNickName;
        ct.avatar = MyUserInfoCache.myinfo.userHeadPic;
        sendNoti(touser, new Gson().toJson(ct),true);
    }

    /**
     * 同意好友请求
     *
     * @param touser
     */
    public void agreeFriend(String touser) {
        FriendnotiBean ct = new FriendnotiBean();
        ct.action = 2;
        ct.fromuser = NimUIKit.getAccount();
        ct.imdoc = 0;
        ct.nick = MyUserInfoCache.myinfo.userNickName;
        ct.avatar = MyUserInfoCache.myinfo.userHeadPic;
        sendNoti(touser, new Gson().toJson(ct),true);
    }

    /**
     * 删除好友
     */
    public void delFriend(String touser) {
        FriendnotiBean ct = new FriendnotiBean();
        ct.action = 3;
        ct.fromuser = NimUIKit.getAccount();
        ct.imdoc = 0;
        ct.nick = MyUserInfoCache.myinfo.userNickName;
        ct.avatar = MyUserInfoCache.myinfo.userHeadPic;
        // Deletion is the only event sent with push disabled, so the removed contact gets no push
        // alert.
        sendNoti(touser, new Gson().toJson(ct),false);
    }

    /**
     * 发送通知
     *
     * @param touser
     * @param content
     */
    private void sendNoti(String touser, String content,boolean enablepush) {
        // 自定义通知，点对点，内容为json
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(touser);
        notification.setSessionType(SessionTypeEnum.P2P);
        // 如果希望对方收到通知后不更新消息未读数，则这样设置：
        CustomNotificationConfig config = new CustomNotificationConfig();
        // With enableUnreadCount false, the receiver's unread counter stays unchanged;
        // enablePushNick shows the sender's nickname in any push that is sent.
        config.enablePush = enablepush;
        config.enableUnreadCount = false;
        config.enablePushNick = true;
        notification.setConfig(config);
        notification.setContent(content);
        // Passing false means delivery is not limited to recipients who are online at send time.
        notification.setSendToOnlineUserOnly(false);
        // 发送自定义通知
        NIMClient.getService(MsgService.class).sendCustomNotification(notification);
    }
}
