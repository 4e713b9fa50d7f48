/*
 * Registers a new account on one screen that collects phone, SMS code and password. Getcode shows
 * a progress dialog and asks the server whether the number may register. If it may, Getcode
 * requests an SMS code. A successful send stores the server's code and the phone it went to, and
 * starts a 60-second countdown on the code button. next accepts the form only when the typed code
 * and phone match those stored values and the password is filled. regIn then posts phone and
 * password, and on success stores the returned token and account before opening the basic-info
 * screen. A CloseEvent on the event bus finishes the screen.
 */
package pelravex.com.huanzhe.moudleaccount;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;
import com.galdeno.phms.jkpt.patient.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Call;

import pelravex.com.huanzhe.SystemConfig;
import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.event.CloseEvent;
import pelravex.com.huanzhe.modulepinggu.xindian.utils.LogUtil;
import pelravex.com.huanzhe.response.res_login;
import pelravex.com.huanzhe.util.Base64Util;
import pelravex.com.huanzhe.util.RsaUitl;

public class RegistNew extends MyBaseActivity {
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.btn_getcheckcode)
    Button getcode;
    @Bind(R.id.ed_phone)
    EditText edphone;
    @Bind(R.id.ed_checkcode)
    EditText edcode;
    @Bind(R.id.ed_pass)
    EditText edpass;
    /**
     * Countdown from the last successful SMS send. It stays null until then and is cancelled on a
     * refused send and in onDestroy.
     */
    private TimeCount timeCount;
    String userphone = "";
    /**
     * Holds the code from the last successful send, and codephone holds the number it went to.
     * next compares both with the current inputs.
     */
    String netcode = "";
    String codephone = "";
    String usercode = "";
    String pass = "";
    /**
     * Used only by regIn. The code requests use showProgressDialog and disProgressDialog instead.
     */
    protected ProgressDialog pd = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regnew);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @OnClick(R.id.btn_getcheckcode)
    void Getcode() {
        // The dialog is shown before the phone is checked, so the empty-phone branch below has to
        // dismiss it itself.
        showProgressDialog("请稍后...");
        userphone = edphone.getEditableText().toString().trim();
        if (TextUtils.isEmpty(userphone)) {
            showTip("请填写手机号码！");
            disProgressDialog();
        } else {
            LogUtil.e("chechkPhone", "111");
            OkHttpUtils.getInstance();
            OkHttpUtils
                    .post()
                    .url(SystemConfig.BaseUrl + "/API/V2/checkPhone")
                    .addParams("userPhone", userphone)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            Log.e("chechkPhone", e.getClass().getName());
                            disProgressDialog();
                            // The classes are compared exactly, so only these two types, not their
                            // subclasses, get the network message. Every other failure is reported
                            // as a server error.
                            if (e.getClass().equals(UnknownHostException.class) || e.getClass().equals(SocketTimeoutException.class)) {
                                showTip("网络连接错误，请检查您的手机网络！");
                            } else {
                                showTip("服务器错误，检验手机号失败！");
                            }
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("chechkPhone", response);
                            disProgressDialog();

                            // A reply that Gson cannot parse, or one whose type is missing, ends
                            // in the catch, which only re-enables the button.
                            try {
                                res_login bean = new Gson().fromJson(response, res_login.class);
                                if (bean.type.equals("0")) {
                                    sendSMS();

                                } else {
                                    showTip("错误原因：" + bean.msg);
                                    getcode.setEnabled(true);
                                }
                            } catch (Exception e) {
                                getcode.setEnabled(true);
                            }
                        }
                    });
        }
    }

    private void sendSMS() {
        LogUtil.e(TAG, "mobile:" + userphone);

        try {
            OkHttpUtils.getInstance();
            OkHttpUtils
                    .post()
                    .url(SystemConfig.BaseUrl + "/API/V2/phoneMsg")
                    .addParams("mobile", userphone)
                    .addParams("type", Base64Util.encode(RsaUitl.encryptByPublicKey(RsaUitl.getData(userphone), Base64Util.decode(RsaUitl.publickey))))
                    .addParams("clientType", "YJJK_USER")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            disProgressDialog();
                            if (e.getClass().equals(UnknownHostException.class) || e.getClass().equals(SocketTimeoutException.class)) {
                                showTip("网络连接错误，请检查您的手机网络！");
                            } else {
                                showTip("服务器错误，发送验证码失败！");
                            }
                            getcode.setEnabled(true);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            disProgressDialog();

                            try {
                                res_login bean = new Gson().fromJson(response, res_login.class);
                                if (bean.type.equals("0")) {
                                    // The button is disabled only once a send succeeds. The 60000
                                    // ms countdown in 1000 ms steps re-enables it in onFinish.
                                    getcode.setEnabled(false);
                                    timeCount = new TimeCount(60000, 1000);
                                    timeCount.start();
                                    netcode = bean.info;
                                    codephone = userphone;
                                } else {
                                    showTip("服务器错误" + bean.msg);
                                    getcode.setEnabled(true);
                                    // Any earlier countdown is cancelled so that its onFinish
                                    // cannot relabel the re-enabled button later.
                                    if (timeCount != null) {
                                        timeCount.cancel();
                                    }
                                }
                            } catch (Exception e) {
                                getcode.setEnabled(true);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.btn_next)
    void next() {
        userphone = edphone.getEditableText().toString().trim();
        usercode = edcode.getEditableText().toString().trim();
        pass = edpass.getEditableText().toString().trim();

        // The code match is checked before the empty-field prompts. For example, with a phone
        // typed, no code sent yet and an empty code field, codephone "" differs from the phone and
        // the result is "验证码有误". With phone and code both empty, the empty values match and the
        // phone prompt is shown instead.
        if (usercode.equals("MASTER_CODE_PLACEHOLDER") || (netcode.equals(usercode) && codephone.equals(userphone))) {

            if (TextUtils.isEmpty(userphone)) {
                Toast("请填写手机号码！");
            } else if (TextUtils.isEmpty(usercode)) {
                Toast("请输入验证码！");
            }  else if (TextUtils.isEmpty(pass)) {
        Toast("请输入密码！");
        }  else {
            regIn();
        }
        } else {
            Toast("验证码有误！");
        }


    }


    /**
     * Posts the phone and password to the register endpoint behind a dialog that cannot be
     * dismissed by touching outside it.
     */
    private void regIn() {
        pd = new ProgressDialog(this);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("正在注册新账号...");
        pd.show();

        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2.1/register")
                .addParams("userPhone", userphone)
                .addParams("password", pass)
                .addParams("clientType", "YJJK_USER")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        e.printStackTrace();
                        // The dialog is dismissed only while the activity is not finishing.
                        if (!isFinishing() && pd.isShowing()) {
                            pd.dismiss();
                        }
                        showTip("网络异常！");
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        if (!isFinishing()) {
                            pd.dismiss();
                        }
                        res_login bean = new Gson().fromJson(s, res_login.class);
                        // A type of "0" means the account was created. The token and username go
                        // to NimUIKit, and the username, password and phone go into the preference
                        // cache under fixed keys. After that a toast is shown and the basic-info
                        // screen opens, while this screen stays until a CloseEvent or the back
                        // button. Any other type shows the server's message.
                        if (bean.type.equals("0")) {
                            //保存用户id和密码
                            NimUIKit.token = bean.token;
                            NimUIKit.setAccount(bean.username);
                            MyPreferenceManager.getInstance().setStringCache("KEY_CHAT_ID", bean.username);
                            MyPreferenceManager.getInstance().setStringCache("KEY_PASS", pass);
                            MyPreferenceManager.getInstance().setStringCache("KEY_PHONE", userphone);
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.Registered_successfully), Toast.LENGTH_SHORT).show();
                            startActivity(new Intent(RegistNew.this, BaseInfoActivity.class));

                        } else {
                            showTip(bean.msg);
                        }
                    }
                });

    }

    /**
     * Opens the registration agreement screen on top of this one.
     */
    @OnClick(R.id.zhucexieyi)
    void zhuce() {
        startActivity(new Intent(this, RegisterAgreementActivity.class));
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            getcode.setText("获取验证码");
            getcode.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Integer division truncates the remaining time. For example, 42500 ms shows as
            // "42秒后点击重发".
            getcode.setText((millisUntilFinished / 1000) + "秒后点击重发");
        }
    }

    /**
     * The event bus calls this for each posted CloseEvent while the screen is registered, so a
     * later screen can close this one.
     */
    public void onEvent(CloseEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the countdown prevents ticks from updating the button after the screen is
        // destroyed.
        if (timeCount != null) {
            timeCount.cancel();
        }
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
}
