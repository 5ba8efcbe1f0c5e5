/*
 * Payment screen offering three in-app products plus a pay-later and a free option. onCreate wires
 * the cards and creates a BillingProcess while a non-cancelable progress dialog is shown. Product
 * details arrive through BillingCallbacks: each known product is stored, its card is made visible
 * and the dialog is hidden on the UI thread. A product card launches the purchase flow, and the
 * first purchased item is reported to BuenCaminoApplication.onPurchase. The later and free options
 * record their state there with a null token after confirmation. Each resume disables options
 * according to the stored paid state.
 */
package com.jalnevex.pantalla;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.jalnevex.BuenCaminoApplication;
import com.jalnevex.api.EstadoAppPagada;
import com.jalnevex.auxiliares.billing.BillingCallbacks;
import com.jalnevex.auxiliares.billing.BillingProcess;
import com.jalnevex.buencamino.R;
import com.jalnevex.comun.DatosComunes;
import com.jalnevex.comun.MetodosComunes;
import com.jalnevex.comun.Parametros;
import com.google.android.play.core.splitcompat.SplitCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

public class PagarAppActivity extends AppCompatActivity implements BillingCallbacks {

    /**
     * Purchase progress: set to pending when a purchase flow starts, and reset to not started when
     * a purchase query returns null while pending.
     */
    private static final int ESTADO_COMPRA_NO_INICIADA = 0;
    private static final int ESTADO_COMPRA_COMPRA_PENDIENTE = 1;
    private static final int ESTADO_COMPRA_COMPRA_REALIZADA = 2;

    private static final String TAG = "PagarApp";

    View card18;
    View card9;
    View card27;
    View cardLater;
    View cardFree;
    /**
     * Each stays null until its product id comes back in onQuerySkuDetailsInApp.
     */
    ProductDetails skuDetails18;
    ProductDetails skuDetails27;
    ProductDetails skuDetails9;
    ExecutorService executorService;
    private BillingProcess billingProcess;
    private int estadoCompra = ESTADO_COMPRA_NO_INICIADA;

    /**
     * Set by mostrarPD and cleared to null by ocultarPD once dismissed.
     */
    protected ProgressDialog pd;


