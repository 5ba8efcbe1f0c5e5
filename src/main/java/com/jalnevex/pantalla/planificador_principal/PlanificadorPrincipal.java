/*
 * Shows the planner's list of stages for the current route, lets the user create, open, edit,
 * delete and drag to reorder them, and lets them pick which tracks the list covers.
 * MostrarPantalla loads the stages on a worker thread into the shared etapas list and hands them
 * to MostrarEtapas on the UI thread, which builds the adapter and drag helper on first use and
 * reuses them after that. The adapter calls back into cargarEtapa, borrarEtapa and onListMoved.
 * Child screens return through onActivityResult, which leaves edit mode and reloads the list or
 * closes this screen. Access requires the paid app.
 */
package com.jalnevex.pantalla.planificador_principal;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnevex.BuenCaminoApplication;
import com.jalnevex.api.ApiClient;
import com.jalnevex.api.ApiInterface;
import com.jalnevex.auxiliares.IndiceRutaEtapa_Helper;
import com.jalnevex.auxiliares.LeyendaPrincipalDialog;
import com.jalnevex.auxiliares.SeleccionTrackPlanificadorDialog;
import com.jalnevex.buencamino.R;
import com.jalnevex.comun.DatosComunes;
import com.jalnevex.comun.MetodosComunes;
import com.jalnevex.comun.Parametros;
import com.jalnevex.estructura.PlanificadorEtapa;
import com.jalnevex.estructura.TextoTrack;
import com.jalnevex.pantalla.PagarAppActivity;
import com.jalnevex.pantalla.PlanificadorDetalleEtapa;
import com.jalnevex.pantalla.PlanificadorNuevaEtapa;
import com.google.android.play.core.splitcompat.SplitCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
Esta clase sirve para pintar el planificador desde cero, aquí se pueden crear etapas, editarlas ...
 */
public class PlanificadorPrincipal extends AppCompatActivity implements SeleccionTrackPlanificadorDialog.SeleccionTrackPlanificadorDialogListener {

    /**
     * Used as the request code when opening a stage's detail or a new stage; onActivityResult does
     * not check request codes, so every returning child is handled the same way.
     */
    private static final String TAG = "PlanificadorPrincipal";
    private static final int RETURN_DETALLE_ETAPA = 100;
    PlanificadorPrincipalAdapter mAdapter;
    RecyclerView recyclerView;
    ItemTouchHelper touchHelper;
    ContentLoadingProgressBar progressBar;
    View layPlanificador, layBotones;
    /**
     * Replaced by each MostrarPantalla run on its worker thread and then read on the UI thread; it
     * is null until the first load finishes.
     */
    private ArrayList<PlanificadorEtapa> etapas;
    protected ProgressDialog pd;
    /**
     * The selected track ids, reloaded from shared storage on create and on every return from a
     * child screen; more than one id switches the header to the several-routes label.
     */
    private ArrayList<Integer> tracksSeleccionados = new ArrayList<Integer>();
    /**
     * Stage picked for deletion; borrarEtapa stores it here because eliminarEtapa reads the field
     * rather than a parameter, and 0 means no stage.
     */
    private int idEtapaSel;
    /**
     * Drag reordering in edit mode needs both flags; ordenPerso is also passed to the stage query
     * and saved in the preferences.
     */
    private boolean modoEdicion = false, ordenPerso = false;

