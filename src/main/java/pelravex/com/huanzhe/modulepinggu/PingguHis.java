/*
 * Lists a user's past questionnaire results of one kind and reopens the matching result screen
 * when an entry is tapped. Launch passes the kind as an intent extra, and onCreate reads it and
 * stops early when it is missing. Otherwise onCreate sets the item click handler and calls
 * getData. getData posts the cached chat id and the kind to the server, decodes each returned
 * entry's embedded JSON into datas, reverses the order and installs a fresh PingguHisAdapter. The
 * click handler reads from the same datas list the adapter shows, so list positions and entries
 * match.
 */
package pelravex.com.huanzhe.modulepinggu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;
import com.galdeno.phms.jkpt.patient.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;

import pelravex.com.huanzhe.SystemConfig;
import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.moduleasthma.AsthmaTestResult;
import pelravex.com.huanzhe.moduleasthma.SleepTestResult;
import pelravex.com.huanzhe.modulehome.TestActivityMy;
import pelravex.com.huanzhe.modulepinggu.bean.PingguFormInNet;
import pelravex.com.huanzhe.modulepinggu.bean.PingguNetRes;
import pelravex.com.huanzhe.modulepinggu.xindian.utils.LogUtil;

public class PingguHis extends MyBaseActivity {
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.listview)
    ListView listView;
    private PingguHisAdapter adapter;

    /**
     * Questionnaire kind from the intent; -1 means none was given. The constants below name the
     * values, while the click switch and the adapter test the literals 1 to 4.
     */
    int type = -1;
    public static final int BMITYPE = 1;
    public static final int ACTTYPE = 2;
    public static final int MANZU = 3;
    public static final int SLEEPTYPE = 4;
    public static final int XIAOCHUAN = 5;

    /**
     * Backing list shared by the adapter and the click handler. getData clears and refills it in
     * place, in the reverse of the server's order.
     */
    List<PingguFormInNet> datas = new ArrayList<>();
    Gson gson = new Gson();
    public static void Launch(Activity from,int type){
        Intent intent = new Intent(from, PingguHis.class);
        intent.putExtra("type",type);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pinggu_his);
        ButterKnife.bind(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        type = getIntent().getIntExtra("type",-1);
        // Without a kind, neither the click handler nor the request is set up, so the screen stays
        // empty apart from the tip.
        if (type == -1){
            showTip("不支持的问卷类型！");
            return;
        }

        //listview
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each kind opens its own result screen with fields from the tapped entry, and
                // kinds 2 to 4 parse value as an int score. Any other kind does nothing on tap.
                switch (type){
                    //bmi
                    case 1:
                        BmiActivity.Launch(PingguHis.this,datas.get(position).bmih,datas.get(position).bmiw,datas.get(position).result,datas.get(position).value);
                        break;
                    //asthma control test
                    case 2:
                        AsthmaTestResult.Launch(PingguHis.this,Integer.parseInt(datas.get(position).value));
                        break;
                    case 3:
                        TestActivityMy.Launch(PingguHis.this,Integer.parseInt(datas.get(position).value),datas.get(position).result);
                        break;
                    case 4:
                        SleepTestResult.Launch(PingguHis.this,Integer.parseInt(datas.get(position).value));
                        break;
                }
            }
        });
        getData();
    }

    void getData(){
        // The username parameter comes from the preference cache under KEY_CHAT_ID. type is sent
        // as its decimal string, so 2 becomes "2".
        OkHttpUtils.getInstance().post().url(SystemConfig.BaseUrl+"/API/V2/getQuestionnaire").addParams("username", MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID"))
                .addParams("type", type + "").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network or server failure the list keeps its previous contents and only a
                // tip is shown.
                e.printStackTrace();
                showTip("服务器异常！");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.e(TAG,response,true);
                PingguNetRes res = new Gson().fromJson(response,PingguNetRes.class);
                // Only a reply whose type field equals "0" is used; a null parse or any other type
                // leaves the list unchanged.
                if (res == null || !res.getType().equals("0"))
                    return;
                List<PingguNetRes.InfoBean> infos = res.getInfo();
                datas.clear();
                for (int i = 0; i < infos.size(); i++) {
                    // Each entry's questionnaire field is itself a JSON string, so it is decoded a
                    // second time into a PingguFormInNet.
                    PingguFormInNet obj = gson.fromJson(infos.get(i).getQuestionnaireJson(), PingguFormInNet.class);
                    datas.add(obj);
                }
                // Reverses the server's order before display, so entries A, B, C are listed as C,
                // B, A.
                Collections.reverse(datas);
                // A new adapter over datas is built and set on every successful load.
                adapter = new PingguHisAdapter(PingguHis.this,datas);
                listView.setAdapter(adapter);
            }
        });
    }
}
