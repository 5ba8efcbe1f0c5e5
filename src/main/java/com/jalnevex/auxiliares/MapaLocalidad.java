package com.jalnevex.auxiliares;

import android.content.Context;

import org.osmdroid.api.IMapController;
import org.osmdroid.tileprovider.tilesource.ITileSource;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

public class MapaLocalidad {
	private MapView map;
	private Context contexto;
	private int idLocalidad;
	
	/**
	 * Stores references and applies the tile source, zoom and center through MostrarMapa.
	 */
	public MapaLocalidad(Context contexto, MapView map, int idLocalidad){
		this.map = map;
		this.contexto = contexto;
		this.idLocalidad = idLocalidad;
		MostrarMapa();
	}
	
	/**
	 * Permite inicializar el mapa
	 * 
	 */
	private void MostrarMapa() {
		// Intenta cargar los mapas de la localidad; si no existen, utiliza el mapa por defecto
		try {
			// getTileSource throws IllegalArgumentException when no source is registered under
			// that name, and the catch then falls back to MAPNIK.
			ITileSource tileSource = TileSourceFactory.getTileSource("localidad");
			map.setTileSource(tileSource);
		} catch (IllegalArgumentException e) {
			map.setTileSource(TileSourceFactory.MAPNIK);
		}

		// Permite mostrar el contenido en el mapa
		map.setMultiTouchControls(true);
		// Establece zoom y centro del mapa
		IMapController mapController = map.getController();
		mapController.setZoom(12);

		mapController.setCenter(new GeoPoint(42.815769939430155,
				-1.6500215999999455));
	}
}
