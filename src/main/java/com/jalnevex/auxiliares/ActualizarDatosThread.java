/*
 * Runs one background synchronisation job and reports its progress to an Android Handler. The job
 * may be an incremental update, a full route download, a restore, or a send of user data. Each job
 * first asks the web service for a sync date and then enqueues a batch of Retrofit queries. Their
 * callbacks fill the volatile lists, and ProcesarDatosMetodos polls those lists on this thread and
 * writes each one to DatosComunes.db. Progress, request counts and pending steps live in a
 * ControlActualizarDatos that both the callbacks and this thread update. Cancel raises
 * pararProceso, which request and store steps check before they act.
 */
package com.jalnevex.auxiliares;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.jalnevex.api.ApiClient;
import com.jalnevex.api.ApiInterface;
import com.jalnevex.auxiliares.interfaces.OnActualizacionDetalleDatosChange;
import com.jalnevex.comun.DatosComunes;
import com.jalnevex.comun.MetodosComunes;
import com.jalnevex.comun.Parametros;
import com.jalnevex.estructura.Compra;
import com.jalnevex.estructura.Cruce;
import com.jalnevex.estructura.Extra;
import com.jalnevex.estructura.Idioma;
import com.jalnevex.estructura.IndiceRuta;
import com.jalnevex.estructura.Localidad;
import com.jalnevex.estructura.LocalidadExtra;
import com.jalnevex.estructura.PlanificadorEtapa;
import com.jalnevex.estructura.Promocion;
import com.jalnevex.estructura.Ruta;
import com.jalnevex.estructura.Servicio;
import com.jalnevex.estructura.SubTipo;
import com.jalnevex.estructura.Tag;
import com.jalnevex.estructura.TagServicio;
import com.jalnevex.estructura.TextoExtra;
import com.jalnevex.estructura.TextoLocalidad;
import com.jalnevex.estructura.TextoPromocion;
import com.jalnevex.estructura.TextoRuta;
import com.jalnevex.estructura.TextoServicio;
import com.jalnevex.estructura.TextoTipoHabitacion;
import com.jalnevex.estructura.TextoTipoServicio;
import com.jalnevex.estructura.TextoTrack;
import com.jalnevex.estructura.TipoHabitacion;
import com.jalnevex.estructura.TipoHabitacionServicio;
import com.jalnevex.estructura.TipoServicio;
import com.jalnevex.estructura.Track;
import com.jalnevex.estructura.TrackRuta;
import com.jalnevex.estructura.Valoracion;
import com.jalnevex.estructura.ValoracionGlobal;
import com.jalnevex.estructura.ValoracionUsuario;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One instance runs one job: run is started once as a Thread, and the constructor fixes the job
 * type, route and language at creation. Public members let a caller attach a Handler, cancel, and
 * read the route and state.
 */
public class ActualizarDatosThread extends Thread implements Runnable {

    /**
     * Bundle key for the overall percentage, as a float. It is present only in ordinary progress
     * messages, not in completed or stopped ones.
     */
    public final static String GESTOR_PROGRESO_GENERAL = "progresoGeneral";
    /**
     * Bundle key for the percentage of the active step, taken from
     * control.GetProgresoProcesoActivo. It is present only in ordinary progress messages.
     */
    public final static String GESTOR_PROGRESO_PASO = "progresoPaso";
    /**
     * Bundle key for the text of the active step, which control builds with the Context. It is
     * present only in ordinary progress messages.
     */
    public final static String GESTOR_DESCRIPCION_PASO = "descripcionPaso";
    /**
     * Bundle key that is true only in the message sent by DevolverProgresoCompletado. The other
     * two message kinds put false under it.
     */
    public final static String GESTOR_COMPLETADO = "completado";
    /**
     * Bundle key that carries pararProceso in all three message kinds, so a receiver can tell a
     * cancelled run from one still going.
     */
    public final static String GESTOR_PARADO = "parado";

    /**
     * The four jobs run can perform. GetIdTipoProceso and GetEnumTipoProceso map them to and from
     * the integers 1 to 4.
     */
    public enum TipoProceso {
        DatosIniciales,
        DescargarRuta,
        Restaurar,
        EnvioDatos
    }

    /**
     * Log tag passed to MetodosComunes.tratarExcepcion from every handler that reports an
     * exception.
     */
    private final String TAG = "ActualizarDatosInicio";

    // Control de estado del proceso
    private final int MAX_NUM_PROCESOS_ACTIVOS = 5;
    /**
     * Milliseconds slept between polls in EsperarProcesos and EsperarProcesados. With 500, a wait
     * that ends just after a poll costs up to half a second more.
     */
    private final int TIPO_ESPERA_ENTRE_PROCESOS = 500;

    /**
     * Chooses the job in run. It also decides whether ProcesarDatosMetodos passes
     * eliminarDatosAntiguos as true, for the four queries that take that flag.
     */
    private TipoProceso tipoProceso;
    /**
     * Shared progress state. Requests raise its active count with IniciarProcesoWS, and callbacks
     * report back to it. The wait loops and DevolverProgreso read percentages and counts from it.
     */
    private ControlActualizarDatos control;
    private Context context;
    /**
     * Set only by cancel. Every Actualizar method checks it before enqueueing, and every store
     * block in ProcesarDatosMetodos checks it before writing. It is also copied into each outgoing
     * message.
     */
    private boolean pararProceso = false;

    /**
     * Built at the start of run. The request methods dereference it, so they can only run after
     * run has begun.
     */
    private ApiInterface apiService;
    /**
     * Raised once for each route whose guide DescargarGuias tries to download, whether or not that
     * route's download succeeded.
     */
    private int pasoOK = 0;
    /**
     * Number of list answers that came without a body, counted by RevisarRespuesta. Any value
     * above 0 stops the sync date from being saved in the DatosIniciales and Restaurar jobs. It is
     * volatile because the callbacks raise it on another thread.
     */
    private volatile int pasoError = 0;
    /**
     * Date sent to the queries that accept one. For DatosIniciales it is the last saved sync date,
     * cast to int; for every other job it is 0. ActualizarDatosIniciales also compares it with the
     * route's guide translation date to decide whether to fetch guides again.
     */
    private int fechaUltimaSync = 0;
    /**
     * Route sent to the route-scoped queries. It is 0 in Restaurar, and then
     * MarcarComprasDescargadas and DescargarGuias work over every purchased route instead of one.
     */
    private int idRuta = 0;
    /**
     * Language sent to the text queries and used to pick the guide archive. When it is 0,
     * MarcarComprasDescargadas marks every language found in the database.
     */
    private int idIdioma = 0;
    /**
     * Server sync date written by the InicioSincronizacion callback. At the end of a job without
     * errors it is saved through Parametros.setFechaUltSyncDatos. It stays 0 if that answer had no
     * body or failed.
     */
    private long fechaSync = 0;
    /**
     * Set to 100 at the end of a job. From then on DevolverProgreso sends the completed message,
     * whatever control reports.
     */
    private int progresoGeneral = 0;
    /**
     * Receiver of all progress messages. While it is null, every DevolverProgreso variant sends
     * nothing.
     */
    private Handler gestor;
    /**
     * Set to true as run begins. Callers can read it or reset it through the public accessors.
     */
    private boolean procesoIniciado = false;
    /**
     * Keeps the purchases list after it is stored, because ProcesarDatosMetodos clears compras to
     * null. MarcarComprasDescargadas reads it when idRuta is 0. It stays null if no purchases
     * answer was stored.
     */
    private List<Compra> comprasDescargadas = null;

    /**
     * Queries whose onResponse ran, including those whose answer had no body. run replaces the
     * list at start.
     */
    private ArrayList<ControlActualizarDatos.ConsultasWS> consultasWSOK = new ArrayList<>();
    /**
     * Queries that failed through onFailure, through an exception while enqueueing, or through a
     * missing body. ProcesarDatosMetodos reports each as a finished step once nothing is in
     * flight. In DatosIniciales, an entry here also stops the sync date from being saved.
     */
    private ArrayList<ControlActualizarDatos.ConsultasWS> consultasWSKO = new ArrayList<>();

    // Parámetros para la rutina de procesamiento de datos
    private volatile List<Compra> compras;
    /**
     * One list per query. The callbacks set each one, and ProcesarDatosMetodos clears it to null
     * once stored, so null means either not received or already stored. They are volatile: the
     * callbacks run on the main thread and the loop on this one.
     */
    private volatile List<Cruce> cruces;
    private volatile List<PlanificadorEtapa> etapasAPP;
    private volatile List<Extra> extras;
    private volatile List<IndiceRuta> indices;
    private volatile List<Idioma> idiomas;
    private volatile List<Localidad> localidades;
    private volatile List<LocalidadExtra> localidadesExtras;
    private volatile List<Promocion> promociones;
    private volatile List<Ruta> rutas;
    private volatile List<Servicio> servicios;
    private volatile List<SubTipo> subTipos;
    private volatile List<Tag> tags;
    private volatile List<TagServicio> tagsServicios;
    private volatile List<TextoExtra> textosExtras;
    private volatile List<TextoLocalidad> textosLocalidades;
    private volatile List<TextoPromocion> textosPromociones;
    private volatile List<TextoRuta> textosRutas;
    private volatile List<TextoServicio> textosServicios;
    private volatile List<TextoTipoHabitacion> textosTiposHabitaciones;
    private volatile List<TextoTipoServicio> textosTiposServicios;
    private volatile List<TextoTrack> textosTracks;
    private volatile List<TipoHabitacion> tiposHabitaciones;
    private volatile List<TipoHabitacionServicio> tiposHabitacionesServicios;
    private volatile List<TipoServicio> tiposServicios;
    private volatile List<Track> tracks;
    private volatile List<TrackRuta> tracksRutas;
    private volatile List<Valoracion> valoraciones;
    private volatile List<ValoracionGlobal> valoracionesGlobales;
    private volatile List<ValoracionUsuario> valoracionesUsuarios;

    /**
     * Maps a job to 1 to 4. A null argument fails every == test and returns 0.
     */
    public static int GetIdTipoProceso(TipoProceso tipoProceso) {
        if (tipoProceso == TipoProceso.DatosIniciales)
            return 1;
        else if (tipoProceso == TipoProceso.DescargarRuta)
            return 2;
        else if (tipoProceso == TipoProceso.Restaurar)
            return 3;
        else if (tipoProceso == TipoProceso.EnvioDatos)
            return 4;
        else
            return 0;
    }

    /**
     * Inverse of GetIdTipoProceso. Any unknown id, including 0, falls back to DatosIniciales, so a
     * null job passed through both methods comes back as DatosIniciales.
     */
    public static TipoProceso GetEnumTipoProceso(int idTipoProceso) {
        if (idTipoProceso == 1)
            return TipoProceso.DatosIniciales;
        else if (idTipoProceso == 2)
            return TipoProceso.DescargarRuta;
        else if (idTipoProceso == 3)
            return TipoProceso.Restaurar;
        else if (idTipoProceso == 4)
            return TipoProceso.EnvioDatos;
        else
            return TipoProceso.DatosIniciales;
    }

    public Handler getGestor() {
        return gestor;
    }

    /**
     * Sends the current state to the new Handler at once. A receiver attached during a run
     * therefore sees the progress, completion or cancellation without waiting for the next event.
     */
    public void setGestor(Handler gestor) {
        this.gestor = gestor;
        DevolverProgreso();
    }

    public boolean isProcesoIniciado() {
        return procesoIniciado;
    }

    /**
     * run sets this to true, and nothing in this class sets it back to false after the job ends.
     */
    public void setProcesoIniciado(boolean procesoIniciado) {
        this.procesoIniciado = procesoIniciado;
    }

    /**
     * The shared DatosComunes values are copied here at construction. Changes to them after this
     * point do not reach a job already created, except where a request method reads
     * DatosComunes.ID_TELEFONO directly.
     */
    public ActualizarDatosThread(Context context, TipoProceso tipoProceso) {
        this.context = context;
        this.tipoProceso = tipoProceso;
        control = new ControlActualizarDatos();
        control = new ControlActualizarDatos();
        procesoIniciado = false;

        // Incremental update. The saved sync date limits the queries to changes since then, and
        // the current route and language are used.
        if (tipoProceso == TipoProceso.DatosIniciales) {
            this.fechaUltimaSync = (int) Parametros.getFechaUltSyncDatos(context);
            this.idRuta = DatosComunes.ID_RUTA;
            this.idIdioma = DatosComunes.ID_IDIOMA;
        }
        else if (tipoProceso == TipoProceso.DescargarRuta) {
            // Full download of the route and language chosen for download, with date 0.
            this.fechaUltimaSync = 0;
            this.idRuta = DatosComunes.ID_RUTA_DESCARGA;
            this.idIdioma = DatosComunes.ID_IDIOMA_DESCARGA;
        }
        else if (tipoProceso == TipoProceso.EnvioDatos) {
            // Only sends the user's data. Date 0 and the current route and language are kept for
            // ActualizarDatosUsuario.
            this.fechaUltimaSync = 0;
            this.idRuta = DatosComunes.ID_RUTA;
            this.idIdioma = DatosComunes.ID_IDIOMA;
        }
        else if (tipoProceso == TipoProceso.Restaurar) {
            // Restore over all routes. The language is 0 when CARGA_DB_INICIAL is set, so all
            // languages are marked later, and otherwise it is the current one.
            this.fechaUltimaSync = 0;
            this.idRuta = 0;

            if (DatosComunes.CARGA_DB_INICIAL)
                this.idIdioma = 0;
            else
                this.idIdioma = DatosComunes.ID_IDIOMA;
        }
    }




