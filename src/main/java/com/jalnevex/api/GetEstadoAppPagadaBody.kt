/*
 * Gson request body carrying only the phone identifier, as id_telefono.
 */
package com.jalnevex.api

import com.google.gson.annotations.SerializedName

data class GetEstadoAppPagadaBody (
    @SerializedName("id_telefono") val telefono: String,
)
