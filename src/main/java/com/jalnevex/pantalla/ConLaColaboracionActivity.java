/*
 * Shows a fixed layout. The locale comes from the language id stored in DatosComunes, and
 * SplitCompat is installed before the activity is used. On each resume it applies the dark-mode
 * setting and registers itself as the application's current activity. onPause clears that
 * registration only while it still points here.
 */
package com.jalnevex.pantalla;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.jalnevex.BuenCaminoApplication;
import com.jalnevex.buencamino.R;
import com.jalnevex.comun.DatosComunes;
import com.jalnevex.comun.MetodosComunes;
import com.jalnevex.comun.Parametros;
import com.google.android.play.core.splitcompat.SplitCompat;

import java.util.Locale;

public class ConLaColaboracionActivity extends AppCompatActivity {


    @Override
    protected void attachBaseContext(Context newBase) {
        // The locale must be applied in attachBaseContext, because resources are resolved through
        // this wrapped context; setting it later would not affect the already attached context.
        Configuration config = new Configuration();
        config.setLocale(Locale.forLanguageTag(DatosComunes.idIdiomaToLocale(DatosComunes.ID_IDIOMA)));
        Context context = newBase.createConfigurationContext(config);
        super.attachBaseContext(context);
        SplitCompat.installActivity(this);
        SplitCompat.install(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_con_la_colaboracion);


        MetodosComunes.initFlurry(this);
        MetodosComunes.logUserFabric(getApplicationContext());

    }


    @Override
    public void onResume() {
        super.onResume();
        AppCompatDelegate.setDefaultNightMode(Parametros.getDarkMode(this));

        BuenCaminoApplication.activity = this;
    }

    @Override
    protected void onPause() {
        // Clears the shared reference only if this activity is still the one registered, so
        // another activity's registration is never wiped.
        if (BuenCaminoApplication.activity == this) {
            BuenCaminoApplication.activity = null;
        }
        super.onPause();
    }
}
