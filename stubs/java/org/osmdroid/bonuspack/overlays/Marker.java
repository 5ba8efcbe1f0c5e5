/*
 * Stand-in for OSMBonusPack's Marker overlay (not served by any registry), written from the app's
 * calls (MapasHelper, MarkerMapaInfoWindow) on osmdroid 4.3: draws its icon at its position, placed
 * by its anchor, and takes a single tap on the icon. A tap goes to the OnMarkerClickListener when
 * one is set, else it opens the marker's info window (if it has one).
 */
package org.osmdroid.bonuspack.overlays;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;

public class Marker extends Overlay {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker, MapView mapView);
    }

    private GeoPoint position = new GeoPoint(0.0, 0.0);
    private float anchorU = 0.5f;
    private float anchorV = 0.5f;
    private Drawable icon;
    private Drawable image;
    private String title;
    private String snippet;
    private MarkerInfoWindow infoWindow;
    private OnMarkerClickListener onMarkerClickListener;

    public Marker(MapView mapView) {
        super(mapView.getContext());
    }

    public void setPosition(GeoPoint position) {
        this.position = position;
    }

    /** Where the position falls on the icon, as fractions of its width and height from its top left. */
    public void setAnchor(float anchorU, float anchorV) {
        this.anchorU = anchorU;
        this.anchorV = anchorV;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    /** The picture shown in the info window. */
    public void setImage(Drawable image) {
        this.image = image;
    }

    Drawable getImage() {
        return image;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    String getTitle() {
        return title;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public String getSnippet() {
        return snippet;
    }

    /** null leaves the marker without a bubble. */
    public void setInfoWindow(MarkerInfoWindow infoWindow) {
        this.infoWindow = infoWindow;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    /** Opens the info window above the icon. */
    public void showInfoWindow() {
        if (infoWindow == null)
            return;
        int offsetX = Math.round((0.5f - anchorU) * width());
        int offsetY = -Math.round(anchorV * height());
        infoWindow.open(this, position, offsetX, offsetY);
    }

    public void hideInfoWindow() {
        if (infoWindow != null)
            infoWindow.close();
    }

    /** Takes the marker, and its open info window, off the map. */
    public void remove(MapView mapView) {
        hideInfoWindow();
        mapView.getOverlays().remove(this);
    }

    private int width() {
        return icon == null ? 0 : icon.getIntrinsicWidth();
    }

    private int height() {
        return icon == null ? 0 : icon.getIntrinsicHeight();
    }

    /** The icon's rectangle on the screen. */
    private Rect bounds(MapView mapView) {
        Point p = mapView.getProjection().toPixels(position, null);
        int left = p.x - Math.round(anchorU * width());
        int top = p.y - Math.round(anchorV * height());
        return new Rect(left, top, left + width(), top + height());
    }

    @Override
    protected void draw(Canvas canvas, MapView mapView, boolean shadow) {
        if (shadow || icon == null)
            return;
        icon.setBounds(bounds(mapView));
        icon.draw(canvas);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event, MapView mapView) {
        if (icon == null || !bounds(mapView).contains((int) event.getX(), (int) event.getY()))
            return false;
        if (onMarkerClickListener != null)
            return onMarkerClickListener.onMarkerClick(this, mapView);
        showInfoWindow();
        return true;
    }
}
