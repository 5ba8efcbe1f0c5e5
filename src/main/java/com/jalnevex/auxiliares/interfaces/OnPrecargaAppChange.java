package com.jalnevex.auxiliares.interfaces;

/**
 * Events of the app preload (PrecargaAppThread), called on the preload thread.
 */
public interface OnPrecargaAppChange {
    void onCompletado();

    void onError(int codError, String desError);
}
