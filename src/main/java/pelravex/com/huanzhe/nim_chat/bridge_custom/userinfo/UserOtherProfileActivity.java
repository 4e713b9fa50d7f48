/*
 * Shows another user's profile and lets the current user message, add or remove that contact. The
 * username arrives in the launch intent. onCreate binds the views, reads the extras and starts a
 * remote lookup. The lookup's success callback sets the friend, doctor and signed-doctor flags and
 * familyEmchatID, which every later action targets, then calls updateUi to choose which buttons
 * and doctor details appear. For doctors, updateUi decodes a Base64 schedule into strjson and a
 * DocTime list, and goUserTime hands strjson to the schedule screen. Deleting posts a status
 * change to the server and, on success, updates the local friend cache and the notification helper
 * before closing.
 */
package pelravex.com.huanzhe.nim_chat.bridge_custom.userinfo;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfo;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nimlib.sdk.RequestCallback;
import com.galdeno.phms.jkpt.patient.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;

import pelravex.com.huanzhe.DemoCache;
import pelravex.com.huanzhe.SystemConfig;
import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.modulepinggu.xindian.utils.LogUtil;
import pelravex.com.huanzhe.moudledoctor.DocTimeActivity;
import pelravex.com.huanzhe.moudledoctor.bean.DocTime;
import pelravex.com.huanzhe.nim_chat.bridge_custom.customnoti.CustonNoti;
import pelravex.com.huanzhe.nim_chat.session.SessionHelper;

