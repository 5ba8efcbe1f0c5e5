/*
 * Exercises the organised-trips, prayer-guide, top-rated lodging, general-information and splash
 * screens, each built directly with Robolectric. Before a screen is built, rows are written
 * straight into the app database with execSQL, after language 2 and route 9 have been set in
 * shared static state. RecyclerView rows are forced through measure and layout so that their view
 * holders exist. The Compose-based information screen is read by walking its semantics tree from
 * the window's decor view, and taps go through the OnClick semantics action. The splash test waits
 * for the preload and sync threads to end before it returns.
 */
package com.jalnevex.pantalla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import androidx.recyclerview.widget.RecyclerView;
import com.jalnevex.Entorno;
import com.jalnevex.auxiliares.DBHelper;
import com.jalnevex.buencamino.R;
import com.jalnevex.comun.DatosComunes;
import com.jalnevex.comun.Parametros;
import com.jalnevex.pantalla.guias_oracion.GuiasOracionActivity;
import com.jalnevex.pantalla.info_general.InfoGeneralActivity;
import com.jalnevex.pantalla.top_rated.TopRatedAlojamientosActivity;
import com.jalnevex.pantalla.viajes_organizados.ViajesOrganizadosActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** The newer content screens, each started on its own as nothing in this version opens them. */
@RunWith(RobolectricTestRunner.class)
public class ContenidosNuevosTest {

    /**
     * Robolectric's application context. It opens the database and stores the preference flags the
     * screens read.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void preparar() throws Exception {
        Entorno.preparar();
        // The inserted rows carry id_idioma 2 and, in the index row, id_ruta 9, so that they match
        // these ids.
        DatosComunes.ID_IDIOMA = 2;
        DatosComunes.ID_RUTA = 9;
        // Each test opens a fresh helper in the shared static field. sql() writes through the same
        // helper that the screens read from.
        DatosComunes.db = new DBHelper(app);
        DatosComunes.db.open();
    }

    /**
     * Runs a write statement with bound arguments on the shared database. The values bind to the
     * placeholders in order, so their count must match the placeholders.
     */
    private static void sql(String sentencia, Object... valores) {
        DatosComunes.db.getWritableDatabase().execSQL(sentencia, valores);
    }

    private static View fila(Activity a, int lista, int posicion) {
        RecyclerView rv = a.findViewById(lista);
        // A RecyclerView that is not attached to a window never lays out its children. Measuring
        // it and then laying it out over a 1000 by 5000 area creates holders for the first rows,
        // so findViewHolderForAdapterPosition can return them instead of null.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 5000);
        return rv.findViewHolderForAdapterPosition(posicion).itemView;
    }

