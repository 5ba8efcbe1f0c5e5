/*
 * Gson body sending a phone id, a state code and an app-open count under the JSON keys shown.
 */
package com.jalnevex.api

import com.google.gson.annotations.SerializedName

data class PostEstadoAppPagadaBody(
    @SerializedName("id_telefono") val telefono: String,
    @SerializedName("estado") val estado: Int,
    @SerializedName("aperturas_app") val aperturasApp: Int
)
