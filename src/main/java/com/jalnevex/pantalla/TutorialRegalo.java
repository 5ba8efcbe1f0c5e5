/*
 * Shows the gift-route promotion screen: a background image loaded from assets, and, when the
 * database has the promotion, its description and sponsor image. Tapping the enter label or
 * pressing back starts a background wait until the database and app are both loaded, then opens
 * EnRuta and closes this screen. The cargando flag makes that wait start only once. A tap on the
 * sponsor image opens the promotion's url.
 */
package com.jalnevex.pantalla;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.jalnevex.auxiliares.GestionAlmacenamiento;
import com.jalnevex.auxiliares.Imagenes_Helper;
import com.jalnevex.buencamino.R;
import com.jalnevex.comun.DatosComunes;
import com.jalnevex.comun.MetodosComunes;
import com.jalnevex.estructura.Promocion;

import io.fabric.sdk.android.Fabric;

public class TutorialRegalo extends Activity {
    private static final String TAG = "TutorialRegalo";
    private Promocion promocion;
    /**
     * Set when the first close request starts the wait; cerrarPantalla returns at once while it is
     * true, so repeated taps or back presses launch a single wait and a single EnRuta.
     */
    private boolean cargando = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        MetodosComunes.establecerIdioma(getApplicationContext());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tutorial_regalo);
        MetodosComunes.initFlurry(this);

        Fabric.with(this, new Crashlytics());
        MetodosComunes.logUserFabric(getApplicationContext());

        // Any failure while wiring views or loading the background finishes the activity;
        // ConsultarPromocion catches its own errors, so a missing promotion still leaves the
        // screen open.
        try {
            TextView lbl = findViewById(R.id.lblEntrar);
            lbl.setOnClickListener(MostrarTutorial);
            ImageView ivFondo = findViewById(R.id.ivRuta);
            ivFondo.setImageBitmap(GestionAlmacenamiento.getBitmapFromAsset(getApplicationContext(), "fotos/r", "9"));
            ConsultarPromocion();
        } catch (Exception ex) {
            MetodosComunes.tratarExcepcion(ex, TAG, "onCreate");
            finish();
        }
    }

    private View.OnClickListener MostrarTutorial = new View.OnClickListener() {
        public void onClick(View v) {
            cerrarPantalla();
        }
    };

    /**
     * Espera en segundo plano a que la BD y la app estén cargadas y abre la pantalla EnRuta
     */
    private void cerrarPantalla() {
        if (cargando)
            return;
        cargando = true;
        try {
            // The progress indicator takes the enter label's place for the rest of this screen's
            // life, since the activity finishes once loading completes.
            findViewById(R.id.pbCargando).setVisibility(View.VISIBLE);
            findViewById(R.id.lblEntrar).setVisibility(View.GONE);

            new AsyncTask<Void, Void, Void>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                protected Void doInBackground(Void... params) {
                    // Spins on the background thread, checking both shared flags on each pass,
                    // until both are true; nothing here times out.
                    while (!DatosComunes.dbCreada || !DatosComunes.appCargada)
                        ;
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    super.onPostExecute(result);

                    // onPostExecute runs on the UI thread; finish after startActivity removes this
                    // screen from the back stack.
                    Intent mainIntent = new Intent().setClass(TutorialRegalo.this, EnRuta.class);
                    startActivity(mainIntent);
                    overridePendingTransition(R.anim.left_in, R.anim.left_out);
                    finish();
                }
            }.execute();
        } catch (Exception ex) {
            MetodosComunes.tratarExcepcion(ex, TAG);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean resultado = false;
        // Back is consumed by returning true and routed to cerrarPantalla, so it starts opening
        // EnRuta instead of closing the screen; other keys keep the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cerrarPantalla();
            resultado = true;
        } else
            resultado = super.onKeyDown(keyCode, event);
        return resultado;
    }

    private void ConsultarPromocion() {
        try {
            // With no open database nothing is queried and the views keep their layout contents.
            if (DatosComunes.db != null) {
                // Busco la promoción de la bd
                promocion = DatosComunes.db.seleccionarPromocion(9);
                if (promocion != null) {
                    DescargarImagenPromocion();

                    // Rellenar la descripcion
                    TextView lblRutaRegaloP1 = findViewById(R.id.lblRutaRegaloP1);
                    lblRutaRegaloP1.setText(promocion.getDescripcion());
                }
            }
        } catch (Exception ex) {
            MetodosComunes.tratarExcepcion(ex, TAG, "ObtenerPrecio");
        }
    }

    // Obtener la imagen de la promocion de "ruta de regalo" para poder mostrarla
    private void DescargarImagenPromocion() {
        try {
            // Only a promotion with a non-empty sponsor image name gets the image load, the
            // visible view, the database mark and the click handler.
            if (promocion != null && promocion.getImagen_patrocinador() != null && promocion.getImagen_patrocinador().length() != 0) {
                ImageView ivIndicePromocion = findViewById(R.id.ivIndicePromocion);
                Imagenes_Helper imgHelper = new Imagenes_Helper(getApplicationContext());
                imgHelper.CargarImagenPromocion(ivIndicePromocion, promocion);
                ivIndicePromocion.setVisibility(View.VISIBLE);
                // Marcar la imagen de la promoción como actualizada en la bd
                DatosComunes.db.setImagenPromocionActualizada(promocion);

                ivIndicePromocion.setOnClickListener(WebPatrocinador);
            }
        } catch (Exception ex) {
            MetodosComunes.guardarExcepcion(ex, TAG, "DescargarImagenPromocion");
        }
    }

    // Evento al pulsar sobre la imagen del patrocinador
    private View.OnClickListener WebPatrocinador = new View.OnClickListener() {
        public void onClick(View v) {
            String url = "";
            // With no promotion the url stays empty and a tap does nothing; a non-empty url goes
            // to whatever app handles ACTION_VIEW for it.
            if (promocion != null) {
                url = promocion.getUrl();
            }
            if (!url.equals("")) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        }
    };
}
