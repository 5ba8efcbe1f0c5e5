// Stand-in for MPAndroidChart's ChartInterface, which the build's registries don't serve: what a
// renderer reads of its chart to decide whether point labels fit.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.LineData;

public interface ChartInterface {
    LineData getData();

    int getMaxVisibleCount();

    float getXRange();

    float getVisibleXRange();
}
