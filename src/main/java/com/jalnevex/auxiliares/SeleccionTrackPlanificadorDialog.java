/*
 * Shows a non-cancelable dialog with one checkbox per featured track of the current route, letting
 * the user toggle which track ids are selected. newInstance stores the caller's list in the static
 * tracksSel. CargarDatos builds the checkboxes from DatosComunes.db and pre-checks the ids already
 * in that list, and cambiarSeleccion adds or removes ids as boxes change. On any dismissal,
 * onDismiss hands hayCambios and that same list to the listener.
 */
package com.jalnevex.auxiliares;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.jalnevex.buencamino.R;
import com.jalnevex.comun.DatosComunes;
import com.jalnevex.comun.MetodosComunes;
import com.jalnevex.estructura.TextoTrack;

import java.util.ArrayList;

public class SeleccionTrackPlanificadorDialog extends DialogFragment {
    private final String TAG = "SeleccionTrackPlanificadorDialog";
    private View rootView;
    private boolean hayCambios = false;

    /**
     * Static, so it is shared by every instance and is the very list passed to newInstance; the
     * caller's list is changed in place as boxes are toggled.
     */
    private static ArrayList<Integer> tracksSel;

    private SeleccionTrackPlanificadorDialogListener listener;

    public void setListener(SeleccionTrackPlanificadorDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog alertDialog = null;
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            LayoutInflater inflater = getActivity().getLayoutInflater();
            rootView = inflater.inflate(R.layout.seleccion_track_planificador_dialog, null);
            // Must run after rootView is inflated, because CargarDatos looks up llOpcionesTrack
            // inside it.
            CargarDatos();
            builder.setView(rootView);
            builder.setCancelable(false);

            builder.setNegativeButton(R.string.aceptar, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });

            alertDialog = builder.create();
            alertDialog.setCanceledOnTouchOutside(false);

        } catch (Exception e) {
            MetodosComunes.tratarExcepcion(e, TAG);
        }
        if (alertDialog == null)
            return super.onCreateDialog(savedInstanceState);
        return alertDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onTrackSeleccionado(hayCambios, tracksSel);
        }
    }

    private final View.OnClickListener cambiarSeleccion = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // The track id travels in the view tag set by CargarDatos. Checking a box appends
                // its id, so the list keeps ids in the order they were checked.
                CheckBox cb = (CheckBox) (v);
                if (cb.isChecked()) {
                    tracksSel.add((Integer) v.getTag());
                } else {
                    int sel = (Integer) v.getTag();
                    // Unchecking removes only the first occurrence, looked up by value. indexOf
                    // and a positional remove are used because remove(sel) with an int argument
                    // would remove by index instead.
                    if (tracksSel.indexOf(sel) != -1)
                        tracksSel.remove(tracksSel.indexOf(sel));
                }

                // Set on every toggle, so checking and then unchecking the same box still reports
                // a change.
                hayCambios = true;

            } catch (Exception e) {
                MetodosComunes.tratarExcepcion(e, TAG, "");
            }
        }
    };

    public static SeleccionTrackPlanificadorDialog newInstance(SeleccionTrackPlanificadorDialogListener listener, ArrayList<Integer> tracks) {
        SeleccionTrackPlanificadorDialog f = new SeleccionTrackPlanificadorDialog();
        tracksSel = tracks;
        // A null list becomes an empty one, so the handlers have a list to add to.
        if (tracksSel == null) {
            tracksSel = new ArrayList<>();
        }

        f.setListener(listener);
        return f;
    }

    public interface SeleccionTrackPlanificadorDialogListener {
        public void onTrackSeleccionado(Boolean hayCambios, ArrayList<Integer> tracks);
    }

    private void CargarDatos() {
        try {
            LinearLayout llOpcionesTrack = (LinearLayout) rootView.findViewById(R.id.llOpcionesTrack);

            ArrayList<TextoTrack> tracks = DatosComunes.db.listarTracksDestacadosRuta(DatosComunes.ID_RUTA);

            for (TextoTrack item : tracks) {
                CheckBox cb = new CheckBox(rootView.getContext());
                cb.setTag(item.getId_track());
                cb.setText(item.getNombre());
                cb.setOnClickListener(cambiarSeleccion);
                cb.setTypeface(DatosComunes.fontLight);
                cb.setTextSize(20);
                cb.setPadding(0, 4, 0, 4);
                // Restores the earlier choice: an id already in tracksSel starts checked.
                if (tracksSel != null && tracksSel.indexOf(item.getId_track()) != -1) {
                    cb.setChecked(true);
                }
                // Track id 1 is always shown checked and disabled, so it can't be toggled. Its id
                // is in tracksSel only if the caller's list already held it.
                if(item.getId_track() == 1){
                    cb.setChecked(true);
                    cb.setEnabled(false);
                }

                llOpcionesTrack.addView(cb);
            }

        } catch (Exception e) {
            // Errors while loading are only saved via guardarExcepcion, so the dialog still opens,
            // possibly with fewer boxes or none.
            MetodosComunes.guardarExcepcion(e, TAG);
        }

    }
}
