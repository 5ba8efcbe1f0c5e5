/*
 * Builds and posts the app's system notifications. One function makes the persistent notification
 * for the background location service. Its stop action sends BackgroundLocationService an Intent
 * with the action StopBackgroundLocService. The other function takes a received Notificacion and
 * stores it in the shared DatosComunes database. It then chooses the screen a tap opens, posts the
 * notification and reports its id through FirebaseHelper. Both use the channel id from
 * R.string.notif_channel_location_id.
 */
@file:JvmName("GestorNotificacionesKt")

package com.jalnevex.notificaciones

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationCompat

import com.jalnevex.auxiliares.DBHelper
import com.jalnevex.auxiliares.FirebaseHelper
import com.jalnevex.backg_location.BackgroundLocationService
import com.jalnevex.buencamino.R
import com.jalnevex.comun.DatosComunes
import com.jalnevex.estructura.Notificacion
import com.jalnevex.notificaciones.GestorNotificaciones.Companion.NOTIFICACION_ID_LOCALIDAD
import com.jalnevex.notificaciones.GestorNotificaciones.Companion.NOTIFICACION_ID_SERVICIO
import com.jalnevex.notificaciones.GestorNotificaciones.Companion.NOTIFICACION_MENSAJE
import com.jalnevex.notificaciones.GestorNotificaciones.Companion.NOTIFICACION_TITLE
import com.jalnevex.pantalla.EnRuta
import com.jalnevex.pantalla.SplashActivity
import com.jalnevex.pantalla.visorHTML

import java.util.Random

/**
 * Returns the notification without posting it; the caller decides how to show it. setOngoing(true)
 * with setAutoCancel(false) keeps it from being cleared by tapping it.
 */
fun creaNotificacionBackgroundService(context: Context): Notification {

    val actionIntent = Intent(context, BackgroundLocationService::class.java).setAction("StopBackgroundLocService")
    // A random request code gives each call its own PendingIntent. FLAG_CANCEL_CURRENT drops any
    // matching earlier one, and FLAG_IMMUTABLE keeps the Intent from being changed by whoever
    // fires it.
    val pararServicioIntent = PendingIntent.getService(context, Random().nextInt(), actionIntent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)

    return NotificationCompat.Builder(context, context.getString(R.string.notif_channel_location_id))
            .setOngoing(true)
            .setAutoCancel(false)
            .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
            .setContentText(context.getString(R.string.backg_service_notif_text))
            .setSmallIcon(R.drawable.ic_launcher_bn)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_SERVICE)
            .addAction(R.drawable.ic_notif_stop, context.getString(R.string.backg_service_notif_stop), pararServicioIntent)
            .build()
}

fun showNotificacion(context: Context, notif: Notificacion) {

    // Creates the shared DBHelper on first use with the application context. The stored time is
    // epoch seconds as Int, so 1700000000123 ms becomes 1700000000. A null localidad or servicio
    // is stored as 0, and a null title as the app name.
    if (DatosComunes.db==null) DatosComunes.db = DBHelper(context.applicationContext)

    // Guardar notificación
    DatosComunes.db!!.agregarNotificacionRecibida(
        System.currentTimeMillis().div(1000).toInt(),
        notif.localidad ?: 0,
        notif.id_servicio ?: 0,
        notif.texto,
        notif.title ?: context.getString(R.string.app_name)
    )

    // Elvis binds tighter than the comparison, so each side reads as (value ?: -1) < 0. With
    // localidad -1 and servicio -1 the simple list opens. With localidad -1 and servicio 5 the
    // else branch runs.
    val activityIntent = if (notif.localidad ?: -1 < 0 && notif.id_servicio ?: -1 < 0) {
        // Si no hay para que enfoque una localidad ni un servicio mostrar la lista simple de notificaciones
        Intent(context, visorHTML::class.java).putExtra("notificaciones", true)
    } else {
        // With no route loaded in DatosComunes, the tap goes through SplashActivity. Otherwise it
        // opens EnRuta directly; both receive the target ids as extras.
        if (DatosComunes.ruta == null) {
            Intent(context, SplashActivity::class.java)
        } else {
            Intent(context, EnRuta::class.java)
        }.apply {
            putExtra(NOTIFICACION_ID_LOCALIDAD, notif.localidad)
            putExtra(NOTIFICACION_ID_SERVICIO, notif.id_servicio)
        }
    }

    activityIntent.apply {
        // NEW_TASK is needed because this may run from a service context, not an activity. The
        // assignment replaces any flags set before.
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
        putExtra(NOTIFICACION_MENSAJE, notif.texto)
        putExtra(NOTIFICACION_TITLE, notif.title)
    }
    // Same random-code and flag scheme as the service notification, so pending taps from earlier
    // notifications stay independent.
    val notificationPendingIntent = PendingIntent.getActivity(
        context.applicationContext,
        Random().nextInt(),
        activityIntent,
        PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )

    // Auto-cancel removes the notification once tapped. BigTextStyle lets long text show in full
    // when expanded.
    val builder = NotificationCompat.Builder(context, context.getString(R.string.notif_channel_location_id))
        .setOngoing(false)
        .setAutoCancel(true)
        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        .setContentTitle(notif.title ?: context.getString(R.string.app_name))
        .setContentText(notif.texto)
        .setStyle(NotificationCompat.BigTextStyle().bigText(notif.texto))
        .setSmallIcon(R.drawable.ic_launcher_bn)
        .setPriority(NotificationCompat.PRIORITY_HIGH)
        .setCategory(NotificationCompat.CATEGORY_EVENT)
        .setContentIntent(notificationPendingIntent)

    // Send Notification:
    val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    // Posting with notif.id means a later message with the same id replaces this one instead of
    // stacking.
    notificationManager.notify(notif.id, builder.build())

    FirebaseHelper.sendEventNotificacion(context,notif.id)
}
