/*
 * Shows four text blocks built from HTML string resources, with a link movement method so the
 * links inside them can be tapped. Like the other screens, it applies the locale for the app's
 * language id and installs SplitCompat when attaching its context. It applies dark mode and
 * registers itself as the application's current activity on resume. onPause clears that
 * registration only while it still points here. Closing plays a right slide animation.
 */
package com.jalnevex.pantalla;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.jalnevex.BuenCaminoApplication;
import com.jalnevex.buencamino.R;
import com.jalnevex.comun.DatosComunes;
import com.jalnevex.comun.MetodosComunes;
import com.jalnevex.comun.Parametros;
import com.google.android.play.core.splitcompat.SplitCompat;

import java.util.Locale;

public class ParticipaActivity extends AppCompatActivity {

    private static final String TAG = "Participa";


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

        setContentView(R.layout.participa_activity);

        MetodosComunes.logUserFabric(getApplicationContext());
        findViews();

    }

    private void findViews() {
        // One movement method instance is shared by all four text views; it is what makes the
        // parsed links respond to taps.
        MovementMethod movementMethod = LinkMovementMethod.getInstance();
        TextView tx3 = (TextView) findViewById(R.id.txtParticipa3);
        tx3.setMovementMethod(movementMethod);
        // The one-argument fromHtml parses in the same legacy mode that the other three calls
        // request explicitly.
        tx3.setText(Html.fromHtml(getString(R.string.participa_acogida_3)));
        TextView txtVideo = (TextView) findViewById(R.id.txtVideo);
        txtVideo.setMovementMethod(movementMethod);
        txtVideo.setText(Html.fromHtml(getString(R.string.participa_acogida_video),Html.FROM_HTML_MODE_LEGACY));
        TextView txtPdf = (TextView) findViewById(R.id.txtPdf);
        txtPdf.setMovementMethod(movementMethod);
        txtPdf.setText(Html.fromHtml(getString(R.string.participa_acogida_pdf),Html.FROM_HTML_MODE_LEGACY));
        TextView txtGoogle = (TextView) findViewById(R.id.txtGoogle);
        txtGoogle.setMovementMethod(movementMethod);
        txtGoogle.setText(Html.fromHtml(getString(R.string.participa_acogida_google),Html.FROM_HTML_MODE_LEGACY));
    }

    @Override
    public void finish() {
        // The transition is overridden after super.finish so it replaces the default closing
        // animation.
        super.finish();
        // Add animations for slide
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppCompatDelegate.setDefaultNightMode(Parametros.getDarkMode(this));
        // Lets code that reads the application's current activity reach this screen while it is in
        // the foreground.
        BuenCaminoApplication.activity = this;

    }

    @Override
    protected void onPause() {

        // Only clears the reference when no other activity has already replaced it.
        if (BuenCaminoApplication.activity == this) {
            BuenCaminoApplication.activity = null;
        }
        super.onPause();
    }
}
