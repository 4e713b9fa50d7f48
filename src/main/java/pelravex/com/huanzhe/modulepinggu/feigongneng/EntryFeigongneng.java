/*
 * Drives one patient's lung-function measurement over Bluetooth LE and keeps that patient's
 * height, sex and birth date editable. On start it reads the chosen patient from preferences,
 * loads the profile into the view and into the `highs`/`sexs`/`birth` fields, turns Bluetooth on,
 * and fetches device version data in the background. A measure tap is refused until all three
 * fields are filled. It then builds a holder with expected values, registers receivers, starts the
 * search service and scan, and auto-connects to the first device whose name fits the id pattern.
 * `connect_state` (0 idle, 1 searching/connecting, 2 matched) gates repeat taps and locks the
 * pickers. A finished reading is turned into percentages and handed to the result screen.
 */
package pelravex.com.huanzhe.modulepinggu.feigongneng;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.actionsheet.ActionSheet;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfo;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.netease.nimlib.sdk.RequestCallback;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import pelravex.com.huanzhe.MyApplication;
import pelravex.com.huanzhe.SystemConfig;
import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.modulepinggu.HealthJiance;
import pelravex.com.huanzhe.modulepinggu.feigongneng.BLE.asynctask.SearchBleDeviceTask;
import pelravex.com.huanzhe.modulepinggu.feigongneng.BLE.bean.BleVersionMsgBean;
import pelravex.com.huanzhe.modulepinggu.feigongneng.BLE.bean.BluetoothDeviceBean;
import pelravex.com.huanzhe.modulepinggu.feigongneng.BLE.bean.HolderBean;
import pelravex.com.huanzhe.modulepinggu.feigongneng.BLE.bean.PefDataFromBleBean;
import pelravex.com.huanzhe.modulepinggu.feigongneng.BLE.broadreceiver.BroadcastResponse;
import pelravex.com.huanzhe.modulepinggu.feigongneng.BLE.controller.BluetoothController;
import pelravex.com.huanzhe.modulepinggu.feigongneng.BLE.message.MessageManager;
import pelravex.com.huanzhe.modulepinggu.feigongneng.BLE.utils.BreathHomeLog;
import pelravex.com.huanzhe.modulepinggu.feigongneng.BLE.utils.DateUtils;
import pelravex.com.huanzhe.moudleaccount.MyCntacts;
import pelravex.com.huanzhe.response.res_user_update;
import pelravex.com.huanzhe.util.JsonUtil;

/**
 * Edits made here go to the server through `updateInfo`. Local views and the cache change only
 * when the server reply reports success, except for the height and birth fields, which update at
 * once.
 */
public class EntryFeigongneng extends MyBaseActivity {

