package com.jalnevex.auxiliares;

import android.content.Context;
import android.graphics.Color;

import com.jalnevex.api.ApiClient;
import com.jalnevex.buencamino.R;
import com.jalnevex.comun.DatosComunes;
import com.jalnevex.comun.MetodosComunes;
import com.jalnevex.estructura.PlanificadorEtapa;
import com.jalnevex.estructura.Servicio;
import com.jalnevex.estructura.Track;
import com.jalnevex.estructura.TrackPerfil;
import com.jalnevex.estructura.TrackRuta;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.ResourceProxy;
import org.osmdroid.api.IMapController;
import org.osmdroid.bonuspack.overlays.Marker;
import org.osmdroid.bonuspack.overlays.Polyline;
import org.osmdroid.tileprovider.MapTile;
import org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.tileprovider.tilesource.XYTileSource;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

/**
 * osmdroid counterpart of MapasGoogleHelper. Every overlay change is followed by invalidate so the
 * MapView redraws. Loaded markers are kept in markers, with the service id as snippet.
 */
public class MapasHelper {
		
	private MapView map;
	private Context contexto;
	private ArrayList<Marker> markers;
	
	public static final int ZOOM_LOCALIDAD = 16;
	public static final int ZOOM_SERVICIO = 16;
	public static final int ZOOM_DET_SERVICIO = 16;
	
	/**
	 * Stays null until centrarMapa or setMapController runs, so getMapController can return null.
	 */
	private IMapController mapController;
	
	private static String TAG = "MapasHelper";

	// Para las etapas
	private PlanificadorEtapa etapa;

	private ArrayList<TrackPerfil> perfilTrack;

	public PlanificadorEtapa getEtapa() {
		return etapa;
	}

	public void setEtapa(PlanificadorEtapa etapa) {
		this.etapa = etapa;
	}

	public MapView getMap() {
		return map;
	}

	public void setMap(MapView map) {
		this.map = map;
	}

	public MapasHelper(MapView map, Context contexto) {
		this.map = map;
		this.contexto = contexto;
		// DatosComunes.db must be set before construction. The stage profile is read once here and
		// reused by every cargarTracksEtapa call.
		perfilTrack = DatosComunes.db.listarTrackPerfilEtapa();

		// Busca el tipo de mapa que se esta utilizando y lo carga
		if (DatosComunes.db.getMapas_descargado(DatosComunes.ID_RUTA)) {
			// Carga los mapas descargados
			XYTileSource MapQuestOpenAerial = new XYTileSource(
					"MapQuest",
					ResourceProxy.string.mapquest_osm,
					0,
					18,
					256,
					".jpg",
					new String[] {
					ApiClient.url("http://otile1.mqcdn.com/tiles/1.0.0/map/"),
					ApiClient.url("http://otile2.mqcdn.com/tiles/1.0.0/map/"),
					ApiClient.url("http://otile3.mqcdn.com/tiles/1.0.0/map/"),
					ApiClient.url("http://otile4.mqcdn.com/tiles/1.0.0/map/")});
			map.setTileSource(MapQuestOpenAerial);
		}else{
			map.setTileSource(TileSourceFactory.DEFAULT_TILE_SOURCE);
		}
		
		// The default tiles, fetched through the app's server address setting (ApiClient.url)
		final OnlineTileSourceBase osm = TileSourceFactory.DEFAULT_TILE_SOURCE;
		map.setTileSource(new XYTileSource(osm.name(), ResourceProxy.string.mapnik, osm.getMinimumZoomLevel(), osm.getMaximumZoomLevel(),
				osm.getTileSizePixels(), osm.imageFilenameEnding(), null) {
			@Override
			public String getTileURLString(MapTile tile) {
				return ApiClient.url(osm.getTileURLString(tile));
			}
		});

		// Permite mostrar el contenido en el mapa
		map.setBuiltInZoomControls(false); 
		map.setMultiTouchControls(true); //      <-- turn on the new multitouch control
		map.setUseDataConnection(true); // permite cargar tiles online usando la conexión de datos
	}

	public IMapController getMapController() {
		return mapController;
	}

