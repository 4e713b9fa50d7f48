/*
 * Runs a screen that takes device readings from messages posted to mHandler, shows them, stores
 * each as a database row and posts unsent rows to the server. Blood pressure, oxygen and
 * temperature follow one pattern: a save method inserts a Measurerecord with upNet 0. An upload
 * method then posts every unsent row of that type for the user as JSON and sets upNet to 1 on an
 * exact success reply. ECG packets build an XindianReport between start and end messages. The ECG
 * button writes its samples to a file, uploads it, then sends the report with the file URL.
 */
package pelravex.com.huanzhe.modulepinggu.duocan;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.creative.SpotCheck.SpotSendCMDThread;
import com.creative.base.BaseDate;
import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;
import com.galdeno.phms.jkpt.patient.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import me.itangqi.waveloadingview.WaveLoadingView;

import okhttp3.Call;

import pelravex.com.huanzhe.SystemConfig;
import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.modeldb.DataBaseHelper;
import pelravex.com.huanzhe.modeldb.Measurerecord;
import pelravex.com.huanzhe.modeldb.XindianReport;
import pelravex.com.huanzhe.modulepinggu.duocan.bluetooth.ConnectActivity;
import pelravex.com.huanzhe.modulepinggu.duocan.bluetooth.MyBluetooth;
import pelravex.com.huanzhe.modulepinggu.duocan.recvdata.ReceiveService;
import pelravex.com.huanzhe.modulepinggu.duocan.recvdata.StaticReceive;
import pelravex.com.huanzhe.modulepinggu.xindian.utils.LogUtil;
import pelravex.com.huanzhe.modulepinggu.xindian.widgets.ECGView;
import pelravex.com.huanzhe.response.res_login;
import pelravex.com.huanzhe.util.FileUtil;

/**
 * Bound fields have package access because the generated EntryDuocan$$ViewBinder in the same
 * package assigns them directly; making one private stops that binder from compiling. Each view
 * field is null until ButterKnife.bind runs in onCreate.
 */
