/*
 * Shows a user's follow-up records fetched from the followUpOut list endpoint and opens a tapped
 * record for viewing. Launch passes the user name as an intent extra. onCreate reads it, binds
 * views, installs an empty-state label, shows a progress dialog and posts the request. The
 * response callback replaces the shared list field and sets a new adapter. The item click handler
 * reads that same field to build an edit URL with methodType=3 and passes it to
 * OutHightBloodActivity.
 */
package pelravex.com.huanzhe.moudleouthos;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import pelravex.com.huanzhe.SystemConfig;
import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.moudleouthos.adapter.YuanWaiAdapter;
import pelravex.com.huanzhe.moudleouthos.bean.YuanWaiTypeBean;

public class YuanWaiChaKanActivity extends MyBaseActivity {
    @Bind(R.id.yuan_wai_listView)
    ListView yuan_wai_listView;
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;

    /**
     * onCreate overwrites this with the "username" extra, and it is sent as the userID parameter.
     */
    String username = "";
    /**
     * Starts empty. A reply with statuscode "0" replaces it rather than filling it, with the same
     * list object the adapter is given, so click positions index the rows on screen.
     */
    List<YuanWaiTypeBean.InfoBean> list = new ArrayList<>();

    /**
     * Any activity can open this screen. The name goes under the "username" key that onCreate
     * reads back.
     */
    public static void Launch(Activity context, String username) {
        Intent intent = new Intent(context, YuanWaiChaKanActivity.class);
        intent.putExtra("username", username);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yuan_wai_cha_kan);
        // Binding must come before addEmptyView, which reaches the list view's parent.
        ButterKnife.bind(this);
        username = getIntent().getStringExtra("username");
        addEmptyView();
        // getfollowUpOutList dismisses this dialog in both its error and response callbacks.
        showProgressDialog("请稍后···");
        Log.e("user", username);
        getfollowUpOutList();
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        yuan_wai_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Built per click from the tapped record. For example, type 2, id 7, user 5 and
                // doc 9 give BaseUrl +
                // /API/V2.1/followUpOut/edit/?fuoType=2&methodType=3&fuoID=7&userID=5&docID=9.
                String followType = SystemConfig.BaseUrl+"/API/V2.1/followUpOut/edit/?fuoType="+list.get(position).getFollowupType()+"&methodType=3&fuoID="+list.get(position).getId()+"&userID="+list.get(position).getUserId()+"&docID="+list.get(position).getDocId();
                Log.e("url", followType);
                OutHightBloodActivity. Launch(YuanWaiChaKanActivity.this, username, list.get(position).getFollowupType(), followType);
            }
        });

    }

    /**
     * Posts userID to the list endpoint. The rows are shown only when the reply's statuscode is
     * "0". Errors are only logged, and the dialog is closed.
     */
    private void getfollowUpOutList() {
        OkHttpUtils
                .post()
                .url(SystemConfig.BaseUrl + "/API/V2.1/followUpOut/getfollowUpOutList")
                .addParams("userID", username)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("getfollowUpOutList", e.toString());
                        disProgressDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        disProgressDialog();
                        Log.e("getfollowUpOutList", response);

                        YuanWaiTypeBean yuanWaiTypeBean = new Gson().fromJson(response, YuanWaiTypeBean.class);
                        // Any other status leaves the previous list and adapter in place, so the
                        // empty label stays visible.
                        if ("0".equals(yuanWaiTypeBean.getStatuscode())) {
                            list = yuanWaiTypeBean.getInfo();
                            YuanWaiAdapter adapter = new YuanWaiAdapter(yuanWaiTypeBean.getInfo(), YuanWaiChaKanActivity.this);
                            yuan_wai_listView.setAdapter(adapter);
                        }
                    }
                });
    }


    /**
     * 当无数据展示空数据提示
     */
    private void addEmptyView() {
        // The label is added to the list view's parent so it is laid out, then registered as the
        // empty view. ListView shows it while there is no adapter or the adapter is empty, so it
        // is visible during loading too.
        TextView tip = new TextView(this);
        tip.setText("暂无历史问卷");
        tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        tip.setTextColor(getResources().getColor(R.color.shadow1));
        tip.setShadowLayer(1, 0.2F, 0.2F, getResources().getColor(R.color.shadow2));
        tip.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        tip.setGravity(Gravity.CENTER);
        ((ViewGroup) yuan_wai_listView.getParent()).addView(tip);
        yuan_wai_listView.setEmptyView(tip);
    }
}
