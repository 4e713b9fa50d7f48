// Stands in for MPAndroidChart's ILineDataSet: the type LineData holds (LineDataSet implements it).
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
    String getLabel();
}
