package pelravex.com.huanzhe.modulepinggu.chartfix;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/** The measurement charts' LineChart; drawBottom puts a data set under the others. */
public class MyLineChart extends LineChart {

    public MyLineChart(Context context) {
        super(context);
    }

    public MyLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Moves the data set with this label to the front of the list, so it is drawn first (below). */
    public void drawBottom(String label) {
        if (getData() == null) return;
        List<ILineDataSet> sets = getData().getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            if (label.equals(sets.get(i).getLabel())) {
                sets.add(0, sets.remove(i));
                invalidate();
                return;
            }
        }
    }
}
