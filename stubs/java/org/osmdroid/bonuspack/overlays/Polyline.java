/*
 * Stand-in for OSMBonusPack's Polyline overlay (not served by any registry), written from the
 * app's calls (MapasHelper) on osmdroid 4.3: draws its points, in order, as one line in its
 * colour, alpha and width.
 */
package org.osmdroid.bonuspack.overlays;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.Projection;
import org.osmdroid.views.overlay.Overlay;

import java.util.ArrayList;
import java.util.List;

public class Polyline extends Overlay {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<GeoPoint> points = new ArrayList<>();

    public Polyline(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** Sets the colour, alpha included. */
    public void setColor(int color) {
        paint.setColor(color);
    }

    /** Sets the alpha, 0 to 255, keeping the colour. */
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    /** Sets the line width in pixels. */
    public void setWidth(float width) {
        paint.setStrokeWidth(width);
    }

    public void addPoint(GeoPoint point) {
        points.add(point);
    }

    public List<GeoPoint> getPoints() {
        return new ArrayList<>(points);
    }

    @Override
    protected void draw(Canvas canvas, MapView mapView, boolean shadow) {
        if (shadow || points.size() < 2)
            return;
        Projection projection = mapView.getProjection();
        Path path = new Path();
        Point p = new Point();
        for (int i = 0; i < points.size(); i++) {
            projection.toPixels(points.get(i), p);
            if (i == 0)
                path.moveTo(p.x, p.y);
            else
                path.lineTo(p.x, p.y);
        }
        canvas.drawPath(path, paint);
    }
}
