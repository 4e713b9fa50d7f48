/*
 * Shows a graded respiratory assessment result: the level label, a group and two lines of advice
 * for that group. onCreate takes the level and group from the intent or grades a new group from
 * static scores, and then cau fills the views. For a new result only, cau calls update, which
 * posts the result as JSON to the server. On a confirmed save, the result is messaged to each
 * doctor and a CloseEvent is broadcast.
 */
package pelravex.com.huanzhe.modulehome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

public class TestActivityMy extends MyBaseActivity {
    @Bind(R.id.tx_group)
    TextView txgroup;
    @Bind(R.id.tx_level)
    TextView txlevle;
    @Bind(R.id.tx_med_tip1)
    TextView txmed1;
    @Bind(R.id.tx_med_tip2)
    TextView txmed2;
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;

    /**
     * The scores and level are static, so their values carry over between instances. onCreate
     * reads them instead of receiving them through the intent.
     */
    public static int score1 = 0;
    public static int score2 = 0;
    public static int score3 = 0;
    boolean his = false;
    /**
     * The array is indexed by level, so level must be 0 to 3 or onCreate and sentToDoc throw
     * ArrayIndexOutOfBoundsException.
     */
    String slevel[] = {"Ⅰ级（轻度）", "Ⅱ级（中度）", "Ⅲ级（重度)", "Ⅳ级（极重度）"};
    /**
     * In each group array, index 0 is the heading for txgroup and indexes 1 and 2 are the advice
     * lines for txmed1 and txmed2.
     */
    String A_[] = {"A组", "1、推荐用药\n按需使用短效β2受体激动药或短效胆碱能受体阻断药\n备选药物长效β2受体激动药或长效胆碱能受体阻断药", "2、应避免危险因素；接种流感疫苗；按需使用短效支气管舒张剂"};
    String B_[] = {"B组", "1、推荐按需使用长效β2受体激动药或长效胆碱能受体阻断药", "2、避免危险因素，接种流感疫苗；根据需要加用短效支气管舒张剂；加用1种或多种长效支气管舒张剂，加用康复治疗"};
    String C_[] = {"C组", "1、推荐按需使用长效β2受体激动药+吸入糖皮质激素或长效胆碱能受体阻断药，备选药物长效β2受体激动药+磷脂酶4抑制剂", "2、避免危险因素，接种流感疫苗；根据需要加用短效支气管舒张剂；加用1种或多种长效支气管舒张剂，加用康复治疗；如果反复加糖皮质激素吸入"};
    String D_[] = {"D组", "1、推荐按需使用长效β2受体激动药+吸入糖皮质激素或（和）长效胆碱能受体阻断药，备选药物长效β2受体激动药+磷脂酶4抑制剂", "2、应避免危险因素，接种流感疫苗；根据需要加用短效支气管舒张剂；加用1种或多种长效支气管舒张剂，加用康复治疗；如果反复加糖皮质激素吸入；慢性呼吸衰竭治疗加长期氧疗，必要时加用抗菌药物，可考虑外科治疗"};
    private String group = "";
    public static int level = 0;

