// Stand-in for MPAndroidChart's LineData, which the build's registries don't serve: the data sets a
// line chart shows, with the bounds of all their points.
package com.github.mikephil.charting.data;

import java.util.Arrays;
import java.util.List;

public class LineData {
    private final List<LineDataSet> dataSets;

    public LineData(LineDataSet... dataSets) {
        this.dataSets = Arrays.asList(dataSets);
    }

    public List<LineDataSet> getDataSets() {
        return dataSets;
    }

    public int getEntryCount() {
        int n = 0;
        for (LineDataSet set : dataSets) n += set.getEntries().size();
        return n;
    }

    public float getXMin() {
        return limite(true, false);
    }

    public float getXMax() {
        return limite(true, true);
    }

    public float getYMin() {
        return limite(false, false);
    }

    public float getYMax() {
        return limite(false, true);
    }

    /** The least or greatest x or y of all points; 0 with no points. */
    private float limite(boolean enX, boolean mayor) {
        float r = mayor ? -Float.MAX_VALUE : Float.MAX_VALUE;
        boolean hay = false;
        for (LineDataSet set : dataSets) {
            for (Entry e : set.getEntries()) {
                float v = enX ? e.getX() : e.getY();
                r = mayor ? Math.max(r, v) : Math.min(r, v);
                hay = true;
            }
        }
        return hay ? r : 0f;
    }
}
