/*
 * Checks what visorHTML's WebView shows. A guide loads from the bundled assets or from a
 * downloaded folder, a route with no guide ends in an error toast, and the notifications list is
 * built from the stored notices. Each test first goes through the splash screen and the preload.
 * Afterwards it waits for the sync thread to stop, so the next test does not start with that
 * thread still running.
 */
package com.jalnevex.pantalla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import com.jalnevex.Entorno;
import com.jalnevex.buencamino.R;
import com.jalnevex.comun.DatosComunes;
import com.jalnevex.comun.Parametros;
import java.io.File;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VisorHTMLTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void preparar() throws Exception {
        Entorno.preparar();
        // The splash screen is built so that it starts its next activity and the preload thread;
        // joining that thread for up to 20 s leaves the route data loaded.
        Entorno.siguiente(Robolectric.buildActivity(SplashScreen.class).setup().get(), 5000);
        DatosComunes.objPrecarga.join(20000);
    }

    @After
    public void esperarHilos() throws Exception {
        Entorno.esperar(() -> !DatosComunes.objSincronizarThread.isAlive(), 60000);
    }

    private visorHTML abrir(Intent intent) {
        return Robolectric.buildActivity(visorHTML.class, intent).setup().get();
    }

    private String pagina(visorHTML visor) {
        // The shadow of the viewer's WebView reports the last URL that loadUrl received.
        return Shadows.shadowOf(visor.wv).getLastLoadedUrl();
    }

    @Test
    public void lasGuiasMuestranSuPaginaOElErrorSiNoEstaDescargada() throws Exception {
        Entorno.esperar(() -> !DatosComunes.objSincronizarThread.isAlive(), 60000);
        // With guia_peregrino the viewer loads the frequently asked questions index. With no extra
        // it loads the index of route 9's guide, both in English.
        assertEquals("file:///android_asset/preguntas_frecuentes/en/Indice.html", pagina(abrir(new Intent().putExtra("guia_peregrino", true))));
        assertEquals("file:///android_asset/guias/9/en/Indice.html", pagina(abrir(new Intent())));
        // Opening both asset paths confirms that the pages the viewer was pointed at really exist;
        // open throws if a path is missing.
        app.getAssets().open("preguntas_frecuentes/en/Indice.html").close();
        app.getAssets().open("guias/9/en/Indice.html").close();

        // Switching to route 1 leaves the viewer with no guide to load, so it shows errorNoGuia
        // and finishes.
        DatosComunes.ID_RUTA = 1;
        DatosComunes.ruta = DatosComunes.db.seleccionarRuta(1);
        visorHTML sinGuia = abrir(new Intent());
        assertEquals(app.getString(R.string.errorNoGuia), ShadowToast.getTextOfLatestToast());
        assertTrue(sinGuia.isFinishing());

        File guia = new File(DatosComunes.oGestionSD.getRutaHTML(DatosComunes.ruta, DatosComunes.db.seleccionarIdioma(2)), "Indice.html");
        Files.write(guia.toPath(), "<h1>Tui</h1>".getBytes());
        visorHTML conGuia = abrir(new Intent());
        assertEquals("file://" + guia.getPath(), pagina(conGuia));
        assertFalse(conGuia.isFinishing());
    }

    @Test
    public void laListaDeNotificacionesSeHaceConLasGuardadas() {
        Intent notificaciones = new Intent().putExtra("notificaciones", true);
        // The notifications list is passed to the WebView as data through loadDataWithBaseURL
        // rather than as a URL; with nothing stored it says there are no notifications.
        String vacia = Shadows.shadowOf(abrir(notificaciones).wv).getLastLoadDataWithBaseURL().data;
        assertTrue(vacia.contains("<h2>No hay notificaciones</h2>"));

        // as GCMIntentService keeps a notice received: date:locality:service:text;
        Parametros.setDatosNotificaciones(app, "1700000000:0:0:Albergue <cerrado>Æ obras;");
        String lista = Shadows.shadowOf(abrir(notificaciones).wv).getLastLoadDataWithBaseURL().data;
        // The stored text is rendered with its angle brackets escaped and its separator shown as
        // ": ".
        assertTrue(lista.contains("<h2>Albergue &lt;cerrado&gt;: obras</h2>"));
        assertFalse(lista.contains("No hay notificaciones"));
        // Showing the list clears the stored notices.
        assertEquals("", Parametros.getDatosNotificaciones(app));
    }
}
