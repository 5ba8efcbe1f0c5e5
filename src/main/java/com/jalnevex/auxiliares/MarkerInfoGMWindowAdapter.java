/*
 * Builds the whole info bubble for a Google Maps marker. getInfoWindow inflates the bubble layout,
 * reads the service id kept in the marker's snippet, looks that service up in the shared database,
 * then sets the title and, when there is one, the subtype icon.
 */
package com.jalnevex.auxiliares;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnevex.buencamino.R;
import com.jalnevex.comun.DatosComunes;
import com.jalnevex.estructura.Servicio;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

public class MarkerInfoGMWindowAdapter implements GoogleMap.InfoWindowAdapter{
	LayoutInflater inflater = null;
	private int idServicio;
	private Servicio servicio;
	private Context context;
	
	
	public MarkerInfoGMWindowAdapter(Context context, LayoutInflater inflater){
		this.context = context;
		this.inflater = inflater;
	}

	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		View v  = inflater.inflate(R.layout.bonuspack_bubble, null);
		
		if (marker != null){
			// The snippet must hold a decimal id, as MapasGoogleHelper writes it; a null or
			// non-numeric snippet throws NumberFormatException here.
			idServicio = Integer.valueOf(marker.getSnippet());
		
			servicio = DatosComunes.db.seleccionarServicio(idServicio);

			TextView tvTitle = (TextView)v.findViewById(R.id.bubble_title);
			tvTitle.setText(marker.getTitle());
			ImageView ivIcon = (ImageView)v.findViewById(R.id.bubble_image);
			
			// A subtype image of 0 means none, so the layout's own image stays.
			if (servicio != null && servicio.getImagen_subTipo() != 0){
				ivIcon.setImageDrawable(context.getResources().getDrawable(servicio.getImagen_subTipo()).mutate());
			}
		}
						
		return v;
	}

}
