/*
 * Hosts the top-rated accommodations list fragment. It applies the app's chosen language to its
 * base context and installs SplitCompat, adds the fragment only on first creation, and registers
 * itself in BuenCaminoApplication.activity while resumed.
 */
package com.jalnevex.pantalla.top_rated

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

class TopRatedAlojamientosActivity : AppCompatActivity() {

    override fun attachBaseContext(base: Context) {
        // Holds only the app's chosen locale, so resources resolve strings in that language.
        val config = Configuration()
        //cogemos el idioma a traves de DatosComunes.ID_IDIOMA
        config.setLocale(Locale.forLanguageTag(DatosComunes.idIdiomaToLocale(DatosComunes.ID_IDIOMA)))
        val context = base.createConfigurationContext(config)
        super.attachBaseContext(context)
        // Runs after super.attachBaseContext, once the activity has its base context.
        SplitCompat.installActivity(this)
        SplitCompat.install(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.viajes_organizados_activity)
        // After recreation the fragment manager restores the existing fragment, so adding it again
        // would duplicate it.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(com.google.android.material.R.id.container, TopRatedAlojamientosListFragment.newInstance())
                .commitNow()
        }
    }

    override fun onResume() {
        super.onResume()
        // Night mode is reapplied on each resume.
        AppCompatDelegate.setDefaultNightMode(Parametros.getDarkMode(this))
        BuenCaminoApplication.activity = this
    }

    override fun onPause() {
        // Clears the reference only while it still points to this activity, so another activity's
        // registration is kept.
        if(BuenCaminoApplication.activity === this) BuenCaminoApplication.activity = null
        super.onPause()
    }
}
