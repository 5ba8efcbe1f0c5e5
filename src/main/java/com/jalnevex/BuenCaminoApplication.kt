/*
 * Application subclass that prepares process-wide services on startup and turns the payment view
 * model's state into dialogs on whichever activity is current. onCreate sets up location,
 * notification channels, connectivity tracking, remote config and locale, then builds the view
 * model and collects its appPagada flow for the life of the process. The companion object holds
 * shared static state that Java callers read directly: the current activity, the payment state,
 * the connectivity flag and the background service. onPurchase forwards a purchase to the view
 * model, and the collector then routes Loading, Error and Success to the handlers below. Because
 * pagarAppViewModel is lateinit, onPurchase works only after onCreate has run.
 */
package com.jalnevex

import android.app.Activity
import android.app.AlertDialog
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.util.Log
import androidx.lifecycle.ViewModelProvider
import androidx.multidex.MultiDexApplication
import com.jalnevex.api.EstadoAppPagada
import com.jalnevex.auxiliares.LocalizacionHelper
import com.jalnevex.auxiliares.ProgressHelper
import com.jalnevex.auxiliares.UIState
import com.jalnevex.backg_location.BackgroundLocationService
import com.jalnevex.buencamino.R
import com.jalnevex.comun.DatosComunes
import com.jalnevex.comun.Parametros
import com.jalnevex.pantalla.APPActivity
import com.jalnevex.pantalla.PagarAppActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

const val NUM_USOS_PAGAR_APP_LATER_REMINDER = 20

class BuenCaminoApplication : MultiDexApplication() {

    companion object {
        private var instance: BuenCaminoApplication? = null
        /**
         * Current foreground activity. Every dialog in this class is shown on it and is skipped
         * when it is null.
         */
        @JvmField
        var activity: Activity? = null
        /**
         * onPurchase sets this flag and mostrarDialogoGracias resets it to true, so a false value
         * suppresses the thanks dialog for one success only.
         */
        var showGraciasDialog: Boolean = true
        /**
         * Starts as true before any callback arrives. After that, only the network callback in
         * registerInternetConnection changes it.
         */
        var isConnectedToInternet: Boolean = true
        /**
         * Assigned in onCreate. Any access before that, such as an early onPurchase, throws
         * UninitializedPropertyAccessException.
         */
        lateinit var pagarAppViewModel: PagarAppAndroidViewModel
        /**
         * Holds the raw Int of an EstadoAppPagada value. It starts as not paid and is replaced
         * only in onPagarAppSuccess.
         */
        @JvmField
        var appPagadaState = EstadoAppPagada.ESTADO_APP_PAGADA_NO_PAGADA.value
        @JvmField
        var appActivity: APPActivity? = null
        @JvmStatic
        fun initializeFirebase(context: Context) {
            FirebaseApp.initializeApp(context)
            FirebaseMessaging.getInstance().unsubscribeFromTopic("todos")
        }
        @JvmField
        var backgroundLocationService: BackgroundLocationService? = null
        /**
         * Any state other than NO_PAGADA counts as paid here, including PAGA_LATER and PAGA_FREE.
         */
        @JvmStatic
        fun isAppPagada(): Boolean {
            return appPagadaState != EstadoAppPagada.ESTADO_APP_PAGADA_NO_PAGADA.value
        }
        /**
         * Forwards the application context rather than the caller's context, so the view model is
         * not handed an activity.
         */
        @JvmStatic
        fun onPurchase(context: Context, purchaseToken: String?, estadoPagada: Int, showGraciasDialogg: Boolean ) {
            showGraciasDialog = showGraciasDialogg
            pagarAppViewModel.sendAppPagada(context.applicationContext, purchaseToken, estadoPagada)
        }

        /**
         * Only stores the reference. Passing null clears it.
         */
        fun onBackgroundLocationServiceStateChanged(context: Context, service: BackgroundLocationService?) {
            backgroundLocationService = service
        }

    }


