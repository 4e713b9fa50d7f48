/*
 * Shows the result of one peak-flow entry. Launch passes the maximum, the measured value (fact)
 * and the date as extras. onCreate reads them, derives 80% of the maximum, and picks one of three
 * messages and icons by comparing fact with that threshold. initChart then draws fact as a single
 * point at x = 3. The chart has a dashed limit line at the same 80% value and a y range padded by
 * 100 on both sides. getMonths labels only index 3, with the month and day taken from the date.
 */
package pelravex.com.huanzhe.moduleasthma;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pelravex.com.huanzhe.base.MyBaseActivity;

public class AsthmaDailyResult extends MyBaseActivity {

    int threshold80;
    @Bind(R.id.img_score_type)
    ImageView face;
    @Bind(R.id.tx_fengliu)
    TextView txfengliu;
    @Bind(R.id.ed_80)
    TextView tx80;
    @Bind(R.id.tx_des)
    TextView txdes;
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.chart)
    LineChart lineChart;

    /**
     * Index 0 is used when fact is below the threshold, 1 when it is equal, and 2 when it is
     * above.
     */
    String[] descriptions = {"您的PEF值低于 80%最大峰流速正常值, 请注意! 您有可能是哮喘发作!\n若您正在进行脱敏治疗,此时不宜再行脱敏注射.请即时就医!",
            "您的PEF值恰好是80%最大峰流速正常值！很不错！继续加油，变得更好哦~",
            "您的PEF值高于 80%最大峰流速正常值! 哮喘控制很好!请继续保持!"};

    int max;
    int fact;
    String date;

    public static void Launch(Activity from, int max, int fact,String date) {
        Intent intent = new Intent(from, AsthmaDailyResult.class);
        intent.putExtra("max", max);
        intent.putExtra("fact", fact);
        intent.putExtra("date",date);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asthma_dailyresult);
        ButterKnife.bind(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Missing extras default to 0. With both at 0 the threshold is also 0, so the equal case
        // is shown.
        max = getIntent().getIntExtra("max", 0);
        fact = getIntent().getIntExtra("fact", 0);
        // The product is truncated, so a maximum of 453 gives 362.4, which becomes 362.
        threshold80 = (int) (max * 0.8);
        date = getIntent().getStringExtra("date");

        txfengliu.setText(""+max);
        tx80.setText(""+threshold80);
        // Both sides are ints. With max 453 and fact 362, the equal message and icon are chosen.
        if (fact < threshold80) {
            txdes.setText(descriptions[0]);
            face.setImageResource(R.mipmap.icon_happy);
        } else if (fact > threshold80) {
            txdes.setText(descriptions[2]);
            face.setImageResource(R.mipmap.icon_happy2);
        } else if (fact == threshold80) {
            txdes.setText(descriptions[1]);
            face.setImageResource(R.mipmap.icon_happy3);
        }

        initChart();


    }

    @OnClick(R.id.btn_more)
    void more(){
        startActivity(new Intent(this,AsthmaChart.class));
    }

    private void initChart() {

        // The three values are sorted so the first is the smallest and the last is the largest,
        // for the axis range.
        List<Integer> nums = new ArrayList<>();
        nums.add(max);
        nums.add(fact);
        nums.add((int) (max * 0.8));
        Collections.sort(nums);
        lineChart.getDescription().setEnabled(false);
        lineChart.setDragEnabled(true);
        lineChart.setScaleXEnabled(false);
        lineChart.setScaleYEnabled(false);
        lineChart.setBackgroundColor(Color.WHITE);//设置背景
        lineChart.setDrawGridBackground(false);

        Legend mLegend = lineChart.getLegend();
        mLegend.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);  //图例显示在图表上方左侧
        mLegend.setTextSize(14f);

        // The limit line uses the same truncated 80% value as threshold80, so it matches the
        // number shown in tx80.
        LimitLine limitLine = new LimitLine((int)(max*0.8), "最大峰流速80%  " +
                (int)(max*0.8) );
        limitLine.setLineWidth(1.5f);
        //设置线段长度,间隔
        limitLine.enableDashedLine(15f, 10f, 0f);
        //设置线段颜色
        limitLine.setLineColor(Color.rgb(242, 67, 84));
        limitLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        limitLine.setTextSize(10f);
        //设置X轴
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//X轴数据的显示位置，默认是顶部显示，我们可以让它显示在底部
        xAxis.setDrawGridLines(false);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setDrawAxisLine(false);   //去掉X轴线
        xAxis.setTextSize(12f);
        // Declared final so the anonymous formatter can read it. It has labels for x values 0 to
        // 6.
        final ArrayList<String> months = getMonths();
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return months.get((int) value);
            }

            @Override
            public int getDecimalDigits() {
                return 0;
            }
        });
        //设置Y轴
        YAxis leftAxis = lineChart.getAxisLeft();

        // For example, max 453 and fact 300 sort to [300, 362, 453], giving a y axis from 200 to
        // 553.
        leftAxis.setAxisMinValue(nums.get(0)-100);
        leftAxis.setAxisMaxValue(nums.get(nums.size()-1)+100);
        leftAxis.setLabelCount(6, false);
        //这里设置80%的提示线
        leftAxis.addLimitLine(limitLine);
        //去掉左轴线
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setTextSize(12f);
        //不显示右侧Y轴
        lineChart.getAxisRight().setEnabled(false);
        //添加数据
        lineChart.setData(generateDataLine(1,nums.get(0)-100));
        //设置动画
        lineChart.animateX(750);

        lineChart.notifyDataSetChanged();
    }

    private LineData generateDataLine(int cnt,int min) {
        ArrayList<Entry> e1 = new ArrayList<>();
        for (int i = 0; i < 1; i++) {
            // The loop runs once and adds one point at x = 3. That is the only index whose label
            // holds the date.
            e1.add(new Entry(3, fact));
        }


        LineDataSet d1 = new LineDataSet(e1, "峰流速PEF  L/min ");

        d1.setLineWidth(2f);
        d1.setCircleRadius(8f);
        d1.setDrawCircleHole(false);
        d1.setColor(Color.rgb(0, 172, 255));//设置折线颜色
        //去掉高亮线
        d1.setHighlightEnabled(false);
        // The point is red when fact is below the 80% threshold, and blue when it is at or above
        // it.
        if(fact<(int)(max*0.8)) {
            d1.setCircleColor(Color.rgb(242, 67, 84));
        }else{
            d1.setCircleColor(Color.rgb(0, 172, 255));
        }

        d1.setDrawValues(true);
        d1.setValueTextSize(12f);
        d1.setValueTextColor(Color.rgb(255, 137, 0));
        d1.setAxisDependency(YAxis.AxisDependency.LEFT);//依附左侧的Y轴

        //虚拟数据集
        ArrayList<Entry> e0 = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            e0.add(new Entry(min,i));
        }
        LineDataSet d0 = new LineDataSet(e0, "日期");
        d0.setDrawValues(false);

        ArrayList<ILineDataSet> sets = new ArrayList<>();
        sets.add(d1);
        LineData cd = new LineData(sets);

        return cd;
    }

    private ArrayList<String> getMonths() {
        ArrayList<String> months = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            if(i==3) {
                // Characters 5 to 9 of a "yyyy-MM-dd" date are its "MM-dd" part, so date must be
                // at least 10 characters long.
                months.add(3,date.substring(5,10));
            }else {
                months.add(i, "");
            }
        }

        return months;
    }
}
