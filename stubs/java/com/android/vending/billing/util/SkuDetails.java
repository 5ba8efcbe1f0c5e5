// Stand-in for the Play Billing v3 sample helper's SkuDetails (com.android.vending.billing.util), which
// no registry serves: a product's store listing (price, currency, title, type). The billing stand-in
// has no store to ask, so its Inventory never holds one.
package com.android.vending.billing.util;

public class SkuDetails {
    private final String sku;
    private final String type;
    private final String title;
    private final String price;
    private final String priceCurrencyCode;

    SkuDetails(String sku, String type, String title, String price, String priceCurrencyCode) {
        this.sku = sku;
        this.type = type;
        this.title = title;
        this.price = price;
        this.priceCurrencyCode = priceCurrencyCode;
    }

    public String getSku() {
        return sku;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }
}
