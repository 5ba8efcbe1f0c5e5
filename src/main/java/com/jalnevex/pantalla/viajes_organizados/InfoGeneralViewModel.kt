/*
 * Loads the general information for the current language through InfoGeneralRepo and exposes one
 * item, plus its option menu, as StateFlows. Call loadInfoGeneral first; until then both flows
 * stay null. CURRENT_ITEM_MAIN shows the main item with its options, and any other index shows
 * that single option with no options below it.
 */
package com.jalnevex.pantalla.viajes_organizados

import android.content.Context

import androidx.lifecycle.ViewModel

import com.jalnevex.comun.DatosComunes
import com.jalnevex.estructura.InfoGeneral
import com.jalnevex.estructura.InfoItem

import info_general.InfoGeneralRepo

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Sentinel meaning the main item; option indices passed to get start at 0.
 */
const val CURRENT_ITEM_MAIN: Int = -1

class InfoGeneralViewModel : ViewModel() {

    private var infoGeneral: InfoGeneral? = null
    private val _currentInfoItem = MutableStateFlow<InfoItem?>(null)
    val currentInfoItem: StateFlow<InfoItem?> = _currentInfoItem
    private val _options = MutableStateFlow<List<InfoItem>?>(null)
    val options: StateFlow<List<InfoItem>?> = _options

    fun loadInfoGeneral(context: Context) {
        val infoGeneralRepo = InfoGeneralRepo()
        val idioma = DatosComunes.idIdiomaToLocale(DatosComunes.ID_IDIOMA)
        infoGeneral = infoGeneralRepo.getInfoGeneral(context, idioma)
        setInfoGeneralOption()
    }

    fun setInfoGeneralOption(index: Int = CURRENT_ITEM_MAIN) {
        if (index == CURRENT_ITEM_MAIN) {
            _currentInfoItem.value = infoGeneral?.main
            _options.value = infoGeneral?.options
        } else {
            _currentInfoItem.value = infoGeneral?.options?.get(index)
            _options.value = null
        }
    }
}
