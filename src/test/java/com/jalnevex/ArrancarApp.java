package com.jalnevex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.jalnevex.buencamino.R;
import com.jalnevex.comun.DatosComunes;
import com.jalnevex.pantalla.EnRuta;
import com.jalnevex.pantalla.PantallaRegalo;
import com.jalnevex.pantalla.Tutorial;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command (not a test: surefire's patterns leave it out). It starts the stand-in
 * server and the app under Robolectric from its launcher, plays the user's taps of a first start
 * (skip the tutorial, "Comenzar") and prints each screen reached and the text the last one shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ArrancarApp {

    @Test
    public void arrancar() throws Exception {
        System.out.println("Servidor: " + Entorno.preparar().getUrl());
        Context app = RuntimeEnvironment.getApplication();
        Intent lanzador = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity a = Robolectric.buildActivity(Class.forName(lanzador.getComponent().getClassName()).asSubclass(Activity.class), lanzador).setup().get();
        while (!(a instanceof EnRuta)) {
            System.out.println("Pantalla: " + a.getClass().getName());
            if (a instanceof Tutorial) a.findViewById(R.id.lblQuitar).performClick();
            if (a instanceof PantallaRegalo) {
                View comenzar = a.findViewById(R.id.lblComenzar);
                Entorno.esperar(() -> comenzar.getVisibility() == View.VISIBLE, 60000);
                comenzar.performClick();
            }
            a = Entorno.siguiente(a, 60000);
        }
        System.out.println("Pantalla: " + a.getClass().getName() + ", localidades " + DatosComunes.LocalidadesRuta);
        texto(a.getWindow().getDecorView());
        DatosComunes.objPrecarga.join();
        if (DatosComunes.objSincronizarThread != null) Entorno.esperar(() -> !DatosComunes.objSincronizarThread.isAlive(), 60000);
    }

    private static void texto(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) System.out.println("  " + ((TextView) v).getText());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) texto(((ViewGroup) v).getChildAt(i));
    }
}
