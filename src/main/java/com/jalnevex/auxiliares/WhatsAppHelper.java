/*
 * Starts a chat with a given phone number. enviarMensaje copies the number to the clipboard and
 * shows a notice whose button leads to enviarMensaje_final, which opens a SENDTO chooser limited
 * to the com.whatsapp package. Its boolean result decides whether the failure toast appears.
 */
package com.jalnevex.auxiliares;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import com.jalnevex.buencamino.R;

public class WhatsAppHelper {

    /**
     * Returns true once the notice is shown, not when a message is sent. The chat is opened only
     * after Aceptar; if it can't be, the noTienesWhatsApp message is shown then.
     */
    public boolean enviarMensaje(final Context context, final String numero) {
        boolean enviado = false;
        PackageManager pm = context.getPackageManager();

        try {
            // API levels below 11 only have the text clipboard class. Newer levels use ClipData,
            // here with the number as both label and text.
            if (Build.VERSION.SDK_INT < 11) {
                android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(numero);
            } else {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                android.content.ClipData clip = android.content.ClipData.newPlainText(numero, numero);
                clipboard.setPrimaryClip(clip);
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(context.getString(R.string.avisoEnvioMensajeWhastApp));
            builder.setNegativeButton(R.string.aceptar,new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Closes the notice first, then tries to open the chat from the same context.
                    dialog.cancel();
                    if (!enviarMensaje_final(context, numero))
                        Toast.makeText(context.getApplicationContext(), context.getString(R.string.noTienesWhatsApp), Toast.LENGTH_SHORT).show();
                }
            });
            builder.show();

            enviado = true;
        } catch (Exception e) {
        }

        return enviado;
    }

    private boolean enviarMensaje_final(Context context, String numero) {
        boolean enviado = false;
        PackageManager pm = context.getPackageManager();

        try {
            Uri uri = Uri.parse("smsto: " + numero);
            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            // NEW_TASK lets startActivity work even when the given context isn't an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // getPackageInfo throws NameNotFoundException when the package is absent, which skips
            // startActivity and leaves the result false.
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
            intent.setPackage("com.whatsapp");
            context.startActivity(Intent.createChooser(intent, ""));
            enviado = true;
        } catch (PackageManager.NameNotFoundException e) {
            // el whatsapp no está instalado
        } catch (Exception e) {
        }

        return enviado;
    }

}
