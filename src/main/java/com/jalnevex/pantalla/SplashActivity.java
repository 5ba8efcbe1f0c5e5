package com.jalnevex.pantalla;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.splashscreen.SplashScreen;
import androidx.lifecycle.ViewModelProvider;

import com.jalnevex.BuenCaminoApplication;
import com.jalnevex.auxiliares.PrecargaAppThread;
import com.jalnevex.auxiliares.UtilsKt;
import com.jalnevex.auxiliares.interfaces.OnPrecargaAppChange;
import com.jalnevex.auxiliares.notificaciones.NotifConfigType;
import com.jalnevex.auxiliares.notificaciones.NotifConfigViewModel;
import com.jalnevex.buencamino.R;
import com.jalnevex.comun.DatosComunes;
import com.jalnevex.comun.MetodosComunes;
import com.jalnevex.comun.Parametros;
import com.google.android.play.core.splitcompat.SplitCompat;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Calendar;
import java.util.Locale;

public class SplashActivity extends AppCompatActivity {
    public static final int SPLASH_TIME_MS = 2000;
    static final int TUTORIAL = 1;
    protected NotifConfigViewModel notifViewModel;
    private final String TAG = "SplashScreen";
    private boolean completado = false;
    private long startTime = 0L;
    private int idLocalidadGCM, idServicioGCM;
    private String mensajeGCM, titleGCM;

