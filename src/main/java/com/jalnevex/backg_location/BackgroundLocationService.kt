/*
 * Runs as a foreground service that gets high-accuracy location updates and checks each fix
 * against stored location notifications. A notification is shown when its area contains the device
 * and its time window includes the current hour and minute. onCreate picks the database and starts
 * the updates, and onStartCommand handles the stop action and keeps the service in the foreground.
 * onDestroy removes the updates using the same callback instance. The application is given this
 * instance on creation and null on destruction.
 */
package com.jalnevex.backg_location

import android.app.Service
import android.content.Intent
import android.location.Location
import android.os.Build
import android.os.IBinder
import android.util.Log
import com.jalnevex.BuenCaminoApplication
import com.jalnevex.auxiliares.DBHelper
import com.jalnevex.comun.DatosComunes
import com.jalnevex.comun.Parametros
import com.jalnevex.estructura.Notificacion
import com.jalnevex.notificaciones.creaNotificacionBackgroundService
import com.jalnevex.notificaciones.showNotificacion
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import java.util.Calendar
import java.util.Random

class BackgroundLocationService : Service() {

    private lateinit var dbHelper : DBHelper
    private val locationCallback: MyLocationCallback

    companion object {
        private const val TAG = "BackgroundLocationServ"
        /**
         * Batch size for each page of notifications read from the database during one check.
         */
        private const val N_NOTIF_BD_READ = 20

        const val STOP_BACKGROUND_LOCATION_SERVICE_ACTION = "StopBackgroundLocService"
    }
    /**
     * Created once at construction so that the instance given to requestLocationUpdates is the
     * same one later passed to removeLocationUpdates, which matches callbacks by instance.
     */
    init {
        Log.d(TAG,"se instancia MyLocationCallback: ")
        locationCallback = MyLocationCallback()
    }
    override fun onCreate() {
        // Reuses the shared database helper when one exists, and otherwise opens its own from the
        // application context.
        dbHelper = if (DatosComunes.db != null)  DatosComunes.db
        else  DBHelper(applicationContext)

        BuenCaminoApplication.onBackgroundLocationServiceStateChanged(applicationContext,this)
        requestLocationUpdates()
    }
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.d(TAG, "onStartCommand action=${intent?.action}")
        // Stopping also saves the setting as off and, if an activity is attached, tells it that
        // the background option was switched off.
        if (intent?.action == STOP_BACKGROUND_LOCATION_SERVICE_ACTION) {
            Log.d(TAG,"onStartCommand: se manda parar")
            stopSelf() // Detiene el servicio
            Parametros.setNotificacionesCamino(this,false)
            if (BuenCaminoApplication.appActivity != null)
                BuenCaminoApplication.appActivity!!.onStartLocationBackgroundClicked(false)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            showForegroundNotification()
        // START_STICKY asks the system to recreate the service after it is killed, calling
        // onStartCommand again, possibly with a null intent.
        return START_STICKY
    }
    private fun showForegroundNotification() {
        Log.d(TAG, "showForegroundNotification: ")
        val notification = creaNotificacionBackgroundService(this)
        // Arranca como servicio en primer plano
        startForeground(Random().nextInt(), notification)
    }

    override fun onDestroy() {
        BuenCaminoApplication.onBackgroundLocationServiceStateChanged(applicationContext,null)
        Log.d(TAG,"onDestroy: ")
        LocationServices.getFusedLocationProviderClient(this).removeLocationUpdates(locationCallback)
        super.onDestroy()
    }
    private fun requestLocationUpdates() {
        Log.d(TAG,"requestLocationUpdates:" )
        //crear petición
        val locationRequest = createLocationRequestForBackgroundService()
        // Updates are delivered on the main looper, so the callback and the database reads it
        // triggers run on the main thread.
        LocationServices.getFusedLocationProviderClient(this)
            .requestLocationUpdates(locationRequest, locationCallback, mainLooper)
    }
    private fun onLocationChanged(location: Location) {
        //comprobar si hay que lanzar alguna notificacion
        Log.d(TAG, "onLocationResult: " + "Nueva localización: lat=" + location.latitude + ", long=" + location.longitude)
        anyNotificationToLaunch(location)
    }
    private fun anyNotificationToLaunch(location: Location) {
        val calendar: Calendar = Calendar.getInstance()
        //Hora actual
        val horaActual: Int = calendar.get(Calendar.HOUR_OF_DAY)
        val minActual: Int = calendar.get(Calendar.MINUTE)
        Log.d(TAG, "anyNotificationToLaunch: comienza comprobacion horaActual=$horaActual,minActual=$minActual")
        // fromId works as a cursor: each page is read from the id of the last row of the previous
        // page, for example ids 1 to 20 and then from 20 onward. The loop ends on the first null
        // or empty page.
        var fromId = 0
        do {
            Log.d(TAG, "updateMemoryNotifications: se van a leer desde $fromId")
            var arrayNotificationNotShowed =
                dbHelper.getTodayNewNNotificacionesPorUbicacion(
                    fromId,
                    N_NOTIF_BD_READ
                )
            if (arrayNotificationNotShowed != null && arrayNotificationNotShowed.size > 0) {
                Log.d(TAG, "updateMemoryNotifications: se leen " + arrayNotificationNotShowed.size + " notificaciones")
                for (notif in arrayNotificationNotShowed) {
                    if (!notif.showed) {
                        //comprobar que la localizacion actual esta dentro del area de esta notificacion
                        if (createLatLngBounds(notif).contains(locationToLatLng(location))) {
                            if (notif.checkTimeInicio(horaActual, minActual)) {
                                if (notif.checkTimeFin(horaActual, minActual))
                                    showNotification(notif)
                            }
                        }
                    }
                }
                fromId = arrayNotificationNotShowed.last().id

            } else {
                Log.d(TAG, "updateMemoryNotifications: no hay notificaciones")
                break
            }
        }
        while (true)

    }
    /**
     * Shows the system notification, then marks the item as shown and records its delivery through
     * the database helper.
     */
    private fun showNotification(notif: Notificacion) {
        Log.d(TAG,"showNotification: se muestra notificacion id=${notif.id}")
        showNotificacion(this,notif)
        notif.showed = true
        dbHelper.setNotificacionUbicacionFechaEntrega(notif)
    }
    override fun onBind(intent: Intent): IBinder? {
        return null
    }
    /**
     * Passes every location in a result batch, in order, to onLocationChanged.
     */
    inner class MyLocationCallback : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            for (location in locationResult.locations) {
                onLocationChanged(location)
            }
        }
    }

}
