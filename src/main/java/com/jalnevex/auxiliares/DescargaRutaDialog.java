/*
 * Shows a progress dialog for one background ActualizarDatosThread run, which either downloads a
 * route or restores the application. newInstance stores the process type as an int argument and
 * records the listener, and as target fragment when it is one. onCreateDialog inflates the layout,
 * reads the listener back and calls EstablecerAcciones. EstablecerAcciones creates or reuses the
 * thread, gives it a Handler and starts it only if it has never run. The thread posts progress
 * bundles to that handler, which updates the bars and labels, or on a completed or stopped message
 * tells the listener and closes the dialog.
 */
package com.jalnevex.auxiliares;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalnevex.buencamino.R;
import com.jalnevex.comun.DatosComunes;
import com.jalnevex.comun.MetodosComunes;
import com.jalnevex.estructura.Ruta;

public class DescargaRutaDialog extends DialogFragment {
	/**
	 * Key under which newInstance stores the process type's int id, read back in onCreateDialog.
	 */
	private static final String ARG_TIPO_PROCESO = "tipoProceso";	
	private final String TAG = "DescargaRutaDialog";
	
	private ProgressBar pbGeneral;
	private ProgressBar pbPasoActual;
	private TextView lblTitulo;
	private TextView lblRuta;
	private TextView lblDescripcionGeneral;
	private TextView lblProgresoGeneral;
	private TextView lblDescripcionPasoActual;
	private TextView lblProgresoPasoActual;
	/**
	 * Survives a rotation with the retained instance, so the same thread keeps running and is only
	 * handed a new handler.
	 */
	private ActualizarDatosThread descarga;
	/**
	 * Set to true only when a completed message arrives, and reset to false each time the dialog
	 * is built.
	 */
	private boolean descargaCompleta;
	private Context context;
	
	/**
	 * completado is true on completion and false when the thread reports it stopped; restaurando
	 * is true only for a completed Restaurar process.
	 */
	public static interface DescargaRutaDialogListener {		
	    void onDescargaRutaComplete(Boolean completado, Boolean restaurando);
	}
	
	private DescargaRutaDialogListener mListener;
	
	public DescargaRutaDialogListener getmListener() {
		return mListener;
	}

	public void setmListener(DescargaRutaDialogListener mListener) {
		this.mListener = mListener;
	}
	
	private ActualizarDatosThread.TipoProceso tipoProceso;

	public void setTipoProceso(ActualizarDatosThread.TipoProceso tipoProceso) {
		this.tipoProceso = tipoProceso;
	}
	
	/**
	 * Fragments need a public no-argument constructor so the system can recreate them; setup goes
	 * through newInstance instead.
	 */
	public DescargaRutaDialog() {					 
		
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog dialogo = null;
		try {
			final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			
			View view = getActivity().getLayoutInflater().inflate(R.layout.descarga_ruta_dialog, null);		
			
			// The process type is read back from the arguments so it survives the system
			// recreating the fragment. The instance, and with it the running thread, is kept over
			// a rotation; the listener is then the caller that the new screen holds.
			tipoProceso = ActualizarDatosThread.GetEnumTipoProceso(getArguments().getInt(ARG_TIPO_PROCESO));
			setRetainInstance(true);
			// The target fragment wins over the activity; if neither implements the interface, the
			// listener set by newInstance is kept.
			if (getTargetFragment() instanceof DescargaRutaDialogListener)
				mListener = (DescargaRutaDialogListener) getTargetFragment();
			else if (getActivity() instanceof DescargaRutaDialogListener)
				mListener = (DescargaRutaDialogListener) getActivity();
			
			pbGeneral = (ProgressBar)view.findViewById(R.id.pbGeneral);
			pbPasoActual = (ProgressBar)view.findViewById(R.id.pbPasoActual);
			lblTitulo = (TextView)view.findViewById(R.id.lblTitulo);
			lblRuta = (TextView)view.findViewById(R.id.lblRuta);
			lblDescripcionGeneral = (TextView)view.findViewById(R.id.lblDescripcionGeneral);
			lblProgresoGeneral = (TextView)view.findViewById(R.id.lblProgresoGeneral);
			lblDescripcionPasoActual = (TextView)view.findViewById(R.id.lblDescripcionPasoActual);
			lblProgresoPasoActual = (TextView)view.findViewById(R.id.lblProgresoPasoActual);
			descargaCompleta = false;
			
			// Must run after the views are found, because it writes the title and route labels.
			EstablecerAcciones();
								
			builder.setView(view);
			builder.setCancelable(false);	    
		    builder.setNegativeButton(R.string.cancelar, new DialogInterface.OnClickListener()
		    {
		          @Override
		          public void onClick(DialogInterface dialogInterface, int i)
		          {
		        	  // descarga is still null if EstablecerAcciones threw before creating the
		        	  // thread.
		        	  if (descarga != null){
			        	  descarga.cancel();
			          }
		          }
		    }); 
		    dialogo = builder.create();
		    dialogo.setCanceledOnTouchOutside(false);
		} catch (Exception e) {
			MetodosComunes.tratarExcepcion(e, TAG);
		}
		
	    // A plain dialog if building this one threw an exception.
	    if (dialogo == null)
	    	return super.onCreateDialog(savedInstanceState);
	    return dialogo;
	}	

