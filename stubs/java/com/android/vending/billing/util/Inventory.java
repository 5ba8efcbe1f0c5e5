// Stand-in for the Play Billing v3 sample helper's Inventory (com.android.vending.billing.util), which
// no registry serves: the purchases owned and the product listings a query returned.
package com.android.vending.billing.util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
    private final Map<String, Purchase> compras = new HashMap<>();

    Inventory(Map<String, Purchase> compras) {
        this.compras.putAll(compras);
    }

    public Map<String, Purchase> getPurchases() {
        return compras;
    }

    public boolean hasPurchase(String sku) {
        return compras.containsKey(sku);
    }

    public Purchase getPurchase(String sku) {
        return compras.get(sku);
    }

    /** The store listing of sku: null, as there is no store to list products. */
    public SkuDetails getSkuDetails(String sku) {
        return null;
    }
}
