/*
 * Shows a weekly schedule as eight DocTime rows, each with mor and noon values and places, lets
 * the user pick a place per slot from saved places or a new one, and saves the whole list to the
 * account profile. onCreate builds the default rows, overlays the JSON passed in the times extra
 * and hands the list to DocTimeAdapter, whose callback is choseItem. save serializes doctims as it
 * stands, the same list object given to the adapter. With the model extra true the screen is
 * read-only: the save button is hidden and choseItem does nothing.
 */
package pelravex.com.huanzhe.moudledoctor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.galdeno.phms.jkpt.patient.R;
import com.zhy.http.okhttp.callback.StringCallback;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.modeldb.DataBaseHelper;
import pelravex.com.huanzhe.modulepinggu.xindian.utils.LogUtil;
import pelravex.com.huanzhe.moudledoctor.adapter.DocQuickAdapter;
import pelravex.com.huanzhe.moudledoctor.adapter.DocTimeAdapter;
import pelravex.com.huanzhe.moudledoctor.bean.DocQuick;
import pelravex.com.huanzhe.moudledoctor.bean.DocTime;
import pelravex.com.huanzhe.nim_chat.bridge_custom.userinfo.UserProfileManager;
import pelravex.com.huanzhe.response.BaseRes;
import pelravex.com.huanzhe.util.JsonUtil;

