/*
 * Finishes a user's profile and then logs them in. The user enters a nickname and picks either a
 * built-in default avatar or a photo from the camera or gallery. sure then either uploads the
 * photo first or sends the profile update directly. On success, loginBase posts the cached phone
 * and password to the login API, stores the returned token and account, and calls loginyunxin to
 * sign in to the chat SDK before MainActivity opens. The fields nick, useDefHead, defurl and pd
 * carry state between these asynchronous callbacks, so nick must be set in sure before any upload
 * callback reads it.
 */
package pelravex.com.huanzhe.moudleaccount;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.actionsheet.ActionSheet;
import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.galdeno.phms.jkpt.patient.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

import okhttp3.Call;

import pelravex.com.huanzhe.DemoCache;
import pelravex.com.huanzhe.MainActivity;
import pelravex.com.huanzhe.SystemConfig;
import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.event.CloseEvent;
import pelravex.com.huanzhe.modulepinggu.xindian.utils.LogUtil;
import pelravex.com.huanzhe.nim_chat.bridge_custom.userinfo.UserProfileManager;
import pelravex.com.huanzhe.nim_chat.config.preference.Preferences;
import pelravex.com.huanzhe.nim_chat.config.preference.UserPreferences;
import pelravex.com.huanzhe.response.res_login;
import pelravex.com.huanzhe.util.JsonUtil;

