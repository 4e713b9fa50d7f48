/*
 * Lets the user fill in sex, height and birth date, and from them derives a value through
 * SystemConfig.judge that is shown in the fengliu text view and cached under KEY_FENGLIU. onCreate
 * binds the views and calls filldata, which fills the three text views from MyUserInfoCache and
 * then lets judgeValue read them back, parse them and compute result. Each picker (age, high, sex)
 * sends its changed value to the server through updateUserInfo. On a reply with type "0" the cache
 * is updated and filldata runs again, so result is recomputed from the refreshed text. save stores
 * result and closes the screen, or shows a tip while result is still -1.
 */
package pelravex.com.huanzhe.moduleasthma;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.actionsheet.ActionSheet;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.galdeno.phms.jkpt.patient.R;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;

import pelravex.com.huanzhe.SystemConfig;
import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.modulepinggu.xindian.utils.LogUtil;
import pelravex.com.huanzhe.nim_chat.bridge_custom.userinfo.UserProfileManager;
import pelravex.com.huanzhe.response.res_login;
import pelravex.com.huanzhe.util.JsonUtil;

public class AsthmaFengliu extends MyBaseActivity {
    @Bind(R.id.tx_sex)
    TextView txsex;
    @Bind(R.id.tx_high)
    TextView txhigh;
    @Bind(R.id.tx_date)
    TextView txbirth;
    @Bind(R.id.tx_fengliu)
    TextView fengliu;
    /**
     * sex, high, age and result start at -1, meaning not yet known; save treats result == -1 as
     * missing data.
     */
    int sex = -1;// 0男1女
    int high = -1;
    int age = -1;
    int result = -1;
    String birth = "";
    /**
     * judgeValue parses the birth date text with this pattern; text that does not match raises
     * ParseException, which is caught there.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    String username = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asthma_fengliu);
        ButterKnife.bind(this);
        // The chat id read here is the key filldata passes to MyUserInfoCache for each field.
        username = MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID");
        filldata();

    }

    /**
     * The cache setters write into the text views, and judgeValue reads those texts afterwards, so
     * the views are filled before it runs.
     */
    private void filldata() {
        MyUserInfoCache.getInstance().setUserSex(username, txsex);
        MyUserInfoCache.getInstance().setUserHigh(username, txhigh);
        MyUserInfoCache.getInstance().setUserBirth(username, txbirth);
        judgeValue();
    }

    @OnClick(R.id.btn_save)
    void save() {
        // result still holds -1, as when judgeValue found a field unset, so nothing is cached and
        // the screen stays open.
        if (result == -1) {
            showTip("请您补充资料，获得正确的峰流速预期值！");
        } else {

            MyPreferenceManager.getInstance().setIntCache("KEY_FENGLIU", result);
            finish();
        }
    }

    private boolean judgeValue() {
        boolean flag = false;
        // A text containing the character 未 marks that field as unset, so nothing is parsed and
        // result keeps its previous value.
        if (txsex.getText().toString().trim().contains("未") || txhigh.getText().toString().trim().contains("未") || txbirth.getText().toString().trim().contains("未")) {
        } else {
            // The height text carries the CM suffix that high() appends, so the suffix is stripped
            // before parsing.
            high = Integer.parseInt(txhigh.getText().toString().trim().replaceAll("CM", ""));
            sex = txsex.getText().toString().trim().equals("女") ? 1 : 0;
            try {
                Date date = format.parse(txbirth.getText().toString().trim());
                Calendar cal = Calendar.getInstance();
                long now = cal.getTimeInMillis();
                long time = date.getTime();
                // Whole days elapsed plus one, divided by 365 and truncated: 10,958 elapsed days
                // give b = 10,959 and age = (int) 30.02 = 30.
                long b = (now - time) / (1000 * 60 * 60 * 24) + 1;
                age = (int) (b / 365f);
                LogUtil.e(TAG, "age=" + age);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The value is both shown and cached here, so leaving the screen without save still
            // keeps it under KEY_FENGLIU.
            result = SystemConfig.judge(sex, high, age);
            fengliu.setText(result + "");
            MyPreferenceManager.getInstance().setIntCache("KEY_FENGLIU", result);
            flag = true;
        }
        return flag;
    }

    @OnClick(R.id.lin_age)
    void age() {
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                Calendar a = Calendar.getInstance();
                a.setTime(date);
                // Calendar.MONTH counts from zero, hence the +1; month and day are written without
                // leading zeros.
                birth = a.get(Calendar.YEAR) + "-" + (a.get(Calendar.MONTH) + 1) + "-" + a.get(Calendar.DAY_OF_MONTH);
                txbirth.setText(birth);
                // Empty strings mark the fields not being changed; updateUserInfo copies only
                // non-empty values into the cache.
                updateUserInfo("", birth, "");
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .build();
        pvTime.show();
    }

    @OnClick(R.id.lin_high)
    void high() {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The picker items are height strings from SystemConfig.getHigharea(); the chosen
                // one is parsed into the field and sent to the server as the original string.
                high = Integer.parseInt(SystemConfig.getHigharea().get(options1));
                txhigh.setText(high + "CM");
                updateUserInfo("", "", SystemConfig.getHigharea().get(options1));
            }
        }).setLabels("厘米", "", "").build();
        pvOptions.setNPicker(SystemConfig.getHigharea(), null, null);
        pvOptions.setSelectOptions(140);//默认选中项
        pvOptions.show();
    }

    @OnClick(R.id.lin_sex)
    void sex() {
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
                        // Button index 0 sends "0" and index 1 sends "1", the same encoding as the
                        // sex field; the text is shown before the server answers.
                        switch (index) {
                            case 0:
                                updateUserInfo("0", "", "");
                                txsex.setText("男");
                                break;
                            case 1:
                                updateUserInfo("1", "", "");
                                txsex.setText("女");
                                break;
                        }
                    }


                }).show();
    }

    /**
     * Each call changes one field and passes empty strings for the others; the token comes from
     * NimUIKit and the chat id is read again from preferences for the request.
     */
    private void updateUserInfo(final String sex, final String birthday, final String high) {
        String token = NimUIKit.token;
        String username = MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID");
        UserProfileManager.getInstance().updateInfo(token, "", "", sex, birthday, high, "", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                LogUtil.e(TAG, "更新失败");
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e(TAG, "" + response);
                res_login bean = JsonUtil.fromJson(response, res_login.class);
                if (bean == null || bean.type == null) {
                    LogUtil.e(TAG, "更新失败");
                } else if (bean.type.equals("0")) {
                    if (!TextUtils.isEmpty(sex))
                        MyUserInfoCache.myinfo.userSex = sex;
                    if (!TextUtils.isEmpty(birthday))
                        MyUserInfoCache.myinfo.userBirthday = birthday;
                    if (!TextUtils.isEmpty(high))
                        MyUserInfoCache.myinfo.userHeight = high;
                    filldata();
                } else {
                    Log.e(TAG, "更新成功");
                }
            }
        }, username);
    }


}
