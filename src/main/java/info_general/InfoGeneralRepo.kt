package info_general

import android.content.Context
import android.util.Log

import com.jalnevex.api.ApiClient
import com.jalnevex.auxiliares.notificaciones.NotifConfigApi
import com.jalnevex.estructura.InfoGeneral

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json

/**
 * Reads the "información general" page (get_json_info_general) of the server in one language.
 */
class InfoGeneralRepo() {

    private val json = Json { ignoreUnknownKeys = true }

    /**
     * Waits for the server's answer; the request itself runs on the IO dispatcher. Null when the
     * server can't be reached, answers an error or sends a body that doesn't decode.
     */
    fun getInfoGeneral(context: Context, idiomaLocale: String): InfoGeneral? {
        return try {
            runBlocking(Dispatchers.IO) {
                val api = ApiClient.getClient().create(NotifConfigApi::class.java)
                val response = api.getInfoGeneral(idiomaLocale)
                val body = response.body()
                if (response.isSuccessful && body != null)
                    json.decodeFromString(InfoGeneral.serializer(), body.string())
                else
                    null
            }
        } catch (e: Exception) {
            Log.d("InfoGeneralRepo", "getInfoGeneral: exception e=" + e.message)
            null
        }
    }
}
