/*
 * Hosts the organized trips screen. It applies the app's chosen language to the activity context
 * and shows the list fragment on first creation. On resume it applies the saved night mode, and it
 * is registered as the application's current activity only while resumed.
 */
package com.jalnevex.pantalla.viajes_organizados

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate

import com.jalnevex.BuenCaminoApplication
import com.jalnevex.buencamino.R
import com.jalnevex.comun.DatosComunes
import com.jalnevex.comun.Parametros
import com.google.android.play.core.splitcompat.SplitCompat

import java.util.Locale

class ViajesOrganizadosActivity : AppCompatActivity() {
    override fun attachBaseContext(base: Context) {
        val configuration = Configuration()
        // The new configuration carries only the locale from DatosComunes.ID_IDIOMA, so resources
        // resolve in the app's language.
        configuration.setLocale(Locale.forLanguageTag(DatosComunes.idIdiomaToLocale(DatosComunes.ID_IDIOMA)))
        val contextWrapper = base.createConfigurationContext(configuration)
        super.attachBaseContext(contextWrapper)
        SplitCompat.installActivity(this)
        SplitCompat.install(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.viajes_organizados_activity)
        // After a recreation the fragment manager restores the existing fragment, so adding one
        // here again would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(com.google.android.material.R.id.container, ViajesOrganizadosListFragment.newInstance())
                .commitNow()
        }
    }

    override fun onResume() {
        super.onResume()
        val currentMode = Parametros.getDarkMode(this)
        AppCompatDelegate.setDefaultNightMode(currentMode)
        BuenCaminoApplication.activity = this

    }

    override fun onPause() {
        // The reference is cleared only if it still points here, so an activity that resumed in
        // the meantime stays registered.
        if (BuenCaminoApplication.activity == this) BuenCaminoApplication.activity = null
        super.onPause()
    }
}
