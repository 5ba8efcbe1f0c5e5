/*
 * Stand-in for OSMBonusPack's MarkerInfoWindow (not served by any registry), written from the
 * app's calls (MarkerMapaInfoWindow, MapasHelper) on osmdroid 4.3: the bubble of a Marker. It
 * inflates the layout it is given into mView and, while open, shows it on the MapView above the
 * marker, with the marker's title in bubble_title and its image in bubble_image (as the app's
 * Google Maps bubble, MarkerInfoGMWindowAdapter, fills the same layout).
 */
package org.osmdroid.bonuspack.overlays;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

public class MarkerInfoWindow {

    protected View mView;
    private final MapView mapView;
    private boolean shown;

    public MarkerInfoWindow(int layoutResId, MapView mapView) {
        this.mapView = mapView;
        mView = LayoutInflater.from(mapView.getContext()).inflate(layoutResId, (ViewGroup) mapView.getParent(), false);
    }

    /** Shows the bubble for item with its bottom centre at position moved by the offsets in pixels. */
    void open(Marker item, GeoPoint position, int offsetX, int offsetY) {
        close();
        onOpen(item);
        mapView.addView(mView, new MapView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                position, MapView.LayoutParams.BOTTOM_CENTER, offsetX, offsetY));
        shown = true;
    }

    void close() {
        if (shown) {
            mapView.removeView(mView);
            shown = false;
            onClose();
        }
    }

    /** Fills the bubble for item, a Marker. */
    public void onOpen(Object item) {
        Marker marker = (Marker) item;
        TextView title = (TextView) mView.findViewById(id("bubble_title"));
        if (title != null)
            title.setText(marker.getTitle());
        ImageView image = (ImageView) mView.findViewById(id("bubble_image"));
        Drawable drawable = marker.getImage();
        if (image != null && drawable != null)
            image.setImageDrawable(drawable);
    }

    public void onClose() {
    }

    /** The id of a view of the app's bubble layout, looked up by name as this library has no R of the app. */
    private int id(String name) {
        return mView.getResources().getIdentifier(name, "id", mView.getContext().getPackageName());
    }
}
