package com.jalnevex.pantalla;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.jalnevex.auxiliares.Async_CargarLocalidad;
import com.jalnevex.auxiliares.IndiceRutaEtapa_Helper;
import com.jalnevex.buencamino.R;
import com.jalnevex.comun.DatosComunes;
import com.jalnevex.comun.MetodosComunes;
import com.jalnevex.comun.Parametros;
import com.jalnevex.estructura.IndiceRuta;
import com.jalnevex.estructura.Localidad;
import com.jalnevex.estructura.PlanificadorEtapa;
import com.jalnevex.estructura.Track;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;

/**
 * Detail screen for one planner stage. It shows origin and destination, distances in the unit
 * chosen in Parametros, and an index of localities with branch routes drawn inline. Result code
 * 101 from a child screen is passed back to the caller, and a loaded locality is returned with
 * RETURN_LOCALIDAD_SELECCIONADA.
 */
public class PlanificadorDetalleEtapa extends Activity {

	private static final String TAG = "PlanificadorDetalleEtapa";
	private boolean cargando = false;
	private int idEtapa;
	private PlanificadorEtapa etapa; 
	private ArrayList<Integer> tracksSeleccionados = new ArrayList<Integer>();

    public static final int RETURN_LOCALIDAD_SELECCIONADA = 3006;
    public static final int RETURN_LOCALIDAD_EDITADA = 3007;
    public static final String ARG_ORIGEN = "planificador";
    public static final String ARG_ID_ETAPA = "id_etapa";

	/**
	* dialogo de espera
	*/
	protected ProgressDialog pd;
	
	/** 
	 * Método invocado al crear el activity
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Any failure while creating closes the screen instead of leaving it half built, including
		// a launch intent without extras.
		try
		{
			// The language is applied before super.onCreate and setContentView so the inflated
			// layout resolves strings in the chosen language.
			MetodosComunes.establecerIdioma(getApplicationContext());
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_planificador_detalle_etapa);

			idEtapa = getIntent().getExtras().getInt(ARG_ID_ETAPA);
			
			MetodosComunes.initFlurry(this);
			
			Fabric.with(this, new Crashlytics());
			MetodosComunes.logUserFabric(getApplicationContext());
			
			// Loaded before CargarPantalla because MostrarPantalla passes this list to
			// IndiceRutaEtapa_Helper.
			tracksSeleccionados = MetodosComunes.getArrayTracksSeleccionados(getApplicationContext());
	
	   		//Cargamos la pantalla
	   		CargarPantalla();
			
		}catch(Exception ex) { finish(); }
	}

	/**
	 * Método para capturar el resultado de los activity abiertos desde esta pantalla
	 */
	public void onActivityResult(int requestCode, int resultCode, 
								  Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	
		// The wait dialog shown by the map and profile buttons stays up until a child screen
		// returns, so it is closed here whatever the result. Result 101 is sent on to the caller
		// and closes this screen, 100 redraws the stage, and any other code leaves the screen as
		// it is.
		ocultarPD();

		//Comprobamos que el idioma sea correcto
		MetodosComunes.establecerIdioma(getApplicationContext());

		//Cerramos esta pantalla o volvemos a mostrar la etapa
		if(resultCode==PlanificadorNuevaEtapa.ETAPA_ELIMINADA){
			//configuramos el Intent
			Intent intent = new Intent();
	    	//Establecemos el resultado como devuelto
	        setResult(resultCode, intent);
	        //Cerramos este activity
	        finish();
		}else if(resultCode==PlanificadorNuevaEtapa.RETURN_DETALLE_ETAPA)
			MostrarPantalla();
	}
	
	/** 
	 * Método invocado al destruir el activity
	 */
    public void onDestroy() {
        // Dismissing the dialog here keeps Android from reporting a leaked window when the screen
        // closes while it is showing.
        super.onDestroy();
        ocultarPD();
    }		
    
    /**
    * Metodo para cargar la pantalla e inicializar los datos necesarios y establecer las acciones 
    */
    private void CargarPantalla(){
    	
    	//Establecemos las fuentes de letra y las acciones necesarias 
		EstablecerFuentes();
		// Listeners are attached before the first draw. Each one checks etapa itself, so a tap
		// before the stage loads does nothing.
		EstablecerAcciones();
		
		//Mostramos la etapa
		MostrarPantalla();
		
		//Answers
		try{
			//Añadimos un evento de Answers al cargar la pantalla
			Answers.getInstance().logCustom(new CustomEvent("Cargar planificador etapas")
					.putCustomAttribute("IdRuta", DatosComunes.ID_RUTA)
					.putCustomAttribute("Idioma", MetodosComunes.getStringIdIdioma())
					.putCustomAttribute("Pantalla", "Detalle etapa"));

		}catch(Exception e){}

    }
    
