/*
 * Collects free-text feedback and posts it to the server. submit trims the text, and if it is
 * empty it shows a tip and stops. Otherwise it sends the text with the session token and fixed
 * model and version values through OkHttpUtils. A network error shows a failure tip and keeps the
 * screen open for another try, while a response shows thanks and closes the activity.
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

public class Feedback extends MyBaseActivity {
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.ed_feed)
    EditText edfeed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @OnClick(R.id.btn_submit)
    void submit() {
        // Because of the trim, input of only spaces counts as empty and is rejected below.
        String feed = edfeed.getEditableText().toString().trim();
        if (TextUtils.isEmpty(feed)) {
            showTip("请输入意见或者建议！");
        } else {
            OkHttpUtils
                    .post()
                    .url(SystemConfig.BaseUrl + "/API/V2/addFeedback")
                    .addParams("token", NimUIKit.token)
                    .addParams("model", "android")
                    .addParams("version", "5.0")
                    .addParams("feedback", feed)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            showTip("提交失败！");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogUtil.e(TAG, response);
                            showTip("您提交的意见我们已经收到，感谢您的支持！");
                            finish();
                        }


                    });
        }
    }


}