    @Override
    protected void attachBaseContext(Context base) {
        // The locale comes from whatever DatosComunes.ID_IDIOMA already holds. CargarVariables
        // reloads that value from Parametros only later, in onCreate.
        Configuration overrideConfiguration = new Configuration();
        overrideConfiguration.setLocale(Locale.forLanguageTag(DatosComunes.idIdiomaToLocale(DatosComunes.ID_IDIOMA)));
        Context context = base.createConfigurationContext(overrideConfiguration);
        super.attachBaseContext(context);
        // SplitCompat is installed after the base context is attached, so resources from installed
        // splits are reachable from this activity.
        SplitCompat.installActivity(this);
        SplitCompat.install(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any exception skips all the remaining steps below, because they share this single catch.
        try {
            Log.d(TAG, "onCreate: ");
            // The splash screen library requires installSplashScreen before super.onCreate; moving
            // it after breaks the system splash.
            SplashScreen splashScreen = SplashScreen.installSplashScreen(this);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_splash_screen);
            splashScreen.setKeepOnScreenCondition(new SplashScreen.KeepOnScreenCondition() {
                @Override
                public boolean shouldKeepOnScreen() {
                    Log.d(TAG, "shouldKeepOnScreen: ");
                    // Returning false lets the splash close on the first frame, so this only
                    // stamps startTime once. If it is never called, startTime stays 0 and the wait
                    // in onCompletado ends at once.
                    if (startTime == 0)
                        //Primera vez que se mete
                        startTime = System.currentTimeMillis();
                    return false;
                }
            });
            //Ponemos la animación para desvanecer el logo
            splashScreen.setOnExitAnimationListener(splashScreenView -> {
                ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(
                        splashScreenView.getView(),
                        "alpha",
                        1f,
                        0f);
                // The fade lasts as long as the minimum splash time. The view is removed only when
                // the animation ends, so it does not stay over the layout.
                alphaAnimation.setDuration(SPLASH_TIME_MS);
                alphaAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
                alphaAnimation.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        splashScreenView.remove();
                    }
                });
                alphaAnimation.start();
            });

            //Inicializamos flurry
            MetodosComunes.initFlurry(this);
            Parametros.setCargando(getApplicationContext(), true);

            //Inicializamos Firebase
            BuenCaminoApplication.initializeFirebase(getApplicationContext());

            // Order matters: CargarVariables sets the ID_TELEFONO that the log below reads, and
            // effectlyResume starts the precarga using the extras.
            CargaFuentes();
            CargarVariables();
            MostrarAvisosDebug();
            effectlyResume();
            Log.d(TAG, "onCreate: ID_TELEFONO=" + DatosComunes.ID_TELEFONO);

            //Actualizamos el estado de la app pagada
            BuenCaminoApplication.pagarAppViewModel.updateAppPagadaState(getApplicationContext());

            //Inicializamos el viewModel para las notificaciones
            notifViewModel = new ViewModelProvider(this).get(NotifConfigViewModel.class);
            // The user's answer arrives in onRequestPermissionsResult.
            askForNotificationPermissionIfNeeded();

            //Aumentamos la cuenta de abierto la app
            Parametros.setNumUsosApp(this);
        } catch (Exception e) {
            MetodosComunes.tratarExcepcion(e, TAG, "onCreate");
        }
    }

    private void askForNotificationPermissionIfNeeded() {
        //Si no tiene permiso de notificaciones, se lo pedimos
        if (!UtilsKt.hasNotificationPermission(SplashActivity.this)) {
            //Si no tenemos permiso pedimos permiso para mandar avisos notif
            UtilsKt.askForNotificationPermission(SplashActivity.this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //Codigo de peticion del permiso de notificaciones
        if (requestCode == UtilsKt.NOTIFICATION_PERMISSION_REQUEST_CODE) {
            // An empty grantResults means the request was interrupted, and it is treated the same
            // as a refusal.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                //Si no ha aceptado dar permisos para notificaciones, ponemos las notificaciones desactivadas
                if (notifViewModel.getCurrentNotificationConfig(SplashActivity.this, NotifConfigType.All()).getActivate() == 1) {
                    notifViewModel.changeNotificationConfig(SplashActivity.this, NotifConfigType.All(), false);
                }
            }
        }
    }

    private void effectlyResume() {
        CargarLocalizacion();
        LanzarPrecarga(this.getIntent());
    }

    //Recoge el evento de que se ha cerrado la pantalla del tutorial
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case TUTORIAL:
                if (completado) {
                    finish();
                }
                break;
        }
    }

    //Carga en DatosComunes los valores guardados en los parametros
    private void CargarVariables() {

        // Idioma Elegido por el usuario
        DatosComunes.ID_IDIOMA = Parametros.getIdioma(getApplicationContext());

        DatosComunes.setIDRUTA(this, Parametros.getIdRuta(getApplicationContext()));
        DatosComunes.MES_CAMINO = Parametros.getMesCamino(getApplicationContext());
        DatosComunes.ANIO_CAMINO = Parametros.getAnioCamino(getApplicationContext());

        //Si en parametros pone que la fecha sea actual, ponemos la fecha de hoy
        if (Parametros.getMomentoCamino(getApplicationContext()) == 0) {
            Calendar cal = Calendar.getInstance();
            DatosComunes.DIA_CAMINO = cal.get(Calendar.DAY_OF_MONTH);
            // Calendar.MONTH is 0-based; adding 1 gives 1 to 12 (January is 0 + 1 = 1).
            DatosComunes.MES_CAMINO = cal.get(Calendar.MONTH) + 1;
            DatosComunes.ANIO_CAMINO = cal.get(Calendar.YEAR);
        } else {
            // A chosen month and year always start on day 1.
            DatosComunes.DIA_CAMINO = 1;
            DatosComunes.MES_CAMINO = Parametros.getMesCamino(getApplicationContext());
            DatosComunes.ANIO_CAMINO = Parametros.getAnioCamino(getApplicationContext());
        }

        DatosComunes.ID_TELEFONO = Parametros.getIdDispositivo(getApplicationContext());
        DatosComunes.ID_IDIOMA = Parametros.getIdioma(getApplicationContext());
        Log.d(TAG, "CargarVariables: ID_TELEFONO=" + DatosComunes.ID_TELEFONO);
        //Seteamos el id_telefono para que aparezca en crashlytics
        FirebaseCrashlytics.getInstance().setUserId(DatosComunes.ID_TELEFONO);
    }

    //Muestra un aviso si la app esta en modo debug o de carga de DB inicial
    private void MostrarAvisosDebug() {
        String text = "";

        // The text stays empty when neither flag is set, and then no toast is shown. When both are
        // set, both lines appear.
        if (DatosComunes.DEBUG_DB) {
            text = "* MODO DEBUG\n";
        }

        if (DatosComunes.CARGA_DB_INICIAL) {
            text = text.concat("* MODO CARGA DB INICIAL");
        }

        if (!text.equals("")) {
            text = " ATENCI\u00d3N\n-------------\n" + text;
            Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
        }
    }

    //Actualiza el estado de los avisos de track e importantes para que sean de la misma manera las varibales y los settings
    private void CargarLocalizacion() {
        try {
            //Obtiene si han marcado si puede mostrar avisos para el track
            DatosComunes.MOSTRAR_AVISOS_TRACK = Parametros.getMostrarAvisosTrack(getApplicationContext());
            //Obtiene si han marcado si puede mostrar avisos importantes
            DatosComunes.MOSTRAR_AVISOS_IMPORTANTES = Parametros.getMostrarAvisosImportantes(getApplicationContext());
        } catch (Exception e) {
            MetodosComunes.tratarExcepcion(e, "SplashScreen", "CargarLocalizacion");
        }
    }

    //Inicia la precarga de los datos iniciales
    private void LanzarPrecarga(Intent intent) {
        try {
            //Recibe los extras que hubiera detras la notificacion
            Bundle newExtras = getIntent().getExtras();
            if (newExtras != null) {
                for (String key : newExtras.keySet()) {
                    Log.d(TAG, "Extras received at onCreate:  Key: " + key + " Value: " + newExtras.get(key));
                }
                // Missing ids default to 0, which means there is no notification target. The title
                // and message may stay null.
                idLocalidadGCM = newExtras.getInt("id_localidad", 0);
                idServicioGCM = newExtras.getInt("id_servicio", 0);
                mensajeGCM = newExtras.getString("mensaje");
                titleGCM = newExtras.getString("title");
                Log.d(TAG, "LanzarPrecarga: idLocalidad=" + idLocalidadGCM
                        + ",idServicioGCM" + idServicioGCM
                        + ",mensajeGCM=" + mensajeGCM
                        + ",title=" + titleGCM);
            }

            //Hacemos el objeto de precarga con los datos de localidad o servicio que traiga la notificacion
            DatosComunes.objPrecarga = new PrecargaAppThread(getApplicationContext(), idLocalidadGCM, idServicioGCM, mensajeGCM);

            // Ponemos un listener para saber cuando termina la precarga
            DatosComunes.objPrecarga.setListener(new OnPrecargaAppChange() {
                @Override
                public void onCompletado() {
                    // The wait runs on its own thread so the precarga thread and the UI thread are
                    // not blocked while the minimum splash time runs out.
                    new Thread(() -> {
                        // Marked as loaded before the wait, so it is already true while the splash
                        // time finishes.
                        DatosComunes.preCargado = true;
                        //Esperamos que se cumpla el tiempo del splash
                        try {
                            // Polls every 100 ms until SPLASH_TIME_MS have passed since startTime.
                            // For example, if precarga ends at 700 ms, it sleeps about 13 more
                            // times, roughly 1300 ms.
                            while (System.currentTimeMillis() - startTime < SPLASH_TIME_MS) {
                                Thread.sleep(100);
                            }
                        } catch (InterruptedException e) {
                            throw new RuntimeException(e);
                        }
                        // Starting the next screen must happen on the UI thread. Both branches
                        // finish this activity so Back does not return to the splash.
                        runOnUiThread(() -> {
                            //Si ya ha entrado alguna vez la regalo, lo pasamos a la pantalla principal
                            if (Parametros.getRegaloMostrado(getApplicationContext())) {
                                MostrarPantallaEnRuta();
                                finish();
                            } else {
                                MostrarPantallaRegalo();
                                finish();
                            }
                        });
                    }).start();
                }

                @Override
                public void onError(int id, String errorMsg) {
                    Log.d(TAG, "onError: ");
                    // On error the splash is not finished; it stays behind the dialog.
                    runOnUiThread(() -> {
                        UtilsKt.showSimpleAlertDialog(SplashActivity.this, getString(R.string.unknown_error));
                    });
                }
            });
            DatosComunes.objPrecarga.start();// Ejecutamos la carga de datos iniciales
        } catch (Exception e) {
            MetodosComunes.tratarExcepcion(e, "SplashScreen", "LanzarPrecarga");
        }
    }

    //Abre la pantalla del tutorial
    private void MostrarPantallaTutorial() {
        Intent dialog = new Intent().setClass(this, Tutorial.class);
        //No mostramos la informacion y contacto del tutorial
        dialog.putExtra("InformacionYContacto", false);
        startActivityForResult(dialog, TUTORIAL);
        overridePendingTransition(R.anim.left_in, R.anim.left_out);

        // Marked as shown as soon as the tutorial is launched, not when it closes.
        Parametros.setTutorialMostrado(getApplicationContext(), true);
    }

    //Abre la ventana de la regalo
    private void MostrarPantallaRegalo() {
        Intent info = new Intent().setClass(this, PantallaRegalo.class);
        info.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(info);
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }

    //Realiza el paso a mostrar en la pantalla principal
    private void MostrarPantallaEnRuta() {
        Log.d(TAG, "MostrarPantallaEnRuta: ");
        Intent dialog = new Intent().setClass(this, EnRuta.class);

        //Si hubiera habido notificaciones, organizamos los datos recibidos
        if (idLocalidadGCM > 0)
            dialog.putExtra("id_localidad", idLocalidadGCM);    //Le pasamos el id_localidad recibido en la notificacion
        if (idServicioGCM > 0)
            dialog.putExtra("id_servicio", idServicioGCM);    //Le pasamos el id_servicio recibido en la notificacion
        if (!TextUtils.isEmpty(mensajeGCM))
            dialog.putExtra("mensaje", mensajeGCM);
        if (!TextUtils.isEmpty(titleGCM))
            dialog.putExtra("title", titleGCM);
        Log.d(TAG, "MostrarPantallaEnRuta: idLocalidad=" + idLocalidadGCM
                + ",idServicioGCM" + idServicioGCM
                + ",mensajeGCM=" + mensajeGCM
                + ",title=" + titleGCM);

        startActivity(dialog);
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }

    //Carga las fuentes que usamos en la aplicacion
    private void CargaFuentes() {
        try {
            DatosComunes.fontRegular = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Regular.ttf");
            DatosComunes.fontLight = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Light.ttf");
            DatosComunes.fontMedium = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Medium.ttf");
            DatosComunes.fontIconos = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/camino.ttf");
            DatosComunes.fontIconosNov20 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/camino_nov_20.ttf");
            DatosComunes.fontIconosMar21 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/camino_mar_21.ttf");
            DatosComunes.fontIconosEne23 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/camino_ene_23.ttf");
            DatosComunes.fontIconosNov23 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/camino_nov_23.ttf");
            DatosComunes.fontIconosRRSS = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/rrss.ttf");
        } catch (Exception e) {
            MetodosComunes.tratarExcepcion(e, TAG, "cargaFuentes");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Clears the shared reference only if it still points here, so an activity that registered
        // itself later is not cleared.
        if (BuenCaminoApplication.activity == this) {
            BuenCaminoApplication.activity = null;
        }
        super.onPause();
    }
}
