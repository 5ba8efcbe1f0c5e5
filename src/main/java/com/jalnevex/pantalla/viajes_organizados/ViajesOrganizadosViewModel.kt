/*
 * Loads the organized-trip list from DatosComunes.db once, when the ViewModel is first created.
 */
package com.jalnevex.pantalla.viajes_organizados

import androidx.lifecycle.ViewModel
import com.jalnevex.comun.DatosComunes
import com.jalnevex.estructura.ViajeOrganizado

class ViajesOrganizadosViewModel : ViewModel() {
   lateinit var viajesOrganizadosList: List<ViajeOrganizado>

   init {
      getViajesOrganizados()
   }

   private fun getViajesOrganizados() {
      val db = DatosComunes.db
      // If db is still null at that moment, the lateinit list stays unassigned.
      if (db != null) {
         viajesOrganizadosList = db.listarViajesOrganizados()
      }
   }
}
