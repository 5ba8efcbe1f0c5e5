/*
 * Serves as the shared base screen: it picks a content layout from `tipo`, optionally wires a
 * sliding side menu, and adds action-bar items for search, alerts and current location according
 * to the `mostrar*` flags. `onCreate` reads `tipo`, `mostrarMenu` and `activityEnRuta`, and
 * `onCreateOptionsMenu` reads the other flags, so a subclass must set them before those calls run.
 * Menu taps go through one click dispatcher, `cargarOpcionMenu`, or through dedicated listeners
 * that open other screens; each such launch first replaces the single `pd` loading dialog, which
 * `onActivityResult` and `onDestroy` later dismiss. Map download and deletion run in a
 * `DescargaContenido` task that reports through a `Handler` whose messages drive the menu's
 * progress row and the per-route flags in `DatosComunes.db`. The search, alerts and location
 * overlays share one translucent backdrop (`vFondoAlpha`), so showing one overlay hides the
 * others.
 */
package com.jalnevex.pantalla;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.widget.SearchView;
import com.crashlytics.android.Crashlytics;
import com.jalnevex.BuenCaminoApplication;
import com.jalnevex.auxiliares.Busqueda;
import com.jalnevex.auxiliares.DescargaContenido;
import com.jalnevex.auxiliares.WhatsAppHelper;
import com.jalnevex.backg_location.BackgroundLocationService;
import com.jalnevex.buencamino.R;
import com.jalnevex.comun.DatosComunes;
import com.jalnevex.comun.MetodosComunes;
import com.jalnevex.comun.Parametros;
import com.jalnevex.estructura.Ruta;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import io.fabric.sdk.android.Fabric;

/**
 * Routes, the database, the current location and the active sliding menu are all read from static
 * `DatosComunes` fields rather than owned here, so other screens see the changes this class makes
 * to them.
 */
public class APPActivity extends SlidingFragmentActivity {
	/**
	 * Assigned in `onCreate` from `getSlidingMenu()`; when `activityEnRuta` is true the same
	 * object is also published as `DatosComunes.smEnRuta`.
	 */
	protected SlidingMenu sm;
	/**
	 * Created only when `mostrarBusqueda` is true; `MostrarBuscar` dereferences it without a
	 * check, so that method needs search enabled.
	 */
	protected MenuItem miBusqueda;
	/**
	 * Looked up in `onCreate` and exposed to subclasses; nothing in this class fills or shows
	 * them.
	 */
	protected LinearLayout llRestanteASantiago;
	protected TextView lblRestanteASantiago;
	/**
	 * Created only when `mostrarAlertas` is true; `ocultarWhatsApp` and
	 * `MostrarOcultarAvisosWhatsApp` set its icon whenever the alerts frame changes.
	 */
	MenuItem miWhatsApp;
	/**
	 * Visible only when the located route equals `DatosComunes.ID_RUTA`; its click jumps to the
	 * current locality.
	 */
	MenuItem miEnRuta;
	/**
	 * At most one loading dialog is tracked; launchers call `ocultarPD` before showing a new one,
	 * so an earlier dialog is not left orphaned when the field is overwritten.
	 */
	protected ProgressDialog pd; 
	/**
	 * Request codes for the settings and planner screens; `onActivityResult` here does not tell
	 * them apart and dismisses the loading dialog for every result.
	 */
	final int RETURN_AJUSTES = 100;
	final int RETURN_PLANIFICADOR = 105;
	private String TAG = "APPActivity";
	/**
	 * Selects the layout in `onCreate`: `Pager` uses `base_view_pager`, `PagerServicios` uses
	 * `servicio_view_pager` and `Otras` uses `base_otras_pantallas`.
	 */
	public enum tipoPantalla {Pager, Otras, PagerServicios};
	tipoPantalla tipo = tipoPantalla.Otras;
	boolean mostrarActualizar = false;
	/**
	 * Feature switches read once, when the options menu is built; changing them later has no
	 * effect until that menu is rebuilt.
	 */
	boolean mostrarBusqueda = false;
	boolean mostrarAlertas = false;
	boolean mostrarLocalizacion = false;
	/**
	 * Read in `onCreate`: `mostrarMenu` decides whether the side menu can slide at all, and
	 * `activityEnRuta` decides whether the menu is shared globally and is passed to each search
	 * task.
	 */
	boolean mostrarMenu = false;
	boolean activityEnRuta = false;
	/**
	 * Stays -1 until `CargarElementosMenu` finds a loaded route; it is the key for the
	 * map-download flags and the route left out of the other-routes list.
	 */
	int idRutaCargada = -1;
	/**
	 * Always the same object as `this`; the listeners and dialogs use it as their context.
	 */
	SlidingFragmentActivity rootView;
	private final static int APP_ACTIVITY = 3000;
	
	protected LinearLayout llIMenuMenuActualizar;
	protected ProgressBar pbMenuActualizar;
		
