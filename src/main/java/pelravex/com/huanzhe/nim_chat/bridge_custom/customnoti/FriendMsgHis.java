/*
 * Shows the locally stored friend-request notifications (rows whose type is "0", highest id first)
 * and lets the user accept or refuse each one. NotiHelper is told about this screen in onCreate
 * and released in onDestroy, so every friend event it dispatches re-runs loaddata, which rebuilds
 * the list. Refusing is local: it calls CustonNoti.refFriend, rewrites the row and reloads.
 * Accepting first posts a status change to the server; only on the exact success body does it
 * notify through CustonNoti, rewrite the row, refresh the friend cache and send a greeting
 * message. The title bar's right action wipes the notification table.
 */
package pelravex.com.huanzhe.nim_chat.bridge_custom.customnoti;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.j256.ormlite.dao.Dao;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.galdeno.phms.jkpt.patient.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import pelravex.com.huanzhe.MyApplication;
import pelravex.com.huanzhe.SystemConfig;
import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.modeldb.DataBaseHelper;
import pelravex.com.huanzhe.nim_chat.config.preference.Preferences;

public class FriendMsgHis extends MyBaseActivity {

    /**
     * Replaced with a fresh query result on every loaddata call, so nothing else should keep a
     * reference to the old list.
     */
    List<FriendnotiBean> msgs = new ArrayList<>();
    private ListView listView;
    FriendMsgAdapter adapter;
    EaseTitleBar titleBar;
    /**
     * Raw ORMLite DAO for the friend-notification table, assigned once in onCreate; loaddata,
     * update and the clear action all go through it.
     */
    Dao friendao;
    /**
     * Starts this screen from the given activity, passing the doctor flag as the boolean extra
     * "isDocView".
     */
    public static void Launch(Activity from, boolean isdoc){
        Intent intent = new Intent(from,FriendMsgHis.class);
        intent.putExtra("isDocView",isdoc);
        from.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.em_activity_new_friends_msg);
        titleBar = (EaseTitleBar) findViewById(R.id.title);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Deletes every row in the table, not just the type "0" rows that are listed, then reloads
        // so the list shows empty.
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    List<FriendnotiBean> notis = friendao.queryForAll();
                    friendao.delete(notis);
                    loaddata();
                } catch (SQLException e) {
                    e.printStackTrace();
                }

            }
        });
        listView = (ListView) findViewById(R.id.list);
        try {
            // The DAO must be fetched before the observer is registered and before the first
            // loaddata, because both paths use it at once.
            friendao = DataBaseHelper.getHelper(MyApplication.getInstance()).getFriendNotiDao();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // The same observer instance must be passed with false in onDestroy. NotiHelper checks
        // contains, so registering it again does not add a duplicate.
        NotiHelper.getInstance().registerFriendMsgObserver(observer,true);
        loaddata();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, NotiHelper would keep calling loaddata on a destroyed activity and keep it
        // reachable through its listener list.
        NotiHelper.getInstance().registerFriendMsgObserver(observer,false);
    }

    /**
     * Rebuilds a new adapter on every call instead of updating the old one. Its click callback
     * sends accept clicks to the network path (agree) and refuse clicks to the local path
     * (refuse).
     */
    private void loaddata() {
        try {
            // orderBy("id", false) sorts descending, so rows with ids 5, 9 and 7 are listed as 9,
            // 7, 5. The type filter compares against the string "0".
            msgs = friendao.queryBuilder().orderBy("id", false).where().eq("type","0").query();
            Log.e(TAG,new Gson().toJson(msgs));
            adapter = new FriendMsgAdapter(this, msgs, new FriendMsgAdapter.ClickListener() {
                @Override
                public void onClick(String index, boolean agree, boolean isdoc) {
                    if(agree)
                    agree(index,isdoc);
                    else
                    refuse(index);
                }
            });
            listView.setAdapter(adapter);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }
    /**
     * Makes no server call: it calls refFriend, marks the sender's row with action 4, then reloads
     * the list.
     */
    private void refuse(String username){
        CustonNoti.getInstance().refFriend(username);
        update(username,false);
        loaddata();
    }
    /**
     * All four callbacks only reload. For an "agreed" notification NotiHelper fires onNewAddMsg
     * and then onNewAddAgree, so this screen reloads twice.
     */
    private NotiHelper.FriendMsgObserver observer = new NotiHelper.FriendMsgObserver() {
        @Override
        public void onNewAddMsg() {
            loaddata();
        }

        @Override
        public void onDeleteByOther() {
            loaddata();
        }

        @Override
        public void onNewAddAgree() {
            loaddata();
        }

        @Override
        public void onNewAddRe() {
            loaddata();
        }
    };

    /**
     * Delegates straight to accInnet. The local row is changed only after the server reports
     * success.
     */
    private void agree(String username,boolean isdoc){
        accInnet(username,isdoc);
    }

    /**
     * Looks up the first row whose fromuser equals the given name and replaces its fromuser with
     * the signed-in account. It sets action to 2 (agreed) or 4 (refused), the same codes
     * NotiHelper uses, then saves. Example: update("u1", true) turns the row from "u1" into one
     * from the current account with action 2.
     */
    private void update(String username,boolean agree){
        try {
            FriendnotiBean temp = (FriendnotiBean) friendao.queryBuilder().where().eq("fromuser",username).queryForFirst();
            temp.fromuser = NimUIKit.getAccount();
            temp.action = agree ? 2 : 4;
            friendao.createOrUpdate(temp);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a progress dialog, then posts the token, both accounts, friendType "2" for a doctor or
     * "3" otherwise, and friendStatus "0". Both callbacks dismiss the dialog before doing anything
     * else.
     */
    private void accInnet(final String user, final boolean isdoc){
        showProgressDialog("正在添加对方为好友...");
        OkHttpUtils.getInstance();
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2.1/updateUserFriendsStatus")
                .addParams("token", NimUIKit.token)
                .addParams("userEmchart", Preferences.getUserAccount())
                .addParams("friendEmchart", user)
                .addParams("friendType", isdoc ?"2":"3")
                .addParams("friendStatus","0")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e,int i) {
                        e.printStackTrace();
                        disProgressDialog();
                        showTip("添加好友失败，请点击重试！");
                    }
                    @Override
                    public void onResponse(String response,int i) {
                        disProgressDialog();
                        Log.e("updateUserFriendsStatus",""+response);
                        // Success is an exact string match. A body with extra whitespace or
                        // reordered keys counts as failure and only shows the retry tip.
                        if(response.equals("{\"type\":\"0\",\"msg\":\"SUCCESS\"}")){
                            CustonNoti.getInstance().agreeFriend(user);
                            update(user,true);
                            loaddata();
                            // Reloads the friend list from the server with the same doctor flag,
                            // so the new friend shows up in the cached contacts.
                            if(isdoc)
                                MyUserInfoCache.getInstance().getAllFriendsFromServer(true);
                            else
                                MyUserInfoCache.getInstance().getAllFriendsFromServer(false);

                            // Sends a P2P text to the accepted user so the conversation opens with
                            // a greeting.
                            IMMessage imessage= MessageBuilder.createTextMessage(user, SessionTypeEnum.P2P, "我们已经成为好友，可以开始聊天了！");
                            NIMClient.getService(MsgService.class).sendMessage(imessage,false);
                        }else{
                            showTip("添加好友失败，请点击重试！");
                        }
                    }
                });
    }
}
