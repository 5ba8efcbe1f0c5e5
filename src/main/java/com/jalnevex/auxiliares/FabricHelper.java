package com.jalnevex.auxiliares;

import com.crashlytics.android.answers.AddToCartEvent;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.PurchaseEvent;
import com.crashlytics.android.answers.ShareEvent;
import com.crashlytics.android.answers.StartCheckoutEvent;
import com.jalnevex.comun.MetodosComunes;

import java.math.BigDecimal;
import java.util.Currency;

/**
 * Sends the purchase and share events to Fabric Answers. moneda is an ISO 4217 code such as
 * "EUR". A failure is only logged, so it never stops the purchase or the share.
 */
public class FabricHelper {

    private final String TAG = "FabricHelper";

    public void logPurchase(double precio, String moneda, String nombre, String tipo, String sku, boolean correcta) {
        try {
            PurchaseEvent evento = new PurchaseEvent();
            evento.putItemPrice(BigDecimal.valueOf(precio));
            evento.putCurrency(Currency.getInstance(moneda));
            evento.putItemName(nombre);
            evento.putItemType(tipo);
            evento.putItemId(sku);
            evento.putSuccess(correcta);
            Answers.getInstance().logPurchase(evento);
        } catch (Exception ex) {
            MetodosComunes.guardarExcepcion(ex, TAG, "logPurchase");
        }
    }

    public void logAddToCart(double precio, String moneda, String nombre, String tipo, String sku) {
        try {
            AddToCartEvent evento = new AddToCartEvent();
            evento.putItemPrice(BigDecimal.valueOf(precio));
            evento.putCurrency(Currency.getInstance(moneda));
            evento.putItemName(nombre);
            evento.putItemType(tipo);
            evento.putItemId(sku);
            Answers.getInstance().logAddToCart(evento);
        } catch (Exception ex) {
            MetodosComunes.guardarExcepcion(ex, TAG, "logAddToCart");
        }
    }

    public void logCheckout(double precioTotal, String moneda, int numProductos) {
        try {
            StartCheckoutEvent evento = new StartCheckoutEvent();
            evento.putTotalPrice(BigDecimal.valueOf(precioTotal));
            evento.putCurrency(Currency.getInstance(moneda));
            evento.putItemCount(numProductos);
            Answers.getInstance().logStartCheckout(evento);
        } catch (Exception ex) {
            MetodosComunes.guardarExcepcion(ex, TAG, "logCheckout");
        }
    }

    /**
     * aplicacion is the app shared to, texto the shared text and identificador the shared item,
     * such as "L-12" for a locality or "S-40" for a service.
     */
    public void logShare(String aplicacion, String texto, String identificador) {
        try {
            ShareEvent evento = new ShareEvent();
            evento.putMethod(aplicacion);
            evento.putContentName(texto);
            evento.putContentId(identificador);
            Answers.getInstance().logShare(evento);
        } catch (Exception ex) {
            MetodosComunes.guardarExcepcion(ex, TAG, "logShare");
        }
    }
}
