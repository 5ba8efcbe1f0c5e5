/*
 * Turns touch streams into click callbacks. ACTION_DOWN stores the start position; on ACTION_UP
 * the callback runs only if the finger moved no more than the threshold on both axes. onTouch
 * always returns false, so the view still handles the same events itself.
 */
package com.jalnevex.pantalla.new_perfil

import android.util.Log
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

/**
 * Pixels allowed on each axis: a down at (10, 10) followed by an up at (90, 150) moves 140 in y,
 * so it is not a click.
 */
private const val CLICK_ACTION_THRESHOLD = 100
class OnClickTouchListener(val onClickCallback: (MotionEvent) -> Unit) : View.OnTouchListener {
    private var startX = 0f
    private var startY = 0f

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {

        Log.d("newperfil","OnClickTouchListener: event="+event)

        event?.run {
            // Compares the raw action, so pointer-down and pointer-up events of extra fingers fall
            // to the else branch.
            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    startX = event.x
                    startY = event.y
                }
                MotionEvent.ACTION_UP -> {
                    val endX = event.x
                    val endY = event.y
                    if (isAClick(startX, endX, startY, endY)) {
                        onClickCallback(event)
                    }
                }
                else -> {}
            }
        }

        // The event is never consumed, so the chart can still drag and zoom with it.
        return false
    }

    private fun isAClick(startX: Float, endX: Float, startY: Float, endY: Float): Boolean {
        val differenceX = abs(startX - endX)
        val differenceY = abs(startY - endY)
        // Either axis above the threshold rejects the click; exactly 100 still counts as a click.
        if (differenceX > CLICK_ACTION_THRESHOLD || differenceY > CLICK_ACTION_THRESHOLD) {
            return false
        }
        return true
    }
}
