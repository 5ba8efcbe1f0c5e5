package com.jalnevex.auxiliares;

import android.content.Context;
import android.graphics.Color;

import com.jalnevex.buencamino.R;
import com.jalnevex.comun.DatosComunes;
import com.jalnevex.comun.MetodosComunes;
import com.jalnevex.estructura.PlanificadorEtapa;
import com.jalnevex.estructura.Servicio;
import com.jalnevex.estructura.Track;
import com.jalnevex.estructura.TrackPerfil;
import com.jalnevex.estructura.TrackRuta;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws route and stage tracks and service markers on a GoogleMap. Each marker's snippet holds its
 * service id, so repeated loads only add missing markers and remove stale ones.
 */
public class MapasGoogleHelper {

	private GoogleMap map;
	private Context contexto;
	private ArrayList<Marker> markers;
	
	private static String TAG = "MapasGoogleHelper";

	// Para las etapas
	private PlanificadorEtapa etapa;

	private ArrayList<TrackPerfil> perfilTrack;

	public PlanificadorEtapa getEtapa() {
		return etapa;
	}

	public void setEtapa(PlanificadorEtapa etapa) {
		this.etapa = etapa;
	}

	public MapasGoogleHelper(GoogleMap map, Context contexto) {
		this.map = map;
		this.contexto = contexto;
		// DatosComunes.db must be set before construction. The stage profile is read once here, so
		// every later cargarTracksEtapa call draws this same list.
		perfilTrack = DatosComunes.db.listarTrackPerfilEtapa();
	}

	/**
	 * Carga los tracks de una ruta seleccionada
	 */
	public void cargarTracksRuta(boolean lineaTransparente) {
		try {
			if (DatosComunes.db != null) {
				// Muestra todos los tracks en el mapa
				ArrayList<Track> tracksRuta = DatosComunes.db.listarTracksRuta(DatosComunes.ID_RUTA);
				if (tracksRuta != null) {

					for (int x = 0; x < tracksRuta.size(); x++) {
						PolylineOptions linea = new PolylineOptions();
						
						if (lineaTransparente) {
							// Keeps the track's RGB and replaces its alpha with 110 of 255, about
							// 43% opacity. A color string that Color.parseColor cannot read
							// throws, and the catch below ends the loop, so no later tracks are
							// drawn.
							int color = Color.parseColor(tracksRuta.get(x).getColor());
							int r = Color.red(color);
							int g = Color.green(color);
							int b = Color.blue(color);
							linea.color(Color.argb(110, r, g, b)); // 255 valor máximo de opacidad
						} else {
							// Si no es transparente utiliza el color por defecto
							linea.color(Color.parseColor(tracksRuta.get(x).getColor()));
						}
						linea.width(contexto.getResources().getDimension(R.dimen.mapas_ancho_linea));

						// Carga los puntos de cada linea
						ArrayList<TrackRuta> track = DatosComunes.db.listarTrackRuta(DatosComunes.ID_RUTA,
								tracksRuta.get(x).getId_track());
						if (track != null) {
							for (int i = 0; i < track.size(); i++) {
								linea.add(new LatLng(track.get(i).getLatitud(), track.get(i).getLongitud()));
							}
						}
						// A track with no points is still added, as an empty polyline.
						map.addPolyline(linea);
					}
				}
			}

		} catch (Exception ex) {
			MetodosComunes.tratarExcepcion(ex, TAG, "cargarTracksRuta");
		}
	}
	
	/**
	 * Carga los tracks de la etapa seleccionadas
	 */
	public void cargarTracksEtapa() {
		try {
			PolylineOptions linea = null;
			// 0 means no track yet. If the first item has id_track 0, no line is opened and its
			// points are skipped until the id changes.
			int ultimoIdTrack = 0; 
			
			// Points must come grouped by id_track in drawing order. A new polyline starts each
			// time the id changes, so an id that appears again later is drawn as a separate line.
			for (TrackPerfil item : perfilTrack) {
				
				if (ultimoIdTrack != item.getId_track()){
					// Si el track actual es distinto al anterior debe dibujar un nuevo track
					// En caso que no sea la primera vuelta debe pintar el track anterior antes de continuar
					if (linea != null){
						map.addPolyline(linea);
						linea = null;
					}
					
					Track tSel = DatosComunes.db.seleccionarTrack(DatosComunes.ID_RUTA, item.getId_track());
					// If the track is not found, linea stays null and every point of that id is
					// dropped.
					if (tSel != null){
						linea = new PolylineOptions();
		
						linea.color(Color.parseColor(tSel.getColor()));
						linea.width(contexto.getResources().getDimension(R.dimen.mapas_ancho_linea_etapa));
					}
				    // Debe actualizarse el track anterior
					ultimoIdTrack = item.getId_track();	
				}
				
				if (linea != null){
					linea.add(new LatLng(item.getLatitud(), item.getLongitud()));
				}
			}
		
			// Se pinta el último track leido
			if (linea != null){
				map.addPolyline(linea);
			}
		} catch (Exception e) {
			MetodosComunes.tratarExcepcion(e, TAG, "cargarTracksEtapa");
		}
	}
	
