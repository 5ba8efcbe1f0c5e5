/*
 * Loads the prayer guide list from DatosComunes.db once, when the view model is created. It then
 * publishes the guide chosen by index as LiveData for the detail screen.
 */
package com.jalnevex.pantalla.viajes_organizados

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.jalnevex.comun.DatosComunes
import com.jalnevex.estructura.GuiaOracion

class GuiasOracionViewModel : ViewModel () {
    lateinit var guiasOracionList: List<GuiaOracion>
    private val _guiaOracion = MutableLiveData<GuiaOracion>()
    val guiaOracion: LiveData<GuiaOracion> = _guiaOracion

    init {
        getViajesOrganizados()
    }

    private fun getViajesOrganizados() {
        DatosComunes.db?.let {
            guiasOracionList = it.listarGuiasOracion()
        }
    }

    /**
     * index is a position in guiasOracionList, such as the one the list adapter reports.
     */
    fun updateDetalle(index: Int) {
        _guiaOracion.value = guiasOracionList[index]
    }
}
