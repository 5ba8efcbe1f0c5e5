/*
 * Stand-in for Google Maps' LatLng (the old Maps API the app calls is not served): a point in
 * degrees. android-maps-utils (SphericalUtil) uses its public final latitude/longitude fields and
 * its (double, double) constructor, so they keep that form.
 */
package com.google.android.gms.maps.model;

public final class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