	/**
	 * Any type other than 2, 4 or 5 gets the accommodation icon, including 3.
	 */
	private int getResDrawableMarker(int idTipo){
		int result = R.drawable.marker_alojamiento;
		switch (idTipo) {
		case 1: 
			// alojamiento
			result = R.drawable.marker_alojamiento;
			break; 
		case 2: 
			//Punto de interes 
			result = R.drawable.marker_punto_interes;
			break; 
		case 4: 
			//oficina_turismo
			result = R.drawable.marker_oficina_turismo;
			break; 
		case 5: 
			//consejo
			result = R.drawable.marker_consejo;
			break; 
		default: 
			break; 

		} 
		
		return result;
	}
	
	/**
	 * Añade en el mapa todos los marcadores recibidos
	 * @param servicios
	 */
	public void cargarPuntosServicios(List<Servicio> servicios) {
		if (servicios != null) {
			try {
				if (markers == null){
					markers =  new ArrayList<Marker>();					
				}
				
				// Limpia los puntos que ya no se necesitan
				limpiarPuntosServicios(servicios);
				
				// Carga los puntos nuevos
				for (Servicio servicio : servicios) {
					// The snippet stores the id as text and is the key for existeMarcador and
					// existeServicio. A duplicate id in servicios yields one marker, because the
					// first one is already in markers when the second is checked.
					if (!existeMarcador(String.valueOf(servicio.getId_servicio()))){
						// Carga el punto
						Marker marker = map.addMarker(new MarkerOptions()
				        .position(new LatLng(servicio.getLatitud(), servicio.getLongitud()))
				        .title(servicio.getNombre())
				        .snippet(String.valueOf(servicio.getId_servicio()))
				        .icon(BitmapDescriptorFactory.fromResource(getResDrawableMarker(servicio.getId_tipo()))));
						
						markers.add(marker);
					}
				}
			}catch(Exception ex){
				MetodosComunes.guardarExcepcion(ex, TAG, "cargarPuntosServicios");
			}
		}
	}
	
	/**
	 * Elimina del mapa aquellos puntos que ya no se necesiten en el mapa
	 * @param servicios
	 */
	public void limpiarPuntosServicios(List<Servicio> servicios){
		if (markers != null){
			if (servicios == null || servicios.size() == 0){
				// Borra todos los puntos
				for (int i = 0; i < markers.size(); i++) {
					markers.get(i).remove();
				}
				markers.clear();
			}else{
				// Markers to drop are gathered here and removed after the loop, so the index loop
				// over markers is not shifted while it runs.
				ArrayList<Marker> itemsRemove = new ArrayList<Marker>();
				// Borra solo aquellos puyntos que ya no haya que mostrar
				for (int i = 0; i < markers.size(); i++) {
					if(!existeServicio(servicios, markers.get(i).getSnippet())){
						markers.get(i).remove();
						itemsRemove.add(markers.get(i));
					}
				}
				// Elimina el mapa los puntos ya eliminados
				for (Marker item : itemsRemove) {
					markers.remove(item);
				}
			}
		}
	}
	
	/**
	 * Devuelve true si existe el servicio pasado como parámetro en el Array Servicios
	 * @param servicios
	 * @param idServicioM
	 * @return
	 */
	private boolean existeServicio(List<Servicio> servicios, String idServicioM){
		boolean encontrado = false;
		for (Servicio s : servicios) {
			
			// Matches by text form, for example id 42 matches snippet "42".
			if (idServicioM.equals(String.valueOf(s.getId_servicio()))){
				encontrado = true;
				break;
			}
		}
		
		return encontrado;
	}
	
	/**
	 * Devuelve true si existe el marcador de un servicio pasado como parámetro en el Array markers
	 * @param idServicioM
	 * @return
	 */
	private boolean existeMarcador(String idServicioM){
		// markers must already exist; cargarPuntosServicios creates it before calling.
		boolean encontrado = false;
		for (Marker m : markers) {
			
			if (idServicioM.equals(String.valueOf(m.getSnippet()))){
				encontrado = true;
				break;
			}
		}
		
		return encontrado;
	}
	
	/**
	 * Centra el mapa las coordenadas seleccionadas
	 * 
	 * @param latitud
	 * @param longitud
	 * @param zoom
	 */
	public void centrarMapa(double latitud, double longitud, int zoom) {
		if (map != null){
			map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitud, longitud), zoom));		
		}
	}
	
	public void centrarMapaConAnimacion(double latitud, double longitud, int zoom){
		if (map != null){
			map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitud, longitud), zoom));	
		}
	}
	
	/**
	 * Centra el mapa en la ubicación del telefono
	 */
	public void centrarMapaConAnimacion(){
		try {
				// getMyLocation returns null until a location fix is available, and then nothing
				// moves. Zoom is fixed at 15.
				if (map != null && map.getMyLocation() != null){
				map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(map.getMyLocation().getLatitude(), map.getMyLocation().getLongitude()), 15));
			}
		}catch (Exception ex){
			MetodosComunes.tratarExcepcion(ex, TAG, "centrarMapaConAnimacion");
		}		
	}
	
	/**
	 * Afecta al control del zoom
	 * @param zoom
	 */
	public void establecerZoom(int zoom){
		map.moveCamera(CameraUpdateFactory.zoomTo(zoom));
	}

}