    /**
     * The his flag is always set to true here, so the opened screen shows a stored result and does
     * not upload it again.
     */
    public static void Launch(Activity from, int level, String group) {
        Intent t = new Intent(from, TestActivityMy.class);
        t.putExtra("level", level);
        t.putExtra("group", group);
        t.putExtra("his", true);
        from.startActivity(t);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        ButterKnife.bind(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        his = getIntent().getBooleanExtra("his", false);
        // -1 means no level was passed. In that case the static level keeps whatever value it last
        // held.
        if (getIntent().getIntExtra("level", -1) != -1) {
            level = getIntent().getIntExtra("level", -1);
            group = getIntent().getStringExtra("group");
        }
        // Only scoreall values of 2 and 4 pick a group. For example, score1 = 12, score2 = 2 and
        // score3 = 4 give scoreall 4, which selects the D group. Any other value leaves group
        // unchanged, which is empty on a new screen.
        int scoreall = Math.max(score2, score3);
        txlevle.setText(slevel[level]);
        // A stored result keeps the group passed in; a new result, or one opened without a
        // group, is graded from the static scores.
        if (his && !TextUtils.isEmpty(group)) {
            // Stored result: the passed group is shown as it is.
        } else if (score1 < 10 && scoreall == 2) {
            group = "A组";
        } else if (score1 >= 10 && scoreall == 2) {
            group = "B组";
        } else if (score1 < 10 && scoreall == 4) {
            group = "C组";
        } else if (score1 >= 10 && scoreall == 4) {
            group = "D组";
        }
        cau();
    }

    void cau() {
        // Labels must match exactly. An unmatched group leaves the three views showing the
        // layout's own text.
        switch (group) {
            case "A组":
                txgroup.setText(A_[0]);
                txmed1.setText(A_[1]);
                txmed2.setText(A_[2]);
                break;
            case "B组":
                txgroup.setText(B_[0]);
                txmed1.setText(B_[1]);
                txmed2.setText(B_[2]);
                break;
            case "C组":
                txgroup.setText(C_[0]);
                txmed1.setText(C_[1]);
                txmed2.setText(C_[2]);
                break;
            case "D组":
                txgroup.setText(D_[0]);
                txmed1.setText(D_[1]);
                txmed2.setText(D_[2]);
                break;
            default:
                break;
        }
        // Stored results are only displayed, so the upload runs only when his is false.
        if (!his)
            update();
    }

    @OnClick({R.id.btn_sure})
    void sure() {
        // finish only schedules the close, so posting the event afterwards still reaches any
        // subscribers.
        finish();
        EventBus.getDefault().post(new CloseEvent());
    }

    /**
     * 保存
     */
    public void update() {
        // Both callbacks dismiss this dialog, whether the request fails or returns.
        showProgressDialog("正在同步！");
        PingguFormInNet netInfo = new PingguFormInNet();
        netInfo.result = group;
        // The level is sent as text. The same timestamp is also sent separately as
        // questionnaireMill.
        netInfo.value = level + "";
        netInfo.type = 3;
        netInfo.mills = System.currentTimeMillis();
        Gson gs = new Gson();
        String value = gs.toJson(netInfo);

        // The user is identified by the cached chat id. The full serialized form travels in
        // questionnaireJson.
        OkHttpUtils.getInstance().post().url(SystemConfig.BaseUrl + "/API/V2/replaceQuestionnaire")
                .addParams("username", MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID"))
                .addParams("type", netInfo.type + "")
                .addParams("questionnaireMill", netInfo.mills + "")
                .addParams("questionnaireJson", value).build()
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
                        // Success requires this exact body text. Any other response, even the same
                        // data with different spacing or key order, just closes the dialog without
                        // a tip, a message or an event.
                        if (response.equals("{\"type\":\"0\",\"info\":\"成功\"}")) {
                            showTip("保存成功！");
                            // Doctors are messaged only after a confirmed save. CloseEvent(6) is
                            // posted after that.
                            sentToDoc();
                            EventBus.getDefault().post(new CloseEvent(6));
                        }
                    }
                });
    }

    void sentToDoc() {
        String temp = MyUserInfoCache.getInstance().getRelationship();
        // Example message: the relationship text, then the group label on its own line, then the
        // level label from slevel.
        temp = "我" + temp + "的慢阻肺综合评估结果如下：\n";
        temp += group + "\n";
        temp += "初步判断为：" + slevel[level];
        List<String> list = SystemConfig.getDocs();
        // One message is sent per doctor, and an empty list sends none.
        for (int i = 0; i < list.size(); i++) {
            SystemConfig.sentMessage(list.get(i), temp);
        }
    }
}
