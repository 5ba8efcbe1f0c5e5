/*
 * Builds a legend dialog whose sections are chosen by five flags, which newInstance sets before
 * the dialog is created. onCreateDialog inflates one layout into rootView and then calls one
 * loader for each flag that is true, always in the order accommodation, locality, highlighted,
 * map, track type. Each loader shows and hides section containers, so when several flags are true
 * the last loader to run decides the visibility of any container it touches. The loaders apply the
 * icon typeface from DatosComunes.fontIconos and fill labels with names read from DatosComunes.db,
 * and each one logs its own exceptions so that the dialog is still built.
 */
package com.jalnevex.auxiliares;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.jalnevex.buencamino.R;
import com.jalnevex.comun.DatosComunes;
import com.jalnevex.comun.MetodosComunes;
import com.jalnevex.estructura.Extra;
import com.jalnevex.estructura.TagServicio;
import com.jalnevex.estructura.TextoTipoHabitacion;

import java.util.ArrayList;

public class LeyendaDialog extends DialogFragment {

	/**
	 * Passed to MetodosComunes.tratarExcepcion so that logged errors name this dialog.
	 */
	private final String TAG = "LeyendaDialog";
	/**
	 * Each flag selects one loader in onCreateDialog, and all of them are false unless set before
	 * the dialog is created.
	 */
	private boolean iconosLocalidad = false;
	private boolean iconosAlojamiento = false;
	private boolean iconosMapa = false;
	private boolean destacado = false;
	private boolean tipoTrack = false;
	/**
	 * Inflated in onCreateDialog, and every loader looks up its views here, so loaders must run
	 * only after inflation.
	 */
	private View rootView;
	
	/**
	 * Filled from the database by the locality and accommodation loaders and read only inside
	 * their loops.
	 */
	private ArrayList<Extra> extras;
	private ArrayList<TagServicio> tags;

	public static final int NUM_VECES_ABIERTO_PARA_MOSTRAR = 4;
	public static final int NUM_PANTALLAS = 3;
	public static final int NUM_IGNORADAS_PARA_CERRAR = 2;
	public static final String APP_PNAME = "com.jalnevex.buencamino";

	/**
	 * The framework needs a public no-argument constructor to create fragments, so flags are set
	 * through the setters or newInstance instead.
	 */
	public LeyendaDialog() {
	}

	public void setIconosLocalidad(boolean iconosLocalidad) {
		this.iconosLocalidad = iconosLocalidad;
	}

	public void setIconosAlojamiento(boolean iconosAlojamiento) {
		this.iconosAlojamiento = iconosAlojamiento;
	}

	public void setIconosMapa(boolean iconosMapa) {
		this.iconosMapa = iconosMapa;
	}

	public void setDestacado(boolean destacado) {
		this.destacado = destacado;
	}

	public void setTipoTrack(boolean tipoTrack) {
		this.tipoTrack = tipoTrack;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Stays null if any step throws, which sends control to the fallback at the end of this
		// method.
		AlertDialog dialog = null;
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					getActivity());
			rootView = getActivity().getLayoutInflater().inflate(
					R.layout.leyenda_dialog, null);
			// The order of these calls matters because later loaders overwrite container
			// visibility. For example, with both the accommodation and locality flags true, the
			// locality loader runs second and hides the accommodation section again.
			if (this.iconosAlojamiento)
				CargarPantalla_TagsAlojamientos();
			if (this.iconosLocalidad)
				CargarPantalla_TagsLocalidad();
			if (this.destacado)
				CargarPantalla_Destacado();
			if (this.iconosMapa)
				CargarPantalla_Mapa();
			if (this.tipoTrack)
				CargarPantalla_TipoTrack();

			builder.setView(rootView);
			// Together with setCanceledOnTouchOutside(false), this leaves the close button as the
			// only way out of the dialog.
			builder.setCancelable(false);

