/*
 * Turns GPS fixes into Android status-bar warnings for a walker on a route: an off-track warning
 * once the user has been near the track and then is not, and an important-service warning for the
 * nearest route service not announced just before. calcularPosicion must run first for each fix,
 * because it only sets the mostrarAvisoTrack and idServicioAviso flags. mostrarAvisos then reads
 * those flags and posts the notifications. Both kinds go through mostrarNotificacion, which
 * cancels the previous one first, so at most one of this helper's warnings is visible at a time.
 * Errors are logged through MetodosComunes, not thrown.
 */
package com.jalnevex.auxiliares;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.jalnevex.buencamino.R;
import com.jalnevex.comun.DatosComunes;
import com.jalnevex.comun.MetodosComunes;
import com.jalnevex.comun.Parametros;
import com.jalnevex.estructura.Servicio;
import com.jalnevex.estructura.TrackRuta;
import com.jalnevex.pantalla.EnRuta;
import com.jalnevex.pantalla.SplashScreen;

import java.util.ArrayList;

public class AvisosHelper {

	
    private static final String TAG = "AvisosHelper";
    	
    /**
     * Distance passed to LocalizacionHelper.getCoordenadasEnMetros to build the search area around
     * a fix; the service search adds 50 to it, giving 250.
     */
    private final int DISTANCIA_BUSQUEDA_AVISOS = 200;
    /**
     * Fixes whose reported accuracy, in metres per Location.getAccuracy, is worse than this are
     * not used by either check.
     */
    private final int DISTANCIA_ACCURACY_AVISOS = 50;
    
	private Context context;

	private boolean mostrarAvisoTrack;
	/**
	 * Sticky: set once a fix lands near the track and never cleared here, so off-track warnings
	 * only start after the user has been on the route.
	 */
	private boolean enRutaConAvisos;	
	/**
	 * Id of the last notification posted, 0 before any; the off-track warning uses 1000 and
	 * services use their id plus 1000.
	 */
	private int idNotificacion;
	/**
	 * Last service announced, so the same nearest service is not announced again on consecutive
	 * fixes.
	 */
	private int ultimoIdServicioAviso;
	private int idServicioAviso;
	
	
	public AvisosHelper(Context context)
	{
		this.context = context;
	}

	
	/**
	 * Linear scan that keeps the service with the smallest distanceTo from loc; i==0 seeds the
	 * minimum, and strict < keeps the earlier element on ties. Returns null for a null or empty
	 * list.
	 */
	private Servicio getPosicionServicioCercano(Location loc, ArrayList<Servicio> alServicios)
	{
		Servicio posicion = null;
		double distancia = 0;
		if(alServicios!=null)
		{		
			for (int i = 0; i < alServicios.size(); i++) {
				Location locAux = new Location("");
				locAux.setLatitude(alServicios.get(i).getLatitud());
				locAux.setLongitude(alServicios.get(i).getLongitud());
				double distanciaAux = loc.distanceTo(locAux);
				if (distanciaAux < distancia || i==0) {
					distancia = distanciaAux;
					posicion = alServicios.get(i);
				}
			}
		}
		return posicion;
	} 
	
		
	private void mostrarNotificacionAvisoImportante(int idServicio)
	{
	
		try{
			// Service 7 gives notification 1007; id 0 never gets here because mostrarAvisos
			// requires a non-zero id, which keeps 1000 for the off-track warning.
			int idNotificacionAux = idServicio + 1000;
			if(idNotificacion==0 || idNotificacion!=idNotificacionAux)
			{
				Servicio servicio = DatosComunes.db.seleccionarServicio(idServicio);
	
				
				// App Activa durante la notificacion
				Intent notIntent;
				// With no route loaded a tap opens the splash screen, otherwise the on-route
				// screen.
				if(DatosComunes.ruta==null)
					notIntent = new Intent(this.context,SplashScreen.class);
				else
					notIntent = new Intent(this.context,EnRuta.class);
	
				//Agrego los datos del servicio
				notIntent.putExtra("id_localidad", servicio.getId_localidad());
				notIntent.putExtra("id_servicio", idServicio);
	
				// The notification id as request code keeps each service's PendingIntent distinct,
				// so each carries its own extras; FLAG_ONE_SHOT lets it fire once.
				PendingIntent contIntent = PendingIntent.getActivity(this.context, idNotificacionAux,notIntent,PendingIntent.FLAG_ONE_SHOT);
				
				mostrarNotificacion(idNotificacionAux, context.getString(R.string.TituloAvisoImportante), servicio.getNombre(), contIntent);
			}
		} catch (Exception ex) {
			MetodosComunes.guardarExcepcion(ex, TAG); 
		}
	}
	
	
	private void mostrarNotificacionAvisoFueraCamino()
	{
	
		try{
			int idNotificacionAux = 1000;
			if(idNotificacion==0 || idNotificacion!=idNotificacionAux)
			{					
					
				// App Activa durante la notificacion
				Intent notIntent;
				if(DatosComunes.ruta==null)
					notIntent = new Intent(this.context,SplashScreen.class);
				else
					notIntent = new Intent(this.context,EnRuta.class);
	
				//Indico que se muestre el mapa
				notIntent.putExtra("mostrar_mapa", true);
	
				PendingIntent contIntent = PendingIntent.getActivity(this.context, 0,notIntent,PendingIntent.FLAG_ONE_SHOT);
				
				mostrarNotificacion(idNotificacionAux, context.getResources().getString(R.string.TituloAvisoFueraCamino), 
						context.getResources().getString(R.string.SubTituloAvisoFueraCamino), contIntent);
			}
		} catch (Exception ex) {
			MetodosComunes.guardarExcepcion(ex, TAG); 
		}
	}
	
	
	
