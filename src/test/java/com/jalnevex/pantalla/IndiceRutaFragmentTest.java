/*
 * Tests the route index screen, opened from EnRuta. Before each test the splash runs and the
 * preload and start-up sync finish, so the database holds the routes, and then EnRuta is built.
 * The index is read row by row: a row becomes "><" when its crossing-start image is visible, and
 * the town's name otherwise. The tests cover the current route's index and loading a town from it,
 * a claim on another route that the server refuses followed by a purchase that is never paid, and
 * a guide that is bought but not downloaded.
 */
package com.jalnevex.pantalla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import com.jalnevex.Entorno;
import com.jalnevex.auxiliares.myWebView;
import com.jalnevex.buencamino.R;
import com.jalnevex.comun.DatosComunes;
import com.jalnevex.comun.Parametros;
import com.jalnevex.estructura.Compra;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IndiceRutaFragmentTest {

    private EnRuta enRuta;

    /** The app after its first start and start-up sync, on its route screen. */
    @Before
    public void preparar() throws Exception {
        Entorno.preparar();
        // Building the splash starts the preload and sync threads. The two waits below let them
        // finish before EnRuta is built.
        Robolectric.buildActivity(SplashScreen.class).setup();
        DatosComunes.objPrecarga.join(20000);
        Entorno.esperar(() -> !DatosComunes.objSincronizarThread.isAlive(), 60000);
        enRuta = Robolectric.buildActivity(EnRuta.class).setup().get();
    }

    /** The index rows: a town's name, or "><" for a crossing's start or end mark. */
    private static List<String> filas(ListadoIndiceRuta indice) {
        List<String> filas = new ArrayList<>();
        ViewGroup ll = (ViewGroup) indice.findViewById(R.id.llIndice);
        for (int i = 0; i < ll.getChildCount(); i++) {
            // Rows whose crossing-start image is visible count as a crossing mark. For every other
            // row, the name is the text of its fourth child.
            View fila = ll.getChildAt(i);
            if (fila.findViewById(R.id.ivInicioCruce) == null) continue; // a separator line
            // the name's id is the town's
            filas.add(fila.findViewById(R.id.ivInicioCruce).getVisibility() == View.VISIBLE ? "><"
                    : ((TextView) ((ViewGroup) fila).getChildAt(3)).getText().toString());
        }
        return filas;
    }

    @Test
    public void elIndiceMuestraLaRutaYSusPueblosEnOrdenConSusCrucesYUnToqueCargaElPueblo() throws Exception {
        enRuta.findViewById(R.id.llIMenuIndicePueblos).performClick();
        // Takes the activity started by the menu tap, waiting up to 20 seconds.
        ListadoIndiceRuta indice = Entorno.siguiente(enRuta, 20000);

        assertEquals("Four stages through Lugo and A Coruña.", ((TextView) indice.findViewById(R.id.lblDescripcion)).getText().toString());
        assertEquals(View.VISIBLE, indice.findViewById(R.id.ivIndicePromocion).getVisibility());
        // Portomarín's fork: the Castromaior variant (track 2) between its marks, then the main track on
        assertEquals(Arrays.asList("Sarria", "><", "Portomarín", "><", "Portomarín", "Palas de Rei", "Melide", "Arzúa"), filas(indice));
        // the route in use needs no button
        assertEquals(View.GONE, indice.findViewById(R.id.lblBotonAccionRuta).getVisibility());

        indice.findViewById(R.id.lblConoceMas).performClick();
        myWebView web = Entorno.siguiente(indice, 20000);
        // The "learn more" link opens the web viewer on the route's page.
        assertEquals("https://www.example.org/camino-frances", Shadows.shadowOf((WebView) web.findViewById(R.id.myWebView)).getLastLoadedUrl());

        // Locality 4's row is found through its view id, which equals the locality id. Confirming
        // the dialog asks for that town to be loaded.
        indice.findViewById(R.id.llIndice).findViewById(4).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Entorno.esperar(indice::isFinishing, 30000);
        // When it finishes, the index returns the selected-locality result, and EnRuta moves its
        // pager to the position of locality 4.
        assertEquals(IndiceRutaFragment.RETURN_LOCALIDAD_SELECCIONADA, Shadows.shadowOf(indice).getResultCode());
        assertEquals(4, Parametros.getIdLocalidadCargada(enRuta));
        assertEquals(DatosComunes.LocalidadesRuta.indexOf(4), DatosComunes.mViewPagerEnRuta.getCurrentItem());
    }

    @Test
    public void comprarLaGuiaAcabaSinPagarYLaRutaSigueBloqueada() throws Exception {
        // route 1 from the side menu's other routes
        enRuta.findViewById(R.id.llOtrasRutas).findViewById(1).performClick();
        // Route 1 is opened from the other-routes entry whose view id is 1.
        ListadoIndiceRuta indice = Entorno.siguiente(enRuta, 20000);
        TextView boton = (TextView) indice.findViewById(R.id.lblBotonAccionRuta);
        assertEquals(Arrays.asList("Tui", "O Porriño", "Redondela"), filas(indice));

        // a sponsor's free route: the server's purchase check refuses the claim
        assertEquals(indice.getString(R.string.descargarGuia), boton.getText().toString());
        boton.performClick();
        // The claim is checked in the background, so the test waits up to 30 seconds for a toast.
        Entorno.esperar(() -> ShadowToast.getTextOfLatestToast() != null, 30000);
        assertEquals(indice.getString(R.string.errCompra_FueraDePromocion), ShadowToast.getTextOfLatestToast());

        // then the guide is for sale, and the store (unpaid) ends the purchase cancelled
        assertEquals(indice.getString(R.string.comprarGuiaSinPrecio), boton.getText().toString());
        boton.performClick();
        // Waits until the billing helper logs the start of the purchase flow for ruta_1. Nothing
        // is paid, so no purchase is stored and the button keeps its for-sale text.
        Entorno.esperar(() -> ShadowLog.getLogsForTag("IabHelper").stream().anyMatch(l -> l.msg.startsWith("launchPurchaseFlow ruta_1")), 20000);
        assertNull(DatosComunes.db.seleccionarCompra(1));
        assertEquals(indice.getString(R.string.comprarGuiaSinPrecio), boton.getText().toString());

        // Row 6 belongs to route 1. Tapping it without a purchase shows a notice, keeps route 9
        // loaded and leaves the index open.
        indice.findViewById(R.id.llIndice).findViewById(6).performClick();
        assertEquals(indice.getString(R.string.cargaLocalidadSinComprar), ShadowToast.getTextOfLatestToast());
        assertTrue(DatosComunes.ID_RUTA == 9 && !indice.isFinishing());
    }

    @Test
    public void unPuebloDeUnaGuiaCompradaSinDescargarAvisaDeQueFaltaDescargarla() throws Exception {
        // A purchase of route 1, dated now in seconds, is written directly to the database. The
        // guide then counts as bought but not downloaded, so the button offers the download.
        Compra compra = new Compra();
        compra.setId_ruta(1);
        compra.setFecha_compra(System.currentTimeMillis() / 1000);
        DatosComunes.db.ActualizarCompras(Collections.singletonList(compra), null);
        enRuta.findViewById(R.id.llOtrasRutas).findViewById(1).performClick();
        ListadoIndiceRuta indice = Entorno.siguiente(enRuta, 20000);
        assertEquals(indice.getString(R.string.descargarGuia), ((TextView) indice.findViewById(R.id.lblBotonAccionRuta)).getText().toString());

        // Tapping a town now warns that the guide must still be downloaded, and route 9 stays
        // loaded.
        indice.findViewById(R.id.llIndice).findViewById(6).performClick();
        assertEquals(indice.getString(R.string.cargaLocalidadSinDescargar), ShadowToast.getTextOfLatestToast());
        assertTrue(DatosComunes.ID_RUTA == 9 && !indice.isFinishing());
    }
}