	/**
	* Metodo para establecer las fuentes de letra de la pantalla
	*/
    private void EstablecerFuentes(){
    	
		//iconos
		TextView lblIco;
		
		//Fuentes de la pantalla
		lblIco = (TextView)findViewById(R.id.lblIcoCamino);
		lblIco.setTypeface(DatosComunes.fontIconos);

		lblIco = (TextView)findViewById(R.id.lblIcoCarretera);
		lblIco.setTypeface(DatosComunes.fontIconos);
		
		lblIco = (TextView)findViewById(R.id.lblIcoDescenso);
		lblIco.setTypeface(DatosComunes.fontIconos);

		lblIco = (TextView)findViewById(R.id.lblIcoAscenso);
		lblIco.setTypeface(DatosComunes.fontIconos);
    }
    
	/**
	 * Metodo para establecer las acciones de los controles de la pantalla
	 */
	private void EstablecerAcciones(){

		//botón ver mapa
		TextView lblMapa= (TextView) findViewById(R.id.lblVerMapa);
		lblMapa.setOnClickListener(MostrarMapa);
		// Returning false lets the touch feedback run without consuming the event, so the click
		// listener still fires.
		lblMapa.setOnTouchListener(new OnTouchListener(){@Override public boolean onTouch(View v, MotionEvent event) { MetodosComunes.TouchBoton_Verde(v, event); return false; }});

		//botón ver perfil
		TextView lblPerfil = (TextView) findViewById(R.id.lblVerPerfil);
		lblPerfil.setOnClickListener(MostrarPerfil);
		lblPerfil.setOnTouchListener(new OnTouchListener(){@Override public boolean onTouch(View v, MotionEvent event) { MetodosComunes.TouchBoton_Verde(v, event); return false; }});
		
		//botón editar etapa
		LinearLayout lLayout= (LinearLayout) findViewById(R.id.llEditar);
		lLayout.setOnClickListener(EditarEtapa);
		lLayout.setOnTouchListener(new OnTouchListener(){@Override public boolean onTouch(View v, MotionEvent event) { MetodosComunes.TouchElemento_Amarillo(v, event); return false; }});
       
	}    
	
    /** 
	 * Metodo para mostrar los datos de la pantalla
	 */
	private void MostrarPantalla() {		
		
		// Errors go to tratarExcepcion and leave whatever was already drawn. The database is
		// opened here only if DatosComunes.db is still null.
		try{

			if(DatosComunes.db==null){
				//Abrimos la base de datos
				MetodosComunes.abrirDB(getApplicationContext());
			}
			    		
			// With no matching stage nothing is filled in and the layout keeps its default texts.
			etapa = DatosComunes.db.seleccionarPlanificadorEtapa(DatosComunes.ID_RUTA, idEtapa, 0, 0, 0, 0);
			
			if(etapa!=null){

				TextView lblLoc = (TextView)findViewById(R.id.lblLocalidadOrigen);
				lblLoc.setText(etapa.getNombreLocalidadOrigen());

				lblLoc = (TextView)findViewById(R.id.lblLocalidadDestino);
				lblLoc.setText(etapa.getNombreLocalidadDestino());
						
				//Poner las distancias en Km o Millas
				TextView lblKM = (TextView)findViewById(R.id.lblKM);
				TextView lblDist = (TextView)findViewById(R.id.lblDistancia);
				// "%5.2f" pads to five characters with two decimals, using the separator of
				// DatosComunes.Locale; 3.456 gives " 3.46" and 12.3 gives "12.30".
				if(Parametros.getUnidadKM(getApplicationContext())){
					//A Km
					lblKM.setText(R.string.km);
					lblDist.setText(String.format(DatosComunes.Locale, "%5.2f", etapa.getKm_distancia()));
				}else{
					//A Millas
					lblKM.setText(R.string.mi);
					lblDist.setText(String.format(DatosComunes.Locale, "%5.2f", MetodosComunes.KM_a_Millas(etapa.getKm_distancia())));
				}
				
				//detalle de distancias en la unidad establecida
				if(Parametros.getUnidadKM(getApplicationContext())){

					lblDist = (TextView)findViewById(R.id.lblDistanciaCamino);
					lblDist.setText(String.format(DatosComunes.Locale, "%5.2f", etapa.getKm_camino()));

					lblDist = (TextView)findViewById(R.id.lblDistanciaCarretera);
					lblDist.setText(String.format(DatosComunes.Locale, "%5.2f", etapa.getKm_carretera()));

					lblDist = (TextView)findViewById(R.id.lblDistanciaAscenso);
					lblDist.setText(String.format(DatosComunes.Locale, "%5.2f", etapa.getKm_elevacion()));

					lblDist = (TextView)findViewById(R.id.lblDistanciaDescenso);
					lblDist.setText(String.format(DatosComunes.Locale, "%5.2f", etapa.getKm_descenso()));
				
				}else{
					
					lblDist = (TextView)findViewById(R.id.lblDistanciaCamino);
					lblDist.setText(String.format(DatosComunes.Locale, "%5.2f", MetodosComunes.KM_a_Millas(etapa.getKm_camino())));

					lblDist = (TextView)findViewById(R.id.lblDistanciaCarretera);
					lblDist.setText(String.format(DatosComunes.Locale, "%5.2f", MetodosComunes.KM_a_Millas(etapa.getKm_carretera())));

					lblDist = (TextView)findViewById(R.id.lblDistanciaAscenso);
					// In miles mode ascent and descent go through Metros_a_Pie rather than
					// KM_a_Millas, unlike the horizontal distances above.
					lblDist.setText(String.format(DatosComunes.Locale, "%5.2f", MetodosComunes.Metros_a_Pie(etapa.getKm_elevacion())));

					lblDist = (TextView)findViewById(R.id.lblDistanciaDescenso);
					lblDist.setText(String.format(DatosComunes.Locale, "%5.2f", MetodosComunes.Metros_a_Pie(etapa.getKm_descenso())));
					
				}

				// When all four breakdown values are zero the block is hidden with INVISIBLE,
				// which keeps its space so the layout below does not shift.
				if(etapa.getKm_camino()==0 && etapa.getKm_carretera()==0 && etapa.getKm_elevacion()==0 && etapa.getKm_descenso()==0){
					//ocultar el detalle
					LinearLayout lLayout= (LinearLayout) findViewById(R.id.llDetalleDistancias);
					lLayout.setVisibility(LinearLayout.INVISIBLE);
				}
				
				//Completar los datos de la etapa
				IndiceRutaEtapa_Helper indice = new IndiceRutaEtapa_Helper(getApplicationContext(), tracksSeleccionados);
				indice.getTrackRuta(etapa);
				indice.getIndiceRuta(etapa);
				
				//cargar las localidades
				((LinearLayout)findViewById(R.id.llIndice)).removeAllViews(); // redrawn after an edit: the old rows go first
				CargarLocalidades(DatosComunes.ID_RUTA, 1, false);
				
			}
		}catch(Exception ex){ MetodosComunes.tratarExcepcion(ex, TAG, "MostrarPantalla"); }

	}	
	
