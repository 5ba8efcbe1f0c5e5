/*
 * Shows service details as swipeable pages. It reads a service id and an optional push message
 * from the extras, stores the list of service ids in the shared DatosComunes.ServiciosCargados,
 * and a ServicioPageAdapter builds one page per id, after which the pager jumps to the page of the
 * requested id. Swiping updates idServicio and logs an event. Location updates start on resume and
 * stop on pause, and the static pager and adapter are cleared on destroy.
 */
package com.jalnevex.pantalla;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.view.Menu;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.jalnevex.buencamino.R;
import com.jalnevex.comun.DatosComunes;
import com.jalnevex.comun.MetodosComunes;

import io.fabric.sdk.android.Fabric;

public class ServicioDetalle extends APPActivity{
	private static final String TAG = "ServicioDetalle";

	private int idServicio;
	private int idServicioAnt = 0;

	
	/**
	 * Static, so these outlive the instance; onDestroy sets both to null.
	 */
	protected static ViewPager mViewPagerServiciosEnRuta;

	protected static ServicioPageAdapter mPagerServiciosAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try{
			MetodosComunes.establecerIdioma(getApplicationContext());
			// These flags are set before super.onCreate so they are already in place when
			// APPActivity's onCreate runs.
			tipo = tipoPantalla.PagerServicios;
			mostrarMenu = false;
			mostrarActualizar = false;
			mostrarAlertas = true;
			mostrarBusqueda = true;
			super.onCreate(savedInstanceState);

			MetodosComunes.initFlurry(this);
			Fabric.with(this, new Crashlytics());
			MetodosComunes.logUserFabric(getApplicationContext());
			CargarPantalla();
		}catch(Exception ex){
			finish();
		}
	}
	
	@Override
	protected void onResume() {
		try{
			super.onResume();
			// The shared location object may be absent, so it is only started when it exists.
			if(DatosComunes.objLocalizacion != null){
				DatosComunes.objLocalizacion.iniciar();
			}
		}catch(Exception ex){
			finish();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if(DatosComunes.objLocalizacion != null){
			DatosComunes.objLocalizacion.parar();
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Every finish, including the ones after an exception, uses the right-side exit animation.
		overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}

	/**
	 * Gestiona el estado del objeto estatico al destruir la actividad
	 */
	@Override
	public void onDestroy(){
		super.onDestroy();
		mPagerServiciosAdapter = null;
		mViewPagerServiciosEnRuta = null;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean ret = false;
		try{
			ret = super.onCreateOptionsMenu(menu);
		}catch(Exception ex){
			finish();
		}
		return ret;
	}

	/**
	 * Carga la Pantalla
	 */
	void CargarPantalla(){
		try{
			Bundle extras = getIntent().getExtras();
			// With no extras this throws, the exception is caught below and no pages load; a
			// missing "idServicio" key gives 0.
			idServicio = extras.getInt("idServicio");
			String mensajeGCM = extras.getString("mensaje");
			
			// CargarServicios reads through DatosComunes.db, so it is opened here first when it is
			// still null.
			if(DatosComunes.db == null){
				MetodosComunes.abrirDB(getApplicationContext());
			}

			CargarServicios();
			
			// The message dialog appears only for a non-null, non-empty "mensaje" extra.
			if (mensajeGCM != null && !mensajeGCM.equals("")){
				AlertDialog.Builder alert = new AlertDialog.Builder(this);
				alert.setMessage(mensajeGCM);
				alert.setNegativeButton(R.string.cerrar, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
				alert.show();
			}
		}catch(Exception ex){
			MetodosComunes.tratarExcepcion(ex, TAG, "CargarPantalla");			
		}
	}

	void CargarServicios(){
		try{
			// The shared list must be filled before the adapter is set, because the adapter's page
			// count is this list's size.
			DatosComunes.ServiciosCargados = DatosComunes.db.listarIdServiciosLocalidad(idServicio);
	
			mPagerServiciosAdapter = new ServicioPageAdapter(getSupportFragmentManager());
			mViewPagerServiciosEnRuta = (ViewPager)findViewById(R.id.pagerServicio);

			mViewPagerServiciosEnRuta.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				boolean isPageChanged = false;
				boolean isCambio = false;
	
				@Override
				public void onPageScrolled(int position, float positionOffset,int positionOffsetPixels) {}

				@Override
				public void onPageSelected(int position) {
					isPageChanged = true;
	
					// Page positions map one to one onto the shared id list, e.g. page 2 shows the
					// third id.
					idServicio = DatosComunes.ServiciosCargados.get(position);
					try{
						Answers.getInstance().logCustom(new CustomEvent("Cargar pantalla servicio")
						.putCustomAttribute("IdRuta", DatosComunes.ID_RUTA)
						.putCustomAttribute("Idioma", MetodosComunes.getStringIdIdioma())
						.putCustomAttribute("IdLocalidad", idServicio));
					}catch(Exception exFlurry){}
				}
	
				@Override
				public void onPageScrollStateChanged(int state) {
					// The states are ViewPager's 0 idle, 1 dragging and 2 settling.
					switch (state) {
						case 0:
							if (isPageChanged && isCambio) {
								isPageChanged = false;
							}
							break;
						case 1:isCambio = true;//Cuando deslizando
								break;
						case 2:/*Animación*/;break;
						default:isCambio = false;break;
					}
				}
			});
	
			mViewPagerServiciosEnRuta.setAdapter(mPagerServiciosAdapter);
	
			// pos is -1 when the requested id is not in the list, and then the pager stays on its
			// first page.
			int pos = DatosComunes.ServiciosCargados.indexOf(idServicio);
			if(		mViewPagerServiciosEnRuta != null 
						&&	mViewPagerServiciosEnRuta.getAdapter() != null 
						&&	mViewPagerServiciosEnRuta.getAdapter().getCount() >= pos
						&&	pos != -1){
				mViewPagerServiciosEnRuta.setCurrentItem(pos);
			}
		}catch(Exception ex){
			MetodosComunes.tratarExcepcion(ex, TAG, "CargarServicios");			
		}
	}
	
}
