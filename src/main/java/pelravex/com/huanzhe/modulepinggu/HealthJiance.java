/*
 * Shows five measurement cards (xueya, xueyang, xuetang, shenghua, xindian), each with a progress
 * circle, a time, a value and a colored status label. On creation it fires five asynchronous POSTs
 * for the cached user and inserts each returned item into the local database. Every callback then
 * re-reads the newest matching row for its card and redraws it, whether it got a parsed body, a
 * parse failure or a network error. onResume runs the same five database reads, so the cards show
 * stored data without waiting for the network. Taps on circles and rows open entry and history
 * activities.
 */
package pelravex.com.huanzhe.modulepinggu;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.liulishuo.magicprogresswidget.MagicProgressCircle;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;
import com.galdeno.phms.jkpt.patient.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.sql.SQLException;

import okhttp3.Call;

import pelravex.com.huanzhe.SystemConfig;
import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.modeldb.DataBaseHelper;
import pelravex.com.huanzhe.modeldb.Measurerecord;
import pelravex.com.huanzhe.modeldb.XindianReport;
import pelravex.com.huanzhe.modulepinggu.bean.shenghuares;
import pelravex.com.huanzhe.modulepinggu.bean.xindianres;
import pelravex.com.huanzhe.modulepinggu.bean.xuetangres;
import pelravex.com.huanzhe.modulepinggu.bean.xueyangres;
import pelravex.com.huanzhe.modulepinggu.bean.xueyares;
import pelravex.com.huanzhe.modulepinggu.duocan.EntryDuocan;
import pelravex.com.huanzhe.modulepinggu.shenghua.EntryShenghua;
import pelravex.com.huanzhe.modulepinggu.shenghua.ShenghuaHistoryActivity;
import pelravex.com.huanzhe.modulepinggu.xindian.XinDianEntryActivity;
import pelravex.com.huanzhe.modulepinggu.xindian.XindianHisActivity;
import pelravex.com.huanzhe.modulepinggu.xindian.utils.LogUtil;
import pelravex.com.huanzhe.modulepinggu.xuetang.EntryXuetang;
import pelravex.com.huanzhe.modulepinggu.xuetang.XuetangHisActivity;
import pelravex.com.huanzhe.modulepinggu.xueya.EntryXueya;
import pelravex.com.huanzhe.modulepinggu.xueya.XueyaHistoryActivity;
import pelravex.com.huanzhe.modulepinggu.xueyang.EntryXueyang;
import pelravex.com.huanzhe.modulepinggu.xueyang.XueyangHistoryActivity;

/**
 * Holds one latest-record field per card. Each getX method sets its field from the database and
 * calls the matching fillX only when that field is non-null, so every fillX can assume a record
 * exists.
 */
public class HealthJiance extends MyBaseActivity {


    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;

    public static String suijiUser = "suiji";
    public static String readonlyUser = "readonly";

    /**
     * A tap on a card's circle opens that card's entry activity, and a tap on a lin_ row opens its
     * history list. All of them are plain startActivity calls with no extras.
     */
    @OnClick(R.id.mpc_xindian)
    void goXindian(){
        startActivity(new Intent(HealthJiance.this, XinDianEntryActivity.class));
    }
    @Bind(R.id.mpc_xindian)
    MagicProgressCircle xindianMpc;
    @Bind(R.id.tx_xindian_hub)
    TextView txxindianhub;
    @Bind(R.id.tx_xindian_time)
    TextView txxindiantime;
    @Bind(R.id.tx_xindian_value)
    TextView txxindianvalue;

    /**
     * Bound to mpc_xueya despite its name; fillXueya sets its progress.
     */
    @Bind(R.id.mpc_xueya)
    MagicProgressCircle demoMpc;
    @Bind(R.id.tx_xueya_hub)
    TextView txxueyahub;
    @Bind(R.id.tx_xueya_time)
    TextView txxueyatime;
    @Bind(R.id.tx_xueya_value)
    TextView txxueyavalue;

