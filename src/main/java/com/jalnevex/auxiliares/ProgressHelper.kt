/*
 * Keeps at most one indeterminate progress dialog app-wide in a singleton field. showDialog builds
 * and shows the dialog only when that field is empty, dismissDialog closes it and clears the
 * field, and isDialogVisible reports whether it is on screen. The field outlives any one activity,
 * so an observer on the showing context's lifecycle clears it when that activity is destroyed,
 * which lets later calls show a new dialog.
 */
package com.jalnevex.auxiliares

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

object ProgressHelper {
    /**
     * Shared by all callers: null means the next showDialog builds a new dialog, while a non-null
     * value makes showDialog return without doing anything.
     */
    private var dialog: AlertDialog? = null
    @JvmStatic
    fun showDialog(context: Context?, message: String? = null)
    {
        if (dialog == null) {
            // Create a linear layout to hold the progress bar and optional text
            val layout = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                setPadding(30, 30, 30, 30)
                gravity = Gravity.CENTER
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { gravity = Gravity.CENTER }
            }

            // Create a progress bar
            val progressBar = ProgressBar(context).apply {
                isIndeterminate = true
                setPadding(0, 0, 30, 0)
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { gravity = Gravity.CENTER }
            }
            layout.addView(progressBar)

            // Add optional text view
            if (message != null) {
                val textView = TextView(context).apply {
                    text = message
                    setTextColor(Color.parseColor("#000000"))
                    textSize = 20f
                    val params = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply { gravity = Gravity.CENTER }
                    layoutParams = params
                }
                layout.addView(textView)
            }

            // Create and show the dialog
            val builder = AlertDialog.Builder(context!!).apply {
                // A user cancel closes the window but leaves the field set, so showDialog stays a
                // no-op until dismissDialog runs or the dialog's activity is destroyed.
                setCancelable(true)
                setView(layout)
            }

            dialog = builder.create()
            // Captured so the destroy observer dismisses only the dialog it created, not a newer
            // one stored after this field was replaced.
            val created = dialog
            (context as? LifecycleOwner)?.lifecycle?.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        source.lifecycle.removeObserver(this)
                        if (dialog === created) dismissDialog()
                    }
                }
            })
            dialog?.show()

            // Make the dialog size smaller
            dialog?.window?.apply {
                // Copies the current window attributes and changes only the width and height to
                // wrap content, so the window shrinks to fit the spinner and text instead of the
                // default dialog width.
                val params = WindowManager.LayoutParams().apply {
                    copyFrom(dialog!!.window!!.attributes)
                    width = WindowManager.LayoutParams.WRAP_CONTENT
                    height = WindowManager.LayoutParams.WRAP_CONTENT
                }
                attributes = params
            }
        }
    }
    fun isDialogVisible(): Boolean {
        // Returns false both when no dialog exists and when the user cancelled one whose field is
        // still set.
        return dialog?.isShowing ?: false
    }
    @JvmStatic
    fun dismissDialog() {
        dialog?.dismiss()
        // Clearing the field is what lets showDialog build a dialog again.
        dialog = null
    }
}