public class EntryDuocan extends MyBaseActivity {
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.btn_xindian)
    Button btn_xindian;
    @Bind(R.id.tx_xindian_test_hub)
    TextView tx_xindiantesthub;
    /**
     * Timestamp of the latest save in the minute-precision pattern of format. Each save method
     * sets it again before copying it into its record.
     */
    String date;
    @Bind(R.id.id_ec)
    ECGView ecgView;
    @Bind(R.id.tx_xindianhub)
    TextView xindianhub;
    @Bind(R.id.lin_xindian_re)
    LinearLayout linxindianre;
    @Bind(R.id.tx_xindian_re)
    TextView tx_xindianre;
    @Bind(R.id.btn_testxueya)
    Button btn_xueya;
    @Bind(R.id.tx_xueya_high)
    TextView txhigh;
    @Bind(R.id.tx_xueya_low)
    TextView txlow;
    @Bind(R.id.tx_xueya_xinlv)
    TextView txxinlv;
    @Bind(R.id.tx_xueya_res)
    TextView txres;
    @Bind(R.id.img_type_1)
    ImageView imghub1;
    @Bind(R.id.img_type_2)
    ImageView imghub2;
    @Bind(R.id.img_type_3)
    ImageView imghub3;
    @Bind(R.id.img_type_4)
    ImageView imghub4;
    @Bind(R.id.img_type_5)
    ImageView imghub5;
    @Bind(R.id.img_type_6)
    ImageView imghub6;
    @Bind(R.id.btn_testxueyang)
    Button btn_xueyang;
    @Bind(R.id.wave_xueyang)
    WaveLoadingView wavexueyang;
    @Bind(R.id.wave_xinlv)
    WaveLoadingView wavexinlv;
    @Bind(R.id.lin_upload_xueyang)
    LinearLayout lin_up_xueyang;
    @Bind(R.id.lin_draw_xueyang)
    LinearLayout lin_draw_xueyang;
    @Bind(R.id.tx_xueyang)
    TextView txxueyang;
    @Bind(R.id.tx_xueyang_xinlv)
    TextView txxueyangxinlv;
    @Bind(R.id.tx_xueyang_res)
    TextView tx_xueyang_res;
    @Bind(R.id.tx_tiwen)
    TextView txtiwen;

        /**
         * Strings in the yyyy-MM-dd HH:mm pattern sort in the same order as the times they hold,
         * which is what the upload queries sort on when they order by date descending. Two saves
         * in the same minute get equal dates.
         */
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        /**
         * The ECG report being built. An ECG start message replaces it with a new object, wave
         * packets add samples to it, the end message fills in the results, and saveXindian then
         * stores and uploads it.
         */
        XindianReport report;
        /**
         * Elapsed ECG recording time in milliseconds. The timer thread adds 1000 to it each
         * second, and the handler thread reads it for the display and for report.sec.
         */
        long timestart = 0;
        /**
         * Chooses what the oxygen button does. When true, the button saves the current reading;
         * when false, it switches to the live wave layout and sets this to true. A successful
         * oxygen upload or the probe-off message sets it back to false.
         */
        boolean isReadingXueyang = true;
        /**
         * Guards the ECG start branch so that a repeated start message does not replace report or
         * start a second timer; the end message clears it.
         */
        private boolean isEcgTest = false;
        /**
         * True while oxygen messages report the probe as present. The oxygen button refuses to act
         * while it is false.
         */
        private boolean bSpo2Ing = false;
        /**
         * Running state of the blood pressure measurement, set from the 522 and 524 messages.
         * btn_xueya sends stop when it is true and start when it is false.
         */
        private boolean bNIBPIng = false;
        /**
         * Result texts from R.array.ecg_measureres, indexed by the arg2 of the ECG end message. An
         * arg2 outside the array's bounds throws.
         */
        private String[] ecgERR;
        /**
         * Last completed blood pressure reading, set by the 524 message and copied into the record
         * by saveXueya.
         */
        private int systolic, diastolic, heart;
        /**
         * When true, saves stay in the database and no upload starts; the ECG path then stores the
         * report already marked as uploaded.
         */
        boolean onlyDb = false;
        /**
         * Current ECG gain step, one of 2, 3 or 4. It starts at 3, so the first click on the ECG
         * view moves to step 4; any other value would make clicks do nothing.
         */
        int argtype = 3;
        /**
         * Shared by all three upload paths. Each server reply works on the list it captured when sending.
         */
        List<Measurerecord> datas = new ArrayList<>();
        private static final int REQUEST_FINE_LOCATION = 0;
        /**
         * Latest oxygen and pulse values from the 515 message, shown on the wave views and saved
         * by saveXueyang.
         */
        int xueyang = 0;
        int xueyang_xinlv = 0;
        /**
         * ECG heart rate from the end message's obj, falling back to 0 when it does not parse.
         * xindianres is -1 when arg2 is 0 and 0 otherwise, and xindiantip holds the matching
         * ecgERR text.
         */
        int xindianheart = 0;
        int xindianres = -1;
        String xindiantip = "";
        public static final int RECEIVEMSG_PULSE_OFF = 0x115;
        /**
         * Drives the ECG elapsed-time display. It is created on each ECG start and cancelled on
         * ECG end and in onDestroy.
         */
        Timer timer;
        /**
         * Chat id read from preferences in onCreate. It is stored on every record and limits the
         * upload queries to this user's rows.
         */
        String username;
        /**
         * Reports sent by Tongbu. Each Tongbu call appends the current report and posts the whole
         * list, so a second upload in the same activity sends the earlier report again as well.
         */
        List<XindianReport> xindiandatas = new ArrayList<>();
        /**
         * Reused buffer for one 25-sample ECG packet, which is passed to ecgView.reportEcg.
         */
        int breatheData[] = new int[25];
    /**
     * Binding must come before anything touches a view field, so the title bar listener and
     * initEcg follow ButterKnife.bind. Starts ReceiveService, which onDestroy stops. When no
     * device is connected, opens ConnectActivity with request code 0x100; mHandler is registered
     * only after that activity returns result 1.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry_duocan);
        ButterKnife.bind(this);
        username = MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID");

        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initEcg();
        ecgERR = getResources().getStringArray(R.array.ecg_measureres);
        android6_RequestLocation();
        startService(new Intent(this, ReceiveService.class));
        if (!MyBluetooth.isConnected) {
            Intent i = new Intent(this, ConnectActivity.class);
            i.putExtra("device", 0);
            startActivityForResult(i, 0x100);
        }
    }
    /**
     * Sets the ECG view's device type and a click handler that steps the gain from 3 to 4 to 2 and
     * back to 3. From the initial argtype 3, the first click calls setArguments(4.0F) with the
     * 20mm/mv label, the second 1.0F with 5mm/mv, and the third 2.0F with 10mm/mv. The speed label
     * stays 25mm/s at every step.
     */
    void initEcg() {
        ecgView.setDeviceType(1);
        // Each click cycles the gain setting
        ecgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (argtype){
                    case 2:
                        ecgView.setArguments(2.0F);
                        argtype=3;
                        xindianhub.setText("增益：10mm/mv\n走速：25mm/s");
                        break;
                    case 3:
                        ecgView.setArguments(4.0F);
                        argtype=4;
                        xindianhub.setText("增益：20mm/mv\n走速：25mm/s");
                        break;
                    case 4:
                        ecgView.setArguments(1.0F);
                        argtype=2;
                        xindianhub.setText("增益：5mm/mv\n走速：25mm/s");
                        break;
                }
            }
        });
    }
    /**
     * On API 23 and above, requests coarse location at runtime if it is not already granted. The
     * toast appears only when the system says a rationale is due, and the request is made either
     * way. Below API 23 nothing happens.
     */
    private void android6_RequestLocation() {
        if (Build.VERSION.SDK_INT >= 23) {
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    Toast.makeText(this, R.string.android6_request_location,
                            Toast.LENGTH_LONG).show();
                }
                ActivityCompat.requestPermissions(this,
                        new String[] { Manifest.permission.ACCESS_COARSE_LOCATION },
                        REQUEST_FINE_LOCATION);// 自定义的code
            }
        }
    }

    /**
     * Handles only request 0x100 with result code 1, which gives StaticReceive this activity's
     * mHandler so device messages start reaching handleMessage. Any other result leaves the
     * handler unregistered in this class.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0x100:
                switch (resultCode) {
                    case 1:
                        StaticReceive.setmHandler(mHandler);
                        Toast.makeText(this, "connect success", Toast.LENGTH_SHORT).show();
                        break;
                }
                break;
        }
    }

    /**
     * Opens ConnectActivity instead of measuring when no device is connected. Otherwise clears the
     * previous reading, then sends stop if bNIBPIng says a measurement is running and start if
     * not. The button label changes later, when the 522 status message arrives.
     */
    @OnClick(R.id.btn_testxueya)
    void btn_xueya() {
        if (!MyBluetooth.isConnected) {
            Intent i = new Intent(this, ConnectActivity.class);
            i.putExtra("device", 0);
            startActivityForResult(i, 0x100);
        } else {
            resetXueya();
            if (bNIBPIng) {
                SpotSendCMDThread.SendStopMeasure();
            } else {
                SpotSendCMDThread.SendStartMeasure();
            }
        }
    }

    /**
     * Blanks the four reading fields and hides all six category images, so only the image chosen
     * by the next result becomes visible.
     */
    void resetXueya() {
        txhigh.setText("- -");
        txlow.setText("- -");
        txxinlv.setText("- -");
        txres.setText("- -");
        imghub1.setVisibility(View.INVISIBLE);
        imghub2.setVisibility(View.INVISIBLE);
        imghub3.setVisibility(View.INVISIBLE);
        imghub4.setVisibility(View.INVISIBLE);
        imghub5.setVisibility(View.INVISIBLE);
        imghub6.setVisibility(View.INVISIBLE);
    }

    /**
     * Called from the 524 handler after a valid reading. Writes a type 0 row with upNet 0 before
     * any network call, so the reading survives a failed upload and the next upLoadXueYaCache
     * picks it up. The upload callbacks close the progress dialog opened here; the catch closes it
     * when the insert fails.
     */
    void saveXueya() {
        showProgressDialog("正在同步血压数据！");
        date = format.format(new Date());
        final Measurerecord measurerecord = new Measurerecord();
        measurerecord.date = date;
        measurerecord.type = 0;
        measurerecord.highhanded = "" + systolic;
        measurerecord.lowpressure = "" + diastolic;
        measurerecord.heartrate = "" + heart;
        measurerecord.username = username;
        measurerecord.getuuId();
        measurerecord.upNet = 0;
        try {
            DataBaseHelper.getHelper(this).getMeasureDao().create(measurerecord);
            if (!onlyDb) {
                upLoadXueYaCache();
            }
        } catch (SQLException e) {
            disProgressDialog();
            showTip("缓存本地失败！");
            e.printStackTrace();
        }
    }

    /**
     * Sends every unsent type 0 row of this user, newest first, not just the row just saved. Each
     * row gets the current token and a hub value from SystemConfig.jisuanXueya on its pressures. A
     * row whose pressure strings do not parse keeps its old hub, and the loop goes on.
     */
    private void upLoadXueYaCache() {
        try {
            datas = DataBaseHelper.getHelper(this).getMeasureDao().queryBuilder().orderBy("date",false).where().eq("type", 0).and().eq("username", username).and().eq("upNet", 0).query();
        } catch (SQLException e) {
            disProgressDialog();
            showTip("本地查询失败！");
            e.printStackTrace();
        }
        // An empty result means nothing is pending, so only the dialog is closed.
        if(datas.size()==0){
            disProgressDialog();
            return;
        }
        String token = NimUIKit.token;
        for (int i = 0; i < datas.size(); i++) {
            datas.get(i).token = token;
            try {
                int re=SystemConfig.jisuanXueya(Integer.parseInt(datas.get(i).highhanded),Integer.parseInt(datas.get(i).lowpressure));
                datas.get(i).hub=re+"";
            } catch (Exception e) {
                disProgressDialog();
                e.printStackTrace();
            }
        }
        final List<Measurerecord> sent = datas;
        OkHttpUtils.getInstance()
                .post()
                .url(SystemConfig.BaseUrl + "/API/V2/upBloodPressure")
                .addParams("token", token)
                .addParams("bloodPressureList", new Gson().toJson(datas))

                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        disProgressDialog();
                        Toast("同步服务器失败！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e(TAG,"res="+response);
                        disProgressDialog();
                        // The reply must equal the success JSON text character for character; any
                        // other text, even with different spacing, counts as failure and leaves
                        // the rows at upNet 0 for the next try. On success each sent row is
                        // written back with upNet 1. A failure on one row is logged, and the rest
                        // are still updated.
                        if(response.equals("{\"type\":\"0\",\"msg\":\"同步成功\"}")) {
                            Toast("同步成功！");
                            for (int i = 0; i < sent.size(); i++) {
                                sent.get(i).upNet = 1;
                                try {
                                    DataBaseHelper.getHelper(EntryDuocan.this).getMeasureDao().createOrUpdate(sent.get(i));
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            Toast("同步服务器失败！");
                        }
                    }
                });

    }

    /**
     * Two-step button driven by isReadingXueyang. In reading mode it saves the current oxygen
     * values; otherwise it switches to the live wave layout and relabels itself for saving. Both
     * steps need bSpo2Ing, so without probe data the button only shows a tip.
     */
    @OnClick(R.id.btn_testxueyang)
    void btn_xueyang() {
        if(isReadingXueyang) {
            if(!bSpo2Ing){
                showTip("请待血氧数据读数正常后再进行保存！");
                return;
            }
            saveXueyang();
        }else {
            if(!bSpo2Ing){
                showTip("请先链接血氧设备进行测量!");
                return;
            }
            btn_xueyang.setText("保 存");
            isReadingXueyang = !isReadingXueyang;
            lin_draw_xueyang.setVisibility(View.VISIBLE);
            lin_up_xueyang.setVisibility(View.GONE);
        }
    }
    /**
     * Follows the same store-locally-first pattern as saveXueya, with a type 2 row carrying oxygen
     * and pulse.
     */
    void saveXueyang(){
        showProgressDialog("正在同步血氧数据");
        date = format.format(new Date());
        final Measurerecord measurerecord = new Measurerecord();
        measurerecord.date = date;
        measurerecord.type = 2;
        measurerecord.oxygen = "" + xueyang;
        measurerecord.heartrate = "" + xueyang_xinlv;
        measurerecord.username = username;
        measurerecord.getuuId();
        measurerecord.upNet = 0;
        try {
            DataBaseHelper.getHelper(this).getMeasureDao().create(measurerecord);
            if (!onlyDb) {
                upLoadXueYangCache();
            }
        } catch (SQLException e) {
            disProgressDialog();
            showTip("血氧本地存储失败");
            e.printStackTrace();
        }
    }
    /**
     * Differs from the blood pressure upload in its hub rule, which is SystemConfig.jisuanxueyang
     * on oxygen alone. A success reply also updates the result views. A non-success reply only
     * closes the dialog and shows no message.
     */
    private void upLoadXueYangCache() {
        try {
            datas = DataBaseHelper.getHelper(this).getMeasureDao().queryBuilder().orderBy("date",false).where().eq("type", 2).and().eq("username", username).and().eq("upNet", 0).query();
        } catch (SQLException e) {
            disProgressDialog();
            e.printStackTrace();
        }
        if(datas.size()==0){
            disProgressDialog();
            return;
        }
        String token = NimUIKit.token;
        for (int i = 0; i < datas.size(); i++) {
            datas.get(i).token = token;
            try {
                int re=SystemConfig.jisuanxueyang(Integer.parseInt(datas.get(i).oxygen));
                datas.get(i).hub=re+"";
            } catch (Exception e) {
                disProgressDialog();
                e.printStackTrace();
            }
        }
        final List<Measurerecord> sent = datas;
        OkHttpUtils.getInstance()
                .post()
                .url(SystemConfig.BaseUrl + "/API/V2/upBloodOxygen")
                .addParams("token", token)
                .addParams("bloodOxygenList", new Gson().toJson(datas))

                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        disProgressDialog();
                        Toast("同步服务器失败！");
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        disProgressDialog();
                        LogUtil.e(TAG,"upLoadXueYangCache res="+response);
                        if(response.equals("{\"type\":\"0\",\"msg\":\"同步成功\"}")) {
                            for (int i = 0; i < sent.size(); i++) {
                                sent.get(i).upNet = 1;
                                try {
                                    DataBaseHelper.getHelper(EntryDuocan.this).getMeasureDao().createOrUpdate(sent.get(i));
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }
                            }
                            Toast("保存成功！");
                            // The result views show xueyang and xueyang_xinlv as they are when the
                            // reply arrives, which are the latest 515 values rather than the
                            // stored row. The index re selects both the text in xueyanghub and the
                            // colour in colors_xueyang.
                            txxueyang.setText(xueyang+"");
                            txxueyangxinlv.setText(xueyang_xinlv+"");
                            int re=SystemConfig.jisuanxueyang(xueyang);
                            tx_xueyang_res.setText(SystemConfig.xueyanghub[re]);
                            tx_xueyang_res.setTextColor(Color.parseColor(SystemConfig.colors_xueyang[re]));
                            lin_draw_xueyang.setVisibility(View.GONE);
                            lin_up_xueyang.setVisibility(View.VISIBLE);
                            btn_xueyang.setText("开始测量");
                            // Flipping the flag here returns the button to its start state,
                            // matching the label set just above.
                            isReadingXueyang = !isReadingXueyang;
                        }
                    }
                });

    }
    /**
     * Called from the 517 handler when the status is 0. Stores a type 21 row with the temperature
     * as text, so 36.5F becomes "36.5", then uploads the pending type 21 rows.
     */
    void saveTiwen(float tiwen){
        showProgressDialog("正在同步体温数据");
        date = format.format(new Date());
        final Measurerecord measurerecord = new Measurerecord();
        measurerecord.date = date;
        measurerecord.type = 21;
        measurerecord.temperature = "" + tiwen;
        measurerecord.username = username;
        measurerecord.getuuId();
        measurerecord.upNet = 0;
        try {
            DataBaseHelper.getHelper(this).getMeasureDao().create(measurerecord);
            if (!onlyDb) {
                upLoadTiwenCache();
            }
        } catch (SQLException e) {
            disProgressDialog();
            showTip("体温本地存储失败");
            e.printStackTrace();
        }
    }
    /**
     * Temperature rows are sent without a computed hub value. Only an exact success reply marks
     * them uploaded and shows a tip; any other reply just closes the dialog.
     */
    private void upLoadTiwenCache() {
        try {
            datas = DataBaseHelper.getHelper(this).getMeasureDao().queryBuilder().orderBy("date",false).where().eq("type", 21).and().eq("username", username).and().eq("upNet", 0).query();
        } catch (SQLException e) {
            disProgressDialog();
            e.printStackTrace();
        }
        if(datas.size()==0){
            disProgressDialog();
            return;
        }
        String token = NimUIKit.token;
        final List<Measurerecord> sent = datas;
        OkHttpUtils.getInstance()
                .post()
                .url(SystemConfig.BaseUrl + "/API/V2/upTemperature")
                .addParams("token", token)
                .addParams("temperatureList", new Gson().toJson(datas))

                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        disProgressDialog();
                        Toast("同步服务器失败！");
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        disProgressDialog();
                        LogUtil.e(TAG,"upLoadTiwenCache res="+response);
                        if(response.equals("{\"type\":\"0\",\"msg\":\"同步成功\"}")) {
                            for (int i = 0; i < sent.size(); i++) {
                                sent.get(i).upNet = 1;
                                try {
                                    DataBaseHelper.getHelper(EntryDuocan.this).getMeasureDao().createOrUpdate(sent.get(i));
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }
                            }
                            showTip("保存成功！");
                        }
                    }
                });

    }
    /**
     * Bound to the ECG button, which the ECG end message shows and the start message hides.
     * Requires mounted external storage, then joins report.data with commas, so samples "5", "-3",
     * "12" become "5,-3,12". Writes that text to a file named report.uuid plus .ecgn and keeps its
     * path in report.localpath for saveInDb.
     */
    @OnClick(R.id.btn_xindian)
    void saveXindian(){
        showProgressDialog("正在上传心电报告...");
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
            showTip("无SD卡！");
            disProgressDialog();
            return;
        }
        String cache="";
        for (int i = 0; i < report.data.size(); i++) {
            if(i==(report.data.size()-1)){
                cache=cache+report.data.get(i);
            }else {
                cache=cache+report.data.get(i)+",";
            }
        }
        try {
            report.localpath= FileUtil.saveFile(this,null,report.uuid+".ecgn",cache);
            Log.e(TAG,"save--path="+report.localpath);
        } catch (Exception e) {
            e.printStackTrace();
            showTip("心电文件存储失败！");
            disProgressDialog();
            return;
        }
        saveInDb();
    }
    /**
     * With onlyDb set, the report is stored already marked as uploaded and no network call is
     * made. Otherwise the database write happens later, in upLoadReport, after the file upload
     * succeeds.
     */
    void saveInDb(){
        try {
            if(onlyDb){
                report.upNet=1;
                DataBaseHelper.getHelper(this).getXinDianDao().createOrUpdate(report);
                disProgressDialog();
            }
            if(!onlyDb){
                upLoadXindian();
            }

        } catch (SQLException e) {
            e.printStackTrace();
            showTip("心电数据存储失败！");
            disProgressDialog();
        }
    }
    /**
     * The upload name is the current time in milliseconds plus .ecgn, independent of the local
     * file name, so each retry uploads under a new name.
     */
    private void upLoadXindian() {
        File file = new File(report.localpath);
        if(!file.exists()){
            showTip("心电文件不存在！");
            disProgressDialog();
            return;
        }
        String name=System.currentTimeMillis()+".ecgn";
        upLoadFile(name,file);
    }
    /**
     * Multipart POST of the ECG file with fixed type and clientType fields. The reply is parsed as
     * res_login, and only type "0" continues: its url goes into report.fileurl and upLoadReport
     * runs, with the dialog kept open until Tongbu's reply. A null parse result or any other type
     * closes the dialog with a retry tip.
     */
    private void upLoadFile(final String filename, File file){
        OkHttpUtils
                .post()
                .url(SystemConfig.BaseUrl + "/API/V2/uploadFile")
                .addParams("token", NimUIKit.token)
                .addFile("file",filename,file)
                .addParams("type","2")
                .addParams("clientType","YJJK_USER")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        disProgressDialog();
                        e.printStackTrace();
                        showTip("报告上传失败！请重新上传");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG,"res="+response);
                        res_login bean = new Gson().fromJson(response, res_login.class);
                        if(bean!=null) {
                            if (bean.type.equals("0")) {
                                report.fileurl=bean.url;
                                upLoadReport();
                            }else {
                                disProgressDialog();
                                showTip("报告上传失败！请重新上传");
                            }
                        }else {
                            disProgressDialog();
                            showTip("报告上传失败！请重新上传");
                        }
                    }
                });
    }
    /**
     * Saves the report with its file URL while upNet is still 0, so a failed sync leaves a local
     * row that records the remote file.
     */
    private void upLoadReport() {
        try {
            DataBaseHelper.getHelper(this).getXinDianDao().createOrUpdate(report);
            Tongbu();
        } catch (SQLException e) {
            e.printStackTrace();
            disProgressDialog();
        }

    }

    /**
     * Posts the accumulated xindiandatas list as JSON. Success is judged by the same exact reply
     * text as the other uploads, and it rewrites only the current report with upNet 1.
     */
    private void Tongbu() {
        xindiandatas.add(report);
        Log.e(TAG,"json="+new Gson().toJson(xindiandatas));
        OkHttpUtils
                .post()
                .url(SystemConfig.BaseUrl + "/API/V2/upElectrocardio")
                .addParams("token", NimUIKit.token)
                .addParams("electrocardioList", new Gson().toJson(xindiandatas))

                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        disProgressDialog();
                        showTip("同步报告失败！请重新上传");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        disProgressDialog();
                        Log.e(TAG,"res="+response);
                        if(response.equals("{\"type\":\"0\",\"msg\":\"同步成功\"}")) {
                            showTip("报告上传成功！");
                            report.upNet=1;
                            try {
                                DataBaseHelper.getHelper(EntryDuocan.this).getXinDianDao().createOrUpdate(report);
                            } catch (SQLException e1) {
                                e1.printStackTrace();
                            }
                        }else {
                            showTip("同步报告失败！请重新上传");
                        }
                        Log.e(TAG,"res="+response);
                    }


                });
    }

    private void showPulse(boolean on) {
    }

    private void setBattery(int battery, int cell) {
    }
    /**
     * Cancels the ECG timer so no further ticks are scheduled after the activity ends. Then
     * broadcasts a disconnect intent and stops the receive service that onCreate started.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        sendBroadcast(new Intent("disconnect"));

        stopService(new Intent(this, ReceiveService.class));
    }
    /**
     * Receives device messages once onActivityResult registers it with StaticReceive. msg.what
     * picks the kind of reading, and arg1, arg2, obj or the data Bundle carry its values. The
     * no-argument Handler binds to the looper of the thread that builds the activity, so the view
     * updates here run on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 527:
                    showPulse(true);
                    break;
                case RECEIVEMSG_PULSE_OFF:
                    showPulse(false);
                    break;
                case 526:
                    setBattery(msg.arg1, msg.arg2);
                    break;
                case 519:
                case 520:
                    Toast.makeText(EntryDuocan.this, R.string.connect_connect_off,
                            Toast.LENGTH_SHORT).show();
                    break;
                // arg1 gives the ECG state: 0 only shows a tip, 1 starts a recording, and 2 ends
                // it; other values do nothing.
                case 521://心电
                    switch (msg.arg1) {
                        case 0:
                            showTip("心电待机");
                            break;
                        case 1:
                            showTip("心电开始测量");
                            // Only the first start message of a session resets the counters and
                            // creates a fresh report and a one-second timer. The view changes
                            // below run on every start message.
                            if (!isEcgTest) {
                                isEcgTest = true;

                                timestart = 0;
                                xindianheart = 0;
                                report = new XindianReport();
                                timer = new Timer();
                                ecgView.reset();
                                // The task runs on the Timer's own thread, and sendEmptyMessage
                                // here is this handler's method, so the what 1 display update runs
                                // back on the handler's thread. With delay 0 and period 1000,
                                // timestart is 1000 right after the first tick and 5000 after the
                                // fifth.
                                timer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        // 需要做的事:发送消息
                                        timestart = timestart + 1000;
                                        sendEmptyMessage(1);
                                    }
                                }, 0, 1000);
                            }
                            btn_xindian.setVisibility(View.INVISIBLE);
                            tx_xindiantesthub.setVisibility(View.VISIBLE);
                            linxindianre.setVisibility(View.INVISIBLE);
                            ecgView.setVisibility(View.VISIBLE);
                            xindianhub.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            showTip("心电测量结束！");
                            isEcgTest = false;
                            try {
                                // msg.obj holds the heart rate; anything that does not parse as an
                                // integer, including null, gives 0.
                                xindianheart =Integer.parseInt(String.valueOf(msg.obj));
                            } catch (Exception e) {
                                e.printStackTrace();
                                xindianheart = 0;
                            }

                            if (timer != null) {
                                timer.cancel();
                            }
                            // arg2 selects the result text from ecgERR. A value of 0 colours it
                            // with colors_xindian[0] and sets xindianres to -1; any other value
                            // uses colors_xindian[2] and sets it to 0.
                            tx_xindianre.setText(""+ecgERR[msg.arg2]);
                            btn_xindian.setVisibility(View.VISIBLE);
                            tx_xindiantesthub.setVisibility(View.INVISIBLE);
                            linxindianre.setVisibility(View.VISIBLE);
                            ecgView.setVisibility(View.GONE);
                            xindianhub.setVisibility(View.INVISIBLE);
                            xindiantip = ecgERR[msg.arg2];
                            if (msg.arg2 == 0) {
                                xindianres = -1;
                                tx_xindianre.setTextColor(Color.parseColor(SystemConfig.colors_xindian[0]));
                            } else {
                                xindianres = 0;
                                tx_xindianre.setTextColor(Color.parseColor(SystemConfig.colors_xindian[2]));
                            }

                            // Completes the report. The single heart rate fills avg, high and low,
                            // and sec is timestart in whole seconds, so 12000 gives 12. The date
                            // uses the same pattern as format, with Locale.CHINA.
                            report.getuuId();
                            report.avg = xindianheart;
                            report.high = xindianheart;
                            report.low = xindianheart;
                            report.result = xindianres;
                            report.resulttip = xindiantip;
                            report.sec = (int) timestart / 1000;
                            report.date = new SimpleDateFormat("yyyy-MM-dd HH:mm",
                                    Locale.CHINA).format(new Date());
                            report.upNet = 0;
                            report.username = username;

                            break;
                    }
                    break;
                case 525:
                    Bundle taHHr = msg.getData();
                    // bLeadoff from the Bundle picks the branch: false shows the lead tip, and
                    // true treats msg.obj as a BaseDate.ECGData packet.
                    boolean bLeadOff=taHHr.getBoolean("bLeadoff");
                    if(!bLeadOff){
                        showTip("导联脱落！！");
                    }else {
                        msg.getData();
                        BaseDate.ECGData ecgWaveData = (BaseDate.ECGData) msg.obj;
                        // Each sample is centred on 128 and negated, so a raw 200 becomes -72 and
                        // a raw 100 becomes 28. Its text form is appended to report.data for the
                        // file. A packet with fewer than 25 samples returns from handleMessage
                        // once its samples are copied, without calling reportEcg.
                        int i = 0;
                        for (; i < 25; i++) {
                            // 表示数据已经全部处理完
                            if (i >= ecgWaveData.data.size()) {
                                return;
                            }else {
                                breatheData[i] = -(ecgWaveData.data.get(i).data - 128);
                                report.data.add(breatheData[i] + "");
                            }
                        }
                        ecgView.reportEcg(breatheData);
                    }

                    break;
                case 522:
                    // arg1 1 marks a blood pressure measurement as running and relabels the button
                    // to stop; 2 marks it stopped. Other values are ignored.
                    switch (msg.arg1) {
                        case 1:
                            bNIBPIng = true;
                            btn_xueya.setText("停止测量");
                            break;
                        case 2:
                            bNIBPIng = false;
                            btn_xueya.setText("开始测量");
                            break;
                    }
                    break;
                case 523:

                    // Writes arg2 into the view that case 524 later fills with the systolic value.
                    txhigh.setText(""+msg.arg2);
                    break;
                // Final blood pressure result, and only an nBPErr of 10 is shown and saved; any
                // other value shows a retry tip. The SystemConfig.jisuanXueya result indexes hubs
                // and colors_xueya. Results 0 to 5 show imghub1 to imghub6 in order.
                case 524:
                    bNIBPIng = false;
                    Bundle taHr = msg.getData();
                    heart = taHr.getInt("nPulse");
                    systolic = taHr.getInt("nSYS");
                    diastolic = taHr.getInt("nDIA");
                    int err = taHr.getInt("nBPErr");
                    btn_xueya.setText("开始测量");
                    if (err == 10) {
                        txhigh.setText(""+systolic);
                        txlow.setText(""+diastolic);
                        txxinlv.setText(""+heart);
                        int re=SystemConfig.jisuanXueya(systolic,diastolic);
                        txres.setText(SystemConfig.hubs[re]);
                        txres.setTextColor(Color.parseColor(SystemConfig.colors_xueya[re]));
                        switch (re){
                            case 0:
                                imghub1.setVisibility(View.VISIBLE);
                                break;
                            case 1:
                                imghub2.setVisibility(View.VISIBLE);
                                break;
                            case 2:
                                imghub3.setVisibility(View.VISIBLE);
                                break;
                            case 3:
                                imghub4.setVisibility(View.VISIBLE);
                                break;
                            case 4:
                                imghub5.setVisibility(View.VISIBLE);
                                break;
                            case 5:
                                imghub6.setVisibility(View.VISIBLE);
                                break;
                        }
                        saveXueya();
                    } else {
                        showTip("测量失败，请重新测量！");
                    }

                    break;
                case 515:
                    Bundle taHHr2 = msg.getData();
                    if(!taHHr2.getBoolean("bProbe")){
                        // Probe removed: reset the oxygen display
                        bSpo2Ing=false;
                        lin_draw_xueyang.setVisibility(View.GONE);
                        lin_up_xueyang.setVisibility(View.VISIBLE);
                        btn_xueyang.setText("开始测量");
                        isReadingXueyang = false;
                        wavexueyang.setCenterTitle("0%");
                        wavexinlv.setCenterTitle("0bpm");
                        wavexueyang.setProgressValue(0);
                        wavexinlv.setProgressValue(0);
                        break;
                    }
                    bSpo2Ing=true;
                    // With the probe present, stores nSpO2 and nPR and updates both wave views.
                    // The oxygen wave is offset by 30, so 98 gives a progress value of 68, while
                    // the pulse wave uses the rate directly.
                    xueyang=taHHr2.getInt("nSpO2");
                    xueyang_xinlv=taHHr2.getInt("nPR");
                    wavexueyang.setProgressValue(xueyang-30);
                    wavexinlv.setProgressValue(xueyang_xinlv);
                    wavexueyang.setCenterTitle(xueyang+"%");
                    wavexinlv.setCenterTitle(xueyang_xinlv+"bpm");
                    break;
                case 1:
                    // Tick from the ECG timer that shows elapsed seconds as a float, so timestart
                    // 7000 shows 7.0.
                    float s= timestart/1000.0F;
                    tx_xindiantesthub.setText("正在记录心电数据：" + s + "秒");
                    break;
                case 517:
                    Bundle gTemperature = msg.getData();
                    // nResultStatus 0 shows and saves nTmp; 1 and 2 show L or H with a tip and
                    // save nothing. Other statuses are ignored.
                    int TemperatureState=gTemperature.getInt("nResultStatus");
                    if(TemperatureState==0) {
                        float Temperature = msg.getData().getFloat("nTmp");
                            txtiwen.setText(""+Temperature);
                            saveTiwen(Temperature);
                    }else if(TemperatureState==1){
                        txtiwen.setText("L");
                        showTip("体温过低！");
                    }else if(TemperatureState==2){
                        txtiwen.setText("H");
                        showTip("体温过高！");
                    }

                    break;
            }
        }
    };
}
