/*
 * Drives the developer tool that downloads map tiles, from end to end. It loads the route data,
 * points external storage at osmdroid's folder and clears old tiles. It then checks that an empty
 * zoom field is rejected, that levels 0 to 3 download, that the tiles compress into a zip and that
 * they can be deleted. The download and the compression run off the main thread, so the test polls
 * a label's text or the button's enabled state instead of asserting right after a click. The tile
 * files on disk, as sorted relative paths, are compared with the zip's entries.
 */
package com.jalnevex.pantalla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.jalnevex.Entorno;
import com.jalnevex.buencamino.R;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipFile;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.tileprovider.constants.OpenStreetMapTileProviderConstants;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The developer's tile tool on the route the stand-in server serves. */
@RunWith(RobolectricTestRunner.class)
public class DescargaMapasTest {

    /**
     * Lists every cached tile under dir as a sorted path relative to dir, with ".tile" removed.
     * For example, 3/3/2.png.tile under Mapnik becomes "3/3/2.png". The try-with-resources block
     * closes the stream that Files.walk opens.
     */
    private static List<String> teselas(File dir) throws Exception {
        try (Stream<Path> s = Files.walk(dir.toPath())) {
            return s.filter(p -> p.toString().endsWith(".png.tile"))
                    .map(p -> dir.toPath().relativize(p).toString().replace(".tile", "")).sorted().collect(Collectors.toList());
        }
    }

    @Test
    public void laHerramientaGuardaLasTeselasDelTrackLasComprimeYLasBorra() throws Exception {
        MapaTest.datosDeLaRuta();
        // osmdroid fixes its folder once per JVM, as the device's storage is fixed on a phone
        ShadowEnvironment.setExternalStorageDirectory(OpenStreetMapTileProviderConstants.OSMDROID_PATH.getParentFile().toPath());
        // Deletes the tiles left by an earlier run, because the folder stays the same for the
        // whole JVM.
        DescargaMapas.BorrarDatosMapasOSMDroid(OpenStreetMapTileProviderConstants.OSMDROID_PATH);

        DescargaMapas herramienta = Robolectric.buildActivity(DescargaMapas.class).setup().get();
        // an emptied zoom field is refused with a notice
        ((EditText) herramienta.findViewById(R.id.txtMaxLevel)).setText("");
        herramienta.findViewById(R.id.btnDescargar).performClick();
        assertEquals("Valor de zoom no válido", ShadowToast.getTextOfLatestToast());
        ArrayList<View> verMapa = new ArrayList<>();
        // The map-view button is found through its text in the decor view.
        herramienta.getWindow().getDecorView().findViewsWithText(verMapa, herramienta.getString(R.string.ver_mapa), View.FIND_VIEWS_WITH_TEXT);
        // Clearing the toasts first shows that the second notice comes from the map button and not
        // from the earlier click.
        ShadowToast.reset();
        verMapa.get(0).performClick();
        assertEquals("Valor de zoom no válido", ShadowToast.getTextOfLatestToast());
        ((EditText) herramienta.findViewById(R.id.txtMaxLevel)).setText("3");
        ((EditText) herramienta.findViewById(R.id.txtZoomP)).setText("100");
        ((EditText) herramienta.findViewById(R.id.txtZoomKm0)).setText("100");
        // The download starts with a maximum zoom of 3 and 100 in both other zoom fields.
        herramienta.findViewById(R.id.btnDescargar).performClick();
        TextView log = herramienta.findViewById(R.id.lblLog);
        // Polls the log label for up to 20 seconds until its text ends with the message that the
        // maps have been downloaded.
        Entorno.esperar(() -> log.getText().toString().endsWith("Mapas descargados"), 20000);

        // the route's tracks lie in one tile at each of the zoom levels 0 to 3
        File tiles = new File(OpenStreetMapTileProviderConstants.TILE_PATH_BASE, "Mapnik");
        assertEquals(List.of("0/0/0.png", "1/0/0.png", "2/1/1.png", "3/3/2.png"), teselas(tiles));
        // No tile failed to download.
        assertEquals("Imágenes no descargadas: 0", ((TextView) herramienta.findViewById(R.id.lblContErrores)).getText().toString());
        TextView tamanio = herramienta.findViewById(R.id.lblTamanioActual);
        // The size must begin with a digit from 1 to 9, so an empty cache would fail this check.
        // The unit may be B or KB.
        assertTrue(tamanio.getText().toString().matches("Tamaño actual de los mapas: [1-9][0-9,.]* K?B"));

        View comprimir = herramienta.findViewById(R.id.btnComprimirMapas);
        comprimir.performClick();
        // compressing leaves the screen free and gives the button back when it ends
        assertFalse(comprimir.isEnabled());
        Entorno.esperar(comprimir::isEnabled, 20000);
        assertTrue(tamanio.getText().toString().startsWith("Ruta zip: "));
        // The archive is named after route 9 and sits in osmdroid's folder.
        try (ZipFile zip = new ZipFile(new File(OpenStreetMapTileProviderConstants.OSMDROID_PATH, "9.zip"))) {
            // Each entry starts with a Mapnik/ prefix. Removing it lets the entries match the
            // relative tile list exactly.
            List<String> entradas = Collections.list(zip.entries()).stream().map(e -> e.getName().replace("Mapnik/", ""))
                    .sorted().collect(Collectors.toList());
            assertEquals(teselas(tiles), entradas);
        }

        ArrayList<View> borrar = new ArrayList<>();
        herramienta.getWindow().getDecorView().findViewsWithText(borrar, herramienta.getString(R.string.borrarMapa), View.FIND_VIEWS_WITH_TEXT);
        borrar.get(0).performClick();
        // Deleting the maps sets the size line to zero straight away, with no wait needed.
        assertEquals("Tamaño actual de los mapas: 0", tamanio.getText().toString());
        // with no tiles left, compressing fails and says so
        comprimir.performClick();
        Entorno.esperar(comprimir::isEnabled, 20000);
        assertEquals("Error al comprimir", tamanio.getText().toString());
    }
}
