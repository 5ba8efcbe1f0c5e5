// Stand-in for Fabric Answers' AddToCartEvent, which no registry serves any more: what
// auxiliares.FabricHelper.logAddToCart records when the buy button is pressed.
package com.crashlytics.android.answers;

import java.math.BigDecimal;
import java.util.Currency;

public class AddToCartEvent extends AnswersEvent<AddToCartEvent> {
    public AddToCartEvent() {
        super("addToCart");
    }

    public AddToCartEvent putItemPrice(BigDecimal itemPrice) {
        return poner("itemPrice", itemPrice);
    }

    public AddToCartEvent putCurrency(Currency currency) {
        return poner("currency", currency);
    }

    public AddToCartEvent putItemName(String itemName) {
        return poner("itemName", itemName);
    }

    public AddToCartEvent putItemType(String itemType) {
        return poner("itemType", itemType);
    }

    public AddToCartEvent putItemId(String itemId) {
        return poner("itemId", itemId);
    }
}
