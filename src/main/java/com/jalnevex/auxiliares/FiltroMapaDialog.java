/*
 * Lets the user switch four map filters on or off and saves the choice at once. Checkboxes 1 to 4
 * stand for the codes "1", "2", "4" and "5", kept as a list and stored through Parametros as one
 * string joined with ", ". onCreateDialog reads that string, splits it into the list and sets each
 * box. A single click listener serves both the rows and the boxes: it flips the box for a row
 * click, brings the list in line with the box, rejoins the string and saves it. onDismiss tells
 * the listener whether anything was clicked.
 */
package com.jalnevex.auxiliares;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.jalnevex.buencamino.R;
import com.jalnevex.comun.MetodosComunes;
import com.jalnevex.comun.Parametros;
import com.google.common.base.Joiner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FiltroMapaDialog extends DialogFragment {
	private final String TAG = "FiltroMapaDialog";	
	private View view;
	/**
	 * Filter codes currently on, in the order they were turned on; filtro holds the same codes as
	 * the saved string.
	 */
	private List<String> filtros;
	/**
	 * Set on any click of a row or box, even if the user later clicks the same filter back to its
	 * old state.
	 */
	private boolean hayCambios = false;
	private String filtro;
	
	public static interface FiltroMapaDialogListener {		
	    void onCambioFiltro(boolean hayCambios);
	}
	
	/**
	 * Only set through newInstance or setListener, so a dialog the system recreates has none and
	 * reports nothing on dismiss.
	 */
	private FiltroMapaDialogListener listener;
	
	public void setListener(FiltroMapaDialogListener listener){
		this.listener = listener;
	}
	
	public FiltroMapaDialog() {					 
		
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog dialogo = null;
		try {
			final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			
			view = getActivity().getLayoutInflater().inflate(R.layout.filtro_mapa_dialog, null);		
									
			LinearLayout llLineaFiltro1 = (LinearLayout)view.findViewById(R.id.llLineaFiltro1);
			// Rows and boxes share one listener, which tells them apart by view id.
			llLineaFiltro1.setOnClickListener(cambiarEstadoCheck);
			LinearLayout llLineaFiltro2 = (LinearLayout)view.findViewById(R.id.llLineaFiltro2);
			llLineaFiltro2.setOnClickListener(cambiarEstadoCheck);
			LinearLayout llLineaFiltro3 = (LinearLayout)view.findViewById(R.id.llLineaFiltro3);
			llLineaFiltro3.setOnClickListener(cambiarEstadoCheck);
			LinearLayout llLineaFiltro4 = (LinearLayout)view.findViewById(R.id.llLineaFiltro4);
			llLineaFiltro4.setOnClickListener(cambiarEstadoCheck);
			
			filtro = Parametros.getFiltroMapas(view.getContext());
			
			filtros = new ArrayList<String>();
			// Splits on the same ", " the Joiner uses; "1, 4" gives ["1", "4"], which checks boxes
			// 1 and 3, while an empty saved string gives [""] and the check below leaves the list
			// empty.
			for (String valor : Arrays.asList(filtro.trim().split(", "))){
				if (!valor.equals("")){
					filtros.add(valor);
				}
			}
			
			CheckBox chkFiltro1 = (CheckBox)view.findViewById(R.id.chkFiltro1);			
			chkFiltro1.setOnClickListener(cambiarEstadoCheck);
			chkFiltro1.setChecked(filtros.indexOf(String.valueOf(1)) != -1);
			
			CheckBox chkFiltro2 = (CheckBox)view.findViewById(R.id.chkFiltro2);			
			chkFiltro2.setOnClickListener(cambiarEstadoCheck);
			chkFiltro2.setChecked(filtros.indexOf(String.valueOf(2)) != -1);			
			
			CheckBox chkFiltro3 = (CheckBox)view.findViewById(R.id.chkFiltro3);			
			chkFiltro3.setOnClickListener(cambiarEstadoCheck);
			// The third box stands for code "4" and the fourth for "5"; the listener below uses
			// the same mapping.
			chkFiltro3.setChecked(filtros.indexOf(String.valueOf(4)) != -1);
			
			CheckBox chkFiltro4 = (CheckBox)view.findViewById(R.id.chkFiltro4);			
			chkFiltro4.setOnClickListener(cambiarEstadoCheck);
			chkFiltro4.setChecked(filtros.indexOf(String.valueOf(5)) != -1);			
		    		    								
			builder.setView(view);
			builder.setCancelable(false);	    
		    // The button only closes the dialog, since every click has already been saved.
		    builder.setNegativeButton(R.string.aceptar, new DialogInterface.OnClickListener()
		    {
		          @Override
		          public void onClick(DialogInterface dialogInterface, int i)
		          {
		          }
		    }); 
		    			    			   
		    dialogo = builder.create();
		    dialogo.setCanceledOnTouchOutside(false);		    
		} catch (Exception e) {
			MetodosComunes.tratarExcepcion(e, TAG);
		}
		
	    if (dialogo == null)
	    	return super.onCreateDialog(savedInstanceState);
	    return dialogo;
	}
	
	private final View.OnClickListener cambiarEstadoCheck = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				// A row click has to flip its box here, whereas a click on the box itself has
				// already toggled it before this listener runs.
				if (v.getId() == R.id.llLineaFiltro1){				
					CheckBox checkBox = (CheckBox)view.findViewById(R.id.chkFiltro1);
					checkBox.setChecked(!checkBox.isChecked());				
				} else if (v.getId() == R.id.llLineaFiltro2){
					CheckBox checkBox = (CheckBox)view.findViewById(R.id.chkFiltro2);
					checkBox.setChecked(!checkBox.isChecked());					
				} else if (v.getId() == R.id.llLineaFiltro3){
					CheckBox checkBox = (CheckBox)view.findViewById(R.id.chkFiltro3);
					checkBox.setChecked(!checkBox.isChecked());
				} else if (v.getId() == R.id.llLineaFiltro4){
					CheckBox checkBox = (CheckBox)view.findViewById(R.id.chkFiltro4);
					checkBox.setChecked(!checkBox.isChecked());
				}
				
				int posicion;
				if (v.getId() == R.id.llLineaFiltro1 || v.getId() == R.id.chkFiltro1){
					CheckBox chkFiltro1 = (CheckBox)view.findViewById(R.id.chkFiltro1);
					// Sincronizamos la lista de filtros con el estado del check
					posicion = filtros.indexOf(String.valueOf(1));
					// Adding only when absent and removing only when present keeps each code in
					// the list at most once.
					if (posicion == -1 && chkFiltro1.isChecked()){
						// Appended at the end, so turning on 1 after 4 saves "4, 1".
						filtros.add(String.valueOf(1));
					} else if (posicion != -1 && !chkFiltro1.isChecked()){
						// The argument is a String, so this removes by value, not by position.
						filtros.remove(String.valueOf(1));
					}										   			
					hayCambios = true;
				} else if (v.getId() == R.id.llLineaFiltro2 || v.getId() == R.id.chkFiltro2){
					CheckBox chkFiltro2 = (CheckBox)view.findViewById(R.id.chkFiltro2);
					posicion = filtros.indexOf(String.valueOf(2));
					if (posicion == -1 && chkFiltro2.isChecked()){
						filtros.add(String.valueOf(2));
					} else if (posicion != -1 && !chkFiltro2.isChecked()){
						filtros.remove(String.valueOf(2));
					}										
					hayCambios = true;
				} else if (v.getId() == R.id.llLineaFiltro3 || v.getId() == R.id.chkFiltro3){
					CheckBox chkFiltro3 = (CheckBox)view.findViewById(R.id.chkFiltro3);
					posicion = filtros.indexOf(String.valueOf(4));
					if (posicion == -1 && chkFiltro3.isChecked()){
						filtros.add(String.valueOf(4));
					} else if (posicion != -1 && !chkFiltro3.isChecked()){
						filtros.remove(String.valueOf(4));
					}				
					hayCambios = true;
				} else if (v.getId() == R.id.llLineaFiltro4 || v.getId() == R.id.chkFiltro4){
					CheckBox chkFiltro4 = (CheckBox)view.findViewById(R.id.chkFiltro4);
					posicion = filtros.indexOf(String.valueOf(5));
					if (posicion == -1 && chkFiltro4.isChecked()){
						filtros.add(String.valueOf(5));
					} else if (posicion != -1 && !chkFiltro4.isChecked()){
						filtros.remove(String.valueOf(5));
					}					
					hayCambios = true;
				}
																				
				// Runs after every click, so the setting is saved even if the dialog is later
				// closed some other way.
				establecerFiltro();
				Parametros.setFiltroMapas(view.getContext(), filtro);				
			} catch (Exception e) {
				MetodosComunes.tratarExcepcion(e, TAG, "");
			}						
		} 
	};
	
	private void establecerFiltro(){
		// An empty list joins to an empty string, which the split in onCreateDialog reads back as
		// no filters.
		filtro = Joiner.on(", ").join(filtros);
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
	    // hayCambios is reported whatever way the dialog was closed.
	    super.onDismiss(dialog);

	    if (listener != null) {
	    	listener.onCambioFiltro(hayCambios);		
	    }	
	}	
	
	/**
	 * Inicia la instancia del fragmento.
	 * @param listener Receptor del aviso de cambio de filtro
	 * @return la instancia del fragmento
	 */
	public static FiltroMapaDialog newInstance(FiltroMapaDialogListener listener) {
		// Only the listener is set; no arguments are stored, since the filter state is read from
		// Parametros each time the dialog is built.
		FiltroMapaDialog fragment = new FiltroMapaDialog();
		fragment.setListener(listener);		
	    return fragment;
	}
}
