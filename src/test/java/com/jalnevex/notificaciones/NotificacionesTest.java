/*
 * Tests push notices on both receiving paths: GCM broadcasts handled by GCMIntentService and
 * Firebase messages handled by MyFirebaseMessagingService. It also tests the token and the
 * settings the app sends to the server. Each test starts from a first launch with the preload
 * finished. Posted notices are read from Robolectric's notification manager shadow, and a notice's
 * tap is checked through the intent saved in its PendingIntent. The server object from
 * Entorno.preparar is queried for the push configuration the app sent. Teardown waits for the sync
 * thread and clears Firebase instances.
 */
package com.jalnevex.notificaciones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import com.jalnevex.Entorno;
import com.jalnevex.auxiliares.GCMIntentService;
import com.jalnevex.auxiliares.notificaciones.NotifConfigRepo;
import com.jalnevex.auxiliares.notificaciones.NotifConfigType;
import com.jalnevex.auxiliares.notificaciones.NotifConfigViewModel;
import com.jalnevex.auxiliares.notificaciones.ServerResponse;
import com.jalnevex.buencamino.R;
import com.jalnevex.comun.DatosComunes;
import com.jalnevex.comun.Parametros;
import com.jalnevex.estructura.NotificacionRecibida;
import com.jalnevex.pantalla.EnRuta;
import com.jalnevex.pantalla.ServicioDetalle;
import com.jalnevex.pantalla.SplashScreen;
import com.jalnevex.pantalla.visorHTML;
import com.jalnevex.servidor.ServidorCamino;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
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
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class NotificacionesTest {

    private ServidorCamino servidor;
    private final Context app = RuntimeEnvironment.getApplication();
    private ShadowNotificationManager avisos;

    @Before
    public void preparar() throws Exception {
        // The returned server keeps what the app sends to it, and tests read that back by phone
        // id.
        servidor = Entorno.preparar();
        // the app is running (first start, route 9 loaded) when the message arrives: a tap opens EnRuta
        Entorno.siguiente(Robolectric.buildActivity(SplashScreen.class).setup().get(), 5000);
        DatosComunes.objPrecarga.join(20000);
        avisos = Shadows.shadowOf(app.getSystemService(NotificationManager.class));
    }

    @After
    public void esperarHilos() throws Exception {
        Entorno.esperar(() -> !DatosComunes.objSincronizarThread.isAlive(), 60000);
        // Dropping the FirebaseApp instances lets Entorno.iniciarFirebase initialize again in a
        // later test.
        FirebaseApp.clearInstancesForTest();
    }

    /** A GCM message as Google Play services hands it to the app (Robolectric's receiver has no category); its notice's tap. */
    private Intent avisoGCM(Intent mensaje) {
        // Robolectric records the service start made on receipt instead of running it, so the test
        // builds GCMIntentService from that recorded intent itself.
        app.sendBroadcast(mensaje.setAction("com.google.android.c2dm.intent.RECEIVE"));
        ShadowLooper.idleMainLooper();
        Intent alServicio = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(GCMIntentService.class, alServicio).create().startCommand(0, 1);
        // The condition needs exactly one posted notice whose text is this message's msg, so a
        // second message in the same test passes only if its notice replaces the first one.
        Entorno.esperar(() -> avisos.size() == 1 && mensaje.getStringExtra("msg").equals(
                avisos.getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString()), 5000);
        Notification aviso = avisos.getAllNotifications().get(0);
        // The tap is read from the PendingIntent's saved intent, the intent a tap would start.
        return Shadows.shadowOf(aviso.contentIntent).getSavedIntent();
    }

    @Test
    public void unMensajeGCMSeMuestraYQuedaEnLaLista() {
        Intent toque = avisoGCM(new Intent().putExtra("titulo", "Aviso").putExtra("msg", "Albergue cerrado: obras")
                .putExtra("id_localidad", "2").putExtra("id_servicio", "103"));
        assertEquals("Aviso", avisos.getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(EnRuta.class.getName(), toque.getComponent().getClassName());
        // The ids arrive as string extras and are read back as ints, so the tap carries them
        // parsed.
        assertEquals(2, toque.getIntExtra("id_localidad", 0));
        assertEquals(103, toque.getIntExtra("id_servicio", 0));
        // the next notice's tap carries its own ids
        toque = avisoGCM(new Intent().putExtra("msg", "Fuente seca").putExtra("id_localidad", "3"));
        assertEquals(3, toque.getIntExtra("id_localidad", 0));
        // The default of -1 gives the 0 meaning: the second tap carries id_servicio 0 explicitly
        // instead of keeping 103 from the first message.
        assertEquals(0, toque.getIntExtra("id_servicio", -1));

        // The list screen loads its page with loadDataWithBaseURL; the last data passed must
        // include the first message as a heading.
        visorHTML lista = Robolectric.buildActivity(visorHTML.class, new Intent().putExtra("notificaciones", true)).setup().get();
        String html = Shadows.shadowOf((WebView) lista.findViewById(R.id.wvVisorHTML)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("<h2>Albergue cerrado: obras</h2>"));
    }

    @Test
    public void unMensajeFCMSeGuardaYSePublica() {
        MyFirebaseMessagingService servicio = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // the intent firebase-messaging hands its service for a data message
        servicio.handleIntent(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("from", "/topics/todos_android_nuevo")
                .putExtra("google.message_id", "0:7").putExtra("id", "7").putExtra("title", "Aviso").putExtra("id_localidad", "4")
                .putExtra("texto_es", "Carretera cortada en Melide").putExtra("texto_en", "Road closed in Melide"));

        // The notice is posted under the message's "id" extra, 7; of the two texts, texto_en is
        // the one shown and later stored.
        Notification aviso = avisos.getNotification(7);
        assertEquals(app.getString(R.string.notif_channel_location_id), aviso.getChannelId());
        assertEquals("Road closed in Melide", aviso.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent toque = Shadows.shadowOf(aviso.contentIntent).getSavedIntent();
        assertEquals(EnRuta.class.getName(), toque.getComponent().getClassName());
        assertEquals(4, toque.getIntExtra("id_localidad", 0));
        // tapped while the route screen runs (its launch mode hands it the tap): the town, no service page
        Robolectric.buildActivity(EnRuta.class).setup().newIntent(toque);
        // The size check keeps get() from throwing while the pager is past the end of the list;
        // the wait ends when the current page's locality id is 4.
        Entorno.esperar(() -> DatosComunes.mViewPagerEnRuta.getCurrentItem() < DatosComunes.LocalidadesRuta.size()
                && DatosComunes.LocalidadesRuta.get(DatosComunes.mViewPagerEnRuta.getCurrentItem()) == 4, 15000);
        // Drains every recorded activity start; none may be the service detail screen, since this
        // message has no service id.
        for (Intent abierta; (abierta = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
            assertNotEquals(ServicioDetalle.class.getName(), abierta.getComponent().getClassName());
        NotificacionRecibida guardada = DatosComunes.db.listarNotificacionesRecibidas().get(0);
        assertEquals("Road closed in Melide", guardada.getMensaje());
        // reduce keeping b picks the last "Notificacion" event logged, and its id parameter must
        // be the message id as a string.
        assertEquals("7", FirebaseAnalytics.getInstance(app).getEventos().stream()
                .filter(e -> e.first.equals("Notificacion")).reduce((a, b) -> b).get().second.getString("Id_Notificacion"));
    }

    @Test
    public void unTokenNuevoSeGuardaYReenviaLosAjustes() {
        Entorno.iniciarFirebase();
        MyFirebaseMessagingService servicio = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        servicio.handleIntent(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "tok-1"));

        assertEquals("tok-1", Parametros.getTokenNotificacion(app));
        // Sending is asynchronous, so this polls for up to 10 s until the server holds any push
        // configuration for this phone's id.
        Entorno.esperar(() -> servidor.getConfiguracionPush(DatosComunes.ID_TELEFONO) != null, 10000);
        Map<String, String> enviada = servidor.getConfiguracionPush(DatosComunes.ID_TELEFONO);
        assertEquals("tok-1", enviada.get("token"));
        // The other two fields show first-start settings: notices on and walking notices off.
        assertEquals("1", enviada.get("recibir_notificaciones"));
        assertEquals("0", enviada.get("caminar_app_activa"));
    }

    @Test
    public void unCambioDeAjustesSeGuardaYLlegaAlServidor() {
        Entorno.iniciarFirebase();
        NotifConfigViewModel ajustes = new NotifConfigViewModel(new NotifConfigRepo());
        ajustes.changeNotificationConfig(app, NotifConfigType.OnlyCamino(), true);
        // The view model reports Waiting until the server answers, so this polls until the
        // response is anything else and then requires Ok.
        Entorno.esperar(() -> ajustes.getNotifConfig().getValue().getServerResponse() != ServerResponse.Waiting.INSTANCE, 10000);

        assertEquals(ServerResponse.Ok.INSTANCE, ajustes.getNotifConfig().getValue().getServerResponse());
        assertTrue(Parametros.getNotificacionesCamino(app));
        Map<String, String> enviada = servidor.getConfiguracionPush(DatosComunes.ID_TELEFONO);
        assertEquals("1", enviada.get("caminar_app_activa"));
        assertEquals("1", enviada.get("recibir_notificaciones"));
    }
}
