/*
 * Stand-in for OSMBonusPack's MapEventsOverlay (not served by any registry), on osmdroid 4.3: an
 * invisible overlay that hands the single taps and long presses that reach it to a
 * MapEventsReceiver (Mapa implements one), with the point of the map touched.
 */
package org.osmdroid.bonuspack.overlays;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;

public class MapEventsOverlay extends Overlay {

    private final MapEventsReceiver receiver;

    public MapEventsOverlay(Context context, MapEventsReceiver receiver) {
        super(context);
        this.receiver = receiver;
    }

    @Override
    protected void draw(Canvas canvas, MapView mapView, boolean shadow) {
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event, MapView mapView) {
        return receiver.singleTapUpHelper(mapView.getProjection().fromPixels((int) event.getX(), (int) event.getY()));
    }

    @Override
    public boolean onLongPress(MotionEvent event, MapView mapView) {
        return receiver.longPressHelper(mapView.getProjection().fromPixels((int) event.getX(), (int) event.getY()));
    }
}
