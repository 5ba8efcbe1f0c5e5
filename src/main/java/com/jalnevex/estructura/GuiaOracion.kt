/*
 * Gson-mapped record whose id and idIdioma read the JSON keys id_documento and id_idioma.
 */
package com.jalnevex.estructura

import com.google.gson.annotations.SerializedName

data class GuiaOracion(
    @SerializedName("id_documento")
    val id: Int,
    @SerializedName("id_idioma")
    val idIdioma: Int,
    val titulo: String,
    val texto: String)
