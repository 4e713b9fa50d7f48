/*
 * Collects a doctor's hospital, department, title and certificate photo, then submits them in a
 * two-step upload. The three selection rows open ChoseActivity with an index, and onEvent gets the
 * chosen id and name back through EventBus, keyed by that same index. The photo path comes from
 * onActivityResult. auth checks that all four values are set and uploads the photo file. Only when
 * that reply has type "0" does it call upload, which sends the returned URL with the three ids. A
 * successful submit posts a ChoseEvent and closes the screen.
 */
package pelravex.com.huanzhe.moudledoctor;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.squareup.picasso.Picasso;
import com.galdeno.phms.jkpt.patient.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.io.File;

import okhttp3.Call;

import pelravex.com.huanzhe.SystemConfig;
import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.modulepinggu.xindian.utils.LogUtil;
import pelravex.com.huanzhe.moudledoctor.adapter.ChoseEvent;
import pelravex.com.huanzhe.response.res_login;
import pelravex.com.huanzhe.util.FileUtil;

public class DoctorAuth extends MyBaseActivity {
    @Bind(R.id.doc_hos)
    TextView txhos;
    @Bind(R.id.doc_home)
    TextView txhome;
    @Bind(R.id.doc_level)
    TextView txlevel;
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.img_status)
    ImageView imgstatus;
    /**
     * The three ids start empty and stay empty until onEvent fills them; auth treats an empty
     * string as not yet chosen.
     */
    private String hosid = "";
    private String homeid = "";
    private String levleid = "";
    /**
     * photopath is set only in onActivityResult. neturl holds the URL the file upload returns, and
     * upload sends it as imgA.
     */
    private String photopath = "";
    private String neturl = "";
    String token = "";
    /**
     * Created in auth, the dialog stays up across both requests. Each error branch and each final
     * response branch dismisses it.
     */
    private ProgressDialog dialog;

    @OnClick(R.id.lin_doc_hos)
    void choseHos() {
        // The index passed (0 here, 1 for departments, 2 for titles) is the type onEvent switches
        // on to know which field an answer belongs to.
        ChoseActivity.Launch(this, 0);
    }

    @OnClick(R.id.btn_auth)
    void auth() {
        // Checks run in a fixed order and stop at the first gap. With a hospital chosen but no
        // department, only the department tip shows and the photo is never checked.
        if (TextUtils.isEmpty(hosid)) {
            showTip("请选择您的所在医院！");
        } else if (TextUtils.isEmpty(homeid)) {
            showTip("请选择您的所在科室！");
        } else if (TextUtils.isEmpty(levleid)) {
            showTip("请选择您的职称！");
        } else if (TextUtils.isEmpty(photopath)) {
            showTip("请选择您的证件照片！");
        } else {
            // token is read at submit time and kept in the field, so upload sends the same value
            // the file request used.
            token= NimUIKit.token;
            dialog= ProgressDialog.show(DoctorAuth.this, "正在上传资料，请稍后！",getString(R.string.dl_waiting));
            LogUtil.e(TAG, photopath);
            LogUtil.e(TAG, FileUtil.getFileName(photopath));
            File file = new File(photopath);
            LogUtil.e(TAG, file.exists() + "");
            // Upload the certificate photo first, then submit the doctor info with its URL
            OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2/uploadFile").addParams("token", token).addFile("file", FileUtil.getFileName(photopath), new File(photopath)).addParams("type", "1").build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    e.printStackTrace();
                    dialog.dismiss();
                    showTip("上传失败");
                }

                @Override
                public void onResponse(String response, int id) {
                    LogUtil.e(TAG, response + "");
                    res_login bean = new Gson().fromJson(response, res_login.class);
                    // Type "0" means the file was stored; only then does the chain go on. The
                    // dialog is left open here because upload dismisses it.
                    if (bean.type.equals("0")) {
                        neturl = bean.url;
                        upload();
                    } else {
                        LogUtil.e(TAG, "上传失败");
                        showTip("" + bean.msg);
                        dialog.dismiss();
                    }
                }
            });
        }

    }


    private void upload() {
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2/doctorInfo")
                .addParams("imgA", neturl)
                .addParams("hospital", hosid)
                .addParams("department", homeid)
                .addParams("title", levleid)
                .addParams("token", token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        showTip("上传失败");
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e(TAG, response);
                        dialog.dismiss();
                        res_login bean = new Gson().fromJson(response, res_login.class);
                        // On success the server's msg is shown, a ChoseEvent of type 3 is posted,
                        // and the screen closes. Type 3 matches no case in onEvent, so this
                        // activity ignores it. On failure the reply's info field is shown instead
                        // of msg.
                        if (bean.type.equals("0")) {
                            showTip(bean.msg);
                            EventBus.getDefault().post(new ChoseEvent(3));
                            finish();
                        } else {
                            showTip(bean.info);
                        }
                    }
                });
    }

    @OnClick(R.id.lin_doc_home)
    void chosehome() {
        ChoseActivity.Launch(this, 1);
    }

    @OnClick(R.id.lin_doc_level)
    void choseLevel() {
        ChoseActivity.Launch(this, 2);
    }

    @OnClick(R.id.img_status)
    void choseImg() {
        startPic();
    }


    /**
     * EventBus calls this for each posted ChoseEvent while the activity is registered. Types other
     * than 0, 1 and 2 leave every field unchanged.
     */
    public void onEvent(ChoseEvent event) {
        switch (event.type) {
            case 0:
                hosid = event.id;
                txhos.setText(event.name);
                break;
            case 1:
                homeid = event.id;
                txhome.setText(event.name);
                break;
            case 2:
                levleid = event.id;
                txlevel.setText(event.name);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_docauth);
        ButterKnife.bind(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DoctorAuth.this.finish();
            }
        });
        // Registering after ButterKnife.bind means the TextViews that onEvent writes are already
        // bound when events arrive. Unregistering in onDestroy stops delivery to a destroyed
        // activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 50 reads the image from photoUri rather than from data. Code 51 takes the Uri out
        // of data and skips a null one. Any other code or a cancelled result leaves photopath as
        // it was.
        switch (requestCode) {
            // camera
            case 50:
                if (resultCode == RESULT_OK) {
                    Picasso.with(DoctorAuth.this).load(photoUri).into(imgstatus);
                    // Picasso only shows the preview. getAbsPath turns the Uri into the file path
                    // that auth later checks and uploads.
                    photopath = getAbsPath(photoUri);
                    LogUtil.e(TAG, photopath);
                }
                break;
            // gallery
            case 51:
                if (resultCode == RESULT_OK && null != data) {
                    Uri mUri = data.getData();
                    if (mUri != null) {
                        Picasso.with(DoctorAuth.this).load(mUri).into(imgstatus);
                        photopath = getAbsPath(mUri);
                        LogUtil.e(TAG, photopath);
                    }
                }
                break;
        }
    }

}