    /**
     * Must be entered through start() so that the network waits and database writes run off the
     * caller's thread. It builds the service, hooks the database listener, then runs exactly one
     * job according to tipoProceso.
     */
    @Override
    public void run() {
        try {
            // Lowers this thread's priority so the long polling and database work yield to the UI
            // thread.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

            procesoIniciado = true;
            // The OK and KO lists start empty for this run, so only this run's queries decide
            // whether the sync date is saved.
            consultasWSOK = new ArrayList<>();
            consultasWSKO = new ArrayList<>();
            // Created here rather than in the constructor. Every request method depends on it, so
            // none of them may be called before this line.
            apiService = ApiClient.getClient().create(ApiInterface.class);
            progresoGeneral = 0;

            // Evento para actualizar el estado del proceso detallado
            DatosComunes.db.setListenerUpdate(new OnActualizacionDetalleDatosChange() {
                // While the database stores a list it reports new, updated and total counts for
                // that query. Those counts are handed to control and forwarded at once as a
                // progress message, which gives the per-step percentage during long writes.
                @Override
                public void onProgreso(ControlActualizarDatos.ConsultasWS consulta, int nuevos, int actualizados, int total) {
                    control.EstablecerProgreso_ProcesarWS(consulta, nuevos, actualizados, total);
                    DevolverProgreso();
                }
            });

            // EnvioDatos only enqueues ActualizarDatosUsuario. It neither waits for it nor sends a
            // completed message, so the job ends as soon as the request is queued.
            if (tipoProceso == TipoProceso.DatosIniciales)
                ActualizarDatosIniciales();
            else if (tipoProceso == TipoProceso.DescargarRuta)
                DescargarRuta();
            else if (tipoProceso == TipoProceso.EnvioDatos)
                ActualizarDatosUsuario();
            else if (tipoProceso == TipoProceso.Restaurar)
                RestaurarGuia();
        } catch (Exception ex) {
            // An exception that escapes a job is only logged. No completed or stopped message is
            // sent for it.
            MetodosComunes.tratarExcepcion(ex,TAG, "run");
        }
    }



    /***********************************************************************************************
     MÉTODOS PÚBLICOS
     ***********************************************************************************************/
    /***********************************************************************************************
     Cancelar el proceso y salir.
     ***********************************************************************************************/
    public void cancel() {
        // The flag is set before the interrupt and the message, so the stopped message already
        // carries parado true.
        pararProceso = true;
        // Overwrites a shared value in DatosComunes. This affects any later reader, not just this
        // instance.
        DatosComunes.ID_IDIOMA_DESCARGA = -1;
        // Interrupts this thread. A sleep in the wait loops wakes up, but its catch ignores the
        // interruption and polling continues until control's counts let the loop end.
        super.interrupt();
        // With pararProceso now true, this sends the stopped message rather than a progress one.
        DevolverProgreso();
    }
    public boolean isPararProceso() {
        return pararProceso;
    }
    public int getIdRuta() {
        return idRuta;
    }



    /***********************************************************************************************
     PROCESO
     ***********************************************************************************************/
    /***********************************************************************************************
     Devolver el progreso del control.
     ***********************************************************************************************/
    private void DevolverProgreso() {
        // Picks one of three messages. Cancellation wins first; then either control at 100 or
        // progresoGeneral at 100 gives the completed message; otherwise control's overall and step
        // percentages and step text are sent. For example, control at 95 with progresoGeneral set
        // to 100 still sends completed.
        try {
            if (pararProceso)
                DevolverProgresoParado();
            else {
                // When control is null nothing is sent. Only the constructor assigns control, so
                // this case arises only if the constructor has not finished.
                if (control != null) {
                    if (control.GetProgresoGeneral() >= 100 || progresoGeneral >= 100)
                        DevolverProgresoCompletado();
                    else
                        DevolverProgreso(control.GetProgresoGeneral(), control.GetProgresoProcesoActivo(), control.GetDescripcionProcesoActivo(context));
                }
            }
        } catch (Exception ex) {
            MetodosComunes.tratarExcepcion(ex, TAG);
        }
    }


    /***********************************************************************************************
     Esperar a que terminen las consultas activas.
     ***********************************************************************************************/
    private void EsperarProcesos() {
        // Blocks this thread until control reports no active request. IniciarProcesoWS is called
        // before each request, and each callback or catch reports back to control, so the loop
        // ends only once every started request has answered, failed or thrown. A request that
        // never calls back keeps this loop waiting.
        while (control.getProcesosActivos() > 0)
        {
            try {
                // Sleeping between polls keeps this background thread from spinning while the
                // callbacks run elsewhere.
                Thread.sleep(TIPO_ESPERA_ENTRE_PROCESOS);
            }
            catch (Exception ex)
            {
            }
        }
    }


    /***********************************************************************************************
     Esperar a que terminen los procesos pendientes de procesar.
     ***********************************************************************************************/
    private void EsperarProcesados() {
        // Waits on HayProcesosPendientesProcesar. This is a different check from the
        // HayProcesosPendientesDeTratar that ends the ProcesarDatosMetodos loop, so the two may
        // end at different times.
        while (control.HayProcesosPendientesProcesar())
        {
            try {
                Thread.sleep(TIPO_ESPERA_ENTRE_PROCESOS);
            }
            catch (Exception ex)
            {
            }
        }
    }



    /***********************************************************************************************
     Actualizar los datos iniciales.
     ***********************************************************************************************/
    private void ActualizarDatosIniciales() {
        // Incremental sync order: get the server date, send user data and pending stages, enqueue
        // 17 list queries, store them, remove duplicate texts, refresh guides if needed, and save
        // the date only when nothing failed. Each phase checks pararProceso, and a cancelled run
        // stops before the guides.
        try {
            // 1ª Fase: Llamar a los métodos WebService
            control.setProcesoActivo(ControlActualizarDatos.Procesos.ProcesarWS);
            // Sets up the processing phase. The last argument, 17, equals the number of list
            // queries enqueued by the Actualizar calls below.
            control.Inicio_ProcesarWS(90 , 100, 17);

            // The sync date request is made and waited for alone, so fechaSync has its value
            // before any data query is sent.
            InicioSincronizacion();
            EsperarProcesos();

            // These two requests report back through FinalizarProcesoWS instead of the per-query
            // counters. They fill none of the lists, and they run alongside the queries below with
            // no wait between them.
            ActualizarDatosUsuario();
            EnviarDatosEtapasApp();
            // Purchases are always asked for with date 0 here, so the full list comes back even
            // during an incremental sync. All other queries use fechaUltimaSync.
            ActualizarCompras(0);
            // Each call only enqueues. Answers arrive in any order, which is why the lists are
            // polled rather than read in this order.
            ActualizarEtapasApp();
            ActualizarIdiceRutas();
            ActualizarLocalidades();
            ActualizarPromociones();
            ActualizarRutas();
            ActualizarServicios();
            ActualizarTagsServicios();
            ActualizarTextosLocalidades();
            ActualizarTextosPromociones();
            ActualizarTextosRutas();
            ActualizarTextosServicios();
            ActualizarTiposHabitacionesServicios();
            ActualizarTracks();
            ActualizarValoraciones();
            ActualizarValoracionesGlobales();
            ActualizarValoracionesUsuarios();

            // Stores answers as they arrive. The phase is then waited on, so duplicate removal and
            // guide downloads only start after every stored list has been written.
            ProcesarDatosMetodos();
            EsperarProcesados();

            if (!pararProceso) {
                // Borrar los datos duplicados
                DatosComunes.db.EliminarTextosDuplicados();

                // Descargar las guías HTML de las rutas
                control.setProcesoActivo(ControlActualizarDatos.Procesos.DescargaGuiaHTML);
                // The guide step is opened even when no guide is downloaded below, so the progress
                // still reaches the guide phase.
                control.Inicio_DescargaGuiaHTML(10, -1, -1);

                if (!pararProceso) {
                    // Actualizar las guías si la ruta tiene actualizaciones
                    Ruta rutaActual = DatosComunes.db.seleccionarRuta(DatosComunes.ID_RUTA);
                    // Guides are fetched again only when the current route's guide translation
                    // date is later than the last sync date. With a last sync date of 0, any
                    // positive translation date triggers the download; a route not found in the
                    // database skips it.
                    if (rutaActual != null && rutaActual.getFechaTraduccionGuia() > fechaUltimaSync)
                        DescargarGuias();

                    // The guide step is reported done whether or not any guide was downloaded.
                    control.Proceso_DescargaGuiaHTML_OK();
                    // Waits for any request still active before the sync date is saved. The value
                    // saved is fechaSync from InicioSincronizacion, and it is skipped unless
                    // pasoError is 0 and no query failed.
                    EsperarProcesos();

                    // Guardar la fecha de sincronización
                    if (pasoError == 0 && consultasWSKO.isEmpty())
                        Parametros.setFechaUltSyncDatos(context, fechaSync);

                    // Marks the run as finished, so the next DevolverProgreso sends the completed
                    // message.
                    progresoGeneral = 100;

                    DevolverProgreso();
                }
            }
        } catch (Exception ex) {
            MetodosComunes.tratarExcepcion(ex, TAG, "ActualizarDatosIniciales");
        }
    }


    /***********************************************************************************************
     Descargar los datos de una ruta.
     ***********************************************************************************************/
    private void DescargarRuta() {
        // Full download of one route: get the sync date, run all 30 queries, store them, fetch the
        // route's guide, remove duplicate texts, mark the route and language as downloaded, then
        // fetch locality images. The sync date is never saved here.
        try {
            InicioSincronizacion();
            // The sync date answer is awaited before the queries start, as in the other jobs,
            // although this job never saves it.
            EsperarProcesos();

            DescargarTodosLosMetodos();
            EsperarProcesados();

            // Descarga de la Guía
            control.setProcesoActivo(ControlActualizarDatos.Procesos.DescargaGuiaHTML);
            // Fetches the guide for the route chosen for download, in ID_IDIOMA_DESCARGA, which
            // the constructor copied into idIdioma.
            DescargarGuiaRuta(idRuta);

            // Duplicate removal runs after the guide step, and again after the one already done
            // inside DescargarTodosLosMetodos.
            DatosComunes.db.EliminarTextosDuplicados();

            // With a nonzero idRuta this marks just the one pair of route and language.
            MarcarComprasDescargadas();

            // Descarga de las fotos de las localidades
            control.setProcesoActivo(ControlActualizarDatos.Procesos.DescargaImgLocalidades);
            // The guide, marking and image steps do not check pararProceso. Only the requests and
            // stores they depend on stop after a cancel.
            DescargarImagenesLocalidades(idRuta);

            // After a cancel this assignment does not change the message type, because
            // DevolverProgreso sends the stopped message first.
            progresoGeneral = 100;

            DevolverProgreso();
        } catch (Exception ex) {
            MetodosComunes.tratarExcepcion(ex,TAG, "DescargarRuta");
        }
    }


    /***********************************************************************************************
     Descargar todos los métodos.
     ***********************************************************************************************/
    private void DescargarTodosLosMetodos() {
        // Shared by DescargarRuta and RestaurarGuia. Both jobs set fechaUltimaSync to 0, so every
        // query below asks for all rows. It enqueues 30 queries and then stores their answers in
        // the same pass.
        try {
            if (!pararProceso) {
                // Actualizar métodos
                control.setProcesoActivo(ControlActualizarDatos.Procesos.ProcesarWS);
                // Opens the query phase. The last argument, 30, equals the number of Actualizar
                // calls that follow.
                control.Inicio_ConsultaWS(10, 10, 30);
                ActualizarTracksRutas();
                // fechaUltimaSync is 0 for both jobs that reach here, so this matches the 0 used
                // in ActualizarDatosIniciales.
                ActualizarCompras(fechaUltimaSync);
                ActualizarCruces();
                ActualizarEtapasApp();
                ActualizarExtras();
                ActualizarIdiceRutas();
                ActualizarIdiomas();
                ActualizarLocalidades();
                ActualizarLocalidadesExtras();
                ActualizarPromociones();
                ActualizarRutas();
                ActualizarServicios();
                ActualizarSubTipos();
                ActualizarTags();
                ActualizarTagsServicios();
                ActualizarTextosExtras();
                ActualizarTextosLocalidades();
                ActualizarTextosPromociones();
                ActualizarTextosRutas();
                ActualizarTextosServicios();
                ActualizarTextosTiposHabitaciones();
                ActualizarTextosTiposServicios();
                ActualizarTextosTracks();
                ActualizarTiposHabitaciones();
                ActualizarTiposHabitacionesServicios();
                ActualizarTiposServicios();
                ActualizarTracks();
                ActualizarValoraciones();
                ActualizarValoracionesGlobales();
                ActualizarValoracionesUsuarios();

                // Esperar a que terminen los procesos de WS para empezar con el tratamiento
                control.setProcesoActivo(ControlActualizarDatos.Procesos.ProcesarWS);
                control.Inicio_ProcesarWS(60, 90, 30);
                ProcesarDatosMetodos();
                EsperarProcesados();

                // Borrar los datos duplicados
                DatosComunes.db.EliminarTextosDuplicados();
            }
        }
        catch (Exception ex)
        {
            // Any exception is logged and the caller goes on to its next step. For example,
            // RestaurarGuia still marks purchases and handles guides.
            MetodosComunes.tratarExcepcion(ex, TAG);
        }
    }


