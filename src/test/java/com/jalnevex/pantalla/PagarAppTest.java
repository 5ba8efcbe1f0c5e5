/*
 * Tests the payment screen and the paid state, which lives in three places. These are the saved
 * preference, BuenCaminoApplication.appPagadaState and the server, which AppPagadaWorker posts to.
 * WorkManager runs in test mode, so a queued post only runs when ejecutarTrabajo marks that job's
 * constraints as met. The tests then poll appPagadaState for the number each path is expected to
 * leave. terminar cancels the shared view model's coroutine scope after each test. dialogos counts
 * shown alert dialogs by message, so a message can be asserted to appear exactly once.
 */
package com.jalnevex.pantalla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import androidx.lifecycle.ViewModelKt;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;
import com.android.billingclient.api.Purchase;
import com.jalnevex.BuenCaminoApplication;
import com.jalnevex.Entorno;
import com.jalnevex.auxiliares.AppPagadaWorker;
import com.jalnevex.buencamino.R;
import com.jalnevex.comun.DatosComunes;
import com.jalnevex.comun.Parametros;
import java.util.Collections;
import java.util.List;
import kotlinx.coroutines.CoroutineScopeKt;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The payment screen and the paid state, kept on the stand-in server by AppPagadaWorker. */
@RunWith(RobolectricTestRunner.class)
public class PagarAppTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void preparar() throws Exception {
        Entorno.preparar();
        // Test mode must be set up before any WorkManager.getInstance call; from then on, work
        // with constraints stays enqueued until the test driver releases it.
        WorkManagerTestInitHelper.initializeTestWorkManager(app);
    }

    @After
    public void terminar() {
        // as when the process ends: this app's view model stops listening to the worker's results
        CoroutineScopeKt.cancel(ViewModelKt.getViewModelScope(BuenCaminoApplication.pagarAppViewModel), null);
    }

    private List<WorkInfo> trabajos() throws Exception {
        // Jobs are tagged with the worker's class name. get() blocks until the query's future
        // completes.
        return WorkManager.getInstance(app).getWorkInfosByTag(AppPagadaWorker.class.getName()).get();
    }

    /** Runs the enqueued post as WorkManager would once the network is there. */
    private void ejecutarTrabajo() throws Exception {
        List<WorkInfo> t = trabajos();
        // The last entry is taken as the job just enqueued. With no job queued, the index is -1
        // and the call throws.
        WorkManagerTestInitHelper.getTestDriver(app).setAllConstraintsMet(t.get(t.size() - 1).getId());
    }

    private PagarAppActivity pantallaDePago() {
        PagarAppActivity a = Robolectric.buildActivity(PagarAppActivity.class).setup().get();
        // Polls until the most recent dialog, shown while the screen starts, is no longer showing
        // before the screen is used.
        Entorno.esperar(() -> !ShadowDialog.getLatestDialog().isShowing(), 5000);
        return a;
    }

    /**
     * getShownDialogs keeps every dialog shown during the test, so a message shown twice counts 2
     * even if both were dismissed.
     */
    private static int dialogos(String mensaje) {
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && mensaje.contentEquals(Shadows.shadowOf((AlertDialog) d).getMessage())) n++;
        }
        return n;
    }

    @Test
    public void sinEstadoEnElServidorArrancaSinPagar() throws Exception {
        // A state of 6 is saved on the phone. The server holds none for this phone, so the
        // start-up check replaces it with 0 and the app is no longer paid.
        Parametros.setEstadoAppPagada(app, 6);
        Robolectric.buildActivity(SplashActivity.class).setup();
        Entorno.esperar(() -> Parametros.getEstadoAppPagada(app) == 0, 10000);
        assertFalse(BuenCaminoApplication.isAppPagada());
        // The splash also starts the preload and the sync, which are waited for so they do not run
        // on into the next test.
        DatosComunes.objPrecarga.join(20000);
        Entorno.esperar(() -> !DatosComunes.objSincronizarThread.isAlive(), 60000);
    }

    @Test
    public void sinServidorQuedaElEstadoGuardado() {
        Parametros.setEstadoAppPagada(app, 6);
        // Points the server address at port 9 on localhost, where the request fails to connect;
        // the saved 6 then stays and the app counts as paid.
        System.setProperty("buencamino.servidor", "http://localhost:9/");
        BuenCaminoApplication.pagarAppViewModel.updateAppPagadaState(app);
        Entorno.esperar(() -> BuenCaminoApplication.appPagadaState == 6, 10000);
        assertTrue(BuenCaminoApplication.isAppPagada());
    }

    @Test
    public void sinTiendaNoHayDonativosNiSePaga() throws Exception {
        PagarAppActivity a = pantallaDePago();
        // With no billing store in the test, the donation card stays hidden and no post is queued,
        // while the pay-later option is still offered.
        assertEquals(View.GONE, a.findViewById(R.id.card_9).getVisibility());
        assertTrue(a.findViewById(R.id.card_later).isEnabled());
        assertFalse(BuenCaminoApplication.isAppPagada());
        assertTrue(trabajos().isEmpty());
    }

    @Test
    public void pagarMasTardeLlegaAlServidorYSeLeeAlArrancar() throws Exception {
        PagarAppActivity a = pantallaDePago();
        a.findViewById(R.id.card_later).performClick();
        // Confirms pay-later in the alert it opens; idling runs the handlers that queue the post.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ejecutarTrabajo();
        Entorno.esperar(() -> BuenCaminoApplication.appPagadaState == 5, 10000);
        // Once the state is 5, pay-later is disabled, the free option stays enabled, and no thanks
        // dialog has been shown.
        assertFalse(a.findViewById(R.id.card_later).isEnabled());
        assertTrue(a.findViewById(R.id.card_free).isEnabled());
        assertEquals(0, dialogos(a.getString(R.string.thanks_donative)));

        // the next start from the launcher reads it back from the server, not from the phone, and counts a use
        Parametros.setEstadoAppPagada(app, 0);
        BuenCaminoApplication.appPagadaState = 0;
        Robolectric.buildActivity(SplashScreen.class).setup();
        Entorno.esperar(() -> BuenCaminoApplication.appPagadaState == 5, 10000);
        assertEquals(5, Parametros.getEstadoAppPagada(app));
        // Reading the pay-later state back at start-up also counts one use since paying later.
        assertEquals(1, Parametros.getUsosDesdePagarLater(app));
        DatosComunes.objPrecarga.join(20000);
        Entorno.esperar(() -> !DatosComunes.objSincronizarThread.isAlive(), 60000);
    }

    @Test
    public void unaCompraDaLasGraciasUnaVez() throws Exception {
        PagarAppActivity a = pantallaDePago();
        // a purchase handed to the screen's callbacks, with no token left to consume
        a.billingPurchased(Collections.singletonList(new Purchase("{\"productId\":\"donate_9\",\"purchaseState\":0}", "")));
        ejecutarTrabajo();
        Entorno.esperar(() -> BuenCaminoApplication.appPagadaState == 3, 10000);
        // The purchase ends at state 3 with exactly one thanks dialog and the free option
        // disabled.
        assertEquals(1, dialogos(a.getString(R.string.thanks_donative)));
        assertFalse(a.findViewById(R.id.card_free).isEnabled());

        // A second refresh from the server, awaited until it reports Success, leaves the state at
        // 3 and does not show the thanks dialog again.
        BuenCaminoApplication.pagarAppViewModel.updateAppPagadaState(app);
        Entorno.esperar(() -> BuenCaminoApplication.pagarAppViewModel.getAppPagada().getValue() instanceof com.jalnevex.auxiliares.UIState.Success, 10000);
        assertEquals(3, BuenCaminoApplication.appPagadaState);
        assertEquals(1, dialogos(a.getString(R.string.thanks_donative)));
    }

    @Test
    public void sinConexionLaOpcionGratisMuestraElErrorYNoSeGuarda() {
        // Offline is set before the screen opens.
        BuenCaminoApplication.Companion.setConnectedToInternet(false);
        PagarAppActivity a = pantallaDePago();
        a.findViewById(R.id.card_free).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The free option fails with the connection error shown once, and nothing is saved: the
        // state stays 0 and the card stays enabled.
        Entorno.esperar(() -> dialogos(a.getString(R.string.pagar_app_error_connecting)) == 1, 5000);
        assertFalse(BuenCaminoApplication.isAppPagada());
        assertEquals(0, Parametros.getEstadoAppPagada(app));
        assertTrue(a.findViewById(R.id.card_free).isEnabled());
    }

    @Test
    public void unaCompraQueNoSePuedeConsumirSeReintenta() throws Exception {
        PagarAppActivity a = pantallaDePago();
        // Unlike the earlier purchase, this one carries a purchase token for the screen to
        // consume.
        a.billingPurchased(Collections.singletonList(new Purchase("{\"productId\":\"donate_27\",\"purchaseToken\":\"tk-1\"}", "")));
        ejecutarTrabajo();
        // the server has it; the store can't take the token back, so the app shows the error and tries again
        Entorno.esperar(() -> dialogos(a.getString(R.string.pagar_app_error_connecting)) == 1, 10000);
        // After the error the job is back to ENQUEUED, waiting to run again, and the app is still
        // not paid on the phone.
        assertEquals(WorkInfo.State.ENQUEUED, trabajos().get(0).getState());
        assertFalse(BuenCaminoApplication.isAppPagada());
        BuenCaminoApplication.pagarAppViewModel.updateAppPagadaState(app);
        // Refreshing from the server gives state 4 for this purchase.
        Entorno.esperar(() -> BuenCaminoApplication.appPagadaState == 4, 10000);
    }
}
