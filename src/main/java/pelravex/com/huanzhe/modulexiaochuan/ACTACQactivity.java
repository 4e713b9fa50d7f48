/*
 * Shows one asthma questionnaire, ACT for obj_id 8 or ACQ-5 for obj_id 9, loaded from a bundled
 * JSON asset, and scores it as it is filled in. Earlier answers are restored from the static
 * EntryXiaochuan.beanSave, and the score and verdict are recomputed whenever a RefreshEvent
 * arrives on the default event bus. Saving requires every question to be answered and writes this
 * questionnaire's choices into the shared beanSave. It then uploads the whole record, and on
 * success closes the screen and messages each doctor with the score.
 */
package pelravex.com.huanzhe.modulexiaochuan;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import pelravex.com.huanzhe.SystemConfig;
import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.event.RefreshEvent;
import pelravex.com.huanzhe.modulepinggu.xindian.utils.LogUtil;
import pelravex.com.huanzhe.moudlecopd.BeanCopd;
import pelravex.com.huanzhe.util.FileUtil;

public class ACTACQactivity extends MyBaseActivity {

    @Bind(R.id.tx_score)
    TextView txscore;
    @Bind(R.id.listview)
    ListView listView;
    @Bind(R.id.tx_result)
    TextView txresult;
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;

    XiaochuanAdapter adapter;
    /**
     * Questions of the loaded form; each carries itemchose, the chosen option index or -1 when
     * unanswered, and itemScore.
     */
    List<BeanCopd.FormBean> formBeens = new ArrayList<>();
    /**
     * Questionnaire id from the intent, 8 or 9; it picks the asset file, the scoring rule and the
     * key into beanSave, and the default -1 loads nothing.
     */
    int objid = -1;
    int uncomplete =0;

    String json = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_copd);
        ButterKnife.bind(this);

        EventBus.getDefault().register(this);

        objid = getIntent().getIntExtra("obj_id", -1);

        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        buildData(objid);
    }


    @OnClick(R.id.btn_save)
    void save() {
        // Reset on each attempt so an earlier failed save does not inflate the count.
        uncomplete = 0;
        // Maps question id to chosen option index; a repeated question id would keep only the last
        // choice.
        Map<Integer,Integer> chosed = new HashMap<>();
        for (int i = 0; i < formBeens.size(); i++) {
            int qusid = formBeens.get(i).getQusid();
            if (formBeens.get(i).itemchose != -1){
                chosed.put(qusid,formBeens.get(i).itemchose);
            }else {
                uncomplete++;
            }
        }

        if (uncomplete > 0){
            showTip("请您完整填写本问卷后再点击保存！");
        }else {

            // Replaces any earlier answers stored for this questionnaire in the shared record and
            // marks it complete.
            EntryXiaochuan.beanSave.Objs.put(objid,chosed);
            EntryXiaochuan.beanSave.completes.put(objid,uncomplete == 0);

            update();
        }

    }

    public void update(){
        showProgressDialog("保存中,请稍后...");
        // Serializes the whole shared record, so answers for both questionnaires travel in one
        // upload keyed by its uuid.
        String json = new Gson().toJson(EntryXiaochuan.beanSave);
        OkHttpUtils.getInstance();
        OkHttpUtils
                .post()
                .url(SystemConfig.BaseUrl + "/API/V2/replaceQuestionnaire")
                .addParams("username", MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID"))
                .addParams("questionnaireMill", EntryXiaochuan.beanSave.uuid)
                .addParams("type", "5")
                .addParams("questionnaireJson", json)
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
                        disProgressDialog();
                        LogUtil.e(TAG, response, true);
                        // Success is an exact text match of the response against this JSON; any
                        // other text, including the same fields with different spacing, is shown
                        // as a server error.
                        if (response.equals("{\"type\":\"0\",\"info\":\"成功\"}")) {
                            showTip("保存成功！");
                            finish();
                            sentToDoc();
                        } else {
                            showTip("服务器异常！");
                        }
                    }
                });
    }

    void sentToDoc(){
        String temp = MyUserInfoCache.getInstance().getRelationship();
        // The message is built from the relationship text, the questionnaire name chosen by objid,
        // and the score and verdict currently shown on screen.
        String msg = "我" + temp + "的 " + ((objid == 8) ? "ACT 哮喘控制测试：已填," : "ACQ-5 哮喘控制问卷：已填,") + "\n 得分:"
                + txscore.getText() + "\n 评估结果为："
                + txresult.getText();
        List<String> docs =  SystemConfig.getDocs();
        for (int i = 0; i < docs.size(); i++) {
            SystemConfig.sentMessage(docs.get(i),msg);
        }
    }


    void buildData(int id) {
        if (id == 8) {
            json = FileUtil.getJson(this, "ACT.json").trim();
            fillData();
        }

        if (id == 9) {
            json = FileUtil.getJson(this, "ACQ.json").trim();
            fillData();
        }
    }

    /**
     * Requires buildData to have set json and EntryXiaochuan.beanSave to be non-null, since Objs
     * is read from it.
     */
    void fillData() {
        BeanCopd copd = new Gson().fromJson(json, BeanCopd.class);
        formBeens = copd.getForm();


        Map<Integer,Integer> map = EntryXiaochuan.beanSave.Objs.get(objid);
        if (map != null) {
            for (int i = 0; i < formBeens.size(); i++) {

                int quesid = formBeens.get(i).getQusid();
                if (map.get(quesid) != null) {
                    int choseid = map.get(quesid);
                    // A stored index below zero is skipped, leaving the question unanswered; a
                    // non-negative index must lie inside the question's option list or get throws.
                    if (choseid>=0) {
                        formBeens.get(i).itemchose = choseid;
                        formBeens.get(i).itemScore = formBeens.get(i).getItem().get(choseid).getScore();
                    }
                }
                }
        }

        adapter = new XiaochuanAdapter(this, formBeens);
        listView.setAdapter(adapter);
        titleBar.setTitle(copd.getObj());

        // Shows the score for restored answers straight away instead of waiting for a
        // RefreshEvent.
        updateResult();
    }


    private void updateResult() {
        if (objid == 8) {
            int score = adapter.getScore();
            txscore.setText("" + score);
            // ACT uses the raw sum: for example 18 reads target not reached, 22 reads well but not
            // fully controlled, and exactly 25 reads fully controlled.
            if (score < 20) {
                txresult.setText("未达到目标");
            } else if (score < 25) {
                txresult.setText("得到良好控制，但还没有完全控制");
            } else if (score == 25) {
                txresult.setText("完全控制");
            }
        }

        if (objid == 9) {
            int allscore = adapter.getScore();
            // ACQ-5 averages over five questions: a sum of 6 gives 1.2, which falls in the 0.75 to
            // 1.5 band and reads good control, while a sum of 3 gives 0.6 and reads full control.
            float score = allscore / 5.0f;
            txscore.setText("" + score);
            if (score < 0.75) {
                txresult.setText("完全控制");
            } else if (score<=1.5) {
                txresult.setText("良好控制");
            }else if (score>1.5){
                txresult.setText("未达到目标");
            }
        }
    }

    public void onEvent(RefreshEvent event) {
        updateResult();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
