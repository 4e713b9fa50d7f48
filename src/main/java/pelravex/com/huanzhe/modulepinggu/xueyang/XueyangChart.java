/*
 * Draws one user's blood-oxygen readings as a scrollable line chart: SpO2 on top, the lower line's
 * value below it, and dates along the bottom. onCreateView reads the username argument and calls
 * load, which copies the date range from BloodHistory and posts to the server's list. Whether the
 * request succeeds, fails or cannot be parsed, control ends in loadCache, which reads the local
 * records back and calls buildChartData. Server rows are saved locally first, so the chart is
 * drawn from the database query and not from the response. buildChartData runs cauData, which
 * fills xueyacharts, colors and mouth from datas. generateDataLine then turns these lists into
 * five datasets that share one x index.
 */
package pelravex.com.huanzhe.modulepinggu.xueyang;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.gson.Gson;
import com.galdeno.phms.jkpt.patient.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import pelravex.com.huanzhe.SystemConfig;
import pelravex.com.huanzhe.base.MyBaseFragment;
import pelravex.com.huanzhe.modeldb.DataBaseHelper;
import pelravex.com.huanzhe.modeldb.Measurerecord;
import pelravex.com.huanzhe.modulepinggu.BloodHistory;
import pelravex.com.huanzhe.modulepinggu.bean.xueyangres;
import pelravex.com.huanzhe.modulepinggu.chartfix.MyLineChart;
import pelravex.com.huanzhe.modulepinggu.xueya.xueyaChartBean;

/**
 * The blood-oxygen chart tab of BloodHistory: one user's type-2 records (SpO2 over pulse) over the date range held in
 * BloodHistory.
 */
public class XueyangChart extends MyBaseFragment {
    /**
     * Copied from BloodHistory's static fields on each load. today is the range end, and loadCache
     * appends " 23:59" to it so that records later on that day still fall inside the range.
     */
    String today, start, username;
    @Bind(R.id.chart1)
    MyLineChart lineChart1;

    /**
     * Holds the records from the last successful cache query; loadCache replaces the list rather
     * than filling it.
     */
    List<Measurerecord> datas = new ArrayList<>();
    /**
     * xueyacharts, colors and mouth run parallel to datas: index i in each belongs to the same
     * record and becomes x value i on the chart.
     */
    List<xueyaChartBean> xueyacharts = new ArrayList<>();
    List<Integer> colors = new ArrayList<>();
    List<String> mouth = new ArrayList<>();
    /**
     * max starts at 0 and min at 100, and only cauData changes them, by widening. They therefore
     * hold the range over every load since the fragment was made. Because min starts at 100, the
     * axis floor is never above 90.
     */
    int max, min = 100;

