/*
 * Turns a Firebase data payload into a Notificacion. The id key is required, and the optional
 * service and locality keys default to -1, which showNotificacion reads as no target. The text is
 * picked by the user's language id, and the title is copied as is, possibly null.
 */
@file:JvmName("MyFirebaseMessagingServiceKt")

package com.jalnevex.notificaciones

import android.content.Context
import android.util.Log

import com.jalnevex.comun.DatosComunes
import com.jalnevex.comun.Parametros
import com.jalnevex.estructura.Notificacion
import com.jalnevex.notificaciones.GestorNotificaciones.Companion.NOTIFICACION_ID
import com.jalnevex.notificaciones.GestorNotificaciones.Companion.NOTIFICACION_ID_LOCALIDAD
import com.jalnevex.notificaciones.GestorNotificaciones.Companion.NOTIFICACION_ID_SERVICIO
import com.jalnevex.notificaciones.GestorNotificaciones.Companion.NOTIFICACION_TEXTO_DE
import com.jalnevex.notificaciones.GestorNotificaciones.Companion.NOTIFICACION_TEXTO_EN
import com.jalnevex.notificaciones.GestorNotificaciones.Companion.NOTIFICACION_TEXTO_ES
import com.jalnevex.notificaciones.GestorNotificaciones.Companion.NOTIFICACION_TEXTO_FR
import com.jalnevex.notificaciones.GestorNotificaciones.Companion.NOTIFICACION_TEXTO_IT
import com.jalnevex.notificaciones.GestorNotificaciones.Companion.NOTIFICACION_TEXTO_KO
import com.jalnevex.notificaciones.GestorNotificaciones.Companion.NOTIFICACION_TEXTO_PL
import com.jalnevex.notificaciones.GestorNotificaciones.Companion.NOTIFICACION_TEXTO_PT
import com.jalnevex.notificaciones.GestorNotificaciones.Companion.NOTIFICACION_TEXTO_ZH
import com.jalnevex.notificaciones.GestorNotificaciones.Companion.NOTIFICACION_TITLE
import com.jalnevex.notificaciones.MyFirebaseMessagingService.Companion.TAG

fun createNotificacionFromFirebase(context: Context, data: MutableMap<String, String>): Notificacion {
    // A missing id throws NullPointerException, and a non-numeric one throws
    // NumberFormatException.
    val id = data[NOTIFICACION_ID]!!.toInt()
    // containsKey guards only absence: a key that is present with a non-numeric value still throws
    // on toInt.
    val servicio = if (data.containsKey(NOTIFICACION_ID_SERVICIO)) {
        data[NOTIFICACION_ID_SERVICIO]!!.toInt()
    } else {
        -1
    }
    val localidad = if (data.containsKey(NOTIFICACION_ID_LOCALIDAD)) {
        data[NOTIFICACION_ID_LOCALIDAD]!!.toInt()
    } else {
        -1
    }

    val texto = getTextoNotificacion(context,data)
    // May be null; showNotificacion then falls back to the app name.
    val title = data[NOTIFICACION_TITLE]

    Log.d(TAG,"createNotificacionFromFirebase: title=$title,texto=$texto,idServicio=$servicio,idLocalidad=$localidad")


    // A push has no area or time window: location and radius start at zero and the hours stay
    // unset. showNotificacion stores its own receive time.
    val notificacion = Notificacion(
        id = id,
        id_servicio = servicio,
        title = title,
        localidad = localidad,
        latitud = 0.0,
        longitud = 0.0,
        radio = 0,
        texto = texto,
        horaInicio = null,
        minInicio = null,
        horaFin = null,
        minFin = null
    )

    return notificacion
}

fun getTextoNotificacion(
    context: Context,
    data: MutableMap<String, String>
): String? {
    // Also refreshes the shared DatosComunes.ID_IDIOMA from stored preferences as a side effect.
    DatosComunes.ID_IDIOMA = Parametros.getIdioma(context)
    // Language ids with no case, such as 5 or 9, fall back to English text. If the chosen key is
    // absent, the result is null; for example, id 8 reads texto_ko.
    return when (DatosComunes.ID_IDIOMA) {
        1 -> data[NOTIFICACION_TEXTO_ES]
        2 -> data[NOTIFICACION_TEXTO_EN]
        3 -> data[NOTIFICACION_TEXTO_FR]
        4 -> data[NOTIFICACION_TEXTO_DE]
        6 -> data[NOTIFICACION_TEXTO_IT]
        7 -> data[NOTIFICACION_TEXTO_PT]
        10 -> data[NOTIFICACION_TEXTO_ZH]
        8 -> data[NOTIFICACION_TEXTO_KO]
        11 -> data[NOTIFICACION_TEXTO_PL]
        else -> data[NOTIFICACION_TEXTO_EN]
    }
}
