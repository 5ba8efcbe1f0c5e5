package com.jalnevex.pantalla;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.jalnevex.BuenCaminoApplication;
import com.jalnevex.auxiliares.LocalizacionHelper;
import com.jalnevex.auxiliares.PrecargaAppThread;
import com.jalnevex.auxiliares.interfaces.OnPrecargaAppChange;
import com.jalnevex.buencamino.R;
import com.jalnevex.comun.DatosComunes;
import com.jalnevex.comun.MetodosComunes;
import com.jalnevex.comun.Parametros;

import io.fabric.sdk.android.Fabric;

import java.util.Calendar;

/**
 * Launcher screen. It fills the static state in DatosComunes and starts location. It then shows
 * the tutorial on first run, or otherwise waits for the preload thread before opening EnRuta.
 */
public class SplashScreen extends Activity {
private final String TAG = "SplashScreen";
private String mensajeGCM;
private int idServicioGCM;
private int idLocalidadGCM;
private boolean completado;
static final int TUTORIAL = 1; 

public SplashScreen() {
	super();
	this.completado = false;
}

@Override
protected void onCreate(Bundle savedInstanceState) {
    try {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
		
		// CARGA DE FABRIC Y FLURRY
    	MetodosComunes.initFlurry(this);
	    // Crashlytics has to be set up here, before CargarVariables sets its user identifier.
	    Fabric.with(this, new Crashlytics());

        Parametros.setCargando(getApplicationContext(), true);

	    // CARGA DE FUENTES
		CargaFuentes();

    	CargarVariables();
		
		MetodosComunes.establecerIdioma(getApplicationContext());

		MostrarAvisosDebug();

		//Actualizamos el estado de la app pagada
		BuenCaminoApplication.pagarAppViewModel.updateAppPagadaState(getApplicationContext());

		CargarLocalizacion();

		// This runs last because the preload listener may finish this activity as soon as loading
		// completes.
		LanzarPrecarga(getIntent());

    } catch (Exception e) {
		MetodosComunes.tratarExcepcion(e, TAG, "onCreate");
	}
}
/**
 * When the activity is paused the location is stopped
 */ 
@Override
protected void onPause() {
	super.onPause();
	// objLocalizacion is static and is created in CargarLocalizacion. It stays null if that step
	// threw.
	if (DatosComunes.objLocalizacion != null)
		DatosComunes.objLocalizacion.parar();
}

/**
 * On activity result from the Slider, the screen is closed if
 *  "completado" is true
 */	  
@Override
public void onActivityResult(int requestCode, int resultCode, Intent data) {
	if (requestCode == TUTORIAL) {
		if (completado) {
			finish();
		}
	}
}

/**
 * Load the variables we need to init the application 
 */ 
private void CargarVariables() {
	Parametros.setNumUsosApp(getApplicationContext());
	
	DatosComunes.ID_IDIOMA = Parametros.getIdioma(getApplicationContext());
	DatosComunes.ID_RUTA = Parametros.getIdRuta(getApplicationContext());
	DatosComunes.MES_CAMINO = Parametros.getMesCamino(getApplicationContext());
	DatosComunes.ANIO_CAMINO = Parametros.getAnioCamino(getApplicationContext());
	// A stored moment of 0 means the current date is used. Any other value means day 1 of the
	// stored month and year.
	if (Parametros.getMomentoCamino(getApplicationContext()) == 0) {
		Calendar calendario = Calendar.getInstance();
		DatosComunes.DIA_CAMINO = calendario.get(Calendar.DAY_OF_MONTH);
		// Calendar.MONTH is zero-based, so March gives 2 + 1 = 3.
		DatosComunes.MES_CAMINO = calendario.get(Calendar.MONTH) + 1;
		DatosComunes.ANIO_CAMINO = calendario.get(Calendar.YEAR);
	}
	else {
		DatosComunes.DIA_CAMINO = 1;
		DatosComunes.MES_CAMINO = Parametros.getMesCamino(getApplicationContext());
		DatosComunes.ANIO_CAMINO = Parametros.getAnioCamino(getApplicationContext());
	}       
	
	DatosComunes.ID_TELEFONO = Parametros.getIdDispositivo(getApplicationContext());
	DatosComunes.ID_RUTA = Parametros.getIdRuta(getApplicationContext());
	DatosComunes.ID_IDIOMA = Parametros.getIdioma(getApplicationContext());
	// Crash reports are tagged with the device id read just above.
	Crashlytics.setUserIdentifier(DatosComunes.ID_TELEFONO);
}
/**
 * If we have in debug view show in screen the text of attention
 */ 
private void MostrarAvisosDebug() {
	String mensaje ="";
	if (DatosComunes.DEBUG_DB) {
		mensaje = "* MODO DEBUG\n";
	}

	if (DatosComunes.CARGA_DB_INICIAL) {
		mensaje += "* MODO CARGA DB INICIAL";
	}

	// The toast is shown only when at least one of the two debug flags is set.
	if (!mensaje.equals("")) {
		mensaje = " ATENCIÓN\n-------------\n" + mensaje;
		Toast.makeText(getApplicationContext(), mensaje, Toast.LENGTH_SHORT).show();
	}
}
/**
 * Init the location for the application 
 */ 
private void CargarLocalizacion() {
	try {
		DatosComunes.MOSTRAR_AVISOS_TRACK = Parametros.getMostrarAvisosTrack(getApplicationContext());
		DatosComunes.MOSTRAR_AVISOS_IMPORTANTES = Parametros.getMostrarAvisosImportantes(getApplicationContext());

		DatosComunes.objLocalizacion = new LocalizacionHelper(getApplicationContext());
		DatosComunes.objLocalizacion.iniciar(); 
	} catch (Exception e) {
		
	    MetodosComunes.tratarExcepcion(e, TAG, "CargarLocalizacion");
	}
}
/**
 * Call to the thread for preload all the information in background.
 * If the Slider has not been shown yet it is shown first; otherwise,
 * once the preload is completed, the route screen is opened.
 */ 
private void LanzarPrecarga(    		
    		Intent objIntent
							) {	
	try {
		// Obtener los datos
		idLocalidadGCM = objIntent.getIntExtra("id_localidad", 0);
		idServicioGCM = objIntent.getIntExtra("id_servicio", 0);
		mensajeGCM	= objIntent.getStringExtra("mensaje");			
		
		DatosComunes.objPrecarga = new PrecargaAppThread(getApplicationContext(), idLocalidadGCM, idServicioGCM, mensajeGCM);
		
		// The completion listener is attached only when the tutorial was already shown. On first
		// run the thread still starts below, but with no listener set here.
		if (Parametros.getTutorialMostrado(getApplicationContext())) {		
			DatosComunes.objPrecarga.setListener(new OnPrecargaAppChange() {
		    	@Override
		    	public void onCompletado() {	    		
		    		MostrarPantallaEnRuta();
		    		
		    		// Closing the splash here means Back from EnRuta does not return to it.
		    		finish();
		    	};
		
		    	@Override
		    	public void onError(int codError, String desError) {
		    		// Si hay un error en la base de datos se avisa al usuario.
		    		if (codError == 9991) 
		    			Toast.makeText(getApplicationContext(), R.string.errorDB, Toast.LENGTH_SHORT).show();
		    	}
		    });
		}
		else {			
			MostrarPantallaTutorial();
		
			finish();
		}
		
		// The preload starts in both branches.
		DatosComunes.objPrecarga.start();
	}
	catch (Exception e) {
		
	    MetodosComunes.tratarExcepcion(e, TAG, "LanzarPrecarga");
	}
}
/**
 * Function to show the Slider
 */ 
private void MostrarPantallaTutorial() {
	Intent mainIntent = new Intent().setClass(SplashScreen.this, Tutorial.class);
	mainIntent.putExtra("InformacionYContacto", false);
	startActivityForResult(mainIntent, TUTORIAL);
    overridePendingTransition(R.anim.left_in, R.anim.left_out);

    // Se marca el tutorial como mostrado 
    Parametros.setTutorialMostrado(getApplicationContext(), true);
}
/**
 * We call to the route screen for show the information
 */ 
private void MostrarPantallaEnRuta() {
	// We open the EnRuta screen
	Intent mainIntent = new Intent().setClass(SplashScreen.this, EnRuta.class);
	// These are the ids read from the launching intent, 0 when it had none.
	mainIntent.putExtra("id_localidad", idLocalidadGCM);
	mainIntent.putExtra("id_servicio", idServicioGCM);
	startActivity(mainIntent);
    overridePendingTransition(R.anim.left_in, R.anim.left_out);
}
/**
 * Set the font for all the application 
 */ 
private void CargaFuentes() {
    try {
    	// If one font fails, the fonts after it in this block stay unset.
    	DatosComunes.fontRegular = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Regular.ttf");
    	DatosComunes.fontLight = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Light.ttf");
    	DatosComunes.fontMedium = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Medium.ttf");
    	DatosComunes.fontIconos = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/camino.ttf");
    } catch (Exception e) {
		
		MetodosComunes.tratarExcepcion(e, TAG, "cargaFuentes");
	}

}

}
