/*
 * Lets a logged-in user change their password. updatepass reads three fields and shows a tip for
 * the first failed check. Once all checks pass, it posts the old and new password with
 * NimUIKit.token to the updatePassword endpoint. A response whose type is "0" shows success and
 * closes the screen; anything else shows the server message or a generic failure.
 */
package pelravex.com.huanzhe.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import pelravex.com.huanzhe.SystemConfig;
import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.modulepinggu.xindian.utils.LogUtil;
import pelravex.com.huanzhe.response.BaseRes;
import pelravex.com.huanzhe.util.JsonUtil;

public class UpdatePassActivity extends MyBaseActivity {
    @Bind(R.id.ed_old_pass)
    EditText ed_old;
    @Bind(R.id.ed_first_pass)
    EditText fir_pass;
    @Bind(R.id.ed_sec_pass)
    EditText sec_pass;
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resetpass);
        ButterKnife.bind(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    @OnClick(R.id.btn_ensure)
    void updatepass(){
        // Values are trimmed, so input that is only spaces counts as empty, and surrounding spaces
        // are never sent.
        String old=ed_old.getText().toString().trim();
        String pass1=fir_pass.getText().toString().trim();
        String pass2=sec_pass.getText().toString().trim();
        if (TextUtils.isEmpty(old)){
            showTip("请您填写初始密码");
        }else if (TextUtils.isEmpty(pass1)){
            showTip("请您填写");
        }else if (TextUtils.isEmpty(pass2)){
            showTip("请您填写初始密码");
        }else if (!pass1.equals(pass2)){
            showTip("两次输入密码不一致");
        }else {
            OkHttpUtils
                    .post()
                    .url(SystemConfig.BaseUrl + "/API/V2/updatePassword")
                    .addParams("token", NimUIKit.token)
                    .addParams("password", old)
                    .addParams("newPassword", pass1)
                    .addParams("clientType", "YJJK_USER")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            showTip("修改失败，服务器异常！");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogUtil.e(TAG,response);
                            BaseRes res = JsonUtil.fromJson(response, BaseRes.class);
                            // A null parse result is checked before its fields are read, so a
                            // malformed body falls into the failure branch rather than throwing.
                            if (res == null || !"0".equals(res.type)) {
                                // Prefers the server's msg and falls back to the generic failure
                                // text when the body or msg is null.
                                showTip(res == null || res.msg == null ? "修改失败，服务器异常！" : res.msg);
                                return;
                            }
                            showTip("密码修改成功！");
                            finish();
                        }
                    });

        }
    }
}