    /**
     * Método para cargar los datos del listado de localidades
     * 
     */
    private void CargarLocalidades(int idRuta, int idTrack, boolean subRuta){

    	// Builds the locality index recursively. At the top level (subRuta false) it lists the
    	// stage's own index and idTrack is not used. For each crossing locality it recurses once
    	// per track leaving from it, with subRuta true, and every call appends rows to the same
    	// llIndice layout in order. Each call has its own inicioCruce and mostrarLoc flags.
    	ArrayList<IndiceRuta> items = null;
    	ArrayList<Track> itemsTrack = null;

    	boolean inicioCruce = false;
    	boolean mostrarLoc = true;
    	
		try{
			//Layout del índice de localidades
			LinearLayout ll = (LinearLayout)findViewById(R.id.llIndice);

			if(!subRuta)
				items = DatosComunes.db.listarIndiceEtapa(idRuta, idEtapa);
			else
				items = DatosComunes.db.listarIndiceRuta(idRuta, idTrack);
			
			// A null list adds nothing. An empty list adds nothing either, except the trailing
			// separator of a sub-route.
			if(items!=null){
				// For items A (main), B and C (branch), D (main) the rows come out as A, start
				// marker, B, C, end marker, D. Only the first branch item in a call gets a start
				// marker, because inicioCruce is never reset. A crossing item first draws a
				// separator and then its branch tracks. On the main route the crossing locality
				// itself is then skipped. If listarTracksLocalidad returns null, the exception
				// ends this call and the remaining items of this list are not drawn.
				for(int i=0;i<items.size();i++){

					//comprobamos si es una localidad de un cruce
					if(items.get(i).getCruces()>0){

						//agregamos la línea de separacion
						ll.addView(MetodosComunes.getLineaSeparacion(getApplicationContext()));
						
						//si es en la ruta principal, no mostramos la localidad
						if(!subRuta)
							mostrarLoc = false;

						//cargar las localidades del cruce
						itemsTrack = DatosComunes.db.listarTracksLocalidad(idRuta, items.get(i).getId_localidad());
						
						//Cargamos recursivo el listado de localidades del track
						for(int j=0;j<itemsTrack.size();j++)
							CargarLocalidades(idRuta, itemsTrack.get(j).getId_track(), true);

					}else if(items.get(i).isPrincipal()==false && inicioCruce==false){
						//agregamos un inicio de cruce
						addCruce(ll, items.get(i), true);
						inicioCruce = true;
					}else if(i>0 && items.get(i).isPrincipal()==true && items.get(i-1).isPrincipal()==false){
						//agregamos un final de cruce
						addCruce(ll, items.get(i), false);
					}
					
					//agregar la localidad al listado si es visible
					if(mostrarLoc && items.get(i).getVisible()==1)
						addLocalidades(ll, items.get(i));
					
    				// Reset after every item so hiding a crossing locality affects only that row.
    				// After the loop, a list that ends on a branch item gets its closing marker
    				// and a separator, and each sub-route call ends with one more separator.
    				mostrarLoc = true;
				}
				
				//añadir fin de cruce
				if(items.size()>0 && items.get(items.size()-1).isPrincipal()==false){
					//agregamos un final de cruce
					addCruce(ll, items.get(items.size()-1), false);
					
					//agregamos la línea de separacion después de la localidad final del cruce
					ll.addView(MetodosComunes.getLineaSeparacion(getApplicationContext()));

				}
				
				//agregamos la línea de separacion
				if(subRuta)
					ll.addView(MetodosComunes.getLineaSeparacion(getApplicationContext()));
			}

		}catch(Exception ex){ MetodosComunes.tratarExcepcion(ex, TAG, "CargarLocalidades"); }
	}
	