    /**
     * Builds and posts one notification under the given id; sound and vibration preferences are
     * read from Parametros on every call.
     */
    private void mostrarNotificacion(int idNotificacion, String titulo, String cuerpo, PendingIntent intent)
    {
    	try{
			// Configuracion de la notificacion
			Resources res = context.getResources();
			Bitmap bm = BitmapFactory.decodeResource(res, R.drawable.ic_launcher);
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
			        .setLargeIcon(bm)
			        .setSmallIcon(R.drawable.ic_launcher_bn)
			        .setContentTitle(titulo)
			        .setLights(Color.RED, 1, 2)
			        .setAutoCancel(true)
			        .setContentIntent(intent)
		            .setStyle(new NotificationCompat.BigTextStyle().bigText(cuerpo))
			        .setContentText(cuerpo);
			
			// Si están activados en los parámetros el sonido o la vibración se añaden
			if(Parametros.getSonidoAvisosImportantes(context))
			{
				Uri sonido = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
				mBuilder.setSound(sonido);
			} 
			if(Parametros.getVibracionAvisosImportantes(context))
			{
				// Android reads this as wait 1 s, vibrate 1 s, pause 1 s.
				long[] pattern = {1000,1000, 1000};
				mBuilder.setVibrate(pattern);
			}
	
			// (Re)Borrado del aviso anterior
			borrarAvisos();
			// Actualizacion del id de notificacion
			this.idNotificacion = idNotificacion;
			// Mostrar ventana notificacion
			NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			// borrarAvisos has already cancelled the previous id because it ran before
			// idNotificacion was overwritten; swapping those two steps would cancel the new id and
			// leave the old warning showing.
			mNotificationManager.notify(this.idNotificacion, mBuilder.build());
    	} catch (Exception ex) {
			MetodosComunes.guardarExcepcion(ex, TAG);
		}

    }
	
	
	/**
	 * Sets the warning flags from one fix without posting anything. The track check uses fixes
	 * accurate to 50 m. It looks for track points in the search area, first with
	 * listarPosicionUsuarioTmp and then with listarPosicionUsuario when that returns null. A null
	 * or inaccurate fix counts as off route, so once enRutaConAvisos is set it also raises the
	 * off-track flag.
	 */
	public void calcularPosicion(Location loc)
	{
		boolean enRuta = false;
		if(DatosComunes.MOSTRAR_AVISOS_TRACK)
		{
			mostrarAvisoTrack = false;
			if (loc != null && loc.getAccuracy() <= DISTANCIA_ACCURACY_AVISOS) {
	
				double[] result = LocalizacionHelper.getCoordenadasEnMetros(loc.getLatitude(), loc.getLongitude(),DISTANCIA_BUSQUEDA_AVISOS);
				ArrayList<TrackRuta> alPuntos = DatosComunes.db.listarPosicionUsuarioTmp(result[0], result[1], result[2], result[3]);
				if(alPuntos==null)
					alPuntos = DatosComunes.db.listarPosicionUsuario(result[0], result[1], result[2], result[3]);
				// Busqueda del punto de track mas cercano
				if (LocalizacionHelper.getPosicionTrackRutaCercana(loc, alPuntos) != null) {
					enRuta=true;
					enRutaConAvisos=true;
				}
			}
			if(enRutaConAvisos && !enRuta)
	        	mostrarAvisoTrack=true;
		}
		if(DatosComunes.MOSTRAR_AVISOS_IMPORTANTES)
		{
			// Cleared on each call; only a newly nearest service sets it again, so an unchanged
			// nearest service produces no warning.
			idServicioAviso = 0;
			if (loc != null && loc.getAccuracy() <= DISTANCIA_ACCURACY_AVISOS) {

				double[] result = LocalizacionHelper.getCoordenadasEnMetros(loc.getLatitude(), loc.getLongitude(), DISTANCIA_BUSQUEDA_AVISOS+50);
				ArrayList<Servicio> alPosicionesServicios = DatosComunes.db.listarServicioPorPosicion(DatosComunes.ID_RUTA, result[0], result[1], result[2], result[3]);

				// Busqueda del punto de servicio mas cercano
				Servicio servicio = getPosicionServicioCercano(loc, alPosicionesServicios);
				// Example: fixes nearest to service 5, then 5, then 8 announce 5, then nothing,
				// then 8; going back to 5 announces it again, since only the last id is kept.
				if (servicio != null && servicio.getId_servicio() != ultimoIdServicioAviso)
				{
					ultimoIdServicioAviso = servicio.getId_servicio();
					idServicioAviso=ultimoIdServicioAviso;
				}
			}

			
		}
	}
	
	
	/**
	 * When both flags are set, the service warning is posted second and its mostrarNotificacion
	 * cancels the off-track one.
	 */
	public void mostrarAvisos()
	{
		try{
			if(DatosComunes.MOSTRAR_AVISOS_TRACK && mostrarAvisoTrack)
				mostrarNotificacionAvisoFueraCamino();
			if(DatosComunes.MOSTRAR_AVISOS_IMPORTANTES && idServicioAviso!=0)
				mostrarNotificacionAvisoImportante(idServicioAviso);
		}catch (Exception ex) {
			MetodosComunes.guardarExcepcion(ex, TAG);
		}
	}
	
	/**
	 * idNotificacion keeps its value after cancelling, so the show methods still treat that id as
	 * current and will not repost it until a different warning is shown.
	 */
	public void borrarAvisos()
	{
		/********** Borrado del aviso si existe ***********/
		
		try {
			if (idNotificacion != 0) {
				NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				mNotificationManager.cancel(idNotificacion);
			}
		} catch (Exception ex) {
			MetodosComunes.guardarExcepcion(ex, TAG);
		}
	}
	
	
}
