// Stand-in for Fabric Answers' StartCheckoutEvent, which no registry serves any more: what
// auxiliares.FabricHelper.logCheckout records when a purchase starts.
package com.crashlytics.android.answers;

import java.math.BigDecimal;
import java.util.Currency;

public class StartCheckoutEvent extends AnswersEvent<StartCheckoutEvent> {
    public StartCheckoutEvent() {
        super("startCheckout");
    }

    public StartCheckoutEvent putTotalPrice(BigDecimal totalPrice) {
        return poner("totalPrice", totalPrice);
    }

    public StartCheckoutEvent putCurrency(Currency currency) {
        return poner("currency", currency);
    }

    public StartCheckoutEvent putItemCount(int itemCount) {
        return poner("itemCount", itemCount);
    }
}
