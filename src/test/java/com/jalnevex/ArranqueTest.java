package com.jalnevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import com.jalnevex.pantalla.SplashScreen;
import com.jalnevex.pantalla.Tutorial;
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

    @Test
    public void laAplicacionArrancaYElLanzadorAbreElTutorialLaPrimeraVez() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof BuenCaminoApplication);
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        assertEquals(2, nm.getNotificationChannels().size());
        assertNotNull(BuenCaminoApplication.pagarAppViewModel);

        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Tutorial tutorial = Entorno.siguiente(splash, 5000);
        assertNotNull(tutorial);
        com.jalnevex.comun.DatosComunes.objPrecarga.join(20000);
    }
}
