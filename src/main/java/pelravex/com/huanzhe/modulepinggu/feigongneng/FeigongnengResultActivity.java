/*
 * Shows one measurement with PEF, FEV1 and FVC values and their percentages, grades each
 * percentage into a coloured label, stores the reading locally and then uploads every pending
 * reading for the user. Launch packs the values into Intent extras, and onCreate reads them back
 * by the same keys. onCreate then sets up the title bar according to the username, starts the
 * remote user-info fetch and calls setData. On first creation, unless from equals
 * HealthJiance.readonlyUser, save writes a Measurerecord with upNet 0. upLoadBreathCache then
 * posts all unsent type 22 records for this user and marks them upNet 1 only on an exact success
 * reply.
 */
package pelravex.com.huanzhe.modulepinggu.feigongneng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfo;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.netease.nimlib.sdk.RequestCallback;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import pelravex.com.huanzhe.SystemConfig;
import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.modeldb.DataBaseHelper;
import pelravex.com.huanzhe.modeldb.Measurerecord;
import pelravex.com.huanzhe.modulepinggu.HealthJiance;
import pelravex.com.huanzhe.moudleaccount.MyCntacts;

/**
 * Field values are filled from the launch Intent in onCreate. The strings are empty only until
 * then, and the float percentages default to 0 when an extra is absent.
 */
public class FeigongnengResultActivity extends MyBaseActivity{

