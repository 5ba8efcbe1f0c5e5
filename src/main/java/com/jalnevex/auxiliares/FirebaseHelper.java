/*
 * Sends analytics events to Firebase Analytics, and subscribes the device to Firebase Cloud
 * Messaging topics or unsubscribes it. Each send helper builds a map of string parameters, usually
 * with the language id from MetodosComunes. It passes that map and an event name to sendEvent,
 * which copies the map into a Bundle and logs it. The FirebaseAnalytics instance lives in one
 * static field created on the first send, so every helper shares it. Switch statements turn menu
 * view ids and numeric service types into the event-name constants declared here.
 */
package com.jalnevex.auxiliares;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.jalnevex.auxiliares.notificaciones.NotifConfigType;
import com.jalnevex.buencamino.R;
import com.jalnevex.comun.MetodosComunes;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.HashMap;
import java.util.Map;

public class  FirebaseHelper{
    /**
     * Created lazily by sendEvent and reused afterwards; it is null until the first event is sent.
     */
    private static FirebaseAnalytics firebaseAnalytics;
    public static final String TAG = "FirebaseHelper";

    /*PARÁMETROS*/
    //Parámetro de nombre de Ruta
    public final static String ANALYTICS_PARAM_RUTA = "Id_Ruta";
    public final static String ANALYTICS_PARAM_NOTIFICACION = "Id_Notificacion";
    //Parámetro de idioma
    public final static String ANALYTICS_PARAM_IDIOMA= "Idioma";
    /**
     * Key under which sendEventoServicio stores the service id.
     */
    public final static String ANALYTICS_PARAM_ID_SERVICIO= "Id_Servicio";

    /*EVENTOS*/
    //Evento seleccion de ruta
    public final static String ANALYTICS_EVENT_SELECC_RUTA = "Seleccion_de_ruta";

    //Menu
    public final static String ANALYTICS_EVENT_MENU_INFO_Y_CONTACTO= "Menu_Informacion_y_contacto";
    public final static String ANALYTICS_EVENT_MENU_GUIA_RUTA= "Menu_Mas_informacion_de_la_Ruta";
    public final static String ANALYTICS_EVENT_MENU_MOCHILAS= "Menu_Transporte_de_mochilas";
    public final static String ANALYTICS_EVENT_MENU_VIAJES_ORGANIZADOS= "Menu_Viajes_Organizados";
    public final static String ANALYTICS_EVENT_MENU_GUIA_ORACION= "Menu_Guia_del_Peregrino";
    public final static String ANALYTICS_EVENT_MENU_INFO_GENERAL= "Menu_Informacion_General";
    public final static String ANALYTICS_EVENT_MENU_PARTICIPA= "Menu_Participa";
    public final static String ANALYTICS_EVENT_MENU_COLABORACION= "Menu_Con_la_colaboracion_de";
    public final static String ANALYTICS_EVENT_MENU_AJUSTES= "Menu_Ajustes";
    public final static String ANALYTICS_EVENT_MENU_LEGAL= "Menu_Aviso_legal";
    public final static String ANALYTICS_EVENT_MENU_PRIVACIDAD= "Menu_Politica_de_privacidad";
    public final static String ANALYTICS_EVENT_MENU_COOKIES= "Menu_Politica_de_cookies";
    public final static String ANALYTICS_EVENT_MENU_PAGAR_APP= "Menu_Pagar_app";
    public final static String ANALYTICS_EVENT_MENU_YOUTUBE= "Menu_Canal_de_Youtube";
    public final static String ANALYTICS_EVENT_MENU_PERFIL= "Menu_Perfil_del_camino";
    public final static String ANALYTICS_EVENT_MENU_MAPA = "Menu_Mapa_del_camino";
    public final static String ANALYTICS_EVENT_MENU_DESCUBRE_MAS_RUTAS = "Menu_Descubre_mas_rutas";
    public final static String ANALYTICS_EVENT_MENU_DESCARGAR_CONTENIDO = "Menu_Descargar_contenido";
    public final static String ANALYTICS_EVENT_MENU_INDICE_LOCALIDADES = "Menu_Indice_Localidades";
    public final static String ANALYTICS_EVENT_MENU_PLANIFICADOR = "Menu_Planifica_tus_etapas";
    public final static String ANALYTICS_EVENT_MENU_OTRAS_RUTAS = "Menu_Sugerir_ruta";
    public final static String ANALYTICS_EVENT_MENU_NOTIFICACIONES = "Menu_Notificaciones";