    @Bind(R.id.mpc_xueyang)
    MagicProgressCircle xueyangMpc;
    @Bind(R.id.tx_xueyang_hub)
    TextView txxueyanghub;
    @Bind(R.id.tx_xueyang_time)
    TextView txxueyangtime;
    @Bind(R.id.tx_xueyang_value)
    TextView txxueyangvalue;

    @Bind(R.id.mpc_xuetang)
    MagicProgressCircle xuetangMpc;
    @Bind(R.id.tx_xuetang_hub)
    TextView txxuetanghub;
    @Bind(R.id.tx_xuetang_time)
    TextView txxuetangtime;
    @Bind(R.id.tx_xuetang_value)
    TextView txxuetangvalue;

    @Bind(R.id.mpc_shenghua)
    MagicProgressCircle shenghuaMpc;
    @Bind(R.id.tx_shenghua_hub)
    TextView txshenghuahub;
    @Bind(R.id.tx_shenghua_time)
    TextView txshenghuatime;
    @Bind(R.id.tx_shenghua_value)
    TextView txshenghuavalue;



    //血压最新一条
    Measurerecord xueya;
    //血氧最新一条
    Measurerecord xueyang;
    //血糖最新一条
    Measurerecord xuetang;
    //生化最新一条
    Measurerecord shenghua;
    //心电最新一条
    XindianReport report;

    @OnClick(R.id.lin_xindian)
    void goXindianHis(){
        startActivity(new Intent(this, XindianHisActivity.class));
    }
    @OnClick(R.id.mpc_xueya)
    void goXueya(){
        startActivity(new Intent(this, EntryXueya.class));
    }
    @OnClick(R.id.lin_xueya)
    void goXueyaHis(){
        startActivity(new Intent(this, XueyaHistoryActivity.class));
    }
    @OnClick(R.id.mpc_xueyang)
    void goXueyang(){
        startActivity(new Intent(this, EntryXueyang.class));
    }
    @OnClick(R.id.mpc_xuetang)
    void goXuetang(){
        startActivity(new Intent(this, EntryXuetang.class));
    }


    @OnClick(R.id.lin_xuetang)
    void goXuetangHis(){
        startActivity(new Intent(this, XuetangHisActivity.class));
    }


    @OnClick(R.id.mpc_shenghua)
    void goShenghua(){

        startActivity(new Intent(this, EntryShenghua.class));
    }
    @OnClick(R.id.lin_shenghua)
    void goShenghuaHis(){

        startActivity(new Intent(this, ShenghuaHistoryActivity.class));
    }


    @OnClick(R.id.lin_xueyang)
    void goXueyangHis(){
        startActivity(new Intent(this, XueyangHistoryActivity.class));
    }

