/*
 * Lists the planned stages of the current route for the selected tracks and lets the user open,
 * edit, create or delete them. onCreate loads the saved track selection and calls CargarPantalla,
 * which wires the listeners and then calls MostrarPantalla to query the database and rebuild one
 * row per stage through MostrarEtapas and addEtapa. The modoEdicion flag, toggled by EditarEtapas,
 * swaps each row's distance column for a delete column and decides whether a row click opens the
 * stage editor or the detail screen. On return from those screens, onActivityResult either passes
 * some results up and closes, or reloads the list. Choosing tracks in the dialog stores the
 * selection and reloads the list too.
 */
package com.jalnevex.pantalla;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.jalnevex.api.ApiClient;
import com.jalnevex.api.ApiInterface;
import com.jalnevex.auxiliares.IndiceRutaEtapa_Helper;
import com.jalnevex.auxiliares.LeyendaDialog;
import com.jalnevex.auxiliares.SeleccionTrackPlanificadorDialog;
import com.jalnevex.buencamino.R;
import com.jalnevex.comun.DatosComunes;
import com.jalnevex.comun.MetodosComunes;
import com.jalnevex.comun.Parametros;
import com.jalnevex.estructura.PlanificadorEtapa;
import com.jalnevex.estructura.TextoTrack;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlanificadorPrincipal extends FragmentActivity implements SeleccionTrackPlanificadorDialog.SeleccionTrackPlanificadorDialogListener {

	/**
	 * Progress dialog shown by CargarEtapa while another screen opens; ocultarPD dismisses it on
	 * return and in onDestroy, so it is never left showing after this activity ends.
	 */
	protected ProgressDialog pd;

	private static final String TAG = "PlanificadorPrincipal";

	/**
	 * Request code for the new-stage and stage-detail screens; editing an existing stage uses 3007
	 * instead, and onActivityResult handles both codes the same way.
	 */
	private static final int RETURN_DETALLE_ETAPA = 100;

	/**
	 * Delete and distance columns of the inflated rows, collected by addEtapa so EditarEtapas and
	 * MostrarPantalla can show one set and hide the other.
	 */
	private ArrayList<LinearLayout> columnasEliminar = new ArrayList<>();
	private ArrayList<LinearLayout> columnasKM = new ArrayList<>();
	/**
	 * Track ids chosen by the user; read by the header text, the index helper and the selection
	 * dialog.
	 */
	private ArrayList<Integer> tracksSeleccionados = new ArrayList<>();
	/**
	 * True while rows show their delete column; a row click then opens the stage editor instead of
	 * the detail screen.
	 */
	private boolean modoEdicion = false;
	private ArrayList<PlanificadorEtapa> etapas;
	/**
	 * Id of the stage whose delete column was tapped, kept so the confirmation dialog's callback
	 * can read it later; 0 means no stage, and elimitarEtapa then does nothing.
	 */
	private int idEtapaSel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		try {
			// Called before super.onCreate and setContentView, so whatever it configures is
			// already in place when the layout is inflated.
			MetodosComunes.establecerIdioma(getApplicationContext());

			super.onCreate(savedInstanceState);

			setContentView(R.layout.activity_planificador_principal);

			MetodosComunes.initFlurry(this);

			Fabric.with(this, new Crashlytics());

			MetodosComunes.logUserFabric(getApplicationContext());

			// Loaded before CargarPantalla because the index helper and the header text read this
			// field.
			tracksSeleccionados = MetodosComunes.getArrayTracksSeleccionados(getApplicationContext());

			CargarPantalla();
		} catch (Exception e) {
			// Any exception during setup closes the screen instead of leaving it half built.
			finish();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Closes the progress dialog that CargarEtapa opened before launching the screen that has
		// now returned.
		ocultarPD();

		tracksSeleccionados = MetodosComunes.getArrayTracksSeleccionados(getApplicationContext());
		MostrarDatosCabecera();

		// Each return leaves edit mode and restores the label, so the rebuilt list starts in
		// normal mode.
		modoEdicion = false;
		((TextView) findViewById(R.id.lblEditar)).setText(R.string.editar);
		((TextView) findViewById(R.id.lblCrearUnaNuevaEtapa)).setBackgroundColor(getResources().getColor(R.color.amarillo));

		// A result of 3006 or ETAPA_ELIMINADA is handed on unchanged to this activity's caller,
		// and the activity closes; any other result reloads the list.
		if (resultCode == 3006) {
			setResult(resultCode, data);
			finish();
		} else if (resultCode == PlanificadorNuevaEtapa.ETAPA_ELIMINADA) {
			setResult(resultCode, data);
			finish();
		} else {
			MostrarPantalla();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		ocultarPD();
	}

	// region Metodos propios de la actividad
	private void CargarPantalla() {
		((TextView) findViewById(R.id.lblEtapas_Ico)).setTypeface(DatosComunes.fontIconos);
		((TextView) findViewById(R.id.lblTipoEtapas_Ico)).setTypeface(DatosComunes.fontIconos);
		((TextView) findViewById(R.id.lblIcoLeyenda)).setTypeface(DatosComunes.fontIconos);

		// The header icon shows a bicycle or a walker according to the saved travel mode.
		if (Parametros.getBici(getApplicationContext()))
			((TextView) findViewById(R.id.lblTipoEtapas_Ico)).setText(R.string.ico_bici);
		else
			((TextView) findViewById(R.id.lblTipoEtapas_Ico)).setText(R.string.ico_persona_andando);

		ComprobarIndiceRutaEtapa();

		EstablecerAcciones();

		MostrarPantalla();

		try {
			Answers.getInstance().logCustom(new CustomEvent("Cargar planificador etapas")
					.putCustomAttribute("IdRuta", DatosComunes.ID_RUTA)
					.putCustomAttribute("Idioma", MetodosComunes.getStringIdIdioma())
					.putCustomAttribute("Pantalla", "Planificador principal"));
		} catch (Exception e) {
		}
	}

	private void MostrarPantalla() {

		// Stages are queried with the track selection read through Parametros, not from the field;
		// an empty or null result clears the list and hides the edit button.
		etapas = DatosComunes.db.listarPlanificadorEtapas(DatosComunes.ID_RUTA, Parametros.getTracksSeleccionados(getApplicationContext()), Parametros.getBici(getApplicationContext()));

		if (etapas == null || etapas.size() == 0) {
			LinearLayout llListadoEtapas = (LinearLayout) findViewById(R.id.llListadoEtapas);
			llListadoEtapas.removeAllViews();

			findViewById(R.id.lblEditar).setVisibility(View.INVISIBLE);
		} else {
			MostrarEtapas();
		}

		// Rows are rebuilt in the previous step, so when edit mode is on the column visibility has
		// to be applied again.
		if (modoEdicion) {
			for (LinearLayout ll : columnasEliminar) {
				ll.setVisibility(modoEdicion ? View.VISIBLE : View.GONE);
			}

			for (LinearLayout ll : columnasKM) {
				ll.setVisibility(modoEdicion ? View.GONE : View.VISIBLE);
			}
		}

		MostrarDatosCabecera();
	}

	private void EstablecerAcciones() {
		TextView lblIcoLeyenda = (TextView) findViewById(R.id.lblIcoLeyenda);
		LinearLayout layout = (LinearLayout) findViewById(R.id.llEtapasContenido);

		lblIcoLeyenda.setOnClickListener(mostrarLeyenda);

		TextView lblCrearUnaEtapa = (TextView) findViewById(R.id.lblCrearUnaNuevaEtapa);
		lblCrearUnaEtapa.setOnClickListener(CrearUnaEtapa);
		// The touch listeners here only change the highlight and return false, so the click
		// listeners still receive the tap.
		lblCrearUnaEtapa.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				MetodosComunes.TouchElemento_Amarillo(view, motionEvent);

				return false;
			}
		});

		TextView lblEditar = (TextView) findViewById(R.id.lblEditar);
		lblEditar.setOnClickListener(EditarEtapas);
		lblEditar.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				MetodosComunes.TouchElemento_Gris(view, motionEvent);

				return false;
			}
		});

		ArrayList<TextoTrack> tracks = DatosComunes.db.listarTracksDestacadosRuta(DatosComunes.ID_RUTA);

		LinearLayout ll = (LinearLayout) findViewById(R.id.llEtapasContenido);
		// Choosing tracks only makes sense with at least two featured tracks; with zero or one the
		// header stays inert and its icon is hidden.
		if (tracks != null && tracks.size() > 1) {
			ll.setOnClickListener(SeleccionarTracks);
			ll.setOnTouchListener(PulsarSeleccionTracks);
			findViewById(R.id.lblEtapas_Ico).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.lblEtapas_Ico).setVisibility(View.GONE);
		}
	}

	private void MostrarEtapas() {
		try {
			LinearLayout llListadoEtapas = (LinearLayout) findViewById(R.id.llListadoEtapas);
			// Cleared first so repeated calls replace the rows instead of appending duplicates.
			llListadoEtapas.removeAllViews();

			if (etapas != null) {
				for (int i = 0; i < etapas.size(); i++) {
					addEtapa(llListadoEtapas, etapas.get(i));
				}
			}

			findViewById(R.id.lblEditar).setVisibility(View.VISIBLE);
		} catch (Exception e) {

			MetodosComunes.tratarExcepcion(e, TAG, "MostrarEtapas");
		}
	}

	@SuppressLint("InflateParams")
	private void addEtapa(LinearLayout padre, PlanificadorEtapa elm) {
		try {
			// Each row is inflated without a parent and added to padre at the end, followed by a
			// separator line.
			LinearLayout lLayout = (LinearLayout) LayoutInflater.from(getApplicationContext()).inflate(R.layout.linea_planificador_resumen_ruta, null, false);

			TextView lblLocalidadOrigen = (TextView) lLayout.findViewById(R.id.lblLocalidadOrigen);
			TextView lblLocalidadDestino = (TextView) lLayout.findViewById(R.id.lblLocalidadDestino);
			TextView lblDistancia = (TextView) lLayout.findViewById(R.id.lblDistancia);
			TextView lblKM = (TextView) lLayout.findViewById(R.id.lblKM);

			((TextView) lLayout.findViewById(R.id.lblIcoEliminar)).setTypeface(DatosComunes.fontIconos);

			if (Parametros.getUnidadKM(getApplicationContext()))
				lblKM.setText(R.string.km);
			else
				lblKM.setText(R.string.mi);

			lLayout.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent motionEvent) {
					MetodosComunes.TouchElemento_Blanco(view, motionEvent);

					return false;
				}
			});

			if (elm != null) {
				// The stage id goes into the id and the tag; CargarEtapa and BorrarEtapa read it
				// back by unboxing the tag to int.
				lLayout.setId(elm.getId_etapa());
				lLayout.setTag(elm.getId_etapa());

				LinearLayout llColumnaInformacion = (LinearLayout) lLayout.findViewById(R.id.llColumnaInformacion);
				llColumnaInformacion.setTag(elm.getId_etapa());
				llColumnaInformacion.setOnClickListener(CargarEtapa);
				llColumnaInformacion.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View view, MotionEvent motionEvent) {
						MetodosComunes.TouchElemento_Blanco(view, motionEvent);

						return false;
					}
				});

				LinearLayout llColumnaEliminar = (LinearLayout) lLayout.findViewById(R.id.llColumnaEliminar);
				llColumnaEliminar.setTag(elm.getId_etapa());
				llColumnaEliminar.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View view, MotionEvent motionEvent) {
						MetodosComunes.TouchElemento_Rojo(view, motionEvent);

						return false;
					}
				});
				llColumnaEliminar.setOnClickListener(BorrarEtapa);
				columnasEliminar.add(llColumnaEliminar);

				LinearLayout llColumna3_km = (LinearLayout) lLayout.findViewById(R.id.llColumna3_km);
				columnasKM.add(llColumna3_km);

				lblLocalidadOrigen.setText(elm.getNombreLocalidadOrigen());
				lblLocalidadDestino.setText(elm.getNombreLocalidadDestino());

				// Distances are stored in kilometres and converted to miles only for display.
				// "%5.2f" pads to width 5: 3.5 gives " 3.50", and 12.3456 gives "12.35". The
				// decimal separator follows DatosComunes.Locale.
				if (Parametros.getUnidadKM(getApplicationContext())) {
					lblDistancia.setText(String.format(DatosComunes.Locale, "%5.2f", elm.getKm_distancia()));
				} else {
					lblDistancia.setText(String.format(DatosComunes.Locale, "%5.2f", MetodosComunes.KM_a_Millas(elm.getKm_distancia())));
				}
			}

			padre.addView(lLayout);
			padre.addView(MetodosComunes.getLineaSeparacion(getApplicationContext()));
		} catch (Exception e) {
			MetodosComunes.tratarExcepcion(e, TAG, "addEtapa");
		}
	}

	/**
	 * Deletes the stage held in idEtapaSel. A stage with no pending rows, or whose first row has
	 * an empty phone id, is deleted locally at once. Otherwise the first row is marked with
	 * fecha_baja and saved, then the rows are sent to the server. Returns true when the local
	 * delete succeeded or the mark was saved.
	 */
	private boolean elimitarEtapa() {
		boolean borrado = false;

		if (this.idEtapaSel != 0) {
			List<PlanificadorEtapa> etapasPendientes = DatosComunes.db.listarPlanificador(this.idEtapaSel);

			if (etapasPendientes.size() == 0 || etapasPendientes.get(0).getId_telefono().equals("")) {
				borrado = DatosComunes.db.borrarEtapa(this.idEtapaSel);
			} else {
				// La etapa está asociada a un teléfono: se envía marcada como dada de baja antes de borrarla
				if (etapasPendientes.size() > 0) {
					etapasPendientes.get(0).setFecha_baja(1);
					DatosComunes.db.guardarPlanificadorEtapa(etapasPendientes.get(0));
					borrado = true;
				}

				// The stage goes to the server marked as cancelled. The local row keeps the mark,
				// unsent, so the list hides it and the next sync sends it again if this request
				// fails; it is deleted once the server accepts the request.
				ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
				// Copied into a final local so the callback, which runs later, deletes the stage
				// chosen now even if another delete tap overwrites idEtapaSel first.
				final int idEtapa = this.idEtapaSel;

				Call<List<PlanificadorEtapa>> call = apiService.EnvioDatosEtapasUsuario(etapasPendientes);
				call.enqueue(new Callback<List<PlanificadorEtapa>>() {
					@Override
					public void onResponse(Call<List<PlanificadorEtapa>> call, Response<List<PlanificadorEtapa>> response) {

						List<PlanificadorEtapa> etapas = response.body();
						if (response.isSuccessful()) {
							DatosComunes.db.borrarEtapa(idEtapa);
						}
					}

					@Override
					public void onFailure(Call<List<PlanificadorEtapa>> call, Throwable t) {
					}
				});
			}
		}

		return borrado;
	}

	/**
	 * The helper is constructed and discarded, so all of its effect comes from its constructor,
	 * using the current track selection.
	 */
	private void ComprobarIndiceRutaEtapa() {
		new IndiceRutaEtapa_Helper(getApplicationContext(), tracksSeleccionados);
	}

	private void MostrarDatosCabecera() {
		// A null list or one with at most one track shows the main-route title; two or more show
		// the several-routes title.
		if (tracksSeleccionados == null || tracksSeleccionados.size() <= 1)
			((TextView) findViewById(R.id.lblEtapas)).setText(R.string.rutaPrincipal);
		else
			((TextView) findViewById(R.id.lblEtapas)).setText(R.string.variasRutas);
	}

	/**
	 * A null context shows nothing, and failures while showing the dialog are swallowed so the
	 * screen keeps working.
	 */
	protected void mostrarPD(Context contex) {
		if (contex == null)
			return;

		try {
			pd = ProgressDialog.show(contex, "", getResources().getString(R.string.cargando), true);
			pd.setCancelable(false);

			pd.show();
		} catch (Exception e) {
		}
	}

	protected void ocultarPD() {

		// pd is set to null after dismissing, so later calls see no dialog and do nothing.
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
			pd = null;
		}
	}
	// endregion

	// region Dialogos
	private void SeleccionTracks() {

		// The dialog receives the current selection and reports back through onTrackSeleccionado.
		SeleccionTrackPlanificadorDialog seleccionTrackPlanificadorDialog = SeleccionTrackPlanificadorDialog.newInstance(this, tracksSeleccionados);
		seleccionTrackPlanificadorDialog.show(getFragmentManager(), "dialogFragmentSeleccion");

		try {
			Answers.getInstance().logCustom(new CustomEvent("Cargar planificador etapas")
					.putCustomAttribute("IdRuta", DatosComunes.ID_RUTA)
					.putCustomAttribute("Idioma", MetodosComunes.getStringIdIdioma())
					.putCustomAttribute("Acción", "Seleccion Tracks"));
		} catch (Exception e) {
		}
	}

	@Override
	public void onTrackSeleccionado(Boolean cambios, ArrayList<Integer> tracksSel) {

		// When the dialog reports no change, nothing is stored or redrawn.
		if (cambios) {
			tracksSeleccionados = tracksSel;

			ComprobarIndiceRutaEtapa();

			// Saved before MostrarPantalla, because that method reads the selection through
			// Parametros rather than from the field.
			MetodosComunes.setTracksSeleccionados(tracksSeleccionados, getApplicationContext());

			MostrarPantalla();
		}
	}
	// endregion

	//region Pulsaciones elementos

	private View.OnTouchListener PulsarSeleccionTracks = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {

			// Down and move events grey the header; up and every other action, such as a cancel,
			// restore white. Returning false lets the click reach SeleccionarTracks.
			if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_HOVER_MOVE || event.getAction() == MotionEvent.ACTION_MOVE) {
				v.setBackgroundResource(R.color.gris_fondo);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				v.setBackgroundResource(R.color.blanco);
			} else {
				v.setBackgroundResource(R.color.blanco);
			}

			return false;
		}
	};

	private final View.OnClickListener mostrarLeyenda = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// iconosMapa stays false and tipoTrack stays true here; only the clicked view's id
			// decides which other flag the legend receives.
			boolean iconosAlojamiento = false, iconosLocalidad = false, iconosMapa = false, Destacado = false, tipoTrack = true;

			// A view that is neither llAlojamientos nor llServicios sets Destacado.
			if (v.getId() == R.id.llAlojamientos)
				iconosAlojamiento = true;
			else if (v.getId() == R.id.llServicios)
				iconosLocalidad = true;
			else
				Destacado = true;

			try
			{
				Answers.getInstance().logCustom(new CustomEvent("Mostrar leyenda ayuda")
						.putCustomAttribute("IdRuta", DatosComunes.ID_RUTA)
						.putCustomAttribute("Idioma", MetodosComunes.getStringIdIdioma())
						.putCustomAttribute("Origen", "Planificador pantalla principal"));
			} catch (Exception e) {}

			LeyendaDialog leyendaDialog = LeyendaDialog.newInstance(iconosLocalidad, iconosAlojamiento, iconosMapa, Destacado, tipoTrack);
			leyendaDialog.show(getSupportFragmentManager(), "dialogFragmentLeyenda");
		}
	};

	private final View.OnClickListener CrearUnaEtapa = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent PlanificadorIntent = new Intent().setClass(getApplicationContext(), PlanificadorNuevaEtapa.class);
			startActivityForResult(PlanificadorIntent, RETURN_DETALLE_ETAPA);

			overridePendingTransition(R.anim.left_in, R.anim.left_out);
		}
	};

	private final View.OnClickListener CargarEtapa = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// Any earlier dialog is dismissed first, because pd is reassigned on the next line and
			// the old one could no longer be closed through ocultarPD.
			ocultarPD();

			pd = ProgressDialog.show(PlanificadorPrincipal.this, "", getResources().getString(R.string.cargando), true);
			pd.setCancelable(false);

			// In edit mode the row opens the stage editor with its id under request 3007;
			// otherwise it opens the read-only detail screen.
			if (modoEdicion) {
				Intent intent = new Intent().setClass(getApplicationContext(), PlanificadorNuevaEtapa.class);
				intent.putExtra("id_etapa", (int) v.getTag());

				startActivityForResult(intent, 3007);

				overridePendingTransition(R.anim.left_in, R.anim.left_out);
			} else {
				Intent PlanificadorIntent = new Intent().setClass(getApplicationContext(), PlanificadorDetalleEtapa.class);
				PlanificadorIntent.putExtra("id_etapa", (int) v.getTag());

				startActivityForResult(PlanificadorIntent, RETURN_DETALLE_ETAPA);

				overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}
		}
	};

	private final View.OnClickListener BorrarEtapa = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Stored in the field because the confirmation callback runs later and reads
			// idEtapaSel rather than the view.
			idEtapaSel = (int) v.getTag();

			new AlertDialog.Builder(PlanificadorPrincipal.this)
					.setMessage(getString(R.string.prgBorrarEtapa))
					.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {

						}
					})
					.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							// The list is redrawn right after the delete. For a stage sent to the
							// server, the local row is removed only when the response arrives, so
							// this redraw reflects the saved mark.
							elimitarEtapa();
							MostrarPantalla();
						}
					})
					.show();
		}
	};

	private final View.OnClickListener EditarEtapas = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Flips edit mode and applies it to every collected row: delete columns shown and
			// distance columns hidden, or the reverse. The button text changes to cancel while
			// edit mode is on.
			modoEdicion = !modoEdicion;
			for (LinearLayout ll : columnasEliminar) {
				ll.setVisibility(modoEdicion ? View.VISIBLE : View.GONE);
			}

			for (LinearLayout ll : columnasKM) {
				ll.setVisibility(modoEdicion ? View.GONE : View.VISIBLE);
			}

			if (modoEdicion)
				((TextView) findViewById(R.id.lblEditar)).setText(R.string.cancelar);
			else
				((TextView) findViewById(R.id.lblEditar)).setText(R.string.editar);
		}
	};

	private final View.OnClickListener SeleccionarTracks = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			SeleccionTracks();
		}
	};
	// endregion
}
