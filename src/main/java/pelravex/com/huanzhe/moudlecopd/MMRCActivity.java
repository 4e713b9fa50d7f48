/*
 * Lets the patient pick one of five answers on a breathlessness scale and saves it with a shared
 * questionnaire object. The choice is held in checkedid as 0–4, or -1 for none. onCreate restores
 * it from EntryCopd.beanSave, and the radio group listener keeps it in step with the checked
 * button. The five row handlers only check the matching button, so that listener does the update.
 * save writes the value and a completion flag into beanSave, update posts the whole serialized
 * object, and a success reply closes the screen and messages each doctor from
 * SystemConfig.getDocs.
 */
package pelravex.com.huanzhe.moudlecopd;

import android.os.Bundle;
import android.view.View;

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

import java.util.List;

import okhttp3.Call;

import pelravex.com.huanzhe.SystemConfig;
import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.modulepinggu.xindian.utils.LogUtil;
import pelravex.com.huanzhe.widget.MyRadioGroup;

public class MMRCActivity extends MyBaseActivity {
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.rg_chose)
    MyRadioGroup radioGroup;
    /**
     * Answer index 0–4 matching rb1–rb5, or -1 while nothing is chosen; save refuses to submit
     * while it is -1.
     */
    int checkedid = -1 ;
    /**
     * Row handlers check a button instead of setting checkedid directly, so the value changes only
     * through the group listener registered in onCreate.
     */
    @OnClick(R.id.lin1)void lin1(){
        radioGroup.check(R.id.rb1);
    }
    @OnClick(R.id.lin2)void lin2(){radioGroup.check(R.id.rb2);}
    @OnClick(R.id.lin3)void lin3(){radioGroup.check(R.id.rb3);}
    @OnClick(R.id.lin4)void lin4(){radioGroup.check(R.id.rb4);}
    @OnClick(R.id.lin5)void lin5(){radioGroup.check(R.id.rb5);}

    /**
     * The whole beanSave object, not only this answer, is serialized and sent under its uuid, so
     * answers stored there by other screens are sent as well.
     */
    public void update(){
        showProgressDialog("保存中,请稍后...");
        String strjson = new Gson().toJson(EntryCopd.beanSave);
        OkHttpUtils.getInstance();
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2/replaceQuestionnaire")
                .addParams("username", MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID"))
                .addParams("questionnaireMill", EntryCopd.beanSave.uuid)
                .addParams("questionnaireJson", strjson)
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
                        // Success is recognised only by this exact body text; any other reply just
                        // dismisses the dialog, and the screen stays open.
                        if (response.equals("{\"type\":\"0\",\"info\":\"成功\"}")) {
                            showTip("保存成功！");
                            finish();
                            sentToDoc();
                        }
                    }
                });
    }
    void sentToDoc(){
        // Each doctor in the list gets the same text through one sentMessage call, and an empty
        // list sends nothing.
        String temp = MyUserInfoCache.getInstance().getRelationship();
        String msg = "我"+temp +"的 mMRC呼吸困难量表：已填,请查看";

        List<String> docs = SystemConfig.getDocs();
        for (int i = 0; i < docs.size(); i++) {
            SystemConfig.sentMessage(docs.get(i), msg);
        }
    }
    @OnClick(R.id.btn_save)
    void save(){
        if (checkedid==-1){
            showTip("请您做出选择后再点击保存！");
        }else{
            // Slot 2 of completes marks this questionnaire as done; checkedid cannot be -1 in this
            // branch, so the stored flag is true.
            EntryCopd.beanSave.mmrcchosed = checkedid;
            EntryCopd.beanSave.completes.put(2,checkedid != -1);
            update();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mmrc);
        ButterKnife.bind(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Restoring happens before the listener is registered, so checking a button here does not
        // reach it. For example, a stored 2 checks rb3 and checkedid stays 2. A stored value
        // outside -1 to 4 checks no button but still stays in checkedid.
        checkedid = EntryCopd.beanSave.mmrcchosed;
        if (checkedid!=-1){
            switch (checkedid){
                case 0:radioGroup.check(R.id.rb1);break;
                case 1:radioGroup.check(R.id.rb2);break;
                case 2:radioGroup.check(R.id.rb3);break;
                case 3:radioGroup.check(R.id.rb4);break;
                case 4:radioGroup.check(R.id.rb5);break;
            }
        }

        radioGroup.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                // Any id other than rb1–rb5 leaves checkedid unchanged.
                switch (checkedId){
                    case R.id.rb1:checkedid = 0;break;
                    case R.id.rb2:checkedid = 1;break;
                    case R.id.rb3:checkedid = 2;break;
                    case R.id.rb4:checkedid = 3;break;
                    case R.id.rb5:checkedid = 4;break;
                }
            }
        });

    }
}
