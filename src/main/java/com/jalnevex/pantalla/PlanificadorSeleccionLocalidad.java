/*
 * Lets the user pick a locality for a planner stage and hands it back to the caller. It reads the
 * selected tracks and the origin and destination ids from the launching Intent, and fills a list
 * through PlanificadorSeleccionLocalidadAdapter, first filtered by those ids and then by the text
 * typed in the filter box. Tapping a row reads the chosen locality's values from the adapter and
 * returns them with result code 3006, along with the origin flag it was given. The icon label
 * opens a legend dialog, and any exception during setup closes the screen.
 */
package com.jalnevex.pantalla;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.jalnevex.auxiliares.LeyendaDialog;
import com.jalnevex.auxiliares.PlanificadorSeleccionLocalidadAdapter;
import com.jalnevex.buencamino.R;
import com.jalnevex.comun.DatosComunes;
import com.jalnevex.comun.MetodosComunes;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;

public class PlanificadorSeleccionLocalidad extends FragmentActivity {
	private final String TAG = "PlanificadorSeleccionLocalidad";

	/**
	 * Extra keys of the result Intent; the caller must read the picked locality's values under
	 * these same names.
	 */
	public static final String ID_LOCALIDAD = "ID_LOCALIDAD";
	public static final String ID_TRACK = "ID_TRACK";
	public static final String NOMBRE = "NOMBRE";
	public static final String KM_DISTANCIA = "KM_DISTANCIA";
	public static final String KM_CAMINO = "KM_CAMINO";
	public static final String KM_CARRETERA = "KM_CARRETERA";
	public static final String KM_ELEVACION = "KM_ELEVACION";
	public static final String KM_DESCENSO = "KM_DESCENSO";

	ListView lvSeleccionLocalidad;
	PlanificadorSeleccionLocalidadAdapter adapter;
	ArrayList<Integer> tracksSeleccionados;
	
	/**
	 * These three stay false and 0 when the Intent has no extras, and those defaults are what the
	 * first filter receives.
	 */
	private boolean esSeleccionOrigen;
	private int idLocalidadOrigen;
	private int idLocalidadDestino;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try{
			MetodosComunes.establecerIdioma(getApplicationContext());
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_planificador_seleccion_localidad);

			MetodosComunes.initFlurry(this);
			Fabric.with(this, new Crashlytics());
			MetodosComunes.logUserFabric(getApplicationContext());
			// CargarPantalla only sets the icon font and the legend listener, so it does not
			// depend on the extras read below.
			CargarPantalla();
			
			/* -- OBTENGO LOS TRACKS SELECCIONADOS */
        	tracksSeleccionados = MetodosComunes.getArrayTracksSeleccionados(getApplicationContext());

        	/* -- OBTENGO DEL INTENT LAS LOCALIDADES ORIGEN Y DESTINO */
        	Bundle b = this.getIntent().getExtras();
			if (b != null){
				esSeleccionOrigen = b.getBoolean("ES_LOCALIDAD_ORIGEN");
				idLocalidadOrigen = b.getInt("ID_LOCALIDAD_ORIGEN");
				// The destination comes from the key "ARG_ID_LOCALIDAD_HASTA", not a
				// "ID_LOCALIDAD_DESTINO" style key, so the launching screen must use exactly this
				// name or the destination stays 0.
				idLocalidadDestino = b.getInt("ARG_ID_LOCALIDAD_HASTA");
			}

        	/* -- CARGO Y FILTRO LAS LOCALIDADES */
			adapter = new PlanificadorSeleccionLocalidadAdapter(this, tracksSeleccionados);
	        // The first filter uses the origin and destination ids before the list is attached, so
	        // the first drawn list is already filtered by them.
	        adapter.FiltrarLocalidades(idLocalidadOrigen, idLocalidadDestino);

			lvSeleccionLocalidad = (ListView) findViewById (R.id.lvSeleccionLocalidad);
			lvSeleccionLocalidad.setAdapter(adapter);
			
