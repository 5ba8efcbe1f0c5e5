/*
 * Shows a dialog of four radio buttons that writes the chosen map source and type to Parametros
 * and closes itself on the first tap. Three buttons select a Google map variant and one selects
 * OSM. onCreateDialog reads the stored values to pre-check the matching button. The shared
 * cambiarSeleccion listener saves the tap, sets hayCambios and dismisses, and onDismiss then hands
 * hayCambios to the listener given to newInstance. Pressing Aceptar only closes the dialog, so the
 * listener then receives false.
 */
package com.jalnevex.auxiliares;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;

import com.jalnevex.buencamino.R;
import com.jalnevex.comun.MetodosComunes;
import com.jalnevex.comun.Parametros;
import com.jalnevex.pantalla.Mapa;

public class SeleccionTipoMapaDialog extends DialogFragment {
    private final String TAG = "SeleccionTipoMapaDialog";
    private View rootView;
    /**
     * Turns true on any option tap, even a tap on the button that is already checked, and is read
     * only in onDismiss.
     */
    private boolean hayCambios = false;

    private SeleccionTipoMapaDialogListener listener;
    public void setListener(SeleccionTipoMapaDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog alertDialog = null;
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            LayoutInflater inflater = getActivity().getLayoutInflater();
            rootView = inflater.inflate(R.layout.seleccion_tipo_mapa_dialog, null);

            // All four buttons share one listener, which tells them apart by view id, so a button
            // added to the layout also needs a branch in cambiarSeleccion.
            rootView.findViewById(R.id.rbMapaGoogleSatelite).setOnClickListener(cambiarSeleccion);
            rootView.findViewById(R.id.rbMapaGoogleRelieve).setOnClickListener(cambiarSeleccion);
            rootView.findViewById(R.id.rbMapaGooglePlano).setOnClickListener(cambiarSeleccion);
            rootView.findViewById(R.id.rbMapaOSM).setOnClickListener(cambiarSeleccion);

            // 1 = Google maps, 2 = OSM; map types: 1 = plano, 3 = relieve, 4 = satelite
            if (Parametros.getMapasEnUso(rootView.getContext()) == Mapa.MAPAS_GOOGLE_MAPS){
                // A stored type other than 1, 3 or 4 leaves every Google button unchecked, and any
                // source other than MAPAS_GOOGLE_MAPS checks the OSM button.
                switch (Parametros.getTipoMapasEnUso(rootView.getContext())){
                    case 1:((RadioButton)rootView.findViewById(R.id.rbMapaGooglePlano)).setChecked(true);break;
                    case 4:((RadioButton)rootView.findViewById(R.id.rbMapaGoogleSatelite)).setChecked(true);break;
                    case 3:((RadioButton)rootView.findViewById(R.id.rbMapaGoogleRelieve)).setChecked(true);break;
                }
            }else{
                ((RadioButton)rootView.findViewById(R.id.rbMapaOSM)).setChecked(true);

            }

            builder.setView(rootView);
            // Back presses and outside touches are both blocked, so the dialog closes only through
            // a tap on an option or on Aceptar.
            builder.setCancelable(false);

            // The empty handler still closes the dialog, because AlertDialog buttons dismiss it by
            // default, and that dismissal runs onDismiss.
            builder.setNegativeButton(R.string.aceptar,new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });

            alertDialog = builder.create();
            alertDialog.setCanceledOnTouchOutside(false);

        } catch (Exception e) {
            MetodosComunes.tratarExcepcion(e,TAG );
        }
        // If building failed, the exception has already gone to tratarExcepcion and the base
        // class's plain dialog is returned instead.
        if (alertDialog == null)
            return super.onCreateDialog(savedInstanceState);
        return alertDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            // Runs for every way the dialog closes, so the listener hears about each closing, with
            // or without a selection.
            listener.onCambioTipoMapa(hayCambios);
        }
    }

    private final View.OnClickListener cambiarSeleccion = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Each Google branch stores the source and then the type code, and dismiss() then
                // runs onDismiss with hayCambios already true. The OSM branch leaves the stored
                // type as it was, so a later switch back to Google pre-checks the earlier variant.
                if (v.getId() == R.id.rbMapaGoogleSatelite){
                    Parametros.setMapasEnUso(rootView.getContext(), Mapa.MAPAS_GOOGLE_MAPS);
                    Parametros.setTipoMapasEnUso(rootView.getContext(), 4);
                    hayCambios = true;
                    SeleccionTipoMapaDialog.this.dismiss();
                }else if(v.getId() == R.id.rbMapaGoogleRelieve){
                    Parametros.setMapasEnUso(rootView.getContext(), Mapa.MAPAS_GOOGLE_MAPS);
                    Parametros.setTipoMapasEnUso(rootView.getContext(), 3);
                    hayCambios = true;
                    SeleccionTipoMapaDialog.this.dismiss();
                }else if(v.getId() == R.id.rbMapaGooglePlano){
                    Parametros.setMapasEnUso(rootView.getContext(), Mapa.MAPAS_GOOGLE_MAPS);
                    Parametros.setTipoMapasEnUso(rootView.getContext(), 1);
                    hayCambios = true;
                    SeleccionTipoMapaDialog.this.dismiss();
                }
                else if(v.getId() == R.id.rbMapaOSM){
                    Parametros.setMapasEnUso(rootView.getContext(), Mapa.MAPAS_OSM);
                    hayCambios = true;
                    SeleccionTipoMapaDialog.this.dismiss();
                }
            } catch (Exception e) {
                MetodosComunes.tratarExcepcion(e, TAG, "");
            }
        }
    };

    /**
     * The listener may be null, in which case closing the dialog reports nothing.
     */
    public static SeleccionTipoMapaDialog newInstance(SeleccionTipoMapaDialogListener listener) {
        SeleccionTipoMapaDialog f = new SeleccionTipoMapaDialog();
        f.setListener(listener);
        return f;
    }

    public interface SeleccionTipoMapaDialogListener {
        public void onCambioTipoMapa(boolean hayCambios);
    }
}