public class UserOtherProfileActivity extends MyBaseActivity {
    String username;
    /**
     * These flags start false and are only ever set to true in the lookup callback, so each
     * instance reflects the one lookup made in onCreate.
     */
    boolean isfriends = false;
    boolean isdoc = false;
    boolean ismydoc = false;
    /**
     * Read from the launch extras, true when the extra is missing.
     */
    boolean lchat = false;
    /**
     * Set in the lookup callback: true when familyEmchatID is a friend and differs from the
     * requested username, false when the two are equal.
     */
    boolean isChildNum = false;

    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.user_head_avatar)
    CircleImageView avatar;
    @Bind(R.id.user_nickname)
    TextView txnick;
    @Bind(R.id.tx_isdoc)
    TextView txisdoc;
    @Bind(R.id.user_sex)
    TextView txsex;

    @Bind(R.id.lin_is_doc)
    LinearLayout lindoc;
    @Bind(R.id.user_hos)
    TextView txhos;
    @Bind(R.id.user_home)
    TextView txhome;
    @Bind(R.id.user_levle)
    TextView txlevle;

    @Bind(R.id.doc_time)
    TextView txtime;

    @Bind(R.id.btn_msg_con)
    Button btn_msg;
    @Bind(R.id.btn_add_con)
    Button btn_add;
    @Bind(R.id.btn_dele_con)
    Button btn_delete;
    @Bind(R.id.mydoc_icon)
    ImageView docicon;

    List<DocTime> doctims;
    /**
     * Decoded schedule JSON: null until updateUi decodes one, empty when decoding throws;
     * goUserTime treats both cases as no schedule.
     */
    String strjson;
    /**
     * Account that add, message and delete act on: the user's familyEmchatID when non-empty,
     * otherwise their emchatID.
     */
    String familyEmchatID;

    /**
     * Overwritten in onCreate with the "userType" extra, which is null when the screen is started
     * through the three-argument Launch.
     */
    private String userType = "";
    int i = 0;

    /**
     * 启动联系人信息页面
     *
     * @param context 上下文
     */
    public static void Launch(Context context, String username, boolean lchat) {
        // This overload puts no userType extra, so onCreate sets userType to null.
        Intent intent = new Intent(context, UserOtherProfileActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("username", username);
        bundle.putBoolean("lchat", lchat);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo_other);
        // Must follow setContentView so the generated binder can find the views; titleBar is used
        // on the next line.
        ButterKnife.bind(this);
        userType = getIntent().getStringExtra("userType");
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Reads the extras and starts the lookup; the views are already bound, which the callback
        // depends on.
        initListener();
    }

    private void initListener() {
        Intent intent = getIntent();
        username = intent.getStringExtra("username");
        lchat = intent.getBooleanExtra("lchat", true);
        asyncFetchUserInfo(username);
    }

    /**
     * Called only from the lookup callback after the flags are set. Friends see message and
     * delete, with delete hidden whenever the "KEY_RELATIONSHIP" cache entry is non-empty.
     * Non-friends see only add.
     */
    private void updateUi(MyUserInfo user) {
        if (isfriends) {
        btn_add.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(MyPreferenceManager.getInstance().getStringCache("KEY_RELATIONSHIP"))) {
            btn_delete.setVisibility(View.GONE);
        } else {
            btn_delete.setVisibility(View.VISIBLE);
        }
        btn_msg.setVisibility(View.VISIBLE);
        } else {
            btn_add.setVisibility(View.VISIBLE);
            btn_delete.setVisibility(View.GONE);
            btn_msg.setVisibility(View.GONE);
        }


        if (isdoc) {
            // The signed-doctor icon needs both flags; the doctor section and the hospital,
            // department and title texts show for any doctor.
            if (ismydoc)
                docicon.setVisibility(View.VISIBLE);
            txisdoc.setVisibility(View.VISIBLE);
            lindoc.setVisibility(View.VISIBLE);
            txhos.setText(user.userHospitall);
            txhome.setText(user.userDept);
            txlevle.setText(user.userProfessionalTitle);

            LogUtil.e("json=", "" + strjson);
            LogUtil.e("base64", "=" + user.userCallOutTime);
            // With no schedule value, strjson keeps its previous value (null after the first
            // lookup) and txtime is left unchanged.
            if (!TextUtils.isEmpty(user.userCallOutTime)) {
                // the Base64 text may contain escaped "\n" sequences, strip them before decoding
                String base64 = user.userCallOutTime.replaceAll("\\\\n", "");
                try {
                    // The decoded bytes become text in the platform default charset; a decode
                    // failure leaves strjson empty.
                    strjson = new String(Base64.decode(base64.getBytes(), Base64.DEFAULT));
                } catch (Exception e) {
                    e.printStackTrace();
                    strjson = "";
                }
                LogUtil.e("json=", "" + strjson);
                Type listType = new TypeToken<List<DocTime>>() {
                }.getType();
                // Gson returns null for empty input, and the null check below covers that case.
                doctims = new Gson().fromJson(strjson, listType);

                String show = "";
                if (doctims != null && doctims.size() != 0) {
                    // Starts at index 1 and reads DocTime.weeks at the same index, so entry 0 is
                    // never shown and weeks needs at least as many entries as the list.
                    for (int i = 1; i < doctims.size(); i++) {
                        if (doctims.get(i).mor == 1 || doctims.get(i).noon == 1) {
                            // Each day whose mor or noon flag is 1 adds one line. For example,
                            // index 2 with mor=1 and noon=0 gives "\n" + weeks[2] + "\t上午于 " +
                            // morplace + "\t出诊".
                            show += "\n" +
                                    DocTime.weeks[i] +
                                    "\t" +
                                    (doctims.get(i).mor == 1 ? "上午于 " + doctims.get(i).morplace + "\t" : "") +
                                    (doctims.get(i).noon == 1 ? "下午于 " + doctims.get(i).noonplace + "\t" : "") + "出诊";
                        }
                    }
                }
                // Set even when no day matches, which leaves the text empty.
                txtime.setText(show);
            }
        } else {
            txisdoc.setVisibility(View.GONE);
            lindoc.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.rl_user_time)
    void goUserTime() {
        // Null or empty strjson means no schedule was decoded; otherwise the raw JSON is passed on
        // unchanged.
        if (TextUtils.isEmpty(strjson)) {
            showTip("对方还未设置出诊时间！");
        } else {
            DocTimeActivity.Launch(this, strjson, true);
        }
    }

    /**
     * 启动联系人信息页面
     *
     * @param activity 上下文
     */
    public static void Launch(Activity activity, String username, boolean lchat, String usertype) {
        // Same as the other Launch but also stores usertype, which onCreate reads into userType.
        Intent intent = new Intent(activity, UserOtherProfileActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("username", username);
        bundle.putBoolean("lchat", lchat);
        bundle.putString("userType", usertype);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public void asyncFetchUserInfo(final String username) {
        Log.e(TAG, "asyncFetchUserInfo 要查询的用户="+username);

        // onFailed and onException both close the dialog, show the same toast and finish the
        // screen.
        MyUserInfoCache.getInstance().getUserInfoFromRemote(username, new RequestCallback<MyUserInfo>() {
            @Override
            public void onSuccess(MyUserInfo user) {
                disProgressDialog();
                if (user != null) {
                    // For example, familyEmchatID "" with emchatID "u1" makes u1 the target
                    // account.
                    if (!TextUtils.isEmpty(user.familyEmchatID)) {
                        familyEmchatID = user.familyEmchatID;
                    } else {
                        familyEmchatID = user.emchatID;
                    }
                    // Friendship is decided only by the local cache's friend check; when
                    // familyEmchatID equals the requested username, isChildNum goes back to false.
                    if (MyUserInfoCache.getInstance().hasFriend(familyEmchatID)) {
                        isfriends = true;
                        isChildNum = true;
                        if (familyEmchatID.equals(username)) {
                            isChildNum = false;
                        }
                    }
                    // Only the exact string "1" marks a doctor; null, empty or any other value
                    // leaves isdoc false.
                    if (!TextUtils.isEmpty(user.isDoctor) && user.isDoctor.equals("1")) {
                        isdoc = true;
                    }


                    // bindStatus "1" relabels the delete button "解除签约" before updateUi decides
                    // whether that button is visible.
                    if (!TextUtils.isEmpty(user.bindStatus) && user.bindStatus.equals("1")) {
                        ismydoc = true;
                        btn_delete.setText("解除签约");
                    }
                    // View updates are skipped when the activity is finishing, because the
                    // callback can arrive after the user has left; the flags above are still set.
                    if (!isFinishing()) {
                        MyUserInfoCache.getInstance().setUserTempSex(username,txsex,user.userSex);
                        // Falls back to emchatID when the nickname is empty.
                        txnick.setText(TextUtils.isEmpty(user.userNickName) ? user.emchatID : user.userNickName);
                        MyUserInfoCache.getInstance().setUserAvatarTemp(UserOtherProfileActivity.this, user.getAvatar(), avatar);
                        Log.e("setUserAvatarTemp2","="+user.getAvatar());
                        updateUi(user);
                    }
                } else {
                    // A null user closes the screen after a toast.
                    Toast("未查询到该联系人！");
                    finish();
                }
            }

            @Override
            public void onFailed(int p1) {
                disProgressDialog();
                Toast("服务器异常！");
                finish();
            }

            @Override
            public void onException(Throwable p1) {
                disProgressDialog();
                Toast("服务器异常！");
                finish();
            }
        });

    }

    @OnClick(R.id.btn_add_con)
    void addfri() {
        // Acts on familyEmchatID, which is assigned only by a successful lookup.
        addbyyunxin(familyEmchatID);
    }

    @OnClick(R.id.btn_msg_con)
    void msgfri() {
        // Opens a one-to-one chat with familyEmchatID and closes this profile.
        SessionHelper.startP2PSession(UserOtherProfileActivity.this, familyEmchatID);
        finish();
    }

    @OnClick(R.id.btn_dele_con)
    void delefri() {

        // A signed doctor cannot be removed here; anyone else gets a confirmation dialog before
        // anything is sent.
        if (isdoc && ismydoc) {
            showTip("无法删除签约医生！");
        } else {
            new AlertDialog.Builder(UserOtherProfileActivity.this)
                    .setTitle("提示")
                    .setMessage("您确定要删除该好友么？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Exceptions from the delete call are only printed, so the dialog
                            // closes with no other feedback.
                            try {
                                delinyunxin();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }).setNegativeButton("取消",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

    private void addbyyunxin(String account) {
        doAddFriend("请加我为好友*patient");
    }


    private void delinyunxin() {
        delInnet(familyEmchatID);
    }

    private void delInnet(final String username) {
        // Without a network the request is never sent and no progress dialog appears.
        if (!NetworkUtil.isNetAvailable(this)) {
            Toast.makeText(this, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
            return;
        }
        // Both the error and response paths below close this dialog.
        showProgressDialog("正在删除联系人...");
        // friendStatus is fixed at "1" on this path, and friendType is "2" when isdoc is set and
        // "3" otherwise.
        OkHttpUtils
                .post()
                .url(SystemConfig.BaseUrl + "/API/V2.1/updateUserFriendsStatus")
                .addParams("token", NimUIKit.token)
                .addParams("userEmchart", NimUIKit.getAccount())
                .addParams("friendEmchart", username)
                .addParams("friendStatus", "1")
                .addParams("friendType", isdoc ? "2" : "3")

                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        disProgressDialog();
                        showTip("删除失败！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, "delinnet:" + response);
                        disProgressDialog();
                        // Success requires the whole body to equal this exact text; any difference
                        // in spacing or field order is reported as failure.
                        if (response.equals("{\"type\":\"0\",\"msg\":\"SUCCESS\"}")) {
                            Toast.makeText(UserOtherProfileActivity.this, R.string.remove_friend_success, Toast.LENGTH_SHORT).show();
                            // Drops the friend from the notification helper and the local cache,
                            // so a later friend check on this account fails, then closes the
                            // screen.
                            CustonNoti.getInstance().delFriend(username);
                            MyUserInfoCache.getInstance().removeFriend(username);
                            finish();
                        } else {
                            showTip("删除失败！");
                        }
                    }
                });
    }

    private void doAddFriend(String msg) {
        String account = familyEmchatID;
        Log.e(TAG,"wang friend id ="+account);
        if (!NetworkUtil.isNetAvailable(UserOtherProfileActivity.this)) {
            showTip(R.string.network_is_not_available);
        } else {
            // Compares with the logged-in account from DemoCache; adding yourself is refused
            // before anything is sent.
            if (familyEmchatID.equals(DemoCache.getAccount())) {
                showTip("不能加自己为好友");
            } else {
                // The success tip is shown as soon as addFriend returns; the shown code does not
                // wait for any reply.
                CustonNoti.getInstance().addFriend(familyEmchatID, "加个好友吧，O(∩_∩)O谢谢！");
                showTip("添加好友请求发送成功！");
            }
        }
    }
}
