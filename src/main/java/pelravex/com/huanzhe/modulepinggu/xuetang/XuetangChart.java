/*
 * Shows one user's blood-sugar readings as a line chart, fetched from the server and kept in the
 * local database. refresh posts the date range held in BloodHistory and stores the returned rows
 * whose uuid is not yet present. On success or failure alike, loadCache then queries the database
 * and buildChartData redraws. The field datas is shared: loadCache replaces it, and both the point
 * colours and the date labels read it by each point's x index, so the chart has to be rebuilt
 * whenever datas changes.
 */
package pelravex.com.huanzhe.modulepinggu.xuetang;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galdeno.phms.jkpt.patient.R;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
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
import pelravex.com.huanzhe.modulepinggu.bean.xuetangres;
import pelravex.com.huanzhe.modulepinggu.chartfix.MyLineChart;

/**
 * The blood-sugar chart tab of BloodHistory: the readings of BloodHistory.start..today in time
 * order, each point coloured by its rating for its slot, with the date under it.
 */
public class XuetangChart extends MyBaseFragment {
    MyLineChart lineChart1;
    String username;
    List<Measurerecord> datas = new ArrayList<>();

    /**
     * The username travels in the fragment arguments, which Android keeps when it recreates the
     * fragment; onCreateView reads it back.
     */
    public static XuetangChart newInstatnce(String username) {
        Bundle bundle = new Bundle();
        bundle.putString("username", username);
        XuetangChart fragment = new XuetangChart();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_xuetang_chart, null);
        lineChart1 = (MyLineChart) view.findViewById(R.id.chart1);
        username = getArguments().getString("username");
        // Loading starts at once, and the chart stays empty until the server answers or fails.
        refresh();
        return view;
    }

    /** Server rows not yet in the database are stored there; the chart is drawn from the database. */
    public void refresh() {
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2/bloodSugarList")
                .addParams("token", NimUIKit.token)
                .addParams("username", username)
                .addParams("beginTime", BloodHistory.start)
                .addParams("endTime", BloodHistory.today)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network error the chart is still drawn from what the database already
                // holds.
                loadCache();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    // Any parse or database error stops the loop and is only printed. Rows stored
                    // so far are kept, and loadCache still runs below.
                    for (xuetangres.xuetangbean b : new Gson().fromJson(response, xuetangres.class).info) {
                        Measurerecord m = new Measurerecord();
                        m.date = b.createDate;
                        m.type = 1;
                        m.xuetang_mill = b.bloodMill;
                        // The slot arrives as text and is parsed into the slot index used for
                        // colouring; a non-number throws and ends the loop.
                        m.xuetangtime = Integer.parseInt(b.xuetangtime);
                        m.bloodsugar = b.bloodSugar;
                        m.username = b.username;
                        m.uuid = b.id;
                        // Marks the row as one that came from the server.
                        m.upNet = 1;
                        // Rows are matched by uuid alone, so a row already stored locally,
                        // whatever its user or type, is not stored a second time.
                        if (DataBaseHelper.getHelper(getActivity()).getMeasureDao().queryBuilder().where().eq("uuid", m.uuid).queryForFirst() == null)
                            DataBaseHelper.getHelper(getActivity()).getMeasureDao().create(m);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                loadCache();
            }
        });
    }

    void loadCache() {
        // The HTTP callback can arrive after the fragment is detached. Without an activity there
        // is no database helper, so nothing is drawn.
        if (getActivity() == null) return;
        try {
            // The date column is compared as text. Appending 23:59 to today keeps readings saved
            // later that day, in yyyy-MM-dd HH:mm form, inside the range. On SQLException, datas
            // keeps its previous list.
            datas = DataBaseHelper.getHelper(getActivity()).getMeasureDao().queryBuilder().orderBy("date", true)
                    .where().eq("type", 1).and().eq("username", username)
                    .and().between("date", BloodHistory.start, BloodHistory.today + " 23:59").query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        buildChartData();
    }

    void buildChartData() {
        lineChart1.clear();
        // Each record gives two points with the same x, its index: one for the reading and one at
        // y 0 that carries the date label.
        List<Entry> values = new ArrayList<>(), dates = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            Measurerecord m = datas.get(i);
            values.add(new Entry(i, Float.parseFloat(m.bloodsugar)));
            dates.add(new Entry(i, 0));
            // The slot is turned into its before-or-after-meal code and rated together with the
            // value. The rating indexes colors_xuetang, so each point and its value text share one
            // colour.
            int re = SystemConfig.jisuanxuetang(m.bloodsugar, "" + Measurerecord.getBeforeOrAfter(m.xuetangtime));
            colors.add(Color.parseColor(SystemConfig.colors_xuetang[re]));
        }
        lineChart1.getDescription().setEnabled(false);
        lineChart1.setDragEnabled(true);
        lineChart1.setScaleEnabled(false);
        lineChart1.setBackgroundColor(Color.WHITE);
        lineChart1.getLegend().setEnabled(false);
        lineChart1.getXAxis().setEnabled(false);
        lineChart1.getAxisRight().setEnabled(false);
        YAxis leftAxis = lineChart1.getAxisLeft();
        leftAxis.setEnabled(false);
        // The axis starts at -2 so that the date row at 0 sits above the bottom edge.
        leftAxis.setAxisMinValue(-2);
        // With no records, the cleared chart keeps only its settings and has no data.
        if (datas.isEmpty()) return;

        LineDataSet sugar = new LineDataSet(values, "血糖");
        sugar.setLineWidth(1f);
        sugar.setCircleRadius(6f);
        sugar.setColor(Color.parseColor("#ff3716"));
        sugar.setCircleColors(colors);
        sugar.setValueTextColors(colors);
        sugar.setValueTextSize(12f);
        sugar.setAxisDependency(YAxis.AxisDependency.LEFT);
        LineDataSet day = new LineDataSet(dates, "日期");
        day.setLineWidth(0.4f);
        day.setCircleRadius(3f);
        day.setColor(Color.parseColor("#cdcecf"));
        day.setCircleColor(Color.parseColor("#cdcecf"));
        day.setValueTextColor(Color.parseColor("#999999"));
        day.setValueTextSize(11f);
        day.setAxisDependency(YAxis.AxisDependency.LEFT);
        day.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // The x value is the record's index in datas, and characters 5 to 9 of the
                // yyyy-MM-dd text are the month and day.
                return datas.get((int) entry.getX()).date.substring(5, 10);
            }
        });
        List<ILineDataSet> sets = new ArrayList<>();
        sets.add(sugar);
        sets.add(day);
        lineChart1.setData(new LineData(sets));
        lineChart1.drawBottom("血糖");
        lineChart1.drawBottom("日期");
        // From seven points on, about six intervals fit the width, and the rest is reached by
        // dragging.
        if (datas.size() >= 7) lineChart1.setVisibleXRangeMaximum(6.2f);
        lineChart1.animateX(500);
        lineChart1.notifyDataSetChanged();
    }
}
