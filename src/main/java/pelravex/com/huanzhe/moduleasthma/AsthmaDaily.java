/*
 * Records one daily peak-flow reading. Each time the screen resumes, it computes a predicted value
 * from the cached user's birthday, height and sex via SystemConfig.judge, shows it, and caches it
 * under KEY_FENGLIU. The user picks a date, a medication option and a symptom option, then types a
 * measured value. save posts all of these with the session token. On success it opens
 * AsthmaDailyResult with the cached maximum, the rounded reading and the date, and closes this
 * screen. The fields now, yongyao and zhengzhuang are written by the listeners and read by save.
 */
package pelravex.com.huanzhe.moduleasthma;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.galdeno.phms.jkpt.patient.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;

import pelravex.com.huanzhe.SystemConfig;
import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.modulepinggu.xindian.utils.LogUtil;
import pelravex.com.huanzhe.widget.MyRadioGroup;

public class AsthmaDaily extends MyBaseActivity {

    //实际值
    String fengliu;
    @Bind(R.id.tx_fengliu)
    TextView txfengliu;
    @Bind(R.id.tx_date)
    TextView txdate;
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.radio1)
    MyRadioGroup radioGroup1;
    @Bind(R.id.radio2)
    RadioGroup radioGroup2;
    @Bind(R.id.ed_input)
    EditText input;

    /**
     * The same pattern parses the birthday and formats the date that is shown and sent. The
     * birthday text must therefore begin in this form.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    String now;
    /**
     * Holds the chosen date. It starts at today, and the picker overwrites only its year, month
     * and day.
     */
    Calendar calnow = Calendar.getInstance();
    TimePickerView pvTime1;

    /**
     * Both start empty, so a reading saved without picking an option sends an empty string for
     * that field.
     */
    String yongyao = "";
    String zhengzhuang = "";
    String marks = "";//暂无此项，默认空字符串

    @Override
    protected void onResume() {
        super.onResume();
        // Because this runs on every resume, the value is recomputed when the user comes back from
        // the screen opened by set().
        initFengliu();
    }

    private void initFengliu() {
        LogUtil.e(TAG, "fengliu=" + MyPreferenceManager.getInstance().getIntCache("KEY_FENGLIU"));

        String strbirth = MyUserInfoCache.myinfo.userBirthday;
        String strhigh = MyUserInfoCache.myinfo.userHeight;
        String strsex = MyUserInfoCache.myinfo.userSex;
        // All three profile values must be non-empty. Otherwise the view shows a prompt and the
        // cached KEY_FENGLIU is left unchanged.
        if (!TextUtils.isEmpty(strbirth) && !TextUtils.isEmpty(strhigh) && !TextUtils.isEmpty(strsex)) {
            int age = 0;
            try {
                Date date = format.parse(strbirth);
                Calendar now = Calendar.getInstance();
                // Whole days since birth, plus one. For example, a birthday 3650 days ago gives
                // 3651, and 3651 / 365f = 10.0027, which truncates to an age of 10.
                long length =(now.getTimeInMillis() - date.getTime()) / (1000 * 60 * 60 * 24)+1;

                age = (int) (length / 365f);
                LogUtil.e(TAG, "age=" + age);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Sex must be an integer string. Height is parsed as a decimal and truncated, so
            // "170.8" becomes 170.
            int sex = Integer.parseInt(strsex);
            int high = (int) Double.parseDouble(strhigh);
            int result = SystemConfig.judge(sex, high, age);
            txfengliu.setText("" + result);
            // The cached value is what save checks and later passes to the result screen as the
            // maximum.
            MyPreferenceManager.getInstance().setIntCache("KEY_FENGLIU", result);
        } else {
            txfengliu.setText("点击设置");
        }

    }

     @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asthma);
        ButterKnife.bind(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AsthmaDaily.this,AsthmaChart.class));
            }
        });

        // The date defaults to today until the user picks another one.
        now=format.format(calnow.getTime());
        txdate.setText(now);

        radioGroup2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other id leaves yongyao unchanged, including -1 when the group is cleared.
                switch (checkedId) {
                    case R.id.rb_21:
                        yongyao = "0";
                        break;
                    case R.id.rb_22:
                        yongyao = "1";
                        break;
                }
            }
        });


        radioGroup1.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                // The five symptom buttons map to the codes "0" through "4" in order.
                switch (checkedId) {
                    case R.id.rb_11:
                        zhengzhuang = "0";
                        break;
                    case R.id.rb_12:
                        zhengzhuang = "1";
                        break;
                    case R.id.rb_13:
                        zhengzhuang = "2";
                        break;
                    case R.id.rb_14:
                        zhengzhuang = "3";
                        break;
                    case R.id.rb_15:
                        zhengzhuang = "4";
                        break;
                }
            }
        });
    }

    @OnClick(R.id.tx_date)
    void getdate() {
        // The picker is built on the first tap and reused on later taps.
        if (pvTime1 == null) {
            pvTime1 = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    Calendar ca = Calendar.getInstance();
                    ca.setTime(date);
                    // Only the calendar date is copied, because the format drops the time of day
                    // anyway.
                    calnow.set(Calendar.YEAR, ca.get(Calendar.YEAR));
                    calnow.set(Calendar.MONTH, ca.get(Calendar.MONTH));
                    calnow.set(Calendar.DAY_OF_MONTH, ca.get(Calendar.DAY_OF_MONTH));
                    now = format.format(calnow.getTime());
                    txdate.setText(now);
                }
            }).setType(TimePickerView.Type.YEAR_MONTH_DAY).build();
        }
        pvTime1.show();
    }

    @OnClick(R.id.lin_set)
    void set() {
        startActivity(new Intent(this, AsthmaFengliu.class));
    }

    @OnClick(R.id.save)
    void save() {
        // A cached value of -1 counts as no maximum being set, and the save is refused.
        if (MyPreferenceManager.getInstance().getIntCache("KEY_FENGLIU") == -1) {
            showTip("请设置最大峰流速值！");
        } else {
            fengliu = input.getText().toString().trim();
            // The input is trimmed, so whitespace-only input counts as empty. It must parse as a
            // number here, since onResponse parses it with Float.parseFloat.
            if (TextUtils.isEmpty(fengliu) || !isNumber(fengliu)) {
                showTip("请填写峰流速！");
            } else {
                String token = NimUIKit.token;
                LogUtil.e(TAG, "datetime=" + now);
                LogUtil.e(TAG, "yongyao=" + yongyao);
                LogUtil.e(TAG, "zhengzhuang=" + zhengzhuang);
                LogUtil.e(TAG, "remarks=" + marks);
                LogUtil.e(TAG, "pef=" + fengliu);
                // The request sends token, pef, yongyao, zhengzhuang, remarks and datetime as form
                // parameters.
                OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2/xiaoChuanLog")
                        .addParams("token", token)
                        .addParams("pef", fengliu)
                        .addParams("yongyao", yongyao)
                        .addParams("zhengzhuang", zhengzhuang)
                        .addParams("remarks", marks)
                        .addParams("datetime", now)
                        .build().execute(new StringCallback() {

                    // On failure the error is logged, the user is told, and the screen stays open,
                    // so the user can press save again.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        LogUtil.e("http error", "error");
                        showTip("保存失败，请重试！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e("http ok", response);

                        // The maximum is read from the cache again when the response arrives. The
                        // reading is rounded to an int, so "312.6" becomes 313.
                        AsthmaDailyResult.Launch(AsthmaDaily.this, MyPreferenceManager.getInstance().getIntCache("KEY_FENGLIU"), Math.round(Float.parseFloat(
                                fengliu)), now);
                        // Closing here means the back key from the result screen does not return
                        // to the filled-in form.
                        finish();

                    }
                });
            }
        }

    }

    /**
     * Accepts any text Float.parseFloat accepts, including forms such as "1e2".
     */
    private boolean isNumber(String s) {
        try {
            Float.parseFloat(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }


}
