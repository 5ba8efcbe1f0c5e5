/*
 * Full-screen host for NewPerfilFragment. It reads the locality and stage ids from the intent
 * extras and places the fragment in the container on first creation only. Like the dialog, it
 * rewrapps its base context with the app language's locale. The file-level constants are the
 * argument keys shared by the activity, the dialog and the fragment, plus the result code that
 * NewPerfilFragment sets once a locality has finished loading.
 */
package com.jalnevex.pantalla.new_perfil

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.jalnevex.BuenCaminoApplication
import com.jalnevex.buencamino.R
import com.jalnevex.comun.DatosComunes
import com.google.android.play.core.splitcompat.SplitCompat
import java.util.Locale

/**
 * The key strings must match the literals NewPerfilFragment.newInstance writes and onCreateView
 * reads.
 */
const val NEW_PERFIL_ARG_ID_LOCALIDAD = "idLocalidad"
const val NEW_PERFIL_ARG_ID_ETAPA = "idEtapa"
/**
 * Also the extra name under which openLocalidad returns the origin in the result intent.
 */
const val NEW_PERFIL_ARG_ORIGEN = "origen"
/**
 * Result code that openLocalidad passes to setResult once Async_CargarLocalidad reports
 * completion.
 */
const val NEW_PERFIL_RETURN_LOCALIDAD_SELECCIONADA = 33333

class NewPerfilActivity : AppCompatActivity() {

    override fun attachBaseContext(base: Context) {

        val configuration = Configuration()
        configuration.setLocale(
            Locale.forLanguageTag(
                DatosComunes.idIdiomaToLocale(
                    DatosComunes.ID_IDIOMA
                )
            )
        )
        val context = base.createConfigurationContext(configuration)

        super.attachBaseContext(context)
        SplitCompat.installActivity(this)
        SplitCompat.install(this)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reuses the guides layout, which supplies the container id used below.
        setContentView(R.layout.guias_oracion_activity)

        // Bundle.getInt without a default returns 0 when extras exist but lack the key; -1 applies
        // only when there are no extras at all.
        val idLocalidad = intent.extras?.getInt(NEW_PERFIL_ARG_ID_LOCALIDAD) ?: -1
        val idEtapa = intent.extras?.getInt(NEW_PERFIL_ARG_ID_ETAPA) ?: -1

        // Skipped after recreation, because the fragment manager restores the existing fragment.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    com.google.android.material.R.id.container,
                    NewPerfilFragment.newInstance(idLocalidad, idEtapa)
                )
                .commitNow()
        }
    }

    override fun onResume() {
        super.onResume()
        BuenCaminoApplication.activity = this
    }

    override fun onPause() {
        // The reference is cleared only if it still points to this activity.
        if (BuenCaminoApplication.activity === this) {
            BuenCaminoApplication.activity = null
        }
        super.onPause()
    }
}
