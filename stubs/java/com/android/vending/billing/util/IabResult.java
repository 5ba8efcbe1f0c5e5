// Stand-in for the Play Billing v3 sample helper's IabResult (com.android.vending.billing.util), which
// no registry serves: a response code (0 is success) and its message.
package com.android.vending.billing.util;

public class IabResult {
    private final int respuesta;
    private final String mensaje;

    public IabResult(int response, String message) {
        this.respuesta = response;
        this.mensaje = message + " (response: " + response + ")";
    }

    public String getMessage() {
        return mensaje;
    }

    public boolean isSuccess() {
        return respuesta == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + mensaje;
    }
}
