// Stand-in for MPAndroidChart's Utils, which the build's registries don't serve: the one geometry
// helper the app calls.
package com.github.mikephil.charting.utils;

public final class Utils {
    private Utils() {
    }

    /** The size of the box that holds a width x height rectangle turned by degrees. */
    public static FSize getSizeOfRotatedRectangleByDegrees(float rectangleWidth, float rectangleHeight,
                                                           float degrees) {
        double r = Math.toRadians(degrees);
        float cos = (float) Math.abs(Math.cos(r));
        float sin = (float) Math.abs(Math.sin(r));
        return FSize.getInstance(rectangleWidth * cos + rectangleHeight * sin,
                rectangleWidth * sin + rectangleHeight * cos);
    }
}
