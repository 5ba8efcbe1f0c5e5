// Stand-in for the Play Billing v3 sample helper's Purchase (com.android.vending.billing.util), which
// no registry serves: an owned product with the store's JSON receipt and its signature. The billing
// stand-in never creates one; only a test does, through IabHelper.compraDePrueba.
package com.android.vending.billing.util;

public class Purchase {
    private final String sku;
    private final String originalJson;
    private final String signature;

    public Purchase(String sku, String originalJson, String signature) {
        this.sku = sku;
        this.originalJson = originalJson;
        this.signature = signature;
    }

    public String getSku() {
        return sku;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }
}
