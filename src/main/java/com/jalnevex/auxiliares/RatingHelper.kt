package com.jalnevex.auxiliares

import android.util.Log
import android.support.v4.app.FragmentActivity
import com.jalnevex.comun.DatosComunes
import com.jalnevex.comun.MetodosComunes
import com.jalnevex.comun.Parametros
import com.google.android.play.core.review.ReviewManagerFactory

//Valorar APP
fun showRateDialogIfShould(activity: FragmentActivity) {
    // Requires both the stored flag and a count of at least NUM_VECES_ABIERTO_PARA_MOSTRAR from getNumUsosApp.
    if (Parametros.getValorarMostrar(activity) && Parametros.getNumUsosApp(activity) >= ValorarAPPDialog.NUM_VECES_ABIERTO_PARA_MOSTRAR){
        Log.d("RatingHelper", "showRateDialogIfShould: showing")
        showInAppRateDialog(activity)
    }
}
private fun showInAppRateDialog(activity: FragmentActivity) {
    val manager = ReviewManagerFactory.create(activity)
    val request = manager.requestReviewFlow()
    request.addOnCompleteListener { task ->
        if (task.isSuccessful) {
            // We got the ReviewInfo object
            val reviewInfo = task.result
            val flow = manager.launchReviewFlow(activity, reviewInfo)
            flow.addOnCompleteListener {
                // The flow has finished. The API does not indicate whether the user
                // reviewed or not, or even whether the review dialog was shown. Thus, no
                // matter the result, we continue our app flow.
                Parametros.setValorarMostrar(activity, false)
            }
        } else {
            // The review flow failed; fall back to the app's own rating dialog when online
            if( MetodosComunes.hayConexionAInternet(activity)) {
                val supportFragmentManager = activity.supportFragmentManager
                // Replaces any dialog previously stored in DatosComunes.
                DatosComunes.valorarAPPDialog = ValorarAPPDialog()
                DatosComunes.valorarAPPDialog.show(supportFragmentManager, "valorar_app")
            }


        }
    }
}