			// The listener body is empty because an AlertDialog dismisses itself after one of its
			// buttons is clicked.
			builder.setNegativeButton(R.string.cerrar,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
						}
					});
			dialog = builder.create();
			dialog.setCanceledOnTouchOutside(false);
		} catch (Exception exc) {
			MetodosComunes.tratarExcepcion(exc, TAG);
			dialog = null;
		}
		// If building failed, the superclass creates a plain dialog with no legend content.
		if (dialog == null)
			return super.onCreateDialog(savedInstanceState);
		return dialog;
	}

	/**
	 * Creates the dialog with every flag set, and is meant to be used before the fragment is
	 * shown.
	 */
	public static LeyendaDialog newInstance(boolean pIconosLocalidad,
			boolean pIconosAlojamiento, boolean pIconosMapa, boolean pDestacado, boolean pTipoTrack) {
		LeyendaDialog frag = new LeyendaDialog();
		frag.setIconosLocalidad(pIconosLocalidad);
		frag.setIconosAlojamiento(pIconosAlojamiento);
		frag.setIconosMapa(pIconosMapa);
		frag.setDestacado(pDestacado);
		frag.setTipoTrack(pTipoTrack);
		return frag;
	}

	/**
	 * Shows the highlighted and accommodation sections and hides the locality and map sections. It
	 * then sets the icon font on seven room rows, fills their names and fills the service-tag
	 * rows.
	 */
	private void CargarPantalla_TagsAlojamientos() {
		try {
			rootView.findViewById(R.id.llDestacado).setVisibility(
					View.VISIBLE);
			rootView.findViewById(R.id.llLeyendaAlojamiento).setVisibility(
					View.VISIBLE);
			rootView.findViewById(R.id.llLeyendaLocalidad).setVisibility(
					View.GONE);
			rootView.findViewById(R.id.llLeyendaMapa).setVisibility(
					View.GONE);

			((TextView) rootView.findViewById(R.id.txtIcoHab1)).setTypeface(DatosComunes.fontIconos);
			((TextView) rootView.findViewById(R.id.txtIcoHab2)).setTypeface(DatosComunes.fontIconos);
			((TextView) rootView.findViewById(R.id.txtIcoHab3)).setTypeface(DatosComunes.fontIconos);
			((TextView) rootView.findViewById(R.id.txtIcoHab4)).setTypeface(DatosComunes.fontIconos);
			((TextView) rootView.findViewById(R.id.txtIcoHab5)).setTypeface(DatosComunes.fontIconos);
			((TextView) rootView.findViewById(R.id.txtIcoHab6)).setTypeface(DatosComunes.fontIconos);
			((TextView) rootView.findViewById(R.id.txtIcoHab7)).setTypeface(DatosComunes.fontIconos);
			
			// Room types are fetched by the fixed ids 1 to 7, each matching the row of the same
			// number. If the database returns null for an id, that row keeps the text it has in
			// the layout.
			TextoTipoHabitacion habitacion = DatosComunes.db.seleccionarTipoHabitacion(1);
			if (habitacion != null)
				((TextView) rootView.findViewById(R.id.txtHab1)).setText(habitacion.getNombre());
			
			habitacion = DatosComunes.db.seleccionarTipoHabitacion(2);
			if (habitacion != null)
				((TextView) rootView.findViewById(R.id.txtHab2)).setText(habitacion.getNombre());
			
			habitacion = DatosComunes.db.seleccionarTipoHabitacion(3);
			if (habitacion != null)
				((TextView) rootView.findViewById(R.id.txtHab3)).setText(habitacion.getNombre());
			
			habitacion = DatosComunes.db.seleccionarTipoHabitacion(4);
			if (habitacion != null)
				((TextView) rootView.findViewById(R.id.txtHab4)).setText(habitacion.getNombre());
			
			habitacion = DatosComunes.db.seleccionarTipoHabitacion(5);
			if (habitacion != null)
				((TextView) rootView.findViewById(R.id.txtHab5)).setText(habitacion.getNombre());
			
			habitacion = DatosComunes.db.seleccionarTipoHabitacion(6);
			if (habitacion != null)
				((TextView) rootView.findViewById(R.id.txtHab6)).setText(habitacion.getNombre());

			habitacion = DatosComunes.db.seleccionarTipoHabitacion(7);
			if (habitacion != null)
				((TextView) rootView.findViewById(R.id.txtHab7)).setText(habitacion.getNombre());
				
			// Cargo los tags en las etiquetas correspondientes en la lista
			tags = DatosComunes.db.listarTagsServicio();
			// These start at 0, but they are read only after a matching case has assigned them,
			// because the default case skips straight to the next tag.
			int idTxtIco = 0, idTxtTexto = 0;
			// Only id_tag values 1 to 18 have a row in the layout. Any other value is skipped.
			for (int i = 0; i < tags.size(); i++) // Recojo los tags
			{
				// For example, a tag whose id_tag is 3 gets the icon font on txtIcoTag3, and its
				// name is written into txtTag3.
				switch(tags.get(i).getId_tag()) // Etiquetas de iconos y textos para cada una de las leyendas
				{
					case 1: idTxtIco = R.id.txtIcoTag1; idTxtTexto = R.id.txtTag1; break;
					case 2: idTxtIco = R.id.txtIcoTag2; idTxtTexto = R.id.txtTag2; break;
					case 3: idTxtIco = R.id.txtIcoTag3; idTxtTexto = R.id.txtTag3; break;
					case 4: idTxtIco = R.id.txtIcoTag4; idTxtTexto = R.id.txtTag4; break;
					case 5: idTxtIco = R.id.txtIcoTag5; idTxtTexto = R.id.txtTag5; break;
					case 6: idTxtIco = R.id.txtIcoTag6; idTxtTexto = R.id.txtTag6; break;
					case 7: idTxtIco = R.id.txtIcoTag7; idTxtTexto = R.id.txtTag7; break;
					case 8: idTxtIco = R.id.txtIcoTag8; idTxtTexto = R.id.txtTag8; break;
					case 9: idTxtIco = R.id.txtIcoTag9; idTxtTexto = R.id.txtTag9; break;
					case 10: idTxtIco = R.id.txtIcoTag10; idTxtTexto = R.id.txtTag10; break;
					case 11: idTxtIco = R.id.txtIcoTag11; idTxtTexto = R.id.txtTag11; break;
					case 12: idTxtIco = R.id.txtIcoTag12; idTxtTexto = R.id.txtTag12; break;
					case 13: idTxtIco = R.id.txtIcoTag13; idTxtTexto = R.id.txtTag13; break;
					case 14: idTxtIco = R.id.txtIcoTag14; idTxtTexto = R.id.txtTag14; break;
					case 15: idTxtIco = R.id.txtIcoTag15; idTxtTexto = R.id.txtTag15; break;
					case 16: idTxtIco = R.id.txtIcoTag16; idTxtTexto = R.id.txtTag16; break;
					case 17: idTxtIco = R.id.txtIcoTag17; idTxtTexto = R.id.txtTag17; break;
					case 18: idTxtIco = R.id.txtIcoTag18; idTxtTexto = R.id.txtTag18; break;
					default: continue;
				}
				TextView txtIco = (TextView)rootView.findViewById(idTxtIco); // Icono
				// A missing view is skipped here, so the remaining tags are still loaded.
				if (txtIco != null)
					txtIco.setTypeface(DatosComunes.fontIconos);
				TextView txtTexto = (TextView)rootView.findViewById(idTxtTexto); // Texto
				if (txtTexto != null)
					txtTexto.setText(tags.get(i).getNombre());
			}
			
			// The highlighted row stays visible in this section, so its icon also needs the icon
			// font.
			TextView txtIco = (TextView)rootView.findViewById(R.id.txtIcoTag0); // El tag0 es el de destacado
			if (txtIco != null)
				txtIco.setTypeface(DatosComunes.fontIconos);
		} catch (Exception exc) {
			MetodosComunes.tratarExcepcion(exc, TAG,
					"CargarPantalla_TagsAlojamientos");
		}
	}

	/**
	 * Shows the highlighted and locality sections and hides the accommodation and map sections. It
	 * then fills up to nine extra rows from DatosComunes.db.listarExtras().
	 */
	private void CargarPantalla_TagsLocalidad() {
		try {
			rootView.findViewById(R.id.llDestacado).setVisibility(
					View.VISIBLE);
			rootView.findViewById(R.id.llLeyendaLocalidad).setVisibility(
					View.VISIBLE);
			rootView.findViewById(R.id.llLeyendaAlojamiento).setVisibility(
					View.GONE);
			rootView.findViewById(R.id.llLeyendaMapa).setVisibility(
					View.GONE);
			
			// Cargo los extras en las etiquetas correspondientes en la lista
			extras = DatosComunes.db.listarExtras();
			// As in the tag loop, these are read only after a matched case has assigned them.
			int idTxtIco = 0, idTxtTexto = 0;
			// Only id_extra values 1 to 9 have a row; other values are skipped.
			for (int i = 0; i < extras.size(); i++) // Recojo los extras
			{
				// For example, an extra whose id_extra is 9 fills txtIcoExtra9 and txtExtra9.
				switch(extras.get(i).getId_extra()) // Etiquetas de iconos y textos para cada una de las leyendas
				{
					case 1: idTxtIco = R.id.txtIcoExtra1; idTxtTexto = R.id.txtExtra1; break;
					case 2: idTxtIco = R.id.txtIcoExtra2; idTxtTexto = R.id.txtExtra2; break;
					case 3: idTxtIco = R.id.txtIcoExtra3; idTxtTexto = R.id.txtExtra3; break;
					case 4: idTxtIco = R.id.txtIcoExtra4; idTxtTexto = R.id.txtExtra4; break;
					case 5: idTxtIco = R.id.txtIcoExtra5; idTxtTexto = R.id.txtExtra5; break;
					case 6: idTxtIco = R.id.txtIcoExtra6; idTxtTexto = R.id.txtExtra6; break;
					case 7: idTxtIco = R.id.txtIcoExtra7; idTxtTexto = R.id.txtExtra7; break;
					case 8: idTxtIco = R.id.txtIcoExtra8; idTxtTexto = R.id.txtExtra8; break;
					case 9: idTxtIco = R.id.txtIcoExtra9; idTxtTexto = R.id.txtExtra9; break;
					default: continue;
				}
				// These lookups are not null-checked. A missing view throws a
				// NullPointerException, which the catch below logs, and then no further extras and
				// no tag0 font are applied.
				TextView txtIco = (TextView)rootView.findViewById(idTxtIco); // Icono
				txtIco.setTypeface(DatosComunes.fontIconos);
				TextView txtTexto = (TextView)rootView.findViewById(idTxtTexto); // Texto
				txtTexto.setText(extras.get(i).getNombre());
			}
			
			TextView txtIco = (TextView)rootView.findViewById(R.id.txtIcoTag0); // El tag0 es el de destacado
			txtIco.setTypeface(DatosComunes.fontIconos);
		} catch (Exception exc) {
			MetodosComunes.tratarExcepcion(exc, TAG,
					"CargarPantalla_TagsLocalidad");
		}
	}

	/**
	 * Shows only the highlighted row and gives its icon the icon font. It does not touch the
	 * track-type container.
	 */
	private void CargarPantalla_Destacado() {
		try {
			rootView.findViewById(R.id.llDestacado).setVisibility(
					View.VISIBLE);
			rootView.findViewById(R.id.llLeyendaLocalidad).setVisibility(
					View.GONE);
			rootView.findViewById(R.id.llLeyendaAlojamiento).setVisibility(
					View.GONE);
			rootView.findViewById(R.id.llLeyendaMapa).setVisibility(
					View.GONE);

			TextView txtIco = (TextView)rootView.findViewById(R.id.txtIcoTag0); // El tag0 es el de destacado
			txtIco.setTypeface(DatosComunes.fontIconos);
		} catch (Exception exc) {
			MetodosComunes.tratarExcepcion(exc, TAG, "CargarPantalla_Destacado");
		}
	}
	
	/**
	 * Hides the highlighted, locality and accommodation sections and shows the map section with
	 * its five icons. It does not touch the track-type container, so that container keeps whatever
	 * state it has in the layout.
	 */
	private void CargarPantalla_Mapa() {
		try {
			rootView.findViewById(R.id.llDestacado).setVisibility(
					View.GONE);
			rootView.findViewById(R.id.llLeyendaLocalidad).setVisibility(
					View.GONE);
			rootView.findViewById(R.id.llLeyendaAlojamiento).setVisibility(
					View.GONE);
			rootView.findViewById(R.id.llLeyendaMapa).setVisibility(
					View.VISIBLE);

			((TextView) rootView.findViewById(R.id.txtIcoMapa1)).setTypeface(DatosComunes.fontIconos);
			((TextView) rootView.findViewById(R.id.txtIcoMapa2)).setTypeface(DatosComunes.fontIconos);
			((TextView) rootView.findViewById(R.id.txtIcoMapa3)).setTypeface(DatosComunes.fontIconos);
			((TextView) rootView.findViewById(R.id.txtIcoMapa4)).setTypeface(DatosComunes.fontIconos);
			((TextView) rootView.findViewById(R.id.txtIcoMapa5)).setTypeface(DatosComunes.fontIconos);

		} catch (Exception exc) {
			MetodosComunes.tratarExcepcion(exc, TAG, "CargarPantalla_Mapa");
		}	
	}
	
	/**
	 * Runs last, so when its flag is set it hides all four other sections that earlier loaders may
	 * have shown. It is also the only loader that makes the track-type section visible.
	 */
	private void CargarPantalla_TipoTrack() {
		try {
			rootView.findViewById(R.id.llDestacado).setVisibility(
					View.GONE);
			rootView.findViewById(R.id.llLeyendaLocalidad).setVisibility(
					View.GONE);
			rootView.findViewById(R.id.llLeyendaAlojamiento).setVisibility(
					View.GONE);
			rootView.findViewById(R.id.llLeyendaMapa).setVisibility(
					View.GONE);
			rootView.findViewById(R.id.llLeyendaTipoTrack).setVisibility(
					View.VISIBLE);

			((TextView) rootView.findViewById(R.id.txtIcoTipoTrack1)).setTypeface(DatosComunes.fontIconos);
			((TextView) rootView.findViewById(R.id.txtIcoTipoTrack2)).setTypeface(DatosComunes.fontIconos);

		} catch (Exception exc) {
			// Errors are logged under this loader's name, and the dialog is still built with
			// whatever was applied before the failure.
			MetodosComunes.tratarExcepcion(exc, TAG, "CargarPantalla_TipoTrack");
		}	
	}
}
