/*
 * Shows the result of one measurement with four readings (chol, hdlchol, trig, calcldl) and
 * records it. onCreate reads the readings and their unit from the Intent, scales them into mmol/L
 * and then calls jisuan, tips and saveInDb in that order. jisuan grades each reading and builds a
 * Measurerecord, tips displays those grades, and saveInDb inserts the records locally and posts
 * them to the server. The order matters because each step reads the fields set by the previous
 * one. Tapping a value or its arrow collapses or expands that reading's tip panel.
 */
package pelravex.com.huanzhe.modulepinggu.CardioChek;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

import pelravex.com.huanzhe.SystemConfig;
import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.modeldb.DataBaseHelper;
import pelravex.com.huanzhe.modeldb.Measurerecord;
import pelravex.com.huanzhe.modulepinggu.BloodHistory;
import pelravex.com.huanzhe.modulepinggu.shenghua.ShenghuaFilter;
import pelravex.com.huanzhe.modulepinggu.shenghua.adapter.TipAdapter;
import pelravex.com.huanzhe.widget.MyListView;

public class CardioResult extends MyBaseActivity {
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.lin_chol)
    LinearLayout linchol;
    @Bind(R.id.list_chol)
    MyListView listViewchol;
    @Bind(R.id.tx_chol_tip)
    TextView txcholtip;
    @Bind(R.id.tx_chol_value)
    TextView txcholvalue;
    @Bind(R.id.img_arrow_chol)
    ImageView imgchol;
    @Bind(R.id.tx_dev_chol)
    TextView tx_chol_dev;


    @Bind(R.id.lin_hdl)
    LinearLayout linhdl;
    @Bind(R.id.list_hdl)
    MyListView listViewhdl;
    @Bind(R.id.tx_hdl_tip)
    TextView txhdltip;
    @Bind(R.id.tx_hdl_value)
    TextView txhdlvalue;
    @Bind(R.id.img_arrow_hdl)
    ImageView imghdl;
    @Bind(R.id.tx_dev_hdl)
    TextView tx_hdl_dev;

    @Bind(R.id.lin_cal)
    LinearLayout lincal;
    @Bind(R.id.list_cal)
    MyListView listViewcal;
    @Bind(R.id.tx_cal_tip)
    TextView txcaltip;
    @Bind(R.id.tx_cal_value)
    TextView txcalvalue;
    @Bind(R.id.img_arrow_cal)
    ImageView imgcal;
    @Bind(R.id.tx_dev_cal)
    TextView tx_cal_dev;

    @Bind(R.id.lin_trig)
    LinearLayout lintrig;
    @Bind(R.id.list_trig)
    MyListView listViewtrig;
    @Bind(R.id.tx_trig_tip)
    TextView txtrigtip;
    @Bind(R.id.tx_trig_value)
    TextView txtrigvalue;
    @Bind(R.id.img_arrow_trig)
    ImageView imgtrig;
    @Bind(R.id.tx_dev_trig)
    TextView tx_trig_dev;

    @Bind(R.id.lin_dev_chol)
    LinearLayout linDevChol;
    @Bind(R.id.lin_dev_trig)
    LinearLayout linDevTrig;
    @Bind(R.id.lin_dev_hdl)
    LinearLayout linDevHdl;
    @Bind(R.id.lin_dev_cal)
    LinearLayout linDevCal;


    String username;

    /**
     * Unit of the incoming readings; it picks the scale factors in onCreate.
     */
    CardioEvent.UnitType unittype;

    /**
     * Reading after scaling to mmol/L; jisuan grades it and tips shows it with that unit.
     */
    float chol;
    float hdlchol;
    float trig;
    float calcldl;
    /**
     * US symbols keep the decimal separator a dot, so the formatted text can be fed back into
     * Float.parseFloat under any device locale.
     */
    DecimalFormat df2 = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
    String unit = "";

    boolean showdevvalue = false;


    /**
     * Built in jisuan, read by tips and saveInDb; null until jisuan runs.
     */
    Measurerecord mchol, mhdl, mcal, mtrig;
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    String date;

    /**
     * When true, saveInDb stops after the local insert and skips the upload.
     */
    boolean onlyDb = false;

    /**
     * Holds the four records in insert order, so the same objects are uploaded and later marked as
     * synced.
     */
    List<Measurerecord> datas = new ArrayList<>();

    /**
     * The extra keys written here must match the ones onCreate reads. The unit travels as a
     * Serializable extra.
     */
    public static void Launch(Activity context, String username, float Chol, float HdlChol, float Trig, float CalcldL, CardioEvent.UnitType type) {
        Intent intent = new Intent(context, CardioResult.class);
        intent.putExtra("username", username);
        intent.putExtra("CHOL", Chol);
        intent.putExtra("HDLCHOL", HdlChol);
        intent.putExtra("TRIG", Trig);
        intent.putExtra("CALCLDL", CalcldL);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cardio_result);
        ButterKnife.bind(this);


        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightText("查看历史");
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BloodHistory.Launch(CardioResult.this, 3);
            }
        });

        username = getIntent().getStringExtra("username");
        // A missing extra yields -1, which jisuan grades as below every lower threshold.
        float ChoL = getIntent().getFloatExtra("CHOL", -1);
        float HdlChol = getIntent().getFloatExtra("HDLCHOL", -1);
        float Trig = getIntent().getFloatExtra("TRIG", -1);
        float CalcldL = getIntent().getFloatExtra("CALCLDL", -1);
        // A missing type leaves unittype null, and the switch below then throws
        // NullPointerException.
        unittype = (CardioEvent.UnitType) getIntent().getSerializableExtra("type");

        // Each tip list uses the same number that jisuan later stores as the record type: 5 for
        // chol, 7 for hdl, 24 for cal, 6 for trig.
        TipAdapter adapter1 = new TipAdapter(this, ShenghuaFilter.getFilter(5));
        listViewchol.setAdapter(adapter1);

        TipAdapter adapter2 = new TipAdapter(this, ShenghuaFilter.getFilter(7));
        listViewhdl.setAdapter(adapter2);

        TipAdapter adapter3 = new TipAdapter(this, ShenghuaFilter.getFilter(24));
        listViewcal.setAdapter(adapter3);

        TipAdapter adapter4 = new TipAdapter(this, ShenghuaFilter.getFilter(6));
        listViewtrig.setAdapter(adapter4);

        // Scales each reading into mmol/L and rounds it to two decimals through df2. For example,
        // a type_mg chol of 200 gives 200 × 0.02586 = 5.172, which is formatted as "5.17" and
        // parsed back to 5.17. trig uses its own factor.
        switch (unittype) {
            case type_g:
                chol = Float.parseFloat(df2.format(ChoL * 2.586f));
                hdlchol = Float.parseFloat(df2.format(HdlChol * 2.586f));
                trig = Float.parseFloat(df2.format(Trig * 1.129f));
                calcldl = Float.parseFloat(df2.format(CalcldL * 2.586f));
                unit = "g/L";
                showdevvalue = true;
                break;
            case type_mg:
                // With type_mg, a trig of 200 gives 200 × 0.01129 = 2.258, which rounds to 2.26.
                chol = Float.parseFloat(df2.format(ChoL * 0.02586f));
                hdlchol = Float.parseFloat(df2.format(HdlChol * 0.02586f));
                trig = Float.parseFloat(df2.format(Trig * 0.01129f));
                calcldl = Float.parseFloat(df2.format(CalcldL * 0.02586f));
                unit = "mg/dL";
                showdevvalue = true;
                break;
            // mmol/L readings are used as is with no rounding, and the raw-value rows are hidden
            // because they would repeat the shown values.
            case type_mmol:
                chol = ChoL;
                hdlchol = HdlChol;
                calcldl = CalcldL;
                trig = Trig;
                unit = "mmol/L";
                showdevvalue = false;
                break;
        }

        // The raw rows show the unscaled reading with the source unit label, for example
        // "200.0mg/dL", next to the scaled mmol/L value.
        if (showdevvalue) {
            tx_chol_dev.setText(ChoL + unit);
            tx_hdl_dev.setText(HdlChol + unit);
            tx_cal_dev.setText(CalcldL + unit);
            tx_trig_dev.setText(Trig + unit);
        } else {
            linDevCal.setVisibility(View.GONE);
            linDevChol.setVisibility(View.GONE);
            linDevHdl.setVisibility(View.GONE);
            linDevTrig.setVisibility(View.GONE);
        }

        Log.e(TAG, "resfrome event=" + chol + hdlchol + calcldl + trig);


        // jisuan must come first because tips and saveInDb read the records it creates.
        jisuan();
        tips();
        saveInDb();
    }

    /**
     * Whether the panel is visible decides the next state, so the first tap depends on the
     * visibility set in the layout. The arrow icon is swapped to match. The other three toggles
     * follow the same pattern for their own panels.
     */
    @OnClick({R.id.img_arrow_chol, R.id.tx_chol_value})
    void togglechol() {
        if (linchol.getVisibility() == View.VISIBLE) {
            linchol.setVisibility(View.GONE);
            imgchol.setImageResource(R.mipmap.icon_up1);
        } else {
            linchol.setVisibility(View.VISIBLE);
            imgchol.setImageResource(R.mipmap.icon_down1);
        }
    }

    @OnClick({R.id.img_arrow_hdl, R.id.tx_hdl_value})
    void togglehdl() {
        if (linhdl.getVisibility() == View.VISIBLE) {
            linhdl.setVisibility(View.GONE);
            imghdl.setImageResource(R.mipmap.icon_up1);
        } else {
            linhdl.setVisibility(View.VISIBLE);
            imghdl.setImageResource(R.mipmap.icon_down1);
        }

    }

    @OnClick({R.id.img_arrow_cal, R.id.tx_cal_value})
    void togglecal() {
        if (lincal.getVisibility() == View.VISIBLE) {
            lincal.setVisibility(View.GONE);
            imgcal.setImageResource(R.mipmap.icon_up1);
        } else {
            lincal.setVisibility(View.VISIBLE);
            imgcal.setImageResource(R.mipmap.icon_down1);
        }
    }

    @OnClick({R.id.img_arrow_trig, R.id.tx_trig_value})
    void toggletrig() {
        if (lintrig.getVisibility() == View.VISIBLE) {
            lintrig.setVisibility(View.GONE);
            imgtrig.setImageResource(R.mipmap.icon_up1);
        } else {
            lintrig.setVisibility(View.VISIBLE);
            imgtrig.setImageResource(R.mipmap.icon_down1);
        }
    }

    /**
     * Grades each reading into a result code and builds one record per reading. All four records
     * share one timestamp string, so they are stored as a single measurement time.
     */
    private void jisuan() {
        date = format.format(new Date());
        System.currentTimeMillis();

        int chol_jieguo = 0;
        // Result code for chol: below 2.82 gives 2, above 5.7 gives 3, a value from 2.82 up to
        // 3.04 or above 5.65 up to 5.7 gives 1, and anything else gives 0. For example, 5.68 gives
        // 1 and 4.0 gives 0. A NaN fails every comparison and gives 0.
        if (chol < 2.82f) {
            chol_jieguo = 2;
        } else if (chol > 5.7f) {
            chol_jieguo = 3;
        } else if ((chol >= 2.82f && chol < 3.04f) || (chol > 5.65f && chol <= 5.7f)) {
            chol_jieguo = 1;
        }

        // The unit is always "mmol/L" because the values were already scaled. upNet 0 marks the
        // record as not yet uploaded, and a successful sync changes it to 1.
        mchol = new Measurerecord();
        mchol.date = date;
        mchol.type = 5;
        mchol.result = chol_jieguo;
        mchol.value = chol + "";
        mchol.unit = "mmol/L";
        mchol.username = username;
        mchol.getuuId();
        mchol.upNet = 0;


        int trig_jieguo = 0;
        // Result code for trig: below 0.56 gives 2, above 1.7 gives 3, a value from 0.56 up to
        // 0.61 or from 1.57 up to 1.7 gives 1, and anything else gives 0. For example, 1.6 gives 1
        // and 1.0 gives 0.
        if (trig < 0.56f) {
            trig_jieguo = 2;
        } else if (trig > 1.7f) {
            trig_jieguo = 3;
        } else if (trig < 0.61f || trig >= 1.57f) {
            trig_jieguo = 1;
        }

        mtrig = new Measurerecord();
        mtrig.date = date;
        mtrig.type = 6;
        mtrig.result = trig_jieguo;
        mtrig.value = trig + "";
        mtrig.unit = "mmol/L";
        mtrig.username = username;
        mtrig.getuuId(2);
        mtrig.upNet = 0;

        int hdl_jieguo = 0;
        // Result code for hdlchol: below 1.16 gives 2, above 1.42 gives 3, a value from 1.16 up to
        // 1.19 or above 1.37 up to 1.42 gives 1, and anything else gives 0. For example, 1.3 gives
        // 0.
        if (hdlchol < 1.16f) {
            hdl_jieguo = 2;
        } else if (hdlchol > 1.42f) {
            hdl_jieguo = 3;
        } else if (hdlchol < 1.19f || hdlchol > 1.37f) {
            hdl_jieguo = 1;
        }

        mhdl = new Measurerecord();
        mhdl.date = date;
        mhdl.type = 7;
        mhdl.result = hdl_jieguo;
        mhdl.value = hdlchol + "";
        mhdl.unit = "mmol/L";
        mhdl.username = username;
        mhdl.getuuId(4);
        mhdl.upNet = 0;


        int cal_jieguo = 0;
        // calcldl only ever gets 0, 1 or 3: below 3.37 gives 0, from 3.37 up to 4.14 gives 1, and
        // anything higher gives 3. For example, 4.0 gives 1.
        if (calcldl < 3.37f) {
            cal_jieguo = 0;
        } else if (calcldl < 4.14f) {
            cal_jieguo = 1;
        } else {
            cal_jieguo = 3;
        }

        mcal = new Measurerecord();
        mcal.date = date;
        mcal.type = 24;
        mcal.result = cal_jieguo;
        mcal.value = calcldl + "";
        mcal.unit = "mmol/L";
        mcal.username = username;
        mcal.getuuId(6);
        mcal.upNet = 0;

    }

    /**
     * Each result code is used as an index into a SystemConfig text array and into
     * colors_shenghua, so every code jisuan produces must be a valid index in both.
     */
    private void tips() {
        //  chol
        txcholvalue.setText(chol + "mmol/L");
        txcholtip.setText(SystemConfig.shenghua_xuedanguchun[mchol.result]);
        txcholtip.setTextColor(Color.parseColor(SystemConfig.colors_shenghua[mchol.result]));

        // hdl
        txhdlvalue.setText(hdlchol + "mmol/L");
        txhdltip.setText(SystemConfig.shenghua_xuegaomizhi[mhdl.result]);
        txhdltip.setTextColor(Color.parseColor(SystemConfig.colors_shenghua[mhdl.result]));

        // cal
        txcalvalue.setText(calcldl + "mmol/L");
        txcaltip.setText(SystemConfig.shenghua_xuedimizhi[mcal.result]);
        txcaltip.setTextColor(Color.parseColor(SystemConfig.colors_shenghua[mcal.result]));

        // trig
        txtrigvalue.setText(trig + "mmol/L");
        txtrigtip.setText(SystemConfig.shenghua_xuesanzhi[mtrig.result]);
        txtrigtip.setTextColor(Color.parseColor(SystemConfig.colors_shenghua[mtrig.result]));

    }


    /**
     * Each insert has its own try block, so one record that fails to insert does not stop the
     * others. The upload below still sends all four.
     */
    private void saveInDb() {
        datas.add(mchol);
        datas.add(mcal);
        datas.add(mhdl);
        datas.add(mtrig);
        int i;

        for (i = 0; i < datas.size(); i++) {
            try {
                DataBaseHelper.getHelper(this).getMeasureDao().create(datas.get(i));
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        if (onlyDb) {
            Toast("存储成功！");
            return;
        }

        if (datas.size() == 0) {
            return;
        }

        Log.e(TAG, "3333333333333333");
        // The session token is sent as a request parameter and also set on each record before the
        // list is serialized into biochemistryList.
        String token = NimUIKit.token;
        for (i = 0; i < datas.size(); i++) {
            datas.get(i).token = token;
        }
        Log.e(TAG, "upload count=" + datas.size());
        OkHttpUtils.getInstance().post()
                .url(SystemConfig.BaseUrl + "/API/V2/upBiochemistry")
                .addParams("token", token)
                .addParams("biochemistryList", new Gson().toJson(datas))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        Toast("同步失败！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, "res=" + response);
                        // The response must match this exact JSON text. Any other text, even the
                        // same fields in a different order or with spaces, leaves the records
                        // marked as not uploaded and shows no toast.
                        if (response.equals("{\"type\":\"0\",\"msg\":\"同步成功\"}")) {
                            for (int i = 0; i < datas.size(); i++) {
                                datas.get(i).upNet = 1;
                                try {
                                    // createOrUpdate writes the changed upNet flag to the rows
                                    // created earlier in saveInDb.
                                    DataBaseHelper.getHelper(CardioResult.this).getMeasureDao().createOrUpdate(datas.get(i));
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }
                            }

                            Toast("同步成功！");
                        }
                    }
                });
    }


}
