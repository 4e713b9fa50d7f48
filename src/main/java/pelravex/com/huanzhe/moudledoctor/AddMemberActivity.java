/*
 * Collects a family member's relation, name, ID number, sex, birth date and avatar, validates them
 * and posts them with default address IDs to the server. onCreate loads the relation choices and
 * the account's default address in the background and prepares the OCR camera helper. ID fields
 * can come from a typed-in dialog, from OCR on a camera photo returned through onActivityResult,
 * or from an IdCardEvent delivered by EventBus. save checks fields in a fixed order, then either
 * uploads a picked photo or uses a preset avatar URL, and both paths end in addFamily, which
 * returns RESULT_OK and finishes on success.
 */
package pelravex.com.huanzhe.moudledoctor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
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
import com.baoyz.actionsheet.ActionSheet;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.galdeno.phms.jkpt.patient.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

import pelravex.com.huanzhe.SystemConfig;
import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.module_idscan.IdCardEvent;
import pelravex.com.huanzhe.moudleaccount.DialogInputIdcard;
import pelravex.com.huanzhe.moudledoctor.adapter.FamilyRelationAdapter;
import pelravex.com.huanzhe.moudledoctor.bean.AddRelation;
import pelravex.com.huanzhe.moudledoctor.bean.FamilyNameInfoBean;
import pelravex.com.huanzhe.nim_chat.bridge_custom.userinfo.UserProfileManager;
import pelravex.com.huanzhe.response.res_addNewAcc;
import pelravex.com.huanzhe.response.res_address;
import pelravex.com.huanzhe.response.res_login;

