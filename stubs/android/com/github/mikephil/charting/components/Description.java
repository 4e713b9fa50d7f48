// Stands in for MPAndroidChart's Description: the chart's caption (the plain chart has none to draw).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
