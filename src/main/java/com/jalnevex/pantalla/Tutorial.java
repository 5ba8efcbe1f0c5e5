/*
 * Shows a seven-page swipeable walkthrough in a ViewPager fed by TutorialPageAdapter, with a
 * footer of seven dots and a button label that establecerPie redraws after each settled page
 * change. The "next" label either moves one page forward or, on the last page, closes the
 * tutorial, and the skip label and the back key also go through cerrarTutorial. cerrarTutorial
 * branches on the InformacionYContacto extra: when true it simply finishes; otherwise it opens
 * PantallaRegalo the first time (the flag is stored through Parametros) and finishes when that
 * returns, or it goes straight to EnRuta.
 */
package com.jalnevex.pantalla;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.jalnevex.buencamino.R;
import com.jalnevex.comun.MetodosComunes;
import com.jalnevex.comun.Parametros;

import io.fabric.sdk.android.Fabric;

public class Tutorial extends FragmentActivity {
final String TAG = "Tutorial";
public final static String VOLVER_A_MOSTRAR = "VOLVER_A_MOSTRAR";

private ViewPager vpTutorial;
/**
 * Page count that the adapter's getCount returns; pager indexes run 0 to 6, while fragments
 * receive pages 1 to 7.
 */
public static final int NUM_PANTALLAS = 7;
/**
 * Read from the InformacionYContacto extra; true means the screen was opened only to review the
 * information, so closing just finishes it.
 */
private boolean vueltaAMostrar;

// Listener para el botón de siguiente página.
private OnClickListener paginaSiguiente = new OnClickListener() {
	@Override
	public void onClick(View v) {
		// Index 6 is the last of the NUM_PANTALLAS pages; this literal has to change if the page
		// count does.
		if (vpTutorial.getCurrentItem() == 6) {
			// Si estamos en la última página cerramos el tutorial.
			cerrarTutorial();
		}
		else {
			// Si no avanzamos la página.
			vpTutorial.setCurrentItem(vpTutorial.getCurrentItem() + 1);
		}
	}
};

// Listener para cerrar el Tutorial
private OnClickListener cerrarTutorial = new OnClickListener() {
	@Override
	public void onClick(View v) {
		cerrarTutorial();
	}
};

@Override
public void onCreate(Bundle savedInstanceState) {
	try {
		// Runs before setContentView, so any language setting it applies is already in place when
		// the layout's texts are inflated.
		MetodosComunes.establecerIdioma(getApplicationContext());

		super.onCreate(savedInstanceState);
		setContentView(R.layout.tutorial);

		MetodosComunes.initFlurry(this);
        Fabric.with(this, new Crashlytics());
        MetodosComunes.logUserFabric(getApplicationContext());
		
		// getExtras() is null when the activity is started without extras; the resulting exception
		// reaches the catch below, which finishes the screen. SplashScreen passes false here.
		vueltaAMostrar = getIntent().getExtras().getBoolean("InformacionYContacto");
		
		TextView lbl = (TextView) findViewById(R.id.lblComenzar);
		lbl.setOnClickListener(paginaSiguiente);

		lbl = (TextView) findViewById(R.id.lblQuitar);
		lbl.setOnClickListener(cerrarTutorial);
		
		vpTutorial = (ViewPager)findViewById(R.id.vpTutorial);

		TutorialPageAdapter mPagerAdapter = new TutorialPageAdapter(getSupportFragmentManager());

		vpTutorial = (ViewPager) findViewById(R.id.vpTutorial);
		// onPageSelected only raises a flag, and the footer is redrawn when the scroll state
		// returns to idle, so the dots change once per settled page and not during the drag.
		vpTutorial.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			boolean isCambio = false;
			boolean isPageChanged = false;

		 	@Override
			public void onPageSelected(int pagina) {
		 		isPageChanged = true;
		 	}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// States 0, 1 and 2 are ViewPager's idle, dragging and settling constants.
				switch (state) {
					case 0:
						if (isPageChanged) {
							establecerPie(vpTutorial.getCurrentItem());
							isPageChanged = false;
						}
						break;

					case 1:
							isCambio = true;
							if (vpTutorial.getCurrentItem() == NUM_PANTALLAS) {
									cerrarTutorial();
								}
							break;

					case 2:
						break;

					default:
						isCambio = false;
						break;
				}
			}
		});

		// Establecemos el pie con las bolitas.
		establecerPie(vpTutorial.getCurrentItem());
		
		// The footer was drawn above for item 0, which matches the pager's starting page once this
		// adapter is attached.
		vpTutorial.setAdapter(mPagerAdapter);
	}
	catch (Exception e) {
		// Any failure while building the screen closes it without logging.
		finish();
	}
}

