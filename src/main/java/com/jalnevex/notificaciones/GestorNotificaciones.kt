/*
 * Gathers the string keys used by the push-handling code. Some name fields read from Firebase
 * message data. The same constants also serve as extra names on the Intent that opens the app from
 * a notification.
 */
package com.jalnevex.notificaciones

class GestorNotificaciones {
    companion object {
        const val NOTIFICACION_TITLE = "title"
        const val NOTIFICACION_MENSAJE = "mensaje"

        // Campos útiles de las notificaciones enviadas por Firebase
        const val NOTIFICACION_ID = "id"
        const val NOTIFICACION_TEXTO_ES = "texto_es"
        const val NOTIFICACION_TEXTO_EN = "texto_en"
        const val NOTIFICACION_TEXTO_FR= "texto_fr"
        const val NOTIFICACION_TEXTO_DE = "texto_de"
        const val NOTIFICACION_TEXTO_PT= "texto_pt"
        const val NOTIFICACION_TEXTO_IT= "texto_it"
        const val NOTIFICACION_TEXTO_PL= "texto_pl"
        const val NOTIFICACION_TEXTO_KO= "texto_ko"
        /**
         * The data key this constant reads is texto_ch, so senders must use that exact name.
         */
        const val NOTIFICACION_TEXTO_ZH= "texto_ch"
        const val NOTIFICACION_ID_SERVICIO= "id_servicio"
        const val NOTIFICACION_ID_LOCALIDAD= "id_localidad"
    }
}