    //Eventos clicks
    public final static String ANALYTICS_EVENT_LINK_MOCHILAS = "Link_Transporte_de_mochilas";
    public final static String ANALYTICS_EVENT_INFO_LOCALIDAD = "Información_de_la_localidad";
    public final static String ANALYTICS_EVENT_AVISO_IMPORTANTE = "Aviso_importante";
    public final static String ANALYTICS_EVENT_LUGAR_INTERES = "Lugar_de_Interes";
    public final static String ANALYTICS_EVENT_ALOJAMIENTO = "Alojamiento";
    public final static String ANALYTICS_EVENT_OFICINA_TURISMO = "Oficina_de_turismo";
    public final static String ANALYTICS_EVENT_NOTIFICACION = "Notificacion";


    //Temas de notificaciones
    public final static String TOPIC_NOTIFICACIONES_GENERAL = "/topics/todos_android_nuevo";
    /**
     * Topic used by handleNotifSubscription for every type other than NotifConfigType.All; the
     * /topics/ prefix is part of the string passed to the messaging API.
     */
    public final static String TOPIC_NOTIFICACIONES_ONLY_CAMINO = "/topics/solo_usuarios_camino_android";

    //Inicia evento
    public static void sendEvent(Context context, String nombreEvento,  Map<String, String> valores){
        // The application context is used so that the cached static instance does not hold on to
        // an Activity passed in by the caller.
        if (firebaseAnalytics ==null){
            firebaseAnalytics = FirebaseAnalytics.getInstance(context.getApplicationContext());
        }
        Bundle params = new Bundle();
        // A null map is allowed and yields an empty Bundle, so the event is logged with no
        // parameters.
        if (valores != null){
            for (Map.Entry<String, String> item: valores.entrySet()) {
                params.putString(item.getKey(), item.getValue());
            }
        }

        Log.d(TAG, "sendEvent: nombreEvento="+nombreEvento);
        firebaseAnalytics.logEvent(nombreEvento,params);
    }

    /**
     * Maps a numeric service type to an event name and logs it with the service id and the current
     * language id. Type 1 gives Alojamiento, 2 gives Lugar_de_Interes, 4 gives Oficina_de_turismo
     * and 5 gives Aviso_importante; any other value, such as 3 or 0, gives the
     * locality-information event.
     */
    public static void sendEventoServicio(Context context, int tipo, int id) {
        String event;
        switch (tipo){
            case 1:
                event = FirebaseHelper.ANALYTICS_EVENT_ALOJAMIENTO;
                break;
            case 2:
                event = FirebaseHelper.ANALYTICS_EVENT_LUGAR_INTERES;
                break;
            // The default sits between cases but runs only when no case label matches; every
            // branch assigns event, so it is always set before use.
            default:
                event = FirebaseHelper.ANALYTICS_EVENT_INFO_LOCALIDAD;
                break;
            case 4:
                event = FirebaseHelper.ANALYTICS_EVENT_OFICINA_TURISMO;
                break;
            case 5:
                event = FirebaseHelper.ANALYTICS_EVENT_AVISO_IMPORTANTE;
                break;

        }

         // Double-brace initialization creates an anonymous HashMap subclass and fills it in its
         // instance initializer. For tipo 2 and id 37, the event Lugar_de_Interes carries
         // Id_Servicio="37" plus Idioma.
         Map<String, String> map = new HashMap<String, String>(){{
             put(ANALYTICS_PARAM_ID_SERVICIO, String.valueOf(id));
             put(ANALYTICS_PARAM_IDIOMA,MetodosComunes.getStringIdIdioma());
        }};
        sendEvent(context,event, map);
    }

