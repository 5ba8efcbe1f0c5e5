/*
 * Shows a non-cancelable dialog with five language radio buttons and pre-checks the one matching
 * DatosComunes.ID_IDIOMA. On a tap it closes and passes the chosen language id to the listener set
 * through newInstance or setListener. The id mapping appears twice, once for clicks and once for
 * the pre-check, and the two must stay in step.
 */
package com.jalnevex.auxiliares;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.RadioButton;

import com.jalnevex.buencamino.R;
import com.jalnevex.comun.DatosComunes;
import com.jalnevex.comun.MetodosComunes;

/**
 * Diálogo de selección de idioma; avisa al listener con el idioma elegido
 */
public class SeleccionIdiomaDialog extends DialogFragment {
    private final String TAG = "SeleccionIdiomaDialog";
    /**
     * Holds the last language id picked by a tap, 0 until then. The values used are 1, 2, 3, 4 and
     * 6, with no button for 5.
     */
    int idNuevoIdioma = 0;
    public interface CambioIdiomaDialogListener{ void onCambioIdioma(int idIdioma); }
    private CambioIdiomaDialogListener listener;

    public SeleccionIdiomaDialog(){}

    /**
     * Closes the dialog from any view it is set on.
     */
    View.OnClickListener cerrarVentana = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dismiss();
        }
    };

    private final View.OnClickListener cambiarIdioma = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try{


                // Maps the tapped radio button to its language id, e.g. rbIdiomaFrances gives 3
                // and rbIdiomaItaliano gives 6; a view with any other id keeps the previous value.
                if (view.getId() == R.id.rbIdiomaCastellano)
                    idNuevoIdioma = 1;
                else if (view.getId() == R.id.rbIdiomaIngles)
                    idNuevoIdioma = 2;
                else if (view.getId() == R.id.rbIdiomaFrances)
                    idNuevoIdioma = 3;
                else if (view.getId() == R.id.rbIdiomaAleman)
                    idNuevoIdioma = 4;
                else if (view.getId() == R.id.rbIdiomaItaliano)
                    idNuevoIdioma = 6;

                // Closes the dialog before calling back, using the state-loss variant so the
                // dismissal does not fail once the activity has saved its state. Without a
                // listener, a tap only changes the radio check.
                if (listener != null && idNuevoIdioma != 0){
                    dismissAllowingStateLoss();
                    listener.onCambioIdioma(idNuevoIdioma);
                }

            } catch (Exception ex){
                MetodosComunes.tratarExcepcion(ex, TAG, "cambiarIdioma");
            }


        }
    };

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialogo = null;
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            View customView = getActivity().getLayoutInflater().inflate(R.layout.seleccion_idioma_dialog, null);
            builder.setView(customView);

            (customView.findViewById(R.id.rbIdiomaCastellano)).setOnClickListener(cambiarIdioma);
            (customView.findViewById(R.id.rbIdiomaIngles)).setOnClickListener(cambiarIdioma);
            (customView.findViewById(R.id.rbIdiomaFrances)).setOnClickListener(cambiarIdioma);
            (customView.findViewById(R.id.rbIdiomaAleman)).setOnClickListener(cambiarIdioma);
            (customView.findViewById(R.id.rbIdiomaItaliano)).setOnClickListener(cambiarIdioma);

            // Back presses and outside touches are disabled, so the only ways out are a language
            // tap or the aceptar button, which closes the dialog without notifying the listener.
            builder.setCancelable(false);
            builder.setNegativeButton(R.string.aceptar, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dismissAllowingStateLoss();
                }
            });

            // An ID_IDIOMA not in this list leaves every button unchecked.
            switch (DatosComunes.ID_IDIOMA){
                case 1: ((RadioButton) customView.findViewById(R.id.rbIdiomaCastellano)).setChecked(true);  break;
                case 2: ((RadioButton) customView.findViewById(R.id.rbIdiomaIngles)).setChecked(true);      break;
                case 3: ((RadioButton) customView.findViewById(R.id.rbIdiomaFrances)).setChecked(true);     break;
                case 4: ((RadioButton) customView.findViewById(R.id.rbIdiomaAleman)).setChecked(true);      break;
                case 6: ((RadioButton) customView.findViewById(R.id.rbIdiomaItaliano)).setChecked(true);    break;
                default:     break;
            }

            dialogo = builder.create();
            dialogo.setCanceledOnTouchOutside(false);

        } catch (Exception ex){
            // On failure a plain dialog is returned in place of this one.
            MetodosComunes.tratarExcepcion(ex, TAG, "onCreateDialog");
            dialogo = null;
        }

        if (dialogo == null)
            return super.onCreateDialog(savedInstanceState);
        return dialogo;
    }

    public void setListener(CambioIdiomaDialogListener listener){
        this.listener = listener;
    }

    /**
     * The listener is kept only in a field, not in the fragment arguments.
     */
    public static SeleccionIdiomaDialog newInstance(CambioIdiomaDialogListener listener){
        SeleccionIdiomaDialog fragment = new SeleccionIdiomaDialog();
        fragment.setListener(listener);
        return fragment;
    }

}
