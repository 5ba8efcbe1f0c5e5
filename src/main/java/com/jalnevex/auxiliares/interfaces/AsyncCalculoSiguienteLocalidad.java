package com.jalnevex.auxiliares.interfaces;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.jalnevex.comun.DatosComunes;
import com.jalnevex.comun.MetodosComunes;
import com.jalnevex.estructura.Localidad;
import com.jalnevex.estructura.TrackPerfil;

import java.util.ArrayList;

/**
 * Works out, off the main thread, the stretch of the user's path from the loaded locality to the
 * next one: its length, how much of it the GPS position has covered and the next locality's name.
 * It then shows them in EnRuta's progress bar (MetodosComunes.mostrarBarraProgresoLocalidad).
 * Distances are in km; each path point holds the distance to the point after it.
 */
public class AsyncCalculoSiguienteLocalidad extends AsyncTask<Void, Void, Boolean> {

    private final String TAG = "AsyncCalculoSiguienteLocalidad";
    private Activity activity;
    private Context context;
    private int idLocalidad;

    private float distanciaLocalidad;
    private float distanciaRecorrida;
    // -1 while the GPS position is not on this stretch
    private float distanciaCompensaMAPS;
    private int idSiguienteLocalidad;
    private String nombreSiguienteLocalidad;

    public AsyncCalculoSiguienteLocalidad(Activity activity, Context context, int idLocalidad) {
        this.activity = activity;
        this.context = context;
        this.idLocalidad = idLocalidad;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            ArrayList<TrackPerfil> track = DatosComunes.db.listarTrackPerfil();
            if (track == null)
                return false;

            boolean hayGPS = DatosComunes.objLocalizacion != null && DatosComunes.objLocalizacion.getIdRuta() == DatosComunes.ID_RUTA;
            int posLocalidad = -1, posSiguiente = -1, posGPS = -1;
            for (int i = 0; i < track.size(); i++) {
                TrackPerfil punto = track.get(i);
                // Only points with punto_llegada 0 stand for a locality
                if (punto.getPunto_llegada() == 0 && punto.getId_localidad() != 0) {
                    if (posLocalidad == -1) {
                        if (punto.getId_localidad() == idLocalidad)
                            posLocalidad = i;
                    } else if (posSiguiente == -1 && punto.getId_localidad() != idLocalidad) {
                        posSiguiente = i;
                    }
                }
                if (hayGPS && punto.getId_track() == DatosComunes.objLocalizacion.getIdTrack() && punto.getPaso() == DatosComunes.objLocalizacion.getPaso())
                    posGPS = i;
            }
            // The last locality of the path has no next one
            if (posLocalidad == -1 || posSiguiente == -1)
                return false;

            distanciaLocalidad = distancia(track, posLocalidad, posSiguiente);
            if (posGPS >= posLocalidad && posGPS < posSiguiente) {
                distanciaRecorrida = distancia(track, posLocalidad, posGPS);
                distanciaCompensaMAPS = distanciaRecorrida;
            } else {
                // Before the locality nothing is covered; past the next one, all of it
                distanciaRecorrida = posGPS >= posSiguiente ? distanciaLocalidad : 0;
                distanciaCompensaMAPS = -1;
            }

            idSiguienteLocalidad = track.get(posSiguiente).getId_localidad();
            Localidad siguiente = DatosComunes.db.seleccionarLocalidad(idSiguienteLocalidad);
            nombreSiguienteLocalidad = siguiente != null ? siguiente.getNombre() : "";
            return true;
        } catch (Exception ex) {
            MetodosComunes.guardarExcepcion(ex, TAG, "doInBackground");
            return false;
        }
    }

    /**
     * Distance along the path from point desde to point hasta.
     */
    private float distancia(ArrayList<TrackPerfil> track, int desde, int hasta) {
        float distancia = 0;
        for (int i = desde; i < hasta; i++)
            distancia += track.get(i).getDistancia();
        return distancia;
    }

    @Override
    protected void onPostExecute(Boolean calculado) {
        if (calculado && !activity.isFinishing()) {
            MetodosComunes.mostrarBarraProgresoLocalidad(context, idLocalidad, distanciaLocalidad, distanciaRecorrida,
                    distanciaCompensaMAPS, idSiguienteLocalidad, nombreSiguienteLocalidad,
                    distanciaLocalidad - distanciaRecorrida);
        }
    }
}
