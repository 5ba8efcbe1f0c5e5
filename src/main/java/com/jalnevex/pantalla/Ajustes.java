/*
 * Settings screen that shows the stored preferences (distance unit, trip month, notifications,
 * bicycle mode, language) and writes each change back through Parametros and the shared static
 * fields of DatosComunes. Taps on the option controls go through SeleccionOpcion, which always
 * ends by sending the user data on a background thread when there is a connection. A language
 * change flows from the selection dialog into onCambioIdioma. From there it goes either straight
 * to CambioIdioma or through a download dialog whose result arrives in onDescargaRutaComplete.
 * Several paths end by raising the cambioIdioma flag and closing the activity.
 */
package com.jalnevex.pantalla;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.crashlytics.android.Crashlytics;
import com.jalnevex.auxiliares.ActualizarDatosThread;
import com.jalnevex.auxiliares.CustomerDatePickerDialog;
import com.jalnevex.auxiliares.DescargaRutaDialog;
import com.jalnevex.auxiliares.SeleccionIdiomaDialog;
import com.jalnevex.buencamino.R;
import com.jalnevex.comun.DatosComunes;
import com.jalnevex.comun.MetodosComunes;
import com.jalnevex.comun.Parametros;

import io.fabric.sdk.android.Fabric;

import java.util.Calendar;

public class Ajustes extends FragmentActivity implements DescargaRutaDialog.DescargaRutaDialogListener, SeleccionIdiomaDialog.CambioIdiomaDialogListener {

    private static final String TAG = "Ajustes";
    private boolean descargandoContenido;
    TextView lblDescargarTodo;

	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {

    	//Configuración del idioma si ha sido seleccionado por el usuario.
    	MetodosComunes.establecerIdioma(getApplicationContext());

        // The language is set above this call so that it is in place before the layout below is
        // inflated.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ajustes);

        MetodosComunes.initFlurry(this);

        Fabric.with(this, new Crashlytics());
        MetodosComunes.logUserFabric(getApplicationContext());


        if (DatosComunes.DEBUG_DB) {
            DatosComunes.db.copiarDBaSD();
        }

        MostrarPantalla();

	}

    @Override
    public void finish() {
        // Every way out of this screen, including the finish() calls after a language or date
        // change, plays the right-side exit animation, because it is applied here after
        // super.finish().
        super.finish();
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The shared location object may be null, so it is checked before starting; this start on
        // resume pairs with the stop in onPause.
        if(DatosComunes.objLocalizacion != null) {
            DatosComunes.objLocalizacion.iniciar();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(DatosComunes.objLocalizacion != null) {
            DatosComunes.objLocalizacion.parar();
        }
    }

	@Override
	public void onDestroy() {
        super.onDestroy();
        
    }
	
	/**
	 * Fills every control from stored preferences; any exception is logged and the screen closes
	 * rather than showing half-initialised controls.
	 */
	private void MostrarPantalla() {

        try {
            // A momento of 0 means no trip month is set: the date row is hidden and
            // switchFechaViaje is checked, matching what SeleccionOpcion writes when that switch
            // is turned on.
            if (Parametros.getMomentoCamino(getApplicationContext()) == 0) {
                findViewById(R.id.llFechaCamino).setVisibility(View.GONE);
            }

            ((ToggleButton) findViewById(R.id.tgMI)).setChecked(!Parametros.getUnidadKM(getApplicationContext()));
            ((ToggleButton) findViewById(R.id.tgKM)).setChecked(Parametros.getUnidadKM(getApplicationContext()));

            ((Switch) findViewById(R.id.switchFechaViaje)).setChecked(Parametros.getMomentoCamino(getApplicationContext()) == 0);
            ((Switch) findViewById(R.id.switchRecibirNotificaciones)).setChecked(Parametros.getNotificaciones(getApplicationContext()));
            ((Switch) findViewById(R.id.switchEnBici)).setChecked(Parametros.getBici(getApplicationContext()));

            lblDescargarTodo = (TextView) findViewById(R.id.lblDescargarTodo);
            lblDescargarTodo.setOnClickListener(descargaDatosCompleta);
            // Returning false lets the touch pass on, so the click listener above still fires
            // after TouchBoton_Amarillo has handled the touch.
            lblDescargarTodo.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    MetodosComunes.TouchBoton_Amarillo(view, motionEvent);
                    return false;
                }
            });

            Button btnDescargarMapas = (Button) findViewById(R.id.btnDescargaMapas);
            // Map download is offered only for route ids above 1000: 1001 shows the button, 1000
            // hides it.
            if (DatosComunes.ID_RUTA > 1000) {
                btnDescargarMapas.setVisibility(View.VISIBLE);
            } else {
                btnDescargarMapas.setVisibility(View.GONE);
            }