	public void setMapController(IMapController mapController) {
		this.mapController = mapController;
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
						Polyline linea = new Polyline(contexto);
						linea.setColor(Color.parseColor(tracksRuta.get(x).getColor()));
						linea.setWidth(contexto.getResources().getDimension(R.dimen.mapas_ancho_linea));
						
						if (lineaTransparente) {
							linea.setAlpha(110);
						} 

						// Carga los puntos de cada linea
						ArrayList<GeoPoint> puntos = new ArrayList<GeoPoint>();
						ArrayList<TrackRuta> track = DatosComunes.db.listarTrackRuta(DatosComunes.ID_RUTA, tracksRuta.get(x).getId_track());
						if (track != null) {
							for (int i = 0; i < track.size(); i++) {
								linea.addPoint(new GeoPoint(track.get(i).getLatitud(), track.get(i).getLongitud()));
							}
						}
						
						this.map.getOverlays().add(linea);
						this.map.invalidate();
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
			Polyline linea = null;
			// 0 means no track yet. If the first item has id_track 0, no line is opened and its
			// points are skipped until the id changes.
			int ultimoIdTrack = 0; 
			
			// Points must come grouped by id_track in drawing order. A new Polyline starts at each
			// change of id.
			for (TrackPerfil item : perfilTrack) {
				
				if (ultimoIdTrack != item.getId_track()){
					// Si el track actual es distinto al anterior debe dibujar un nuevo track
					// En caso que no sea la primera vuelta debe pintar el track anterior antes de continuar
					if (linea != null){
						this.map.getOverlays().add(linea);
						this.map.invalidate();
						linea = null;
					}
					
					Track tSel = DatosComunes.db.seleccionarTrack(DatosComunes.ID_RUTA, item.getId_track());
					// If the track is not found, linea stays null and the points of that id are
					// dropped.
					if (tSel != null){
						linea = new Polyline(contexto);
						// Especificaciones de las lineas del mapa
						linea.setColor(Color.parseColor(tSel.getColor()));
						linea.setWidth(contexto.getResources().getDimension(R.dimen.mapas_ancho_linea_etapa));
					}
				    // Debe actualizarse el track anterior
					ultimoIdTrack = item.getId_track();	
				}
				
				if (linea != null){
					linea.addPoint(new GeoPoint(item.getLatitud(), item.getLongitud()));
				}
			}
		
			// Se pinta el último track leido
			if (linea != null){
				this.map.getOverlays().add(linea);
				this.map.invalidate();
			}
		} catch (Exception e) {
			MetodosComunes.tratarExcepcion(e, TAG, "cargarTracksEtapa");
		}
	}
	
	/**
	 * Centra el mapa las coordenadas seleccionadas
	 * 
	 * @param latitud
	 * @param longitud
	 * @param zoom
	 */
	public void centrarMapa(double latitud, double longitud, int zoom) {
		// Also stores the controller, so getMapController returns it afterwards.
		mapController = map.getController();
		mapController.setZoom(zoom);

		mapController.setCenter(new GeoPoint(latitud, longitud));
	}
	
	/**
	 * Carga el punto seleccionado y lo centra en el mapa
	 * @param servicio
	 */
	public void cargarPuntoServicio(Servicio servicio, int zoom){
		// This marker gets no snippet, so existeMarcador never matches it and any later
		// limpiarPuntosServicios call removes it.
		if (servicio != null){
			try {
			
			if (markers == null){
				markers =  new ArrayList<Marker>();				
			}
			
			Marker marker = new Marker(this.map);
			marker.setPosition(new GeoPoint(servicio.getLatitud(),servicio.getLongitud()));
			// Anchors the icon at its bottom center, so the tip of the pin sits on the
			// coordinates.
			marker.setAnchor(0.5f, 1.0f);
			marker.setIcon(contexto.getResources().getDrawable(getResDrawableMarker(servicio.getId_tipo())));
			
			// With no info window, tapping this marker opens no bubble.
			marker.setInfoWindow(null);
			
			centrarMapa(servicio.getLatitud(), servicio.getLongitud(), zoom);
							 
			markers.add(marker);
						
			this.map.getOverlays().add(marker);
			this.map.invalidate();		
			
		}catch(Exception ex){
			MetodosComunes.guardarExcepcion(ex, TAG, "cargarPuntoServicio");
		}
	}
	}
	
	/**
	 * Añade en el mapa todos los marcadores recibidos
	 * @param servicios
	 */
	public void cargarPuntosServicios(List<Servicio> servicios) {
		if (servicios != null && this.map!=null) {
			try {
				
				if (markers == null){
					markers =  new ArrayList<Marker>();
				}

				// Limpia los puntos que ya no se necesitan
				limpiarPuntosServicios(servicios);
				
				Marker marker;
				int idImagen;
				int idImagenTipo;
				
				// Carga los puntos nuevos
				for (Servicio servicio : servicios) {
					if (!existeMarcador(String.valueOf(servicio.getId_servicio()))){
						
						idImagen = getResDrawableMarker(servicio.getId_tipo());
						idImagenTipo = servicio.getImagen_subTipo();
						
						// Carga el punto 
						marker = new Marker(this.map);
				 		marker.setPosition(new GeoPoint(servicio.getLatitud(),servicio.getLongitud()));
						marker.setAnchor(0.5f, 1.0f);
						marker.setIcon(contexto.getResources().getDrawable(idImagen));
		
						// Opens the tapped marker's bubble and hides all others, so at most one is
						// open. Returning true consumes the tap.
						marker.setOnMarkerClickListener(new Marker.OnMarkerClickListener() {

							@Override
							public boolean onMarkerClick(Marker marker,
									MapView mapView) {
								if (markers != null){
									for (int i = 0; i < markers.size(); i++) {
										if (marker == markers.get(i)){
											markers.get(i).showInfoWindow();
										}else{
											markers.get(i).hideInfoWindow();
										}
									}
								}
								
								 return true;
							} 
						});
						
						// 0 means the service has no sub-type image. mutate gives this marker its
						// own drawable state, apart from other uses of the same resource.
						if(idImagenTipo!=0)
					    	marker.setImage(contexto.getResources().getDrawable(idImagenTipo).mutate());
											
						marker.setTitle(servicio.getNombre());
				        marker.setSnippet(String.valueOf(servicio.getId_servicio())); 
						marker.setInfoWindow(new MarkerMapaInfoWindow( R.layout.bonuspack_bubble, this.map, true, servicio.getId_servicio()));
				       				        
						markers.add(marker);
						
						this.map.getOverlays().add(marker);
						this.map.invalidate();
					}
				}
				this.map.invalidate();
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
					// remove(map) takes the marker's overlay off the map. Dropping it from markers
					// is a separate step.
					markers.get(i).remove(map);
				}
				markers.clear();
				this.map.invalidate();
			}else{
				ArrayList<Marker> itemsRemove = new ArrayList<Marker>();
				// Borra solo aquellos puyntos que ya no haya que mostrar
				for (int i = 0; i < markers.size(); i++) {
					if(!existeServicio(servicios, markers.get(i).getSnippet())){
						markers.get(i).remove(map);
						itemsRemove.add(markers.get(i));
					}
				}
				// Elimina el mapa los puntos ya eliminados
				for (Marker item : itemsRemove) {
					markers.remove(item);
				}
				
				this.map.invalidate();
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
			// Null snippets never match, so markers without an id are always removed when a
			// non-empty list is given.
			if (idServicioM != null && s != null && idServicioM.equals(String.valueOf(s.getId_servicio()))){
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
		boolean encontrado = false;
		for (Marker m : markers) {
			if (idServicioM != null && m != null && m.getSnippet()!=null && idServicioM.equals(String.valueOf(m.getSnippet()))){
				encontrado = true;
				break;
			}
		}
		
		return encontrado;
	}
	
	/**
	 * Permite localizar la imagen correspondiente al tipo de servicio
	 * @param idTipo
	 * @return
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
	 * Oculta todos los infoWindow
	 */
	public void ocultarInfoWindow(){
		// markers stays null until the first cargarPuntoServicio or cargarPuntosServicios call, so
		// call this only after that.
		for (Marker m : markers) {
			m.hideInfoWindow();
		}
	}
}
