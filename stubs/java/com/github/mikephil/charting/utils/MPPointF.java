// Stand-in for MPAndroidChart's MPPointF, which the build's registries don't serve: a point (x, y);
// the app uses one as a text anchor.
package com.github.mikephil.charting.utils;

public class MPPointF {
    public float x;
    public float y;

    private MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static MPPointF getInstance(float x, float y) {
        return new MPPointF(x, y);
    }
}
