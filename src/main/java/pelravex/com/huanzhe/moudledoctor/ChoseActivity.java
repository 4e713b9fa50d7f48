/*
 * Shows a server-loaded list of choices for one of three kinds, picked by the integer "type"
 * extra, and reports the tapped item to other screens through the default EventBus. Launch puts
 * the kind into the intent. onCreate reads it, sets the matching title, wires the back button and
 * item taps, then calls getData. getData posts the token to the endpoint for that kind and, when
 * the reply's type is "0", builds the adapter from its info list. A tap posts a ChoseEvent with
 * the kind and the item's f01 and f02 fields, then closes the screen.
 */
package pelravex.com.huanzhe.moudledoctor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import okhttp3.Call;

import pelravex.com.huanzhe.SystemConfig;
import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.modulepinggu.xindian.utils.LogUtil;
import pelravex.com.huanzhe.moudledoctor.adapter.ChoseEvent;
import pelravex.com.huanzhe.moudledoctor.adapter.ChoseItemAdapter;
import pelravex.com.huanzhe.moudledoctor.bean.ChoseItem;
import pelravex.com.huanzhe.moudledoctor.bean.Res_chose;

public class ChoseActivity extends MyBaseActivity {
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.list_chose)
    ListView listView;

    private ChoseItemAdapter adapter;

//    type：0医院 1科室 2职称

    int type=0;
    /**
     * Last parsed server reply, replaced by each successful response.
     */
    private Res_chose res;

    /**
     * Starts this screen with the kind to choose, passed as the "type" extra that onCreate reads
     * back.
     */
    public static void Launch(Activity from,int type){
        Intent intent=new Intent();
        intent.setClass(from,ChoseActivity.class);
        intent.putExtra("type",type);
        from.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose);
        ButterKnife.bind(this);

        // A missing extra gives 0, so the hospital list is the default; any value outside 0 to 2
        // leaves the title unchanged.
        type=getIntent().getIntExtra("type",0);
        switch (type){
            case 0:
                titleBar.setTitle("选择医院");
                break;
            case 1:
                titleBar.setTitle("选择科室");
                break;
            case 2:
                titleBar.setTitle("选择职称");
                break;
            default:
                break;
        }

        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The adapter is set only once a reply with type "0" has arrived, so taps can
                // reach this line only after the list has items.
                ChoseItem temp= (ChoseItem) adapter.getItem(position);

                // The event is posted before finish so that subscribers receive the choice; for
                // example, type 1 carries the tapped department's f01 and f02.
                EventBus.getDefault().post(new ChoseEvent(type,temp.f01,temp.f02));
                adapter.chose(position);
                finish();
            }
        });


        getData(type);
    }

    /**
     * Maps the kind to its endpoint under SystemConfig.BaseUrl and posts the session token; the
     * reply arrives later in the callback, which fills the list.
     */
    private void getData(int type) {
        String url = "";
        String token = NimUIKit.token;
//        type：0医院 1科室 2职称
        switch (type) {
            case 0:
                url = SystemConfig.BaseUrl+"/API/V2/hospitalList";
                break;
            case 1:
                url = SystemConfig.BaseUrl+"/API/V2/departmentList";
                break;
            case 2:
                url = SystemConfig.BaseUrl+"/API/V2/titleList";
                break;
            default:
                break;
        }
        OkHttpUtils
                .post()
                .url(url)
                .addParams("token", token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e(TAG, "error");
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e(TAG, "success:" + response);
                        res = new Gson().fromJson(response, Res_chose.class);
                        // Only a reply whose type is "0" fills the list; any other value leaves it
                        // empty and shows no message.
                        if (res.type.equals("0")) {
                            adapter = new ChoseItemAdapter(ChoseActivity.this, res.info);
                            listView.setAdapter(adapter);
                        }
                    }
                });
    }

}
