package com.jalnevex

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.jalnevex.api.EstadoAppPagada
import com.jalnevex.auxiliares.UIState
import com.jalnevex.auxiliares.notificaciones.NotifConfigRepo
import com.jalnevex.buencamino.R
import com.jalnevex.comun.Parametros
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class PagarAppAndroidViewModel(application: Application) : AndroidViewModel(application) {
    val repo = NotifConfigRepo()
    private val _appPagada = MutableStateFlow<UIState>(UIState.Idle)
    val appPagada: StateFlow<UIState> get() = _appPagada

    /**
     * Actualiza el estado de la variable en memoria con el dato que devuelve el repositorio
     */
    fun updateAppPagadaState(context: Context) {
        _appPagada.value = UIState.Loading
        viewModelScope.launch(){
            val estado = repo.getEstadoAppPagada(context)
            Log.d("PAGAR APP", "VIEMWODEL =" + estado)
            _appPagada.value = UIState.Success(estado)

            // Si el estado es "pagar luego" se cuenta el uso y se envía al servidor
            if (estado == EstadoAppPagada.ESTADO_APP_PAGADA_PAGA_LATER.value){
                Parametros.addUsosPagarLater(context)
                appPagadaToServer(context, null, estado)
            }

        }
    }

    /**
     * Envia la transaccion de pago al servidor y actualiza la variable _appPagada
     */
    fun sendAppPagada(context: Context, productSku: String?, newEstado: Int) {

        // Estado anterior; si todavía no hay uno cargado se toma como no pagada
        val oldEstado = if (_appPagada.value is UIState.Success<*>) (_appPagada.value as UIState.Success<*>).item as Int else EstadoAppPagada.ESTADO_APP_PAGADA_NO_PAGADA.value

        _appPagada.value = UIState.Loading

        val estado = EstadoAppPagada.getEstadoCombinado(oldEstado, newEstado)

        Log.d("PAGAR APP", "combinaEstados oldEstado="+oldEstado+", newEstado="+newEstado+", estado="+ estado)

        appPagadaToServer(context, productSku, estado)
    }

    private fun appPagadaToServer(context: Context, productSku: String?, estado: Int){

        val usosPagarLater = Parametros.getUsosDesdePagarLater(context)

        viewModelScope.launch {
            repo.postEstadoAppPagada(context, productSku, estado, usosPagarLater)
                .collect() { estado ->
                    if (estado != null) {
                        if (estado == EstadoAppPagada.ESTADO_APP_PAGADA_NO_PAGADA.value) { // si hay error no se guarda el estado
                            _appPagada.value = UIState.Error(R.string.pagar_app_error_connecting)
                        } else {
                            _appPagada.value = UIState.Success(estado) // BuenCaminoApplication saves it
                        }
                    }
                }
        }
    }

}
