/*
 * A worker thread that walks a progress value from posIni toward posFin in 200 equal steps. It
 * sleeps distancia milliseconds before each step and posts each value to the given Handler in a
 * Message whose Bundle holds the float under "progreso".
 */
package com.jalnevex.auxiliares;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.jalnevex.comun.MetodosComunes;

public class AnimacionProgreso extends Thread {

    public enum enTipo {
        RAPIDO, LENTO
    }

    private int distancia;
    private Handler gestor;
    private float posIni;
    private float posFin;

    private final String TAG = "AnimacionProgreso";

    public AnimacionProgreso(Handler gestor, float posIni, float posFin, enTipo tipo) {
        this.gestor = gestor;
        this.posIni = posIni;
        this.posFin = posFin;
        final int DISTANCIA_LENTO = 1;
        final int DISTANCIA_RAPIDO = 1;

        distancia = tipo == enTipo.RAPIDO ? DISTANCIA_RAPIDO : DISTANCIA_LENTO;
    }

    private void DevolverProgreso(float progreso) {
        Bundle datos = new Bundle();
        datos.putFloat("progreso", progreso);
        Message mensaje = new Message();
        mensaje.setData(datos);
        gestor.sendMessage(mensaje);
    }

    @Override
    public void run() {
        try {
            // Example: posIni 0 and posFin 100 give intervalo 0.5, so the values sent are 0, 0.5,
            // … 99.5. Because i stops at 199, posFin itself is never sent.
            float intervalo = (posFin - posIni) / 200;
            for (int i = 0; i < 200; i++) {
                float progreso = posIni + (i * intervalo);
                try {
                    // An interrupt only prints the stack trace, and the step is still sent.
                    sleep(distancia);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                DevolverProgreso(progreso);
                if (progreso == 100) {
                    break;
                }
            }
        } catch (Exception e) {
            MetodosComunes.tratarExcepcion(e, TAG);
        }
    }
}
