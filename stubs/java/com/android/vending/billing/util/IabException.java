// Stand-in for the Play Billing v3 sample helper's IabException (com.android.vending.billing.util),
// which no registry serves: a billing call that failed, with its IabResult.
package com.android.vending.billing.util;

public class IabException extends Exception {
    public IabException(IabResult result) {
        super(result.getMessage());
    }
}