	/**
	 * The language is applied before `super.onCreate` and before any layout is inflated below.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		MetodosComunes.establecerIdioma(this.getApplicationContext());
		super.onCreate(savedInstanceState);
		MetodosComunes.initFlurry(this);
		// Crash reporting is initialised before the user is logged to it on the next line.
		Fabric.with(this, new Crashlytics());
		MetodosComunes.logUserFabric(this.getApplicationContext());
		
		rootView = this;
		// Registers this screen as the application's current activity; `onDestroy` clears the
		// reference only if it still points here, so a screen that is finishing does not erase a
		// newer one's registration.
		BuenCaminoApplication.appActivity = this;
		// For example, a subclass that set `tipo = tipoPantalla.Pager` before this point gets
		// `base_view_pager`; the default `Otras` gives `base_otras_pantallas`.
		switch (tipo) {
			case Pager:
				setContentView(R.layout.base_view_pager);
				break;
				
			case PagerServicios:
				setContentView(R.layout.servicio_view_pager);
				break;
				
			case Otras:
				setContentView(R.layout.base_otras_pantallas);
				break;					
		}
		setBehindContentView(R.layout.menu_frame);


		llRestanteASantiago = (LinearLayout) findViewById(R.id.llRestanteASantiago);
		lblRestanteASantiago = (TextView) findViewById(R.id.lblRestanteASantiago);
		
		ActionBar mActionBar = getSupportActionBar();
		mActionBar.setTitle("");
		
		// Every layout chosen above must contain `lblNuevaIncidencia`, or this lookup throws. The
		// listener returns false so the touch still reaches any click handler after the visual
		// feedback.
		findViewById(R.id.lblNuevaIncidencia).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View vista, MotionEvent motionEvent) {
				MetodosComunes.TouchBoton_Rojo(vista,motionEvent);
				return false;
			}
		});

		sm = getSlidingMenu();
		if (activityEnRuta)
			DatosComunes.smEnRuta = sm; 
		
		// With the menu enabled the items are wired first, then the menu is opened immediately
		// with animation when the screen starts.
		if (mostrarMenu) {
			CargarElementosMenu();


			sm.setBehindOffsetRes(R.dimen.actionbar_home_width);

	    	setSlidingActionBarEnabled(true);
	    	mActionBar.setIcon(R.drawable.ico_menu);
	    	// The later `setDisplayHomeAsUpEnabled(false)` wins, so no up arrow is shown, but the
	    	// home button stays clickable and `onOptionsItemSelected` turns its press into
	    	// `toggle()`.
	    	mActionBar.setDisplayHomeAsUpEnabled(true);
	    	getSupportActionBar().setDisplayHomeAsUpEnabled(false);
	        getSupportActionBar().setHomeButtonEnabled(true);
	        sm.showMenu(true);
		}
		else {
			// Without a menu, sliding is disabled and the home icon hidden, so no gesture or
			// button can open the behind view.
			sm.setSlidingEnabled(false);
	    	setSlidingActionBarEnabled(false);
	    	getSupportActionBar().setDisplayShowHomeEnabled(false);
		}
	}

    @Override
    public void onDestroy(){
        super.onDestroy();
        if (BuenCaminoApplication.appActivity == this)
            BuenCaminoApplication.appActivity = null;
        // Dismisses a dialog still on screen so it does not outlive the activity's window.
        ocultarPD();
    }
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The alerts frame is looked up with a null check because not every layout has it;
		// `ocultarWhatsApp` is reached only when the frame is visible, so it returns true and Back
		// is consumed instead of closing the screen.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (findViewById(R.id.frm_AvisosWhatsApp) != null && findViewById(R.id.frm_AvisosWhatsApp).getVisibility() == View.VISIBLE)) {
				return ocultarWhatsApp();
		} 
		else {
			return super.onKeyDown(keyCode, event);
		}
	}	
	
	/**
	 * Returns true only if the alerts frame was visible and got hidden. It assumes the frame
	 * exists and that `miWhatsApp` was created whenever the frame can be visible.
	 */
	protected boolean ocultarWhatsApp() {
		boolean ocultado = false;
		if (findViewById(R.id.frm_AvisosWhatsApp).getVisibility() == View.VISIBLE) {
			miWhatsApp.setIcon(R.drawable.ico_cabecera_whatsapp);
			findViewById(R.id.frm_AvisosWhatsApp).setVisibility(View.GONE);
			findViewById(R.id.vFondoAlpha).setVisibility(View.GONE);
			ocultado = true;
		}	
		return ocultado;
	}
	
	/**
	 * A null context does nothing. Any exception from showing the dialog is swallowed, leaving
	 * `pd` as it was, so a failed show never stops the caller.
	 */
	protected void mostrarPD(Context contex) {
		if (contex != null) {
			try {
				pd = ProgressDialog.show(contex, "", getResources().getString(R.string.cargando), true);
				pd.setCancelable(false);
				pd.show();
			}
			catch (Exception ex) {
				
			}
		}
	}
	
