/*
 * Shows the result of a sleepiness questionnaire scored out of 24 and, for a fresh result, saves
 * it to the server and messages it to the user's doctors. onCreate binds the views and reads the
 * score. It picks one of four bands for the label, advice text and icon, then calls update unless
 * the screen was opened from history. update posts the band label and score as a questionnaire
 * record; only an exact success reply leads to sentToDoc and a CloseEvent(6) broadcast. The static
 * score outlives each instance and is what every step reads.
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

public class SleepTestResult extends MyBaseActivity {

    /**
     * Static, so a launch without a usable score extra shows whatever score the last instance set,
     * or 0 on first use.
     */
    public static int score = 0;
    /**
     * Entry for viewing a past result: his is set to true, so onCreate skips the upload and the
     * doctor messages.
     */
    public static void Launch(Activity from, int score) {
        Intent intent = new Intent(from, SleepTestResult.class);
        intent.putExtra("score", score);
        intent.putExtra("his", true);
        from.startActivity(intent);
    }
    @Bind(R.id.title_bar) EaseTitleBar titleBar;
    @Bind(R.id.tx_asthma_score)TextView txscore;
    @Bind(R.id.tx_asthma_des)TextView txdes;
    @Bind(R.id.img_score_type)ImageView type;
    @Bind(R.id.tx_des) TextView txresult;
    @Bind(R.id.tx_total) TextView txtotal;
    boolean his=false;
    /**
     * Both arrays are indexed by band, 0 normal to 3 severe; dess holds the short label and scores
     * the advice text.
     */
    String[] dess={"正常","轻度","中度","重度"};
    String[] scores={"您的状态属于正常！\n身体很健康，请继续保持哦~",
            "您最近有点轻度嗜睡症状!请注意！\n如果您怀疑患有睡眠呼吸暂停，请与医生联系。",
            "您最近有点中度嗜睡症状!请注意！\n为了您的健康，请与医生联系。",
            "您最近有点重度嗜睡症状!请注意！\n为了您的健康，请尽快与医生联系。"};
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
        his=getIntent().getBooleanExtra("his",false);
        // -1 doubles as the absent marker, so a missing extra or an explicit -1 leaves the static
        // score untouched.
        if(getIntent().getIntExtra("score",-1)!=-1)
        score=getIntent().getIntExtra("score",-1);
        txscore.setText(""+score);
        txtotal.setText("总分24分");

        // Bands are checked from the top down, so each branch only needs its lower bound; e.g. 15
        // fails 20, passes 14 and gets index 2. The last test catches every remaining value,
        // negatives included.
        if(score>=20){//[20-24]
            txdes.setText(dess[3]);
            txresult.setText(scores[3]);
            type.setImageResource(R.mipmap.icon_kun);
        }else if(score>=14){//[14-19]
            txdes.setText(dess[2]);
            txresult.setText(scores[2]);
            type.setImageResource(R.mipmap.icon_kun);
        }else if(score>=10){//[10-13]

            txdes.setText(dess[1]);
            txresult.setText(scores[1]);
            type.setImageResource(R.mipmap.icon_sleep);
        }else if(score<=9){//[0-9]
            txdes.setText(dess[0]);
            txresult.setText(scores[0]);
            type.setImageResource(R.mipmap.icon_happy3);
        }
        // update reads txdes, so the band must be chosen before this call.
        if(!his)
            update();
        // Posted on every open, whether or not an upload follows.
        EventBus.getDefault().post(new CloseEvent());
    }

    public void update(){
        showProgressDialog("正在同步！");
        PingguFormInNet pi=new PingguFormInNet();
        pi.result=txdes.getText().toString();
        pi.value=""+score;
        pi.type=4;
        pi.mills=System.currentTimeMillis();


        String content= new Gson().toJson(pi);

        OkHttpUtils.getInstance()
                .post()
                .url(SystemConfig.BaseUrl + "/API/V2/replaceQuestionnaire")
                .addParams("username", MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID"))
                .addParams("type", ""+pi.type)
                .addParams("questionnaireMill", ""+pi.mills)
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
                        // Success is an exact match on the whole reply text; any other reply, even
                        // the same JSON with different spacing, only closes the dialog and shows
                        // nothing.
                        if (response.equals("{\"type\":\"0\",\"info\":\"成功\"}")){
                            showTip("保存成功！");
                            sentToDoc();
                            EventBus.getDefault().post(new CloseEvent(6));
                        }
                    }
                });
    }
    /**
     * Builds the message from the text already on screen, not from score, then sends one copy to
     * each id that SystemConfig.getDocs returns; an empty list sends nothing.
     */
    void sentToDoc(){
        String temp= MyUserInfoCache.getInstance().getRelationship();
        String s="我"+temp+"的Epworth嗜睡量表评估结果如下：\n";
        s+="得分"+txscore.getText()+"\n";
        s+="判断结果为："+txdes.getText().toString();
        List<String> docs=SystemConfig.getDocs();
        for(int i=0;i<docs.size();i++)
            SystemConfig.sentMessage(docs.get(i),s);
    }
}
