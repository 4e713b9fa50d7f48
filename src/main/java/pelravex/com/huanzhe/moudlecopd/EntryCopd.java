/*
 * Shows the entry screen of a six-part COPD assessment: it lists each questionnaire, marks which
 * are complete, and opens the matching screen on tap. With a copdnum extra, it loads a saved
 * record from the server into the static beanSave. Without one, it starts a fresh record keyed by
 * the current time. buildMenu reads beanSave.completes, so it runs only once beanSave exists: from
 * onResume for a new record, and after the server reply for a saved one. beanSave and ishis are
 * static, so other classes can read them after this screen sets them. A CloseEvent of type 5 on
 * the EventBus finishes the screen.
 */
package pelravex.com.huanzhe.moudlecopd;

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

public class EntryCopd extends MyBaseActivity {

    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.menus_list)
    ListView listView;
    @Bind(R.id.tx_date)
    TextView txdate;

    /**
     * Minute precision. It formats both a new record's start time and a loaded record's
     * questionnaireMill for txdate.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Replaced in every onCreate: set to null before a load, or to a fresh record.
     */
    public static BeanSave beanSave;


    /**
     * A non-empty copdnum opens a saved record; null or empty starts a new one.
     */
    public static void Launch(Activity from, String copdnum) {
        Intent intent = new Intent(from, EntryCopd.class);
        intent.putExtra("copdnum", copdnum);
        from.startActivity(intent);
    }

    public List<BeanCopd> datas = new ArrayList<>();
    /**
     * Indexed in the same order as the six entries built in buildMenu, so entry i gets color[i]
     * and opens page[i]. Entries 1, 3 and 4 all open CopdScoreActivity and differ only in the
     * obj_id extra they pass.
     */
    String[] color = new String[]{"#008000", "#33ccff", "#cc33cc", "#ff9900", "#ff66cc", "#008000"};
    Class[] page = new Class[]{CopdScoreActivity.class, MMRCActivity.class, CopdScoreActivity.class, CopdScoreActivity.class, SixWalk.class, STactivity.class};
    /**
     * True while showing a record loaded by id, false for a new record.
     */
    public static boolean ishis = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry_copd);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EntryCopd.this.finish();
            }
        });
        String uuid = getIntent().getStringExtra("copdnum");
        // beanSave is cleared before the request, so onResume does not build a menu from an
        // earlier record while the load is pending.
        if (!TextUtils.isEmpty(uuid)) {
            ishis = true;
            beanSave = null;
            getData(uuid);
        } else {
            ishis = false;
            // The history button is offered only for a new record; it opens CopdHis.
            titleBar.setRightText("历史调查");
            titleBar.setRightLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(EntryCopd.this, CopdHis.class));
                }
            });
            beanSave = new BeanSave();
            beanSave.Objs = new HashMap<>();
            beanSave.STs = new HashMap<>();
            beanSave.completes = new HashMap<>();
            // The uuid is the start time in milliseconds as text, while the displayed date is
            // formatted separately from a new Date.
            beanSave.uuid = System.currentTimeMillis() + "";
            String strdate = format.format(new Date());
            txdate.setText(strdate);
            beanSave.date = strdate;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilt on every resume, so the list reflects beanSave.completes as it stands on return.
        // A null beanSave means a load is still pending and getData will build the menu.
        if (beanSave != null) buildMenu();
    }

    public void onEvent(CloseEvent event) {
        if (event.type == 5) finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Posts the cached chat id and the questionnaire id. On reply type "0", it parses the first
     * info entry's questionnaireJson into beanSave, fills in any missing maps and uuid, shows the
     * date, and builds the menu. Any other type does nothing, and a network error only shows a
     * tip.
     */
    void getData(String uuid) {
        OkHttpUtils.getInstance();
        OkHttpUtils.
                post()
                .url(SystemConfig.BaseUrl + "/API/V2/getQuestionnaire")
                .addParams("username", MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID"))
                .addParams("questionnaireMill", uuid)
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
                        if ((res.getType()).equals("0")) {
                            String json = res.getInfo().get(0).getQuestionnaireJson();
                            beanSave = new Gson().fromJson(json, BeanSave.class);
                            // Missing maps become empty ones, so buildMenu's completes.get calls
                            // and later map reads never meet null.
                            if (beanSave.completes == null) beanSave.completes = new HashMap<>();
                            if (beanSave.Objs == null) beanSave.Objs = new HashMap<>();
                            if (beanSave.STs == null) beanSave.STs = new HashMap<>();
                            if (beanSave.uuid == null)
                                beanSave.uuid = res.getInfo().get(0).getQuestionnaireMill();
                            // questionnaireMill is read as epoch milliseconds; text that is not a
                            // number makes parseLong throw NumberFormatException.
                            long i = Long.parseLong(res.getInfo().get(0).getQuestionnaireMill());
                            Date that = new Date();
                            that.setTime(i);
                            String strdate = format.format(that);
                            txdate.setText(strdate);
                            buildMenu();
                        }
                    }
                });
    }

    private void buildMenu() {
        // Cleared first, so repeated calls from onResume do not append duplicate entries.
        datas.clear();
        BeanCopd beanCopd = new BeanCopd();
        beanCopd.setObj("COPD 患者生活质量评估问卷");
        beanCopd.setObj_id(1);
        // A missing completes entry counts as not complete. The keys looked up are the ids 1 to 6
        // given to the entries.
        beanCopd.complete = beanSave.completes.get(1) == null ? false : beanSave.completes.get(1);
        datas.add(beanCopd);
        BeanCopd beanCopd2 = new BeanCopd();
        beanCopd2.setObj("mMRC呼吸困难量表");
        beanCopd2.setObj_id(2);
        beanCopd2.complete = beanSave.completes.get(2) == null ? false : beanSave.completes.get(2);
        datas.add(beanCopd2);
        BeanCopd beanCopd3 = new BeanCopd();
        beanCopd3.setObj("焦虑自评量表（SAS）");
        beanCopd3.setObj_id(3);
        beanCopd3.complete = beanSave.completes.get(3) == null ? false : beanSave.completes.get(3);
        datas.add(beanCopd3);
        BeanCopd beanCopd4 = new BeanCopd();
        beanCopd4.setObj("抑郁自评量表（SDS）");
        beanCopd4.setObj_id(4);
        beanCopd4.complete = beanSave.completes.get(4) == null ? false : beanSave.completes.get(4);
        datas.add(beanCopd4);
        BeanCopd beanCopd5 = new BeanCopd();
        beanCopd5.setObj("六分钟步行试验记录表");
        beanCopd5.setObj_id(5);
        beanCopd5.complete = beanSave.completes.get(5) == null ? false : beanSave.completes.get(5);
        datas.add(beanCopd5);
        BeanCopd beanCopd6 = new BeanCopd();
        beanCopd6.setObj("ST. George's 胸肺科问卷");
        beanCopd6.setObj_id(6);
        beanCopd6.complete = beanSave.completes.get(6) == null ? false : beanSave.completes.get(6);
        datas.add(beanCopd6);
        // Assumes exactly six entries, matching the lengths of color and page.
        for (int i = 0; i < datas.size(); i++) {
            datas.get(i).color = color[i];
            datas.get(i).topage = page[i];
        }
        // A new adapter is set on each build, so the list always shows the entries just made.
        CopdMenuAdapter adapter = new CopdMenuAdapter(datas, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // datas is read at click time, so a tap follows the latest buildMenu; the obj_id
                // extra tells the opened screen which questionnaire it is.
                Intent intent = new Intent(EntryCopd.this, datas.get(position).topage);
                intent.putExtra("obj_id", datas.get(position).getObj_id());
                startActivity(intent);
            }
        });
    }
}
