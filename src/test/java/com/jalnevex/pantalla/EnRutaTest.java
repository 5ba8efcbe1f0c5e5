/*
 * Tests EnRuta, the main route screen, reached as it is on a later launch. The splash runs until
 * it starts its next activity, is paused and stopped, and EnRuta is then built from that intent
 * once the background sync ends. The tests use the side menu, the map-download row, search, the
 * action bar's WhatsApp and locate entries, a notice shown at start with confirmation before exit,
 * and the next-town bar with the swipe tutorial. Much of the checked state is read through static
 * fields in DatosComunes, such as the pager and the list of locality ids it pages through. The
 * preload thread is joined after each test.
 */
package com.jalnevex.pantalla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import com.actionbarsherlock.widget.SearchView;
import com.jalnevex.Entorno;
import com.jalnevex.buencamino.R;
import com.jalnevex.comun.DatosComunes;
import com.jalnevex.comun.Parametros;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class EnRutaTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void preparar() throws Exception {
        Entorno.preparar();
    }

    @After
    public void esperarHilos() throws Exception {
        // The field is null when a test never reached the splash. The 30-second join limits how
        // long the wait can last.
        if (DatosComunes.objPrecarga != null) DatosComunes.objPrecarga.join(30000);
    }

    /** A later start (tutorial already seen) from the launcher; the splash goes to the back as EnRuta opens. */
    private EnRuta abrir(Intent intent) throws Exception {
        // Stored before the splash is built, so that it takes the path of a launch where the
        // tutorial has already been seen.
        Parametros.setTutorialMostrado(app, true);
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class, intent).setup();
        Intent[] siguiente = new Intent[1];
        // The one-element array carries the started intent out of the polling lambda.
        Entorno.esperar(() -> (siguiente[0] = shadowOf(splash.get()).getNextStartedActivity()) != null, 30000);
        // The splash is paused and stopped before EnRuta is set up, as happens when it goes behind
        // the new screen.
        splash.pause().stop();
        EnRuta enRuta = Robolectric.buildActivity(EnRuta.class, siguiente[0]).setup().get();
        // Waiting for the sync thread and then idling the main looper means no start-up work is
        // still pending when the test begins.
        Entorno.esperar(() -> !DatosComunes.objSincronizarThread.isAlive(), 60000);
        ShadowLooper.idleMainLooper();
        return enRuta;
    }

    private static String mensaje() {
        // Returns the message of the newest alert dialog as a String. If the message is missing,
        // String.valueOf gives the text "null" instead of throwing.
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    private static int localidadMostrada() {
        // Maps the pager's current page index to the locality id stored at that position.
        return DatosComunes.LocalidadesRuta.get(DatosComunes.mViewPagerEnRuta.getCurrentItem());
    }

    /** Runs the main looper until the pager shows that locality (a load runs in the background). */
    private static void esperarLocalidad(int idLocalidad) {
        // The size check runs first, so localidadMostrada never reads past the end of the list
        // while a load is still filling it.
        Entorno.esperar(() -> DatosComunes.mViewPagerEnRuta.getCurrentItem() < DatosComunes.LocalidadesRuta.size()
                && localidadMostrada() == idLocalidad, 15000);
    }

    @Test
    public void elMenuSeCierraYSusFilasAbrenSusPantallas() throws Exception {
        EnRuta enRuta = abrir(new Intent());
        // The side menu is open when the screen first appears, and tapping the active-route row
        // closes it.
        assertTrue(enRuta.sm.isMenuShowing());
        enRuta.findViewById(R.id.llRutaActiva).performClick();
        assertFalse(enRuta.sm.isMenuShowing());

        // Rows and expected screens are paired by index. The stage-planner row is clicked twice:
        // the first click is expected to open the no-stages planner and the second the full
        // planner. Two rows open visorHTML and two open InformacionYContacto.
        int[] filas = {R.id.llIMenuGuiaPeregrino, R.id.llIMenuMasInfoRuta, R.id.llIMenuIndicePueblos, R.id.llIMenuPefilCamino,
                R.id.llIMenuMapaCamino, R.id.llIMenuPlanificadorEtapas, R.id.llIMenuPlanificadorEtapas, R.id.llOtrasRutasMasInfo,
                R.id.llIMenuAjustes, R.id.llIMenuInfoYContacto, R.id.llNotificaciones};
        Class<?>[] pantallas = {visorHTML.class, visorHTML.class, ListadoIndiceRuta.class, PerfilTrack.class, Mapa.class,
                PlanificadorPrincipalNoEtapas.class, PlanificadorPrincipal.class, InformacionYContacto.class, Ajustes.class,
                InformacionYContacto.class, visorHTML.class};
        for (int i = 0; i < filas.length; i++) {
            enRuta.findViewById(filas[i]).performClick();
            Intent intent = shadowOf(enRuta).getNextStartedActivity();
            assertEquals(pantallas[i].getName(), intent.getComponent().getClassName());
            // Each started screen is also built from its intent, to check that it opens without
            // finishing at once.
            assertFalse(Robolectric.buildActivity(pantallas[i].asSubclass(android.app.Activity.class), intent).setup().get().isFinishing());
        }

        // The other guides: route 1, from the server's catalogue, opens its index
        View otraRuta = ((ViewGroup) enRuta.findViewById(R.id.llOtrasRutas)).getChildAt(0);
        // The first child of the other-routes list is clicked; its intent carries idRuta 1.
        otraRuta.performClick();
        Intent intent = shadowOf(enRuta).getNextStartedActivity();
        assertEquals(ListadoIndiceRuta.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("idRuta", 0));
    }

    @Test
    public void laFilaDeMapasDescargaYBorraLosMapasDeLaRuta() throws Exception {
        EnRuta enRuta = abrir(new Intent());
        TextView lbl = (TextView) enRuta.findViewById(R.id.lblDescargaMapas);
        // The map archive for route 9, placed under the folder path that the SD helper reports.
        java.io.File mapa = new java.io.File(DatosComunes.oGestionSD.getRutaOSM() + "9.zip");
        // Runs two rounds. The first confirms a download, after which the row offers deletion and
        // the zip has content. The second confirms deletion, after which the row offers download
        // again and the file has length 0, which is also what a missing file gives.
        for (String despues : new String[] {app.getString(R.string.borrarMapa), app.getString(R.string.descargarMapa)}) {
            enRuta.findViewById(R.id.llDescargaMapas).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Each round waits up to 30 seconds for both the new label text and the row to be
            // visible again.
            Entorno.esperar(() -> lbl.getText().toString().equals(despues) && enRuta.findViewById(R.id.llDescargaMapas).getVisibility() == View.VISIBLE, 30000);
            assertEquals(despues.equals(app.getString(R.string.borrarMapa)), mapa.length() > 0);
        }
        // After the deletion, the database no longer marks the new maps for route 9 as downloaded.
        assertFalse(DatosComunes.db.getMapasNuevos_descargado(9));
    }

    @Test
    public void laBusquedaEncuentraLocalidadesYAlojamientosPorParteDelNombreSinAcentosYVaciaNoMuestraNada() throws Exception {
        EnRuta enRuta = abrir(new Intent());
        // Expanding the search action shows the search frame.
        enRuta.miBusqueda.expandActionView();
        assertEquals(View.VISIBLE, enRuta.findViewById(R.id.frm_busqueda).getVisibility());
        SearchView busqueda = (SearchView) enRuta.miBusqueda.getActionView();
        ViewGroup localidades = (ViewGroup) enRuta.findViewById(R.id.llBLocalidades);
        ViewGroup alojamientos = (ViewGroup) enRuta.findViewById(R.id.llBAlojamientos);

        // A partial name, "mirad", matches one lodging and no town.
        busqueda.setQuery("mirad", false);
        assertEquals(0, localidades.getChildCount());
        assertEquals(1, alojamientos.getChildCount());
        alojamientos.getChildAt(0).performClick();
        Intent intent = shadowOf(enRuta).getNextStartedActivity();
        assertEquals(ServicioDetalle.class.getName(), intent.getComponent().getClassName());
        // Tapping the lodging row opens the service detail for id 104.
        assertEquals(104, intent.getIntExtra("idServicio", 0));

        // Accents and case don't count, in the query or in the names
        busqueda.setQuery("portomarin", false);
        assertEquals(1, localidades.getChildCount());
        assertEquals("Portomarín", ((TextView) localidades.getChildAt(0).findViewById(R.id.lbl_busqueda_item)).getText().toString());
        busqueda.setQuery("Arzúa", false);
        assertEquals(1, localidades.getChildCount());
        assertEquals("Arzúa", ((TextView) localidades.getChildAt(0).findViewById(R.id.lbl_busqueda_item)).getText().toString());
        // An empty query hides the results area and leaves both lists empty.
        busqueda.setQuery("", false);
        assertEquals(View.GONE, enRuta.findViewById(R.id.llBusqueda).getVisibility());
        assertEquals(0, localidades.getChildCount() + alojamientos.getChildCount());

        // "arz" matches Arzúa, which the test treats as locality 5. Tapping it moves the pager
        // there and closes the search frame.
        busqueda.setQuery("arz", false);
        localidades.getChildAt(0).performClick();
        esperarLocalidad(5);
        assertEquals(View.GONE, enRuta.findViewById(R.id.frm_busqueda).getVisibility());
    }

    @Test
    public void laBarraAbreElPanelDeWhatsAppYLocalizaAlUsuario() throws Exception {
        // The location permission and a last known position in Melide are set before the screen
        // opens, so the locate action has a fix from the start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        Location melide = new Location(LocationManager.GPS_PROVIDER);
        melide.setLatitude(42.9146);
        melide.setLongitude(-8.0149);
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, melide);
        EnRuta enRuta = abrir(new Intent());

        // Item id 2 of the options panel opens the WhatsApp notices panel.
        enRuta.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, 2, 0);
        assertEquals(View.VISIBLE, enRuta.findViewById(R.id.frm_AvisosWhatsApp).getVisibility());
        enRuta.findViewById(R.id.lblNuevaIncidencia).performClick();
        assertEquals(app.getString(R.string.avisoEnvioMensajeWhastApp), mensaje());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // Back closes the panel instead of leaving the screen.
        enRuta.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, enRuta.findViewById(R.id.frm_AvisosWhatsApp).getVisibility());

        assertTrue(enRuta.miEnRuta.isVisible());
        // With miEnRuta visible, item id 3 is invoked; with the Melide fix, the pager then settles
        // on locality 4.
        enRuta.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, 3, 0);
        esperarLocalidad(4);
    }

    @Test
    public void sinPosicionPreviaElGpsLocalizaAlUsuarioCuandoLlegaUnaPosicion() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        abrir(new Intent());
        Location melide = new Location(LocationManager.GPS_PROVIDER);
        melide.setLatitude(42.9146);
        melide.setLongitude(-8.0149);
        // With no last known position, the fix arrives as a live update. Idling delivers it, and
        // the locator places Melide in locality 4 with the latitude it was given.
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(melide);
        ShadowLooper.idleMainLooper();
        assertEquals(4, DatosComunes.objLocalizacion.getIdLocalidad());
        assertEquals(42.9146, DatosComunes.objLocalizacion.localizacion().getLatitude(), 1e-6);
    }

    @Test
    public void unAvisoSeMuestraAlArrancarYSalirPideConfirmacion() throws Exception {
        // The notice text travels in the PARAM_MENSAJE extra of the launch intent, passed through
        // the splash.
        EnRuta enRuta = abrir(new Intent().putExtra(EnRuta.PARAM_MENSAJE, "Albergue cerrado hoy"));
        assertEquals("Albergue cerrado hoy", mensaje());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        // Back returns true and opens the exit question. The activity finishes only after the
        // positive button is pressed and the looper has run.
        assertTrue(enRuta.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(app.getString(R.string.prgSalirApp), mensaje());
        assertFalse(enRuta.isFinishing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(enRuta.isFinishing());
    }

    @Test
    public void laBarraDeProgresoYElAvisoDeDeslizarSiguenALasPaginas() throws Exception {
        EnRuta enRuta = abrir(new Intent());
        TextView siguiente = (TextView) enRuta.findViewById(R.id.lblSiguienteLocalidad);
        Entorno.esperar(() -> siguiente.getText().toString().contains("Portomarín"), 10000);
        // The bar's text starts with the distance, 22.4 km, followed by the name of the next town.
        assertTrue(siguiente.getText().toString().startsWith("22.4 km"));
        // The first tutorial step shows at start. Moving to page 1 shows step 2, returning to page
        // 0 shows step 3, and the acknowledge label hides the whole tutorial.
        assertEquals(View.VISIBLE, enRuta.findViewById(R.id.rlTutorialForzado_PasoFondo1).getVisibility());

        DatosComunes.mViewPagerEnRuta.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, enRuta.findViewById(R.id.rlTutorialForzado_PasoFondo2).getVisibility());
        DatosComunes.mViewPagerEnRuta.setCurrentItem(0);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, enRuta.findViewById(R.id.rlTutorialForzado_PasoFondo3).getVisibility());
        enRuta.findViewById(R.id.lblTutorialForzado_Entendido).performClick();
        assertEquals(View.GONE, enRuta.findViewById(R.id.rlTutorialForzado).getVisibility());
    }
}
