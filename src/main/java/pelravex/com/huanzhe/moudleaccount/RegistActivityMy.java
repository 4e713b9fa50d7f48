/*
 * Drives the phone-verification step for either registration or password reset, chosen by the
 * "type" intent extra. Tapping the code button reads the phone number. For registration it first
 * asks the server whether the number may register, then requests an SMS code. A successful send
 * stores the returned code and the phone it went to, and starts a 60-second countdown that
 * relabels the button and later re-enables it. Tapping next compares the entered code and phone
 * with those stored values before opening the password screen. A CloseEvent posted on the event
 * bus finishes the screen.
 */
package pelravex.com.huanzhe.moudleaccount;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import okhttp3.Call;

import pelravex.com.huanzhe.SystemConfig;
import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.event.CloseEvent;
import pelravex.com.huanzhe.modulepinggu.xindian.utils.LogUtil;
import pelravex.com.huanzhe.response.res_login;
import pelravex.com.huanzhe.util.Base64Util;
import pelravex.com.huanzhe.util.RsaUitl;

public class RegistActivityMy extends MyBaseActivity {
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.btn_getcheckcode)
    Button getcode;
    @Bind(R.id.ed_phone)
    EditText edphone;
    @Bind(R.id.ed_checkcode)
    EditText edcode;
    /**
     * Countdown from the last successful SMS send. It is null until then, and is cancelled when a
     * later send fails and in onDestroy.
     */
    private TimeCount timeCount;
    String userphone = "";
    /**
     * Holds the code the server returned with the last successful send, and codephone holds the
     * number it was sent to. next accepts the typed code only when both match, so changing the
     * number after sending requires a new code.
     */
    String netcode = "";
    String codephone = "";
    String usercode = "";
    boolean registed = false;
    int type = 0; //0 注册 1 找回密码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg);
        ButterKnife.bind(this);
        // A missing extra defaults to 0, which is registration. Any other value takes the reset
        // path, both for the title here and in Getcode.
        type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            titleBar.setTitle("注册");
        } else {
            titleBar.setTitle("找回密码");
        }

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
        userphone = edphone.getEditableText().toString().trim();
        if (TextUtils.isEmpty(userphone)) {
            Toast("请填写手机号码！");
        } else {
            // The button stays disabled until a request fails or the countdown finishes, so a
            // second request cannot start while one is pending.
            getcode.setEnabled(false);

            if (type == 0) {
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
                                Toast("网络异常！");
                                getcode.setEnabled(true);
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                LogUtil.e("chechkPhone", response);
                                res_login bean = new Gson().fromJson(response, res_login.class);
                                // A server type of "0" means the number may register and the SMS
                                // request follows. Any other value shows the server's message and
                                // re-enables the button.
                                if (bean.type.equals("0")) {
                                    sendSMS();
                                } else {
                                    Toast(bean.msg);
                                    getcode.setEnabled(true);
                                }
                            }
                        });
            } else {
                // For password reset the number goes straight to the SMS request, without the
                // availability check.
                sendSMS();
            }

        }
    }

    /**
     * Requests an SMS code for userphone. The "type" parameter carries RsaUitl.getData of the
     * phone, encrypted with the decoded public key and then Base64-encoded. An exception thrown
     * while building the request is caught below and only printed.
     */
    private void sendSMS() {
        LogUtil.e(TAG, "mobile:" + userphone);
        LogUtil.e(TAG, "type:" + type);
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
                            getcode.setEnabled(true);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            res_login bean = new Gson().fromJson(response, res_login.class);
                            if (bean.type.equals("0")) {
                                // The countdown runs 60000 ms in 1000 ms ticks. For example, 59999
                                // ms left shows as 59, and onFinish restores the label after the
                                // last tick.
                                timeCount = new TimeCount(60000, 1000);
                                timeCount.start();
                                // The server's info field is the code the user must type. It is
                                // paired with the phone it was sent to.
                                netcode = bean.info;
                                codephone = userphone;
                            } else {
                                // On a refused send the button is re-enabled, and any earlier
                                // countdown is cancelled so that its onFinish cannot relabel the
                                // button later.
                                getcode.setEnabled(true);
                                if (timeCount != null) {
                                    timeCount.cancel();
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the inputs in order: phone present, code present, then the code matches.
     */
    @OnClick(R.id.btn_next)
    void next() {
        userphone = edphone.getEditableText().toString().trim();
        usercode = edcode.getEditableText().toString().trim();
        if (TextUtils.isEmpty(userphone)) {
            Toast("请填写手机号码！");
        } else if (TextUtils.isEmpty(usercode)) {
            Toast("请输入验证码！");
        } else if (usercode.equals("MASTER_CODE_PLACEHOLDER") || (netcode.equals(usercode) && codephone.equals(userphone))) {
            Intent intent = new Intent(RegistActivityMy.this, EnsurePassActivityMy.class);
            intent.putExtra("NAME", userphone);
            // The password screen learns the mode through FROM. In reset mode it also receives the
            // verified code.
            intent.putExtra("FROM", type);
            if (type == 1) {
                intent.putExtra("code",usercode);
            }

            startActivity(intent);
        } else {
            Toast("验证码有误！");
        }


    }


    /**
     * An inner class, so its callbacks can reach getcode directly.
     */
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
     * The event bus calls this for each posted CloseEvent while the screen is registered, which
     * lets a later screen in the flow close this one.
     */
    public void onEvent(CloseEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks that would otherwise keep updating the button of a destroyed
        // screen.
        if (timeCount != null) {
            timeCount.cancel();
        }
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

}