    /***********************************************************************************************
     Restaurar la guía.
     ***********************************************************************************************/
    private void RestaurarGuia()
    {
        // Rebuilds all data: get the sync date, possibly call borrarYCopiarDB, run all 30 queries,
        // mark purchases, download every purchased route's guide, and save the sync date when no
        // answer lacked a body. With CARGA_DB_INICIAL or DEBUG_DB set, the database call and the
        // guide downloads are skipped.
        try
        {
            InicioSincronizacion();
            EsperarProcesos();

            // Runs after the sync date is known but before any query is enqueued, so it comes
            // before any of this job's database writes.
            if (!DatosComunes.CARGA_DB_INICIAL && !DatosComunes.DEBUG_DB)
                DatosComunes.db.borrarYCopiarDB();

            DescargarTodosLosMetodos();
            EsperarProcesados();

            if (!pararProceso) {
                // idRuta is 0 in this job, so the marks come from the stored purchases list. If
                // idIdioma is also 0, every language in the database is marked for each purchase.
                MarcarComprasDescargadas();

                // Descargar las guías
                if (!DatosComunes.CARGA_DB_INICIAL && !DatosComunes.DEBUG_DB)
                {
                    // Descargar las guías HTML de las rutas
                    control.setProcesoActivo(ControlActualizarDatos.Procesos.DescargaGuiaHTML);
                    // The same guide step as in ActualizarDatosIniciales, opened with 30 instead
                    // of 10 as its first argument.
                    control.Inicio_DescargaGuiaHTML(30, -1, -1);
                    // With idRuta 0 this loops over listarCompras and fetches each route's guide
                    // one after another on this thread.
                    DescargarGuias();
                    control.Proceso_DescargaGuiaHTML_OK();
                    DevolverProgreso();

                    // Waits for any request still in flight before deciding about the date.
                    EsperarProcesos();

                    // Guardar la fecha de sincronización
                    if (pasoError == 0)
                        Parametros.setFechaUltSyncDatos(context, fechaSync);
                }
                else
                {
                    // With the flags set, the guide step is opened and closed at once, so progress
                    // moves on as if the guides were done.
                    control.Inicio_DescargaGuiaHTML(30, -1, -1);
                    control.Proceso_DescargaGuiaHTML_OK();
                    DevolverProgreso();
                }

                // Duplicate texts are removed again after the guide phase.
                DatosComunes.db.EliminarTextosDuplicados();

                progresoGeneral = 100;
                DevolverProgreso();
            }
        } catch (Exception ex) {
            MetodosComunes.tratarExcepcion(ex,TAG, "RestaurarGuia");
        }

    }


    /***********************************************************************************************
     An answer without a body (an HTTP error status) counts as a failed query: the processing loop
     then closes it as it does a failure, and the sync date is not saved.
     ***********************************************************************************************/
    private void RevisarRespuesta(Response<?> response, ControlActualizarDatos.ConsultasWS consulta) {
        // Callbacks call this after Proceso_ConsultaWS_OK and after adding to consultasWSOK. An
        // answer without a body therefore ends up in both the OK and KO lists.
        if (response == null || response.body() == null) {
            pasoError++;
            consultasWSKO.add(consulta);
        }
    }


    /***********************************************************************************************
     Rutina de procesamiento de datos.
     ***********************************************************************************************/
    private void ProcesarDatosMetodos() {
        // Polls until control reports nothing left to store, or until the process is cancelled.
        // The lists are filled by the Retrofit callbacks as responses arrive, so one pass may find
        // only some of them. Each list is written once, reported to control, and set back to null
        // so a later pass skips it. A query that failed never sets its list: once no query is in
        // flight, each failed one counts as a step finished with an error, so the loop (and
        // EsperarProcesados) can end. There is no pause between passes.
        while (control.HayProcesosPendientesDeTratar() && !pararProceso) {
            // Failed queries can only be closed after every request has called back. Each is
            // reported with 0 new, 1 updated and 1 total, the same signature the database listener
            // uses, and this happens on every pass made while nothing is in flight.
            if (control.getProcesosActivos() == 0) {
                for (int i = 0; i < consultasWSKO.size(); i++)
                    control.EstablecerProgreso_ProcesarWS(consultasWSKO.get(i), 0, 1, 1);
            }
            // Tratar datos
            if (compras != null) {
                // The cancel check sits inside each block, so a cancel that arrives mid-pass stops
                // before the next write and leaves the remaining lists unstored.
                if (pararProceso)
                    break;

                // The database listener fires while this write runs, so onProgreso messages can
                // come from this thread during the call.
                DatosComunes.db.ActualizarCompras(compras, ControlActualizarDatos.ConsultasWS.Compras);
                // Reports one stored list to control. This is what lets
                // HayProcesosPendientesDeTratar eventually turn false.
                control.Proceso_ProcesarWS_OK();
                // Keeps the list before the field is cleared, for MarcarComprasDescargadas.
                comprasDescargadas = compras;
                compras = null;
            }

            if (cruces != null) {
                if (pararProceso)
                    break;

                // True only for DescargarRuta and Restaurar, the two jobs that ask for all rows
                // with date 0. For DatosIniciales the flag is false. Cruces, IdiceRutas, Tracks
                // and TracksRutas are the only four stores that take this flag.
                boolean eliminarDatosAntiguos = (tipoProceso ==  TipoProceso.DescargarRuta || tipoProceso ==  TipoProceso.Restaurar);
                DatosComunes.db.ActualizarCruces(cruces, ControlActualizarDatos.ConsultasWS.Cruces, eliminarDatosAntiguos);
                control.Proceso_ProcesarWS_OK();
                cruces = null;
            }

            if (etapasAPP != null) {
                if (pararProceso)
                    break;

                // Planner stages from the server are stored here. EnviarDatosEtapasApp separately
                // syncs the stages sent from the app in its own callback.
                DatosComunes.db.ActualizarEtapasApp(etapasAPP, ControlActualizarDatos.ConsultasWS.EtapasApp);
                control.Proceso_ProcesarWS_OK();
                etapasAPP = null;
            }

            if (extras != null) {
                if (pararProceso)
                    break;

                DatosComunes.db.ActualizarExtras(extras, ControlActualizarDatos.ConsultasWS.Extras);
                control.Proceso_ProcesarWS_OK();
                extras = null;
            }

            if (indices != null) {
                if (pararProceso)
                    break;

                // Same rule as for cruces: true only in the two full jobs.
                boolean eliminarDatosAntiguos = (tipoProceso ==  TipoProceso.DescargarRuta || tipoProceso ==  TipoProceso.Restaurar);
                DatosComunes.db.ActualizarIdiceRutas(indices, ControlActualizarDatos.ConsultasWS.IdiceRutas, eliminarDatosAntiguos);
                control.Proceso_ProcesarWS_OK();
                indices = null;
            }

            if (idiomas != null) {
                if (pararProceso)
                    break;

                // Languages are only requested by DescargarTodosLosMetodos, so this block runs
                // only in DescargarRuta and Restaurar.
                DatosComunes.db.ActualizarIdiomas(idiomas, ControlActualizarDatos.ConsultasWS.Idiomas);
                control.Proceso_ProcesarWS_OK();
                idiomas = null;
            }

            if (localidades != null) {
                if (pararProceso)
                    break;

                // Localities are requested in both the incremental and the full jobs.
                DatosComunes.db.ActualizarLocalidades(localidades, ControlActualizarDatos.ConsultasWS.Localidades);
                control.Proceso_ProcesarWS_OK();
                localidades = null;
            }

            if (localidadesExtras != null) {
                if (pararProceso)
                    break;

                // Locality extras are only requested in the full jobs.
                DatosComunes.db.ActualizarLocalidadesExtras(localidadesExtras, ControlActualizarDatos.ConsultasWS.LocalidadesExtras);
                control.Proceso_ProcesarWS_OK();
                localidadesExtras = null;
            }

            if (promociones != null) {
                if (pararProceso)
                    break;

                DatosComunes.db.ActualizarPromociones(promociones, ControlActualizarDatos.ConsultasWS.Promociones);
                control.Proceso_ProcesarWS_OK();
                promociones = null;
            }

            if (rutas != null) {
                if (pararProceso)
                    break;

                // In DatosIniciales this writes the routes before ActualizarDatosIniciales reads
                // the current route's guide date, because EsperarProcesados runs first.
                DatosComunes.db.ActualizarRutas(rutas, ControlActualizarDatos.ConsultasWS.Rutas);
                control.Proceso_ProcesarWS_OK();
                rutas = null;
            }

            if (servicios != null) {
                if (pararProceso)
                    break;

                DatosComunes.db.ActualizarServicios(servicios, ControlActualizarDatos.ConsultasWS.Servicios);
                control.Proceso_ProcesarWS_OK();
                servicios = null;
            }

            if (subTipos != null) {
                if (pararProceso)
                    break;

                // Sub-types, tags, extra texts and the type queries below are only requested in
                // the full jobs, so in DatosIniciales their blocks never run.
                DatosComunes.db.ActualizarSubTipos(subTipos, ControlActualizarDatos.ConsultasWS.SubTipos);
                control.Proceso_ProcesarWS_OK();
                subTipos = null;
            }

            if (tags != null) {
                if (pararProceso)
                    break;

                DatosComunes.db.ActualizarTags(tags, ControlActualizarDatos.ConsultasWS.Tags);
                control.Proceso_ProcesarWS_OK();
                tags = null;
            }

            if (tagsServicios != null) {
                if (pararProceso)
                    break;

                // Service tags are requested in every data job.
                DatosComunes.db.ActualizarTagServicios(tagsServicios, ControlActualizarDatos.ConsultasWS.TagsServicios);
                control.Proceso_ProcesarWS_OK();
                tagsServicios = null;
            }

            if (textosExtras != null) {
                if (pararProceso)
                    break;

                DatosComunes.db.ActualizarTextosExtras(textosExtras, ControlActualizarDatos.ConsultasWS.TextosExtras);
                control.Proceso_ProcesarWS_OK();
                textosExtras = null;
            }

            if (textosLocalidades != null) {
                if (pararProceso)
                    break;

                DatosComunes.db.ActualizarTextosLocalidades(textosLocalidades, ControlActualizarDatos.ConsultasWS.TextosLocalidades);
                control.Proceso_ProcesarWS_OK();
                textosLocalidades = null;
            }

            // Stored in this position in each pass. Order across passes depends only on when each
            // answer arrived.
            if (tiposServicios != null) {
                if (pararProceso)
                    break;

                DatosComunes.db.ActualizarTiposServicios(tiposServicios, ControlActualizarDatos.ConsultasWS.TiposServicios);
                control.Proceso_ProcesarWS_OK();
                tiposServicios = null;
            }

            if (textosPromociones != null) {
                if (pararProceso)
                    break;

                DatosComunes.db.ActualizarTextosPromociones(textosPromociones, ControlActualizarDatos.ConsultasWS.TextosPromociones);
                control.Proceso_ProcesarWS_OK();
                textosPromociones = null;
            }

            if (textosRutas != null) {
                if (pararProceso)
                    break;

                // Route texts are requested in every data job, scoped by route and date.
                DatosComunes.db.ActualizarTextosRutas(textosRutas, ControlActualizarDatos.ConsultasWS.TextosRutas);
                control.Proceso_ProcesarWS_OK();
                textosRutas = null;
            }

            if (textosServicios != null) {
                if (pararProceso)
                    break;

                DatosComunes.db.ActualizarTextosServicios(textosServicios, ControlActualizarDatos.ConsultasWS.TextosServicios);
                control.Proceso_ProcesarWS_OK();
                textosServicios = null;
            }

            if (textosTiposHabitaciones != null) {
                if (pararProceso)
                    break;

                // Room-type texts come from a query scoped only by date and language.
                DatosComunes.db.ActualizarTextosTiposHabitaciones(textosTiposHabitaciones, ControlActualizarDatos.ConsultasWS.TextosTiposHabitaciones);
                control.Proceso_ProcesarWS_OK();
                textosTiposHabitaciones = null;
            }

            if (textosTiposServicios != null) {
                if (pararProceso)
                    break;

                DatosComunes.db.ActualizarTextosTiposServicios(textosTiposServicios, ControlActualizarDatos.ConsultasWS.TextosTiposServicios);
                control.Proceso_ProcesarWS_OK();
                textosTiposServicios = null;
            }

            if (textosTracks != null) {
                if (pararProceso)
                    break;

                DatosComunes.db.ActualizarTextosTracks(textosTracks, ControlActualizarDatos.ConsultasWS.TextosTracks);
                control.Proceso_ProcesarWS_OK();
                textosTracks = null;
            }

            if (tiposHabitaciones != null) {
                if (pararProceso)
                    break;

                // Room types come from a query scoped by date alone.
                DatosComunes.db.ActualizarTiposHabitaciones(tiposHabitaciones, ControlActualizarDatos.ConsultasWS.TiposHabitaciones);
                control.Proceso_ProcesarWS_OK();
                tiposHabitaciones = null;
            }

            if (tiposHabitacionesServicios != null) {
                if (pararProceso)
                    break;

                // Room-type services are requested in every data job, scoped by phone, route and
                // date.
                DatosComunes.db.ActualizarTiposHabitacionesServicios(tiposHabitacionesServicios, ControlActualizarDatos.ConsultasWS.TiposHabitacionesServicios);
                control.Proceso_ProcesarWS_OK();
                tiposHabitacionesServicios = null;
            }

            if (tracks != null) {
                if (pararProceso)
                    break;

                // Same rule as for cruces: true only in the two full jobs.
                boolean eliminarDatosAntiguos = (tipoProceso ==  TipoProceso.DescargarRuta || tipoProceso ==  TipoProceso.Restaurar);
                DatosComunes.db.ActualizarTracks(tracks, ControlActualizarDatos.ConsultasWS.Tracks, eliminarDatosAntiguos);
                control.Proceso_ProcesarWS_OK();
                tracks = null;
            }

            if (tracksRutas != null) {
                if (pararProceso)
                    break;

                // Same rule again. This list comes from the first query DescargarTodosLosMetodos
                // enqueues.
                boolean eliminarDatosAntiguos = (tipoProceso ==  TipoProceso.DescargarRuta || tipoProceso ==  TipoProceso.Restaurar);
                DatosComunes.db.ActualizarTracksRutas(tracksRutas, ControlActualizarDatos.ConsultasWS.TracksRutas, eliminarDatosAntiguos);
                control.Proceso_ProcesarWS_OK();
                tracksRutas = null;
            }

            if (valoraciones != null) {
                if (pararProceso)
                    break;

                // Ratings are requested in every data job, by date and language.
                DatosComunes.db.ActualizarValoraciones(valoraciones, ControlActualizarDatos.ConsultasWS.Valoraciones);
                control.Proceso_ProcesarWS_OK();
                valoraciones = null;
            }

            if (valoracionesGlobales != null) {
                if (pararProceso)
                    break;

                // Global ratings are scoped by phone, route, date and language.
                DatosComunes.db.ActualizarValoracionesGlobales(valoracionesGlobales, ControlActualizarDatos.ConsultasWS.ValoracionesGlobales);
                control.Proceso_ProcesarWS_OK();
                valoracionesGlobales = null;
            }

            if (valoracionesUsuarios != null) {
                if (pararProceso)
                    break;

                // User ratings are requested with route 0 in every job.
                DatosComunes.db.ActualizarValoracionesUsuarios(valoracionesUsuarios, ControlActualizarDatos.ConsultasWS.ValoracionesUsuarios);
                control.Proceso_ProcesarWS_OK();
                valoracionesUsuarios = null;
            }
        }

    }


