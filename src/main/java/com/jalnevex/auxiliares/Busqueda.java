/*
 * Runs a name search over localities and accommodations and shows the hits as tappable rows in the
 * host activity's search panel. Buscar fills the two result lists through addItemBusqueda, which
 * stores each entity's id as the row's view id and attaches one of two click listeners. Those
 * listeners read the id back, open the detail or locality screen, hide the search UI through
 * OcultarInformacion and, depending on the host activity's class, finish it with
 * RETURN_LOCALIDAD_CARGADA. The host layout must contain every view looked up here.
 */
package com.jalnevex.auxiliares;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.jalnevex.buencamino.R;
import com.jalnevex.comun.DatosComunes;
import com.jalnevex.comun.MetodosComunes;
import com.jalnevex.estructura.Localidad;
import com.jalnevex.estructura.Servicio;
import com.jalnevex.pantalla.APPActivity;
import com.jalnevex.pantalla.ServicioDetalle;

import java.util.ArrayList;

public class Busqueda {
	
	static public String RESULT_ID_LOCALIDAD = "id_localidad";
	static public String RESULT_ACTIVITY_EN_RUTA = "actividad_en_ruta";
	static public String ARG_ORIGEN = "busqueda";
	/**
	 * Used both as the request code for the service detail screen and as the result code set
	 * before finishing the host.
	 */
	static public int RETURN_LOCALIDAD_CARGADA = 3006;
	
	private final String TAG = "Busqueda";
	
	private Context contexto;
	private APPActivity enRuta;
	private Activity rootView;
	private MenuItem miBusqueda;
	private Handler gestor;


	@SuppressWarnings("unused")
	public Busqueda(Context contexto, Activity activity, MenuItem miBusqueda, boolean activityEnRuta, APPActivity base)
	{
		this.contexto=contexto;
		rootView=activity;
		this.miBusqueda=miBusqueda;
		enRuta=base;
	}

	public Handler getGestor() {
		return gestor;
	}

	public void setGestor(Handler gestor) {
		this.gestor = gestor;
	}


	/**
	 * Both result lists are cleared first. The database is queried only when it is set and the
	 * filter is non-empty, so a null or empty filter leaves both lists empty and hides the whole
	 * panel.
	 */
	public void Buscar(String filtro)
	{
		try{
			ArrayList<Localidad> alLocalidades = null;
			ArrayList<Servicio> alAlojamientos = null;
			LinearLayout llBusqueda=(LinearLayout) rootView.findViewById(R.id.llBusqueda);
			LinearLayout llBLocalidades=(LinearLayout) rootView.findViewById(R.id.llBLocalidades);
	    	LinearLayout llBAlojamientos=(LinearLayout) rootView.findViewById(R.id.llBAlojamientos);
	    	TextView lblBAlojamientos=(TextView) rootView.findViewById(R.id.lblBAlojamientos);
	    	TextView lblBLocalidades=(TextView) rootView.findViewById(R.id.lblBLocalidades);

	    	llBLocalidades.removeAllViews();
	    	llBAlojamientos.removeAllViews();

			if(DatosComunes.db!=null && filtro!=null && filtro.length()!=0)
			{
				alLocalidades= DatosComunes.db.listarLocalidadesPorNombre(filtro);
				alAlojamientos= DatosComunes.db.listarAlojamientosPorNombre(filtro);
			}

	        if(alAlojamientos!=null && alAlojamientos.size()!=0)
	    	{
	    		llBusqueda.setVisibility(View.VISIBLE);
	    		llBAlojamientos.setVisibility(View.VISIBLE);
	    		lblBAlojamientos.setVisibility(View.VISIBLE);
	    		// Index of the last row, which is drawn without a divider line and with a trailing
	    		// spacer.
	    		int cont =alAlojamientos.size()-1;
		    	for (int i =0; i< alAlojamientos.size(); i++){
		    		addItemBusqueda(llBAlojamientos,alAlojamientos.get(i),null,i==cont);
		    	}
	    	} else {
	    		llBAlojamientos.setVisibility(View.GONE);
	    		lblBAlojamientos.setVisibility(View.GONE);
	    	}
	    	if(alLocalidades!=null && alLocalidades.size()!=0)
	    	{
	            llBusqueda.setVisibility(View.VISIBLE);
	    		llBLocalidades.setVisibility(View.VISIBLE);
	    		lblBLocalidades.setVisibility(View.VISIBLE);
		    	int cont =alLocalidades.size()-1;
		    	for (int i =0; i< alLocalidades.size(); i++){
		    		addItemBusqueda(llBLocalidades,null,alLocalidades.get(i),i==cont);
		    	}
	    	} else {
	    		llBLocalidades.setVisibility(View.GONE);
	    		lblBLocalidades.setVisibility(View.GONE);
	    	}
	    	// The outer panel is hidden only when both lists are empty; either non-empty list
	    	// shows it above.
	    	if((alAlojamientos==null || alAlojamientos.size()==0) && (alLocalidades==null || alLocalidades.size()==0))
	    	{
	    		llBusqueda.setVisibility(View.GONE);
	    	}
		} catch (Exception ex) {
			MetodosComunes.tratarExcepcion(ex, TAG, "Buscar");
		}
	}

	
	/**
	 * Inflates one row and expects exactly one of servicio and localidad to be non-null; if both
	 * were given, the locality settings, applied last, would win.
	 */
	private void addItemBusqueda(LinearLayout padre, Servicio servicio, Localidad localidad,boolean ultimo)
	{
		try{
			LayoutInflater inflater = LayoutInflater.from(contexto);
			LinearLayout lLayout = (LinearLayout) inflater.inflate(R.layout.busqueda_item, padre,false);
			TextView lblNombre = (TextView) lLayout.findViewById(R.id.lbl_busqueda_item);
			ImageView ivSubTipo = (ImageView) lLayout.findViewById(R.id.iv_busqueda_item);
			View vLinea= lLayout.findViewById(R.id.vLineaSeparacion);
			View vSeparacion= lLayout.findViewById(R.id.vSeparacion);

			if(servicio!=null)
			{
				// The entity id becomes the view id so the click listener can recover it with
				// v.getId().
				lLayout.setId(servicio.getId_servicio());
				lLayout.setTag("servicio");
				lblNombre.setText(servicio.getNombre());
				ivSubTipo.setImageResource(servicio.getImagen_subTipo());
				lLayout.setOnClickListener(CargarServicio);
			} 
			
			if(localidad!=null)
			{
				lLayout.setId(localidad.getId_localidad());
				lLayout.setTag("localidad");
				lblNombre.setText(localidad.getNombre());
				ivSubTipo.setImageResource(R.drawable.ico_localidad_busqueda);
				lLayout.setOnClickListener(CargarLocalidad);
			}

			// Example: with three rows, rows 0 and 1 show the line and row 2 shows the spacer
			// instead.
			vLinea.setVisibility(ultimo ? View.GONE : View.VISIBLE);
			vSeparacion.setVisibility(ultimo ? View.VISIBLE : View.GONE);

			padre.addView(lLayout);


		} catch (Exception ex) {
			MetodosComunes.tratarExcepcion(ex, TAG, "addItemBusqueda");
		}
	}


