package com.jalnevex.auxiliares;

import android.content.ContentValues;
import android.content.Context;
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

/**
 * Precarga los datos necesarios para iniciar la app.
 */
public class PrecargaAppThread extends Thread {
    private final String TAG = "AsyncTaskPrecargaApp";
    /**
     * 1000 * 3600 * 24 * 7 = 604,800,000 ms. It is computed in int and still fits below the int
     * limit.
     */
    private static final long EXPIRATION_TIME_MS = 1000 * 3600 * 24 * 7; // 7 days

    private Context context;
    private String mensajeGCM;
    private int idLocalidadGCM;
    private int idServicioGCM;
    private OnPrecargaAppChange listener;

    public PrecargaAppThread( Context _context, int _idLocalidadGCM, int _idServicioGCM, String _mensajeGCM){
        this.context = _context;
        this.idLocalidadGCM = _idLocalidadGCM;
        this.idServicioGCM = _idServicioGCM;
        this.mensajeGCM = _mensajeGCM;
    }

    public OnPrecargaAppChange getListener() {
        return listener;
    }

    public void setListener(OnPrecargaAppChange listener) {
        this.listener = listener;
    }

    /**
     * Steps run in order. The database must be open and validated before any later step reads
     * DatosComunes.db, and the notification's route is set before CargarRuta loads it.
     */
    @Override
    public void run() {
        try {

            DatosComunes.appCargada = false;

            MetodosComunes.abrirDB(context);
            while (!DatosComunes.dbCreada) ;


            // Invalid tables cause the database to be replaced and reopened. All sync dates are
            // reset to 0 so later syncs treat the data as never synchronised.
            if (!DatosComunes.db.validarTablas()) {
                DatosComunes.db.borrarYCopiarDB();
                MetodosComunes.abrirDB(context);
                while (!DatosComunes.dbCreada) ;
                Parametros.setFechaUltSyncValoraciones(context, 0L);
                Parametros.setFechaUltSyncPromociones(context, 0L);
                Parametros.setFechaUltSyncDatos(context, 0L);
                Parametros.setFechaUltSyncInicio(context, 0L);

                // Code 9991 is reported, but loading continues and onCompletado still follows.
                DevolverError(9991, "db");
            }

            ActualizacionDatos();
            ComprobarPlayServices();
            CargarDatosTarjetaSD();
            MetodosComunes.CargarRutasDescargadas();

            //region Carga la notificación Push recibida para abrir la app
            CargarNotificacion();
            //endregion
            ListarRutas();
            CargarRuta();

        } catch (Exception ex) {
            MetodosComunes.tratarExcepcion(ex, TAG, "doInBackground");
        } finally {
            DatosComunes.appCargada = true; //Se ejecute o no la precarga indica que la app está preparada para usarse
           DevolverCompletado();
        }
    }

    /**
     * This only sets the interrupt flag; run never checks it.
     */
    public void cancel(){
        this.interrupt();
    }

    /**
     * Devuelve el evento de completado
     */
    private void DevolverCompletado() {
        // Listener callbacks run on this background thread, not the UI thread.
        if (listener != null)
            listener.onCompletado();
    }

    /**
     * Devuelve el error
     */
    private void DevolverError(int codError, String desError) {
        if (listener != null)
            listener.onError(codError, desError);
    }

    /*
    * Gestiona internamente el token de acceso para el servicios de notificación push (GCM)
    * y la disponibilidad de los Play Services
    */
    private void ComprobarPlayServices(){
        // The push token is re-registered when it is empty or past its stored expiry. The new
        // expiry is set seven days ahead.
        try {
            if (TienePlayServices()) {
                GoogleCloudMessaging googleCloudMessaging = GoogleCloudMessaging.getInstance(context);

                if (Parametros.getTokenNotificacion(context).length() == 0 ||
                                System.currentTimeMillis() > Parametros.getFechaExpiracionToken(context)) {

                    if (googleCloudMessaging == null)
                        googleCloudMessaging = GoogleCloudMessaging.getInstance(context);

                    Parametros.setTokenNotificacion(context, googleCloudMessaging.register("YOUR_GCM_SENDER_ID"));
                    Parametros.setFechaExpiracionToken(context, System.currentTimeMillis() + EXPIRATION_TIME_MS);
                }

            }else{
                Parametros.setPlayServices(context, false);
            }

        } catch (Exception e) {
            Parametros.setPlayServices(context, false);
        }
    }

