/*
 * Gives any Activity a way to contact one fixed WhatsApp number: showWhatsappDialog opens a dialog
 * whose label starts the send, and sendWhatsapp sends directly; both show the same short toast
 * when WhatsAppHelper reports failure.
 */
package com.jalnevex.comun

import android.app.Activity
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.jalnevex.auxiliares.WhatsAppHelper
import com.jalnevex.buencamino.R

fun showWhatsappDialog(activity: Activity) {
    val alert = AlertDialog.Builder(activity).create()
    val dialogView = activity.layoutInflater.inflate(R.layout.incidencias, null)
    val btnOk = dialogView.findViewById<TextView>(R.id.lblNuevaIncidencia)
    (dialogView.findViewById<View>(R.id.layMain)).visibility = View.VISIBLE
    alert.setView(dialogView)
    btnOk.setOnClickListener {
        try {
            // A false return and a thrown exception both end in the same toast.
            if (!WhatsAppHelper().enviarMensaje(
                    activity,
                    "+34 600 000 000"
                )
            ) {
                Toast.makeText(activity.applicationContext, activity.getString(R.string.noTienesWhatsApp), Toast.LENGTH_SHORT).show()
            }
        } catch (ex: Exception) {
            Toast.makeText(activity.applicationContext, activity.getString(R.string.noTienesWhatsApp), Toast.LENGTH_SHORT).show()
        }
        // Runs after success, failure or an exception, so any tap on the label closes the
        // dialog.
        alert.dismiss()
    }
    // Tapping outside closes the dialog without sending.
    alert.setCanceledOnTouchOutside(true)
    alert.show()
}

fun sendWhatsapp(activity: Activity, text: String) {
    // Unlike the dialog path, nothing is caught here, so an exception from the helper reaches the
    // caller.
    if (!WhatsAppHelper().enviarMensaje(
            activity,
            "+34 600 000 000"
        )
    ) {
        Toast.makeText(activity.applicationContext, activity.getString(R.string.noTienesWhatsApp), Toast.LENGTH_SHORT).show()
    }
}