    private static String texto(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void viajesOrganizadosMuestraLasFilasYElEnlaceAbreElNavegador() {
        sql("INSERT INTO viajes_organizados (id, id_idioma, titulo, descripcion, foto, precio, dias_duracion, link, orden) VALUES (?,?,?,?,?,?,?,?,?)",
                7, 2, "Leon - Santiago", "Two weeks", "", 1200, 14, "https://viajes.example/leon santiago", 0);
        ViajesOrganizadosActivity a = Robolectric.buildActivity(ViajesOrganizadosActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.viajesList);
        // The adapter reports two items although only one trip is inserted here. The inserted trip
        // is the row at position 0.
        assertEquals(2, rv.getAdapter().getItemCount());
        View v = fila(a, R.id.viajesList, 0);
        assertEquals("Leon - Santiago", texto(v, R.id.txtItemTitulo));
        assertEquals("Two weeks", texto(v, R.id.txtItemDesc));
        assertEquals(a.getString(R.string.viajes_org_duration_format, 14), texto(v, R.id.txtItemDuration));
        // The price row holds the formatted price string with a euro sign appended.
        assertEquals(a.getString(R.string.viajes_org_price, 1200) + "€", texto(v, R.id.txtItemPrice));
        v.findViewById(R.id.txtItemLink).performClick();
        Intent i = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        // The space in the stored link comes out percent-encoded as %20 in the data of the view
        // intent.
        assertEquals("https://viajes.example/leon%20santiago", i.getDataString());
    }

    @Test
    public void guiasDeOracionAbrenElTextoDeLaElegida() {
        sql("INSERT INTO guias_oracion (id_documento, id_idioma, titulo, texto) VALUES (?,?,?,?)", 5, 2, "Evening prayer", "Stay with us, Lord.");
        GuiasOracionActivity a = Robolectric.buildActivity(GuiasOracionActivity.class).setup().get();
        // The inserted guide is the row at position 1, not at position 0.
        View v = fila(a, R.id.guiasList, 1);
        assertEquals("Evening prayer", texto(v, R.id.txtItemTitulo));
        v.findViewById(R.id.layMain).performClick();
        // The click's effect is posted to the main looper. Idling runs it, so the detail views
        // then hold the title and text of the chosen guide.
        ShadowLooper.idleMainLooper();
        assertEquals("Evening prayer", ((TextView) a.findViewById(R.id.txtGuiaTitulo)).getText().toString());
        assertEquals("Stay with us, Lord.", ((TextView) a.findViewById(R.id.txtGuiaTexto)).getText().toString());
    }

    @Test
    public void mejorValoradosDeLaRutaYSuToqueAbreElServicio() {
        // Route 9's index row points at locality 60, and service 600 is placed in locality 60,
        // which ties Casa Pepe to the route. Its score of 4.95 is for a 6-month period.
        sql("INSERT INTO indice_rutas (id_ruta, id_track, id_localidad_origen, id_localidad_destino, orden) VALUES (?,?,?,?,?)", 9, 1, 60, 0, 1);
        sql("INSERT INTO servicios (id_servicio, id_localidad, id_tipo, nombre, direccion) VALUES (?,?,?,?,?)", 600, 60, 1, "Casa Pepe", "Rúa Maior 1");
        sql("INSERT INTO valoraciones (id_valoracion, id_idioma, nombre, orden) VALUES (?,?,?,?)", 1, 2, "Cleanliness", 1);
        sql("INSERT INTO mejores_valorados (id_servicio, id_valoracion, num_valoraciones, periodo_meses, puntuacion) VALUES (?,?,?,?,?)", 600, 1, 9, 6, 4.95);
        // The route is selected after the inserts, so the index row above is already in the
        // database when it is read.
        DatosComunes.ruta = DatosComunes.db.seleccionarRuta(9);
        // Stored before the activity is built, so the screen starts with the forced-tutorial flag
        // already set as shown.
        Parametros.setTutorialForzadoMostrado(app, true);
        TopRatedAlojamientosActivity a = Robolectric.buildActivity(TopRatedAlojamientosActivity.class).setup().get();
        // The period label is formatted with the 6 months taken from periodo_meses.
        assertEquals(a.getString(R.string.top_rated_periodo, 6), ((TextView) a.findViewById(R.id.txtPeriodo)).getText().toString());
        View v = fila(a, R.id.alojamList, 0);
        // Ranks are shown starting at 1, so the first row reads "1".
        assertEquals("1", texto(v, R.id.txtIndex));
        assertEquals("Casa Pepe", texto(v, R.id.lblNombreServicio));
        assertEquals("4.95", texto(v, R.id.lblPuntuacion));
        v.findViewById(600).performClick(); // the row takes the id of its service
        Intent i = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(ServicioDetalle.class.getName(), i.getComponent().getClassName());
        assertEquals(600, i.getIntExtra("idServicio", 0));
    }

    // Compose: the semantics nodes of the screen, as the Compose test rules read them
    private static List<SemanticsNode> nodos(Activity a) {
        // Walks the views breadth-first from the decor view. A RootForTest view (a Compose host)
        // contributes its whole unmerged semantics tree and its child views are not queued. Every
        // other ViewGroup queues its children.
        List<SemanticsNode> lista = new ArrayList<>();
        List<View> vistas = new ArrayList<>();
        vistas.add(a.getWindow().getDecorView());
        while (!vistas.isEmpty()) {
            View v = vistas.remove(0);
            if (v instanceof RootForTest) agregar(((RootForTest) v).getSemanticsOwner().getUnmergedRootSemanticsNode(), lista);
            else if (v instanceof ViewGroup) for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) vistas.add(((ViewGroup) v).getChildAt(k));
        }
        return lista;
    }

