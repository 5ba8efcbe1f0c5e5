/*
 * Opens a chooser for sending an email with preset recipient, subject and text. The chooser is
 * limited to activities that answer ACTION_SEND and whose names contain "gmail", and the Context
 * kept at construction is used both for the package query and to start the activity.
 */
package com.jalnevex.auxiliares;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Parcelable;
import android.telephony.TelephonyManager;

import com.jalnevex.comun.MetodosComunes;

import java.util.ArrayList;
import java.util.List;

public class Intents {
    private Context contexto;

    public Intents(Context contexto) {
        this.contexto = contexto;
    }

    private boolean HayTelefono() {
        TelephonyManager tm = (TelephonyManager) this.contexto.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /**
     * Offers only activities whose package or activity name contains "gmail", compared in lower
     * case, each preset with the recipient, subject and text.
     */
    public void EnviarCorreo(String emailTo, String asunto, String mensaje) {
        try {
            String nameApp = "gmail";
            List<Intent> targetedShareIntents = new ArrayList<Intent>();
            Intent share = new Intent(Intent.ACTION_SEND);
            List<ResolveInfo> resInfo = contexto.getPackageManager().queryIntentActivities(share, 0);
            // If no activity answers ACTION_SEND, the method does nothing.
            if (!resInfo.isEmpty()) {
                Intent targetedShare;
                for (ResolveInfo info : resInfo) {
                    targetedShare = new Intent(android.content.Intent.ACTION_SEND);
                    if (info.activityInfo.packageName.toLowerCase().contains(nameApp) ||
                            info.activityInfo.name.toLowerCase().contains(nameApp)) {

                        targetedShare.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{emailTo});
                        targetedShare.putExtra(android.content.Intent.EXTRA_SUBJECT, asunto);
                        targetedShare.putExtra(android.content.Intent.EXTRA_TEXT, mensaje);
                        // Each intent is pinned to the matching app's package, not to the single
                        // activity found.
                        targetedShare.setPackage(info.activityInfo.packageName);
                        targetedShareIntents.add(targetedShare);
                    }
                }
                // The first matching intent becomes the chooser's main target and the rest are
                // added as initial intents. With no match, remove(0) throws
                // IndexOutOfBoundsException, which the catch block hands to tratarExcepcion, and
                // no chooser is shown.
                Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Selecciona aplicación para compartir");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
                contexto.startActivity(chooserIntent);
            }
        } catch (Exception e) {
            String TAG = "Intents";
            MetodosComunes.tratarExcepcion(e, TAG, "EnviarCorreo");
        }
    }

}