    override fun onCreate() {
        super.onCreate()
        Log.d("PAGAR APP", "ON CREATE")
        instance = this
        DatosComunes.objLocalizacion = LocalizacionHelper(this)
        createNotificationChannels()
        registerInternetConnection()
        loadRemoteConfigParameters()
        // locales[0] exists only from API 24. On older devices the call fails with an Error, not
        // an Exception, which is why Throwable is caught before falling back to the deprecated
        // locale field.
        try {
           DatosComunes.Locale = resources.configuration.locales[0] // API 24+
        } catch (e: Throwable) {
            DatosComunes.Locale = resources.configuration.locale
        }

        // create() builds a fresh instance that is not kept in any ViewModelStore, so this field
        // is its only owner.
        pagarAppViewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(
            this
        ).create(PagarAppAndroidViewModel::class.java)

        // The collector runs in GlobalScope for the whole process. Each emission is switched to
        // Main because every branch touches dialogs.
        pagarAppViewModel.appPagada
            .onEach {
                Log.d("PAGAR APP", "new state=$it")
                withContext(Dispatchers.Main) {
                    when (it) {
                        is UIState.Error -> {
                            val error = getString(it.errorRes)
                            onPagarAppError(error)
                        }

                        UIState.Idle -> {
                            // Sin acción
                        }

                        // Shows the progress dialog only when an activity exists. Both the Error
                        // and Success handlers dismiss it.
                        UIState.Loading -> {
                            if (activity != null) {
                                ProgressHelper.showDialog(
                                    activity!!,
                                    getString(R.string.validandoCompra)
                                )
                            }
                        }

                        is UIState.Success<*> -> {
                            // The item must be an Int. Any other type throws ClassCastException
                            // inside the collector.
                            val res = it.item as Int
                            onPagarAppSuccess(res)
                        }
                    }
                }
            }.launchIn(GlobalScope)


           Log.d("PAGAR APP", "application va a pedir stado de pago al viewodel")
    }

    /**
     * Closes any progress dialog and, when an activity is present, shows the error text in a
     * cancellable alert.
     */
    fun onPagarAppError(error: String) {
        ProgressHelper.dismissDialog()
        if (activity != null) {
           AlertDialog.Builder(activity!!)
            .setCancelable(true)
            .setMessage(error)
            .setPositiveButton(R.string.cerrar) { dialog, which -> dialog.dismiss() }
            .show()
        }
    }
    fun onPagarAppSuccess(result: Int) {
        Log.d("PAGAR APP", "APPLICATION onPagarAppSuccess: appPagadaState=$result")

        //Estado de pago guardado antes de este resultado; si no estaba pagada,
        //mostraremos dialogo de gracias
        val numCompras = Parametros.getEstadoAppPagada(this)

        // The previous state must already have been read into numCompras before this line
        // overwrites it, both in memory and in storage.
        appPagadaState = result
        Parametros.setEstadoAppPagada(this, result)
        ProgressHelper.dismissDialog()

        // Example: the stored state was NO_PAGADA and result is a real paid state, so the thanks
        // dialog appears. A result of PAGA_LATER or PAGA_FREE, or a stored state that was already
        // paid, shows nothing.
        if (appPagadaState != EstadoAppPagada.ESTADO_APP_PAGADA_NO_PAGADA.value &&
            appPagadaState != EstadoAppPagada.ESTADO_APP_PAGADA_PAGA_LATER.value &&
            appPagadaState != EstadoAppPagada.ESTADO_APP_PAGADA_PAGA_FREE.value &&
            numCompras==EstadoAppPagada.ESTADO_APP_PAGADA_NO_PAGADA.value) {
            //mostramos mensaje de agradecimiento
            mostrarDialogoGracias()
        }

        // Only a PagarAppActivity refreshes its buttons to the new state. Any exception it throws
        // is swallowed so the success path still completes.
        try {
            if(activity is PagarAppActivity)
             (activity as PagarAppActivity).disableButtonsByPagarState()
        } catch (e: Exception) {
            // Se ignora
        }
    }
    /**
     * Shows the thanks message only when both the flag and an activity allow it, then re-arms the
     * flag whatever happened.
     */
    private fun mostrarDialogoGracias() {
        if(showGraciasDialog && activity != null) {
            val builder = AlertDialog.Builder(activity!!)
            builder.setMessage(getString(R.string.thanks_donative))
            builder.setNegativeButton(
                R.string.aceptar
            ) { dialog, _ -> dialog.cancel() }
            builder.show()
        }
        showGraciasDialog=true
    }