    private static void agregar(SemanticsNode n, List<SemanticsNode> lista) {
        // Adds nodes depth-first, each parent before its children, so lookups find nodes in tree
        // order.
        lista.add(n);
        for (SemanticsNode h : n.getChildren()) agregar(h, lista);
    }

    private static SemanticsNode conTexto(Activity a, String texto) {
        for (SemanticsNode n : nodos(a)) {
            // getOrElseNullable with a null default skips nodes that have no text property instead
            // of throwing. A node matches only when its first text entry equals the string
            // exactly. When nothing matches, the method returns null.
            List<AnnotatedString> t = n.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
            if (t != null && !t.isEmpty() && t.get(0).getText().equals(texto)) return n;
        }
        return null;
    }

    // taps the button or card that holds the text
    private static void pulsar(Activity a, String texto) {
        // Starts at the first node that carries the text and climbs through its parents to the
        // nearest one with an OnClick action. That action is the one invoked.
        SemanticsNode n = conTexto(a, texto);
        while (!n.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) n = n.getParent();
        n.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
        // Runs the work the click posted, such as recomposition or starting an activity, before
        // the caller checks the result.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void informacionGeneralDelServidorConSusOpcionesYVuelta() {
        InfoGeneralActivity a = Robolectric.buildActivity(InfoGeneralActivity.class).setup().get();
        // Running the pending main-looper work lets the first screen's semantics nodes exist
        // before any lookup.
        ShadowLooper.idleMainLooper();
        assertNotNull(conTexto(a, "General information"));
        pulsar(a, "Credential");
        // The credential entry starts a view intent whose data is the credential page's address.
        assertEquals("https://www.example.org/credencial", Shadows.shadowOf(a).getNextStartedActivity().getDataString());
        pulsar(a, "Hostels");
        assertNotNull(conTexto(a, "Hostels"));
        assertNotNull(conTexto(a, "Book"));
        // Opening Hostels replaces the main list, so the main heading is no longer anywhere in the
        // tree.
        assertEquals(null, conTexto(a, "General information"));
        // Back returns to the main list inside the same activity, which stays open.
        a.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertNotNull(conTexto(a, "General information"));
        assertFalse(a.isFinishing());
    }

    @Test
    public void splashActivityLlegaAEnRuta() throws Exception {
        // The gift notice is marked as shown before the splash starts.
        Parametros.setRegaloMostrado(app, true);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // first the notification-permission request, then the main screen
        assertEquals(333333, Shadows.shadowOf(splash).getLastRequestedPermission().requestCode);
        Intent[] i = new Intent[1];
        // Polls until a started intent with a component appears. The one-element array carries the
        // intent out of the lambda, which cannot assign a local variable.
        Entorno.esperar(() -> (i[0] = Shadows.shadowOf(splash).getNextStartedActivity()) != null && i[0].getComponent() != null, 20000);
        assertEquals(EnRuta.class.getName(), i[0].getComponent().getClassName());
        // Once it has started EnRuta, the splash finishes itself.
        assertTrue(splash.isFinishing());
        // Joins the preload thread and waits for the sync thread, so that neither keeps running
        // after the test ends.
        DatosComunes.objPrecarga.join(20000);
        Entorno.esperar(() -> !DatosComunes.objSincronizarThread.isAlive(), 60000);
    }
}
