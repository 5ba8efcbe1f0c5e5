/*
 * Shows a legend dialog that cannot be cancelled, built from one inflated layout that is filled in
 * section by section. onCreateDialog inflates the layout into rootView and then runs four loaders
 * in a fixed order: extras, room types with service tags, the highlighted icon, and the map icons.
 * Every loader reads rootView, so they only work after inflation. Labels come from
 * DatosComunes.db, and icon glyphs get their typefaces from the fonts held in DatosComunes.
 */
package com.jalnevex.auxiliares;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.jalnevex.buencamino.R;
import com.jalnevex.comun.DatosComunes;
import com.jalnevex.comun.MetodosComunes;
import com.jalnevex.estructura.Extra;
import com.jalnevex.estructura.TagServicio;
import com.jalnevex.estructura.TextoTipoHabitacion;

import java.util.ArrayList;

public class LeyendaPrincipalDialog extends DialogFragment {
	/**
	 * Log tag passed to MetodosComunes.tratarExcepcion by every handler in this class.
	 */
	private final String TAG = "LeyendaDialog";
	
	public static final String APP_PNAME = "com.jalnevex.buencamino";
	public static final int NUM_VECES_ABIERTO_PARA_MOSTRAR = 4;
	public static final int NUM_IGNORADAS_PARA_CERRAR = 2;

	public static final int NUM_PANTALLAS = 3;
	
	/**
	 * Set in onCreateDialog before any loader runs, and null until then; each CargarPantalla_
	 * method looks its views up here.
	 */
	private View rootView;
	/**
	 * Keeps the last list read by CargarPantalla_TagsAlojamientos.
	 */
	private ArrayList<TagServicio> tags;		// Items de la lista de tags de servicio
	/**
	 * Keeps the last list read by CargarPantalla_TagsLocalidad.
	 */
	private ArrayList<Extra> extras;

