package com.jalnevex.auxiliares;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.jalnevex.comun.DatosComunes;
import com.jalnevex.comun.MetodosComunes;
import com.jalnevex.estructura.Servicio;
import com.jalnevex.estructura.TrackRuta;

import java.util.ArrayList;

/**
 * Wraps LocationManager. It keeps the last fix and, from it, the route, track, paso, punto_llegada
 * and localidad of the nearest track point within DISTANCIA_BUSQUEDA metres.
 */
public class LocalizacionHelper {
	
	private static final String TAG = "LocalizacionHelper";
	// Distancia mínima entre posiciones requeridas para actualización (metros)
	private final int REFRESCO_DISTANCIA = 100; 
	// Tiempo mínimo entre actualizaciones de la posición (milisegundos)
	private final int REFRESCO_TIEMPO = 0; 
	private final int DISTANCIA_BUSQUEDA = 1000; // En metros
	private Context contexto;
	private int paso;
	private int punto_llegada;
	private int idLocalidad;
	private int idRuta;
	private int idTrack;
	private long  timeUltimaPeticion;
	private boolean bTimeOut;
	private Location ultimaLocalizacion;
	private boolean hayCambios;
	private double antLongitud = 0.0, antLatitud = 0.0; // Posición anterior en coordenadas
	private LocationManager locManager;
    private LocationListener locListener;
    private boolean localizacionActiva;
    // Listener de eventos de la localización hacia la clase principal
    private LocationListener listener;
	
	public LocalizacionHelper(Context contexto){
		this.contexto = contexto;
	}
	
	public long ultimaPeticion(){
		return timeUltimaPeticion;
	}
	
	public Location localizacion(){
		return ultimaLocalizacion;
	}
	
	public boolean timeOut(){
		return bTimeOut;
	}
	
	public int getIdRuta() {
		return idRuta;
	}

	public void setIdRuta(int idRuta) {
		this.idRuta = idRuta;
	}

	public int getIdTrack() {
		return idTrack;
	}

	public void setIdTrack(int idTrack) {
		this.idTrack = idTrack;
	}

	public int getPaso() {
		return paso;
	}

	public void setPaso(int paso) {
		this.paso = paso;
	}

	public int getPunto_llegada() {
		return punto_llegada;
	}

	public void setPunto_llegada(int punto_llegada) {
		this.punto_llegada = punto_llegada;
	}

	public int getIdLocalidad() {
		return idLocalidad;
	}
	
	public void setIdLocalidad(int idLocalidad) {
		this.idLocalidad = idLocalidad;
	}

	public boolean hayCambios(){
		return hayCambios;
	}
	
	public boolean isLocalizacionActiva() {
		return localizacionActiva;
	}

	public void setLocalizacionActiva(boolean localizacionActiva) {
		this.localizacionActiva = localizacionActiva;
	}
	
	public void setLocationListener(LocationListener onLocationListener){
		this.listener = onLocationListener;
	}

	/**
	 * Guarda la última posición conocida, calcula la posición en el track y avisa al listener.
	 * @param location
	 */
	private void mostrarPosicion(Location location) {
		// The fix and track position are stored before the listener runs, so the listener sees the
		// updated idRuta, paso and localidad.
		this.ultimaLocalizacion = location;
		calcularPosicion(location);
		if(this.listener != null){
			// Llamar al listener de la clase principal
			this.listener.onLocationChanged(location);
		}
	}	
	
	private void mostrarAvisos() {
	}
	
	// Calcula la posición en el track (si ha cambiado)
	private void calcularPosicion(Location location) {
		try {
			if (location != null){
				if (DatosComunes.db != null){
					// Sólo se recalcula la posición si hay movimiento.
					if (location.getLatitude() == antLatitud && location.getLongitude() == antLongitud) {
						hayCambios = false;
					}else{
						hayCambios = true;
						antLatitud = location.getLatitude();
						antLongitud = location.getLongitude();
						// Busco el punto más cercano con una distancia máxima de DISTANCIA_BUSQUEDA
						double[] busqueda = getCoordenadasEnMetros(location.getLatitude(), location.getLongitude(), DISTANCIA_BUSQUEDA);
						// The array order is minLat, minLong, maxLat, maxLong, and both queries
						// take it in that order.
						ArrayList<TrackRuta> items = DatosComunes.db.listarPosicionUsuarioTmp(busqueda[0], busqueda[1], busqueda[2], busqueda[3]);
						// The non-temporary routes are searched only when this result is null. An
						// empty list from the temporary query is used as it is and gives no
						// position.
						if (items == null) // Si no hay puntos de estas rutas, busco también en las que no son temporales
							items = DatosComunes.db.listarPosicionUsuario(busqueda[0], busqueda[1], busqueda[2], busqueda[3]);
						TrackRuta posicion = this.getPosicionTrackRutaCercana(location, items);
						// When no point lies within the box, all position fields are reset to 0.
						if (posicion == null){
							// Datos Genéricos (sin posición)
							this.idRuta = 0;
							this.idTrack = 0;
							this.paso = 0;
							this.punto_llegada = 0;
							this.idLocalidad = 0;
						}else{
							// En cada obtención de la localización obtengo la ruta, track, paso y localidad y los guardo
							this.idRuta = posicion.getId_ruta();
							this.idTrack = posicion.getId_track();
							this.paso = posicion.getPaso();
							this.punto_llegada = posicion.getPunto_llegada();
							this.idLocalidad = posicion.getId_localidad();
						}					
					}
				}
			}
		} catch (Exception e) {
			MetodosComunes.tratarExcepcion(e, TAG, "calcularPosicion");
		}	
	}

