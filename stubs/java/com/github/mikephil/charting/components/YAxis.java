// Stand-in for MPAndroidChart's YAxis, which the build's registries don't serve: a vertical axis (the
// chart's left or right one).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
