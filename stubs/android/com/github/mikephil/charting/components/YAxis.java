// Stands in for MPAndroidChart's YAxis: the value axis (the plain chart scales on the left one).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }
}