    /**
     * Create notification channels. Only applicable for API >= 26.
     */
    private fun createNotificationChannels() {
        // Notification channels exist only from API 26. Calling createNotificationChannel with an
        // id that already exists updates that channel rather than adding a duplicate.
        if (Build.VERSION.SDK_INT >= 26) {
            // Create notification channel for location notification
            val locationChannel = NotificationChannel(getString(R.string.notif_channel_location_id), getString(R.string.notif_channel_location_name), NotificationManager.IMPORTANCE_HIGH)
            locationChannel.description = getString(R.string.notif_channel_location_desc)
            locationChannel.setShowBadge(true)
            // Create notification channel for other notification
            val otherChannel = NotificationChannel(getString(R.string.notif_channel_other_id), getString(R.string.notif_channel_other_name), NotificationManager.IMPORTANCE_HIGH)
            otherChannel.description = getString(R.string.notif_channel_other_desc)
            locationChannel.setShowBadge(true)
            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(locationChannel)
            notificationManager.createNotificationChannel(otherChannel)
        }
    }

    /**
     * Set default parameters and then fetch remote config.
     */
    private fun loadRemoteConfigParameters() {
        // The defaults make getBoolean("guiasGratuitas") return true until a fetch succeeds, and
        // also if it fails.
        val mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        val defaultParams: MutableMap<String, Any> = HashMap()
        defaultParams["guiasGratuitas"] = true
        mFirebaseRemoteConfig.setDefaultsAsync(defaultParams)

        // Fetch and activate
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(
                        OnCompleteListener { task ->
                            if (task.isSuccessful) {
                                val updated: Boolean = task.getResult()
                                Log.d("RemoteConfig", "Config params updated: guiasGratuitas=${mFirebaseRemoteConfig.getBoolean("guiasGratuitas")}" )
                            } else {
                                Log.d("RemoteConfig", "Config params update failed")
                            }
                            // This runs on both success and failure, so guiasGratuitas always
                            // receives either the fetched value or the cached or default one.
                            DatosComunes.guiasGratuitas = mFirebaseRemoteConfig.getBoolean("guiasGratuitas")

                        }
                    )
    }

    /**
     * Registra un NetworkCallback para saber el estado de la conectividad a internet
     *
     * Solicita una red con acceso a Internet (wifi o datos móviles) y registra un NetworkCallback
     * que actualiza isConnectedToInternet cuando cambia el estado de la conectividad a Internet.
     */
    private fun registerInternetConnection() {
        // Solicita una red con conexión a Internet y registra un NetworkCallback personalizado
        val request = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .build()
        // onAvailable sets the shared flag to true and onLost sets it to false.
        // onCapabilitiesChanged leaves the flag untouched.
        val networkCallback: ConnectivityManager.NetworkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                isConnectedToInternet = true
                super.onAvailable(network)
            }

            override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
                super.onCapabilitiesChanged(network, networkCapabilities)
            }

            override fun onLost(network: Network) {
                isConnectedToInternet = false
                super.onLost(network)
            }
        }

        // Request the network with the ConnectivityManager
        val connectivityManager = getSystemService(ConnectivityManager::class.java)
        // requestNetwork keeps the request and its callback registered for as long as the process
        // lives.
        connectivityManager.requestNetwork(request, networkCallback)
    }


}
