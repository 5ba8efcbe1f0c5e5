/*
 * Holds one organized trip record; Gson maps the JSON keys id_idioma and dias_duracion onto
 * idIdioma and diasDurac.
 */
package com.jalnevex.estructura

import com.google.gson.annotations.SerializedName

data class ViajeOrganizado(
    val id : Int,
    @SerializedName("id_idioma")
    val idIdioma : Int,
    val titulo : String,
    val descripcion : String,
    val foto : String,
    val precio : Float,

    @SerializedName("dias_duracion")
    val diasDurac : Int,
    val link :String,
    val orden : Int
)
