/*
 * Binds a phone number to a WeChat sign-in and then logs the user in. checkPhone asks the server
 * whether the typed number may be used, and a reply of type "0" leads on to sendSMS. sendSMS has
 * the code sent, keeps the returned code and the number it went to, and starts a 60-second
 * countdown on the code button. next compares what the user typed against those kept values before
 * bind logs in with unionid and phone. On success bind either opens BaseInfoActivity or goes
 * through loginyunxin to MainActivity, and a CloseEvent then finishes this screen through onEvent.
 */
package pelravex.com.huanzhe.moudleaccount;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.galdeno.phms.jkpt.patient.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import okhttp3.Call;

import pelravex.com.huanzhe.DemoCache;
import pelravex.com.huanzhe.MainActivity;
import pelravex.com.huanzhe.SystemConfig;
import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.event.CloseEvent;
import pelravex.com.huanzhe.nim_chat.config.preference.Preferences;
import pelravex.com.huanzhe.nim_chat.config.preference.UserPreferences;
import pelravex.com.huanzhe.response.res_login;
import pelravex.com.huanzhe.util.Base64Util;
import pelravex.com.huanzhe.util.RsaUitl;

/**
 * 微信新用户绑定手机号：短信验证码，然后以微信unionid和手机号登录
 */
public class BindWxPhone extends MyBaseActivity {
    EditText edphone;
    EditText edcode;
    Button getcode;
    /**
     * Created only once a code has been sent, so it stays null until then; onDestroy checks for
     * that.
     */
    private TimeCount timeCount;
    /**
     * The head, nick and unionid values come from the launching intent and go to the login request
     * unchanged.
     */
    String head;
    String nick;
    String unionid;
    /**
     * Rewritten from the phone field by both checkPhone and next; bind sends the value that next
     * last read.
     */
    String userphone = "";
    /**
     * netcode is the code the server returned and codephone the number it was sent to; next
     * accepts only when the typed code and number match both.
     */
    String netcode = "";
    String codephone = "";
    /**
     * Kept apart from showProgressDialog because it must outlive bind's reply. The login callbacks
     * in loginyunxin dismiss it on every outcome.
     */
    protected ProgressDialog pd = null;

