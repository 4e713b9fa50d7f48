/*
 * Builds a questionnaire screen from the bundled ST1.json. Each parsed question in formBeens
 * becomes a title plus a group of radio buttons, and each pick is written back into its question
 * object. recheck first copies earlier answers for this objid from the shared EntryCopd.beanSave
 * into those objects, so a reopened screen shows them. save collects the answered questions into a
 * map from question id to item index, stores it in beanSave under objid, and opens STactivity2.
 * The screen also closes on an EventBus CloseEvent of type 6 and unregisters in onDestroy.
 */
package pelravex.com.huanzhe.moudlecopd;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.event.CloseEvent;
import pelravex.com.huanzhe.util.FileUtil;

public class STactivity extends MyBaseActivity{

    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.lin_content)
    LinearLayout content;
    List<BeanCopd.FormBean> formBeens = new ArrayList<>();
    /**
     * Key for this form's answers in EntryCopd.beanSave.Objs. It is read from the JSON, so every
     * STactivity loading the same file shares one entry.
     */
    int objid = -1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_st);;
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String json = FileUtil.getJson(STactivity.this, "ST1.json").trim();
        BeanCopd copd = new Gson().fromJson(json, BeanCopd.class);
        objid = copd.getObj_id();
        formBeens = copd.getForm();
        fillUi();
    }
    /**
     * EventBus reaches this method by its onEvent name; close events of any type other than 6
     * leave this screen open.
     */
    public void onEvent(CloseEvent event) {
        if (event.type == 6){
            finish();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
    @OnClick(R.id.btn_save)
    void save(){
        // For example, if question 5 picked item 2 and question 6 was left at -1, the map is
        // {5=2}. It replaces whatever was stored under objid before.
        Map<Integer,Integer> chosed = new HashMap<>();
        for(int i=0;i<formBeens.size();i++){
            int qusid = formBeens.get(i).getQusid();
            if (formBeens.get(i).itemchose!=-1){
                chosed.put(qusid,formBeens.get(i).itemchose);
            }
        }
        EntryCopd.beanSave.Objs.put(objid,chosed);
        // This screen is not finished here and stays behind STactivity2 until a type-6 CloseEvent
        // arrives.
        startActivity(new Intent(STactivity.this,STactivity2.class));
    }

    /**
     * Missing or negative stored values are skipped. An index with no matching item is still
     * copied, and fillUi then checks no button for that question.
     */
    void recheck(){
        Map<Integer,Integer> map = EntryCopd.beanSave.Objs.get(objid);
        if (map!=null){
            for (int i=0;i<formBeens.size();i++){
                int quesid = formBeens.get(i).getQusid();
                if (map.get(quesid)!=null){
                    int choseid = map.get(quesid);
                    if (choseid>=0)
                        formBeens.get(i).itemchose = choseid;
                }
            }
        }
    }


    void fillUi(){
        recheck();
        for (int i=0;i<formBeens.size();i++){
            View view = LayoutInflater.from(STactivity.this).inflate(R.layout.item_st,null);
            TextView textView = (TextView)view.findViewById(R.id.tx_title);
            RadioGroupEx autoLayout = (RadioGroupEx) view.findViewById(R.id.autolayout);
            textView.setText((i+1)+"."+formBeens.get(i).getTitle1());
            // The group carries its FormBean and each button carries its ItemBean, so the listener
            // below can record a pick straight from the tags.
            autoLayout.setTag(formBeens.get(i));
            for(int x=0;x<formBeens.get(i).getItem().size();x++){
                RadioButton itemButton = (RadioButton) LayoutInflater.from(STactivity.this).inflate(R.layout.item_radiobutton,null);
                itemButton.setText(formBeens.get(i).getItem().get(x).getTitle());
                itemButton.setTag(formBeens.get(i).getItem().get(x));
                // Keeping each button on its bean lets the next loop check the saved choice once
                // all buttons are in the group.
                formBeens.get(i).getItem().get(x).radioButton = itemButton;
                autoLayout.addView(itemButton);
            }

            for(int y=0;y<formBeens.get(i).getItem().size();y++){
                // A choice is matched by the item's index field, not its list position; for
                // example, itemchose 3 checks the button whose ItemBean reports index 3.
                if (formBeens.get(i).itemchose==formBeens.get(i).getItem().get(y).getIndex()){
                    formBeens.get(i).getItem().get(y).radioButton.setChecked(true);
                }
            }

            // The listener is set after the restore loop, so restoring a choice does not run it;
            // only later checks of a button update itemchose.
            autoLayout.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    RadioButton radioButton = (RadioButton)autoLayout.findViewById(checkedId);
                    BeanCopd.FormBean.ItemBean chosed = (BeanCopd.FormBean.ItemBean) radioButton.getTag();
                    BeanCopd.FormBean formBean = (BeanCopd.FormBean)autoLayout.getTag();
                    formBean.itemchose = chosed.getIndex();

                }
            });
            content.addView(view);
        }

    }
}
