/*
 * Connects one BillingClient for a selling screen and turns its asynchronous answers into
 * BillingCallbacks calls. The constructor starts the connection; onBillingSetupFinished then fires
 * the detail queries and, if asked, the owned-purchase queries. The outcome of launchPurchaseFlow
 * arrives in onPurchasesUpdated, which may start a fresh query of owned in-app products. In-app
 * products go through the ProductDetails API and subscriptions through the SkuDetails API, so the
 * screen gets a different type for each. billingProcessReady changes only in the setup and
 * disconnect callbacks.
 */
package com.jalnevex.auxiliares.billing;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Google Play Billing for one screen. It connects at once; when the connection is ready it reads
 * the details of the given in-app products and subscriptions and, if consultarCompras is set, the
 * ones already owned. Every answer goes to the BillingCallbacks. Consuming a bought product is left
 * to AppPagadaWorker, which does it once the server has the new paid state. Without Google Play
 * (no store, or setup fails) the process never gets ready and the screen is told there are no products.
 */
public class BillingProcess implements PurchasesUpdatedListener, BillingClientStateListener {

    private static final String TAG = "BillingProcess";

    private final BillingClient billingClient;
    private final BillingCallbacks callbacks;
    private final List<String> inAppSkus;
    private final List<String> subscriptionsSkus;
    private final boolean consultarCompras;
    /**
     * Set true only after a successful setup and back to false on disconnect; nothing in this
     * class reconnects, so after a disconnect it stays false.
     */
    private boolean billingProcessReady = false;

    /**
     * A null or empty list means no products of that type are queried.
     */
    public BillingProcess(Activity activity, BillingCallbacks callbacks, List<String> inAppSkus,
                          List<String> subscriptionsSkus, boolean consultarCompras) {
        this.callbacks = callbacks;
        this.inAppSkus = inAppSkus;
        this.subscriptionsSkus = subscriptionsSkus;
        this.consultarCompras = consultarCompras;
        // Built from the application context, so the client keeps no reference to the screen; this
        // object is both its purchase listener and its connection listener.
        billingClient = BillingClient.newBuilder(activity.getApplicationContext())
                .setListener(this)
                .enablePendingPurchases()
                .build();
        // Started last, once every field that the setup callback reads has been assigned.
        billingClient.startConnection(this);
    }

    public boolean isBillingProcessReady() {
        // Both checks are needed: the flag records a successful setup, while isReady reflects the
        // client's current connection.
        return billingProcessReady && billingClient.isReady();
    }

    /**
     * The result comes back through onPurchasesUpdated, also when the flow can't be launched.
     */
    public void launchPurchaseFlow(Activity activity, ProductDetails productDetails) {
        // Wraps exactly one product, as returned by the in-app details query, in a single-item
        // list.
        BillingFlowParams.ProductDetailsParams producto = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .build();
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(producto))
                .build();
        billingClient.launchBillingFlow(activity, params);
    }

    @Override
    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
        Log.d(TAG, "onBillingSetupFinished: " + billingResult.getResponseCode());
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            billingProcessReady = false;
            // Reports an empty list, not null, so the screen shows no products; no subscription
            // callback is made in this case.
            callbacks.onQuerySkuDetailsInApp(Collections.emptyList());
            return;
        }
        billingProcessReady = true;

        if (inAppSkus != null && !inAppSkus.isEmpty()) {
            List<QueryProductDetailsParams.Product> productos = new ArrayList<>();
            for (String sku : inAppSkus) {
                productos.add(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(sku)
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build());
            }
            // A failed query is passed on as null, unlike the empty list sent when setup fails, so
            // the screen can tell the two cases apart.
            billingClient.queryProductDetailsAsync(
                    QueryProductDetailsParams.newBuilder().setProductList(productos).build(),
                    (result, productDetails) -> callbacks.onQuerySkuDetailsInApp(
                            result.getResponseCode() == BillingClient.BillingResponseCode.OK ? productDetails : null));
            // Owned in-app products are read here only when in-app skus were given, even if
            // consultarCompras is set.
            if (consultarCompras) {
                consultarComprasInApp();
            }
        }

        if (subscriptionsSkus != null && !subscriptionsSkus.isEmpty()) {
            billingClient.querySkuDetailsAsync(
                    SkuDetailsParams.newBuilder().setSkusList(subscriptionsSkus).setType(BillingClient.ProductType.SUBS).build(),
                    (result, skuDetails) -> callbacks.onQuerySkuDetailsSubscription(
                            result.getResponseCode() == BillingClient.BillingResponseCode.OK ? skuDetails : null));
            if (consultarCompras) {
                // Owned subscriptions are reported as null on any response other than OK.
                billingClient.queryPurchasesAsync(
                        QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
                        (result, purchases) -> callbacks.queryPurchaseResultSubscription(
                                result.getResponseCode() == BillingClient.BillingResponseCode.OK ? purchases : null));
            }
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        Log.d(TAG, "onBillingServiceDisconnected");
        billingProcessReady = false;
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, List<Purchase> purchases) {
        Log.d(TAG, "onPurchasesUpdated: " + billingResult.getResponseCode());
        switch (billingResult.getResponseCode()) {
            case BillingClient.BillingResponseCode.OK:
                // An OK without a purchase list still gets an answer: the owned in-app products
                // are read and sent to queryPurchaseResultInApp.
                if (purchases != null) {
                    callbacks.billingPurchased(purchases);
                } else {
                    consultarComprasInApp();
                }
                break;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                callbacks.billingCanceled();
                break;
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                callbacks.itemAlreadyOwned();
                consultarComprasInApp();
                break;
            default:
                // Any other code, such as an error or a lost connection, reaches the screen as a
                // null owned in-app list.
                callbacks.queryPurchaseResultInApp(null);
                break;
        }
    }

    /**
     * Shared by the setup path and the purchase results; the answer is null unless the response is
     * OK.
     */
    private void consultarComprasInApp() {
        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                (result, purchases) -> callbacks.queryPurchaseResultInApp(
                        result.getResponseCode() == BillingClient.BillingResponseCode.OK ? purchases : null));
    }
}
