// Stand-in for MPAndroidChart's LineDataSet, which the build's registries don't serve: the points of
// one line and how it is drawn (colour, circles, fill, value labels and their formatter, size in dp
// and colour).
package com.github.mikephil.charting.data;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet {
    private static final ValueFormatter FORMATO_POR_DEFECTO = new ValueFormatter() {
    };
    private final List<Entry> entries = new ArrayList<>();
    private final String label;
    private int color = Color.rgb(140, 234, 255);
    private boolean drawCircles = true;
    private boolean drawFilled;
    private boolean drawValues = true;
    private ValueFormatter valueFormatter;
    private float valueTextSize = 17f;
    private int valueTextColor = Color.BLACK;
    private int fillColor = Color.rgb(140, 234, 255);

    public LineDataSet(List<Entry> yVals, String label) {
        if (yVals != null) entries.addAll(yVals);
        this.label = label;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    /** Colours given as resource ids, resolved with the context; the line takes the first. */
    public void setColors(int[] colors, Context c) {
        if (colors.length > 0) color = ContextCompat.getColor(c, colors[0]);
    }

    public int getColor() {
        return color;
    }

    public void setDrawCircles(boolean enabled) {
        this.drawCircles = enabled;
    }

    public boolean isDrawCirclesEnabled() {
        return drawCircles;
    }

    public void setDrawFilled(boolean filled) {
        this.drawFilled = filled;
    }

    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }

    public void setDrawValues(boolean enabled) {
        this.drawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    /** The formatter set, or one that writes the point's y as a number. */
    public ValueFormatter getValueFormatter() {
        return valueFormatter != null ? valueFormatter : FORMATO_POR_DEFECTO;
    }

    public void setValueFormatter(ValueFormatter f) {
        this.valueFormatter = f;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueTextSize(float size) {
        this.valueTextSize = size;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public void setValueTextColor(int color) {
        this.valueTextColor = color;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int color) {
        this.fillColor = color;
    }
}