    /**
     * Translates the clicked menu view id into a menu event name and logs it with the language id
     * as its only parameter.
     */
    public static void sendEventMenu(Context context, int idOpcionMenu) {
        // If the id matches no case, this empty initial value is sent unchanged as the event name.
        String analyticsEventMenu="";

        // Java case labels must be constant expressions, so this switch depends on the R.id values
        // being compile-time constants in this module.
        switch (idOpcionMenu){
            case R.id.llIMenuInfoYContacto:
                analyticsEventMenu = ANALYTICS_EVENT_MENU_INFO_Y_CONTACTO;
                break;
            case R.id.llIMenuMasInfoRuta:
                analyticsEventMenu = ANALYTICS_EVENT_MENU_GUIA_RUTA;
                break;
            case R.id.llIMenuMochilas:
                analyticsEventMenu = ANALYTICS_EVENT_MENU_MOCHILAS;
                break;
            case R.id.llIMenuViajesOrganizados:
                analyticsEventMenu = ANALYTICS_EVENT_MENU_VIAJES_ORGANIZADOS;
                break;
            case R.id.llIMenuGuiaOracion:
                analyticsEventMenu = ANALYTICS_EVENT_MENU_GUIA_ORACION;
                break;
            // The view id llIMenuGuiaPeregrino maps to the general-information event, while
            // llIMenuGuiaOracion maps to the Guia_del_Peregrino event.
            case R.id.llIMenuGuiaPeregrino:
                analyticsEventMenu = ANALYTICS_EVENT_MENU_INFO_GENERAL;
                break;
            case R.id.llIMenuParticipa:
                analyticsEventMenu = ANALYTICS_EVENT_MENU_PARTICIPA;
                break;
            case R.id.llIMenuColaboracion:
                analyticsEventMenu = ANALYTICS_EVENT_MENU_COLABORACION;
                break;
            case R.id.llIMenuAjustes:
                analyticsEventMenu = ANALYTICS_EVENT_MENU_AJUSTES;
                break;
            case R.id.llIMenuLegal:
                analyticsEventMenu = ANALYTICS_EVENT_MENU_LEGAL;
                break;
            case R.id.llIMenuPrivacidad:
                analyticsEventMenu = ANALYTICS_EVENT_MENU_PRIVACIDAD;
                break;
            case R.id.llMenuCookies:
                analyticsEventMenu = ANALYTICS_EVENT_MENU_COOKIES;
                break;
            case R.id.llIMenuPagarApp:
                analyticsEventMenu = ANALYTICS_EVENT_MENU_PAGAR_APP;
                break;
            case R.id.llIMenuYoutubeChannel:
                analyticsEventMenu = ANALYTICS_EVENT_MENU_YOUTUBE;
                break;
            case R.id.llIMenuPefilCamino:
                analyticsEventMenu = ANALYTICS_EVENT_MENU_PERFIL;
                break;
            case R.id.llIMenuMapaCamino:
                analyticsEventMenu = ANALYTICS_EVENT_MENU_MAPA;
                break;
            case R.id.llDescubreMasGuias:
                analyticsEventMenu = ANALYTICS_EVENT_MENU_DESCUBRE_MAS_RUTAS;
                break;
            case R.id.llDescargaMapas:
                analyticsEventMenu = ANALYTICS_EVENT_MENU_DESCARGAR_CONTENIDO;
                break;
            case R.id.llIMenuIndicePueblos:
                analyticsEventMenu = ANALYTICS_EVENT_MENU_INDICE_LOCALIDADES;
                break;
            case R.id.llIMenuPlanificadorEtapas:
                analyticsEventMenu = ANALYTICS_EVENT_MENU_PLANIFICADOR;
                break;
            case R.id.llOtrasRutasMasInfo:
                analyticsEventMenu = ANALYTICS_EVENT_MENU_OTRAS_RUTAS;
                break;
            case R.id.llNotificaciones:
                analyticsEventMenu = ANALYTICS_EVENT_MENU_NOTIFICACIONES;
                break;

        }
        Log.d(TAG, "sendEventMenu: "+analyticsEventMenu);
        sendEvent(context, analyticsEventMenu, new HashMap<String, String>() {{
            put(ANALYTICS_PARAM_IDIOMA,MetodosComunes.getStringIdIdioma());
        }});
    }

