/*
 * Uploads a new medical record in the background, together with the photos stored in the local
 * photo table. A normal start posts the text immediately, along with the photos already in the
 * table. A retry start first re-uploads, one at a time, the photo rows whose uploadOk is "0",
 * going through work, upLoad and its callback. judge then either reports the remaining failures or
 * goes on to post the record. The static work flag blocks new starts until a run ends, and
 * progress and results go out as UploadEvent: 0 retry started, 3 per-photo progress, 1 saved
 * record, 2 failure.
 */
package pelravex.com.huanzhe.sickmodule;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import pelravex.com.huanzhe.SystemConfig;
import pelravex.com.huanzhe.event.UploadEvent;
import pelravex.com.huanzhe.modeldb.DataBaseHelper;
import pelravex.com.huanzhe.modulepinggu.xindian.utils.LogUtil;
import pelravex.com.huanzhe.photochosemodule.bean.PhotoInfo;
import pelravex.com.huanzhe.response.res_login;
import pelravex.com.huanzhe.sickmodule.bean.sickbean;
import pelravex.com.huanzhe.util.FileUtil;
import pelravex.com.huanzhe.util.JsonUtil;

/**
 * 病历上传service
 */
public class SickUploadService extends IntentService {
    /**
     * The name is passed to IntentService, which uses it for its worker thread.
     */
    public SickUploadService() {
        super("SickUploadService");
    }

    Context ctx;


