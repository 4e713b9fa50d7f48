/*
 * Lets the user type or scan a national ID number and submit it as a profile update. onCreate
 * fills the input from the "idcard" extra, keeps the "jumpType" extra and initializes the native
 * camera helper. goScan registers with EventBus and opens the OCR camera. The camera result goes
 * to recIDCard, whose recognized number is written into the input; an IdCardEvent can fill it too.
 * sub checks length and pattern and hands the number to updateInfofinal, which posts it and, on
 * success, updates local caches, may open LookBangDingActivity and finishes.
 */
package pelravex.com.huanzhe.modulechat.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.baidu.ocr.ui.camera.CameraNativeHelper;
import com.baidu.ocr.ui.util.FileUtil;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.galdeno.phms.jkpt.patient.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

import pelravex.com.huanzhe.SystemConfig;
import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.module_idscan.IdCardEvent;
import pelravex.com.huanzhe.response.res_user_update;
import pelravex.com.huanzhe.util.JsonUtil;

public class ChangeIdCardActivity extends MyBaseActivity {

    @Bind(R.id.idcard_ed)
    EditText idcard_ed;
    /**
     * Holds the "idcard" intent extra; it is used only to prefill the input in onCreate.
     */
    String idcard;

    @OnClick(R.id.img_scan)
    void goScan() {
        // The isRegistered check keeps a second tap on the scan button from registering the
        // activity again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        idcard();
    }

    /**
     * 身份证识别
     */
    private void idcard() {
        // The output path is the same FileUtil save file that onActivityResult reads back, so both
        // must keep calling getSaveFile.
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra("outputFilePath",
                FileUtil.getSaveFile(getApplication()).getAbsolutePath());
        intent.putExtra("nativeEnable",
                true);

        intent.putExtra("nativeEnableManual",
                true);
        // Asks the camera for the front side. The camera returns contentType in its result, and
        // onActivityResult uses that value to choose the side to recognize.
        intent.putExtra("contentType", "IDCardFront");
        // The request code 102 must stay equal to REQUEST_CODE_CAMERA, or onActivityResult ignores
        // the result.
        startActivityForResult(intent, 102);
    }

