/*
 * Gson-mapped rating summary for a service, with snake_case JSON keys bound to camelCase
 * properties.
 */
package com.jalnevex.estructura

import com.google.gson.annotations.SerializedName

data class MejorValorado(
    @SerializedName("id_servicio")
    val idServicio: Int,
    @SerializedName("id_valoracion")
    val idValoracion: Int,
    @SerializedName("num_valoraciones")
    val numValoraciones: Int,
    @SerializedName("periodo_meses")
    val periodoMeses: Int,
    val puntuacion: Float
) {
    /**
     * Declared in the body, so equals, hashCode, copy and toString ignore it.
     */
    var nombreValoracion: String? = null
}
