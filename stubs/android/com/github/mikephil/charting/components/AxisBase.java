// Stands in for MPAndroidChart's AxisBase: range, labels, lines and limit lines of an axis.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps an axis's settings in plain fields: the two bounds are null until set, the label count
 * starts at 6, and limit lines collect in the order added.
 */
public abstract class AxisBase extends ComponentBase {
    private boolean drawGridLines = true, drawAxisLine = true;
    private Float axisMin, axisMax;
    private int labelCount = 6;
    private final List<LimitLine> limitLines = new ArrayList<>();
    private IAxisValueFormatter valueFormatter;

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public Float getAxisMinValue() {
        return axisMin;
    }

    public void setAxisMinValue(float min) {
        axisMin = min;
    }

    public Float getAxisMaxValue() {
        return axisMax;
    }

    public void setAxisMaxValue(float max) {
        axisMax = max;
    }

    public int getLabelCount() {
        return labelCount;
    }

    // The plain chart spreads the labels evenly whether forced or not.
    public void setLabelCount(int count, boolean force) {
        labelCount = count;
    }

    public List<LimitLine> getLimitLines() {
        return limitLines;
    }

    public void addLimitLine(LimitLine line) {
        limitLines.add(line);
    }

    public IAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }
}
