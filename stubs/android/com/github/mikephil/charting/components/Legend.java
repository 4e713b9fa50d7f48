// Stands in for MPAndroidChart's Legend: the data set labels, drawn above the chart at the left.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    public enum LegendPosition { ABOVE_CHART_LEFT }

    // The plain chart always draws the legend above the chart at the left.
    public void setPosition(LegendPosition position) {
    }
}
