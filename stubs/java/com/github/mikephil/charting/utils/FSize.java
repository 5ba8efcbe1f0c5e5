// Stand-in for MPAndroidChart's FSize, which the build's registries don't serve: a width and height,
// taken from a small pool and handed back with recycleInstance.
package com.github.mikephil.charting.utils;

import java.util.ArrayDeque;

public final class FSize {
    private static final ArrayDeque<FSize> libres = new ArrayDeque<>();
    public float width;
    public float height;

    private FSize() {
    }

    static FSize getInstance(float width, float height) {
        FSize s;
        synchronized (libres) {
            s = libres.poll();
        }
        if (s == null) s = new FSize();
        s.width = width;
        s.height = height;
        return s;
    }

    public static void recycleInstance(FSize instance) {
        synchronized (libres) {
            if (libres.size() < 16) libres.push(instance);
        }
    }
}
