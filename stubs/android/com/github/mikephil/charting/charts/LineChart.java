// Stands in for MPAndroidChart's LineChart: a View that draws each data set plainly as lines over
// its points, with values, x/y labels, limit lines and a legend; it drags sideways when a visible
// x range is set. Sizes given to the chart parts are in dp, as in the library.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class LineChart extends View {
    /**
     * The description is never drawn here; the library draws its text at the chart's bottom right.
     */
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private String noDataText = "No chart data available.";
    private boolean dragEnabled = true;
    private float visibleXRange, offsetX, lastTouchX;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    // The plain chart neither zooms nor draws a grid background.
    public void setScaleEnabled(boolean enabled) {
    }

    public void setScaleXEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        offsetX = 0;
        invalidate();
    }

    public void clear() {
        data = null;
        invalidate();
    }

    public void setNoDataText(String text) {
        noDataText = text;
        invalidate();
    }

    public void setVisibleXRangeMaximum(float range) {
        visibleXRange = range;
        invalidate();
    }

    // Drawn at once, without the animation.
    public void animateX(int durationMillis) {
        invalidate();
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    private float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    private static String format(float v) {
        return v == (int) v ? String.valueOf((int) v) : String.format("%.1f", v);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!dragEnabled || visibleXRange <= 0 || data == null) return super.onTouchEvent(e);
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (e.getAction() == MotionEvent.ACTION_MOVE) {
            offsetX += (lastTouchX - e.getX()) * visibleXRange / Math.max(1, getWidth() - dp(80));
            invalidate();
        }
        lastTouchX = e.getX();
        return true;
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        if (data != null)
            for (ILineDataSet s : data.getDataSets())
                for (Entry e : ((LineDataSet) s).getValues()) {
                    xMin = Math.min(xMin, e.getX());
                    xMax = Math.max(xMax, e.getX());
                    yMin = Math.min(yMin, e.getY());
                    yMax = Math.max(yMax, e.getY());
                }
        paint.setStyle(Paint.Style.FILL);
        paint.setPathEffect(null);
        if (xMin > xMax) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextSize(dp(12));
            paint.setTextAlign(Paint.Align.CENTER);
            c.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        // Only the left axis sets the range, and every data set is drawn against it, with the
        // right axis repeating the left labels; the library scales each set on the axis it depends
        // on and by default pads the data range by 10% at top and bottom.
        if (axisLeft.getAxisMinValue() != null) yMin = axisLeft.getAxisMinValue();
        if (axisLeft.getAxisMaxValue() != null) yMax = axisLeft.getAxisMaxValue();
        if (yMax <= yMin) yMax = yMin + 1;
        float range = xMax - xMin;
        if (visibleXRange > 0 && visibleXRange < range) {
            offsetX = Math.max(0, Math.min(offsetX, range - visibleXRange));
            range = visibleXRange;
        } else {
            offsetX = 0;
        }
        if (range <= 0) {
            xMin -= 0.5f;
            range = 1;
        }
        float start = xMin + offsetX;
        boolean xBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float left = dp(axisLeft.isEnabled() ? 40 : 20), right = getWidth() - dp(axisRight.isEnabled() ? 40 : 20);
        float top = dp(legend.isEnabled() ? 30 : 15) + (xAxis.isEnabled() && !xBottom ? dp(20) : 0);
        float bottom = getHeight() - dp(xAxis.isEnabled() && xBottom ? 25 : 10);

        // y labels and grid lines
        int n = Math.max(2, axisLeft.getLabelCount());
        paint.setStrokeWidth(dp(0.5f));
        for (int i = 0; i < n; i++) {
            // Exactly n labels are spread evenly from yMin to yMax, so yMin 60, yMax 120 and 4
            // labels give 60, 80, 100, 120; the library rounds its labels to readable steps and
            // treats the count as approximate unless forced.
            float v = yMin + i * (yMax - yMin) / (n - 1);
            float y = bottom - (v - yMin) / (yMax - yMin) * (bottom - top);
            if (axisLeft.isEnabled() && axisLeft.isDrawGridLinesEnabled()) {
                paint.setColor(Color.LTGRAY);
                c.drawLine(left, y, right, y, paint);
            }
            for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
                if (!axis.isEnabled()) continue;
                paint.setColor(axis.getTextColor());
                paint.setTextSize(dp(axis.getTextSize()));
                paint.setTextAlign(axis == axisLeft ? Paint.Align.RIGHT : Paint.Align.LEFT);
                c.drawText(format(v), axis == axisLeft ? left - dp(4) : right + dp(4), y, paint);
            }
        }
        paint.setColor(Color.GRAY);
        if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled()) c.drawLine(left, top, left, bottom, paint);
        if (axisRight.isEnabled() && axisRight.isDrawAxisLineEnabled()) c.drawLine(right, top, right, bottom, paint);
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled())
            c.drawLine(left, xBottom ? bottom : top, right, xBottom ? bottom : top, paint);

        // limit lines of the left axis
        for (LimitLine l : axisLeft.getLimitLines()) {
            float y = bottom - (l.getLimit() - yMin) / (yMax - yMin) * (bottom - top);
            paint.setColor(l.getLineColor());
            paint.setStrokeWidth(dp(l.getLineWidth()));
            paint.setPathEffect(l.getDashPathEffect());
            paint.setStyle(Paint.Style.STROKE);
            c.drawLine(left, y, right, y, paint);
            paint.setPathEffect(null);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(l.getTextColor());
            paint.setTextSize(dp(l.getTextSize()));
            paint.setTextAlign(Paint.Align.RIGHT);
            c.drawText(l.getLabel(), right, y - dp(3), paint);
        }

        // pad so the outer points are not cut in half
        float pad = dp(15);
        float plotLeft = left + pad, plotWidth = right - left - 2 * pad;
        c.save();
        c.clipRect(left, 0, right, getHeight());

        // x labels and grid lines at each whole x value
        for (int x = (int) Math.ceil(Math.max(start, xMin)); x <= start + range && x <= xMax; x++) {
            // A label and grid line go at every whole x value in view; the library spaces x labels
            // by its label count and granularity instead, so long ranges can crowd here.
            float px = plotLeft + (x - start) / range * plotWidth;
            if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
                paint.setColor(Color.LTGRAY);
                paint.setStrokeWidth(dp(0.5f));
                c.drawLine(px, top, px, bottom, paint);
            }
            if (!xAxis.isEnabled()) continue;
            String label = xAxis.getValueFormatter() != null ? xAxis.getValueFormatter().getFormattedValue(x, xAxis) : format(x);
            paint.setColor(xAxis.getTextColor());
            paint.setTextSize(dp(xAxis.getTextSize()));
            paint.setTextAlign(Paint.Align.CENTER);
            c.drawText(label, px, xBottom ? bottom + dp(16) : top - dp(6), paint);
        }

        // data sets: lines, then points, then values
        for (int d = 0; d < data.getDataSets().size(); d++) {
            LineDataSet s = (LineDataSet) data.getDataSets().get(d);
            float prevX = 0, prevY = 0;
            for (int i = 0; i < s.getValues().size(); i++) {
                Entry e = s.getValues().get(i);
                float px = plotLeft + (e.getX() - start) / range * plotWidth;
                float py = bottom - (e.getY() - yMin) / (yMax - yMin) * (bottom - top);
                if (i > 0 && s.getLineWidth() > 0) {
                    paint.setColor(s.getColor());
                    paint.setStrokeWidth(dp(s.getLineWidth()));
                    c.drawLine(prevX, prevY, px, py, paint);
                }
                prevX = px;
                prevY = py;
            }
            for (int i = 0; i < s.getValues().size(); i++) {
                Entry e = s.getValues().get(i);
                float px = plotLeft + (e.getX() - start) / range * plotWidth;
                float py = bottom - (e.getY() - yMin) / (yMax - yMin) * (bottom - top);
                paint.setColor(s.getCircleColor(i));
                c.drawCircle(px, py, dp(s.getCircleRadius()), paint);
                if (s.isDrawCircleHoleEnabled()) {
                    paint.setColor(Color.WHITE);
                    c.drawCircle(px, py, dp(s.getCircleHoleRadius()), paint);
                }
                if (s.isDrawValuesEnabled()) {
                    String text = s.getValueFormatter() != null
                            ? s.getValueFormatter().getFormattedValue(e.getY(), e, d, viewPortHandler) : format(e.getY());
                    paint.setColor(s.getValueTextColor(i));
                    paint.setTextSize(dp(s.getValueTextSize()));
                    paint.setTextAlign(Paint.Align.CENTER);
                    c.drawText(text, px, py - dp(s.getCircleRadius()) - dp(4), paint);
                }
            }
        }
        c.restore();

        // legend: a square in each set's colour and its label, above the chart at the left
        if (legend.isEnabled()) {
            // The legend sits above the plot here; the library's default places it below the chart
            // at the left.
            float x = dp(10);
            paint.setTextSize(dp(legend.getTextSize()));
            paint.setTextAlign(Paint.Align.LEFT);
            for (ILineDataSet ds : data.getDataSets()) {
                LineDataSet s = (LineDataSet) ds;
                if (s.getLabel() == null || s.getLabel().isEmpty()) continue;
                paint.setColor(s.getColor());
                c.drawRect(x, dp(8), x + dp(8), dp(16), paint);
                paint.setColor(legend.getTextColor());
                c.drawText(s.getLabel(), x + dp(12), dp(16), paint);
                x += dp(24) + paint.measureText(s.getLabel());
            }
        }
    }
}
