/*
 * Runs a waiting screen that shows a progress bar until the shared flags DatosComunes.dbCreada and
 * DatosComunes.appCargada are both true, and then shows the start button. Pressing start or the
 * back key launches the EnRuta screen once, after the same wait, and closes this one. The language
 * link opens SeleccionIdiomaDialog, and onCambioIdioma handles a new choice: it stores the choice,
 * reloads the routes and restarts this screen.
 */
package com.jalnevex.pantalla;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.jalnevex.auxiliares.SeleccionIdiomaDialog;
import com.jalnevex.buencamino.R;
import com.jalnevex.comun.DatosComunes;
import com.jalnevex.comun.MetodosComunes;
import com.jalnevex.comun.Parametros;

import io.fabric.sdk.android.Fabric;

public class PantallaRegalo extends FragmentActivity implements SeleccionIdiomaDialog.CambioIdiomaDialogListener {

	//Variables
	private final String TAG = PantallaRegalo.class.getName();
	/**
	 * Set by the first launch request, so later presses of start or back are ignored; a restarted
	 * screen begins again with false.
	 */
	private boolean enRutaLanzada = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		MetodosComunes.establecerIdioma(getApplicationContext());

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pantalla_regalo);

		MetodosComunes.initFlurry(this);

		Fabric.with(this, new Crashlytics());
		MetodosComunes.logUserFabric(getApplicationContext());

		MostrarPantalla();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		//Evitar el boton TRAS en el movil
		boolean bloquear = false;
		// Back never leaves this screen directly: it is consumed and leads into the same EnRuta
		// launch as the start button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			bloquear = true;
			CargarPantallaEnRuta();

		} else
		{
			bloquear = super.onKeyDown(keyCode, event);
		}

		return bloquear;
	}

	//Loads the screen elements
	private void MostrarPantalla()
	{
		try
		{
			EstablecerFuentes();
			EstablecerAcciones();

			TextView lblCambiarIdioma = (TextView) findViewById(R.id.lblCambiarIdioma);
			// The label text is built from the current language name in upper case.
			lblCambiarIdioma.setText(getResources().getString(R.string.ver_guia_en, GetIdiomaActual()));

			//Mostramos el boton
			MostrarBotonContinuar();

		} catch (Exception ex) {
			MetodosComunes.tratarExcepcion(ex, TAG);
		}

	}

	//Establecemos las fuentes de los iconos
	private void EstablecerFuentes()
	{
		((TextView) findViewById(R.id.lblIconoGuia)).setTypeface(DatosComunes.fontIconos);
		((TextView) findViewById(R.id.lblIcoFlecha)).setTypeface(DatosComunes.fontIconos);
	}

	//Establecemos las acciones para realizar
	private void EstablecerAcciones()
	{
		LinearLayout llCambiarIdioma = (LinearLayout) findViewById(R.id.llCambiarIdioma);
		llCambiarIdioma.setOnClickListener(CambiarIdioma);
		llCambiarIdioma.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				MetodosComunes.TouchElemento_Blanco(view, motionEvent);
				return false;
			}
		});

		TextView lblComenzar = (TextView) findViewById(R.id.lblComenzar);
		lblComenzar.setOnClickListener(ComenzarApp);
		lblComenzar.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				MetodosComunes.TouchElemento_Amarillo(view, motionEvent);
				return false;
			}
		});

	}

	//Devolvemos el nombre del idioma actual en mayusculas
	private String GetIdiomaActual()
	{
		String strIdioma = "";

		// Ids 1 to 4 and 6 have a name; any other id, such as 5, leaves the name empty.
		switch (DatosComunes.ID_IDIOMA)
		{
			case 1:
				strIdioma = getString(R.string.castellano).toUpperCase();
				break;

			case 2:
				strIdioma = getString(R.string.ingles).toUpperCase();
				break;

			case 3:
				strIdioma = getString(R.string.frances).toUpperCase();
				break;

			case 4:
				strIdioma = getString(R.string.aleman).toUpperCase();
				break;

			case 6:
				strIdioma = getString(R.string.italiano).toUpperCase();
				break;
		}

		return strIdioma;
	}

	//Mostramos el boton Comenzar cuando se cargue la app
	private void MostrarBotonContinuar() {
		try
		{
			// Until loading finishes only the progress bar shows, so start cannot be pressed
			// early.
			findViewById(R.id.pbCargandoApp).setVisibility(View.VISIBLE);
			findViewById(R.id.lblComenzar).setVisibility(View.GONE);

			(new AsyncTask<Void, Void, Void>()
			{
				protected void onPreExecute() {
					super.onPreExecute();
				}

				// The background thread polls both flags without pausing and returns at once if
				// they are already set; the button swap then runs on the UI thread.
				@Override
				protected Void doInBackground(Void... params) {
					//Esperamos hasta que cargue la app
					while (!DatosComunes.dbCreada || !DatosComunes.appCargada)
					{

					}

					return null;
				}

				@Override
				protected void onPostExecute(Void result) {
					super.onPostExecute(result);

					findViewById(R.id.pbCargandoApp).setVisibility(View.GONE);
					findViewById(R.id.lblComenzar).setVisibility(View.VISIBLE);

				}
			}).execute();

		} catch (Exception ex) {
			MetodosComunes.tratarExcepcion(ex, TAG);
		}
	}

	//Lanzamos la pantalla En Ruta cuando pulsan el boton
	private void CargarPantallaEnRuta() {
		// The guard and the flag come before the try, so a second request is dropped even while
		// the first is still waiting.
		if (enRutaLanzada) {
			return;
		}
		enRutaLanzada = true;
		try
		{
			findViewById(R.id.pbCargandoApp).setVisibility(View.VISIBLE);
			findViewById(R.id.lblComenzar).setVisibility(View.GONE);

			(new AsyncTask<Void, Void, Void>()
			{
				protected void onPreExecute() {
					super.onPreExecute();
				}

				@Override
				protected Void doInBackground(Void... params) {
					//Esperamos hasta que cargue la app
					while (!DatosComunes.dbCreada || !DatosComunes.appCargada)
					{

					}

					return null;
				}

				// After the wait, EnRuta opens with a left slide and this screen finishes, so back
				// from EnRuta does not return here.
				@Override
				protected void onPostExecute(Void result) {
					super.onPostExecute(result);

					//Lanzamos la pantalla En Ruta
					Intent mainIntent = new Intent().setClass(PantallaRegalo.this, EnRuta.class);
					PantallaRegalo.this.startActivity(mainIntent);
					PantallaRegalo.this.overridePendingTransition(R.anim.left_in, R.anim.left_out);

					PantallaRegalo.this.finish();
				}
			}).execute();

		} catch (Exception ex) {
			MetodosComunes.tratarExcepcion(ex, TAG);
		}
	}

	//Cambiamos el idioma de la app y del contenido
	private void CambiarIdioma()
	{
		// The dialog is given this activity, which implements its CambioIdiomaDialogListener.
		SeleccionIdiomaDialog dialogFragment = SeleccionIdiomaDialog.newInstance(this);
		dialogFragment.show(getSupportFragmentManager(), "dialogFragmentIdioma");
	}

	//Pulsamos en cambiar el idioma
	private final View.OnClickListener CambiarIdioma = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			CambiarIdioma();
		}
	};

	//Comenzar la app
	private final View.OnClickListener ComenzarApp = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			//Marcamos que ya no se esta cargando y continuamos
			Parametros.setCargando(getApplicationContext(), false);

			// Only this button clears the loading parameter; the back key goes to
			// CargarPantallaEnRuta without it.
			CargarPantallaEnRuta();
		}
	};

	@Override
	public void onCambioIdioma(int ID_Idioma_Nuevo) {
		try
		{
			// Choosing the current language again changes nothing and leaves the screen as it is.
			if (ID_Idioma_Nuevo != DatosComunes.ID_IDIOMA)
			{
				//Cambiamos de idioma y marcamos que hemos cambiado el idioma
				DatosComunes.ID_IDIOMA = ID_Idioma_Nuevo;
				// The new id is kept both in memory and in the stored parameters, with a flag
				// recording that the language changed.
				Parametros.setIdioma(getApplicationContext(), ID_Idioma_Nuevo);
				Parametros.setCambioIdioma(getApplicationContext(), true);

				MetodosComunes.establecerIdioma(getApplicationContext());

				//Actualizamos el idioma de los datos en la BBDD
				if (DatosComunes.db != null)
				{
					//Actualizamos las Rutas
					DatosComunes.rutas = DatosComunes.db.listarRutas();
					MetodosComunes.cargarRuta(getApplicationContext(), false);
				}

				//Recargamos la app
				Intent mainIntent = new Intent().setClass(PantallaRegalo.this, PantallaRegalo.class);
				// Starting a fresh instance and finishing this one rebuilds every text in the new
				// language and resets enRutaLanzada.
				startActivity(mainIntent);

				finish();
			}

		} catch (Exception ex)
		{
			MetodosComunes.tratarExcepcion(ex, TAG);
		}
	}
}