    /***********************************************************************************************
     LLAMADAS CALLBACK
     ***********************************************************************************************/
    /***********************************************************************************************
     Devolver un progreso.
     ***********************************************************************************************/
    private void DevolverProgreso(float progresoGeneral, float progresoPaso, String descripcionPaso) {
        // Called from the Retrofit callbacks as well as from this thread. Each call builds a fresh
        // Message and Bundle and posts them to the Handler's queue, so the receiver handles them
        // one by one on the Handler's own thread.
        if (gestor != null) {
            Bundle datos = new Bundle();
            Message mensaje = new Message();

            datos.putFloat(GESTOR_PROGRESO_GENERAL, progresoGeneral);
            datos.putFloat(GESTOR_PROGRESO_PASO, progresoPaso);
            datos.putString(GESTOR_DESCRIPCION_PASO, descripcionPaso);
            // Ordinary progress is never marked completed, even at 100 percent. Completion only
            // comes through DevolverProgresoCompletado.
            datos.putBoolean(GESTOR_COMPLETADO, false);
            datos.putBoolean(GESTOR_PARADO, pararProceso);

            mensaje.setData(datos);
            gestor.sendMessage(mensaje);
        }
    }


    /***********************************************************************************************
     Devolver un progreso completado.
     ***********************************************************************************************/
    private void DevolverProgresoCompletado() {
        // Sends only the completed and stopped flags, with no percentages or text, so a receiver
        // must not expect those keys here.
        if (gestor != null) {
            Bundle datos = new Bundle();
            Message mensaje = new Message();

            datos.putBoolean(GESTOR_COMPLETADO, true);
            datos.putBoolean(GESTOR_PARADO, pararProceso);

            mensaje.setData(datos);
            gestor.sendMessage(mensaje);
        }
    }

    /**
     * Sent whenever pararProceso is true. Completed is false and stopped carries the flag, so a
     * receiver sees parado true.
     */
    private void DevolverProgresoParado() {
        if (gestor != null) {
            Bundle datos = new Bundle();
            Message mensaje = new Message();

            datos.putBoolean(GESTOR_COMPLETADO, false);
            datos.putBoolean(GESTOR_PARADO, pararProceso);

            mensaje.setData(datos);
            gestor.sendMessage(mensaje);
        }
    }


    /***********************************************************************************************
     Obtener la fecha de inicio de la sincronización.
     ***********************************************************************************************/
    private void InicioSincronizacion()
    {
        // Asks the server for the date to save at the end. The answer only sets fechaSync; nothing
        // is stored in the database. Callers follow this with EsperarProcesos so the value is
        // present before they continue.
        try
        {
            if (!pararProceso) {
                // Raises control's active count. The wait loops then hold until one of the three
                // paths below reports back.
                control.IniciarProcesoWS();
                Call<Integer> resultado = apiService.GetInicioSincronizacion();
                resultado.enqueue(new Callback<Integer>() {
                    @Override
                    public void onResponse(Call<Integer> call, Response<Integer> response) {
                        // Reported first, so the count drops even if the lines below throw.
                        control.FinalizarProcesoWS();

                        // A missing body sets 0. The Integer is widened to long for
                        // Parametros.setFechaUltSyncDatos.
                        if (response != null && response.body() != null)
                            fechaSync = (long) response.body();
                        else
                            fechaSync = 0;

                        DevolverProgreso();
                    }

                    @Override
                    public void onFailure(Call<Integer> call, Throwable t) {
                        // On failure fechaSync keeps its previous value, which is 0 in a fresh
                        // instance.
                        control.FinalizarProcesoWS();
                        DevolverProgreso();
                    }
                });
            }
        }
        catch (Exception ex)
        {
            // An exception while enqueueing also reports back to control. Without this,
            // EsperarProcesos would wait forever for a request that was never sent.
            control.FinalizarProcesoWS();
            DevolverProgreso();
            String mensaje = ex.getMessage();
        }
    }


    /***********************************************************************************************
     Obtener los datos de las compras.
     ***********************************************************************************************/
    private void ActualizarCompras(int fecha)
    {
        // The only query method that takes its date as a parameter. ActualizarDatosIniciales
        // passes 0 and DescargarTodosLosMetodos passes fechaUltimaSync.
        try
        {
            if (!pararProceso) {
                control.IniciarProcesoWS();
                // Scoped only by phone id and date, not by route, so every purchase for the device
                // is returned.
                Call<List<Compra>> resultado = apiService.GetCompras(DatosComunes.ID_TELEFONO, fecha);
                resultado.enqueue(new Callback<List<Compra>>() {
                    @Override
                    public void onResponse(Call<List<Compra>> call, Response<List<Compra>> response) {
                        // Retrofit also calls onResponse for HTTP error statuses. In that case
                        // body() is null and the list stays null, so nothing is stored for it;
                        // RevisarRespuesta then records the query as failed as well. The same
                        // holds for every list query below.
                        control.Proceso_ConsultaWS_OK();
                        consultasWSOK.add(ControlActualizarDatos.ConsultasWS.Compras);

                        RevisarRespuesta(response, ControlActualizarDatos.ConsultasWS.Compras);

                        // A null response leaves the list null, the same state as an answer not
                        // yet received, so the loop never stores it.
                        if (response == null)
                            compras = null;
                        else
                            compras = response.body();

                        DevolverProgreso();
                    }

                    @Override
                    public void onFailure(Call<List<Compra>> call, Throwable t)
                    {
                        // The list stays null. Recording the query in consultasWSKO lets
                        // ProcesarDatosMetodos count it as finished once nothing is in flight.
                        control.Proceso_ConsultaWS_Error();
                        consultasWSKO.add(ControlActualizarDatos.ConsultasWS.Compras);
                        DevolverProgreso();
                    }
                });
            }
        }
        catch (Exception ex)
        {
            // Covers exceptions thrown while building or enqueueing the call. The query is
            // recorded exactly as an onFailure would be.
            control.Proceso_ConsultaWS_Error();
            consultasWSKO.add(ControlActualizarDatos.ConsultasWS.Compras);
            DevolverProgreso();
        }
    }


    /***********************************************************************************************
     Obtener los datos de los Cruces.
     ***********************************************************************************************/
    private void ActualizarCruces()
    {
        try
        {
            if (!pararProceso) {
                control.IniciarProcesoWS();
                // Sent with phone id and route but no date, so the full list of crossings for the
                // route comes back even when a date is known.
                Call<List<Cruce>> resultado = apiService.GetCruces(DatosComunes.ID_TELEFONO, idRuta);
                resultado.enqueue(new Callback<List<Cruce>>() {
                    @Override
                    public void onResponse(Call<List<Cruce>> call, Response<List<Cruce>> response) {
                        control.Proceso_ConsultaWS_OK();
                        consultasWSOK.add(ControlActualizarDatos.ConsultasWS.Cruces);
                        RevisarRespuesta(response, ControlActualizarDatos.ConsultasWS.Cruces);

                        if (response == null)
                            cruces = null;
                        else
                            cruces = response.body();

                        DevolverProgreso();
                    }

                    @Override
                    public void onFailure(Call<List<Cruce>> call, Throwable t) {
                        control.Proceso_ConsultaWS_Error();
                        consultasWSKO.add(ControlActualizarDatos.ConsultasWS.Cruces);
                        DevolverProgreso();
                    }
                });
            }
        }
        catch (Exception ex)
        {
            control.Proceso_ConsultaWS_Error();
            consultasWSKO.add(ControlActualizarDatos.ConsultasWS.Cruces);
            DevolverProgreso();
        }
    }


    /***********************************************************************************************
     Obtener los datos de las etapas añadidas en app.
     ***********************************************************************************************/
    private void ActualizarEtapasApp()
    {
        try
        {
            if (!pararProceso) {
                control.IniciarProcesoWS();
                // Scoped by phone id, route and fechaUltimaSync. Its answer fills etapasAPP.
                Call<List<PlanificadorEtapa>> resultado = apiService.GetEtapasApp(DatosComunes.ID_TELEFONO, idRuta, fechaUltimaSync);
                resultado.enqueue(new Callback<List<PlanificadorEtapa>>() {
                    @Override
                    public void onResponse(Call<List<PlanificadorEtapa>> call, Response<List<PlanificadorEtapa>> response) {
                        control.Proceso_ConsultaWS_OK();
                        consultasWSOK.add(ControlActualizarDatos.ConsultasWS.EtapasApp);

                        RevisarRespuesta(response, ControlActualizarDatos.ConsultasWS.EtapasApp);

                        if (response == null)
                            etapasAPP = null;
                        else
                            etapasAPP = response.body();

                        DevolverProgreso();
                    }

                    @Override
                    public void onFailure(Call<List<PlanificadorEtapa>> call, Throwable t) {
                        control.Proceso_ConsultaWS_Error();
                        consultasWSKO.add(ControlActualizarDatos.ConsultasWS.EtapasApp);
                        DevolverProgreso();
                    }
                });
            }
        }
        catch (Exception ex)
        {
            control.Proceso_ConsultaWS_Error();
            consultasWSKO.add(ControlActualizarDatos.ConsultasWS.EtapasApp);
            DevolverProgreso();
        }
    }


    /***********************************************************************************************
     Obtener los datos de los Extras.
     ***********************************************************************************************/
    private void ActualizarExtras()
    {
        try
        {
            if (!pararProceso) {
                control.IniciarProcesoWS();
                // Scoped by date alone, with no route or language.
                Call<List<Extra>> resultado = apiService.GetExtras(fechaUltimaSync);
                resultado.enqueue(new Callback<List<Extra>>() {
                    @Override
                    public void onResponse(Call<List<Extra>> call, Response<List<Extra>> response) {
                        control.Proceso_ConsultaWS_OK();
                        consultasWSOK.add(ControlActualizarDatos.ConsultasWS.Extras);
                        RevisarRespuesta(response, ControlActualizarDatos.ConsultasWS.Extras);

                        if (response == null)
                            extras = null;
                        else
                            extras = response.body();

                        DevolverProgreso();
                    }

                    @Override
                    public void onFailure(Call<List<Extra>> call, Throwable t) {
                        control.Proceso_ConsultaWS_Error();
                        consultasWSKO.add(ControlActualizarDatos.ConsultasWS.Extras);
                        DevolverProgreso();
                    }
                });
            }
        }
        catch (Exception ex)
        {
            control.Proceso_ConsultaWS_Error();
            consultasWSKO.add(ControlActualizarDatos.ConsultasWS.Extras);
            DevolverProgreso();
        }
    }


