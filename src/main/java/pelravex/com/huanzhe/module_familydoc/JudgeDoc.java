/*
 * Screen where the user rates a doctor with stars and a text comment, then submits both to the
 * server. The doctor id arrives in the docid extra set by Launch, and the doctor's nickname fills
 * a text view. On submit, a progress dialog is shown and a POST is sent. The dialog is dismissed
 * in both the error and response callbacks, and a success reply closes the screen.
 */
package pelravex.com.huanzhe.module_familydoc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.galdeno.phms.jkpt.patient.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import pelravex.com.huanzhe.SystemConfig;
import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.module_familydoc.bean.JudgeBean;

public class JudgeDoc extends MyBaseActivity {

    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.tx_docname)
    TextView docname;
    @Bind(R.id.ed_judge)
    EditText editText;
    @Bind(R.id.ratingbar)
    SimpleRatingBar simpleRatingBar;
    String docid = "";


    /**
     * Starts this screen with the given id under the docid key that onCreate reads back.
     */
    public static void Launch(Activity context, String userDocExtId) {
        Intent intent = new Intent(context, JudgeDoc.class);
        intent.putExtra("docid", userDocExtId);
        ((Activity) context).startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_judgedoc);
        // Must follow setContentView so the bound ids exist in the inflated layout; the view
        // fields are null before this.
        ButterKnife.bind(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Null if the screen is started without the docid extra, replacing the empty-string
        // default.
        docid = getIntent().getStringExtra("docid");
        MyUserInfoCache.getInstance().setUserNick(docid, docname);

        // The listener does nothing; the rating is read only on submit.
        simpleRatingBar.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser) {

            }
        });
    }

    @OnClick(R.id.btn_submit)
    void gosub() {
        String judge = editText.getEditableText().toString().trim();
        // The rating is truncated to an int; for example, 3.5 stars sends "3".
        String score = "" + (int) simpleRatingBar.getRating();
        showProgressDialog("请稍后...");


        OkHttpUtils.getInstance();
        // Sends the cached chat id as the user, the doctor id, the score and the trimmed comment
        // as form parameters.
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2.1/signScore")
                .addParams("userHealthExtId", MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID"))
                .addParams("userDocExtId", docid)
                .addParams("score", score)
                .addParams("content",judge)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();

                        disProgressDialog();
                        showTip("提交评分失败，服务器异常！");


                    }

                    @Override
                    public void onResponse(String response, int id) {

                        Log.e(TAG, response);
                        disProgressDialog();
                        JudgeBean resp = new Gson().fromJson(response, JudgeBean.class);
                        // A type of "0" means success; any other value shows the same tip as a
                        // network error and leaves the screen open.
                        if (resp.getType().equals("0")) {
                            showTip("评价成功！");
                            finish();
                        } else {
                            showTip("提交评分失败，服务器异常！");
                        }


                    }


                });


    }
}
