/*
 * Shows one questionnaire chosen by the obj_id extra (1, 3 or 4), lets the user pick an answer for
 * each question, scores the answers and uploads them. onCreate reads the id, loads the matching
 * JSON form, restores earlier choices from the shared EntryCopd.beanSave and fills the list.
 * calculateResult runs again on every RefreshEvent. save stores the choices in beanSave, and
 * update posts all of beanSave. On success, sentToDoc messages each doctor with the score.
 */
package pelravex.com.huanzhe.moudlecopd;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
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
import pelravex.com.huanzhe.util.FileUtil;

public class CopdScoreActivity extends MyBaseActivity {

    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.listview)
    ListView listView;
    @Bind(R.id.tx_score)
    TextView txscore;
    @Bind(R.id.tx_result)
    TextView txresult;
    CopdScoreAdapter adapter;
    /**
     * Replaced wholesale by fillData; in each FormBean, an itemchose of -1 counts as unanswered in
     * save.
     */
    List<BeanCopd.FormBean> formBeens = new ArrayList<>();
    /**
     * Set from the obj_id extra; any value other than 1, 3 or 4 loads no form, so the list stays
     * empty.
     */
    int objid = -1;
    @Bind(R.id.lin_sas)
    LinearLayout sas;
    @Bind(R.id.lin_sds)
    LinearLayout sds;

    public void update() {
        showProgressDialog("保存中，请稍后...");
        // Serialises the whole shared beanSave, so answers stored for other questionnaires are
        // uploaded too.
        String json = new Gson().toJson(EntryCopd.beanSave);
        Log.e(TAG, "username=" + MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID"));
        Log.e(TAG, "questionnaireMill=" + EntryCopd.beanSave.uuid);
        Log.e(TAG, "username=" + json);
        OkHttpUtils.getInstance();
        OkHttpUtils
                .post()
                .url(SystemConfig.BaseUrl + "/API/V2/replaceQuestionnaire")
                .addParams("username", MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID"))
                .addParams("questionnaireMill", EntryCopd.beanSave.uuid)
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
                        LogUtil.e(TAG, response, true);
                        disProgressDialog();
                        // Success is an exact string match on the reply; any other formatting or
                        // any extra field counts as a failure.
                        if (response.equals("{\"type\":\"0\",\"info\":\"成功\"}")) {
                            showTip("保存成功！");
                            // finish() only schedules closing, so sentToDoc can still read the
                            // score and result views afterward.
                            finish();
                            sentToDoc();
                        } else {
                            showTip("服务器异常！");
                        }
                    }
                });
    }

    /**
     * Builds one text message that names the questionnaire by objid (the COPD quality-of-life
     * title by default, SAS for 3, SDS for 4) and includes the displayed score and result. It
     * sends the message to every ID returned by SystemConfig.getDocs.
     */
    void sentToDoc() {
        String temp = MyUserInfoCache.getInstance().getRelationship();
        String name = "COPD患者生活质量评估问卷";
        if(objid==1){
        }
        if(objid==3){
            name="焦虑自评量表（SAS）";
        }
        if(objid==4){
            name="抑郁自评量表（SDS）";
        }
        String msg = "我"+temp+"的 "+name+" ："+"已填,\n 得分:"+txscore.getText() +  "\n 影响程度为：" + txresult.getText();
        List<String> docs = SystemConfig.getDocs();
        for(int i=0;i<docs.size();i++){
            SystemConfig.sentMessage(docs.get(i),msg);
        }
        }

    int uncomplete = 0;
    String json = "";
    @OnClick(R.id.btn_save)
    void save() {
        // count unanswered questions afresh on every save attempt
        uncomplete = 0;
        Map<Integer, Integer> chosed = new HashMap<>();
        for (int i = 0; i < formBeens.size(); i++) {
            int qusid = formBeens.get(i).getQusid();
            if (formBeens.get(i).itemchose != -1) {
                chosed.put(qusid, formBeens.get(i).itemchose);
            } else {
                uncomplete++;
            }
        }
        // For questionnaire 1, saving is refused only when two or more questions are blank, so one
        // blank answer still saves; other ids save with any number of blanks.
        if (uncomplete > 1 && objid ==1) {
            showTip("请您完整填写本问卷后再点击保存！");
        } else {
            EntryCopd.beanSave.Objs.put(objid, chosed);
            EntryCopd.beanSave.completes.put(objid, uncomplete == 0 ? true : false);
            update();
        }
    }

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
        // Runs after ButterKnife.bind because fillData sets the adapter and title on the bound
        // views.
        buildData(objid);
        buildTip();
    }

    /**
     * Reveals the SDS panel for id 4 and the SAS panel for id 3; questionnaire 1 shows neither.
     */
    private void buildTip() {
        if(objid ==4){
            sds.setVisibility(View.VISIBLE);
        }
        if(objid ==3){
            sas.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Writes the score and a band label into txscore and txresult for the current objid; it reads
     * the adapter, so it must run only after fillData has created one.
     */
    private void calculateResult() {
        if (objid == 4) {
            // SDS uses the raw total: 15 or less means none, 16 to 19 possible depression, and 20
            // and above depression.
            int score = adapter.getScore();
            txscore.setText("" + score);
            if (score <=15) {
                txresult.setText("无抑郁症状");
            }else if (score <=19) {
                txresult.setText("可能有抑郁症");
            }else if (score >=20) {
                txresult.setText("抑郁症");
            }
        }
        if (objid == 3) {
            // The SAS raw total is scaled by 1.25 and truncated: a raw 44 gives 55, shown as mild
            // anxiety; a raw 40 gives 50, shown as normal.
            int score = (int) (adapter.getScore() * 1.25);
            txscore.setText("" + score);
            if (score <= 50) {
                txresult.setText("正常无焦虑");
            }else if (score <=59) {
                txresult.setText("轻度焦虑");
            }else if (score <=69) {
                txresult.setText("中度焦虑");
            }else if (score >=70) {
                txresult.setText("重度焦虑");
            }
        }

        if (objid == 1) {
            int score = (int) (adapter.getScore());
            txscore.setText("" + score);
            // Bands of ten run up to 40; a total above 40 matches no branch and leaves the
            // previous result text in place.
            if (score <=10) {
                txresult.setText("轻微影响");
            }else if (score <=20) {
                txresult.setText("中等影响");
            }else if (score <=30) {
                txresult.setText("严重影响");
            }else if (score <=40) {
                txresult.setText("非常严重影响");
            }
        }
    }
    /**
     * EventBus calls this for each posted RefreshEvent while the activity is registered, and it
     * re-scores from the adapter's current totals.
     */
    public void onEvent(RefreshEvent event) {
        calculateResult();
    }

    /**
     * Loads the JSON form for ids 1, 3 or 4 and fills the list; any other id loads nothing.
     */
    void buildData(int id) {
        if (id == 1) {
            json = FileUtil.getJson(this, "COPD.json").trim();
            fillData();
        }
        if (id == 3) {
            json = FileUtil.getJson(this, "SAS.json").trim();
            fillData();
        }
        if (id == 4) {
            json = FileUtil.getJson(this, "SDS.json").trim();
            fillData();
        }
    }

    void fillData() {
        BeanCopd copd = new Gson().fromJson(json, BeanCopd.class);
        formBeens = copd.getForm();
        Map<Integer, Integer> map = EntryCopd.beanSave.Objs.get(objid);
        if (map != null) {
            for (int i = 0; i < formBeens.size(); i++) {
                int quesid = formBeens.get(i).getQusid();
                if (map.get(quesid) != null) {
                    int choseid = map.get(quesid);
                    // Negative indices are skipped; a stored index is used directly as a position
                    // in the item list, so it must match the form's item order.
                    if (choseid >= 0) {
                        formBeens.get(i).itemchose = choseid;
                        formBeens.get(i).itemScore = formBeens.get(i).getItem().get(choseid).getScore();
                    }
                }
            }
        }
        adapter = new CopdScoreAdapter(this, formBeens);
        listView.setAdapter(adapter);
        titleBar.setTitle(copd.getObj());
        // Scores right away, so restored answers show a result before any change.
        calculateResult();
    }

}
