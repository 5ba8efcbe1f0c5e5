/*
 * Collects the visible towns of a route and downloads each town's photo to a local path.
 * startDownload resets the list, then walks the route index starting from track 1. For every town
 * with crossings it first descends recursively into the tracks listed for that town. It then
 * queues one download for each collected town whose local path is known.
 */
package com.jalnevex.auxiliares

import android.content.Context
import android.util.Log
import com.jalnevex.api.ApiClient
import com.jalnevex.comun.DatosComunes
import com.jalnevex.estructura.Localidad
import com.jalnevex.estructura.Ruta
import com.jalnevex.estructura.Track

class RouteLocalidadImageDownloader( val idRuta: Int, val context: Context)  {
    private val TAG = "RouteLocalidadImageDownloader"
    var descarga:DescargaArchivos = DescargaArchivos(context, null)
    /**
     * Filled by CargarLocalidades and created only in startDownload, so the loading and download
     * steps rely on that call having run first.
     */
    lateinit var localidades: ArrayList<Localidad>

    public fun startDownload(){
        localidades = ArrayList<Localidad>(30)
        descargarImagenesLocalidades()
    }
    private fun CargarLocalidades(idRuta: Int, idTrack: Int, subRuta: Boolean ) {
        try {
            val indicesRutaList = DatosComunes.db.listarIndiceRutaDebug(idRuta, idTrack)

            indicesRutaList?.let { list ->
                for (i in 0 until list.size) {
                    // For a town with crossings, the towns of each track listed for it are loaded
                    // recursively before this town itself is considered for the list.
                    if (list.get(i).cruces > 0) {
                        var tracksLocalidadList: ArrayList<Track> =
                            DatosComunes.db.listarTracksLocalidad(idRuta, list.get(i).id_localidad)
                        for (j in 0..tracksLocalidadList.size - 1) {
                            CargarLocalidades(idRuta, tracksLocalidadList.get(j).id_track, true)
                        }
                    }
                    if (list.get(i).visible == 1) {
                        localidades.add(
                            Localidad(
                                list.get(i).id_localidad, list.get(i).img1,
                                list.get(i).nombre
                            )
                        )
                        Log.d(TAG, "CargarLocalidades: ${list.get(i).nombre},${list.get(i).img1}")
                    }
                }
            }
        } catch (e: Exception) {
            // A failure stops the loop at this level only; towns already added stay in the list,
            // and the download step still runs over them.
            Log.d(TAG, "CargarLocalidades: ")
        }
    }

    private fun descargarImagenesLocalidades() {
        CargarLocalidades(idRuta, 1, false)
        for (localidad in localidades) {
            // Towns for which getRuta gives no local path are skipped rather than downloaded.
            val path: String = DatosComunes.oGestionSD.getRuta(localidad) ?: continue
            Log.d(TAG, "descargarImagenes: ${localidad.nombre}" + "path ${path}")
            descarga.descargaArchivo(
                path,
                ApiClient.url("https://www.guides.example/documentos/fotos_localidades/${localidad.imagen1}")
            )
        }
    }
    private fun descargarImagenesRuta(){
        val ruta: Ruta = DatosComunes.db.seleccionarRuta(2)
        val path: String = DatosComunes.oGestionSD.getRuta(ruta) ?: return
        val url = ApiClient.url("https://www.guides.example/documentos/fotos_rutas/${ruta.img1}")

        Log.d(TAG, "descargarImagenesRuta: ${idRuta}path=${path}, url=${url}" )
        descarga.descargaArchivo(path, url)

    }
}
