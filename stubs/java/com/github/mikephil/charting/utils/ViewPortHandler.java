// Stand-in for MPAndroidChart's ViewPortHandler, which the build's registries don't serve: the area of
// the view the data is drawn in and the window of values it shows, with the value-to-pixel mapping.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    private final RectF contenido = new RectF();
    private float xMin, xMax = 1f, yMin, yMax = 1f;

    public void setContent(float left, float top, float right, float bottom) {
        contenido.set(left, top, right, bottom);
    }

    public RectF getContentRect() {
        return contenido;
    }

    /** The values shown, from left to right and bottom to top; an empty span counts as 1. */
    public void setWindow(float xMin, float xMax, float yMin, float yMax) {
        this.xMin = xMin;
        this.xMax = xMax > xMin ? xMax : xMin + 1f;
        this.yMin = yMin;
        this.yMax = yMax > yMin ? yMax : yMin + 1f;
    }

    public float pixelX(float x) {
        return contenido.left + (x - xMin) / (xMax - xMin) * contenido.width();
    }

    public float pixelY(float y) {
        return contenido.bottom - (y - yMin) / (yMax - yMin) * contenido.height();
    }
}
