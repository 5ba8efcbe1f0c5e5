/*
 * Screen for creating a new planner stage or editing an existing one, picked by the "id_etapa"
 * extra, where the user chooses an origin and a destination locality and sees the stage distances.
 * onCreate loads the saved track selection and calls CargarPantalla, which binds the views, fills
 * the fields from the stored stage in edit mode and draws them through EstablecerTexto. Locality
 * picks come back through onActivityResult, and a track change comes back through
 * onTrackSeleccionado. Both update the shared locality, track and distance fields and redraw.
 * CrearEtapa and EliminarEtapa write to the local database in DatosComunes.db, queue Retrofit
 * calls to sync with the server, and then close the screen with a result code for the caller.
 */
package com.jalnevex.pantalla;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.jalnevex.api.ApiClient;
import com.jalnevex.api.ApiInterface;
import com.jalnevex.auxiliares.IndiceRutaEtapa_Helper;
import com.jalnevex.auxiliares.LeyendaDialog;
import com.jalnevex.auxiliares.SeleccionTrackPlanificadorDialog;
import com.jalnevex.buencamino.R;
import com.jalnevex.comun.DatosComunes;
import com.jalnevex.comun.MetodosComunes;
import com.jalnevex.comun.Parametros;
import com.jalnevex.estructura.PlanificadorEtapa;
import com.jalnevex.estructura.TextoTrack;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Also acts as the listener for SeleccionTrackPlanificadorDialog, which reports the chosen tracks
 * through onTrackSeleccionado.
 */
public class PlanificadorNuevaEtapa extends FragmentActivity implements SeleccionTrackPlanificadorDialog.SeleccionTrackPlanificadorDialogListener {

