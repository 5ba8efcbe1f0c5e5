/*
 * Rates the Sarria albergue, service 101, through the Valorar screen against the test server.
 * Sending with no stars set is refused with a dialog. Sending to a server path that fails leaves
 * the screen open with its scores. A second send succeeds. Afterwards the server holds the user's
 * four scores, and the global count for the first criterion has risen by one.
 */
package com.jalnevex.pantalla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.MotionEvent;
import com.jalnevex.Entorno;
import com.jalnevex.api.ApiClient;
import com.jalnevex.api.ApiInterface;
import com.jalnevex.buencamino.R;
import com.jalnevex.comun.DatosComunes;
import com.jalnevex.estructura.ValoracionGlobal;
import com.jalnevex.estructura.ValoracionUsuario;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ValorarTest {

    @Before
    public void preparar() throws Exception {
        Entorno.preparar();
    }

    /**
     * Reads the global ratings from the server and returns the count for service 101 on criterion
     * 1, or 0 when that pair is absent; it is taken before and after so the difference proves
     * exactly one new rating.
     */
    private static int numValoraciones(ApiInterface api) throws Exception {
        for (ValoracionGlobal g : api.GetValoracionesGlobales(DatosComunes.ID_TELEFONO, 9, 0, 2).execute().body())
            if (g.getId_servicio() == 101 && g.getId_valoracion() == 1) return g.getNum_valoraciones();
        return 0;
    }

    @Test
    public void laValoracionDeCadaApartadoLlegaAlServidorYSinPuntuarSeRechaza() throws Exception {
        LocalidadFragmentTest.arrancar();
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        int antes = numValoraciones(api);
        ServicioDetalle detalle = Robolectric.buildActivity(ServicioDetalle.class,
                new Intent(RuntimeEnvironment.getApplication(), ServicioDetalle.class).putExtra("idServicio", 101)).setup().get();
        LocalidadFragmentTest.pagina(detalle.findViewById(R.id.pagerServicio), R.id.lblNombrePuntoInteres, "Albergue Municipal de Sarria")
                .findViewById(R.id.lblValorar).performClick();
        Valorar valorar = Entorno.siguiente(detalle, 5000);

        // No star has been touched yet, so the send must be refused and the screen must stay open.
        valorar.findViewById(R.id.lblValorar).performClick();
        assertEquals(valorar.getString(R.string.errValoraciones_faltanPuntos),
                Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertFalse(valorar.isFinishing());

        // criterion c (1..4) gets 6 - c stars: the star k of a criterion is the view k * 1000000 + c
        for (int c = 1; c <= 4; c++)
            valorar.findViewById((6 - c) * 1000000 + c).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // a server that answers with an error: the screen stays open with the scores, to send again
        System.setProperty("buencamino.servidor", Entorno.servidor().getUrl() + "nohay/");
        // The toast count is taken before sending, so the wait below ends only when a new toast
        // appears.
        int avisos = ShadowToast.shownToastCount();
        valorar.findViewById(R.id.lblValorar).performClick();
        Entorno.esperar(() -> ShadowToast.shownToastCount() > avisos, 10000);
        // Entorno.servidor is called again before the resend, and that second send is expected to
        // reach the server and finish the screen.
        Entorno.servidor();
        assertFalse(valorar.isFinishing());
        assertEquals(valorar.getString(R.string.errorValoracion), ShadowToast.getTextOfLatestToast());
        valorar.findViewById(R.id.lblValorar).performClick();
        Entorno.esperar(valorar::isFinishing, 10000);
        // The screen finishes with RETURN_VALORACION_REALIZADA as its result code.
        assertEquals(Valorar.RETURN_VALORACION_REALIZADA, Shadows.shadowOf(valorar).getResultCode());

        StringBuilder mias = new StringBuilder();
        // Reads back this phone's scores for service 101, each as "criterion=stars ", with the
        // score cast to int.
        for (ValoracionUsuario v : api.GetValoracionesUsuarios(DatosComunes.ID_TELEFONO, 101, 0).execute().body())
            mias.append(v.getId_valoracion()).append('=').append((int) v.getPuntuacion()).append(' ');
        assertEquals("1=5 2=4 3=3 4=2 ", mias.toString());
        assertEquals(antes + 1, numValoraciones(api));
    }
}
