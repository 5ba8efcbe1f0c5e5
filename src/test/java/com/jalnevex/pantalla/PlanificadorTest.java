/*
 * Drives the stage planner on route 9 through its chain of activities. It covers the intro, the
 * planner list, the new-stage editor, the town picker and a stage's detail. Robolectric does not
 * deliver activity results by itself, so devolver passes each child's result code and intent back
 * to its parent by hand. elegir and crear chain these steps the way the screens would. etapas
 * reads the list rows as "origin - destination". enServidor asks the server through ApiClient for
 * this phone's stages that are not deleted. Two tests use the newer planner package: one with its
 * adapter and drag callback wired directly, one on the unpaid path.
 */
package com.jalnevex.pantalla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.jalnevex.Entorno;
import com.jalnevex.api.ApiClient;
import com.jalnevex.auxiliares.ActualizarDatosThread;
import com.jalnevex.api.ApiInterface;
import com.jalnevex.buencamino.R;
import com.jalnevex.comun.DatosComunes;
import com.jalnevex.comun.Parametros;
import com.jalnevex.estructura.PlanificadorEtapa;
import com.jalnevex.pantalla.planificador_principal.PlanificadorPrincipalAdapter;
import com.jalnevex.pantalla.planificador_principal.PlanificadorPrincipalItemMoveCallback;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The stage planner on route 9 as the start-up sync leaves it: towns Sarria 1 to Arzúa 5, the
 * variant from Portomarín, and three predefined stages.
 */
@RunWith(RobolectricTestRunner.class)
public class PlanificadorTest {

    /**
     * With no stages of the user's own, the list shows exactly these, in route order.
     */
    private static final List<String> PREDEFINIDAS = List.of("Sarria - Portomarín", "Portomarín - Palas de Rei", "Palas de Rei - Arzúa");

    @Before
    public void arrancar() throws Exception {
        Entorno.preparar();
        // Each test starts from a full start-up; the preload and sync are waited for so route 9
        // and its predefined stages are in the database.
        Robolectric.buildActivity(SplashScreen.class).setup();
        DatosComunes.objPrecarga.join(30000);
        Entorno.esperar(() -> !DatosComunes.objSincronizarThread.isAlive(), 60000);
    }