	/**
	 * Each CargarPantalla_ step has its own try/catch, so one failing section leaves the others
	 * filled in. If anything outside them throws, this returns a plain dialog instead.
	 */
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.JacobeoDialog);
			// Inflo la vista
			rootView = getActivity().getLayoutInflater().inflate(R.layout.leyenda_principal_dialog, null);
			// All four loaders need rootView already inflated, so they must stay after the inflate
			// call.
			CargarPantalla_TagsLocalidad();
			CargarPantalla_TagsAlojamientos();
			CargarPantalla_Destacado();
			CargarPantalla_Mapa();

			builder.setView(rootView);
			// With setCanceledOnTouchOutside(false) below, neither the back key nor an outside tap
			// closes the dialog, so the button is the only way out.
			builder.setCancelable(false);
			// The listener does nothing on purpose: an AlertDialog button closes the dialog by
			// itself after its click runs.
			builder.setNegativeButton(R.string.cerrar, new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialogo, int id) {
	            }
	        });

	        final AlertDialog dialog = builder.create();
	        dialog.setCanceledOnTouchOutside(false);
	        return dialog;

        } catch (Exception e) {
			MetodosComunes.tratarExcepcion(e, TAG);
			return super.onCreateDialog(savedInstanceState);
		}
	}
	
	/**
	 * Takes no arguments, so no Bundle is attached to the fragment.
	 */
	public static LeyendaPrincipalDialog newInstance() {
		LeyendaPrincipalDialog frag = new LeyendaPrincipalDialog();
		return frag;
	}

	/**
	 * Fills the room-type block and the service-tag block. Room icon 1 uses fontIconosNov23 and
	 * icons 2 to 7 use fontIconos.
	 */
	private void CargarPantalla_TagsAlojamientos() {
		try {
			((TextView) rootView.findViewById(R.id.txtIcoHab1)).setTypeface(DatosComunes.fontIconosNov23);
			((TextView) rootView.findViewById(R.id.txtIcoHab2)).setTypeface(DatosComunes.fontIconos);
			((TextView) rootView.findViewById(R.id.txtIcoHab3)).setTypeface(DatosComunes.fontIconos);
			((TextView) rootView.findViewById(R.id.txtIcoHab4)).setTypeface(DatosComunes.fontIconos);
			((TextView) rootView.findViewById(R.id.txtIcoHab5)).setTypeface(DatosComunes.fontIconos);
			((TextView) rootView.findViewById(R.id.txtIcoHab6)).setTypeface(DatosComunes.fontIconos);
			((TextView) rootView.findViewById(R.id.txtIcoHab7)).setTypeface(DatosComunes.fontIconos);

			// Room types 1 to 7 are read one by one. A null result leaves that label with the
			// layout's own text.
			TextoTipoHabitacion txth1 = DatosComunes.db.seleccionarTipoHabitacion(1);
			if (txth1 != null) ((TextView) rootView.findViewById(R.id.txtHab1)).setText(txth1.getNombre());
			TextoTipoHabitacion txth2 = DatosComunes.db.seleccionarTipoHabitacion(2);
			if (txth2 != null) ((TextView) rootView.findViewById(R.id.txtHab2)).setText(txth2.getNombre());
			TextoTipoHabitacion txth3 = DatosComunes.db.seleccionarTipoHabitacion(3);
			if (txth3 != null) ((TextView) rootView.findViewById(R.id.txtHab3)).setText(txth3.getNombre());
			TextoTipoHabitacion txth4 = DatosComunes.db.seleccionarTipoHabitacion(4);
			if (txth4 != null) ((TextView) rootView.findViewById(R.id.txtHab4)).setText(txth4.getNombre());
			TextoTipoHabitacion txth5 = DatosComunes.db.seleccionarTipoHabitacion(5);
			if (txth5 != null) ((TextView) rootView.findViewById(R.id.txtHab5)).setText(txth5.getNombre());
			TextoTipoHabitacion txth6 = DatosComunes.db.seleccionarTipoHabitacion(6);
			if (txth6 != null) ((TextView) rootView.findViewById(R.id.txtHab6)).setText(txth6.getNombre());
			TextoTipoHabitacion txth7 = DatosComunes.db.seleccionarTipoHabitacion(7);
			if (txth7 != null) ((TextView) rootView.findViewById(R.id.txtHab7)).setText(txth7.getNombre());

            // Lee la lista de tags
            tags = DatosComunes.db.listarTagsServicio();
            // Tag ids 1 to 19 map to fixed icon and label slots. Any other id is skipped.
            int txtIco = 0, txt = 0;
            // A null list throws here and is caught below, which leaves all tag slots and the
            // txtIcoTag0 font unset.
            for (int i=0; i < tags.size(); i++) {
                // If two entries share an id, they write the same slot and the later entry wins.
                switch(tags.get(i).getId_tag()) {
                    case 1: txtIco = R.id.txtIcoTag1; txt = R.id.txtTag1; break;
                    case 2: txtIco = R.id.txtIcoTag2; txt = R.id.txtTag2; break;
                    case 3: txtIco = R.id.txtIcoTag3; txt = R.id.txtTag3; break;
                    case 4: txtIco = R.id.txtIcoTag4; txt = R.id.txtTag4; break;
					case 5: txtIco = R.id.txtIcoTag5; txt = R.id.txtTag5; break;
					case 6: txtIco = R.id.txtIcoTag6; txt = R.id.txtTag6; break;
					case 7: txtIco = R.id.txtIcoTag7; txt = R.id.txtTag7; break;
					case 8: txtIco = R.id.txtIcoTag8; txt = R.id.txtTag8; break;
					case 9: txtIco = R.id.txtIcoTag9; txt = R.id.txtTag9; break;
					case 10: txtIco = R.id.txtIcoTag10; txt = R.id.txtTag10; break;
					case 11: txtIco = R.id.txtIcoTag11; txt = R.id.txtTag11; break;
					case 12: txtIco = R.id.txtIcoTag12; txt = R.id.txtTag12; break;
					case 13: txtIco = R.id.txtIcoTag13; txt = R.id.txtTag13; break;
					case 14: txtIco = R.id.txtIcoTag14; txt = R.id.txtTag14; break;
					case 15: txtIco = R.id.txtIcoTag15; txt = R.id.txtTag15; break;
					case 16: txtIco = R.id.txtIcoTag16; txt = R.id.txtTag16; break;
					case 17: txtIco = R.id.txtIcoTag17; txt = R.id.txtTag17; break;
					case 18: txtIco = R.id.txtIcoTag18; txt = R.id.txtTag18; break;
					case 19: txtIco = R.id.txtIcoTag19; txt = R.id.txtTag19; break;
					default: continue;
                }
            	// The null checks let a layout that lacks a slot skip it without stopping the
            	// loop. Each icon's typeface depends on its tag id.
            	TextView textViewIco = rootView.findViewById(txtIco);
                if (textViewIco != null) textViewIco.setTypeface(TagServicio.getTypeface(tags.get(i).getId_tag()));
				TextView textView = rootView.findViewById(txt);
                if (textView != null) {
					textView.setText(tags.get(i).getNombre());
				}
            }
			// Here the lookup is null-checked, while CargarPantalla_TagsLocalidad casts the same
			// view directly.
			TextView pagoTarjeta = rootView.findViewById(R.id.txtIcoTag0);
			if (pagoTarjeta != null) pagoTarjeta.setTypeface(DatosComunes.fontIconos);

		} catch (Exception e) {
			MetodosComunes.tratarExcepcion(e, TAG, "CargarPantalla_TagsAlojamientos");
		}
	}

	/**
	 * Fills extra slots 1 to 9 from DatosComunes.db.listarExtras(). There are no null checks, so a
	 * missing view throws and skips the remaining extras and the txtIcoTag0 font.
	 */
	private void CargarPantalla_TagsLocalidad() {
		try {
			extras = DatosComunes.db.listarExtras();
			int txtIco = 0, txt = 0;
			for (int i=0; i < extras.size(); i++) {
				switch(extras.get(i).getId_extra()) {
					case 1: txtIco = R.id.txtIcoExtra1; txt = R.id.txtExtra1; break;
					case 2: txtIco = R.id.txtIcoExtra2; txt = R.id.txtExtra2; break;
					case 3: txtIco = R.id.txtIcoExtra3; txt = R.id.txtExtra3; break;
					case 4: txtIco = R.id.txtIcoExtra4; txt = R.id.txtExtra4; break;
					case 5: txtIco = R.id.txtIcoExtra5; txt = R.id.txtExtra5; break;
					case 6: txtIco = R.id.txtIcoExtra6; txt = R.id.txtExtra6; break;
					case 7: txtIco = R.id.txtIcoExtra7; txt = R.id.txtExtra7; break;
					case 8: txtIco = R.id.txtIcoExtra8; txt = R.id.txtExtra8; break;
					case 9: txtIco = R.id.txtIcoExtra9; txt = R.id.txtExtra9; break;
					default: continue;
				}
				((TextView)rootView.findViewById(txtIco)).setTypeface(DatosComunes.fontIconos);
				((TextView)rootView.findViewById(txt)).setText(extras.get(i).getNombre());
			}
			((TextView)rootView.findViewById(R.id.txtIcoTag0)).setTypeface(DatosComunes.fontIconos);

		} catch (Exception e) {
			MetodosComunes.tratarExcepcion(e, TAG, "CargarPantalla_TagsLocalidad");
		}
	}

	/**
	 * Sets only the typeface of txtIcoTag0. A missing view is caught and logged.
	 */
	private void CargarPantalla_Destacado() {
		TextView textView;
		try {
			textView = (TextView) rootView.findViewById(R.id.txtIcoTag0);
			textView.setTypeface(DatosComunes.fontIconos);

		} catch (Exception e) {
			MetodosComunes.tratarExcepcion(e, TAG, "CargarPantalla_Destacado");
		}
	}

	/**
	 * Sets fontIconos on map icons 1 to 5 in order. If a lookup fails, the icons after it keep
	 * their default font.
	 */
	private void CargarPantalla_Mapa() {
		TextView textView;
		try {
			textView = (TextView) rootView.findViewById(R.id.txtIcoMapa1);
			textView.setTypeface(DatosComunes.fontIconos);
			textView = (TextView) rootView.findViewById(R.id.txtIcoMapa2);
			textView.setTypeface(DatosComunes.fontIconos);
			textView = (TextView) rootView.findViewById(R.id.txtIcoMapa3);
			textView.setTypeface(DatosComunes.fontIconos);
			textView = (TextView) rootView.findViewById(R.id.txtIcoMapa4);
			textView.setTypeface(DatosComunes.fontIconos);
			textView = (TextView) rootView.findViewById(R.id.txtIcoMapa5);
			textView.setTypeface(DatosComunes.fontIconos);

		} catch (Exception e) {
			MetodosComunes.tratarExcepcion(e, TAG, "CargarPantalla_Mapa");
		}
	}

}