	@Override
	public void onDestroyView() {
		// The old screen's window closes the dialog on a rotation; without this its dismiss
		// message would also remove the kept fragment.
		if (getDialog() != null)
			getDialog().setDismissMessage(null);
		super.onDestroyView();
	}

	/**
	 * Inicia la instancia del fragmento.
	 * @param tipoProceso El proceso que se va a realizar
	 * @param listener Receptor del aviso de fin de la descarga
	 * @return la instancia del fragmento
	 */
	public static DescargaRutaDialog newInstance(ActualizarDatosThread.TipoProceso tipoProceso, DescargaRutaDialogListener listener) {
		DescargaRutaDialog fragment = new DescargaRutaDialog();
		// The listener is kept both as a field and, for a Fragment, as target fragment, so
		// onCreateDialog can find it again after the system recreates the dialog.
		fragment.setmListener(listener);
		if (listener instanceof Fragment)
			fragment.setTargetFragment((Fragment) listener, 0);
		fragment.setTipoProceso(tipoProceso);
	    Bundle args = new Bundle();
	    // Stored as an int id because the arguments bundle is what survives recreation;
	    // GetEnumTipoProceso turns it back into the enum.
	    args.putInt(ARG_TIPO_PROCESO, ActualizarDatosThread.GetIdTipoProceso(tipoProceso));	    
	    fragment.setArguments(args);
	    return fragment;
	}
	
	private void EstablecerAcciones(){
		try {
			// Created with no Looper argument, so it binds to the thread running onCreateDialog
			// and the view updates run there.
			Handler gestor = new Handler(){
		        @Override
		        public void handleMessage(Message mensaje) {              
		            if (mensaje != null && mensaje.getData() != null){
		            	float progresoGeneral = mensaje.getData().getFloat("progresoGeneral");
		            	float progresoPaso = mensaje.getData().getFloat("progresoPaso");
		            	String descripcionPaso = mensaje.getData().getString("descripcionPaso");
		            	boolean completado = mensaje.getData().getBoolean("completado");
		            	boolean parado = mensaje.getData().getBoolean("parado");
		            	
		            	// completado is checked before parado, so a message with both flags counts
		            	// as complete.
		            	if (completado){
		            		descargaCompleta = true;
		            		if (mListener != null) {
		        				mListener.onDescargaRutaComplete(descargaCompleta, 
		        						(tipoProceso == ActualizarDatosThread.TipoProceso.Restaurar));
		        		    }
		            		// Allows dismissing after the activity has saved its state, which a
		            		// message arriving while the app is in the background would otherwise
		            		// hit.
		            		DescargaRutaDialog.this.dismissAllowingStateLoss();
		            	} else if (parado){
		            		descargaCompleta = false;
		            		if (mListener != null) {
		        				// parado is true in this branch, so the listener always gets false
		        				// for completado here.
		        				mListener.onDescargaRutaComplete(!parado, false);
		        		    }
		            		DescargaRutaDialog.this.dismissAllowingStateLoss();
		            	} else {
		            		// The bar truncates while the label rounds: 42.6 shows the bar at 42
		            		// and the text "43 %".
		            		pbGeneral.setProgress((int)progresoGeneral);
		            		lblProgresoGeneral.setText(String.valueOf(Math.round(progresoGeneral)) + " %");
		            		
		            		// -1 indica que el progreso del paso actual es desconocido
		            		if (progresoPaso == -1){
		            			pbPasoActual.setIndeterminate(true);
		            			lblProgresoPasoActual.setText("");
		            		} else {
		            			pbPasoActual.setIndeterminate(false);
		                		pbPasoActual.setProgress((int)progresoPaso);
		                		lblProgresoPasoActual.setText(String.valueOf(Math.round(progresoPaso)) + " %");
		            		}
		            		
		            		lblDescripcionPasoActual.setText(descripcionPaso);
		            	}
		            }
		        }
		    };
		    
			// A dialog rebuilt after a rotation hands its running thread the new handler.
			if (descarga == null)
				descarga = new ActualizarDatosThread(getActivity(), tipoProceso);
	        descarga.setGestor(gestor);	        
	        
	        // An id of 0 means no route is being downloaded, which the dialog treats as a restore.
	        int idRutaDescargando = descarga.getIdRuta();
	        if (idRutaDescargando != 0){
	        	Ruta ruta = DatosComunes.db.seleccionarRuta(idRutaDescargando);
	        	lblTitulo.setText(R.string.descargandoGuia);
	        	lblRuta.setText(ruta.getNombre());
	        } else {
	        	lblTitulo.setText(R.string.restaurandoAplicacion);
	        	lblRuta.setText("");
	        }
	        
	        // A reused thread is past NEW, so this keeps start() from being called twice, which
	        // would throw IllegalThreadStateException.
	        if (descarga.getState() == Thread.State.NEW)
	        	descarga.start();		               		      
		} catch (Exception e) {
			MetodosComunes.tratarExcepcion(e, TAG);
		}
	}
	    
}
