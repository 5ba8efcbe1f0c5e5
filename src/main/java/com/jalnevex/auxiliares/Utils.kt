package com.jalnevex.auxiliares

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build

import androidx.appcompat.app.AlertDialog

import com.jalnevex.buencamino.R

/**
 * Request code of the notification permission; the answer comes back to the activity's
 * onRequestPermissionsResult with this code.
 */
const val NOTIFICATION_PERMISSION_REQUEST_CODE = 333333

/**
 * Before Android 13 notifications need no runtime permission, so this is true there.
 */
fun hasNotificationPermission(activity: Activity): Boolean {
    return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            activity.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
}

fun askForNotificationPermission(activity: Activity) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        activity.requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), NOTIFICATION_PERMISSION_REQUEST_CODE)
    }
}

fun showSimpleAlertDialog(activity: Activity, message: String) {
    AlertDialog.Builder(activity)
        .setCancelable(true)
        .setMessage(message)
        .setPositiveButton(R.string.aceptar) { dialog, _ -> dialog.dismiss() }
        .show()
}
