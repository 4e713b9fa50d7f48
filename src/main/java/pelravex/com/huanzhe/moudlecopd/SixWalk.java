/*
 * Edits one section of the shared record EntryCopd.beanSave and uploads the whole record. onCreate
 * binds the views, then fillData copies the record into the form, and refillData fills the fields
 * still blank from the cached user profile. Pickers, an action sheet and bottom dialogs set the
 * display-only fields. save copies non-empty inputs back into the record, counts blanks among 15
 * required inputs, stores the completion flag under key 5 of completes, and then update posts the
 * record as JSON. The screen closes only when the server's reply text matches one exact success
 * string. The record and the cstart calendar are shared state; the two date pickers are created on
 * first use and reused.
 */
package pelravex.com.huanzhe.moudlecopd;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.actionsheet.ActionSheet;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.galdeno.phms.jkpt.patient.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;

import pelravex.com.huanzhe.SystemConfig;
import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.modulepinggu.xindian.utils.LogUtil;

public class SixWalk extends MyBaseActivity {
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.lin_base)
    LinearLayout linbase;
    @Bind(R.id.ed_name)
    EditText edname;
    @Bind(R.id.ed_sex)
    TextView edsex;
    @Bind(R.id.ed_age)
    TextView edage;
    @Bind(R.id.ed_high)
    TextView edhigh;
    @Bind(R.id.ed_weight)
    TextView edwe;
    @Bind(R.id.ed_sicknum)
    EditText ednum;
    @Bind(R.id.lin_ceshi)
    LinearLayout linceshi;
    @Bind(R.id.tx_start_date)
    TextView txstartdate;
    @Bind(R.id.tx_end_date)
    TextView txenddate;
    @Bind(R.id.ed_start_borg)
    EditText edstartborg;
    @Bind(R.id.ed_end_borg)
    EditText edendborg;
    @Bind(R.id.ed_start_xinlv)
    EditText edstartxinlv;
    @Bind(R.id.ed_end_xinlv)
    EditText edendxinlv;
    @Bind(R.id.ed_start_huxi)
    EditText edstarthuxi;
    @Bind(R.id.ed_end_huxi)
    EditText edendhuxi;
    @Bind(R.id.ed_start_xueya)
    EditText edstartxueya;
    @Bind(R.id.ed_end_xueya)
    EditText edendxueya;
    @Bind(R.id.ed_start_spo)
    EditText edstartspo;
    @Bind(R.id.ed_end_spo)
    EditText edendspo;
    @Bind(R.id.ed_walk)
    EditText edwalk;
    @Bind(R.id.ed_zhengzhuang)
    EditText edzhegnzhuang;
    @Bind(R.id.ed_beizhu)
    EditText edbeizhu;
    @Bind(R.id.radio_pause)
    RadioGroup radioGroup;
    @Bind(R.id.lin_yaowu)
    LinearLayout linyaowu;
    @Bind(R.id.tx_yaowu1)
    TextView txyaowu1;
    @Bind(R.id.tx_yaowu2)
    TextView txyaowu2;
    @Bind(R.id.ed_zhenduan)
    EditText edzhenduan;
    @Bind(R.id.ed_fenji)
    EditText edfenji;
    /**
     * Reset to 0 at the start of each save, then incremented once per blank required input. It is
     * read only inside save.
     */
    int uncomplete = 0;

    /**
     * Serializes the whole EntryCopd.beanSave record with Gson, including fields this screen never
     * shows. It posts three form parameters: the chat id from the preference cache, the record's
     * uuid, and the JSON. The callback runs asynchronously after save has already returned.
     */
    public void update() {
        Gson gson = new Gson();
        String user_json = gson.toJson(EntryCopd.beanSave);
        OkHttpUtils.getInstance();
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2/replaceQuestionnaire").addParams("username", MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID")).addParams("questionnaireMill", EntryCopd.beanSave.uuid).addParams("questionnaireJson", user_json).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network or HTTP failure shows a tip and leaves the screen open, so the user
                // can press save again.
                e.printStackTrace();
                showTip("服务器异常！");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.e(TAG, response, true);
                // Compares the whole reply text with a fixed JSON string. A reply with the same
                // content but different spacing or key order is only logged: no tip appears and
                // the screen stays open.
                if (response.equals("{\"type\":\"0\",\"info\":\"成功\"}")) {
                    showTip("保存成功！");
                    finish();
                }
            }
        });

    }

    //保存
    @OnClick(R.id.btn_save)
    void save() {
        // xx stays true only when every required input below is non-empty.
        boolean xx = true;
        uncomplete = 0;
        // If neither radio button is checked, pause keeps whatever value the record already had.
        if (radioGroup.getCheckedRadioButtonId() == R.id.rb_yes)
            EntryCopd.beanSave.pause = 1;
        if (radioGroup.getCheckedRadioButtonId() == R.id.rb_no)
            EntryCopd.beanSave.pause = 0;
        // Optional inputs are copied only when non-empty. Clearing one in the form therefore
        // leaves the record's earlier value in place. Values keep the unit suffix the pickers add,
        // so age is stored as text like "30岁", not as a bare number.
        if (!TextUtils.isEmpty(edage.getText().toString().trim()))
            EntryCopd.beanSave.age = edage.getText().toString().trim();
        if (!TextUtils.isEmpty(edname.getText().toString().trim()))
            EntryCopd.beanSave.username = edname.getText().toString().trim();
        if (!TextUtils.isEmpty(edfenji.getText().toString().trim()))
            EntryCopd.beanSave.fenji = edfenji.getText().toString().trim();
        if (!TextUtils.isEmpty(edhigh.getText().toString().trim()))
            EntryCopd.beanSave.high = edhigh.getText().toString().trim();
        if (!TextUtils.isEmpty(ednum.getText().toString().trim()))
            EntryCopd.beanSave.sicknum = ednum.getText().toString().trim();
        if (!TextUtils.isEmpty(edsex.getText().toString().trim()))
            EntryCopd.beanSave.sex = edsex.getText().toString().trim();
        if (!TextUtils.isEmpty(edwe.getText().toString().trim()))
            EntryCopd.beanSave.weight = edwe.getText().toString().trim();
        if (!TextUtils.isEmpty(edzhenduan.getText().toString().trim()))
            EntryCopd.beanSave.zhenduan = edzhenduan.getText().toString().trim();
        if (!TextUtils.isEmpty(txyaowu1.getText().toString().trim()))
            EntryCopd.beanSave.yaowu1 = txyaowu1.getText().toString().trim();
        if (!TextUtils.isEmpty(txyaowu2.getText().toString().trim()))
            EntryCopd.beanSave.yaowu2 = txyaowu2.getText().toString().trim();

        // Each required input below adds one to uncomplete when blank, 15 in total, ending with
        // edbeizhu. For example, filling only the two dates leaves uncomplete at 13.
        if (!TextUtils.isEmpty(txstartdate.getText().toString().trim()))
            EntryCopd.beanSave.starttime = txstartdate.getText().toString().trim();
        else
            uncomplete++;
        if (!TextUtils.isEmpty(txenddate.getText().toString().trim()))
            EntryCopd.beanSave.endtime = txenddate.getText().toString().trim();
        else
            uncomplete++;

        if (!TextUtils.isEmpty(edstartborg.getText().toString().trim()))
            EntryCopd.beanSave.startborg = edstartborg.getText().toString().trim();
        else
            uncomplete++;
        if (!TextUtils.isEmpty(edstarthuxi.getText().toString().trim()))
            EntryCopd.beanSave.starthuxi = edstarthuxi.getText().toString().trim();
        else
            uncomplete++;
        if (!TextUtils.isEmpty(edstartspo.getText().toString().trim()))
            EntryCopd.beanSave.startspo = edstartspo.getText().toString().trim();
        else
            uncomplete++;
        if (!TextUtils.isEmpty(edstartxinlv.getText().toString().trim()))
            EntryCopd.beanSave.startxinlv = edstartxinlv.getText().toString().trim();
        else
            uncomplete++;
        if (!TextUtils.isEmpty(edstartxueya.getText().toString().trim()))
            EntryCopd.beanSave.startxueya = edstartxueya.getText().toString().trim();
        else
            uncomplete++;

        if (!TextUtils.isEmpty(edendborg.getText().toString().trim()))
            EntryCopd.beanSave.endborg = edendborg.getText().toString().trim();
        else
            uncomplete++;
        if (!TextUtils.isEmpty(edendhuxi.getText().toString().trim()))
            EntryCopd.beanSave.endhuxi = edendhuxi.getText().toString().trim();
        else
            uncomplete++;
        if (!TextUtils.isEmpty(edendspo.getText().toString().trim()))
            EntryCopd.beanSave.endspo = edendspo.getText().toString().trim();
        else
            uncomplete++;
        if (!TextUtils.isEmpty(edendxinlv.getText().toString().trim()))
            EntryCopd.beanSave.endxinlv = edendxinlv.getText().toString().trim();
        else
            uncomplete++;
        if (!TextUtils.isEmpty(edendxueya.getText().toString().trim()))
            EntryCopd.beanSave.endxueya = edendxueya.getText().toString().trim();
        else
            uncomplete++;

        if (!TextUtils.isEmpty(edwalk.getText().toString().trim()))
            EntryCopd.beanSave.walk = edwalk.getText().toString().trim();
        else
            uncomplete++;
        if (!TextUtils.isEmpty(edzhegnzhuang.getText().toString().trim()))
            EntryCopd.beanSave.zhengzhuang = edzhegnzhuang.getText().toString().trim();
        else
            uncomplete++;
        if (!TextUtils.isEmpty(edbeizhu.getText().toString().trim()))
            EntryCopd.beanSave.beizhu = edbeizhu.getText().toString().trim();
        else
            uncomplete++;

        if (uncomplete != 0)
            xx = false;
        // Key 5 holds this form's completion flag. The upload that follows runs even when the flag
        // is false, so partly filled records are saved too.
        EntryCopd.beanSave.completes.put(5, xx);
        // update runs last so the JSON includes every value copied above.
        update();
    }

    @OnClick(R.id.borg_show)
    void showborg() {
        // Opens BorgShowActivity without waiting for a result. Nothing on this screen changes when
        // it returns.
        Intent intent = new Intent(SixWalk.this,BorgShowActivity.class);
        startActivity(intent);
    }


    //基本信息
    @OnClick(R.id.lin_base_toggle)
    void toggleBase() {
        // GONE hides the section and frees its space. The inputs inside keep their text, and save
        // still reads them.
        if (linbase.getVisibility() == View.VISIBLE)
            linbase.setVisibility(View.GONE);
        else
            linbase.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.tx_start_date)
    void startDate() {
        // The picker is built on the first tap and reused afterwards. The listener copies year
        // through second from the picked date into cstart and shows it as text in format.
        if (pvTime1 == null) {
            pvTime1 = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date , View v) {//选中事件回调
                    Calendar ca = Calendar.getInstance();
                    ca.setTime(date);
                    cstart.set(Calendar.YEAR, ca.get(Calendar.YEAR));
                    cstart.set(Calendar.MONTH, ca.get(Calendar.MONTH));
                    cstart.set(Calendar.DAY_OF_MONTH, ca.get(Calendar.DAY_OF_MONTH));
                    cstart.set(Calendar.HOUR_OF_DAY, ca.get(Calendar.HOUR_OF_DAY));
                    cstart.set(Calendar.MINUTE, ca.get(Calendar.MINUTE));
                    cstart.set(Calendar.SECOND, ca.get(Calendar.SECOND));
                    txstartdate.setText(format.format(cstart.getTime()));

                }
            }).setType(TimePickerView.Type.YEAR_MONTH_DAY).build();
        }
        pvTime1.show(); //弹出时间选择器
    }

    @OnClick(R.id.tx_end_date)
    void endDate() {
        // The end picker writes into the same cstart calendar as the start picker. Each text field
        // keeps its own formatted value, but cstart ends up holding whichever date was picked
        // last.
        if (pvTime2 == null) {
            pvTime2 = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date , View v) {//选中事件回调
                    Calendar ca = Calendar.getInstance();
                    ca.setTime(date);
                    cstart.set(Calendar.YEAR, ca.get(Calendar.YEAR));
                    cstart.set(Calendar.MONTH, ca.get(Calendar.MONTH));
                    cstart.set(Calendar.DAY_OF_MONTH, ca.get(Calendar.DAY_OF_MONTH));
                    cstart.set(Calendar.HOUR_OF_DAY, ca.get(Calendar.HOUR_OF_DAY));
                    cstart.set(Calendar.MINUTE, ca.get(Calendar.MINUTE));
                    cstart.set(Calendar.SECOND, ca.get(Calendar.SECOND));
                    txenddate.setText(format.format(cstart.getTime()));

                }
            }).setType(TimePickerView.Type.YEAR_MONTH_DAY).build();
        }
        pvTime2.show(); //弹出时间选择器
    }

    //测试结果
    @OnClick(R.id.lin_toggle_ceshi)
    void toggleceshi() {
        if (linceshi.getVisibility() == View.VISIBLE)
            linceshi.setVisibility(View.GONE);
        else
            linceshi.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.lin_yaowu1)
    void goInYao1() {
        // A new dialog is built on every tap. The chosen content replaces the whole text of
        // txyaowu1, which save later copies to yaowu1.
        Dialog_copd_bottom dialog_bottom = new Dialog_copd_bottom();
        dialog_bottom.getDialog(this, new Dialog_copd_bottom.DialogListener() {
            @Override
            public void onClick(String content) {
                txyaowu1.setText(content);
            }
        }).show();
    }

    @OnClick(R.id.lin_yaowu2)
    void goInYao2() {
        Dialog_copd_bottom dialog_bottom = new Dialog_copd_bottom();
        dialog_bottom.getDialog(this, new Dialog_copd_bottom.DialogListener() {
            @Override
            public void onClick(String content) {
                txyaowu2.setText(content);
            }
        }).show();
    }

    @OnClick(R.id.lin_toggle_yaowu)
    void toggleyaowu() {
        if (linyaowu.getVisibility() == View.VISIBLE)
            linyaowu.setVisibility(View.GONE);
        else
            linyaowu.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.lin_toggle_prezhenduan)
    void togglezhenduan() {
        // Unlike the other toggles, this one hides the EditText itself rather than a container.
        // Its text is still saved while it is hidden.
        if (edzhenduan.getVisibility() == View.VISIBLE)
            edzhenduan.setVisibility(View.GONE);
        else
            edzhenduan.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.lin_toggle_prefenji)
    void togglefenji() {
        if (edfenji.getVisibility() == View.VISIBLE)
            edfenji.setVisibility(View.GONE);
        else
            edfenji.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, because every bound id is required.
        // bind must come before the title bar listener and fillData, because both use bound
        // fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_six_walk);
        ButterKnife.bind(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving through the title bar skips save. Form edits that have not been copied
                // into the record are dropped.
                finish();
            }
        });

        fillData();
    }

    /**
     * Overloads Context.getString(int) with a String parameter, so calls made with a String
     * resolve here. Null or an empty string becomes "", so setText never receives null.
     */
    String getString(String temp) {
        if (TextUtils.isEmpty(temp))
            return "";
        return temp;
    }

    //性别选择
    @OnClick(R.id.ed_sex)
    void csex() {
        // Index 0 writes 男 and index 1 writes 女. Cancelling or touching outside leaves the text
        // unchanged, because onDismiss does nothing.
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
                                edsex.setText("男");
                                break;
                            case 1:
                                edsex.setText("女");
                                break;
                        }
                    }
                }).show();
    }

    //年龄选择
    @OnClick(R.id.ed_age)
    void setage() {
        // options1 indexes SystemConfig.getAgeare(). The entry is parsed as an int, which throws
        // NumberFormatException if it is not a plain integer, and is then shown with the 岁 suffix.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                int age = Integer.parseInt(SystemConfig.getAgeare().get(options1));
                edage.setText(age + "岁");
            }
        })
                .setLabels("岁", "", "")
                .build();
        pvOptions.setNPicker(SystemConfig.getAgeare(), null, null);
        // Preselects the entry at index 140, not the value 140. What appears depends on the
        // contents of the list.
        pvOptions.setSelectOptions(140);
        pvOptions.show();
    }

    //身高选择
    @OnClick(R.id.ed_high)
    void sethigh() {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // For example, a chosen entry "170" is shown as "170CM", the same form refillData
                // writes for the profile height.
                int high = Integer.parseInt(SystemConfig.getHigharea().get(options1));
                edhigh.setText(high + "CM");
            }
        })
                .setLabels("厘米", "", "")
                .build();
        pvOptions.setNPicker(SystemConfig.getHigharea(), null, null);
        pvOptions.setSelectOptions(140);
        pvOptions.show();
    }

    //体重选择
    @OnClick(R.id.ed_weight)
    void setweight() {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                int weight = Integer.parseInt(SystemConfig.getWarea().get(options1));
                edwe.setText(weight + "KG");
            }
        })
                .setLabels("KG", "", "")
                .build();
        pvOptions.setNPicker(SystemConfig.getWarea(), null, null);
        // Weight preselects index 60 of SystemConfig.getWarea(). Height and age both preselect
        // index 140.
        pvOptions.setSelectOptions(60);
        pvOptions.show();
    }

    /**
     * Output has minute precision, so the seconds copied into cstart never appear in the text.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
    /**
     * A single calendar serves both date pickers. Its value before any pick is the time the screen
     * was created.
     */
    Calendar cstart = Calendar.getInstance();
    /**
     * pvTime1 and pvTime2 stay null until their field is first tapped.
     */
    TimePickerView pvTime1;
    TimePickerView pvTime2;


    /**
     * Fills only the fields that are still blank after fillData, using the cached user profile.
     * A profile value that is missing leaves only its own field blank.
     */
    void refillData(){
        //姓名
        if(TextUtils.isEmpty(edname.getEditableText().toString().trim()))
        {
            // Each blank field does its own cache lookup for the same chat id. Only a non-empty
            // profile value is written.
            String nick = MyUserInfoCache.getInstance().getUserInfo(MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID")).userNickName;
            if (!TextUtils.isEmpty(nick))
                edname.setText(nick);
        }


        //年龄
        if(TextUtils.isEmpty(edage.getText().toString().trim()))
        {
            // The birthday must use the yyyy-MM-dd pattern. If parsing fails, the stack trace is
            // printed and age stays blank.
            String nick = MyUserInfoCache.getInstance().getUserInfo(MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID")).userBirthday;
            if (!TextUtils.isEmpty(nick)) {
            SimpleDateFormat sf=new SimpleDateFormat("yyyy-MM-dd");
            Date date = null;
            try {
                date = sf.parse(nick);
                long after = new Date().getTime();
                long before = date.getTime();
                // Whole days between birthday and now, plus one, divided by 365 and truncated to
                // whole years. For example, 11150 days gives 11151/365 = 30.55, shown as
                // "30岁"; 11000 days gives 30.14, shown as "30岁".
                long betweenDays = (long) (after - before) / (1000 * 60 * 60 * 24);
                betweenDays = betweenDays + 1;
                DecimalFormat f = new DecimalFormat("#0");
                String year = f.format(betweenDays / 365);
                edage.setText(year+"岁");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            }



        }
        //身高
        if(TextUtils.isEmpty(edhigh.getText().toString().trim()))
        {
            // The unit is added here because the profile height is a bare number, matching the
            // picker's display form.
            String nick = MyUserInfoCache.getInstance().getUserInfo(MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID")).userHeight;
            if (!TextUtils.isEmpty(nick))
                edhigh.setText(nick+"CM");

        }
        //体重
        if(TextUtils.isEmpty(edwe.getText().toString().trim()))
        {
            String nick = MyUserInfoCache.getInstance().getUserInfo(MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID")).userWeight;
            if (!TextUtils.isEmpty(nick))
                edwe.setText(nick+"KG");
        }
        //性别
        if(TextUtils.isEmpty(edsex.getText().toString().trim()))
        {
            // "0" maps to 男. Any other non-empty value, such as "1", maps to 女.
            String nick = MyUserInfoCache.getInstance().getUserInfo(MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID")).userSex;
            if (!TextUtils.isEmpty(nick))
                edsex.setText(nick.equals("0")?"男":"女");
        }
        //诊断
        if(TextUtils.isEmpty(edzhenduan.getEditableText().toString().trim()))
        {
            // The cache is given the view itself and fills it directly. No profile value is
            // checked here, unlike the other fields.
            MyUserInfoCache.getInstance().setUserDis(MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID"),edzhenduan);

        }

    }

    /**
     * Copies every record field into its view first, so values saved in the record take priority
     * over the profile data that refillData adds afterwards.
     */
    void fillData() {
        edname.setText(getString(EntryCopd.beanSave.username));
        edage.setText(getString(EntryCopd.beanSave.age));
        edfenji.setText(getString(EntryCopd.beanSave.fenji));
        edhigh.setText(getString(EntryCopd.beanSave.high));
        ednum.setText(getString(EntryCopd.beanSave.sicknum));
        edsex.setText(getString(EntryCopd.beanSave.sex));
        edwe.setText(getString(EntryCopd.beanSave.weight));
        edzhenduan.setText(getString(EntryCopd.beanSave.zhenduan));
        txyaowu1.setText(getString(EntryCopd.beanSave.yaowu1));
        txyaowu2.setText(getString(EntryCopd.beanSave.yaowu2));
        txstartdate.setText(getString(EntryCopd.beanSave.starttime));
        txenddate.setText(getString(EntryCopd.beanSave.endtime));
        edstartborg.setText(getString(EntryCopd.beanSave.startborg));
        edstarthuxi.setText(getString(EntryCopd.beanSave.starthuxi));
        edstartspo.setText(getString(EntryCopd.beanSave.startspo));
        edstartxinlv.setText(getString(EntryCopd.beanSave.startxinlv));
        edstartxueya.setText(getString(EntryCopd.beanSave.startxueya));
        edendborg.setText(getString(EntryCopd.beanSave.endborg));
        edendhuxi.setText(getString(EntryCopd.beanSave.endhuxi));
        edendspo.setText(getString(EntryCopd.beanSave.endspo));
        edendxinlv.setText(getString(EntryCopd.beanSave.endxinlv));
        edendxueya.setText(getString(EntryCopd.beanSave.endxueya));

        edwalk.setText(getString(EntryCopd.beanSave.walk));
        edzhegnzhuang.setText(getString(EntryCopd.beanSave.zhengzhuang));
        edbeizhu.setText(getString(EntryCopd.beanSave.beizhu));
        // A pause value of -1 leaves both radio buttons unchecked. Any value other than -1 or 1
        // checks rb_no.
        if (EntryCopd.beanSave.pause != -1) {
            if (EntryCopd.beanSave.pause == 1)
                radioGroup.check(R.id.rb_yes);
            else radioGroup.check(R.id.rb_no);
        }
        // Must run after the setText calls above, so that refillData only sees fields the record
        // left blank.
        refillData();
    }
}