    /**
	 * Método para añadir una línea al listado de localidades
	 * @param padre
	 * @param elm
	 */
	private void addLocalidades(LinearLayout padre, IndiceRuta elm){
		
		// Any failure, such as a colour that Color.parseColor rejects, is reported and the row is
		// not added.
		try{
			
			//crear un inflater para el layout padre
			LayoutInflater inflater = LayoutInflater.from(getApplicationContext());

			//crear el layout de la localidad
			LinearLayout lLayout = (LinearLayout) inflater.inflate(R.layout.indice_ruta_item, padre, false);
	
			//obtener los items
			TextView lblKM = (TextView) lLayout.findViewById(R.id.lblIndiceDistancia);
			ImageView ivSubTipo = (ImageView) lLayout.findViewById(R.id.ivSubTipoLocalidad);
			ImageView ivInicioCruce = (ImageView) lLayout.findViewById(R.id.ivInicioCruce);
			TextView lblNombre = (TextView) lLayout.findViewById(R.id.lblIndiceLocalidad);

			//ocultamos el inicio de cruce
			ivInicioCruce.setVisibility(View.GONE);
        			
			//establecer el color del enlace
			lblNombre.setLinkTextColor(Color.parseColor(elm.getColor()));
			// PulsarLocalidad only recolours the name and returns false, so the AbrirLocalidad
			// click set below still fires.
			lblNombre.setOnTouchListener(PulsarLocalidad);
			
			//Establecer la imagen de la distancia
			ivSubTipo.setBackgroundResource(getImagenLineaIndice(elm));
				
			//Obtener la distancia en el formato establecido
        	if(elm.getDistancia()!=0){
        		if(elm.getDistancia()!=0){
        			try{
        				if(Parametros.getUnidadKM(getApplicationContext()))
        					lblKM.setText(String.format(DatosComunes.Locale, getResources().getString(R.string.distanciaLocalidadesKM), elm.getDistancia()));
        				else lblKM.setText(String.format(DatosComunes.Locale, getResources().getString(R.string.distanciaLocalidadesMI), MetodosComunes.KM_a_Millas(elm.getDistancia())));
        			}catch(Exception ex){}

    			}else lblKM.setText("");
        		
        		//mostrar la distancia
        		lblKM.setVisibility(View.VISIBLE);
        	}else if(lblKM!=null) lblKM.setVisibility(View.INVISIBLE); 
        	
			//Establecer los datos al objeto
			lLayout.setId(elm.getId_ruta());
			// The locality id is stored as the view id, and AbrirLocalidad reads it back with
			// v.getId(). The row layout carries the route id instead.
			lblNombre.setId(elm.getId_localidad());
			lblNombre.setOnClickListener(AbrirLocalidad);
			ivSubTipo.setImageResource(getImagenPuntoLocalidad(elm));
			
			//establecer la fuente
			if(elm.getId_sub_tipo()==2){
				// Unit 2 is TypedValue.COMPLEX_UNIT_SP. Sub-type 2 localities get the larger 18sp
				// medium font, and getImagenPuntoLocalidad gives them the large dot.
				lblNombre.setTextSize(2, 18);
				lblNombre.setTypeface(DatosComunes.fontMedium);
			}else{
				lblNombre.setTextSize(2, 16);
				lblNombre.setTypeface(DatosComunes.fontRegular);
			}
				
			//establecer el nombre
			lblNombre.setText(elm.getNombre());

			//añadir el layout al padre
			padre.addView(lLayout);

		}catch(Exception ex){ MetodosComunes.tratarExcepcion(ex, TAG, "addLocalidades"); }
	}	
	
