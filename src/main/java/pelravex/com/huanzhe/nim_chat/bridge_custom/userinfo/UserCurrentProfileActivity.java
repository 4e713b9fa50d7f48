/*
 * Shows and edits a patient's profile. Display values come from MyUserInfoCache: initListener
 * picks the account, using the signed-in user from the cache or fetching the cached chat id from
 * the server. filldata then copies cached fields into the text views, and runs again on every
 * onResume. Each edit handler opens a dialog or picker and calls updateInfo, which posts all eight
 * profile fields with empty strings for unchanged ones. On success only non-empty values are
 * written into the cached MyUserInfo and the views are redrawn; the nested ShengliAdapter keeps
 * the selection for the physiological-status panel.
 */
package pelravex.com.huanzhe.nim_chat.bridge_custom.userinfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.actionsheet.ActionSheet;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfo;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.netease.nimlib.sdk.RequestCallback;
import com.galdeno.phms.jkpt.patient.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import pelravex.com.huanzhe.SystemConfig;
import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.event.RefreshEvent;
import pelravex.com.huanzhe.module_familydoc.MyFamilyDoc_package;
import pelravex.com.huanzhe.modulechat.ui.ChangeIdCardActivity;
import pelravex.com.huanzhe.modulechat.ui.ChangePhoneNumActivity;
import pelravex.com.huanzhe.modulechat.ui.LookBangDingActivity;
import pelravex.com.huanzhe.modulechat.ui.PatientAddressActivity;
import pelravex.com.huanzhe.modulepinggu.SickChose;
import pelravex.com.huanzhe.modulepinggu.xindian.utils.LogUtil;
import pelravex.com.huanzhe.moudledoctor.adapter.ChoseEvent;
import pelravex.com.huanzhe.moudleouthos.YuanWaiChaKanActivity;
import pelravex.com.huanzhe.response.res_login;
import pelravex.com.huanzhe.response.res_user_update;
import pelravex.com.huanzhe.sickmodule.SickShowActivity;
import pelravex.com.huanzhe.util.JsonUtil;

/**
 * 完善个人信息页面
 */

