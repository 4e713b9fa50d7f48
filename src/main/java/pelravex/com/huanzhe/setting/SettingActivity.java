/*
 * Runs the settings screen. It shows the installed version name and, on every resume, counts
 * locally stored measurement records whose upNet flag is 0. Six ORMLite queries run on a
 * background thread and fill six lists. The UI thread then sums the list sizes into a status line.
 * Row clicks open account, about, feedback and upload screens, start an update check, or log the
 * user out.
 */
package pelravex.com.huanzhe.setting;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.galdeno.phms.jkpt.patient.R;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import pelravex.com.huanzhe.MainActivity;
import pelravex.com.huanzhe.MyApplication;
import pelravex.com.huanzhe.UpdateModule.UpdateChecker;
import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.event.CloseEvent;
import pelravex.com.huanzhe.modeldb.DataBaseHelper;
import pelravex.com.huanzhe.modeldb.Measurerecord;
import pelravex.com.huanzhe.module_autosys.AutoSys_Upload;
import pelravex.com.huanzhe.modulepinggu.xindian.utils.LogUtil;
import pelravex.com.huanzhe.nim_chat.config.preference.Preferences;

public class SettingActivity extends MyBaseActivity {
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;

    @Bind(R.id.tx_version)
    TextView txversion;
    @Bind(R.id.tx_noupload)
    TextView txnoupload;
    /**
     * Each list is replaced by the query result in doInBackground and read in onPostExecute. If a
     * query throws, later lists keep whatever they held before, which on first load is empty.
     */
    List<Measurerecord> xuyadatas=new ArrayList<>();
    List<Measurerecord> tiwendatas=new ArrayList<>();
    List<Measurerecord> shenghuadatas=new ArrayList<>();
    List<Measurerecord> xueyangdatas=new ArrayList<>();
    List<Measurerecord> xuetangdatas=new ArrayList<>();
    List<Measurerecord> feigongdatas=new ArrayList<>();
    /**
     * Count of records not yet uploaded. It is reset in onPreExecute and summed in onPostExecute,
     * and both run on the UI thread.
     */
    int count=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String versionName="V 1.0";

        try {
            // Replaces the default with the versionName from PackageManager. A
            // NameNotFoundException leaves the default and only logs.
            versionName = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionName;
            LogUtil.e(TAG,"versionName！="+versionName);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(TAG,"无法获得版本号！");
        }

        // Sets the version text once in onCreate. Unlike the upload count, it is not refreshed in
        // onResume.
        txversion.setText("V "+versionName);
    }

    @OnClick(R.id.lin_account)
    void goaccount(){
        startActivity(new Intent(this,AccountManager.class));
    }
    @OnClick(R.id.lin_version)
    void goversion(){
        // The checker receives this activity and shows its result through checkForDialog.
        UpdateChecker updateChecker=new UpdateChecker(this);
        updateChecker.checkForDialog();
    }
    @OnClick(R.id.lin_about)
    void goabout(){
        startActivity(new Intent(this,AboutUs.class));
    }
    @OnClick(R.id.lin_feedback)
    void gofeedback(){
        startActivity(new Intent(this,Feedback.class));
    }
    @OnClick(R.id.btn_logout)
    void logout(){
        // Order matters here. The stored password is blanked first, then MainActivity.logout runs,
        // a CloseEvent is posted on the default EventBus, this screen finishes, and last the NIM
        // auth service is logged out.
        removeLoginState();
        MainActivity.logout(this,false);
        EventBus.getDefault().post(new CloseEvent(4));
        finish();
        NIMClient.getService(AuthService.class).logout();
    }
    private void removeLoginState() {
        Preferences.saveUserPass("");
    }
    @Override
    protected void onResume() {
        super.onResume();
        // An AsyncTask instance can execute only once, so each resume creates a new one. The count
        // is therefore refreshed after returning from the upload screen.
        LoadNoUpDataTask loadNoUpDataTask=new LoadNoUpDataTask();
        loadNoUpDataTask.execute();
    }

    @OnClick(R.id.lin_upload)
    void goNoUpLoad(){
        Intent intent=new Intent(this,AutoSys_Upload.class);
        startActivity(intent);
    }
    class LoadNoUpDataTask extends AsyncTask<Void,Void,Void>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            count=0;
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Each query takes rows of one type value with upNet 0, ordered by date descending
                // (the false argument). The ordering does not affect the count.
                tiwendatas=dataBaseHelper.getHelper(MyApplication.getInstance()).getMeasureDao().queryBuilder()
                        .orderBy("date",false)
                        .where().eq("type",21)
                        .and().eq("upNet",0)
                        .query();

                feigongdatas=dataBaseHelper.getHelper(MyApplication.getInstance()).getMeasureDao().queryBuilder()
                        .orderBy("date",false)
                        .where().eq("type",22)
                        .and().eq("upNet",0)
                        .query();

                xuyadatas=dataBaseHelper.getHelper(MyApplication.getInstance()).getMeasureDao().queryBuilder()
                        .orderBy("date",false)
                        .where().eq("type",0)
                        .and().eq("upNet",0)
                        .query();

                xueyangdatas=dataBaseHelper.getHelper(MyApplication.getInstance()).getMeasureDao().queryBuilder()
                        .orderBy("date",false)
                        .where().eq("type",2)
                        .and().eq("upNet",0)
                        .query();

                // This query matches several types: BETWEEN 4 and 20 (inclusive), plus 24 and 23.
                // The clauses are chained with or() and and() in the order written, unlike the
                // single eq on type used in the other queries.
                shenghuadatas=dataBaseHelper.getHelper(MyApplication.getInstance()).getMeasureDao().queryBuilder()
                        .orderBy("date",false)
                        .where().between("type",4,20)
                        .or().eq("type",24)
                        .or().eq("type",23)
                        .and().eq("upNet",0)
                .query();

                xuetangdatas=dataBaseHelper.getHelper(MyApplication.getInstance()).getMeasureDao().queryBuilder()
                        .orderBy("date",false)
                        .where().eq("type",1)
                        .and().eq("upNet",0)
                        .query();
            } catch (SQLException e) {
                // The exception is only printed, and the task still proceeds to onPostExecute with
                // the lists it has.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Example: sizes 2, 0, 1, 0, 0, 0 give a count of 3 and the text "3条数据未同步". A count of
            // 0 shows the all-synced message instead.
            count+=tiwendatas.size();
            count+=feigongdatas.size();
            count+=xuyadatas.size();
            count+=xueyangdatas.size();
            count+=shenghuadatas.size();
            count+=xuetangdatas.size();
            if (count==0){
                txnoupload.setText("所有数据已同步至服务器");
            }else {
                txnoupload.setText(count+"条数据未同步");
            }
        }
    }
}
