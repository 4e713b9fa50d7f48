/*
 * Logs a patient in, either by phone and password or through WeChat authorization, then completes
 * a second login to the NIM chat service before opening the main screen. The phone path posts
 * credentials in loginBase. The WeChat path starts in wx and resumes when a WXEvent arrives over
 * EventBus; it exchanges the code for a token and openid, fetches the profile, then posts the
 * union id in loginWX. Both paths cache the returned token, chat id and id card, and set
 * DemoCache's account. With avatar and nickname present they call loginyunxin; otherwise they open
 * BaseInfoActivity. The phone path and loginyunxin share pd, while the WeChat path uses
 * progressDialog.
 */
package pelravex.com.huanzhe.moudleaccount;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.galdeno.phms.jkpt.patient.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Call;

import pelravex.com.huanzhe.DemoCache;
import pelravex.com.huanzhe.MainActivity;
import pelravex.com.huanzhe.SystemConfig;
import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.event.CloseEvent;
import pelravex.com.huanzhe.event.WXEvent;
import pelravex.com.huanzhe.nim_chat.config.preference.Preferences;
import pelravex.com.huanzhe.nim_chat.config.preference.UserPreferences;
import pelravex.com.huanzhe.response.res_login;
import pelravex.com.huanzhe.wxapi.WxUser;
import pelravex.com.huanzhe.wxapi.Wxtoken;

