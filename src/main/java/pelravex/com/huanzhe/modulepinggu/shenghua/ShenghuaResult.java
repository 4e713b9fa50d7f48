/*
 * Shows one biochemistry measurement result, either freshly measured or replayed from history. In
 * measurement mode, onCreate reads the raw value and type codes from the intent. jisuan grades the
 * value into a result index and display texts and shows them, then saveInDb stores a Measurerecord
 * and uploads this user's matching records that have not yet been sent. In show mode, started by
 * LaunchForShow, an already graded value, result and unit are displayed without grading, saving or
 * uploading. The fields testchildtype, value, save, unit, result, testid and date carry state from
 * onCreate through jisuan into the stored record.
 */
package pelravex.com.huanzhe.modulepinggu.shenghua;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;
import com.galdeno.phms.jkpt.patient.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import pelravex.com.huanzhe.SystemConfig;
import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.modeldb.DataBaseHelper;
import pelravex.com.huanzhe.modeldb.Measurerecord;
import pelravex.com.huanzhe.modulepinggu.shenghua.adapter.TipAdapter;
import pelravex.com.huanzhe.modulepinggu.xindian.utils.LogUtil;

public class ShenghuaResult extends MyBaseActivity {
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;

    @Bind(R.id.tx_shenghua_type)
    TextView tx_leixing;

    @Bind(R.id.tx_shenghua_value)
    TextView tx_value;
    @Bind(R.id.tx_shenghua_danwei)
    TextView tx_danwei;
    @Bind(R.id.tx_shenghua_tip)
    TextView tx_tip;

    @Bind(R.id.tip_list)
    ListView tiplist;

    /**
     * Raw reading from the intent. For testtype 0 it is a concentration compared against
     * thresholds; for other test types jisuan compares it for equality with step numbers 0, 1, 2
     * and so on.
     */
    float value;
    int testtype;
    int testchildtype;
    /**
     * save and unit hold the display texts built by jisuan, and they become the stored record's
     * value and unit.
     */
    String save;
    String unit;
    /**
     * Grade index: jisuan yields 0 to 3 for blood types and 0 or 2 for urine types. It indexes
     * SystemConfig.colors_shenghua and the tip arrays, so any new grade needs an entry in each of
     * them.
     */
    int result;
    String testid;


    /**
     * Starts measurement mode with an explicit record date; the value is graded and saved as soon
     * as the screen opens.
     */
    public static void Launch(Activity from, float value, int type, int child_type, String testid, String date) {
        Intent intent = new Intent(from, ShenghuaResult.class);
        intent.putExtra("value", value);
        intent.putExtra("type", type);
        intent.putExtra("child_type", child_type);
        intent.putExtra("testid", testid);
        intent.putExtra("date", date);

        from.startActivity(intent);
    }

    /**
     * Same as the dated overload but without a date, so onCreate stamps the record with the
     * current time in yyyy-MM-dd HH:mm form.
     */
    public static void Launch(Activity from, float value, int type, int child_type, String testid) {
        Intent intent = new Intent(from, ShenghuaResult.class);
        intent.putExtra("value", value);
        intent.putExtra("type", type);
        intent.putExtra("child_type", child_type);
        intent.putExtra("testid", testid);

        from.startActivity(intent);
    }

    /**
     * Starts show mode: va, result and unit are taken as already graded and nothing is recomputed
     * or saved. type selects both the displayed name and the tip table.
     */
    public static void LaunchForShow(Activity from, String va, int type, int result, String unit) {
        Intent intent = new Intent(from, ShenghuaResult.class);
        intent.putExtra("showva", va);
        intent.putExtra("showtype", type);
        intent.putExtra("showres", result);
        intent.putExtra("showunit", unit);
        intent.putExtra("forshow", true);
        from.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_shenghua);
        ButterKnife.bind(this);