    @Override
    protected void attachBaseContext(Context newbase) {
        // A fresh configuration carrying only the app's chosen locale, so this screen's strings
        // resolve in the language the user picked in the app rather than the device language.
        Configuration configuration = new Configuration();
        configuration.setLocale(Locale.forLanguageTag(DatosComunes.idIdiomaToLocale(DatosComunes.ID_IDIOMA)));
        Context context = newbase.createConfigurationContext(configuration);
        super.attachBaseContext(context);
        // SplitCompat installation makes code and resources from dynamically delivered feature
        // modules reachable by this activity.
        SplitCompat.installActivity(this);
        SplitCompat.install(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            Log.d(TAG, "onCreate: ");
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_planificador_principal);
            MetodosComunes.logUserFabric(getApplicationContext());
            tracksSeleccionados = MetodosComunes.getArrayTracksSeleccionados(getApplicationContext());
            Log.d(TAG, "onCreate: ANTES DE CARGAR PANTALLA");
            CargarPantalla();
            Log.d(TAG, "onCreate: DESPUES DE CARGAR PANTALLA");

        } catch (Exception e) {
            // Any failure while building the screen closes it instead of leaving it half drawn.
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
        AppCompatDelegate.setDefaultNightMode(Parametros.getDarkMode(this));
        BuenCaminoApplication.activity = this;
        // Without the purchase, a dialog offers the payment screen. Dismissing it in any way,
        // including after the pay button has started that screen, finishes this activity, so
        // unpaid users never stay on the planner.
        if (!BuenCaminoApplication.isAppPagada()) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setCancelable(true);
            alert.setMessage(getString(R.string.pagar_app_planificador_dialog));
            alert.setPositiveButton(R.string.pagar_app_go, (dialogInterface, i) -> {
                Intent intent = new Intent().setClass(this, PagarAppActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
            });
            alert.setOnDismissListener(dialogInterface -> finish());
            alert.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Removes the loading dialog that cargarEtapa showed before it launched the child screen.
        ocultarPD();

        // The child screen may have changed the track selection, so it is reread before the header
        // is refreshed.
        tracksSeleccionados = MetodosComunes.getArrayTracksSeleccionados(getApplicationContext());
        MostrarDatosCabecera();

        // Every return leaves edit mode and resets the Edit label and the create button's colour.
        modoEdicion = false;
        if (mAdapter != null) {
            mAdapter.setModoEdicion(false);
            mAdapter.notifyDataSetChanged();
        }
        ((TextView) findViewById(R.id.lblEditar)).setText(R.string.editar);
        ((TextView) findViewById(R.id.lblCrearUnaNuevaEtapa)).setBackgroundColor(getResources().getColor(R.color.amarillo));

        // Either of these result codes is passed on to whoever opened the planner, and the planner
        // closes; any other result just reloads the list.
        if (resultCode == 3006)
        {
            setResult(resultCode, data);
            finish();
        } else if (resultCode == PlanificadorNuevaEtapa.ETAPA_ELIMINADA)
        {
            setResult(resultCode, data);
            finish();
        } else {
            MostrarPantalla();
        }
    }

    @Override
    protected void onPause() {

        // The global reference is cleared only if it still points here, so an activity that has
        // already registered itself is not wiped out.
        if (BuenCaminoApplication.activity == this) {
            BuenCaminoApplication.activity = null;
        }
        ocultarPD();
        super.onPause();
    }


    private void CargarPantalla() {
        ((TextView) findViewById(R.id.lblEtapas_Ico)).setTypeface(DatosComunes.fontIconos);
        ((TextView) findViewById(R.id.lblTipoEtapas_Ico)).setTypeface(DatosComunes.fontIconos);

        // The stage-type icon shows either a bicycle or a walker, depending on the saved bike
        // setting.
        if (Parametros.getBici(getApplicationContext())) {
            ((TextView) findViewById(R.id.lblTipoEtapas_Ico)).setText(R.string.ico_bici);
        } else {
            ((TextView) findViewById(R.id.lblTipoEtapas_Ico)).setText(R.string.ico_persona_andando);
        }

        progressBar = findViewById(R.id.progress);
        layPlanificador = findViewById(R.id.layPlanificador);
        layBotones = findViewById(R.id.llBotonInferior);
        recyclerView = (RecyclerView) findViewById(R.id.rec_etapas);

        ordenPerso = Parametros.getOrdenPlanificadorPerso(this);
        Switch order = findViewById(R.id.switch_order);
        // Flipping the switch saves the choice, reloads the stages in that order and attaches drag
        // support only when custom order is on.
        order.setOnCheckedChangeListener((buttonView, isChecked) -> {
            ordenPerso = isChecked;
            Parametros.setOrdenPlanificadorPerso(this, isChecked);
            MostrarPantalla();
            setTouchHelperToRecycler(ordenPerso);
        });
        // The listener is attached before the saved value is restored, so a saved value of true
        // fires it and runs an extra load in addition to the one below.
        order.setChecked(ordenPerso);
        EstablecerAcciones();
        MostrarPantalla();
    }

    private void MostrarPantalla() {
        // The spinner stays visible and the list and buttons stay hidden until the worker thread
        // has finished.
        progressBar.setVisibility(View.VISIBLE);

        layBotones.setVisibility(View.GONE);
        layPlanificador.setVisibility(View.GONE);

        new Thread(() -> {

            // The query reads the track selection from the parameters, while the distance helper
            // below uses the field.
            etapas = DatosComunes.db.listarPlanificadorEtapas(DatosComunes.getIDRUTA(), Parametros.getTracksSeleccionados(getApplicationContext()), Parametros.getBici(getApplicationContext()), ordenPerso);

            if (DatosComunes.objLocalizacion != null) {
                // With a known locality id above zero, the helper finds the stage that contains
                // the current position and the distance left to that stage's end. The value is
                // written onto the list entry with the same stage id, and only the first match is
                // updated.
                if (DatosComunes.objLocalizacion.getIdLocalidad() > 0) {//Obtenemos la etapa donde estamos
                    IndiceRutaEtapa_Helper helper = new IndiceRutaEtapa_Helper(getApplicationContext(), tracksSeleccionados);
                    Pair<PlanificadorEtapa, Float> etapaYDistanciaAFinEtapa = helper.getEtapaYDistanciaAFinEtapa(etapas, DatosComunes.objLocalizacion.getIdLocalidad(), DatosComunes.objLocalizacion.getPaso());

                    if (etapaYDistanciaAFinEtapa != null) {
                        for (PlanificadorEtapa r : etapas) {
                            if (r.getId_etapa() == etapaYDistanciaAFinEtapa.first.getId_etapa()) {
                                r.setDistanciaAFinEtapa(etapaYDistanciaAFinEtapa.second);
                                break;
                            }
                        }
                    }
                }
            }

            runOnUiThread(() -> {
                // A null result from the query hides the list but still shows the header, buttons
                // and layout.
                if (etapas != null) {
                    MostrarEtapas();
                } else {
                    recyclerView.setVisibility(View.INVISIBLE);
                }

                MostrarDatosCabecera();
                progressBar.setVisibility(View.GONE);
                layBotones.setVisibility(View.VISIBLE);
                layPlanificador.setVisibility(View.VISIBLE);
            });
        }).start();
    }

    /**
     * The create and edit buttons' touch listeners only change colour and return false, so the
     * click listeners still run.
     */
    private void EstablecerAcciones() {

        findViewById(R.id.btnLeyenda).setOnClickListener(mostrarLeyenda);

        TextView Crear = findViewById(R.id.lblCrearUnaNuevaEtapa);
        Crear.setOnClickListener(CrearUnaEtapa);
        Crear.setOnTouchListener(new View.OnTouchListener(){@Override
        public boolean onTouch(View view, MotionEvent motionEvent) {MetodosComunes.TouchElemento_Amarillo(view, motionEvent);return false;}});

        TextView Editar = findViewById(R.id.lblEditar);
        Editar.setOnClickListener(EditarEtapas);
        Editar.setOnTouchListener(new View.OnTouchListener() {@Override
        public boolean onTouch(View view, MotionEvent motionEvent) {MetodosComunes.TouchElemento_Gris(view, motionEvent);return false;}});

        ArrayList<TextoTrack> listaTracksDestacados = DatosComunes.db.listarTracksDestacadosRuta(DatosComunes.getIDRUTA());

        LinearLayout llTracks = findViewById(R.id.llEtapasContenido);
        // Track selection is offered only when the route has more than one highlighted track. With
        // none or one, the row gets no listeners and its icon is hidden.
        if (listaTracksDestacados!=null && listaTracksDestacados.size() > 1) {
            llTracks.setOnClickListener(SeleccionarTracks);
            llTracks.setOnTouchListener(PulsarSeleccionTracks);
            findViewById(R.id.lblEtapas_Ico).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.lblEtapas_Ico).setVisibility(View.GONE);
        }
    }