    /**
     * The extra keys used here must match the keys onCreate reads back.
     */
    public static void Launch(String head, String nick, String unionid, Activity from) {
        Intent intent = new Intent(from, BindWxPhone.class);
        intent.putExtra("head", head);
        intent.putExtra("nick", nick);
        intent.putExtra("unionid", unionid);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_wx_phone);
        // Registration lets a posted CloseEvent reach onEvent; onDestroy undoes it.
        EventBus.getDefault().register(this);
        head = getIntent().getStringExtra("head");
        nick = getIntent().getStringExtra("nick");
        unionid = getIntent().getStringExtra("unionid");
        edphone = (EditText) findViewById(R.id.ed_phone);
        edcode = (EditText) findViewById(R.id.ed_checkcode);
        getcode = (Button) findViewById(R.id.btn_getcheckcode);
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(getString(R.string.bind_wx_phone_title));
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPhone();
            }
        });
        findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
    }

    void checkPhone() {
        userphone = edphone.getEditableText().toString().trim();
        if (TextUtils.isEmpty(userphone)) {
            showTip("请填写手机号码！");
            return;
        }
        showProgressDialog("请稍后...");
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2/checkPhone")
                .addParams("userPhone", userphone)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        disProgressDialog();
                        showTip("服务器错误，检验手机号失败！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        disProgressDialog();
                        // A type of "0" means the number was accepted. The dialog is already
                        // dismissed at this point, and sendSMS runs without one.
                        res_login bean = new Gson().fromJson(response, res_login.class);
                        if (bean.type.equals("0")) {
                            sendSMS();
                        } else {
                            showTip("错误原因：" + bean.msg);
                        }
                    }
                });
    }

    private void sendSMS() {
        // Captured so the reply records the number the code really went to, even if next rewrites
        // userphone before the reply arrives.
        final String phone = userphone;
        try {
            OkHttpUtils.post()
                    .url(SystemConfig.BaseUrl + "/API/V2/phoneMsg")
                    .addParams("mobile", userphone)
                    .addParams("type", Base64Util.encode(RsaUitl.encryptByPublicKey(RsaUitl.getData(userphone), Base64Util.decode(RsaUitl.publickey))))
                    .addParams("clientType", "YJJK_USER")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            showTip("服务器错误，发送验证码失败！");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            res_login bean = new Gson().fromJson(response, res_login.class);
                            if (bean.type.equals("0")) {
                                // The button stays disabled for 60000 ms, ticking every 1000 ms,
                                // until TimeCount.onFinish enables it again.
                                getcode.setEnabled(false);
                                timeCount = new TimeCount(60000, 1000);
                                timeCount.start();
                                // info carries the code that next compares the typed code against.
                                netcode = bean.info;
                                codephone = phone;
                            } else {
                                showTip("服务器错误" + bean.msg);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the checks in order and shows a Toast for the first one that fails; bind runs only when
     * all of them pass.
     */
    void next() {
        userphone = edphone.getEditableText().toString().trim();
        String usercode = edcode.getEditableText().toString().trim();
        if (TextUtils.isEmpty(userphone)) {
            Toast("请填写手机号码！");
        } else if (TextUtils.isEmpty(usercode)) {
            Toast("请输入验证码！");
        } else if (!netcode.equals(usercode) || !userphone.equals(codephone)) {
            Toast("验证码有误！");
        } else {
            bind();
        }
    }

    private void bind() {
        // The dialog cannot be dismissed by touching outside it; only the callbacks of bind or
        // loginyunxin close it.
        pd = new ProgressDialog(this);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage(getString(R.string.Is_landing));
        pd.show();
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2.1/userLoginThreeParty")
                .addParams("threeparty", unionid)
                .addParams("userPhone", userphone)
                .addParams("nickname", nick)
                .addParams("headimg", head)
                .addParams("clientType", "YJJK_USER")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        pd.dismiss();
                        showTip("网络异常！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, "登录 res received");
                        res_login bean = new Gson().fromJson(response, res_login.class);
                        if (bean.type.equals("0")) {
                            // The token and username are stored both in NimUIKit and in the
                            // preference cache. Other screens, such as STactivity2, read
                            // KEY_CHAT_ID from that cache as the username.
                            NimUIKit.token = bean.token;
                            NimUIKit.setAccount(bean.username);
                            MyPreferenceManager.getInstance().setStringCache("KEY_TOKEN", bean.token);
                            MyPreferenceManager.getInstance().setStringCache("KEY_CHAT_ID", bean.username);
                            MyPreferenceManager.getInstance().setStringCache("KEY_IDCARD", bean.indentityCard);
                            MyPreferenceManager.getInstance().setStringCache("KEY_PHONE", userphone);
                            // Stored in lower case; loginyunxin reads it back through
                            // DemoCache.getAccount.
                            DemoCache.setAccount(bean.username.toLowerCase());
                            // An empty head image or nickname sends the user to complete the
                            // profile. This screen then stays open and no chat login happens from
                            // here.
                            if (TextUtils.isEmpty(bean.headimg) || TextUtils.isEmpty(bean.nickname)) {
                                pd.dismiss();
                                showTip("基础资料尚不完善，请您补充！");
                                startActivity(new Intent(BindWxPhone.this, BaseInfoActivity.class));
                            } else {
                                loginyunxin();
                            }
                        } else {
                            pd.dismiss();
                            showTip(bean.msg);
                        }
                    }
                });
    }

    private void loginyunxin() {
        final String account = DemoCache.getAccount();
        final String token = "123456";
        NimUIKit.doLogin(new LoginInfo(account, token), new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                pd.dismiss();
                Preferences.saveUserAccount(account);
                Preferences.saveUserPass(token);
                // Uses the saved status-bar config, or else the DemoCache default. The default is
                // written back so later reads find it.
                NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
                StatusBarNotificationConfig config = UserPreferences.getStatusConfig();
                if (config == null) {
                    config = DemoCache.getNotificationConfig();
                    UserPreferences.setStatusConfig(config);
                }
                NIMClient.updateStatusBarNotificationConfig(config);
                // MainActivity is opened with "2". The CloseEvent(1) that follows finishes this
                // screen through onEvent.
                MainActivity.Launch(BindWxPhone.this, "2");
                EventBus.getDefault().post(new CloseEvent(1));
            }

            @Override
            public void onFailed(int code) {
                pd.dismiss();
                showTip("登录失败云信失败，错误码：" + code);
            }

            @Override
            public void onException(Throwable exception) {
                pd.dismiss();
                showTip("登录云信失败！");
            }
        });
    }

    /**
     * Shows the seconds left on the code button and restores it when time runs out. Integer
     * division floors the count, so 59500 ms left shows as 59.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            getcode.setText("获取验证码");
            getcode.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getcode.setText((millisUntilFinished / 1000) + "秒后点击重发");
        }
    }

    /**
     * Any CloseEvent finishes this screen, whatever number it carries.
     */
    public void onEvent(CloseEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cancel stops the timer from writing to the button after the screen is gone.
        if (timeCount != null) {
            timeCount.cancel();
        }
        EventBus.getDefault().unregister(this);
    }
}
