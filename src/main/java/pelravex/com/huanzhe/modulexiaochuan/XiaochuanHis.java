/*
 * Activity that lists past questionnaires fetched from the server and reopens one when tapped.
 * onCreate binds the views, wires up the back button and item clicks, then starts the request. The
 * list adapter exists only after a successful response arrives.
 */
package pelravex.com.huanzhe.modulexiaochuan;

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

import de.greenrobot.event.EventBus;

import java.util.Collections;

import okhttp3.Call;

import pelravex.com.huanzhe.SystemConfig;
import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.event.CloseEvent;
import pelravex.com.huanzhe.modulepinggu.xindian.utils.LogUtil;
import pelravex.com.huanzhe.moudlecopd.BeanNetCopd;
import pelravex.com.huanzhe.moudlecopd.CopdHisAdapter;

public class XiaochuanHis extends MyBaseActivity {

    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.list)
    ListView listView;

    CopdHisAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_copd_his);
        ButterKnife.bind(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleBar.setTitle("历史问卷");
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The list has no adapter until onResponse sets one, so a click can only happen
                // once adapter is set. Each item is cast to InfoBean to read its stored mill
                // value.
                String mill = ((BeanNetCopd.InfoBean) adapter.getItem(i)).getQuestionnaireMill();
                // The close event is posted before the new screen is started with the selected
                // mill value.
                EventBus.getDefault().post(new CloseEvent(5));
                EntryXiaochuan.Launch(XiaochuanHis.this, mill);
            }
        });

        getData();
    }

    /**
     * Posts the cached chat id as username together with the type parameter. Results are shown
     * only when the response's type field equals "0"; any other value leaves the list empty. A
     * failed request prints the stack trace and shows a tip.
     */
    void getData() {
        OkHttpUtils.getInstance();
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2/getQuestionnaire")
                .addParams("username", MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID"))
                .addParams("type", "5")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                showTip("服务器异常！");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.e(TAG, response, true);
                BeanNetCopd res = new Gson().fromJson(response, BeanNetCopd.class);
                if (res.getType().equals("0")) {
                    // Reverses the info list in place before it is handed to the adapter, so rows
                    // appear in the opposite order from the server's.
                    Collections.reverse(res.getInfo());
                    adapter = new CopdHisAdapter(XiaochuanHis.this, res.getInfo());
                    listView.setAdapter(adapter);
                }

            }
        });


    }


}
