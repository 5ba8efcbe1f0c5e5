/*
 * Holds one location-based notification as decoded by Gson, where each @SerializedName annotation
 * binds a snake_case JSON key to a camelCase property and the other properties use their own names
 * as keys. The record carries message text in nine languages, a point given by latitud and
 * longitud with a radio, a date range from fechaInicio to fechaFin, and start and end times split
 * into hour and minute fields.
 */
package com.jalnevex.estructura

import com.google.gson.annotations.SerializedName
import java.util.Date

data class NotificacionPorUbicacion(
    val id: Int,
    @SerializedName("id_servicio") val idServicio: Int,
    val tipo: Int?,
    val fecha: Int?,
    @SerializedName("texto_es") val textoEs: String?,
    @SerializedName("texto_en") val textoEn: String?,
    @SerializedName("texto_fr") val textoFr: String?,
    @SerializedName("texto_de") val textoDe: String?,
    @SerializedName("texto_it") val textoIt: String?,
    @SerializedName("texto_ch") val textoZh: String?,
    @SerializedName("texto_ko") val textoKo: String?,
    @SerializedName("texto_pt") val textoPt: String?,
    @SerializedName("texto_pl") val textoPl: String?,
    val latitud: Double,
    val longitud: Double,
    val radio: Int,
    @SerializedName("fecha_inicio") val fechaInicio: Date?,
    @SerializedName("fecha_fin") val fechaFin: Date?,
    val ruta: Int?,
    val localidad: Int?,
    val distancia: Int?,
    val ios: Int?,
    val android: Int?,
    val estado: Int?,
    @SerializedName("num_ios") val numIos: Int?,
    @SerializedName("num_android") val numAndroid: Int?,
    @SerializedName("estado_ios") val estadoIos: Int?,
    @SerializedName("hora_inicio") val horaInicio: Int?,
    @SerializedName("minutos_inicio") val minInicio: Int?,
    @SerializedName("hora_fin") val horaFin: Int?,
    @SerializedName("minutos_fin") val minFin: Int?,
    @SerializedName("dias_semana") val diasSemana: String?
) {
}
