// Stand-in for the Play Billing v3 sample helper (com.android.vending.billing.util.IabHelper), which no
// registry serves. This is a BILLING stand-in and answers unpaid: setup succeeds, the inventory holds
// no purchases and no product listings, and every purchase flow ends as cancelled by the user
// (response -1005), delivered to the listener. Only a test's own call to compraDePrueba can give the
// inventory a purchase; nothing in the app calls it.
package com.android.vending.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IabHelper {
    private static final String TAG = "IabHelper";
    static final int BILLING_RESPONSE_RESULT_OK = 0;
    private static final int IABHELPER_USER_CANCELLED = -1005;
    private static final Map<String, Purchase> comprasDePrueba = new HashMap<>();

    private final Handler principal = new Handler(Looper.getMainLooper());
    private boolean preparado;
    private boolean liberado;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public IabHelper(Context context, String base64PublicKey) {
    }

    /** Setup finishes later on the main thread, as the store connection's would. */
    public void startSetup(Context context, final OnIabSetupFinishedListener listener) {
        principal.post(new Runnable() {
            @Override
            public void run() {
                if (liberado) return;
                preparado = true;
                Log.d(TAG, "startSetup: billing stand-in ready, nothing is owned");
                if (listener != null) {
                    listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
                }
            }
        });
    }

    public Inventory queryInventory(boolean querySkuDetails, List<String> moreSkus) throws IabException {
        if (!preparado || liberado) {
            throw new IabException(new IabResult(-1008, "Billing helper is not set up"));
        }
        synchronized (comprasDePrueba) {
            return new Inventory(comprasDePrueba);
        }
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
        Log.d(TAG, "launchPurchaseFlow " + sku + ": no store to buy from, the flow ends cancelled");
        if (listener != null) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "User canceled."), null);
        }
    }

    /** No store activity is ever started, so no activity result belongs to this helper. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
        liberado = true;
        preparado = false;
    }

    /**
     * TEST ONLY: makes the inventory of every helper hold purchase, as if the user owned it. Nothing in
     * the app may call this; null clears every purchase set before.
     */
    public static void compraDePrueba(Purchase purchase) {
        synchronized (comprasDePrueba) {
            if (purchase == null) comprasDePrueba.clear();
            else comprasDePrueba.put(purchase.getSku(), purchase);
        }
    }
}
