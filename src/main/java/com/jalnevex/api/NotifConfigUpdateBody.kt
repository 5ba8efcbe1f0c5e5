/*
 * Holds the donation SKU ids matched by EstadoAppPagada and the Gson body for a notification
 * settings update. enCamino defaults to 0 and recibirNotificaciones to 1. The ios and android
 * flags sit outside the constructor, so equals and copy ignore them.
 */
package com.jalnevex.api

import com.google.gson.annotations.SerializedName

const val SKU_DONATE_9 = "donate_9"
const val SKU_DONATE_18 = "donate_18"
const val SKU_DONATE_27 = "donate_27"

data class NotifConfigUpdateBody (
    @SerializedName("id_telefono") val telefono: String,
    @SerializedName("token") val token: String,
    @SerializedName("idioma") val idioma: String,
    @SerializedName("caminar_app_activa") val enCamino: Int = 0,
    @SerializedName("recibir_notificaciones") val recibirNotificaciones: Int = 1,
) {
    @SerializedName("ios") var ios: Int = 0
        private set
    @SerializedName("android") val android: Int = 1
}