    /**
     * Filled by the generated binder in `onCreate`; all of these are null after `unbind`.
     */
    @Bind(com.galdeno.phms.jkpt.patient.R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(com.galdeno.phms.jkpt.patient.R.id.user_nickname)
    TextView tvNickName;
    @Bind(com.galdeno.phms.jkpt.patient.R.id.user_high)
    TextView txhigh;
    @Bind(com.galdeno.phms.jkpt.patient.R.id.user_birth)
    TextView txbirth;
    @Bind(com.galdeno.phms.jkpt.patient.R.id.user_sex)
    TextView tvsex;
    @Bind(com.galdeno.phms.jkpt.patient.R.id.act_entry_feigongneng_btn_measure)
    Button btnMeasure;

    /**
     * Patient header panel; `onCreate` makes it visible only when a real patient, not the batch
     * placeholder user, is selected.
     */
    @Bind(R.id.lin_piliang)
    LinearLayout piliang;
    @Bind(R.id.piliang_avatar)
    CircleImageView avatar;
    @Bind(R.id.piliang_nick)
    TextView nick;

    @Bind(com.galdeno.phms.jkpt.patient.R.id.rl_birth)
    RelativeLayout rl_birth;
    @Bind(com.galdeno.phms.jkpt.patient.R.id.rl_high)
    RelativeLayout rl_high;
    @Bind(com.galdeno.phms.jkpt.patient.R.id.rl_sex)
    RelativeLayout rl_sex;


    /**
     * Opens a single-column height picker; ignored while `lock` is false, that is, while the
     * device is matched.
     */
    @OnClick(com.galdeno.phms.jkpt.patient.R.id.rl_high)
    void sethigh() {
        if (lock) {
            OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // The picked list entry is parsed as an integer, so `highs` becomes non-zero
                    // at once and `measure` will accept the height even before the server answers.
                    highs = Integer.parseInt(SystemConfig.getHigharea().get(options1));
                    txhigh.setText(highs + "CM");
                    // Only the height argument is non-empty; the server reply handler updates
                    // local state for non-empty arguments only.
                    updateInfo("","", "", "", SystemConfig.getHigharea().get(options1), "", "", "","");
                }
            }).setLabels("厘米", "", "").build();
            pvOptions.setNPicker(SystemConfig.getHigharea(), null, null);
            // Preselects list position 140, an index into the height list rather than a height
            // value.
            pvOptions.setSelectOptions(140);
            pvOptions.show();
        }
    }

    /**
     * Opens a year-month-day picker; ignored while the device is matched.
     */
    @OnClick(com.galdeno.phms.jkpt.patient.R.id.rl_birth)
    void setbirth() {
        if (lock) {
            TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(java.util.Date date, View v) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    // `Calendar` months are zero-based, hence the +1. Parts are not zero-padded,
                    // so 5 March 2000 becomes "2000-3-5".
                    birth = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
                    txbirth.setText(birth);
                    updateInfo("","","", birth, "", "", "", "","");
                }
            }).setType(TimePickerView.Type.YEAR_MONTH_DAY).build();
            pvTime.show();
        }
    }

    /**
     * Sex is sent to the server as "0" for the first button and "1" for the second. `sexs` changes
     * only when the server reply reports success.
     */
    @OnClick(com.galdeno.phms.jkpt.patient.R.id.rl_sex)
    void csex() {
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
                        switch (index) {
                            case 0:
                                updateInfo("","","0", "", "", "", "", "","");
                                tvsex.setText("男");

                                break;
                            case 1:
                                updateInfo("","","1", "", "", "", "", "","");
                                tvsex.setText("女");

                                break;

                        }
                    }
                }).show();
    }


    /**
     * Shows a progress dialog and asks the user-info cache to refresh `username` from the server.
     * Every callback dismisses the dialog. A missing user or a failure toasts and closes the
     * screen, while an exception only dismisses.
     */
    public void asyncFetchUserInfo(String username) {
        showProgressDialog("请稍后...");
        MyUserInfoCache.getInstance().getUserInfoFromRemote(username, new RequestCallback<MyUserInfo>() {
            @Override
            public void onSuccess(MyUserInfo user) {
                disProgressDialog();
                if (user != null) {
                    // Skips filling views if the activity is already closing by the time the
                    // callback arrives.
                    if (!isFinishing()) {
                        Log.e(TAG, "onSuccess: " + user);
                        filldata();
                    }
                } else {
                    Toast("联系人不存在！");
                    finish();
                }
            }

            @Override
            public void onFailed(int code) {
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
     * Pushes cached values into the four text views, then copies height, sex and birth into the
     * fields `measure` checks. An empty or absent value resets its field; for example an empty
     * height sets `highs` to 0, so `measure` reports the height as incomplete.
     */
    private void filldata() {
        MyUserInfoCache.getInstance().setUserHigh(username, txhigh);
        MyUserInfoCache.getInstance().setUserBirth(username, txbirth);
        MyUserInfoCache.getInstance().setUserSex(username, tvsex);
        MyUserInfoCache.getInstance().setUserNick(username, tvNickName);
        MyUserInfo user=MyUserInfoCache.getInstance().getUserInfo(username);
        if (user!=null&&!TextUtils.isEmpty(user.userHeight)){
            highs=Integer.parseInt(user.userHeight);
        }else {
            highs=0;
        }
        if (user!=null&&!TextUtils.isEmpty(user.userSex)){
            sexs=user.userSex;
        }else {
            sexs="";
        }
        if (user!=null&&!TextUtils.isEmpty(user.userBirthday)){
            birth=user.userBirthday;
        }else {
            birth="";
        }
        Log.e(TAG, "filldata: --"+user.userHeight+"--"+user.userWeight+"--"+user.userBirthday);
    }


    /**
     * Posts every argument as a form parameter, sending empty strings for unchanged fields, along
     * with the session token and `username`. On a reply of type "0" it writes only the non-empty
     * arguments into the cached user and the matching views. A null or untyped reply, or a network
     * error, changes nothing locally.
     */
    public void updateInfo(String nickname,String avator,String sex, String birthday, String high, String weight, String identityCard, String physiologicalStatus,String realName) {
        String token = NimUIKit.token;
        Log.e("username", username);
        OkHttpUtils.getInstance();
        PostFormBuilder builder = OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2.1/updateInfo")
                .addParams("token", token).
                        addParams("userEmchartID", username)
                .addParams("nickname", nickname)
                .addParams("sex", sex).addParams("birthday", birthday).addParams("height", high).
                        addParams("weight", weight).addParams("identityCard", identityCard).addParams("physiologicalStatus", physiologicalStatus)
                .addParams("url", avator)
                .addParams("realName", realName);
        if (username.equals(NimUIKit.getAccount())) {

        }
        builder.addParams("clientType", "YJJK_USER")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("tag", "onError");
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("tag", response);
                        // A reply that fails to parse yields null and is ignored like an untyped
                        // one.
                        res_user_update ress = JsonUtil.fromJson(response, res_user_update.class);
                        if (ress == null || ress.type == null) {
                            return;
                        }
                        if (ress.type.equals("0")) {
                            MyUserInfo temp;
                            // Only when editing the logged-in account is a non-empty avatar also
                            // stored in preferences; both branches fetch the same cache entry.
                            if (username.equals(NimUIKit.getAccount())) {
                                temp = MyUserInfoCache.getInstance().getUserInfo(username);
                                if (!TextUtils.isEmpty(avator)) {
                                    MyPreferenceManager.getInstance().setStringCache("KEY_AVATAR", avator);
                                }
                            } else {
                                temp = MyUserInfoCache.getInstance().getUserInfo(username);
                            }
                            if (temp != null) {
                                if (!TextUtils.isEmpty(nickname)) {
                                    temp.userNickName = nickname;
                                    tvNickName.setText(nickname);
                                }
                                if (!TextUtils.isEmpty(birthday)) {
                                    temp.userBirthday = birthday;
                                    txbirth.setText(birthday);
                                }
                                if (!TextUtils.isEmpty(high)) {
                                    temp.userHeight = high;
                                    txhigh.setText(high + "CM");
                                }

                                if (!TextUtils.isEmpty(sex)) {
                                    temp.userSex = sex;
                                    sexs = sex;
                                    // Maps the sent code to a label: "0" and "1" get the two sex
                                    // labels, any other non-empty code the unset label.
                                    if (sex.equals("0")) {
                                        tvsex.setText("男");
                                    } else if (sex.equals("1")) {
                                        tvsex.setText("女");
                                    }else {
                                        tvsex.setText("未设置");
                                    }
                                }
                            }
                        }

                    }
                });
    }


    private Context context = this;

    /**
     * Chat id of the patient being measured, read from preferences in `onCreate`; compared with
     * the batch placeholder user to decide the mode.
     */
    String username;
    /**
     * Intent extra passed unchanged to the result screen.
     */
    String from = "";
    /**
     * Height in centimetres; 0 means unknown and blocks measurement.
     */
    int highs = 0;
    /**
     * Never assigned in this class, so the expected-value formulas always get weight 0.
     */
    int weights = 0;
    String birth = "";
    String sexs = "";

    int hopepef;// pef预期值
    float hopefev1;// Fev1预期值
    float hopefvc;// Fvc预期值

    /**
     * True lets the height and birth pickers open; `updateBtn` clears it while `connect_state` is
     * 2.
     */
    private Boolean lock = true;

    /**
     * The layout must be set and views bound before any field such as `titleBar` is used.
     * `username` must be read before `measure` or `updateInfo` can run, because both dereference
     * it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.galdeno.phms.jkpt.patient.R.layout.activity_entry_feigongneng);
        ButterKnife.bind(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        username = MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID", "");
        from = getIntent().getStringExtra("from");
        // For the batch placeholder user the right title action opens contact selection, and
        // `measure` refuses to start until a real patient is chosen.
        if (username.equals(HealthJiance.suijiUser)) {
            titleBar.setTitle("随机/批量测量-肺功能仪");
            titleBar.setRightImageResource(com.galdeno.phms.jkpt.patient.R.mipmap.icon_huanzhe);
            titleBar.setRightLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyCntacts.Launch(EntryFeigongneng.this);
                }
            });
        } else {
            // For a real patient the right icon is made transparent, and the profile is fetched
            // asynchronously.
            titleBar.setRightImageResource(com.galdeno.phms.jkpt.patient.R.color.transparent);
            piliang.setVisibility(View.VISIBLE);
            MyUserInfoCache.getInstance().setUserAvatar(EntryFeigongneng.this, username, avatar);
            MyUserInfoCache.getInstance().setUserNick(username, nick);
            asyncFetchUserInfo(username);
        }
        // Runs in both modes, so Bluetooth is enabled and version data requested even before a
        // patient is chosen.
        initSheBei();
    }

    /**
     * 0 idle or disconnected, 1 searching or connecting, 2 handshake matched and ready to measure.
     */
    private int connect_state = 0;
    /**
     * Version and calibration data handed to the message manager. It stays null until the version
     * request completes, and is replaced by `getDefaultMsg()` on error.
     */
    private BleVersionMsgBean bleVersionMsg;
    /**
     * Recreated on every `initTools` call because an `AsyncTask` instance can execute only once.
     */
    private SearchBleDeviceTask mySearchBleDeviceTask;

    /**
     * `BluetoothManager` requires API 18, so older systems only get a toast and no adapter is
     * stored.
     */
    @TargetApi(18)
    private void initSheBei() {
        /**
         * 判断手机系统的版本！API低于18时提示不兼容
         */
        if (Build.VERSION.SDK_INT < 18) {
            Toast("手机系统版本与当前设备不兼容，请使用系统版本为4.3以上手机！");
        } else {//若API不低于18，获取系统蓝牙服务的BluetoothAdapter,并执行打开蓝牙命令
            BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            mBluetoothAdapter = bluetoothManager.getAdapter();
            // Requests the adapter on without asking the user; the scan later re-checks whether
            // Bluetooth is open.
            if (!mBluetoothAdapter.isEnabled()) {
                mBluetoothAdapter.enable();
            }
            btnMeasure.setText("点击开始蓝牙连接");
            getTheNewsVersion();
        }
    }

    /**
     * Checks run in order: placeholder user, height, sex, birth. The first failing check shows its
     * toast and the rest are skipped. Only when all pass does `conBle` start.
     */
    @OnClick(com.galdeno.phms.jkpt.patient.R.id.act_entry_feigongneng_btn_measure)
    void measure() {
        if (username.equals(HealthJiance.suijiUser)) {
            Toast("请先选择患者");
        } else {
            Log.e(TAG, "measure: "+highs+"--"+weights+"--"+birth);
            if (highs == 0) {
                Toast("身高不完整");
            } else if (sexs.equals("")) {
                Toast("性别不完整");
            }
            else if (birth.equals("")) {
                Toast("出生日期不完整");
            }
             else {
                conBle();
            }
        }
    }

    /**
     * While locked, the height and birth pickers do nothing.
     */
    private void doLock() {
        lock = false;
    }

    private void unLock() {
        lock = true;
    }

    /**
     * State 2 gets the highlighted background and locks the pickers; states 0 and 1 restore the
     * normal background and unlock them.
     */
    private void updateBtn() {
        if (connect_state == 2) {
            btnMeasure.setBackgroundResource(com.galdeno.phms.jkpt.patient.R.drawable.shape_yellow_btn);
            doLock();
        } else {
            unLock();
            btnMeasure.setBackgroundResource(com.galdeno.phms.jkpt.patient.R.drawable.sele_btn_common);
        }
    }

    /**
     * Acts only when idle. The holder must be built before `initBle`, because `initTools` passes
     * it to the message manager.
     */
    private void conBle() {
        if (connect_state == 0) {
            initDatas();
            initBle();
            startSearchBle();
        }
    }

    private BluetoothController mBluetoothController;
    private MyBleStateBroadcast myBleStateBroadcast;
    /**
     * Holds the last complete message whose first comma field is the version/identity command
     * code.
     */
    private StringBuffer commond;
    /**
     * Accumulates BLE chunks until a CRLF arrives; reset in `initDatas` and after each complete
     * message.
     */
    private StringBuffer sb;

    /**
     * Per-measurement parameters passed to the message manager: detection number, channel, device
     * number, birth, height, weight, sex and expected values.
     */
    private HolderBean holder;


    /**
     * Builds the holder from the checked fields. `sexs` must be numeric ("0" or "1"), because
     * `Integer.valueOf` is applied to it.
     */
    private void initDatas() {
        olduser = username;
        sb = new StringBuffer();

        holder=new HolderBean();

        int index = 33;// 随便给个序号值
        holder.setDetectedNo(index);

        int salesChanel = 7200000;
        String devIMEItemp = "B116080001";
        holder.setSaleChannel(salesChanel);
        holder.setDevieceNo(devIMEItemp);

        MyUserInfo userInfo = MyUserInfoCache.getInstance().getUserInfo(username);
        String userbirth = birth;
        int userWeight = 0;
        // Height, sex and birth come from the activity's own fields, which measure has checked,
        // so they match the last picks (sex once the server took it) even if the cache was not
        // updated.
        int userHeight1 = highs;
        // Age is derived from the stored birth string by a helper, so the string keeps the
        // unpadded year-month-day form written by `setbirth`.
        int userAge1 = DateUtils.getAge2(userbirth);
        int userGender1 = Integer.valueOf(sexs);
        //pef
        hopepef = SystemConfig.eccs93_zapletal_pef(userAge1, userHeight1, userWeight, userGender1);
        //fev1
        hopefev1 = (float) SystemConfig.eccs93_zapletal_fev1(userAge1, userHeight1, userWeight, userGender1);
        //fvc
        hopefvc = (float) SystemConfig.eccs93_zapletal_fvc(userAge1, userHeight1, userWeight, userGender1);
        Log.e(TAG, "用户：" + userInfo.userNickName + " 身高，年龄，体重，性别分别为"
                + userHeight1 + "*" + userAge1 + "*" + userWeight + "*" + userGender1);
        Log.e(TAG, "预期值分别为：" + "hopePEF:" +hopepef + "*hopefev1:" +hopefev1
                + "hopefve:" +hopefvc);

        holder.setBirthdate(userbirth);
        holder.setHeight(userHeight1);
        holder.setWeight(userWeight);
        holder.setPef(hopepef);
        holder.setFev1(hopefev1);
        holder.setFvc(hopefvc);
        holder.setGender(userGender1);
    }

    /**
     * Fallback version and calibration set used when the server request fails or its body cannot
     * be parsed.
     */
    private BleVersionMsgBean getDefaultMsg() {
        BleVersionMsgBean tmp = new BleVersionMsgBean();
        tmp.setDeviceCversionB1("B4.03");
        tmp.setPefCalibration("0.0");
        tmp.setFvcCalibration("0.02");
        tmp.setFev1Calibration("0.09");
        return tmp;
    }

    /**
     * 详情：获取服务器上的最新设备版本号
     */
    private void getTheNewsVersion() {
        // Asynchronous GET. The body's "object" string is parsed with Gson into the version bean,
        // and a JSON parse failure falls back to the defaults.
        OkHttpUtils.getInstance();
        OkHttpUtils.get()
                .url("https://device-service.example/auth2api/server/get_bluetooth_version.json?")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                BreathHomeLog.e("get blue ver Error////////");
                bleVersionMsg = getDefaultMsg();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    bleVersionMsg = new Gson().fromJson(jsonObject.getString("object"), BleVersionMsgBean.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                    bleVersionMsg = getDefaultMsg();
                }
            }
        });
    }

    /**
     * Ends in state 0 with the button unlocked; `startSearchBle`, called right after by `conBle`,
     * moves it to 1.
     */
    private void initBle() {
        initTools();
        initBroadcast();
        btnMeasure.setText("点击开始连接设备！");
        connect_state = 0;
        updateBtn();
    }

    /**
     * Devices seen during this scan, de-duplicated by address. It is searched by name again when
     * the GATT connection is lost.
     */
    private List<BluetoothDeviceBean> devicelist = new ArrayList<>();
    private Intent searchIntent;
    private BluetoothAdapter mBluetoothAdapter;
    private SystemBleBroadcast systemBleBroadcast;
    /**
     * Name of the chosen device, set from the first scan result matching `p`; empty until then.
     */
    private String IMEI = "";

    /**
     * Registers the receivers only once per activity; later calls do nothing.
     */
    private void initBroadcast() {
        if (myBleStateBroadcast == null) {
            myBleStateBroadcast = new MyBleStateBroadcast();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("action.update.device.list");
            intentFilter.addAction("action.connected.one.device");
            intentFilter.addAction("action.receive.message");
            intentFilter.addAction("action.stop.connect");
            // Android 14 refuses a receiver of the app's own broadcasts that does not say it is
            // not exported.
            if (Build.VERSION.SDK_INT >= 33) {
                registerReceiver(myBleStateBroadcast, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(myBleStateBroadcast, intentFilter);
            }
            // The callbacks drive `connect_state`: a connect sets 1, a disconnect sets 0, and the
            // message manager's match sets 2. Each change refreshes the button.
            myBleStateBroadcast.setMyBroadcastResponse(new BroadcastResponse() {
                @Override
                public void onSearchBleSuccess(BluetoothDeviceBean bleDevice) {

                    Log.e(TAG, "搜索到：" + bleDevice.getName());
                    //devicelist为搜索list，若已匹配成一个设备，就不再add.
                    if (TextUtils.isEmpty(IMEI) || devicelist.size() <= 0) {
                        // Linear scan by address, so a device reported repeatedly is added only
                        // once.
                        boolean found = false;
                        for (BluetoothDeviceBean device : devicelist) {
                            if (device.getAddress().equals(bleDevice.getAddress())) {
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            devicelist.add(bleDevice);
                            // Matches names made of "B" and exactly nine digits, such as
                            // "B000000001". The first such device stops the scan and is connected.
                            Matcher m = p.matcher(bleDevice.getName());
                            if (m.matches()) {
                                IMEI = bleDevice.getName();
                                mBluetoothController.stopScanBLE();
                                mBluetoothController.connect(bleDevice);
                                showTip("自动识别IMEI：" + IMEI);
                            }
                        }
                    } else {
                        // Once IMEI is set and the list is non-empty, only a result whose name
                        // equals IMEI is connected.
                        if (IMEI.equals(bleDevice.getName())) {
                            mBluetoothController.stopScanBLE();
                            mBluetoothController.connect(bleDevice);
                            showTip("自动识别IMEI：" + IMEI);
                        }
                    }
                }

                @Override
                public void onReceiveBleMsg(String msg) {
                    sb.append(msg);
                    if (-1 != sb.lastIndexOf("\r\n")) {
                        Log.e(TAG, "Receive Msg" + sb.toString());
                        StringBuffer tmp = new StringBuffer(sb.toString());
                        myMessageManager.matchCommandCode(tmp);
                        String[] messageStringsArrays = tmp.toString().split(",");
                        // Only messages whose first field is this command code are kept in
                        // `commond`, each one replacing the previous.
                        if (messageStringsArrays[0].equals("#db_sk_b1_ip")) {
                            commond = new StringBuffer("");
                            commond.append(tmp.toString());
                        }
                        sb.setLength(0);
                    }
                }

                @Override
                public void onBleDisconnect() {
                    btnMeasure.setText("点击开始蓝牙连接(设备未连接)");
                    connect_state = 0;
                    updateBtn();
                }

                @Override
                public void onBleConnect() {
                    btnMeasure.setText("连接中（已配完成）...");
                    connect_state = 1;
                    updateBtn();
                }
            });
            IntentFilter systemBleListenerFilter = new IntentFilter();
            systemBleListenerFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            registerReceiver(systemBleBroadcast, systemBleListenerFilter);
        }

    }

    private MessageManager myMessageManager;
    private String olduser = "";

    /**
     * Device-name pattern used to pick the device automatically; see the scan callback.
     */
    Pattern p = Pattern.compile("[B][0-9]{9}");

    /**
     * Creates the manager, controller and reconnect listener on the first call only. Holder,
     * version data, command listener and search task are refreshed on every call, so each new
     * measurement uses the current patient.
     */
    private void initTools() {
        if (myMessageManager == null) {
            myMessageManager = new MessageManager();
            myMessageManager = MessageManager.getInstance(EntryFeigongneng.this);
            mBluetoothController = BluetoothController.getInstance(MyApplication.getInstance());

            /**
             * 在此处监听GATT：如果GATT为空的时候，即意味着设备已断开，需要依据IMEI重新搜索该设备，并连接。（倘若该设备在反馈中关闭蓝牙）
             */
            mBluetoothController.setOnGattNoneListener(new BluetoothController.onGattNoneListener() {
                @Override
                public void onGattNone() {
                    BreathHomeLog.e("onGattNone");
                    if (!(devicelist.size() == 0)) {
                        for (BluetoothDeviceBean bleDevice : devicelist) {
                            if (bleDevice.getName().equals(IMEI)) {
                                mBluetoothController.stopScanBLE();
                                mBluetoothController.connect(bleDevice);
                                break;
                            }
                        }
                    }
                }
            });
            myMessageManager.setmBluetoothController(mBluetoothController);
            BreathHomeLog.i("bleDetectBean", holder.toString());
        }
        myMessageManager.setHolder(holder);
        // The version request may not have finished yet; in that case the manager keeps whatever
        // version data it already had.
        if (bleVersionMsg == null) {
            BreathHomeLog.e("Error Code:40006");//未获取到蓝牙设备最新版本号
        } else {
            BreathHomeLog.i("bleVersionMsg", bleVersionMsg.toString());
            myMessageManager.setBleVersionmsg(bleVersionMsg);
        }
        myMessageManager.setmListener(new MessageManager.ReceiveCommandCodeListener() {
            @Override
            public void matchSuccess() {
                btnMeasure.setText("请开始仪器测量");
                connect_state = 2;
                updateBtn();
            }

            @Override
            public void needUpdateBleProgram(Boolean isNeedUpdate) {
                if (isNeedUpdate) {
                    showTip(com.galdeno.phms.jkpt.patient.R.string.hint_updateprogram);
                }
            }

            @Override
            public void sendDataFromBleDevice(PefDataFromBleBean pefdata) {//完成测量
                // Measured value divided by expected value, rounded half-up to two places. For
                // example, 400 measured against 500 expected gives 0.80.
                Float pefpercent=Float.valueOf(pefdata.getPefValue()) / Float.valueOf(hopepef);
                pefpercent = new BigDecimal(pefpercent).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                Float fev1percent=Float.valueOf(pefdata.getFev1Value()) / Float.valueOf(hopefev1);
                fev1percent = new BigDecimal(fev1percent).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                // Despite its name, this is the FEV1/FVC ratio. For example, 2.5 / 3.2 = 0.78125,
                // which rounds to 0.78.
                Float fvcpercent=Float.valueOf(pefdata.getFev1Value()) / Float.valueOf(pefdata.getFvcValue());
                fvcpercent = new BigDecimal(fvcpercent).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                Log.e(TAG, "测量完成：身高，年龄，体重，性别分别是："
                        + pefdata.getHeight() + "*" + pefdata.getAge() + "*"
                        + pefdata.getWeight() + "*" + pefdata.getGender() + "日期:" + pefdata.getDate() + "\r\nPef:"
                        + pefdata.getPefValue() + "\r\nFVC:" + pefdata.getFvcValue() + "\r\nFEV1:" + pefdata.getFev1Value() + " per_pef="+pefpercent+" *fev1per="+fev1percent+" *fvcper="+fvcpercent);
                // Passes the raw values, the three rounded ratios, `from`, and the age, height and
                // weight reported by the device to the result screen.
                FeigongnengResultActivity.Launch(EntryFeigongneng.this, username,
                        pefdata.getFvcValue(), pefdata.getFev1Value(), pefdata.getPefValue(),pefpercent,fev1percent,fvcpercent,from,pefdata.getAge(),pefdata.getHeight(),pefdata.getWeight());

            }
        });
        mySearchBleDeviceTask = new SearchBleDeviceTask(mBluetoothController);
    }

    /**
     * Sets state 1 and starts the search service before checking support. If Bluetooth is
     * unsupported or closed, it shows a hint and returns to state 0 so a later tap can retry.
     */
    private void startSearchBle() {
        btnMeasure.setText("连接中（搜索设备）...");
        connect_state = 1;
        searchIntent = new Intent(this, MyBLEService.class);
        startService(searchIntent);
        // connect_state is already 1 at this point, so conBle ignores further taps unless the
        // search cannot start, in which case it goes back to 0.
        if (mBluetoothController.initBLE() == false) {
            // 本设备不支持蓝牙
            showTip(com.galdeno.phms.jkpt.patient.R.string.ble_judgement_notsupport);
            btnMeasure.setText("点击开始蓝牙连接");
            connect_state = 0;
        } else if (BluetoothController.getInstance().isBleOpen() == false) {
            showTip(com.galdeno.phms.jkpt.patient.R.string.ble_state_ble_open);
            btnMeasure.setText("点击开始蓝牙连接");
            connect_state = 0;
        } else {
            try {
                // `AsyncTask.execute` throws if the task already ran or is running; the catch
                // discards such exceptions.
                mySearchBleDeviceTask.execute();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Reads the adapter state from a state-change broadcast; none of the state cases takes any
     * action.
     */
    public class SystemBleBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    switch (blueState) {
                        case BluetoothAdapter.STATE_TURNING_ON:

                            break;
                        case BluetoothAdapter.STATE_ON:
                            break;
                        case BluetoothAdapter.STATE_TURNING_OFF:

                            break;
                        case BluetoothAdapter.STATE_OFF:
                            break;
                    }
                default:
                    break;
            }
        }
    }

    /**
     * Stops the service, connection, search task and message manager only if they were created.
     * Unregistering is wrapped because `unregisterReceiver` throws for a receiver that was never
     * registered, as happens when measurement never started.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (searchIntent != null) stopService(searchIntent);
        if (mBluetoothController != null) mBluetoothController.stopConnectBLe();
        if (mySearchBleDeviceTask != null && mySearchBleDeviceTask.getStatus() != AsyncTask.Status.FINISHED)
            mySearchBleDeviceTask.cancel(true);
        if (myMessageManager != null) myMessageManager.destroyMessageManager();
        try {
            unregisterReceiver(myBleStateBroadcast);
            unregisterReceiver(systemBleBroadcast);
        } catch (Exception e) {
        }
    }
}
