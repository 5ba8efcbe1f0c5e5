/*
 * Tests the app-rating dialog that EnRuta shows as a fragment tagged "valorar_app" once the app
 * has been used four times. Setup runs the splash on to its next screen, waits for the preload,
 * adds three uses, then builds EnRuta. The tests click through the dialog's pager pages and check
 * the intents started and the flags and counters stored in Parametros. mostrado and enPantalla
 * both idle the main looper first, because fragment transactions and pager changes are posted
 * there and are not visible until it runs.
 */
package com.jalnevex.auxiliares;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import com.jalnevex.Entorno;
import com.jalnevex.buencamino.R;
import com.jalnevex.comun.DatosComunes;
import com.jalnevex.comun.Parametros;
import com.jalnevex.pantalla.EnRuta;
import com.jalnevex.pantalla.SplashScreen;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ValorarAPPDialogTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private EnRuta enRuta;

    @Before
    public void preparar() throws Exception {
        Entorno.preparar();
        Entorno.siguiente(Robolectric.buildActivity(SplashScreen.class).setup().get(), 5000);
        DatosComunes.objPrecarga.join(20000);
        // the first start counted one use; three more starts
        for (int i = 0; i < 3; i++) Parametros.setNumUsosApp(app);
        enRuta = Robolectric.buildActivity(EnRuta.class).setup().get();
        // Runs the posted work so the dialog fragment EnRuta commits is attached before a test
        // first asks mostrado.
        ShadowLooper.idleMainLooper();
    }

    @After
    public void esperarHilos() throws Exception {
        // Waits for the sync thread so none from this test is still running when the next test
        // prepares its environment.
        Entorno.esperar(() -> !DatosComunes.objSincronizarThread.isAlive(), 60000);
    }

    private boolean mostrado() {
        ShadowLooper.idleMainLooper();
        return enRuta.getSupportFragmentManager().findFragmentByTag("valorar_app") != null;
    }

    /** The view of the page the rating pager shows. */
    private View enPantalla(int id) {
        ShadowLooper.idleMainLooper();
        ViewPager vp = DatosComunes.mViewPagerValorarAPP;
        // Children are scanned in order and the first match that isShown is returned; a view
        // hidden itself or through an ancestor is skipped.
        for (int i = 0; i < vp.getChildCount(); i++) {
            View v = vp.getChildAt(i).findViewById(id);
            if (v.isShown()) return v;
        }
        // getResourceEntryName turns the id into its resource name, so the failure message says
        // which view was not on screen.
        throw new AssertionError("no se ve " + app.getResources().getResourceEntryName(id));
    }

    @Test
    public void enRutaLoMuestraTrasCuatroUsosYSiLlevaALaTienda() {
        assertTrue(mostrado());
        enPantalla(R.id.llBotonValorarSi).performClick();
        // "Yes" moves the pager to page index 2, the page whose link leads to the store.
        assertEquals(2, DatosComunes.mViewPagerValorarAPP.getCurrentItem());
        enPantalla(R.id.lblDarValoracion).performClick();

        Intent tienda = Shadows.shadowOf(enRuta).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tienda.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), tienda.getData().toString());
        // Once the user has gone to the store, the show flag is off, and the dialog is gone.
        assertFalse(Parametros.getValorarMostrar(app));
        assertFalse(mostrado());
    }

    @Test
    public void noLlevaAlCorreoYMasTardeSeCuentaHastaNoVolverAPreguntar() {
        enPantalla(R.id.llBotonValorarNo).performClick();
        enPantalla(R.id.lblEnviarConsejos).performClick();
        // The mail intent arrives wrapped in a chooser, so the real mail intent is read from the
        // chooser's EXTRA_INTENT.
        Intent correo = Shadows.shadowOf(enRuta).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("contacto@mail.example", correo.getData().getSchemeSpecificPart());
        assertEquals(app.getString(R.string.sugerencias), correo.getStringExtra(Intent.EXTRA_SUBJECT));

        // Each round clicks "later", which hides the dialog and raises the ignored count to the
        // round number; showRateDialogIfShould then brings the dialog back. Rounds 1 to
        // NUM_IGNORADAS_PARA_CERRAR all see the "later" text, and afterwards the same view reads
        // "don't ask again".
        for (int vez = 1; vez <= ValorarAPPDialog.NUM_IGNORADAS_PARA_CERRAR; vez++) {
            TextView masTarde = enRuta.getSupportFragmentManager().findFragmentByTag("valorar_app").getView().findViewById(R.id.lblYaContestareMasTarde);
            assertEquals(app.getString(R.string.yaContestareMasTarde), masTarde.getText().toString());
            masTarde.performClick();
            assertFalse(mostrado());
            assertEquals(vez, Parametros.getValorarNumIngoradas(app));
            RatingHelperKt.showRateDialogIfShould(enRuta);
            assertTrue(mostrado());
        }
        TextView nunca = enRuta.getSupportFragmentManager().findFragmentByTag("valorar_app").getView().findViewById(R.id.lblYaContestareMasTarde);
        assertEquals(app.getString(R.string.noVolverAPreguntar), nunca.getText().toString());
        nunca.performClick();
        // Clicking the relabelled view turns the dialog off for good, so a further
        // showRateDialogIfShould no longer shows it.
        assertFalse(Parametros.getValorarMostrar(app));
        RatingHelperKt.showRateDialogIfShould(enRuta);
        assertFalse(mostrado());
    }
}
