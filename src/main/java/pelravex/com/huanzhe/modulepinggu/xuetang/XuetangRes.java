/*
 * Shows the outcome of one blood sugar reading and records it both locally and on the server. It
 * is started through one of two launchers that pass the slot index, value text, fasting flag and
 * date. onCreate reads these, cau fills the text views and the category tip, and save stores the
 * reading unless the screen is display-only. After storing, upLoadXueTangCache sends every pending
 * row of the user in one request and marks them uploaded only when the server's reply matches the
 * expected success text exactly. The right title button opens the history screen.
 */
package pelravex.com.huanzhe.modulepinggu.xuetang;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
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

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import pelravex.com.huanzhe.SystemConfig;
import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.modeldb.DataBaseHelper;
import pelravex.com.huanzhe.modeldb.Measurerecord;
import pelravex.com.huanzhe.modulepinggu.xindian.utils.LogUtil;

public class XuetangRes extends MyBaseActivity {

    int str_xtbefore;
    String str_xtva;
    String str_xttime;
    String date;
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.tx_xuetang_tip)
    TextView xuetangtip;
    @Bind(R.id.tx_xuetang_value)
    TextView xuetangvalue;
    @Bind(R.id.tx_xuetang_time)
    TextView xuetangtime;
    boolean show=false;
    List<Measurerecord> datas=new ArrayList<>();

    /**
     * Sets show, so the screen only displays the reading and skips saving. Launch below leaves
     * show false, so the reading is stored and uploaded.
     */
    public static void LaunchForshow(Activity from, int xttime, String xtva, int xtbefore, String date) {
        Intent intent = new Intent(from, XuetangRes.class);
        intent.putExtra("xttime", xttime);
        intent.putExtra("xtva", xtva);
        intent.putExtra("xtbefore", xtbefore);
        intent.putExtra("date",date);
        intent.putExtra("show",true);
        from.startActivity(intent);
    }

        public static void Launch(Activity from, int xttime, String xtva, int xtbefore, String date) {
        Intent intent = new Intent(from, XuetangRes.class);
        intent.putExtra("xttime", xttime);
        intent.putExtra("xtva", xtva);
        intent.putExtra("xtbefore", xtbefore);
        intent.putExtra("date",date);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xuetang_res);
        ButterKnife.bind(this);
        str_xtbefore = getIntent().getIntExtra("xtbefore", 0);
        str_xtva = getIntent().getStringExtra("xtva");
        // xttime indexes SystemConfig.xuetangtime, so it must be a valid index into that array.
        str_xttime = SystemConfig.xuetangtime[getIntent().getIntExtra("xttime", 0)];
        date=getIntent().getStringExtra("date");
        // A non-null saved state means the activity is being recreated, so show is forced true and
        // the reading is not stored a second time.
        show=getIntent().getBooleanExtra("show",false) || savedInstanceState!=null;
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(XuetangRes.this, XuetangHisActivity.class);
                startActivity(intent);
            }
        });
        // cau runs first, so a non-numeric value fails there before anything is saved.
        cau();
        save();
    }
    void save(){
        if(show)return;
        String username = MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID");
        Measurerecord measurerecord = new Measurerecord();
        measurerecord.date = date;
        measurerecord.type = 1;

        measurerecord.bloodsugar = str_xtva;
        measurerecord.bsbefore = str_xtbefore;
        measurerecord.xuetangtime=getIntent().getIntExtra("xttime", 0);
        measurerecord.username = username;
        // uuid and xuetang_mill are filled in by Measurerecord itself from the date, slot and user
        // before the row is written.
        measurerecord.getxuetangUUID(date,getIntent().getIntExtra("xttime", 0),username);
        measurerecord.getxuetangmill();
        // 0 marks the row as pending, which is what upLoadXueTangCache selects.
        measurerecord.upNet = 0;
        try {
            DataBaseHelper.getHelper(this).getMeasureDao().create(measurerecord);
            // Runs only when the insert succeeded. The upload covers every pending row of the
            // user, not just this one.
            upLoadXueTangCache();

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    void upLoadXueTangCache() {
        String username=MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID");
        try {
            // If the query throws, datas keeps its previous list, initially empty, and an empty
            // list ends the method here with no request.
            datas = DataBaseHelper.getHelper(this).getMeasureDao().queryBuilder().orderBy("date", false).where().
                    eq("type", 1).and().
                    eq("username", username).and().
                    eq("upNet", 0).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (datas.size() == 0) {
            return;
        }
        String token = NimUIKit.token;
        // Each row carries the session token and a hub category computed from its value and
        // fasting flag, the same classification cau shows. If that computation throws, the row is
        // still sent without a new hub.
        for (int i = 0; i < datas.size(); i++) {
            datas.get(i).token = token;
            try {
                int re = SystemConfig.jisuanxuetang(datas.get(i).bloodsugar, "" + datas.get(i).bsbefore);
                datas.get(i).hub = "" + re;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        LogUtil.e(TAG, "upLoadXueTangCache count=" + datas.size());
        OkHttpUtils.getInstance();
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2/upBloodSugar")
                .addParams("token", token)
                .addParams("bloodSugarList", new Gson().toJson(datas))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Rows stay at upNet 0, so the next save sends them again.
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e(TAG, "upLoadXueTangCache res=" + response);
                        // Success requires this exact reply text; any other reply leaves every row
                        // pending.
                        if (response.equals("{\"type\":\"0\",\"msg\":\"同步成功\"}")) {
                            for (int i = 0; i < datas.size(); i++) {
                                // The flag is changed on the same objects that were sent, and
                                // those objects are then written back.
                                datas.get(i).upNet = 1;
                                try {
                                    // createOrUpdate marks the row as uploaded. sentToDoc() and
                                    // the toast run once per upload, not once per row.
                                    DataBaseHelper.getHelper(XuetangRes.this).getMeasureDao().createOrUpdate(datas.get(i));
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }
                            }
                            sentToDoc();
                            Toast("保存成功！");
                        }
                    }
                });

    }
    void cau(){
        // Float.valueOf throws on null or non-numeric text, so xtva must hold a number.
        float value=Float.valueOf(str_xtva);
        xuetangvalue.setText(str_xtva);
        xuetangtime.setText(str_xttime+"("+(str_xtbefore==0?"空腹":"非空腹")+")");
        // The returned index selects both the tip text and its color, so xuetanghub and
        // colors_xuetang must be indexed alike.
        int  re=SystemConfig.jisuanxuetang(str_xtva,""+str_xtbefore);
        xuetangtip.setText(SystemConfig.xuetanghub[re]);
        xuetangtip.setTextColor(Color.parseColor(SystemConfig.colors_xuetang[re]));

    }
    void sentToDoc(){
    }

}