    /** The side menu's planner row, the first time: the intro, then the planner (route 9 has stages). */
    private static PlanificadorPrincipal abrirPlanificador() throws Exception {
        EnRuta enRuta = Robolectric.buildActivity(EnRuta.class).setup().get();
        // The menu handler is called directly with the row view instead of a click on it.
        enRuta.cargarOpcionMenu(enRuta.findViewById(R.id.llIMenuPlanificadorEtapas));
        PlanificadorPrincipalNoEtapas intro = Entorno.siguiente(enRuta, 2000);
        intro.findViewById(R.id.lblCrearUnaEtapa).performClick();
        PlanificadorPrincipal planificador = Entorno.siguiente(intro, 2000);
        // the intro closes as it opens the planner, whose answer (3006 for a town) goes on to the menu
        assertTrue(intro.isFinishing());
        // The planner is started with FLAG_ACTIVITY_FORWARD_RESULT, so its result skips the closed
        // intro; checked with a bit mask on the intent flags.
        assertTrue((planificador.getIntent().getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
        return planificador;
    }

    private static void devolver(Activity hija, Activity padre) {
        // The child's own start intent is handed over, so the shadow can match it to the request
        // code the parent started it with.
        shadowOf(padre).receiveResult(hija.getIntent(), shadowOf(hija).getResultCode(), shadowOf(hija).getResultIntent());
    }

    /** Picks a town with PlanificadorSeleccionLocalidad, which hands it back with 3006. */
    private static void elegir(PlanificadorNuevaEtapa editor, int extremo, String nombre) throws Exception {
        editor.findViewById(extremo).performClick();
        PlanificadorSeleccionLocalidad seleccion = Entorno.siguiente(editor, 2000);
        ListView lista = seleccion.findViewById(R.id.lvSeleccionLocalidad);
        for (int i = 0; i < lista.getCount(); i++) {
            // Each row is built fresh through the adapter, with no view to reuse, so rows off
            // screen can be matched too.
            View fila = lista.getAdapter().getView(i, null, lista);
            if (((TextView) fila.findViewById(R.id.lblNombreLocalidad)).getText().toString().equals(nombre)) {
                // There is no break, so a name listed twice would be clicked twice. If no name
                // matches, the result code check below fails.
                lista.performItemClick(fila, i, lista.getItemIdAtPosition(i));
            }
        }
        // The picker answers 3006 when a town is picked.
        assertEquals(3006, shadowOf(seleccion).getResultCode());
        devolver(seleccion, editor);
    }

    /** Creates a stage from the planner; the editor opens the new stage's detail and closes. */
    private static PlanificadorDetalleEtapa crear(PlanificadorPrincipal planificador, String desde, String hasta) throws Exception {
        planificador.findViewById(R.id.lblCrearUnaNuevaEtapa).performClick();
        PlanificadorNuevaEtapa editor = Entorno.siguiente(planificador, 2000);
        elegir(editor, R.id.llRutaDesdeContenido, desde);
        elegir(editor, R.id.llRutaHastaContenido, hasta);
        // The bottom button saves the new stage. The editor then opens the stage's detail and
        // finishes.
        editor.findViewById(R.id.llBotonInferior).performClick();
        PlanificadorDetalleEtapa detalle = Entorno.siguiente(editor, 2000);
        assertTrue(editor.isFinishing());
        // Passing the editor's result back lets the planner refresh its list before the next stage
        // is created.
        devolver(editor, planificador);
        return detalle;
    }

    private static String etapa(View fila) {
        // Builds the same "Origin - Destination" form as PREDEFINIDAS, so the lists can be
        // compared directly.
        return ((TextView) fila.findViewById(R.id.lblLocalidadOrigen)).getText() + " - " + ((TextView) fila.findViewById(R.id.lblLocalidadDestino)).getText();
    }

    private static List<String> etapas(ViewGroup listado) {
        List<String> r = new ArrayList<>();
        for (int i = 0; i < listado.getChildCount(); i++) {
            // Children without an origin label are not stage rows and are left out.
            if (listado.getChildAt(i).findViewById(R.id.lblLocalidadOrigen) != null) r.add(etapa(listado.getChildAt(i)));
        }
        return r;
    }

    /** This phone's stages that the stand-in server holds and were not deleted, as "origin-destination" ids. */
    private static List<String> enServidor() {
        try {
            List<String> r = new ArrayList<>();
            // execute() makes the call synchronously on this thread. Only rows with this phone's
            // id and a zero fecha_baja count, each as "origin-destination": Sarria 1 to Palas de
            // Rei 3 gives "1-3".
            for (PlanificadorEtapa e : ApiClient.getClient().create(ApiInterface.class).GetEtapasApp(DatosComunes.ID_TELEFONO, 9, 0).execute().body()) {
                if (DatosComunes.ID_TELEFONO.equals(e.getId_telefono()) && e.getFecha_baja() == 0) r.add(e.getId_localidad_origen() + "-" + e.getId_localidad_destino());
            }
            return r;
        } catch (Exception e) {
            // Any failure, checked ones included, is rethrown unchecked so this can be called
            // inside the lambdas given to Entorno.esperar.
            throw new RuntimeException(e);
        }
    }

    private static String texto(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void dosEtapasCreadasSeVenEnLaListaYEnElServidor() throws Exception {
        PlanificadorPrincipal planificador = abrirPlanificador();
        crear(planificador, "Sarria", "Palas de Rei");
        crear(planificador, "Melide", "Arzúa");

        // along the route
        assertEquals(List.of("Sarria - Portomarín", "Sarria - Palas de Rei", "Portomarín - Palas de Rei", "Palas de Rei - Arzúa", "Melide - Arzúa"),
                etapas(planificador.findViewById(R.id.llListadoEtapas)));
        // Stages reach the server after they are saved, so the test polls until both are there.
        Entorno.esperar(() -> enServidor().size() == 2, 5000);
        // Only the two created stages are counted: Sarria 1 to Palas de Rei 3, and Melide 4 to
        // Arzúa 5.
        assertEquals(List.of("1-3", "4-5"), enServidor());
    }

    @Test
    public void borrarUnaEtapaLaQuitaDeLaListaYDelServidor() throws Exception {
        PlanificadorPrincipal planificador = abrirPlanificador();
        crear(planificador, "Sarria", "Palas de Rei");
        crear(planificador, "Melide", "Arzúa");
        Entorno.esperar(() -> enServidor().size() == 2, 5000);

        ViewGroup listado = borrar(planificador, "Sarria - Palas de Rei");

        assertEquals(List.of("Sarria - Portomarín", "Portomarín - Palas de Rei", "Palas de Rei - Arzúa", "Melide - Arzúa"), etapas(listado));
        Entorno.esperar(() -> enServidor().size() == 1, 5000);
        assertEquals(List.of("4-5"), enServidor());
    }

    /** Deletes the stage from the planner's list in edit mode, confirming; returns the list. */
    private static ViewGroup borrar(PlanificadorPrincipal planificador, String nombre) {
        ViewGroup listado = planificador.findViewById(R.id.llListadoEtapas);
        // Edit mode shows the delete column on each row.
        planificador.findViewById(R.id.lblEditar).performClick();
        for (int i = 0; i < listado.getChildCount(); i++) {
            View fila = listado.getChildAt(i);
            if (fila.findViewById(R.id.lblLocalidadOrigen) != null && etapa(fila).equals(nombre)) {
                assertEquals(View.VISIBLE, fila.findViewById(R.id.llColumnaEliminar).getVisibility());
                fila.findViewById(R.id.llColumnaEliminar).performClick();
            }
        }
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the deletion and the list redraw run before the list is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return listado;
    }

    @Test
    public void unaEtapaBorradaSinServidorSeBorraEnElServidorConLaSiguienteSincronizacion() throws Exception {
        PlanificadorPrincipal planificador = abrirPlanificador();
        crear(planificador, "Sarria", "Palas de Rei");
        Entorno.esperar(() -> enServidor().size() == 1, 5000);

        // Port 0 gets a free port from the system. The socket is closed when the try block ends,
        // so nothing listens there and requests to it fail to connect.
        try (ServerSocket libre = new ServerSocket(0)) {
            System.setProperty("buencamino.servidor", "http://127.0.0.1:" + libre.getLocalPort() + "/");
        }
        // Without a server, the deletion still removes the stage from the list on the phone.
        assertEquals(PREDEFINIDAS, etapas(borrar(planificador, "Sarria - Palas de Rei")));
        // Entorno.servidor() is called before the sync runs. After the sync the server no longer
        // lists the stage, so the deletion made offline was sent then.
        Entorno.servidor();
        ActualizarDatosThread sincronizacion = new ActualizarDatosThread(RuntimeEnvironment.getApplication(), ActualizarDatosThread.TipoProceso.DatosIniciales);
        sincronizacion.start();
        Entorno.esperar(() -> !sincronizacion.isAlive(), 60000);
        assertEquals(List.of(), enServidor());
    }

    @Test
    public void elDetalleDeUnaEtapaListaSusLocalidadesConElCruce() throws Exception {
        PlanificadorDetalleEtapa detalle = crear(abrirPlanificador(), "Sarria", "Palas de Rei");

        assertEquals("Sarria", texto(detalle, R.id.lblLocalidadOrigen));
        assertEquals("Palas de Rei", texto(detalle, R.id.lblLocalidadDestino));
        ViewGroup indice = detalle.findViewById(R.id.llIndice);
        // each town's name carries the town's id; Portomarín is shown on its variant, between the crossing's marks
        assertEquals("Sarria", ((TextView) indice.findViewById(1)).getText().toString());
        assertEquals("Portomarín", ((TextView) indice.findViewById(2)).getText().toString());
        assertEquals("Palas de Rei", ((TextView) indice.findViewById(3)).getText().toString());
        // The stage ends at Palas de Rei, 3, so Melide, 4, has no row.
        assertNull(indice.findViewById(4));
        int marcasCruce = 0;
        for (int i = 0; i < indice.getChildCount(); i++) {
            View marca = indice.getChildAt(i).findViewById(R.id.ivInicioCruce);
            if (marca != null && marca.getVisibility() == View.VISIBLE) marcasCruce++;
        }
        // Exactly two rows show the crossing mark.
        assertEquals(2, marcasCruce);
    }

    @Test
    public void enPiesElDetalleDeUnaEtapaMuestraElAscensoEnPies() throws Exception {
        // Switches the distance unit off kilometres before the stage is created, so the detail
        // shows feet.
        Parametros.setUnidadKm(RuntimeEnvironment.getApplication(), false);
        PlanificadorDetalleEtapa detalle = crear(abrirPlanificador(), "Sarria", "Palas de Rei");

        // The stage is read from the database by the id in the detail's intent; its ascent is in
        // metres.
        float metros = DatosComunes.db.seleccionarPlanificadorEtapa(9, detalle.getIntent().getIntExtra(PlanificadorDetalleEtapa.ARG_ID_ETAPA, 0), 0, 0, 0, 0).getKm_elevacion();
        // A nonzero ascent keeps the conversion visible in the check below.
        assertTrue(metros > 1);
        // Metres × 3.28084 formatted with %5.2f in the app's locale: 100 m gives "328.08", and 1.5
        // m gives " 4.92", padded to width 5.
        assertEquals(String.format(DatosComunes.Locale, "%5.2f", metros * 3.28084), texto(detalle, R.id.lblDistanciaAscenso));
    }

    @Test
    public void editarUnaEtapaDesdeSuDetalleLaCambiaYRedibujaElDetalleSinRepetirOtra() throws Exception {
        PlanificadorDetalleEtapa detalle = crear(abrirPlanificador(), "Sarria", "Palas de Rei");
        // The row count before the edit, to check that exactly one town row is added afterwards.
        int filas = ((ViewGroup) detalle.findViewById(R.id.llIndice)).getChildCount();

        detalle.findViewById(R.id.llEditar).performClick();
        PlanificadorNuevaEtapa editor = Entorno.siguiente(detalle, 2000);
        // The editor opens with the stage's current destination filled in.
        assertEquals("Palas de Rei", texto(editor, R.id.lblLocalidadHasta));
        elegir(editor, R.id.llRutaHastaContenido, "Melide");
        // When editing, lblGuardar saves, while on creation the bottom button does.
        editor.findViewById(R.id.lblGuardar).performClick();
        assertTrue(editor.isFinishing());
        // The editor's result goes back to the detail, which redraws its header and town list.
        devolver(editor, detalle);

        assertEquals("Melide", texto(detalle, R.id.lblLocalidadDestino));
        ViewGroup indice = detalle.findViewById(R.id.llIndice);
        // Melide, id 4, now has a row, one more than before.
        assertEquals("Melide", ((TextView) indice.findViewById(4)).getText().toString());
        assertEquals(filas + 1, indice.getChildCount());

        // ending it where a stage from the same town already ends is refused, as on creation
        detalle.findViewById(R.id.llEditar).performClick();
        editor = Entorno.siguiente(detalle, 2000);
        // Sarria to Portomarín is the first predefined stage, so saving it is refused with a toast
        // and the editor stays open.
        elegir(editor, R.id.llRutaHastaContenido, "Portomarín");
        editor.findViewById(R.id.lblGuardar).performClick();
        assertEquals(editor.getString(R.string.errYaExisteEtapa), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void unaEtapaSinOrigenSinDestinoORepetidaNoSeGuarda() throws Exception {
        PlanificadorPrincipal planificador = abrirPlanificador();
        planificador.findViewById(R.id.lblCrearUnaNuevaEtapa).performClick();
        PlanificadorNuevaEtapa editor = Entorno.siguiente(planificador, 2000);

        editor.findViewById(R.id.llBotonInferior).performClick();
        // Saving with no origin shows errNoLocalidadDesde.
        assertEquals(editor.getString(R.string.errNoLocalidadDesde), ShadowToast.getTextOfLatestToast());
        // no destination is offered before an origin
        editor.findViewById(R.id.llRutaHastaContenido).performClick();
        assertEquals(editor.getString(R.string.errNoLocalidadDesde), ShadowToast.getTextOfLatestToast());
        // peekNextStartedActivity leaves the queue as it is; null means nothing was started at
        // all.
        Intent abierta = shadowOf(editor).peekNextStartedActivity();
        assertTrue(abierta == null || !abierta.getComponent().getClassName().equals(PlanificadorSeleccionLocalidad.class.getName()));
        elegir(editor, R.id.llRutaDesdeContenido, "Sarria");
        editor.findViewById(R.id.llBotonInferior).performClick();
        // With an origin but no destination, saving shows errNoLocalidadHasta.
        assertEquals(editor.getString(R.string.errNoLocalidadHasta), ShadowToast.getTextOfLatestToast());
        // the first predefined stage
        elegir(editor, R.id.llRutaHastaContenido, "Portomarín");
        editor.findViewById(R.id.llBotonInferior).performClick();
        assertEquals(editor.getString(R.string.errYaExisteEtapa), ShadowToast.getTextOfLatestToast());

        assertFalse(editor.isFinishing());
        // The editor did not finish, yet its result is passed back anyway, and the planner's list
        // stays as it was.
        devolver(editor, planificador);
        assertEquals(PREDEFINIDAS, etapas(planificador.findViewById(R.id.llListadoEtapas)));
    }

    @Test
    public void elegirLaVarianteMuestraLasEtapasDeEsosTracks() throws Exception {
        PlanificadorPrincipal planificador = abrirPlanificador();
        planificador.findViewById(R.id.llEtapasContenido).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The track choice opens as a platform DialogFragment, so it is found through
        // getFragmentManager rather than the support manager.
        android.app.DialogFragment dialogo = (android.app.DialogFragment) planificador.getFragmentManager().findFragmentByTag("dialogFragmentSeleccion");
        ViewGroup opciones = dialogo.getDialog().findViewById(R.id.llOpcionesTrack);
        assertEquals(2, opciones.getChildCount());
        // Route 9 offers two track options; the second is picked, and the negative button closes
        // the dialog with it applied.
        opciones.getChildAt(1).performClick();
        ((AlertDialog) dialogo.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // With the variant chosen, the label reads variasRutas.
        assertEquals(planificador.getString(R.string.variasRutas), texto(planificador, R.id.lblEtapas));
        // the predefined stages are planned on the main track only
        assertEquals(List.of(), etapas(planificador.findViewById(R.id.llListadoEtapas)));
        crear(planificador, "Sarria", "Melide");
        // A stage created on these tracks is listed alone.
        assertEquals(List.of("Sarria - Melide"), etapas(planificador.findViewById(R.id.llListadoEtapas)));
    }

    @Test
    public void sinPagarElNuevoPlanificadorLlevaALaPantallaDePagoYSeCierra() throws Exception {
        // Fully qualified because this package also has a class named PlanificadorPrincipal.
        com.jalnevex.pantalla.planificador_principal.PlanificadorPrincipal nuevo =
                Robolectric.buildActivity(com.jalnevex.pantalla.planificador_principal.PlanificadorPrincipal.class).setup().get();
        // The app is unpaid here, so the new planner shows its payment notice as it opens.
        AlertDialog aviso = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(nuevo.getString(R.string.pagar_app_planificador_dialog), shadowOf(aviso).getMessage().toString());
        aviso.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Accepting the notice starts PagarAppActivity and finishes the planner.
        assertEquals(PagarAppActivity.class.getName(), shadowOf(nuevo).getNextStartedActivity().getComponent().getClassName());
        assertTrue(nuevo.isFinishing());
    }

    @Test
    public void elNuevoPlanificadorReordenaLasEtapasYGuardaElOrden() {
        // the paid planner's list, wired as the screen wires it (the app is unpaid here)
        Context app = RuntimeEnvironment.getApplication();
        String tracks = Parametros.getTracksSeleccionados(app);
        // The last boolean asks for the custom order. Of the callbacks, only the third does
        // anything: it saves the list's order through ActualizarOrdenEtapasApp. The other two
        // return Unit with no effect.
        PlanificadorPrincipalAdapter adaptador = new PlanificadorPrincipalAdapter(DatosComunes.db.listarPlanificadorEtapas(9, tracks, false, true), false,
                id -> Unit.INSTANCE, id -> Unit.INSTANCE, lista -> { DatosComunes.db.ActualizarOrdenEtapasApp(lista); return Unit.INSTANCE; });
        RecyclerView rv = new RecyclerView(Robolectric.buildActivity(Activity.class).setup().get());
        rv.setLayoutManager(new LinearLayoutManager(rv.getContext()));
        rv.setAdapter(adaptador);
        // Measuring and laying out at 480×5000 creates the view holders for positions 0 and 2.
        // Without a layout, findViewHolderForAdapterPosition returns null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 5000);

        // a drag of the first stage down two rows
        new PlanificadorPrincipalItemMoveCallback(adaptador).onMove(rv, rv.findViewHolderForAdapterPosition(0), rv.findViewHolderForAdapterPosition(2));

        List<String> orden = new ArrayList<>();
        for (PlanificadorEtapa e : DatosComunes.db.listarPlanificadorEtapas(9, tracks, false, true)) orden.add(e.getNombreLocalidadOrigen() + " - " + e.getNombreLocalidadDestino());
        // Read back in the custom order, the first stage is now last.
        assertEquals(List.of("Portomarín - Palas de Rei", "Palas de Rei - Arzúa", "Sarria - Portomarín"), orden);
        // along the route when the custom order is off
        assertEquals("Sarria - Portomarín", DatosComunes.db.listarPlanificadorEtapas(9, tracks, false, false).get(0).getNombreLocalidadOrigen()
                + " - " + DatosComunes.db.listarPlanificadorEtapas(9, tracks, false, false).get(0).getNombreLocalidadDestino());
    }
}
