/*
 * Checks, under Robolectric, that the compass screen reached from a service's "how to get there"
 * link shows the distance and GPS accuracy of the latest fix, and turns its needle when an
 * orientation reading comes in. The test registers a fake GPS provider and an orientation sensor,
 * opens the detail of service 101, and taps the link on the page named for the hostel. It then
 * drives the compass with a second fix and one sensor event.
 */
package com.jalnevex.pantalla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;
import com.jalnevex.Entorno;
import com.jalnevex.buencamino.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class BrujulaTest {

    @Before
    public void preparar() throws Exception {
        Entorno.preparar();
    }

    /**
     * Builds a fix from the GPS provider with the given accuracy in metres. It is stamped with the
     * current time so the location code receives it as a recent reading.
     */
    private static Location fijo(double latitud, double longitud, float precision) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(latitud);
        l.setLongitude(longitud);
        l.setAccuracy(precision);
        l.setTime(System.currentTimeMillis());
        return l;
    }

    @Test
    public void laBrujulaMuestraLaDistanciaAlServicioDesdeLaPosicionDelDispositivo() throws Exception {
        // Prepares the locality data and screens that the service detail page needs before it can
        // be built.
        LocalidadFragmentTest.arrancar();
        Context app = RuntimeEnvironment.getApplication();
        // the device: a GPS fix 200 m from the hostel (42.782, -7.4154) and a compass
        LocationManager gps = app.getSystemService(LocationManager.class);
        Shadows.shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Shadows.shadowOf(gps).simulateLocation(fijo(42.7838, -7.4154, 5));
        SensorManager sensores = app.getSystemService(SensorManager.class);
        // The orientation sensor is registered up front so that getDefaultSensor can return it
        // later, when the reading is sent to the compass's listener.
        Shadows.shadowOf(sensores).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
        ServicioDetalle detalle = Robolectric.buildActivity(ServicioDetalle.class,
                new Intent(app, ServicioDetalle.class).putExtra("idServicio", 101)).setup().get();
        LocalidadFragmentTest.pagina(detalle.findViewById(R.id.pagerServicio), R.id.lblNombrePuntoInteres, "Albergue Municipal de Sarria")
                .findViewById(R.id.lblComoLlegarServicio).performClick();
        // Waits up to five seconds for the activity started by the tap, and takes it as the
        // compass screen.
        Brujula brujula = Entorno.siguiente(detalle, 5000);
        TextView distancia = brujula.findViewById(R.id.lblDistancia);

        // the pilgrim walks on
        Shadows.shadowOf(gps).simulateLocation(fijo(42.7850, -7.4160, 4));
        // Idling runs the pending location callback on the main looper, so the label shows the
        // second fix. Its accuracy of 4 appears as " 4.00", after two spaces.
        ShadowLooper.idleMainLooper();
        assertEquals("336.86 metros - precisión  4.00 metros", distancia.getText().toString());
        // After a fix has arrived, the compass image is fully opaque.
        assertEquals(1f, brujula.findViewById(R.id.ivBrujula).getAlpha(), 0f);

        Shadows.shadowOf(sensores).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensores.getDefaultSensor(Sensor.TYPE_ORIENTATION)).setValues(new float[] {30f, 0f, 0f}).build());
        // A heading of 30 degrees starts a rotation animation on the compass image. The sensor
        // event leaves the distance text as the last fix set it.
        assertNotNull(brujula.findViewById(R.id.ivBrujula).getAnimation());
        assertEquals("336.86 metros - precisión  4.00 metros", distancia.getText().toString());
    }
}