    /**
     * lin_duocan has no card or field of its own and only opens EntryDuocan.
     */
    @OnClick(R.id.lin_duocan)
    void goDuocan(){
        startActivity(new Intent(this, EntryDuocan.class));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, which looks the ids up in that layout.
        // bind must come before titleBar is used, because titleBar is null until then.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiance);
        ButterKnife.bind(this);
        // The left title action closes the screen.
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The right title action only shows a fixed tip text and opens nothing.
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showTip("该功能即将上线！");
            }
        });
        // loadFromNet returns at once. onResume, which follows onCreate, fills the cards from the
        // database before any response arrives, and each response later refills its own card.
        loadFromNet();
    }
    /**
     * Sends five independent requests whose completion order is not fixed. Each handler writes
     * only its own kind of row and refreshes only its own card, so they share nothing beyond the
     * database helper. Every request posts the cached KEY_CHAT_ID as username and number as 1.
     */
    private void loadFromNet() {
            OkHttpUtils.getInstance();
            // Items returned by bloodPressureLimit become Measurerecord rows for the xueya card.
            OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2/bloodPressureLimit")
                    .addParams("username", MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID"))
                    .addParams("number", "1")
                    .build()
                    .execute(new StringCallback() {
                        // A failed request still refreshes the card from whatever the database
                        // already holds.
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            getXueyaData();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogUtil.e(TAG, "res=" + response);
                            // Gson yields null for an empty body. The null is first dereferenced
                            // inside the try below, so it lands in the catch, which still
                            // refreshes the card.
                            // Any exception in here, such as a null info list, stops the remaining
                            // items but still refreshes the card from the database.
                            try {
                                xueyares xyres = new Gson().fromJson(response, xueyares.class);
                                for (int i = 0; i < xyres.info.size(); i++) {
                                    String username=MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID");

                                    Measurerecord measurerecord = new Measurerecord();
                                    measurerecord.date = xyres.info.get(i).createDate;
                                    // Type 0 is the value getXueyaData selects on; a different
                                    // value here would hide these rows from the xueya card.
                                    measurerecord.type = 0;
                                    measurerecord.highhanded = xyres.info.get(i).breathHighPressure;
                                    measurerecord.lowpressure = xyres.info.get(i).breathLowPressure;
                                    measurerecord.heartrate = xyres.info.get(i).breathHeartRate;
                                    measurerecord.username = xyres.info.get(i).username;
                                    // The server id becomes uuid, which the getters sort on in
                                    // descending order to choose the card's record.
                                    measurerecord.uuid = xyres.info.get(i).id;
                                    // Every row built from a server response, in all five
                                    // handlers, gets upNet = 1.
                                    measurerecord.upNet = 1;
                                    // The inner catch only skips this one insert, and the loop
                                    // goes on with the next item.
                                    try {
                                            DataBaseHelper.getHelper(HealthJiance.this).getMeasureDao().create(measurerecord);
                                    } catch (SQLException e) {
                                        e.printStackTrace();
                                    }

                                }
                                // Refreshes after the whole list is stored, so the card can
                                // reflect any row just inserted.
                                getXueyaData();
                            } catch (Exception e) {
                                e.printStackTrace();
                                getXueyaData();
                            }
                        }
                    });
        OkHttpUtils.getInstance();
        // Items returned by bloodOxygenLimit become type 2 rows, which getXueyangData reads back
        // for the xueyang card.
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2/bloodOxygenLimit")
                .addParams("username", MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID"))
                .addParams("number", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        getXueyangData();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Same flow as the xueya handler: a null result, a null info list or any
                        // unchecked exception skips the remaining items and falls through to the
                        // refresh in the catch.
                        try {
                            xueyangres xyres = new Gson().fromJson(response, xueyangres.class);
                            for (int i = 0; i < xyres.info.size(); i++) {
                                String username=MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID");

                                Measurerecord measurerecord = new Measurerecord();
                                measurerecord.date = xyres.info.get(i).createDate;
                                measurerecord.type = 2;
                                measurerecord.oxygen = xyres.info.get(i).bloodOxygen;
                                measurerecord.heartrate = xyres.info.get(i).heartRate;

                                measurerecord.username = xyres.info.get(i).username;
                                measurerecord.uuid = xyres.info.get(i).id;
                                measurerecord.upNet = 1;
                                try {
                                        DataBaseHelper.getHelper(HealthJiance.this).getMeasureDao().create(measurerecord);
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }

                            }
                            getXueyangData();
                        } catch (Exception e) {
                            e.printStackTrace();
                            getXueyangData();
                        }

                    }
                });

        OkHttpUtils.getInstance();
        // Items returned by bloodSugarLimit become type 1 rows. Unlike the other handlers, each
        // item is first matched against a stored row with the same type, user and uuid.
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2/bloodSugarLimit")
                .addParams("username", MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID"))
                .addParams("number", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        LogUtil.e(TAG,"chucuole2！");
                        getXuetangData();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e(TAG, "xuetang res=" + response);
                        try {
                            xuetangres xyres = new Gson().fromJson(response, xuetangres.class);
                            for (int i = 0; i < xyres.info.size(); i++) {
                                String username=MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID");

                                Measurerecord measurerecord = new Measurerecord();
                                measurerecord.date = xyres.info.get(i).createDate;
                                measurerecord.type = 1;
                                measurerecord.xuetang_mill = xyres.info.get(i).bloodMill;
                                // xuetangtime arrives as a string and is parsed here. A
                                // non-numeric value throws NumberFormatException into the outer
                                // catch, which ends the loop. The parsed number is later used as
                                // an array index in fillXuetang.
                                measurerecord.xuetangtime = Integer.parseInt( xyres.info.get(i).xuetangtime);
                                measurerecord.bloodsugar = xyres.info.get(i).bloodSugar;
                                measurerecord.username = xyres.info.get(i).username;
                                measurerecord.uuid = xyres.info.get(i).id;
                                measurerecord.upNet = 1;

                                // This lookup and the delete below sit outside the inner try, so a
                                // SQLException from them also ends the loop through the outer
                                // catch.
                                Measurerecord cache=  DataBaseHelper.getHelper(HealthJiance.this).getMeasureDao().queryBuilder().where()
                                        .eq("type",1).and().eq("username",username).and().eq("uuid",measurerecord.uuid).queryForFirst();
                                if(cache!=null){
                                    // Compares xuetang_mill as floats. A server value of 1500
                                    // against a stored 1200 deletes the stored row, while 1200
                                    // against a stored 1500 keeps it. If either string fails to
                                    // parse, the loop ends through the outer catch.
                                    float nettime=Float.parseFloat(measurerecord.xuetang_mill);
                                    float cachetime=Float.parseFloat(cache.xuetang_mill);
                                    if(nettime>cachetime){
                                        DataBaseHelper.getHelper(HealthJiance.this).getMeasureDao().delete(cache);
                                    }
                                }

                                // create runs whether or not the stored row was deleted.
                                try {
                                           DataBaseHelper.getHelper(HealthJiance.this).getMeasureDao().create(measurerecord);
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }

                            }
                            getXuetangData();
                        } catch (Exception e) {
                            e.printStackTrace();
                            getXuetangData();
                        }

                    }
                });


        OkHttpUtils.getInstance();
        // Items returned by biochemistryLimit keep the type the server sends, so the type decides
        // which card reads them. getShenghuaData only picks types 4 to 20.
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2/biochemistryLimit")
                .addParams("username", MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID"))
                .addParams("number", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        getShenghuaData();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e(TAG, "xuetang res=" + response);
                        try {
                            shenghuares xyres = new Gson().fromJson(response, shenghuares.class);
                            for (int i = 0; i < xyres.info.size(); i++) {
                                String username=MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID");

                                Measurerecord measurerecord = new Measurerecord();
                                measurerecord.date = xyres.info.get(i).createDate;
                                // A server type of 0, 1 or 2 would instead let the row be picked
                                // by getXueyaData, getXuetangData or getXueyangData.
                                measurerecord.type = xyres.info.get(i).type;
                                measurerecord.result = xyres.info.get(i).result;
                                measurerecord.unit = xyres.info.get(i).unit;
                                measurerecord.value = xyres.info.get(i).value;


                                measurerecord.username = xyres.info.get(i).username;
                                measurerecord.uuid = xyres.info.get(i).id;
                                measurerecord.upNet = 1;

                                    try {
                                            DataBaseHelper.getHelper(HealthJiance.this).getMeasureDao().create(measurerecord);
                                    } catch (SQLException e) {
                                        e.printStackTrace();
                                    }
                            }
                            getShenghuaData();
                        } catch (Exception e) {
                            e.printStackTrace();
                            getShenghuaData();
                        }

                    }
                });

           OkHttpUtils.getInstance();
        // Items returned by electrocardioLimit go to the separate XindianReport table through
        // getXinDianDao, so no type is set.
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2/electrocardioLimit")
                .addParams("username", MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID"))
                .addParams("number", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        getXindianData();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e(TAG, "xindian res=" + response);
                        try {
                            xindianres xyres = new Gson().fromJson(response, xindianres.class);
                            for (int i = 0; i < xyres.info.size(); i++) {
                                String username=MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID");

                                // This local is named measurerecord like the other loops, but it
                                // holds an XindianReport.
                                XindianReport measurerecord = new XindianReport();
                                measurerecord.date = xyres.info.get(i).createDate;
                                measurerecord.result = xyres.info.get(i).result;
                                measurerecord.resulttip = xyres.info.get(i).resulttip;
                                measurerecord.avg = xyres.info.get(i).avg;
                                measurerecord.high = xyres.info.get(i).high;
                                measurerecord.low = xyres.info.get(i).low;
                                measurerecord.sec = xyres.info.get(i).sec;
                                measurerecord.fileurl = xyres.info.get(i).fileurl;
                                measurerecord.username = xyres.info.get(i).username;
                                measurerecord.uuid = xyres.info.get(i).id;
                                measurerecord.upNet = 1;
                                try {

                                        DataBaseHelper.getHelper(HealthJiance.this).getXinDianDao().create(measurerecord);

                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }

                            }
                            getXindianData();
                        } catch (Exception e) {
                            e.printStackTrace();
                            getXindianData();
                        }



                    }
                });


    }
    /**
     * Runs after onCreate and on every return to this screen, such as back from an entry activity.
     * It redraws all five cards from the database without a network call.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getXueyaData();
        getXueyangData();
        getXuetangData();
        getShenghuaData();
        getXindianData();
    }

    /**
     * Requires xueya to be non-null. highhanded and lowpressure are strings parsed as ints. A
     * NumberFormatException from them is not caught by getXueyaData, which catches only
     * SQLException.
     */
    void fillXueya(){
        txxueyatime.setText(xueya.date);
        txxueyavalue.setText(xueya.highhanded + "/" + xueya.lowpressure + " mmHg  " + xueya.heartrate + " bmp");
        int h = Integer.parseInt(xueya.highhanded);
        int l = Integer.parseInt(xueya.lowpressure);
        // The circle fill is systolic over 300, so 120 gives 0.4.
        demoMpc.setSmoothPercent(h / 300.0f);
        // re indexes both SystemConfig.hubs and colors_xueya, so jisuanXueya's result must lie
        // within both arrays.
        int re = SystemConfig.jisuanXueya(h, l);
        txxueyahub.setText(SystemConfig.hubs[re]);
        int strokeColor= Color.parseColor(SystemConfig.colors_xueya[re]);
        txxueyahub.setTextColor(strokeColor);
    }
    void fillXueyang(){
        txxueyangtime.setText(xueyang.date);
        // The value is shown with a % sign. The circle uses oxygen over 100, so 98 gives 0.98.
        txxueyangvalue.setText(xueyang.oxygen + " %  " + xueyang.heartrate + " bmp");
        int oxy=Integer.parseInt(xueyang.oxygen);
        xueyangMpc.setSmoothPercent(oxy/100.0f);
        // re picks both the label in xueyanghub and the color in colors_xueyang.
        int re=SystemConfig.jisuanxueyang(oxy);
        txxueyanghub.setText(SystemConfig.xueyanghub[re]);
        int strokeColor= Color.parseColor(SystemConfig.colors_xueyang[re]);
        txxueyanghub.setTextColor(strokeColor);
    }
    void fillXindian(){
        txxindiantime.setText(report.date);
        // Shifts result by one before indexing, so result -1 uses index 0 and result 0 uses index
        // 1. xindainhubs and colors_xindian both need at least result + 2 entries.
        int result=report.result+1;
        txxindianhub.setText(SystemConfig.xindainhubs[result]);
        txxindianhub.setTextColor( Color.parseColor(SystemConfig.colors_xindian[result]));
        txxindianvalue.setText(report.avg+"bmp   时长:"+report.sec+"s");
    }
    /**
     * Types 4 to 8 each pick their own label array. Any other type, which coming from
     * getShenghuaData means 9 to 20, uses shenghua_niao. result indexes the chosen label array and
     * colors_shenghua alike.
     */
    void fillShenghua(){
        txshenghuatime.setText(shenghua.date);
        txshenghuavalue.setText(shenghua.value+" "+shenghua.unit);
        if(shenghua.type==4){
            txshenghuahub.setText(SystemConfig.shenghua_xuetang[shenghua.result]);
        }else if(shenghua.type==5){
            txshenghuahub.setText(SystemConfig.shenghua_xuedanguchun[shenghua.result]);
        }else if(shenghua.type==6){
            txshenghuahub.setText(SystemConfig.shenghua_xuesanzhi[shenghua.result]);
        }else if(shenghua.type==7){
            txshenghuahub.setText(SystemConfig.shenghua_xuegaomizhi[shenghua.result]);
        }else if(shenghua.type==8){
            txshenghuahub.setText(SystemConfig.shenghua_xuetongti[shenghua.result]);
        }else{
            txshenghuahub.setText(SystemConfig.shenghua_niao[shenghua.result]);
        }

        // The color depends only on result, not on type, so the same result gives the same color
        // for every shenghua kind.
        txshenghuahub.setTextColor( Color.parseColor(SystemConfig.colors_shenghua[shenghua.result]));
    }
    /**
     * xuetangtime indexes SystemConfig.xuetangtime for the prefix text. The circle uses bloodsugar
     * over 100, so 5.6 gives 0.056. bsbefore is turned into a string by concatenation before
     * jisuanxuetang, and re then picks both the label and the color.
     */
    void fillXuetang(){
        txxuetangtime.setText(xuetang.date);
        txxuetangvalue.setText(SystemConfig.xuetangtime[xuetang.xuetangtime] + " " +xuetang.bloodsugar+" mmol/L  ");
        float sugar=Float.parseFloat(xuetang.bloodsugar);
        xuetangMpc.setSmoothPercent(sugar/100.0f);
        int re=SystemConfig.jisuanxuetang(xuetang.bloodsugar,""+xuetang.bsbefore);
        txxuetanghub.setText(SystemConfig.xuetanghub[re]);
        int strokeColor= Color.parseColor(SystemConfig.colors_xuetang[re]);
        txxuetanghub.setTextColor(strokeColor);
    }
    /**
     * Unlike the other getters, this one orders by xuetang_mill descending rather than by uuid.
     * That is the same field the network handler compares when replacing a stored row.
     */
    void getXuetangData(){
        String username=MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID");
        try {

            xuetang=DataBaseHelper.getHelper(this).getMeasureDao().queryBuilder().orderBy("xuetang_mill",false).where().eq("type",1)
                    .and().eq("username",username).queryForFirst();
            if(xuetang!=null){
                fillXuetang();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    /**
     * Picks the user's type 2 row with the greatest uuid in that column's sort order.
     * queryForFirst returns null when no row matches, and the views then keep their current
     * content.
     */
    void getXueyangData(){
        String username=MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID");
        try {

            xueyang=DataBaseHelper.getHelper(this).getMeasureDao().queryBuilder().orderBy("uuid",false).where().eq("type",2)
                    .and().eq("username",username).queryForFirst();
            if(xueyang!=null){
                fillXueyang();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same query as getXueyangData, but for type 0.
     */
    void getXueyaData(){
        String username=MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID");
        try {
            xueya=DataBaseHelper.getHelper(this).getMeasureDao().queryBuilder().orderBy("uuid",false).where().eq("type",0)
                    .and().eq("username",username).queryForFirst();
            if(xueya!=null){
                fillXueya();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    void getShenghuaData(){
        String username=MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID");
        try {
            // between is inclusive, so types 4 and 20 both count. Rows of different shenghua kinds
            // compete with each other, and only the one with the greatest uuid is shown.
            shenghua=DataBaseHelper.getHelper(this).getMeasureDao().queryBuilder().orderBy("uuid",false).where()
                    .between("type",4,20)
                    .and().eq("username",username).queryForFirst();
            if(shenghua!=null){
                    fillShenghua();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    void getXindianData(){
        String username=MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID");
        try {
            // Reads the XindianReport table, which holds only this kind of record, so the query
            // filters by username alone.
            report=DataBaseHelper.getHelper(this).getXinDianDao().queryBuilder().orderBy("uuid",false).where().eq("username",username).queryForFirst();
                if(report!=null){
                    fillXindian();
                }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
