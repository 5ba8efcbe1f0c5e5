/*
 * Checks that RutasAdapter fills each row's name from DatosComunes.rutas by position, including
 * when getView is handed a row already built for another position, as a list does when it recycles
 * rows.
 */
package com.jalnevex.auxiliares;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;
import com.jalnevex.buencamino.R;
import com.jalnevex.comun.DatosComunes;
import com.jalnevex.estructura.Ruta;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RutasAdapterTest {

    @Test
    public void cadaFilaNombraSuRutaAunqueReuseOtraFila() {
        // Replaces the shared static list the adapter reads. Two routes are enough to make
        // position 1 differ from what the recycled row already shows.
        DatosComunes.rutas = new ArrayList<>();
        for (String nombre : List.of("Camino Francés", "Camino Primitivo")) {
            Ruta ruta = new Ruta();
            ruta.setNombre(nombre);
            DatosComunes.rutas.add(ruta);
        }
        RutasAdapter adaptador = new RutasAdapter(RuntimeEnvironment.getApplication());
        View fila = adaptador.getView(0, null, null);
        assertEquals("Camino Francés", ((TextView) fila.findViewById(R.id.lblNombreRuta)).getText().toString());
        // fila is passed as the convertView: if the adapter left a reused row's old text in place,
        // this would read "Camino Francés".
        assertEquals("Camino Primitivo", ((TextView) adaptador.getView(1, fila, null).findViewById(R.id.lblNombreRuta)).getText().toString());
    }
}
