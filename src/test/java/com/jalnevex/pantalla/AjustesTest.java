/*
 * Tests the settings screen. Toggled options must be stored in Parametros and sent to the server
 * as the user record. Choosing another language must finish the settings and route screens and
 * relaunch the app through the splash in that language. Setup goes through a first start and waits
 * for both the preload and the sync. Teardown waits for both again, because a settings change
 * starts a sync of its own.
 */
package com.jalnevex.pantalla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import com.jalnevex.Entorno;
import com.jalnevex.buencamino.R;
import com.jalnevex.comun.DatosComunes;
import com.jalnevex.comun.Parametros;
import com.jalnevex.servidor.ServidorCamino;
import java.util.Locale;
import java.util.Map;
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
public class AjustesTest {

    private ServidorCamino servidor;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void preparar() throws Exception {
        servidor = Entorno.preparar();
        // first start: the splash opens the tutorial and preloads the app
        Entorno.siguiente(Robolectric.buildActivity(SplashScreen.class).setup().get(), 5000);
        DatosComunes.objPrecarga.join(20000);
        // and syncs (a settings change sends its own sync, whose thread takes the database's progress listener)
        Entorno.esperar(() -> !DatosComunes.objSincronizarThread.isAlive(), 60000);
    }

    @After
    public void esperarHilos() throws Exception {
        DatosComunes.objPrecarga.join(20000);
        Entorno.esperar(() -> !DatosComunes.objSincronizarThread.isAlive(), 60000);
    }

    @Test
    public void unCambioSeGuardaYSeEnviaAlServidor() {
        Ajustes ajustes = Robolectric.buildActivity(Ajustes.class).setup().get();
        ajustes.findViewById(R.id.switchEnBici).performClick();
        // Switching to miles is what turns the km unit off, as asserted below.
        ajustes.findViewById(R.id.tgMI).performClick();

        assertTrue(Parametros.getBici(app));
        assertFalse(Parametros.getUnidadKM(app));
        // Polls up to 10 s for the server's user record to show en_bici "1"; the language field in
        // that record is then checked and must still be 2, as nothing changed it.
        Entorno.esperar(() -> {
            Map<String, String> u = servidor.getUsuario(DatosComunes.ID_TELEFONO);
            return u != null && "1".equals(u.get("en_bici"));
        }, 10000);
        assertEquals("2", servidor.getUsuario(DatosComunes.ID_TELEFONO).get("idioma"));
    }

    @Test
    public void cambiarElIdiomaRecargaLaAppEnEseIdioma() throws Exception {
        Entorno.esperar(() -> !DatosComunes.objSincronizarThread.isAlive(), 60000);
        assertEquals(2, DatosComunes.ID_IDIOMA);
        EnRuta enRuta = Robolectric.buildActivity(EnRuta.class).setup().get();
        // optionAjustes starts Ajustes for a result; Ajustes is built from that same intent so the
        // result can be handed back to EnRuta.
        enRuta.optionAjustes(null);
        Intent alAjustes = Shadows.shadowOf(enRuta).getNextStartedActivityForResult().intent;
        Ajustes ajustes = Robolectric.buildActivity(Ajustes.class, alAjustes).setup().get();

        ajustes.findViewById(R.id.llCambiarIdioma).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment dialogo = (DialogFragment) ajustes.getSupportFragmentManager().findFragmentByTag("dialogFragmentIdioma");
        // Picking Castellano stores language 1 and finishes Ajustes at once.
        dialogo.getDialog().findViewById(R.id.rbIdiomaCastellano).performClick();
        assertTrue(ajustes.isFinishing());
        assertEquals(1, Parametros.getIdioma(app));

        // Even a cancelled result makes EnRuta finish, since the language has changed.
        Shadows.shadowOf(enRuta).receiveResult(alAjustes, Activity.RESULT_CANCELED, null);
        assertTrue(enRuta.isFinishing());
        // Follows EnRuta to the splash it starts, waits for that reload's preload, then follows
        // the splash to its next screen.
        SplashScreen splash = Entorno.siguiente(enRuta, 2000);
        DatosComunes.objPrecarga.join(20000);
        Entorno.siguiente(splash, 5000);

        // After the relaunch the language id, the default locale and the route name are all in
        // Spanish, and the pending language-change flag is cleared.
        assertEquals(1, DatosComunes.ID_IDIOMA);
        assertEquals("es", Locale.getDefault().getLanguage());
        assertEquals("Camino Francés: de Sarria a Arzúa", DatosComunes.ruta.getNombre());
        assertFalse(Parametros.getCambioIdioma(app));
    }
}
