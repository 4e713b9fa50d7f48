/*
 * Shows the result of an asthma control questionnaire. The total score comes either from the
 * launching intent or from five static per-question scores, and it picks one of three labels,
 * advice texts and icons. For a fresh test it also uploads the result: a Gson-serialized form is
 * posted to the server, and on the exact success reply it messages each of the patient's doctors
 * and broadcasts a CloseEvent so other questionnaire screens can close. Results reopened through
 * Launch are marked as history and are not uploaded.
 */
package pelravex.com.huanzhe.moduleasthma;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.galdeno.phms.jkpt.patient.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.util.List;

import okhttp3.Call;

import pelravex.com.huanzhe.SystemConfig;
import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.event.CloseEvent;
import pelravex.com.huanzhe.modulepinggu.bean.PingguFormInNet;
import pelravex.com.huanzhe.modulepinggu.xindian.utils.LogUtil;

public class AsthmaTestResult extends MyBaseActivity {
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.tx_asthma_score)
    TextView txscore;
    @Bind(R.id.tx_asthma_des)
    TextView txdes;
    @Bind(R.id.img_score_type)
    ImageView type;
    @Bind(R.id.tx_des)
    TextView txresult;

    /**
     * Parallel arrays: index 0 is for a full score of 25, 1 for 20 to 24, and 2 for below 20; dess
     * supplies the short label that is also uploaded and sent to doctors.
     */
    String[] dess = {"完全控制", "接近目标", "未达到目标"};
    String[] scores = {"在过去的4周内，您的哮喘已经得到完全控制。您没有哮喘症状，您的生活不受哮喘所限制。如果有变化，请联系您的医生",
            "在过去的4周内，您的哮喘已经得到良好控制，但还没有完全控制。您的医生也许可以帮助您得到完全控制",
            "在过去的4周内，您的哮喘可能没有得到控制。您的医生可以帮您制订一个哮喘管理计划，帮助您改善哮喘控制"};
    private int score;
    /**
     * Per-question scores filled in elsewhere; onCreate sums them only when no score extra was
     * passed.
     */
    public static int score1 = 0, score2 = 0, score3 = 0, score4 = 0, score5 = 0;
    boolean his = false;

    /**
     * Marks the screen as history, so onCreate shows the given score without calling update.
     */
    public static void Launch(Activity from, int score) {
        Intent intent = new Intent(from, AsthmaTestResult.class);
        intent.putExtra("score", score);
        intent.putExtra("his", true);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asthma_result);
        ButterKnife.bind(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        his = getIntent().getBooleanExtra("his", false);
        // -1 is the missing-extra default; a score passed by Launch is shown as is.
        if (getIntent().getIntExtra("score", -1) == -1) {
            score = score1 + score2 + score3 + score4 + score5;
        } else {
            score = getIntent().getIntExtra("score", -1);
        }

        txscore.setText(score + "");
        // Example: 25 picks index 0, 22 picks index 1, and 12 picks index 2.
        if (score == 25) {
            txdes.setText(dess[0]);
            txresult.setText(scores[0]);
            type.setImageResource(R.mipmap.icon_happy3);
        } else if (score >= 20) {
            txdes.setText(dess[1]);
            txresult.setText(scores[1]);
            type.setImageResource(R.mipmap.icon_happy2);
        } else if (score < 20) {
            txdes.setText(dess[2]);
            txresult.setText(scores[2]);
            type.setImageResource(R.mipmap.icon_happy);
        }
        if (!his)
            update();
    }

    public void update() {

        showProgressDialog("正在同步！");
        PingguFormInNet bean = new PingguFormInNet();
        // Reads the label chosen in onCreate, so update must run after that text is set.
        bean.result = txdes.getText().toString();
        bean.value = score + "";
        bean.type = 2;
        bean.mills = System.currentTimeMillis();
        String content = new Gson().toJson(bean);
        OkHttpUtils
                .post()
                .url(SystemConfig.BaseUrl + "/API/V2/replaceQuestionnaire")
                .addParams("username", MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID"))
                .addParams("type", bean.type + "")
                .addParams("questionnaireMill", bean.mills + "")
                .addParams("questionnaireJson", content)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        disProgressDialog();
                        showTip("服务器异常！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e(TAG, response, true);
                        disProgressDialog();
                        // Success is an exact string match, so any other reply body, even the same
                        // fields reordered, only closes the dialog, with no tip and no doctor
                        // message.
                        if (response.equals("{\"type\":\"0\",\"info\":\"成功\"}")) {
                            showTip("保存成功！");
                            sentToDoc();
                            EventBus.getDefault().post(new CloseEvent(6));

                        }
                    }
                });
    }

    /**
     * Builds a plain-text summary with the user's relationship, score and label, and sends it once
     * to every id from SystemConfig.getDocs(); an empty list sends nothing.
     */
    void sentToDoc() {
        String temp = MyUserInfoCache.getInstance().getRelationship();
        String str = "";
        str = "我" + temp + "的ACT哮喘控制测试评估结果如下：\n";
        str = str + "得分" + score + "\n";
        str = str + "判断结果为：" + txdes.getText().toString();
        List<String> arr = SystemConfig.getDocs();
        for (int i = 0; i < arr.size(); i++) {
            SystemConfig.sentMessage(arr.get(i), str);
        }
    }
}
