/*
 * Stand-in for Google Maps' BitmapDescriptorFactory (the old Maps API the app calls is not served):
 * makes a marker icon from a drawable resource.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
