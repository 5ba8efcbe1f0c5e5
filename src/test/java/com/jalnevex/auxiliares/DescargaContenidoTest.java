/*
 * Drives the route screen's map-download row through a full download-and-delete cycle and through
 * a failed download, checking the row's label, the zip files on storage, the cached photos and the
 * database's downloaded flag for route 9. Each test first runs the splash screen and waits for the
 * preload and sync threads, so the route is loaded before EnRuta is built. The tests trigger the
 * action only through pulsarYConfirmar, which clicks the row and then accepts the confirmation
 * dialog. Download and delete finish off the test thread, so results are awaited with bounded
 * polls through Entorno.esperar.
 */
package com.jalnevex.auxiliares;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.jalnevex.Entorno;
import com.jalnevex.api.ApiClient;
import com.jalnevex.buencamino.R;
import com.jalnevex.comun.DatosComunes;
import com.jalnevex.pantalla.EnRuta;
import com.jalnevex.pantalla.SplashScreen;
import com.nostra13.universalimageloader.core.ImageLoader;
import java.io.File;
import java.util.zip.ZipFile;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DescargaContenidoTest {

    @Before
    public void preparar() throws Exception {
        Entorno.preparar();
    }

    private static void pulsarYConfirmar(EnRuta enRuta) {
        // The row only opens a confirmation dialog, and the positive button of the latest dialog
        // is what starts the download or the delete, so the two clicks must come in this order.
        enRuta.findViewById(R.id.llDescargaMapas).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void laFilaDeMapasDelMenuDescargaLosMapasEImagenesDeLaRutaYLosBorra() throws Exception {
        Robolectric.buildActivity(SplashScreen.class).setup();
        // join with a timeout returns after 20 s even if the preload is still running, so a slow
        // preload shows up as a later failed assertion rather than here.
        DatosComunes.objPrecarga.join(20000);
        // Polls for up to 60 s until the sync thread started at launch has ended, so no start-up
        // thread is still running when the row is used.
        Entorno.esperar(() -> !DatosComunes.objSincronizarThread.isAlive(), 60000);
        EnRuta enRuta = Robolectric.buildActivity(EnRuta.class).setup().get();
        TextView fila = (TextView) enRuta.findViewById(R.id.lblDescargaMapas);
        ProgressBar pb = (ProgressBar) enRuta.findViewById(R.id.pbDescargarMapas);
        assertEquals(enRuta.getString(R.string.descargarMapa), fila.getText().toString());
        // a world map left from before (an old or broken one) is replaced, not just removed
        File mundo = new File(DatosComunes.oGestionSD.getRutaOSM() + "0.zip"), ruta = new File(DatosComunes.oGestionSD.getRutaOSM() + "9.zip");
        mundo.getParentFile().mkdirs();
        // Three bytes are not a valid zip, so the later new ZipFile(mundo) throws if the download
        // left this file in place; that is how the test checks it was replaced.
        java.nio.file.Files.write(mundo.toPath(), new byte[] {1, 2, 3});

        pulsarYConfirmar(enRuta);
        int[] progreso = {0};
        // The condition also samples the bar: each poll keeps the highest progress seen, and the
        // ">= 0" test is always true, so it only makes the assignment run before the downloaded
        // flag is checked. Polls that see 0, 40 and then 100 leave 100 in progreso[0].
        Entorno.esperar(() -> (progreso[0] = Math.max(progreso[0], pb.getProgress())) >= 0 && DatosComunes.db.getMapasNuevos_descargado(9), 60000);
        try (ZipFile z = new ZipFile(ruta); ZipFile m = new ZipFile(mundo)) {
            assertNotNull(z.getEntry("Mapnik/14/7833/6028.png")); // Palas de Rei's tile at zoom 14
        }
        // progreso[0] > 0 shows the progress bar moved during the download, not only that the flag
        // was eventually set.
        assertTrue(mundo.length() > 0 && progreso[0] > 0);
        // Arzúa's photo and one of its services' (no page shows them meanwhile)
        File[] fotos = {ImageLoader.getInstance().getDiskCache().get(ApiClient.url("https://www.guia-peregrino.example/documentos/fotos_localidades/localidad_5.png")),
                ImageLoader.getInstance().getDiskCache().get(ApiClient.url("https://www.guia-peregrino.example/documentos/fotos_servicios/servicio_108.png"))};
        assertTrue(fotos[0].exists() && fotos[1].exists());
        assertEquals(enRuta.getString(R.string.borrarMapa), fila.getText().toString());

        pulsarYConfirmar(enRuta);
        // The delete is also asynchronous, so the wait covers both the cleared flag and the
        // removed world zip before the route zip and photos are checked.
        Entorno.esperar(() -> !DatosComunes.db.getMapasNuevos_descargado(9) && !mundo.exists(), 60000);
        assertFalse(ruta.exists());
        assertFalse(fotos[0].exists() || fotos[1].exists());
        assertEquals(enRuta.getString(R.string.descargarMapa), fila.getText().toString());
    }

    @Test
    public void unaDescargaFallidaDelMapaDeLaRutaNoLoDaPorDescargado() throws Exception {
        Robolectric.buildActivity(SplashScreen.class).setup();
        DatosComunes.objPrecarga.join(20000);
        Entorno.esperar(() -> !DatosComunes.objSincronizarThread.isAlive(), 60000);
        EnRuta enRuta = Robolectric.buildActivity(EnRuta.class).setup().get();
        DatosComunes.ruta.setUrl_mapas("no_existe.zip"); // the server has no such zip

        pulsarYConfirmar(enRuta);
        // Kept so that a different latest dialog, compared by reference, signals that the download
        // has ended with its error dialog.
        AlertDialog confirmacion = ShadowAlertDialog.getLatestAlertDialog();
        // done when the error is shown
        Entorno.esperar(() -> ShadowAlertDialog.getLatestAlertDialog() != confirmacion, 60000);
        assertEquals(enRuta.getString(R.string.errCompra_ErrorDesconocido), Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // A failed download must leave the flag false and the label at "download", so the row
        // still offers the download again.
        assertFalse(DatosComunes.db.getMapasNuevos_descargado(9));
        assertEquals(enRuta.getString(R.string.descargarMapa), ((TextView) enRuta.findViewById(R.id.lblDescargaMapas)).getText().toString());
    }
}