public class AddMemberActivity extends MyBaseActivity {

    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.family_relation_edit)
    TextView family_relation_Tx;
    @Bind(R.id.family_relation_check)
    LinearLayout family_relation_check;
    @Bind(R.id.family_name_edit)
    EditText family_name_edit;
    @Bind(R.id.family_id_num_edit)
    TextView family_id_num_edit;
    /**
     * Created only after getFamilyNameInfo succeeds; the relation picker's item clicks call select
     * on it.
     */
    FamilyRelationAdapter adapter;
    @Bind(R.id.famile_relation_listview)
    ListView famile_relation_listview;
    @Bind(R.id.profile_image)
    CircleImageView headAvatar;
    @Bind(R.id.family_birth)
    TextView txbirth;
    @Bind(R.id.family_sex)
    TextView txsex;


    /**
     * Preset avatar URL chosen in setAvatar; save sends it only when useDefHead is true.
     */
    private String defurl = "";
    /**
     * True after picking a preset avatar, false after choosing camera or gallery; save uses it to
     * pick between uploading zoompath and sending defurl.
     */
    private boolean useDefHead = false;
    /**
     * Sex code sent to the server: "0" pairs with the label 男 and "1" with 女. It is set by the ID
     * dialog, OCR, IdCardEvent and setSex, and an empty value blocks save.
     */
    private String usersex = "";
    /**
     * Birth date in yyyy-MM-dd form from OCR or the event; save overwrites it with whatever
     * txbirth shows before sending.
     */
    private String userbirth = "";
    /**
     * Holds the row tapped in the picker until sure() copies it to family_relation_Tx; save then
     * reloads it from that text view.
     */
    String family_relation;
    String family_id_num;
    String family_name;
    /**
     * Account passed by Launch under "user"; used to find the user ID for the default address and
     * sent as familyEmchatID.
     */
    String username = "";
    List<AddRelation> list = new ArrayList<>();
    String avatorurl;


    /**
     * Starts the screen for a result with request code 211; addFamily sets RESULT_OK before
     * finishing, so the caller can tell that a member was added.
     */
    public static void Launch(Activity from,String user){
        Intent i=new Intent(from,AddMemberActivity.class);
        i.putExtra("user",user);
        from.startActivityForResult(i,211);
    }

    @OnClick(R.id.family_id_num_edit)
    void inputIdcard() {
        // The dialog reports sex, birth and ID only through this listener; the name is left
        // untouched and must still be typed.
        DialogInputIdcard dialogInputIdcard = new DialogInputIdcard(this);
        dialogInputIdcard.setLisenter(new DialogInputIdcard.IdcardCheckedLisenter() {
            @Override
            public void rightIdcard(String sex,String birth,String id) {
                userbirth=birth;
                usersex=sex;
                family_id_num=id;
                family_id_num_edit.setText(id);
                txbirth.setText(birth);
                txsex.setText(usersex.equals("0")?"男":"女");
            }
        });
        dialogInputIdcard.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_member);
        ButterKnife.bind(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // username must be assigned before getDefAddress runs, because that lookup is keyed on it.
        username=getIntent().getStringExtra("user");
        // A missing extra defaults to true, which enables the relation picker and the final
        // addFamily calls; Launch never sets it, so screens opened there get true.
        flag=getIntent().getBooleanExtra("flag",true);
        // Both requests are asynchronous: until they answer, the picker list is empty and the
        // address IDs stay empty strings.
        getFamilyNameInfo();
        getDefAddress();
        // 初始化本地质量控制模型
        CameraNativeHelper.init(this, OCR.getInstance().getLicense(),
                new CameraNativeHelper.CameraNativeInitCallback() {
                    @Override
                    public void onError(int errorCode, Throwable e) {
                        String msg;
                        // Known error codes map to fixed messages; any other code is shown as its
                        // number.
                        switch (errorCode) {
                            case 10:
                                msg = "加载so失败，请确保apk中存在ui部分的so";
                                break;
                            case 11:
                                msg = "授权本地质量控制token获取失败";
                                break;
                            case 12:
                                msg = "本地质量控制";
                                break;
                            default:
                                msg = String.valueOf(errorCode);
                        }
                        Toast(msg);
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases what CameraNativeHelper.init set up in onCreate, and removes the EventBus
        // registration only if goScan made one.
        CameraNativeHelper.release();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @OnClick(R.id.img_scan)
    void goScan() {
        // Registration happens on the first scan, so IdCardEvent is received only after the user
        // asks to scan; the check prevents a second registration, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        idcard();
    }

    /**
     * Request code for the OCR camera; onActivityResult matches on it to start recognition.
     */
    private static final int REQUEST_CODE_CAMERA = 102;

    private void idcard() {
        Intent intent = new Intent(this, CameraActivity.class);
        // The camera writes the photo to FileUtil's save file. onActivityResult rebuilds this path
        // instead of reading it from the result, so both calls must resolve to the same file.
        intent.putExtra("outputFilePath",
                FileUtil.getSaveFile(getApplication()).getAbsolutePath());
        intent.putExtra("nativeEnable",
                true);
        intent.putExtra("nativeEnableManual",
                true);
        // Requests the front side; onActivityResult maps the returned contentType back to the
        // "front" or "back" side.
        intent.putExtra("contentType", "IDCardFront");
        startActivityForResult(intent, REQUEST_CODE_CAMERA);

    }

    /**
     * EventBus calls this on the main thread because of its name. On success it fills name, ID and
     * sex label, and usersex becomes "0" only for 男. Birth arrives as yyyyMMdd and is stored as
     * yyyy-MM-dd, so "19900307" becomes "1990-03-07"; a parse failure keeps the old birth date and
     * the success tip still shows.
     */
    public void onEventMainThread(IdCardEvent event) {
        if (event.success) {
            family_name_edit.setText(event.name);
            family_id_num_edit.setText(event.num);
            txsex.setText(event.sex);
            usersex = event.sex.equals("男") ? "0" : "1";

            Date date;
            try {
                date = format1.parse(event.birth);
                userbirth = format2.format(date);
                txbirth.setText(userbirth);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            showTip("身份证识别成功，请核对信息后提交！");
        } else {
            showTip("身份证识别失败！请重新识别或手动输入");
        }
    }

    @OnClick(R.id.profile_image)
    void setAvatar() {
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("默认头像（男）", "默认头像（女）", "拍照", "图库")
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        // Indexes follow the button order: 0 and 1 set the male or female preset
                        // URL and local image, while 2 and 3 hand off to sysphoto and sysablum.
                        switch (index) {
                            case 0:
                                useDefHead = true;
                                defurl = SystemConfig.def_man;
                                headAvatar.setImageResource(R.mipmap.men);
                                break;
                            case 1:
                                useDefHead = true;
                                defurl = SystemConfig.def_women;
                                headAvatar.setImageResource(R.mipmap.women);
                                break;
                            case 2:
                                // Clearing useDefHead makes save require zoompath and upload it.
                                useDefHead = false;
                                sysphoto();
                                break;
                            case 3:
                                useDefHead = false;
                                sysablum();
                                break;
                        }
                    }
                }).show();
    }

    /**
     * 调用拍照识别身份证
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

        // Each field is read in its own try block, so a failure on one field shows a tip without
        // stopping the others, and a field the result lacks keeps its old value. A null result
        // changes nothing and shows no tip.
        OCR.getInstance().recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                if (result != null) {
                    try {
                        if (result.getName() != null) {
                            family_name_edit.setText(result.getName().getWords());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showTip("身份证识别失败！");
                    }
                    try {
                        if (result.getIdNumber() != null) {
                            family_id_num_edit.setText(result.getIdNumber().getWords());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showTip("身份证识别失败！");
                    }
                    try {
                        if (result.getGender() != null) {
                            txsex.setText(result.getGender().getWords());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showTip("身份证识别失败！");
                    }
                    try {
                        if (result.getGender() != null) {
                            usersex=result.getGender().getWords().equals("男")?"0":"1";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showTip("身份证识别失败！");
                    }
                    try {
                        if (result.getGender() != null) {
                            txsex.setText(result.getGender().getWords());
                            usersex=result.getGender().getWords().equals("男")?"0":"1";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showTip("身份证识别失败！");
                    }
                    // Converts the birth date from yyyyMMdd to yyyy-MM-dd as the EventBus path
                    // does; a failure here is only logged, and the success tip below still shows.
                    Date date;
                    try {
                        if (result.getBirthday() != null) {
                            date = format1.parse(result.getBirthday().getWords());
                            userbirth = format2.format(date);
                            txbirth.setText(userbirth);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    showTip("身份证识别成功，请核对信息后提交！");
                }
            }

            @Override
            public void onError(OCRError error) {
                // On an OCR error only the SDK message is shown; the fields keep their current
                // values.
                Toast(error.getMessage());
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_CAMERA) {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String contentType = data.getStringExtra("contentType");
                    // This is the same path idcard() passed as outputFilePath, so OCR reads the
                    // photo the camera just saved; a missing or unknown contentType starts no
                    // recognition.
                    String filePath = FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath();
                    if (!TextUtils.isEmpty(contentType)) {
                        if ("IDCardFront".equals(contentType)) {
                            recIDCard("front", filePath);
                        } else if ("IDCardBack".equals(contentType)) {
                            recIDCard("back", filePath);
                        }
                    }
                }
            }
            // Checked separately from the camera branch; code 52 decodes the image at zoompath
            // with default options and shows it as the avatar preview.
            switch (requestCode) {
                case 52:
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    Bitmap bm = BitmapFactory.decodeFile(zoompath, options);
                    headAvatar.setImageBitmap(bm);
                    break;
            }

        }
    }

    /**
     * format1 parses the compact birth dates from OCR and IdCardEvent; format2 produces the dashed
     * form used for display and for the request.
     */
    SimpleDateFormat format1 = new SimpleDateFormat("yyyyMMdd");
    SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");

    @OnClick(R.id.family_birth)
    void setBirth() {
        // Only the displayed text changes here, because the local userbirth hides the field; save
        // copies txbirth back into the field before sending.
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                String userbirth;
                // Month and day are not zero-padded, so 7 March 1990 shows as "1990-3-7", while
                // OCR dates show as "1990-03-07"; either form reaches the server through txbirth.
                userbirth = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
                txbirth.setText(userbirth);
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .build();
        pvTime.show();
    }

    @OnClick(R.id.family_sex)
    void setSex() {
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("男", "女")
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        // Index 0 is the first button (男) and index 1 the second (女), giving the
                        // same codes used elsewhere.
                        switch (index) {
                            case 0:
                                txsex.setText("男");
                                usersex = "0";
                                break;
                            case 1:
                                txsex.setText("女");
                                usersex = "1";
                                break;
                        }
                    }
                }).show();

    }

    @OnClick(R.id.family_cancle)
    void cancle() {
        family_relation_check.setVisibility(View.GONE);
    }

    @OnClick(R.id.family_sure)
    void sure() {
        // Confirm copies the last tapped relation into the visible field. Cancel and hide only
        // close the panel, so a tapped but unconfirmed choice is lost when save reads the text
        // view.
        family_relation_check.setVisibility(View.GONE);
        family_relation_Tx.setText(family_relation);
    }

    @OnClick(R.id.view_help1)
    void hide() {
        family_relation_check.setVisibility(View.GONE);
    }

    boolean flag;

    @OnClick(R.id.family_relation)
    void relation() {
        // When flag is false the panel never opens, and the relation field keeps its existing
        // text.
        if (flag) {
            family_relation_check.setVisibility(View.VISIBLE);
            // The listener is set again on each open. A tap records the row's text, or a fixed
            // default when that text is empty or null, tells the adapter which row is selected and
            // toggles that row's tick.
            famile_relation_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ImageView choose = (ImageView) view.findViewById(R.id.famile_relation_choose);
                    if (!"".equals(list.get(position).getData()) && list.get(position).getData() != null) {
                        family_relation = list.get(position).getData();
                    } else {
                        family_relation = "父子";
                    }
                    adapter.select(position);
                    if (choose.getVisibility() == View.VISIBLE) {
                        choose.setVisibility(View.GONE);
                    } else {
                        choose.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    @OnClick(R.id.left_layout)
    void back() {
        this.finish();
    }

    /**
     * Returns true only for a 15- or 18-character ID that matches its pattern; empty text or any
     * other length fails without a regex. The 18-character pattern requires a non-zero first
     * digit, 5 digits, a 4-digit year starting 1-9, month 00-12, a day group, 3 digits and a final
     * digit or X/x. For example, "123456199001011234" passes, while the same string with month
     * "13" fails. It also stores the text in family_id_num for addFamily.
     */
    private boolean judgeIdcard() {

        boolean b;
        family_id_num = family_id_num_edit.getText().toString();
        if (!TextUtils.isEmpty(family_id_num)) {
            Log.e("no", "长度 ：" + String.valueOf(family_id_num.length()) + "    " + family_id_num);
            if (family_id_num.length() == 15) {
                Pattern p = Pattern.compile("^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$");
                Matcher strMachter = p.matcher(family_id_num);
                if (!strMachter.matches()) {
                    b = false;
                } else {
                    b = true;
                }
            } else if (family_id_num.length() == 18) {
                Pattern p = Pattern.compile("^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9]|[X|x])$");
                Matcher strMachter = p.matcher(family_id_num);
                if (!strMachter.matches()) {
                    b = false;
                } else {
                    b = true;
                }
            } else {
                b = false;
            }
        } else {
            b = false;
        }
        return b;
    }

    @OnClick(R.id.btn_save)
    void save() {
        // Re-reads the on-screen values, so the request uses a relation confirmed by sure() and a
        // date picked in setBirth.
        family_relation = family_relation_Tx.getText().toString();
        family_name = family_name_edit.getText().toString();
        userbirth = txbirth.getText().toString();

        //隐藏输入法
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(family_name_edit.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(family_id_num_edit.getWindowToken(), 0);

        Log.e("tag", family_name + ";;" + family_relation);
        // Checks run in this order and stop at the first failure with its own tip: relation, ID
        // format, name, sex, then avatar.
        if (TextUtils.isEmpty(family_relation)) {
            showTip("家庭关系不能为空");
        } else {
            if (!judgeIdcard()) {
                showTip("身份证格式有误！");
            } else {
                if (TextUtils.isEmpty(family_name)) {
                    showTip("添加成员姓名不能为空");
                } else {
                    if (TextUtils.isEmpty(usersex)) {
                        showTip("请选择用户性别！");
                    } else {
                        // A picked photo needs zoompath and is uploaded first; a preset avatar
                        // goes straight to addFamily with defurl. Both routes call addFamily only
                        // when flag is true.
                        if (!useDefHead) {
                            if (TextUtils.isEmpty(zoompath)) {
                                showTip("请选择头像！");
                            } else {
                                uploadUserAvatar();
                            }
                        } else {
                            if(flag){
                                addFamily(defurl);
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * The upload sends the session token from NimUIKit. A response with type "0" supplies the URL
     * passed to addFamily. Any other outcome shows a tip and leaves the form open for another
     * try.
     */
    private void uploadUserAvatar() {
        // The dialog is closed in both callbacks before any follow-up, and addFamily opens its
        // own.
        showProgressDialog("请稍后...");
        Log.e("zoompath", "" + zoompath);
        File file = new File(zoompath);
        String token = NimUIKit.token;

        UserProfileManager.getInstance().uploadUserAvatar(file, "avatar.jpg", token, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

                Log.e(TAG, "上传失败");
                disProgressDialog();
                showTip("头像上传失败，请重试！");
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e(TAG, response + "");
                disProgressDialog();
                res_login bean = new Gson().fromJson(response, res_login.class);
                if (bean.type.equals("0")) {
                    avatorurl = bean.url;
                    if(flag){
                        addFamily(avatorurl);
                    }

                } else {
                    Log.e(TAG, "上传失败");
                    showTip("头像上传失败，请重试！");
                }
            }
        });

    }


    /**
     * Sends the form as POST parameters: familyName carries the relation text and nickname carries
     * the member's name. Address IDs are whatever getDefAddress stored, or empty strings if it
     * found no user or got no answer, and the two follow fields are sent empty.
     */
    private void addFamily(String avatorurl) {
        showProgressDialog("请稍后...");
        Log.e(TAG, username + " " + family_name + " " + family_relation + " " + family_id_num + " " + usersex + " " + userbirth + " " + avatorurl);
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/v2.1/user/add")
                .addParams("familyEmchatID", username)
                .addParams("familyName", family_relation)
                .addParams("nickname", family_name)
                .addParams("identityCard", family_id_num)
                .addParams("userHeadPic", avatorurl)
                .addParams("sex", usersex)
                .addParams("birthday", userbirth)
                .addParams("province", provinceID)
                .addParams("city", cityID)
                .addParams("county", countyID)
                .addParams("town", townID)
                .addParams("village", villageID)
                .addParams("isFollow", "")
                .addParams("followReason", "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        disProgressDialog();
                        Log.e("addFamily", e.toString());
                        showTip("添加家庭成员失败，服务器异常！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        disProgressDialog();
                        Log.e("addFamily_onResponse", response);
                        // Type "0" means success: the message is shown, RESULT_OK is set for the
                        // Launch caller, the friend cache is reloaded from the server and the
                        // screen closes. Type "1" shows the server message and keeps the form
                        // open; any other type shows a generic failure tip.
                        res_addNewAcc bean = new Gson().fromJson(response, res_addNewAcc.class);
                        if ("0".equals(bean.getType())) {
                            Toast.makeText(AddMemberActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                            setResult(RESULT_OK);
                            MyUserInfoCache.getInstance().getAllFriendsFromServer(false);
                            finish();
                        } else if ("1".equals(bean.getType())) {
                            Toast.makeText(AddMemberActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            showTip("添加家庭成员失败，服务器异常！");
                        }
                    }
                });
    }

    /**
     * Loads the relation choices with the session token. On type "0" the list is emptied and
     * refilled in server order and a new adapter replaces the old one; on error or any other type
     * the list is kept as it was, which is empty on the first load.
     */
    private void getFamilyNameInfo() {
        showProgressDialog("请稍后...");
        String token = NimUIKit.token;
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2.1/getFamilyNameInfo")
                .addParams("token", token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        disProgressDialog();
                        showTip("家庭关系请求失败,服务器异常！");
                        Log.e("addFamily", e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("addFamily_onResponse", response);
                        disProgressDialog();
                        FamilyNameInfoBean familyNameInfoBean = new Gson().fromJson(response, FamilyNameInfoBean.class);
                        if ("0".equals(familyNameInfoBean.getType())) {
                            list.clear();
                            for (int i = 0; i < familyNameInfoBean.getInfo().size(); i++) {
                                Log.e("addFamily_onResponse", familyNameInfoBean.getInfo().get(i));
                                list.add(new AddRelation(familyNameInfoBean.getInfo().get(i)));
                            }
                            adapter = new FamilyRelationAdapter(AddMemberActivity.this, list);
                            famile_relation_listview.setAdapter(adapter);
                        } else {
                            showTip("家庭关系请求失败,服务器异常！");
                        }
                    }
                });
    }

    String provinceID = "";
    String cityID = "";
    String countyID = "";
    String townID = "";
    String villageID = "";

    String userid = "";
    /**
     * Looks up the cached record for username; without a record or a user ID no request is made
     * and all five address IDs stay empty strings.
     */
    private void getDefAddress() {

        if(MyUserInfoCache.getInstance().getUserInfo(username)!=null){
            userid=MyUserInfoCache.getInstance().getUserInfo(username).userID;
        }


        if (!TextUtils.isEmpty(userid)) {
            showProgressDialog("请稍后...");
            OkHttpUtils.getInstance();
            OkHttpUtils.post().url(SystemConfig.BaseUrl + "/v2.1/user/address").addParams("userID", userid).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A failed request is silent, and addFamily then sends empty address IDs.
                    disProgressDialog();
                }

                @Override
                public void onResponse(String response, int id) {
                    disProgressDialog();
                    Log.e(TAG, response);
                    res_address res = null;
                    try {
                        res = new Gson().fromJson(response, res_address.class);
                    } catch (Exception e) {
                        // 解析失败时不使用默认地址
                    }
                    if (res != null) {
                        // Only type "0" copies the five IDs, which addFamily sends as province
                        // through village.
                        if (res.getType().equals("0")) {
                            provinceID = res.getInfo().getProvince();
                            cityID = res.getInfo().getCity();
                            countyID = res.getInfo().getCounty();
                            townID = res.getInfo().getTown();
                            villageID = res.getInfo().getVillage();
                        }
                    }
                }
            });
        }

    }
}
