package com.jalnevex.comun;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;

import com.jalnevex.auxiliares.ActualizarDatosThread;
import com.jalnevex.auxiliares.DBHelper;
import com.jalnevex.auxiliares.GestionAlmacenamiento;
import com.jalnevex.auxiliares.LocalizacionHelper;
import com.jalnevex.auxiliares.PrecargaAppThread;
import com.jalnevex.auxiliares.ValorarAPPDialog;
import com.jalnevex.estructura.LocalidadRuta;
import com.jalnevex.estructura.Ruta;
import com.jalnevex.pantalla.EnRuta;
import com.jalnevex.pantalla.LocalidadPageAdapter;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;

/**
 * State shared by the whole app: the database, the start-up flags, the current route, language
 * and phone, the trip date, the loaded lists, some UI handles and the typefaces. Plain static
 * fields, assigned directly from Java and Kotlin.
 */
public class DatosComunes {

    //region Base de datos y arranque
    public static DBHelper db;
    // Other threads wait in empty loops on these two flags
    public static volatile boolean dbCreada = false;
    public static volatile boolean appCargada = false;
    public static boolean preCargado = false;
    // Build switches: initial database load mode and database debug mode
    public static final boolean CARGA_DB_INICIAL = false;
    public static final boolean DEBUG_DB = false;
    public static PrecargaAppThread objPrecarga;
    public static ActualizarDatosThread objSincronizarThread;
    public static GestionAlmacenamiento oGestionSD;
    //endregion

    //region Ruta, idioma, teléfono y fecha del camino
    // Route 9 is the free route, the default of Parametros.getIdRuta
    public static int ID_RUTA = 9;
    public static int ID_RUTA_DESCARGA = 0;
    // -1 means that no language has been chosen yet (first run)
    public static int ID_IDIOMA = -1;
    public static int ID_IDIOMA_DESCARGA = -1;
    public static String ID_TELEFONO;
    public static java.util.Locale Locale;
    public static int DIA_CAMINO = 0;
    public static int MES_CAMINO = 0;
    public static int ANIO_CAMINO = 0;
    public static boolean MOSTRAR_AVISOS_TRACK = false;
    public static boolean MOSTRAR_AVISOS_IMPORTANTES = false;
    public static boolean guiasGratuitas = true;
    // Downloaded routes joined as "3 ,7"; DBHelper limits the searches to them
    public static String RUTAS_DESCARGADAS = "";
    //endregion

    //region Ruta y localidades cargadas
    public static Ruta ruta;
    public static ArrayList<Ruta> rutas;
    public static ArrayList<LocalidadRuta> InfoLocalidadesRuta;
    public static ArrayList<Integer> LocalidadesRuta;
    public static ArrayList<Integer> LocalidadesRuta_tmp;
    public static ArrayList<Integer> ServiciosCargados;
    public static int IdServicioSel = 0;
    public static String NombreSel;
    public static LocalizacionHelper objLocalizacion;
    //endregion

    //region Pantallas
    public static EnRuta activityEnRuta;
    public static LocalidadPageAdapter mPagerAdapter;
    public static ViewPager mViewPagerEnRuta;
    public static ViewPager mViewPagerValorarAPP;
    public static ValorarAPPDialog valorarAPPDialog;
    public static SlidingMenu smEnRuta;
    //endregion

    //region Fuentes
    public static Typeface fontRegular;
    public static Typeface fontLight;
    public static Typeface fontMedium;
    public static Typeface fontIconos;
    public static Typeface fontIconosNov20;
    public static Typeface fontIconosMar21;
    public static Typeface fontIconosEne23;
    public static Typeface fontIconosNov23;
    public static Typeface fontIconosRRSS;
    //endregion

    public static int getIDRUTA() {
        return ID_RUTA;
    }

    /**
     * Sets the current route and saves it in the settings.
     */
    public static void setIDRUTA(Context contexto, int idRuta) {
        ID_RUTA = idRuta;
        Parametros.setIdRuta(contexto, idRuta);
    }

    /**
     * Language tag of a language id (1 es, 2 en, 3 fr, 4 de, 6 it, 7 pt, 8 ko, 10 zh, 11 pl).
     * Any other id, -1 included, gives English, the app's default language.
     */
    public static String idIdiomaToLocale(int idIdioma) {
        switch (idIdioma) {
            case 1: return "es";
            case 3: return "fr";
            case 4: return "de";
            case 6: return "it";
            case 7: return "pt";
            case 8: return "ko";
            case 10: return "zh";
            case 11: return "pl";
            default: return "en";
        }
    }
}
