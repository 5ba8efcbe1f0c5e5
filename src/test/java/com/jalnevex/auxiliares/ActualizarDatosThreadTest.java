/*
 * Exercises ActualizarDatosThread, the background sync, against ServidorCamino: the data the
 * start-up sync stores, how a sync ends when the server is unreachable or answers with errors,
 * sending and restoring planner stages, and the route download run by DescargaRutaDialog. preparar
 * performs a full first start from SplashScreen and waits for the preload and the start-up sync,
 * so every test begins from a synced database. correr then starts one more sync of a given
 * TipoProceso and waits until that thread ends. Tests that change the buencamino.servidor property
 * point the app's later queries somewhere else.
 */
package com.jalnevex.auxiliares;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.ProgressBar;
import com.jalnevex.Entorno;
import com.jalnevex.api.ApiClient;
import com.jalnevex.buencamino.R;
import com.jalnevex.comun.DatosComunes;
import com.jalnevex.comun.MetodosComunes;
import com.jalnevex.comun.Parametros;
import com.jalnevex.estructura.IndiceRuta;
import com.jalnevex.estructura.Localidad;
import com.jalnevex.estructura.PlanificadorEtapa;
import com.jalnevex.estructura.Ruta;
import com.jalnevex.estructura.Servicio;
import com.jalnevex.pantalla.IndiceRutaFragment;
import com.jalnevex.pantalla.ListadoIndiceRuta;
import com.jalnevex.pantalla.SplashScreen;
import com.jalnevex.servidor.ServidorCamino;
import com.nostra13.universalimageloader.core.ImageLoader;
import java.io.File;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ActualizarDatosThreadTest {

    /**
     * The JVM's single server. It is kept so tests can read what the app sent it and rebuild its
     * URL after changing the property.
     */
    private ServidorCamino servidor;
    private Context app;

    /** A first start of the app: its launcher, the preload and the start-up sync it starts. */
    @Before
    public void preparar() throws Exception {
        servidor = Entorno.preparar();
        app = RuntimeEnvironment.getApplication();
        // Only the launcher is built; the activities it starts are not. The preload and sync it
        // starts still run.
        Robolectric.buildActivity(SplashScreen.class).setup();
        // join returns after 20 s even if the preload is still running, and setup then carries on
        // regardless.
        DatosComunes.objPrecarga.join(20000);
        Entorno.esperar(() -> !DatosComunes.objSincronizarThread.isAlive(), 60000);
    }

    private void correr(ActualizarDatosThread.TipoProceso tipo) {
        ActualizarDatosThread hilo = new ActualizarDatosThread(app, tipo);
        hilo.start();
        // Waiting through esperar rather than join keeps the main looper running during the sync,
        // for anything the thread posts there.
        Entorno.esperar(() -> !hilo.isAlive(), 60000);
    }

    /**
     * The guide file for a route in the current language: the folder getRutaHTML gives, plus
     * Indice.html.
     */
    private File guia(int idRuta) {
        return new File(DatosComunes.oGestionSD.getRutaHTML(DatosComunes.db.seleccionarRuta(idRuta),
                DatosComunes.db.seleccionarIdioma(DatosComunes.ID_IDIOMA)) + "/Indice.html");
    }

    @Test
    public void laSincronizacionDeInicioLlenaRutasLocalidadesYServiciosDelServidor() {
        List<String> rutas = new ArrayList<>();
        for (Ruta r : DatosComunes.db.listarRutas()) rutas.add(r.getId_ruta() + " " + r.getNombre());
        // The two routes, in the order listarRutas returns them.
        assertEquals(Arrays.asList("9 French Way: Sarria to Arzúa", "1 Portuguese Way: Tui to Redondela"), rutas);

        List<String> indice = new ArrayList<>();
        for (IndiceRuta i : DatosComunes.db.listarIndiceRuta(9, 1)) indice.add(i.getId_localidad() + ">" + i.getId_sig_localidad() + " " + i.getDistancia());
        // Each row reads origin>next town, then distance. Town 5 points to 0 with 0.0, which
        // closes the route after 22.4+24.8+14.6+14.0 = 75.8 km.
        assertEquals(Arrays.asList("1>2 22.4", "2>3 24.8", "3>4 14.6", "4>5 14.0", "5>0 0.0"), indice);

        Localidad tui = DatosComunes.db.seleccionarLocalidad(6);
        assertEquals("Tui localidad_6.png", tui.getNombre() + " " + tui.getImagen1());
        List<Integer> albergues = new ArrayList<>();
        // Services of town 1, asked for with 1 as the second argument. Exactly services 101 and
        // 102 are expected, in that order.
        for (Servicio s : DatosComunes.db.listarServiciosLocalidad(1, 1)) albergues.add(s.getId_servicio());
        assertEquals(Arrays.asList(101, 102), albergues);

        // the guide that changed since the last sync, where visorHTML reads it, and the sync date
        assertTrue(guia(9).exists());
        assertTrue(Parametros.getFechaUltSyncDatos(app) > 0);
    }

    @Test
    public void unaSincronizacionContraUnServidorQueNoRespondeTermina() throws Exception {
        // Port 0 asks the system for a free port. Closing the socket at the end of the try leaves
        // nothing listening there, so every query is refused.
        try (ServerSocket libre = new ServerSocket(0)) {
            System.setProperty("buencamino.servidor", "http://127.0.0.1:" + libre.getLocalPort() + "/");
        }
        // a later start's sync: every query fails, and the sync still ends
        correr(ActualizarDatosThread.TipoProceso.DatosIniciales);

        // every query answered with an error status: it ends as well, keeping the last sync date
        long fecha = Parametros.getFechaUltSyncDatos(app);
        System.setProperty("buencamino.servidor", servidor.getUrl() + "nohay/");
        correr(ActualizarDatosThread.TipoProceso.DatosIniciales);
        assertEquals(fecha, Parametros.getFechaUltSyncDatos(app));
    }

    @Test
    public void unaEtapaYLosDatosDelUsuarioLleganAlServidorYVuelvenConLaRestauracion() {
        PlanificadorEtapa etapa = new PlanificadorEtapa();
        etapa.setId_ruta(9);
        etapa.setId_localidad_origen(2);
        etapa.setId_localidad_destino(4);
        etapa.setId_track_origen(1);
        etapa.setId_track_destino(1);
        etapa.setTracks_seleccionados("1");
        // The stage is saved locally as unsent. listarPlanificadorSinEnviar keeps returning it
        // until a sync sends it.
        DatosComunes.db.guardarPlanificadorEtapa(etapa);

        // the next start's sync sends it, with the user's data
        correr(ActualizarDatosThread.TipoProceso.DatosIniciales);
        assertTrue(DatosComunes.db.listarPlanificadorSinEnviar().isEmpty());
        // The server stores the user's data by phone id, and it holds id_ruta as the string "9".
        assertEquals("9", servidor.getUsuario(DatosComunes.ID_TELEFONO).get("id_ruta"));

        // the full restore starts from an empty database: the stage comes back from the server
        correr(ActualizarDatosThread.TipoProceso.Restaurar);
        List<String> etapas = new ArrayList<>();
        for (PlanificadorEtapa e : DatosComunes.db.listarPlanificadorEtapas(9, "1", false))
            if (e.getId_etapa_app() > 3) etapas.add(e.getId_localidad_origen() + ">" + e.getId_localidad_destino());
        assertEquals(Arrays.asList("2>4"), etapas);
    }

    @Test
    public void laRutaGratuitaSeDescargaConProgresoGuiaEImagenes() throws Exception {
        // as on a phone without it: not downloaded, no guide
        DatosComunes.db.setDatosIdiomaDescargados(9, DatosComunes.ID_IDIOMA, false);
        // Both the downloaded flag and the guide folder are cleared, so a passing test proves the
        // download recreated each of them.
        MetodosComunes.deleteRecursive(guia(9).getParentFile());
        ListadoIndiceRuta indice = Robolectric.buildActivity(ListadoIndiceRuta.class,
                new Intent(app, ListadoIndiceRuta.class).putExtra("idRuta", 9)).setup().get();
        // The index fragment in frm_frame becomes the dialog's listener.
        IndiceRutaFragment fragmento = (IndiceRutaFragment) indice.getSupportFragmentManager().findFragmentById(R.id.frm_frame);

        // what the index's download button does
        DatosComunes.ID_RUTA_DESCARGA = 9;
        DatosComunes.ID_IDIOMA_DESCARGA = DatosComunes.ID_IDIOMA;
        DescargaRutaDialog dialogo = DescargaRutaDialog.newInstance(ActualizarDatosThread.TipoProceso.DescargarRuta, fragmento);
        dialogo.show(indice.getSupportFragmentManager(), "dialogFragment");
        // done when the route counts as downloaded and the dialog has closed; its bars keep their last values
        Entorno.esperar(() -> DatosComunes.db.datosIdiomaDescargados(DatosComunes.ID_IDIOMA, 9) && !dialogo.isAdded(), 60000);
        // getLatestDialog still returns the closed dialog, so a general bar above 0 shows that
        // progress was reported.
        assertTrue(((ProgressBar) ShadowDialog.getLatestDialog().findViewById(R.id.pbGeneral)).getProgress() > 0);
        assertTrue(guia(9).exists());
        for (int i = 1; i <= 5; i++) {
            String foto = ApiClient.url("https://www.guia-peregrino.example/documentos/fotos_localidades/localidad_" + i + ".png");
            // Each of route 9's five index towns must have its photo in ImageLoader's disk cache,
            // under the key that ApiClient.url gives for the photo's address.
            assertTrue(ImageLoader.getInstance().getDiskCache().get(foto).exists());
        }
    }

    @Test
    public void alGirarLaPantallaLaDescargaSigueUnicaYAvisaALaPantallaNueva() throws Exception {
        DatosComunes.db.setDatosIdiomaDescargados(9, DatosComunes.ID_IDIOMA, false);
        ActivityController<ListadoIndiceRuta> control = Robolectric.buildActivity(ListadoIndiceRuta.class,
                new Intent(app, ListadoIndiceRuta.class).putExtra("idRuta", 9)).setup();
        DatosComunes.ID_RUTA_DESCARGA = 9;
        DatosComunes.ID_IDIOMA_DESCARGA = DatosComunes.ID_IDIOMA;
        DescargaRutaDialog.newInstance(ActualizarDatosThread.TipoProceso.DescargarRuta,
                (IndiceRutaFragment) control.get().getSupportFragmentManager().findFragmentById(R.id.frm_frame))
                .show(control.get().getSupportFragmentManager(), "dialogFragment");
        // Idling the looper before recreate lets the dialog's show commit. recreate then destroys
        // and rebuilds the activity, as a screen rotation does.
        ShadowLooper.idleMainLooper();
        control.recreate();
        ShadowLooper.idleMainLooper();

        // This counts the live ActualizarDatosThread instances in the whole JVM. Exactly one means
        // the rebuilt dialog did not start a second download.
        assertEquals(1, Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof ActualizarDatosThread && t.isAlive()).count());
        DescargaRutaDialog dialogo = (DescargaRutaDialog) control.get().getSupportFragmentManager().findFragmentByTag("dialogFragment");
        // The restored dialog must report to the new screen's fragment, not to the destroyed one.
        assertSame(control.get().getSupportFragmentManager().findFragmentById(R.id.frm_frame), dialogo.getmListener());
        // Waiting for the download to finish keeps it from running on into the next test.
        Entorno.esperar(() -> DatosComunes.db.datosIdiomaDescargados(DatosComunes.ID_IDIOMA, 9) && !dialogo.isAdded(), 60000);
    }
}
