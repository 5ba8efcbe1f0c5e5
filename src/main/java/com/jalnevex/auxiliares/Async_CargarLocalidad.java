/*
 * Switches the app to a given route and locality behind a blocking progress dialog. The background
 * step clamps a negative locality to 0 and saves the route and locality. It reloads the route
 * through MetodosComunes.cargarRuta when the route id differs from DatosComunes.ID_RUTA or
 * indexOf(idLocalidad) on LocalidadesRuta gives -1. On the UI thread the pager's list is rebuilt
 * from LocalidadesRuta_tmp after a reload, and the pager then moves to the locality. An optional
 * Handler gets the outcome, with origen and idAux passed back unchanged.
 */
package com.jalnevex.auxiliares;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.jalnevex.buencamino.R;
import com.jalnevex.comun.DatosComunes;
import com.jalnevex.comun.MetodosComunes;
import com.jalnevex.comun.Parametros;

import java.util.ArrayList;

public class Async_CargarLocalidad extends AsyncTask<String, Float, Void> {

    private int idLocalidad;
    private int idRuta;
    private String origen;
    private Context context;
    private Activity activity;
    private ProgressDialog pd;
    private boolean update;
    private Handler gestor;
    private int idAux;

    private final String TAG = "Async_CargarLocalidad";

    public Async_CargarLocalidad(Activity activity, Context context, int idRuta, int idLocalidad, String origen, int idAux) {
        this.activity = activity;
        this.context = context;
        this.idLocalidad = idLocalidad;
        this.idRuta = idRuta;
        this.origen = origen;
        this.idAux = idAux;
    }

    public Handler getGestor() {
        return gestor;
    }

    public void setGestor(Handler gestor) {
        this.gestor = gestor;
    }

    @Override
    protected void onPreExecute() {

        // Set before the dialog opens; both the success and failure paths of onPostExecute clear
        // it.
        Parametros.setCargando(context, true);

        pd = ProgressDialog.show(activity, "", activity.getResources().getString(R.string.cargando), true);

        // Reset for each run; only a reload in doInBackground sets it.
        update = false;
    }

    @Override
    protected Void doInBackground(String... params) {

        boolean cambios = false;

        // A negative locality id becomes 0, and 0 is the value saved and looked up later.
        if (idLocalidad < 0) {
            idLocalidad = 0;
        }

        if (DatosComunes.ID_RUTA != idRuta) {
            cambios = true;
        }

        // When LocalidadesRuta is null, only a route change triggers a reload.
        if (DatosComunes.LocalidadesRuta != null) {
            if (DatosComunes.LocalidadesRuta.indexOf(idLocalidad) == -1) {
                cambios = true;
            }
        }

        // Saved whether or not anything changed, so the request always becomes the stored
        // selection.
        DatosComunes.ID_RUTA = idRuta;
        Parametros.setIdRuta(context, idRuta);
        Parametros.setIdLocalidadCargada(context, idLocalidad);

        if (cambios) {
            MetodosComunes.cargarRuta(context, true);

            // After a reload to any route other than 9, the forced tutorial is marked as shown.
            if(DatosComunes.ID_RUTA != 9){
                Parametros.setTutorialForzadoMostrado(context, true);
            }

            update = true;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {

        try {
            if (update) {

                try {
                    // Each step below has its own try, so a failure there is logged and the later
                    // steps still run.
                    DatosComunes.mViewPagerEnRuta.setCurrentItem(0);
                } catch (Exception e) {
                    MetodosComunes.guardarExcepcion(e, "Async_CargarLocalidad - onPostExecute - set 0");
                }

                try {
                    if (DatosComunes.LocalidadesRuta != null) {
                        DatosComunes.LocalidadesRuta.clear();
                    } else {
                        DatosComunes.LocalidadesRuta = new ArrayList<>();
                    }
                    if (DatosComunes.mPagerAdapter != null) {
                        DatosComunes.mPagerAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    MetodosComunes.guardarExcepcion(e, "Async_CargarLocalidad - onPostExecute - init array");
                }

                try {
                    // LocalidadesRuta_tmp is filled by cargarRuta. If it is null, addAll throws,
                    // and that is logged here.
                    DatosComunes.LocalidadesRuta.addAll(DatosComunes.LocalidadesRuta_tmp);
                    if (DatosComunes.mPagerAdapter != null) {
                        DatosComunes.mPagerAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    MetodosComunes.guardarExcepcion(e, "Async_CargarLocalidad - onPostExecute - add");
                }
            }

            // Looked up even when nothing was reloaded, so the pager moves to the locality
            // whenever the adapter count is at least pos.
            int pos = MetodosComunes.getPosIdLocalidadArray(idLocalidad);

            if (DatosComunes.mViewPagerEnRuta.getAdapter() != null) {
                if (DatosComunes.mViewPagerEnRuta.getAdapter().getCount() >= pos) {
                    DatosComunes.mViewPagerEnRuta.setCurrentItem(pos);
                }
            }

            if (pd != null) {
                pd.dismiss();
            }

            Parametros.setCargando(context, false);
            avisarGestor(true);
        } catch (Exception e) {
            MetodosComunes.guardarExcepcion(e, "Async_CargarLocalidad - onPostExecute");
            Parametros.setCargando(context, false);
            try {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
            } catch (Exception ex) {
                MetodosComunes.guardarExcepcion(ex, "Async_CargarLocalidad - onPostExecute - dismiss");
            }
            avisarGestor(false);
        }
    }

    /** Tells gestor how the load ended, with origen and idAux. Without gestor nothing is sent. */
    private void avisarGestor(boolean completado) {
        Bundle datos = new Bundle();
        Message mensaje = new Message();
        datos.putBoolean("completado", completado);
        datos.putString("origen", origen);
        datos.putInt("idAux", idAux);
        mensaje.setData(datos);

        if (gestor != null) {
            gestor.sendMessage(mensaje);
        }
    }
}
