/*
 * Checks the two ways the tutorial ends. Opened from the information screen, it only closes,
 * whether its pages are run through or it is dismissed. Reached from the splash screen on a first
 * start, it leads to the gift screen, where a language change reopens that screen in Spanish and
 * its start button moves on to EnRuta. Entorno.siguiente returns the activity that the given one
 * started, waiting up to the given milliseconds.
 */
package com.jalnevex.pantalla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;
import com.jalnevex.Entorno;
import com.jalnevex.buencamino.R;
import com.jalnevex.comun.DatosComunes;
import com.jalnevex.comun.Parametros;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

    /**
     * The application context, under which Parametros reads and writes the stored flags and
     * language.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void preparar() throws Exception {
        Entorno.preparar();
    }

    /**
     * Clicks the start label once per page, NUM_PANTALLAS times in all, so the last click ends the
     * tutorial.
     */
    private static void pasarLasPaginas(Tutorial tutorial) {
        for (int i = 0; i < Tutorial.NUM_PANTALLAS; i++) tutorial.findViewById(R.id.lblComenzar).performClick();
    }

    @Test
    public void desdeLaInformacionSoloSeCierra() throws Exception {
        InformacionYContacto info = Robolectric.buildActivity(InformacionYContacto.class).setup().get();
        info.findViewById(R.id.lblTutorial).performClick();
        Tutorial tutorial = Entorno.siguiente(info, 2000);
        pasarLasPaginas(tutorial);

        assertTrue(tutorial.isFinishing());
        // A finishing tutorial with no started intent means it closed and returned to the screen
        // that opened it.
        assertNull(Shadows.shadowOf(tutorial).getNextStartedActivity());

        // "Quitar" too, once the gift was shown at the first start
        Parametros.setRegaloMostrado(app, true);
        info.findViewById(R.id.lblTutorial).performClick();
        tutorial = Entorno.siguiente(info, 2000);
        tutorial.findViewById(R.id.lblQuitar).performClick();
        assertTrue(tutorial.isFinishing());
        assertNull(Shadows.shadowOf(tutorial).getNextStartedActivity());
    }

    @Test
    public void laPrimeraVezAcabaEnElRegaloQueCambiaElIdiomaYLlevaAEnRuta() throws Exception {
        // On a first start the splash screen leads straight into the tutorial, which can take up
        // to 5 s.
        Tutorial tutorial = Entorno.siguiente(Robolectric.buildActivity(SplashScreen.class).setup().get(), 5000);
        pasarLasPaginas(tutorial);
        PantallaRegalo regalo = Entorno.siguiente(tutorial, 2000);
        // Reaching the gift screen stores the flag that the first test sets by hand.
        assertTrue(Parametros.getRegaloMostrado(app));
        // Waits for the preload thread to end and the sync thread to stop, so that neither is
        // running while the language change below reloads the route.
        DatosComunes.objPrecarga.join(20000);
        Entorno.esperar(() -> !DatosComunes.objSincronizarThread.isAlive(), 60000);

        regalo.findViewById(R.id.llCambiarIdioma).performClick();
        // Running the main looper lets the language dialog fragment be added, so it can then be
        // found by its tag.
        ShadowLooper.idleMainLooper();
        DialogFragment idiomas = (DialogFragment) regalo.getSupportFragmentManager().findFragmentByTag("dialogFragmentIdioma");
        idiomas.getDialog().findViewById(R.id.rbIdiomaCastellano).performClick();
        // Choosing Castellano finishes this gift screen and starts a fresh one. The stored
        // language then reads 1, and the route name comes back in Spanish.
        assertTrue(regalo.isFinishing());
        PantallaRegalo enEspanol = Entorno.siguiente(regalo, 2000);
        assertEquals(1, Parametros.getIdioma(app));
        assertEquals("Camino Francés: de Sarria a Arzúa", DatosComunes.ruta.getNombre());
        assertEquals(app.getString(R.string.ver_guia_en, "CASTELLANO"), ((TextView) enEspanol.findViewById(R.id.lblCambiarIdioma)).getText().toString());

        View comenzar = enEspanol.findViewById(R.id.lblComenzar);
        // The start label becomes visible only after a delay, so the test polls for up to 5 s
        // before clicking it.
        Entorno.esperar(() -> comenzar.getVisibility() == View.VISIBLE, 5000);
        comenzar.performClick();
        assertTrue(Entorno.siguiente(enEspanol, 5000) instanceof EnRuta);
    }
}
