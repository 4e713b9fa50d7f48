/*
 * Builds one radio group per question from ST2.json and restores earlier answers from
 * EntryCopd.beanSave. The listeners keep each FormBean's itemchose current as the user taps. save
 * reads itemchose back, updates the shared bundle, checks page 1's saved answers to decide
 * completeness, and uploads the whole bundle.
 */
package pelravex.com.huanzhe.moudlecopd;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galdeno.phms.jkpt.patient.R;
import com.google.gson.Gson;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import pelravex.com.huanzhe.SystemConfig;
import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.event.CloseEvent;
import pelravex.com.huanzhe.util.FileUtil;

/**
 * Second page of the St George's questionnaire (ST2.json). Save stores its answers in
 * EntryCopd.beanSave.Objs under that file's obj_id, marks the questionnaire (6) complete when
 * both pages are fully answered, uploads the bundle, tells the doctors and closes both pages
 * (CloseEvent 6).
 */
public class STactivity2 extends MyBaseActivity {
    /**
     * The parsed questions, whose itemchose fields are the page's answer state read by save.
     */
    List<BeanCopd.FormBean> formBeens;
    int objid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_st);
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The asset is parsed anew on each creation, so answers survive only through
        // EntryCopd.beanSave.
        BeanCopd copd = new Gson().fromJson(FileUtil.getJson(this, "ST2.json").trim(), BeanCopd.class);
        titleBar.setTitle(copd.getObj());
        objid = copd.getObj_id();
        formBeens = copd.getForm();
        // This is null when this page has never been saved; the restore below then leaves every
        // question at -1.
        Map<Integer, Integer> saved = EntryCopd.beanSave.Objs.get(objid);
        LinearLayout content = (LinearLayout) findViewById(R.id.lin_content);
        for (int i = 0; i < formBeens.size(); i++) {
            final BeanCopd.FormBean form = formBeens.get(i);
            if (saved != null && saved.get(form.getQusid()) != null) form.itemchose = saved.get(form.getQusid());
            View view = LayoutInflater.from(this).inflate(R.layout.item_st, null);
            ((TextView) view.findViewById(R.id.tx_title)).setText((i + 1) + "." + form.getTitle1());
            final RadioGroupEx group = (RadioGroupEx) view.findViewById(R.id.autolayout);
            for (BeanCopd.FormBean.ItemBean item : form.getItem()) {
                RadioButton button = (RadioButton) LayoutInflater.from(this).inflate(R.layout.item_radiobutton, null);
                button.setText(item.getTitle());
                // The item is stored as the tag so the listener can turn a checked view id back
                // into the item's index.
                button.setTag(item);
                group.addView(button);
                // The button is checked before the group's listener is attached, so restoring an
                // answer triggers no callback.
                if (form.itemchose == item.getIndex()) button.setChecked(true);
            }
            group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup g, int checkedId) {
                    form.itemchose = ((BeanCopd.FormBean.ItemBean) group.findViewById(checkedId).getTag()).getIndex();
                }
            });
            content.addView(view);
        }
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    void save() {
        // Only answered questions go in, so the map's size is the number answered.
        Map<Integer, Integer> chosed = new HashMap<>();
        for (BeanCopd.FormBean form : formBeens) {
            if (form.itemchose != -1) chosed.put(form.getQusid(), form.itemchose);
        }
        // This replaces this page's earlier map entirely.
        EntryCopd.beanSave.Objs.put(objid, chosed);
        // Page 1 is parsed only for its obj_id and its question count.
        BeanCopd page1 = new Gson().fromJson(FileUtil.getJson(this, "ST1.json").trim(), BeanCopd.class);
        Map<Integer, Integer> chosed1 = EntryCopd.beanSave.Objs.get(page1.getObj_id());
        // Questionnaire 6 counts as complete only when every question on both pages has an answer.
        // One unanswered question on either page, or no page-1 save at all, records false.
        EntryCopd.beanSave.completes.put(6, chosed.size() == formBeens.size()
                && chosed1 != null && chosed1.size() == page1.getForm().size());
        showProgressDialog("保存中,请稍后...");
        // The whole bundle is uploaded, including other questionnaires' answers, under its uuid.
        // The local bundle is already updated even if this request fails.
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2/replaceQuestionnaire")
                .addParams("username", MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID"))
                .addParams("questionnaireMill", EntryCopd.beanSave.uuid)
                .addParams("questionnaireJson", new Gson().toJson(EntryCopd.beanSave))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        disProgressDialog();
                        showTip("服务器异常！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        disProgressDialog();
                        // Success is recognised only by an exact match on the whole response text;
                        // any other body shows the error and keeps the page open.
                        if (response.equals("{\"type\":\"0\",\"info\":\"成功\"}")) {
                            showTip("保存成功！");
                            String msg = "我" + MyUserInfoCache.getInstance().getRelationship() + "的 ST. George's 胸肺科问卷：已填,请查看";
                            // The message goes to each doctor that SystemConfig.getDocs returns.
                            for (String doc : SystemConfig.getDocs()) SystemConfig.sentMessage(doc, msg);
                            // CloseEvent 6 closes page 1 as well as this page.
                            EventBus.getDefault().post(new CloseEvent(6));
                            finish();
                        } else {
                            showTip("服务器异常！");
                        }
                    }
                });
    }
}
