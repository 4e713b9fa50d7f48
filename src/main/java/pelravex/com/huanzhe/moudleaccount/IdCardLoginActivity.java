/*
 * Logs a patient in by ID card number and password, then signs in to the NIM chat service and
 * opens the main screen. login() checks the inputs and the network, validates the number as a 15-
 * or 18-character ID, calls loginBase() and shows a progress dialog. loginBase() posts to the
 * login endpoint. On a type "0" reply it caches the account data, then either sends the user to
 * BaseInfoActivity when the avatar or nickname is missing, or calls loginyunxin(). loginyunxin()
 * starts the NIM login; its callbacks dismiss the shared dialog pd through onLoginDone(), and on
 * success they save credentials, apply notification settings and launch MainActivity.
 */
package pelravex.com.huanzhe.moudleaccount;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.galdeno.phms.jkpt.patient.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

import pelravex.com.huanzhe.DemoCache;
import pelravex.com.huanzhe.MainActivity;
import pelravex.com.huanzhe.SystemConfig;
import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.nim_chat.config.preference.Preferences;
import pelravex.com.huanzhe.nim_chat.config.preference.UserPreferences;
import pelravex.com.huanzhe.response.res_login;

public class IdCardLoginActivity extends MyBaseActivity {
    @Bind(R.id.ed_idcard_num)
    EditText ed_idcard_num;
    @Bind(R.id.ed_idcard_pass)
    EditText ed_idcard_pass;
    @Bind(R.id.title_bar)
    EaseTitleBar title_bar;
    @Bind(R.id.profile_image)
    CircleImageView avatar;
    protected ProgressDialog pd = null;
    private boolean progressShow;
    /**
     * Holds the pending NIM login started in loginyunxin(). onLoginDone() clears it when any
     * callback fires.
     */
    private AbortableFuture<LoginInfo> loginRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_id_card_login);
        ButterKnife.bind(this);
        title_bar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Shows the avatar cached for the current NIM account.
        MyUserInfoCache.getInstance().setUserAvatarTemp(IdCardLoginActivity.this, NimUIKit.getAccount(), avatar);

    }

    @OnClick(R.id.btn_idcard_login)
    void login() {
        // Unlike the password screen, these inputs are not trimmed, so surrounding spaces make the
        // ID pattern fail.
        String num = ed_idcard_num.getText().toString();
        String pwd = ed_idcard_pass.getText().toString();
        // The checks run in order, and the first failure shows its own message and stops. An empty
        // ID is reported before an empty password, and both come before the network check.
        if (TextUtils.isEmpty(num)) {
            showTip("身份证号不能为空");
        } else if (TextUtils.isEmpty(pwd)) {
            showTip("密码不能为空");
        }
        else if (!NetworkUtil.isNetAvailable(IdCardLoginActivity.this)) {
            Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
        }
        else {
            if (!TextUtils.isEmpty(num)) {
                // A 15-character ID is a digit 1-9 followed by seven digits, a two-digit month
                // from 00 to 12, a two-digit day and three digits: 8+2+2+3 = 15. For example,
                // "110105491231002" splits into 11010549, 12, 31 and 002, and it matches.
                if (num.length() == 15) {
                    Log.e("no", "长度 ：" + String.valueOf(num.length()) + "    " + num);

                    // 正则表达式，判断输入的身份证号是否合法

                    Pattern p = Pattern.compile("^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$");

                    Matcher strMachter = p.matcher(num);
                    if (strMachter.matches()) {
                        Log.e("sure", num);
                        loginBase(num, pwd);
                    } else {if (!this.isFinishing()&&pd != null&&pd.isShowing()) {
                        pd.dismiss();

                    }

                        Toast.makeText(this, "身份证格式不正确", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if (num.length() == 18) {
                    Log.e("no", "长度 ：" + String.valueOf(num.length()) + "    " + num);
                    // An 18-character ID is six digits starting 1-9, a four-digit year starting
                    // 1-9, the month, the day, three digits and a final digit or X/x: 6+4+2+2+3+1
                    // = 18. For example, "11010519491231002X" matches.
                    Pattern p = Pattern.compile("^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9]|X|x)$");
                    Matcher strMachter = p.matcher(num);
                    if (strMachter.matches()) {
                        Log.e("sure", num);
                        loginBase(num, pwd);
                    } else {
                           if (!this.isFinishing()&&pd != null&&pd.isShowing()) {
                               pd.dismiss();

                           }
                        Toast.makeText(this, "身份证格式不正确", Toast.LENGTH_SHORT).show();
                        return;
                    }

                } else {
                    // Any other length is rejected at once. A 16-character entry, for example,
                    // gets the format error without any request.
                    Toast.makeText(this, "身份证格式不正确", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            // The request in loginBase() has already been sent by now. The dialog is created once
            // and reused across attempts, and it is shown while the reply is pending.
            if (pd == null) {
                pd = new ProgressDialog(IdCardLoginActivity.this);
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
        }


    }

    /**
     * The ID number is sent in the userPhone parameter, and the password is sent as typed.
     */
    void loginBase(String idcardNum, String pwd) {
        Log.e("tag", "身份证   " + idcardNum);
        OkHttpUtils
                .post()
                .url(SystemConfig.BaseUrl + "/API/V2.1/login")
                .addParams("userPhone", idcardNum)
                .addParams("password", pwd)
                .addParams("clientType","YJJK_USER")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        if (!IdCardLoginActivity.this.isFinishing() && pd.isShowing())
                            pd.dismiss();
                        showTip("登录失败！服务器异常！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, "登录 res received");
                        Gson gson = new Gson();
                        res_login bean = gson.fromJson(response, res_login.class);
                        // On success the token and username go to NimUIKit. The username, ID card,
                        // phone and password are cached in preferences, and KEY_RELATIONSHIP is
                        // reset to empty.
                        if (bean.type.equals("0")) {

                            NimUIKit.token = bean.token;
                            NimUIKit.setAccount(bean.username);
                            MyPreferenceManager.getInstance().setStringCache(
                                    "KEY_CHAT_ID", bean.username);
                            MyPreferenceManager.getInstance().setStringCache(
                                    "KEY_RELATIONSHIP", "");
                            MyPreferenceManager.getInstance().setStringCache(
                                    "KEY_IDCARD", bean.indentityCard);

                            MyPreferenceManager.getInstance().setStringCache(
                                    "KEY_PHONE", bean.userPhone);
                            MyPreferenceManager.getInstance().setStringCache(
                                    "KEY_PASS", pwd);
                            // The lower-cased username stored here is the account that
                            // loginyunxin() reads for the NIM login.
                            DemoCache.setAccount(bean.username.toLowerCase());
                            Log.e("TAG", "NIM_KIT ACC=" + NimUIKit.getAccount() + "   DemoCache ACC=" + DemoCache.getAccount());

                            // If the avatar or nickname is empty, the dialog is closed and
                            // BaseInfoActivity opens. No NIM login happens, and this screen stays
                            // in the back stack.
                            if (TextUtils.isEmpty(bean.headimg) || TextUtils.isEmpty(bean.nickname)) {
                                //如果头像或用户昵称为空，则为基本资料不完善！
                                if (!IdCardLoginActivity.this.isFinishing() && pd.isShowing())
                                    pd.dismiss();
                                showTip("基础资料尚不完善，请您补充！");
                                startActivity(new Intent(IdCardLoginActivity.this, BaseInfoActivity.class));
                            } else {
                                loginyunxin();
                            }
                        } else {
                            showTip(bean.msg);
                            if (!IdCardLoginActivity.this.isFinishing() && pd.isShowing())
                                pd.dismiss();
                        }
                    }
                });
    }

    /**
     * Reuses pd and shows it only if it is not already up, so a call made while loginBase()'s
     * dialog is still showing keeps that dialog.
     */
    private void loginyunxin() {
        if (pd == null) {
            pd = new ProgressDialog(IdCardLoginActivity.this);
        }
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
        Log.e(TAG, "loginyunxin account=" + account);
        Log.e(TAG, "loginyunxin");

        // 登录
        loginRequest = NimUIKit.doLogin(new LoginInfo(account, token), new RequestCallback<LoginInfo>() {

            @Override
            public void onSuccess(LoginInfo param) {
                Log.e(TAG, "login success");
                // Success dismisses the dialog, stores the account and credentials, sets up
                // notifications and opens MainActivity. It then finishes this screen, so back does
                // not return to the login form.
                onLoginDone();
                DemoCache.setAccount(account);
                saveLoginInfo(account, token);

                // 初始化消息提醒
                initNotificationConfig();
                MainActivity.Launch(IdCardLoginActivity.this, "1");
                IdCardLoginActivity.this.finish();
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
     * Applies the stored notification on/off setting. If no status-bar config is stored, it takes
     * the default from DemoCache and saves it, so the next call finds a stored config.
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
     * Saves the NIM account and token through Preferences.
     */
    private void saveLoginInfo(final String account, final String token) {
        Preferences.saveUserAccount(account);
        Preferences.saveUserPass(token);
    }

    /**
     * Called by all three NIM callbacks, so the dialog closes and loginRequest is released
     * whatever the outcome.
     */
    private void onLoginDone() {
        loginRequest = null;
        if (pd != null)
            pd.dismiss();
    }

}