			lvSeleccionLocalidad.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int posicion, long id) {
					
					// Every value below is read from the adapter's getters, which take no
					// position, rather than from the tapped row view.
					int idLocalidad = ((PlanificadorSeleccionLocalidadAdapter)((ListView)parent).getAdapter()).getIdLocalidad();
					String nombre = ((PlanificadorSeleccionLocalidadAdapter)((ListView)parent).getAdapter()).getNombre();
					float distancia = ((PlanificadorSeleccionLocalidadAdapter)((ListView)parent).getAdapter()).getDistancia();
					float distancia_camino = ((PlanificadorSeleccionLocalidadAdapter)((ListView)parent).getAdapter()).getKm_camino();
					float distancia_carretera = ((PlanificadorSeleccionLocalidadAdapter)((ListView)parent).getAdapter()).getKm_carretera();
					float distancia_elevacion = ((PlanificadorSeleccionLocalidadAdapter)((ListView)parent).getAdapter()).getKm_elevacion();
					float distancia_descenso = ((PlanificadorSeleccionLocalidadAdapter)((ListView)parent).getAdapter()).getKm_descenso();
					int idTrack = ((PlanificadorSeleccionLocalidadAdapter)((ListView)parent).getAdapter()).getIdTrack();
					
					Intent intent = new Intent();
					intent.putExtra(ID_LOCALIDAD, idLocalidad);
					intent.putExtra(ID_TRACK, idTrack);
					intent.putExtra(NOMBRE, nombre);
					intent.putExtra(KM_DISTANCIA, distancia);
					intent.putExtra(KM_CAMINO, distancia_camino);
					intent.putExtra(KM_CARRETERA, distancia_carretera);
					intent.putExtra(KM_ELEVACION, distancia_elevacion);
					intent.putExtra(KM_DESCENSO, distancia_descenso);
					// Echoes back the flag it received, so the caller can tell whether this pick
					// fills the origin or the destination of the stage.
					intent.putExtra("ES_LOCALIDAD_ORIGEN", esSeleccionOrigen);
					// 3006 is the result code that marks a pick; PlanificadorPrincipalNoEtapas
					// passes this same code on to its own caller.
					setResult(3006, intent);
					finish();					
				}
			});

			EditText etFiltroLocalidad = (EditText)findViewById(R.id.etFiltroLocalidad);
			etFiltroLocalidad.addTextChangedListener(new TextWatcher() {
				@Override public void onTextChanged(CharSequence s, int start, int before, int count) {
					// Each keystroke filters again with the whole current text, e.g. typing "Le"
					// then "Leo" filters first by "Le" and then by "Leo"; setting the adapter
					// again makes the ListView reload its rows from the filtered data.
					adapter.FiltrarLocalidades(s.toString());
					lvSeleccionLocalidad.setAdapter(adapter);
				}
				@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
				@Override public void afterTextChanged(Editable s) {}
			});
			
		}catch(Exception ex){
			// Returning here keeps the analytics call below from running once the screen is
			// closing.
			finish();
			return;
		}
		// A failure while logging the analytics event is ignored so it cannot close the screen.
		try{
			Answers.getInstance().logCustom(new CustomEvent("Cargar planificador etapas")
			.putCustomAttribute("IdRuta", DatosComunes.ID_RUTA)
			.putCustomAttribute("Idioma", MetodosComunes.getStringIdIdioma())
			.putCustomAttribute("Pantalla", "Selección localidad etapa"));
		}catch(Exception exFlurry){}
	}


	/**
	 * Carga la Pantalla
	 */
	private void CargarPantalla(){

		EstablecerFuentes();

		EstablecerAcciones();
	}
	

	private void EstablecerFuentes() {

		TextView lblIconos = (TextView)findViewById(R.id.lblIcoSeleccionaLocalidad);

        Typeface font = DatosComunes.fontIconos;
        lblIconos.setTypeface(font);
		
	}

	private void EstablecerAcciones() {


		TextView lblIcoSeleccionaLocalidad = (TextView)findViewById(R.id.lblIcoSeleccionaLocalidad);
		lblIcoSeleccionaLocalidad.setOnClickListener(mostrarLeyenda);
	}

	/**
	 * This listener is attached only to lblIcoSeleccionaLocalidad, whose id is neither
	 * llAlojamientos nor llServicios, so here the else branch always runs and the dialog shows map
	 * icons with destacado set.
	 */
	private final View.OnClickListener mostrarLeyenda = new View.OnClickListener() {
		@SuppressWarnings("static-access")
		public void onClick(View v) {

			boolean destacado = false;
			boolean iconosMapa = true;
			boolean iconosLocalidad = false;
			boolean iconosAlojamiento = false;
			boolean tipoTrack = false;
			
			if(v.getId() == R.id.llAlojamientos){
				iconosAlojamiento = true;
			}else if(v.getId() == R.id.llServicios){
				iconosLocalidad = true;
			}else{
				destacado = true;
			}
			try{
				Answers.getInstance().logCustom(new CustomEvent("Mostrar leyenda ayuda")
				.putCustomAttribute("IdRuta", DatosComunes.ID_RUTA)
				.putCustomAttribute("Idioma", MetodosComunes.getStringIdIdioma())
				.putCustomAttribute("Origen", "Planificador selección localidad"));
			}catch(Exception exFlurry){}
			
			// Flag order is locality icons, lodging icons, map icons, highlighted, track type;
			// swapping two arguments would show a different legend.
			LeyendaDialog dialogFragment = new LeyendaDialog().newInstance(iconosLocalidad, iconosAlojamiento, iconosMapa, destacado, tipoTrack);
			dialogFragment.show(getSupportFragmentManager(), "dialogFragmentLeyenda");
		}
	};
	
}
