/*
 * Tests the background location service. Location notices stored in the database must be posted
 * once when a fix falls in their area during their hours. The stop action in the service's
 * foreground notification must turn walking notifications off and stop the service. Setup builds
 * EnRuta, asks it to start the service, then builds the service from the intent that was started.
 * ubicacion feeds fixes straight into the service's private callback by reflection, so no location
 * provider is involved.
 */
package com.jalnevex.backg_location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.location.Location;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.jalnevex.BuenCaminoApplication;
import com.jalnevex.Entorno;
import com.jalnevex.buencamino.R;
import com.jalnevex.comun.DatosComunes;
import com.jalnevex.comun.Parametros;
import com.jalnevex.pantalla.EnRuta;
import com.jalnevex.pantalla.SplashScreen;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Collections;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class BackgroundLocationServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<BackgroundLocationService> servicio;

    @Before
    public void preparar() throws Exception {
        Entorno.preparar();
        Entorno.siguiente(Robolectric.buildActivity(SplashScreen.class).setup().get(), 5000);
        DatosComunes.objPrecarga.join(20000);
        // started from the main screen, as its "notificaciones camino" ask
        Robolectric.buildActivity(EnRuta.class).setup();
        BuenCaminoApplication.appActivity.onStartLocationBackgroundClicked(true);
        // The intent onStartLocationBackgroundClicked started is taken back from the application,
        // so the service is created and started with start id 1 just as that request asked.
        servicio = Robolectric.buildService(BackgroundLocationService.class, Shadows.shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
    }

    @After
    public void esperarHilos() throws Exception {
        Entorno.esperar(() -> !DatosComunes.objSincronizarThread.isAlive(), 60000);
    }

    /** A fix from the fused location provider (the device), to the callback the service asked it for. */
    private void ubicacion(double latitud, double longitud) throws Exception {
        // This depends on the private field being named "locationCallback"; if it is renamed, the
        // test fails with NoSuchFieldException.
        Field f = BackgroundLocationService.class.getDeclaredField("locationCallback");
        f.setAccessible(true);
        Location l = new Location("fused");
        l.setLatitude(latitud);
        l.setLongitude(longitud);
        ((LocationCallback) f.get(servicio.get())).onLocationResult(LocationResult.create(Collections.singletonList(l)));
    }

    @Test
    public void soloSePublicanUnaVezLosAvisosDelAreaYLaHoraDondeEsta() throws Exception {
        // Row 11 runs from the current hour to 23:59, so it is active now. Row 12 starts and ends
        // 12 hours away: at 10:00 both hours are 22, giving 22:00 to 22:59, which never includes
        // the current time.
        int hora = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        String sql = "INSERT INTO notificaciones_ubicacion (id, texto_en, latitud, longitud, radio, hora_inicio, hora_fin, minutos_fin) VALUES (?, ?, 42.9, -8.0, 200, ?, ?, ?)";
        DatosComunes.db.getWritableDatabase().execSQL(sql, new Object[] {11, "Albergue a 100 m", hora, 23, 59});
        DatosComunes.db.getWritableDatabase().execSQL(sql, new Object[] {12, "Fuera de hora", (hora + 12) % 24, (hora + 12) % 24, 59});
        NotificationManager gestor = app.getSystemService(NotificationManager.class);
        ShadowNotificationManager avisos = Shadows.shadowOf(gestor);

        ubicacion(42.9005, -8.0005);
        Notification aviso = avisos.getNotification(11);
        assertEquals("Albergue a 100 m", aviso.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNull(avisos.getNotification(12));
        // the stored notice 1 is at Portomarín, far away
        assertNull(avisos.getNotification(1));

        // swiped away: the next fix in the area doesn't bring it back
        gestor.cancel(11);
        ubicacion(42.9005, -8.0005);
        assertNull(avisos.getNotification(11));
        // A fix at stored notice 1 does post it, which shows the earlier null for it came from
        // distance and not from posting being off.
        ubicacion(42.8076, -7.6158);
        assertEquals("Drinking water fountain next to the church", avisos.getNotification(1).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void suAccionDeParadaApagaLasNotificacionesCamino() {
        // Walking notifications are switched on first, so the stop action turning them off can be
        // observed.
        Parametros.setNotificacionesCamino(app, true);
        Notification enPrimerPlano = Shadows.shadowOf(servicio.get()).getLastForegroundNotification();
        assertEquals(app.getString(R.string.notif_channel_location_id), enPrimerPlano.getChannelId());

        // The stop action is the notification's first action; its PendingIntent's saved intent is
        // replayed as a new start command with start id 2.
        Intent parar = Shadows.shadowOf(enPrimerPlano.actions[0].actionIntent).getSavedIntent();
        servicio.withIntent(parar).startCommand(0, 2);

        assertFalse(Parametros.getNotificacionesCamino(app));
        assertTrue(Shadows.shadowOf(servicio.get()).isStoppedBySelf());
        // The stop is checked both as stopSelf on the service and as a stop recorded on the
        // application.
        assertEquals(BackgroundLocationService.class.getName(), Shadows.shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
