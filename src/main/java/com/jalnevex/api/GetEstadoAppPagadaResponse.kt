/*
 * Gson-parsed server reply with a result code, the payment-state code and an app-opening count.
 */
package com.jalnevex.api

import com.google.gson.annotations.SerializedName

data class GetEstadoAppPagadaResponse(
    @SerializedName("resultado") val resultado: Int,
    @SerializedName("estado") val estado: Int,
    @SerializedName("aperturas_app") val aperturasApp: Int,
)
