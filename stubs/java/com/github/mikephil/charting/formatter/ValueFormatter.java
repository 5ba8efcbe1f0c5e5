// Stand-in for MPAndroidChart's ValueFormatter, which the build's registries don't serve: turns axis
// values and points into label text. The app subclasses it (getAxisLabel, getPointLabel); by default
// both write the number.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;

import java.text.DecimalFormat;

public abstract class ValueFormatter {
    private final DecimalFormat numero = new DecimalFormat("0.#");

    public String getAxisLabel(float value, AxisBase axis) {
        return numero.format(value);
    }

    public String getPointLabel(Entry entry) {
        return numero.format(entry.getY());
    }
}
