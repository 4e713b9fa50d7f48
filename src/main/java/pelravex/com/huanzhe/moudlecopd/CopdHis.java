/*
 * Lists the user's previously saved questionnaires and reopens one for editing. onCreate binds the
 * views and starts getData, which posts the cached chat ID to the questionnaire endpoint. On a
 * success reply, getData reverses the parsed entries and shows them through a CopdHisAdapter.
 * Tapping a row posts a CloseEvent and launches EntryCopd with that entry's questionnaire mill
 * value.
 */
package pelravex.com.huanzhe.moudlecopd;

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

public class CopdHis extends MyBaseActivity {

    @Bind(R.id.list)
    ListView listView;
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    /**
     * Created only in the response callback, so it stays null until the first successful load.
     */
    CopdHisAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_copd_his);
        ButterKnife.bind(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle("历史问卷");
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String mill = ((BeanNetCopd.InfoBean) adapter.getItem(position)).getQuestionnaireMill();
                // Posted on the default EventBus before EntryCopd is launched.
                EventBus.getDefault().post(new CloseEvent(5));
                EntryCopd.Launch(CopdHis.this,mill);
            }
        });
        getData();
    }


    void getData() {
        OkHttpUtils.getInstance();
        OkHttpUtils
                .post()
                .url(SystemConfig.BaseUrl + "/API/V2/getQuestionnaire")
                .addParams("username", MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        // A network failure only logs the error and shows a tip; the list keeps
                        // whatever it showed before.
                        showTip("服务器异常！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e(TAG, response, true);
                        BeanNetCopd res = new Gson().fromJson(response, BeanNetCopd.class);
                        // Only type "0" fills the list; any other type leaves the screen unchanged
                        // and shows no message.
                        if (res.getType().equals("0") ) {
                           // Reverses the server's order in place, so the last entry in the reply
                           // appears first.
                           Collections.reverse( res.getInfo());
                            adapter =new CopdHisAdapter(CopdHis.this, res.getInfo());
                            listView.setAdapter(adapter);
                        }
                    }
                });
    }

}
