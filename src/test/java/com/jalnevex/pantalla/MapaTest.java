/*
 * Checks the route map in both map engines after a first-start sync of route 9. It covers the
 * track polylines, the service markers near a town, the type filter, the marker bubble opening a
 * service, switching engines, and a single-service view centred on a simulated GPS fix.
 * datosDeLaRuta prepares the shared database, language, storage and initial sync. abrir stores the
 * engine preference, launches Mapa with a town or service extra and idles the main looper. capas
 * and servicios read the overlays back so markers can be compared as a sorted list of snippets.
 */
package com.jalnevex.pantalla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.jalnevex.Entorno;
import com.jalnevex.auxiliares.ActualizarDatosThread;
import com.jalnevex.auxiliares.GestionAlmacenamiento;
import com.jalnevex.buencamino.R;
import com.jalnevex.comun.DatosComunes;
import com.jalnevex.comun.MetodosComunes;
import com.jalnevex.comun.Parametros;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.api.IGeoPoint;
import org.osmdroid.bonuspack.overlays.Marker;
import org.osmdroid.bonuspack.overlays.Polyline;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The map of the route the stand-in server serves, after the app's start-up sync. */
@RunWith(RobolectricTestRunner.class)
public class MapaTest {

    /**
     * The application context datosDeLaRuta returns, used for the preference reads and writes in
     * each test.
     */
    private Context app;

    /** A first start's data: the phone's language and the start-up sync of the route the stand-in serves. */
    public static Context datosDeLaRuta() throws Exception {
        // Also used by PerfilTrackTest. The order matters: the database must be open and ID_RUTA
        // set to 9 before the sync thread starts, since that thread fills the database for the
        // route then in DatosComunes.
        Entorno.preparar();
        Context app = RuntimeEnvironment.getApplication();
        MetodosComunes.abrirDB(app);
        DatosComunes.ID_RUTA = 9;
        // The language is set before the sync, alongside the database and route id it depends on.
        MetodosComunes.establecerIdioma(app);
        // the storage, as the preload sets it
        DatosComunes.oGestionSD = new GestionAlmacenamiento(app);
        DatosComunes.oGestionSD.EstadoTarjeta();
        ActualizarDatosThread sincronizacion = new ActualizarDatosThread(app, ActualizarDatosThread.TipoProceso.DatosIniciales);
        sincronizacion.start();
        // its answers come on the main thread
        Entorno.esperar(() -> !sincronizacion.isAlive(), 60000);
        return app;
    }

    @Before
    public void preparar() throws Exception {
        app = datosDeLaRuta();
    }

    /** The map as a town page (idLocalidad) or a service page (idServicio) opens it, once it has settled. */
    private Mapa abrir(int mapas, String extra, int id) {
        // Stored before the activity is built, so the chosen engine is already saved while setup()
        // creates and resumes Mapa.
        Parametros.setMapasEnUso(app, mapas);
        Mapa mapa = Robolectric.buildActivity(Mapa.class, new Intent(app, Mapa.class).putExtra(extra, id)).setup().get();
        // Two seconds of main-looper time let posted work run, such as drawing the overlays,
        // before the test reads them.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return mapa;
    }

    /**
     * Keeps the overlay order of the MapView, so index 0 in the result is the first matching
     * overlay added to the map.
     */
    private static List<Overlay> capas(Mapa mapa, Class<? extends Overlay> tipo) {
        List<Overlay> lista = new ArrayList<>();
        for (Overlay o : ((MapView) mapa.findViewById(R.id.mapaOSM)).getOverlays())
            if (tipo.isInstance(o)) lista.add(o);
        return lista;
    }

    private static String servicios(Mapa mapa) {
        List<String> ids = new ArrayList<>();
        // Each marker's snippet holds its service id as text. Sorting uses natural String order,
        // so "102","101" becomes "101,102".
        for (Overlay o : capas(mapa, Marker.class)) ids.add(((Marker) o).getSnippet());
        ids.sort(null);
        return String.join(",", ids);
    }

