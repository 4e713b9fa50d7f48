/*
 * Opens the menu of the two asthma questionnaires, ACT (obj_id 8) and ACQ-5 (obj_id 9), and owns
 * the static record that the questionnaire screen fills in. Without an incoming id it starts a new
 * record stamped with the current time and offers a history button. With an id it fetches the
 * saved record from the server and shows its time. buildMenu rebuilds both rows from that record
 * on each resume and after a successful fetch, marking each row complete from beanSave.completes,
 * and a tap opens ACTACQactivity with the row's obj_id. A CloseEvent of type 5 finishes the
 * screen.
 */
package pelravex.com.huanzhe.modulexiaochuan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;
import com.galdeno.phms.jkpt.patient.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import pelravex.com.huanzhe.SystemConfig;
import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.event.CloseEvent;
import pelravex.com.huanzhe.modulepinggu.xindian.utils.LogUtil;
import pelravex.com.huanzhe.moudlecopd.BeanCopd;
import pelravex.com.huanzhe.moudlecopd.BeanNetCopd;
import pelravex.com.huanzhe.moudlecopd.BeanSave;
import pelravex.com.huanzhe.moudlecopd.CopdMenuAdapter;

public class EntryXiaochuan extends MyBaseActivity {

    @Bind(R.id.menus_list)
    ListView listView;
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.tx_date)
    TextView txdate;

    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public List<BeanCopd> datas = new ArrayList<>();
    String[] color = {"#008000", "#33ccff"};
    /**
     * Indexed by menu position alongside color; both rows open the same screen, which tells them
     * apart by obj_id.
     */
    Class[] page = {ACTACQactivity.class, ACTACQactivity.class};

    /**
     * An empty or null number starts a new record; any other value is treated as the id of a saved
     * record to fetch.
     */
    public static void Launch(Activity from, String xiaochuannum) {
        Intent intent = new Intent(from, EntryXiaochuan.class);
        intent.putExtra("xiaochuannum", xiaochuannum);
        from.startActivity(intent);
    }

    /**
     * Shared with ACTACQactivity, which reads and writes Objs and completes in it and uploads it
     * whole; null while a saved record is loading.
     */
    public static BeanSave beanSave;
    /**
     * True when this screen was opened with a saved record's id, false for a new record.
     */
    public static boolean ishis = false;
    boolean isnew;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry_xiaochuan);
        ButterKnife.bind(this);

        EventBus.getDefault().register(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String uuid = getIntent().getStringExtra("xiaochuannum");
        if (!TextUtils.isEmpty(uuid)) {
            // Here beanSave stays null until the server reply replaces it.
            beanSave = null;
            ishis = true;
            getData(uuid);
        } else {
            ishis = false;
            titleBar.setRightText("历史调查");
            titleBar.setRightLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(EntryXiaochuan.this,XiaochuanHis.class));
                }
            });

            beanSave = new BeanSave();
            beanSave.Objs = new HashMap<>();
            beanSave.completes = new HashMap<>();
            // The creation time in milliseconds doubles as the record id sent as
            // questionnaireMill; a loaded record's id is parsed back into a time the same way.
            beanSave.uuid = "" + System.currentTimeMillis();

            String strdate = format.format(new Date());
            txdate.setText(strdate);
            beanSave.date = strdate;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding on every resume refreshes the completed marks after a questionnaire screen
        // saves.
        buildMenu();
    }

    public void onEvent(CloseEvent event) {
        if (event.type == 5) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    void getData(String uuid) {
        OkHttpUtils.getInstance();
        OkHttpUtils
                .post()
                .url(SystemConfig.BaseUrl + "/API/V2/getQuestionnaire")
                .addParams("username", MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID"))
                .addParams("questionnaireMill", uuid)
                .addParams("type", "5")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        showTip("服务器异常！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e(TAG, response, true);
                        BeanNetCopd res = new Gson().fromJson(response, BeanNetCopd.class);
                        // Only reply type "0" loads the record; any other type leaves beanSave
                        // null and the list without an adapter, with no message shown.
                        if (res.getType().equals("0")) {
                            // Only the first entry of the reply's info list is used.
                            String json = res.getInfo().get(0).getQuestionnaireJson();
                            beanSave = new Gson().fromJson(json, BeanSave.class);

                            // Saved JSON may omit these fields; they are filled with empty maps
                            // and the reply's id so buildMenu and ACTACQactivity can read and
                            // write them.
                            if (beanSave.completes == null)
                                beanSave.completes = new HashMap<>();

                            if (beanSave.Objs == null)
                                beanSave.Objs = new HashMap<>();

                            if (beanSave.uuid == null)
                                beanSave.uuid = res.getInfo().get(0).getQuestionnaireMill();

                            // questionnaireMill must be a millisecond count, as new records create
                            // it; a non-numeric value throws NumberFormatException here.
                            long i = Long.parseLong(res.getInfo().get(0).getQuestionnaireMill());
                            Date that = new Date();
                            that.setTime(i);
                            String strdate = format.format(that);
                            txdate.setText(strdate);
                            // Needed because the call from onResume returned early while beanSave
                            // was still null.
                            buildMenu();
                        }
                    }
                });
    }

    private void buildMenu() {
        // the saved questionnaire may still be loading
        if (beanSave == null) {
            return;
        }
        datas.clear();
        BeanCopd beanCopd = new BeanCopd();
        beanCopd.setObj("ACT 哮喘控制测试");
        beanCopd.setObj_id(8);
        // A missing entry means not completed; the null check avoids unboxing a null Boolean.
        beanCopd.complete = beanSave.completes.get(8) == null ? false : beanSave.completes.get(8);
        datas.add(beanCopd);

        BeanCopd beanCopd2 = new BeanCopd();
        beanCopd2.setObj("ACQ-5 哮喘控制问卷");
        beanCopd2.setObj_id(9);
        beanCopd2.complete = beanSave.completes.get(9) == null ? false : beanSave.completes.get(9);
        datas.add(beanCopd2);

        // color and page each hold two entries, one per row; a third menu row needs a third entry
        // in each or the index runs past the array.
        for (int i = 0; i < datas.size(); i++) {
            datas.get(i).color = color[i];
            datas.get(i).topage = page[i];
        }

        CopdMenuAdapter adapter = new CopdMenuAdapter(datas, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(EntryXiaochuan.this, datas.get(position).topage);
                // obj_id 8 or 9 tells ACTACQactivity which questionnaire to load and under which
                // key to store its answers.
                intent.putExtra("obj_id", datas.get(position).getObj_id());
                startActivity(intent);
            }
        });
    }

}
