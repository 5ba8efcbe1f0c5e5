package com.jalnevex.pantalla;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.jalnevex.auxiliares.Async_CargarLocalidad;
import com.jalnevex.auxiliares.ValorarAPPDialog;
import com.jalnevex.auxiliares.interfaces.AsyncCalculoSiguienteLocalidad;
import com.jalnevex.buencamino.R;
import com.jalnevex.comun.DatosComunes;
import com.jalnevex.comun.MetodosComunes;
import com.jalnevex.comun.Parametros;

import io.fabric.sdk.android.Fabric;

public class EnRuta extends APPActivity  {
	private static final String TAG = "EnRuta";
	public static final String ARG_ORIGEN = "en_ruta";
	private int idLocalidad;
	private int idLocalidadAnt=0;

	private LocationListener listener;

	public static final String PARAM_ID_LOCALIDAD = "id_localidad";
	public static final String PARAM_ID_SERVICIO = "id_servicio";
	public static final String PARAM_MENSAJE = "mensaje";
	public static final String PARAM_FORZAR_CALCULAR_TRACK = "PARAM_FORZAR_CALCULAR_TRACK";

	//Control de la pantalla de origen
	
	private int pantalla_anterior_id_aux;
	private String pantalla_anterior;
	// The handler this screen attached to the shared update thread, detached again at destroy.
	private Handler gestorActualizar;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{			
		//Activamos las funcionalidades del menu
		tipo = tipoPantalla.Pager;
		mostrarMenu = true;
		mostrarActualizar = true;
		mostrarAlertas = true;
		mostrarBusqueda = true;
		mostrarLocalizacion = true;
		activityEnRuta = true;

		super.onCreate(savedInstanceState);

		//Cargamos las notificaciones al repositorio
		MetodosComunes.CargarNotificaciones(getApplicationContext());

		Fabric.with(this, new Crashlytics());

		MetodosComunes.logUserFabric(getApplicationContext());


		CargarPantalla();

		MostrarActualizar();


		MostrarTutorialForzado();

		MostrarMenuPrimeraVez();
	}

