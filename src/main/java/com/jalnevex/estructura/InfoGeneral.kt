/*
 * No field has a default, so decoding needs all three keys; JSON id_idioma fills idIdioma.
 */
package com.jalnevex.estructura

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class InfoGeneral(
    @SerialName("id_idioma")
    val idIdioma: Int,
    val main: InfoItem,
    val options: List<InfoItem>)