    /***********************************************************************************************
     Obtener los datos de los índices de rutas.
     ***********************************************************************************************/
    private void ActualizarIdiceRutas()
    {

        try
        {
            if (!pararProceso) {
                control.IniciarProcesoWS();
                // Route index entries for the phone and route since fechaUltimaSync. The store
                // step may drop old rows in the full jobs.
                Call<List<IndiceRuta>> resultado = apiService.GetIndiceRutas(DatosComunes.ID_TELEFONO, idRuta, fechaUltimaSync);
                resultado.enqueue(new Callback<List<IndiceRuta>>() {
                    @Override
                    public void onResponse(Call<List<IndiceRuta>> call, Response<List<IndiceRuta>> response) {
                        control.Proceso_ConsultaWS_OK();
                        consultasWSOK.add(ControlActualizarDatos.ConsultasWS.IdiceRutas);

                        RevisarRespuesta(response, ControlActualizarDatos.ConsultasWS.IdiceRutas);

                        if (response == null)
                            indices = null;
                        else
                            indices = response.body();

                        DevolverProgreso();
                    }

                    @Override
                    public void onFailure(Call<List<IndiceRuta>> call, Throwable t) {
                        control.Proceso_ConsultaWS_Error();
                        consultasWSKO.add(ControlActualizarDatos.ConsultasWS.IdiceRutas);
                        DevolverProgreso();
                    }
                });
            }
        }
        catch (Exception ex)
        {
            control.Proceso_ConsultaWS_Error();
            consultasWSKO.add(ControlActualizarDatos.ConsultasWS.IdiceRutas);
            DevolverProgreso();
        }
    }


    /***********************************************************************************************
     Obtener los idiomas
     ***********************************************************************************************/
    private void ActualizarIdiomas()
    {
        try
        {
            if (!pararProceso) {
                control.IniciarProcesoWS();
                // Scoped by date alone. Only the full jobs call this method.
                Call<List<Idioma>> resultado = apiService.GetIdiomas(fechaUltimaSync);
                resultado.enqueue(new Callback<List<Idioma>>() {
                    @Override
                    public void onResponse(Call<List<Idioma>> call, Response<List<Idioma>> response) {
                        control.Proceso_ConsultaWS_OK();
                        consultasWSOK.add(ControlActualizarDatos.ConsultasWS.Idiomas);
                        RevisarRespuesta(response, ControlActualizarDatos.ConsultasWS.Idiomas);

                        if (response == null)
                            idiomas = null;
                        else
                            idiomas = response.body();

                        DevolverProgreso();
                    }

                    @Override
                    public void onFailure(Call<List<Idioma>> call, Throwable t) {
                        control.Proceso_ConsultaWS_Error();
                        consultasWSKO.add(ControlActualizarDatos.ConsultasWS.Idiomas);
                        DevolverProgreso();
                    }
                });
            }
        }
        catch (Exception ex)
        {
            control.Proceso_ConsultaWS_Error();
            consultasWSKO.add(ControlActualizarDatos.ConsultasWS.Idiomas);
            DevolverProgreso();
        }
    }


    /***********************************************************************************************
     Obtener las localidades
     ***********************************************************************************************/
    private void ActualizarLocalidades()
    {
        try
        {
            if (!pararProceso) {
                control.IniciarProcesoWS();
                // Localities are requested by date alone, not by route.
                Call<List<Localidad>> resultado = apiService.GetLocalidades(fechaUltimaSync);
                resultado.enqueue(new Callback<List<Localidad>>() {
                    @Override
                    public void onResponse(Call<List<Localidad>> call, Response<List<Localidad>> response) {
                        control.Proceso_ConsultaWS_OK();
                        consultasWSOK.add(ControlActualizarDatos.ConsultasWS.Localidades);

                        RevisarRespuesta(response, ControlActualizarDatos.ConsultasWS.Localidades);

                        if (response == null)
                            localidades = null;
                        else
                            localidades = response.body();

                        DevolverProgreso();
                    }

                    @Override
                    public void onFailure(Call<List<Localidad>> call, Throwable t) {
                        control.Proceso_ConsultaWS_Error();
                        consultasWSKO.add(ControlActualizarDatos.ConsultasWS.Localidades);
                        DevolverProgreso();
                    }
                });
            }
        }
        catch (Exception ex)
        {
            control.Proceso_ConsultaWS_Error();
            consultasWSKO.add(ControlActualizarDatos.ConsultasWS.Localidades);
            DevolverProgreso();
        }
    }


    /***********************************************************************************************
     Obtener los extras de las localidades.
     ***********************************************************************************************/
    private void ActualizarLocalidadesExtras()
    {
        try
        {
            if (!pararProceso) {
                control.IniciarProcesoWS();
                // Scoped by phone id, route and date.
                Call<List<LocalidadExtra>> resultado = apiService.GetLocalidadesExtras(DatosComunes.ID_TELEFONO, idRuta, fechaUltimaSync);
                resultado.enqueue(new Callback<List<LocalidadExtra>>() {
                    @Override
                    public void onResponse(Call<List<LocalidadExtra>> call, Response<List<LocalidadExtra>> response) {
                        control.Proceso_ConsultaWS_OK();
                        consultasWSOK.add(ControlActualizarDatos.ConsultasWS.LocalidadesExtras);
                        RevisarRespuesta(response, ControlActualizarDatos.ConsultasWS.LocalidadesExtras);

                        if (response == null)
                            localidadesExtras = null;
                        else
                            localidadesExtras = response.body();

                        DevolverProgreso();
                    }

                    @Override
                    public void onFailure(Call<List<LocalidadExtra>> call, Throwable t) {
                        control.Proceso_ConsultaWS_Error();
                        consultasWSKO.add(ControlActualizarDatos.ConsultasWS.LocalidadesExtras);
                        DevolverProgreso();
                    }
                });
            }
        }
        catch (Exception ex)
        {
            control.Proceso_ConsultaWS_Error();
            consultasWSKO.add(ControlActualizarDatos.ConsultasWS.LocalidadesExtras);
            DevolverProgreso();
        }
    }


    /***********************************************************************************************
     Obtener las promociones
     ***********************************************************************************************/
    private void ActualizarPromociones()
    {
        try
        {
            if (!pararProceso) {
                control.IniciarProcesoWS();
                // Promotions are requested by date alone.
                Call<List<Promocion>> resultado = apiService.GetPromociones(fechaUltimaSync);
                resultado.enqueue(new Callback<List<Promocion>>() {
                    @Override
                    public void onResponse(Call<List<Promocion>> call, Response<List<Promocion>> response) {
                        control.Proceso_ConsultaWS_OK();
                        consultasWSOK.add(ControlActualizarDatos.ConsultasWS.Promociones);

                        RevisarRespuesta(response, ControlActualizarDatos.ConsultasWS.Promociones);

                        if (response == null)
                            promociones = null;
                        else
                            promociones = response.body();

                        DevolverProgreso();
                    }

                    @Override
                    public void onFailure(Call<List<Promocion>> call, Throwable t) {
                        control.Proceso_ConsultaWS_Error();
                        consultasWSKO.add(ControlActualizarDatos.ConsultasWS.Promociones);
                        DevolverProgreso();
                    }
                });
            }
        }
        catch (Exception ex)
        {
            control.Proceso_ConsultaWS_Error();
            consultasWSKO.add(ControlActualizarDatos.ConsultasWS.Promociones);
            DevolverProgreso();
        }
    }


    /***********************************************************************************************
     Obtener las rutas
     ***********************************************************************************************/
    private void ActualizarRutas()
    {
        try
        {
            if (!pararProceso) {
                control.IniciarProcesoWS();
                // With idRuta 0 in Restaurar, the server receives 0 as the route.
                Call<List<Ruta>> resultado = apiService.GetRutas(DatosComunes.ID_TELEFONO, idRuta, fechaUltimaSync);
                resultado.enqueue(new Callback<List<Ruta>>() {
                    @Override
                    public void onResponse(Call<List<Ruta>> call, Response<List<Ruta>> response) {
                        control.Proceso_ConsultaWS_OK();
                        consultasWSOK.add(ControlActualizarDatos.ConsultasWS.Rutas);

                        RevisarRespuesta(response, ControlActualizarDatos.ConsultasWS.Rutas);

                        if (response == null)
                            rutas = null;
                        else
                            rutas = response.body();

                        DevolverProgreso();
                    }

                    @Override
                    public void onFailure(Call<List<Ruta>> call, Throwable t) {
                        control.Proceso_ConsultaWS_Error();
                        consultasWSKO.add(ControlActualizarDatos.ConsultasWS.Rutas);
                        DevolverProgreso();
                    }
                });
            }
        }
        catch (Exception ex)
        {
            control.Proceso_ConsultaWS_Error();
            consultasWSKO.add(ControlActualizarDatos.ConsultasWS.Rutas);
            DevolverProgreso();
        }
    }


    /***********************************************************************************************
     Obtener los servicios
     ***********************************************************************************************/
    private void ActualizarServicios()
    {
        try
        {
            if (!pararProceso) {
                control.IniciarProcesoWS();
                // Scoped by phone id, route and date.
                Call<List<Servicio>> resultado = apiService.GetServicios(DatosComunes.ID_TELEFONO, idRuta, fechaUltimaSync);
                resultado.enqueue(new Callback<List<Servicio>>() {
                    @Override
                    public void onResponse(Call<List<Servicio>> call, Response<List<Servicio>> response) {
                        control.Proceso_ConsultaWS_OK();
                        consultasWSOK.add(ControlActualizarDatos.ConsultasWS.Servicios);

                        RevisarRespuesta(response, ControlActualizarDatos.ConsultasWS.Servicios);

                        if (response == null)
                            servicios = null;
                        else
                            servicios = response.body();

                        DevolverProgreso();
                    }

                    @Override
                    public void onFailure(Call<List<Servicio>> call, Throwable t) {
                        control.Proceso_ConsultaWS_Error();
                        consultasWSKO.add(ControlActualizarDatos.ConsultasWS.Servicios);
                        DevolverProgreso();
                    }
                });
            }
        }
        catch (Exception ex)
        {
            control.Proceso_ConsultaWS_Error();
            consultasWSKO.add(ControlActualizarDatos.ConsultasWS.Servicios);
            DevolverProgreso();
        }
    }

    /***********************************************************************************************
     Obtener los subtipos
     ***********************************************************************************************/
    private void ActualizarSubTipos()
    {
        try
        {
            if (!pararProceso) {
                control.IniciarProcesoWS();

                // Takes the date first and the language second. GetTags below takes them in the
                // opposite order.
                Call<List<SubTipo>> resultado = apiService.GetSubTipos(fechaUltimaSync, idIdioma);
                resultado.enqueue(new Callback<List<SubTipo>>() {
                    @Override
                    public void onResponse(Call<List<SubTipo>> call, Response<List<SubTipo>> response) {
                        control.Proceso_ConsultaWS_OK();
                        consultasWSOK.add(ControlActualizarDatos.ConsultasWS.SubTipos);
                        RevisarRespuesta(response, ControlActualizarDatos.ConsultasWS.SubTipos);

                        if (response == null)
                            subTipos = null;
                        else
                            subTipos = response.body();

                        DevolverProgreso();
                    }

                    @Override
                    public void onFailure(Call<List<SubTipo>> call, Throwable t) {
                        control.Proceso_ConsultaWS_Error();
                        consultasWSKO.add(ControlActualizarDatos.ConsultasWS.SubTipos);
                        DevolverProgreso();
                    }
                });
            }
        }
        catch (Exception ex)
        {
            control.Proceso_ConsultaWS_Error();
            consultasWSKO.add(ControlActualizarDatos.ConsultasWS.SubTipos);
            DevolverProgreso();
        }
    }

    /***********************************************************************************************
     Obtener los tags
     ***********************************************************************************************/
    private void ActualizarTags() {
        try {
            if (!pararProceso) {
                control.IniciarProcesoWS();

                // Language comes first and date second, the reverse of the text queries.
                Call<List<Tag>> resultado = apiService.GetTags(idIdioma, fechaUltimaSync);
                resultado.enqueue(new Callback<List<Tag>>() {
                    @Override
                    public void onResponse(Call<List<Tag>> call, Response<List<Tag>> response) {
                        control.Proceso_ConsultaWS_OK();
                        consultasWSOK.add(ControlActualizarDatos.ConsultasWS.Tags);
                        RevisarRespuesta(response, ControlActualizarDatos.ConsultasWS.Tags);

                        if (response == null)
                            tags = null;
                        else
                            tags = response.body();

                        DevolverProgreso();
                    }

                    @Override
                    public void onFailure(Call<List<Tag>> call, Throwable t) {
                        control.Proceso_ConsultaWS_Error();
                        consultasWSKO.add(ControlActualizarDatos.ConsultasWS.Tags);
                        DevolverProgreso();
                    }
                });
            }
        } catch (Exception ex) {
            control.Proceso_ConsultaWS_Error();
            consultasWSKO.add(ControlActualizarDatos.ConsultasWS.Tags);
            DevolverProgreso();
        }
    }


