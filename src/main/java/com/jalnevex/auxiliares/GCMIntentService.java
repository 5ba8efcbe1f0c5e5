/*
 * Turns an incoming cloud message into a stored record and a system notification. onHandleIntent
 * runs on the service's worker thread and reads the title, text and two numeric ids from the
 * message extras. When the text is not empty, it passes them to mostrarNotification. That method
 * appends a record to the notification history kept by Parametros, stores the text as the latest
 * message, and posts a notification. The notification opens SplashScreen or EnRuta depending on
 * DatosComunes.ruta. The wake lock taken by GCMBroadcastReceiver is released in every path,
 * including failures.
 */
package com.jalnevex.auxiliares;

import android.app.ActivityManager;
import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.jalnevex.buencamino.R;
import com.jalnevex.comun.DatosComunes;
import com.jalnevex.comun.MetodosComunes;
import com.jalnevex.comun.Parametros;
import com.jalnevex.pantalla.EnRuta;
import com.jalnevex.pantalla.SplashScreen;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.util.List;

public class GCMIntentService extends IntentService {

    private static final String TAG = "GCMIntentService";

    public GCMIntentService() {
        super("GCMIntentService");
    }

    /**
     * Every notification is posted under this one id, so a new message replaces the one already
     * shown instead of stacking.
     */
    private static final int NOTIF_ALERTA_ID = 1;