	/**
	 * Método para obtener el color de la imagen de un cruce en función del color de la ruta
	 * @param elm
	 * @param inicio
	 * @return
	 */
	private int getImagenCruceLocalidad(IndiceRuta elm, boolean inicio){
		
		//obtener el color del cruce
		int imagen = R.drawable.indice_fondo_cruce_inicio_f2cb30;
		
		// getColor must not be null here, because equals on a null colour throws and the caller's
		// catch drops the row. Colours other than the five listed fall back to the f2cb30 images.
		if(elm.getColor().equals("#f2cb30")){

			if(inicio) imagen = R.drawable.indice_fondo_cruce_inicio_f2cb30;
			else imagen = R.drawable.indice_fondo_cruce_fin_f2cb30;
		
		}else if(elm.getColor().equals("#e69322")){

			if(inicio) imagen = R.drawable.indice_fondo_cruce_inicio_e69322;
			else imagen = R.drawable.indice_fondo_cruce_fin_e69322;
		
		}else if(elm.getColor().equals("#4479fb")){

			if(inicio) imagen = R.drawable.indice_fondo_cruce_inicio_4479fb;
			else imagen = R.drawable.indice_fondo_cruce_fin_4479fb;
		

		}else if(elm.getColor().equals("#73c450")){

			if(inicio) imagen = R.drawable.indice_fondo_cruce_inicio_73c450;
			else imagen = R.drawable.indice_fondo_cruce_fin_73c450;
		

		}else if(elm.getColor().equals("#dc3054")){

			if(inicio) imagen = R.drawable.indice_fondo_cruce_inicio_dc3054;
			else imagen = R.drawable.indice_fondo_cruce_fin_dc3054;
		
		}else{

			if(inicio) imagen = R.drawable.indice_fondo_cruce_inicio_f2cb30;
			else imagen = R.drawable.indice_fondo_cruce_fin_f2cb30;
		}

		return imagen;
	}
	
	/**
	* Método para obtener la imagen de la línea del mapa del índice
	* @return
	*/
	private int getImagenLineaIndice(IndiceRuta elm) {

		//por defecto, mostramos la ruta principal en amarillo
		int imagen = R.drawable.indice_fondo_linea_principal_f2cb30;
		// Same colour-to-drawable mapping as the crossing images, split into main and branch
		// variants. A null element gives the main f2cb30 line.
		if(elm!=null){
			if(elm.getColor().equals("#f2cb30"))
				if(elm.isPrincipal())
					imagen = R.drawable.indice_fondo_linea_principal_f2cb30;
				else imagen = R.drawable.indice_fondo_linea_secundario_f2cb30;
	
			else if(elm.getColor().equals("#e69322"))
				if(elm.isPrincipal())
					imagen = R.drawable.indice_fondo_linea_principal_e69322;
				else imagen = R.drawable.indice_fondo_linea_secundario_e69322;
	
			else if(elm.getColor().equals("#4479fb"))
				if(elm.isPrincipal())
					imagen = R.drawable.indice_fondo_linea_principal_4479fb;
				else imagen = R.drawable.indice_fondo_linea_secundario_4479fb;
	
			else if(elm.getColor().equals("#73c450"))
				if(elm.isPrincipal())
					imagen = R.drawable.indice_fondo_linea_principal_73c450;
				else imagen = R.drawable.indice_fondo_linea_secundario_73c450;
	
			else if(elm.getColor().equals("#dc3054"))
				if (elm.isPrincipal())
					imagen = R.drawable.indice_fondo_linea_principal_dc3054;
				else imagen = R.drawable.indice_fondo_linea_secundario_dc3054;
	
			else{
				if(elm.isPrincipal())
					imagen = R.drawable.indice_fondo_linea_principal_f2cb30;
				else imagen = R.drawable.indice_fondo_linea_secundario_f2cb30;
			}
		}
		return imagen;
	}
	