	/**
	 * Clears the field only after an actual dismiss; a dialog that exists but is not showing keeps
	 * its reference.
	 */
	protected void ocultarPD() {
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
			pd = null;
		}
	}

	/**
	 * Does nothing until `DatosComunes.db` exists. Any exception, such as a missing view in the
	 * menu layout, is logged and stops the wiring of every item after it.
	 */
	void CargarElementosMenu() {
		try {
			if (DatosComunes.db != null) {
				TextView	lblRuta 					= (TextView) 	findViewById(R.id.lblRuta);
				
				LinearLayout llRutaActiva 				= (LinearLayout) findViewById(R.id.llRutaActiva);
				LinearLayout llIMenuMasInfoRuta 		= (LinearLayout) findViewById(R.id.llIMenuMasInfoRuta);
				LinearLayout llIMenuGuiaPeregrino 		= (LinearLayout) findViewById(R.id.llIMenuGuiaPeregrino);
				LinearLayout llIMenuIndicePueblos 		= (LinearLayout) findViewById(R.id.llIMenuIndicePueblos);
				LinearLayout llIMenuPefilCamino 		= (LinearLayout) findViewById(R.id.llIMenuPefilCamino);
				LinearLayout llIMenuMapaCamino 			= (LinearLayout) findViewById(R.id.llIMenuMapaCamino);
				LinearLayout llIMenuPlanificadorEtapas 	= (LinearLayout) findViewById(R.id.llIMenuPlanificadorEtapas);
				LinearLayout llDescargaMapas 			= (LinearLayout) findViewById(R.id.llDescargaMapas);
				LinearLayout llOtrasRutasMasInfo 		= (LinearLayout) findViewById(R.id.llOtrasRutasMasInfo);
				LinearLayout llIMenuAjustes 			= (LinearLayout) findViewById(R.id.llIMenuAjustes);
				LinearLayout llIMenuInfoYContacto 		= (LinearLayout) findViewById(R.id.llIMenuInfoYContacto);
				LinearLayout llNotificaciones = (LinearLayout) findViewById(R.id.llNotificaciones);

				pbMenuActualizar = (ProgressBar) rootView.findViewById(R.id.pbMenuActualizar);
				
				MetodosComunes.establecerFuenteIcono(rootView, R.id.lblIcoIndiceLocalidades);
				MetodosComunes.establecerFuenteIcono(rootView, R.id.lblIcoMasInfoRuta);
				MetodosComunes.establecerFuenteIcono(rootView, R.id.lblIcoPefilCamino);
				MetodosComunes.establecerFuenteIcono(rootView, R.id.lblIcouMapaCamino);
				MetodosComunes.establecerFuenteIcono(rootView, R.id.lblIcoPlanificadorEtapas);
				MetodosComunes.establecerFuenteIcono(rootView, R.id.lblIcoDescargaMapas);
				MetodosComunes.establecerFuenteIcono(rootView, R.id.lblDescubreMasRutasIco);
				MetodosComunes.establecerFuenteIcono(rootView, R.id.lblIcoAjustes);
				MetodosComunes.establecerFuenteIcono(rootView, R.id.lblIcoInfoYContacto);
				MetodosComunes.establecerFuenteIcono(rootView, R.id.lblNotificaciones);
				
				
				// `idRutaCargada` must be set before `formatoElementoDescargaMapa` and
				// `CargarOtrasGuiasMenu` run, because both key on it.
				if (DatosComunes.ruta != null) {
					idRutaCargada = DatosComunes.ruta.getId_ruta();
					if (DatosComunes.ruta.getNombre() != null)
						lblRuta.setText(DatosComunes.ruta.getNombre()); 
				}
					
				formatoElementoDescargaMapa();
					
				// The touch listeners only recolour the row and return false, so the click
				// listeners set below still receive the tap.
				llRutaActiva.setOnTouchListener(PulsarElementoMenuGuias);
				llIMenuGuiaPeregrino.setOnTouchListener(PulsarElementoMenu);
				llIMenuMasInfoRuta.setOnTouchListener(PulsarElementoMenu);
				llIMenuIndicePueblos.setOnTouchListener(PulsarElementoMenu);
				llIMenuPefilCamino.setOnTouchListener(PulsarElementoMenu);
				llIMenuMapaCamino.setOnTouchListener(PulsarElementoMenu);
				llIMenuPlanificadorEtapas.setOnTouchListener(PulsarElementoMenu);
				llDescargaMapas.setOnTouchListener(PulsarElementoMenuMapas);
				llOtrasRutasMasInfo.setOnTouchListener(PulsarElementoMenuGuias);
				llIMenuAjustes.setOnTouchListener(PulsarElementoMenuAjustes);
				llIMenuInfoYContacto.setOnTouchListener(PulsarElementoMenuAjustes);
				llNotificaciones.setOnTouchListener(PulsarElementoMenuAjustes);

				
				// Most rows share `ElementoMenu`, which dispatches on the view id in
				// `cargarOpcionMenu`; the locality index and the map row have their own handlers.
				llRutaActiva.setOnClickListener(ElementoMenu);
				llIMenuIndicePueblos.setOnClickListener(IndiceLocalidades);
				llIMenuMasInfoRuta.setOnClickListener(ElementoMenu);
				llIMenuGuiaPeregrino.setOnClickListener(ElementoMenu);
				llIMenuPefilCamino.setOnClickListener(ElementoMenu);
				llIMenuMapaCamino.setOnClickListener(ElementoMenu);
				llIMenuPlanificadorEtapas.setOnClickListener(ElementoMenu);
				llDescargaMapas.setOnClickListener(DescargaMapas);
				llIMenuAjustes.setOnClickListener(ElementoMenu);
				llIMenuInfoYContacto.setOnClickListener(ElementoMenu);
				llNotificaciones.setOnClickListener(ElementoMenu);
				
				llOtrasRutasMasInfo.setOnClickListener(ElementoMenu);
								
				TextView lblIcoNotificaciones = (TextView) findViewById(R.id.lblIcoNotificaciones);
				lblIcoNotificaciones.setTypeface(DatosComunes.fontIconos);
				TextView lblIcoGuiaPeregrino = (TextView) findViewById(R.id.lblIcoGuiaPeregrino);
				lblIcoGuiaPeregrino.setTypeface(DatosComunes.fontIconos);
				TextView lblIcoRestanteASantiago = (TextView) findViewById(R.id.lblIcoRestanteASantiago);
				lblIcoRestanteASantiago.setTypeface(DatosComunes.fontIconos);
				
				CargarOtrasGuiasMenu();
			}
			
		} catch (Exception ex) {
			MetodosComunes.tratarExcepcion(ex, TAG, "CargarElementosMenu");
		}
	}
	
	
	
	
	/**
	 * Rebuilds the other-routes list from the database on each call. `removeAllViews` keeps
	 * repeated calls from duplicating rows, and the fresh list is also stored in
	 * `DatosComunes.rutas`.
	 */
	protected void CargarOtrasGuiasMenu() {
		try {
			LinearLayout llOtrasRutas = (LinearLayout) findViewById(R.id.llOtrasRutas);
			LinearLayout llDescubreMasGuias = (LinearLayout) findViewById(R.id.llDescubreMasGuias);
			
			llDescubreMasGuias.setOnTouchListener(PulsarElementoMenuGuias);
			llDescubreMasGuias.setOnClickListener(ElementoMenu);
			
			llOtrasRutas.removeAllViews();
			
			DatosComunes.rutas = DatosComunes.db.listarRutas();
			
			if (DatosComunes.rutas != null) {
				for (int i = 0; i < DatosComunes.rutas.size(); i++) {
					// Example: routes with ids 1, 2 and 3 and `idRutaCargada` 2 give rows for 1
					// and 3; while `idRutaCargada` is still -1, every route is listed.
					if (DatosComunes.rutas.get(i).getId_ruta() != idRutaCargada) {
						addOtrasRutas(llOtrasRutas, DatosComunes.rutas.get(i));
					}
				}
			}
		}
		catch (Exception ex) {
			MetodosComunes.tratarExcepcion(ex, TAG, "CargarOtrasGuiasMenu");
		}
	}
	
	
	/**
	 * Inflates one route row into `padre`. Failures are logged and that row is skipped.
	 */
	private void addOtrasRutas(LinearLayout padre, Ruta r) {
		try {
			LinearLayout lLayout = (LinearLayout) LayoutInflater.from(getApplicationContext()).inflate(R.layout.ruta_item, padre, false);
			TextView lblNombreRuta = (TextView) lLayout.findViewById(R.id.lblNombreRuta);
			TextView lblIcoEstadoCompraRuta	= 	(TextView) lLayout.findViewById(R.id.lblIcoEstadoCompraRuta);
			TextView lblMarcaRutaComprada	= (TextView) lLayout.findViewById(R.id.lblMarcaRutaComprada);
			 
			// The row's view id carries the route id, which `VerIndiceRuta` reads back with
			// `v.getId()` as the `idRuta` extra.
			lLayout.setId(r.getId_ruta());
			lLayout.setOnClickListener(VerIndiceRuta);
			
			lLayout.setOnTouchListener(PulsarElementoMenuGuias);
			lblNombreRuta.setText(r.getNombre());
			
			lblIcoEstadoCompraRuta.setTypeface(DatosComunes.fontIconos);
			
			// Bought routes get the bought icon in white plus a visible marker; the others get the
			// not-bought icon in green with the marker removed.
			if (r.isComprada()) {
				lblIcoEstadoCompraRuta.setText(R.string.ico_guia_comprada);
				lblIcoEstadoCompraRuta.setTextColor(getResources().getColor(R.color.blanco));
				lblMarcaRutaComprada.setVisibility(View.VISIBLE);
			}
			else {
				lblIcoEstadoCompraRuta.setText(R.string.ico_guia_no_comprada);
				lblIcoEstadoCompraRuta.setTextColor(getResources().getColor(R.color.verde));
				lblMarcaRutaComprada.setVisibility(View.GONE);
			}
			
			padre.addView(lLayout);
		}
		catch (Exception e) {
			MetodosComunes.tratarExcepcion(e, TAG, "addOtrasRutas");			
		}
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		switch (item.getItemId()) {
		// The home button is the only entry to the side menu from the action bar; other items fall
		// through to the superclass.
		case android.R.id.home:
			toggle();
			result = true;
			break;

		default:
			result = super.onOptionsItemSelected(item);
			break;
		}

		return result;
	}
	
	/**
	 * Items are added with ids 1 to 3 and orders 2, 1 and 0, so location sorts before alerts and
	 * alerts before search.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The search view is built on the action bar's themed context so it matches the bar's
		// styling.
		SearchView searchView = new SearchView(getSupportActionBar().getThemedContext());
		boolean vuelta = false;
		
		try {	
			if (mostrarBusqueda) {
				miBusqueda = menu.add(0, 	1, 2, getResources().getString(R.string.accion_busqueda));
				miBusqueda.setIcon(R.drawable.ico_cabecera_busqueda); 
				miBusqueda.setActionView(searchView);
				miBusqueda.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
				searchView.setOnQueryTextListener(queryTextListener);
				// Expanding closes the alerts overlay first so only one overlay sits on the
				// backdrop, then shows the search frame and forces the soft keyboard open.
				miBusqueda.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
			        @Override
			        public boolean onMenuItemActionCollapse(MenuItem item) {
			            findViewById(R.id.frm_busqueda).setVisibility(View.GONE);
			            findViewById(R.id.vFondoAlpha).setVisibility(View.GONE);
			        	return true;
			        }

			        @Override
			        public boolean onMenuItemActionExpand(MenuItem item) {
			        	ocultarWhatsApp();
			        	findViewById(R.id.frm_busqueda).setVisibility(View.VISIBLE);
			        	findViewById(R.id.vFondoAlpha).setVisibility(View.VISIBLE);
	        	        
			        	((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
			            return true;
			        }
			    });
			}
			
			if (mostrarAlertas) {
				miWhatsApp = menu.add(0, 	2, 1, getResources().getString(R.string.avisosTitulo));
				miWhatsApp.setIcon(R.drawable.ico_cabecera_whatsapp);
				
				miWhatsApp.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
				miWhatsApp.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						MostrarOcultarAvisosWhatsApp();
						return false;
					}
				});
				
			}
			
			if (mostrarLocalizacion) {
				miEnRuta = menu.add(0, 3, 0, getResources().getString(R.string.accion_localizar));
				// Assumes `DatosComunes.objLocalizacion` is already set; a null value throws here
				// and is handled by the catch below.
				miEnRuta.setVisible(DatosComunes.objLocalizacion.getIdRuta() == DatosComunes.ID_RUTA);
				miEnRuta.setIcon(R.drawable.ico_cabecera_en_ruta);
				miEnRuta.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
				miEnRuta.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						// Loads the current locality, then closes all three overlays before the
						// next screen takes over.
						cargarLocalidadActual();
						
						findViewById(R.id.frm_busqueda).setVisibility(View.GONE);
						findViewById(R.id.frm_AvisosWhatsApp).setVisibility(View.GONE);
						findViewById(R.id.vFondoAlpha).setVisibility(View.GONE);
						
						// Matched by fully qualified class name, so renaming or moving
						// `ListadoIndiceRuta` stops this branch. When it matches, that screen
						// finishes with `Busqueda.RETURN_LOCALIDAD_CARGADA` so its caller can
						// react.
						if (rootView.getComponentName().getClassName().equals("com.jalnevex.pantalla.ListadoIndiceRuta")) {
							Intent intent2 = new Intent();
							rootView.setResult(Busqueda.RETURN_LOCALIDAD_CARGADA, intent2);
							rootView.finish();
						}
						
						return false;
					}
				});	
			}
			
			
			if (menu != null)
				vuelta = super.onPrepareOptionsMenu(menu);
																								
		} catch (Exception e) {
			// Any failure while building the menu closes this screen and restarts at
			// `SplashScreen`; the method then returns false.
			finish();
			Intent intent2 = new Intent().setClass(this.getApplicationContext(), SplashScreen.class);
			startActivity(intent2);
		}		

		return vuelta;	
		
		
	}

	/**
	 * Each text change starts a new `Busqueda` on the accent-stripped, trimmed text, with its own
	 * `Handler` for the result; submitting does nothing more, since results follow typing.
	 */
	private SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
		@Override
		public boolean onQueryTextChange(final String newText) {

			// A `Handler` built without a looper binds to the creating thread, here the UI thread,
			// so its callback may touch views.
			Handler gestor = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// A zero locality id means no selection and is ignored. For a non-zero id,
					// outside route mode, the screen shows a loading dialog and finishes; in route
					// mode it stays open.
					if (msg.getData().getInt(Busqueda.RESULT_ID_LOCALIDAD) != 0) { 
						if (!msg.getData().getBoolean(Busqueda.RESULT_ACTIVITY_EN_RUTA)) {
							try {
								pd = ProgressDialog.show(APPActivity.this, "", getResources().getString(R.string.cargando), true);
								pd.setCancelable(false);
							}
							catch (Exception ex) {}
							
							finish();
						}
					}
				}
			};
			
			Busqueda taskBusqueda = new Busqueda(getApplicationContext(), rootView, miBusqueda, activityEnRuta, APPActivity.this);
			taskBusqueda.setGestor(gestor);

			taskBusqueda.Buscar(MetodosComunes.unAccent(newText.trim()));

			return true;
		}

		@Override
		public boolean onQueryTextSubmit(String query) {
			return true;
		}

	};





	/**
	 * Every touch listener here follows the same rule: down, move or hover-move show the pressed
	 * colour, and up or any other action, such as cancel, restores the resting colour. Each
	 * returns false so the click still fires.
	 */
	private View.OnTouchListener PulsarElemento = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_HOVER_MOVE || event.getAction() == MotionEvent.ACTION_MOVE) {
				v.setBackgroundResource(R.color.gris_fondo);
			}
			else if (event.getAction() == MotionEvent.ACTION_UP) {
				v.setBackgroundResource(R.color.blanco);
			}
			else {
				v.setBackgroundResource(R.color.blanco);
			}
			return false;
		}
	};
	
	/**
	 * Opens the locality index for `DatosComunes.ID_RUTA` with request code 3006; the loading
	 * dialog shown first is dismissed in `onActivityResult`. Failures are swallowed.
	 */
	private View.OnClickListener IndiceLocalidades = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				ocultarPD();
				pd = ProgressDialog.show(APPActivity.this, "", getResources().getString(R.string.cargando), true);
				pd.setCancelable(false);
				Intent	mainIntent2	= new Intent().setClass(APPActivity.this.getApplicationContext(), ListadoIndiceRuta.class);
				mainIntent2.putExtra("idRuta", DatosComunes.ID_RUTA);
				startActivityForResult(mainIntent2, 3006);
				overridePendingTransition(R.anim.left_in, R.anim.left_out);			
			}
			catch(Exception ex) {
			}
		}
	};
	
	private View.OnClickListener ElementoMenu = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			cargarOpcionMenu(v);
		}
	};
		
	
	/**
	 * Acts only while the map row is visible, since it is hidden while a task runs.
	 * Already-downloaded maps prompt for deletion; otherwise a download prompt appears if online,
	 * or an error if offline.
	 */
	private View.OnClickListener DescargaMapas = new View.OnClickListener() {
		AlertDialog alerta;
		
		@Override
		public void onClick(View v) {
			
			if (rootView.findViewById(R.id.llDescargaMapas).getVisibility() == View.VISIBLE) {
				// Falls back to an empty route name when no route or name is loaded.
				String nombreRuta = "";
				if (DatosComunes.ruta != null && DatosComunes.ruta.getNombre() != null)
					nombreRuta = DatosComunes.ruta.getNombre();

				if (DatosComunes.db.getMapasNuevos_descargado(idRutaCargada))  {
					try {
						alerta = 	new AlertDialog.Builder(rootView)
						.setMessage(getResources().getString(R.string.preguntaBorrarMapa, nombreRuta))
						.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						})
						.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, final int which) {
								borrarMapaRuta();
							}
						}).show();					
					} catch (Exception ex) {}
				} 
				else {
					if (MetodosComunes.hayConexionAInternet(APPActivity.this.getApplicationContext())) {
						try {
							alerta = 	new AlertDialog.Builder(rootView)
							.setMessage(getResources().getString(R.string.preguntaDescargarMapa, nombreRuta))
							.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
								}
							})
							.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, final int which) {
									descargarMapaRuta();
								}
							}).show();					
						} catch (Exception ex) {}
					} else {
						try {						
							alerta = 	new AlertDialog.Builder(rootView)
							.setMessage(getResources().getString(R.string.errorNoConexionInternet))
							.setPositiveButton(R.string.aceptar, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, final int which) {
								}
							}).show();					
						} catch (Exception ex) {}
					}
				}
			}
		}
	};
		
	    
	/**
	 * Opens the index of the route stored as the tapped row's view id by `addOtrasRutas`.
	 */
	private View.OnClickListener VerIndiceRuta = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try  {
				ocultarPD();
				
				pd = ProgressDialog.show(APPActivity.this, "", getResources().getString(R.string.cargando), true);
				pd.setCancelable(false);
				Intent	mainIntent2	= new Intent().setClass(APPActivity.this.getApplicationContext(), ListadoIndiceRuta.class);
				mainIntent2.putExtra("idRuta", v.getId());
				startActivityForResult(mainIntent2, 3006); 
				overridePendingTransition(R.anim.left_in, R.anim.left_out);		
			}
			catch (Exception ex) {
			}	
		}
	};
	    

	/**
	 * Used for the main guide rows: pressed shows `fondoOtrasGuias`, resting shows `fondoMenu`.
	 */
	private View.OnTouchListener PulsarElementoMenu = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_HOVER_MOVE || event.getAction() == MotionEvent.ACTION_MOVE) {
				v.setBackgroundResource(R.color.fondoOtrasGuias);
			}
			else if (event.getAction() == MotionEvent.ACTION_UP) {
				v.setBackgroundResource(R.color.fondoMenu);
			}
			else {
				v.setBackgroundResource(R.color.fondoMenu);
			}
			return false;
		}
	};

	/**
	 * Used for the route rows and the "discover more" rows: pressed shows `fondoOtrasGuias`,
	 * resting shows `fondoAjustes`.
	 */
	private View.OnTouchListener PulsarElementoMenuGuias = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_HOVER_MOVE || event.getAction() == MotionEvent.ACTION_MOVE) {
				v.setBackgroundResource(R.color.fondoOtrasGuias);
			}
			else if (event.getAction() == MotionEvent.ACTION_UP) {
				v.setBackgroundResource(R.color.fondoAjustes);
			}
			else {
				v.setBackgroundResource(R.color.fondoAjustes);
			}
			return false;
		}
	};	
	
	/**
	 * Used for settings, info and notifications: pressed shows `fondoAjustes`, resting shows
	 * `fondoMenu`.
	 */
	private View.OnTouchListener PulsarElementoMenuAjustes = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_HOVER_MOVE || event.getAction() == MotionEvent.ACTION_MOVE) {
				v.setBackgroundResource(R.color.fondoAjustes);
			}
			else if (event.getAction() == MotionEvent.ACTION_UP) {
				v.setBackgroundResource(R.color.fondoMenu);
			}
			else {
				v.setBackgroundResource(R.color.fondoMenu);
			}
			return false;
		}
	};	
	
	/**
	 * The resting colour follows the stored download state, matching
	 * `formatoElementoDescargaMapa`: downloaded maps give `fondoMenu`, otherwise `amarillo`. The
	 * database is queried on each such event.
	 */
	private View.OnTouchListener PulsarElementoMenuMapas = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_HOVER_MOVE || event.getAction() == MotionEvent.ACTION_MOVE) {
				v.setBackgroundResource(R.color.fondoOtrasGuias);
			}
			else if (event.getAction() == MotionEvent.ACTION_UP) {
				if (DatosComunes.db.getMapasNuevos_descargado(idRutaCargada))
					v.setBackgroundResource(R.color.fondoMenu);
				else 
					v.setBackgroundResource(R.color.amarillo);
			}
			else {
				if (DatosComunes.db.getMapasNuevos_descargado(idRutaCargada))
					v.setBackgroundResource(R.color.fondoMenu);
				else 
					v.setBackgroundResource(R.color.amarillo);
			}
			return false;
		}
	};	

	
	/**
	 * Dispatches on the tapped view's id; an id without a case does nothing.
	 */
	public void cargarOpcionMenu(View v) {
		switch (v.getId()) {
		case R.id.llRutaActiva:
			// Jumps to the located town and then closes the side menu.
			cargarLocalidadActual();
			sm.toggle();
			break;				
		
		case R.id.llIMenuGuiaPeregrino: {
			Intent pfIntent = new Intent().setClass(APPActivity.this, visorHTML.class);
			pfIntent.putExtra("guia_peregrino", true);
			startActivityForResult(pfIntent, 1000); 
			overridePendingTransition(R.anim.left_in, R.anim.left_out);
			break;
		}
			
		case R.id.llIMenuMasInfoRuta: {
			Intent masInfoIntent = new Intent().setClass(rootView, visorHTML.class);
			startActivityForResult(masInfoIntent, 1000);
			overridePendingTransition(R.anim.left_in, R.anim.left_out);
			break;
		}
				
		// The loading dialog is shown before the screen starts and dismissed when a result comes
		// back; exceptions are swallowed, so a failed start can leave the dialog up.
		case R.id.llIMenuPefilCamino: {
			try {
				ocultarPD();
				
				pd = ProgressDialog.show(rootView, "", getResources().getString(R.string.cargando), true);
				pd.setCancelable(false);
				Intent mainIntent = new Intent().setClass(rootView, PerfilTrack.class);
		        startActivityForResult(mainIntent, 1000); 
		        overridePendingTransition(R.anim.left_in, R.anim.left_out);
			} catch (Exception ex) {
			}
	    	break;		
		}
						
		case R.id.llIMenuMapaCamino: {
			try {
				ocultarPD();
				
				pd = ProgressDialog.show(rootView, "", getResources().getString(R.string.cargando), true);
				pd.setCancelable(false);
				Intent mainIntent = new Intent().setClass(rootView, Mapa.class);
				// Passes the locality id stored in `Parametros` so the map opens on it.
				mainIntent.putExtra("idLocalidad", Parametros.getIdLocalidadCargada(getApplicationContext()));
		        startActivityForResult(mainIntent, 1000); 
		        overridePendingTransition(R.anim.left_in, R.anim.left_out);
			} catch (Exception ex) {
			}
	    	break;
		}
			
		case R.id.llIMenuPlanificadorEtapas: {
			try {
				ocultarPD();
				
				pd = ProgressDialog.show(rootView, "", getResources().getString(R.string.cargando), true);
				pd.setCancelable(false);
			
				// The first visit records the tutorial flag and opens
				// `PlanificadorPrincipalNoEtapas`; every later visit goes straight to
				// `PlanificadorPrincipal`.
				if (!Parametros.getTutorialEtapasMostrado(APPActivity.this.getApplicationContext())) {
					Parametros.setTutorialEtapasMostrado(APPActivity.this.getApplicationContext(), true);
					Intent PlanificadorIntent = new Intent().setClass(rootView, PlanificadorPrincipalNoEtapas.class);
					startActivityForResult(PlanificadorIntent, RETURN_PLANIFICADOR);
					overridePendingTransition(R.anim.left_in, R.anim.left_out);
				} else {
					Intent PlanificadorIntent = new Intent().setClass(rootView, PlanificadorPrincipal.class);
					startActivityForResult(PlanificadorIntent, RETURN_PLANIFICADOR);
					overridePendingTransition(R.anim.left_in, R.anim.left_out);
				}
			} catch (Exception ex) {
			}
			break;
		}
    	
		// Toggles the other-routes section and swaps the arrow icon to match: down when collapsed,
		// up when expanded.
		case R.id.llDescubreMasGuias: {
    		//visibilidad RUTAS
			LinearLayout llOtrasRutasContenido = (LinearLayout) findViewById(R.id.llOtrasRutasContenido);
			TextView	lblDescubreMasRutasIco = (TextView) findViewById(R.id.lblDescubreMasRutasIco);
			if (llOtrasRutasContenido.getVisibility() == View.VISIBLE) {
				llOtrasRutasContenido.setVisibility(View.GONE);
				lblDescubreMasRutasIco.setText(R.string.ico_flecha_abajo);
			}
		    else {
				llOtrasRutasContenido.setVisibility(View.VISIBLE);
				lblDescubreMasRutasIco.setText(R.string.ico_flecha_arriba);
			}
			break;
		}
			
		// Opened without expecting a result, so no loading dialog is involved.
		case R.id.llOtrasRutasMasInfo: {
			Intent contactoIntent1 = new Intent().setClass(rootView, InformacionYContacto.class);
	        startActivity(contactoIntent1);
	        overridePendingTransition(R.anim.left_in, R.anim.left_out);
			break;
		}
		
		case R.id.llIMenuAjustes:
			optionAjustes(v);
			break;
		
		case R.id.llIMenuInfoYContacto: {
			Intent contactoIntent = new Intent().setClass(rootView, InformacionYContacto.class);
	        startActivity(contactoIntent);
	        overridePendingTransition(R.anim.left_in, R.anim.left_out);
			break;
		}
		
		case R.id.llNotificaciones: {
			Intent notificacionesIntent = new Intent().setClass(APPActivity.this, visorHTML.class);
			notificacionesIntent.putExtra("notificaciones", true);
			startActivityForResult(notificacionesIntent, 1000); 
			overridePendingTransition(R.anim.left_in, R.anim.left_out);
			break;
		}
    	}			
	}

    /**
     * Opens settings with `RETURN_AJUSTES`; the `View` argument is not read.
     */
    void optionAjustes(View v) {
    	Intent intent = new Intent().setClass(APPActivity.this, Ajustes.class);
    	startActivityForResult(intent, RETURN_AJUSTES); 
    	overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }
	
	/**
	 * When search is hidden, the backdrop is shown and the action view expanded; the search frame
	 * appears through the expand listener. Collapsing lets the collapse listener hide the frame.
	 */
	protected void MostrarBuscar() {
		if (findViewById(R.id.frm_busqueda).getVisibility() == View.GONE) {
            findViewById(R.id.vFondoAlpha).setVisibility(View.VISIBLE);
            miBusqueda.expandActionView();
        }
        else {
           	miBusqueda.collapseActionView();
        	findViewById(R.id.vFondoAlpha).setVisibility(View.GONE);
        }
	}
	
	/**
	 * Changes only view visibility and leaves `miBusqueda`'s action view as it is, unlike
	 * `MostrarBuscar`.
	 */
	protected void OcultarBusqueda() {
		if (findViewById(R.id.frm_busqueda).getVisibility() == View.VISIBLE) {
			findViewById(R.id.frm_busqueda).setVisibility(View.GONE);
			findViewById(R.id.vFondoAlpha).setVisibility(View.GONE);
		}
	}

	/**
	 * Closes both overlays, alerts first and then search, together with the shared backdrop.
	 */
	protected void OcultarFondoAcciones() {
		ocultarWhatsApp();
		OcultarBusqueda();
	}
	
	/**
	 * Toggles the alerts frame and backdrop, switching the action icon between the close-alert and
	 * WhatsApp images; it needs `miWhatsApp`, so alerts must be enabled.
	 */
	protected void MostrarOcultarAvisosWhatsApp() {
		if (findViewById(R.id.frm_AvisosWhatsApp).getVisibility() == View.GONE) {
			miWhatsApp.setIcon(R.drawable.ico_cabecera_cerrar_alerta);
			findViewById(R.id.frm_AvisosWhatsApp).setVisibility(View.VISIBLE);
			findViewById(R.id.vFondoAlpha).setVisibility(View.VISIBLE);        	
        }
        else {
        	miWhatsApp.setIcon(R.drawable.ico_cabecera_whatsapp);
        	findViewById(R.id.frm_AvisosWhatsApp).setVisibility(View.GONE);
        	findViewById(R.id.vFondoAlpha).setVisibility(View.GONE);
        }
	}

		
	/**
	 * A locality id of 0 counts as no known position and nothing is loaded; errors are logged, not
	 * rethrown.
	 */
	void cargarLocalidadActual() {
		try {
			if (DatosComunes.objLocalizacion != null && DatosComunes.objLocalizacion.getIdLocalidad() != 0)
				MetodosComunes.cargarLocalidad(APPActivity.this.getApplicationContext(), APPActivity.this, DatosComunes.objLocalizacion.getIdRuta(), DatosComunes.objLocalizacion.getIdLocalidad(), "", 0);
		} catch (Exception ex) {
			MetodosComunes.tratarExcepcion(ex, TAG, "cargarLocalidadActual");
		}
	}

	
	/**
	 * Resets the map row to its idle look: row visible and progress row hidden. Downloaded maps
	 * get the dark background, yellow icon and "delete" text; otherwise the row gets a yellow
	 * background, white icon and "download" text.
	 */
	void formatoElementoDescargaMapa() {
		try {
			LinearLayout llDescargaMapas 		= (LinearLayout) rootView.findViewById(R.id.llDescargaMapas);
			TextView lblIcoDescargaMapas 		= (TextView) 	 rootView.findViewById(R.id.lblIcoDescargaMapas);
			TextView lblDescargaMapas 			= (TextView) 	 rootView.findViewById(R.id.lblDescargaMapas);
			
			rootView.findViewById(R.id.llDescargaMapas).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.llDescargaMapasProgreso).setVisibility(View.GONE);
			
			llDescargaMapas.setVisibility(View.VISIBLE);
			if (DatosComunes.db.getMapasNuevos_descargado(idRutaCargada))  {
				llDescargaMapas.setBackgroundResource(R.color.fondoMenu);
				lblIcoDescargaMapas.setTextColor(getResources().getColor(R.color.amarillo));
				lblDescargaMapas.setText(getResources().getString(R.string.borrarMapa));
				lblDescargaMapas.setTextColor(getResources().getColor(R.color.blanco));
			}
			else {
				llDescargaMapas.setBackgroundResource(R.color.amarillo);
				lblIcoDescargaMapas.setTextColor(getResources().getColor(R.color.blanco));
				lblDescargaMapas.setText(getResources().getString(R.string.descargarMapa));
			}
		} catch (Exception ex) {
			MetodosComunes.tratarExcepcion(ex, TAG, "formatoElementoDescargaMapa");
		}
	}
	
	
	/**
	 * Swaps the map row for the progress row and starts the task; the handler then updates the bar
	 * until completion or error restores the row through `formatoElementoDescargaMapa`.
	 */
	void descargarMapaRuta() {
		try {
			rootView.findViewById(R.id.llDescargaMapas).setVisibility(View.GONE);
			rootView.findViewById(R.id.llDescargaMapasProgreso).setVisibility(View.VISIBLE);
			final ProgressBar pb = (ProgressBar) rootView.findViewById(R.id.pbDescargarMapas);
			LinearLayout llDescargaMapas= (LinearLayout) rootView.findViewById(R.id.llDescargaMapas);
			llDescargaMapas.setBackgroundResource(R.color.fondoMenu);
	
			Handler gestor = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					int progreso = msg.getData().getInt("progreso");
					
					// The error code is checked before progress, so a message carrying both an
					// error and progress 100 is treated as a failure. Example: `progreso` 40 with
					// `codError` 0 moves the bar to 40.
					if (msg.getData().getInt("codError") != 0) {
						pb.setProgress(0);
						formatoElementoDescargaMapa();
						try {
							AlertDialog.Builder builder = new AlertDialog.Builder(APPActivity.this);
							builder.setMessage(msg.getData().getString("desError")).setCancelable(false).setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
									dialog.cancel();
								}
							});
	
							AlertDialog alert = builder.create();
							alert.show();
							
						}
						catch (Exception ex) {}
					}
					else if (msg.getData().getInt("progreso") == 100) {
						// At 100 the new-map flag is set, the older map flag cleared and the route
						// synchronised before the row is redrawn from those flags.
						DatosComunes.db.setMapasNuevos_descargados(idRutaCargada, true);						// Guardamos que los mapas se han descargado
						DatosComunes.db.setMapas_descargados(idRutaCargada, false);
						DatosComunes.db.sincronizarRuta(DatosComunes.ruta);

						formatoElementoDescargaMapa();
					} else {
						pb.setProgress(progreso);
					}
				}
			};
			
			// Built with `true` here and with `false` in `borrarMapaRuta`; both share the same
			// handler protocol.
			DescargaContenido oDescarga = new DescargaContenido(APPActivity.this.getApplicationContext(), gestor, true);
			oDescarga.execute(new Void[0]);
		} catch (Exception ex) {
			MetodosComunes.tratarExcepcion(ex, TAG, "descargarMapaRuta");
		}
	}
	
	
	/**
	 * Runs the same task with `false`; its handler has no error branch, only progress updates and
	 * completion at 100.
	 */
	private void borrarMapaRuta() {
		try {
			final ProgressBar pb = (ProgressBar) rootView.findViewById(R.id.pbDescargarMapas);
	
			Handler gestor = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					int progreso = msg.getData().getInt("progreso");
					if (msg.getData().getInt("progreso") == 100) {
						DatosComunes.db.setMapasNuevos_descargados(idRutaCargada, false);
						DatosComunes.db.sincronizarRuta(DatosComunes.ruta);
						
						formatoElementoDescargaMapa();
					} else {
						pb.setProgress(progreso);
					}
				}
			};
			
			// The flag is cleared so `formatoElementoDescargaMapa` styles the row as not
			// downloaded, then the progress row is shown and the flag is set back to true while
			// the task runs. The handler clears it again at 100 and redraws the row.
			DatosComunes.db.setMapasNuevos_descargados(idRutaCargada, false);
			formatoElementoDescargaMapa();
			rootView.findViewById(R.id.llDescargaMapas).setVisibility(View.GONE);
			rootView.findViewById(R.id.llDescargaMapasProgreso).setVisibility(View.VISIBLE);
			DatosComunes.db.setMapasNuevos_descargados(idRutaCargada, true);
			
			DescargaContenido oDescarga = new DescargaContenido(APPActivity.this.getApplicationContext(), gestor, false);
			oDescarga.execute(new Void[0]);
		} catch (Exception ex) {
			MetodosComunes.tratarExcepcion(ex, TAG, "borrarMapaRuta");
		}
	}
	

	
	/**
	 * Slides back to the content only when the menu is open, so closed or absent menus are left
	 * alone.
	 */
	void OcultarMenu() {
		if (sm != null && sm.isMenuShowing())
			sm.showContent(true);  
	} 


	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Every returning screen dismisses the loading dialog shown before it was launched.
		ocultarPD();
		
		// Checks the result code, not the request code: a child screen that sets result 3006
		// toggles the side menu on return.
		if (resultCode == 3006 && sm != null)  
	       	sm.toggle();		
	}
	
	/**
	 * Starts the background location service of the notificaciones camino, or stops it.
	 */
	public void onStartLocationBackgroundClicked(boolean iniciar) {
		Intent intent = new Intent(this, BackgroundLocationService.class);
		// On API 26 and later a background-started service must go through
		// `startForegroundService`, and the service then has to call `startForeground` promptly.
		if (!iniciar)
			stopService(intent);
		else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			startForegroundService(intent);
		else
			startService(intent);
	}

	/**
	 * The public `(View)` signature lets a layout bind this as an `onClick` handler. If the helper
	 * reports it could not send, a short toast says the app is missing; exceptions are swallowed.
	 */
	public void enviarMensajeWhatsApp(View view) {
		try {
			 WhatsAppHelper whatsAppHelper = new WhatsAppHelper();
			 
			 String telefonoWhatsApp = "+34 600 000 000"; 
			 
			 if (!whatsAppHelper.enviarMensaje(APPActivity.this, telefonoWhatsApp))  {
				Toast.makeText(getApplicationContext(), getString(R.string.noTienesWhatsApp), Toast.LENGTH_SHORT).show();						 
			}
			
		} catch (Exception ex) {
		}		 
	}
}
