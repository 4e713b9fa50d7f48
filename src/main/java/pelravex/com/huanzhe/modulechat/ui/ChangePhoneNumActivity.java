/*
 * Changes the user's bound phone number in three server steps. getSMS captures the number and asks
 * checkPhone to accept it. On success, sendSMS requests a code, stores the code returned by the
 * server in netcode and starts a 60-second countdown on the get-code button. sub compares the
 * typed code with netcode and requires the number to match the one the code was sent for. Only
 * then does bang_ding post updateUserPhone, update the cached phone and finish.
 */
package pelravex.com.huanzhe.modulechat.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.ApiService;
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.galdeno.phms.jkpt.patient.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import pelravex.com.huanzhe.SystemConfig;
import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.modulepinggu.xindian.utils.LogUtil;
import pelravex.com.huanzhe.response.res_login;
import pelravex.com.huanzhe.util.Base64Util;
import pelravex.com.huanzhe.util.RsaUitl;

public class ChangePhoneNumActivity extends MyBaseActivity {


    /**
     * The input for the new phone number.
     */
    @Bind(R.id.idcard_ed)
    EditText idcard_ed;
    @Bind(R.id.yan_zheng_ma)
    EditText yan_zheng_ma;
    @Bind(R.id.get_yan)
    Button get_yan;


    String username;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone_num);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.left_layout)
    void back() {
        finish();
    }

    /**
     * netcode stays empty until sendSMS succeeds, so before then any typed code fails the
     * comparison in sub.
     */
    String netcode = "";
    /**
     * The number captured in getSMS. sub compares the current input against it, so editing the
     * number after requesting a code forces a new request.
     */
    String phone = "";

    @OnClick(R.id.bang_ding_card)
    void sub() {
        String yanzheng = yan_zheng_ma.getText().toString();
        String finalphone = idcard_ed.getText().toString();
        // The checks run in order: empty number, empty code, wrong code, changed number. bang_ding
        // runs only when all four pass.
        if (TextUtils.isEmpty(finalphone)) {
            Toast("手机号不能为空！");
        } else {
            if (TextUtils.isEmpty(yanzheng)) {
                Toast("验证码不能为空！");
            } else {
                if (!netcode.equals(yanzheng)) {
                    Toast("验证码有误！");
                } else {
                    if (!finalphone.equals(phone)) {
                        Toast("您修改了手机号，请重新发送验证码操作！");
                    } else {
                        bang_ding();
                    }
                }
            }
        }

    }

    @OnClick(R.id.get_yan)
    void getSMS() {
        // phone is overwritten before the empty check, so an empty input also clears the number a
        // previous code was sent for.
        phone = idcard_ed.getText().toString();
        if (!TextUtils.isEmpty(phone)) {
            CheckInNet();
        } else {
            showTip("请输入手机号！");
        }
    }

    private void CheckInNet() {
        showProgressDialog("请稍后...");
        OkHttpUtils.getInstance();
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2/checkPhone")
                .addParams("userPhone", phone)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        disProgressDialog();
                        Toast("网络异常！");
                        // The button is re-enabled on each failure path, so the user can request a
                        // code again.
                        get_yan.setEnabled(true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("chechkPhone", response);
                        disProgressDialog();
                        res_login resLogin = new Gson().fromJson(response, res_login.class);
                        // Type "0" means the number was accepted, and the code is then requested
                        // for that same captured number. Otherwise the server's msg is shown.
                        if (resLogin.type.equals("0")) {
                            sendSMS(phone);
                        } else {
                            Toast(resLogin.msg);
                            get_yan.setEnabled(true);
                        }
                    }
                });

    }

    private void bang_ding() {
        showProgressDialog("正在绑定新手机号...");
        final String username = MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID");
        OkHttpUtils.getInstance();
        // This call uses ApiService.startUrl, while the other requests in this activity use
        // SystemConfig.BaseUrl. oldPhone is sent empty.
        OkHttpUtils.post()
                .url(ApiService.startUrl + "/API/V2.1/updateUserPhone")
                .addParams("newPhone", phone)
                .addParams("userEmchartID", username)
                .addParams("userType", "YJJK_USER")
                .addParams("oldPhone", "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        disProgressDialog();
                        showTip("绑定失败！");
                        Log.e("tag", call.toString() + "===================" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("respone", response);
                        disProgressDialog();
                        res_login resLogin = new Gson().fromJson(response, res_login.class);
                        // On success, the in-memory user info is updated if cached. KEY_PHONE is
                        // updated only when the chat ID is the logged-in NIM account.
                        if (resLogin != null && "0".equals(resLogin.type)) {
                            Toast.makeText(mContext, "绑定成功", Toast.LENGTH_SHORT).show();
                            if (MyUserInfoCache.getInstance().getUserInfo(username) != null) {
                                MyUserInfoCache.getInstance().getUserInfo(username).userPhone = phone;
                            }
                            if (username.equals(NimUIKit.getAccount())) {
                                MyPreferenceManager.getInstance().setStringCache("KEY_PHONE", phone);
                            }
                            finish();
                        } else {
                            showTip("绑定失败！");
                        }
                    }
                });
    }


    private TimeCount timeCount;

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from touching the button after the activity is
        // gone.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    private void sendSMS(String userphone) {
        showProgressDialog("正在发送验证码...");

        try {
            OkHttpUtils.getInstance();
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
                            disProgressDialog();
                            showTip("服务器错误，发送验证码失败！");
                            get_yan.setEnabled(true);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogUtil.e("getSms", response);
                            disProgressDialog();
                            res_login resLogin = new Gson().fromJson(response, res_login.class);
                            if (resLogin.type.equals("0")) {
                                // The button stays disabled for the countdown. TimeCount
                                // re-enables it in onFinish after 60000 ms, updating its label
                                // every 1000 ms.
                                get_yan.setEnabled(false);
                                //验证码倒计时刷新
                                timeCount = new TimeCount(60000, 1000);
                                timeCount.start();

                                // The server returns the code in info, and sub checks the typed
                                // code against this stored value.
                                netcode = resLogin.info;
                            } else {
                                showTip("服务器错误" + resLogin.msg);
                                get_yan.setEnabled(true);
                                // After a failed send, any countdown left from an earlier request
                                // is stopped so it cannot relabel the re-enabled button.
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
     * An inner class, so it can reach get_yan directly. It only shows the countdown and restores
     * the button; it does not clear netcode.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            get_yan.setText("获取验证码");
            get_yan.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The remaining seconds use integer division, so 42500 ms left shows 42.
            get_yan.setText(millisUntilFinished / 1000 + "秒后点击重发");
        }
    }
}