	/**
	* Metodo para obtener la imagen de la línea del mapa del índice para la última localidad del track
	* @return
	*/
	private int getImagenUltimaLineaIndice(IndiceRuta elm) {
		
		//por defecto, mostramos la ruta principal en amarillo
		int imagen = R.drawable.indice_fondo_ultima_linea_principal_f2cb30;
		if(elm!=null){
			if(elm.getColor().equals("#f2cb30"))
				if(elm.isPrincipal())
					imagen = R.drawable.indice_fondo_ultima_linea_principal_f2cb30;
				else imagen = R.drawable.indice_fondo_ultima_linea_secundario_f2cb30;
	
			else if(elm.getColor().equals("#e69322"))
				if(elm.isPrincipal())
					imagen = R.drawable.indice_fondo_ultima_linea_principal_e69322;
				else imagen = R.drawable.indice_fondo_ultima_linea_secundario_e69322;
	
			else if(elm.getColor().equals("#4479fb"))
				if(elm.isPrincipal())
					imagen = R.drawable.indice_fondo_ultima_linea_principal_4479fb;
				else imagen = R.drawable.indice_fondo_ultima_linea_secundario_4479fb;
	
			else if(elm.getColor().equals("#73c450"))
				if(elm.isPrincipal())
					imagen = R.drawable.indice_fondo_ultima_linea_principal_73c450;
				else imagen = R.drawable.indice_fondo_ultima_linea_secundario_73c450;
	
			else if(elm.getColor().equals("#dc3054"))
				if (elm.isPrincipal())
					imagen = R.drawable.indice_fondo_ultima_linea_principal_dc3054;
				else imagen = R.drawable.indice_fondo_ultima_linea_secundario_dc3054;
	
			else{
				if(elm.isPrincipal())
					imagen = R.drawable.indice_fondo_ultima_linea_principal_f2cb30;
				else imagen = R.drawable.indice_fondo_ultima_linea_secundario_f2cb30;
			}
		}
		return imagen;
	}	
	
	/**
	 * Método para obtener la imagen del punto del indice
	 * @return 
	 */
	private int getImagenPuntoLocalidad(IndiceRuta elm){
	
		//imágenes por defecto
		int imagen = R.drawable.indice_punto_localidad_grande_principal_f2cb30;
        int imagenPequenio = R.drawable.indice_punto_localidad_pequenio_principal_f2cb30;
		
		// A null element returns the line background, not a point image. Large variants are used
		// for sub-type 2 and small ones otherwise.
		if(elm==null)
			imagen = R.drawable.indice_fondo_linea_principal_f2cb30;
		else if(elm.getColor().equals("#f2cb30"))
			if(elm.getId_sub_tipo()==2)
				if(elm.isPrincipal())
					imagen = R.drawable.indice_punto_localidad_grande_principal_f2cb30;
				else imagen = R.drawable.indice_punto_localidad_grande_secundario_f2cb30;
			else
				if(elm.isPrincipal())
					imagen = R.drawable.indice_punto_localidad_pequenio_principal_f2cb30;
				else imagen = R.drawable.indice_punto_localidad_pequenio_secundario_f2cb30;	

		else if(elm.getColor().equals("#e69322"))
			if(elm.getId_sub_tipo()==2)
				if(elm.isPrincipal())
					imagen = R.drawable.indice_punto_localidad_grande_principal_e69322;
				else imagen = R.drawable.indice_punto_localidad_grande_secundario_e69322;
			else
				if(elm.isPrincipal())
					imagen = R.drawable.indice_punto_localidad_pequenio_principal_e69322;
				else imagen = R.drawable.indice_punto_localidad_pequenio_secundario_e69322;	
		
		else if(elm.getColor().equals("#4479fb"))
			if(elm.getId_sub_tipo()==2)
				if(elm.isPrincipal())
					imagen = R.drawable.indice_punto_localidad_grande_principal_4479fb;
				else imagen = R.drawable.indice_punto_localidad_grande_secundario_4479fb;
			else
				if(elm.isPrincipal())
					imagen = R.drawable.indice_punto_localidad_pequenio_principal_4479fb;
				else imagen = R.drawable.indice_punto_localidad_pequenio_secundario_4479fb;
		
		else if(elm.getColor().equals("#73c450"))
			if(elm.getId_sub_tipo()==2)
				if(elm.isPrincipal())
					imagen = R.drawable.indice_punto_localidad_grande_principal_73c450;
				else imagen = R.drawable.indice_punto_localidad_grande_secundario_73c450;
			else
				if(elm.isPrincipal())
					imagen = R.drawable.indice_punto_localidad_pequenio_principal_73c450;
				else imagen = R.drawable.indice_punto_localidad_pequenio_secundario_73c450;
		
		else if(elm.getColor().equals("#dc3054"))
			if(elm.getId_sub_tipo()==2)
				if(elm.isPrincipal())
					imagen = R.drawable.indice_punto_localidad_grande_principal_dc3054;
				else imagen = R.drawable.indice_punto_localidad_grande_secundario_dc3054;
			else
				if(elm.isPrincipal())
					imagen = R.drawable.indice_punto_localidad_pequenio_principal_dc3054;
				else imagen = R.drawable.indice_punto_localidad_pequenio_secundario_dc3054;
		
		else{
			if(elm.getId_sub_tipo()==2)
				if(elm.isPrincipal())
					imagen = R.drawable.indice_punto_localidad_grande_principal_f2cb30;
				else imagen = R.drawable.indice_punto_localidad_grande_secundario_f2cb30;
			else{
				if(!elm.isPrincipal())
					imagen = R.drawable.indice_punto_localidad_pequenio_secundario_f2cb30;
				else imagen = imagenPequenio;
			}
		}
		
		return imagen;
	}
	
