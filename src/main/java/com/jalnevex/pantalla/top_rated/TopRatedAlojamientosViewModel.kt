/*
 * Loads the top-rated services for the current route from the shared database when the view model
 * is constructed, and keeps them in topAlojamientos for the list fragment.
 */
package com.jalnevex.pantalla.top_rated

import androidx.lifecycle.ViewModel
import com.jalnevex.comun.DatosComunes
import com.jalnevex.estructura.ServicioMejorValorado

class TopRatedAlojamientosViewModel : ViewModel() {

    lateinit var topAlojamientos: List<ServicioMejorValorado>

    init {
        getAlojamientosMejorValorados()
    }

    private fun getAlojamientosMejorValorados() {
        topAlojamientos = DatosComunes.db.listarServiciosMejorValorados(DatosComunes.getIDRUTA())
    }
}
