/*
 * Stand-in for Google Maps' CameraPosition (the old Maps API the app calls is not served): where
 * the map's camera looks and at which zoom, as handed to GoogleMap.OnCameraChangeListener.
 */
package com.google.android.gms.maps.model;

public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