    /**
     * Used as the tag when ocultarPD reports an exception.
     */
    private final String TAG = "PlanificadorNuevaEtapa";
    /**
     * 0 means no origin has been chosen yet. EstablecerTexto then shows the placeholder text, and
     * the destination row refuses to open.
     */
    private int idLocalidadDesde;
    /**
     * 0 means no destination. onActivityResult clears it whenever a new origin is picked.
     */
    private int idLocalidadHasta;
    /**
     * Result code sent to the caller after a confirmed delete.
     */
    public static final int ETAPA_ELIMINADA = 101;
    /**
     * Used both as the request code for the screens this one opens and as the result code sent to
     * the caller after an edit is saved.
     */
    public static final int RETURN_DETALLE_ETAPA = 100;
    public static final String ARG_ID_ETAPA = "id_etapa";
    public static final String ARG_ID_LOCALIDAD_HASTA = "ARG_ID_LOCALIDAD_HASTA";
    public static final String ARG_ES_LOCALIDAD_ORIGEN = "ES_LOCALIDAD_ORIGEN";
    public static final String ARG_ID_LOCALIDAD_ORIGEN = "ID_LOCALIDAD_ORIGEN";
    /**
     * 0 (no extra) means create mode. A non-zero value is the id of the stage being edited.
     * CrearEtapa resets it to 0 when the track selection of an edited stage changes.
     */
    private int idEtapa;
    private TextView lblRutaDesdeTexto;
    private TextView lblRutaHastaTexto;
    private TextView lblDistancia;
    private TextView lblKmPorCamino;
    private TextView lblKmPorCarretera;
    private TextView lblKmSubida;
    private TextView lblKmDeBajada;
    private TextView lblKM;
    private TextView lblEliminar;
    private TextView lblGuardar;
    /**
     * Replaced in onCreate by the stored selection. Also replaced by onTrackSeleccionado, and read
     * by the index helper and the header.
     */
    private ArrayList<Integer> tracksSeleccionados = new ArrayList<>();
    /**
     * Set only by onTrackSeleccionado, when the tracks chosen for a loaded stage differ from the
     * ones stored with it. CrearEtapa then removes the old stage and saves a new one instead of
     * updating it.
     */
    private boolean boolCambioClave;
    /**
     * A single shared progress dialog. The selection listeners and mostrarPD open it, and
     * ocultarPD closes it when a result arrives, when a save is rejected or when the activity is
     * destroyed.
     */
    private ProgressDialog pd;
    /**
     * Total distance of the stage. A value of 0 hides the total label in EstablecerTexto.
     */
    private float distancia;
    /**
     * The four breakdown values come only from a locality result. They are zeroed whenever the
     * destination is missing, and if all four are 0 the breakdown table is hidden.
     */
    private float distancia_camino;
    private float distancia_carretera;
    private float distancia_elevacion;
    private float distancia_descenso;
    private String NombreLocalidadHasta;
    private String NombreLocalidadDesde;
    /**
     * Stage loaded in edit mode, or the one read back after a create. CrearEtapa updates this
     * object in place when editing.
     */
    private PlanificadorEtapa etapa;
    private IndiceRutaEtapa_Helper indiceHelper;
    private int posicionOrigen;
    AlertDialog dialog;
    /**
     * The track ids reported together with each locality. CrearEtapa uses them as part of the key
     * for the duplicate lookup.
     */
    private int idTrackDesde;
    private int idTrackHasta;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try{
            // Sets the language before super.onCreate and setContentView, so the layout is
            // inflated with it already applied.
            MetodosComunes.establecerIdioma(this.getApplicationContext());
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_planificador_nueva_etapa);
            MetodosComunes.initFlurry(this);
            Fabric.with(this, new Crashlytics());
            MetodosComunes.logUserFabric(this.getApplicationContext());
            // With no extras, idEtapa keeps its default of 0 and the screen opens in create mode.
            Bundle extras = getIntent().getExtras();
            if (extras != null){
                idEtapa = extras.getInt(ARG_ID_ETAPA);
            }
            // Loaded before CargarPantalla, because the index helper and the header both read this
            // list.
            tracksSeleccionados = MetodosComunes.getArrayTracksSeleccionados(this.getApplicationContext());
            boolCambioClave = false;
            CargarPantalla();
        }catch (Exception ex){
            // Any failure during setup closes the screen instead of leaving it half built.
            this.finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a progress dialog still on screen, for example after a save that calls
        // finish().
        ocultarPD();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Closes the progress dialog that the selection listeners opened before launching the
        // picker, whatever the result.
        ocultarPD();
        // Only result code 3006 carries a chosen locality. Any other result leaves the current
        // choice unchanged.
        if (resultCode == 3006){

            int idLocalidad = data.getExtras().getInt("ID_LOCALIDAD");
            int idTrack = data.getExtras().getInt("ID_TRACK");
            String nombre = data.getExtras().getString("NOMBRE");
            boolean esOrigen = data.getExtras().getBoolean(ARG_ES_LOCALIDAD_ORIGEN);
            distancia = data.getExtras().getFloat("KM_DISTANCIA");
            distancia_camino = data.getExtras().getFloat("KM_CAMINO");
            distancia_carretera = data.getExtras().getFloat("KM_CARRETERA");
            distancia_elevacion = data.getExtras().getFloat("KM_ELEVACION");
            distancia_descenso = data.getExtras().getFloat("KM_DESCENSO");

            // A new origin invalidates the destination, so a destination set earlier is cleared
            // and must be picked again.
            if (esOrigen){
                idLocalidadDesde = idLocalidad;
                idTrackDesde = idTrack;
                NombreLocalidadDesde = nombre;
                if (idLocalidadHasta != 0){
                    idLocalidadHasta = 0;
                    NombreLocalidadHasta = "";
                }
            }else{
                idLocalidadHasta = idLocalidad;
                idTrackHasta  = idTrack;
                NombreLocalidadHasta = nombre;
            }

            // After an origin pick, idLocalidadHasta is always 0 at this point. So the distances
            // read from the result are dropped, and only a destination pick keeps them.
            if (idLocalidadHasta == 0) {
                idLocalidadHasta = 0;
                distancia = 0;
                distancia_camino = 0;
                distancia_carretera = 0;
                distancia_elevacion = 0;
                distancia_descenso = 0;
            }

            EstablecerTexto();
        }
    }

    private void CargarPantalla() {

        // EstablecerAcciones must run before EstablecerTexto, because it assigns the label fields
        // that EstablecerTexto writes to.
        EstablecerFuentes();

        EstablecerAcciones();

        ComprobarIndiceRutaEtapa();

        // Create mode shows the create button (llBotonInferior). Edit mode shows the other bar
        // (llBotonInferior2), which holds the delete and save labels.
        if (idEtapa == 0) {
            findViewById(R.id.llBotonInferior).setVisibility(View.VISIBLE);
            findViewById(R.id.llBotonInferior2).setVisibility(View.GONE);
        }else{
            // Looked up by the stage id, with zeros for the locality and track arguments.
            etapa = DatosComunes.db.seleccionarPlanificadorEtapa(DatosComunes.ID_RUTA, idEtapa, 0, 0, 0, 0);
            if (etapa != null){
                idLocalidadDesde = etapa.getId_localidad_origen();
                idLocalidadHasta = etapa.getId_localidad_destino();
                idTrackDesde = etapa.getId_track_origen();
                idTrackHasta = etapa.getId_track_destino();
                NombreLocalidadDesde     = etapa.getNombreLocalidadOrigen();
                NombreLocalidadHasta    = etapa.getNombreLocalidadDestino();
                // Only the total distance is copied from the stored stage. The breakdown fields
                // keep their zero defaults, so the table stays hidden until a destination is
                // picked again.
                distancia    = etapa.getKm_distancia();
            }

            findViewById(R.id.llBotonInferior).setVisibility(View.GONE);
            findViewById(R.id.llBotonInferior2).setVisibility(View.VISIBLE);
        }

        // The header icon follows the stored bicycle/walking setting. The same setting is saved as
        // en_bici on a new stage.
        if (Parametros.getBici(this.getApplicationContext())){
            ((TextView) findViewById(R.id.lblTipoEtapas_Ico)).setText(R.string.ico_bici);
        } else {
            ((TextView) findViewById(R.id.lblTipoEtapas_Ico)).setText(R.string.ico_persona_andando);
        }

        EstablecerTexto();

        //Log de Answer
        try {
            // Analytics logging must never break the screen, so any exception is swallowed.
            Answers.getInstance().logCustom(new CustomEvent("Cargar planificador etapas")
                    .putCustomAttribute("IdRuta", Integer.valueOf(DatosComunes.ID_RUTA))
                    .putCustomAttribute("Idioma", MetodosComunes.getStringIdIdioma())
                    .putCustomAttribute("Pantalla", "Nueva etapa"));
        } catch (Exception e) {

        }

    }

    /**
     * Creates the index helper once, with the current selection. Later calls, such as after a
     * track change, only pass it the new list.
     */
    private void ComprobarIndiceRutaEtapa() {
        if (indiceHelper == null){
            indiceHelper = new IndiceRutaEtapa_Helper(this.getApplicationContext(), tracksSeleccionados);
        }else{
            indiceHelper.setTracksSeleccionados(tracksSeleccionados);
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////
    // ESTABLECER TEXTO
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    private void EstablecerTexto() {
        // The unit is read on every redraw. With it off, each value is converted before formatting
        // and the labels switch to their "mi" strings.
        boolean unidadKM = Parametros.getUnidadKM(this.getApplicationContext());

        // No origin: the placeholder text in the secondary grey colour. Otherwise the name in
        // black. The destination row below follows the same rule.
        if (idLocalidadDesde == 0) {
            lblRutaDesdeTexto.setText(getText(R.string.seleccionaUnaLocalidad));
            lblRutaDesdeTexto.setTextColor(getResources().getColor(R.color.gris_secundario));
        } else {
            lblRutaDesdeTexto.setText(NombreLocalidadDesde);
            lblRutaDesdeTexto.setTextColor(getResources().getColor(R.color.negro));

        }
        if (idLocalidadHasta == 0) {
            lblRutaHastaTexto.setText(getText(R.string.seleccionaUnaLocalidad));
            lblRutaHastaTexto.setTextColor(getResources().getColor(R.color.gris_secundario));
        } else {
            lblRutaHastaTexto.setText(NombreLocalidadHasta);
            lblRutaHastaTexto.setTextColor(getResources().getColor(R.color.negro));
        }

        // For example, 23.4 is shown as "23.40" with the "km" label, or as its KM_a_Millas
        // conversion with "mi". A total of 0 hides both labels.
        if (distancia != 0) {
            lblDistancia.setText(String.format(DatosComunes.Locale, "%5.2f", (unidadKM ? distancia : MetodosComunes.KM_a_Millas(distancia))));
            lblDistancia.setVisibility(View.VISIBLE);
            lblKM.setVisibility(View.VISIBLE);
            if (unidadKM) {
                lblKM.setText(R.string.km);
            } else {
                lblKM.setText(R.string.mi);
            }
        } else {
            lblDistancia.setVisibility(View.GONE);
            lblKM.setVisibility(View.GONE);
        }

        // Each value uses "%5.2f", so 3.2 becomes " 3.20", padded to width 5, in the shared
        // DatosComunes.Locale.
        lblKmPorCamino.setText(String.format(DatosComunes.Locale, "%5.2f", (unidadKM ? distancia_camino : MetodosComunes.KM_a_Millas(distancia_camino))));
        lblKmPorCarretera.setText(String.format(DatosComunes.Locale, "%5.2f", (unidadKM ? distancia_carretera : MetodosComunes.KM_a_Millas(distancia_carretera))));
        // The climb and descent values go through Metros_a_Pie instead of KM_a_Millas.
        lblKmSubida.setText(String.format(DatosComunes.Locale, "%5.2f", (unidadKM ? distancia_elevacion : MetodosComunes.Metros_a_Pie(distancia_elevacion))));
        lblKmDeBajada.setText(String.format(DatosComunes.Locale, "%5.2f", (unidadKM ? distancia_descenso : MetodosComunes.Metros_a_Pie(distancia_descenso))));

        // The breakdown table is shown as soon as any one of the four values is non-zero.
        if (distancia_camino == 0 && distancia_carretera == 0 && distancia_elevacion == 0 && distancia_descenso == 0) {
            findViewById(R.id.tlDistanciasAdicionales).setVisibility(View.GONE);
        }else{
            findViewById(R.id.tlDistanciasAdicionales).setVisibility(View.VISIBLE);
        }

        if(unidadKM){
            ((TextView) findViewById(R.id.lblTKmPorCamino)).setText(R.string.kmPorCamino);
            ((TextView) findViewById(R.id.lblTKmPorCarretera)).setText(R.string.kmPorCarretera);
            ((TextView) findViewById(R.id.lblTKmDeBajada)).setText(R.string.kmDeBajada);
            ((TextView) findViewById(R.id.lblTKmSubida)).setText(R.string.kmDeSubida);
        }else{
            ((TextView) findViewById(R.id.lblTKmPorCamino)).setText(R.string.miPorCamino);
            ((TextView) findViewById(R.id.lblTKmPorCarretera)).setText(R.string.miPorCarretera);
            ((TextView) findViewById(R.id.lblTKmDeBajada)).setText(R.string.miDeBajada);
            ((TextView) findViewById(R.id.lblTKmSubida)).setText(R.string.miDeSubida);
        }

        // The header text depends on the track selection, so it is refreshed on every redraw.
        MostrarDatosCabecera();

    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////
    // ESTABLECER FUENTES
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    private void EstablecerFuentes() {
        ((TextView) findViewById(R.id.lblTipoEtapas_Ico)).setTypeface(DatosComunes.fontIconos);
        ((TextView) findViewById(R.id.lblEtapas_Ico)).setTypeface(DatosComunes.fontIconos);
        ((TextView) findViewById(R.id.lblIcoLeyenda)).setTypeface(DatosComunes.fontIconos);
        ((TextView) findViewById(R.id.lblLocalidadDesde_Ico)).setTypeface(DatosComunes.fontIconos);
        ((TextView) findViewById(R.id.lblLocalidadHasta_Ico)).setTypeface(DatosComunes.fontIconos);
        ((TextView) findViewById(R.id.lblIcoCamino)).setTypeface(DatosComunes.fontIconos);
        ((TextView) findViewById(R.id.lblIcoKmBajada)).setTypeface(DatosComunes.fontIconos);
        ((TextView) findViewById(R.id.lblIcoCarretera)).setTypeface(DatosComunes.fontIconos);
        ((TextView) findViewById(R.id.lblIcoKmSubida)).setTypeface(DatosComunes.fontIconos);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////
    // ACCIONES
    //////////////////////////////////////////////////////////////////////////////////////////////////
    private void EstablecerAcciones() {
        LinearLayout llEtapasContenido = (LinearLayout) findViewById(R.id.llEtapasContenido);

        // Binds the label fields used by EstablecerTexto. Any redraw before this point would
        // dereference null fields.
        lblRutaDesdeTexto = (TextView) findViewById(R.id.lblLocalidadDesde);
        lblRutaHastaTexto = (TextView) findViewById(R.id.lblLocalidadHasta);
        lblDistancia = (TextView) findViewById(R.id.lblDistancia);
        lblKmPorCamino = (TextView) findViewById(R.id.lblKmPorCamino);
        lblKmPorCarretera = (TextView) findViewById(R.id.lblKmPorCarretera);
        lblKmDeBajada = (TextView) findViewById(R.id.lblKmDeBajada);
        lblKmSubida = (TextView) findViewById(R.id.lblKmSubida);
        lblKM = (TextView) findViewById(R.id.lblKM);

        lblEliminar = (TextView) findViewById(R.id.lblEliminar);
        lblGuardar = (TextView) findViewById(R.id.lblGuardar);

        LinearLayout llRutaDesdeContenido = (LinearLayout) findViewById(R.id.llRutaDesdeContenido);
        // Each locality row gets a click listener that opens the picker and a touch listener that
        // only handles the highlight.
        llRutaDesdeContenido.setOnClickListener(SeleccionLocalidadDesde);
        llRutaDesdeContenido.setOnTouchListener(PulsarSeleccionLocalidad);

        LinearLayout llRutaHastaContenido = (LinearLayout) findViewById(R.id.llRutaHastaContenido);
        llRutaHastaContenido.setOnClickListener(SeleccionLocalidadHasta);
        llRutaHastaContenido.setOnTouchListener(PulsarSeleccionLocalidad);

        LinearLayout btnCrearEtapa = (LinearLayout) findViewById(R.id.llBotonInferior);
        btnCrearEtapa.setOnClickListener(CrearEtapa);
        // The touch listeners return false, so the press highlight does not consume the event and
        // the click listener still fires.
        btnCrearEtapa.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                MetodosComunes.TouchElemento_Amarillo(v, event);
                return false;
            }
        });

        TextView btnLeyendaIcos = (TextView) findViewById(R.id.lblIcoLeyenda);
        btnLeyendaIcos.setOnClickListener(mostrarLeyenda);

        // lblEliminar and lblGuardar are looked up again here. In edit mode, saving through
        // lblGuardar runs the same CrearEtapa as the create button.
        lblEliminar = (TextView) findViewById(R.id.lblEliminar);
        lblEliminar.setOnClickListener(EliminarEtapa);
        lblEliminar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                MetodosComunes.TouchBoton_Gris(v, event);
                return false;
            }
        });

        lblGuardar = (TextView) findViewById(R.id.lblGuardar);
        lblGuardar.setOnClickListener(CrearEtapa);
        lblGuardar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                MetodosComunes.TouchBoton_Verde(v, event);
                return false;
            }
        });

        // The track selector is active only when the route has at least two highlighted tracks.
        // With a null list or at most one track, the row gets no listeners and its icon is hidden.
        ArrayList<TextoTrack> tracks = DatosComunes.db.listarTracksDestacadosRuta(DatosComunes.ID_RUTA);
        LinearLayout SeleccionEtapas = (LinearLayout) findViewById(R.id.llEtapasContenido);
        if (tracks != null && tracks.size() > 1) {
            SeleccionEtapas.setOnClickListener(SeleccionarTracks);
            SeleccionEtapas.setOnTouchListener(PulsarSeleccionTracks);
            findViewById(R.id.lblEtapas_Ico).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.lblEtapas_Ico).setVisibility(View.GONE);
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////
    // PULSAR SELECCIONAR TRACKS
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    private View.OnTouchListener PulsarSeleccionTracks = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // KeyEvent.ACTION_DOWN and MotionEvent.ACTION_DOWN are both 0, so they match the same
            // event. Press and move actions turn the row grey, and any other action restores
            // white.
            if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == KeyEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_HOVER_MOVE || event.getAction() == MotionEvent.ACTION_MOVE) {
                v.setBackgroundResource(R.color.gris_fondo);
            } else {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.setBackgroundResource(R.color.blanco);
                } else {
                    v.setBackgroundResource(R.color.blanco);
                }
            }
            return false;
        }
    };


    ///////////////////////////////////////////////////////////////////////////////////////////////////
    // PULSAR SELECCION DE LA LOCALIDAD
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    private View.OnTouchListener PulsarSeleccionLocalidad = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // The destination row is not highlighted while no origin is chosen, matching
            // SeleccionLocalidadHasta, which then only shows a toast.
            if (v.getId() != R.id.llRutaHastaContenido || idLocalidadDesde != 0) {
                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == KeyEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_HOVER_MOVE || event.getAction() == MotionEvent.ACTION_MOVE) {
                    v.setBackgroundResource(R.color.gris_fondo);
                } else {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.setBackgroundResource(R.color.blanco);
                    } else {
                        v.setBackgroundResource(R.color.blanco);
                    }
                }
            }
            return false;
        }
    };

    ///////////////////////////////////////////////////////////////////////////////////////////////////
    // SELECCIONAR LOCALIDAD
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    private final View.OnClickListener SeleccionLocalidadDesde = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Any earlier dialog is closed first, so the single pd field never loses track of a
            // dialog that is still showing. The new one cannot be cancelled and stays up until
            // onActivityResult.
            ocultarPD();
            pd = ProgressDialog.show(PlanificadorNuevaEtapa.this, "", getResources().getString(R.string.cargando), true);
            pd.setCancelable(false);

            Intent PlanificadorIntent = new Intent().setClass(PlanificadorNuevaEtapa.this.getApplicationContext(), PlanificadorSeleccionLocalidad.class);
            // The picker receives both current ids and the origin flag. onActivityResult reads
            // that flag back from the result.
            PlanificadorIntent.putExtra(ARG_ID_LOCALIDAD_ORIGEN, idLocalidadDesde);
            PlanificadorIntent.putExtra(ARG_ID_LOCALIDAD_HASTA, idLocalidadHasta);
            PlanificadorIntent.putExtra(ARG_ES_LOCALIDAD_ORIGEN, true);
            startActivityForResult(PlanificadorIntent, RETURN_DETALLE_ETAPA);
            overridePendingTransition(R.anim.left_in, R.anim.left_out);
        }
    };

    ///////////////////////////////////////////////////////////////////////////////////////////////////
    // SELECCIONAR LOCALIDAD
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    private final View.OnClickListener SeleccionLocalidadHasta = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A destination can only be chosen after an origin. Only the origin id is passed to
            // the picker.
            if (idLocalidadDesde != 0) {
                ocultarPD();
                pd = ProgressDialog.show(PlanificadorNuevaEtapa.this, "", getResources().getString(R.string.cargando), true);
                pd.setCancelable(false);

                Intent PlanificadorIntent = new Intent().setClass(PlanificadorNuevaEtapa.this.getApplicationContext(), PlanificadorSeleccionLocalidad.class);
                PlanificadorIntent.putExtra(ARG_ID_LOCALIDAD_ORIGEN, idLocalidadDesde);
                PlanificadorIntent.putExtra(ARG_ES_LOCALIDAD_ORIGEN, false);
                startActivityForResult(PlanificadorIntent, RETURN_DETALLE_ETAPA);
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
            } else {
                Toast.makeText(PlanificadorNuevaEtapa.this.getApplicationContext(), R.string.errNoLocalidadDesde, Toast.LENGTH_SHORT).show();
            }
        }
    };

    ///////////////////////////////////////////////////////////////////////////////////////////////////
    // CREAR ETAPA
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    private final View.OnClickListener CrearEtapa = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PlanificadorEtapa valor = null;
            boolean permitirEtapa = true;

            // Both localities are required. The origin is checked first, so at most one error
            // toast is shown.
            if (idLocalidadDesde == 0) {
                permitirEtapa = false;
                Toast.makeText(PlanificadorNuevaEtapa.this.getApplicationContext(), PlanificadorNuevaEtapa.this.getText(R.string.errNoLocalidadDesde), Toast.LENGTH_SHORT).show();
            } else {
                if (idLocalidadHasta == 0) {
                    permitirEtapa = false;
                    Toast.makeText(PlanificadorNuevaEtapa.this.getApplicationContext(), PlanificadorNuevaEtapa.this.getText(R.string.errNoLocalidadHasta), Toast.LENGTH_SHORT).show();
                }
            }

            if (permitirEtapa) {
                mostrarPD(PlanificadorNuevaEtapa.this.getApplicationContext());

                // Looks for a stored stage with the same key (route, both localities and both
                // tracks), passing 0 as the id.
                valor = DatosComunes.db.seleccionarPlanificadorEtapa(DatosComunes.ID_RUTA, 0, idLocalidadDesde, idLocalidadHasta, idTrackDesde, idTrackHasta);

                // The track selection of an edited stage changed. The old stage is removed, and
                // the save continues as a new stage.
                if (boolCambioClave) {
                    if (idEtapa != 0) {
                        final List<PlanificadorEtapa> etapasPendientes = DatosComunes.db.listarPlanificador(idEtapa);
                        // When the lookup returns no row, or its phone id is empty, the stage is
                        // deleted directly. Otherwise it is marked for the server.
                        if(etapasPendientes.size() == 0 || etapasPendientes.get(0).getId_telefono().equals("")){
                            //usuario anónimo => se elimina directamente
                            DatosComunes.db.borrarEtapa(idEtapa);
                        }else{
                            //usuario logueado => se pone fecha de baja a 1 para enviarla al servidor y se elimina en local
                            if (etapasPendientes.size() > 0) {
                                // The deletion mark is set on the copy that goes to the server
                                // and on the local row, which is deleted once the server accepts
                                // the request.
                                etapasPendientes.get(0).setFecha_baja(1);
                                DatosComunes.db.guardarPlanificadorEtapa(etapasPendientes.get(0));
                            }
                        }

                        //enviamos al servidor las etapas pendientes
                        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
                        // The call is queued even when the stage was deleted directly. The
                        // callback removes the local row only if the list is non-empty and that
                        // row carries the deletion mark.
                        Call<List<PlanificadorEtapa>> call = apiService.EnvioDatosEtapasUsuario(etapasPendientes);
                        call.enqueue(new Callback<List<PlanificadorEtapa>>() {
                            @Override
                            public void onResponse(Call<List<PlanificadorEtapa>> call, Response<List<PlanificadorEtapa>> response) {
                                List<PlanificadorEtapa> etapasPlanificadasDTO = response.body();
                                if (response.isSuccessful() && etapasPendientes.size() > 0 && etapasPendientes.get(0).getFecha_baja() != 0)
                                    DatosComunes.db.borrarEtapa(etapasPendientes.get(0).getId_etapa());
                            }

                            @Override
                            public void onFailure(Call<List<PlanificadorEtapa>> call, Throwable t) {
                            }
                        });

                        // With idEtapa at 0 and valor cleared, the code below skips the duplicate
                        // check and takes the create branch.
                        idEtapa = 0;
                        valor = null;
                    }
                }

                //Si existe una etapa con los mismos parámetros no se puede crear
                if (valor != null && (idEtapa == 0 || valor.getId_etapa() != idEtapa)) {
                    ocultarPD();
                    Toast.makeText(PlanificadorNuevaEtapa.this.getApplicationContext(), PlanificadorNuevaEtapa.this.getText(R.string.errYaExisteEtapa), Toast.LENGTH_SHORT).show();
                } else {
                    // Edit path: overwrites the loaded stage with the current choices and saves
                    // it. The tracks are re-read from Parametros, not from the tracksSeleccionados
                    // field.
                    if (idEtapa != 0) {
                        etapa.setTracks_seleccionados(Parametros.getTracksSeleccionados(PlanificadorNuevaEtapa.this.getApplicationContext()));
                        etapa.setId_localidad_origen(idLocalidadDesde);
                        etapa.setId_localidad_destino(idLocalidadHasta);
                        etapa.setId_track_origen(idTrackDesde);
                        etapa.setId_track_destino(idTrackHasta);
                        etapa.setKm_distancia(distancia);
                        etapa.setKm_camino(distancia_camino);
                        etapa.setKm_carretera(distancia_carretera);
                        etapa.setKm_elevacion(distancia_elevacion);
                        etapa.setKm_descenso(distancia_descenso);
                        DatosComunes.db.guardarPlanificadorEtapa(etapa);

                        //guardamos en el servidor
                        if (MetodosComunes.hayConexionAInternet(getApplicationContext())) {
                            GuardarEtapaEnServidor();
                        }

                        Intent intent = new Intent();
                        // RETURN_DETALLE_ETAPA is sent as a result code, so the caller can tell
                        // that the edit was saved.
                        setResult(RETURN_DETALLE_ETAPA, intent);
                        finish();

                    } else {
                        if (valor == null) {

                            valor = new PlanificadorEtapa();

                            valor.setTracks_seleccionados(Parametros.getTracksSeleccionados(PlanificadorNuevaEtapa.this.getApplicationContext()));
                            // New stages record the current bicycle setting, and predefinida is
                            // set to 0.
                            valor.setEn_bici(Parametros.getBici(PlanificadorNuevaEtapa.this.getApplicationContext()));
                            valor.setPredefinida(0);
                            valor.setId_localidad_origen(idLocalidadDesde);
                            valor.setId_localidad_destino(idLocalidadHasta);
                            valor.setId_track_origen(idTrackDesde);
                            valor.setId_track_destino(idTrackHasta);
                            valor.setKm_distancia(distancia);
                            valor.setKm_camino(distancia_camino);
                            valor.setKm_carretera(distancia_carretera);
                            valor.setKm_elevacion(distancia_elevacion);
                            valor.setKm_descenso(distancia_descenso);

                            DatosComunes.db.guardarPlanificadorEtapa(valor);

                            //guardamos en el servidor
                            if (MetodosComunes.hayConexionAInternet(getApplicationContext())) {
                                GuardarEtapaEnServidor();
                            }

                            // Reads the stored row back by the same key and passes its id to the
                            // detail screen.
                            etapa = DatosComunes.db.seleccionarPlanificadorEtapa(DatosComunes.ID_RUTA, 0, idLocalidadDesde, idLocalidadHasta, idTrackDesde, idTrackHasta);

                            if (etapa != null) {
                                Intent PlanificadorIntent = new Intent().setClass(PlanificadorNuevaEtapa.this.getApplicationContext(), PlanificadorDetalleEtapa.class);
                                PlanificadorIntent.putExtra(ARG_ID_ETAPA, etapa.getId_etapa());
                                startActivityForResult(PlanificadorIntent, RETURN_DETALLE_ETAPA);
                                overridePendingTransition(R.anim.left_in, R.anim.left_out);
                                // This screen is finished right after the detail screen opens, so
                                // going back skips the form. If the read-back finds nothing, the
                                // screen stays open.
                                finish();
                            }

                        }
                    }
                }
            }
        }
    };

    ///////////////////////////////////////////////////////////////////////////////////////////////////
    // MOSTRAR LEYENDA DE ICONOS
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    private final View.OnClickListener mostrarLeyenda = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            boolean mostrarServicios=false;
            boolean mostrarAlojamientos=false;
            boolean mostrarMapa=false;
            boolean mostrarDestacados=false;
            boolean mostrarTipoTrack=true;

            // This listener is attached only to lblIcoLeyenda. Its id matches neither layout, so
            // the else branch sets mostrarDestacados and the legend shows the highlighted-item
            // icons plus the track type.
            if (v.getId() == R.id.llAlojamientos){
                mostrarAlojamientos = true;
            }else{
                if (v.getId() == R.id.llServicios){
                    mostrarServicios = true;
                }else{
                    mostrarDestacados = true;
                }
            }

            //Log de Answer
            try {
                Answers.getInstance().logCustom(new CustomEvent("Mostrar leyenda ayuda")
                        .putCustomAttribute("IdRuta", Integer.valueOf(DatosComunes.ID_RUTA))
                        .putCustomAttribute("Idioma", MetodosComunes.getStringIdIdioma())
                        .putCustomAttribute("Origen", "Planificador nueva etapa"));
            } catch (Exception e) {

            }

            //Abrimos el dialog de ayuda
            LeyendaDialog dialogFragment = LeyendaDialog.newInstance(mostrarServicios, mostrarAlojamientos,mostrarMapa, mostrarDestacados, mostrarTipoTrack);
            dialogFragment.show(getSupportFragmentManager(),"dialogFragmentLeyenda");
        }
    };


    ///////////////////////////////////////////////////////////////////////////////////////////////////
    // MOSTRAR PROGRESS DIALOG
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    public void mostrarPD(Context contex) {
        // The Context argument is not used, and the dialog is tied to this activity. It cannot be
        // cancelled, so it stays up until ocultarPD.
        pd = ProgressDialog.show(this, "", getResources().getString(R.string.cargando), true);
        pd.setCancelable(false);
    }


    ///////////////////////////////////////////////////////////////////////////////////////////////////
    // OCULTAR PROGRESS DIALOG
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    void ocultarPD() {
        try {
            // pd is cleared only after a successful dismiss. Exceptions thrown while dismissing go
            // to tratarExcepcion instead of crashing.
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
                pd = null;
            }
        } catch (Exception ex) {
            MetodosComunes.tratarExcepcion(ex, TAG, "ocultarPD");
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////
    // ELIMINAR ETAPA
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    private final View.OnClickListener EliminarEtapa = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A confirmation dialog comes first. "No" only closes it, and "yes" deletes and
            // returns to the caller.
            new AlertDialog.Builder(PlanificadorNuevaEtapa.this)
                    .setMessage(PlanificadorNuevaEtapa.this.getString(R.string.prgBorrarEtapa))
                    .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            elimitarEtapa();

                            Intent intent = new Intent();
                            // ETAPA_ELIMINADA is returned whether or not elimitarEtapa reported
                            // success.
                            setResult(ETAPA_ELIMINADA, intent);
                            finish();
                        }
                    })
                    .show();
        }
    };

    /**
     * Returns the result of the local delete, or false when no stage is loaded. For a logged-in
     * user, the row is kept marked and unsent, so the lists hide it and the next sync sends it
     * again; the request is queued, and the row is deleted once the server accepts it.
     */
    private boolean elimitarEtapa() {
        boolean resultado = false;

        // With no stage loaded (idEtapa 0), nothing is deleted and false is returned.
        if (idEtapa != 0) {

            final List<PlanificadorEtapa> etapasPendientes = DatosComunes.db.listarPlanificador(idEtapa);
            // Unlike CrearEtapa, the server call here is made only in the else branch. That branch
            // is reached only with at least one row, so get(0) in the callback always has an
            // element.
            if(etapasPendientes.size() == 0 || etapasPendientes.get(0).getId_telefono().equals("")){
                //usuario anónimo => se elimina directamente
                resultado = DatosComunes.db.borrarEtapa(idEtapa);
            }else{
                //usuario logueado => se pone fecha de baja a 1 para enviarla al servidor y se elimina en local
                if (etapasPendientes.size() > 0) {
                    // The mark is set on the copy sent to the server and on the local row, which
                    // is removed once the server accepts the request.
                    etapasPendientes.get(0).setFecha_baja(1);
                    DatosComunes.db.guardarPlanificadorEtapa(etapasPendientes.get(0));
                    resultado = true;
                }

                //enviamos al servidor las etapas pendientes
                ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
                Call<List<PlanificadorEtapa>> call = apiService.EnvioDatosEtapasUsuario(etapasPendientes);
                call.enqueue(new Callback<List<PlanificadorEtapa>>() {
                    @Override
                    public void onResponse(Call<List<PlanificadorEtapa>> call, Response<List<PlanificadorEtapa>> response) {
                        List<PlanificadorEtapa> etapasPlanificadasDTO = response.body();
                        // Unlike the call in CrearEtapa, this callback checks only that the
                        // response was successful before removing the local row. A failure is
                        // ignored.
                        if (response.isSuccessful()) {
                            DatosComunes.db.borrarEtapa(etapasPendientes.get(0).getId_etapa());
                        }
                    }

                    @Override
                    public void onFailure(Call<List<PlanificadorEtapa>> call, Throwable t) {
                    }
                });
            }
        }

        return resultado;
    }

    /**
     * Sends every stage that listarPlanificadorSinEnviar returns, not just the one just saved.
     */
    private void GuardarEtapaEnServidor() {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        List<PlanificadorEtapa> etapasPendientes = DatosComunes.db.listarPlanificadorSinEnviar();
        Call<List<PlanificadorEtapa>> call = apiService.EnvioDatosEtapasUsuario(etapasPendientes);
        call.enqueue(new Callback<List<PlanificadorEtapa>>() {
            @Override
            public void onResponse(Call<List<PlanificadorEtapa>> call, Response<List<PlanificadorEtapa>> response) {
                List<PlanificadorEtapa> etapasPlanificadasDTO = response.body();
                // The response body is passed to SincronizarEtapasApp without checking
                // isSuccessful. onFailure does nothing.
                DatosComunes.db.SincronizarEtapasApp(etapasPlanificadasDTO);
            }

            @Override
            public void onFailure(Call<List<PlanificadorEtapa>> call, Throwable t) {
            }
        });
    }
    private void MostrarDatosCabecera() {
        // Two or more tracks show the "several routes" text. A null list, an empty list or one
        // track shows the main route text.
        if (tracksSeleccionados != null && tracksSeleccionados.size() > 1) {
            ((TextView) findViewById(R.id.lblEtapas)).setText(R.string.variasRutas);
        }else{
            ((TextView) findViewById(R.id.lblEtapas)).setText(R.string.rutaPrincipal);
        }
    }

    private final View.OnClickListener SeleccionarTracks = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            SeleccionTracks();
        }
    };

    private void SeleccionTracks() {
        // The dialog gets the current selection and this activity as its listener. It is shown
        // through the platform fragment manager, while the legend uses the support one.
        SeleccionTrackPlanificadorDialog dialogFragment = SeleccionTrackPlanificadorDialog.newInstance(this,tracksSeleccionados);
        dialogFragment.show(getFragmentManager(),"dialogFragmentSeleccion");
    }

    @Override
    public void onTrackSeleccionado(Boolean cambios, ArrayList<Integer> tracksSel) {
        // When the dialog reports no changes, the current localities and distances are kept.
        if (cambios){
            // The loaded stage's stored track string is compared with the string built from the
            // new list. A difference marks the key change that CrearEtapa acts on.
            if (etapa != null && !etapa.getTracks_seleccionados().equals(MetodosComunes.getTracksSeleccionados(tracksSel, null))) {
                boolCambioClave=true;
            }
            tracksSeleccionados = tracksSel;

            //Actualizamos la cabecera y el índice de etapas
            MostrarDatosCabecera();
            // The helper and the stored preference are updated before the reset, so later picks
            // use the new tracks.
            ComprobarIndiceRutaEtapa();
            //Guardamos las rutas seleccionadas
            MetodosComunes.setTracksSeleccionados(tracksSeleccionados, this.getApplicationContext());
            //Resetear etapa
            idLocalidadDesde = 0;
            // The localities and distances are cleared because they may not be valid for the new
            // tracks. The names stay, but with both ids at 0 EstablecerTexto shows the
            // placeholders.
            idLocalidadHasta = 0;
            distancia = 0;
            distancia_camino = 0;
            distancia_carretera = 0;
            distancia_elevacion = 0;
            distancia_descenso = 0;

            EstablecerTexto();
        }
    }
}