    /**
     * Indica si el dispositivo tiene instalado o no los Google Play Services
     */
    private boolean TienePlayServices(){
        boolean tiene = false;
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);

        // A user-recoverable error leaves the stored flag as it was, but still returns false.
        if (resultCode != ConnectionResult.SUCCESS) {
            if (!GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                Parametros.setPlayServices(context, false);
            }
        }else{
            Parametros.setPlayServices(context, true);
            tiene = true;
        }

        return tiene;
    }

    /**
     * Carga los complementos para peticiones centralizadas (notificación push)
     */
    private void CargarNotificacion(){

        // If either id is non-zero, the route holding it becomes the active route. A missing key
        // in the result fails on unboxing and skips the remaining steps of run.
        if (idLocalidadGCM != 0 || idServicioGCM != 0) {
            // Carga la ruta en la que se encuentra la localidad a la que se desea notificación.
            ContentValues cvIdRuta = DatosComunes.db.getIdRuta_IdLocalidad_IdServicio(DatosComunes.ID_RUTA, idLocalidadGCM, idServicioGCM);
            Parametros.setIdLocalidadCargada(context, cvIdRuta.getAsInteger("id_localidad"));
            Parametros.setIdRuta(context, cvIdRuta.getAsInteger("id_ruta"));
            // The route is set both in preferences and in memory, so CargarRuta below loads it.
            DatosComunes.ID_RUTA = cvIdRuta.getAsInteger("id_ruta");
        }

        //Guarda el mensaje push recibido
        if (mensajeGCM != null && !mensajeGCM.equals("")) {
            Parametros.setMensajeGCM(context, mensajeGCM);
        }
    }

    /**
     * The sync thread is always created, as Restaurar or DatosIniciales, but is started only when
     * there is a connection.
     */
    private void ActualizacionDatos(){
        //Prepara el hilo de sincronización de datos y lo lanza si hay conexión
        if (DatosComunes.CARGA_DB_INICIAL)
            DatosComunes.objSincronizarThread = new ActualizarDatosThread(context, ActualizarDatosThread.TipoProceso.Restaurar);
        else
            DatosComunes.objSincronizarThread = new ActualizarDatosThread(context, ActualizarDatosThread.TipoProceso.DatosIniciales);

        if (MetodosComunes.hayConexionAInternet(context))
            DatosComunes.objSincronizarThread.start();
    }

    private void ListarRutas(){
        if (DatosComunes.db != null)
            DatosComunes.rutas = DatosComunes.db.listarRutas(); //Recarga el listado de Rutas
    }

    private void CargarRuta(){

        try {

            MetodosComunes.cargarRuta(context, false);

            // The list backs the pager on screen, so it is refilled and the pager told on the UI
            // thread. Sequence: clear, notify, refill, notify. The pager sees the empty list before
            // the new one. Notification failures are ignored so the reload continues.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (DatosComunes.LocalidadesRuta != null)
                        DatosComunes.LocalidadesRuta.clear();
                    else
                        DatosComunes.LocalidadesRuta = new ArrayList<>();

                    try {
                        if (DatosComunes.mPagerAdapter != null)
                            DatosComunes.mPagerAdapter.notifyDataSetChanged();
                    } catch (Exception ex) {
                    }

                    if (DatosComunes.LocalidadesRuta_tmp != null)
                        DatosComunes.LocalidadesRuta.addAll(DatosComunes.LocalidadesRuta_tmp);

                    //Notifica el cambio en la ruta
                    try {
                        if (DatosComunes.mPagerAdapter != null)
                            DatosComunes.mPagerAdapter.notifyDataSetChanged();
                    } catch (Exception ex) {
                    }
                }
            });

            // The language-change flag is cleared only if loading the route above did not throw.
            Parametros.setCambioIdioma(context, false);

        } catch (Exception ex) {
            MetodosComunes.tratarExcepcion(ex, TAG, "CargarRuta");
        }

    }

    /**
     * Inicializa la gestión de archivos y espacio en SD
     */
    private void CargarDatosTarjetaSD() {
        try{
            DatosComunes.oGestionSD = new GestionAlmacenamiento(context);
            DatosComunes.oGestionSD.EstadoTarjeta(); //Obtiene y almacena el estado actual de la tarjeta SD
        }catch (Exception ex){
            MetodosComunes.tratarExcepcion(ex, TAG, "CargarDatosTarjetaSD");
        }
    }
}
