/*
 * Takes a new password twice and submits it as either a registration or a password reset,
 * depending on the "FROM" intent extra. onCreate reads the mode, the phone and, for a reset, the
 * verification code, then labels the title and button. ensure() validates the input, shows a
 * progress dialog and posts to one of two endpoints. Their callbacks parse a res_login reply in
 * which type "0" means success. The activity registers with EventBus in onCreate and unregisters
 * in onDestroy, so a posted CloseEvent can close it.
 */
package pelravex.com.huanzhe.moudleaccount;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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

import okhttp3.Call;

import pelravex.com.huanzhe.SystemConfig;
import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.event.CloseEvent;
import pelravex.com.huanzhe.modulepinggu.xindian.utils.LogUtil;
import pelravex.com.huanzhe.response.res_login;

/**
 * 设置密码（注册）或重置密码
 */
public class EnsurePassActivityMy extends MyBaseActivity {
    @Bind(R.id.ed_first_pass)
    EditText fedpass;
    @Bind(R.id.ed_sec_pass)
    EditText sedpass;
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.btn_ensure)
    Button btnsure;
    private String pass1;
    private String pass2;
    private String phone;
    String checkcode;//重置密码验证码
    /**
     * Mode read from the FROM extra: 1 means reset and 0 means register. The default of 1 means a
     * missing extra opens the reset form.
     */
    private int usetype;
    protected ProgressDialog pd = null;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ensure);
        ButterKnife.bind(this);
        // Registering here lets EventBus deliver CloseEvent to onEvent() below. onDestroy undoes
        // this so a destroyed activity is not kept as a subscriber.
        EventBus.getDefault().register(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        usetype = getIntent().getIntExtra("FROM", 1);
        phone = getIntent().getStringExtra("NAME");
        if(usetype==1){
            titleBar.setTitle("重置密码");
            btnsure.setText("重  置");
            checkcode = getIntent().getStringExtra("code");
        }
        else {
            titleBar.setTitle("设置密码");
            btnsure.setText("注  册");
        }
    }

    @OnClick(R.id.btn_ensure)
    void ensure() {
        // Both fields are trimmed, so a password made only of spaces counts as empty, and
        // surrounding spaces are never sent.
        pass1 = fedpass.getEditableText().toString().trim();
        pass2 = sedpass.getEditableText().toString().trim();
        if (TextUtils.isEmpty(pass1)) {
            Toast("请填写密码！");
            return;
        }
        if (TextUtils.isEmpty(pass2)) {
            Toast("请填写确认密码！");
            return;
        }
        // The check only runs once both fields are non-empty, and the match is exact and
        // case-sensitive: "abc1" and "Abc1" are rejected.
        if (!pass2.equals(pass1)) {
            Toast("两次输入密码不一致！");
            return;
        }
        // Each valid submit creates a new dialog. It stays up until one of the request callbacks
        // below dismisses it.
        pd = new ProgressDialog(EnsurePassActivityMy.this);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("请稍后...");
        pd.show();
        // Only usetype 0 registers. Every other value takes the reset branch.
        if (usetype == 0) {
            OkHttpUtils
                    .post()
                    .url(SystemConfig.BaseUrl + "/API/V2.1/register")
                    .addParams("userPhone",phone)
                    .addParams("password", pass1)
                    .addParams("clientType","YJJK_USER")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            // The dialog is dismissed only while the activity is not finishing,
                            // because dismissing after the window is gone would touch a dead
                            // window.
                            if (!EnsurePassActivityMy.this.isFinishing() && pd.isShowing())
                                pd.dismiss();
                            showTip("网络异常！");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogUtil.e(TAG, "" + response,true);
                            if (!EnsurePassActivityMy.this.isFinishing())
                                pd.dismiss();
                            Gson gson = new Gson();
                            res_login bean = gson.fromJson(response, res_login.class);
                            // On registration success the returned token and username go to
                            // NimUIKit and the phone is cached under KEY_PHONE. BaseInfoActivity
                            // opens on top, and this screen stays in the back stack.
                            if (bean.type.equals("0")) {
                                NimUIKit.token = bean.token;
                                NimUIKit.setAccount(bean.username);
                                MyPreferenceManager.getInstance().setStringCache(
                                        "KEY_PHONE", phone);
                                Toast.makeText(getApplicationContext(),getResources().getString(R.string.Registered_successfully), Toast.LENGTH_SHORT).show();
                                startActivity(new Intent(EnsurePassActivityMy.this,BaseInfoActivity.class));
                            } else {
                                showTip(bean.msg);
                            }
                        }
                    });

        } else {
            //重置密码
            LogUtil.e("userPhone",phone);
            // The reset sends the verification code passed in by the previous screen together with
            // the phone and the new password.
            OkHttpUtils
                    .post()
                    .url(SystemConfig.BaseUrl + "/API/V2/resetPassword")
                    .addParams("mobile_code",checkcode)
                    .addParams("userPhone",phone)
                    .addParams("newPassword", pass1)
                    .addParams("clientType","YJJK_USER")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            if (!EnsurePassActivityMy.this.isFinishing() && pd.isShowing())
                                pd.dismiss();
                            showTip("网络异常！");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogUtil.e(TAG, "" + response,true);
                            if (!EnsurePassActivityMy.this.isFinishing())
                                pd.dismiss();
                            Gson gson = new Gson();
                            res_login bean = gson.fromJson(response, res_login.class);
                            if (bean.type.equals("0")) {
                                // The phone cached here is the one the server returns, not the
                                // local phone field.
                                MyPreferenceManager.getInstance().setStringCache(
                                        "KEY_PHONE", bean.userPhone);
                                showTip("密码重置成功!");
                                // The activity finishes first, then CloseEvent(0) is posted so
                                // that any other CloseEvent subscriber closes as well.
                                finish();
                                EventBus.getDefault().post(new CloseEvent(0));
                            } else {
                                // A failed reset shows bean.info, while a failed registration
                                // shows bean.msg.
                                showTip(bean.info);
                            }
                        }
                    });
        }


    }

    /**
     * EventBus calls this for every posted CloseEvent, whatever value it carries.
     */
    public void onEvent(CloseEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRegistered check keeps unregister from running on an instance that is not
        // registered.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
}