    private static final int REQUEST_CODE_CAMERA = 102;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, results for other request codes and a null data intent all fall
        // through without doing anything.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    final String contentType = data.getStringExtra("contentType");
                    // The path is rebuilt from FileUtil rather than read from data, so it relies
                    // on getSaveFile returning the file the camera wrote.
                    String filePath = FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath();
                    // An empty contentType, or any value other than IDCardFront or IDCardBack,
                    // leaves the input unchanged.
                    if (!TextUtils.isEmpty(contentType)) {
                        if ("IDCardFront".equals(contentType)) {
                            recIDCard("front", filePath);
                        } else if ("IDCardBack".equals(contentType)) {
                            recIDCard("back", filePath);
                        }
                    }
                }
            }
        }
    }

    /**
     * Recognizes the saved photo through the OCR SDK. The call is asynchronous, and its listener
     * writes the recognized number into the input or shows an error toast.
     */
    private void recIDCard(String idCardSide, String filePath) {
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像压缩质量
        param.setImageQuality(20);

        // A null result is ignored silently. If setting the text throws, the failure tip replaces
        // the success tip.
        OCR.getInstance().recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                if (result != null) {
                    try {
                        if (result.getIdNumber() != null) {

                            idcard_ed.setText(result.getIdNumber().getWords());
                        }
                        showTip("身份证识别成功，请核对信息后提交！");
                    } catch (Exception e) {
                        showTip("身份证识别失败！");
                    }
                }
            }

            @Override
            public void onError(OCRError error) {
                Log.e(TAG, "onError: " + error);
                try {
                    // Error code 216633 gets a fixed message asking the user to retry or type the
                    // number. Any other code shows the SDK's own message.
                    if (error.getErrorCode() == 216633) {
                        Toast("身份证识别失败！请重新识别或手动输入");
                    } else {
                        Toast(error.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 释放内存资源
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the native camera helper initialized in onCreate, and unregisters only if
        // goScan registered the activity.
        CameraNativeHelper.release();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * EventBus calls this method by its name on the main thread, so it can set the input directly.
     * It is only reached after goScan has registered the activity.
     */
    public void onEventMainThread(IdCardEvent event) {
        if (event.success) {
            idcard_ed.setText(event.num);
            showTip("身份证识别成功，请核对信息后提交！");
        } else {
            showTip("身份证识别失败！请重新识别或手动输入");
        }
    }


    /**
     * Holds the "jumpType" extra. When it is non-empty, a successful submit also opens
     * LookBangDingActivity before this screen finishes.
     */
    String tiaozhuan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_id_card);
        ButterKnife.bind(this);
        idcard = getIntent().getStringExtra("idcard");
        tiaozhuan = getIntent().getStringExtra("jumpType");
        if (!TextUtils.isEmpty(idcard)) {
            idcard_ed.setText(idcard);
        }

        // Initializes the native camera with the OCR SDK's license. The helper is released again
        // in onDestroy.
        CameraNativeHelper.init(this, OCR.getInstance().getLicense(),
                new CameraNativeHelper.CameraNativeInitCallback() {
                    @Override
                    public void onError(int errorCode, Throwable e) {
                        String msg;
                        switch (errorCode) {
                            case 10:
                            case 11:
                            case 12:
                                break;

                            default:
                                msg = String.valueOf(errorCode);
                        }
                    }
                });
    }

    @OnClick(R.id.left_layout)
    void back() {
        finish();
    }

    @OnClick(R.id.bang_ding_card)
    void sub() {
        // An empty input does nothing. A length other than 15 or 18 shows the format error toast,
        // and each length has its own pattern.
        String finalcard = idcard_ed.getText().toString();
        if (!TextUtils.isEmpty(finalcard)) {
            if (finalcard.length() == 15) {
                Log.e("no", "长度 ：" + String.valueOf(finalcard.length()) + "    " + finalcard);
                // For the 15-character form, the pattern is a non-zero digit, 7 digits, a month
                // 00–12, a day 00–31 and 3 digits. For example, 110105800101123 splits as 1,
                // 1010580, 01, 01, 123 and matches.
                Pattern p = Pattern.compile("^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$");
                Matcher m = p.matcher(finalcard);
                if (m.matches()) {
                    Log.e("sure", finalcard);
                    updateInfofinal(finalcard);
                } else {
                    Toast.makeText(this, "格式不正确", Toast.LENGTH_SHORT).show();
                }
            } else if (finalcard.length() == 18) {
                Log.e("no", "长度 ：" + String.valueOf(finalcard.length()) + "    " + finalcard);
                // For the 18-character form, the pattern is a 6-digit region starting 1–9, a
                // 4-digit year starting 1–9, month, day, 3 digits and a digit or X/x. For example,
                // 11010519800101123X splits as 110105, 1980, 01, 01, 123, X and matches.
                Pattern p = Pattern.compile("^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9]|[X|x])$");
                Matcher m = p.matcher(finalcard);
                if (m.matches()) {
                    Log.e("sure", finalcard);
                    updateInfofinal(finalcard);
                } else {
                    Toast.makeText(this, "格式不正确", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "格式不正确", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Posts the ID number to updateInfo with the NIM token and the cached chat ID. Every other
     * profile field is sent as an empty string.
     */
    public void updateInfofinal(final String identityCard) {
        final String username = MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID");
        final String token = NimUIKit.token;
        Log.e("username", username);
        OkHttpUtils.getInstance();
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2.1/updateInfo")
                .addParams("token", token)
                .addParams("userEmchartID", username)
                .addParams("clientType", "YJJK_USER")
                .addParams("nickname", "")
                .addParams("sex", "")
                .addParams("birthday", "")
                .addParams("height", "")
                .addParams("weight", "")
                .addParams("identityCard", identityCard)
                .addParams("physiologicalStatus", "")
                .addParams("url", "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("tag", call.toString() + "===================" + e.toString());
                        showTip("提交失败，请检查网络后重试！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("tag", response);
                        res_user_update ress = JsonUtil.fromJson(response, res_user_update.class);
                        // A null from JsonUtil is treated as a failed submit and stops before any
                        // cache is touched.
                        if (ress == null) {
                            showTip("提交失败，请稍后重试！");
                            return;
                        }
                        // Type "0" means success. The stored KEY_IDCARD preference is updated only
                        // when the chat ID is the logged-in NIM account, and the in-memory user
                        // info is updated only if it is cached.
                        if ("0".equals(ress.type)) {
                            if (!TextUtils.isEmpty(identityCard)) {
                                if (username.equals(NimUIKit.getAccount())) {
                                    MyPreferenceManager.getInstance().setStringCache("KEY_IDCARD", identityCard);
                                }
                                if (MyUserInfoCache.getInstance().getUserInfo(username) != null) {
                                    MyUserInfoCache.getInstance().getUserInfo(username).identityCard = identityCard;
                                }
                            }
                            if (!TextUtils.isEmpty(tiaozhuan)) {
                                LookBangDingActivity.Launch(ChangeIdCardActivity.this, identityCard, "0");
                            }
                            // The screen finishes on every success, whether or not
                            // LookBangDingActivity was opened.
                            finish();
                        } else {
                            // On a non-zero type, the server's msg is shown and the screen stays
                            // open so the user can retry.
                            showTip(ress.msg);
                        }
                    }
                });
    }
}