	private void MostrarMenuPrimeraVez() {
		try{
			if(!Parametros.getMenuMostradoPrimeraVez(getApplicationContext())){
				final RelativeLayout layout = (RelativeLayout) findViewById(R.id.rlBaseViewPager);
				ViewTreeObserver vto = layout.getViewTreeObserver();
				vto.addOnGlobalLayoutListener (new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// The listener removes itself on the first layout pass. The flag
						// is checked again so the menu does not open once a page change has set
						// it.
						layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
						if(!Parametros.getMenuMostradoPrimeraVez(getApplicationContext())){
							showMenu();
						}
					}
				});
			}
		}
		catch (Exception e) {}

	}

	
	public void onTaskChange(int iPaso, int valor) {
		// The toast shows only the step number. The value is not used.
		Toast.makeText(getApplicationContext(), String.valueOf(iPaso), Toast.LENGTH_SHORT).show();			
	}

	public void onTaskCompleted() {
		Toast.makeText(getApplicationContext(), "Completado", Toast.LENGTH_SHORT).show();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	    // setIntent makes later getIntent calls return this intent's extras instead of the
	    // launching one's.
	    setIntent(intent);
	    
	    int idLocalidad;
	    final int idServicio;
	    final boolean mostrarMapa;
	    final String mensajeGCM;

        try{
        	if(intent.getExtras()!=null){		
 			   idLocalidad = intent.getIntExtra(PARAM_ID_LOCALIDAD, 0);
			   idServicio = intent.getIntExtra(PARAM_ID_SERVICIO, 0);
			   mostrarMapa = intent.getBooleanExtra("mostrar_mapa", false);
			   mensajeGCM = intent.getStringExtra(PARAM_MENSAJE);
		    
			   int idRuta =DatosComunes.ID_RUTA;
			   String textoGCM = Parametros.getMensajeGCM(getApplicationContext());		   
			   
			   // With no locality and no service, the intent either opens the map at the loaded
			   // locality or only shows the pending text, since idServicio is 0 here.
			   if (idLocalidad==0 && idServicio==0){
				   if(mostrarMapa){
					   Intent intentMapa = new Intent().setClass(getApplicationContext(), Mapa.class);
				       intentMapa.putExtra("idLocalidad", Parametros.getIdLocalidadCargada(getApplicationContext()));
				       intentMapa.putExtra("posicion_usuario", true);
				       startActivity(intentMapa);
				   }
				   else
					   CargarNotificacion(idServicio, textoGCM);
			   }
			   else
			   {	   	   
				   int posLocalidadVentana = MetodosComunes.getPosIdLocalidad(idLocalidad);
				   // A position of -1 means the locality is not in the loaded route. The route and
				   // locality ids are replaced by the ones the database returns for this locality
				   // and service.
				   if (posLocalidadVentana == -1) {
					  //La localidad no está en la ruta actual, así que obtiene el ID de ruta por el ID de localidad y de servicio y se lo asigna, adicionalmente asigna el
					  //ID de localidad devuelto
					  ContentValues elm = DatosComunes.db.getIdRuta_IdLocalidad_IdServicio(DatosComunes.ID_RUTA, idLocalidad, idServicio);
					  idLocalidad = elm.getAsInteger("id_localidad");
					  idRuta = elm.getAsInteger("id_ruta");
				   }
				   
				   
				   final Handler gestor = new Handler() {
				   	@Override
				   	public void handleMessage(Message mensaje) {
				   		boolean completado = mensaje.getData().getBoolean("completado");
				   		
				   		// The text is read again when the load finishes because CargarNotificacion
				   		// empties the stored message after showing it.
				   		String textoGCM = Parametros.getMensajeGCM(getApplicationContext());
				   		if(completado){
					           // Only a positive service id opens the detail screen. Any other
					           // value falls back to showing the pending text, if there is one.
					           if (idServicio>0 ){
					        	   Intent intent = new Intent().setClass(getApplicationContext(),ServicioDetalle.class);
					        	   intent.putExtra("idServicio",idServicio);
					        	   intent.putExtra("mensaje", mensajeGCM);
					        	  
								   startActivityForResult(intent, LocalidadFragment.DETALLE_LOCALIDAD);
								   overridePendingTransition(R.anim.left_in, R.anim.left_out);
					           }
					           else{
					        	   CargarNotificacion(idServicio, textoGCM);
					           }					           
				   		}						
				   	}
				   };
				   
				   Async_CargarLocalidad carga = new Async_CargarLocalidad(this, getApplicationContext(), idRuta , idLocalidad,ARG_ORIGEN,idLocalidad);
				   carga.setGestor(gestor);
				   carga.execute();				   
			   }
	    	}
        }
        catch(Exception ex){
		       MetodosComunes.guardarExcepcion(ex, TAG);
		}        
	}
	
	@Override
	protected void onResume() {		
		try{
			super.onResume();
			
			if(DatosComunes.objLocalizacion!=null){
				DatosComunes.objLocalizacion.iniciar();
			}
			
			// A stored id of 0 leaves the current idLocalidad unchanged.
			if (Parametros.getIdLocalidadCargada(getApplicationContext()) != 0)
				idLocalidad = Parametros.getIdLocalidadCargada(getApplicationContext());
						
			// This resets the selected service each time the screen returns to the foreground.
			DatosComunes.IdServicioSel = 0;
		}
		catch (Exception ex){

		}
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		// Location updates stop here and restart in onResume, so they run only while the screen is
		// visible.
		if(DatosComunes.objLocalizacion!=null)
			DatosComunes.objLocalizacion.parar();
		
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Only this screen's own handler is detached; a newer EnRuta may have attached its own.
		if(DatosComunes.objSincronizarThread != null && DatosComunes.objSincronizarThread.getGestor() == gestorActualizar)
			DatosComunes.objSincronizarThread.setGestor(null);

	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//Cuando desde alguna pantalla hija se haya cambiado el valor de la preferencia, para asegurar que es el 
		//de este momento se vuelve a enviar el método para volver a establecer en el recursos el valor
		MetodosComunes.establecerIdioma(getApplicationContext());
		
		
		try {

			//Actualizamos la ruta
			if(DatosComunes.ruta!=null){
				// The label and the guide menus are rebuilt only when the route id differs from
				// the one already shown.
				if (idRutaCargada != DatosComunes.ruta.getId_ruta()){
					idRutaCargada= DatosComunes.ruta.getId_ruta();
					TextView lbl = (TextView)rootView.findViewById(R.id.lblRuta);
					if (lbl != null && DatosComunes.ruta.getNombre() != null) 
						lbl.setText(DatosComunes.ruta.getNombre());				

					//------------------------------------------------------------------------------------
					//Se muestran el resto de guías para cambiar
						CargarOtrasGuiasMenu();	
					formatoElementoDescargaMapa();
					//------------------------------------------------------------------------------------
				}
				else{
					if(resultCode == IndiceRutaFragment.RETURN_RUTAS_ACTUALIZADAS){
						CargarOtrasGuiasMenu();	
					}
				}
			}						
			
			//Si se cambió la ruta se vuelve a arrancar desde el splash

			if(Parametros.getCambioRuta(getApplicationContext())){				
				// The flag is cleared before restarting the splash so the next result does not
				// restart it again.
				Parametros.setCambioRuta(getApplicationContext(), false);
				finish();
				Intent myIntent = new Intent().setClass(getApplicationContext(),SplashScreen.class);
				startActivity(myIntent);
			}
			else{
				if (requestCode == RETURN_AJUSTES)
				{
					//Verifica si se debe recargar la ruta porque se cambió el idioma, en ese caso volverá a correr el splash para forzar en todas las pantallas el cambio del idioma
					if(Parametros.getCambioIdioma(getApplicationContext())){
						finish();
						Intent myIntent = new Intent()
								.setClass(getApplicationContext(),
										SplashScreen.class);
						startActivity(myIntent);
					}
				}
				else {
					//Busca el fragment de la localidad para forzar el refresh de su resultado
					Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.pager);

					if(fragment!=null)
					   fragment.onActivityResult(requestCode, resultCode, data);				
				}

				if(resultCode == 3006 ){
					MostrarTutorialForzado();

					if(data!=null){
						 // The origin is kept so that the next back press can return the user to
						 // the index or planner screen.
						 pantalla_anterior = data.getStringExtra("origen");
						 pantalla_anterior_id_aux = data.getIntExtra("idAux",0);
					}	
				}
			}
		} 	catch (Exception ex) {
			MetodosComunes.tratarExcepcion(ex, TAG, "onActivityResult");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		try{
			// Only the back key is handled here; any other key goes on as usual.
			if (keyCode != KeyEvent.KEYCODE_BACK)
				return super.onKeyDown(keyCode, event);
			// A stored origin makes the back key reopen that screen. Both values are
			// reset afterwards, so it happens once.
			if (pantalla_anterior != null && !pantalla_anterior.equals("") && pantalla_anterior_id_aux != 0){
				if(pantalla_anterior.equals("indice")){
				  	Intent intent = new Intent().setClass(getApplicationContext(),ListadoIndiceRuta.class);
				  	intent.putExtra("idRuta", pantalla_anterior_id_aux);
				  	startActivityForResult(intent,3006);
					overridePendingTransition(R.anim.left_in, R.anim.left_out);
				}
				else if(pantalla_anterior.equals("planificador")){
				  	Intent PlanificadorIntent = new Intent().setClass(getApplicationContext(),PlanificadorDetalleEtapa.class);
				  	PlanificadorIntent.putExtra("id_etapa", pantalla_anterior_id_aux);
			        startActivity(PlanificadorIntent);
			        overridePendingTransition(R.anim.left_in, R.anim.left_out);
				}

				//Las resetea despues de regresar
				pantalla_anterior = "";					
				pantalla_anterior_id_aux = 0;
			}
			else{
				//Ocultamos panel según orden
				if (findViewById(R.id.frm_AvisosWhatsApp).getVisibility() == View.VISIBLE){
					ocultarWhatsApp();
				} else if (findViewById(R.id.frm_busqueda).getVisibility() == View.VISIBLE){
					OcultarBusqueda();
					//Cerramos la opción de buscar
					if(miBusqueda!=null)
						miBusqueda.collapseActionView();
				}
				else if (keyCode== KeyEvent.KEYCODE_BACK)
				{		
					new AlertDialog.Builder(this)
					.setMessage(R.string.prgSalirApp)
					.setNegativeButton(R.string.no,null)
					.setPositiveButton(R.string.yes,
							new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
						{
							finish();
						}}).show();
					return true;
				}
				else
					return super.onKeyDown(keyCode, event);
			}
			return true;
		}
		catch(Exception ex){
			// Returning false leaves the key unhandled if anything throws.
			return false;
		}
	}
	
	//Metodo de inicio de la pantalla
	void CargarPantalla(){
		//Obtiene los datos de la notificación desde los parámetros opcionales
		Intent myIntent = getIntent();
		final int idLocalidadGCM;
		final int idServicioGCM;
		final String mensajeGCM;
	    idLocalidadGCM = myIntent.getIntExtra(PARAM_ID_LOCALIDAD, 0);
	    idServicioGCM = myIntent.getIntExtra(PARAM_ID_SERVICIO, 0);
	    mensajeGCM = myIntent.getStringExtra(PARAM_MENSAJE);

		//Si se fuerza a calcular el track se asigna la localidad recibida y se vuelve a cargar la ruta
	   Boolean forzarCalcularTrack = myIntent.getBooleanExtra(PARAM_FORZAR_CALCULAR_TRACK, false);
		// The received locality is stored before cargarRuta so that the reloaded route starts at
		// it.
		if(forzarCalcularTrack){
			Parametros.setIdLocalidadCargada(getApplicationContext(), idLocalidadGCM);
			MetodosComunes.cargarRuta(getApplicationContext(), true);
			ocultarPD();
		}
		
		findViewById(R.id.lblTutorialForzado_Entendido).setOnClickListener(CerrarTutorialForzado);
		
		//Carga la rura en la parte visual
		RefrescarBarra();
		
		CargarRuta();
		
		//Carga automative el mensaje de google en el estado actual
		CargarNotificacion(idServicioGCM, mensajeGCM);
		
		
		/*******
		 * 
		 * 
		 * Se muestra al usuario el mensaje para que valore la app
		 */
		
		if(Parametros.getValorarMostrar(getApplicationContext())==true &&
				Parametros.getNumUsosApp(getApplicationContext())>=ValorarAPPDialog.NUM_VECES_ABIERTO_PARA_MOSTRAR &&
				MetodosComunes.hayConexionAInternet(getApplicationContext())){
			// Play's in-app review, falling back to ValorarAPPDialog
			com.jalnevex.auxiliares.RatingHelperKt.showRateDialogIfShould(this);
		}
		//-----------------------------------------------------------------------------------------------------
	}
	
	void CargarRuta(){
		//Referencia a la actividad en curso
		DatosComunes.activityEnRuta = this;
		
		try{
			TextView lbl;
			lbl = (TextView)findViewById(R.id.lblSiguienteLocalidad);
			lbl.setOnClickListener(SiguienteLocalidad);
			
			DatosComunes.mPagerAdapter = new LocalidadPageAdapter(getSupportFragmentManager());
			DatosComunes.mViewPagerEnRuta = (ViewPager) findViewById(R.id.pager);
			DatosComunes.mViewPagerEnRuta.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){
				boolean isPageChanged=false;
				boolean isCambio=false;
				@Override
				public void onPageSelected(int position) {
						isPageChanged=true;					
						
						Parametros.setMenuMostradoPrimeraVez(getApplicationContext(), true);
						
						switch(Parametros.getPasoTutorialForzadoMostrado(getApplicationContext())){
							case 1:
								if(position>Parametros.getPosicionLocalidadActual(getApplicationContext()))
								  Parametros.setPasoTutorialForzadoMostrado(getApplicationContext(), 2);
								  break;
							case 2:
								if(position<Parametros.getPosicionLocalidadActual(getApplicationContext()))
								  Parametros.setPasoTutorialForzadoMostrado(getApplicationContext(), 3);
								break;
						}
						
						
						
						Parametros.setPosicionLocalidadActual(getApplicationContext(), position);
						
						// If the position is beyond the list, idLocalidad keeps its previous
						// value, and that value is what gets stored and logged.
						if (DatosComunes.LocalidadesRuta != null && DatosComunes.LocalidadesRuta.size() > position)
							idLocalidad = DatosComunes.LocalidadesRuta.get(position);
							
						Parametros.setIdLocalidadCargada(getApplicationContext(),idLocalidad);
						MetodosComunes.mostarSiguienteLocalidadBarraProgreso(getApplicationContext(), idLocalidad);
						try{
							Answers.getInstance().logCustom(new CustomEvent("Cargar pantalla localidad")
									.putCustomAttribute("IdLocalidad", idLocalidad));
						}
						catch (Exception e){}
				}

				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {									
								
				}

				@Override
				public void onPageScrollStateChanged(int state) {

					switch(state){
						// Scroll states are 0 idle, 1 dragging and 2 settling. Progress is
						// refreshed once, when the pager comes to rest after a page change, not on
						// every intermediate page.
						case 0: if (isPageChanged){ //Al terminar el desplazamiento se actualiza el progreso
					                MostrarProgreso(Parametros.getIdLocalidadCargada(getApplicationContext()));
					                isPageChanged=false;}
								break;
						case 1: isCambio=true;
								break;
						case 2: break;
						default: isCambio=false;
								 break;
				    }
				}				
			});
			
			MostrarProgreso(Parametros.getIdLocalidadCargada(getApplicationContext()));
			
			// The adapter must be set before setCurrentItem, or there are no pages to select.
			DatosComunes.mViewPagerEnRuta.setAdapter(DatosComunes.mPagerAdapter);
			
			int pos = MetodosComunes.getPosIdLocalidadCargado(Parametros.getIdLocalidadCargada(getApplicationContext()));
			
			if (DatosComunes.mViewPagerEnRuta != null && DatosComunes.mViewPagerEnRuta.getAdapter() != null
					&& DatosComunes.mViewPagerEnRuta.getAdapter().getCount() >= pos) {
					DatosComunes.mViewPagerEnRuta.setCurrentItem(pos);
			}
			
		}
		catch (Exception ex) {
			MetodosComunes.tratarExcepcion(ex, TAG, "CargarRuta");
		}
	}	
	
	protected void MostrarActualizar(){								
		llIMenuMenuActualizar = (LinearLayout) findViewById(R.id.llIMenuMenuActualizar);
		
		// Elementos del menú pueden jugar dos roles, o se muestra el elemento precargado o se oculta
		if (findViewById(R.id.llIMenuMenuActualizar) != null) 
			findViewById(R.id.llIMenuMenuActualizar).setVisibility(LinearLayout.VISIBLE);
		
		final Handler gestor = new Handler() {
			@Override
			public void handleMessage(Message mensaje) {
				float progresoGeneral = mensaje.getData().getFloat("progresoGeneral");
				@SuppressWarnings("unused")
				float progresoPaso = mensaje.getData().getFloat("progresoPaso");
				String descripcionPaso = mensaje.getData().getString("descripcionPaso");
				boolean completado = mensaje.getData().getBoolean("completado");
				boolean parado = mensaje.getData().getBoolean("parado");
					
				// An update thread that exists but has not started hides the panel, whatever the
				// message says.
				if(DatosComunes.objSincronizarThread != null && !DatosComunes.objSincronizarThread.isProcesoIniciado())
					llIMenuMenuActualizar.setVisibility(LinearLayout.GONE);
				else{
					// When the update completes, the other guides are reloaded so that newly
					// available ones appear in the menu.
					if(completado){
						llIMenuMenuActualizar.setVisibility(LinearLayout.GONE);
						
						CargarOtrasGuiasMenu();	
					}
					else{
						if(parado){
							llIMenuMenuActualizar.setVisibility(LinearLayout.GONE);
						}
						else{
							llIMenuMenuActualizar.setVisibility(LinearLayout.VISIBLE);
							if(pbMenuActualizar != null)
								pbMenuActualizar.setProgress((int) progresoGeneral);							

							TextView lblProgresoActualizarGuia;
							lblProgresoActualizarGuia = (TextView)findViewById(R.id.lblProgresoActualizarGuia);
							lblProgresoActualizarGuia.setText(descripcionPaso);
						}					
					}
				}	
			}
		};
		
		if(DatosComunes.objSincronizarThread != null){
			// The handler is attached to the shared update thread, so its progress messages reach
			// this screen.
			DatosComunes.objSincronizarThread.setGestor(gestor);	
			gestorActualizar = gestor;
			
			if(!DatosComunes.objSincronizarThread.isProcesoIniciado())
				llIMenuMenuActualizar.setVisibility(LinearLayout.GONE);
		}
	}
	
	//Actualiza el estatus de la notificación que le llegó desde GCM
	private void CargarNotificacion(final int idServicioGCM, String mensajeGCM) 
	{
		// A message stored in preferences takes priority over the argument. It is cleared right
		// away so the same notification is shown only once.
		if(Parametros.getMensajeGCM(getApplicationContext()).length()>0){
			mensajeGCM = Parametros.getMensajeGCM(getApplicationContext());
			Parametros.setMensajeGCM(getApplicationContext(), "");	
		}
		
	   // A service id wins over the text. The text then travels to ServicioDetalle and no dialog
	   // is shown here.
	   if (idServicioGCM>0)
       {
    	   Intent intent = new Intent().setClass(getApplicationContext(),ServicioDetalle.class);
    	   intent.putExtra("idServicio",idServicioGCM);
    	   intent.putExtra("mensaje", mensajeGCM);
    	   intent.putExtra("notificacion", true);

		   startActivityForResult(intent, LocalidadFragment.DETALLE_LOCALIDAD);
		   overridePendingTransition(R.anim.left_in, R.anim.left_out);
       }
	   else if(mensajeGCM != null && !mensajeGCM.equals("")){
		   //Mostrar el mensaje en el dialog   		  
		   AlertDialog.Builder builder = new AlertDialog.Builder(this);
		   builder.setMessage(mensajeGCM);		            
		   builder.setNegativeButton(R.string.cerrar,new DialogInterface.OnClickListener() {
			        public void onClick(DialogInterface dialog, int id) {
			            dialog.cancel();
			        }
		   });   		            
		   builder.show();
	   }
	}
	
	//Botón para ir a la siguiente localidad
	private final View.OnClickListener SiguienteLocalidad = new View.OnClickListener()
	{			
		@Override
		public void onClick(View v) {	
			try{
				if(v.getId() == R.id.lblSiguienteLocalidad){}
					
				// This moves one page past the loaded locality, for example from position 3 to 4.
				int pos = MetodosComunes.getPosIdLocalidadCargado(Parametros.getIdLocalidadCargada(getApplicationContext()));
				if (DatosComunes.mViewPagerEnRuta != null && DatosComunes.mViewPagerEnRuta.getAdapter() != null
						&& DatosComunes.mViewPagerEnRuta.getAdapter().getCount() >= pos + 1) {
					DatosComunes.mViewPagerEnRuta.setCurrentItem(pos + 1);
				}
      		
			}
			catch (Exception ex) {
				MetodosComunes.guardarExcepcion(ex, TAG);
			}			
		}
	};
	
	
	/**
	 * Cada cambio de ubicación vuelve a mostrar el progreso de la localidad cargada
	 */
	private void RefrescarBarra(){
		try{
			if(DatosComunes.objLocalizacion != null){
				// One listener is created and reused, and it is registered again on every call.
				// Each location fix refreshes the progress of the loaded locality.
				if(listener == null){
					listener = new LocationListener() {
						@Override public void onStatusChanged(String provider, int status, Bundle extras) {}
						@Override public void onProviderEnabled(String provider) {}
						@Override public void onProviderDisabled(String provider) {}
						@Override
						public void onLocationChanged(Location location) {
							MostrarProgreso(Parametros.getIdLocalidadCargada(getApplicationContext()));
						}
					};
				}
				DatosComunes.objLocalizacion.setLocationListener(listener);
			}
		}
		catch (Exception ex) {
			MetodosComunes.tratarExcepcion(ex, TAG, "RefrescarBarra");
		}
	}
	
	/*Funcion que mediante el layout del menú muestra el progreso de la guía
	 * 
	*/
	void MostrarProgreso(int idLocalidad){
		try
		{	
			boolean hayCambios=false;
																	
			// Without a database nothing is shown and no calculation starts.
			if (DatosComunes.db == null){
				return;	
			}
			
					
						
			//Muestra el track activo
			if(DatosComunes.objLocalizacion != null){
				// Solo lo muestro cuando se este enviando el Track
				if(miEnRuta!=null)
					miEnRuta.setVisible(DatosComunes.objLocalizacion.getIdTrack() != 0);
										
				hayCambios = DatosComunes.objLocalizacion.hayCambios();
			}
			else{
				if(miEnRuta!=null)
					miEnRuta.setVisible(false);
			}					
			
			
			//Primera vez	
			if(!Parametros.getProgresoInicioMostrardo(getApplicationContext()))
				hayCambios = true;

			
			if(idLocalidadAnt != idLocalidad)
				hayCambios = true;
								
			if(idLocalidadAnt == 0)
				idLocalidadAnt = idLocalidad;		
			
			
			//Actualizar la info en la barra
			if(!hayCambios)
				return;
		
			// This is marked as shown only when the bar is actually updated.
			Parametros.setProgresoInicioMostrardo(getApplicationContext(), true);
					
			MetodosComunes.mostarSiguienteLocalidadBarraProgreso(getApplicationContext(), idLocalidad);
					
			}
		catch (Exception ex) {
				MetodosComunes.tratarExcepcion(ex, TAG, "MostrarProgreso");
				return;
	   }
		
		// This is reached only when hayCambios was true and nothing threw, because both the early
		// return and the catch leave the method first.
		try{
			AsyncCalculoSiguienteLocalidad carga = new AsyncCalculoSiguienteLocalidad(this, getApplicationContext(), Parametros.getIdLocalidadCargada(getApplicationContext()));
	    	carga.execute();
		}
		catch (Exception ex) {}	
	}
	
	/**Metodo para cargar el fragment de la localidad
	 * 
	 */
	protected boolean CargarLocalidad(int idLocalidad){									
		try{
			new Async_CargarLocalidad(this, getApplicationContext(), DatosComunes.ID_RUTA , idLocalidad,ARG_ORIGEN,idLocalidad).execute();						
		}
		catch (Exception ex) {
			MetodosComunes.tratarExcepcion(ex, TAG,"CargarLocalidad");		
		}
		
		// This always returns false, whether or not the load started.
		return false;	
	} 
	
	private final View.OnClickListener CerrarTutorialForzado = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Step 4 together with the shown flag makes MostrarTutorialForzado hide the overlay.
			Parametros.setPasoTutorialForzadoMostrado(getApplicationContext(), 4);
			Parametros.setTutorialForzadoMostrado(getApplicationContext(), true);
			
			MostrarTutorialForzado();			
		}
    };	
    
    public void MostrarTutorialForzado(){
    	if(Parametros.getTutorialForzadoMostrado(getApplicationContext()) == true){
    		findViewById(R.id.rlTutorialForzado).setVisibility(View.GONE);
    	}
    	else{
    		findViewById(R.id.rlTutorialForzado).setVisibility(View.VISIBLE); 
    		// Steps 1 to 3 each show one panel and hide the others. Any other step value leaves
    		// the panels as they were while the overlay stays visible.
    		switch(Parametros.getPasoTutorialForzadoMostrado(getApplicationContext())){
	    		case 1:
	    			
	    			findViewById(R.id.rlTutorialForzado_PasoFondo1).setVisibility(View.VISIBLE);
	    			TextView lbl = (TextView) findViewById(R.id.lblTutorialForzado_IconoMano1);
		       		lbl.setTypeface(DatosComunes.fontIconos);
		       		
	                  //Oculta el resto y muestra el siguiente paso
	       		    findViewById(R.id.rlTutorialForzado_PasoFondo2).setVisibility(View.GONE);
	       		    findViewById(R.id.rlTutorialForzado_PasoFondo3).setVisibility(View.GONE);
	    			break;
	    		case 2:
	                  //Oculta el resto y muestra el siguiente paso
	       		    findViewById(R.id.rlTutorialForzado_PasoFondo1).setVisibility(View.GONE);
	    			findViewById(R.id.rlTutorialForzado_PasoFondo2).setVisibility(View.VISIBLE);
	    			
	    			TextView lbl2 = (TextView) findViewById(R.id.lblTutorialForzado_IconoMano2);
		       		lbl2.setTypeface(DatosComunes.fontIconos);
		       		
		       		
		       		findViewById(R.id.rlTutorialForzado_PasoFondo3).setVisibility(View.GONE);
	    			break;
	    		case 3:
	                  //Oculta el resto y muestra el siguiente paso
	       		    findViewById(R.id.rlTutorialForzado_PasoFondo1).setVisibility(View.GONE);
	       		    findViewById(R.id.rlTutorialForzado_PasoFondo2).setVisibility(View.GONE);
	    			findViewById(R.id.rlTutorialForzado_PasoFondo3).setVisibility(View.VISIBLE);
	    			
	    			
		       		break;
	    	}
    	}
    }
}