public class BaseInfoActivity extends MyBaseActivity {
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.profile_image)
    CircleImageView headAvatar;
    @Bind(R.id.ed_nick)
    EditText ednick;
    /**
     * True only after a male or female default is picked. It tells sure to skip the upload and
     * send defurl instead.
     */
    private boolean useDefHead = false;
    /**
     * The SystemConfig avatar URL for the chosen default. It stays empty until option 0 or 1 is
     * picked.
     */
    private String defurl="";
    /**
     * Avatar URL returned by the server, taken from the upload response and again from the profile
     * update response.
     */
    String avatorurl;
    protected ProgressDialog pd = null;
    /**
     * Handle of the pending chat SDK login. onLoginDone sets it back to null.
     */
    private AbortableFuture<LoginInfo> loginRequest;
    String currentPassword;
    String currentPhone;
    private boolean progressShow;
    /**
     * Trimmed nickname captured in sure. The upload callback reads it later, so it must be
     * assigned before uploadUserAvatar runs.
     */
    String nick;
    /**
     * Progress dialog for the avatar upload only, kept separate from pd, which covers the login
     * steps.
     */
    private ProgressDialog dialog;
    private String HXusername;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baseinfo);
        // Binding has to follow setContentView because the views are looked up in the inflated
        // layout. Without that order, titleBar would still be null on the next lines.
        ButterKnife.bind(this);
        requestBasicPermission();
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick(R.id.profile_image)
    void setAvatar() {
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("默认头像（男）", "默认头像（女）","拍照", "图库")
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        // Indices follow the order of the four titles. For example, index 1 sets
                        // useDefHead true, sets defurl to def_women and shows the local women
                        // image. Indices 2 and 3 reset useDefHead, so a later sure requires a
                        // cropped photo at zoompath.
                        switch (index) {
                            case 0:
                                //男
                                useDefHead = true;
                                defurl= SystemConfig.def_man;
                                headAvatar.setImageResource(R.mipmap.men);
                                break;
                            case 1:
                                //女
                                useDefHead = true;
                                defurl=SystemConfig.def_women;
                                headAvatar.setImageResource(R.mipmap.women);
                                break;
                            case 2:
                                useDefHead = false;
                                sysphoto();
                                break;
                            case 3:
                                useDefHead = false;
                                sysablum();
                                break;
                        }
                    }
                }).show();
    }

    @OnClick(R.id.btn_sure)
    void sure() {
        nick = ednick.getEditableText().toString().trim();
        // An empty nickname stops here. With a custom avatar, an empty zoompath stops too;
        // otherwise the photo is uploaded and the profile is updated afterwards. With a default
        // avatar, the update goes out at once with defurl and an empty sex.
        if (TextUtils.isEmpty(nick)) {
            showTip("请输入昵称！");
        } else if (!useDefHead) {
            if (TextUtils.isEmpty(zoompath)) {
                showTip("请选择头像！");
            } else {
                //非默认头像
                uploadUserAvatar();
            }
        }else {
            //默认头像
            updateUserInfo(nick,defurl,"");
        }
    }

    /**
     * Sends the nickname, avatar URL and sex, plus the chat id cached under KEY_CHAT_ID as the
     * username. Both callers pass an empty sex. A response type of "0" stores the returned url and
     * moves on to loginBase.
     */
    private void updateUserInfo(String nickname,String avator,String sex) {
        String token = NimUIKit.token;
        String username = MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID");
        // The token is logged only as "***" when present. The nickname printed is the field nick,
        // which both callers pass as nickname anyway.
        Log.e("updateUserInfo", "token" + (TextUtils.isEmpty(token) ? "" : "***")+ " username="+username+" ava="+avator +" nick="+nick);
        UserProfileManager.getInstance().updateInfo(token,nickname, avator, sex,"","","", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                Log.e(TAG, "更新失败");
                showTip("用户信息更新失败！服务器异常！");
            }

            @Override
            public void onResponse(String response, int id) {

                Log.e(TAG, "" + response);
                res_login bean = JsonUtil.fromJson(response, res_login.class);
                // A response that cannot be parsed, or that has no type, is treated as a server
                // failure, so the login is never attempted.
                if (bean == null || bean.type == null) {
                    showTip("用户信息更新失败！服务器异常！");
                } else if (bean.type.equals("0")) {
                    avatorurl= bean.url;
                    loginBase();
                    LogUtil.e(TAG, "更新成功");
                } else {
                    showTip(""+ bean.msg);
                    LogUtil.e(TAG, "更新失败");
                }
            }

        }, username);
    }

    /**
     * Uploads the image at zoompath under the name "avatar.jpg". A type "0" reply feeds the
     * returned url into updateUserInfo, so the profile is saved only after the upload succeeds.
     */
    private void uploadUserAvatar() {
        dialog = ProgressDialog.show(this, getString(R.string.dl_update_photo), getString(R.string.dl_waiting));
        LogUtil.e("zoompath",""+zoompath);
        final File file = new File(zoompath);
        String token=NimUIKit.token;
        UserProfileManager.getInstance().uploadUserAvatar(file,"avatar.jpg",token, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.e(TAG, "上传失败");
                showTip("头像上传失败！服务器异常！");
                dialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.e(TAG, "" + response);
                // The upload dialog is closed before the response is checked, so it closes on both
                // the success and the error branch.
                dialog.dismiss();
                res_login bean = new Gson().fromJson(response, res_login.class);
                if (bean.type.equals("0")) {
                    avatorurl= bean.url;
                    updateUserInfo(nick,avatorurl,"");
                } else {
                    showTip(""+ bean.msg);
                    LogUtil.e(TAG, "上传失败");
                }
            }
        });
    }

    /**
     * Picks the CloseEvent code from the cached credentials: 1 when both the password and the
     * phone are non-empty, 0 otherwise. The event is posted before the login request is sent,
     * whatever that request's outcome.
     */
    void loginBase() {
        currentPassword = MyPreferenceManager.getInstance().getStringCache("KEY_PASS");
        currentPhone = MyPreferenceManager.getInstance().getStringCache("KEY_PHONE");
        Log.e(TAG, "currentPassword" + (TextUtils.isEmpty(currentPassword) ? "" : "***"));
        Log.e(TAG, "currentPhone" + currentPhone);
        if (!TextUtils.isEmpty(currentPassword) && !TextUtils.isEmpty(currentPhone)) {
            EventBus.getDefault().post(new CloseEvent(1));//login
        } else {
            EventBus.getDefault().post(new CloseEvent(0));//register
        }

        progressShow = true;
        // A new dialog is created on each call and replaces any earlier pd. loginyunxin later
        // reuses this one while it is still showing.
        pd = new ProgressDialog(this);
        pd.setCanceledOnTouchOutside(false);
        pd.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                progressShow = false;
            }
        });
        pd.setMessage("个人信息完善成功，正在登陆...");
        pd.show();

        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2.1/login")
                .addParams("userPhone", currentPhone)
                .addParams("password", currentPassword)
                .addParams("clientType", "YJJK_USER")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                // The dialog is only dismissed while the activity is not finishing and the dialog
                // is still on screen.
                if (!isFinishing() && pd.isShowing()) {
                    pd.dismiss();
                }
                showTip("登陆失败！");
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e(TAG, "登录 res received");
                res_login bean = new Gson().fromJson(response, res_login.class);
                // Type "0" means success. The token and username go into NimUIKit and the
                // preference cache, and KEY_RELATIONSHIP is reset to empty.
                if (bean.type.equals("0")) {//登陆成功
                    NimUIKit.token = bean.token;
                    NimUIKit.setAccount(bean.username);
                    MyPreferenceManager.getInstance().setStringCache("KEY_RELATIONSHIP", "");
                    MyPreferenceManager.getInstance().setStringCache("KEY_TOKEN", bean.token);
                    MyPreferenceManager.getInstance().setStringCache("KEY_CHAT_ID", bean.username);
                    MyPreferenceManager.getInstance().setStringCache("KEY_IDCARD", bean.indentityCard);
                    // The lowercased username saved here is the account that loginyunxin reads
                    // back from DemoCache.
                    DemoCache.setAccount(bean.username.toLowerCase());
                    NimUIKit.token = bean.token;
                    // If the server still lacks a head image or nickname, another BaseInfoActivity
                    // is opened instead of continuing to the chat login.
                    if(TextUtils.isEmpty(bean.headimg) || TextUtils.isEmpty(bean.nickname)){
                        //用户填写基础信息去
                        showTip("基础资料尚不完善，请您补充！");
                        startActivity(new Intent(BaseInfoActivity.this,BaseInfoActivity.class));
                    }else {
                        loginyunxin();
                    }
                } else {
                    showTip(bean.info);
                    if (!isFinishing() && pd.isShowing()) {
                        pd.dismiss();
                    }
                }
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled. For the crop result (52), the file at zoompath is
        // decoded and shown in the avatar view.
        if (resultCode == RESULT_OK)
            switch (requestCode) {
                // 裁剪完成
                case 52:
                    BitmapFactory.Options  options = new BitmapFactory.Options();
                    Bitmap bm = BitmapFactory.decodeFile(zoompath, options);
                    headAvatar.setImageBitmap(bm);
                    break;
            }
    }


    /**
     * Reuses pd while loginBase's dialog is still showing. Otherwise it sets up the dialog again
     * with the Is_landing message, creating it first if pd is null.
     */
    private void loginyunxin() {
        if (pd == null) {
            pd = new ProgressDialog(this);
        }
        if (pd.isShowing() == false) {
            pd.setCanceledOnTouchOutside(false);
            pd.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    progressShow = false;
                }
            });
            pd.setMessage(getString(R.string.Is_landing));
            pd.show();
        }
        final String account = DemoCache.getAccount();
        Log.e(TAG, "loginyunxin");
        // Logs in with the account from DemoCache and a fixed password string. The returned future
        // is kept in loginRequest until onLoginDone clears it.
        loginRequest =NimUIKit.doLogin(new LoginInfo(account, "123456"), new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                Log.e(TAG, "login success");
                // The order on success is: close the dialog, store the account and credentials,
                // apply the notification settings, then open MainActivity with "2" and finish this
                // screen.
                onLoginDone();
                DemoCache.setAccount(account);
                saveLoginInfo(account, "123456");
                // 初始化消息提醒
                initNotificationConfig();
                MainActivity.Launch(BaseInfoActivity.this,"2");
                finish();
            }

            @Override
            public void onFailed(int code) {
                // On failure the screen stays open so the user sees the SDK error code in the tip.
                Log.e(TAG, "yunxin errro code=" + code);
                onLoginDone();
                showTip("登录失败云信失败，错误码：" + code);
            }

            @Override
            public void onException(Throwable exception) {
                showTip("登录云信失败！");
                onLoginDone();
            }
        });
    }

    /**
     * Turns notifications on or off from the saved toggle, then applies the status bar config.
     * When none is saved yet, the DemoCache default is used and written to UserPreferences, so
     * later calls find the stored copy.
     */
    private void initNotificationConfig() {
        // 初始化消息提醒
        NIMClient.toggleNotification(UserPreferences.getNotificationToggle());

        // 加载状态栏配置
        StatusBarNotificationConfig statusBarNotificationConfig = UserPreferences.getStatusConfig();
        if (statusBarNotificationConfig == null) {
            statusBarNotificationConfig = DemoCache.getNotificationConfig();
            UserPreferences.setStatusConfig(statusBarNotificationConfig);
        }
        // 更新配置
        NIMClient.updateStatusBarNotificationConfig(statusBarNotificationConfig);
    }

    /**
     * 保存登录信息
     */
    private void saveLoginInfo(final String account, final String token) {
        // The second argument is stored through saveUserPass, under the parameter name token.
        Preferences.saveUserAccount(account);
        Preferences.saveUserPass(token);
    }


    /**
     * Called on success, failure and exception alike, so the progress dialog is closed and the
     * login handle cleared whatever the result.
     */
    private void onLoginDone() {
        loginRequest = null;
        if (pd != null)
            pd.dismiss();
    }

}
