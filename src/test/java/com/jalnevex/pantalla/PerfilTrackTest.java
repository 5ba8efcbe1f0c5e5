/*
 * Opens the elevation profile from the route screen's side menu after the route 9 sync. It checks
 * where the town labels sit, how altitude is scaled, and that tapping a label asks for
 * confirmation and loads that town. abrir runs before each test and keeps the profile activity and
 * its row of town labels in fields.
 */
package com.jalnevex.pantalla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.jalnevex.Entorno;
import com.jalnevex.auxiliares.PefilTrackView;
import com.jalnevex.buencamino.R;
import com.jalnevex.comun.MetodosComunes;
import com.jalnevex.comun.Parametros;
import com.jalnevex.estructura.TrackPerfil;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The elevation profile opened from the main screen's side menu, on the route the stand-in serves. */
@RunWith(RobolectricTestRunner.class)
public class PerfilTrackTest {

    private Context app;
    private PerfilTrack perfil;
    private RelativeLayout nombres;

    @Before
    public void abrir() throws Exception {
        app = MapaTest.datosDeLaRuta();
        // The route is loaded into memory before EnRuta is built, so its menu and the profile have
        // a route to show.
        MetodosComunes.cargarRuta(app, false);
        EnRuta enRuta = Robolectric.buildActivity(EnRuta.class).setup().get();
        enRuta.findViewById(R.id.llIMenuPefilCamino).performClick();
        // The menu row starts PerfilTrack, taken as EnRuta's next started activity within 5 s.
        perfil = Entorno.siguiente(enRuta, 5000);
        nombres = perfil.findViewById(R.id.rlNombreLocalidades);
    }

    private TextView nombre(int i) {
        // Labels are children of the RelativeLayout in route order: index 0 is Sarria and 1 is
        // Portomarín.
        return (TextView) nombres.getChildAt(i);
    }

    @Test
    public void muestraLasLocalidadesASuDistanciaYAltura() {
        // the first 30 km from Sarria: Sarria at 0 and Portomarín 22.4 km on, 100 px a km
        assertEquals(2, nombres.getChildCount());
        assertEquals("Sarria", nombre(0).getText().toString());
        assertEquals("Portomarín", nombre(1).getText().toString());
        assertEquals(0, ((RelativeLayout.LayoutParams) nombre(0).getLayoutParams()).leftMargin);
        // 22.4 km × 100 px = 2240 px of left margin, within 1 px for rounding.
        assertEquals(2240, ((RelativeLayout.LayoutParams) nombre(1).getLayoutParams()).leftMargin, 1);

        PefilTrackView grafico = (PefilTrackView) ((LinearLayout) perfil.findViewById(R.id.llPerfil)).getChildAt(0);
        // base is the y of the graph's bottom edge: the top margin plus the graph height.
        float base = grafico.getMargen_pagina_grafico_top() + grafico.getHeight_grafico();
        assertEquals(660, grafico.getMax_altitud(), 0);
        for (TrackPerfil punto : grafico.getTrack())
            if (punto.getId_localidad() == 2)
                assertEquals(390 / 660f, (base - punto.getPos_y()) / grafico.getHeight_grafico(), 1e-4);
    }

    @Test
    public void tocarElNombreDeUnaLocalidadLaCarga() {
        nombre(1).performClick();
        AlertDialog confirmar = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(confirmar).getMessage().toString().contains("Portomarín"));
        // Confirming the alert for Portomarín loads it.
        confirmar.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Entorno.esperar(perfil::isFinishing, 10000);
        // The profile closes with RETURN_LOCALIDAD_SELECCIONADA, and the loaded town becomes id 2,
        // Portomarín.
        assertEquals(PerfilTrack.RETURN_LOCALIDAD_SELECCIONADA, shadowOf(perfil).getResultCode());
        assertEquals(2, Parametros.getIdLocalidadCargada(app));
    }
}
