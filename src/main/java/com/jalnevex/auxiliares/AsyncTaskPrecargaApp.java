/*
 * Runs the app's start-up loading off the UI thread. It opens the database and rebuilds it when
 * table validation fails, then starts a data sync thread when online and handles push
 * registration. After that it loads storage state, downloaded routes, a notification's target,
 * fonts, the route list and the current route into static fields of DatosComunes. appCargada stays
 * false for the whole run. The finally block sets it true and then calls onCompletado, even when a
 * step threw.
 */
package com.jalnevex.auxiliares;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.jalnevex.auxiliares.interfaces.OnPrecargaAppChange;
import com.jalnevex.comun.DatosComunes;
import com.jalnevex.comun.MetodosComunes;
import com.jalnevex.comun.Parametros;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.util.ArrayList;

public class AsyncTaskPrecargaApp extends AsyncTask<String, Integer, Boolean> {

    private Context context;
    /**
     * The locality, service and message from a push notification. Zero ids and a null or empty
     * message mean there is nothing to apply.
     */
    private int idLocalidadGCM;
    private int idServicioGCM;
    private String mensajeGCM;

    private final String TAG = "AsyncTaskPrecargaApp";
    /**
     * One week in milliseconds: 1000 × 60 × 60 × 24 × 7 = 604,800,000, computed as a long because
     * of 1000L.
     */
    private static final long EXPIRATION_TIME_MS = 1000L * 60 * 60 * 24 * 7;
    private OnPrecargaAppChange listener;

    public AsyncTaskPrecargaApp(Context context, int idLocalidadGCM, int idServicioGCM, String mensaje) {
        this.context = context;
        this.idLocalidadGCM = idLocalidadGCM;
        this.idServicioGCM = idServicioGCM;
        this.mensajeGCM = mensaje;
    }

    public OnPrecargaAppChange getListener() {
        return listener;
    }

    /**
     * Set this before the task runs; events raised while it is null are dropped.
     */
    public void setListener(OnPrecargaAppChange listener) {
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(Boolean result) {

    }

    @Override
    protected Boolean doInBackground(String... params) {
        try {

            // Cleared first so other code can see start-up is in progress.
            DatosComunes.appCargada = false;
            MetodosComunes.abrirDB(context);
            // Espera activa hasta que la base de datos esté creada
            while (!DatosComunes.dbCreada) {
            }

            // On a failed validation the file is replaced, reopened and waited for again, and the
            // four sync timestamps are reset to 0. The listener then gets error 9991 with "db",
            // and loading continues.
            if (!DatosComunes.db.validarTablas()) {
                DatosComunes.db.borrarYCopiarDB();
                MetodosComunes.abrirDB(context);
                while (!DatosComunes.dbCreada) {
                }
                Parametros.setFechaUltSyncValoraciones(context, 0L);
                Parametros.setFechaUltSyncPromociones(context, 0L);
                Parametros.setFechaUltSyncDatos(context, 0L);
                Parametros.setFechaUltSyncInicio(context, 0L);
                DevolverError(9991, "db");
            }

            // The order matters: CargarNotificacion can replace DatosComunes.ID_RUTA before
            // ListarRutas and CargarRuta run.
            ActualizacionDatos();

            ComprobarPlayServices();

            CargarDatosTarjetaSD();

            MetodosComunes.CargarRutasDescargadas();

            CargarNotificacion();

            CargaFuentes();

            ListarRutas();

            CargarRuta();

        } catch (Exception e) {
            // An exception skips the remaining steps but still reaches the finally block.
            MetodosComunes.tratarExcepcion(e, TAG, "doInBackground");
        } finally {
            DatosComunes.appCargada = true;
            DevolverCompletado();
        }

        // The result is always false, and onPostExecute ignores it.
        return false;
    }

    /**
     * Called from doInBackground, so onCompletado runs on the worker thread, not the UI thread.
     */
    private void DevolverCompletado() {

        if (listener != null) {
            listener.onCompletado();
        }
    }

    private void DevolverError(int codError, String desError) {

        if (listener != null) {
            listener.onError(codError, desError);
        }
    }

    /**
     * A new registration id is requested only when the stored token is empty or its expiry time
     * has passed. It is then stored with an expiry one week ahead. Missing Play services, or any
     * exception, stores the Play-services flag as false.
     */
    private void ComprobarPlayServices() {
        try {
            if (TienePlayServices()) {
                GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(context);
                String regid;
                if (Parametros.getTokenNotificacion(context).length() == 0 || (System.currentTimeMillis() > Parametros.getFechaExpiracionToken(context))) {
                    if (gcm == null) {
                        gcm = GoogleCloudMessaging.getInstance(context);
                    }
                    regid = gcm.register("YOUR_GCM_SENDER_ID");
                    long nuevaFechaExp = System.currentTimeMillis() + EXPIRATION_TIME_MS;
                    Parametros.setTokenNotificacion(context, regid);
                    Parametros.setFechaExpiracionToken(context, nuevaFechaExp);
                }
            } else {
                Parametros.setPlayServices(context, false);
            }
        } catch (Exception e) {
            Parametros.setPlayServices(context, false);
        }
    }

    /**
     * Returns true only for SUCCESS, and stores true in that case. A user-recoverable failure
     * leaves the stored flag alone here, but the caller stores false anyway.
     */
    private boolean TienePlayServices() {
        boolean result = false;
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (!GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                Parametros.setPlayServices(context, false);
            }
        } else {
            Parametros.setPlayServices(context, true);
            result = true;
        }
        return result;
    }

