// Stand-in for Fabric Answers' PurchaseEvent, which no registry serves any more: what
// auxiliares.FabricHelper.logPurchase records about a guide purchase.
package com.crashlytics.android.answers;

import java.math.BigDecimal;
import java.util.Currency;

/**
 * Each put stores its value unchanged under a fixed attribute name on an event named "purchase",
 * in call order, and returns the same event, so the calls chain.
 */
public class PurchaseEvent extends AnswersEvent<PurchaseEvent> {
    public PurchaseEvent() {
        super("purchase");
    }

    public PurchaseEvent putItemPrice(BigDecimal itemPrice) {
        return poner("itemPrice", itemPrice);
    }

    public PurchaseEvent putCurrency(Currency currency) {
        return poner("currency", currency);
    }

    public PurchaseEvent putItemName(String itemName) {
        return poner("itemName", itemName);
    }

    public PurchaseEvent putItemType(String itemType) {
        return poner("itemType", itemType);
    }

    public PurchaseEvent putItemId(String itemId) {
        return poner("itemId", itemId);
    }

    public PurchaseEvent putSuccess(boolean success) {
        return poner("success", success);
    }
}