    private static void esperarServicios(Mapa mapa, String ids) {
        // Markers can arrive after the activity is set up, so this polls until the joined ids
        // match exactly; an extra or a missing id keeps it waiting up to 5 s.
        Entorno.esperar(() -> servicios(mapa).equals(ids), 5000);
    }

    @Test
    public void elMapaDibujaLosTracksDeLaRutaYCercaDeUnaLocalidadSusServicios() {
        Mapa mapa = abrir(Mapa.MAPAS_OSM, Mapa.ARG_ID_LOCALIDAD, 1);

        List<Overlay> lineas = capas(mapa, Polyline.class);
        assertEquals(2, lineas.size());
        // The first polyline's points are compared with track 1 of route 9 in the database, so the
        // main track must be the first polyline overlay.
        assertEquals(DatosComunes.db.listarTrackRuta(9, 1).size(), ((Polyline) lineas.get(0)).getPoints().size());
        // A town opens at zoom level 16.
        assertEquals(16, ((MapView) mapa.findViewById(R.id.mapaOSM)).getZoomLevel());
        esperarServicios(mapa, "101,102");
    }

    @Test
    public void elFiltroOcultaUnTipoDeServicio() {
        Mapa mapa = abrir(Mapa.MAPAS_OSM, Mapa.ARG_ID_LOCALIDAD, 3);
        // Town 3 starts with services 105, 106 and 109 on the map.
        esperarServicios(mapa, "105,106,109");

        mapa.findViewById(R.id.btnFiltro).performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialogo = ((DialogFragment) mapa.getSupportFragmentManager().findFragmentByTag("dialogFragmentFiltroMapa")).getDialog();
        // Tapping the third filter row toggles that service type. The negative button then closes
        // the dialog, and the filter is saved as the asserted list.
        dialogo.findViewById(R.id.llLineaFiltro3).performClick();
        ((android.app.AlertDialog) dialogo).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        // The saved filter is a comma-and-space list of type numbers. After this change only 105
        // and 109 stay on the map.
        assertEquals("1, 2, 5", Parametros.getFiltroMapas(app));
        esperarServicios(mapa, "105,109");
    }