public class UserCurrentProfileActivity extends MyBaseActivity {
    /**
     * Progress shown while a picked photo uploads; created in uploadUserAvatar and dismissed in
     * both upload callbacks.
     */
    private ProgressDialog dialog;
    private ProgressDialog progressDialog;
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.user_head_avatar)
    ImageView headAvatar;
    @Bind(R.id.user_nickname)
    TextView tvNickName;
    @Bind(R.id.user_username)
    TextView tvUsername;

    @Bind(R.id.user_sex)
    TextView tvsex;
    @Bind(R.id.user_address)
    TextView tvaddress;
    @Bind(R.id.user_doc)
    TextView tvauth;
    @Bind(R.id.user_high)
    TextView txhigh;
    @Bind(R.id.user_weight)
    TextView txweight;
    @Bind(R.id.user_birth)
    TextView txbirth;
    @Bind(R.id.user_card_id)
    TextView txuser_card_id;
    @Bind(R.id.user_sheng_li_sta)
    TextView user_sheng_li_sta;
    @Bind(R.id.sheng_li_sta_check)
    LinearLayout sheng_li_sta_check;
    @Bind(R.id.shengli_listview)
    ListView shengli_listview;
    @Bind(R.id.rl_phone)
    RelativeLayout rl_phone;
    @Bind(R.id.user_phone)
    TextView userphone;
    /**
     * Account whose profile is shown and sent as userEmchartID; initListener may replace the
     * launch value with the cached chat id.
     */
    String username;
    /**
     * Avatar address to send: a default-head URL, or the URL returned by the photo upload.
     */
    String avatorurl = "";
    int high = 0;
    int weight = 0;
    String birth = "";
    private List<String> list = new ArrayList<>();
    int code = 0;
    int dis = 0;
    /**
     * Built on the same list instance that onCreate fills afterwards, so the four labels added
     * there are what the adapter shows.
     */
    final ShengliAdapter adapter = new ShengliAdapter(list, this);
    /**
     * Copied from the "setting" extra; when false the avatar, nickname, address and id-card
     * handlers do nothing, while sex, height, weight and birth stay editable.
     */
    boolean enable;

    /**
     * Server-side user id taken from the cached profile and passed on to the address screen.
     */
    String userid = "";

    /**
     * When true, uploadUserAvatar sends avatorurl directly instead of uploading the file at
     * zoompath.
     */
    private boolean useDefHead = false; // 用户是否选择系统默认头像

    /**
     * fromsetting becomes enable, and username decides in initListener whether the cache or a
     * remote fetch supplies the data.
     */
    public static void Launch(Activity from, String username, boolean fromsetting) {
        Intent intent = new Intent(from, UserCurrentProfileActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("setting", fromsetting);
        bundle.putString("username", username);
        intent.putExtras(bundle);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_userinfo);
        // Binding must come before initListener and the EventBus registration, because both paths
        // write into the bound views.
        ButterKnife.bind(this);
        // Undone in onDestroy; a RefreshEvent reloads the profile through initListener.
        EventBus.getDefault().register(this);

        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initListener();

        // These four labels are the physiological-status choices; ShengliAdapter.getCount returns
        // 4, so this list and that count must change together. Chosen positions index into this
        // list in sure.
        list.add("妊娠");
        list.add("哺乳");
        list.add("肾功能不全");
        list.add("肝功能不全");

    }

    @OnClick(R.id.rl_sick)
    void gosick() {
        Intent intent = new Intent(UserCurrentProfileActivity.this, SickShowActivity.class);
        startActivity(intent);
    }

    private void initdata() {

        // Runs each time the panel opens; setting the same adapter again keeps its chosen
        // positions, since they live in the adapter.
        shengli_listview.setAdapter(adapter);
        shengli_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Tapping a row adds or removes its position, and notifyDataSetChanged redraws the
                // rows so the check mark follows.
                adapter.toggleItem(position);
                adapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(ChoseEvent event) {
        if (event.type == 3) {
        }
    }

    public void onEvent(RefreshEvent event) {
        initListener();
    }

    /**
     * Loads the profile. For the signed-in account (compared against the lower-cased account) it
     * reads the cache directly. For anyone else it swaps username for the stored KEY_CHAT_ID value
     * and fetches remotely. A null username extra loads nothing.
     */
    private void initListener() {
        Intent intent = getIntent();
        username = intent.getStringExtra("username");
        enable = intent.getBooleanExtra("setting", false);
        if (username != null) {
            if (username.equals(NimUIKit.getAccount().toLowerCase())) {
                Log.e("username", "username++++" + username);
                MyUserInfoCache.getInstance().setUserNick(username, (TextView) tvUsername);
                MyUserInfoCache.getInstance().setUserNick(username, (TextView) tvNickName);
                MyUserInfoCache.getInstance().setUserAvatar(this, username, headAvatar);
                MyUserInfoCache.getInstance().setUserSex(username, (TextView) tvsex);
                // userid comes from the signed-in user's own cached record, not from a lookup by
                // username.
                userid = MyUserInfoCache.myinfo.userID;
                filldata();
            } else {
                username = MyPreferenceManager.getInstance().getStringCache(
                        "KEY_CHAT_ID");
                Log.e("username", "username++++==" + username);
                asyncFetchUserInfo(username);
            }
        }
    }

    @OnClick(R.id.rl_yuan_wai)
    void yuanwaisuifang() {
        YuanWaiChaKanActivity.Launch(UserCurrentProfileActivity.this, username);
    }

    @OnClick(R.id.rl_familydoc)
    void familydoc() {

        MyFamilyDoc_package.Launch(UserCurrentProfileActivity.this, username);

    }

    @OnClick(R.id.rl_address)
    void setAddress() {
        // Uses request code 1; onActivityResult shows the returned address when the result is
        // RESULT_OK.
        if (enable) {
            Intent intent = new Intent(this, PatientAddressActivity.class);
            intent.putExtra("userid", userid);
            intent.putExtra("username", username);
            startActivityForResult(intent, 1);
        }
    }

    @OnClick(R.id.rl_nickname)
    void cnick() {

        if (enable) {
            final EditText editText = new EditText(this);
            new AlertDialog.Builder(this)
                    .setTitle(R.string.setting_nickname)
                    .setView(editText).setPositiveButton(R.string.dl_ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // An empty nickname is rejected with a toast; otherwise only the nickname slot
                    // of updateInfo is filled.
                    String nickString = editText.getText().toString();
                    if (TextUtils.isEmpty(nickString)) {
                        Toast.makeText(UserCurrentProfileActivity.this, getString(R.string.toast_nick_not_isnull), Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        updateInfo(nickString, "", "", "", "", "", "", "");
                    }
                }
            }).setNegativeButton(R.string.dl_cancel, null).show();
        }
    }

    @OnClick(R.id.rl_high)
    void sethigh() {

        // The picker position indexes SystemConfig.getHigharea(). The chosen string is parsed for
        // display with "CM" appended before the server answers, and is sent unchanged as the
        // height.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                high = Integer.parseInt(SystemConfig.getHigharea().get(options1));
                txhigh.setText(high + "CM");
                updateInfo("", "", "", "", SystemConfig.getHigharea().get(options1), "", "", "");
            }
        }).setLabels("厘米", "", "").build();
        pvOptions.setNPicker(SystemConfig.getHigharea(), null, null);
        // Preselects position 140 of that list when the picker opens.
        pvOptions.setSelectOptions(140);
        pvOptions.show();
    }

    @OnClick(R.id.rl_weight)
    void setweight() {

        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                weight = Integer.parseInt(SystemConfig.getWarea().get(options1));
                txweight.setText(weight + "KG");
                // Weight is sent as the parsed number turned back into text, unlike height, which
                // sends the list string itself.
                updateInfo("", "", "", "", "", String.valueOf(weight), "", "");

            }
        }).setLabels("KG", "", "").build();
        pvOptions.setNPicker(SystemConfig.getWarea(), null, null);
        // Preselects position 60 of the weight list.
        pvOptions.setSelectOptions(60);
        pvOptions.show();
    }

    @OnClick(R.id.rl_birth)
    void setbirth() {

        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // birth is built as year-month-day with no zero padding, and Calendar.MONTH is
                // shifted by one because it counts from zero: 5 March 1990 gives "1990-3-5".
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                //保存
                birth = (cal.get(Calendar.YEAR)) + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + (cal.get(Calendar.DAY_OF_MONTH));
                txbirth.setText(birth);
                updateInfo("", "", "", birth, "", "", "", "");

            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .build();
        pvTime.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the cached values whenever the screen comes back to the front.
        filldata();
    }

    @OnClick(R.id.user_head_avatar)
    void cheader() {
        if (enable) {
            ActionSheet
                    .createBuilder(this, getSupportFragmentManager())
                    .setCancelButtonTitle("取消")
                    .setOtherButtonTitles("默认头像（男）", "默认头像（女）", "拍照", "图库")
                    .setCancelableOnTouchOutside(true)
                    .setListener(new ActionSheet.ActionSheetListener() {
                        public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                        }

                        public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                            // Indexes 0 and 1 set a built-in head and send its URL at once.
                            // Indexes 2 and 3 only clear useDefHead and start capture or gallery;
                            // a photo is uploaded only from onActivityResult under request code
                            // 52.
                            switch (index) {
                                case 0:
                                    useDefHead = true;
                                    avatorurl = SystemConfig.def_man;
                                    headAvatar.setImageResource(R.mipmap.men);
                                    uploadUserAvatar();
                                    break;
                                case 1:
                                    useDefHead = true;
                                    avatorurl = SystemConfig.def_women;
                                    headAvatar.setImageResource(R.mipmap.women);
                                    uploadUserAvatar();
                                    break;
                                case 2:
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
    }

    @OnClick(R.id.rl_sex)//性别
    void csex() {
        ActionSheet
                .createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("男", "女")
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                    }

                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        // Sex is sent as "0" for male and "1" for female. The label is set right
                        // away, and a failed update restores it from the cache.
                        switch (index) {
                            case 0:
                                updateInfo("", "", "0", "", "", "", "", "");
                                tvsex.setText("男");
                                break;
                            case 1:
                                updateInfo("", "", "1", "", "", "", "", "");
                                tvsex.setText("女");
                                break;
                        }
                    }
                })
                .show();
    }

    @OnClick(R.id.rl_phone)
    void changePhoen() {

        // Nothing happens when the account has no cached profile. An empty phone opens the screen
        // to bind one; otherwise the bound number is shown with kind "1".
        if (MyUserInfoCache.getInstance().getUserInfo(username) != null) {
            String phone = MyUserInfoCache.getInstance().getUserInfo(username).userPhone;
            if (TextUtils.isEmpty(phone)) {
                startActivity(new Intent(this, ChangePhoneNumActivity.class));

            } else {
                LookBangDingActivity.Launch(this, phone, "1");

            }

        }

    }


    @OnClick(R.id.rl_card_id)
    void idCard() {
        if (enable) {
            String card = txuser_card_id.getText().toString();
            // The label's text decides the branch. A real value, not empty and not the "未设置"
            // placeholder, is shown with kind "0"; anything else opens the id-card screen.
            if (!TextUtils.isEmpty(card) && !"未设置".equals(card)) {
                LookBangDingActivity.Launch(this, card, "0");

            } else {
                startActivity(new Intent(this, ChangeIdCardActivity.class).putExtra("jumpType", "0"));

            }

        }
    }

    @OnClick(R.id.rl_doc_do)
    void cdoc() {
        MyUserInfo user = MyUserInfoCache.getInstance().getUserInfo(username);
        // Skipped when the account is not cached; otherwise the cached disease value is handed to
        // the disease picker.
        if (user != null) {
            SickChose.Launch(UserCurrentProfileActivity.this,user.disease);
        }
    }

    @OnClick(R.id.rl_more)
    void cmore() {

    }

    @OnClick(R.id.rl_sheng_li_sta)
    void shegnlistate() {

        // Showing the panel also reattaches the adapter and the item listener each time.
        sheng_li_sta_check.setVisibility(View.VISIBLE);
        initdata();
    }

    @OnClick(R.id.shegnli_sure)
    void sure() {
        // The panel closes even when nothing is chosen; then no update is sent and the label keeps
        // its old text.
        sheng_li_sta_check.setVisibility(View.GONE);

        List<Integer> choselist = adapter.getChosed();
        if (choselist.size() != 0) {
            String temp = "";
            // Labels are joined in the order they were tapped, each followed by "、", and the
            // substring drops the last separator. Choosing position 2 and then 0 gives
            // "肾功能不全、妊娠、", which is sent and shown as "肾功能不全、妊娠".
            for (int i = 0; i < choselist.size(); i++) {
                LogUtil.e("tag", list.get(choselist.get(i)));
                temp += list.get(choselist.get(i)) + "、";
            }
            updateInfo("", "", "", "", "", "", "", temp.substring(0, temp.length() - 1));
            user_sheng_li_sta.setText(temp.substring(0, temp.length() - 1));

        }


    }

    @OnClick(R.id.sheng_li_cancle)
    void cancle() {
        sheng_li_sta_check.setVisibility(View.GONE);
    }

    @OnClick(R.id.view_help)
    void viewhelp() {
        sheng_li_sta_check.setVisibility(View.GONE);
    }

    /**
     * Redraws height, birth, id card, weight, physiological status, address, disease and phone
     * from the cache entry for username; nickname, avatar and sex are set elsewhere.
     */
    private void filldata() {
        MyUserInfoCache.getInstance().setUserHigh(username, txhigh);
        MyUserInfoCache.getInstance().setUserBirth(username, txbirth);
        MyUserInfoCache.getInstance().setUserIdCard(username, txuser_card_id);
        MyUserInfoCache.getInstance().setUserWeight(username, txweight);
        MyUserInfoCache.getInstance().setUserPhysiologicalStatus(username, user_sheng_li_sta);
        MyUserInfoCache.getInstance().setUserAddress(username, tvaddress);
        MyUserInfoCache.getInstance().setUserDis(username, tvauth);
        MyUserInfoCache.getInstance().setUserPhone(username, userphone);

    }

    private void uploadUserAvatar() {
        // Default heads need no file, because avatorurl already holds their address. A picked
        // photo is uploaded from zoompath first, and only a response whose type is "0" leads to
        // updateInfo with the returned url.
        if (useDefHead) { // 上传默认头像地址
            updateInfo("", avatorurl, "", "", "", "", "", "");
        } else { // 上传新选择的头像
            dialog = ProgressDialog.show(this, getString(R.string.dl_update_photo), getString(R.string.dl_waiting));
            Log.e("zoompath", "" + zoompath);
            File file = new File(zoompath);
            String token = NimUIKit.token;
            UserProfileManager.getInstance().uploadUserAvatar(file, "avatar.jpg", token, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    showTip("头像更新失败，服务器异常！");
                    Log.e(TAG, "上传失败");
                    e.printStackTrace();
                    // The progress dialog is dismissed in both the error and the response
                    // callback, before the response is parsed.
                    dialog.dismiss();
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.e(TAG, "" + response);
                    dialog.dismiss();
                    res_login bean = new Gson().fromJson(response, res_login.class);
                    if (bean.type.equals("0")) {
                        avatorurl = bean.url;
                        updateInfo("", avatorurl, "", "", "", "", "", "");
                    } else {
                        Log.e(TAG, "上传失败");
                        showTip("头像上传失败，请重试！");
                    }
                }
            });
        }
    }

    public void asyncFetchUserInfo(final String username) {
        // On a non-null result the user is cached before any setter runs, since the setters read
        // from the cache. Views are left alone when the activity is already finishing. A null user
        // ends the screen with a toast.
        MyUserInfoCache.getInstance().getUserInfoFromRemote(username, new RequestCallback<MyUserInfo>() {
            @Override
            public void onSuccess(MyUserInfo user) {
                if (user != null) {
                    MyUserInfoCache.getInstance().addUser(user);
                    if (!isFinishing()) {
                        tvUsername.setText(username);
                        MyUserInfoCache.getInstance().setUserSex(username, (TextView) tvsex);
                        MyUserInfoCache.getInstance().setUserNick(username, (TextView) tvNickName);
                        MyUserInfoCache.getInstance().setUserAvatar(UserCurrentProfileActivity.this, username, headAvatar);
                        userid = user.userID;
                        filldata();
                    }
                } else {
                    Toast("联系人不存在！");
                    finish();
                }
            }

            @Override
            public void onFailed(int i) {

            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled address or crop screen leaves the views
        // as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:// 地址页返回
                    // A missing or empty address keeps the current label.
                    if (data != null) {
                        String address = data.getStringExtra("address");
                        if (!TextUtils.isEmpty(address)) {
                            tvaddress.setText(address);
                        }
                    }
                    break;
                case 52:// 头像裁剪返回
                    // Shows the cropped bitmap from zoompath before the upload finishes, then
                    // uploads it.
                    final BitmapFactory.Options option = new BitmapFactory.Options();
                    final Bitmap bm = BitmapFactory.decodeFile(zoompath, option);
                    headAvatar.setImageBitmap(bm);
                    uploadUserAvatar();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sends one profile update in which each argument left as "" means unchanged, and each caller
     * fills one slot. A response type of "0" marks success. The non-empty arguments are then
     * copied into the cached record: the user's own when username matches the account, otherwise
     * the cached entry for username. filldata then redraws. Any failure re-reads sex and redraws
     * from the cache, undoing labels that callers set early.
     */
    public void updateInfo(final String nickname, final String avator, final String sex, final String birthday, final String high, final String weight, final String identityCard, final String physiologicalStatus) {
        String token = NimUIKit.token;

        Log.e("username", username);
        OkHttpUtils.getInstance();
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2.1/updateInfo")
                .addParams("token", token)
                .addParams("userEmchartID", username)
                .addParams("clientType", "YJJK_USER")
                .addParams("nickname", nickname)
                .addParams("sex", sex)
                .addParams("birthday", birthday)
                .addParams("height", high)
                .addParams("weight", weight)
                .addParams("identityCard", identityCard)
                .addParams("physiologicalStatus", physiologicalStatus)
                .addParams("url", avator)
                .addParams("clientType", "YJJK_USER")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("tag", call.toString() + "===================" + e.toString());
                        showTip("信息更新失败，请检查网络！");
                        MyUserInfoCache.getInstance().setUserSex(username, (TextView) tvsex);
                        filldata();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("tag", response);
                        res_user_update ress = JsonUtil.fromJson(response, res_user_update.class);
                        if (ress == null || ress.type == null) {
                            showTip("信息更新失败，请检查网络！");
                            MyUserInfoCache.getInstance().setUserSex(username, (TextView) tvsex);
                            filldata();
                            return;
                        }
                        if (ress.type.equals("0")) {
                            MyUserInfo temp;
                            // For the signed-in user a new avatar is also stored under KEY_AVATAR
                            // in preferences.
                            if (username.equals(NimUIKit.getAccount())) {
                                temp = MyUserInfoCache.myinfo;
                                if (!TextUtils.isEmpty(avator)) {
                                    if (temp.getAccount().equals(NimUIKit.getAccount()))
                                        MyPreferenceManager.getInstance().setStringCache("KEY_AVATAR", avator);
                                }
                            } else {
                                temp = MyUserInfoCache.getInstance().getUserInfo(username);
                            }
                            // With no cached entry the server change stands, but nothing local is
                            // updated.
                            if (temp != null) {
                                if (!TextUtils.isEmpty(avator))
                                    temp.userHeadPic = avator;
                                if (!TextUtils.isEmpty(nickname)) {
                                    temp.userNickName = nickname;
                                    tvNickName.setText(nickname);
                                }
                                if (!TextUtils.isEmpty(sex))
                                    temp.userSex = sex;
                                if (!TextUtils.isEmpty(birthday))
                                    temp.userBirthday = birthday;
                                if (!TextUtils.isEmpty(high))
                                    temp.userHeight = high;
                                if (!TextUtils.isEmpty(weight))
                                    temp.userWeight = weight;
                                if (!TextUtils.isEmpty(identityCard))
                                    temp.identityCard = identityCard;
                                if (!TextUtils.isEmpty(physiologicalStatus))
                                    temp.physiologicalStatus = physiologicalStatus;
                                filldata();
                            }

                        }
                    }
                });
    }

    /**
     * Lists the physiological-status labels and tracks which row positions are chosen. The
     * selection survives closing and reopening the panel, because the adapter is created once with
     * the activity.
     */
    class ShengliAdapter extends BaseAdapter {
        private Context mcontext;
        private List<String> list;
        private List<Integer> chosed = new ArrayList<>();

        public List<Integer> getChosed() {
            return chosed;
        }

        /**
         * Takes an Integer so that remove works by value: toggling position 2 removes the element
         * 2, not the element at index 2.
         */
        public void toggleItem(Integer position) {
            if (chosed.contains(position)) {
                chosed.remove(position);
            } else {
                chosed.add(position);
            }
        }

        public ShengliAdapter(List<String> list, Context mcontext) {
            this.list = list;
            this.mcontext = mcontext;

        }

        @Override
        public int getCount() {
            // Fixed at four to match the labels added in onCreate; a longer list would show only
            // its first four.
            return 4;
        }

        @Override
        public Object getItem(int position) {
            // Neither the item nor the id is used, because the list's click listener works from
            // the position alone.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final viewHolder holder;
            // Rows are reused: a new row is inflated and bound once, then its holder is read back
            // from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mcontext).inflate(R.layout.shengli_listivew_item, null);
                holder = new viewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (viewHolder) convertView.getTag();
            }

            holder.shengli.setText(list.get(position));
            // Both branches set visibility, because a reused row may still show the previous row's
            // check mark.
            if (chosed.contains(position)) {
                holder.choose.setVisibility(View.VISIBLE);
            } else {
                holder.choose.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Holds a row's label and check-mark views, bound by ButterKnife when the row is first
         * inflated.
         */
        class viewHolder {
            @Bind(R.id.shengli_sort)
            TextView shengli;
            @Bind(R.id.choose)
            ImageView choose;


            public viewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }


    }

}
