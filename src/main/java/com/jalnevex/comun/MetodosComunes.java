package com.jalnevex.comun;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.crashlytics.android.Crashlytics;
import com.jalnevex.auxiliares.AnimacionProgreso;
import com.jalnevex.auxiliares.Async_CargarLocalidad;
import com.jalnevex.auxiliares.DBHelper;
import com.jalnevex.buencamino.R;
import com.jalnevex.estructura.Cruce;
import com.jalnevex.estructura.Localidad;
import com.jalnevex.estructura.LocalidadRuta;
import com.jalnevex.estructura.Servicio;
import com.jalnevex.estructura.TextoRuta;
import com.flurry.android.FlurryAgent;
import com.google.common.base.Joiner;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.text.DateFormatSymbols;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class MetodosComunes {

    private static final String TAG = "MetodosComunes";

    /**
     * Método para tratar una excepción. Se ignora si el mensaje de la excepción es "not an error"
     *
     * @param ex  - Excepción ocurrida
     * @param tag - Identificador de clase
     */
    public static void tratarExcepcion(Exception ex, String tag) {
        try {

            if (ex == null) return;

            if ("not an error".equals(ex.getMessage())) {
                return;
            }

            Crashlytics.setString("TAG", tag);
            Crashlytics.setUserIdentifier(DatosComunes.ID_TELEFONO);
            Crashlytics.logException(ex);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Método para guardar una excepción. Se ignora si el mensaje de la excepción es "not an error"
     *
     * @param ex  - Excepción ocurrida
     * @param tag - Identificador de clase
     */
    public static void guardarExcepcion(Exception ex, String tag) {
        try {

            if (ex == null) return;

            if ("not an error".equals(ex.getMessage())) {
                return;
            }

            Crashlytics.setString("TAG", tag);
            Crashlytics.setUserIdentifier(DatosComunes.ID_TELEFONO);
            Crashlytics.logException(ex);

        } catch (Exception e) {
        }
    }

    /**
     * Método para guardar una excepción. Se ignora si el mensaje de la excepción es "not an error"
     *
     * @param ex     - Excepción ocurrida
     * @param tag    - Identificador de clase
     * @param metodo - Identificador de método
     */
    public static void guardarExcepcion(Exception ex, String tag, String metodo) {
        try {
            if (ex == null) return;

            if ("not an error".equals(ex.getMessage())) {
                return;
            }

            Crashlytics.setString("TAG", tag);
            Crashlytics.setString("METODO", metodo);
            Crashlytics.setUserIdentifier(DatosComunes.ID_TELEFONO);
            Crashlytics.logException(ex);
        } catch (Exception e) {
        }
    }

    /**
     * Método para tratar una excepción. Se ignora si el mensaje de la excepción es "not an error"
     *
     * @param ex     - Excepción ocurrida
     * @param tag    - Identificador de clase
     * @param metodo - Identificador de método
     */
    public static void tratarExcepcion(Exception ex, String tag, String metodo) {
        try {

            if (ex == null) return;

            if ("not an error".equals(ex.getMessage())) {
                return;
            }

            Crashlytics.setString("TAG", tag);
            Crashlytics.setString("METODO", metodo);
            Crashlytics.setUserIdentifier(DatosComunes.ID_TELEFONO);
            Crashlytics.logException(ex);

            ex.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Método para tratar una excepción
     *
     * @param ex       - Excepción ocurrida
     * @param tag      - Identificador de clase
     * @param metodo   - Identificador de método
     * @param servicio - Servicio
     */
    public static void tratarExcepcion(Exception ex, String tag, String metodo, Servicio servicio) {
        try {

            if (servicio == null) {
                tratarExcepcion(ex, tag, metodo);
            } else {
                tratarExcepcion(ex, tag, metodo + " - id_servicio: " + String.valueOf(servicio.getId_servicio()));
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Método para tratar una excepción
     *
     * @param ex         - Excepción ocurrida
     * @param tag        - Identificador de clase
     * @param metodo     - Identificador de método
     * @param localidad  - Localidad
     */
    public static void tratarExcepcion(Exception ex, String tag, String metodo, Localidad localidad) {
        try {

            if (localidad == null) {
                tratarExcepcion(ex, tag, metodo);
            } else {
                tratarExcepcion(ex, tag, metodo + " - id_localidad: " + String.valueOf(localidad.getId_localidad()));
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Método para tratar un error
     *
     * @param TAG      - Identificador de clase
     * @param codError - Número del error
     * @param desError - Descripción del error
     */
    public static void tratarError(String TAG, int codError, String desError) {

        try {
            // Crashlytics
            Crashlytics.setString("TAG", TAG);
            Crashlytics.setUserIdentifier(DatosComunes.ID_TELEFONO);
            Crashlytics.log(1, TAG, desError);

        } catch (Exception e) {

        }
    }

    /**
     * Método para obtener la fecha actual en formato UNIX
     *
     * @return Devuelve el número de segundos desde el 1 de Enero de 1970 hasta la fecha actual.
     */
    public static long getFechaActual() {
        // Integer division truncates to whole seconds.
        return System.currentTimeMillis() / 1000L;
    }

    /**
     * Método para convertir una fecha de UNIX a Date
     *
     * @param timeStamp Número de segundos desde el 1 de Enero de 1970 hasta la fecha actual.
     */
    public static Date getFechaFromUNIX(long timeStamp) {
        // UNIX seconds are multiplied by 1000 because Date takes milliseconds.
        return new java.util.Date(timeStamp * 1000);
    }

    /**
     * Método para convertir una fecha Date en String
     *
     * @param date Fecha Date a convertir en String
     * @return String con la fecha.
     */
    public static String getDateTime(Date date) {
        SimpleDateFormat dateFormat;
        String strDate = "";
        if (date == null) {
            strDate = "";
        } else {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy", Locale.getDefault());
            String year = sdf.format(date);
            if (year.equals("0002")) {
                sdf = new SimpleDateFormat("0000-00-00 HH:mm:ss", Locale.getDefault());
                return sdf.format(date);
            } else {
                strDate = dateFormat.format(date);
            }
        }
        return strDate;
    }

    /**
     * Método para convertir de DP a píxeles
     *
     * @param context Contexto
     * @param dp      Número en DP a convertir
     * @return Número en píxeles
     */
    public static int dpToPx(Context context, int dp) {
        // Uses the horizontal physical dpi against 160. Example: an xdpi of 320 turns 10 dp into
        // 20 px.
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return px;
    }

    /**
     * Método para convertir de píxeles a DP
     *
     * @param contexto Contexto
     * @param px       Número en píxeles a convertir
     * @return Número en DP
     */
    public static int pxToDp(Context contexto, int px) {
        // Inverse of dpToPx with the same xdpi ratio, rounded to the nearest integer.
        DisplayMetrics displayMetrics = contexto.getResources().getDisplayMetrics();
        int dp = Math.round(px / (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return dp;
    }

    /**
     * Método para obtener el formato de fecha y hora del idioma
     *
     * @return Formato de fecha y hora
     */
    public static String getFormatoFechaHora() {
        String formato = "";

        // Language ids: 1 es, 2 en, 3 fr, 4 de, 6 it. Any other id uses month-first order.
        switch (DatosComunes.ID_IDIOMA) {
            case 1:    //español (dd/MM/yyyy)
                formato = "dd/MM/yyyy HH:mm";
                break;
            case 2:    //inglés (MM/dd/yyyy)
                formato = "MM/dd/yyyy HH:mm";
                break;
            case 3:    //francés (dd/MM/yyyy)
                formato = "dd/MM/yyyy HH:mm";
                break;
            case 4:    //alemán (dd.MM.yyyy)
                formato = "dd.MM.yyyy HH:mm";
                break;
            case 6:    //italiano (dd/MM/yyyy)
                formato = "dd/MM/yyyy HH:mm";
                break;
            default:
                formato = "MM/dd/yyyy HH:mm";
                break;
        }

        return formato;
    }

    /**
     * Método para obtener el formato de fecha del idioma
     *
     * @return Formato de fecha
     */
    public static String getFormatoFecha() {
        String formato = "";

        switch (DatosComunes.ID_IDIOMA) {
            case 1:    //español (dd/MM/yyyy)
                formato = "dd/MM/yyyy";
                break;
            case 2:    //inglés (MM/dd/yyyy)
                formato = "MM/dd/yyyy";
                break;
            case 3:    //francés (dd/MM/yyyy)
                formato = "dd/MM/yyyy";
                break;
            case 4:    //alemán (dd.MM.yyyy)
                formato = "dd.MM.yyyy";
                break;
            case 6:    //italiano (dd/MM/yyyy)
                formato = "dd/MM/yyyy";
                break;
            default:
                formato = "MM/dd/yyyy";
                break;
        }

        return formato;
    }

    /**
     * Método para obtener el formato largo de fecha del idioma sin el año
     *
     * @return Formato de fecha largo sin el año
     */
    public static String getFormatoFechaLargaSinAnio() {
        String formato = "";

        // The Spanish pattern uses an unpadded day (5); the others pad it (05).
        switch (DatosComunes.ID_IDIOMA) {
            case 1:    //español
                formato = "d MMMM ";
                break;
            case 2:    //inglés
                formato = "MMMM dd";
                break;
            case 3:    //francés
                formato = "dd MMMM";
                break;
            case 4:    //alemán
                formato = "dd. MMMM";
                break;
            case 6:    //italiano
                formato = "dd MMMM";
                break;
            default:
                formato = "MMMM dd";
                break;
        }

        return formato;
    }

    /**
     * Método para obtener un ArrayList de números de tracks
     *
     * @return ArrayList de enteros que contiene los id de los tracks seleccionados
     */
    public static ArrayList<Integer> getArrayTracksSeleccionados(Context contex) {
        String[] datos;
        ArrayList<Integer> tracks = new ArrayList<Integer>();

        datos = Parametros.getTracksSeleccionados(contex).split(",");
        for (String s : datos) {
            try {
                tracks.add(Integer.valueOf(s));
            } catch (Exception e) {
            }

        }

        return tracks;
    }


    /**
     * Método para establecer los id de los tracks seleccionados
     *
     * @param localidades - Identificadores de los tracks seleccionados
     * @return Cadena con los id separados por comas
     */
    public static String setTracksSeleccionados(ArrayList<Integer> localidades, Context context) {
        String valor = "";
        for (Integer idTrack : localidades) {
            if (!valor.equals("")) {
                valor += ",";
            }

            valor += idTrack;
        }

        Parametros.setTracksSeleccionados(context, valor);

        return valor;
    }

    /**
     * Método que obtiene los id de los tracks seleccionados
     *
     * @param localidades - Identificadores de los tracks seleccionados
     * @return Cadena con los id sin repetir separados por comas
     */
    public static String getTracksSeleccionados(ArrayList<Integer> localidades, Context context) {
        String valor = "";
        List<Integer> lis = new ArrayList<Integer>();

        // Se eliminan los elementos repetidos
        for (Integer val : localidades) {
            if (!lis.contains(val))
                lis.add(val);
        }

        // Generar el string con los id de los tracks
        for (Integer idTrack : lis) {
            if (!valor.equals("")) {
                valor += ",";
            }

            valor += idTrack;
        }

        return valor;
    }

    public static String getFormatoHora() {
        return "HH:mm";
    }

    /**
     * The stored string holds records separated by ';'. Each record is id:id:id:text, and inside
     * the text 'Æ' stands for ':' and '®' stands for ';'. A record with fewer than four fields, or
     * a non-numeric id, ends the loop: the records added before it stay, and the stored string is
     * not cleared.
     */
    public static void CargarNotificaciones(Context contexto) {
        try {
            String datos = Parametros.getDatosNotificaciones(contexto);
            if (!datos.equals("")) {
                String datosNotifis[] = datos.split(";");    // Lista de notificaciones

                for (String strNotifi : datosNotifis) {
                    if (strNotifi.trim().isEmpty()) {
                        continue;
                    }

                    String param[] = strNotifi.split(":");

                    DatosComunes.db.agregarNotificacion(Integer.valueOf(param[0]), Integer.valueOf(param[1]),
                            Integer.valueOf(param[2]), param[3].replace("Æ", ":").replace("®", ";"));
                }

                // Se vacian las notificaciones
                Parametros.setDatosNotificaciones(contexto, "");
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Método para cargar la lista de rutas descargadas para buscar las localidades, monumentos y
     * alojamientos descargados.
     */
    public static void CargarRutasDescargadas() {
        try {
            // Reset first, so a failed query leaves an empty list instead of the previous route's
            // list.
            DatosComunes.RUTAS_DESCARGADAS = "";
            ArrayList<TextoRuta> textosRuta = DatosComunes.db.listarTextoRuta();
            ArrayList<Integer> rutas = new ArrayList<Integer>();

            if (textosRuta != null) {
                for (TextoRuta textoRuta : textosRuta) {
                    if (textoRuta == null) {
                        continue;
                    }

                    // Si el registro se ha descargado y no está ya en la lista
                    if (textoRuta.getDescargado() == 1 && rutas.indexOf(textoRuta.getId_ruta()) == -1) {
                        rutas.add(textoRuta.getId_ruta());
                    }
                }

                // Joined with a space before each comma. Example: routes 3 and 7 give "3 ,7".
                DatosComunes.RUTAS_DESCARGADAS = Joiner.on(" ,").join(rutas);
            }
        } catch (Exception ex) {
            MetodosComunes.tratarExcepcion(ex, TAG, "CargarRutasDescargadas");
        }
    }

    /**
     * Método que obtiene el nombre de un mes a partir de su número (1-12)
     */
    public static String getMonth(int month) {
        return new DateFormatSymbols().getMonths()[month - 1];
    }

    /**
     * valor must be non-null and non-empty, or substring throws.
     */
    public static String Capitalize(String valor) {
        String cad = valor.substring(0, 1).toUpperCase();

        return cad + valor.substring(1);
    }

    /**
     * Método para cargar la ruta actual
     */
    public static void cargarRuta(Context contexto, boolean forzar) {
        int id_ruta = DatosComunes.ID_RUTA;

        try {

            // Cargamos la ruta actual y las localidades disponibles para esta ruta
            if (DatosComunes.db.seleccionarCompra(id_ruta) == null) {
                DatosComunes.ID_RUTA = 9;
                Parametros.setIdRuta(contexto, 9);

                // Localidad cargada
                Parametros.setIdLocalidadCargada(contexto, -1);
            }

            // Obtenemos la ruta seleccionada (se hace ahora porque DatosComunes.ID_RUTA se modifica en caso de que el usuario no haya comprado la ruta seleccionada)
            DatosComunes.ruta = DatosComunes.db.seleccionarRuta(DatosComunes.ID_RUTA);

            // Se comprueba si hay que calcular la ruta
            if (forzar || !DatosComunes.db.existeLocalidadEnTrackUsuario(0)) {
                calcularTrackCambioLocalidad(contexto, Parametros.getIdLocalidadCargada(contexto));
            }

            if (DatosComunes.ruta != null && DatosComunes.db != null) {

                // Obtenemos la información de las localidades de esta ruta
                DatosComunes.InfoLocalidadesRuta = DatosComunes.db.listarLocalidadesRuta(DatosComunes.ID_RUTA);

                // Cargar los id de las localidades
                cargarLocalidadesRuta(contexto);
            }

            // Se indica que no se ha mostrado el progreso de inicio
            Parametros.setProgresoInicioMostrardo(contexto, false);
        } catch (Exception ex) {
            MetodosComunes.tratarExcepcion(ex, TAG, "cargarRuta");
        }
    }

    /**
     * Método para cargar los id de las localidades para la ruta cargada y el array con las
     * posiciones.
     */
    public static void cargarLocalidadesRuta(Context contexto) {
        boolean enLoc = false;

        try {

            int i;
            int idLocCargada = Parametros.getIdLocalidadCargada(contexto);

            DatosComunes.LocalidadesRuta_tmp = new ArrayList<Integer>();

            i = 0;
            for (i = 0; i < DatosComunes.InfoLocalidadesRuta.size(); i++) {

                // Cuando se mete una ruta nueva y pincha en el icono de localizar los datos de la
                // localidad cargada no existen
                if (idLocCargada <= 0) {
                    idLocCargada = DatosComunes.InfoLocalidadesRuta.get(i).getId_localidad();
                    Parametros.setIdLocalidadCargada(contexto, idLocCargada);
                }

                if (DatosComunes.InfoLocalidadesRuta.get(i).getId_localidad() == idLocCargada) {
                    enLoc = true;
                }

                // Agregar el elemento al array de localidades
                DatosComunes.LocalidadesRuta_tmp.add(DatosComunes.InfoLocalidadesRuta.get(i).getId_localidad());

                //  Si estamos en el destino final de la ruta no añadir más localidades
                if (enLoc && DatosComunes.InfoLocalidadesRuta.get(i).getNum_cruces() > 1) {
                    break;
                }

            }

        } catch (Exception ex) {
            MetodosComunes.tratarExcepcion(ex, TAG, "cargarLocalidadesRuta");
        }
    }

    /**
     * Método para comprobar si una cadena es un número
     */
    public static boolean isNumeric(String cadena) {
        // Optional sign, optional integer part, optional point, then at least one digit. Example:
        // "-.5" and "12" match; "5.", "" and "1e3" do not. A null input throws.
        return cadena.matches("[-+]?\\d*\\.?\\d+");
    }

    /**
     * Método que devuelve la posición de una localidad dentro del array de localidades de la ruta.
     */
    public static int getPosIdLocalidadCargado(int id_localidad) {
        int i = 0;
        int pos = -1;

        if (DatosComunes.LocalidadesRuta != null) {
            i = 0;

            while (i < DatosComunes.LocalidadesRuta.size() && pos < 0) {
                if (DatosComunes.LocalidadesRuta.get(i) == id_localidad) {
                    pos = i;
                }
                i++;
            }
        }

        return pos;
    }

    /**
     * Position in InfoLocalidadesRuta, or -1 when the list is null or has no match.
     */
    public static int getPosIdLocalidad(int id_localidad) {
        int i = 0;
        int pos = -1;

        if (DatosComunes.InfoLocalidadesRuta != null) {
            i = 0;

            while (i < DatosComunes.InfoLocalidadesRuta.size() && pos < 0) {
                if (DatosComunes.InfoLocalidadesRuta.get(i).getId_localidad() == id_localidad) {
                    pos = i;
                }

                i++;
            }
        }

        return pos;
    }

    /**
     * Método que devuelve la posición del array de una localidad
     *
     * @param id_localidad - Identificador de la localidad
     * @return Posición de la localidad en el array. -1 significa que no se ha encontrado
     */
    public static int getPosIdLocalidadArray(int id_localidad) {
        int i = 0;
        int pos = -1;

        if (DatosComunes.LocalidadesRuta != null) {
            i = 0;

            while (i < DatosComunes.LocalidadesRuta.size() && pos < 0) {
                if (DatosComunes.LocalidadesRuta.get(i) == id_localidad) {
                    pos = i;
                }
                i++;

            }
        }

        return pos;
    }

    /**
     * Método que carga la localidad en segundo plano.
     *
     * @param contexto     - Contexto de la información
     * @param activity     - Actividad actual
     * @param id_ruta      - Identificador de la ruta a cargar
     * @param id_localidad - Localidad a cargar
     * @param origen       - Origen de la carga
     * @param idAux        - Identificador auxiliar
     */
    public static void cargarLocalidad(Context contexto, Activity activity, int id_ruta, int id_localidad, String origen,
                                       int idAux) {
        new Async_CargarLocalidad(activity, contexto, id_ruta, id_localidad, origen, idAux).execute();
    }

    /**
     * Método que devuelve la información de una localidad dentro de la ruta cargada
     */
    public static LocalidadRuta getInfoLocalidadRuta(int id_localidad) {

        int pos = getPosIdLocalidad(id_localidad);
        if (pos >= 0) {
            return DatosComunes.InfoLocalidadesRuta.get(pos);
        }

        return null;
    }

    /**
     * The bar is shown when the loaded locality has no crossings, or when id_localidad is not the
     * last in LocalidadesRuta. If LocalidadesRuta is null, visibility is left as it was.
     * activityEnRuta must be set.
     */
    public static void mostarSiguienteLocalidadBarraProgreso(Context contexto, int id_localidad) {
        LinearLayout llBarra = (LinearLayout) DatosComunes.activityEnRuta.findViewById(R.id.llBarraSiguienteLoc);

        LocalidadRuta elm = getInfoLocalidadRuta(Parametros.getIdLocalidadCargada(contexto));


        //Si no estoy en el destino mostrar la barra, si estoy en el destino, mostrar solo si
        // quedan menos localidades
        int posLoc = getPosIdLocalidadCargado(id_localidad);

        if (DatosComunes.LocalidadesRuta != null) {
            if (elm != null && (elm.getNum_cruces() == 0 || posLoc < DatosComunes.LocalidadesRuta.size() - 1)) {
                llBarra.setVisibility(View.VISIBLE);
            } else {
                llBarra.setVisibility(View.INVISIBLE);
            }
        }

        DatosComunes.activityEnRuta.MostrarTutorialForzado();
    }

    /**
     * Método que muestra el porcentaje de realización de la localidad
     */
    public static void mostrarBarraProgresoLocalidad(Context contexto, int id_localidad, float distanciaLocalidad,
                                                     float distanciaRecorrida, float distanciaCompensaMAPS, int idSiguienteLocalidad, String nombreSiguienteLocalidad,
                                                     float distanciaSiguienteLocalidad) {
        try {
            final View vProgresoLocalidad = DatosComunes.activityEnRuta.findViewById(R.id.vProgresoLocalidad);
            final View vRestanteProgresoLocalidad = DatosComunes.activityEnRuta.findViewById(R.id.vRestanteProgresoLocalidad);

            final RelativeLayout vProgresoGPS = (RelativeLayout) DatosComunes.activityEnRuta.findViewById(R.id.vProgresoPosicion);
            final RelativeLayout vRestanteGPS = (RelativeLayout) DatosComunes.activityEnRuta.findViewById(R.id.vRestanteProgresoPosicion);

            TextView lblSiguienteLocalidad = (TextView) DatosComunes.activityEnRuta.findViewById(R.id.lblSiguienteLocalidad);
            ImageView ivSiguienteLocalidad = (ImageView) DatosComunes.activityEnRuta.findViewById(R.id.ivSiguienteLocalidad);

            LocalidadRuta elm = getInfoLocalidadRuta(Parametros.getIdLocalidadCargada(contexto));
            if (elm != null) {

                lblSiguienteLocalidad.setText("");
                // A next-locality distance of exactly 0 means the destination was reached: the
                // label and icon are hidden.
                if (distanciaSiguienteLocalidad == 0) {    // Estamos en el destino
                    lblSiguienteLocalidad.setVisibility(View.GONE);
                    ivSiguienteLocalidad.setVisibility(View.GONE);

                    vRestanteProgresoLocalidad.setVisibility(View.VISIBLE);
                } else {

                    //Si no estoy en el destino mostrar la barra, si estoy en el destino, mostrar solo si
                    // quedan menos localidades
                    int posLoc = getPosIdLocalidadCargado(id_localidad);

                    if (DatosComunes.LocalidadesRuta != null) {
                        if (elm.getNum_cruces() == 0 || posLoc < DatosComunes.LocalidadesRuta.size() - 1) {
                            if (Parametros.getUnidadKM(contexto)) {
                                lblSiguienteLocalidad.setText(String.format(DatosComunes.Locale,
                                        contexto.getResources().getString(
                                                R.string.km_a), distanciaSiguienteLocalidad, nombreSiguienteLocalidad));
                            } else {
                                lblSiguienteLocalidad.setText(String.format(DatosComunes.Locale,
                                        contexto.getResources().getString(
                                                R.string.mi_a), KM_a_Millas(distanciaSiguienteLocalidad), nombreSiguienteLocalidad));
                            }
                            lblSiguienteLocalidad.setVisibility(View.VISIBLE);
                            ivSiguienteLocalidad.setVisibility(View.VISIBLE);
                        }
                    }

                    vRestanteProgresoLocalidad.setVisibility(View.VISIBLE);
                }

                // Se oculta la barra de progreso del GPS si estamos en el destino de la localidad
                if (distanciaCompensaMAPS == distanciaLocalidad || distanciaCompensaMAPS == -1) {
                    vRestanteGPS.setVisibility(View.GONE);
                } else {
                    vRestanteGPS.setVisibility(View.VISIBLE);
                }

                // Float division never throws. A distanciaLocalidad of 0 yields Infinity, or NaN
                // when the numerator is also 0.
                float progresoL = 100 * distanciaRecorrida / distanciaLocalidad;
                float progresoGPS = distanciaCompensaMAPS == -1 ? -1 : 100 * distanciaCompensaMAPS / distanciaLocalidad;

                LinearLayout.LayoutParams lp;
                final float progresoLIni;
                float progresoGPSIni;

                lp = (LinearLayout.LayoutParams) vProgresoLocalidad.getLayoutParams();
                // The current weight is converted back to a percentage, so the animation starts
                // from the bar's present fill instead of from 0.
                progresoLIni = lp.weight * 100;

                lp = (LinearLayout.LayoutParams) vProgresoGPS.getLayoutParams();
                progresoGPSIni = lp.weight * 100;

                // Ocultar el icono de carga y mostrar el control de la localidad
                DatosComunes.activityEnRuta.findViewById(R.id.pbCargaProgreso).setVisibility(View.GONE);
                DatosComunes.activityEnRuta.findViewById(R.id.llBarraSiguienteLoc).setVisibility(View.VISIBLE);

                @SuppressLint("HandlerLeak")
                Handler gestorL = new Handler() {
                    @Override
                    public void handleMessage(Message mensaje) {
                        float progreso = mensaje.getData()
                                .getFloat("progreso");

                        LinearLayout.LayoutParams lp;
                        // The handler receives a percentage and splits it into complementary
                        // weights that always sum to 1.
                        progreso = progreso / 100;

                        lp = new LinearLayout.LayoutParams(0,
                                ViewGroup.LayoutParams.MATCH_PARENT, progreso);
                        vProgresoLocalidad.setLayoutParams(lp);

                        progreso = 1 - progreso;
                        lp = new LinearLayout.LayoutParams(0,
                                ViewGroup.LayoutParams.MATCH_PARENT, progreso);
                        vRestanteProgresoLocalidad.setLayoutParams(lp);
                    }
                };

                AnimacionProgreso anim = new AnimacionProgreso(
                        gestorL, progresoLIni, progresoL,
                        AnimacionProgreso.enTipo.RAPIDO);

                anim.start();

                // The GPS bar is animated only when there is a GPS position; otherwise both of its
                // views are hidden.
                if (progresoGPS != -1) {
                    @SuppressLint("HandlerLeak")
                    Handler gestorGPS = new Handler() {
                        @Override
                        public void handleMessage(Message mensaje) {
                            float progreso = mensaje.getData()
                                    .getFloat("progreso");

                            LinearLayout.LayoutParams lp;
                            progreso = progreso / 100;

                            // Se muestra la barra por si estaba oculta
                            vProgresoGPS.setVisibility(View.VISIBLE);
                            vRestanteGPS.setVisibility(View.VISIBLE);

                            lp = new LinearLayout.LayoutParams(0,
                                    ViewGroup.LayoutParams.MATCH_PARENT, progreso);
                            vProgresoGPS.setLayoutParams(lp);

                            progreso = 1 - progreso;
                            lp = new LinearLayout.LayoutParams(0,
                                    ViewGroup.LayoutParams.MATCH_PARENT, progreso);
                            vRestanteGPS.setLayoutParams(lp);
                        }
                    };

                    AnimacionProgreso animGPS = new AnimacionProgreso(
                            gestorGPS, progresoGPSIni, progresoGPS,
                            AnimacionProgreso.enTipo.LENTO);
                    animGPS.start();
                } else {

                    // Ocultar controles de la barra del GPS
                    vProgresoGPS.setVisibility(View.INVISIBLE);
                    vRestanteGPS.setVisibility(View.INVISIBLE);
                }
            }
        } catch (Exception ex) {
            MetodosComunes.tratarExcepcion(ex, TAG, "mostrarBarraProgresoLocalidad");
        }
    }

    @SuppressWarnings("deprecation")
    public static View getLineaSeparacion(Context context) {
        View v = new View(context);
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        v.setLayoutParams(lp);
        v.setBackgroundColor(context.getResources().getColor(R.color.gris_separacion));

        return v;
    }

    public static int getRelativeTop(LinearLayout ll) {
        return ll != null ? ll.getTop() : 0;
    }

    /**
     * Método para mostrar la valoración con estrellas (de 0 a 5)
     *
     * @param rootView       - Vista que contiene las estrellas
     * @param id_servicio    - Identificador del servicio
     * @param valoracion     - Valoración
     * @param servicioGrande - Indica si se usan las estrellas grandes
     */
    @SuppressLint("UseValueOf")
    public static void establecerValoracion(View rootView, int id_servicio, Float valoracion, boolean servicioGrande) {
        try {

            int variacion;

            if (servicioGrande) {
                variacion = 1000000;
            } else {
                variacion = 1100000;
            }

            int entera = (int) Math.floor(valoracion);
            float resto = valoracion - entera;

            for (int i = 1; i <= 5; i++) {

                ImageView ivValoracion = (ImageView) rootView.findViewById((i * variacion) + id_servicio);

                if (valoracion >= i) {
                    if (servicioGrande) {
                        ivValoracion.setImageResource(R.drawable.item_valoracion_g_lleno);
                    } else {
                        ivValoracion.setImageResource(R.drawable.item_valoracion_p_lleno);
                    }
                } else {

                    // Only the star just above the whole part uses the fraction: 0.7 or more gives
                    // a full star, 0.3 up to 0.7 gives a half star, below 0.3 gives an empty one.
                    // Example: 3.5 gives three full stars, a half star and one empty star. 3.8
                    // gives four full stars.
                    if (Math.ceil(valoracion) == i && (resto >= 0.7)) {
                        if (servicioGrande) {
                            ivValoracion.setImageResource(R.drawable.item_valoracion_g_lleno);
                        } else {
                            ivValoracion.setImageResource(R.drawable.item_valoracion_p_lleno);
                        }
                    } else if (Math.ceil(valoracion) == i && (resto >= 0.3 && resto < 0.7)) {
                        if (servicioGrande) {
                            ivValoracion.setImageResource(R.drawable.item_valoracion_g_media);
                        } else {
                            ivValoracion.setImageResource(R.drawable.item_valoracion_p_media);
                        }
                    } else {
                        if (servicioGrande) {
                            ivValoracion.setImageResource(R.drawable.item_valoracion_g_vacio);
                        } else {
                            ivValoracion.setImageResource(R.drawable.item_valoracion_p_vacio);
                        }
                    }
                }

            }

        } catch (Exception ex) {
            MetodosComunes.tratarExcepcion(ex, TAG, "establecerValoracion");
        }
    }

    /**
     * Método que indica si hay o no conexión a Internet.
     *
     * @param contexto Contexto de la información
     * @return True si hay conexión, false en caso contrario
     */
    public static boolean hayConexionAInternet(Context contexto) {
        ConnectivityManager cm = (ConnectivityManager) contexto.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        // A network that is still connecting also counts as connected.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Flow layout: tags are placed in horizontal rows, and a new row starts when the running width
     * reaches maxWidth. The 130 px is taken off the screen width, plus the width of view when one
     * is given. That view must already be measured, or its width counts as 0.
     */
    public static void populateTextTags(Activity activity, LinearLayout ll, ArrayList<View> views, Context mContext, View view) {
        try {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

            ll.removeAllViews();

            int maxWidth;
            if (view == null) {
                maxWidth = displaymetrics.widthPixels - 130;
            } else {
                maxWidth = displaymetrics.widthPixels - view.getMeasuredWidth() - 130;
            }

            // Se añade un nuevo LinearLayout
            LinearLayout newLL = new LinearLayout(mContext);
            newLL.setLayoutParams(new ActionBar.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            newLL.setGravity(Gravity.LEFT);
            newLL.setOrientation(LinearLayout.HORIZONTAL);

            int widthSoFar = 0;
            if (views != null) {

                for (int i = 0; i < views.size(); i++) {
                    LinearLayout LL = new LinearLayout(mContext);
                    LL.setOrientation(LinearLayout.HORIZONTAL);
                    LL.setGravity(Gravity.BOTTOM | Gravity.CENTER);
                    LL.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                    // measure(0, 0) uses UNSPECIFIED specs, so each tag reports its natural width.
                    views.get(i).measure(0, 0);
                    LinearLayout.LayoutParams params =
                            new LinearLayout.LayoutParams(views.get(i).getMeasuredWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 6, 6, 0);
                    // Each tag gets a new wrapper, so it must not already have a parent. Otherwise
                    // addView throws and the remaining tags are not laid out.
                    LL.addView(views.get(i), params);
                    LL.measure(0, 0);

                    // Only the tags' widths are summed; the 6 px right margins are not counted.
                    // Example: maxWidth 500 and widths 200, 200, 150: the third tag reaches 550,
                    // so it opens the second row and the count restarts at its wrapper's width.
                    widthSoFar += views.get(i).getMeasuredWidth();
                    if (widthSoFar >= maxWidth) {
                        ll.addView(newLL);

                        // Se añade un nuevo LinearLayout para contener más TextViews
                        newLL = new LinearLayout(mContext);
                        newLL.setLayoutParams(new ActionBar.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                        newLL.setOrientation(LinearLayout.HORIZONTAL);
                        newLL.setGravity(Gravity.LEFT);

                        LinearLayout.LayoutParams parameters =
                                new LinearLayout.LayoutParams(LL.getMeasuredWidth(), LL.getMeasuredHeight());
                        newLL.addView(LL, parameters);
                        widthSoFar = LL.getMeasuredWidth();
                    } else {
                        newLL.addView(LL);
                    }
                }
                // The last, partly filled row is always added. An empty list still produces one
                // empty row; a null list leaves ll empty.
                ll.addView(newLL);
            }
        } catch (Exception ex) {
            MetodosComunes.tratarExcepcion(ex, TAG, "populateTextTags");
        }
    }

    /**
     * Same flow layout as above, except the reserved width is given directly as first.
     */
    public static void populateTextTags(Activity activity, LinearLayout ll, ArrayList<View> views, Context mContext, int first) {
        try {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

            ll.removeAllViews();

            int maxWidth = displaymetrics.widthPixels - first;

            // Se añade un nuevo LinearLayout
            LinearLayout newLL = new LinearLayout(mContext);
            newLL.setLayoutParams(new ActionBar.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            newLL.setGravity(Gravity.LEFT);
            newLL.setOrientation(LinearLayout.HORIZONTAL);

            int widthSoFar = 0;
            if (views != null) {

                for (int i = 0; i < views.size(); i++) {
                    LinearLayout LL = new LinearLayout(mContext);
                    LL.setOrientation(LinearLayout.HORIZONTAL);
                    LL.setGravity(Gravity.BOTTOM | Gravity.CENTER);
                    LL.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                    views.get(i).measure(0, 0);
                    LinearLayout.LayoutParams params =
                            new LinearLayout.LayoutParams(views.get(i).getMeasuredWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 6, 6, 0);
                    LL.addView(views.get(i), params);
                    LL.measure(0, 0);

                    widthSoFar += views.get(i).getMeasuredWidth();
                    if (widthSoFar >= maxWidth) {
                        ll.addView(newLL);

                        // Se añade un nuevo LinearLayout para contener más TextViews
                        newLL = new LinearLayout(mContext);
                        newLL.setLayoutParams(new ActionBar.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                        newLL.setOrientation(LinearLayout.HORIZONTAL);
                        newLL.setGravity(Gravity.LEFT);

                        LinearLayout.LayoutParams parameters =
                                new LinearLayout.LayoutParams(LL.getMeasuredWidth(), LL.getMeasuredHeight());
                        newLL.addView(LL, parameters);
                        widthSoFar = LL.getMeasuredWidth();
                    } else {
                        newLL.addView(LL);
                    }
                }
                ll.addView(newLL);
            }

        } catch (Exception ex) {
            MetodosComunes.tratarExcepcion(ex, TAG, "populateTextTags");
        }
    }

    public static void populateTextTags(Activity activity, LinearLayout ll, ArrayList<View> views, Context mContext) {
        // Reserves 200 px of the screen width.
        populateTextTags(activity, ll, views, mContext, 200);
    }

    /**
     * Método para formatear una URL para eliminar espacios
     *
     * @param valor Cadena que puede contener un espacio en blanco
     * @return Cadena formateada
     */
    public static String formatearURL(String valor) {
        return valor.replace(" ", "%20");
    }

    /**
     * For es, fr, de and it every '.' becomes ','. Example: "12.5" gives "12,5". Other languages
     * are returned unchanged.
     */
    public static String formatearNumero(String valor) {

        switch (DatosComunes.ID_IDIOMA) {
            case 1:    //español
                valor = valor.replace(".", ",");
                break;
            case 3:    //francés
                valor = valor.replace(".", ",");
                break;
            case 4:    //alemán
                valor = valor.replace(".", ",");
                break;
            case 6:    //italiano
                valor = valor.replace(".", ",");
                break;
        }

        return valor;
    }

    public static int getAppVersion(Context context) {
        int versionCode = 0;

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException ex) {
            MetodosComunes.tratarExcepcion(ex, TAG, "getAppVersion");
        }
        return versionCode;
    }

    /**
     * Método para abrir la base de datos
     */
    public static void abrirDB(Context contexto) {
        if (DatosComunes.db == null) {
            DatosComunes.db = new DBHelper(contexto);
        }

        DatosComunes.db.open();
    }

    //decodes image and scales it to reduce memory consumption
    public static Bitmap decodeFile(String ruta) {
        Bitmap b = null;

        //Decode image size
        final int REQUIRED_SIZE = 700;

        File f = new File(ruta);

        Bitmap bitmap = null;
        FileInputStream fis = null;
        FileInputStream fis2 = null;

        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            fis = new FileInputStream(f);
            bitmap = BitmapFactory.decodeStream(fis, null, o);

            //find the correct scale value. It should be the power of 2.
            int scale = 1;

            // The scale doubles while both sides, halved once more, would still be at least 700
            // px. Example: 3000 x 2000 gives scale 2 and a 1500 x 1000 bitmap, because 750 x 500
            // would take the height below 700.
            while (o.outWidth / scale / 2 >= REQUIRED_SIZE && o.outHeight / scale / 2 >= REQUIRED_SIZE) {
                scale *= 2;
            }

            //decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            fis2 = new FileInputStream(f);
            return BitmapFactory.decodeStream(fis2, null, o2);

        } catch (Exception ex) {

        } finally {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            cerrarFlujo(fis);
            cerrarFlujo(fis2);
        }

        return b;
    }

    /** Closes a stream or connection, if there is one; a failure to close is ignored. */
    public static void cerrarFlujo(Closeable flujo) {
        if (flujo != null) {
            try {
                flujo.close();
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Método para cambiar el valor Alpha de un View
     *
     * @param view  View a cambiar de transparencia
     * @param alpha Valor del alpha
     */
    @SuppressLint("NewApi")
    public static void setAlpha(View view, float alpha) {

        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
            AlphaAnimation animation = new AlphaAnimation(alpha, alpha);
            animation.setDuration(0);
            animation.setFillAfter(true);
            view.startAnimation(animation);
        } else {
            view.setAlpha(alpha);
        }
    }

    /**
     * Convierte de Kilómetros a Millas
     *
     * @param km - Kilómetros
     * @return Millas
     */
    public static double KM_a_Millas(double km) {
        return km * 0.621371d;
    }

    /**
     * Convierte de Metros a Pies
     *
     * @param mt Metros
     * @return Pies
     */
    public static double Metros_a_Pie(double mt) {
        return mt * 3.28084;
    }

    /**
     * Método que recalcula todos los tracks de la localidad que ha sido cargada para mostrar el
     * recorrido ejecutado.
     *
     * @param id_localidad Indica la localidad desde se debe empezar a calcular el track, 0 o menos para empezar por la primera localidad de la ruta
     */
    public static void calcularTrackCambioLocalidad(Context contexto, int id_localidad) {
        int id_track = 1;
        int paso = 1;

        try {

            // Se comprueba si la localidad no es 0. La localidad se puede recibir a 0 debido a que no
            // había localidad cargada y se realiza una búsqueda de todas las localidades que se han
            // cargado. Al estar calculando el recorrido, la única localidad que debe tener datos
            // será la primera (que es de donde se debe partir)
            if (id_localidad <= 0) {
                id_localidad = DatosComunes.db.seleccionarPrimeraLocalidad(DatosComunes.ID_RUTA);
            }

            // Obtenemos todos los tracks para esta localidad
            ArrayList<ContentValues> tracks = DatosComunes.db.listarTracksUsuario(id_localidad);

            // Se eliminan los datos de los cruces del usuario
            DatosComunes.db.vaciarCrucesTrack();

            //bucle ruta (calcular los cruces)
            calcularCrucesTrack(tracks, id_track, paso);

            // Se vuelcan los tracks de esta localidad
            DatosComunes.db.volcarTrackRutaTmp();
        } catch (Exception ex) {
            MetodosComunes.tratarExcepcion(ex, TAG, "calcularTrackCambioLocalidad");
        }
    }

    /**
     * Método que calcula de forma recursiva la ruta de cruces según la prioridad (orden) de los
     * tracks.
     *
     * @param tracks   - ArrayList con los datos de todos los tracks de la ruta
     * @param id_track - Identificador del track a analizar
     * @param paso     - Indica el paso del track a analizar
     */
    public static void calcularCrucesTrack(ArrayList<ContentValues> tracks, int id_track, int paso) {
        try {
            Cruce cruceDelPrincipal = null;
            Cruce cruceASeguir = null;

            // Sentinel for "nothing chosen yet". Any track orden below 9999 beats it, so a
            // destination whose orden is 9999 or more is never picked by priority.
            int prioridadASeguir = 9999;

            //Obtenemos los cruces para este track y paso
            ArrayList<Cruce> cruces = DatosComunes.db.listarCruces(id_track, paso);

            if (cruces != null) {

                //Analizamos los distintos destinos de los cruces
                for (int i = 0; i < cruces.size(); i++) {

                    Cruce cruce = cruces.get(i);
                    ContentValues track = null;

                    //Recorremos todos los tracks
                    for (int x = 0; x < tracks.size(); x++) {
                        track = tracks.get(x);

                        //estamos en el track de destino
                        if (cruce.getId_track_destino() == track.getAsInteger("id_track")) {
                            ///si su orden es menor que la prioridad que ya teníamos, entonces lo seleccionamos para navegar
                            if (prioridadASeguir > track.getAsInteger("orden")) {
                                prioridadASeguir = track.getAsInteger("orden");
                                cruceASeguir = cruce;
                            }
                        } else if (cruce.getPrincipal() == 1) {
                            cruceDelPrincipal = cruce;
                        }
                    }
                }

                ///en caso de no haber encontrado ningún cruce que se adapte a la prioridad seleccionada
                ///y de que el usuario no tenga cruces, se toma el primero
                if (cruceASeguir == null && cruces != null && cruces.size() > 0 && !DatosComunes.db.hayCrucesUsuario()) {
                    cruceASeguir = cruces.get(0);

                    //ahora lo agregamos al usuario
                    DatosComunes.db.agregarCruce(cruceASeguir);

                    // Se analiza el siguiente cruce
                    calcularCrucesTrack(tracks, cruceASeguir.getId_track_destino(), cruceASeguir.getPaso_destino());
                    return;
                }


                // A priority match beats the principal crossing. Both branches recurse, so the
                // depth grows with the number of crossings followed.
                if (cruceASeguir != null) {
                    //ahora lo agregamos al usuario
                    DatosComunes.db.agregarCruce(cruceASeguir);

                    // Se analiza el siguiente cruce
                    calcularCrucesTrack(tracks, cruceASeguir.getId_track_destino(), cruceASeguir.getPaso_destino());
                } else if (cruceDelPrincipal != null) {    // Obtenemos el cruce principal
                    // Agregar el cruce del track principal
                    DatosComunes.db.agregarCruce(cruceDelPrincipal);

                    // Se analiza el track del cruce principal (en caso de que haya un siguiente track encadenado)
                    calcularCrucesTrack(tracks, cruceDelPrincipal.getId_track_destino(), cruceDelPrincipal.getPaso_destino());
                }
            }
        } catch (Exception ex) {
            MetodosComunes.tratarExcepcion(ex, TAG, "calcularCrucesTrack");
        }
    }

    /**
     * Método para cambiar los márgenes absolutos de un View.
     *
     * @param v Vista a modificar
     * @param l Margen izquierdo
     * @param t Margen superior
     * @param r Margen derecho
     * @param b Margen inferior
     */
    public static void setMargins(View v, int l, int t, int r, int b) {
        // Only views whose layout params support margins are changed; others are left as they are.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    /**
     * Método para obtener información del teléfono.
     */
    public static String getInformacionTelefono(Context context) {
        String res = "";

        try {

            res += "\n\n------------\n";
            res += "Modelo teléfono: " + getDeviceName() + "\n";
            res += "Versión Android: " + Build.VERSION.RELEASE + "\n";
            res += "Versión APP: " + String.valueOf(73) + "\n";
            res += "APP: " + Base64.encodeToString(DatosComunes.ID_TELEFONO.getBytes(), Base64.DEFAULT).trim() + "\n";

            if (DatosComunes.objLocalizacion != null && DatosComunes.objLocalizacion.localizacion() != null) {
                res += "Lat: " + DatosComunes.objLocalizacion.localizacion().getLatitude() + "\n" +
                        "Lon: " + DatosComunes.objLocalizacion.localizacion().getLongitude() + "\n" +
                        "Accu: " + DatosComunes.objLocalizacion.localizacion().getAccuracy() + "\n" +
                        "Provider: " + DatosComunes.objLocalizacion.localizacion().getProvider() + "\n";
            }

            res += "Idioma: " + String.valueOf(DatosComunes.ID_IDIOMA) + "\n";
            res += "Ruta: " + String.valueOf(DatosComunes.ID_RUTA) + "\n";
            res += "Localidad: " + String.valueOf(Parametros.getIdLocalidadCargada(context)) + "\n";
            res += "PlayServices: " + String.valueOf(Parametros.getPlayServices(context)) + "\n";
            res += "Root: " + String.valueOf(RootUtil.isDeviceRooted()) + "\n";
            res += "Bici: " + String.valueOf(Parametros.getBici(context)) + "\n";
            res += "Notificaciones: " + String.valueOf(Parametros.getNotificaciones(context)) + "\n";
            res += "------------\n";

        } catch (Exception ex) {
            MetodosComunes.tratarExcepcion(ex, TAG, "getInformacionTelefono");
        }

        return res;
    }

    /**
     * Método para poner en mayúscula la primera letra de un texto
     *
     * @param str Texto a capitalizar
     * @return Texto capitalizado
     */
    public static String capitalize(String str) {

        if (str == null || str.length() == 0) {
            return "";
        }

        char first = str.charAt(0);
        if (Character.isUpperCase(first)) {
            return str;
        } else {
            return Character.toUpperCase(first) + str.substring(1);
        }
    }

    /**
     * Método para obtener el nombre del teléfono del usuario.
     *
     * @return Nombre del teléfono (marca y modelo)
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Método para establecer el idioma de los textos en la aplicación
     *
     * @param contexto Contexto del activity
     */
    public static void establecerIdioma(Context contexto) {
        Locale localeDisp = null;

        // Se comprueba si estar vacío es porque es la 1ª vez que se carga la APP y se debe obtener
        // el idioma actual del teléfono
        if (DatosComunes.ID_IDIOMA == -1) {

            // Establecemos el idioma en función del telefono (idiomas disponibles: español, alemán,
            // francés, inglés e italiano). Predeterminado: inglés
            DatosComunes.Locale = Locale.getDefault();

            if (DatosComunes.Locale.getLanguage().equals("es")) {    // Español
                Parametros.setIdioma(contexto, 1);
            } else if (DatosComunes.Locale.getLanguage().equals("en")) {    // Inglés
                Parametros.setIdioma(contexto, 2);
            } else if (DatosComunes.Locale.getLanguage().equals("fr")) {    // Francés
                Parametros.setIdioma(contexto, 3);
            } else if (DatosComunes.Locale.getLanguage().equals("de")) {    // Alemán
                Parametros.setIdioma(contexto, 4);
            } else if (DatosComunes.Locale.getLanguage().equals("it")) {    // Italiano
                Parametros.setIdioma(contexto, 6);
            } else if (DatosComunes.Locale.getLanguage().equals("eu")) {    // Euskera --> Español
                Parametros.setIdioma(contexto, 1);
            } else if (DatosComunes.Locale.getLanguage().equals("gl")) {    // Gallego --> Español
                Parametros.setIdioma(contexto, 1);
            } else if (DatosComunes.Locale.getLanguage().equals("ca")) {    // Catalán --> Español
                Parametros.setIdioma(contexto, 1);
            } else {    // Otro idioma --> Inglés
                Parametros.setIdioma(contexto, 2);
            }

            // Actualizar idioma
            DatosComunes.ID_IDIOMA = Parametros.getIdioma(contexto);
        }

        // Obtener el idioma del usuario
        switch (DatosComunes.ID_IDIOMA) {
            case 1:
                localeDisp = new Locale("es");
                break;
            case 2:
                localeDisp = new Locale("en");
                break;
            case 3:
                localeDisp = new Locale("fr");
                break;
            case 4:
                localeDisp = new Locale("de");
                break;
            case 6:
                localeDisp = new Locale("it");
                break;
            default:
                localeDisp = new Locale("en");
                break;
        }

        // Both the JVM default locale and the resources configuration are changed, so formatting
        // and string resources follow the chosen language. Ids other than 1, 3, 4 and 6 all use
        // English.
        Locale.setDefault(localeDisp);
        Configuration config = new Configuration();
        config.locale = localeDisp;
        contexto.getResources().updateConfiguration(config, contexto.getResources().getDisplayMetrics());

        DatosComunes.Locale = localeDisp;
    }

    /**
     * Pressed colour on DOWN, MOVE and HOVER_MOVE; any other action, such as UP or CANCEL,
     * restores the normal background. Every Touch* method below follows this rule.
     */
    public static void TouchElemento_Blanco(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN ||
                event.getAction() == MotionEvent.ACTION_HOVER_MOVE ||
                event.getAction() == MotionEvent.ACTION_MOVE) {
            v.setBackgroundResource(R.color.gris_fondo);
        } else {
            v.setBackgroundResource(R.color.blanco);
        }
    }

    public static void TouchElemento_AmarilloClaro(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN ||
                event.getAction() == MotionEvent.ACTION_HOVER_MOVE ||
                event.getAction() == MotionEvent.ACTION_MOVE) {
            v.setBackgroundResource(R.color.gris_fondo);
        } else {
            v.setBackgroundResource(R.color.amarillo_claro);
        }
    }

    public static void TouchElemento_Amarillo(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN ||
                event.getAction() == MotionEvent.ACTION_HOVER_MOVE ||
                event.getAction() == MotionEvent.ACTION_MOVE) {
            v.setBackgroundResource(R.color.amarillo_oscuro);
        } else {
            v.setBackgroundResource(R.color.amarillo);
        }
    }

    public static void TouchBoton_Amarillo(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN ||
                event.getAction() == MotionEvent.ACTION_HOVER_MOVE ||
                event.getAction() == MotionEvent.ACTION_MOVE) {
            v.setBackgroundResource(R.drawable.boton_amarillo_oscuro);
        } else {
            v.setBackgroundResource(R.drawable.boton_amarillo);
        }
    }

    public static void TouchElemento_Verde(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN ||
                event.getAction() == MotionEvent.ACTION_HOVER_MOVE ||
                event.getAction() == MotionEvent.ACTION_MOVE) {
            v.setBackgroundResource(R.color.verde_oscuro);
        } else {
            v.setBackgroundResource(R.color.verde);
        }
    }

    public static void TouchBoton_Verde(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN ||
                event.getAction() == MotionEvent.ACTION_HOVER_MOVE ||
                event.getAction() == MotionEvent.ACTION_MOVE) {
            v.setBackgroundResource(R.drawable.boton_verde_oscuro);
        } else {
            v.setBackgroundResource(R.drawable.boton_verde);
        }
    }

    public static void TouchElemento_Gris(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN ||
                event.getAction() == MotionEvent.ACTION_HOVER_MOVE ||
                event.getAction() == MotionEvent.ACTION_MOVE) {
            v.setBackgroundResource(R.color.gris_secundario_oscuro);
        } else {
            v.setBackgroundResource(R.color.gris_secundario);
        }
    }

    public static void TouchBoton_Gris(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN ||
                event.getAction() == MotionEvent.ACTION_HOVER_MOVE ||
                event.getAction() == MotionEvent.ACTION_MOVE) {
            v.setBackgroundResource(R.drawable.boton_gris_oscuro);
        } else {
            v.setBackgroundResource(R.drawable.boton_gris);
        }
    }

    public static void TouchElemento_Rojo(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN ||
                event.getAction() == MotionEvent.ACTION_HOVER_MOVE ||
                event.getAction() == MotionEvent.ACTION_MOVE) {
            v.setBackgroundResource(R.color.rojo_oscuro);
        } else {
            v.setBackgroundResource(R.color.rojo);
        }
    }

    public static void TouchBoton_Rojo(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN ||
                event.getAction() == MotionEvent.ACTION_HOVER_MOVE ||
                event.getAction() == MotionEvent.ACTION_MOVE) {
            v.setBackgroundResource(R.drawable.boton_rojo_oscuro);
        } else {
            v.setBackgroundResource(R.drawable.boton_rojo);
        }
    }

    public static void TouchElemento_AzulClaro(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN ||
                event.getAction() == MotionEvent.ACTION_HOVER_MOVE ||
                event.getAction() == MotionEvent.ACTION_MOVE) {
            v.setBackgroundResource(R.color.azul_oscuro);
        } else {
            v.setBackgroundResource(R.color.azul_claro);
        }
    }

    public static void TouchBoton_AzulClaro(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN ||
                event.getAction() == MotionEvent.ACTION_HOVER_MOVE ||
                event.getAction() == MotionEvent.ACTION_MOVE) {
            v.setBackgroundResource(R.drawable.boton_azul_oscuro);
        } else {
            v.setBackgroundResource(R.drawable.boton_azul_claro);
        }
    }

    /**
     * Método para establecer la fuente de los iconos
     *
     * @param activity Activity activo
     * @param id       ID del TextView del Icono
     */
    public static void establecerFuenteIcono(Activity activity, int id) {
        try {
            // A missing view or a view that is not a TextView fails silently.
            TextView lbl = (TextView) activity.findViewById(id);
            lbl.setTypeface(DatosComunes.fontIconos);
        } catch (Exception ex) {

        }
    }

    /**
     * Método para enviar información del usuario a Crashlytics
     *
     * @param contexto - Contexto
     */
    public static void logUserFabric(Context contexto) {
        Crashlytics.setUserIdentifier(Parametros.getIdDispositivo(contexto));
        Crashlytics.setBool("en_bici_activo", Parametros.getBici(contexto));
        Crashlytics.setInt("idioma_activo", Parametros.getIdioma(contexto));
        Crashlytics.setInt("id_ruta_activa", Parametros.getIdRuta(contexto));
    }

    /**
     * Método para inicializar Flurry
     *
     * @param context Contexto
     */
    public static void initFlurry(Context context) {
        try {
            new FlurryAgent.Builder()
                    .withLogEnabled(false)
                    .build(context, "YOUR_FLURRY_API_KEY");
        } catch (Exception ex) {

        }
    }

    /**
     * Método para borrar un archivo o una carpeta con su contenido
     *
     * @param fileOrDirectory Archivo o carpeta a borrar
     */
    public static void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursive(child);
            }
        }

        fileOrDirectory.delete();
    }

    /**
     * Método para eliminar los signos diacríticos de una cadena.
     *
     * @param source - Cadena a tratar
     * @return Cadena con los signos diacríticos eliminados
     */
    public static String unAccent(String source) {
        Pattern pattern;
        String temp;

        if (source == null) {
            return null;
        }

        temp = Normalizer.normalize(source, Normalizer.Form.NFD);
        pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");

        return pattern.matcher(temp).replaceAll("");
    }

    /**
     * Método para determinar si un número tiene decimales o no
     *
     * @param f - Número con decimales a comprobar
     * @return true si tiene decimales, en caso contrario false
     */
    public static boolean tieneDecimales(float f) {
        return (f - (int) f) != 0;
    }

    /**
     * Método para devolver el id del idioma en formato String
     *
     * @return Código del idioma. Vacío si no lo encuentra.
     */
    public static String getStringIdIdioma() {
        String id = "";

        switch (DatosComunes.ID_IDIOMA) {
            case 1:    //español
                id = "es";
                break;
            case 2:    //inglés
                id = "en";
                break;
            case 3:    //francés
                id = "fr";
                break;
            case 4:    //alemán
                id = "de";
                break;
            case 6:    //italiano
                id = "it";
                break;
        }

        return id;
    }
}
