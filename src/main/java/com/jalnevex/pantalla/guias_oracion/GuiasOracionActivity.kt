/*
 * Hosts the prayer guides list and its detail screen in a single container. On first creation
 * onCreate puts in the list fragment. showGuiaDetalleByIndex first stores the chosen index in the
 * shared view model and then swaps in the detail fragment on the back stack, so Back returns to
 * the list. Before attaching, the base context is rewrapped with the locale that DatosComunes maps
 * from ID_IDIOMA. While resumed, the activity applies the saved night mode and registers itself in
 * BuenCaminoApplication.activity.
 */
package com.jalnevex.pantalla.guias_oracion

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import com.jalnevex.BuenCaminoApplication
import com.jalnevex.buencamino.R
import com.jalnevex.comun.DatosComunes
import com.jalnevex.comun.Parametros
import com.jalnevex.pantalla.viajes_organizados.GuiaOracionDetalleFragment
import com.jalnevex.pantalla.viajes_organizados.GuiasOracionListFragment
import com.jalnevex.pantalla.viajes_organizados.GuiasOracionViewModel
import com.google.android.play.core.splitcompat.SplitCompat
import java.util.Locale

class GuiasOracionActivity : AppCompatActivity() {

    /**
     * Scoped to this activity; showGuiaDetalleByIndex writes the selection here before the detail
     * fragment is created.
     */
    private val mViewModel: GuiasOracionViewModel by viewModels()

    override fun attachBaseContext(base: Context) {

        // A new Configuration that only carries the locale for the app's language id.
        val configuration = Configuration()
        configuration.setLocale(
            Locale.forLanguageTag(
                DatosComunes.idIdiomaToLocale(
                    DatosComunes.ID_IDIOMA
                )
            )
        )
        val context = base.createConfigurationContext(configuration)

        // The SplitCompat calls come after super.attachBaseContext, so the activity already holds
        // the localized base context.
        super.attachBaseContext(context)
        SplitCompat.installActivity(this)
        SplitCompat.install(this)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.guias_oracion_activity)
        // Runs only on first creation; after recreation the fragment manager restores whichever
        // fragment was showing, list or detail, and replacing it would throw that away.
        if (savedInstanceState == null) {

            // commitNow puts the list in place synchronously, so it is present as soon as onCreate
            // returns.
            supportFragmentManager.beginTransaction()
                .replace(
                    com.google.android.material.R.id.container,
                    GuiasOracionListFragment.newInstance()
                )
                .commitNow()
        }
    }

    /**
     * The index goes to the view model first so the detail fragment finds the selection when it
     * builds; addToBackStack(null) lets Back pop back to the list.
     */
    fun showGuiaDetalleByIndex(index: Int) {
        mViewModel.updateDetalle(index)
        supportFragmentManager.beginTransaction()
            .replace(
                com.google.android.material.R.id.container,
                GuiaOracionDetalleFragment.newInstance()
            )
            .addToBackStack(null)
            .commit()
    }


    override fun onResume() {
        super.onResume()
        // Night mode is applied on every resume, so a setting changed in another screen takes
        // effect on return.
        AppCompatDelegate.setDefaultNightMode(Parametros.getDarkMode(this))
        BuenCaminoApplication.activity = this
    }

    override fun onPause() {
        // The reference is cleared only if it still points here, so one that another activity has
        // already set is kept.
        if (BuenCaminoApplication.activity === this)
            BuenCaminoApplication.activity = null
        super.onPause()
    }
}
