package com.jalnevex.auxiliares.billing;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.List;

/**
 * What BillingProcess reports to the screen that sells. The calls arrive on the main thread.
 */
public interface BillingCallbacks {

    /**
     * A purchase flow ended with these purchases.
     */
    void billingPurchased(List<Purchase> purchases);

    /**
     * The user left the purchase flow.
     */
    void billingCanceled();

    void onQuerySkuDetailsSubscription(List<SkuDetails> skuDetails);

    void onQuerySkuDetailsInApp(List<ProductDetails> productDetails);

    /**
     * The owned subscriptions, or null when they could not be read.
     */
    void queryPurchaseResultSubscription(List<Purchase> purchases);

    /**
     * The owned in-app products, or null when they could not be read or a purchase flow failed.
     */
    void queryPurchaseResultInApp(List<Purchase> purchases);

    void onPurchaseConsumed(Purchase purchase, @NonNull BillingResult result);

    /**
     * The product bought is already owned; the owned products follow in queryPurchaseResultInApp.
     */
    void itemAlreadyOwned();
}