    /**
     * Returns Unit because the adapter calls it as a Kotlin function. The blocking loading dialog
     * stays up until onActivityResult or onPause removes it. Edit mode opens the stage in the
     * editor; otherwise it opens the stage's detail screen.
     */
    private Unit cargarEtapa(int idEtapa) {
        ocultarPD();
        pd = ProgressDialog.show(this, "", getResources().getString(R.string.cargando), true);
        pd.setCancelable(false);

        if (modoEdicion) {
            Intent i = new Intent().setClass(getApplicationContext(), PlanificadorNuevaEtapa.class);
            i.putExtra("id_etapa", idEtapa);
            startActivityForResult(i, 3007);
            overridePendingTransition(R.anim.left_in, R.anim.left_out);
        } else {
            Intent i = new Intent().setClass(getApplicationContext(), PlanificadorDetalleEtapa.class);
            i.putExtra("id_etapa", idEtapa);
            startActivityForResult(i, RETURN_DETALLE_ETAPA);
            overridePendingTransition(R.anim.left_in, R.anim.left_out);
        }
        return Unit.INSTANCE;
    }

    /**
     * Returns Unit for the adapter callback. Only the Yes button deletes the stage and reloads the
     * list; No does nothing.
     */
    private Unit borrarEtapa(int idEtapaSel) {
        this.idEtapaSel = idEtapaSel;

        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.prgBorrarEtapa))
                .setNegativeButton(R.string.no, (dialogInterface, i) -> {
                })
                .setPositiveButton(R.string.yes, (dialogInterface, i) -> {
                    eliminarEtapa();
                    MostrarPantalla();
                })
                .show();
        return Unit.INSTANCE;
    }

    //método que muestra las etapas por pantalla
    private void MostrarEtapas() {

        Log.d(TAG, "MostrarEtapas: " + etapas.size());

        // After the first load the existing adapter just takes the new list. The adapter, layout
        // manager and drag helper are created once and kept.
        if (mAdapter != null) {
            mAdapter.setItems(etapas);
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter = new PlanificadorPrincipalAdapter(etapas, modoEdicion, this::cargarEtapa,
                    this::borrarEtapa, this::onListMoved);

            recyclerView.setAdapter(mAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

            ItemTouchHelper.Callback callback = new PlanificadorPrincipalItemMoveCallback(mAdapter);
            touchHelper = new ItemTouchHelper(callback);

        }
        // Drag attachment here follows custom order alone, while the edit toggle needs custom
        // order together with edit mode.
        setTouchHelperToRecycler(ordenPerso);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Called by the adapter with the reordered list after a drag, and saves the new order to the
     * database straight away.
     */
    private Unit onListMoved(List<PlanificadorEtapa> listaEtapas) {
        DatosComunes.db.ActualizarOrdenEtapasApp(listaEtapas);
        return Unit.INSTANCE;
    }

    //borrar etapa
    private boolean eliminarEtapa() {
        boolean result = false;
        // With no stage selected, nothing happens and false is returned.
        if (idEtapaSel != 0) {

            final List<PlanificadorEtapa> etapa = DatosComunes.db.listarPlanificador(idEtapaSel);
            // A stage with a non-empty phone id is also sent to the server with its removal flag
            // set. The local row keeps the flag, unsent, so the list hides it and the next sync
            // sends it again if this request fails; it is deleted once the server accepts it.
            if (etapa.size() != 0 && !etapa.get(0).getId_telefono().equals("")) {
                if (etapa.size() > 0) {   // marco la etapa como baja en la tabla
                    etapa.get(0).setFecha_baja(1);
                    DatosComunes.db.guardarPlanificadorEtapa(etapa.get(0));
                }
                ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                Call<List<PlanificadorEtapa>> call1 = apiInterface.EnvioDatosEtapasUsuario(etapa);    //envío los datos de la etapa a la web
                call1.enqueue(new Callback<List<PlanificadorEtapa>>() {
                    @Override
                    public void onResponse(Call<List<PlanificadorEtapa>> call, Response<List<PlanificadorEtapa>> response) {
                        List<PlanificadorEtapa> listaEtapas = response.body();
                        if (response.isSuccessful())
                            DatosComunes.db.borrarEtapa(etapa.get(0).getId_etapa());
                    }

                    @Override
                    public void onFailure(Call<List<PlanificadorEtapa>> call, Throwable t) {}
                });

                // Reports true as soon as the request is queued, whatever the server replies; the
                // server reply only decides when the local row is deleted.
                result = true;
            } else {
                // A stage with an empty phone id is only deleted from the local database, and that
                // result is returned.
                result = DatosComunes.db.borrarEtapa(idEtapaSel);
            }
        }
        return result;
    }

    private void ComprobarIndiceRutaEtapa() {
        IndiceRutaEtapa_Helper helper = new IndiceRutaEtapa_Helper(getApplicationContext(), tracksSeleccionados);
    }

    /**
     * A null, empty or single-track selection shows the main-route label.
     */
    private void MostrarDatosCabecera() {
        if (tracksSeleccionados != null && tracksSeleccionados.size() > 1) {
            ((TextView) findViewById(R.id.lblEtapas)).setText(R.string.variasRutas);
        } else {
            ((TextView) findViewById(R.id.lblEtapas)).setText(R.string.rutaPrincipal);
        }
    }

    @Override
    public void onTrackSeleccionado(Boolean trackSeleccionado, ArrayList<Integer> arrTracks) {//Interface que implementa el diálogo Dialog
        // Only a confirmed choice from the dialog saves the new selection and reloads the list; a
        // cancelled dialog leaves everything as it was.
        if (trackSeleccionado) {
            tracksSeleccionados = arrTracks;
            ComprobarIndiceRutaEtapa();
            MetodosComunes.setTracksSeleccionados(tracksSeleccionados, getApplicationContext());
            MostrarPantalla();
        }
    }

    //Pulsar etapas
    private View.OnTouchListener PulsarSeleccionTracks = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // Some touch actions grey the row's background and all others restore the regular one;
            // returning false lets the click listener still open the dialog.
            if (event.getAction() == 0 || event.getAction() == 0 || event.getAction() == 7 || event.getAction() == 2) {
                v.setBackgroundResource(R.color.gris_fondo);
            } else if (event.getAction() == 1) {
                v.setBackgroundResource(R.color.regular_background);
            } else {
                v.setBackgroundResource(R.color.regular_background);
            }

            return false;
        }
    };

    // Listener de botón de información para mostrar el diálogo
    private final View.OnClickListener mostrarLeyenda = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The full legend, an androidx dialog like this screen, shows every icon group.
            LeyendaPrincipalDialog.newInstance().show(getSupportFragmentManager(), "dialogFragmentLeyenda");
        }
    };

    //método que abre una activity para crear una nueva etapa
    private final View.OnClickListener CrearUnaEtapa = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent i = new Intent().setClass(getApplicationContext(), PlanificadorNuevaEtapa.class);
            startActivityForResult(i, RETURN_DETALLE_ETAPA);
            overridePendingTransition(R.anim.left_in, R.anim.left_out);
        }
    };

    //Pulsar el botón de editar para poner las etapas en modo edición
    private final View.OnClickListener EditarEtapas = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Each tap switches edit mode. The adapter is redrawn so its rows change their
            // controls, and drag is allowed only when custom order is also on.
            modoEdicion = !modoEdicion;
            setTouchHelperToRecycler(ordenPerso && modoEdicion);
            if (mAdapter != null) {
                mAdapter.setModoEdicion(modoEdicion);
                mAdapter.notifyDataSetChanged();
            }

            if (modoEdicion) {
                ((TextView) findViewById(R.id.lblEditar)).setText(R.string.cerrar);
            } else {
                ((TextView) findViewById(R.id.lblEditar)).setText(R.string.editar);
            }
        }
    };

    //Activar el diálogo de cambio de etapas
    private final View.OnClickListener SeleccionarTracks = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SeleccionTracks();
        }
    };

    /**
     * Any exception while showing the dialog is ignored, and pd keeps whatever it held before.
     */
    protected void mostrarPD(Context context) {
        // Mostramos ProgressDialog si es necesario
        if (context != null) {
            try {
                pd = ProgressDialog.show(context, "", getResources().getString(R.string.cargando), true);
                pd.setCancelable(false);
                pd.show();
            } catch (Exception e) {
            }
        }
    }

    /**
     * The reference is cleared only when the dialog was showing; a dialog that is not showing
     * stays referenced.
     */
    protected void ocultarPD() {
        // Ocultamos progressDialog
        if (pd != null) {
            if (pd.isShowing()) {
                pd.dismiss();
                pd = null;
            }
        }
    }

    /**
     * Passing null detaches drag support. Before MostrarEtapas has created the helper, this does
     * nothing.
     */
    private void setTouchHelperToRecycler(boolean value) {
        if (touchHelper != null) {
            touchHelper.attachToRecyclerView(value ? recyclerView : null);
        }
    }

    //Dialog para ver los tracks disponibles y poder seleccionar uno
    private void SeleccionTracks() {
        // The dialog gets the current selection and reports the user's choice back through
        // onTrackSeleccionado. It uses the framework fragment manager, while the legend uses the
        // support one.
        SeleccionTrackPlanificadorDialog.newInstance(this, tracksSeleccionados)
                .show(getFragmentManager(), "dialogFragmentSeleccion");
    }


}