    @Bind(com.galdeno.phms.jkpt.patient.R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(com.galdeno.phms.jkpt.patient.R.id.iv_question_mark)
    ImageView iv_questionmark;
    @Bind(com.galdeno.phms.jkpt.patient.R.id.tv_name)
    TextView tv_name;
    @Bind(com.galdeno.phms.jkpt.patient.R.id.tv_high)
    TextView tv_high;
    @Bind(com.galdeno.phms.jkpt.patient.R.id.tv_weight)
    TextView tv_weight;
    @Bind(com.galdeno.phms.jkpt.patient.R.id.tv_age)
    TextView tv_age;
    @Bind(com.galdeno.phms.jkpt.patient.R.id.tv_pef_num)
    TextView tv_pef_num;
    @Bind(com.galdeno.phms.jkpt.patient.R.id.tv_pef_percent)
    TextView tv_pef_percent;
    @Bind(com.galdeno.phms.jkpt.patient.R.id.tv_pef_result)
    TextView tv_pef_result;
    @Bind(com.galdeno.phms.jkpt.patient.R.id.tv_fev1_num)
    TextView tv_fev1_num;
    @Bind(com.galdeno.phms.jkpt.patient.R.id.tv_fev1_percent)
    TextView tv_fev1_percent;
    @Bind(com.galdeno.phms.jkpt.patient.R.id.tv_fev1_result)
    TextView tv_fev1_result;
    @Bind(com.galdeno.phms.jkpt.patient.R.id.tv_fvc_num)
    TextView tv_fvc_num;
    @Bind(com.galdeno.phms.jkpt.patient.R.id.tv_fvc_percent)
    TextView tv_fvc_percent;
    @Bind(com.galdeno.phms.jkpt.patient.R.id.tv_fvc_result)
    TextView tv_fvc_result;
    private Context context=this;
    String username = "";
    String age = "";
    String high = "";
    String weight = "";
    String from = "";
    /**
     * date is fixed when the activity instance is created, so a saved record carries that time
     * rather than the save time. The yyyy-MM-dd HH:mm layout sorts as text in time order, which
     * the ordering by date in upLoadBreathCache depends on.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    String date = format.format(new Date());
    /**
     * Holds the last query result from upLoadBreathCache. The upload callback marks exactly these
     * rows, so this list is shared between the query and the response handler.
     */
    List<Measurerecord> datas = new ArrayList<>();

    String FEV1;
    String FVC;
    String PEF;
    /**
     * Percentages are passed as fractions: setData multiplies them by 100, so 0.85 shows as 85%.
     * Every extra key written here must match the key read in onCreate, or that value arrives as
     * null or 0.
     */
    public static void Launch(Activity activity,String username,String FVC,String FEV1,String PEF,
                              float pefper,float fev1per,float fvcper,String from,String age,String high,String weight){
        Intent intent=new Intent(activity,FeigongnengResultActivity.class);
        intent.putExtra("FVC",FVC);
        intent.putExtra("FEV1",FEV1);
        intent.putExtra("PEF",PEF);
        intent.putExtra("pefper",pefper);
        intent.putExtra("fev1per",fev1per);
        intent.putExtra("fvcper",fvcper);
        intent.putExtra("username",username);
        intent.putExtra("age",age);
        intent.putExtra("high",high);
        intent.putExtra("weight",weight);
        intent.putExtra("from",from);
        activity.startActivity(intent);
    }



    float pefper;
    float fev1per;
    float fvcper;

    @Bind(R.id.piliang_avatar)
    CircleImageView avatar;
    @Bind(R.id.piliang_nick)
    TextView nick;
    @Bind(R.id.lin_piliang)
    LinearLayout piliang;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.galdeno.phms.jkpt.patient.R.layout.activity_feigongneng_result);
        // Must follow setContentView, since the binder looks up views in the inflated layout.
        ButterKnife.bind(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        username=getIntent().getStringExtra("username");
        from=getIntent().getStringExtra("from");
        FVC=getIntent().getStringExtra("FVC");
        PEF=getIntent().getStringExtra("PEF");
        FEV1=getIntent().getStringExtra("FEV1");
        // A missing percentage extra becomes 0, which grades as the lowest band in all three
        // results.
        pefper=getIntent().getFloatExtra("pefper",0);
        fev1per=getIntent().getFloatExtra("fev1per",0);
        fvcper=getIntent().getFloatExtra("fvcper",0);
        age=getIntent().getStringExtra("age");
        high=getIntent().getStringExtra("high");
        weight=getIntent().getStringExtra("weight");
        Log.e(TAG, "收到数据："+FVC+" "+FEV1+" "+PEF+" "+pefper+" "+fev1per+" "+fvcper);
        // Comparing with HealthJiance.suijiUser picks the title-bar mode. For that user the right
        // icon opens MyCntacts. For anyone else the right icon is hidden and the avatar and nick
        // panel is shown, filled from the cache.
        if (username.equals(HealthJiance.suijiUser)) {
            titleBar.setTitle("随机/批量测量-肺功能仪");
            titleBar.setRightImageResource(com.galdeno.phms.jkpt.patient.R.mipmap.icon_huanzhe);
            titleBar.setRightLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyCntacts.Launch(FeigongnengResultActivity.this);
                }
            });
        } else {
            titleBar.setRightImageResource(com.galdeno.phms.jkpt.patient.R.color.transparent);
            piliang.setVisibility(View.VISIBLE);
            MyUserInfoCache.getInstance().setUserAvatar(this, username, avatar);
            MyUserInfoCache.getInstance().setUserNick(username, nick);
        }
        // The fetch runs asynchronously, so setData fills the measurement views before the profile
        // views are filled.
        asyncFetchUserInfo(username);
        setData();

        Log.e(TAG, "onCreate: "+from);
        // Skipping save when state is restored keeps a recreated activity, such as after rotation,
        // from storing the same reading twice. A null from also saves; only from equal to
        // HealthJiance.readonlyUser stores nothing.
        if (savedInstanceState == null) {
        if (from==null)
            save();
        else if (!from.equals(HealthJiance.readonlyUser)){
            save();
        }
        }
    }

    /**
     * Each percentage is rounded to a whole number once for display and once for grading. For
     * example, pefper 0.756 gives Math.round(75.6) = 76, shown as 76% and graded in the 60 to 80
     * band. An exception leaves the remaining views unfilled and is only printed.
     */
    private void setData() {
        try {
            tv_pef_num.setText(PEF);
            tv_pef_percent.setText(Math.round(pefper*100)+"%");
            setPefResultColor(Math.round(pefper*100));
            tv_fev1_num.setText(FEV1);
            tv_fev1_percent.setText(Math.round(fev1per*100)+"%");
            setFev1ResultColor(Math.round(fev1per*100));
            tv_fvc_num.setText(FVC);
            tv_fvc_percent.setText(Math.round(fvcper*100)+"%");
            // FVC grading also takes the rounded FEV1 percentage, because below 70 that value
            // picks the severity.
            setFvcResultColor(Math.round(fvcper*100),Math.round(fev1per*100));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows a progress dialog that each callback dismisses. A null user or a failed request
     * finishes the activity. An exception only dismisses the dialog and leaves the screen open.
     */
    public void asyncFetchUserInfo(final String username) {
        showProgressDialog("请稍后...");
        MyUserInfoCache.getInstance().getUserInfoFromRemote(username, new RequestCallback<MyUserInfo>() {
            @Override
            public void onSuccess(MyUserInfo user) {
                disProgressDialog();
                if (user != null) {
                    // Skips filling views when the activity is already finishing, for example
                    // after back was pressed during the request.
                    if (!isFinishing()) {
                        Log.e(TAG, "onSuccess: "+user.toString() );
                        filldata(user);
                    }
                } else {
                    Toast( "联系人不存在！");
                    finish();
                }
            }

            @Override
            public void onFailed(int i) {
                disProgressDialog();
                Toast("服务器异常！");
                finish();
            }

            @Override
            public void onException(Throwable throwable) {
                disProgressDialog();
            }
        });
    }

    /**
     * Height and age come from the launch extras, not from user, and an empty or null value shows
     * the not-set label. The name is filled from the cache by username, and user is only read for
     * the log line.
     */
    private void filldata(MyUserInfo user) {
        try {

            if (TextUtils.isEmpty(high)==false) {
                tv_high.setText(high+"CM");
            }else
                tv_high.setText("未设置");
            Log.e(TAG, "filldata: "+age );
            if (TextUtils.isEmpty(age)==false) {
                tv_age.setText(age + "岁");
            }else
                tv_age.setText("未设置");
            MyUserInfoCache.getInstance().setUserSex(username,tv_weight);


            MyUserInfoCache.getInstance().setUserNick(username,tv_name);

        }catch (Exception e){
            e.printStackTrace();
        }
        Log.e(TAG, "filldata: --"+user.userHeight+"--"+user.userWeight+"--"+user.userBirthday);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e(TAG, "onResume: ");
    }

    @OnClick(com.galdeno.phms.jkpt.patient.R.id.iv_question_mark)
    void mQuestionMark(){
        startActivity(new Intent(context,FeigongnengExplanation.class));
    }


    /**
     * There are three bands: 80 and above, 60 up to 80, and below 60, each with its own colour
     * resource. For example, 76 falls in the middle band and takes feigongneng_3.
     */
    private void setPefResultColor(float pefPercent) {
        if (pefPercent >= 80){
            tv_pef_result.setTextColor(getResources().getColor(com.galdeno.phms.jkpt.patient.R.color.feigongneng_1));
            tv_pef_result.setText("正常");
        }else if (pefPercent >= 60 && pefPercent < 80){
            tv_pef_result.setTextColor(getResources().getColor(com.galdeno.phms.jkpt.patient.R.color.feigongneng_3));
            tv_pef_result.setText("警告");
        }else if (pefPercent < 60){
            tv_pef_result.setTextColor(getResources().getColor(com.galdeno.phms.jkpt.patient.R.color.feigongneng_5));
            tv_pef_result.setText("危险");
        }
    }

    /**
     * There are four bands, with edges at 80, 50 and 30. For example, 45 lands in the 30 to 50
     * band with colour feigongneng_4, and 80 exactly counts as the top band.
     */
    public void setFev1ResultColor(float fev1Percent) {
        if (fev1Percent >= 80){
            tv_fev1_result.setTextColor(getResources().getColor(com.galdeno.phms.jkpt.patient.R.color.feigongneng_1));
            tv_fev1_result.setText("正常");
        }else if (fev1Percent >= 50 && fev1Percent < 80){
            tv_fev1_result.setTextColor(getResources().getColor(com.galdeno.phms.jkpt.patient.R.color.feigongneng_3));
            tv_fev1_result.setText("轻度阻塞");
        }else if (fev1Percent >= 30 && fev1Percent < 50){
            tv_fev1_result.setTextColor(getResources().getColor(com.galdeno.phms.jkpt.patient.R.color.feigongneng_4));
            tv_fev1_result.setText("中度阻塞");
        }else if (fev1Percent< 30){
            tv_fev1_result.setTextColor(getResources().getColor(com.galdeno.phms.jkpt.patient.R.color.feigongneng_5));
            tv_fev1_result.setText("重度阻塞");
        }
    }

    /**
     * 70 and above is graded normal. Below 70, the FEV1 percentage picks the severity using the same
     * 80/50/30 edges as setFev1ResultColor.
     */
    public void setFvcResultColor(float fvcPercent, float fevp) {
        // For example, fvcPercent 65 with fevp 55 fails the first two tests and lands in the 50 to
        // 80 branch, with colour feigongneng_3.
        if (fvcPercent >= 70){
            tv_fvc_result.setTextColor(getResources().getColor(com.galdeno.phms.jkpt.patient.R.color.feigongneng_1));
            tv_fvc_result.setText("正常");
        }else if (fvcPercent < 70 && fevp >= 80){
            tv_fvc_result.setTextColor(getResources().getColor(com.galdeno.phms.jkpt.patient.R.color.feigongneng_2));
            tv_fvc_result.setText("慢阻肺轻度");
        }
        else if (fvcPercent < 70 && fevp < 80 && fevp >= 50){
            tv_fvc_result.setTextColor(getResources().getColor(com.galdeno.phms.jkpt.patient.R.color.feigongneng_3));
            tv_fvc_result.setText("慢阻肺中度");
        }
        else if (fvcPercent < 70 && fevp < 50 && fevp >= 30){
            tv_fvc_result.setTextColor(getResources().getColor(com.galdeno.phms.jkpt.patient.R.color.feigongneng_4));
            tv_fvc_result.setText("慢阻肺重度");
        }
        else if (fvcPercent < 70 && fevp < 30){
            tv_fvc_result.setTextColor(getResources().getColor(com.galdeno.phms.jkpt.patient.R.color.feigongneng_5));
            tv_fvc_result.setText("慢阻肺极重度");
        }
    }

    /**
     * Builds one record from the current screen values with upNet 0, meaning not yet uploaded.
     * Type 22 must match the filter in upLoadBreathCache, or the record is never sent. The upload
     * starts only after the insert succeeds, so an SQLException skips both the tip and the upload.
     */
    private void save() {
        Measurerecord measurerecord = new Measurerecord();
        measurerecord.date = date;
        measurerecord.type = 22;
        measurerecord.FEV1 = FEV1;
        measurerecord.FVC = FVC;
        measurerecord.PEF = PEF;
        measurerecord.fevper = fev1per;
        measurerecord.fvcper = fvcper;
        measurerecord.pefper = pefper;

        measurerecord.high = high;
        measurerecord.age  = age;
        measurerecord.weight = weight;

        measurerecord.username = username;
        measurerecord.getuuId();
        measurerecord.upNet = 0;
        try {
            DataBaseHelper.getHelper(this).getMeasureDao().create(measurerecord);
            showTip("数据缓存本地成功！");
            upLoadBreathCache();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    void upLoadBreathCache() {
        try {
            // Returns newest first every record of type 22 for this user still at upNet 0, so
            // readings left from an earlier failed upload are sent again with the new one. If the
            // query throws, datas keeps its previous list.
            datas = DataBaseHelper.getHelper(this).getMeasureDao().queryBuilder().orderBy("date", false).where().eq("type", 22).and().eq("username", username).and().eq("upNet", 0).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (datas.size() != 0) {
            // Each record is stamped with the current token before the whole list is serialised to
            // JSON and sent as lungList beside the same token.
            String token = NimUIKit.token;
            for (int i = 0; i < datas.size(); i++) {
                datas.get(i).token = token;
            }
            OkHttpUtils.getInstance()
                    .post()
                    .url(SystemConfig.BaseUrl+ "/API/V2.1/upLung")
                    .addParams("token", token)
                    .addParams("lungList", new Gson().toJson(datas))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            showTip("数据同步失败！");
                            disProgressDialog();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e(TAG, "res=" + response);
                            disProgressDialog();
                            // Only a reply exactly equal to this text counts as success. Any other
                            // body, even the same JSON with different spacing, leaves the records
                            // unsent.
                            if (response.equals("{\"type\":\"0\",\"msg\":\"同步成功\"}")) {
                                //数据库本条数据更新状态
                                for (int i = 0; i < datas.size(); i++) {
                                    // createOrUpdate writes the flag back to the existing row, so
                                    // later queries for upNet 0 no longer return it.
                                    datas.get(i).upNet = 1;
                                    try {
                                        DataBaseHelper.getHelper(FeigongnengResultActivity.this).getMeasureDao().createOrUpdate(datas.get(i));
                                        showTip("数据同步成功！");
                                    } catch (SQLException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    });
        }
    }
}