/**
 * When returning from the gift screen the tutorial is closed
 * @param requestCode (int code from the screen that calls the completed activity)
 * @param resultCode (int code completed)
 * @param data (intent)
 */
@Override
public void onActivityResult(int requestCode, int resultCode, Intent data) {
	// Code 1 is the request code cerrarTutorial uses for PantallaRegalo, so whatever result comes
	// back, the tutorial finishes.
	if (requestCode == 1) {
		//Finish the screen.
		finish();
	}
}

@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
	// Back is consumed: it runs cerrarTutorial and returns true, so the default back handling does
	// not also run.
	boolean ok;

	// Recogemos el evento de pulsar el botón hacía atrás.
	if (keyCode == KeyEvent.KEYCODE_BACK) {
		cerrarTutorial();

		ok = true;
	}
	else ok = super.onKeyDown(keyCode, event);

	return ok;
}

/**
 * pagina is the zero-based pager index; dot ivPantallaN turns white when pagina equals N and light
 * blue otherwise. For example, pagina 6 makes only ivPantalla6 white and sets the label to the
 * comenzar string, while any other page shows the siguiete string.
 */
private void establecerPie(int pagina) {
	TextView lbl = (TextView) findViewById(R.id.lblComenzar);
	ImageView iv = (ImageView) findViewById(R.id.ivPantalla0);
	
	if (pagina + 1 == 1) {
		iv.setImageResource(R.drawable.cirulo_blanco);
	}
	else {
		iv.setImageResource(R.drawable.cirulo_azul_claro);
	}

	iv = (ImageView) findViewById(R.id.ivPantalla1);
	if (pagina + 1 == 2) {
		iv.setImageResource(R.drawable.cirulo_blanco);
	}
	else {
		iv.setImageResource(R.drawable.cirulo_azul_claro);
	}
	
	iv = (ImageView) findViewById(R.id.ivPantalla2);
	if (pagina + 1 == 3) {
		iv.setImageResource(R.drawable.cirulo_blanco);
	}
	else {
		iv.setImageResource(R.drawable.cirulo_azul_claro);
	}

	iv = (ImageView) findViewById(R.id.ivPantalla3);
	if (pagina + 1 == 4) {
		iv.setImageResource(R.drawable.cirulo_blanco);
	}
	else {
		iv.setImageResource(R.drawable.cirulo_azul_claro);
	}

	iv = (ImageView) findViewById(R.id.ivPantalla4);
	if (pagina + 1 == 5) {
		iv.setImageResource(R.drawable.cirulo_blanco);
	}
	else {
		iv.setImageResource(R.drawable.cirulo_azul_claro);
	}

	iv = (ImageView) findViewById(R.id.ivPantalla5);
	if (pagina + 1 == 6) {
		iv.setImageResource(R.drawable.cirulo_blanco);
	}
	else {
		iv.setImageResource(R.drawable.cirulo_azul_claro);
	}

	iv = (ImageView) findViewById(R.id.ivPantalla6);
	if (pagina + 1 == 7) {
		iv.setImageResource(R.drawable.cirulo_blanco);
		lbl.setText(getResources().getString(R.string.comenzar));
	}
	else {
		iv.setImageResource(R.drawable.cirulo_azul_claro);
		lbl.setText(getResources().getString(R.string.siguiete));
	}
}

/**
 * Cerramos el tutorial y mostramos el regalo si procede
 */
private void cerrarTutorial() {
	if (vueltaAMostrar){
		// Se ha entrado a ver la información y se sale sin más.
		finish();
	}
	else {
		// Se entra por primera vez.
		if (!Parametros.getRegaloMostrado(getApplicationContext())) {
			// The flag is saved before the gift screen starts, so it appears only once even if
			// that screen is left early; later closes take the else branch to EnRuta.
			Parametros.setRegaloMostrado(getApplicationContext(), true);

			// Se lanza la pantalla de presentación del regalo
			Intent mainIntent = new Intent().setClass(Tutorial.this, PantallaRegalo.class);
			// The tutorial stays open under the gift screen and finishes in onActivityResult when
			// it returns.
			startActivityForResult(mainIntent, 1);
			overridePendingTransition(R.anim.left_in, R.anim.left_out);
		}
		else {
			// Se lanza la pantalla de localidades
			mostrarPantallaLocalidades();
		}
	}	
}

/**
 * Opens EnRuta with no extras, then finishes so that back from EnRuta does not return to the
 * tutorial.
 */
private void mostrarPantallaLocalidades() {
	Intent mainIntent = new Intent().setClass(Tutorial.this, EnRuta.class);
	startActivity(mainIntent);
	overridePendingTransition(R.anim.left_in, R.anim.left_out);

	finish();
}
}