	// Obtenemos las coordenadas de una caja con un radio de metros determinados
	// en metros
	public static double[] getCoordenadasEnMetros(double pLatitude, double pLongitude, int pDistanceInMeters){
		// Example for 1000 m at latitude 42: deltaLat = 1 / 110.574235 ≈ 0.00904°, and degLongKm =
		// 110.572833 × cos 42° ≈ 82.17, so deltaLong ≈ 0.01217°. The longitude span grows without
		// bound toward the poles, and the box is not wrapped at ±180°.
		double[] boundingBox = new double[4]; // minLatitud, minLongitud, maxLatitud, maxLongitud
		double degLongKm = 110.572833 * Math.cos(Math.toRadians(pLatitude));
		double deltaLat = (pDistanceInMeters / 1000.0) / 110.574235;
		double deltaLong = (pDistanceInMeters / 1000.0) / degLongKm;
		double minLat = pLatitude - deltaLat;
		double minLong = pLongitude - deltaLong;
		double maxLat = pLatitude + deltaLat;
		double maxLong = pLongitude + deltaLong;
		boundingBox[0] = minLat;
		boundingBox[1] = minLong;
		boundingBox[2] = maxLat;
		boundingBox[3] = maxLong;
		return boundingBox;
	}
	
	// Calculo el punto más cercano para estas coordenadas.
	// Si no hay ninguno devuelve null.
	public static TrackRuta getPosicionTrackRutaCercana(Location location, ArrayList<TrackRuta> items) {
		double distancia = 0.0;
		TrackRuta posicion = null;
		if (items != null){
			for (int i = 0; i < items.size(); i++){
				Location locationAux = new Location("");
				locationAux.setLatitude(items.get(i).getLatitud());
				locationAux.setLongitude(items.get(i).getLongitud());
				double distanciaAux = location.distanceTo(locationAux);
				// The i == 0 test seeds the minimum with the first item, and ties keep the earlier
				// item. Null or empty items return null, and location must be non-null whenever
				// items has entries.
				if (distanciaAux < distancia || i == 0) {
					distancia = distanciaAux;
					posicion = items.get(i);				
				}
			}
		}
		return posicion;
	}
	
	/**
	 * Obtiene la distancia en metros hasta el servicio. Si no hay geolocalización devuelve -1
	 * @param servicio
	 * @return double
	 */
	public double getDistancia(Servicio servicio){
		double distancia = -1;
		try{
			if (this.localizacion() == null) return distancia;
			if (servicio == null) return distancia;
			// A latitude or longitude of exactly 0 is treated as a service without coordinates and
			// gives -1, as does any exception before the distance is set.
			if (servicio.getLatitud() == 0 || servicio.getLongitud() == 0) return distancia;
			if (servicio == null || this.localizacion() == null) return distancia;
			Location loc = new Location("");
			loc.setLatitude(servicio.getLatitud());
			loc.setLongitude(servicio.getLongitud());
			distancia = this.localizacion().distanceTo(loc);
		}catch (Exception e){
		}
		return distancia;
	}		

	
	/**
	 * Primer método a llamar en una activity. 
	 * Inicia el servicio de localización y te posiciona en la última conocida.
	 * Además se activa la escucha de actualizaciones.
	 */
	public void iniciar(){
		// Any exception here, such as a SecurityException when location permission is missing, is
		// swallowed without logging, and the flag is cleared so that the next call tries again.
		try{
			if (contexto != null){
				if (!localizacionActiva){
					// The flag is set first, so later calls do nothing until remove() or an
					// exception in this method clears it.
					localizacionActiva = true;
					locManager = (LocationManager) contexto.getSystemService(Context.LOCATION_SERVICE);
		            Location loc = locManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		            String proveedor = LocationManager.GPS_PROVIDER;
		            // GPS is tried first and network second, and updates are then requested from
		            // whichever provider gave the last fix, or from GPS when neither has one.
		            if (loc == null) {
		            	loc = locManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		            	if (loc != null)
		            		proveedor = LocationManager.NETWORK_PROVIDER;
		            }
		        	if (loc != null) {
		        		mostrarPosicion(loc);
		        		mostrarAvisos();
		        	}
		        		// Nos registramos para recibir actualizaciones de la posición
		        		locListener = new LocationListener() {
		                	public void onLocationChanged(Location location) {
		                		mostrarPosicion(location);
		                		mostrarAvisos();
		                	}
		                	public void onProviderDisabled(String provider) {
		                		if (listener != null)
		                			listener.onProviderDisabled(provider);
		                		// Disabling the provider unregisters this listener, and updates
		                		// resume only through remove() followed by a new iniciar.
		                		locManager.removeUpdates(locListener);
		                	}
		                	public void onProviderEnabled(String provider) {
		                		if (listener != null)
		                			listener.onProviderEnabled(provider);
		                	}
		                	public void onStatusChanged(String provider, int status, Bundle extras) {
		                		if (listener != null)
		                			listener.onStatusChanged(provider, status, extras);
		                	}
		            	};
		            	// Si ya está registrado, se quita antes de volver a registrarlo
		            	if (locListener != null)
		            		locManager.removeUpdates(locListener);
		            	// Actualizaciones en la posición
		            	locManager.requestLocationUpdates(proveedor, REFRESCO_TIEMPO,
		            			REFRESCO_DISTANCIA, locListener);
				}
			}
		}catch (Exception ex){
			localizacionActiva = false;
		}
	}    
	
	public void parar(){
		remove();
	}
	
	/**
	 * Detiene los avisos de las actualizaciones de la posición
	 */
	public void remove(){
		try{
			localizacionActiva = false;
			// locManager is null if iniciar never got this far; the resulting exception is
			// swallowed, and localizacionActiva is already false by then.
			locManager.removeUpdates(locListener);
		}catch (Exception ex){
		}
	}    	
}
