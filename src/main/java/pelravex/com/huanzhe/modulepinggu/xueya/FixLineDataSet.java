/*
 * A line chart data set that looks up each value's text colour by entry index.
 */
package pelravex.com.huanzhe.modulepinggu.xueya;

import android.util.Log;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class FixLineDataSet   extends LineDataSet {
    public FixLineDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }


    /**
     * Logs each index, then reads mValueColors directly, so index must be below its size.
     */
    @Override
    public int getValueTextColor(int index) {
        Log.e("INDEX","="+index);
        return mValueColors.get(index);
    }
}
