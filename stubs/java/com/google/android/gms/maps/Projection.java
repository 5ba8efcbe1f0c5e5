/*
 * Stand-in for Google Maps' Projection (the old Maps API the app calls is not served): the region
 * that a map of the given size in dp shows around the camera, in Web Mercator, where the whole
 * world is 256 dp wide at zoom 0 and doubles with each zoom level.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {

    private final CameraPosition camera;
    private final float widthDp;
    private final float heightDp;

    Projection(CameraPosition camera, float widthDp, float heightDp) {
        this.camera = camera;
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    public VisibleRegion getVisibleRegion() {
        double world = 256 * Math.pow(2, camera.zoom);
        double x = (camera.target.longitude + 180) / 360 * world;
        double sin = Math.sin(Math.toRadians(camera.target.latitude));
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * world;
        return new VisibleRegion(toLatLng(x - widthDp / 2, y - heightDp / 2, world),
                toLatLng(x + widthDp / 2, y + heightDp / 2, world));
    }

    private static LatLng toLatLng(double x, double y, double world) {
        double longitude = x / world * 360 - 180;
        longitude = ((longitude + 180) % 360 + 360) % 360 - 180;
        double yClamped = Math.max(0, Math.min(world, y));
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * yClamped / world))));
        return new LatLng(latitude, longitude);
    }
}
