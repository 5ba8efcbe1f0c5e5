/*
 * Stand-in for Google Maps' Polyline (the old Maps API the app calls is not served): a line that
 * GoogleMap.addPolyline put on the map (nothing is drawn by this stand-in).
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {

    private final PolylineOptions options;

    public Polyline(PolylineOptions options) {
        this.options = options;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(options.points);
    }

    public int getColor() {
        return options.color;
    }

    public float getWidth() {
        return options.width;
    }
}
