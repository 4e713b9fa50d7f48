/*
 * Lists the patient's medication history. onCreate sets the layout, binds the views, makes the
 * title bar's left area close the screen and registers an empty-state message. It then requests
 * the history with the stored token and chat id. A reply with status "0" and at least one entry
 * gets a PrescHisAdapter; any other reply leaves the list without an adapter, so the empty view
 * stays.
 */
package pelravex.com.huanzhe.moudlepresc;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;
import com.galdeno.phms.jkpt.patient.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;

import pelravex.com.huanzhe.SystemConfig;
import pelravex.com.huanzhe.base.MyBaseActivity;

public class PrescHisActivity extends MyBaseActivity {
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.listview)
    ListView listView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preschis);
        // Binding must follow setContentView, because the views are looked up in the layout that
        // call sets.
        ButterKnife.bind(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        addEmptyView();
        getPrescriptionInfo();
    }

    /**
     * The message view is added to listView's parent group, so that parent must be a ViewGroup
     * that can take another child. ListView then shows the message whenever it has no adapter or
     * no rows.
     */
    private void addEmptyView() {
        View emptyview = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
        TextView tx_empty = (TextView) emptyview.findViewById(R.id.tx_empty);
        tx_empty.setText("无历史用药！");
        emptyview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        ((ViewGroup) listView.getParent()).addView(emptyview);
        listView.setEmptyView(emptyview);
    }

    private void getPrescriptionInfo() {
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2.1/getPrescriptionHistoryInfo")
                .addParams("token", NimUIKit.token)
                .addParams("userEmchart", MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("HistoryInfo", response);
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        Date curDate = new Date(System.currentTimeMillis());
                        DrugTaskModel drugTaskModel = new Gson().fromJson(response, DrugTaskModel.class);
                        // The adapter is set only when the status is "0" and the info list has
                        // entries. Because isEmpty is called on getInfo(), that list must be
                        // non-null whenever the status is "0".
                        if ("0".equals(drugTaskModel.getStatuscode()) && !drugTaskModel.getInfo().isEmpty()) {
                            listView.setVisibility(View.VISIBLE);
                            PrescHisAdapter prescHisAdapter = new PrescHisAdapter(drugTaskModel.getInfo(), PrescHisActivity.this);
                            listView.setAdapter(prescHisAdapter);
                        }
                    }
                });


    }
}
