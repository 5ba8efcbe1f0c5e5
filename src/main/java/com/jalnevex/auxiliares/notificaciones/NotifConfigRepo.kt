/*
 * Keeps the general and Camino push preferences in Parametros, sends them to the server and
 * mirrors them as Firebase topic subscriptions. A change goes through changeCurrentNotifConfig,
 * which builds both flags and sends them, and only on success updates subscriptions and saves
 * locally. sendCurrentNotifConfig resends the stored flags without saving. It also fetches the
 * paid-app state, falling back to the cached value on failure, and hands posting of that state to
 * AppPagadaWorker.
 */
package com.jalnevex.auxiliares.notificaciones

import android.content.Context
import android.util.Log
import com.jalnevex.api.ApiClient
import com.jalnevex.auxiliares.AppPagadaWorker
import com.jalnevex.auxiliares.FirebaseHelper
import com.jalnevex.comun.DatosComunes
import com.jalnevex.comun.Parametros
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.StateFlow

class NotifConfigRepo() {


    /**
     * Reads the stored flag for the requested kind; any type other than All reads the Camino flag.
     * The result is marked Ok because it comes from saved state, not from a request.
     */
    fun getCurrentNotifConfig(context: Context, type: NotifConfigType): NotifConfig {
        return when (type) {
            is NotifConfigType.All ->
                NotifConfig(
                    type = type,
                    activate = if (Parametros.getNotificaciones(context)) 1 else 0,
                    serverResponse = ServerResponse.Ok
                )
            else ->
                NotifConfig(
                    type = type,
                    activate = if (Parametros.getNotificacionesCamino(context)) 1 else 0,
                    serverResponse = ServerResponse.Ok
                )
        }
    }

    /**
     * Any exception, network or parsing, yields false, so callers treat it like a rejected update;
     * success means resultado equals 1.
     */
    internal suspend fun sendConfigToServer(context: Context, enCamino :Int, recibirNotificaciones :Int): Boolean {
        try {
            val api = ApiClient.getClient()
                .create(NotifConfigApi::class.java)
            val response = api.updateNotifConfig(
                DatosComunes.ID_TELEFONO,
                Parametros.getTokenNotificacion(context),
                DatosComunes.idIdiomaToLocale(DatosComunes.ID_IDIOMA),
                enCamino,
                recibirNotificaciones
            )
            return response.resultado == 1
        }catch(e :Exception){
            return false
        }
    }
    suspend fun changeCurrentNotifConfig(
        context: Context,
        config: NotifConfig
    ): NotifConfig {
        val serverResponse = withContext(Dispatchers.IO) {
            // Only the flag for the requested kind comes from config; the other is read from
            // storage, because the server always receives both.
            val enCamino = if (config.type is NotifConfigType.OnlyCamino)
                config.activate
            else
                if (Parametros.getNotificacionesCamino(context)) 1 else 0

            val recibirNotificaciones = if (config.type is NotifConfigType.All)
                config.activate
            else
                if ((config.activate ==  1) || Parametros.getNotificaciones(context))
                    1
                else
                    0

            val serverResponse = sendConfigToServer(context, enCamino, recibirNotificaciones)

            // On failure nothing is subscribed or saved and the config comes back marked Error,
            // leaving local state as it was.
            if (serverResponse) {
                val newConfig = config.copy(serverResponse = ServerResponse.Ok)

                handleFirebaseTopicSubscription(
                    NotifConfigType.All,
                    recibirNotificaciones == 1
                )
                handleFirebaseTopicSubscription(
                    NotifConfigType.OnlyCamino,
                    enCamino == 1
                )
                // Requires a non-null type; saving applies the same Camino-implies-general rule as
                // the flags sent.
                saveLocalCurrentNotifConfig(context, newConfig.type!!, newConfig)
                newConfig

            } else
                config.copy(serverResponse = ServerResponse.Error)
        }

        return serverResponse

    }
    /**
     * Resends both stored flags and refreshes topic subscriptions on success; storage is not
     * written, and the Boolean only says whether the server accepted.
     */
    suspend fun sendCurrentNotifConfig(
        context: Context,
        ): Boolean {
        return withContext(Dispatchers.IO) {

            Log.d("NotifConfigRepo", "sendCurrentNotifConfig: ")
            val enCamino =  if (Parametros.getNotificacionesCamino(context)) 1 else 0
            val recibirNotificaciones =  if (Parametros.getNotificaciones(context)) 1 else 0

            val serverResponse = sendConfigToServer(context, enCamino, recibirNotificaciones)

            if (serverResponse) {

                handleFirebaseTopicSubscription(
                    NotifConfigType.All,
                    recibirNotificaciones == 1
                )
                handleFirebaseTopicSubscription(
                    NotifConfigType.OnlyCamino,
                    enCamino == 1
                )

            }
        serverResponse
        }
    }

    /**
     * Any type other than All counts as Camino; turning Camino off leaves the general flag as it
     * was.
     */
    fun saveLocalCurrentNotifConfig(
        context: Context,
        type: NotifConfigType, state: NotifConfig) {
        if (type is NotifConfigType.All)
            Parametros.setNotificaciones(context, state.activate == 1)
        else {
            Parametros.setNotificacionesCamino(context, state.activate == 1)
            // Enabling the Camino notifications also enables the general ones
            if (state.activate == 1)
                Parametros.setNotificaciones(context, state.activate == 1)
        }
    }

    /**
     * Delegates to FirebaseHelper; every call in this class happens only after the server accepted
     * the flags.
     */
    internal fun handleFirebaseTopicSubscription(type: NotifConfigType, activate: Boolean) {
        FirebaseHelper.handleNotifSubscription(
            type,
            activate
        )
    }


    /**
     * Returns the server's paid state and caches it in Parametros; on any exception it logs and
     * returns the last cached value instead.
     */
    suspend fun getEstadoAppPagada(context: Context): Int {
        try {
            val api = ApiClient.getClient().create(NotifConfigApi::class.java)
            val response = api.getEstadoAppPagada(
                Parametros.getIdDispositivo(context)
            )
            Log.d(
                "PAGAR APP",
                "REPO idTelefono=${Parametros.getIdDispositivo(context)}, getEstadoAppPagada: ${response.estado}"
            )
            Parametros.setEstadoAppPagada(context,response.estado)

            return response.estado
        } catch (e: Exception) {
            Log.d(
                "PAGAR APP",
                "getEstadoAppPagada: idTelefono=${Parametros.getIdDispositivo(context)}, exception e=" + e.message + ". continues with local data "
            )
            val currentEstadoAppPagada = Parametros.getEstadoAppPagada(context)
            return currentEstadoAppPagada

        }
    }

    /**
     * Logs and delegates to AppPagadaWorker, returning its StateFlow so the caller can collect the
     * Int? values it emits; productSku may be null.
     */
    fun postEstadoAppPagada(
        context: Context,
        productSku: String?,
        estado: Int,
        usosApp: Int
    )
            : StateFlow<Int?> {
        Log.d(
            "PAGAR APP",
            "idTelefono=${Parametros.getIdDispositivo(context)}, postEstadoAppPagada: productSku=$productSku,estado=$estado"
        )

        return AppPagadaWorker.postAppPagada(
            context,
            productSku,
            Parametros.getIdDispositivo(context),
            estado,
            usosApp
        )
    }
}
