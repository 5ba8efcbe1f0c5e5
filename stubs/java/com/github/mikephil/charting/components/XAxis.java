// Stand-in for MPAndroidChart's XAxis, which the build's registries don't serve: the horizontal axis;
// the stand-in chart draws its labels below the data.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    private XAxisPosition position = XAxisPosition.BOTTOM;

    public enum XAxisPosition {
        BOTTOM
    }

    public void setPosition(XAxisPosition pos) {
        this.position = pos;
    }
}
