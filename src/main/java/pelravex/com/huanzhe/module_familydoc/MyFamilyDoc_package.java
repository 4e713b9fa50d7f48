/*
 * Shows the family-doctor signing package of one user, whose id arrives through the launch intent.
 * onCreate binds the views, hides the signing section and calls judge, which asks the server
 * whether the user has signed. Only a signed answer reveals that section and triggers
 * getMySignInfo. That second request stores the parsed MyPackageBean and passes it to fillUI,
 * which fills the header texts, the date range and the service-item list. goScore reads the same
 * stored bean, so it does nothing until the second request has returned.
 */
package pelravex.com.huanzhe.module_familydoc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;

import pelravex.com.huanzhe.SystemConfig;
import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.module_familydoc.bean.IssignBean;
import pelravex.com.huanzhe.module_familydoc.bean.MyPackageBean;

public class MyFamilyDoc_package extends MyBaseActivity {
    @Bind(com.galdeno.phms.jkpt.patient.R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(com.galdeno.phms.jkpt.patient.R.id.package_list)
    ListView listView;
    @Bind(com.galdeno.phms.jkpt.patient.R.id.tx_package_subname)
    TextView packagesubname;
    @Bind(R.id.avatar)
    RoundedImageView avatar;
    @Bind(com.galdeno.phms.jkpt.patient.R.id.tx_user_name)
    TextView txusername;
    @Bind(com.galdeno.phms.jkpt.patient.R.id.tx_user_releation)
    TextView txreleation;
    @Bind(com.galdeno.phms.jkpt.patient.R.id.tx_user_info)
    TextView txinfo;
    @Bind(com.galdeno.phms.jkpt.patient.R.id.tx_docname)
    TextView tx_docname;
    @Bind(com.galdeno.phms.jkpt.patient.R.id.tx_package)
    TextView txpackage;
    @Bind(com.galdeno.phms.jkpt.patient.R.id.tx_all_pay)
    TextView txallpay;
    @Bind(com.galdeno.phms.jkpt.patient.R.id.tx_self_pay)
    TextView txselfpay;
    @Bind(com.galdeno.phms.jkpt.patient.R.id.tx_use_date)
    TextView txdate;
    @Bind(com.galdeno.phms.jkpt.patient.R.id.lin_sign)
    LinearLayout linsign;
    /**
     * Null until getMySignInfo gets a reply. fillUI and goScore both read it.
     */
    private MyPackageBean myPackageBean;

    private FamilyDocPackageAdapter adapter;
    /**
     * sf1 is the display pattern and sf2 the pattern used to parse the server's signing times.
     * fillUI converts each time from sf2 to sf1, which drops the time of day and swaps dashes for
     * dots.
     */
    SimpleDateFormat sf1 = new SimpleDateFormat("yyyy.MM.dd");
    SimpleDateFormat sf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * User id read from the launch intent and sent as userHealthExtId in both requests.
     */
    String username;

    private void fillUI() {
        txusername.setText(this.myPackageBean.getResult().getUserNickName());
        txallpay.setText(this.myPackageBean.getResult().getSigningPackagePrice());
        tx_docname.setText(this.myPackageBean.getResult().docName);
        MyUserInfoCache.getInstance().setUserAvatarTemp(this, this.myPackageBean.getResult().getUserHeadPicture(), avatar);
        txpackage.setText(this.myPackageBean.getResult().getSigningPackageName());
        txallpay.setText(this.myPackageBean.getResult().getSigningPackagePrice());
        // An empty family name marks the account holder, shown as (户主). Otherwise the name is
        // wrapped in parentheses.
        txreleation.setText(
                TextUtils.isEmpty(this.myPackageBean.getResult().getFamilyName()) ?
                        "(户主)" :
                        "(" + this.myPackageBean.getResult().getFamilyName() + ")"
        );
        txselfpay.setText("0.0元");
        txinfo.setText(
                "性别：" + this.myPackageBean.getResult().getUserSex() + "    " +
                        "年龄：" + this.myPackageBean.getResult().getUserAge() + "    " +
                        this.myPackageBean.getResult().getDisease());

        // If either time fails to parse, the date text keeps its layout value. The list below is
        // still filled because the exception is caught here.
        try {
            Date start = sf2.parse(this.myPackageBean.getResult().getSigningStartTime());
            Date end = sf2.parse(this.myPackageBean.getResult().getSigningEndTime());
            txdate.setText(sf1.format(start) + "  至  " + sf1.format(end));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        adapter = new FamilyDocPackageAdapter(this, this.myPackageBean.getResult().getSigningServiceItem());
        listView.setAdapter(adapter);

    }

    /**
     * Callers pass the id under the username key, which onCreate reads back.
     */
    public static void Launch(Activity from, String username) {
        Intent intent = new Intent(from, MyFamilyDoc_package.class);
        intent.putExtra("username", username);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.galdeno.phms.jkpt.patient.R.layout.activity_myfamilydoc_package);
        ButterKnife.bind(this);

        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        username = getIntent().getStringExtra("username");
        // Hidden before the check so that the signing section becomes visible only when judge
        // learns the user is signed.
        linsign.setVisibility(View.GONE);
        //先判断该用户是否签约
        judge();
    }

    @OnClick(com.galdeno.phms.jkpt.patient.R.id.btn_score)
    void goScore() {
        // Guards against a click before the signing info has arrived, or when its result is
        // missing.
        if (myPackageBean == null || myPackageBean.getResult() == null) {
            return;
        }
        JudgeDoc.Launch(MyFamilyDoc_package.this, myPackageBean.getResult().docExtId);
    }

    //首先进行判断是否已经加约
    public void judge() {
        // The dialog opened here is closed in both callbacks. On a signed answer, getMySignInfo
        // opens a new one.
        showProgressDialog("请稍后...");
        Log.e(TAG, username);
        OkHttpUtils.getInstance();
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2.1/isSigning")
                .addParams("userHealthExtId", username)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        disProgressDialog();
                        showTip("是否签约获取失败！服务器异常！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, response);
                        disProgressDialog();
                        IssignBean issignBean = new Gson().fromJson(response, IssignBean.class);
                        // Type 0 means the request succeeded. Any other type shows the same error
                        // tip as a network failure. A NO answer leaves the section hidden and
                        // sends no further request.
                        if (issignBean.getType().equals("0")) {
                            if (issignBean.getResult().getIsSigning().equals("NO")) {
                                //未签约
                            } else {
                                //已签约
                                linsign.setVisibility(View.VISIBLE);
                                //获取签约信息
                                getMySignInfo();
                            }
                        } else {
                            showTip("是否签约获取失败！服务器异常！");
                        }
                    }
                });
    }

    //已签约时获取签约信息
    private void getMySignInfo() {
        showProgressDialog("请稍后...");
        OkHttpUtils.getInstance();
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2.1/getSigningInfo")
                .addParams("userHealthExtId", username)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        disProgressDialog();
                        showTip("获取用户签约信息失败，服务器异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        disProgressDialog();
                        Log.e(TAG, response);
                        // The bean is stored before its type is checked. On a non-zero type,
                        // myPackageBean is set but fillUI is not called, so goScore can still use
                        // it if its result is present.
                        myPackageBean = new Gson().fromJson(response, MyPackageBean.class);
                        if (myPackageBean.getType().equals("0")) {
                            //设置内容
                            fillUI();
                        } else {
                            showTip("获取用户签约信息失败，服务器异常");
                        }
                    }
                });
    }
}
