/*
 * Drives a full app start-up under Robolectric, then checks the town pager of the route screen.
 * The checks cover each page's weather, its lodging rows and tag colours, a lodging's click into
 * its detail, and a crossing that loads another town. arrancar runs the splash once and waits for
 * both the preload thread and the sync thread before the test opens the splash a second time.
 * textos, pagina and recoger walk view trees depth-first, so the assertions can compare shown text
 * in child order.
 */
package com.jalnevex.pantalla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.jalnevex.Entorno;
import com.jalnevex.buencamino.R;
import com.jalnevex.comun.DatosComunes;
import com.jalnevex.comun.Parametros;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LocalidadFragmentTest {

    @Before
    public void preparar() throws Exception {
        Entorno.preparar();
    }

    /** The app started as a pilgrim starts it (tutorial seen), until the stand-in's data is synced. */
    static void arrancar() throws Exception {
        // Written before the splash is built, because setup() runs the activity's creation and
        // resume at once and the flag must already be stored by then.
        Parametros.setTutorialMostrado(RuntimeEnvironment.getApplication(), true);
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
        // join with a timeout returns after at most 60 s even if the preload is still running; it
        // never fails the test by itself.
        DatosComunes.objPrecarga.join(60000);
        // The sync runs on its own thread in DatosComunes, separate from the preload, so it is
        // waited on separately.
        Entorno.esperar(() -> !DatosComunes.objSincronizarThread.isAlive(), 60000);
        // it finished itself once the data was loaded
        splash.pause().stop().destroy();
    }

    /** The texts shown under a view, in order. */
    static List<String> textos(View v) {
        List<String> res = new ArrayList<>();
        // Only VISIBLE views count. The check at the next line also stops the recursion at a
        // hidden ViewGroup, so a GONE parent hides its whole subtree. Texts come out in pre-order,
        // following child index order.
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) res.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) res.addAll(textos(((ViewGroup) v).getChildAt(i)));
        return res;
    }

    /** The page of the pager whose label shows that name. */
    static View pagina(View pager, int idEtiqueta, String nombre) {
        // Only the pager's direct children are searched, so a page the pager has not created as a
        // child yet cannot be found and ends in the AssertionError below.
        for (int i = 0; i < ((ViewGroup) pager).getChildCount(); i++) {
            View p = ((ViewGroup) pager).getChildAt(i);
            // Each page is expected to hold the label view; a page without it fails with an
            // exception rather than being skipped.
            if (((TextView) p.findViewById(idEtiqueta)).getText().toString().equals(nombre)) return p;
        }
        throw new AssertionError("no page " + nombre);
    }

    @Test
    public void laPaginaDeUnaLocalidadMuestraSusAlojamientosYUnCruceCargaLaOtraLocalidad() throws Exception {
        arrancar();
        // opened again, the app pages through the towns the sync brought
        EnRuta enRuta = Entorno.siguiente(Robolectric.buildActivity(SplashScreen.class).setup().get(), 60000);
        // The second start runs the preload and the sync again, so both are waited for again
        // before touching the screen.
        DatosComunes.objPrecarga.join(60000);
        Entorno.esperar(() -> !DatosComunes.objSincronizarThread.isAlive(), 60000);
        // Dismisses the forced tutorial so the pager underneath can be used.
        enRuta.findViewById(R.id.lblTutorialForzado_Entendido).performClick();
        View pager = enRuta.findViewById(R.id.pager);
        // the weather of each page comes from the stand-in (Sarria 14.2 ºC, Portomarín 15.1 ºC)
        Entorno.esperar(() -> textos(pager).containsAll(List.of(" 14º ", " 15º ")), 10000);
        View sarria = pagina(pager, R.id.lblLocalidad, "Sarria");
        assertTrue(textos(sarria).contains(" 14º "));

        // A lodging row's view id is its service id, so 101 and 102 find those services' rows on
        // the Sarria page.
        View albergue = sarria.findViewById(101);
        // Only the first eight visible texts of the row are compared; any later text in the row is
        // not checked.
        assertEquals(List.of("Albergue Municipal de Sarria", "Apertura:", "March 01 - October 31", "Precio:", "Plazas:", "40", "C", "10€"),
                textos(albergue).subList(0, 8));
        assertTrue(textos(sarria.findViewById(102)).containsAll(List.of("Hotel Río Sarria", "45€", "60€")));
        // every tag is shown, blue where the lodging has it (cyclists 'i', kitchen 'k')
        List<String> todas = new ArrayList<>(), azules = new ArrayList<>();
        // The colour comparison is an exact int match against R.color.azul resolved through the
        // activity's resources.
        recoger(albergue.findViewById(R.id.alojamiento_item_tags), enRuta.getResources().getColor(R.color.azul), azules, todas);
        assertEquals(List.of("m", "i", "a", "y", "k", "l"), todas);
        assertEquals(List.of("i", "k"), azules);

        albergue.performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // activity is read once.
        Intent detalle = Shadows.shadowOf(enRuta).getNextStartedActivity();
        assertEquals(ServicioDetalle.class.getName(), detalle.getComponent().getClassName());
        assertEquals(101, detalle.getIntExtra("idServicio", 0));

        // a crossing loads the town it leads to
        View portomarin = pagina(pager, R.id.lblLocalidad, "Portomarín");
        // The first child of the crossing container is the crossing row; its first text is the
        // distance and target town.
        View cruce = ((ViewGroup) portomarin.findViewById(R.id.llCruceLocalidad)).getChildAt(0);
        assertEquals("24.8 km hasta Palas de Rei", textos(cruce).get(0));
        cruce.performClick();
        Entorno.esperar(() -> textos(pager).containsAll(List.of("Palas de Rei", " 13º ")), 10000);
        // The expected position is the index of town id 3 in LocalidadesRuta, so it follows that
        // list's order, not the id itself.
        assertEquals(DatosComunes.LocalidadesRuta.indexOf(3), ((ViewPager) pager).getCurrentItem());
    }

    /**
     * Unlike textos, recoger ignores visibility: every TextView under v goes into todas in
     * pre-order, and into azules as well when its current colour equals azul.
     */
    private static void recoger(View v, int azul, List<String> azules, List<String> todas) {
        if (v instanceof TextView) {
            todas.add(((TextView) v).getText().toString());
            if (((TextView) v).getCurrentTextColor() == azul) azules.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) recoger(((ViewGroup) v).getChildAt(i), azul, azules, todas);
        }
    }
}
