/*
 * Drives the app's start under Robolectric against the server that Entorno prepares, and checks
 * which screens appear and which towns the route screen ends on. Each test builds SplashScreen and
 * follows every activity it starts with Entorno.siguiente, which runs the main looper until the
 * next Intent appears. localidades reads the towns back out of the pager. Both tests join the
 * preload thread before returning, so its work doesn't spill into the next test's reset state.
 */
package com.jalnevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import com.jalnevex.buencamino.R;
import com.jalnevex.comun.DatosComunes;
import com.jalnevex.comun.Parametros;
import com.jalnevex.pantalla.EnRuta;
import com.jalnevex.pantalla.PantallaRegalo;
import com.jalnevex.pantalla.SplashScreen;
import com.jalnevex.pantalla.Tutorial;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArranqueTest {

    @Before
    public void preparar() throws Exception {
        Entorno.preparar();
    }

    /** The towns the pager shows: page by page, the town each LocalidadFragment names. */
    private static List<String> localidades(EnRuta enRuta) {
        // Every town in LocalidadesRuta needs its own adapter page. The loop below reads only the
        // pages the pager has attached as children.
        assertEquals(DatosComunes.LocalidadesRuta.size(), DatosComunes.mViewPagerEnRuta.getAdapter().getCount());
        ViewGroup pager = (ViewGroup) enRuta.findViewById(R.id.pager);
        List<String> nombres = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++)
            nombres.add(((TextView) pager.getChildAt(i).findViewById(R.id.lblLocalidad)).getText().toString());
        // Sorting makes the result independent of the order in which the pager attached its pages,
        // so it compares as ["Portomarín", "Sarria"].
        Collections.sort(nombres);
        return nombres;
    }

    @Test
    public void laAplicacionArrancaYLaPrimeraVezPasaPorElTutorialYElRegaloHastaEnRuta() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof BuenCaminoApplication);
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // The test expects the application to have created exactly two notification channels by
        // the time it is available.
        assertEquals(2, nm.getNotificationChannels().size());
        assertNotNull(BuenCaminoApplication.pagarAppViewModel);

        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // At a first start the tutorial flag is unset, so the splash opens Tutorial. The second
        // test sets the flag and goes straight to EnRuta.
        Tutorial tutorial = Entorno.siguiente(splash, 5000);
        tutorial.findViewById(R.id.lblQuitar).performClick();
        PantallaRegalo regalo = Entorno.siguiente(tutorial, 5000);
        View comenzar = regalo.findViewById(R.id.lblComenzar);
        // The click only counts once the button is visible. esperar runs the main looper until it
        // is, for up to 30 s.
        Entorno.esperar(() -> comenzar.getVisibility() == View.VISIBLE, 30000);
        comenzar.performClick();
        EnRuta enRuta = Entorno.siguiente(regalo, 30000);
        // Route 9 from Sarria up to its first fork, Portomarín
        assertEquals(Arrays.asList(1, 2), DatosComunes.LocalidadesRuta);
        assertEquals(Arrays.asList("Portomarín", "Sarria"), localidades(enRuta));
        // The join gives up after 20 s either way. The sync must then end, so that its answers
        // don't reach the next test.
        DatosComunes.objPrecarga.join(20000);
        Entorno.esperar(() -> !DatosComunes.objSincronizarThread.isAlive(), 60000);
    }

    @Test
    public void sinRedLasVecesSiguientesVaDirectoAEnRutaConLoQueTieneLaBaseDeDatos() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Parametros.setTutorialMostrado(app, true);
        // A null active network makes the app see no connection at all.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        EnRuta enRuta = Entorno.siguiente(splash, 20000);
        // objSincronizarThread has to exist here, or isAlive would throw. Without a network it is
        // expected not to be running.
        assertFalse(DatosComunes.objSincronizarThread.isAlive());
        assertEquals(Arrays.asList("Portomarín", "Sarria"), localidades(enRuta));
        DatosComunes.objPrecarga.join(20000);
    }
}