    @Override
    protected void onHandleIntent(Intent intent) {

        // Declared outside the try so it is in scope for the whole method, though only the inner
        // block assigns it.
        String titulo = "";
        try {
            String mensaje = "";
            int id_localidad = 0;
            int id_servicio = 0;
            GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);

            // The getMessageType() intent parameter must be the intent you received
            // in your BroadcastReceiver.
            String messageType = gcm.getMessageType(intent);

            Bundle extras = intent.getExtras();
            if (!extras.isEmpty()) { // has effect of unparcelling Bundle
                /*
                 * Filter messages based on message type. Just ignore any message types you're
                 * not interested in, or that you don't recognize.
                 */

                // If it's a regular GCM message, do some work.
                if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {

                    // Each field keeps its default ("" or 0) when it is missing or not numeric.
                    // For example, id_localidad "12" becomes 12, while "abc" leaves 0. Any error
                    // here is swallowed, so fields read before the error keep their values and the
                    // message can still be shown.
                    try {
                        if (extras.getString("titulo") != null) {
                            titulo = extras.getString("titulo");
                        }
                        if (extras.getString("msg") != null) {
                            mensaje = extras.getString("msg");
                        }
                        if (extras.getString("id_localidad") != null && MetodosComunes.isNumeric(extras.getString("id_localidad"))) {
                            id_localidad = Integer.valueOf(extras.getString("id_localidad"));
                        }
                        if (extras.getString("id_servicio") != null && MetodosComunes.isNumeric(extras.getString("id_servicio"))) {
                            id_servicio = Integer.valueOf(extras.getString("id_servicio"));
                        }
                    } catch (Exception ee) {
                    }

                    // Messages with no text are dropped silently, with no notification and nothing
                    // added to the stored history.
                    if (mensaje != null && !mensaje.equals("")) {
                        mostrarNotification(titulo, id_localidad, id_servicio, mensaje);
                    }
                }
            }
        } catch (Exception ex) {
            // Reached for instance when the intent has no extras, because extras.isEmpty() then
            // fails; the finally block still releases the wake lock.
            MetodosComunes.tratarExcepcion(ex, TAG, "onHandleIntent");
        } finally {
            // Release the wake lock provided by the WakefulBroadcastReceiver.
            GCMBroadcastReceiver.completeWakefulIntent(intent);
        }
    }

    /**
     * Scans the running tasks and compares each task's base activity class name, ignoring case,
     * with the canonical name of activityClass. It returns true on the first match. Only base
     * activities are checked, so an activity sitting higher in a task's stack is not found.
     */
    protected Boolean isActivityRunning(Class activityClass) {
        Boolean isRunning = false;

        ActivityManager manager = (ActivityManager) this.getBaseContext().getSystemService(
                ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(Integer.MAX_VALUE);

        for (ActivityManager.RunningTaskInfo task : tasks) {
            if (activityClass.getCanonicalName().equalsIgnoreCase(task.baseActivity.getClassName())) {
                isRunning = true;
                break;
            }
        }

        return isRunning;
    }

    private void mostrarNotification(String titulo, int id_localidad, int id_servicio, String msg) {

        // With no title, the title is picked from DatosComunes.ID_IDIOMA. For a language id not
        // listed, the title stays empty.
        if (titulo == null || titulo.length() == 0) {
            switch (DatosComunes.ID_IDIOMA) {
                case 1:
                    titulo = "Buen Camino de Santiago Pro";
                    break;
                case 2:
                    titulo = "Buen camino Pro - Saint James Way";
                    break;
                case 3:
                    titulo = "Buen Camino de Santiago Pro";
                    break;
                case 4:
                    titulo = "Buen Camino de Santiago Pro";
                    break;
                case 6:
                    titulo = "Buen Camino de Santiago Pro";
                    break;
            }
        }

        // Builds one history record as date:id_localidad:id_servicio:text; ending with a
        // semicolon. Colons and semicolons in the text are replaced first so they cannot break the
        // fields or the record. For example, ids 12 and 0 with text "Hola: ven;" give
        // "<date>:12:0:HolaÆ ven®;".
        String dato = MetodosComunes.getFechaActual() + ":";
        dato += (String.valueOf(id_localidad) + ":");
        dato += (String.valueOf(id_servicio) + ":");
        dato += msg.replace(";", "®").replace(":", "Æ") + ";";

        // The history is one growing string, and each record is appended to whatever was stored
        // before.
        String datos = Parametros.getDatosNotificaciones(getApplicationContext());
        Parametros.setDatosNotificaciones(getApplicationContext(), datos + dato);

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);

        // The light flashes yellow with 1 ms on and 2 ms off. The vibration pattern waits 1 s,
        // vibrates 1 s, then pauses 1 s. Auto-cancel removes the notification once it is tapped.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this).setLargeIcon(bm).setSmallIcon(
                R.drawable.ic_launcher_bn).setContentTitle(titulo).setLights(Color.YELLOW, 1, 2).setAutoCancel(true).setStyle(
                new NotificationCompat.BigTextStyle().bigText(msg)).setSound(uri).setVibrate(
                new long[]{1000, 1000, 1000}).setContentText(msg);

        // When no route is loaded in DatosComunes, tapping the notification starts the app through
        // SplashScreen; otherwise it goes to EnRuta. Both carry the same three extras.
        if (DatosComunes.ruta == null) {
            Intent notIntent = new Intent(this, SplashScreen.class);
            notIntent.putExtra("id_localidad", id_localidad);
            notIntent.putExtra("id_servicio", id_servicio);
            notIntent.putExtra("mensaje", msg);

            // With request code 0 and FLAG_UPDATE_CURRENT, a later message rewrites the extras of
            // any pending intent already made for the same activity. FLAG_ONE_SHOT lets the intent
            // fire only once.
            PendingIntent contIntent = PendingIntent.getActivity(this, 0, notIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            mBuilder.setContentIntent(contIntent);
        } else {
            Intent notIntent = new Intent(this, EnRuta.class);
            notIntent.putExtra("id_localidad", id_localidad);
            notIntent.putExtra("id_servicio", id_servicio);
            notIntent.putExtra("mensaje", msg);

            PendingIntent contIntent = PendingIntent.getActivity(this, 0, notIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            mBuilder.setContentIntent(contIntent);
        }

        // The latest message text is saved separately from the history, so the app can read it
        // without parsing the records.
        Parametros.setMensajeGCM(getApplicationContext(), msg);

        // Lanzar la notificación
        mNotificationManager.notify(NOTIF_ALERTA_ID, mBuilder.build());

    }
}