	/**
	 * Metodo para mostrar un progress dialog
	 * @param contex
	 */
	protected void mostrarPD(Context contex){
		
		if(contex!=null){
			try {
				// A failure to show is ignored silently, so callers cannot assume pd was set.
				pd = ProgressDialog.show(contex, "", getResources().getString(R.string.cargando), true);
				pd.setCancelable(false);
				pd.show();
			}catch (Exception e) {}
		}
	}

	/**
	 * Metodo para ocultar el progress dialog
	 */
	protected void ocultarPD(){
		
		//cerrar el control mensaje de espera
		if(pd!=null)
			if(pd.isShowing()){
				// pd is cleared only when it was showing. A dialog that exists but is hidden stays
				// referenced.
				pd.dismiss();
				pd = null;
			}
	}
	
    /**
     * Método para el evento del botón de abrir la etapa en el mapa
     */
	private final OnClickListener MostrarMapa = new OnClickListener(){

		@Override public void onClick(View v) {
			
			if(etapa!=null){
				
				//Mostrar el mensaje de espera
				ocultarPD();
				// Any previous dialog is closed first so its reference is not lost. This one is
				// closed in onActivityResult when the map returns.
				pd = ProgressDialog.show(PlanificadorDetalleEtapa.this, "", getResources().getString(R.string.cargando), true);
				pd.setCancelable(false);
			
				//Cargar la pantalla del mapa
				Intent intent = new Intent().setClass(getApplicationContext(),
	                    Mapa.class);
				intent.putExtra("idLocalidad", etapa.getId_localidad_origen());
				intent.putExtra("idEtapa", idEtapa);
	
				// Request code 1. onActivityResult acts only on the result code, not on this
				// value.
				startActivityForResult(intent, 1);
	
				overridePendingTransition(R.anim.zoom_forward_in, R.anim.zoom_forward_out);
			}
		}
	};	
	
    /**
     * Método para el evento del botón de mostrar el perfil de la etapa
     */
	private final OnClickListener MostrarPerfil = new OnClickListener(){

		@Override public void onClick(View v) {
			
			if(etapa!=null){
				
				//Mostrar el mensaje de espera
				ocultarPD();
				pd = ProgressDialog.show(PlanificadorDetalleEtapa.this, "", getResources().getString(R.string.cargando), true);
				pd.setCancelable(false);
			
				//Cargar la pantalla del perfil
				Intent intent = new Intent().setClass(getApplicationContext(),
	                    PerfilTrack.class);
				intent.putExtra("idLocalidad", etapa.getId_localidad_origen());
				intent.putExtra("idEtapa", etapa.getId_etapa());
	
				startActivityForResult(intent, 1);
	
				overridePendingTransition(R.anim.zoom_forward_in, R.anim.zoom_forward_out);
			}
		}
	};
	
	
    /**
     * Método para el evento del botón de editar la etapa
	 */
	private final OnClickListener EditarEtapa = new OnClickListener(){
		@Override public void onClick(View v) {
        	
        	if(etapa!=null){
			
				//Cargar la pantalla de edicion
				Intent intent = new Intent().setClass(getApplicationContext(), PlanificadorNuevaEtapa.class);
				//cargar el id de la etapa
				intent.putExtra(ARG_ID_ETAPA, etapa.getId_etapa());
				// The result is handled by resultCode alone, so a 100 returned from the editor
				// redraws this stage.
				startActivityForResult(intent, RETURN_LOCALIDAD_EDITADA);
				overridePendingTransition(R.anim.left_in, R.anim.left_out);
        	}
		}
	};	

	/**
	 * Evento para cambiar el color de la localidad cuando se esta pulsando encima
	 */
	private final OnTouchListener PulsarLocalidad = new OnTouchListener(){

		public boolean onTouch(View v, MotionEvent event) {

			TextView txt = (TextView)v;
			
			// While pressed or moving, the name takes its link colour. Release, cancel and any
			// other action restore the grey. Returning false leaves the event to the click
			// listener.
			if(event.getAction()==MotionEvent.ACTION_UP)
				txt.setTextColor(getResources().getColor(R.color.gris_secundario_destacado));

			else if(event.getAction()==MotionEvent.ACTION_DOWN || 
					event.getAction()==MotionEvent.ACTION_MOVE)
				txt.setTextColor(txt.getLinkTextColors().getDefaultColor());
		
			else txt.setTextColor(getResources().getColor(R.color.gris_secundario_destacado));
								
			return false;
		}
	};	
	