public class LoginActivityMy extends MyBaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate, so these are null before that call.
     */
    @Bind(R.id.ed_phone) EditText edphone;
    @Bind(R.id.ed_pass) EditText edpass
            ;
    @Bind(R.id.profile_image)
    CircleImageView avatar;




    /**
     * Static, so every instance of this screen shares it. regToWX in onCreate assigns it and
     * onDestroy unregisters it, so wx depends on onCreate having run.
     */
    private static IWXAPI api;
    private String currentPhone;
    private String currentPassword;
    private String HXusername;
    private boolean progressShow;
    private boolean autoLogin = false;
    /**
     * Created lazily in login or loginyunxin and reused afterwards. It is dismissed by the
     * loginBase callbacks or by onLoginDone.
     */
    protected ProgressDialog pd = null;

    /**
     * Opens the login screen from another activity without adding extras.
     */
    public static void start(Activity mcontext) {
        Intent intent = new Intent(mcontext, LoginActivityMy.class);
        mcontext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Registering here lets onEvent(CloseEvent) and onEvent(WXEvent) receive posts until
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        // Binding must happen before the avatar, edphone and edpass uses below.
        ButterKnife.bind(this);
        regToWX();
        // Shows the last cached avatar URL before any login has happened.
        String url=MyPreferenceManager.getInstance().getStringCache("KEY_AVATAR");
        MyUserInfoCache.getInstance().setUserAvatarTemp(this,url,avatar);
        edphone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any edit to the phone field, including a programmatic setText, empties the
                // password field.
                edpass.setText(null);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // This runs after the watcher is attached, so prefilling the cached phone also clears
        // edpass.
        edphone.setText(MyPreferenceManager.getInstance().getStringCache("KEY_PHONE"));
    }

    /**
     * Closes this screen for any CloseEvent whose type is not 0; type 0 is ignored.
     */
    public void onEvent(CloseEvent event) {
        if (event.type != 0) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // api is static, so this unregisters whichever handle regToWX created most recently.
        api.unregisterApp();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The field is replaced only when a cached phone exists and differs from the shown text,
        // because setText would fire the watcher and wipe the password. For example, if the cache
        // holds 13800000000 and the field already shows it, nothing changes and a typed password
        // survives.
        if (MyPreferenceManager.getInstance().getStringCache("KEY_PHONE") != null
                && !MyPreferenceManager.getInstance().getStringCache("KEY_PHONE").equals(edphone.getText().toString())) {
            edphone.setText(MyPreferenceManager.getInstance().getStringCache("KEY_PHONE"));
        }
        if (autoLogin) {
        }
    }

    /**
     * Checks network, phone and password in that order and stops at the first failure with a
     * toast. Both values are trimmed, so a password of only spaces counts as empty. Phone and
     * password are cached before the request is sent, so they stay stored even if the backend
     * rejects them.
     */
    @OnClick(R.id.btn_login)
    void login(){
        if (!NetworkUtil.isNetAvailable(LoginActivityMy.this)) {
            Toast.makeText(LoginActivityMy.this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
            return;
        }

        currentPhone = edphone.getText().toString().trim();
        currentPassword = edpass.getText().toString().trim();

        if (TextUtils.isEmpty(currentPhone)) {
            Toast.makeText(this, R.string.User_name_cannot_be_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(currentPassword)) {
            Toast.makeText(this, R.string.Password_cannot_be_empty, Toast.LENGTH_SHORT).show();
            return;
        }

        MyPreferenceManager.getInstance().setStringCache("KEY_PHONE", currentPhone);
        MyPreferenceManager.getInstance().setStringCache("KEY_PASS", currentPassword);

        // The dialog is reused across attempts. Its cancel listener and message are set again
        // before each show.
        if (pd == null) {
           pd = new ProgressDialog(LoginActivityMy.this);
        }

        pd.setCanceledOnTouchOutside(false);
        pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                progressShow = false;
            }
        });
        pd.setMessage(getString(R.string.Is_landing));
        pd.show();
        loginBase();
    }

    /**
     * Posts phone, password and a fixed client type to the backend login endpoint. It reads
     * currentPhone and currentPassword, so login must set them first. The callbacks dismiss pd
     * only while the activity is not finishing.
     */
    void loginBase() {
        OkHttpUtils
                .post()
                .url(SystemConfig.BaseUrl + "/API/V2.1/login")
                .addParams("userPhone", currentPhone)
                .addParams("password", currentPassword)
                .addParams("clientType", "YJJK_USER")
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        if (!LoginActivityMy.this.isFinishing() && pd.isShowing()) {
                            pd.dismiss();
                        }
                        // These checks compare the exact class rather than using instanceof. A
                        // subclass of these exceptions therefore falls through to the last branch,
                        // which shows the exception's class name.
                        if (e.getClass().equals(UnknownHostException.class)) {
                            showTip("网络连接错误，请检查您的手机网络！");
                        } else if (e.getClass().equals(SocketTimeoutException.class)) {
                            showTip("网络连接超时！");
                        } else if (e.getClass().equals(ConnectException.class)) {
                            showTip("服务器异常！");
                        } else {
                            showTip("登录失败：" + e.getClass().getName());
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG + " loginBase", response + "");
                        res_login bean = new Gson().fromJson(response, res_login.class);
                        // A type of "0" means success; any other value shows the server's msg and
                        // dismisses pd.
                        if (bean.type.equals("0")) {
                            NimUIKit.token = bean.token;
                            NimUIKit.setAccount(bean.username);
                            // The relationship cache is reset on each phone login; loginWX leaves
                            // it untouched.
                            MyPreferenceManager.getInstance().setStringCache("KEY_RELATIONSHIP", "");
                            MyPreferenceManager.getInstance().setStringCache("KEY_TOKEN", bean.token);
                            MyPreferenceManager.getInstance().setStringCache("KEY_CHAT_ID", bean.username);
                            MyPreferenceManager.getInstance().setStringCache("KEY_IDCARD", bean.indentityCard);
                            // DemoCache receives the lower-cased name, and loginyunxin reads the
                            // account back from DemoCache. The chat login therefore uses the
                            // lower-cased name, while NimUIKit.setAccount got the name as
                            // returned.
                            DemoCache.setAccount(bean.username.toLowerCase());
                            NimUIKit.token = bean.token;
                            // A missing avatar or nickname opens BaseInfoActivity and returns. In
                            // that case loginyunxin is not called and this screen stays in the
                            // back stack.
                            if (TextUtils.isEmpty(bean.headimg) || TextUtils.isEmpty(bean.nickname)) {
                                if (!LoginActivityMy.this.isFinishing() && pd.isShowing()) {
                                    pd.dismiss();
                                }
                                showTip("基础资料尚不完善，请您补充！");
                                startActivity(new Intent(LoginActivityMy.this, BaseInfoActivity.class));
                                return;
                            }
                            loginyunxin();
                        } else {
                            showTip(bean.msg);
                            if (!LoginActivityMy.this.isFinishing() && pd.isShowing()) {
                                pd.dismiss();
                            }
                        }
                    }
                });
    }

    @OnClick(R.id.tx_find)
    void findpass(){
        // Passes type 1 to RegistActivityMy, whereas reg below passes type 0 to RegistNew.
        startActivity(new Intent(this, RegistActivityMy.class).putExtra("type",1));
    }

    @OnClick(R.id.tx_reg)
    void reg(){
        startActivity(new Intent(this, RegistNew.class).putExtra("type",0));
    }

    @OnClick(R.id.wx_login)
    void wx(){
        // Sends an authorization request with the user-info scope. The result does not come back
        // here; it arrives later as a WXEvent handled by onEvent(WXEvent).
        if (api.isWXAppInstalled()) {
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "123";
            api.sendReq(req);

        } else {
            showTip("未安装微信!");
        }

    }

    @OnClick(R.id.idCard_img)
    void idCard(){
        startActivity(new Intent(LoginActivityMy.this,IdCardLoginActivity.class));
    }



    /**
     * Dialog used only by the WeChat path, separate from pd. It is created in onEvent(WXEvent) and
     * dismissed in the WeChat callbacks.
     */
    ProgressDialog progressDialog;
    /**
     * Set when the token response is parsed and read by getWxUserInfo, so that parse must happen
     * first. It stays null when the response has no openid.
     */
    private String wxOpenId;

    /**
     * Shows a dialog first. For type 0 it exchanges event.code at the WeChat OAuth endpoint for an
     * access token; any other type dismisses the dialog and shows a failure-or-cancel tip.
     */
    public void onEvent(WXEvent event) {
         progressDialog= ProgressDialog.show(this, "正在进行认证！",  getString(R.string.dl_waiting));
        if (event.type == 0) {
            OkHttpUtils
                    .get()
                    .url("https://api.weixin.qq.com/sns/oauth2/access_token")
                    .addParams("appid", SystemConfig.WX_ID)
                    .addParams("secret", SystemConfig.WX_SEC)
                    .addParams("code", event.code)
                    .addParams("grant_type", "authorization_code")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            {
                                Wxtoken res = new Gson().fromJson(response, Wxtoken.class);
                                // The same body is parsed twice: once into Wxtoken for the access
                                // token, and once as a JsonObject for openid, which is read only
                                // if the key is present.
                                JsonObject obj = new Gson().fromJson(response, JsonObject.class);
                                wxOpenId = obj != null && obj.has("openid") ? obj.get("openid").getAsString() : null;
                                String token = res.getAccess_token();
                                getWxUserInfo(token);
                            }
                        }
                    });
        } else {
            progressDialog.dismiss();
            showTip("登录失败或取消！");
        }
    }

    /**
     * Creates the WeChat handle with the configured app id and registers the app. Both wx and
     * onDestroy rely on this having run.
     */
    private void regToWX() {
        Log.e("regToWX", "注册微信");
        api = WXAPIFactory.createWXAPI(LoginActivityMy.this, SystemConfig.WX_ID, false);

        api.registerApp(SystemConfig.WX_ID);
    }

    /**
     * Fetches the WeChat profile using wxOpenId and the token, dismisses the dialog, then passes
     * union id, nickname and avatar URL to loginWX. On error only the dialog is dismissed and no
     * tip is shown.
     */
    void getWxUserInfo(String token){

        Log.e(TAG, "getWxUserInfo");
        OkHttpUtils
                .get()
                .url("https://api.weixin.qq.com/sns/userinfo")
                .addParams("openid", wxOpenId)
                .addParams("access_token", token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        WxUser res = new Gson().fromJson(response, WxUser.class);

                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        String unid = res.getUnionid();
                        String head = res.getHeadimgurl();
                        String nick = res.getNickname();
                        Log.e(TAG, "nick="+nick );
                        loginWX(unid,nick,head);
                    }
                });
    }

    /**
     * Posts the WeChat union id as the third-party key. On type "0" it caches the same values as
     * loginBase plus the returned phone, then opens BaseInfoActivity or calls loginyunxin.
     */
    void loginWX(String uid,final String nick, final String url){
        OkHttpUtils
                .post()
                .url(SystemConfig.BaseUrl+"/API/V2.1/userLoginThreeParty")
                .addParams("threeparty", uid)
                .addParams("clientType", "YJJK_USER")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }

                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        Log.e("tast", "登录 res received");
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        // Any exception thrown while parsing or handling the response, such as one
                        // from a malformed body, ends in a generic failure tip.
                        try {
                            //保存账户信息并初始化
                            res_login bean=new Gson().fromJson(response,res_login.class);
                            if (bean.type.equals("0")) {
                                NimUIKit.token = bean.token;
                                NimUIKit.setAccount(bean.username);
                                MyPreferenceManager.getInstance().setStringCache("KEY_TOKEN", bean.token);
                                MyPreferenceManager.getInstance().setStringCache("KEY_CHAT_ID", bean.username);
                                MyPreferenceManager.getInstance().setStringCache("KEY_IDCARD", bean.indentityCard);
                                MyPreferenceManager.getInstance().setStringCache("KEY_PHONE", bean.userPhone);
                                DemoCache.setAccount(bean.username.toLowerCase());
                                NimUIKit.token = bean.token;
                                if (TextUtils.isEmpty(bean.headimg) || TextUtils.isEmpty(bean.nickname)) {
                                    showTip("基础资料尚不完善，请您补充！");
                                    startActivity(new Intent(LoginActivityMy.this, BaseInfoActivity.class));
                                } else {
                                    loginyunxin();
                                }
                            }
                            // This check runs whatever the type was. A body containing the
                            // user-not-found text opens BindWxPhone with the avatar URL, nickname
                            // and union id.
                            if (response.contains("用户不存在")) {
                                BindWxPhone.Launch(url,nick,uid,LoginActivityMy.this);
                            }
                        } catch (Exception e){
                            e.printStackTrace();
                            showTip("登录失败！");
                        }
                    }
                });
    }


    /**
     * Holds the pending chat login; onLoginDone clears it.
     */
    private AbortableFuture<LoginInfo> loginRequest;
    /**
     * Logs in to NIM with the account stored in DemoCache. On success it saves the login info,
     * applies notification settings, opens MainActivity and finishes this screen. On failure or
     * exception it dismisses pd and shows a tip, which includes the error code when one is given.
     */
    private void loginyunxin(){
        if (pd == null) {
            pd = new ProgressDialog(LoginActivityMy.this);
        }

        // The phone path arrives here with pd already showing, while the WeChat path arrives with
        // pd never shown. The dialog is therefore set up and shown only when it is not already
        // visible.
        if (!pd.isShowing()) {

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
        final String token = "123456";
        Log.e(TAG, "loginyunxin");
        loginRequest = NimUIKit.doLogin(new LoginInfo(account, token), new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                Log.e(TAG, "login success");

                // onLoginDone runs on every outcome, so pd is dismissed and loginRequest cleared
                // before navigating or showing a tip.
                onLoginDone();

                DemoCache.setAccount(account);
                saveLoginInfo(account, token);

                // 初始化消息提醒配置
                initNotificationConfig();

                // 进入主界面
                MainActivity.Launch(LoginActivityMy.this,"2");
                finish();
            }

            @Override
            public void onFailed(int code) {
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
     * Turns notifications on or off from the saved user preference, then loads the status bar
     * config. When none is saved it uses DemoCache's config and stores it, so later logins read
     * the stored copy.
     */
    private void initNotificationConfig() {
        // 初始化消息提醒配置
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
     * The value saved as the pass is the token argument given to the chat login, not the password
     * the user typed.
     */
    private void saveLoginInfo(final String account, final String token) {
        Preferences.saveUserAccount(account);
        Preferences.saveUserPass(token);
    }

    private void onLoginDone() {
        loginRequest = null;
        // The null check covers the case where pd was never created.
        if (pd != null)
            pd.dismiss();
    }
}