    private void CargarNotificacion() {

        // Resolves the notification's ids against the current route. The resulting locality and
        // route become the loaded ones in the saved parameters and in DatosComunes.ID_RUTA.
        if (idLocalidadGCM != 0 || idServicioGCM != 0) {
            ContentValues elm = DatosComunes.db.getIdRuta_IdLocalidad_IdServicio(DatosComunes.ID_RUTA, idLocalidadGCM, idServicioGCM);
            Parametros.setIdLocalidadCargada(context, elm.getAsInteger("id_localidad"));
            Parametros.setIdRuta(context, elm.getAsInteger("id_ruta"));
            DatosComunes.ID_RUTA = elm.getAsInteger("id_ruta");
        }

        if (mensajeGCM != null) {
            if (!mensajeGCM.equals("")) {
                Parametros.setMensajeGCM(context, mensajeGCM);
            }
        }
    }

    private void ActualizacionDatos() {

        if (DatosComunes.CARGA_DB_INICIAL)
        {
            DatosComunes.objSincronizarThread = new ActualizarDatosThread(context, ActualizarDatosThread.TipoProceso.DatosIniciales);
        } else {
            DatosComunes.objSincronizarThread = new ActualizarDatosThread(context, ActualizarDatosThread.TipoProceso.DatosIniciales);
        }

        // The sync thread is always created and stored, but it is started only when there is an
        // internet connection.
        if (MetodosComunes.hayConexionAInternet(context)) {
            DatosComunes.objSincronizarThread.start();
        }
    }

    private void ListarRutas() {
        // Without an open database, DatosComunes.rutas keeps its previous value.
        if (DatosComunes.db != null) {
            DatosComunes.rutas = DatosComunes.db.listarRutas();
        }
    }

    private void CargarRuta() {
        try {
            // The route loads on this worker thread and only the list swap below is posted. The
            // posted Runnable can therefore run after onCompletado has fired.
            MetodosComunes.cargarRuta(context, false);

            // The list backs the pager on screen, so it is refilled and the pager told on the UI
            // thread. The existing list instance is reused when there is one. The adapter is
            // notified once after clearing and again after refilling.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (DatosComunes.LocalidadesRuta != null) {
                        DatosComunes.LocalidadesRuta.clear();
                    } else {
                        DatosComunes.LocalidadesRuta = new ArrayList<>();
                    }

                    if (DatosComunes.mPagerAdapter != null) {
                        DatosComunes.mPagerAdapter.notifyDataSetChanged();
                    }

                    if (DatosComunes.LocalidadesRuta_tmp != null) {
                        DatosComunes.LocalidadesRuta.addAll(DatosComunes.LocalidadesRuta_tmp);
                    }

                    if (DatosComunes.mPagerAdapter != null) {
                        DatosComunes.mPagerAdapter.notifyDataSetChanged();
                    }
                }
            });

        } catch (Exception e) {
            MetodosComunes.tratarExcepcion(e, TAG, "CargarRuta");
        }
    }

    private void CargarDatosTarjetaSD() {
        try {
            DatosComunes.oGestionSD = new GestionAlmacenamiento(context);
            DatosComunes.oGestionSD.EstadoTarjeta();
        } catch (Exception e) {
            MetodosComunes.tratarExcepcion(e, TAG, "CargarDatosTarjetaSD");
        }
    }

    private void CargaFuentes() {
        try {
            // All four fonts share one try, so one failure leaves the remaining fonts unloaded.
            DatosComunes.fontRegular = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
            DatosComunes.fontLight = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
            DatosComunes.fontMedium = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf");
            DatosComunes.fontIconos = Typeface.createFromAsset(context.getAssets(), "fonts/camino.ttf");

        } catch (Exception e) {
            MetodosComunes.tratarExcepcion(e, TAG, "cargaFuentes");
        }
    }
}
