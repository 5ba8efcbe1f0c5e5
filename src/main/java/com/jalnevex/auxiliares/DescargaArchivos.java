package com.jalnevex.auxiliares;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;

import com.jalnevex.comun.DatosComunes;
import com.jalnevex.comun.MetodosComunes;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one URL to a local file and reports errors and progress to the given Handler.
 */
public class DescargaArchivos extends Thread {
	
	private final String TAG = "DescargaArchivos";
	
	private Context contexto;
	private Handler padre;
	private String sUrl;
	private String fichero;


	public DescargaArchivos(Context contextoWS, Handler gestor) {
		this.padre = gestor;
		this.contexto = contextoWS;
	}

	public void getArchivo(String nombreFichero, String urlOrigen) {

		sUrl = urlOrigen;
		fichero = nombreFichero;
		//Descargar el fichero en un hilo
		if (!"".equals(urlOrigen)) {
			this.start();
		}
	}

	/**
	 * Blocks the caller. On the main thread Android rejects the network access, and that surfaces
	 * as error 999.
	 */
	public void descargaArchivo(String nombreFichero, String urlOrigen) {

		sUrl = urlOrigen;
		fichero = nombreFichero;
		//Descargar el fichero en el hilo actual
		runFichero();
	}

	/**
	 * codError is the HTTP status, 99 for read-only SD, 100 for no space or 999 for an exception.
	 * Progress 0 and an empty file name go with it.
	 */
	private void TratarError(int codError, String desError) {
		
		Bundle datos = new Bundle();

		Message mensaje = new Message();
		//Devolver información del error en el handler del padre
		if (padre != null) {
			datos.putInt("codError", codError);
			datos.putString("desError", desError);
			datos.putInt("progreso", 0);
			datos.putString("fichero", "");
			mensaje.setData(datos);
			padre.sendMessage(mensaje);
		}
	}

	/**
	 * codError 0 marks a progress message rather than an error.
	 */
	private void DevolverProgreso(int progreso) {
		
		Bundle datos = new Bundle();

		Message mensaje = new Message();
		//Devolver información del progreso en el handler del padre
		if (padre != null) {
			datos.putInt("codError", 0);
			datos.putString("desError", "");
			datos.putInt("progreso", progreso);
			datos.putString("fichero", fichero);
			mensaje.setData(datos);
			padre.sendMessage(mensaje);
		}
	}

	@Override
	public void run() {
		try {
			runFichero();
		} catch (Exception e){
			MetodosComunes.tratarExcepcion(e, TAG);
		}
	}

	@SuppressLint("Wakelock")
	private void runFichero(){
		
		 PowerManager gestorEnergia = (PowerManager) contexto.getSystemService(Context.POWER_SERVICE);
		 // A partial wake lock keeps the CPU running while the screen is off until the download
		 // ends.
		 PowerManager.WakeLock bloqueo = gestorEnergia.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
		 bloqueo.acquire();
		
		InputStream entrada = null;
		OutputStream salida = null;
		HttpURLConnection conexion = null;
		boolean completo = false;

		try {
			sUrl = sUrl.trim();//Eliminar espacios antes y después
			// Only spaces are escaped; other characters in the URL are passed as given.
			sUrl = sUrl.replace(" ", "%20");
			URL url = new URL(sUrl);
			conexion = (HttpURLConnection) url.openConnection();
			//Timeout de conexion de 7 segundos
			conexion.setConnectTimeout(7000);
			conexion.setReadTimeout(7000);

			// Both the connect phase and each read are bounded by a timeout.
			conexion.connect();
			// Asegurarse de que la respuesta es correcta
			if (conexion.getResponseCode() != HttpURLConnection.HTTP_OK) {
				// Any status other than 200, including other 2xx codes, is treated as an error.
				TratarError(conexion.getResponseCode(), "El servidor HTTP ha devuelto: " + conexion.getResponseCode()
						+ " " + conexion.getResponseMessage());
				return; // Abandonar el hilo
			}

			// Tamaño del fichero total de la URL a descargar
			int longFichero = conexion.getContentLength();

			// Conexión de entrada a la URL a descargar
			entrada = conexion.getInputStream();
			
			if (DatosComunes.oGestionSD.isSdDisponible()
					&& !DatosComunes.oGestionSD.isSdAccesoEscritura()) {
				TratarError(99, "SD Solo lectura");
				return; // Abandonar el hilo
			}
			
			// A length of -1 means the server sent no size. The space check is then skipped and no
			// per-chunk progress is sent.
			if (longFichero != -1 && !DatosComunes.oGestionSD.hayEspacioSD(longFichero)) {
				TratarError(100, "SD sin espacio");
				return; // Abandonar el hilo
			}
			
			// Conexión de salida al archivo local de destino
			salida = new FileOutputStream(fichero);

			byte datos[] = new byte[4096];
			long total = 0;
			int leidos;
			while ((leidos = entrada.read(datos)) != -1) {

				// Si se pide cancelar el hilo, salir
				if (isInterrupted()) {
					// Cancellation leaves the partial file in place and sends no error message.
					return;
				}

				total += leidos;
				if (longFichero > 0) {
					//Devolver información del progreso en el handler del padre
					DevolverProgreso((int) (total * 100 / longFichero));
				}
				// Escribir datos al fichero de salida
				salida.write(datos, 0, leidos);
			}
			completo = true;
		} catch (Exception e) {
			//Devolver información del error en el handler del padre
			TratarError(999, e.toString());
			return;
		} finally {
			// Runs on every exit, including errors and cancellation; a progress-100 message
			// with codError 0 follows only a complete download, unless closing throws.
			try {
				try {
					if (salida != null){
						salida.close();
					}
					if (entrada != null){
						entrada.close();
					}
					
					//Devolver información del progreso en el handler del padre
					if (completo) {
						DevolverProgreso(100);
					}
				} catch (IOException ignored) {
				}

				if (conexion != null){
					conexion.disconnect();
				}
			} finally {
				// In its own finally so the wake lock is released even if disconnecting fails.
				bloqueo.release();
			}
		}
	}

}
