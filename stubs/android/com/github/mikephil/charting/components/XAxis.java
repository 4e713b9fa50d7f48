// Stands in for MPAndroidChart's XAxis: labels at each whole x value, at the bottom or top.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM }

    private XAxisPosition position = XAxisPosition.TOP;

    public XAxisPosition getPosition() {
        return position;
    }

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    // The plain chart keeps its outermost labels inside the view anyway.
    public void setAvoidFirstLastClipping(boolean enabled) {
    }
}