        // The left button closes the screen; the right button opens the measurement history.
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ShenghuaResult.this, ShenghuaHistoryActivity.class));

            }
        });
        // The format and date fields are initialised before onCreate runs, so this fallback can
        // use format. An empty or absent extra gives the current minute.
        date = getIntent().getStringExtra("date");
        if (TextUtils.isEmpty(date)) {
            date = format.format(new Date());
        }

        show = getIntent().getBooleanExtra("forshow", false);
        if (show) {
            tx_leixing.setText(SystemConfig.shenghuaName[getIntent().getIntExtra("showtype", 0)]);
            tx_value.setText(getIntent().getStringExtra("showva"));
            result = getIntent().getIntExtra("showres", 0);
            tx_danwei.setText(getIntent().getStringExtra("showunit"));

            // The same result index picks the colour for both the value and the tip text. Because
            // the entry is passed to Color.parseColor, colors_shenghua entries must be colour
            // strings.
            tx_value.setTextColor(Color.parseColor(SystemConfig.colors_shenghua[getIntent().getIntExtra("showres", 0)]));
            tx_tip.setTextColor(Color.parseColor(SystemConfig.colors_shenghua[getIntent().getIntExtra("showres", 0)]));
            testchildtype = getIntent().getIntExtra("showtype", 0);
            if (testchildtype == 0) {
                finish();
            }
            tips();
            // The tip table follows the child type: 4 to 8, 23, 24 and 25 each have their own
            // table, and any other type falls back to the urine table shenghua_niao.
            if (testchildtype == 4) {
                tx_tip.setText(SystemConfig.shenghua_xuetang[result]);
            } else if (testchildtype == 5) {
                tx_tip.setText(SystemConfig.shenghua_xuedanguchun[result]);
            } else if (testchildtype == 6) {
                tx_tip.setText(SystemConfig.shenghua_xuesanzhi[result]);
            } else if (testchildtype == 7) {
                tx_tip.setText(SystemConfig.shenghua_xuegaomizhi[result]);
            } else if (testchildtype == 8) {
                tx_tip.setText(SystemConfig.shenghua_xuetongti[result]);
            } else if (testchildtype == 23) {
                tx_tip.setText(SystemConfig.shenghua_niao[result]);
            } else if (testchildtype == 24) {
                tx_tip.setText(SystemConfig.shenghua_xuedimizhi[result]);
            } else if (testchildtype == 25) {
                tx_tip.setText(SystemConfig.shenghua_tanghuadanbai[result]);
            } else {
                tx_tip.setText(SystemConfig.shenghua_niao[result]);
            }
        } else {
            testid = getIntent().getStringExtra("testid");//化验单编号
            value = getIntent().getFloatExtra("value", 0);
            testtype = getIntent().getIntExtra("type", 0);
            testchildtype = getIntent().getIntExtra("child_type", 0);
            // A child type of 0, which is also the default when the extra is missing, ends the
            // screen before anything is graded or saved.
            if (testchildtype == 0) {
                finish();
                return;
            }
            // A child type that shenghuaName cannot resolve leaves the type label empty rather
            // than aborting, and grading still runs.
            try {
                tx_leixing.setText(SystemConfig.shenghuaName[testchildtype]);
            } catch (Exception e) {
                e.printStackTrace();
                tx_leixing.setText("");
            }

            // jisuan also stores the record and triggers the upload, so each measurement-mode
            // launch adds one database row.
            jisuan();
            tips();
        }


    }

    /**
     * Fills the advice list with the entries ShenghuaFilter returns for the current child type.
     * Both modes call it only after testchildtype has been set.
     */
    private void tips() {
        TipAdapter adapter = new TipAdapter(this, ShenghuaFilter.getFilter(testchildtype));
        tiplist.setAdapter(adapter);
    }

    /**
     * Grades value into result, save and unit, shows them, and then persists them through
     * saveInDb. testtype 0 compares concentrations against thresholds for each child type. Any
     * other testtype treats value as a step of a urine strip and maps each step to fixed texts.
     */
    private void jisuan() {

        // Blood branch: save is the plain float text, so 5.0f gives "5.0". Child types not listed
        // in this switch keep the previous result and set no tip.
        if (testtype == 0) {//血液类别
            save = value + "";
            unit = "mmol/L";
            switch (testchildtype) {
                // The outer bounds give grade 2 (below) and grade 3 (above); the inner band gives
                // 1 and the centre gives 0. Example: 4.0 is neither under 3.9 nor over 6.1 but is
                // under 4.1, so result is 1. A value of 5.0 gives 0, and 3.5 gives 2.
                case 4:

                    if (value < 3.9F) {
                        result = 2;
                    } else if (value > 6.1F) {
                        result = 3;
                    } else if (value < 4.1F || value > 5.88F) {
                        result = 1;
                    } else {
                        result = 0;
                    }
                    tx_tip.setText(SystemConfig.shenghua_xuetang[result]);
                    break;
                case 5: {
                    if (value < 2.82F) {
                        result = 2;
                    } else if (value > 5.7F) {
                        result = 3;
                    } else if ((value >= 2.82F && value < 3.04F) || (value > 5.65F && value <= 5.7F)) {
                        result = 1;
                    } else {
                        result = 0;
                    }
                    tx_tip.setText(SystemConfig.shenghua_xuedanguchun[result]);
                    break;
                }
                case 6:
                    if (value < 0.56F) {
                        result = 2;
                    } else if (value > 1.7F) {
                        result = 3;
                    } else if (value < 0.61F || value > 1.57F) {
                        result = 1;
                    } else {
                        result = 0;
                    }
                    tx_tip.setText(SystemConfig.shenghua_xuesanzhi[result]);
                    break;
                case 7:
                    if (value < 1.16F) {
                        result = 2;
                    } else if (value > 1.42F) {
                        result = 3;
                    } else if (value < 1.19F || value > 1.37F) {
                        result = 1;
                    } else {
                        result = 0;
                    }
                    tx_tip.setText(SystemConfig.shenghua_xuegaomizhi[result]);
                    break;
                case 8:
                {
                    if (value < 0.03F) {
                        result = 2;
                    } else if (value > 0.5F) {
                        result = 3;
                    } else if (value < 0.05F || value > 0.47F) {
                        result = 1;
                    } else {
                        result = 0;
                    }
                    tx_tip.setText(SystemConfig.shenghua_xuetongti[result]);
                    break;
                }
                case 24:
                    // This type has only two cut-offs: under 3.37 gives 0, 3.37 up to just under
                    // 4.14 gives 1, and 4.14 or more gives 3. Grade 2 never occurs. Example: 3.5
                    // gives 1 and 4.2 gives 3.
                    if (value < 3.37F) {
                        result = 0;
                    } else if (value < 4.14F) {
                        result = 1;
                    } else
                        result = 3;

                    tx_tip.setText(SystemConfig.shenghua_xuedimizhi[result]);
                    break;
            }

        } else {
            // Urine branch: value is compared for exact equality with step numbers. A fractional
            // or unlisted step matches no case and leaves result, save and unit as they were.
            switch (testchildtype) {
                case 9: {//亚硝酸盐
                    // Steps 0 and 1 are exclusive, so at most one of the two ifs applies; the unit
                    // is set to a single space.
                    if (value == 0) {
                        result = 0;
                        save = "阴性";
                        unit = " ";
                    }
                    if (value == 1) {
                        result = 2;
                        save = "阳性";
                        unit = " ";
                    }

                    break;
                }
                // The step picks a fixed cell count shown as the unit. Example: step 2 gives save
                // 阳性, unit 70cells/μL and result 2.
                case 10: {
                    if (value == 0) {
                        result = 0;
                        save = "阴性";
                        unit = "0cells/μL";
                    } else if (value == 1) {
                        result = 2;
                        save = "阳性";
                        unit = "15cells/μL";
                    } else if (value == 2) {
                        result = 2;
                        save = "阳性";
                        unit = "70cells/μL";
                    } else if (value == 3) {
                        result = 2;
                        save = "阳性";
                        unit = "125cells/μL";
                    } else if (value == 4) {
                        result = 2;
                        save = "阳性";
                        unit = "500cells/μL";
                    }

                    break;
                }
                case 11: {
                    // Here the numeric concentration goes into save and the unit is fixed. Steps 0
                    // and 1 grade 0, and steps 2 to 4 grade 2.
                    unit = "umol/L";
                    if (value == 0) {
                        result = 0;
                        save = "3.2";
                    } else if (value == 1) {
                        result = 0;
                        save = "16";
                    } else if (value == 2) {
                        result = 2;
                        save = "33";
                    } else if (value == 3) {
                        result = 2;
                        save = "66";
                    } else if (value == 4) {
                        result = 2;
                        save = "131";
                    }
                    break;
                }
                case 12: {
                    if (value == 0) {
                        result = 0;
                        save = "阴性";
                        unit = "0g/L";
                    } else if (value == 1) {
                        result = 2;
                        save = "阳性";
                        unit = "0.15g/L";
                    } else if (value == 2) {
                        result = 2;
                        save = "阳性";
                        unit = "0.3g/L";
                    } else if (value == 3) {
                        result = 2;
                        save = "阳性";
                        unit = "1.0g/L";
                    } else if (value == 4) {
                        result = 2;
                        save = "阳性";
                        unit = "3.0g/L";
                    }
                    break;
                }
                case 13: {//尿白细胞
                    if (value == 0) {
                        result = 0;
                        save = "阴性";
                        unit = "0cells/μL";
                    } else if (value == 1) {
                        result = 2;
                        save = "阳性";
                        unit = "10cells/μL";
                    } else if (value == 2) {
                        result = 2;
                        save = "阳性";
                        unit = "25cells/μL";
                    } else if (value == 3) {
                        result = 2;
                        save = "阳性";
                        unit = "80cells/μL";
                    } else if (value == 4) {
                        result = 2;
                        save = "阳性";
                        unit = "200cells/μL";
                    }
                    break;
                }
                case 14: {
                    if (value == 0) {
                        result = 0;
                        save = "阴性";
                        unit = "0mmol/L";
                    } else if (value == 1) {
                        result = 2;
                        save = "阳性";
                        unit = "0.5mmol/L";
                    } else if (value == 2) {
                        result = 2;
                        save = "阳性";
                        unit = "1.5mmol/L";
                    } else if (value == 3) {
                        result = 2;
                        save = "阳性";
                        unit = "3.9mmol/L";
                    } else if (value == 4) {
                        result = 2;
                        save = "阳性";
                        unit = "7.8mmol/L";
                    }

                    break;
                }
                // Only steps 0 to 3 are mapped for this type, with save marked by one to three
                // plus signs.
                case 15: {
                    if (value == 0) {
                        result = 0;
                        save = "阴性";
                        unit = "0umol/L";
                    } else if (value == 1) {
                        result = 2;
                        save = "阳性+";
                        unit = "17umol/L";
                    } else if (value == 2) {
                        result = 2;
                        save = "阳性++";
                        unit = "50umol/L";
                    } else if (value == 3) {
                        result = 2;
                        save = "阳性+++";
                        unit = "100umol/L";
                    }

                    break;
                }
                case 16: {
                    if (value == 0) {
                        result = 0;
                        save = "阴性";
                        unit = "0mmol/L";
                    } else if (value == 1) {
                        result = 2;
                        save = "阳性±";
                        unit = "5.5mmol/L";
                    } else if (value == 2) {
                        result = 2;
                        save = "阳性+";
                        unit = "14mmol/L";
                    } else if (value == 3) {
                        result = 2;
                        save = "阳性++";
                        unit = "28mmol/L";
                    } else if (value == 4) {
                        result = 2;
                        save = "阳性+++";
                        unit = "55mmol/L";
                    }

                    break;
                }
                case 17: {//胆红素
                    if (value == 0) {
                        result = 0;
                        save = "阴性";
                        unit = "0mmol/L";
                    } else if (value == 1) {
                        result = 2;
                        save = "阳性";
                        unit = "0.6mmol/L";
                    } else if (value == 2) {
                        result = 2;
                        save = "阳性";
                        unit = "1.4mmol/L";
                    } else if (value == 3) {
                        result = 2;
                        save = "阳性";
                        unit = "2.8mmol/L";
                    } else if (value == 4) {
                        result = 2;
                        save = "阳性";
                        unit = "5.0mmol/L";
                    }

                    break;
                }

                // Steps 0 to 7 (PH5.0 to PH8.5) grade 0; only step 8, PH9.0, grades 2.
                case 18: {
                    if (value == 0) {
                        result = 0;
                        save = "阴性";
                        unit = "PH5.0";
                    } else if (value == 1) {
                        result = 0;
                        save = "阴性";
                        unit = "PH5.5";
                    } else if (value == 2) {
                        result = 0;
                        save = "阴性";
                        unit = "PH6.0";
                    } else if (value == 3) {
                        result = 0;
                        save = "阴性";
                        unit = "PH6.5";
                    } else if (value == 4) {
                        result = 0;
                        save = "阴性";
                        unit = "PH7.0";
                    } else if (value == 5) {
                        result = 0;
                        save = "阴性";
                        unit = "PH7.5";
                    } else if (value == 6) {
                        result = 0;
                        save = "阴性";
                        unit = "PH8.0";
                    } else if (value == 7) {
                        result = 0;
                        save = "阴性";
                        unit = "PH8.5";
                    } else if (value == 8) {
                        result = 2;
                        save = "阳性";
                        unit = "PH9.0";
                    }

                    break;
                }
                // Both ends are flagged: step 0 (1.005) and step 5 (1.030) grade 2, while steps 1
                // to 4 grade 0.
                case 19: {//尿比重
                    if (value == 0) {
                        result = 2;
                        save = "阳性";
                        unit = "1.005";
                    } else if (value == 1) {
                        result = 0;
                        save = "阴性";
                        unit = "1.010";
                    } else if (value == 2) {
                        result = 0;
                        save = "阴性";
                        unit = "1.015";
                    } else if (value == 3) {
                        result = 0;
                        save = "阴性";
                        unit = "1.020";
                    } else if (value == 4) {
                        result = 0;
                        save = "阴性";
                        unit = "1.025";
                    } else if (value == 5) {
                        result = 2;
                        save = "阳性";
                        unit = "1.030";
                    }

                    break;
                }

            }
            // Every urine type shares the shenghua_niao table for its tip, indexed by result.
            tx_tip.setText(SystemConfig.shenghua_niao[result]);
        }
        // Display happens after both branches, so blood and urine share the value, unit and colour
        // output.
        LogUtil.e(TAG, "value=" + save);
        tx_value.setText(save);
        tx_danwei.setText(unit);

        tx_value.setTextColor(Color.parseColor(SystemConfig.colors_shenghua[result]));
        tx_tip.setTextColor(Color.parseColor(SystemConfig.colors_shenghua[result]));

        // Saving is the last step, so the record holds exactly what was displayed.
        saveInDb();
    }

    /**
     * True in show mode; onCreate sets it from the forshow extra.
     */
    boolean show = false;

    /**
     * Builds a Measurerecord from the graded fields, marks it upNet 0 as not yet uploaded, and
     * inserts it. sentToDoc and the upload start only if the insert succeeds; an SQLException
     * skips both.
     */
    void saveInDb() {
        // The chat id cached in preferences identifies the record's owner; the upload query
        // filters on the same key.
        String username = com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID");
        Measurerecord record = new Measurerecord();
        LogUtil.e(TAG, "testid=" + testid);
        record.shegnhuaID = testid;
        record.date = date;
        record.type = testchildtype;
        record.result = result;
        record.value = save;
        record.unit = unit;
        record.username = username;
        record.getuuId();
        record.upNet = 0;

        try {
            DataBaseHelper.getHelper(this).getMeasureDao().create(record);
            sentToDoc();
            upLoadShenghua();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * Used by the date fallback in onCreate; the yyyy-MM-dd HH:mm pattern keeps minute precision.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    String date = format.format(new Date());

    /**
     * Holds the records picked for the pending upload. The response callback reads this field, so
     * it marks whatever list the field holds when the reply arrives.
     */
    List<Measurerecord> datas = new ArrayList<>();

    /**
     * Collects this user's records with upNet 0 among types 4 to 20, 23 and 24, newest date first.
     * It posts them in one request as JSON together with the session token. On the exact success
     * reply the records are set to upNet 1 and written back, so they are not sent again. Any other
     * reply, or an error, leaves them pending for the next call.
     */
    private void upLoadShenghua() {
        String username = MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID");
        try {
            DataBaseHelper dataBaseHelper = this.dataBaseHelper;
            // If the query throws, datas keeps its previous contents, initially an empty list, and
            // the size check below then skips the request.
            datas = DataBaseHelper.getHelper(this).getMeasureDao().queryBuilder().orderBy("date", false)
                    .where().between("type", 4, 20).or().eq("type", 23).or().eq("type", 24).and().eq("username", username)
                    .and().eq("upNet", 0).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        if (datas.size() != 0) {
            String token = NimUIKit.token;
            // The token is copied into every record because each record is serialised whole into
            // biochemistryList.
            for (int i = 0; i < datas.size(); i++) {
                datas.get(i).token = token;
            }
            // the records carry the session token, so only their count is logged
            LogUtil.e(TAG, "upload count=" + datas.size());
            OkHttpUtils.getInstance();
            OkHttpUtils
                    .post()
                    .url(SystemConfig.BaseUrl + "/API/V2/upBiochemistry")
                    .addParams("token", token)
                    .addParams("biochemistryList", new Gson().toJson(datas))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {

                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogUtil.e(TAG, "res=" + response);
                            // Success is recognised only by an exact match on the whole response
                            // body. A reply with different spacing or field order counts as
                            // failure, and nothing is marked.
                            if (response.equals("{\"type\":\"0\",\"msg\":\"同步成功\"}")) {
                                Toast("同步成功！");
                                // createOrUpdate writes each record back with upNet 1. A failed
                                // write leaves that record pending while the rest continue.
                                for (int i = 0; i < datas.size(); i++) {
                                    datas.get(i).upNet = 1;
                                    try {
                                        DataBaseHelper.getHelper(ShenghuaResult.this)
                                                .getMeasureDao()
                                                .createOrUpdate(datas.get(i));
                                    } catch (SQLException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    });
        }
    }

    void sentToDoc() {

    }
}