    /**
     * The username goes into the arguments Bundle, which onCreateView reads back.
     */
    public static XueyangChart newInstatnce(String username) {
        Bundle bundle = new Bundle();
        bundle.putString("username", username);

        XueyangChart fragment = new XueyangChart();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_xuetang_chart, null);
        ButterKnife.bind(this, view);
        // Set before load, since both the request and the local query filter by it.
        username = getArguments().getString("username");
        load();
        return view;
    }

    /**
     * Clearing datas first means a failed cache query leaves the chart empty instead of redrawing
     * the previous rows.
     */
    public void refresh() {
        datas.clear();
        load();
    }

    private void load() {
        start = BloodHistory.start;
        today = BloodHistory.today;
        loadFromNet();
    }

    private void loadFromNet() {
        OkHttpUtils.getInstance();
        // beginTime and endTime are sent as they are, without the " 23:59" suffix that the local
        // query adds.
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + listPath())
                .addParams("username", username)
                .addParams("beginTime", start).addParams("endTime", today)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                // On a network failure the chart is still drawn from whatever the database already
                // holds.
                loadCache();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e(TAG, "res=" + response);
                // Each server row is stored locally with upNet = 1, and the server id becomes
                // uuid. A failing insert is skipped and the loop goes on.
                try {
                    Object rows = parse(response);
                    for (Measurerecord measurerecord : fromServer(rows)) {
                        measurerecord.upNet = 1;
                        try {
                            DataBaseHelper.getHelper(getActivity()).getMeasureDao().create(measurerecord);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }
                    loadCache();
                } catch (Exception e) {
                    e.printStackTrace();
                    loadCache();
                }
            }
        });
    }

    private void loadCache() {
        try {
            // Points are placed left to right in the descending uuid order this query returns. The
            // type filter comes from recordType, so a subclass reads its own rows.
            datas = DataBaseHelper.getHelper(getActivity()).getMeasureDao().queryBuilder().
                    orderBy("uuid", false).where().eq("type", recordType()).and().eq("username",username).
                    and().between("date", start, today + " 23:59").query();
            String str = new Gson().toJson(datas);
            Log.e(TAG, "gson=" + str);

        } catch (SQLException e) {
            // On a failed query datas keeps its previous list, and the chart is still rebuilt from
            // it.
            e.printStackTrace();
        }
        buildChartData();
    }

    /** The server's list of this kind. */
    protected String listPath() {
        return "/API/V2/bloodOxygenList";
    }

    /** The local records of this kind. */
    protected int recordType() {
        return 2;
    }

    /** The server's answer of this kind. */
    protected Object parse(String response) {
        return new Gson().fromJson(response, xueyangres.class);
    }

    /** The server's rows as local records of this kind. */
    protected List<Measurerecord> fromServer(Object rows) {
        // The cast relies on parse having returned a xueyangres. A null info list throws a
        // NullPointerException, which onResponse catches.
        xueyangres xyres = (xueyangres) rows;
        List<Measurerecord> records = new ArrayList<>();
        for (int i = 0; i < xyres.info.size(); i++) {
            Measurerecord measurerecord = new Measurerecord();
            measurerecord.date = xyres.info.get(i).createDate;
            // Fixed at 2, the same value recordType returns, so loadCache finds these rows again.
            measurerecord.type = 2;
            measurerecord.oxygen = xyres.info.get(i).bloodOxygen;
            measurerecord.heartrate = xyres.info.get(i).heartRate;
            measurerecord.username = xyres.info.get(i).username;
            measurerecord.uuid = xyres.info.get(i).id;
            records.add(measurerecord);
        }
        return records;
    }

    /** The upper line's value of a record. */
    protected String high(Measurerecord record) {
        return record.oxygen;
    }

    /** The lower line's value of a record. */
    protected String low(Measurerecord record) {
        return record.heartrate;
    }

    /** The colour of a point, by the class of its reading. */
    protected String color(int high, int low) {
        // Only the high value picks the colour and low is ignored. Both lines' points at one x
        // therefore share a colour.
        return SystemConfig.colors_xueyang[SystemConfig.jisuanxueyang(high)];
    }

    /** The lower line's name. */
    protected String lowLabel() {
        return "心率";
    }

    /**
     * Rebuilds the three parallel lists from datas and widens max and min. max takes both values,
     * min only the low one. With high 98 and low 72 on a first load, max becomes 98 and min 72.
     * Integer.parseInt throws on a value that is not a whole number.
     */
    void cauData() {
        xueyacharts.clear();
        colors.clear();
        mouth.clear();
        for (int i = 0; i < datas.size(); i++) {
            xueyaChartBean bean = new xueyaChartBean();
            bean.high = Integer.parseInt(high(datas.get(i)));
            bean.low = Integer.parseInt(low(datas.get(i)));
            if (bean.high > max) {
                max = bean.high;
            }
            if (bean.low < min) {
                min = bean.low;
            }
            if (bean.low > max) {
                max = bean.low;
            }
            // Keeps characters 5 to 10. For a "yyyy-MM-dd HH:mm" date, the form the range query's
            // " 23:59" suffix implies, this is "MM-dd " with a trailing space. A date shorter than
            // 11 characters throws.
            bean.date = datas.get(i).date.substring(5, 11);
            colors.add(Color.parseColor(color(bean.high, bean.low)));
            xueyacharts.add(bean);
        }
        // getMonths only appends to mouth, which was cleared above, so it must run after the loop
        // has filled xueyacharts.
        getMonths();
    }

    /**
     * Clears the chart, recomputes the lists, then sets axis limits from the new max and min. The
     * legend, the x axis and both y axes are disabled, so all visible text comes from value
     * labels, including the bottom row of dates.
     */
    void buildChartData() {

        lineChart1.clear();
        cauData();
        lineChart1.getDescription().setEnabled(false);
        lineChart1.setDragEnabled(true);
        lineChart1.setScaleEnabled(false);
        lineChart1.setBackgroundColor(Color.WHITE);
        lineChart1.setDrawGridBackground(false);
        Legend l = lineChart1.getLegend();
        l.setEnabled(false);

        XAxis xAxis = lineChart1.getXAxis();
        xAxis.setEnabled(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(Color.parseColor("#999999"));

        YAxis leftAxis = lineChart1.getAxisLeft();
        // Pads the axis by 10 on each side: with min 72 and max 98 it spans 62 to 108.
        leftAxis.setAxisMinValue(min - 10);
        leftAxis.setAxisMaxValue(max + 10);
        leftAxis.setLabelCount(6, false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setTextSize(12);
        leftAxis.setEnabled(false);


        YAxis rightAxis = lineChart1.getAxisRight();
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setEnabled(false);

        // Passing min - 10, the axis floor, places the date row just above the bottom of the
        // chart.
        LineData data = generateDataLine(min - 10);
        lineChart1.setData(data);
        lineChart1.drawBottom(lowLabel());
        lineChart1.drawBottom("日期");
        // x values run from 0 to n-1, so a visible range of 6.2 shows about seven points at once.
        // With seven or more points the chart scrolls by dragging, since scaling is off.
        if (xueyacharts.size() >= 7) {
            lineChart1.setVisibleXRangeMaximum(6.2f);
        }
        lineChart1.animateX(500);
        lineChart1.notifyDataSetChanged();
    }

    /**
     * The parameter min shadows the field and holds the axis floor. Five datasets are built: a
     * ring and an inner dot for the high values, a ring and an inner dot for the low values, and a
     * flat row carrying the date labels.
     */
    private LineData generateDataLine(int min) {

        ArrayList<Entry> e1 = new ArrayList<Entry>();
        ArrayList<Entry> e2 = new ArrayList<Entry>();
        int i;
        for (i = 0; i < xueyacharts.size(); i++) {
            e1.add(new Entry(i, xueyacharts.get(i).high));
        }

        LineDataSet d1 = new LineDataSet(e1, "");
        d1.setLineWidth(1f);
        // A circle radius of 8 with a hole of 7 leaves a thin ring in each point's colour.
        d1.setCircleRadius(8f);
        d1.setCircleHoleRadius(7);
        d1.setDrawCircleHole(true);
        d1.setColor(Color.parseColor("#ff3716"));
        d1.setHighlightEnabled(false);
        d1.setDrawValues(true);
        d1.setValueTextSize(12f);
        d1.setAxisDependency(YAxis.AxisDependency.LEFT);
        d1.setCircleColors(colors);
        d1.setValueTextColors(colors);
        // Shows each value as a whole number.
        d1.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return "" + (int) value;
            }
        });

        // Uses the same entries as d1 but with no line and no values, so it only adds a 5.5 filled
        // dot inside d1's ring.
        LineDataSet d11 = new LineDataSet(e1, "");
        d11.setLineWidth(0f);
        d11.setCircleRadius(5.5f);
        d11.setDrawCircleHole(false);
        d11.setColor(Color.parseColor("#ff3716"));
        d11.setHighlightEnabled(false);
        d11.setDrawValues(false);
        d11.setAxisDependency(YAxis.AxisDependency.LEFT);
        d11.setCircleColors(colors);


        for (i = 0; i < xueyacharts.size(); i++) {
            e2.add(new Entry(i, xueyacharts.get(i).low));
        }
        LineDataSet l1 = new LineDataSet(e2, lowLabel());
        l1.setLineWidth(1f);
        l1.setCircleRadius(8f);
        l1.setCircleHoleRadius(7);
        l1.setDrawCircleHole(true);
        l1.setColor(Color.parseColor("#999999"));
        l1.setHighlightEnabled(false);
        l1.setDrawValues(true);
        l1.setValueTextSize(12f);
        l1.setAxisDependency(YAxis.AxisDependency.LEFT);
        l1.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return "" + (int) value;
            }
        });
        l1.setCircleColors(colors);
        l1.setValueTextColors(colors);

        LineDataSet l11 = new LineDataSet(e2, "");
        l11.setLineWidth(0f);
        l11.setColor(Color.parseColor("#999999"));
        l11.setCircleRadius(5.5f);
        l11.setDrawCircleHole(false);
        l11.setHighlightEnabled(false);
        l11.setDrawValues(false);
        l11.setAxisDependency(YAxis.AxisDependency.LEFT);
        l11.setCircleColors(colors);

        // cha uses the parameter, the axis floor, not the field. With max 98 and floor 62, cha is
        // 36, and 36 / 20 is 1 in integer division. Every date point then sits at 63, one step
        // above the floor.
        int cha = max - min;
        ArrayList<Entry> e3 = new ArrayList<Entry>();
        for (i = 0; i < xueyacharts.size(); i++) {
            e3.add(new Entry(i, (cha / 20) + min));
        }

        LineDataSet d2 = new LineDataSet(e3, "日期");
        d2.setDrawValues(true);
        d2.setLineWidth(0.4f);
        d2.setCircleRadius(6f);
        d2.setDrawCircleHole(false);
        d2.setColor(Color.parseColor("#cdcecf"));
        d2.setHighlightEnabled(false);
        d2.setCircleColor(Color.parseColor("#cdcecf"));
        d2.setValueTextSize(13f);
        d2.setValueTextColor(Color.parseColor("#999999"));

        d2.setAxisDependency(YAxis.AxisDependency.LEFT);
        d2.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // The entry's x is its index into mouth, so the label is that record's date text.
                int index = (int) entry.getX();
                return mouth.get(index);
            }
        });

        // Datasets are added in drawing order, so each inner dot is drawn after its ring.
        ArrayList<ILineDataSet> sets = new ArrayList<ILineDataSet>();
        sets.add(d1);
        sets.add(d11);
        sets.add(l1);
        sets.add(l11);
        sets.add(d2);
        LineData cd = new LineData(sets);
        return cd;
    }

    /**
     * Copies each bean's date text into mouth in index order. It only appends, so it relies on
     * cauData having cleared mouth.
     */
    private void getMonths() {

        for (int i = 0; i < xueyacharts.size(); i++) {
            mouth.add(xueyacharts.get(i).date);
        }
    }

}