    /**
     * Logs a route selection with the route id as a decimal string and the current language id.
     */
    public static void sendEventRuta(Context context, int id_ruta) {
        sendEvent(context,
                ANALYTICS_EVENT_SELECC_RUTA,
                new HashMap<String, String>(){{
                    put(ANALYTICS_PARAM_IDIOMA,MetodosComunes.getStringIdIdioma());
                    put(ANALYTICS_PARAM_RUTA, String.valueOf(id_ruta));
                }});
    }

    /**
     * Logs a tap on the backpack-transport link; only the language id is attached.
     */
    public static void sendEventLinkMochilas(Context context) {
        sendEvent(context,
                ANALYTICS_EVENT_LINK_MOCHILAS,
                new HashMap<String, String>(){{
                    put(ANALYTICS_PARAM_IDIOMA,MetodosComunes.getStringIdIdioma());
                }});
    }

    /**
     * Logs a notification event with the notification id as a string and the language id.
     */
    public static void sendEventNotificacion(Context context, int id_notificacion){
        sendEvent(context,
                ANALYTICS_EVENT_NOTIFICACION,
                new HashMap<String, String>(){{
                    put(ANALYTICS_PARAM_IDIOMA,MetodosComunes.getStringIdIdioma());
                    put(ANALYTICS_PARAM_NOTIFICACION,String.valueOf(id_notificacion));
                }});
    }

    /**
     * Subscribes when value is true and unsubscribes when it is false. NotifConfigType.All drives
     * the general topic. Any other type drives the camino-only topic, including null, because
     * instanceof is then false. Each call touches one topic only, so changing one type's setting
     * leaves the other topic's subscription as it was.
     */
    public static void handleNotifSubscription(NotifConfigType type, boolean value){
        if(type instanceof NotifConfigType.All){
            if (value){
                // The returned Task is not observed, so the log line records that the request was
                // made, not that the subscription completed.
                FirebaseMessaging.getInstance().subscribeToTopic(TOPIC_NOTIFICACIONES_GENERAL);
                Log.d(TAG, "handleNotifSubscription: subscribe to "+TOPIC_NOTIFICACIONES_GENERAL);
            }else{
                FirebaseMessaging.getInstance().unsubscribeFromTopic(TOPIC_NOTIFICACIONES_GENERAL);
                Log.d(TAG, "handleNotifSubscription: unsubscribe to "+TOPIC_NOTIFICACIONES_GENERAL);
            }
        }else{
            if(value){
                FirebaseMessaging.getInstance().subscribeToTopic(TOPIC_NOTIFICACIONES_ONLY_CAMINO);
                Log.d(TAG, "handleNotifSubscription: subscribe to "+TOPIC_NOTIFICACIONES_ONLY_CAMINO);
            }else{
                FirebaseMessaging.getInstance().unsubscribeFromTopic(TOPIC_NOTIFICACIONES_ONLY_CAMINO);
                Log.d(TAG, "handleNotifSubscription: unsubscribe to "+TOPIC_NOTIFICACIONES_ONLY_CAMINO);
            }
        }
    }
}
