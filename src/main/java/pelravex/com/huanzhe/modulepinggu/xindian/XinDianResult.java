/*
 * Shows one ECG report held in the static report field, writes its samples to a file, uploads the
 * file and the report record, and plays the samples on an ECGView. onCreate fills the labels from
 * report; in model 0 it runs initData → saveInDb → upLoadXindian → upLoadFile → upLoadReport →
 * Tongbu, where each step calls the next one only on success and shows btn_reup on failure.
 * downloadData then fetches the file from the server when report.localpath names no existing file.
 * Playback loads the file back into report.data, and a Timer pushes ten samples every 40 ms
 * through the static breatheData buffer into ecgView.
 */
package pelravex.com.huanzhe.modulepinggu.xindian;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import pelravex.com.huanzhe.SystemConfig;
import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.modeldb.DataBaseHelper;
import pelravex.com.huanzhe.modeldb.XindianReport;
import pelravex.com.huanzhe.modulepinggu.xindian.utils.LogUtil;
import pelravex.com.huanzhe.modulepinggu.xindian.widgets.ECGView;
import pelravex.com.huanzhe.response.res_login;
import pelravex.com.huanzhe.util.FileUtil;
import pelravex.com.huanzhe.util.JsonUtil;

public class XinDianResult extends MyBaseActivity  {
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.img_type_1)
    ImageView imageViewhub1;
    @Bind(R.id.img_type_2)
    ImageView imageViewhub2;
    @Bind(R.id.img_type_3)
    ImageView imageViewhub3;
    @Bind(R.id.img_type_4)
    ImageView imageViewhub4;
    @Bind(R.id.tx_xinlv1)
    TextView xinlv1;
    @Bind(R.id.tx_xinlv2)
    TextView xinlv2;
    @Bind(R.id.tx_xinlv3)
    TextView xinlv3;
    @Bind(R.id.tx_result)
    TextView txresult;
    @Bind(R.id.btn_play)
    ImageButton btn_play;
    @Bind(R.id.id_ec)
    ECGView ecgView;
    @Bind(R.id.tx_xindianhub)
    TextView speedhub;
    @Bind(R.id.btn_reup)
    Button btn_reup;
    /**
     * One progress dialog is shared by the download, save and upload steps; it is created lazily,
     * and every failure path and every final response cancels it.
     */
    protected ProgressDialog pd = null;

    /**
     * Holds one frame of ten samples; the timer thread refills it on each tick and hands it to
     * ecgView.reportEcg.
     */
    public static int[] breatheData = new int[10];
    /**
     * Every method reads this field, so the caller must set it before starting the activity; the
     * back button clears it so that callbacks still in flight return early.
     */
    public static XindianReport report=null;
    /**
     * A new Timer is created each time playback starts; it is cancelled on pause, at the end of
     * the data and in onDestroy.
     */
    Timer timer;
    int model=0;
    /**
     * Holds the gain currently shown; each tap on ecgView moves it 3→4→2→3 and calls setArguments
     * with 4.0, 1.0 or 2.0 respectively.
     */
    int argtype=3;//2--5mm/mv  3--10mm/mv  4--20mm/mv
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xindian_result);
        // This must come before any field use, since titleBar and the others stay null until bind
        // assigns them.
        ButterKnife.bind(this);
        titleBar.setLeftLayoutClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        XinDianResult.this.finish();
                        // This runs after finish; the download, upload and sync responses each
                        // check for a null report and stop there.
                        report=null;
                    }
                }
        );
        // 0 is the default when the intent has no "model" extra, and 0 selects the
        // generate-and-upload path below.
        model=getIntent().getIntExtra("model",0);
        // fillUI dereferences report at once, so a null report here stops onCreate.
        fillUI();
        // This only registers the play button listener; the sample file is not read until the
        // first tap.
        initPlay();
        if(model==0){
            initData();
        }
        if(model==1){

        }
        // In model 0, initData has already written the file and set localpath, so this returns
        // early unless that save left no file at the path.
        downloadData();//download xindian data

    }

    private void downloadData(){
        // An empty localpath, or a path whose file is gone, falls through to a download of
        // report.fileurl.
        if(!TextUtils.isEmpty(report.localpath)) {
            File file = new File(report.localpath);
            if (file.exists()) {//file exists
                return;
            }
        }
        if (pd == null) {
            pd = new ProgressDialog(this);
        }
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("正在下载报告，请稍后...");
        pd.show();
        // The saved file goes into the XinDian folder on external storage and takes the name
        // FileUtil.getFileName derives from the URL.
        String url= SystemConfig.FileUrl+report.fileurl;
        String path=Environment.getExternalStorageDirectory(). getPath()+"/XinDian/";
        OkHttpUtils.get().url(url).build().execute(new FileCallBack(path,FileUtil.getFileName(url)) {
            @Override
            public void onError(Call call, Exception e, int id) {
                pd.cancel();
                showTip("报告下载失败！");
                e.printStackTrace();
            }

            @Override
            public void onResponse(File response, int id) {
                LogUtil.e(TAG,"11111111111111111111");
                pd.cancel();
                // The screen may have closed during the download; otherwise the path is recorded
                // and persisted so the next opening finds the file locally.
                if(report==null) return;
                report.localpath = response.getAbsolutePath();
                // fileok is still false at this point, so the next tap on play reads the newly
                // downloaded file.
                initPlay();
                try {
                    DataBaseHelper.getHelper(XinDianResult.this).getXinDianDao().createOrUpdate(report);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @OnClick(R.id.btn_reup)
    void reUp(){
        // Hides the button and reruns the whole chain, starting from rewriting the sample file.
        btn_reup.setVisibility(View.INVISIBLE);
        initData();
    }

    private void fillUI(){
        // Only results -1, 0, 1 and 2 reveal an image, one each; any other value leaves all four
        // hidden.
        switch (report.result) {
            case -1:
                imageViewhub1.setVisibility(View.VISIBLE);
                break;
            case 0:
                imageViewhub2.setVisibility(View.VISIBLE);
                break;
            case 1:
                imageViewhub3.setVisibility(View.VISIBLE);
                break;
            case 2:
                imageViewhub4.setVisibility(View.VISIBLE);
                break;
        }
        xinlv1.setText("最高心率："+ report.high);
        xinlv2.setText("最低心率："+report.low);
        xinlv3.setText("平均心率："+report.avg);
        txresult.setText(report.resulttip);
        ecgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (argtype){
                    case 2://5mm/mv
                        ecgView.setArguments((float) 2.0);
                        argtype=3;
                        // Only the gain changes; the label shows a speed of 25mm/s in all three
                        // states.
                        speedhub.setText("增益：10mm/mv\n走速：25mm/s");
                        break;
                    case 3://10mm/mv
                        ecgView.setArguments((float) 4.0);
                        argtype=4;
                        speedhub.setText("增益：20mm/mv\n走速：25mm/s");
                        break;
                    case 4://20mm/mv
                        ecgView.setArguments((float) 1.0);
                        argtype=2;
                        speedhub.setText("增益：5mm/mv\n走速：25mm/s");
                        break;
                }
            }
        });
    }

    private void initData(){
        if(pd==null){
            pd = new ProgressDialog(this);
        }
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("正在生成报告，请稍后...");
        pd.show();
        // The dialog is shown before this check, so the no-storage path must cancel it itself.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            showTip("无SD卡！");
            pd.cancel();
            return;
        }
        String cache="";
        // Joins the samples with commas and no trailing comma: ["12","-3","7"] becomes "12,-3,7",
        // and an empty list gives "".
        for(int i=0;i<report.data.size();i++){
            if(i==report.data.size()-1){
                cache=cache+report.data.get(i);
            }else{
                cache=cache+report.data.get(i)+",";
            }
        }
        try {
            // The file is named after report.uuid plus ".ecgn", and the path that saveFile returns
            // becomes the localpath used for upload and playback.
            report.localpath= FileUtil.saveFile(this,null,report.uuid+".ecgn",cache);
            LogUtil.e(TAG,"save--path="+report.localpath);
        } catch (Exception e) {
            e.printStackTrace();
            showTip("心电文件存储失败！");
            pd.cancel();
            return;
        }

        // The dialog stays visible here; saveInDb and the upload callbacks take over cancelling
        // it.
        saveInDb();

    }

    /**
     * 保存到数据库
     */
    void saveInDb(){
        try {
            // upLoadXindian is inside the try, so the upload starts only if this database write
            // succeeded.
            DataBaseHelper.getHelper(this).getXinDianDao().createOrUpdate(report);
            sentToDoc();//发消息给医生
            upLoadXindian();//上传心电
        } catch (SQLException e) {
            e.printStackTrace();
            showTip("心电数据存储失败！");
            pd.cancel();
        }
    }

    /**
     * 上传心电
     */
    private void upLoadXindian(){
        // The upload names the file with the current time in milliseconds plus ".ecgn", not with
        // the uuid used locally.
        File file=new File(report.localpath);
        if(!file.exists()){
            showTip("心电文件不存在！");
            pd.cancel();
            return;
        }
        String name=System.currentTimeMillis()+".ecgn";
        upLoadFile(name,file);
    }

    void sentToDoc(){

    }

    private void upLoadFile(String filename,File file){

        // Sends a multipart POST with the token, the file and type "2"; the reply is parsed as
        // res_login, and a type of "0" counts as success.
        OkHttpUtils
                .post()
                .url(SystemConfig.BaseUrl + "/API/V2/uploadFile")     //地址
                .addParams("token", NimUIKit.token)   //token
                .addFile("file", filename, file)   //文件
                .addParams("type","2")            //类型
                .build() //建立请求
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        pd.cancel();
                        e.printStackTrace();
                        showTip("报告上传失败！请重新上传");
                        btn_reup.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e(TAG, "res=" + response);
                        // Returns early when the screen was closed during the upload.
                        if (report == null) {
                            pd.cancel();
                            return;
                        }
                        res_login bean = JsonUtil.fromJson(response, res_login.class);
                        if (bean != null) {
                            if (bean.type.equals("0")) {
                                // The server's URL replaces fileurl, and downloadData later uses
                                // it to fetch the file.
                                report.fileurl=bean.url;
                                upLoadReport();
                            } else {
                                pd.cancel();
                                showTip("报告上传失败！请重新上传");
                                btn_reup.setVisibility(View.VISIBLE);
                            }
                        } else {
                            pd.cancel();
                            showTip("报告上传失败！请重新上传");
                            btn_reup.setVisibility(View.VISIBLE);
                        }
                    }
        });
    }

    /**
     * 上传心电报告
     */
    private void upLoadReport(){
        try {
            // The new fileurl is stored locally before the sync request, so the database row keeps
            // the server path even if Tongbu fails.
            DataBaseHelper.getHelper(this).getXinDianDao().createOrUpdate(report);
            Tongbu();
        } catch (SQLException e) {
            e.printStackTrace();
            pd.cancel();
            showTip("报告上传失败！请重新上传");
            btn_reup.setVisibility(View.VISIBLE);
        }
    }

    List<XindianReport> datas = new ArrayList<XindianReport>();
    private void Tongbu(){
        // Clearing first means a retry through reUp still sends a one-element JSON array, not a
        // growing list of repeats.
        datas.clear();
        datas.add(report);
        OkHttpUtils
                .post()
                .url(SystemConfig.BaseUrl + "/API/V2/upElectrocardio")     //地址
                .addParams("token", NimUIKit.token)   //token
                .addParams("electrocardioList",new Gson().toJson(datas))
                .build() //建立请求
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        pd.cancel();
                        e.printStackTrace();
                        showTip("报告上传失败！请重新上传");
                        btn_reup.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        pd.cancel();
                        if(report==null) return;
                        // Success requires the body to match this exact string; any other wording,
                        // field order or spacing counts as failure.
                        if(response.equals("{\"type\":\"0\",\"msg\":\"同步成功\"}")){
                            showTip("报告上传成功！");
                            // upNet becomes 1 only here, and the change is saved to the database
                            // at once.
                            report.upNet=1;//上传成功 变成1
                            try {
                                DataBaseHelper.getHelper(XinDianResult.this).getXinDianDao().createOrUpdate(report);
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                        }else{
                            showTip("报告上传失败！请重新上传");
                            btn_reup.setVisibility(View.VISIBLE);
                        }
                        LogUtil.e(TAG, "res=" + response);
                    }
                });
    }

    /**
     * isplay is toggled by play; fileok marks report.data as loaded from the file; size is the
     * sample count; index is the next sample, shared with the timer thread.
     */
    boolean isplay=false;
    boolean fileok=false;
    int size=0;
    int index=0;
    /**
     * Reads the file only once, replacing report.data with its comma-split entries; if the file is
     * missing, it shows a tip and leaves fileok false.
     */
    private void initFile(){
        if(!fileok){
            File file=new File(report.localpath);
            if(!file.exists()){
                showTip("心电文件被删除！");
            }else{
                String cache=FileUtil.ReadTxtFile(report.localpath);
                LogUtil.e(TAG,"data path="+report.localpath);
                // An empty file yields a single empty entry, which the timer plays as 0.
                String[] temp= cache.split("\\,");
                report.data.clear();
                LogUtil.e(TAG,"data size="+temp.length+"------------------------------------------------------------");
                for(int i=0;i<temp.length;i++){
                    report.data.add(temp[i]);
                }
                size=report.data.size();

                fileok=true;
            }
        }
    }

    private void initPlay(){
        btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon is chosen from the state before play() toggles it, so starting playback
                // shows the pause icon.
                if(!isplay){
                    btn_play.setBackgroundResource(R.mipmap.icon_suspe);
                }else{
                    btn_play.setBackgroundResource(R.mipmap.icon_start);
                }
                play();
            }
        });
    }
    private void play(){
        initFile();
        if(report.data.size()<1){
            showTip("心电文件读取失败！");
            // The play state has not been toggled yet, so this puts back the icon that matches the
            // current state.
            btn_play.setBackgroundResource(isplay?R.mipmap.icon_suspe:R.mipmap.icon_start);
            return;
        }
        size=report.data.size();
        // For example, 25 samples leaves 25 % 10 = 5, so setDeviceType(1) is called.
        if(report.data.size()%10!=0){//长度不是10的整数倍
            ecgView.setDeviceType(1);
        }
        isplay=!isplay;
        if(isplay){//开始
            timer=new Timer();
            timer .schedule(new TimerTask() {
                @Override
                public void run() {
                    if(index>=size){//end
                        timer.cancel();//stop timer
                        index=0;
                        isplay=false;
                        // The icon is reset through the handler because this code runs off the
                        // main thread.
                        mHandler.sendEmptyMessage(0);
                        return;
                    }
                    for(int i=0;i<10;i++){
                        if(index>= report.data.size())breatheData[i]=0;
                        else{
                            String temp= report.data.get(index);
                            if(TextUtils.isEmpty( temp))temp="0";
                            breatheData[i]= Integer.parseInt(temp);
                            index++;
                        }
                    }
                    displayData();
                }
            }, 0, 40);
        }else{//暂停播放
            // index is left unchanged here, so the next start resumes where playback paused.
            timer.cancel();
        }
    }

    /**
     * This is created during activity construction on the main thread, so handleMessage runs there
     * and can change the button.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    btn_play.setBackgroundResource(R.mipmap.icon_start);
                    break;
            }
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timer is still null if playback never started.
        if(timer!=null){
            timer.cancel();
        }

    }
    /**
     * The lock is on the activity; each call passes the shared ten-sample buffer to reportEcg.
     */
    private  synchronized void  displayData(){
        ecgView.reportEcg(breatheData);
    }

}
