/*
 * Declares the Retrofit endpoints that the repository builds through ApiClient, all form-encoded
 * POSTs, to sync push preferences and the paid-app state with the server.
 */
package com.jalnevex.auxiliares.notificaciones

import com.jalnevex.api.GetEstadoAppPagadaResponse
import com.jalnevex.api.NotifConfigUpdateResponse
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Streaming

interface NotifConfigApi {
    /**
     * Both preference flags go together on every call; ios and android default to 0, and the
     * repository's call leaves them so.
     */
    @FormUrlEncoded
    @POST("actualizar_configuracion_push")
    suspend fun updateNotifConfig(
        @Field("id_telefono") telefono: String,
        @Field("token") token: String,
        @Field("idioma") idioma: String,
        @Field("caminar_app_activa") enCamino: Int,
        @Field("recibir_notificaciones") recibirNotificaciones: Int,
        @Field("ios") ios: Int = 0,
        @Field("android") android: Int = 0
    ): NotifConfigUpdateResponse

    /**
     * Returns the raw streamed body, so the caller reads and parses it itself.
     */
    @FormUrlEncoded
    @Streaming
    @POST("get_json_info_general")
    suspend fun getInfoGeneral
        (
        @Field("idioma") idioma: String
    ): Response<ResponseBody>


    @FormUrlEncoded
    @POST("devolver_estado_app_pagada")
    suspend fun getEstadoAppPagada(@Field("id_telefono") telefono: String): GetEstadoAppPagadaResponse

    /**
     * Reports the paid state together with the app-open count.
     */
    @FormUrlEncoded
    @POST("actualizar_estado_app_pagada")
    suspend fun postEstadoAppPagada(
        @Field("id_telefono") telefono: String,
        @Field("estado") estado: Int,
        @Field("aperturas_app") aperturasApp: Int
    ): NotifConfigUpdateResponse

}
