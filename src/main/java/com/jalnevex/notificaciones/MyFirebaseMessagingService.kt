/*
 * Receives Firebase Cloud Messaging callbacks and acts as a LifecycleOwner so a
 * NotifConfigViewModel can observe it. onCreate builds the view model from the application factory
 * and registers it as a lifecycle observer. onNewToken saves the token in Parametros and asks the
 * view model to send the current config. onMessageReceived turns a non-empty data payload into a
 * Notificacion and hands it to showNotificacion. Each ServiceLifecycleDispatcher call runs before
 * the matching super call, so observers see the events in the right order.
 */
package com.jalnevex.notificaciones

import android.content.Context
import android.util.Log

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ServiceLifecycleDispatcher
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider

import com.jalnevex.auxiliares.DBHelper
import com.jalnevex.auxiliares.notificaciones.NotifConfigViewModel
import com.jalnevex.comun.DatosComunes
import com.jalnevex.comun.Parametros
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class MyFirebaseMessagingService : FirebaseMessagingService(), LifecycleOwner {

    companion object {
        const val TAG = "MyFirebaseMessagingServ"
    }

    private val job = SupervisorJob()
    /**
     * IO-bound scope on a SupervisorJob; one failed child does not cancel the others, and
     * onDestroy cancels the whole job.
     */
    private val scope = CoroutineScope(Dispatchers.IO + job)
    private val mDispatcher = ServiceLifecycleDispatcher(this)
    /**
     * Lifecycle events come from mDispatcher, which is fed only by the pre-super calls in onCreate
     * and onDestroy.
     */
    override val lifecycle: Lifecycle get() = mDispatcher.lifecycle
    protected var notifViewModel: NotifConfigViewModel? = null
    lateinit var context: Context

    /**
     * Called when the token is updated, including when it is first generated.
     */
    override fun onNewToken(token: String) {
        Log.d(TAG, "New token: $token")

        Parametros.setTokenNotificacion(this,  token)
        // The safe call skips sending if onCreate has not yet built the view model.
        notifViewModel?.sendCurrentNotifConfig(this)


        super.onNewToken(token)
    }


    override fun onCreate() {
        // Must come before super.onCreate so the dispatcher emits its create event first.
        mDispatcher.onServicePreSuperOnCreate()

        // --- Para que funcione el LifeCycleObserver ---
        notifViewModel  = ViewModelProvider.AndroidViewModelFactory.getInstance(application).create(NotifConfigViewModel::class.java)
        // Registering the view model as an observer lets it react to this service's lifecycle
        // events.
        notifViewModel?.let {
            lifecycle.addObserver(it)
        }
        super.onCreate()
        context = this
    }

    override fun onDestroy() {
        mDispatcher.onServicePreSuperOnDestroy()
        super.onDestroy()
        // Cancelled after super.onDestroy so any coroutines in scope end with the service.
        job.cancel()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        Log.d(TAG, "onMessageReceived")
        Log.d(TAG, "From: " + remoteMessage.from)

        // Messages with an empty data map produce no notification here.
        if (remoteMessage.data.isNotEmpty()){
            Log.d(TAG, "Message data payload: ${remoteMessage.data}")
            val notificacion = createNotificacionFromFirebase(this,remoteMessage.data)
            if (DatosComunes.db ==  null) {
                DatosComunes.db = DBHelper(applicationContext)
            }

            showNotificacion(this,notificacion)
        }
    }
}
