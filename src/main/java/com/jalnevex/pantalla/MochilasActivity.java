/*
 * Shows one button that records an analytics event and then opens the link held in a string
 * resource through an ACTION_VIEW intent, with a left slide animation. Like the other screens, it
 * wraps its context in the locale chosen by the app's language id and applies dark mode on resume.
 * It also registers itself as the application's current activity between onResume and onPause.
 * Closing plays the opposite right slide.
 */
package com.jalnevex.pantalla;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.jalnevex.BuenCaminoApplication;
import com.jalnevex.auxiliares.FirebaseHelper;
import com.jalnevex.buencamino.R;
import com.jalnevex.comun.DatosComunes;
import com.jalnevex.comun.MetodosComunes;
import com.jalnevex.comun.Parametros;
import com.google.android.play.core.splitcompat.SplitCompat;

import java.util.Locale;

public class MochilasActivity extends AppCompatActivity {

    /**
     * Tag passed to the common exception handler to identify this screen.
     */
    private static final String TAG = "Mochilas";

    @Override
    protected void attachBaseContext(Context newBase) {
        Configuration config = new Configuration();
        config.setLocale(Locale.forLanguageTag(DatosComunes.idIdiomaToLocale(DatosComunes.ID_IDIOMA)));
        Context context = newBase.createConfigurationContext(config);
        super.attachBaseContext(context);
        SplitCompat.installActivity(this);
        SplitCompat.install(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mochilas_activity);
        MetodosComunes.initFlurry(this);
        MetodosComunes.logUserFabric(getApplicationContext());
        MostrarPantalla();
    }

    @Override
    public void finish() {
        // The transition is overridden after super.finish so it replaces the default closing
        // animation for this screen.
        super.finish();
        // Add animations for slide
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }


    private void MostrarPantalla() {

        // If the button cannot be found or wired, the exception is reported and the screen closes
        // instead of staying open without a working button.
        try {
            View mochilas = findViewById(R.id.btnMochilas);
            mochilas.setOnClickListener(v -> {

                navigateToMochilas();
            });
        } catch (Exception exc) {
            MetodosComunes.tratarExcepcion(exc, TAG, "MostrarPantalla");
            finish();
        }
    }

    private void navigateToMochilas() {
        // The event is sent before the viewer starts, so it is recorded even if the user leaves
        // the app for the link.
        FirebaseHelper.sendEventLinkMochilas(getApplicationContext());
        Intent intent2 = new Intent(android.content.Intent.ACTION_VIEW);
        intent2.setData(Uri.parse(getString(R.string.mochilas_link)));
        startActivity(intent2);
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppCompatDelegate.setDefaultNightMode(Parametros.getDarkMode(this));
        BuenCaminoApplication.activity = this;

    }

    @Override
    protected void onPause() {

        // Only clears the shared reference when this activity still owns it.
        if (BuenCaminoApplication.activity == this) {
            BuenCaminoApplication.activity = null;
        }
        super.onPause();
    }
}