    @Override
    protected void attachBaseContext(Context newBase) {
        Configuration config = new Configuration();
        config.setLocale(Locale.forLanguageTag(DatosComunes.idIdiomaToLocale(DatosComunes.ID_IDIOMA)));
        Context context = newBase.createConfigurationContext(config);
        super.attachBaseContext(context);
        SplitCompat.installActivity(this);
        SplitCompat.install(this);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pagar_app_activity);
        MetodosComunes.initFlurry(this);
        MetodosComunes.logUserFabric(getApplicationContext());
        findViews();
        initBilling();

    }

    /**
     * Disabling alone would still leave the listener; removing it makes sure the option cannot be
     * chosen again on this screen.
     */
    public void disablePagarLater() {
        cardLater.setEnabled(false);
        cardLater.setOnClickListener(null);
    }

    public void disablePagarFree() {
        cardFree.setEnabled(false);
        cardFree.setOnClickListener(null);
    }


    /**
     * All five cards share one handler, which tells them apart by reference.
     */
    private void findViews() {
        card18 = findViewById(R.id.card_18);
        card18.setOnClickListener(v -> onCardClick(v));
        card9 = findViewById(R.id.card_9);
        card9.setOnClickListener(v -> onCardClick(v));
        card27 = findViewById(R.id.card_27);
        card27.setOnClickListener(v -> onCardClick(v));
        cardLater = findViewById(R.id.card_later);
        cardLater.setOnClickListener(v -> onCardClick(v));
        cardFree = findViewById(R.id.card_free);
        cardFree.setOnClickListener(v -> onCardClick(v));
    }

    @Override
    public void finish() {
        super.finish();
        // Add animations for slide
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    private void initBilling() {
        // The dialog shown here stays up until product details arrive, the purchase is canceled,
        // the item is already owned, or a pending purchase resets.
        mostrarPD();
        List<String> inAppSkus = new ArrayList<>(1);
        // These ids must match the switch cases in onQuerySkuDetailsInApp, or a product's card is
        // never revealed.
        inAppSkus.add("donate_18");
        inAppSkus.add("donate_9");
        inAppSkus.add("donate_27");
        // No subscription products are requested.
        List<String> subscriptionsSkus = null;
        billingProcess = new BillingProcess(this, this, inAppSkus, subscriptionsSkus, true);
    }

    protected void mostrarPD() {
        pd = ProgressDialog.show(this, "", getResources().getString(R.string.compra_pending), true);
        // Not cancelable, so the user cannot dismiss the loading state before billing answers.
        pd.setCancelable(false);
        pd.show();
    }

    protected void ocultarPD() {

        // The null and showing checks let several callbacks call this in turn; after the first
        // dismissal pd is null and later calls do nothing.
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
            pd = null;
        }
    }

    private void startBuyProcess(@NonNull final ProductDetails pSkuDetails) {
        // When billing is not ready, a toast is shown and the purchase state stays unchanged.
        if (!billingProcess.isBillingProcessReady()) {
            Toast.makeText(this, getString(R.string.errBillingClientNotReady), Toast.LENGTH_SHORT).show();
            return;
        }

        // Marked pending before launching, so that a later null purchase query can recognise the
        // flow and hide the dialog.
        estadoCompra = ESTADO_COMPRA_COMPRA_PENDIENTE;
        billingProcess.launchPurchaseFlow(this, pSkuDetails);
    }

    public void onCardClick(View v) {
        // Identity comparison against the stored card fields picks the action.
        if (v == card18) {
            startBuyProcess(skuDetails18);
        } else if (v == card9) {
            startBuyProcess(skuDetails9);
        } else if (v == card27) {
            startBuyProcess(skuDetails27);
        } else if (v == cardLater) {
            showLaterDialog();
        } else if (v == cardFree) {
            showFreeDialog();
        }
    }

    private void showLaterDialog() {


        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // Accepting records the pay-later state with no purchase token, starts the pay-later usage
        // count, then confirms; canceling only closes the dialog.
        alertDialogBuilder.setCancelable(true).setMessage(getString(R.string.pagar_app_later_dialog)).setPositiveButton(R.string.aceptar, (dialog, which) -> {
            dialog.dismiss();
            BuenCaminoApplication.onPurchase(PagarAppActivity.this, null, EstadoAppPagada.ESTADO_APP_PAGADA_PAGA_LATER.getValue(), false);
            Parametros.startUsosPagarLater(this);
            showPlanificadorActivadoDialog();
        }).setNegativeButton(R.string.cancelar, (dialog, which) -> dialog.dismiss()).show();
    }

    /**
     * Muestra el dialogo de un mensaje relativo a la opcion elegida
     */
    private void showFreeDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // Same as the pay-later path, but no usage count is started.
        alertDialogBuilder.setCancelable(true).setMessage(getString(R.string.pagar_app_free_dialog)).setPositiveButton(R.string.aceptar, (dialog, which) -> {
            dialog.dismiss();
            BuenCaminoApplication.onPurchase(PagarAppActivity.this, null, EstadoAppPagada.ESTADO_APP_PAGADA_PAGA_FREE.getValue(), false);
            showPlanificadorActivadoDialog();

        }).setNegativeButton(R.string.cancelar, (dialog, which) -> dialog.dismiss()).show();
    }

    /**
     * Muestra el dialogo de informacion de que se ha activado el planificador
     */
    private void showPlanificadorActivadoDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder
                .setCancelable(true).setMessage(getString(R.string.pagar_app_free_dialog_ok)).setPositiveButton(R.string.aceptar, (dialog, which) -> dialog.dismiss()).show();
    }


    @Override
    public void billingPurchased(List<Purchase> purchases) {
        // Only the first purchase is examined, and only when it is fully PURCHASED; a pending or
        // empty result changes nothing.
        if ((purchases != null) && (purchases.size() > 0) && (purchases.get(0) != null) && (purchases.get(0).getPurchaseState() == Purchase.PurchaseState.PURCHASED)) {
            Log.d(TAG, "billingPurchased: purchases=" + purchases);
            String token = purchases.get(0).getPurchaseToken();

            // The new paid state is derived from the first product id of that purchase.
            BuenCaminoApplication.onPurchase(PagarAppActivity.this, purchases.get(0).getPurchaseToken(), EstadoAppPagada.purchaseToNewEstado(purchases.get(0).getProducts().get(0)), true);
        }
    }

    @Override
    public void billingCanceled() {
        // Billing callbacks may arrive off the UI thread, so the dialog is hidden through
        // runOnUiThread.
        runOnUiThread(() -> ocultarPD());
    }

    @Override
    public void onQuerySkuDetailsSubscription(List<SkuDetails> pSkuDetails) {
        //nothing to do
    }

    @Override
    public void onQuerySkuDetailsInApp(List<ProductDetails> pSkuDetails) {
        // A null list leaves the dialog showing. Unknown ids are ignored. For example, if only
        // donate_9 and donate_27 return, card9 and card27 become visible, card18 is not made
        // visible here, and skuDetails18 stays null.
        if (pSkuDetails != null) {
            List<View> buttons = new ArrayList<>(6);
            for (ProductDetails sdl : pSkuDetails) {
                switch (sdl.getProductId()) {
                    case "donate_18":
                        skuDetails18 = sdl;
                        buttons.add(card18);
                        break;
                    case "donate_9":
                        skuDetails9 = sdl;
                        buttons.add(card9);
                        break;
                    case "donate_27":
                        skuDetails27 = sdl;
                        buttons.add(card27);
                        break;
                }
            }
            // Views are only touched on the UI thread, after the list has been built here.
            runOnUiThread(() -> {
                for (View v : buttons) {
                    v.setVisibility(View.VISIBLE);
                }
                ocultarPD();
            });
        }
    }

    @Override
    public void queryPurchaseResultSubscription(List<Purchase> purchases) {
        //nothing to do
    }

    @Override
    public void queryPurchaseResultInApp(List<Purchase> purchases) {
        // A non-null list goes to billingPurchased, which acts only on a purchased first item; a
        // null result matters only while a purchase is pending.
        if (purchases != null) {
            billingPurchased(purchases);
        } else if (estadoCompra == ESTADO_COMPRA_COMPRA_PENDIENTE) {
            estadoCompra = ESTADO_COMPRA_NO_INICIADA;
            runOnUiThread(() -> ocultarPD());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppCompatDelegate.setDefaultNightMode(Parametros.getDarkMode(this));

        Log.d("DESTROY", "pagar app activity onResume: ");
        BuenCaminoApplication.activity = PagarAppActivity.this;
        // Rechecked on every resume, so a state changed by the dialogs or a purchase is reflected
        // when returning here.
        disableButtonsByPagarState();
    }

    public void disableButtonsByPagarState() {
        // Pay-later disables only the pay-later option. Free, free after later, or any of the
        // three paid states disable both free and later. Product cards are never disabled here,
        // and any other state leaves all options enabled.
        if (BuenCaminoApplication.appPagadaState == EstadoAppPagada.ESTADO_APP_PAGADA_PAGA_LATER.getValue()) {
            disablePagarLater();
        } else if (BuenCaminoApplication.appPagadaState == EstadoAppPagada.ESTADO_APP_PAGADA_PAGA_FREE.getValue() ||
                BuenCaminoApplication.appPagadaState == EstadoAppPagada.ESTADO_APP_PAGADA_PAGA_FREE_AFTER_LATER.getValue()) {
            disablePagarFree();
            disablePagarLater();
        } else if (BuenCaminoApplication.appPagadaState == EstadoAppPagada.ESTADO_APP_PAGADA_PAGA_18.getValue() ||
                BuenCaminoApplication.appPagadaState == EstadoAppPagada.ESTADO_APP_PAGADA_PAGA_9.getValue() ||
                BuenCaminoApplication.appPagadaState == EstadoAppPagada.ESTADO_APP_PAGADA_PAGA_27.getValue())
        {
            disablePagarFree();
            disablePagarLater();
        }
    }

    @Override
    protected void onPause() {
        // Clears the shared reference only while this screen still owns it.
        if (BuenCaminoApplication.activity == this) {
            BuenCaminoApplication.activity = null;
        }
        super.onPause();
    }

    @Override
    public void onPurchaseConsumed(Purchase purchase, @NonNull BillingResult result) {
        //nothing to do
    }

    @Override
    public void itemAlreadyOwned() {
        // An already owned item only hides the dialog; the paid state is not updated here.
        runOnUiThread(() -> ocultarPD());
    }
}