    /***********************************************************************************************
     Obtener los tags por servicios
     ***********************************************************************************************/
    private void ActualizarTagsServicios()
    {
        try
        {
            if (!pararProceso) {
                control.IniciarProcesoWS();
                // Scoped by phone id, route and date.
                Call<List<TagServicio>> resultado = apiService.GetTagsServicios(DatosComunes.ID_TELEFONO, idRuta, fechaUltimaSync);
                resultado.enqueue(new Callback<List<TagServicio>>() {
                    @Override
                    public void onResponse(Call<List<TagServicio>> call, Response<List<TagServicio>> response) {
                        control.Proceso_ConsultaWS_OK();
                        consultasWSOK.add(ControlActualizarDatos.ConsultasWS.TagsServicios);

                        RevisarRespuesta(response, ControlActualizarDatos.ConsultasWS.TagsServicios);

                        if (response == null)
                            tagsServicios = null;
                        else
                            tagsServicios = response.body();

                        DevolverProgreso();
                    }

                    @Override
                    public void onFailure(Call<List<TagServicio>> call, Throwable t) {
                        control.Proceso_ConsultaWS_Error();
                        consultasWSKO.add(ControlActualizarDatos.ConsultasWS.TagsServicios);
                        DevolverProgreso();
                    }
                });
            }
        }
        catch (Exception ex)
        {
            control.Proceso_ConsultaWS_Error();
            consultasWSKO.add(ControlActualizarDatos.ConsultasWS.TagsServicios);
            DevolverProgreso();
        }
    }


    /***********************************************************************************************
     Obtener los textos de extras
     ***********************************************************************************************/
    private void ActualizarTextosExtras()
    {
        try
        {
            if (!pararProceso) {
                control.IniciarProcesoWS();
                // Scoped by date and language.
                Call<List<TextoExtra>> resultado = apiService.GetTextosExtras(fechaUltimaSync, idIdioma);
                resultado.enqueue(new Callback<List<TextoExtra>>() {
                    @Override
                    public void onResponse(Call<List<TextoExtra>> call, Response<List<TextoExtra>> response) {
                        control.Proceso_ConsultaWS_OK();
                        consultasWSOK.add(ControlActualizarDatos.ConsultasWS.TextosExtras);
                        RevisarRespuesta(response, ControlActualizarDatos.ConsultasWS.TextosExtras);

                        if (response == null)
                            textosExtras = null;
                        else
                            textosExtras = response.body();

                        DevolverProgreso();
                    }

                    @Override
                    public void onFailure(Call<List<TextoExtra>> call, Throwable t) {
                        control.Proceso_ConsultaWS_Error();
                        consultasWSKO.add(ControlActualizarDatos.ConsultasWS.TextosExtras);
                        DevolverProgreso();
                    }
                });
            }
        }
        catch (Exception ex)
        {
            control.Proceso_ConsultaWS_Error();
            consultasWSKO.add(ControlActualizarDatos.ConsultasWS.TextosExtras);
            DevolverProgreso();
        }
    }


    /***********************************************************************************************
     Obtener los textos de localidades
     ***********************************************************************************************/
    private void ActualizarTextosLocalidades()
    {
        try
        {
            if (!pararProceso) {
                control.IniciarProcesoWS();
                // Scoped by date and language. In Restaurar with CARGA_DB_INICIAL, the language
                // sent is 0.
                Call<List<TextoLocalidad>> resultado = apiService.GetTextosLocalidades(fechaUltimaSync, idIdioma);
                resultado.enqueue(new Callback<List<TextoLocalidad>>() {
                    @Override
                    public void onResponse(Call<List<TextoLocalidad>> call, Response<List<TextoLocalidad>> response) {
                        control.Proceso_ConsultaWS_OK();
                        consultasWSOK.add(ControlActualizarDatos.ConsultasWS.TextosLocalidades);

                        RevisarRespuesta(response, ControlActualizarDatos.ConsultasWS.TextosLocalidades);

                        if (response == null)
                            textosLocalidades = null;
                        else
                            textosLocalidades = response.body();

                        DevolverProgreso();
                    }

                    @Override
                    public void onFailure(Call<List<TextoLocalidad>> call, Throwable t) {
                        control.Proceso_ConsultaWS_Error();
                        consultasWSKO.add(ControlActualizarDatos.ConsultasWS.TextosLocalidades);
                        DevolverProgreso();
                    }
                });
            }
        }
        catch (Exception ex)
        {
            control.Proceso_ConsultaWS_Error();
            consultasWSKO.add(ControlActualizarDatos.ConsultasWS.TextosLocalidades);
            DevolverProgreso();
        }
    }


    /***********************************************************************************************
     Obtener los tipos de servicios
     ***********************************************************************************************/
    private void ActualizarTiposServicios()
    {
        try
        {
            if (!pararProceso) {
                control.IniciarProcesoWS();
                // Scoped by phone id, route and date, unlike the type-text query below, which uses
                // date and language.
                Call<List<TipoServicio>> resultado = apiService.GetTiposServicios(DatosComunes.ID_TELEFONO, idRuta, fechaUltimaSync);
                resultado.enqueue(new Callback<List<TipoServicio>>() {
                    @Override
                    public void onResponse(Call<List<TipoServicio>> call, Response<List<TipoServicio>> response) {
                        control.Proceso_ConsultaWS_OK();
                        consultasWSOK.add(ControlActualizarDatos.ConsultasWS.TiposServicios);
                        RevisarRespuesta(response, ControlActualizarDatos.ConsultasWS.TiposServicios);

                        if (response == null)
                            tiposServicios = null;
                        else
                            tiposServicios = response.body();

                        DevolverProgreso();
                    }

                    @Override
                    public void onFailure(Call<List<TipoServicio>> call, Throwable t) {
                        control.Proceso_ConsultaWS_Error();
                        consultasWSKO.add(ControlActualizarDatos.ConsultasWS.TiposServicios);
                        DevolverProgreso();
                    }
                });
            }
        }
        catch (Exception ex)
        {
            control.Proceso_ConsultaWS_Error();
            consultasWSKO.add(ControlActualizarDatos.ConsultasWS.TiposServicios);
            DevolverProgreso();
        }
    }


    /***********************************************************************************************
     Obtener los textos de promociones
     ***********************************************************************************************/
    private void ActualizarTextosPromociones()
    {
        try
        {
            if (!pararProceso) {
                control.IniciarProcesoWS();
                // Scoped by date and language.
                Call<List<TextoPromocion>> resultado = apiService.GetTextosPromociones(fechaUltimaSync, idIdioma);
                resultado.enqueue(new Callback<List<TextoPromocion>>() {
                    @Override
                    public void onResponse(Call<List<TextoPromocion>> call, Response<List<TextoPromocion>> response) {
                        control.Proceso_ConsultaWS_OK();
                        consultasWSOK.add(ControlActualizarDatos.ConsultasWS.TextosPromociones);

                        RevisarRespuesta(response, ControlActualizarDatos.ConsultasWS.TextosPromociones);

                        if (response == null)
                            textosPromociones = null;
                        else
                            textosPromociones = response.body();

                        DevolverProgreso();
                    }

                    @Override
                    public void onFailure(Call<List<TextoPromocion>> call, Throwable t) {
                        control.Proceso_ConsultaWS_Error();
                        consultasWSKO.add(ControlActualizarDatos.ConsultasWS.TextosPromociones);
                        DevolverProgreso();
                    }
                });
            }
        }
        catch (Exception ex)
        {
            control.Proceso_ConsultaWS_Error();
            consultasWSKO.add(ControlActualizarDatos.ConsultasWS.TextosPromociones);
            DevolverProgreso();
        }
    }


    /***********************************************************************************************
     Obtener los textos de rutas
     ***********************************************************************************************/
    private void ActualizarTextosRutas()
    {
        try
        {
            if (!pararProceso) {
                control.IniciarProcesoWS();
                // Scoped by phone id, route and date, with no language.
                Call<List<TextoRuta>> resultado = apiService.GetTextosRutas(DatosComunes.ID_TELEFONO, idRuta, fechaUltimaSync);
                resultado.enqueue(new Callback<List<TextoRuta>>() {
                    @Override
                    public void onResponse(Call<List<TextoRuta>> call, Response<List<TextoRuta>> response) {
                        control.Proceso_ConsultaWS_OK();
                        consultasWSOK.add(ControlActualizarDatos.ConsultasWS.TextosRutas);

                        RevisarRespuesta(response, ControlActualizarDatos.ConsultasWS.TextosRutas);

                        if (response == null)
                            textosRutas = null;
                        else
                            textosRutas = response.body();

                        DevolverProgreso();
                    }

                    @Override
                    public void onFailure(Call<List<TextoRuta>> call, Throwable t) {
                        control.Proceso_ConsultaWS_Error();
                        consultasWSKO.add(ControlActualizarDatos.ConsultasWS.TextosRutas);
                        DevolverProgreso();
                    }
                });
            }
        }
        catch (Exception ex)
        {
            control.Proceso_ConsultaWS_Error();
            consultasWSKO.add(ControlActualizarDatos.ConsultasWS.TextosRutas);
            DevolverProgreso();
        }
    }


    /***********************************************************************************************
     Obtener los textos de servicios
     ***********************************************************************************************/
    private void ActualizarTextosServicios()
    {
        try
        {
            if (!pararProceso) {
                control.IniciarProcesoWS();
                // The only list query that takes phone id, route, date and language together.
                Call<List<TextoServicio>> resultado = apiService.GetTextosServicios(DatosComunes.ID_TELEFONO, idRuta, fechaUltimaSync, idIdioma);
                resultado.enqueue(new Callback<List<TextoServicio>>() {
                    @Override
                    public void onResponse(Call<List<TextoServicio>> call, Response<List<TextoServicio>> response) {
                        control.Proceso_ConsultaWS_OK();
                        consultasWSOK.add(ControlActualizarDatos.ConsultasWS.TextosServicios);

                        RevisarRespuesta(response, ControlActualizarDatos.ConsultasWS.TextosServicios);

                        if (response == null)
                            textosServicios = null;
                        else
                            textosServicios = response.body();

                        DevolverProgreso();
                    }

                    @Override
                    public void onFailure(Call<List<TextoServicio>> call, Throwable t) {
                        control.Proceso_ConsultaWS_Error();
                        consultasWSKO.add(ControlActualizarDatos.ConsultasWS.TextosServicios);
                        DevolverProgreso();
                    }
                });
            }
        }
        catch (Exception ex)
        {
            control.Proceso_ConsultaWS_Error();
            consultasWSKO.add(ControlActualizarDatos.ConsultasWS.TextosServicios);
            DevolverProgreso();
        }
    }


    /***********************************************************************************************
     Obtener los textos de tipos de habitaciones
     ***********************************************************************************************/
    private void ActualizarTextosTiposHabitaciones()
    {
        try
        {
            if (!pararProceso) {
                control.IniciarProcesoWS();
                // Scoped by date and language.
                Call<List<TextoTipoHabitacion>> resultado = apiService.GetTextosTiposHabitaciones(fechaUltimaSync, idIdioma);
                resultado.enqueue(new Callback<List<TextoTipoHabitacion>>() {
                    @Override
                    public void onResponse(Call<List<TextoTipoHabitacion>> call, Response<List<TextoTipoHabitacion>> response) {
                        control.Proceso_ConsultaWS_OK();
                        consultasWSOK.add(ControlActualizarDatos.ConsultasWS.TextosTiposHabitaciones);
                        RevisarRespuesta(response, ControlActualizarDatos.ConsultasWS.TextosTiposHabitaciones);

                        if (response == null)
                            textosTiposHabitaciones = null;
                        else
                            textosTiposHabitaciones = response.body();

                        DevolverProgreso();
                    }

                    @Override
                    public void onFailure(Call<List<TextoTipoHabitacion>> call, Throwable t) {
                        control.Proceso_ConsultaWS_Error();
                        consultasWSKO.add(ControlActualizarDatos.ConsultasWS.TextosTiposHabitaciones);
                        DevolverProgreso();
                    }
                });
            }
        }
        catch (Exception ex)
        {
            control.Proceso_ConsultaWS_Error();
            consultasWSKO.add(ControlActualizarDatos.ConsultasWS.TextosTiposHabitaciones);
            DevolverProgreso();
        }
    }


    /***********************************************************************************************
     Obtener los textos de tipos de servicios
     ***********************************************************************************************/
    private void ActualizarTextosTiposServicios()
    {
        try
        {
            if (!pararProceso) {
                control.IniciarProcesoWS();
                // Scoped by date and language.
                Call<List<TextoTipoServicio>> resultado = apiService.GetTextosTiposServicios(fechaUltimaSync, idIdioma);
                resultado.enqueue(new Callback<List<TextoTipoServicio>>() {
                    @Override
                    public void onResponse(Call<List<TextoTipoServicio>> call, Response<List<TextoTipoServicio>> response) {
                        control.Proceso_ConsultaWS_OK();
                        consultasWSOK.add(ControlActualizarDatos.ConsultasWS.TextosTiposServicios);
                        RevisarRespuesta(response, ControlActualizarDatos.ConsultasWS.TextosTiposServicios);

                        if (response == null)
                            textosTiposServicios = null;
                        else
                            textosTiposServicios = response.body();

                        DevolverProgreso();
                    }

                    @Override
                    public void onFailure(Call<List<TextoTipoServicio>> call, Throwable t) {
                        control.Proceso_ConsultaWS_Error();
                        consultasWSKO.add(ControlActualizarDatos.ConsultasWS.TextosTiposServicios);
                        DevolverProgreso();
                    }
                });
            }
        }
        catch (Exception ex)
        {
            control.Proceso_ConsultaWS_Error();
            consultasWSKO.add(ControlActualizarDatos.ConsultasWS.TextosTiposServicios);
            DevolverProgreso();
        }
    }