    @Override
    protected void onHandleIntent(Intent intent) {
        // Intents that arrive while a run is active are dropped. The requests below complete
        // through callbacks after this method returns, so the work flag, not the intent, marks the
        // run as busy.
        if (!work) {
            token = NimUIKit.token;
            content = intent.getStringExtra("con");
            upfail = intent.getBooleanExtra("fail", false);
            if (upfail) {
                try {
                    // Retry mode collects each photo row still marked uploadOk "0" and uploads
                    // them in list order.
                    imgs = DataBaseHelper.getHelper(this).getPhotoDao().queryBuilder().where().eq("uploadOk", "0").query();
                    work = true;
                    //通知开始重新上传未完成的图片
                    EventBus.getDefault().post(new UploadEvent(0));
                    work();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            } else {
                work = true;
                upLoadSick();
            }
        }
    }

    /**
     * Checked here as well as in onHandleIntent, so a request made while work is true never
     * reaches the service.
     */
    public static void startService(Context contex, String content, boolean upFail) {
        //工作中时忽略重复的提交
        if (!work) {
            Intent intent = new Intent(contex, SickUploadService.class);
            intent.putExtra("con", content);
            intent.putExtra("fail", upFail);
            contex.startService(intent);
        }
    }

    /**
     * Static so that startService can read it without an instance. It is set true when a run
     * starts and cleared only when judge stops on failures or the record request finishes.
     */
    static boolean work = false;//是否工作中
    String content;//上传的文本内容
    String token;
    List<PhotoInfo> imgs = new ArrayList<>();//待上传的图片
    /**
     * Index into imgs of the next photo for work() to upload.
     */
    int index = 0;//上传的位置0 开始图片上传
    boolean upfail = false;


    private void work() {
        LogUtil.e("work", "index=" + index + " and imgs.size=" + imgs.size());
        // Each call starts one upload and advances index, and the upload's callbacks call work()
        // again, so the photos go one after another. With 3 photos, uploads start at indexes 0, 1
        // and 2, and the fourth call runs judge.
        if (index < imgs.size()) {//所有需要上传的图片
            PhotoInfo info = imgs.get(index);
            upLoad(info);
            index++;
        } else {
            judge();
        }
    }

    /**
     * 这里判断所有图片上传完毕之后，是否还有剩余的没有上传了
     * 有的话，就返回上传失败 无需从继续任务
     * 没有就上传文本
     */
    private void judge() {
        // Photos that failed in this pass are still "0" in the table. If any are left, the run
        // stops with status 2 and their count; otherwise the record is posted.
        imgs.clear();
        try {
            imgs = DataBaseHelper.getHelper(this).getPhotoDao().queryBuilder().where().eq("uploadOk", "0").query();
            if (imgs.size() > 0) {
                work = false;
                EventBus.getDefault().post(new UploadEvent(2, imgs.size()));
            } else {
                upLoadSick();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 病历文本上传
     */
    private void upLoadSick() {
        // Rows still marked "0" are deleted first, so only uploaded photos are attached. The rest
        // of the table becomes imgs.
        imgs.clear();
        try {
            List<PhotoInfo> temp = DataBaseHelper.getHelper(this).getPhotoDao().queryBuilder().where().eq("uploadOk", "0").query();
            DataBaseHelper.getHelper(this).getPhotoDao().delete(temp);
            imgs = DataBaseHelper.getHelper(this).getPhotoDao().queryForAll();
            LogUtil.e("upload sick", "img size=" + imgs.size());
        } catch (SQLException e) {
            e.printStackTrace();
        }

        Map<String, String> para = new HashMap<>();
        // The request always carries nine image fields, filled in order from the first nine
        // photos, with empty strings for missing slots. For example, 2 photos fill medicalImg1 and
        // medicalImg2 with URLs and leave medicalImg3 to medicalImg9 empty; photos after the ninth
        // are not sent.
        for (int i = 0; i < 9; i++) {
            para.put("medicalImg" + (i + 1), i < imgs.size() ? imgs.get(i).netUrl : "");
        }
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2/addMedicalRecords")
                .addParams("medicalContext", content)
                .addParams("token", token)
                .addParams("medicalImg1", para.get("medicalImg1"))
                .addParams("medicalImg2", para.get("medicalImg2"))
                .addParams("medicalImg3", para.get("medicalImg3"))
                .addParams("medicalImg4", para.get("medicalImg4"))
                .addParams("medicalImg5", para.get("medicalImg5"))
                .addParams("medicalImg6", para.get("medicalImg6"))
                .addParams("medicalImg7", para.get("medicalImg7"))
                .addParams("medicalImg8", para.get("medicalImg8"))
                .addParams("medicalImg9", para.get("medicalImg9"))
                .build()
                .writeTimeOut(60000)//设置超时时间
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        // A network failure ends the run with status 2 and count 0, and the photo
                        // rows stay in the table.
                        work = false;
                        EventBus.getDefault().post(new UploadEvent(2, 0));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e("up ok", "res=" + response);
                        sickbean sbean = JsonUtil.fromJson(response, sickbean.class);
                        // A reply without an id counts as a failure. On success, the sent photo
                        // rows are deleted, the bean gets the text and the non-empty photo URLs
                        // prefixed with BaseUrl, and status 1 tells SickShowActivity to reload.
                        if (sbean != null && !TextUtils.isEmpty(sbean.id)) {
                            LogUtil.e("up ok", "id=" + sbean.id);
                            sbean.setDate();
                            sbean.medicalContext = content;
                            //此时需要删除缓存的图片记录
                            try {
                                DataBaseHelper.getHelper(SickUploadService.this).getPhotoDao().delete(imgs);
                                LogUtil.e("up ok", "delete cache ok");
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                            for (int i = 0; i < 9; i++) {
                                if (i < imgs.size() && !TextUtils.isEmpty(imgs.get(i).netUrl))
                                    sbean.photos.add(SystemConfig.BaseUrl + imgs.get(i).netUrl);
                            }
                            LogUtil.e("up ok", "fix data ok");
                            EventBus.getDefault().post(new UploadEvent(1, sbean));
                        } else {
                            EventBus.getDefault().post(new UploadEvent(2, 0));
                        }
                        // work is cleared for both outcomes of the response.
                        work = false;
                    }
                });
    }


    /**
     * 上传指定图片
     *
     * @param info
     */
    private void upLoad(final PhotoInfo info) {
        LogUtil.e("UPload", "path=" + info.path_absolute);
        LogUtil.e("UPload", "id=" + info.id);
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2/uploadMedicalRecordsFile")
                .addParams("token", token)
                .addFile("file", FileUtil.getFileName(info.path_absolute), new File(info.path_absolute))
                .addParams("type", "0")
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // The reply is handled here so the photo row can be updated. Type "0"
                        // stores the returned url, sets uploadOk to 1 and saves the row. Any other
                        // type leaves the row unsaved and still "0" in the table, and judge will
                        // count it.
                        String res = response.body().string();
                        LogUtil.e("upload res =", "res=" + res);
                        res_login resLogin = new Gson().fromJson(res, res_login.class);
                        if (resLogin.type.equals("0")) {
                            //上传成功
                            info.netUrl = resLogin.url;
                            info.uploadOk = 1;
                            DataBaseHelper.getHelper(SickUploadService.this).getPhotoDao().createOrUpdate(info);
                            work();//上传了一张 就继续下一张
                        } else {
                            info.netUrl = "";
                            work();
                        }
                        return res;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request moves on to the next photo, and the row stays "0" in
                        // the table.
                        e.printStackTrace();
                        //上传失败
                        work();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        // Reports the service's current index, which work() advances right after
                        // starting this upload, together with the progress value.
                        EventBus.getDefault().post(new UploadEvent(3, index, progress));
                    }
                });
    }

}
