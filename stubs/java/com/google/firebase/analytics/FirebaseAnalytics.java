// Stand-in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics), which the build's
// registries don't serve. There is no analytics service to send to: the events are kept in memory, in
// the order logged, with a copy of their parameters, and written to the log.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instancia;
    private final List<Pair<String, Bundle>> eventos = new ArrayList<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instancia == null) instancia = new FirebaseAnalytics();
        return instancia;
    }

    public void logEvent(String name, Bundle params) {
        Bundle copia = params == null ? new Bundle() : new Bundle(params);
        synchronized (eventos) {
            eventos.add(new Pair<>(name, copia));
        }
        Log.d(TAG, "logEvent " + name + " " + copia);
    }

    /** The events logged so far, oldest first, each a name and its parameters (what a test reads). */
    public List<Pair<String, Bundle>> getEventos() {
        synchronized (eventos) {
            return new ArrayList<>(eventos);
        }
    }
}