	/**
	 * Método para abrir la localidad
	 */
	private final OnClickListener AbrirLocalidad = new OnClickListener(){

		@Override public void onClick(View v) {
		
			//obtenemos el id de la localidad para abrir
	    	int idLocalidad = v.getId(); 
	    	
			try{

				// A locality opens only when the stage belongs to the route currently loaded and
				// cargando is false. etapa is not null-checked here, so a failure goes to
				// tratarExcepcion.
				if(etapa.getId_ruta()==DatosComunes.ID_RUTA && !cargando){

					//obtener la localidad
					Localidad localidad = DatosComunes.db.seleccionarLocalidad(idLocalidad);

					AlertDialog.Builder builder = new AlertDialog.Builder(PlanificadorDetalleEtapa.this);

					//mensaje con descarga de la localidad en segundo plano
					builder.setMessage(String.format(getApplicationContext().getResources().
							getString(R.string.prgCargarLocalidad), localidad.getNombre()))
						.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {}
						}).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener()
								{ public void onClick(DialogInterface dialog, int id){
										//Descargamos la localidad en segundo plano y la abrimos cuando este descargada.
										//La descarga esta controlada con un gestor que nos avisara cuando se haya completado.
										Async_CargarLocalidad objCarga = new Async_CargarLocalidad(PlanificadorDetalleEtapa.this, getApplicationContext(), DatosComunes.ID_RUTA, idLocalidad, ARG_ORIGEN, idEtapa);
										
										//gestor
										final Handler gestor = new Handler(){
											
											// The Handler is created on the UI thread during the
											// dialog click, so handleMessage runs on that thread
											// and may finish the activity.
											@Override
											public void handleMessage(Message mensaje) {
												
												// Only a completed load acts. A message with
												// completado false leaves the screen open, and
												// any message clears cargando, so the load can be
												// tried again.
												boolean completado = mensaje.getData().getBoolean("completado");
												String origen = mensaje.getData().getString("origen");
												int idAux = mensaje.getData().getInt("idAux");
												cargando = false;
												if(completado){
													//configuramos el Intent
													Intent intent = new Intent();
													intent.putExtra("completado", completado);
													intent.putExtra("origen", origen);
													intent.putExtra("idAux", idAux);
											    	//Establecemos el resultado como devuelto
											        setResult(RETURN_LOCALIDAD_SELECCIONADA, intent);
													//Cerramos este activity
											        // The caller receives origen and idAux through the
											        // RETURN_LOCALIDAD_SELECCIONADA result.
											        finish();
												}
											}
										};

										// The gestor is set before execute so it is in place when
										// the background load starts.
										objCarga.setGestor(gestor);
										cargando = true;
										objCarga.execute();		
									}
								});
						
					AlertDialog alert = builder.create();
					alert.show();
				}

			}catch(Exception ex){ MetodosComunes.tratarExcepcion(ex, TAG, "AbrirLocalidad"); }
		}
	};	

	
	/***
	 * Método para añadir un cruce al indice
	 * @param padre
	 */
	private void addCruce(LinearLayout padre, IndiceRuta elm, boolean inicio){
		
		try{
			//crear un inflater para el layout padre
			LayoutInflater inflater = LayoutInflater.from(getApplicationContext());

			//crear el layout del cruce
			LinearLayout lLayout = (LinearLayout) inflater.inflate(R.layout.indice_ruta_item, padre, false);
	
			//obtener los items
			TextView lblKM = (TextView) lLayout.findViewById(R.id.lblIndiceDistancia);
			ImageView ivSubTipo = (ImageView) lLayout.findViewById(R.id.ivSubTipoLocalidad);
			ImageView ivInicioCruce = (ImageView) lLayout.findViewById(R.id.ivInicioCruce);
			TextView lblNombre = (TextView) lLayout.findViewById(R.id.lblIndiceLocalidad);
			
			// Crossing markers reuse the locality row layout. Distance and name become INVISIBLE
			// so the row keeps its height and alignment, while the sub-type image is removed with
			// GONE and the crossing image takes its place.
			lblKM.setVisibility(View.INVISIBLE);
			lblKM.setPadding(0, 0, 0, 0);
			ivSubTipo.setVisibility(View.GONE);
			ivInicioCruce.setImageResource(getImagenCruceLocalidad(elm, inicio));
			ivInicioCruce.setVisibility(View.VISIBLE);
			lblNombre.setVisibility(View.INVISIBLE);
	
			//Establecer los datos al objeto
			lLayout.setId(elm.getId_ruta());

			//añadir el layout al padre
			padre.addView(lLayout);
		}catch(Exception ex){ MetodosComunes.tratarExcepcion(ex, TAG, "addCruce"); }
	}
}
