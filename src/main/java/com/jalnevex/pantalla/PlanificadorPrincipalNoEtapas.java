package com.jalnevex.pantalla;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.jalnevex.buencamino.R;
import com.jalnevex.comun.DatosComunes;
import com.jalnevex.comun.MetodosComunes;
import com.jalnevex.comun.Parametros;
import com.jalnevex.estructura.PlanificadorEtapa;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;

/**
 * Shown while the planner has no stages yet. Its one action opens either the new-stage screen or
 * the main planner, then closes this screen.
 */
public class PlanificadorPrincipalNoEtapas extends Activity {
	private final static String TAG = "PlanificadorPrincipalNoEtapas";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try{
			// The language is set before super.onCreate and setContentView, so the layout is
			// inflated with that language's strings.
			MetodosComunes.establecerIdioma(getApplicationContext());
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_planificador_principal_no_etapas);

			MetodosComunes.initFlurry(this);
			Fabric.with(this, new Crashlytics());
			MetodosComunes.logUserFabric(getApplicationContext());
			CargarPantalla();
		}catch(Exception ex){
			// Any failure during setup closes the screen instead of leaving it half built.
			finish();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The screens this one opens hand their result straight to its caller, so this runs
		// only for a result that reaches it some other way. 3006 is the code
		// PlanificadorSeleccionLocalidad returns on a pick. It is passed to this screen's caller
		// with an empty Intent, so the child's extras are not forwarded. Any other result
		// re-applies the listeners and the font.
		if(resultCode == 3006){
			Intent intent = new Intent();
			setResult(resultCode, intent);
    		finish();
		}else{
			MostrarPantalla();
		}
	}

	/**
	 * Carga la Pantalla
	 */
	private void CargarPantalla(){
		MostrarPantalla();
		try{
			// Analytics errors are swallowed so they never stop the screen from loading.
			Answers.getInstance().logCustom(new CustomEvent("Cargar planificador etapas")
			.putCustomAttribute("IdRuta", DatosComunes.ID_RUTA)
			.putCustomAttribute("Idioma", MetodosComunes.getStringIdIdioma())
			.putCustomAttribute("Pantalla", "No etapas"));
		}catch(Exception exFlurry){}
	}
	

	private void MostrarPantalla() {
		EstablecerAcciones();

		EstablecerFuentes();
	}


	private void EstablecerFuentes() {

		TextView lbl = null;

		lbl  = (TextView)findViewById(R.id.lblPlanificador_Icono);
		lbl.setTypeface(DatosComunes.fontIconos);

		
	}

	private void EstablecerAcciones() {

		TextView lblCrearUnaEtapa = (TextView)findViewById(R.id.lblCrearUnaEtapa);
		lblCrearUnaEtapa.setOnClickListener(CrearUnaEtapa);
		lblCrearUnaEtapa.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View view, MotionEvent event) {
				MetodosComunes.TouchBoton_Amarillo(view, event);
				// Returning false leaves the event unconsumed, so the click listener still fires
				// after the touch highlight.
				return false;
			}
		});
	}

	private final View.OnClickListener CrearUnaEtapa = new View.OnClickListener() {
		public void onClick(View v) {

			// The stages tutorial is marked as shown on any tap, whether or not stages exist.
			Parametros.setTutorialEtapasMostrado(getApplicationContext(), true);
			
			ArrayList<PlanificadorEtapa> etapas = DatosComunes.db.listarPlanificadorEtapas(DatosComunes.ID_RUTA, 
					Parametros.getTracksSeleccionados(getApplicationContext()), Parametros.getBici(getApplicationContext()));

			// A null list and an empty list both mean there are no stages for this route, track
			// selection and bike setting.
			if(etapas == null || etapas.size() == 0){
				Intent PlanificadorIntent = new Intent().setClass(getApplicationContext(), PlanificadorNuevaEtapa.class);
				startActivity(PlanificadorIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
				overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}else{
				Intent PlanificadorIntent = new Intent().setClass(PlanificadorPrincipalNoEtapas.this.getApplicationContext(), PlanificadorPrincipal.class);
				startActivity(PlanificadorIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
				overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}

			// This screen closes right after starting the next one, so it is not left under it;
			// the next one's result goes straight to this screen's caller.
			PlanificadorPrincipalNoEtapas.this.finish();
		}
	};
}
