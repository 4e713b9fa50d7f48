/*
 * Shows a patient's peak expiratory flow readings over a chosen date range as a line chart,
 * together with counts of medication use and of each symptom type. onCreate sets a default range
 * of the last 30 days, shows the stored peak flow value and its 80% mark, and loads data. Each
 * date picker changes one end of the range and reloads. getData posts the range to the server,
 * sorts the returned records by date and fills the counts, then builds the x labels with getMonths
 * and the chart with initChart, which calls generateDataLine; the fields datas, nums and mouth
 * carry the response into those steps.
 */
package pelravex.com.huanzhe.moduleasthma;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;
import com.galdeno.phms.jkpt.patient.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import pelravex.com.huanzhe.SystemConfig;
import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.modulepinggu.xindian.utils.LogUtil;

public class AsthmaChart extends MyBaseActivity {
    @Bind(R.id.chart)
    LineChart lineChart;
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.tx_start_date)
    TextView txstart;
    @Bind(R.id.tx_end_date)
    TextView txend;
    @Bind(R.id.tx_chiyaoci)
    TextView txchiyaoci;
    @Bind(R.id.tx_chiyao)
    TextView txchiyao;
    @Bind(R.id.tx_kesou)
    TextView txkesou;
    @Bind(R.id.tx_shouxian)
    TextView txshouxian;
    @Bind(R.id.tx_biexing)
    TextView txbiexing;
    @Bind(R.id.tx_chuanxi)
    TextView txchuanxi;
    @Bind(R.id.tx_qita)
    TextView txqita;
    @Bind(R.id.tx_fengliu)
    TextView txfengliu;
    @Bind(R.id.ed_80)
    TextView tx80;
    /**
     * These are the ends of the queried range. The pickers change only year, month and day, so the
     * time of day set at creation remains.
     */
    Calendar cstart, cend;
    /**
     * Holds the range as yyyy-MM-dd text; fixTime rebuilds it, and it is sent as the request
     * parameters.
     */
    String strstart = "", strend = "";
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Holds the records of the last successful response, sorted by date. Record i is plotted at x
     * = i, or shifted to centre the points when there are fewer than seven.
     */
    List<ChartBean> datas = new ArrayList<>();
    /**
     * Holds every value the y range must cover: the 80% mark, the stored peak flow and each
     * reading. It is sorted ascending so initChart can read the bounds from its two ends.
     */
    List<Integer> nums = new ArrayList<>();
    res_chart res;

    /**
     * The stored personal peak flow value is read once when the activity is constructed. It sets
     * the 80% limit line and the values shown in txfengliu and tx80.
     */
    int fengliu = MyPreferenceManager.getInstance().getIntCache("KEY_FENGLIU");
    /**
     * Holds the x axis label for each x position, filled by getMonths; the axis formatter indexes
     * it by the x value.
     */
    List<String> mouth = new ArrayList<>();

    /**
     * Counts medication use and each symptom code for one load; they are reset at the start of
     * every successful response.
     */
    int chiyao, kesou, biexing, shouxian, chuanxi, qita;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asthma_chart);
        // Binding must follow setContentView and come before the setText calls below, which would
        // otherwise act on unbound fields.
        ButterKnife.bind(this);
        cstart = Calendar.getInstance();
        cstart.add(Calendar.DATE, -30);
        cend = Calendar.getInstance();
        txfengliu.setText(fengliu + "");
        // The 80% mark truncates toward zero, e.g. a stored value of 451 gives 360.8, shown as
        // 360.
        tx80.setText((int) (fengliu * 0.8) + "");
        // fixTime must run before getData because the request sends strstart and strend.
        fixTime();
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getData();
    }

    /**
     * Each picker is built on its first tap and reused after that.
     */
    TimePickerView pvTime1, pvTime2;

    @OnClick(R.id.tx_start_date)
    void datestart() {
        if (pvTime1 == null) {
            pvTime1 = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // Only year, month and day are copied from the chosen date. The labels are
                    // then refreshed, the old chart is cleared and the new range is requested.
                    Calendar ca = Calendar.getInstance();
                    ca.setTime(date);
                    cstart.set(Calendar.YEAR, ca.get(Calendar.YEAR));
                    cstart.set(Calendar.MONTH, ca.get(Calendar.MONTH));
                    cstart.set(Calendar.DATE, ca.get(Calendar.DAY_OF_MONTH));
                    fixTime();
                    lineChart.clear();
                    getData();
                }
            }).setType(TimePickerView.Type.YEAR_MONTH_DAY).build();
        }
        pvTime1.show();
    }

    @OnClick(R.id.tx_end_date)
    void dateend() {
        if (pvTime2 == null) {
            pvTime2 = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    Calendar ca = Calendar.getInstance();
                    ca.setTime(date);
                    cend.set(Calendar.YEAR, ca.get(Calendar.YEAR));
                    cend.set(Calendar.MONTH, ca.get(Calendar.MONTH));
                    cend.set(Calendar.DATE, ca.get(Calendar.DAY_OF_MONTH));
                    fixTime();
                    lineChart.clear();
                    getData();
                }
            }).setType(TimePickerView.Type.YEAR_MONTH_DAY).build();
        }
        pvTime2.show();
    }

    private void fixTime() {
        strstart = format.format(cstart.getTime());
        strend = format.format(cend.getTime());
        txstart.setText(strstart);
        txend.setText(strend);
    }

    private void getData() {
        String token = NimUIKit.token;
        // The range is sent as the stardate and enddate parameters, together with the session
        // token from NimUIKit.
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2/xiaoChuanLogBySDAndEDList")
                .addParams("token", token)
                .addParams("stardate", strstart)
                .addParams("enddate", strend)
                .build().
                execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e(TAG, "error");
                        // On failure only the empty-chart text is set; the counts from the
                        // previous load stay in their text views.
                        lineChart.setNoDataText("暂无数据");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e(TAG, response);
                        res = new Gson().fromJson(response, res_chart.class);
                        // A null parse result or a type other than "0" leaves the chart empty and
                        // the counts unchanged.
                        if (res == null || !res.type.equals("0")) {
                            lineChart.setNoDataText("暂无数据");
                        } else {
                            // The counters are fields, so they are zeroed here to keep a reload
                            // from adding onto the previous range's totals.
                            chiyao = 0;
                            kesou = 0;
                            biexing = 0;
                            shouxian = 0;
                            chuanxi = 0;
                            qita = 0;
                            // datas and res.info are the same list, so the in-place sort below
                            // also reorders res.info, which the loop reads by index.
                            datas = res.info;
                            Collections.sort(datas, new Comparator<ChartBean>() {

                                @Override
                                public int compare(ChartBean lhs, ChartBean rhs) {
                                    // Comparing the getdate strings sets the order of the points
                                    // along the x axis and of their labels.
                                    return lhs.getdate().compareTo(rhs.getdate());
                                }
                            });
                            // nums is rebuilt on each load. The 80% mark and the stored value go
                            // in first, so the y range always includes the limit line and nums is
                            // never empty.
                            nums.clear();
                            nums.add((int) (fengliu * 0.8));
                            nums.add(fengliu);
                            for (int i = 0; i < res.info.size(); i++) {
                                nums.add(datas.get(i).pef);
                                if (res.info.get(i).yongyao.equals("1"))//使用了药物
                                    chiyao++;
                                // Symptom codes "0" to "4" each raise one counter. Any other code
                                // raises no symptom count but is still included in the record
                                // total.
                                switch (res.info.get(i).zhengzhuang) {
                                    case "0":
                                        kesou++;
                                        break;
                                    case "1":
                                        biexing++;
                                        break;
                                    case "2":
                                        shouxian++;
                                        break;
                                    case "3":
                                        chuanxi++;
                                        break;
                                    case "4":
                                        qita++;
                                        break;
                                    default:
                                        break;
                                }
                            }
                            // The medication count is shown against the total number of records,
                            // e.g. 3 beside "/10次".
                            txchiyaoci.setText("/" + res.info.size() + "次");
                            txchiyao.setText(chiyao + "");
                            txkesou.setText(kesou + "");
                            txbiexing.setText(biexing + "");
                            txshouxian.setText(shouxian + "");
                            txqita.setText(qita + "");
                            txchuanxi.setText(chuanxi + "");
                            // The sort must happen before initChart, which takes the first and
                            // last entries as the y bounds.
                            Collections.sort(nums);
                            // getMonths runs before initChart so the x formatter has labels when
                            // the chart draws.
                            getMonths();
                            initChart();
                        }
                    }
                });
    }

    private void initChart() {
        // The bounds pad the sorted nums by 100 on each side. For example, a stored value of 400
        // with readings 250 and 420 gives nums 250, 320, 400, 420, so the axis spans 150 to 520.
        int min = nums.get(0) - 100;
        int max = nums.get(nums.size() - 1) + 100;

        lineChart.getDescription().setEnabled(false);
        lineChart.setDragEnabled(true);
        lineChart.setScaleXEnabled(false);
        lineChart.setScaleYEnabled(false);
        lineChart.setBackgroundColor(Color.WHITE);
        lineChart.setDrawGridBackground(false);
        lineChart.getLegend().setEnabled(false);

        // The dashed line sits at 80% of the stored value and is labelled with the same truncated
        // number shown in tx80.
        LimitLine ll1 = new LimitLine((int) (fengliu * 0.8), "最大峰流速80%  " + (int) (fengliu * 0.8));
        ll1.setLineWidth(1.5f);
        ll1.enableDashedLine(15f, 10f, 0f);
        ll1.setLineColor(Color.rgb(242, 67, 84));
        ll1.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        ll1.setTextSize(10f);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextSize(12f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The float x value is truncated to an index into mouth, whose positions line up
                // with the entries from generateDataLine.
                int index = (int) value;
                return mouth.get(index);
            }

            @Override
            public int getDecimalDigits() {
                return 0;
            }
        });


        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setAxisMinValue(min);
        leftAxis.setAxisMaxValue(max);
        leftAxis.setLabelCount(6, false);
        leftAxis.addLimitLine(ll1);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setTextSize(12f);

        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);
        // The bottom of the y range is passed along so the placeholder series lies on it.
        lineChart.setData(generateDataLine(1, min));

        // draw points over time
        lineChart.animateX(750);
        lineChart.notifyDataSetChanged();
        // This is set after the data is in place, so about 6.4 x units show at once. With drag on
        // and scaling off, longer ranges scroll sideways.
        lineChart.setVisibleXRangeMaximum(6.4f);
    }


    private LineData generateDataLine(int cnt, int min) {
        ArrayList<Entry> e1 = new ArrayList<Entry>();
        // With fewer than seven readings, the points are shifted right to centre them in seven
        // slots. For example, three readings start at (7 - 3) / 2 = 2 and sit at x = 2, 3 and 4.
        if (datas.size() < 7) {
            for (int i = 0; i < datas.size(); i++)
                e1.add(new Entry((7 - datas.size()) / 2 + i, datas.get(i).pef));
        } else {
            for (int i = 0; i < datas.size(); i++)
                e1.add(new Entry(i, datas.get(i).pef));
        }

        LineDataSet d1 = new LineDataSet(e1, "峰流速PEF  L/min ");
        d1.setLineWidth(2f);
        d1.setCircleRadius(4.5f);
        d1.setDrawCircleHole(true);
        d1.setColor(Color.rgb(0, 172, 255));
        d1.setHighlightEnabled(false);
        d1.setCircleColor(Color.rgb(0, 172, 255));
        d1.setDrawValues(true);
        d1.setValueTextSize(12f);
        d1.setValueTextColor(Color.rgb(255, 137, 0));
        d1.setAxisDependency(YAxis.AxisDependency.LEFT);

        // A second series of points at the y minimum covers every x slot: seven, or one per
        // reading. This makes the x axis span the full width even when there are few readings, and
        // its values are not drawn.
        ArrayList<Entry> e2 = new ArrayList<Entry>();
        if (datas.size() < 7) {
            for (int i = 0; i < 7; i++)
                e2.add(new Entry(i, min));
        } else {
            for (int i = 0; i < datas.size(); i++)
                e2.add(new Entry(i, min));
        }

        LineDataSet d2 = new LineDataSet(e2, "日期");
        d2.setDrawValues(false);

        ArrayList<ILineDataSet> sets = new ArrayList<ILineDataSet>();
        sets.add(d1);
        sets.add(d2);


        LineData cd = new LineData(sets);
        return cd;
    }


    private void getMonths() {
        mouth.clear();
        // With fewer than seven records, seven empty labels are made. One is removed at the
        // centring offset for each record, and the dates are inserted there. For example, three
        // records give "", "", d0, d1, d2, "", "", which matches x = 2 to 4 in generateDataLine.
        if (datas.size() < 7) {
            for (int i = 0; i < 7; i++)
                mouth.add(i, "");
            LogUtil.e(TAG, datas.size() + "");
            for (int i = 0; i < datas.size(); i++)
                mouth.remove((7 - datas.size()) / 2);
            for (int i = 0; i < datas.size(); i++)
                mouth.add((7 - datas.size()) / 2 + i, datas.get(i).getdate());
        } else {
            for (int i = 0; i < datas.size(); i++)
                mouth.add(datas.get(i).getdate());
        }
    }
}
