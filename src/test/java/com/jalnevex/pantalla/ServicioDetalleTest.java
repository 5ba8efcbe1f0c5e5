/*
 * Opens the service detail screen the way a notification does, with a service id and a message,
 * and checks three things: the dialog that shows the message, the pager of the town's lodgings
 * opened on the requested one, and the link that starts the map for that service. Entorno.preparar
 * sets up the environment before each test.
 */
package com.jalnevex.pantalla;

import static com.jalnevex.pantalla.LocalidadFragmentTest.pagina;
import static com.jalnevex.pantalla.LocalidadFragmentTest.textos;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import com.jalnevex.Entorno;
import com.jalnevex.buencamino.R;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ServicioDetalleTest {

    @Before
    public void preparar() throws Exception {
        Entorno.preparar();
    }

    @Test
    public void unServicioMuestraSusDatosYElMensajeQueLoAnuncia() throws Exception {
        // The locality screen's start-up runs first, and the detail screen built below works on
        // the state it leaves.
        LocalidadFragmentTest.arrancar();
        // as a notification opens it: the service and a message
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServicioDetalle.class)
                .putExtra("idServicio", 102).putExtra("mensaje", "Desayuno incluido esta semana");
        ServicioDetalle detalle = Robolectric.buildActivity(ServicioDetalle.class, intent).setup().get();
        assertEquals("Desayuno incluido esta semana", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        // the lodgings of its town, from the one asked for
        ViewPager pager = (ViewPager) detalle.findViewById(R.id.pagerServicio);
        // The pager holds the town's two lodgings, and service 102 sits at index 1, so the pager
        // is not simply left on its first page.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // pagina returns the page whose name label reads "Hotel Río Sarria", and every other text
        // is then searched only within that page.
        View hotel = pagina(pager, R.id.lblNombrePuntoInteres, "Hotel Río Sarria");
        assertTrue(textos(hotel).containsAll(List.of("Rúa do Peregrino 5", "982 000 102", "Basado en 21 valoraciones", "45€", "60€",
                "Breakfast: 6€", "24", "Riverside hotel with breakfast.", "Overall", "Cleanliness", "Service", "Value for money")));

        // with no fix of the device, the way there is on the map
        hotel.findViewById(R.id.lblComoLlegarServicio).performClick();
        // getNextStartedActivity hands back the intent the click started, so the map screen is
        // checked without running it.
        Intent mapa = Shadows.shadowOf(detalle).getNextStartedActivity();
        assertEquals(Mapa.class.getName(), mapa.getComponent().getClassName());
        assertEquals(102, mapa.getIntExtra("idServicio", 0));
    }
}