    /***********************************************************************************************
     Obtener los textos de tracks
     ***********************************************************************************************/
    private void ActualizarTextosTracks()
    {
        try
        {
            if (!pararProceso) {
                control.IniciarProcesoWS();
                // Scoped by phone id, route and date.
                Call<List<TextoTrack>> resultado = apiService.GetTextosTracks(DatosComunes.ID_TELEFONO, idRuta, fechaUltimaSync);
                resultado.enqueue(new Callback<List<TextoTrack>>() {
                    @Override
                    public void onResponse(Call<List<TextoTrack>> call, Response<List<TextoTrack>> response) {
                        control.Proceso_ConsultaWS_OK();
                        consultasWSOK.add(ControlActualizarDatos.ConsultasWS.TextosTracks);
                        RevisarRespuesta(response, ControlActualizarDatos.ConsultasWS.TextosTracks);

                        if (response == null)
                            textosTracks = null;
                        else
                            textosTracks = response.body();

                        DevolverProgreso();
                    }

                    @Override
                    public void onFailure(Call<List<TextoTrack>> call, Throwable t) {
                        control.Proceso_ConsultaWS_Error();
                        consultasWSKO.add(ControlActualizarDatos.ConsultasWS.TextosTracks);
                        DevolverProgreso();
                    }
                });
            }
        }
        catch (Exception ex)
        {
            control.Proceso_ConsultaWS_Error();
            consultasWSKO.add(ControlActualizarDatos.ConsultasWS.TextosTracks);
            DevolverProgreso();
        }
    }


    /***********************************************************************************************
     Obtener los tipos de habitaciones
     ***********************************************************************************************/
    private void ActualizarTiposHabitaciones()
    {
        try
        {
            if (!pararProceso) {
                control.IniciarProcesoWS();
                // Scoped by date alone.
                Call<List<TipoHabitacion>> resultado = apiService.GetTiposHabitaciones(fechaUltimaSync);
                resultado.enqueue(new Callback<List<TipoHabitacion>>() {
                    @Override
                    public void onResponse(Call<List<TipoHabitacion>> call, Response<List<TipoHabitacion>> response) {
                        control.Proceso_ConsultaWS_OK();
                        consultasWSOK.add(ControlActualizarDatos.ConsultasWS.TiposHabitaciones);
                        RevisarRespuesta(response, ControlActualizarDatos.ConsultasWS.TiposHabitaciones);

                        if (response == null)
                            tiposHabitaciones = null;
                        else
                            tiposHabitaciones = response.body();

                        DevolverProgreso();
                    }

                    @Override
                    public void onFailure(Call<List<TipoHabitacion>> call, Throwable t) {
                        control.Proceso_ConsultaWS_Error();
                        consultasWSKO.add(ControlActualizarDatos.ConsultasWS.TiposHabitaciones);
                        DevolverProgreso();
                    }
                });
            }
        }
        catch (Exception ex)
        {
            control.Proceso_ConsultaWS_Error();
            consultasWSKO.add(ControlActualizarDatos.ConsultasWS.TiposHabitaciones);
            DevolverProgreso();
        }
    }


    /***********************************************************************************************
     Obtener los servicios por tipos de habitaciones
     ***********************************************************************************************/
    private void ActualizarTiposHabitacionesServicios()
    {
        try
        {
            if (!pararProceso) {
                control.IniciarProcesoWS();

                // Scoped by phone id, route and date.
                Call<List<TipoHabitacionServicio>> resultado = apiService.GetTiposHabitacionesServicios(DatosComunes.ID_TELEFONO, idRuta, fechaUltimaSync);
                resultado.enqueue(new Callback<List<TipoHabitacionServicio>>() {
                    @Override
                    public void onResponse(Call<List<TipoHabitacionServicio>> call, Response<List<TipoHabitacionServicio>> response) {
                        control.Proceso_ConsultaWS_OK();
                        consultasWSOK.add(ControlActualizarDatos.ConsultasWS.TiposHabitacionesServicios);

                        RevisarRespuesta(response, ControlActualizarDatos.ConsultasWS.TiposHabitacionesServicios);

                        if (response == null)
                            tiposHabitacionesServicios = null;
                        else
                            tiposHabitacionesServicios = response.body();

                        DevolverProgreso();
                    }

                    @Override
                    public void onFailure(Call<List<TipoHabitacionServicio>> call, Throwable t) {
                        control.Proceso_ConsultaWS_Error();
                        consultasWSKO.add(ControlActualizarDatos.ConsultasWS.TiposHabitacionesServicios);
                        DevolverProgreso();
                    }
                });
            }
        }
        catch (Exception ex)
        {
            control.Proceso_ConsultaWS_Error();
            consultasWSKO.add(ControlActualizarDatos.ConsultasWS.TiposHabitacionesServicios);
            DevolverProgreso();
        }
    }


    /***********************************************************************************************
     Obtener los tracks
     ***********************************************************************************************/
    private void ActualizarTracks()
    {
        try
        {
            if (!pararProceso) {
                control.IniciarProcesoWS();
                // Scoped by phone id, route and date. The store step may drop old rows in the full
                // jobs.
                Call<List<Track>> resultado = apiService.GetTracks(DatosComunes.ID_TELEFONO, idRuta, fechaUltimaSync);
                resultado.enqueue(new Callback<List<Track>>() {
                    @Override
                    public void onResponse(Call<List<Track>> call, Response<List<Track>> response) {
                        control.Proceso_ConsultaWS_OK();
                        consultasWSOK.add(ControlActualizarDatos.ConsultasWS.Tracks);

                        RevisarRespuesta(response, ControlActualizarDatos.ConsultasWS.Tracks);

                        if (response == null)
                            tracks = null;
                        else
                            tracks = response.body();

                        DevolverProgreso();
                    }

                    @Override
                    public void onFailure(Call<List<Track>> call, Throwable t) {
                        control.Proceso_ConsultaWS_Error();
                        consultasWSKO.add(ControlActualizarDatos.ConsultasWS.Tracks);
                        DevolverProgreso();
                    }
                });
            }
        }
        catch (Exception ex)
        {
            control.Proceso_ConsultaWS_Error();
            consultasWSKO.add(ControlActualizarDatos.ConsultasWS.Tracks);
            DevolverProgreso();
        }
    }


    /***********************************************************************************************
     Obtener los tracks usados por las rutas
     ***********************************************************************************************/
    private void ActualizarTracksRutas()
    {
        try
        {
            if (!pararProceso) {
                control.IniciarProcesoWS();
                // Enqueued first in DescargarTodosLosMetodos, so it is usually the first answer to
                // arrive.
                Call<List<TrackRuta>> resultado = apiService.GetTracksRutas(DatosComunes.ID_TELEFONO, idRuta, fechaUltimaSync);
                resultado.enqueue(new Callback<List<TrackRuta>>() {
                    @Override
                    public void onResponse(Call<List<TrackRuta>> call, Response<List<TrackRuta>> response) {
                        control.Proceso_ConsultaWS_OK();
                        consultasWSOK.add(ControlActualizarDatos.ConsultasWS.TracksRutas);
                        RevisarRespuesta(response, ControlActualizarDatos.ConsultasWS.TracksRutas);

                        if (response == null)
                            tracksRutas = null;
                        else
                            tracksRutas = response.body();

                        DevolverProgreso();
                    }

                    @Override
                    public void onFailure(Call<List<TrackRuta>> call, Throwable t) {
                        control.Proceso_ConsultaWS_Error();
                        consultasWSKO.add(ControlActualizarDatos.ConsultasWS.TracksRutas);
                        DevolverProgreso();
                    }
                });
            }
        }
        catch (Exception ex)
        {
            control.Proceso_ConsultaWS_Error();
            consultasWSKO.add(ControlActualizarDatos.ConsultasWS.TracksRutas);
            // This catch and the three after it also log the exception. The earlier query methods
            // only record the failure.
            MetodosComunes.tratarExcepcion(ex, TAG);
            DevolverProgreso();
        }
    }


    /***********************************************************************************************
     Obtener las valoraciones
     ***********************************************************************************************/
    private void ActualizarValoraciones()
    {
        try
        {
            if (!pararProceso) {
                control.IniciarProcesoWS();
                // Scoped by date and language.
                Call<List<Valoracion>> resultado = apiService.GetValoraciones(fechaUltimaSync, idIdioma);
                resultado.enqueue(new Callback<List<Valoracion>>() {
                    @Override
                    public void onResponse(Call<List<Valoracion>> call, Response<List<Valoracion>> response) {
                        control.Proceso_ConsultaWS_OK();
                        consultasWSOK.add(ControlActualizarDatos.ConsultasWS.Valoraciones);

                        RevisarRespuesta(response, ControlActualizarDatos.ConsultasWS.Valoraciones);

                        if (response == null)
                            valoraciones = null;
                        else
                            valoraciones = response.body();

                        DevolverProgreso();
                    }

                    @Override
                    public void onFailure(Call<List<Valoracion>> call, Throwable t) {
                        control.Proceso_ConsultaWS_Error();
                        consultasWSKO.add(ControlActualizarDatos.ConsultasWS.Valoraciones);
                        DevolverProgreso();
                    }
                });
            }
        }
        catch (Exception ex)
        {
            control.Proceso_ConsultaWS_Error();
            consultasWSKO.add(ControlActualizarDatos.ConsultasWS.Valoraciones);
            MetodosComunes.tratarExcepcion(ex, TAG);
            DevolverProgreso();
        }
    }


    /***********************************************************************************************
     Obtener las valoraciones globales
     ***********************************************************************************************/
    private void ActualizarValoracionesGlobales()
    {
        try
        {
            if (!pararProceso) {
                control.IniciarProcesoWS();
                // Scoped by phone id, route, date and language.
                Call<List<ValoracionGlobal>> resultado = apiService.GetValoracionesGlobales(DatosComunes.ID_TELEFONO,  idRuta, fechaUltimaSync, idIdioma);
                resultado.enqueue(new Callback<List<ValoracionGlobal>>() {
                    @Override
                    public void onResponse(Call<List<ValoracionGlobal>> call, Response<List<ValoracionGlobal>> response) {
                        control.Proceso_ConsultaWS_OK();
                        consultasWSOK.add(ControlActualizarDatos.ConsultasWS.ValoracionesGlobales);

                        RevisarRespuesta(response, ControlActualizarDatos.ConsultasWS.ValoracionesGlobales);

                        if (response == null)
                            valoracionesGlobales = null;
                        else
                            valoracionesGlobales = response.body();

                        DevolverProgreso();
                    }

                    @Override
                    public void onFailure(Call<List<ValoracionGlobal>> call, Throwable t) {
                        control.Proceso_ConsultaWS_Error();
                        consultasWSKO.add(ControlActualizarDatos.ConsultasWS.ValoracionesGlobales);
                        DevolverProgreso();
                    }
                });
            }
        }
        catch (Exception ex)
        {
            control.Proceso_ConsultaWS_Error();
            consultasWSKO.add(ControlActualizarDatos.ConsultasWS.ValoracionesGlobales);
            MetodosComunes.tratarExcepcion(ex, TAG);
            DevolverProgreso();
        }
    }


    /***********************************************************************************************
     Obtener las valoraciones de los usuarios
     ***********************************************************************************************/
    private void ActualizarValoracionesUsuarios()
    {
        try
        {
            if (!pararProceso) {
                control.IniciarProcesoWS();
                // The route argument is always 0 here, whatever idRuta holds.
                Call<List<ValoracionUsuario>> resultado =  apiService.GetValoracionesUsuarios(DatosComunes.ID_TELEFONO, 0, fechaUltimaSync);
                resultado.enqueue(new Callback<List<ValoracionUsuario>>() {
                    @Override
                    public void onResponse(Call<List<ValoracionUsuario>> call, Response<List<ValoracionUsuario>> response) {
                        control.Proceso_ConsultaWS_OK();
                        consultasWSOK.add(ControlActualizarDatos.ConsultasWS.ValoracionesUsuarios);

                        RevisarRespuesta(response, ControlActualizarDatos.ConsultasWS.ValoracionesUsuarios);

                        if (response == null)
                            valoracionesUsuarios = null;
                        else
                            valoracionesUsuarios = response.body();

                        DevolverProgreso();
                    }
                    @Override
                    public void onFailure(Call<List<ValoracionUsuario>> call, Throwable t) {
                        control.Proceso_ConsultaWS_Error();
                        consultasWSKO.add(ControlActualizarDatos.ConsultasWS.ValoracionesUsuarios);
                        DevolverProgreso();
                    }
                });
            }
        }
        catch (Exception ex)
        {
            control.Proceso_ConsultaWS_Error();
            consultasWSKO.add(ControlActualizarDatos.ConsultasWS.ValoracionesUsuarios);
            MetodosComunes.tratarExcepcion(ex, TAG);
            DevolverProgreso();
        }
    }


