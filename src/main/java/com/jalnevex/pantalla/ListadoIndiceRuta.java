/*
 * Hosts the route index screen: it sets the base activity's display flags, places an
 * IndiceRutaFragment in the frame on first creation, and ties the shared location tracker to the
 * screen's visible lifetime, starting it on resume and stopping it on pause. Results from started
 * activities are passed on to every fragment it holds.
 */
package com.jalnevex.pantalla;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.actionbarsherlock.view.Menu;
import com.crashlytics.android.Crashlytics;
import com.jalnevex.buencamino.R;
import com.jalnevex.comun.DatosComunes;
import com.jalnevex.comun.MetodosComunes;

import java.util.List;

import io.fabric.sdk.android.Fabric;

public class ListadoIndiceRuta extends APPActivity {

	private static final String TAG = "ListadoIndiceRuta";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			MetodosComunes.establecerIdioma(getApplicationContext());

			// These flags are assigned before super.onCreate, so they already hold this screen's
			// values while the base class's onCreate runs.
			tipo = tipoPantalla.Otras;
			mostrarMenu = false;
			mostrarActualizar = false;
			mostrarAlertas = false;
			mostrarBusqueda = true;
			mostrarLocalizacion = true;

			super.onCreate(savedInstanceState);

			MetodosComunes.initFlurry(this);

			Fabric.with(this, new Crashlytics());
			MetodosComunes.logUserFabric(getApplicationContext());

			FragmentManager fm =  getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			// A recreated screen gets its fragment back from the fragment manager, where an open
			// download dialog still points at it.
			if (savedInstanceState == null)
				ft.replace(R.id.frm_frame, new IndiceRutaFragment());
			// On a recreated screen the transaction is empty; executing pending transactions at
			// once makes the fragment exist before onCreate returns.
			ft.commitAllowingStateLoss();
			fm.executePendingTransactions();

		} catch (Exception e) {
			MetodosComunes.tratarExcepcion(e, TAG, "onCreate");
		}

	}

	@Override
	protected void onResume() {
		try {
			super.onResume();

			if (DatosComunes.objLocalizacion != null)
				DatosComunes.objLocalizacion.iniciar();

		} catch (Exception ex) {
			// A failure while resuming or starting location closes the screen.
			finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		if (DatosComunes.objLocalizacion != null)
			DatosComunes.objLocalizacion.parar();
	}


	@Override
	public void finish() {

		super.finish();

		// Called after super.finish so the exit plays the right-side slide animation.
		overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		List<Fragment> fragments = getSupportFragmentManager().getFragments();
		// Each fragment in the manager receives the same request code, result code and data.
		for (Fragment fragment : fragments) {
			fragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean mostrar = false;
		try
		{
			mostrar = super.onCreateOptionsMenu(menu);

		} catch (Exception ex)
		{
			// If the base menu setup throws, the screen closes and false is returned, so no menu
			// is shown.
			finish();
		}
		return mostrar;
	}

}