    @Test
    public void tocarUnServicioAbreSuBocadilloYElBocadilloElServicio() {
        Mapa mapa = abrir(Mapa.MAPAS_OSM, Mapa.ARG_ID_LOCALIDAD, 1);
        esperarServicios(mapa, "101,102");
        MapView mapaOSM = mapa.findViewById(R.id.mapaOSM);
        // Projects the map coordinates of the Sarria hostel's marker to screen pixels in the
        // current projection.
        Point p = mapaOSM.getProjection().toPixels(new GeoPoint(42.782, -7.4154), null);

        long t = SystemClock.uptimeMillis();
        // Down and up 50 ms apart at the same point, 5 px above the projected position, so the map
        // receives a tap rather than a drag.
        mapaOSM.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y - 5, 0));
        mapaOSM.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y - 5, 0));
        // One second of looper time lets the tap be handled and the bubble open before it is
        // looked up.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // The bubble is drawn inside the MapView, so its title is found among the map's own child
        // views.
        View bocadillo = mapaOSM.findViewById(R.id.bubble_title);
        assertNotNull(bocadillo);
        assertEquals("Albergue Municipal de Sarria", ((TextView) bocadillo).getText().toString());
        bocadillo.performClick();
        Intent servicio = shadowOf(mapa).getNextStartedActivity();
        assertEquals(ServicioDetalle.class.getName(), servicio.getComponent().getClassName());
        assertEquals(101, servicio.getIntExtra("idServicio", 0));
    }

    @Test
    public void enGoogleMapsLleganLasMismasLineasYServiciosYSuVentanaAbreElServicio() {
        Mapa mapa = abrir(Mapa.MAPAS_GOOGLE_MAPS, Mapa.ARG_ID_LOCALIDAD, 3);
        GoogleMap google = ((MapFragment) mapa.getFragmentManager().findFragmentById(R.id.mapaGoogleMaps)).getMap();
        // Markers reach the map after setup, so the test waits for the two before reading them.
        Entorno.esperar(() -> google.getMarkers().size() == 2, 5000);

        assertEquals(2, google.getPolylines().size());
        // The Google map gets the same two tracks, and the first has as many points as track 1 in
        // the database.
        assertEquals(DatosComunes.db.listarTrackRuta(9, 1).size(), google.getPolylines().get(0).getPoints().size());
        com.google.android.gms.maps.model.Marker servicio = google.getMarkers().get(0);
        google.clickInfoWindow(servicio);
        Intent intent = shadowOf(mapa).getNextStartedActivity();
        // The marker's snippet holds the service id as text, parsed to compare with the idServicio
        // extra of the detail intent.
        assertEquals(Integer.parseInt(servicio.getSnippet()), intent.getIntExtra("idServicio", 0));
    }

    @Test
    public void elTipoDeMapaCambiaAlMapaSinConexion() {
        Mapa mapa = abrir(Mapa.MAPAS_GOOGLE_MAPS, Mapa.ARG_ID_LOCALIDAD, 1);
        // With the Google engine in use, the OSM view is hidden.
        assertEquals(View.GONE, mapa.findViewById(R.id.mapaOSM).getVisibility());

        mapa.findViewById(R.id.llCambiarMapaActivo).performClick();
        ShadowLooper.idleMainLooper();
        // The engine choice opens under the same fragment tag as the filter dialog.
        DialogFragment dialogo = (DialogFragment) mapa.getSupportFragmentManager().findFragmentByTag("dialogFragmentFiltroMapa");
        dialogo.getDialog().findViewById(R.id.rbMapaOSM).performClick();
        // Two seconds let the switch finish: the OSM view shows and redraws the tracks and
        // markers.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        assertEquals(Mapa.MAPAS_OSM, Parametros.getMapasEnUso(app));
        assertEquals(View.VISIBLE, mapa.findViewById(R.id.mapaOSM).getVisibility());
        assertEquals(2, capas(mapa, Polyline.class).size());
        esperarServicios(mapa, "101,102");
    }

    @Test
    public void conUnServicioMuestraSoloEseYCentraEnMiPosicion() {
        // The permission and the simulated GPS fix are in place before Mapa opens, so the locate
        // button has a position to centre on.
        shadowOf((Application) app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location aqui = new Location(LocationManager.GPS_PROVIDER);
        aqui.setLatitude(42.8075);
        aqui.setLongitude(-7.6157);
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(aqui);
        // Opened with a service id instead of a town, only that service's marker is drawn and its
        // name is shown on the screen.
        Mapa mapa = abrir(Mapa.MAPAS_OSM, Mapa.ARG_ID_SERVICIO, 105);

        assertEquals("105", servicios(mapa));
        assertEquals("Pensión Casa do Camiño", ((TextView) mapa.findViewById(R.id.lblNombreServicio)).getText().toString());
        MapView mapaOSM = mapa.findViewById(R.id.mapaOSM);
        mapa.findViewById(R.id.btnLocalizarEnMapa).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        mapaOSM.computeScroll(); // the next frame, at the end of the animation
        IGeoPoint centro = mapaOSM.getMapCenter();
        // The centre is compared within 1e-3 degrees of the simulated fix.
        assertEquals(42.8075, centro.getLatitude(), 1e-3);
        assertEquals(-7.6157, centro.getLongitude(), 1e-3);

        mapa.findViewById(R.id.btnLeyenda).performClick();
        ShadowLooper.idleMainLooper();
        // The legend button shows its dialog under its own fragment tag.
        assertTrue(((DialogFragment) mapa.getSupportFragmentManager().findFragmentByTag("dialogFragmentLeyenda")).getDialog().isShowing());
    }
}
