// Stand-in for Fabric Answers (com.crashlytics.android.answers.Answers), which no registry serves any
// more. There is no analytics service to send to: the events are kept in memory, in the order logged,
// and written to the log.
package com.crashlytics.android.answers;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Answers {
    private static final String TAG = "Answers";
    private static final Answers instancia = new Answers();
    private final List<AnswersEvent<?>> eventos = Collections.synchronizedList(new ArrayList<>());

    public static Answers getInstance() {
        return instancia;
    }

    private void registrar(AnswersEvent<?> evento) {
        eventos.add(evento);
        Log.d(TAG, "log " + evento);
    }

    public void logCustom(CustomEvent event) {
        registrar(event);
    }

    public void logPurchase(PurchaseEvent event) {
        registrar(event);
    }

    public void logAddToCart(AddToCartEvent event) {
        registrar(event);
    }

    public void logStartCheckout(StartCheckoutEvent event) {
        registrar(event);
    }

    public void logShare(ShareEvent event) {
        registrar(event);
    }

    /** The events logged so far, oldest first (what a test reads). */
    public List<AnswersEvent<?>> getEventos() {
        synchronized (eventos) {
            return new ArrayList<>(eventos);
        }
    }
}
