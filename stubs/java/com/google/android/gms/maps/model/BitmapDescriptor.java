/*
 * Stand-in for Google Maps' BitmapDescriptor (the old Maps API the app calls is not served): the
 * icon of a marker, kept as its drawable resource id (nothing is drawn by this stand-in).
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
