/*
 * Loads the services to draw as map markers inside a latitude/longitude box with the given filter,
 * off the UI thread through AsyncTask. It then hands the list and the caller-chosen id to
 * OnProgresoListener on the UI thread, so a caller can match each result to its request.
 * setOnProgresoListener must be called before the task finishes, because onPostExecute calls the
 * listener directly.
 */
package com.jalnevex.auxiliares;

import android.os.AsyncTask;

import com.jalnevex.comun.DatosComunes;
import com.jalnevex.estructura.Servicio;

import java.util.List;

public class CargaDatosMapaThread extends AsyncTask<Void,Integer,List<Servicio>> {

	private int id;
	private double posSupLatitud;
	private double posSupLongitud;
	private double posInfLatitud;
	private double posInfLongitud;
	private String filtro;
	
	public interface OnProgresoListener{
		void onProgresoCompletado(int id, List<Servicio> alElementos);
	}
	
	 private OnProgresoListener listener;
	 public void setOnProgresoListener(OnProgresoListener listener){
		 this.listener = listener; 
	 }
	
	
	public CargaDatosMapaThread (int id, double posSupLatitud, double posSupLongitud,double posInfLatitud,double posInfLongitud,String filtro){
		this.id = id;
		this.posSupLatitud = posSupLatitud;
		this.posSupLongitud = posSupLongitud;
		this.posInfLatitud = posInfLatitud;
		this.posInfLongitud = posInfLongitud;
		this.filtro = filtro; 
	}
	
	@Override
	protected List<Servicio> doInBackground(Void... params) {
		 
		// Runs on a background thread and reads the shared DatosComunes.db, which must be set by
		// then.
		return DatosComunes.db.listarMarkersPantalla(posSupLatitud, posSupLongitud, posInfLatitud, posInfLongitud, filtro);
	}
	@Override
	protected void onProgressUpdate(Integer... progreso) {
		progreso[0].intValue();
	}
	@Override
	protected void onPreExecute() {
	}
	
	@Override
	protected void onPostExecute(final List<Servicio> alAlojamientos) {
		 listener.onProgresoCompletado(id,alAlojamientos);
	}
	@Override
	protected void onCancelled() {
	}
	

}