	/**
	 * Hides the soft keyboard, opens ServicioDetalle with the id under "idServicio", then
	 * collapses the search UI.
	 */
	private View.OnClickListener CargarServicio = new View.OnClickListener() 
	{
		public void onClick(View v) 
	    {
			InputMethodManager imm = (InputMethodManager) contexto.getSystemService(Context.INPUT_METHOD_SERVICE);
		    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			Intent serv = new Intent().setClass(contexto, ServicioDetalle.class);
			serv.putExtra("idServicio", v.getId());
			rootView.startActivityForResult(serv, RETURN_LOCALIDAD_CARGADA);
			OcultarInformacion();
			// When the host is the route index listing, it also closes itself and reports
			// RETURN_LOCALIDAD_CARGADA to its caller.
			if(rootView.getComponentName().getClassName().equals("com.jalnevex.pantalla.ListadoIndiceRuta"))
			{
				Intent returnIntent = new Intent();
				rootView.setResult(RETURN_LOCALIDAD_CARGADA,returnIntent);
				rootView.finish();
			}
			
		}
	};

    /**
     * Loads the tapped locality on the current route, passing ARG_ORIGEN as origin; every host
     * except EnRuta then finishes with RETURN_LOCALIDAD_CARGADA.
     */
    private View.OnClickListener CargarLocalidad = new View.OnClickListener() 
	{
		public void onClick(View v) 
	    {
			int id_localidad = v.getId();
			OcultarInformacion();
			MetodosComunes.cargarLocalidad(contexto, rootView, DatosComunes.ID_RUTA, id_localidad, ARG_ORIGEN,0);
			if(!rootView.getComponentName().getClassName().equals("com.jalnevex.pantalla.EnRuta"))
			{
				Intent returnIntent = new Intent();
				rootView.setResult(RETURN_LOCALIDAD_CARGADA,returnIntent);
				rootView.finish();
			}
		}
	};
	    
    /**
     * Hides the result panel, the search frame and the alpha background view, then collapses the
     * action-bar search item; miBusqueda must be non-null.
     */
    private void OcultarInformacion() 
    {
    	rootView.findViewById(R.id.llBusqueda).setVisibility(View.GONE);
    	rootView.findViewById(R.id.frm_busqueda).setVisibility(View.GONE);
		rootView.findViewById(R.id.vFondoAlpha).setVisibility(View.GONE);
		miBusqueda.collapseActionView();
	}
    

}