            TextView lblDescripcionIdioma = (TextView) findViewById(R.id.lblDescripcionIdioma);
            lblDescripcionIdioma.setText(getTextoIdioma(DatosComunes.ID_IDIOMA));

            TextView lblIconoCambiarIdioma = (TextView) findViewById(R.id.lblIconoCambiarIdioma);
            lblIconoCambiarIdioma.setTypeface(DatosComunes.fontIconos);

            LinearLayout llCambiarIdioma = (LinearLayout) findViewById(R.id.llCambiarIdioma);
            llCambiarIdioma.setOnClickListener(cambioIdioma);

            //Mostramos el momento del camino.
            MostrarMomento();
        } catch (Exception e) {
            MetodosComunes.tratarExcepcion(e, TAG, "MostrarPantalla");
            finish();
        }
		
	}

    /**
     * Writes the month name, a slash and the year only when both momento and year are non-zero;
     * otherwise the text view keeps whatever it showed before.
     */
    private void MostrarMomento() {

        if (Parametros.getMomentoCamino(getApplicationContext()) != 0 && Parametros.getAnioCamino(getApplicationContext()) != 0) {

            ((TextView) findViewById(R.id.txtMomentoCamino)).setText(MetodosComunes.getMonth(Parametros.getMesCamino(getApplicationContext())) + " / " + Parametros.getAnioCamino(getApplicationContext()));
        }
    }

	/**
	 * Maps language ids 1 to 4 and 6 to their names; any other id, 5 included, falls through the
	 * switch and yields an empty label.
	 */
	private String getTextoIdioma(int idIdioma) {

		String textoIdioma = "";

		switch (idIdioma) {

			case 1:
				textoIdioma = getString(R.string.castellano);
				break;
			case 2:
				textoIdioma = getString(R.string.ingles);
				break;
			case 3:
				textoIdioma = getString(R.string.frances);
				break;
			case 4:
				textoIdioma = getString(R.string.aleman);
				break;
			case 6:
				textoIdioma = getString(R.string.italiano);
				break;
		}

		return textoIdioma;

	}

    /**
     * Opens the map download screen with the left-side animation, the counterpart of the
     * right-side one played in finish().
     */
    public void DescargaMapas(View v) {

        Intent intent = new Intent().setClass(Ajustes.this, DescargaMapas.class);
        startActivity(intent);
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }

	/**
	 * Depth-first search of the view tree that returns the first DatePicker it meets, descending
	 * into a child group before checking later siblings; returns null for a null group or when no
	 * DatePicker exists.
	 */
	private DatePicker findDatePicker(ViewGroup group) {

		if (group != null) {

			for (int i = 0, j = group.getChildCount(); i < j; i++) {

				View child = group.getChildAt(i);

				if (child instanceof DatePicker) {
					return (DatePicker) child;

				} else if (child instanceof ViewGroup) {

					DatePicker result = findDatePicker((ViewGroup) child);
					if (result != null)
						return result;
				}
			}
		}

		return null;
	}

    /**
     * Held in a field so that onDescargaRutaComplete can reattach this same listener after
     * descargaCompleta removes it.
     */
    private View.OnClickListener descargaDatosCompleta = new View.OnClickListener() {
        @Override
        public void onClick(View arg) {

            descargaCompleta();

        }
    };

    private final View.OnClickListener cambioIdioma = new View.OnClickListener() {
        @Override
        public void onClick(View arg) {
            try {
                CambiarIdioma();
            } catch (Exception e) {
                MetodosComunes.tratarExcepcion(e, TAG, "cambioIdioma");
            }
        }
    };
	
    private final View.OnClickListener cambioMomento = new View.OnClickListener() {
        @Override
        public void onClick(View arg) {
        	try {
        		MostrarCambioMomento();
        	} catch(Exception e) {
				MetodosComunes.tratarExcepcion(e, TAG, "cambioMomento");
			}
        }
    };
	
	/**
	 * Opens a picker preset to today. On confirmation the month and year are saved and the screen
	 * closes, and right after the dialog is shown its day column is hidden so only month and year
	 * are picked.
	 */
	private void MostrarCambioMomento() {
		
		Calendar cal = Calendar.getInstance();

		CustomerDatePickerDialog mDialog = new CustomerDatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker datePicker, int year, int month, int day) {

						DatosComunes.DIA_CAMINO = 1;
						// DatePicker months are zero-based, so choosing March gives month 2 and 3
						// is stored; the day is fixed to 1 because the day column is hidden.
						DatosComunes.MES_CAMINO = month + 1;
						DatosComunes.ANIO_CAMINO = year;

						Parametros.setMomentoCamino(getApplicationContext(), 1);
						Parametros.setMesCamino(getApplicationContext(), month + 1);
						Parametros.setAnioCamino(getApplicationContext(), year);
						// The same flag is raised before finish() in CambioIdioma and when the
						// date switch is turned on.
						Parametros.setCambioIdioma(getApplicationContext(), true);

						finish();

						MostrarMomento();

					}
				}, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
		mDialog.show();

		// Searched only after show(), once the dialog's views have been built; if the lookup of
		// the system "day" id fails, the exception is swallowed and the full date picker stays
		// visible.
		DatePicker dp = findDatePicker((ViewGroup) mDialog.getWindow().getDecorView());

		//Solo damos un formato mes/anio para la salida.
		if (dp != null) {
			try {
				// Ocultamos el selector del día
				dp.findViewById(Resources.getSystem().getIdentifier("day", "id", "android")).setVisibility(View.GONE);
			}
			catch (Exception e) {

			}
		}
		
	}
    
	/**
	 * Dispatches on the tapped view's id; the finally block runs ActualizarDatosUsuario for every
	 * tap, including unknown ids and cases that throw.
	 */
	public void SeleccionOpcion(View v) {

		try {

			switch (v.getId()) {


				// The two unit toggles act as a pair: turning MI on stores km as false and
				// unchecks KM, while tgKM mirrors this with the opposite value.
				case R.id.tgMI:

					Parametros.setUnidadKm(getApplicationContext(), !((ToggleButton) v).isChecked());

					if (((ToggleButton) findViewById(R.id.tgKM)).isChecked()) {
						((ToggleButton) findViewById(R.id.tgKM)).setChecked(false);
					}

					break;

				case R.id.tgKM:

					Parametros.setUnidadKm(getApplicationContext(), ((ToggleButton) v).isChecked());

					if (((ToggleButton) findViewById(R.id.tgMI)).isChecked()) {
						((ToggleButton) findViewById(R.id.tgMI)).setChecked(false);
					}

					break;

				case R.id.switchFechaViaje:

					// Turning the switch on clears the stored day, month and year to 0 and uses
					// today's date in memory instead, with Calendar.MONTH + 1 giving 1 to 12.
					// Turning it off sets momento to 1 and opens the picker straight away.
					if (((Switch) v).isChecked()) {

						Parametros.setMomentoCamino(getApplicationContext(), 0);
						Parametros.setDiaCamino(getApplicationContext(), 0);
						Parametros.setMesCamino(getApplicationContext(), 0);
						Parametros.setAnioCamino(getApplicationContext(), 0);

						Calendar c = Calendar.getInstance(); //toma la hora del sistema

						DatosComunes.DIA_CAMINO = c.get(Calendar.DAY_OF_MONTH);
						DatosComunes.ANIO_CAMINO = c.get(Calendar.YEAR);
						DatosComunes.MES_CAMINO = c.get(Calendar.MONTH) + 1;

						findViewById(R.id.llFechaCamino).setVisibility(View.GONE);

						Parametros.setCambioIdioma(getApplicationContext(), true);

						finish();

					} else {

						Parametros.setMomentoCamino(getApplicationContext(), 1);

						findViewById(R.id.llFechaCamino).setVisibility(View.VISIBLE);

						MostrarCambioMomento();
					}

					break;

				case R.id.txtMomentoCamino:

					MostrarCambioMomento();

					break;

				case R.id.switchRecibirNotificaciones:

					Parametros.setNotificaciones(getApplicationContext(), ((Switch) v).isChecked());

					break;

				case R.id.switchEnBici:

					Parametros.setBici(getApplicationContext(), ((Switch) v).isChecked());

					break;

				default:

					break;

			}

		}

		finally {
			ActualizarDatosUsuario();
		}

	}

	/**
	 * Starts an EnvioDatos thread only when online; any exception here is dropped, so the setting
	 * already saved locally is unaffected.
	 */
	private void ActualizarDatosUsuario() {

		try {

			if (MetodosComunes.hayConexionAInternet(getApplicationContext())) {

				ActualizarDatosThread hilo = new ActualizarDatosThread(getApplicationContext(), ActualizarDatosThread.TipoProceso.EnvioDatos);
				hilo.start();

			}

		} catch (Exception e) {
		}

	}

	//--------------------------------------------------------------------------------------------------------------
    //Descarga de la ruta completa...
    private void descargaCompleta() {

        // While the restore dialog runs, the label shows progress, turns grey and loses its click
        // listener so a second tap cannot start another download; onDescargaRutaComplete restores
        // all three.
        try {

            lblDescargarTodo.setText(getApplicationContext().getResources().getString(R.string.descargandoDatos));
            lblDescargarTodo.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.gris_cancelar));

            lblDescargarTodo.setOnClickListener(null);

            DescargaRutaDialog dialogFragment = DescargaRutaDialog.newInstance(ActualizarDatosThread.TipoProceso.Restaurar, this);

            dialogFragment.show(getSupportFragmentManager(), "dialogFragment");

        } catch (Exception ex) {

            MetodosComunes.tratarExcepcion(ex, TAG);

        }



    }

    /**
     * Listener callback for the dialogs created in descargaCompleta and descargarRuta, both of
     * which pass this activity; Boolean.TRUE.equals treats a null descargada as a failure.
     */
    @Override
    public void onDescargaRutaComplete(Boolean descargada, Boolean restaurarApp) {

        // ID_IDIOMA_DESCARGA is set in descargarRuta, so a value other than -1 means the download
        // was for a language change. If it succeeded, that language is applied and the screen
        // closes; otherwise the label and listener are restored.
        if (DatosComunes.ID_IDIOMA_DESCARGA != -1 && Boolean.TRUE.equals(descargada)) {
            CambioIdioma(DatosComunes.ID_IDIOMA_DESCARGA);
        }
        else {
            lblDescargarTodo.setText(getApplicationContext().getResources().getString(R.string.restaurarAplicacion));
            lblDescargarTodo.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.amarillo));

            lblDescargarTodo.setOnClickListener(descargaDatosCompleta);

        }
    }

	/**
	 * The chosen language comes back through onCambioIdioma, since this activity is passed to the
	 * dialog as its listener.
	 */
	private void CambiarIdioma() {

		SeleccionIdiomaDialog dialogFragment = SeleccionIdiomaDialog.newInstance(this);

		dialogFragment.show(getSupportFragmentManager(), "dialogFragmentIdioma");

	}

	@Override
	public void onCambioIdioma(int idIdiomaNuevo) {

		// Choosing the current language does nothing. A language already stored for this route is
		// applied at once; otherwise it is downloaded if online, or an OK-only alert is shown that
		// the back key cannot dismiss.
		if (DatosComunes.ID_IDIOMA != idIdiomaNuevo) {
			//Comprobamos si podemos cambiar el idioma directamente.
			if (DatosComunes.db.datosIdiomaDescargados(idIdiomaNuevo, DatosComunes.ID_RUTA)) {
				CambioIdioma(idIdiomaNuevo);
			}
			//Si no está descargado todavía lanzamos la descarga si hay conexión a internet.
			else {

				//Comprobamos si hay conexión
				if (MetodosComunes.hayConexionAInternet(getApplicationContext())) {
					descargarRuta(idIdiomaNuevo);
				} else {

					AlertDialog.Builder builder = new AlertDialog.Builder(Ajustes.this);
					builder.setMessage(getResources().getString(R.string.errorNoConexionInternet))
							.setCancelable(false)
							.setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									//El botón no hace nada...simplemente cerramos el diálogo.
									dialog.cancel();
								}
							})
					;

					AlertDialog alert = builder.create();
					alert.show();

				}

			}
		}

	}

	/**
	 * Updates the in-memory and stored language together, raises the cambioIdioma flag and closes
	 * the screen.
	 */
	private void CambioIdioma(int idIdiomaNuevo) {

		DatosComunes.ID_IDIOMA = idIdiomaNuevo;
		Parametros.setIdioma(getApplicationContext(), idIdiomaNuevo);

		Parametros.setCambioIdioma(getApplicationContext(), true);

		finish();

	}

	/**
	 * Both ids are stored in shared fields before the dialog opens, because onDescargaRutaComplete
	 * reads ID_IDIOMA_DESCARGA to decide whether to apply the language.
	 */
	private void descargarRuta(int idIdiomaNuevo) {

        DatosComunes.ID_RUTA_DESCARGA = DatosComunes.ID_RUTA;
        DatosComunes.ID_IDIOMA_DESCARGA = idIdiomaNuevo;

        DescargaRutaDialog dialogFragment = DescargaRutaDialog.newInstance(ActualizarDatosThread.TipoProceso.DescargarRuta, this);
        dialogFragment.show(getSupportFragmentManager(), "dialogFragmentDescargaCambioIdioma");

	}
    
}