    /***********************************************************************************************
     Actualizar los datos del usuario en el servidor
     ***********************************************************************************************/
    private void ActualizarDatosUsuario()
    {
        // Sends the device's settings, location and app version to the server. Nothing in the
        // reply is stored, and the request is counted only through IniciarProcesoWS and
        // FinalizarProcesoWS. Any exception while building the call is dropped without a report to
        // control.
        try {
            if (!pararProceso) {
                control.IniciarProcesoWS();

                // Latitude, longitude and altitude stay 0 when no location object or fix is
                // available.
                double latitud = 0;
                double longitud = 0;
                double altitud = 0;

                if (DatosComunes.objLocalizacion != null && DatosComunes.objLocalizacion.localizacion() != null) {
                    latitud = DatosComunes.objLocalizacion.localizacion().getLatitude();
                    longitud = DatosComunes.objLocalizacion.localizacion().getLongitude();
                    altitud = DatosComunes.objLocalizacion.localizacion().getAltitude();
                }

                // The boolean settings are sent as the strings 1 and 0. The third argument is the
                // literal false, and the saved sync date goes through as read from Parametros.
                Call<String> resultado = apiService.ActualizarDatosUsuario(idRuta
                                        , DatosComunes.ID_TELEFONO
                                        , false
                                        , Parametros.getTokenNotificacion(context)
                                        , Parametros.getIdioma(context)
                                        , Locale.getDefault().getCountry()
                                        , Parametros.getFechaUltSyncDatos(context)
                                        , latitud
                                        , longitud
                                        , altitud
                                        , String.valueOf(MetodosComunes.getAppVersion(context))
                                        , Parametros.getNotificaciones(context) ? "1" : "0"
                                        , Parametros.getMantenerGPS(context) ? "1" : "0"
                                        , Parametros.getMostrarAvisosImportantes(context) ? "1" : "0"
                                        , Parametros.getMostrarAvisosTrack(context) ? "1" : "0"
                                        , Parametros.getBici(context)? "1" : "0");
                resultado.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // Reported first, so the active count drops even if parsing the reply
                        // fails.
                        control.FinalizarProcesoWS();

                        Integer fechaSincronizacionString = 0;
                        try
                        {
                            // Integer.parseInt throws NumberFormatException for a null or
                            // non-numeric body, and the catch absorbs it. The parsed value is kept
                            // only in this local.
                            fechaSincronizacionString = Integer.parseInt(response.body());
                        }
                        catch (NumberFormatException ex)
                        {
                        }

                        DevolverProgreso();
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        // A failed send is only reported back to control. It is not added to
                        // consultasWSKO, so it does not stop the date from being saved.
                        control.FinalizarProcesoWS();
                        DevolverProgreso();
                    }
                });
            }
        }
        catch (Exception ex)
        {
        }
    }


    /***********************************************************************************************
     Enviar al servidor las etapas del planificador pendientes de envío
     ***********************************************************************************************/
    private void EnviarDatosEtapasApp() {
        // Sends the planner stages the database lists as unsent. The server's answer goes to
        // SincronizarEtapasApp. This runs only inside ActualizarDatosIniciales.
        try {
            if (!pararProceso) {
                List<PlanificadorEtapa> etapasPendientes = DatosComunes.db.listarPlanificadorSinEnviar();

                // With no pending stages nothing is sent and control's count is never raised, so
                // the wait loops are unaffected.
                if (etapasPendientes.size() != 0) {
                    control.IniciarProcesoWS();

                    Call<List<PlanificadorEtapa>> resultado = apiService.EnvioDatosEtapasUsuario(etapasPendientes);
                    resultado.enqueue(new Callback<List<PlanificadorEtapa>>() {
                        @Override
                        public void onResponse(Call<List<PlanificadorEtapa>> call, Response<List<PlanificadorEtapa>> response) {
                            // Reported first so the count drops before the database call, which
                            // can still throw inside the callback.
                            control.FinalizarProcesoWS();
                            List<PlanificadorEtapa> etapasPlanificacion = response.body();
                            DatosComunes.db.SincronizarEtapasApp(etapasPlanificacion);
                            DevolverProgreso();
                        }

                        @Override
                        public void onFailure(Call<List<PlanificadorEtapa>> call, Throwable t) {
                            control.FinalizarProcesoWS();
                            DevolverProgreso();
                        }
                    });
                }
            }
        }
        catch (Exception ex)
        {
            String mensaje = ex.getMessage();
        }
    }


    /***********************************************************************************************
     CARGAR EL HTML Y DEMÁS ARCHIVOS DE LAS RUTAS DESDE EL SERVIDOR
     ***********************************************************************************************/
    /***********************************************************************************************
     Descarga el HTML y demás archivos de la ruta indicada.
     ***********************************************************************************************/
    private void DescargarGuiaRuta(int idRuta) {
        // Runs entirely on this thread. The unzip call follows the download call directly, so it
        // relies on descargaArchivo having written the zip by the time it returns.
        try {
            DescargaArchivos descarga = new DescargaArchivos(context, null);
            control.setProcesoActivo(ControlActualizarDatos.Procesos.DescargaGuiaHTML);
            // Reopens the guide step for each call. When DescargarGuias loops over several routes,
            // the step is reset for each one.
            control.Inicio_DescargaGuiaHTML(10, -1, 1);
            DevolverProgreso();

            Ruta ruta = DatosComunes.db.seleccionarRuta(idRuta);
            // The language is always this instance's idIdioma, not one per purchase, so every
            // route in a loop gets the same language's guide.
            Idioma idioma = DatosComunes.db.seleccionarIdioma(idIdioma);

            // A route with no guide name, a language not found in the database, or no storage, is
            // skipped without the guide step being reported as done.
            if (idioma != null && ruta != null && ruta.getRuta_guia_html() != null && !ruta.getRuta_guia_html().equals("") && DatosComunes.oGestionSD.getRutaHTML(ruta, idioma) != null) {
                // Both paths derive from the same folder path: if getRutaHTML returns X, the
                // archive goes to X.zip and is unpacked into X/.
                String rutaZip = DatosComunes.oGestionSD.getRutaHTML(ruta, idioma) + ".zip";
                String rutaDestino = DatosComunes.oGestionSD.getRutaHTML(ruta, idioma) + "/";

                // Borrar las guías antiguas
                try {
                    // The old folder is removed first, so files absent from the new archive do not
                    // remain. A failure here is logged and the download still goes ahead.
                    MetodosComunes.deleteRecursive(new File(rutaDestino));
                } catch (Exception ex) {
                    MetodosComunes.tratarExcepcion(ex, TAG);
                }

                // Descargar y descomprimir los archivos
                descarga.descargaArchivo(rutaZip, ApiClient.url("https://www.guias-ruta.example/documentos/info_rutas/" + String.valueOf(idRuta) + "/" + idioma.getCodigo() + ".zip"));
                ZipHelper zip = new ZipHelper();
                zip.unzip(rutaZip, rutaDestino);

                File file = new File(rutaZip);
                // The archive is removed once unpacked. The boolean result of delete is not
                // checked.
                file.delete();

                // Reported only after a successful unpack. A skipped route or a caught exception
                // leaves the step open.
                control.Proceso_DescargaGuiaHTML_OK();
            }
        }
        catch (Exception ex) {
            MetodosComunes.tratarExcepcion(ex,TAG, "DescargarGuiaRuta");
        }
    }


    /***********************************************************************************************
     Marcar los datos como descargados
     ***********************************************************************************************/
    private void MarcarComprasDescargadas() {
        // Marks which pairs of route and language hold downloaded data. With idRuta 0 and idIdioma
        // 0, purchases for routes 3 and 5 and languages 1 and 2 give marks for 3-1, 3-2, 5-1 and
        // 5-2. listaRutas becomes 3,3,5,5 and listaIdiomasFormato becomes 1,2,1,2.
        List<Idioma> listaIdiomas = null;
        String listaRutas = "";
        String listaIdiomasFormato = "";

        // Only a language of 0 loads every language. Any other value marks that single language.
        if (idIdioma == 0)
            listaIdiomas = DatosComunes.db.listarIdiomas();

        // Route 0 relies on comprasDescargadas. If the purchases answer was never stored, that
        // list is null and nothing is marked.
        if (idRuta == 0) {
            if (comprasDescargadas != null) {
                for (Compra compra : comprasDescargadas) {
                    if (listaIdiomas != null) {
                        for (Idioma idioma : listaIdiomas) {
                            if (!listaRutas.equals(""))
                                listaRutas += ",";

                            if (!listaIdiomasFormato.equals(""))
                                listaIdiomasFormato += ",";

                            listaRutas += String.valueOf(compra.getId_ruta());
                            listaIdiomasFormato += String.valueOf(idioma.getId_idioma());

                            DatosComunes.db.setDatosIdiomaDescargados(compra.getId_ruta(), idioma.getId_idioma(), true);
                        }
                    }
                    else {
                        // One language per purchase. listaIdiomasFormato is overwritten on each
                        // pass rather than extended, so it ends holding just idIdioma.
                        if (!listaRutas.equals(""))
                            listaRutas += ",";

                        listaRutas += String.valueOf(compra.getId_ruta());
                        listaIdiomasFormato = String.valueOf(idIdioma);

                        DatosComunes.db.setDatosIdiomaDescargados(compra.getId_ruta(), idIdioma, true);
                    }
                }
            }
        }
        else {
            // A specific route marks just the one pair of route and language, whatever purchases
            // were downloaded.
            listaRutas += String.valueOf(idRuta);
            listaIdiomasFormato = String.valueOf(idIdioma);
            DatosComunes.db.setDatosIdiomaDescargados(idRuta, idIdioma, true);
        }
    }


    /***********************************************************************************************
     Descargar las guías HTML desde el servidor
     ***********************************************************************************************/
    private void DescargarGuias() {
        // Does nothing when CARGA_DB_INICIAL is set. With a route it fetches that guide; with
        // route 0 it uses the purchases in the database, not comprasDescargadas.
        try {
            if (!DatosComunes.CARGA_DB_INICIAL) {
                if (idRuta != 0) {
                    DescargarGuiaRuta(idRuta);
                    // Raised after each attempt, whether or not DescargarGuiaRuta found a guide to
                    // download.
                    pasoOK++;
                    DevolverProgreso();
                } else {
                    List<Compra> listaRutas = DatosComunes.db.listarCompras();

                    for (Compra ruta : listaRutas) {
                        DescargarGuiaRuta(ruta.getId_ruta());
                        pasoOK++;
                        DevolverProgreso();
                    }
                }
            }
        } catch (Exception ex) {
            MetodosComunes.tratarExcepcion(ex,TAG, "DescargarGuias");
        }
    }


    /***********************************************************************************************
     Descargar las imágenes de las localidades desde el servidor
     ***********************************************************************************************/
    private void DescargarImagenesLocalidades() {
        // Runs the per-route image download for every purchase the database lists, one route after
        // another.
        try {
            List<Compra> listaRutas = DatosComunes.db.listarCompras();

            for (Compra ruta : listaRutas)
                DescargarImagenesLocalidades(ruta.getId_ruta());
        }
        catch (Exception ex) {
            MetodosComunes.tratarExcepcion(ex,TAG, "DescargarImagenesLocalidades");
        }
    }


    /***********************************************************************************************
     Descargar las imágenes de las localidades de una ruta desde el servidor
     ***********************************************************************************************/
    private void DescargarImagenesLocalidades(int idRuta) {
        // The ImageView is a target built only to pass to CargarImagenLocalidad. Nothing in this
        // method attaches it to a screen.
        Imagenes_Helper iHelper = new Imagenes_Helper(context);
        ImageView imageView = new ImageView(context);

        try {
            // Recorrer todas las localidades
            List<Localidad> localidades = DatosComunes.db.listarImagenesLocalidades(idRuta);
            // Opens the image step with the locality count as its total. For example, 8 localities
            // give 8 OK reports in the loop below.
            control.Inicio_DescargaImgLocalidades(20, 100, localidades.size());

            if (localidades != null) {
                for (Localidad localidad : localidades) {
                    // The third argument is passed as true for every locality. Each image is
                    // reported to control as it is handled, so progress moves one locality at a
                    // time.
                    iHelper.CargarImagenLocalidad(imageView, localidad, true);
                    control.Proceso_DescargaImgLocalidades_OK();
                    DevolverProgreso();
                }

                // One more message after the loop, so the receiver sees the final count of the
                // image step.
                DevolverProgreso();
            }
        }
        catch (Exception ex) {
            MetodosComunes.tratarExcepcion(ex,TAG, "DescargarImagenesLocalidades");
        }
    }


    /***********************************************************************************************
     Descargar las imágenes de los servicios desde el servidor
     ***********************************************************************************************/
    private void DescargarImagenesServicios() {
        Imagenes_Helper iHelper = new Imagenes_Helper(context);
        ImageView imageView = new ImageView(context);
    }


    /***********************************************************************************************
     Borrar las imágenes de las localidades de una ruta
     ***********************************************************************************************/
    private void BorrarImagenesLocalidades(int idRuta) {
        // Removes the image of each locality that listarImagenesLocalidades returns for the route.
        // A null list removes nothing, and any exception is logged.
        Imagenes_Helper iHelper = new Imagenes_Helper(context);

        try {
            // Recorrer todas las localidades
            List<Localidad> localidades = DatosComunes.db.listarImagenesLocalidades(idRuta);

            if (localidades != null) {
                for (Localidad localidad : localidades)
                    iHelper.BorrarImagenLocalidad(localidad);
            }
        }
        catch (Exception ex) {
            MetodosComunes.tratarExcepcion(ex, TAG, "BorrarImagenesLocalidades");
        }
    }
}
