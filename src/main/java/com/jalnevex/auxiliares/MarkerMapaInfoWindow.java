/*
 * Shows an osmdroid marker bubble that, when built with linking enabled, opens the service detail
 * screen for a fixed service id when its container, title or image is tapped.
 */
package com.jalnevex.auxiliares;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnevex.buencamino.R;
import com.jalnevex.pantalla.ServicioDetalle;

import org.osmdroid.bonuspack.overlays.Marker;
import org.osmdroid.bonuspack.overlays.MarkerInfoWindow;
import org.osmdroid.views.MapView;

public class MarkerMapaInfoWindow extends MarkerInfoWindow {

    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * constructor attaches it; the id it sends is read at click time from the field.
     */
    View.OnClickListener CargarServicio = new View.OnClickListener(){
        public void onClick(View v) {

            Intent i = null;

            i = new Intent().setClass(v.getContext(), ServicioDetalle.class);

            i.putExtra("idServicio", idServicio);

            v.getContext().startActivity(i);
        }
    };

    int mSelectedPoint;
    int idServicio;

    /**
     * The layout must define llBublle, bubble_title and bubble_image whenever enlace is true, or
     * attaching the listener fails on a missing view.
     */
    public MarkerMapaInfoWindow(int layoutResId, MapView mapView, boolean enlace, int idServicio) {

        super(layoutResId, mapView);

        this.idServicio = idServicio;

        LinearLayout llBublle = (LinearLayout) mView.findViewById(R.id.llBublle);
        TextView lblTitulo = (TextView) mView.findViewById(R.id.bubble_title);
        ImageView iv = (ImageView)mView.findViewById(R.id.bubble_image);

        if (enlace)llBublle.setOnClickListener(CargarServicio);
        if (enlace)lblTitulo.setOnClickListener(CargarServicio);
        if (enlace)iv.setOnClickListener(CargarServicio);

    }

    @Override
    public void onOpen(Object item) {

        // The cast requires the opened item to be a Marker; any other type throws before the
        // default opening behaviour runs.
        Marker marker = (Marker) item;

        super.onOpen(item);
    }

}
