/*
 * Holds the notification setting that observers see as LiveData, starting at Idle. A change is
 * published at once with the requested value. It is then replaced by the repository's answer once
 * the coroutine finishes. That answer is saved locally only when its server response is Ok.
 */
package com.jalnevex.auxiliares.notificaciones

import android.content.Context
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class NotifConfigViewModel(val repo: NotifConfigRepo = NotifConfigRepo()) : ViewModel(),
    DefaultLifecycleObserver {

    private val _notifConfig = MutableLiveData<NotifConfig>(NotifConfig.Idle())
    val notifConfig : LiveData<NotifConfig> = _notifConfig

    //funciones
    fun getCurrentNotificationConfig(context: Context, type: NotifConfigType) : NotifConfig {
        return repo.getCurrentNotifConfig(context, type)
    }
    fun changeNotificationConfig(context: Context, type: NotifConfigType, activate : Boolean) {
        // The setting is stored as an integer flag: true becomes 1 and false becomes 0.
        val value = if (activate) 1 else 0
        val nuevoConfig = NotifConfig(activate=value,type=type)
        _notifConfig.value = nuevoConfig
        viewModelScope.launch {
            nuevoConfig.let {
                val respuestaConfig = repo.changeCurrentNotifConfig(context, it)
                if (respuestaConfig.serverResponse is ServerResponse.Ok) {
                    repo.saveLocalCurrentNotifConfig(context, type, respuestaConfig)
                }
                // Published even when the server response is not Ok, so observers always end up
                // with the repository's answer in place of the value set above.
                _notifConfig.value = respuestaConfig
            }

        }
    }
    fun sendCurrentNotifConfig(context: Context) {
        Log.d("NotifConfigViewModel", "sendCurrentNotifConfig: ")
        viewModelScope.launch {
            repo.sendCurrentNotifConfig(context)
        }
    }
    fun resetNotifConfig() {
        _notifConfig.value = NotifConfig.Idle()
    }

}
