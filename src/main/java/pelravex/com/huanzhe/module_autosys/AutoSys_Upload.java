/*
 * Lists measurement records stored on the device that have not yet reached the server, and uploads
 * them on demand with one HTTP POST per record. LoadNoUpDataTask queries the records with upNet 0
 * into six lists by type. Its onPostExecute resets every counter and sets count, oldcount and
 * shouldupinterface to the total. When the task is started with a nonzero argument, it then calls
 * goAllNoUpDatas, which fires every request without waiting. Each response or error updates shared
 * per-kind success and failure counters and calls refreshData, which updates the on-screen count,
 * shows tips, and closes the progress dialog once every request has answered.
 */
package pelravex.com.huanzhe.module_autosys;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.galdeno.phms.jkpt.patient.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import pelravex.com.huanzhe.MyApplication;
import pelravex.com.huanzhe.SystemConfig;
import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.modeldb.DataBaseHelper;
import pelravex.com.huanzhe.modeldb.Measurerecord;

/**
 * Screen that shows how many records are still unsynced and starts a sync when the rotating image
 * is tapped.
 */
public class AutoSys_Upload extends MyBaseActivity {
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.tx_noupload)
    TextView txnoup;
    @Bind(R.id.btn_upload)
    Button btn_upload;
    @Bind(R.id.image_rotate)
    ImageView image_rotate;

    /**
     * Pending records per kind. LoadNoUpDataTask replaces each list with a fresh query result on
     * every run; it never appends to them.
     */
    List<Measurerecord> xuyadatas = new ArrayList<>();
    List<Measurerecord> tiwendatas = new ArrayList<>();
    List<Measurerecord> shenghuadatas = new ArrayList<>();
    List<Measurerecord> xueyangdatas = new ArrayList<>();
    List<Measurerecord> xuetangdatas = new ArrayList<>();
    List<Measurerecord> feigongdatas = new ArrayList<>();
    /**
     * Read once when the activity object is built, then sent as a parameter with every upload
     * request.
     */
    String token = NimUIKit.token;
    /**
     * Number of records found by the last query. refreshData resets it to 0 once all of them
     * succeed, and upload() takes 0 to mean there is nothing to send.
     */
    int count = 0;
    /**
     * The remaining count shown in txnoup; each successful upload lowers it by one.
     */
    int oldcount = 0;
    /**
     * Requests still waiting for an answer; each error or response lowers it by one, and at 0
     * refreshData closes the dialog.
     */
    int shouldupinterface = 0;
    /**
     * An AsyncTask instance can run only once, so this one serves only the initial load and
     * upload() builds a fresh task for each sync.
     */
    LoadNoUpDataTask task = new LoadNoUpDataTask();

    /**
     * Per-kind answer counters. refreshData compares success plus failure with the size of that
     * kind's list to tell when every request of that kind has answered.
     */
    int tiwen_net_succcount = 0;
    int tiwen_net_failcount = 0;
    int feigongneng_net_succcount = 0;
    int feigongneng_net_failcount = 0;
    int xueya_net_succcount = 0;
    int xueya_net_failcount = 0;
    int xueyang_net_succcount = 0;
    int xueyang_net_failcount = 0;
    int xuetang_net_succcount = 0;
    int xuetang_net_failcount = 0;
    int shenghua_net_succcount = 0;
    int shenghua_net_failcount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_autosys);
        // The binding must happen before titleBar is used on the next line, because the fields
        // stay null until it runs.
        ButterKnife.bind(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Argument 0 makes the task only query and display the pending count; it does not upload.
        task.execute(0);

    }

    @OnClick(R.id.image_rotate)
    void upload() {
        // The network check comes first, so an offline tap never reports success.
        if (!NetworkUtil.isNetAvailable(this)) {
            showTip("网络失败，请检查网络！");
        } else if (count == 0) {
            showTip("所有数据同步成功！");
        } else {
            startRotate();
            showProgressDialog("正在同步体检数据...");
            // Argument 1 re-queries before uploading. Records saved since the screen opened are
            // included, and records already marked as uploaded are left out.
            new LoadNoUpDataTask().execute(1);
        }
    }


    /**
     * Sends one request per record; none of these calls waits for a response.
     */
    private void upTiwen() {
        if (tiwendatas.size() > 0) {
            for (int i = 0; i < tiwendatas.size(); i++) {
                upTiwenNet(tiwendatas.get(i));
            }
        }
    }

    //上传体温数据
    private void upTiwenNet(final Measurerecord tiwendata) {
        Log.e(TAG, "upTiwenNet: [" + new Gson().toJson(tiwendata) + "]");
        List<Measurerecord> temperatureList = new ArrayList<>();
        temperatureList.add(tiwendata);
        // Posts one record as a one-element JSON array together with the token. Connect, read and
        // write timeouts are each 30000 ms.
        OkHttpUtils.getInstance()
                .post()//
                .url(SystemConfig.BaseUrl + "/API/V2/upTemperature")//
                .addParams("token", token)
                .addParams("temperatureList", "[" + new Gson().toJson(tiwendata) + "]")
                .build().connTimeOut(30000).readTimeOut(30000).writeTimeOut(30000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // An error counts as both a failure and an answered request, so the dialog
                        // can still close when it is the last one.
                        e.printStackTrace();
                        tiwen_net_failcount++;
                        shouldupinterface--;
                        refreshData();
                        Log.e(TAG, "res体温= error" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, "res体温=" + response);
                        // Success requires the body to equal this exact JSON text. Any other body,
                        // including the same fields spaced or ordered differently, takes the
                        // failure branch.
                        if (response.equals("{\"type\":\"0\",\"msg\":\"同步成功\"}")) {
                            shouldupinterface--;
                            tiwen_net_succcount++;
                            // Marks the record as uploaded and saves it, so the next query, which
                            // filters on upNet 0, skips it. A failed save is only printed.
                            tiwendata.upNet = 1;
                            oldcount--;
                            try {
                                DataBaseHelper.getHelper(MyApplication.getInstance()).getMeasureDao().createOrUpdate(tiwendata);
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Log.e(TAG, "res1=");
                            tiwen_net_failcount++;
                            shouldupinterface--;
                            // This tip appears for each failing record, in addition to the
                            // per-kind summary tip in refreshData.
                            showTip("体温数据同步失败，请重新操作！");
                            Log.e(TAG, "res体温= error");
                        }
                        // Called after every answer so the completion checks run on each one.
                        refreshData();
                    }
                });
    }

    /**
     * Same one-request-per-record pattern as upTiwen, sending to the upLung endpoint.
     */
    private void upFeigongneng() {
        if (feigongdatas.size() > 0) {
            for (int i = 0; i < feigongdatas.size(); i++) {
                upFeigongnengNet(feigongdatas.get(i));
            }
        }
    }

    //上传肺功能
    private void upFeigongnengNet(final Measurerecord datameasure) {
        // Sends the record under the lungList parameter; the callbacks update the feigongneng
        // counters the same way the upTiwenNet callbacks update theirs.
        OkHttpUtils.getInstance()
                .post()//
                .url(SystemConfig.BaseUrl + "/API/V2.1/upLung")//
                .addParams("token", token)
                .addParams("lungList", "[" + new Gson().toJson(datameasure) + "]")
                .build().connTimeOut(30000).readTimeOut(30000).writeTimeOut(30000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        feigongneng_net_failcount++;
                        shouldupinterface--;
                        refreshData();
                        Log.e(TAG, "res肺= error" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, "res肺=" + response);
                        if (response.equals("{\"type\":\"0\",\"msg\":\"同步成功\"}")) {
                            feigongneng_net_succcount++;
                            datameasure.upNet = 1;
                            shouldupinterface--;
                            oldcount--;
                            try {
                                DataBaseHelper.getHelper(MyApplication.getInstance()).getMeasureDao().createOrUpdate(datameasure);
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                        } else {
                            feigongneng_net_failcount++;
                            shouldupinterface--;
                            showTip("肺功能数据同步失败，请重新操作！");
                            Log.e(TAG, "res肺= error");
                        }
                        refreshData();
                    }
                });
    }

    /**
     * Works in two passes. The first sets the token and hub on every record; the second sends
     * them, so every record is prepared before any request starts.
     */
    private void upXueya() {
        if (xuyadatas.size() > 0) {
            if (xuyadatas.size() > 0) {
                for (int i = 0; i < xuyadatas.size(); i++) {
                    xuyadatas.get(i).token = token;
                    try {
                        // For example, highhanded "120" and lowpressure "80" are parsed to ints
                        // and passed to SystemConfig.jisuanXueya, and the int result is stored as
                        // text in hub. A non-numeric field throws, which is caught: hub keeps its
                        // previous value and the record is still sent.
                        int re = SystemConfig.jisuanXueya(Integer.parseInt(xuyadatas.get(i).highhanded), Integer.parseInt(xuyadatas.get(i).lowpressure));
                        xuyadatas.get(i).hub = re + "";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                for (int i = 0; i < xuyadatas.size(); i++) {
                    upXueyaNet(xuyadatas.get(i));
                }

            }
        }
    }

    //上传血压
    private void upXueyaNet(final Measurerecord measureRecord) {
        // Posts under bloodPressureList to upBloodPressure; the Gson JSON includes the token and
        // hub set in upXueya.
        OkHttpUtils.getInstance()
                .post()//
                .url(SystemConfig.BaseUrl + "/API/V2/upBloodPressure")//
                .addParams("token", token)
                .addParams("bloodPressureList", "[" + new Gson().toJson(measureRecord) + "]")
                .build().connTimeOut(30000).readTimeOut(30000).writeTimeOut(30000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        xueya_net_failcount++;
                        shouldupinterface--;
                        refreshData();
                        Log.e(TAG, "res血压= error" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, "res血压=" + response);
                        if (response.equals("{\"type\":\"0\",\"msg\":\"同步成功\"}")) {
                            xueya_net_succcount++;
                            measureRecord.upNet = 1;
                            shouldupinterface--;
                            oldcount--;
                            try {
                                DataBaseHelper.getHelper(MyApplication.getInstance()).getMeasureDao().createOrUpdate(measureRecord);
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                        } else {
                            xueya_net_failcount++;
                            shouldupinterface--;
                            showTip("血压数据同步失败，请重新操作！");
                            Log.e(TAG, "res血压= error");
                        }
                        refreshData();
                    }
                });
    }

    /**
     * Same two-pass shape as upXueya, but hub comes from SystemConfig.jisuanxueyang applied to the
     * parsed oxygen field.
     */
    private void upXueyang() {
        if (xueyangdatas.size() > 0) {
            for (int i = 0; i < xueyangdatas.size(); i++) {
                xueyangdatas.get(i).token = token;
                try {
                    // A parse failure is caught per record, so one bad value does not stop the
                    // others from being prepared or sent.
                    int re = SystemConfig.jisuanxueyang(Integer.parseInt(xueyangdatas.get(i).oxygen));
                    xueyangdatas.get(i).hub = re + "";
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            for (int i = 0; i < xueyangdatas.size(); i++) {
                upXueyangNet(xueyangdatas.get(i));
            }
        }
    }

    //上传血氧
    private void upXueyangNet(final Measurerecord xueyang) {
        // Posts under bloodOxygenList to upBloodOxygen; the callbacks follow the same counter
        // rules as the other kinds.
        OkHttpUtils.getInstance()
                .post()
                .url(SystemConfig.BaseUrl + "/API/V2/upBloodOxygen")
                .addParams("token", token)
                .addParams("bloodOxygenList", "[" + new Gson().toJson(xueyang) + "]")
                .build().connTimeOut(30000).readTimeOut(30000).writeTimeOut(30000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        xueyang_net_failcount++;
                        shouldupinterface--;
                        refreshData();
                        Log.e(TAG, "res血氧= error" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, "res血氧=" + response);
                        if (response.equals("{\"type\":\"0\",\"msg\":\"同步成功\"}")) {
                            xueyang_net_succcount++;
                            xueyang.upNet = 1;
                            shouldupinterface--;
                            oldcount--;
                            try {
                                DataBaseHelper.getHelper(MyApplication.getInstance()).getMeasureDao().createOrUpdate(xueyang);
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                        } else {
                            xueyang_net_failcount++;
                            shouldupinterface--;
                            showTip("血氧数据同步失败，请重新操作！");
                            Log.e(TAG, "res血氧= error");
                        }
                        refreshData();
                    }
                });
    }

    /**
     * On an empty list both loops do nothing, so the size check below changes nothing.
     */
    private void upXuetang() {
        for (int i = 0; i < xuetangdatas.size(); i++) {
            xuetangdatas.get(i).token = token;
            try {
                // bsbefore is joined with an empty string to turn it into text before
                // SystemConfig.jisuanxuetang computes hub.
                int re = SystemConfig.jisuanxuetang(xuetangdatas.get(i).bloodsugar, xuetangdatas.get(i).bsbefore + "");
                xuetangdatas.get(i).hub = re + "";
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (xuetangdatas.size() > 0) {
            for (int i = 0; i < xuetangdatas.size(); i++) {
                upXuetangNet(xuetangdatas.get(i));
            }
        }
    }

    //上传血糖
    private void upXuetangNet(final Measurerecord xuetang) {
        // Posts under bloodSugarList to upBloodSugar; the xuetang counters feed refreshData.
        OkHttpUtils.getInstance()
                .post()
                .url(SystemConfig.BaseUrl + "/API/V2/upBloodSugar")
                .addParams("token", token)
                .addParams("bloodSugarList", "[" + new Gson().toJson(xuetang) + "]")
                .build().connTimeOut(30000).readTimeOut(30000).writeTimeOut(30000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        xuetang_net_failcount++;
                        shouldupinterface--;
                        refreshData();
                        Log.e(TAG, "upLoadXueTangCache error=" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, "upLoadXueTangCache res=" + response);
                        if (response.equals("{\"type\":\"0\",\"msg\":\"同步成功\"}")) {
                            xuetang_net_succcount++;
                            xuetang.upNet = 1;
                            shouldupinterface--;
                            oldcount--;
                            try {
                                DataBaseHelper.getHelper(MyApplication.getInstance()).getMeasureDao().createOrUpdate(xuetang);
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                        } else {
                            xuetang_net_failcount++;
                            shouldupinterface--;
                            showTip("血糖数据同步失败，请重新操作！");
                            Log.e(TAG, "upLoadXueTangCache error=");
                        }
                        refreshData();
                    }
                });
    }

    /**
     * Unlike the other kinds that compute hub, these records are sent as queried, with no token or
     * hub set on them first.
     */
    private void upShenghua() {
        if (shenghuadatas.size() > 0) {
            for (int i = 0; i < shenghuadatas.size(); i++) {
                upShenghuaNet(shenghuadatas.get(i));
            }
        }
    }

    //上传生化数据
    private void upShenghuaNet(final Measurerecord datameasure) {
        // Posts under biochemistryList to upBiochemistry, with the same success test and counter
        // updates.
        OkHttpUtils.getInstance()
                .post()
                .url(SystemConfig.BaseUrl + "/API/V2/upBiochemistry")
                .addParams("token", token)
                .addParams("biochemistryList", "[" + new Gson().toJson(datameasure) + "]")
                .build().connTimeOut(30000).readTimeOut(30000).writeTimeOut(30000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        Log.e(TAG, "生化 error=" + e);
                        shenghua_net_failcount++;
                        shouldupinterface--;
                        refreshData();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, "生化 res=" + response);
                        if (response.equals("{\"type\":\"0\",\"msg\":\"同步成功\"}")) {
                            shenghua_net_succcount++;
                            datameasure.upNet = 1;
                            shouldupinterface--;
                            oldcount--;
                            try {
                                DataBaseHelper.getHelper(MyApplication.getInstance()).getMeasureDao().createOrUpdate(datameasure);
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                        } else {
                            shenghua_net_failcount++;
                            shouldupinterface--;
                            showTip("生化数据同步失败，请重新操作！");
                            Log.e(TAG, "生化 error=");
                        }
                        refreshData();
                    }
                });
    }

    /**
     * The call order only sets the order in which requests are sent; nothing here waits, so
     * answers from different kinds can interleave.
     */
    public void goAllNoUpDatas() {
        upTiwen();
        upFeigongneng();
        upXueya();
        upXueyang();
        upXuetang();
        upShenghua();
    }


    /**
     * Runs after every answer. For example, a sync of 5 records calls it 5 times, and its
     * end-of-sync steps take effect only on the call where the counters line up.
     */
    private void refreshData() {

        // Shows oldcount, which drops only on success, so failed records stay in the displayed
        // number.
        txnoup.setText(oldcount + "");
        // The tip appears only once every request of this kind has answered. Resetting the failure
        // count stops a repeat: with 3 records, 1 error and 2 successes, 1+2 equals 3 and the tip
        // shows, then the failure count is 0 and 0+2 no longer equals 3. An empty list gives 0+0
        // equal to 0, but with no failures no tip appears.
        if (xueya_net_failcount + xueya_net_succcount == xuyadatas.size()) {
            if (xueya_net_failcount > 0) {
                showTip("血压数据同步失败，请重新操作！");
                xueya_net_failcount = 0;
            }
        }
        if (tiwen_net_failcount + tiwen_net_succcount == tiwendatas.size()) {
            if (tiwen_net_failcount > 0) {
                showTip("体温数据同步失败，请重新操作！");
                tiwen_net_failcount = 0;
            }
        }
        if (feigongneng_net_failcount + feigongneng_net_succcount == feigongdatas.size()) {
            if (feigongneng_net_failcount > 0) {
                showTip("肺功能数据同步失败，请重新操作！");
                feigongneng_net_failcount = 0;
            }
        }
        if (xueyang_net_failcount + xueyang_net_succcount == xueyangdatas.size()) {
            if (xueyang_net_failcount > 0) {
                showTip("血氧数据同步失败，请重新操作！");
                xueyang_net_failcount = 0;
            }
        }
        if (xuetang_net_failcount + xuetang_net_succcount == xuetangdatas.size()) {
            if (xuetang_net_failcount > 0) {
                showTip("血糖数据同步失败，请重新操作！");
                xuetang_net_failcount = 0;
            }
        }
        if (shenghua_net_failcount + shenghua_net_succcount == shenghuadatas.size()) {
            if (shenghua_net_failcount > 0) {
                showTip("生化数据同步失败，请重新操作！");
                shenghua_net_failcount = 0;
            }
        }
        Log.e(TAG, "refreshData2: " + shouldupinterface);
        // The dialog and spinner stop only when the last outstanding request answers. With count
        // 5, that is the fifth callback, whether it succeeded or not.
        if (shouldupinterface == 0) {
            disProgressDialog();
            stopRotate();
        }
        // The success tip needs every record of this sync to succeed. Setting count to 0 makes the
        // next tap report that all is synced; if any record failed, count stays and the next tap
        // re-queries.
        if (xueya_net_succcount + xueyang_net_succcount + tiwen_net_succcount + feigongneng_net_succcount + xuetang_net_succcount + shenghua_net_succcount == count) {
            showTip(count + "条数据同步成功");
            count = 0;
        }
    }

    /**
     * 开始旋转动画
     */
    public void startRotate() {
        // The linear interpolator makes the image spin at a constant speed instead of easing in
        // and out.
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.image_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        image_rotate.startAnimation(operatingAnim);
        if (image_rotate != null) {
            image_rotate.startAnimation(operatingAnim);
        }
    }

    /**
     * 停止旋转动画
     */
    public void stopRotate() {
        // Called from refreshData once no requests are outstanding.
        image_rotate.clearAnimation();
    }


    /**
     * The integer argument selects the mode: 0 loads and displays the pending count, and any other
     * value loads and then uploads.
     */
    class LoadNoUpDataTask extends AsyncTask<Integer, Void, Integer> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the query starts, so the dialog is up while the
            // database is read.
            showProgressDialog("正在查询未同步数据...");
        }

        @Override
        protected Integer doInBackground(Integer... integer) {
            try {
                // Each query returns only records with upNet 0, newest first by date; the number
                // compared with type picks the list the records go into.
                tiwendatas = DataBaseHelper.getHelper(MyApplication.getInstance()).getMeasureDao().queryBuilder().orderBy("date", false).where().eq("type", 21).and().eq("upNet", 0).query();
                feigongdatas = DataBaseHelper.getHelper(MyApplication.getInstance()).getMeasureDao().queryBuilder().orderBy("date", false).where().eq("type", 22).and().eq("upNet", 0).query();
                xuyadatas = DataBaseHelper.getHelper(MyApplication.getInstance()).getMeasureDao().queryBuilder().orderBy("date", false).where().eq("type", 0).and().eq("upNet", 0).query();
                xueyangdatas = DataBaseHelper.getHelper(MyApplication.getInstance()).getMeasureDao().queryBuilder().orderBy("date", false).where().eq("type", 2).and().eq("upNet", 0).query();
                shenghuadatas = DataBaseHelper.getHelper(MyApplication.getInstance()).getMeasureDao().queryBuilder().orderBy("date", false).where().between("type", 4, 20).or().eq("type", 24).or().eq("type", 23).and().eq("upNet", 0).query();
                xuetangdatas = DataBaseHelper.getHelper(MyApplication.getInstance()).getMeasureDao().queryBuilder().orderBy("date", false).where().eq("type", 1).and().eq("upNet", 0).query();
            } catch (SQLException e) {
                e.printStackTrace();
                if (integer[0] == 0) {
                    disProgressDialog();
                }
            }
            // Returns the mode unchanged so onPostExecute knows whether to upload.
            return integer[0];
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            // Every counter is reset before summing, so leftovers from an earlier sync cannot skew
            // the checks in refreshData.
            count = 0;
            oldcount = 0;
            tiwen_net_succcount = tiwen_net_failcount = 0;
            feigongneng_net_succcount = feigongneng_net_failcount = 0;
            xueya_net_succcount = xueya_net_failcount = 0;
            xueyang_net_succcount = xueyang_net_failcount = 0;
            xuetang_net_succcount = xuetang_net_failcount = 0;
            shenghua_net_succcount = shenghua_net_failcount = 0;
            // Sums the six list sizes. For example, 2+0+3+1+0+4 sets count, oldcount and
            // shouldupinterface to 10, so the dialog closes after the tenth answer.
            count += tiwendatas.size();
            count += feigongdatas.size();
            count += xuyadatas.size();
            count += xueyangdatas.size();
            count += shenghuadatas.size();
            count += xuetangdatas.size();
            oldcount = count;
            shouldupinterface = count;
            txnoup.setText(count + "");
            // In upload mode the dialog stays open for refreshData to close; in load-only mode it
            // is closed here.
            if (integer != 0) {
                goAllNoUpDatas();
            } else {
                disProgressDialog();
            }
        }
    }
}
