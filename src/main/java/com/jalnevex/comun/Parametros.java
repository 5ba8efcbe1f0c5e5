/*
 * Stores the app's settings, one-time UI flags, sync timestamps and usage counters in one
 * SharedPreferences file, through a static getter and setter per key. Every method looks the file
 * up again by name, and Android keeps one cached instance per name in a process, so the repeated
 * lookups share in-memory state. Getters only read. Each write method opens an editor, puts
 * exactly one key and commits it, so no two keys are ever written together. The three counters
 * (ignored rating prompts, app uses and pay-later uses) read their current value through their
 * getter and store it plus one. getIdLocalidadCargada also reads the static list
 * DatosComunes.LocalidadesRuta to choose its fallback.
 */
package com.jalnevex.comun;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatDelegate;

import com.jalnevex.api.EstadoAppPagada;
import com.google.common.base.Joiner;

import java.util.ArrayList;
import java.util.List;

/**
 * Static accessors for a single private SharedPreferences file named
 * "com.jalnevex.buencamino". Each getter returns its hard-coded default while the key
 * is absent. The key strings do not always match the method names (for example MOMENTO_VIAJE
 * behind getMomentoCamino). Changing a key string makes values already stored under the old key
 * unreachable.
 */
public class Parametros {

    /**
     * Reads UNIDAD_KM, which is true on a fresh install and stays true until setUnidadKm stores
     * false.
     */
    public static boolean getUnidadKM(Context contexto) {
        return contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).getBoolean("UNIDAD_KM", true);
    }

    /**
     * EN_BICI is false until setBici stores a value; setBici is the only method here that writes
     * this key.
     */
    public static boolean getBici(Context contexto) {
        return contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).getBoolean("EN_BICI", false);
    }

    /**
     * NOTIFICACIONES_ACTIVAS defaults to true. It is a separate key from NOTIFICACIONES_CAMINO,
     * which defaults to false, and writing one leaves the other unchanged.
     */
    public static boolean getNotificaciones(Context contexto) {
        return contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).getBoolean("NOTIFICACIONES_ACTIVAS", true);
    }

    /**
     * The three tutorial or menu flags below all start false, and each becomes true only through
     * its own setter. None of the setters resets the others.
     */
    public static boolean getTutorialMostrado(Context contexto) {
        SharedPreferences prefs_ = contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE);

        return prefs_.getBoolean("TUTORIAL_MOSTRADO", false);
    }

    public static boolean getMenuMostradoPrimeraVez(Context contexto) {
        SharedPreferences prefs_ = contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE);

        return prefs_.getBoolean("MENU_MOSTRADO_PRIMERA_VEZ", false);
    }

    public static boolean getTutorialEtapasMostrado(Context contexto) {
        SharedPreferences prefs_ = contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE);

        return prefs_.getBoolean("TUTORIAL_ETAPAS_MOSTRADO", false);
    }

    /**
     * TUTORIAL_FORZADO_MOSTRADO is a boolean kept apart from the step number read just below.
     * Setting the flag does not change the step, and setting the step does not change the flag.
     */
    public static boolean getTutorialForzadoMostrado(Context contexto) {
        return contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).getBoolean("TUTORIAL_FORZADO_MOSTRADO", false);
    }

    /**
     * The step reads as 1, not 0, before anything is stored. setPasoTutorialForzadoMostrado stores
     * any int without a range check.
     */
    public static int getPasoTutorialForzadoMostrado(Context contexto) {
        return contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).getInt("PASO_TUTORIAL_FORZADO_MOSTRADO", 1);
    }

    /**
     * REGALO_MOSTRADO defaults to false, so it reads false until setRegaloMostrado runs.
     */
    public static boolean getRegaloMostrado(Context contexto) {
        return contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).getBoolean("REGALO_MOSTRADO", false);
    }

    /**
     * CAMBIO_IDIOMA is a persisted boolean. Once it is set to true, it reads true on every later
     * launch until setCambioIdioma(false) is called.
     */
    public static boolean getCambioIdioma(Context contexto) {
        SharedPreferences prefs_ = contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE);

        return prefs_.getBoolean("CAMBIO_IDIOMA", false);
    }

    /**
     * PLAY_SERVICES defaults to false. It holds only what setPlayServices last stored and does not
     * query the device itself.
     */
    public static boolean getPlayServices(Context contexto) {
        SharedPreferences prefs_ = contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE);

        return prefs_.getBoolean("PLAY_SERVICES", false);
    }

    /**
     * Returns -1 until setIdioma stores a value. Because setIdioma accepts any int, a stored -1
     * reads the same as an absent key.
     */
    public static int getIdioma(Context contexto) {
        SharedPreferences prefs_ = contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE);

        return prefs_.getInt("ID_IDIOMA", -1);
    }

    /**
     * ID_RUTA falls back to 9 while absent, not 0 or -1, so a fresh install reports 9 here.
     */
    public static int getIdRuta(Context contexto) {
        SharedPreferences prefs_ = contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE);

        return prefs_.getInt("ID_RUTA", 9);
    }

    /**
     * The fallback depends on the shared static list DatosComunes.LocalidadesRuta at the moment of
     * the call. The same stored state can therefore give different results before and after that
     * list is filled.
     */
    public static int getIdLocalidadCargada(Context contexto) {
        SharedPreferences prefs_ = contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE);

        // Non-empty list: both an absent key and a stored -1 give the list's first element.
        // Example: with [12, 15], absent → 12, stored -1 → 12, stored 15 → 15.
        if ((DatosComunes.LocalidadesRuta != null) && (DatosComunes.LocalidadesRuta.size() > 0)) {
            // The key is read with the first element as default, so an absent key compares that
            // element against -1. Only a stored or first-element value of -1 takes the first
            // branch.
            if (prefs_.getInt("ID_LOCALIDAD_CARGADA", DatosComunes.LocalidadesRuta.get(0)) == -1) {
                return DatosComunes.LocalidadesRuta.get(0);
            } else {
                // The key is read a second time with the same default, giving the value that was
                // just compared.
                return prefs_.getInt("ID_LOCALIDAD_CARGADA", DatosComunes.LocalidadesRuta.get(0));
            }
        } else {
            // With the list null or empty, the raw stored value is returned, or -1 when absent. A
            // stored -1 is not replaced in this branch.
            return prefs_.getInt("ID_LOCALIDAD_CARGADA", -1);
        }
    }

    /**
     * POSICION_LOCALIDAD is stored apart from ID_LOCALIDAD_CARGADA and starts at 0. Setting one
     * does not update the other, so callers keep them consistent.
     */
    public static int getPosicionLocalidadActual(Context contexto) {
        SharedPreferences prefs_ = contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE);

        return prefs_.getInt("POSICION_LOCALIDAD", 0);
    }

    /**
     * The ANDROID_ID default is fetched from Settings.Secure on every call, because Java evaluates
     * the argument even when the key exists. It is not written back, so the key stays absent until
     * setIdDispositivo stores an ID.
     */
    public static String getIdDispositivo(Context contexto) {
        SharedPreferences prefs_ = contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE);

        return prefs_.getString("ID_DISPOSITIVO", Settings.Secure.getString(contexto.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    /**
     * Returns "" until setTokenNotificacion stores a token.
     */
    public static String getTokenNotificacion(Context contexto) {
        SharedPreferences prefs_ = contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE);

        return prefs_.getString("TOKEN_NOTIFICACION", "");
    }

    /**
     * All four sync timestamps share the same default long, so an unset key reads as that constant
     * rather than 0. These keys must always be written with putLong, because SharedPreferences
     * throws ClassCastException when getLong meets a value of another type.
     */
    public static long getFechaUltSyncDatos(Context contexto) {
        SharedPreferences prefs_ = contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE);

        return prefs_.getLong("FECHA_ULTIMA_SYNC_DATOS", 1533309247);
    }

    /**
     * Same default as the data timestamp, so the two are indistinguishable until one of them is
     * set.
     */
    public static long getFechaUltSyncValoraciones(Context contexto) {
        SharedPreferences prefs_ = contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE);

        return prefs_.getLong("FECHA_ULTIMA_SYNC_VALORACIONES", 1533309247);
    }

    /**
     * Stored independently of the other sync timestamps; each has its own setter.
     */
    public static long getFechaUltSyncPromociones(Context contexto) {
        SharedPreferences prefs_ = contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE);

        return prefs_.getLong("FECHA_ULTIMA_SYNC_PROMOCIONES", 1533309247);
    }

    /**
     * Has the same default as the three timestamps above and is read and written the same way.
     */
    public static long getFechaUltSyncInicio(Context contexto) {
        SharedPreferences prefs_ = contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE);

        return prefs_.getLong("FECHA_ULTIMA_SYNC_INICIO", 1533309247);
    }

    /**
     * Defaults to 1, not 0, so an unset expiry reads as the long value 1.
     */
    public static long getFechaExpiracionToken(Context contexto) {
        SharedPreferences prefs_ = contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE);

        return prefs_.getLong("FECHA_EXPIRACION_TOKEN", 1);
    }

    /**
     * Returns 15 until setVersionDB stores another value. The stored int is returned as is, with
     * no comparison here.
     */
    public static int getVersionDB(Context contexto) {
        SharedPreferences prefs_ = contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE);

        return prefs_.getInt("VERSION_DB", 15);
    }

    /**
     * CAMBIO_RUTA is a persisted boolean that stays as last set across launches until
     * setCambioRuta changes it.
     */
    public static boolean getCambioRuta(Context contexto) {
        SharedPreferences prefs_ = contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE);

        return prefs_.getBoolean("CAMBIO_RUTA", false);
    }

    /**
     * The key is PROGRESO_INICIO_MOSTRADO even though the method name is spelled differently.
     * Readers and writers agree only through the key string.
     */
    public static boolean getProgresoInicioMostrardo(Context contexto) {
        return contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).getBoolean("PROGRESO_INICIO_MOSTRADO", false);
    }

    /**
     * DATOS_INICIALES_SYNC starts false and changes only through setDatosAPPInicialesSync.
     */
    public static boolean getDatosAPPInicialesSync(Context contexto) {
        SharedPreferences prefs_ = contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE);

        return prefs_.getBoolean("DATOS_INICIALES_SYNC", false);
    }

    /**
     * CARGANDO is persisted rather than held in memory. A true value stays stored after the
     * process ends, until setCargando(false) runs.
     */
    public static boolean getCargando(Context contexto) {
        SharedPreferences prefs_ = contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE);

        return prefs_.getBoolean("CARGANDO", false);
    }

    /**
     * MENSAJE_GCM holds one string at a time, so each setMensajeGCM replaces the previous one. It
     * defaults to "".
     */
    public static String getMensajeGCM(Context contexto) {
        return contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).getString("MENSAJE_GCM", "");
    }

    /**
     * COMPRAS_RESTAURADAS defaults to false and is set only through setComprasRestauradas.
     */
    public static boolean getComprasRestauradas(Context contexto) {
        return contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).getBoolean("COMPRAS_RESTAURADAS", false);
    }

    /**
     * VALORAR_MOSTRAR defaults to true, so the flag reads true until setValorarMostrar(false) is
     * called.
     */
    public static boolean getValorarMostrar(Context contexto) {
        return contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).getBoolean("VALORAR_MOSTRAR", true);
    }

    /**
     * The key is VALORAR_NUM_IGNORADAS even though the method name is spelled differently. Only
     * setValorarNumIngoradas changes it, one step at a time, and nothing here resets it.
     */
    public static int getValorarNumIngoradas(Context contexto) {
        return contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).getInt("VALORAR_NUM_IGNORADAS", 0);
    }

    /**
     * NUMERO_USOS_APP changes only through setNumUsosApp, and this class has no method that resets
     * it.
     */
    public static int getNumUsosApp(Context contexto) {
        return contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).getInt("NUMERO_USOS_APP", 0);
    }

    /**
     * MAPAS_EN_USO and TIPO_MAPAS_EN_USO are separate ints that both start at 1. Setting one
     * leaves the other unchanged.
     */
    public static int getMapasEnUso(Context contexto) {
        return contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).getInt("MAPAS_EN_USO", 1);
    }

    public static int getTipoMapasEnUso(Context contexto) {
        return contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).getInt("TIPO_MAPAS_EN_USO", 1);
    }

    /**
     * The default list is built and joined on every call, even when the key exists. Joiner puts ",
     * " between elements, so the default is "1, 2, 4, 5".
     */
    public static String getFiltroMapas(Context contexto) {
        List<Integer> exposicionPublica_ = new ArrayList<>();
        exposicionPublica_.add(1);
        exposicionPublica_.add(2);
        exposicionPublica_.add(4);
        exposicionPublica_.add(5);

        SharedPreferences prefs_ = contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE);

        // A stored string is returned exactly as setFiltroMapas wrote it, with no parsing or check
        // against the default's format.
        return prefs_.getString("FILTRO_MAPAS", Joiner.on(", ").join(exposicionPublica_));
    }

    /**
     * DATOS_NOTIFICACIONES is an opaque string, "" until set. Each setDatosNotificaciones call
     * replaces the whole value.
     */
    public static String getDatosNotificaciones(Context contexto) {
        return contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).getString("DATOS_NOTIFICACIONES", "");
    }

    /**
     * The method name says Camino, but the key is MOMENTO_VIAJE. Renaming either side breaks the
     * link to stored values.
     */
    public static int getMomentoCamino(Context contexto) {
        return contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).getInt("MOMENTO_VIAJE", 0);
    }

    /**
     * DIA_VIAJE, MES_VIAJE and ANIO_VIAJE are separate keys, each committed on its own and each 0
     * while absent. No range is checked, so a reader between setter calls can see a partly updated
     * set.
     */
    public static int getDiaCamino(Context contexto) {
        return contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).getInt("DIA_VIAJE", 0);
    }

    public static int getMesCamino(Context contexto) {
        return contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).getInt("MES_VIAJE", 0);
    }

    public static int getAnioCamino(Context contexto) {
        return contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).getInt("ANIO_VIAJE", 0);
    }

    /**
     * TRACKS_SELECCIONADOS is a String whose default is the text "1", not an int. Any caller that
     * compares it with numbers must parse it first.
     */
    public static String getTracksSeleccionados(Context contexto) {
        return contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).getString("TRACKS_SELECCIONADOS", "1");
    }

    /**
     * MANTENER_GPS defaults to false, unlike the three notice toggles below, which default to
     * true.
     */
    public static boolean getMantenerGPS(Context contexto) {
        return contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).getBoolean("MANTENER_GPS", false);
    }

    /**
     * MOSTRAR_AVISOS_TRACK is its own key, apart from the important-notice toggles.
     */
    public static boolean getMostrarAvisosTrack(Context contexto) {
        return contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).getBoolean("MOSTRAR_AVISOS_TRACK", true);
    }

    /**
     * The show, sound and vibration toggles are three independent keys. Turning showing off leaves
     * the stored sound and vibration values as they were.
     */
    public static boolean getMostrarAvisosImportantes(Context contexto) {
        return contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).getBoolean("MOSTRAR_AVISOS_IMPORTANTES", true);
    }

    public static boolean getSonidoAvisosImportantes(Context contexto) {
        return contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).getBoolean("SONIDO_AVISOS_IMPORTANTES", true);
    }

    public static boolean getVibracionAvisosImportantes(Context contexto) {
        return contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).getBoolean("VIBRACION_AVISOS_IMPORTANTES", true);
    }

    /**
     * The setter pattern used below: commit writes to disk before returning, so each call blocks
     * its thread for the write. The boolean that commit returns is not read.
     */
    public static void setUnidadKm(Context contexto, boolean valor) {
        SharedPreferences.Editor edit_preferencias = contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).edit();
        edit_preferencias.putBoolean("UNIDAD_KM", valor);
        edit_preferencias.commit();
    }

    public static void setBici(Context contexto, boolean valor) {
        SharedPreferences.Editor edit_preferencias = contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).edit();
        edit_preferencias.putBoolean("EN_BICI", valor);
        edit_preferencias.commit();
    }

    public static void setNotificaciones(Context contexto, boolean valor) {
        SharedPreferences.Editor edit_preferencias = contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).edit();
        edit_preferencias.putBoolean("NOTIFICACIONES_ACTIVAS", valor);
        edit_preferencias.commit();
    }

    /**
     * Each flag setter stores only the value it is given. Passing false clears a flag that was
     * true.
     */
    public static void setMenuMostradoPrimeraVez(Context contexto, boolean valor) {
        SharedPreferences.Editor edit_ = contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).edit();
        edit_.putBoolean("MENU_MOSTRADO_PRIMERA_VEZ", valor);
        edit_.commit();
    }

    public static void setTutorialMostrado(Context contexto, boolean valor) {
        SharedPreferences.Editor edit_ = contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).edit();
        edit_.putBoolean("TUTORIAL_MOSTRADO", valor);
        edit_.commit();
    }

    public static void setTutorialEtapasMostrado(Context contexto, boolean valor) {
        SharedPreferences.Editor edit_ = contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).edit();
        edit_.putBoolean("TUTORIAL_ETAPAS_MOSTRADO", valor);
        edit_.commit();
    }

    public static void setTutorialForzadoMostrado(Context contexto, boolean valor) {
        SharedPreferences.Editor edit_ = contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).edit();
        edit_.putBoolean("TUTORIAL_FORZADO_MOSTRADO", valor);
        edit_.commit();
    }

    /**
     * Stores the step number with putInt. It must stay an int, because the getter reads it with
     * getInt.
     */
    public static void setPasoTutorialForzadoMostrado(Context contexto, int valor) {
        SharedPreferences.Editor edit_ = contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).edit();
        edit_.putInt("PASO_TUTORIAL_FORZADO_MOSTRADO", valor);
        edit_.commit();
    }

    public static void setRegaloMostrado(Context contexto, boolean valor) {
        SharedPreferences.Editor edit_ = contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).edit();
        edit_.putBoolean("REGALO_MOSTRADO", valor);
        edit_.commit();
    }

    public static void setCambioIdioma(Context contexto, boolean valor) {
        SharedPreferences.Editor edit_ = contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).edit();
        edit_.putBoolean("CAMBIO_IDIOMA", valor);
        edit_.commit();
    }

    public static void setPlayServices(Context contexto, boolean valor) {
        SharedPreferences.Editor edit_ = contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).edit();
        edit_.putBoolean("PLAY_SERVICES", valor);
        edit_.commit();
    }

    public static void setIdioma(Context contexto, int valor) {
        SharedPreferences.Editor edit_ = contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).edit();
        edit_.putInt("ID_IDIOMA", valor);
        edit_.commit();
    }

    public static void setIdRuta(Context contexto, int valor) {
        SharedPreferences.Editor edit_ = contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).edit();
        edit_.putInt("ID_RUTA", valor);
        edit_.commit();
    }

    /**
     * Stores the raw value, including -1. getIdLocalidadCargada treats a stored -1 as a request
     * for the list's first element when the list is non-empty.
     */
    public static void setIdLocalidadCargada(Context contexto, int valor) {
        SharedPreferences.Editor edit_ = contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).edit();
        edit_.putInt("ID_LOCALIDAD_CARGADA", valor);
        edit_.commit();
    }

    public static void setPosicionLocalidadActual(Context contexto, int valor) {
        SharedPreferences.Editor edit_ = contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).edit();
        edit_.putInt("POSICION_LOCALIDAD", valor);
        edit_.commit();
    }

    /**
     * After this call, getIdDispositivo returns the stored string instead of the ANDROID_ID
     * fallback.
     */
    public static void setIdDispositivo(Context contexto, String valor) {
        SharedPreferences.Editor edit_ = contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).edit();
        edit_.putString("ID_DISPOSITIVO", valor);
        edit_.commit();
    }

    public static void setTokenNotificacion(Context contexto, String valor) {
        SharedPreferences.Editor edit_ = contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).edit();
        edit_.putString("TOKEN_NOTIFICACION", valor);
        edit_.commit();
    }

    /**
     * valor is a boxed Long that putLong unboxes. A null argument throws NullPointerException
     * before anything is written, and the same holds for the other timestamp setters.
     */
    public static void setFechaUltSyncDatos(Context contexto, Long valor) {
        SharedPreferences.Editor edit_ = contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).edit();
        edit_.putLong("FECHA_ULTIMA_SYNC_DATOS", valor);
        edit_.commit();
    }

    public static void setFechaUltSyncValoraciones(Context contexto, Long valor) {
        SharedPreferences.Editor edit_ = contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).edit();
        edit_.putLong("FECHA_ULTIMA_SYNC_VALORACIONES", valor);
        edit_.commit();
    }

    public static void setFechaUltSyncPromociones(Context contexto, Long valor) {
        SharedPreferences.Editor edit_ = contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).edit();
        edit_.putLong("FECHA_ULTIMA_SYNC_PROMOCIONES", valor);
        edit_.commit();
    }

    public static void setFechaUltSyncInicio(Context contexto, Long valor) {
        SharedPreferences.Editor edit_ = contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).edit();
        edit_.putLong("FECHA_ULTIMA_SYNC_INICIO", valor);
        edit_.commit();
    }

    /**
     * Like the sync setters, this takes a boxed Long, so null fails on unboxing.
     */
    public static void setFechaExpiracionToken(Context contexto, Long valor) {
        SharedPreferences.Editor edit_ = contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).edit();
        edit_.putLong("FECHA_EXPIRACION_TOKEN", valor);
        edit_.commit();
    }

    /**
     * Stores any int. The getter returns 15 only while the key has never been written.
     */
    public static void setVersionDB(Context contexto, int valor) {
        SharedPreferences.Editor edit_ = contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).edit();
        edit_.putInt("VERSION_DB", valor);
        edit_.commit();
    }

    public static void setCambioRuta(Context contexto, boolean valor) {
        SharedPreferences.Editor edit_ = contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).edit();
        edit_.putBoolean("CAMBIO_RUTA", valor);
        edit_.commit();
    }

    public static void setProgresoInicioMostrardo(Context contexto, boolean valor) {
        SharedPreferences.Editor edit_ = contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).edit();
        edit_.putBoolean("PROGRESO_INICIO_MOSTRADO", valor);
        edit_.commit();
    }

    public static void setDatosAPPInicialesSync(Context contexto, boolean valor) {
        SharedPreferences.Editor edit_ = contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).edit();
        edit_.putBoolean("DATOS_INICIALES_SYNC", valor);
        edit_.commit();
    }

    public static void setCargando(Context contexto, boolean valor) {
        SharedPreferences.Editor edit_ = contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).edit();
        edit_.putBoolean("CARGANDO", valor);
        edit_.commit();
    }

    public static void setMensajeGCM(Context contexto, String valor) {
        SharedPreferences.Editor edit_ = contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).edit();
        edit_.putString("MENSAJE_GCM", valor);
        edit_.commit();
    }

    public static void setComprasRestauradas(Context contexto, boolean valor) {
        SharedPreferences.Editor edit_ = contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).edit();
        edit_.putBoolean("COMPRAS_RESTAURADAS", valor);
        edit_.commit();
    }

    public static void setValorarMostrar(Context contexto, boolean valor) {
        SharedPreferences.Editor edit_ = contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).edit();
        edit_.putBoolean("VALORAR_MOSTRAR", valor);
        edit_.commit();
    }

    /**
     * Reads the current count and stores it plus one, so the first call turns an absent key (0)
     * into 1. At Integer.MAX_VALUE the addition wraps to Integer.MIN_VALUE.
     */
    public static void setValorarNumIngoradas(Context contexto) {
        int valor_ = getValorarNumIngoradas(contexto) + 1;

        SharedPreferences.Editor edit_ = contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).edit();
        edit_.putInt("VALORAR_NUM_IGNORADAS", valor_);
        edit_.commit();
    }

    /**
     * Works like the rating counter: an absent key becomes 1, and each later call adds one.
     * Nothing here ever lowers the count.
     */
    public static void setNumUsosApp(Context contexto) {
        int numUsosApp_ = getNumUsosApp(contexto) + 1;

        SharedPreferences.Editor edit_ = contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).edit();
        edit_.putInt("NUMERO_USOS_APP", numUsosApp_);
        edit_.commit();
    }

    public static void setMapasEnUso(Context contexto, int valor) {
        SharedPreferences.Editor edit_ = contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).edit();
        edit_.putInt("MAPAS_EN_USO", valor);
        edit_.commit();
    }

    public static void setTipoMapasEnUso(Context contexto, int valor) {
        SharedPreferences.Editor edit_ = contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).edit();
        edit_.putInt("TIPO_MAPAS_EN_USO", valor);
        edit_.commit();
    }

    /**
     * Any string is accepted, including "". Once a value is stored, the "1, 2, 4, 5" default is no
     * longer returned.
     */
    public static void setFiltroMapas(Context contexto, String valor) {
        SharedPreferences.Editor edit_ = contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).edit();
        edit_.putString("FILTRO_MAPAS", valor);
        edit_.commit();
    }

    /**
     * DATOS_ETAPAS_CORREGIDOS and ACTUALIZACION_INICIAL are independent one-way flags that read
     * false until their setters store true.
     */
    public static boolean getDatosEtapasCorregidos(Context contexto) {
        return contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).getBoolean("DATOS_ETAPAS_CORREGIDOS", false);
    }

    public static boolean getActualizacionInicial(Context contexto) {
        return contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).getBoolean("ACTUALIZACION_INICIAL", false);
    }

    public static void setDatosEtapasCorregidos(Context contexto, boolean valor) {
        SharedPreferences.Editor edit_ = contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).edit();
        edit_.putBoolean("DATOS_ETAPAS_CORREGIDOS", valor);
        edit_.commit();
    }

    public static void setActualizacionInicial(Context contexto, boolean valor) {
        SharedPreferences.Editor edit_ = contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).edit();
        edit_.putBoolean("ACTUALIZACION_INICIAL", valor);
        edit_.commit();
    }

    public static void setDatosNotificaciones(Context contexto, String valor) {
        SharedPreferences.Editor edit_ = contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).edit();
        edit_.putString("DATOS_NOTIFICACIONES", valor);
        edit_.commit();
    }

    /**
     * Writes MOMENTO_VIAJE, the same key getMomentoCamino reads.
     */
    public static void setMomentoCamino(Context contexto, int valor) {
        SharedPreferences.Editor edit_ = contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).edit();
        edit_.putInt("MOMENTO_VIAJE", valor);
        edit_.commit();
    }

    /**
     * Day, month and year are committed in separate calls. Storing a full set takes all three
     * setters.
     */
    public static void setDiaCamino(Context contexto, int valor) {
        SharedPreferences.Editor edit_ = contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).edit();
        edit_.putInt("DIA_VIAJE", valor);
        edit_.commit();
    }

    public static void setMesCamino(Context contexto, int valor) {
        SharedPreferences.Editor edit_ = contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).edit();
        edit_.putInt("MES_VIAJE", valor);
        edit_.commit();
    }

    public static void setAnioCamino(Context contexto, int valor) {
        SharedPreferences.Editor edit_ = contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).edit();
        edit_.putInt("ANIO_VIAJE", valor);
        edit_.commit();
    }

    /**
     * Stores the selection as one string, replacing the previous value entirely rather than
     * appending to it.
     */
    public static void setTracksSeleccionados(Context contexto, String valor) {
        SharedPreferences.Editor edit_ = contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).edit();
        edit_.putString("TRACKS_SELECCIONADOS", valor);
        edit_.commit();
    }

    /**
     * MANTENER_GPS stores only the given boolean; this setter does nothing else.
     */
    public static void setMantenerGPS(Context contexto, boolean valor) {
        SharedPreferences.Editor edit_ = contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).edit();
        edit_.putBoolean("MANTENER_GPS", valor);
        edit_.commit();
    }

    public static void setMostrarAvisosTrack(Context contexto, boolean valor) {
        SharedPreferences.Editor edit_ = contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).edit();
        edit_.putBoolean("MOSTRAR_AVISOS_TRACK", valor);
        edit_.commit();
    }

    public static void setMostrarAvisosImportantes(Context contexto, boolean valor) {
        SharedPreferences.Editor edit_ = contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).edit();
        edit_.putBoolean("MOSTRAR_AVISOS_IMPORTANTES", valor);
        edit_.commit();
    }

    public static void setSonidoAvisosImportantes(Context contexto, boolean valor) {
        SharedPreferences.Editor edit_ = contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).edit();
        edit_.putBoolean("SONIDO_AVISOS_IMPORTANTES", valor);
        edit_.commit();
    }

    public static void setVibracionAvisosImportantes(Context contexto, boolean valor) {
        SharedPreferences.Editor edit_ = contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).edit();
        edit_.putBoolean("VIBRACION_AVISOS_IMPORTANTES", valor);
        edit_.commit();
    }

    /**
     * The AppCompatDelegate night mode of the AppCompat screens. Nothing stores another mode, so it
     * stays MODE_NIGHT_NO: the app's colours are made for a light background.
     */
    public static int getDarkMode(Context contexto) {
        return contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).getInt("DARK_MODE", AppCompatDelegate.MODE_NIGHT_NO);
    }

    /**
     * True when the planner lists the stages in the order the user dragged them to.
     */
    public static boolean getOrdenPlanificadorPerso(Context contexto) {
        return contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).getBoolean("ORDEN_PLANIFICADOR_PERSO", false);
    }

    public static void setOrdenPlanificadorPerso(Context contexto, boolean valor) {
        SharedPreferences.Editor edit_ = contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).edit();
        edit_.putBoolean("ORDEN_PLANIFICADOR_PERSO", valor);
        edit_.commit();
    }

    /**
     * The notifications shown while walking the Camino (background location). Off until turned on.
     */
    public static boolean getNotificacionesCamino(Context contexto) {
        return contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).getBoolean("NOTIFICACIONES_CAMINO", false);
    }

    public static void setNotificacionesCamino(Context contexto, boolean valor) {
        SharedPreferences.Editor edit_ = contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).edit();
        edit_.putBoolean("NOTIFICACIONES_CAMINO", valor);
        edit_.commit();
    }

    /**
     * The last paid state (an EstadoAppPagada value) the server confirmed; not paid until then.
     */
    public static int getEstadoAppPagada(Context contexto) {
        // The state is stored as the int from getValue, so stored values keep their meaning only
        // while EstadoAppPagada keeps the same numbers.
        return contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).getInt("ESTADO_APP_PAGADA", EstadoAppPagada.ESTADO_APP_PAGADA_NO_PAGADA.getValue());
    }

    /**
     * Accepts any int, including one that matches no EstadoAppPagada value.
     */
    public static void setEstadoAppPagada(Context contexto, int valor) {
        SharedPreferences.Editor edit_ = contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).edit();
        edit_.putInt("ESTADO_APP_PAGADA", valor);
        edit_.commit();
    }

    /**
     * Uses of the app since the user chose to pay later. startUsosPagarLater sets the count to 0
     * and each addUsosPagarLater adds one.
     */
    public static int getUsosDesdePagarLater(Context contexto) {
        return contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).getInt("USOS_PAGAR_LATER", 0);
    }

    /**
     * Putting 0 overwrites any earlier count, so calling this again restarts the count.
     */
    public static void startUsosPagarLater(Context contexto) {
        SharedPreferences.Editor edit_ = contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).edit();
        edit_.putInt("USOS_PAGAR_LATER", 0);
        edit_.commit();
    }

    /**
     * Counts from the default 0 even when startUsosPagarLater was never called. Example: start,
     * then two calls, gives 2.
     */
    public static void addUsosPagarLater(Context contexto) {
        int usos_ = getUsosDesdePagarLater(contexto) + 1;

        SharedPreferences.Editor edit_ = contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).edit();
        edit_.putInt("USOS_PAGAR_LATER", usos_);
        edit_.commit();
    }

    /**
     * Stores PRIVACIDAD_MOSTRADO with the same single-key commit as the other flag setters.
     */
    public static void setPrivacidadMostrado(Context contexto, boolean valor) {
        SharedPreferences.Editor edit_ = contexto.getSharedPreferences("com.jalnevex.buencamino", Context.MODE_PRIVATE).edit();
        edit_.putBoolean("PRIVACIDAD_MOSTRADO", valor);
        edit_.commit();
    }
}