public class DocTimeActivity extends MyBaseActivity implements DocTimeAdapter.DocTimeCallBack {
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.btn_save)
    Button save;
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;

    String times;
    String username;

    List<DocTime> doctims=new ArrayList<>();
    private DocTimeAdapter adapter;

    boolean showmodel = false;

    boolean isback;

    public static void Launch(Activity from, String time, boolean showmodel) {
        Intent intent = new Intent(from, DocTimeActivity.class);
        intent.putExtra("times", time);
        intent.putExtra("model", showmodel);
        from.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctime);
        ButterKnife.bind(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // username must be set before buildData, which copies it into each row.
        username=NimUIKit.getAccount();
        dataBaseHelper=DataBaseHelper.getHelper(this);
        times = getIntent().getStringExtra("times");
        showmodel = getIntent().getBooleanExtra("model", false);
        LogUtil.e(TAG, "time=" + times);

        if (showmodel) {
            save.setVisibility(View.GONE);
        }

        doctims = new ArrayList<>();
        buildData();

        // Each of the eight rows takes mor, noon and both places from any saved entry with the
        // same week. If two saved entries share a week the later one wins, and saved weeks outside
        // 0 to 7 are dropped. An empty or absent extra leaves every row at 0.
        if (!TextUtils.isEmpty(times)) {
            List<DocTime> doctimsdata = new Gson().fromJson(times, new TypeToken<List<DocTime>>() {
            }.getType());
            for (int i = 0; i < doctims.size(); i++) {
                for (int x = 0; x < doctimsdata.size(); x++) {
                    if (doctims.get(i).week == doctimsdata.get(x).week) {
                        doctims.get(i).noon = doctimsdata.get(x).noon;
                        doctims.get(i).noonplace = doctimsdata.get(x).noonplace;
                        doctims.get(i).mor = doctimsdata.get(x).mor;
                        doctims.get(i).morplace = doctimsdata.get(x).morplace;
                    }
                }
            }
        }
        adapter = new DocTimeAdapter(this, doctims, this);
        listview.setAdapter(adapter);
    }

    @OnClick(R.id.btn_save)
    void save() {
        String json = new Gson().toJson(doctims);
        updateUserInfo(json);
    }

    private void buildData() {
        // Eight rows, week 0 to 7, all with mor and noon set to 0; the week values are what the
        // merge in onCreate matches on.
        for (int i = 0; i < 8; i++) {
            DocTime time = new DocTime();
            time.username=username;
            time.week = i;
            time.mor = 0;
            time.noon = 0;
            doctims.add(time);
        }
    }
    DocQuickAdapter placeadapter=null;
    @Override
    public void choseItem(final boolean mor, final int index) {
        // The dialog lists the saved places below a 删除 entry at position 0 and also accepts a new
        // place typed into the field.
        if (!showmodel) {
            final Dialog dialog = new Dialog(this);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_place, null);
            final EditText input = (EditText) view.findViewById(R.id.ed_input_place);
            final Button ok = (Button) view.findViewById(R.id.btn_ok);
            final ListView listview = (ListView) view.findViewById(R.id.listview);
            fillUI(listview);
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    LogUtil.e("CHOSE","place="+  ((DocQuick) placeadapter.getItem(position)).content);
                    // Position 0 is the 删除 entry that fillUI puts first; it is passed with false,
                    // and every saved place is passed with true.
                    if(position==0){
                        adapter.setTime(mor, index, ((DocQuick) placeadapter.getItem(position)).content,false);
                    }else{
                        adapter.setTime(mor, index, ((DocQuick) placeadapter.getItem(position)).content,true);
                    }
                    dialog.dismiss();
                }
            });
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view);
            dialog.show();
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String place = input.getText().toString().trim();
                    if (TextUtils.isEmpty(place)) {
                        showTip("请输入出诊地点");
                        return;
                    }
                    DocQuick temp=new DocQuick();
                    temp.username=username;
                    temp.content=place;
                    temp.type=1;
                    // The new place is saved with type 1 so that fillUI's query, which filters on
                    // username and type 1, lists it.
                    try {
                        dataBaseHelper.getDocQuickDao().create(temp);
                    }catch (SQLException e){
                        e.printStackTrace();
                        showTip("保存失败，请重试！");
                        return;
                    }
                    // fillUI runs before getEnd so that placeadapter is rebuilt from a fresh query
                    // before the place is read from it.
                    fillUI(listview);
                    adapter.setTime(mor,index, placeadapter.getEnd(),true);
                    dialog.dismiss();
                }
            });
        }
    }
    List<DocQuick> places=new ArrayList<>();
    /**
     * Rebuilds places and a new DocQuickAdapter for the given list on each call, so placeadapter
     * refers to the list most recently shown.
     */
    private void fillUI(ListView listView) {
        try{
            // If the query fails, places keeps its previous saved places.
            places=dataBaseHelper.getDocQuickDao().queryBuilder().where().eq("username",username).and().eq("type",1).query();
        }catch (SQLException e){
            e.printStackTrace();
            // Index 0 of the old list is the 删除 entry added by an earlier call, so it is dropped
            // before being inserted again below. On a first call the list is empty and stays
            // empty, since min(1, 0) is 0.
            places = new ArrayList<>(places.subList(Math.min(1, places.size()), places.size()));
        }
        DocQuick delete=new DocQuick();
        delete.content="删除";
        // The 删除 entry sits at position 0, ahead of the saved places.
        places.add(0,delete);
        placeadapter=new DocQuickAdapter(this,places);
        listView.setAdapter(placeadapter);
    }
    /**
     * Stores the hours on the account's profile as userCallOutTime, the Base64 of their JSON list,
     * which is what a doctor's profile decodes.
     */
    private void updateUserInfo(final String type) {
        // getBytes uses the platform default charset, which on Android is UTF-8, and NO_WRAP keeps
        // the Base64 on one line.
        final String base64 = Base64.encodeToString(type.getBytes(), Base64.NO_WRAP);
        showProgressDialog("请稍后...");
        // The encoded list is the only non-empty profile value passed besides the token and
        // username. The progress dialog is closed in both callbacks.
        UserProfileManager.getInstance().updateInfo(NimUIKit.token, "", "", "", "", "", base64, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                disProgressDialog();
                showTip("服务器异常！");
            }

            @Override
            public void onResponse(String response, int id) {
                disProgressDialog();
                BaseRes res = JsonUtil.fromJson(response, BaseRes.class);
                // A reply that cannot be parsed or has no type counts as a server error. Type 0 is
                // success and updates the cached profile before closing; any other type shows the
                // server's msg.
                if (res == null || res.type == null) {
                    showTip("服务器异常！");
                } else if (res.type.equals("0")) {
                    MyUserInfoCache.myinfo.userCallOutTime = base64;
                    showTip("保存成功！");
                    finish();
                } else {
                    showTip(res.msg);
                }
            }
        }, username);
    }
}
