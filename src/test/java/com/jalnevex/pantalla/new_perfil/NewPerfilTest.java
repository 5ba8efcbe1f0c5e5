/*
 * Builds the route data, places a simulated GPS fix at Portomarín, sets up EnRuta, and then opens
 * NewPerfilActivity for town 2. The tests check that the chart holds one entry per profile track
 * point, with altitude as Y and distance as X. They also check the position line added by "go to
 * my position", the bottom sheet that repeats the chart, and that tapping a town's label asks for
 * confirmation and returns that town. abrir runs before each test and fills the three fields that
 * both tests share.
 */
package com.jalnevex.pantalla.new_perfil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.jalnevex.Entorno;
import com.jalnevex.auxiliares.LocalizacionHelper;
import com.jalnevex.buencamino.R;
import com.jalnevex.comun.DatosComunes;
import com.jalnevex.comun.MetodosComunes;
import com.jalnevex.comun.Parametros;
import com.jalnevex.estructura.TrackPerfil;
import com.jalnevex.pantalla.EnRuta;
import com.jalnevex.pantalla.MapaTest;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The newer profile (no caller in this version), started as NewPerfilActivity with a town, over the main screen. */
@RunWith(RobolectricTestRunner.class)
public class NewPerfilTest {

    private Context app;
    private NewPerfilActivity perfil;
    private LineChart grafico;

    @Before
    public void abrir() throws Exception {
        // datosDeLaRuta returns a context with the route data in place, and cargarRuta loads that
        // route.
        app = MapaTest.datosDeLaRuta();
        MetodosComunes.cargarRuta(app, false);
        // the phone stands in Portomarín
        shadowOf((Application) app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location aqui = new Location(LocationManager.GPS_PROVIDER);
        aqui.setLatitude(42.8075);
        aqui.setLongitude(-7.6157);
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(aqui);
        DatosComunes.objLocalizacion = new LocalizacionHelper(app);
        DatosComunes.objLocalizacion.iniciar();
        Robolectric.buildActivity(EnRuta.class).setup();
        perfil = Robolectric.buildActivity(NewPerfilActivity.class, new Intent(app, NewPerfilActivity.class)
                .putExtra(NewPerfilActivityKt.NEW_PERFIL_ARG_ID_LOCALIDAD, 2)).setup().get();
        grafico = perfil.findViewById(R.id.chart);
    }

    @Test
    public void elGraficoRecibeLosPuntosDelPerfilYMiPosicion() {
        // The chart's first data set must follow listarTrackPerfil point for point, with each
        // entry's Y equal to that point's altitude.
        List<TrackPerfil> track = DatosComunes.db.listarTrackPerfil();
        List<Entry> puntos = grafico.getData().getDataSets().get(0).getEntries();
        assertEquals(track.size(), puntos.size());
        for (int i = 0; i < puntos.size(); i++)
            assertEquals(track.get(i).getAltitud(), puntos.get(i).getY(), 0);
        // Portomarín, 22.4 km from Sarria, in the middle of the chart
        Entry portomarin = puntos.get(8);
        assertEquals("Portomarín", ((TrackPerfil) portomarin.getData()).getNombre());
        assertEquals(22.4f, portomarin.getX(), 1e-4);

        perfil.findViewById(R.id.llIrAMiPosicion).performClick();
        // The position line is added after a delay, so the test polls until it appears. The
        // simulated fix is at Portomarín, so the line sits at 22.4 km.
        Entorno.esperar(() -> grafico.getXAxis().getLimitLines().size() == 1, 5000);
        assertEquals(22.4f, grafico.getXAxis().getLimitLines().get(0).getLimit(), 1e-4);

        // The sheet is shown and the looper is run so that it is attached. It must open expanded,
        // and its own chart must carry as many entries as the activity's chart.
        BottomSheetNewPerfilDialog hoja = BottomSheetNewPerfilDialog.Companion.newInstance(2, -1);
        hoja.show(perfil.getSupportFragmentManager(), "perfil");
        ShadowLooper.idleMainLooper();
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(hoja.getFragmentContainer()).getState());
        assertEquals(puntos.size(), hoja.getFragment().getView().<LineChart>findViewById(R.id.chart).getData().getEntryCount());
    }

    @Test
    public void tocarElNombreDeUnaLocalidadConfirmaYLaCarga() {
        // Drawing the chart once sets up its viewport, so that pixelX and pixelY can turn a value
        // into screen pixels.
        grafico.draw(new Canvas(Bitmap.createBitmap(grafico.getWidth(), grafico.getHeight(), Bitmap.Config.ARGB_8888)));
        // Portomarín's label stands up from its point
        Entry portomarin = grafico.getData().getDataSets().get(0).getEntries().get(8);
        ViewPortHandler vista = grafico.getViewPortHandler();
        float x = vista.pixelX(portomarin.getX());
        // The touch lands 5 dp above the point, converted to pixels by the screen density; at
        // density 2 that is 10 px, where the town's label stands.
        float y = vista.pixelY(portomarin.getY()) - 5 * app.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        // An ACTION_DOWN and an ACTION_UP 50 ms apart at the same spot make a tap.
        grafico.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        grafico.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));

        AlertDialog confirmar = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(confirmar).getMessage().toString().contains("Portomarín"));
        // Confirming finishes the activity with NEW_PERFIL_RETURN_LOCALIDAD_SELECCIONADA and
        // stores town 2 as the loaded town.
        confirmar.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Entorno.esperar(perfil::isFinishing, 10000);
        assertEquals(NewPerfilActivityKt.NEW_PERFIL_RETURN_LOCALIDAD_SELECCIONADA, shadowOf(perfil).getResultCode());
        assertEquals(2, Parametros.getIdLocalidadCargada(app));
    }
}
