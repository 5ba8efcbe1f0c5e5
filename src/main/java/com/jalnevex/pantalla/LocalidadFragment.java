/*
 * Builds the scrolling detail page for one locality of the current route: its name, crossings to
 * other localities, image, live weather, and sections for warnings, information, lodgings, tourist
 * offices, points of interest, extras, map, profile, sharing and booking. onCreateView turns the
 * 1-based page argument into a locality id from DatosComunes.LocalidadesRuta, and CargarPantalla
 * loads that locality from DatosComunes.db and calls each Mostrar method in turn to fill its
 * section of rootView. Rows get the id of the service or locality they show as their view id, so
 * shared click listeners recover what was tapped with v.getId(). Most listeners act only after
 * Parametros.getTutorialForzadoMostrado returns true. Returning from a rating rebuilds the lodging
 * list.
 */
package com.jalnevex.pantalla;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.jalnevex.auxiliares.Compartir;
import com.jalnevex.auxiliares.Imagenes_Helper;
import com.jalnevex.auxiliares.LeyendaDialog;
import com.jalnevex.auxiliares.LockableScrollView;
import com.jalnevex.auxiliares.TiempoHelper;
import com.jalnevex.buencamino.R;
import com.jalnevex.comun.DatosComunes;
import com.jalnevex.comun.MetodosComunes;
import com.jalnevex.comun.Parametros;
import com.jalnevex.estructura.Extra;
import com.jalnevex.estructura.Localidad;
import com.jalnevex.estructura.Servicio;
import com.jalnevex.estructura.TagServicio;
import com.jalnevex.estructura.TipoHabitacion;
import com.jalnevex.estructura.TipoHabitacionServicio;
import com.jalnevex.estructura.TrackRuta;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Class-wide suppression covers the toUpperCase and String.format calls below, which take
 * DatosComunes.Locale or the default locale.
 */
@SuppressLint("DefaultLocale")
public class LocalidadFragment extends Fragment {

	/**
	 * Taken from the container in onCreateView; every inflater, preference check and intent in
	 * this class uses it, so nothing here works before that call.
	 */
	private Context context;
	/**
	 * Argument key for this page's 1-based position in DatosComunes.LocalidadesRuta.
	 */
	public static final String ARG_OBJECT = "object";
	/**
	 * Request code for the service detail activity started by CargarServicio; onActivityResult
	 * checks only the result code, not this value.
	 */
	public static final int DETALLE_LOCALIDAD = 3003;
	/**
	 * Tag passed to MetodosComunes.tratarExcepcion with each method name.
	 */
	private final static String TAG = "LocalidadFragment";

	/**
	 * Inflated page; every section lookup and the weather handler search inside it.
	 */
	private View rootView;
	/**
	 * Stays at its default 0 when the route list is null or shorter than the page position, and
	 * the database queries then run with 0.
	 */
	private int idLocalidad;
	/**
	 * Null until CargarPantalla loads it; error reports pass it along, so a failure before loading
	 * reports null.
	 */
	private Localidad localidad = null;
	/**
	 * Point of the locality on the route track; MostrarTiempo needs it for the weather coordinates
	 * and skips the request when it is null.
	 */
	private TrackRuta posicionLocalidad;
	/**
	 * Scroll view that the anchor buttons move with smoothScrollBy.
	 */
	private LockableScrollView sv;

	/**
	 * Position argument 3, for example, gives index 2, and the id stored there becomes idLocalidad
	 * before CargarPantalla runs.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The last two arguments ensure LayoutParams are inflated
		// properly.
		rootView = inflater.inflate(R.layout.localidad_fragment, container, false);
		// No null check on the bundle; any exception in the block is handed to tratarExcepcion and
		// the bare inflated view is still returned.
		Bundle args = getArguments();
		try
		{
			// Must be set before CargarPantalla, because the section builders inflate rows and
			// read preferences through it.
			context = container.getContext();

			// The argument is 1-based while the list is 0-based, hence the minus one.
			int pos = args.getInt(ARG_OBJECT) - 1;
			// Only the upper bound is checked; a position argument of 0 would give index -1 and
			// throw into the catch below.
			if (DatosComunes.LocalidadesRuta != null && DatosComunes.LocalidadesRuta.size() > pos)
				idLocalidad = DatosComunes.LocalidadesRuta.get(pos);

			// The same scroll view is later used by ScrollAncla to jump to sections.
			sv = (LockableScrollView) rootView.findViewById(R.id.svLocalidad);
			// Turns on the scroll view's parameter-based scroll setting before any content is
			// added.
			sv.setmScrollableSegunParametros(true);

			// Loads data and fills every section; it swallows its own errors, so onCreateView
			// always reaches the return.
			CargarPantalla();
		}
		catch (Exception ex)
		{
			MetodosComunes.tratarExcepcion(ex, TAG, "onCreateView", localidad);
		}

		// Returned even when loading failed, so the pager always gets a page.
		return rootView;
	}

	/**
	 * Reached after ServicioDetalle, started by CargarServicio, returns; only a completed rating
	 * with data and an open database triggers a refresh.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		try
		{
			// The request code is not checked, so any child activity returning this result code
			// with data causes the refresh.
			if (resultCode == Valorar.RETURN_VALORACION_REALIZADA && data != null && DatosComunes.db != null)
			{
				// addAlojamiento only appends rows, so the old ones must be removed first or every
				// lodging would appear twice with its old rating.
				LinearLayout llAlojamientosContenido = (LinearLayout) rootView.findViewById(R.id.llAlojamientosContenido);
				llAlojamientosContenido.removeAllViews();
				llAlojamientosContenido.removeAllViewsInLayout();

				// Rebuilds the rows from the database so the new rating and review count show; it
				// also re-applies the section's listeners and visibility.
				MostrarAlojamientos();
			}
		}
		catch (Exception ex)
		{
			// A failure here leaves the lodging list empty rather than crashing the host activity.
			MetodosComunes.tratarExcepcion(ex, TAG, "onActivityResult", localidad);
		}
	}

	/**
	 * Publishes the page's selection into shared DatosComunes state each time the page resumes: no
	 * service selected, and this locality's name when it has loaded.
	 */
	@Override
	public void onResume()
	{
		// Resets any service selection left by a detail screen opened from this page.
		DatosComunes.IdServicioSel = 0;
		// localidad is null when loading failed or the database was unavailable, and NombreSel
		// then keeps its previous value.
		if (localidad != null)
			DatosComunes.NombreSel = localidad.getNombre();

		// The shared state is written before the superclass resume runs.
		super.onResume();
	}

	/**
	 * Does nothing when DatosComunes.db is null, leaving the layout's default views. The track
	 * point must be loaded before MostrarTiempo, which reads posicionLocalidad, and localidad must
	 * be non-null because several builders dereference it without a check.
	 */
	private void CargarPantalla()
	{
		// The section builders below catch their own exceptions, so one failing section does not
		// stop the rest; this catch covers the two database reads and the title.
		try
		{
			// Without the shared database nothing is loaded and the page stays empty.
			if (DatosComunes.db != null)
			{
				// Returns null for an unknown id such as the default 0, and then no section is
				// built.
				localidad = DatosComunes.db.seleccionarLocalidad(idLocalidad);
				// Posicion de la localidad en el track
				posicionLocalidad = DatosComunes.db.seleccionarPuntoLocalidadTrack(idLocalidad);

				// Every Mostrar call below relies on this check; MostrarImagen and MostrarBooking
				// read localidad directly.
				if (localidad != null)
				{
					// Title of the page, set before the sections so it shows even if a later
					// builder fails.
					TextView lblLocalidad = (TextView) rootView.findViewById(R.id.lblLocalidad);
					lblLocalidad.setText(localidad.getNombre());

					// Muestro los cruces de la localidad
					MostrarCrucesLocalidad(idLocalidad);

					// Muestro imagen de la localidad
					MostrarImagen();

					// Muestro la temperatura de la localidad
					MostrarTiempo();

					// Muestro los avisos importantes de la localidad
					MostrarAvisosImportantes();

					// Muestro la informacion sobre la localidad
					MostrarInformacionLocalidad();

					// Muestro los alojamientos de la localidad
					MostrarAlojamientos();

					// Muestro los puntos de la oficina de turismo de la localidad
					MostrarOficinaTurismo();

					// Muestro los puntos de interes de la localidad
					MostrarPuntosDeInteres();

					// Muestro los extras de la localidad
					MostrarExtras();

					// Muestro botón para ver el mapa de la localidad
					MostrarMapa();

					// Muestro botón para ver el perfil del track
					MostrarPerfil();

					// Muestro botón para compartir la localidad
					MostrarCompartir();

					// Muestro botón para ir a la web de Booking
					MostrarBooking();
				}
			}
		}
		catch (Exception e)
		{
			// The method name reported is CargarLocalidad, not this method's own name, which
			// matters when searching logs.
			MetodosComunes.tratarExcepcion(e, TAG, "CargarLocalidad", localidad);
		}
	}

	/**
	 * Crossing rows are added only when the query returns more than one row; with zero or one row
	 * the container is just cleared.
	 */
	private void MostrarCrucesLocalidad(int idLocalidad)
	{
		// Errors from the query or from row building are reported with this method's name.
		try
		{
			// Cleared first so a repeated call does not stack crossing rows.
			LinearLayout ll = (LinearLayout) rootView.findViewById(R.id.llCruceLocalidad);
			ll.removeAllViews();

			// Each ContentValues row carries the keys read in addCruce: inicio, color, principal,
			// id_localidad_destino, distancia and descripcion.
			ArrayList<ContentValues> items = DatosComunes.db.listarCrucesLocalidad(idLocalidad);

			// A single row is treated as nothing to show; two or more rows are all drawn, in query
			// order.
			if (items.size() > 1)
			{
				// Each row becomes one tappable bar appended to the container.
				for (int i = 0; i < items.size(); i++)
				{
					// Failures are caught per row inside addCruce, so one bad row does not stop
					// the rest.
					addCruce(ll, items.get(i));
				}
			}
		}
		catch (Exception e)
		{
			MetodosComunes.tratarExcepcion(e, TAG, "MostrarCrucesLocalidad", localidad);
		}
	}

	/**
	 * Builds one tappable crossing bar. The inicio flag picks the normal or mirrored layout and
	 * icon, principal picks the main or variant icon, so four icon combinations exist. The bar's
	 * view id becomes the destination locality id, which CargarLocalidad reads on tap.
	 */
	private void addCruce(LinearLayout padre, ContentValues elm)
	{
		// A bad colour string or a missing key throws here and skips only this bar.
		try
		{
			// Inflated against padre with attachToRoot false so the row gets its layout params but
			// is attached only by the addView at the end.
			LayoutInflater inflater = LayoutInflater.from(context);
			// Item invertido para cruces de localidades a este y no de este a los otros
			LinearLayout lLayout;
			// Any inicio value other than 1 gets the mirrored layout.
			if (elm.getAsInteger("inicio") == 1)
				lLayout = (LinearLayout) inflater.inflate(R.layout.localidad_camino_alternativo_item, padre, false);
			else
				lLayout = (LinearLayout) inflater.inflate(R.layout.localidad_camino_alternativo_item_inv, padre, false);

			// The three views below exist in both layouts.
			TextView lblDescripcion = (TextView) lLayout.findViewById(R.id.lblDesCruce);
			// The colour column is passed straight to Color.parseColor, which throws for an
			// unparseable string.
			LinearLayout lFondo = (LinearLayout) lLayout.findViewById(R.id.llLocalidadCruceF);
			// Its image is chosen below from the principal and inicio flags.
			ImageView ivCruce = (ImageView) lLayout.findViewById(R.id.ivCruceLocalidad);

			// Colours the bar's background from the row's colour value.
			lFondo.setBackgroundColor(Color.parseColor(elm.getAsString("color")));

			// principal 1 with inicio 1 gives cruce_principal; principal 1 with inicio 0 gives
			// cruce_principal_inv; the variant icons follow the same rule.
			if (elm.getAsInteger("principal") == 1)
			{
				// Main crossing: icon direction follows the layout direction chosen above.
				if (elm.getAsInteger("inicio") == 1)
					ivCruce.setImageResource(R.drawable.cruce_principal);
				else
					ivCruce.setImageResource(R.drawable.cruce_principal_inv);
			}
			else
			{
				// Variant crossing: same direction rule as the main one.
				if (elm.getAsInteger("inicio") == 1)
					ivCruce.setImageResource(R.drawable.cruce_variante);
				else
					ivCruce.setImageResource(R.drawable.cruce_variante_inv);
			}
			// The id is how CargarLocalidad learns which locality to open.
			lLayout.setId(elm.getAsInteger("id_localidad_destino"));
			// Tapping the bar asks the host activity to load the destination locality.
			lLayout.setOnClickListener(CargarLocalidad);
			// Touch feedback returns false so the click listener still fires.
			lLayout.setOnTouchListener(PulsarBarraCruce);

			// A distance of exactly 0 uses the text format that takes only the description, with
			// no distance figure.
			if (elm.getAsFloat("distancia") == 0)
			{
				// Formatted with DatosComunes.Locale so numbers follow the app's chosen language.
				lblDescripcion.setText(String.format(DatosComunes.Locale, getResources().getString(R.string.a), elm.getAsString("descripcion")));
			}
			else
			{
				// Unit preference picks the km format with the raw distance, or the miles format
				// with the distance converted by KM_a_Millas.
				if (Parametros.getUnidadKM(context))
					lblDescripcion.setText(String.format(DatosComunes.Locale, getResources().getString(R.string.km_a), elm.getAsFloat("distancia"),
							elm.getAsString("descripcion")));

				else
					lblDescripcion.setText(String.format(DatosComunes.Locale, getResources().getString(R.string.mi_a),
							MetodosComunes.KM_a_Millas(elm.getAsFloat("distancia")), elm.getAsString("descripcion")));
			}
			// Appended only after all fields are set, so a failure above leaves no half-built bar.
			padre.addView(lLayout);
		}
		catch (Exception e)
		{
			MetodosComunes.tratarExcepcion(e, TAG, "addCruce", localidad);
		}
	}

	/**
	 * Shows the locality image only when the first image name is non-blank; otherwise the layout's
	 * image view is left unchanged.
	 */
	private void MostrarImagen()
	{
		// Errors are only recorded with guardarExcepcion, not reported with the locality like the
		// other builders.
		try
		{
			// trim() makes a name of only spaces count as missing.
			if (localidad.getImagen1() != null && localidad.getImagen1().trim().length() > 0)
			{
				// Image view in the page header that receives the picture.
				ImageView ivLocalidad = (ImageView) rootView.findViewById(R.id.ivLocalidadLoc);
				
				// The helper is built with the fragment's context.
				Imagenes_Helper imgHelper = new Imagenes_Helper(context);
				// The helper receives the whole Localidad and the target view; the false flag is
				// passed through unchanged.
				imgHelper.CargarImagenLocalidad(ivLocalidad, localidad, false);
			}
		}
		catch (Exception e)
		{
			// Image failures only need to be recorded; the page works without a picture.
			MetodosComunes.guardarExcepcion(e, "MostrarImagen");
		}
	}

	/**
	 * Requests current weather on a background TiempoHelper and shows it through a Handler created
	 * here, on the calling thread, so the UI update in handleMessage runs on that thread's looper.
	 * The request starts only with a known track point and an internet connection; otherwise the
	 * weather views keep their layout defaults.
	 */
	private void MostrarTiempo()
	{
		// Any exception here is swallowed silently, so a weather problem never affects the rest of
		// the page.
		try
		{
			// Receives the result message sent by TiempoHelper, whose data bundle carries the
			// temperatura and icono keys read below.
			Handler gestorT = new Handler() {

				@Override
				@SuppressLint("SetTextI18n")
				public void handleMessage(Message mensaje)
				{
					// Absent keys read as 0.0 and 0, and an icon of 0 hides the widgets.
					double temperatura = mensaje.getData().getDouble("temperatura");
					int icono = mensaje.getData().getInt("icono");

					// Looked up in rootView when the message arrives, not when the handler is
					// built.
					ImageView iv = (ImageView) rootView.findViewById(R.id.ivTiempo);
					TextView lbl = (TextView) rootView.findViewById(R.id.lblTiempo);

					// An icon of 0 means no usable result, so both views are hidden.
					if (icono != 0)
					{
						// Rounded to whole degrees: 17.6 becomes 18 and shows as " 18º " with
						// spaces on both sides.
						lbl.setText(" " + String.valueOf((int) Math.round(temperatura)) + "º ");
						// The icon is a resource id loaded through Picasso into the image view.
						Picasso.get().load(icono).into(iv);
						// Both views are shown only together with a valid icon.
						lbl.setVisibility(View.VISIBLE);
						iv.setVisibility(View.VISIBLE);
					}
					else
					{
						// Hidden together, so a temperature never shows without its icon.
						lbl.setVisibility(View.GONE);
						iv.setVisibility(View.GONE);
					}
				}
			};

			// No track point or no connection means no request, and the handler never runs.
			if (posicionLocalidad != null && MetodosComunes.hayConexionAInternet(context))
			{
				// Coordinates come from the track point loaded in CargarPantalla.
				TiempoHelper objT = new TiempoHelper(gestorT, posicionLocalidad.getLatitud(), posicionLocalidad.getLongitud());
				// Started here and left to run; its result comes back only through gestorT.
				objT.start();
			}

			// The weather block is wired to ScrollAncla, whose llTiempo case only logs an event
			// and does not scroll.
			LinearLayout ll = (LinearLayout) rootView.findViewById(R.id.llTiempo);
			// Wired whether or not a weather request was made.
			ll.setOnClickListener(ScrollAncla);
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Lists the locality's services fetched with type code 5 as warning rows appended into the
	 * same container that opens the icon legend when tapped. The section and its anchor are hidden
	 * when the list is empty.
	 */
	private void MostrarAvisosImportantes()
	{
		// A null list from the query throws and is reported, leaving the section as inflated.
		try
		{
			// Serves as both the legend trigger and the parent of the warning rows.
			LinearLayout ll = (LinearLayout) rootView.findViewById(R.id.llConsejosRuta);
			// MostrarLeyendaIconos shows the highlight legend for this container, since its id
			// matches neither the lodging nor the services case.
			ll.setOnClickListener(MostrarLeyendaIconos);
			// Help text drawn with the icon font, like the other section headers.
			TextView lbl = (TextView) rootView.findViewById(R.id.txtAyudaConsejosRuta);
			// The icon font makes the help text render as icons.
			lbl.setTypeface(DatosComunes.fontIconos);

			// Muestro los avisos importantes
			ArrayList<Servicio> items = DatosComunes.db.listarServiciosLocalidad(idLocalidad, 5);

			// Rows are appended in query order, each followed by a separator.
			for (int i = 0; i < items.size(); i++)
			{
				addAvisoImportante(ll, items.get(i));
			}

			// Anchor icon that scrolls the page to this section.
			ImageView ancla = (ImageView) rootView.findViewById(R.id.ivAncla_consejos);
			// ScrollAncla matches this id and scrolls to llConsejosRuta.
			ancla.setOnClickListener(ScrollAncla);

			// With no warnings both anchor and section disappear so the page has no empty block.
			if (items.size() == 0)
			{
				ancla.setVisibility(View.GONE);
				ll.setVisibility(View.GONE);
			}
			else
			{
				// Shown explicitly in case an earlier state hid them.
				ancla.setVisibility(View.VISIBLE);
				ll.setVisibility(View.VISIBLE);
			}
		}
		catch (Exception e)
		{
			MetodosComunes.tratarExcepcion(e, TAG, "MostrarAvisosImportantes", localidad);
		}
	}

	/**
	 * Shows only the first service fetched with type code 6 as a single tappable label; further
	 * rows are ignored. The whole block is hidden when the list is null or empty.
	 */
	private void MostrarInformacionLocalidad()
	{
		// Errors are reported with this method's name.
		try
		{
			// Outer block that is hidden when there is nothing to show.
			LinearLayout ll = (LinearLayout) rootView.findViewById(R.id.llInfoLocalidad);
			// The one label reused for the first row; no new views are created.
			TextView lbl = (TextView) rootView.findViewById(R.id.lblInfoLocalidad);

			// Muestro la informacion de la localidad
			ArrayList<Servicio> items = DatosComunes.db.listarServiciosLocalidad(idLocalidad, 6);

			// Null and empty are both treated as nothing to show.
			if (items != null && items.size() > 0)
			{
				// Returns false, so the click listener set below still fires.
				lbl.setOnTouchListener(PulsarElemento);
				// The label's id becomes the service id so CargarServicio can open it; this
				// replaces the label's layout id.
				lbl.setId(items.get(0).getId_servicio());
				// Only the name of the first row is shown.
				lbl.setText(items.get(0).getNombre());
				// Opens ServicioDetalle for that service.
				lbl.setOnClickListener(CargarServicio);
			}
			else
			{
				// Hides the block instead of leaving an empty label.
				ll.setVisibility(View.GONE);
			}
		}
		catch (Exception e)
		{
			MetodosComunes.tratarExcepcion(e, TAG, "MostrarInformacionLocalidad", localidad);
		}
	}

	/**
	 * Builds one warning row from a Servicio and appends it plus a separator line to padre.
	 * Highlighted services get the yellow background, yellow marker line and matching touch
	 * feedback; others get white.
	 */
	private void addAvisoImportante(LinearLayout padre, Servicio s)
	{
		// Errors are reported per row, so other rows still show.
		try
		{
			// Rows are inflated with no parent; padre.addView attaches them below.
			LayoutInflater inflater = LayoutInflater.from(context);
			// Same row layout as the points of interest, with a different icon.
			LinearLayout lLayout = (LinearLayout) inflater.inflate(R.layout.punto_interes_item, null, false);

			// Name label, icon and highlight marker, all inside the row layout.
			TextView lblNombre = (TextView) lLayout.findViewById(R.id.lblNombrePuntoInteres);
			ImageView ivSubTipo = (ImageView) lLayout.findViewById(R.id.iv_punto_interes);
			// Thin marker that turns yellow only for highlighted services.
			View vLineaDestacado = lLayout.findViewById(R.id.vLineaDestacado);

			// The highlight decides both the colours and which touch listener matches the
			// background.
			if (s.isDestacado())
			{
				// getColor(int) on Resources is the older single-argument form that reads the
				// colour from app resources.
				lLayout.setBackgroundColor(getResources().getColor(R.color.amarillo_claro));
				vLineaDestacado.setBackgroundColor(getResources().getColor(R.color.amarillo));
				// The light-yellow feedback matches the highlighted background.
				lLayout.setOnTouchListener(PulsarElementoDestacado);
			}
			else
			{
				// White background and marker for ordinary rows.
				lLayout.setBackgroundColor(getResources().getColor(R.color.blanco));
				vLineaDestacado.setBackgroundColor(getResources().getColor(R.color.blanco));
				// White feedback matches the plain background.
				lLayout.setOnTouchListener(PulsarElemento);
			}

			// The view id carries the service id to CargarServicio.
			lLayout.setId(s.getId_servicio());
			// Tapping opens the service detail for that id.
			lLayout.setOnClickListener(CargarServicio);

			// The row text is the service name.
			lblNombre.setText(s.getNombre());
			// Every warning row uses the same fixed icon, independent of the service's subtype.
			ivSubTipo.setBackgroundResource(R.drawable.ico_aviso_importante);

			// The row goes in before its separator, keeping the row–line pattern.
			padre.addView(lLayout);
			// Separator built with the application context.
			padre.addView(MetodosComunes.getLineaSeparacion(getActivity().getApplicationContext()));

		}
		catch (Exception e)
		{
			MetodosComunes.tratarExcepcion(e, TAG, "addAvisoImportante", localidad);
		}
	}
	
	/**
	 * Fills the lodging list from services fetched with type code 1 and sets the section's legend,
	 * anchor and visibility. Rows are appended to llAlojamientosContenido, so a caller rebuilding
	 * the list must clear it first, as onActivityResult does.
	 */
	private void MostrarAlojamientos()
	{
		// Errors are reported with this method's name.
		try
		{
			// Outer section, used for the legend click and for visibility.
			LinearLayout ll = (LinearLayout) rootView.findViewById(R.id.llAlojamientos);
			// Inner container that holds only the lodging rows.
			LinearLayout llAlojamientosContenido = (LinearLayout) rootView.findViewById(R.id.llAlojamientosContenido);

			// The outer section's id selects the lodging icon legend in MostrarLeyendaIconos.
			ll.setOnClickListener(MostrarLeyendaIconos);
			// Help text for the lodging legend.
			TextView lbl = (TextView) rootView.findViewById(R.id.txtAyudaAlojamiento);
			// Icon font for the help text.
			lbl.setTypeface(DatosComunes.fontIconos);

			// Muestro los alojamientos
			ArrayList<Servicio> alojamientos = DatosComunes.db.listarServiciosLocalidad(idLocalidad, 1);

			// A null list is tolerated here, unlike in the warnings section.
			if (alojamientos != null)
			{
				// Each lodging becomes one row plus a separator.
				for (int i = 0; i < alojamientos.size(); i++)
				{
					// Failures are caught per row inside addAlojamiento.
					addAlojamiento(llAlojamientosContenido, alojamientos.get(i));
				}
			}

			// Anchor scrolling to the lodging section.
			ImageView ancla = (ImageView) rootView.findViewById(R.id.ivAncla_alojamientos);
			// ScrollAncla scrolls to llAlojamientos for this anchor.
			ancla.setOnClickListener(ScrollAncla);

			// Null or empty hides both section and anchor.
			if (alojamientos == null || alojamientos.size() == 0)
			{
				ancla.setVisibility(View.GONE);
				ll.setVisibility(View.GONE);
			}
			else
			{
				// Shown again explicitly, which matters when onActivityResult rebuilds a
				// previously hidden section.
				ancla.setVisibility(View.VISIBLE);
				ll.setVisibility(View.VISIBLE);
			}
		}
		catch (Exception e)
		{
			MetodosComunes.tratarExcepcion(e, TAG, "MostrarAlojamientos", localidad);
		}
	}

	/**
	 * Builds one lodging row: name, subtype icon, opening dates, either per-room prices or one
	 * general price, number of places, review count, a full tag strip, and five rating stars. The
	 * row is attached before establecerValoracion runs, so the stars are already inside padre when
	 * it receives padre and the service id.
	 */
	private void addAlojamiento(LinearLayout padre, Servicio s)
	{
		// Any failure drops only this lodging's row; rows attached earlier stay.
		try
		{
			// Collects the tag icons before handing them to populateTextTags.
			ArrayList<View> views = new ArrayList<>();
			// Rows are inflated with no parent and attached later to padre.
			LayoutInflater inflater = LayoutInflater.from(context);
			// Lodging row layout holding all the fields filled below.
			LinearLayout lLayout = (LinearLayout) inflater.inflate(R.layout.alojamiento_item, null, false);
			// Container that receives the tag icons.
			LinearLayout lLayoutTag = (LinearLayout) lLayout.findViewById(R.id.alojamiento_item_tags);

			// Name, subtype icon and highlight marker inside the row.
			TextView lblNombre = (TextView) lLayout.findViewById(R.id.lblNombreServicio);
			ImageView ivSubTipo = (ImageView) lLayout.findViewById(R.id.iv_servicios);
			// Marker coloured yellow for highlighted lodgings.
			View vLineaDestacado = lLayout.findViewById(R.id.vLineaDestacado);

			// Same highlight rule as the other service rows.
			if (s.isDestacado())
			{
				// Highlighted colours and touch feedback.
				lLayout.setBackgroundColor(getResources().getColor(R.color.amarillo_claro));
				vLineaDestacado.setBackgroundColor(getResources().getColor(R.color.amarillo));
				// Light-yellow feedback for highlighted rows.
				lLayout.setOnTouchListener(PulsarElementoDestacado);
			}
			else
			{
				// White colours for ordinary rows.
				lLayout.setBackgroundColor(getResources().getColor(R.color.blanco));
				vLineaDestacado.setBackgroundColor(getResources().getColor(R.color.blanco));
				// White feedback for ordinary rows.
				lLayout.setOnTouchListener(PulsarElemento);
			}

			// Row id = service id, read by CargarServicio; the star ids below are derived from the
			// same value.
			lLayout.setId(s.getId_servicio());
			// Opens ServicioDetalle, whose rating result triggers onActivityResult.
			lLayout.setOnClickListener(CargarServicio);

			// Service name as row title.
			lblNombre.setText(s.getNombre());
			// A subtype image of 0 leaves the layout's default icon.
			if (s.getImagen_subTipo() != 0 )
				ivSubTipo.setBackgroundResource(s.getImagen_subTipo());

			// Date pattern comes from getFormatoFechaLargaSinAnio, so the dates show without the
			// year.
			DateFormat dateFormat = new SimpleDateFormat(MetodosComunes.getFormatoFechaLargaSinAnio());

			// Dates show only when both are set and the service type is 1; otherwise the whole
			// date line is hidden.
			if (s.getFechaApertura() != null && s.getFechaCierre() != null && s.getId_tipo() == 1)
			{
				// Opening-period label inside the date line.
				TextView lbl = (TextView) lLayout.findViewById(R.id.lblFechaApertura);
				// The always-open flag replaces the range with a single fixed text.
				if (s.isSiembreAbierto())
					lbl.setText(getResources().getText(R.string.abiertoTodoElAnio));
				else
					lbl.setText(dateFormat.format(s.getFechaApertura()) + " - " + dateFormat.format(s.getFechaCierre()));
			}
			else
			{
				// The whole date line is hidden, not just its label.
				lLayout.findViewById(R.id.llFechaApertura).setVisibility(View.GONE);
			}

			// Per-room prices take precedence: when any exist, the general price label is hidden.
			if (MostrarPreciosPorHabitacion(lLayout, s.getId_servicio()))
			{
				// Hides only the general price label.
				lLayout.findViewById(R.id.lblPrecio).setVisibility(View.GONE);
			}
			else
			{
				// Si no hay precios por habitacion oculto la linea, solo muestro el precio general
				lLayout.findViewById(R.id.llPrecioPorHabitacion).setVisibility(View.GONE);

				// With no per-room prices, the general price string shows only when non-empty;
				// otherwise its line is hidden too.
				if (s.getPrecio() != null && s.getPrecio().length() != 0)
				{
					// Caption view found but left unchanged.
					TextView view = (TextView) lLayout.findViewById(R.id.lblTPrecio);
					// General price label that receives the text.
					TextView lbl = (TextView) lLayout.findViewById(R.id.lblPrecio);
					lbl.setText(s.getPrecio());
					// Line shown only when a general price exists.
					lLayout.findViewById(R.id.llPrecio).setVisibility(View.VISIBLE);
				}
				else
				{
					// Hidden when there is no price text.
					lLayout.findViewById(R.id.llPrecio).setVisibility(View.GONE);
				}
			}

			// The places line follows the same non-empty rule as the general price.
			if (s.getNum_plazas() != null && s.getNum_plazas().length() != 0)
			{
				// Caption view found but left unchanged.
				TextView view = (TextView) lLayout.findViewById(R.id.lblTNumPlazas);
				// Number-of-places label that receives the text.
				TextView lbl = (TextView) lLayout.findViewById(R.id.lblNumPlazas);
				lbl.setText(s.getNum_plazas());
				// Line shown only when there is a value.
				lLayout.findViewById(R.id.llNumPlazas).setVisibility(View.VISIBLE);
			}
			else
			{
				// Hidden when the value is null or empty.
				lLayout.findViewById(R.id.llNumPlazas).setVisibility(View.GONE);
			}

			// Three wordings: none, exactly one, or the count inserted into the plural string,
			// e.g. 7 gives the plural text with "7".
			TextView lbl = (TextView) lLayout.findViewById(R.id.lblNumeroValoraciones);
			// A count of 0 shows the no-reviews text.
			if (s.getNum_valoraciones() == 0)
				lbl.setText(getResources().getString(R.string.noHayValoraciones));
			else if (s.getNum_valoraciones() == 1)
				lbl.setText(getResources().getString(R.string.basadoEn1Valoracion));
			else
				lbl.setText(String.format(getResources().getString(R.string.basadoEnNValoraciones), String.valueOf(s.getNum_valoraciones())));

			// Every known tag is drawn, blue when the service has it and grey when not, so all
			// rows show the same tag set in the same order.
			ArrayList<TagServicio> tags = DatosComunes.db.listarTagsServicio();

			// One icon per tag in the full tag list, in query order.
			for (int i = 0; i < tags.size(); i++)
			{
				// Current tag from the full list.
				TagServicio tag = tags.get(i);
				// Each icon is a new TextView in the icon font.
				TextView tvTag = new TextView(context);
				// The tag id maps to a glyph through TagServicio.getCaracterIconoTag.
				tvTag.setText(TagServicio.getCaracterIconoTag(context, tag.getId_tag()));
				// Size 20 matches the extras icons in MostrarExtras.
				tvTag.setTextSize(20);
				// Membership is checked against this service's own tag list.
				if (TagServicio.existeTagEnServicio(s.getTags(), tag.getId_tag()))
					tvTag.setTextColor(getResources().getColor(R.color.azul));
				else
					tvTag.setTextColor(getResources().getColor(R.color.gris_desactivado));
				// Small side padding spaces the icons apart.
				tvTag.setPadding(3, 0, 3, 0);
				// Icon font so the glyph renders as an icon.
				tvTag.setTypeface(DatosComunes.fontIconos);

				// Added to the list, not to the layout; populateTextTags places them.
				views.add(tvTag);
			}
			// populateTextTags is skipped when no tags exist.
			if (views.size() > 0)
				MetodosComunes.populateTextTags(getActivity(), lLayoutTag, views, context);

			// Each star gets the service id plus 1,000,000 times its position: service 42 gives
			// 1000042, 2000042, 3000042, 4000042 and 5000042, so stars of different lodgings in
			// the same container do not share ids.
			ImageView ivValoracion = (ImageView) lLayout.findViewById(R.id.ivValoracion1);
			ivValoracion.setId(s.getId_servicio() + 1000000);

			// Second star, offset 2000000.
			ImageView ivValoracion1 = (ImageView) lLayout.findViewById(R.id.ivValoracion2);
			ivValoracion1.setId(s.getId_servicio() + 2000000);

			// Third star, offset 3000000.
			ImageView ivValoracion2 = (ImageView) lLayout.findViewById(R.id.ivValoracion3);
			ivValoracion2.setId(s.getId_servicio() + 3000000);

			// Fourth star, offset 4000000.
			ImageView ivValoracion3 = (ImageView) lLayout.findViewById(R.id.ivValoracion4);
			ivValoracion3.setId(s.getId_servicio() + 4000000);

			// Fifth star, offset 5000000.
			ImageView ivValoracion4 = (ImageView) lLayout.findViewById(R.id.ivValoracion5);
			ivValoracion4.setId(s.getId_servicio() + 5000000);

			// Attached before the rating is set so the stars are already in padre.
			padre.addView(lLayout);
			// Separator line follows each lodging.
			padre.addView(MetodosComunes.getLineaSeparacion(getActivity().getApplicationContext()));

			// Establezco la valoracion del servicio
			MetodosComunes.establecerValoracion(padre, s.getId_servicio(), s.getValoracion(), true);
		}
		catch (Exception e)
		{
			// An exception after the row was attached still leaves the row in place.
			MetodosComunes.tratarExcepcion(e, TAG, "addAlojamiento", localidad);
		}
	}

	/**
	 * Fills the per-room price strip of a lodging row, one icon-plus-price pair per room type, and
	 * returns true when the query returned rows. The string price wins over the numeric one: "-1",
	 * "-2" and "-3" select the voluntad, gratis and precioVariable texts, any other string is
	 * formatted with formatearNumero plus a euro sign. This method has no catch, so its errors end
	 * addAlojamiento's row.
	 */
	private boolean MostrarPreciosPorHabitacion(LinearLayout lLayout, int idServicio)
	{
		// Room pairs are collected here before populateTextTags lays them out.
		ArrayList<View> views = new ArrayList<>();
		// One entry per room type priced for this service.
		ArrayList<TipoHabitacionServicio> list = DatosComunes.db.listarPreciosTiposHabitacion(idServicio);

		// Strip inside the lodging row that receives the pairs.
		LinearLayout llPrecioPorHabitacion = (LinearLayout) lLayout.findViewById(R.id.llPrecioPorHabitacion);

		// Each room type becomes one horizontal pair of icon and price.
		for (TipoHabitacionServicio habitacion : list)
		{
			// Right padding of 40 separates consecutive pairs.
			LinearLayout llHabitacion = new LinearLayout(context);
			llHabitacion.setOrientation(LinearLayout.HORIZONTAL);
			llHabitacion.setPadding(3, 0, 40, 0);

			// Room-type glyph drawn in blue with the icon font.
			TextView tvIcoHabitacion = new TextView(context);
			// The room type id maps to a glyph through TipoHabitacion.getCaracterIcono.
			tvIcoHabitacion.setText(TipoHabitacion.getCaracterIcono(context, habitacion.getId_tipo_habitacion()));
			tvIcoHabitacion.setTextSize(20);
			tvIcoHabitacion.setTextColor(getResources().getColor(R.color.azul));
			tvIcoHabitacion.setTypeface(DatosComunes.fontIconos);

			// Price text; it stays empty when no branch below matches, e.g. a numeric price of 0
			// with no string price.
			TextView tvPrecioHab = new TextView(context);
			// A non-null string price takes precedence over the numeric price.
			if (habitacion.getPrecio_completo() != null)
			{
				// Fixed strings select special texts instead of an amount.
				if (habitacion.getPrecio_completo().equals("-1"))
					tvPrecioHab.setText(R.string.voluntad);
				else if (habitacion.getPrecio_completo().equals("-2"))
					tvPrecioHab.setText(R.string.gratis);
				else if (habitacion.getPrecio_completo().equals("-3"))
					tvPrecioHab.setText(R.string.precioVariable);
				else
					tvPrecioHab.setText(MetodosComunes.formatearNumero(habitacion.getPrecio_completo()) + "\u20ac");
			}
			else if (habitacion.getPrecio() > 0)
			{
				// Uses the default locale with two decimals: 12.5 gives "12.50€" in a dot-decimal
				// locale.
				tvPrecioHab.setText(String.format("%.2f", habitacion.getPrecio()) + "\u20ac");
			}
			else if (habitacion.getPrecio() == -1.0F)
			{
				// Numeric price -1 selects the voluntad text, the same as the string "-1".
				tvPrecioHab.setText(R.string.voluntad);
			}
			else if (habitacion.getPrecio() == -2.0F)
			{
				// Numeric price -2 selects the gratis text.
				tvPrecioHab.setText(R.string.gratis);
			}
			else if (habitacion.getPrecio() == -3.0F)
			{
				// Numeric price -3 selects the precioVariable text.
				tvPrecioHab.setText(R.string.precioVariable);
			}
			// Price text is smaller than the icon (15 versus 20).
			tvPrecioHab.setTextSize(15);
			// Left padding separates price from icon.
			tvPrecioHab.setPadding(10, 0, 0, 0);

			// Icon first, then price, inside each pair.
			llHabitacion.addView(tvIcoHabitacion);
			llHabitacion.addView(tvPrecioHab);

			// Pairs go to the list, not straight into the strip.
			views.add(llHabitacion);
		}

		// This overload passes an extra 0 argument, unlike the tag strips.
		if (views.size() > 0)
			MetodosComunes.populateTextTags(getActivity(), llPrecioPorHabitacion, views, context, 0);

		// True means at least one room price exists, which makes addAlojamiento hide the general
		// price.
		return !(list == null || list.size() == 0);
	}

	/**
	 * Lists services fetched with type code 4 as tourist-office rows in a section that also opens
	 * the legend, hiding section and anchor when there are none.
	 */
	private void MostrarOficinaTurismo()
	{
		// A null list throws and is reported with this method's name.
		try
		{
			// Legend trigger and row container in one.
			LinearLayout ll = (LinearLayout) rootView.findViewById(R.id.llOficinaTurismo);
			// Not a lodging or services id, so the highlight legend is shown.
			ll.setOnClickListener(MostrarLeyendaIconos);

			// Help text for the legend.
			TextView lbl = (TextView) rootView.findViewById(R.id.txtAyudaOficinaTurismo);
			// Icon font for the help text.
			lbl.setTypeface(DatosComunes.fontIconos);

			// Query result for this section.
			ArrayList<Servicio> items = DatosComunes.db.listarServiciosLocalidad(idLocalidad, 4);
			// One row plus separator per office.
			for (int i = 0; i < items.size(); i++)
			{
				// Failures are caught per row inside addOficinaTurismo.
				addOficinaTurismo(ll, items.get(i));
			}

			// Anchor scrolling to this section.
			ImageView ancla = (ImageView) rootView.findViewById(R.id.ivAncla_info);
			// ScrollAncla scrolls to llOficinaTurismo for this anchor.
			ancla.setOnClickListener(ScrollAncla);

			// Empty result hides both section and anchor.
			if (items.size() == 0)
			{
				ancla.setVisibility(View.GONE);
				ll.setVisibility(View.GONE);
			}
			else
			{
				// Shown explicitly when offices exist.
				ancla.setVisibility(View.VISIBLE);
				ll.setVisibility(View.VISIBLE);
			}
		}
		catch (Exception e)
		{
			MetodosComunes.tratarExcepcion(e, TAG, "MostrarOficinaTurismo", localidad);
		}
	}

	/**
	 * Builds one tourist-office row with the same highlight, id and click rules as
	 * addAvisoImportante, but its own layout and a fixed office icon.
	 */
	private void addOficinaTurismo(LinearLayout padre, Servicio s)
	{
		// Errors are reported per row.
		try
		{
			// Row inflated without a parent and attached at the end.
			LayoutInflater inflater = LayoutInflater.from(context);
			// Office row layout with its own view ids.
			LinearLayout lLayout = (LinearLayout) inflater.inflate(R.layout.oficina_info_item, null, false);

			// Name, icon and highlight marker inside the office layout.
			TextView lblNombre = (TextView) lLayout.findViewById(R.id.oficina_info_item_lblNombre);
			ImageView ivSubTipo = (ImageView) lLayout.findViewById(R.id.oficina_info_item_iv_oficina_info);
			// Marker coloured yellow for highlighted offices.
			View vLineaDestacado = lLayout.findViewById(R.id.vLineaDestacado);

			// Highlight chooses background colours and touch feedback.
			if (s.isDestacado())
			{
				// Highlighted colours.
				lLayout.setBackgroundColor(getResources().getColor(R.color.amarillo_claro));
				vLineaDestacado.setBackgroundColor(getResources().getColor(R.color.amarillo));
				// Light-yellow feedback for highlighted rows.
				lLayout.setOnTouchListener(PulsarElementoDestacado);
			}
			else
			{
				// Plain colours.
				lLayout.setBackgroundColor(getResources().getColor(R.color.blanco));
				vLineaDestacado.setBackgroundColor(getResources().getColor(R.color.blanco));
				// White feedback.
				lLayout.setOnTouchListener(PulsarElemento);
			}

			// Service id as view id for CargarServicio.
			lLayout.setId(s.getId_servicio());
			// Opens the service detail on tap.
			lLayout.setOnClickListener(CargarServicio);

			// Office name as row text.
			lblNombre.setText(s.getNombre());
			// Fixed icon for every office row.
			ivSubTipo.setBackgroundResource(R.drawable.ico_oficina_turismo);
			// Row then separator, in that order.
			padre.addView(lLayout);
			// Separator line below the row.
			padre.addView(MetodosComunes.getLineaSeparacion(getActivity().getApplicationContext()));
		}
		catch (Exception e)
		{
			MetodosComunes.tratarExcepcion(e, TAG, "addOficinaTurismo", localidad);
		}
	}

	/**
	 * Lists services fetched with type code 2 as point-of-interest rows, tolerating a null list,
	 * and hides the section and anchor when there are none.
	 */
	private void MostrarPuntosDeInteres()
	{
		// Errors are reported with this method's name.
		try
		{

			// Legend trigger and row container in one.
			LinearLayout ll = (LinearLayout) rootView.findViewById(R.id.llPuntosInteres);
			// Highlight legend, as for the other service lists.
			ll.setOnClickListener(MostrarLeyendaIconos);

			// Help text for the legend.
			TextView lbl = (TextView) rootView.findViewById(R.id.txtAyudaPuntosInteres);
			// Icon font for the help text.
			lbl.setTypeface(DatosComunes.fontIconos);

			// Muestro los puntos de interes
			ArrayList<Servicio> items = DatosComunes.db.listarServiciosLocalidad(idLocalidad, 2);

			// Null is skipped here and treated as empty below.
			if (items != null)
			{
				// One row per point of interest.
				for (int i = 0; i < items.size(); i++)
				{
					// Failures are caught per row inside addPuntoInteres.
					addPuntoInteres(ll, items.get(i));
				}
			}

			// Anchor scrolling to this section.
			ImageView ancla = (ImageView) rootView.findViewById(R.id.ivAncla_puntos);
			// ScrollAncla scrolls to llPuntosInteres for this anchor.
			ancla.setOnClickListener(ScrollAncla);

			// Null or empty hides section and anchor.
			if (items == null || items.size() == 0)
			{
				ancla.setVisibility(View.GONE);
				ll.setVisibility(View.GONE);
			}
			else
			{
				// Shown when points exist.
				ancla.setVisibility(View.VISIBLE);
				ll.setVisibility(View.VISIBLE);
			}
		}
		catch (Exception e)
		{
			MetodosComunes.tratarExcepcion(e, TAG, "MostrarPuntosDeInteres", localidad);
		}
	}

	/**
	 * Builds one point-of-interest row with the shared highlight, id and click rules; it uses the
	 * same layout as the warning rows but a different fixed icon.
	 */
	private void addPuntoInteres(LinearLayout padre, Servicio s)
	{
		// Errors are reported per row.
		try
		{
			// Row inflated without a parent.
			LayoutInflater inflater = LayoutInflater.from(context);
			// Same layout as addAvisoImportante.
			LinearLayout lLayout = (LinearLayout) inflater.inflate(R.layout.punto_interes_item, null, false);

			// Name, icon and highlight marker.
			TextView lblNombre = (TextView) lLayout.findViewById(R.id.lblNombrePuntoInteres);
			ImageView ivSubTipo = (ImageView) lLayout.findViewById(R.id.iv_punto_interes);
			// Marker coloured for highlighted points.
			View vLineaDestacado = lLayout.findViewById(R.id.vLineaDestacado);

			// Highlight chooses colours and touch feedback.
			if (s.isDestacado())
			{
				// Highlighted colours.
				lLayout.setBackgroundColor(getResources().getColor(R.color.amarillo_claro));
				vLineaDestacado.setBackgroundColor(getResources().getColor(R.color.amarillo));
				// Light-yellow feedback.
				lLayout.setOnTouchListener(PulsarElementoDestacado);
			}
			else
			{
				// Plain colours.
				lLayout.setBackgroundColor(getResources().getColor(R.color.blanco));
				vLineaDestacado.setBackgroundColor(getResources().getColor(R.color.blanco));
				// White feedback.
				lLayout.setOnTouchListener(PulsarElemento);
			}

			// Service id as view id for CargarServicio.
			lLayout.setId(s.getId_servicio());
			// Opens the service detail on tap.
			lLayout.setOnClickListener(CargarServicio);

			// Point name as row text.
			lblNombre.setText(s.getNombre());
			// Fixed point-of-interest icon.
			ivSubTipo.setBackgroundResource(R.drawable.ico_punto_interes);
			// Row then separator.
			padre.addView(lLayout);
			// Separator line below the row.
			padre.addView(MetodosComunes.getLineaSeparacion(getActivity().getApplicationContext()));

		}
		catch (Exception e)
		{
			MetodosComunes.tratarExcepcion(e, TAG, "addPuntoInteres", localidad);
		}
	}

	/**
	 * Shows one services row with a glyph for every extra known to the database, blue when this
	 * locality has it and grey otherwise. The row is added only when at least one extra exists;
	 * otherwise the section and its anchor are hidden.
	 */
	private void MostrarExtras()
	{
		// Errors are reported with this method's name.
		try
		{
			// Its id selects the full locality icon legend in MostrarLeyendaIconos.
			LinearLayout llServicios = (LinearLayout) rootView.findViewById(R.id.llServicios);
			llServicios.setOnClickListener(MostrarLeyendaIconos);

			// Help text for the legend.
			TextView txtAyudaLocalidad = (TextView) rootView.findViewById(R.id.txtAyudaLocalidad);
			// Icon font for the help text.
			txtAyudaLocalidad.setTypeface(DatosComunes.fontIconos);

			// One row for the whole section, not one per extra.
			LayoutInflater inflater = LayoutInflater.from(context);
			// Row inflated without a parent.
			LinearLayout lLayout = (LinearLayout) inflater.inflate(R.layout.servicios_item, null, false);
			// Container that receives the extras glyphs.
			LinearLayout lLayoutTag = (LinearLayout) lLayout.findViewById(R.id.sevicios_item_tags);

			// White touch feedback; returns false so the click listener still fires.
			lLayout.setOnTouchListener(PulsarElemento);
			// The row's click listener is CargarExtras.
			lLayout.setOnClickListener(CargarExtras);

			// Glyphs collected before populateTextTags lays them out.
			ArrayList<View> views = new ArrayList<>();
			// The full extras list decides which glyphs appear and in what order.
			ArrayList<Extra> extras = DatosComunes.db.listarExtras();
			// The locality's own extras decide the colour of each glyph.
			ArrayList<Extra> extrasLocalidad = DatosComunes.db.listarExtrasLocalidad(idLocalidad);

			// One glyph per known extra.
			for (int i = 0; i < extras.size(); i++)
			{
				// New icon TextView for each extra.
				TextView tvTag = new TextView(context);
				// The extra id maps to a glyph through Extra.getCaracterIconoExtra.
				tvTag.setText(Extra.getCaracterIconoExtra(context, extras.get(i).getId_extra()));
				// Same size as the lodging tags.
				tvTag.setTextSize(20);
				// Membership test against this locality's extras.
				if (Extra.existeTagEnLocalidad(extrasLocalidad, extras.get(i).getId_extra()))
					tvTag.setTextColor(getResources().getColor(R.color.azul));
				else
					tvTag.setTextColor(getResources().getColor(R.color.gris_desactivado));

				// Small side padding between glyphs.
				tvTag.setPadding(3, 0, 3, 0);
				// Icon font for the glyph.
				tvTag.setTypeface(DatosComunes.fontIconos);

				// Added to the list for populateTextTags.
				views.add(tvTag);
			}
			// Skipped when there are no extras at all.
			if (views.size() > 0)
				MetodosComunes.populateTextTags(getActivity(), lLayoutTag, views, context);

			// Top padding is applied whether or not glyphs were added.
			lLayoutTag.setPadding(0, 20, 0, 0);

			// Anchor scrolling to this section.
			ImageView ancla = (ImageView) rootView.findViewById(R.id.ivAncla_servicios);
			// ScrollAncla scrolls to llServicios for this anchor.
			ancla.setOnClickListener(ScrollAncla);

			// Visibility depends on the full extras list, so a locality with none of the extras
			// still shows the row, all grey.
			if (extras.size() == 0)
			{
				ancla.setVisibility(View.GONE);
				llServicios.setVisibility(View.GONE);
			}
			else
			{
				// The row and its separator are attached only in this branch.
				llServicios.addView(lLayout);
				// Separator line below the row.
				llServicios.addView(MetodosComunes.getLineaSeparacion(getActivity().getApplicationContext()));

				// Shown when extras exist.
				ancla.setVisibility(View.VISIBLE);
				llServicios.setVisibility(View.VISIBLE);
			}
		}
		catch (Exception e)
		{
			MetodosComunes.tratarExcepcion(e, TAG, "MostrarExtras", localidad);
		}
	}

	/**
	 * Wires the map label and its anchor to the MostrarMapa listener and always shows the anchor.
	 */
	private void MostrarMapa()
	{
		// Errors are reported with this method's name.
		try
		{
			// Label that opens the map.
			TextView lbl = (TextView) rootView.findViewById(R.id.lblVerMapa);
			// The click listener field shares this method's name but is a separate member.
			lbl.setOnClickListener(MostrarMapa);

			// Yellow button feedback; returning false lets the click through.
			lbl.setOnTouchListener(new View.OnTouchListener() {

				// Touch feedback only, no action.
				@Override
				public boolean onTouch(View view, MotionEvent motionEvent)
				{
					// Yellow button feedback on touch.
					MetodosComunes.TouchBoton_Amarillo(view, motionEvent);

					// False keeps the click listener working.
					return false;
				}
			});

			// Anchor that opens the map.
			ImageView ancla = (ImageView) rootView.findViewById(R.id.ivAncla_mapa);
			// The anchor opens the map directly instead of scrolling, because it is given
			// MostrarMapa, not ScrollAncla.
			ancla.setOnClickListener(MostrarMapa);
			// Always visible, unlike the section anchors.
			ancla.setVisibility(View.VISIBLE);
		}
		catch (Exception e)
		{
			// Errors are reported with this method's name.
			MetodosComunes.tratarExcepcion(e, TAG, "MostrarMapa", localidad);
		}
	}

	/**
	 * Wires the profile label and its anchor to the MostrarPerfil listener and always shows the
	 * anchor.
	 */
	private void MostrarPerfil()
	{
		// Errors are reported with this method's name.
		try
		{
			// Label that opens the track profile.
			TextView lbl = (TextView) rootView.findViewById(R.id.lblVerPerfil);
			// Listener field with the same name as this method.
			lbl.setOnClickListener(MostrarPerfil);

			// Yellow button feedback for the profile label.
			lbl.setOnTouchListener(new View.OnTouchListener() {

				// Touch feedback only, no action.
				@Override
				public boolean onTouch(View view, MotionEvent motionEvent)
				{
					// Yellow button feedback on touch.
					MetodosComunes.TouchBoton_Amarillo(view, motionEvent);

					// False keeps the click listener working.
					return false;
				}
			});

			// Anchor that opens the profile.
			ImageView ancla = (ImageView) rootView.findViewById(R.id.ivAncla_perfil);
			// The anchor opens the profile screen rather than scrolling.
			ancla.setOnClickListener(MostrarPerfil);
			// Always visible.
			ancla.setVisibility(View.VISIBLE);
		}
		catch (Exception e)
		{
			// Errors are reported with this method's name.
			MetodosComunes.tratarExcepcion(e, TAG, "MostrarPerfil", localidad);
		}
	}

	/**
	 * Sets the share heading and wires the four share icons to the Compartir listener.
	 */
	private void MostrarCompartir()
	{
		// Errors are reported with this method's name.
		try
		{
			// The heading text set here is what Compartir sends, so it must be set before any
			// share tap.
			TextView lblCompartir = (TextView) rootView.findViewById(R.id.lblCompartir);
			// Without a name the heading keeps its layout text.
			if( lblCompartir != null && localidad != null && localidad.getNombre() != null )
			{
				// The name is upper-cased with the app locale and inserted into the
				// compartir_localidad format.
				lblCompartir.setText(String.format(getString(R.string.compartir_localidad), localidad.getNombre().toUpperCase(DatosComunes.Locale)));
			}
			// Four share icons, all drawn with the icon font.
			final TextView lblCompartir_Facebook = (TextView) rootView.findViewById(R.id.lblCompartir_facebook);
			final TextView lblCompartir_twitter = (TextView) rootView.findViewById(R.id.lblCompartir_twitter);
			final TextView lblCompartir_e_mail = (TextView) rootView.findViewById(R.id.lblCompartir_e_mail);
			final TextView lblCompartir_whatsapp = (TextView) rootView.findViewById(R.id.lblCompartir_whatsapp);

			// Each icon shares through the same listener, which tells them apart by view id.
			lblCompartir_Facebook.setTypeface(DatosComunes.fontIconos);
			// Facebook icon uses the shared listener.
			lblCompartir_Facebook.setOnClickListener(Compartir);

			// Icon font for the Twitter icon.
			lblCompartir_twitter.setTypeface(DatosComunes.fontIconos);
			// Twitter icon uses the shared listener.
			lblCompartir_twitter.setOnClickListener(Compartir);

			// Icon font for the e-mail icon.
			lblCompartir_e_mail.setTypeface(DatosComunes.fontIconos);
			// E-mail icon uses the shared listener.
			lblCompartir_e_mail.setOnClickListener(Compartir);

			// Icon font for the WhatsApp icon.
			lblCompartir_whatsapp.setTypeface(DatosComunes.fontIconos);
			// WhatsApp icon uses the shared listener.
			lblCompartir_whatsapp.setOnClickListener(Compartir);
		}
		catch (Exception ex)
		{
			// Errors are reported with this method's name.
			MetodosComunes.tratarExcepcion(ex, TAG, "MostrarCompartir", localidad);
		}
	}

	/**
	 * Instance field initialised at construction, before onCreateView, so it is ready when
	 * sections are wired. The tapped section's id picks the legend: llAlojamientos gives lodging
	 * icons, llServicios gives all locality icons, any other section gives the highlight
	 * explanation; map icons and track type always stay false here.
	 */
	private final View.OnClickListener MostrarLeyendaIconos = new View.OnClickListener() {

		// Shows the legend dialog after the tutorial gate.
		@Override
		public void onClick(View v)
		{
			// Taps before the forced tutorial has been shown are ignored.
			if (Parametros.getTutorialForzadoMostrado(context))
			{
				// true - todos los iconos, servicios de las localidades
				boolean iconosLocalidad = false;
				// true - solo los iconos de los alojamientos
				boolean iconosAlojamiento = false;
				// true - solo los iconos del mapa
				boolean iconosMapa = false;
				// true - true para mostrar la informacion de destacado
				boolean destacado = false;
				// true - true para mostrar la informacion de tipo de track
				boolean tipoTrack = false;

				// Averiguo la leyenda a mostrar segun el tipo de listado
				if (v.getId() == R.id.llAlojamientos)
					iconosAlojamiento = true;
				else if (v.getId() == R.id.llServicios)
					iconosLocalidad = true;
				else
				// Avisos importantes, informacion localida, puntos de interes,
				// oficinas de turismo
					destacado = true;

				// Analytics failure must not block the dialog, so it is caught and ignored.
				try
				{
					// Logs the route, language and the fixed origin Localidad.
					Answers.getInstance().logCustom(new CustomEvent("Mostrar leyenda ayuda")
							.putCustomAttribute("IdRuta", DatosComunes.ID_RUTA)
							.putCustomAttribute("Idioma", MetodosComunes.getStringIdIdioma())
							.putCustomAttribute("Origen", "Localidad"));
				}
				catch (Exception ignored)
				{
				}

				// The five flags go to newInstance in that order.
				LeyendaDialog dialogFragment = LeyendaDialog.newInstance(iconosLocalidad, iconosAlojamiento, iconosMapa, destacado, tipoTrack);
				// Shown with the fragment manager under a fixed tag.
				dialogFragment.show(getFragmentManager(), "dialogFragmentLeyenda");
			}
		}
	};

	/**
	 * Scrolls by the section's offset from getRelativeTop using smoothScrollBy, a relative scroll,
	 * and logs which anchor was used. The llTiempo case only logs.
	 */
	private final View.OnClickListener ScrollAncla = new View.OnClickListener() {

		// Chooses the target section from the tapped view's id.
		@Override
		public void onClick(View v)
		{
			// Ignored until the forced tutorial has been shown.
			if (Parametros.getTutorialForzadoMostrado(context))
			{
				// Scroll distance for the chosen section.
				int y;

				// Each anchor id maps to its section; the event's Accion names the section.
				switch (v.getId())
				{
				// Warnings anchor.
				case R.id.ivAncla_consejos:
					// Distance to the warnings section.
					y = MetodosComunes.getRelativeTop((LinearLayout) rootView.findViewById(R.id.llConsejosRuta));
					// Relative scroll down to the section.
					sv.smoothScrollBy(0, y);
					// Logs which anchor was used.
					Answers.getInstance().logCustom(new CustomEvent("AnclaLocalidad")
							.putCustomAttribute("IdRuta", DatosComunes.ID_RUTA)
							.putCustomAttribute("Idioma", MetodosComunes.getStringIdIdioma())
							.putCustomAttribute("Accion", "Avisos Importantes"));
					// Stops after the warnings case.
					break;
				// Lodgings anchor.
				case R.id.ivAncla_alojamientos:
					// Distance to the lodging section.
					y = MetodosComunes.getRelativeTop((LinearLayout) rootView.findViewById(R.id.llAlojamientos));
					// Relative scroll down to the section.
					sv.smoothScrollBy(0, y);
					// Logs the lodging anchor use.
					Answers.getInstance().logCustom(new CustomEvent("AnclaLocalidad")
							.putCustomAttribute("IdRuta", DatosComunes.ID_RUTA)
							.putCustomAttribute("Idioma", MetodosComunes.getStringIdIdioma())
							.putCustomAttribute("Accion", "Alojamientos"));
					// Stops after the lodging case.
					break;
				// Tourist-office anchor.
				case R.id.ivAncla_info:
					// Distance to the tourist-office section.
					y = MetodosComunes.getRelativeTop((LinearLayout) rootView.findViewById(R.id.llOficinaTurismo));
					// Relative scroll down to the section.
					sv.smoothScrollBy(0, y);
					// The Accion value is sent exactly as written, spelling included; dashboards
					// filter on it.
					Answers.getInstance().logCustom(new CustomEvent("AnclaLocalidad")
							.putCustomAttribute("IdRuta", DatosComunes.ID_RUTA)
							.putCustomAttribute("Idioma", MetodosComunes.getStringIdIdioma())
							.putCustomAttribute("Accion", "Ofincinas Turismo"));
					// Stops after the office case.
					break;
				// Points-of-interest anchor.
				case R.id.ivAncla_puntos:
					// Distance to the points-of-interest section.
					y = MetodosComunes.getRelativeTop((LinearLayout) rootView.findViewById(R.id.llPuntosInteres));
					// Relative scroll down to the section.
					sv.smoothScrollBy(0, y);
					// Logs the points-of-interest anchor use.
					Answers.getInstance().logCustom(new CustomEvent("AnclaLocalidad")
							.putCustomAttribute("IdRuta", DatosComunes.ID_RUTA)
							.putCustomAttribute("Idioma", MetodosComunes.getStringIdIdioma())
							.putCustomAttribute("Accion", "Puntos Interes"));
					// Stops after the points case.
					break;
				// Services anchor.
				case R.id.ivAncla_servicios:
					// Distance to the services section.
					y = MetodosComunes.getRelativeTop((LinearLayout) rootView.findViewById(R.id.llServicios));
					// Relative scroll down to the section.
					sv.smoothScrollBy(0, y);
					// Logs the services anchor use.
					Answers.getInstance().logCustom(new CustomEvent("AnclaLocalidad")
							.putCustomAttribute("IdRuta", DatosComunes.ID_RUTA)
							.putCustomAttribute("Idioma", MetodosComunes.getStringIdIdioma())
							.putCustomAttribute("Accion", "Servicios"));
					// Stops after the services case.
					break;
				// Reached only if ivAncla_mapa is wired here; MostrarMapa() gives that anchor the
				// map listener instead.
				case R.id.ivAncla_mapa:
					// Distance to the map block.
					y = MetodosComunes.getRelativeTop((LinearLayout) rootView.findViewById(R.id.llMapa));
					// Relative scroll down to the block.
					sv.smoothScrollBy(0, y);
					// Logs the map anchor use.
					Answers.getInstance().logCustom(new CustomEvent("AnclaLocalidad")
							.putCustomAttribute("IdRuta", DatosComunes.ID_RUTA)
							.putCustomAttribute("Idioma", MetodosComunes.getStringIdIdioma())
							.putCustomAttribute("Accion", "Mapa"));
					// Stops after the map case.
					break;
				// The weather block logs its tap without scrolling.
				case R.id.llTiempo:
					// Only logs; no scroll happens for weather.
					Answers.getInstance().logCustom(new CustomEvent("AnclaLocalidad")
							.putCustomAttribute("IdRuta", DatosComunes.ID_RUTA)
							.putCustomAttribute("Idioma", MetodosComunes.getStringIdIdioma())
							.putCustomAttribute("Accion", "Tiempo"));
					// Stops after the weather case.
					break;
				// Any other id is treated as the section itself and cast to LinearLayout, so only
				// LinearLayout sections fit here.
				default:
					// Distance to the tapped view itself.
					y = MetodosComunes.getRelativeTop((LinearLayout) rootView.findViewById(v.getId()));
					// Relative scroll by that distance.
					sv.smoothScrollBy(0, y);
					// End of the default case.
					break;
				}
			}
		}
	};

	/**
	 * Opens ServicioDetalle for the service whose id the tapped view carries; results come back to
	 * onActivityResult.
	 */
	private final View.OnClickListener CargarServicio = new View.OnClickListener() {

		// Starts the detail screen after the tutorial gate.
		@Override
		public void onClick(View v)
		{
			// Ignored until the forced tutorial has been shown.
			if (Parametros.getTutorialForzadoMostrado(context))
			{
				// Cargo los detalles del servicio
				Intent intent = new Intent().setClass(context, ServicioDetalle.class);
				// v.getId() holds the service id set by the row builders.
				intent.putExtra("idServicio", v.getId());
				// Started for a result so a rating made there refreshes the lodging list.
				startActivityForResult(intent, DETALLE_LOCALIDAD);

				// Slide transition applied right after the start.
				getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}
		}
	};

	/**
	 * Asks the host activity, which must be an EnRuta, to load the locality whose id is carried by
	 * the crossing bar.
	 */
	private final View.OnClickListener CargarLocalidad = new View.OnClickListener() {

		// Runs after the tutorial gate.
		@Override
		public void onClick(View v)
		{
			// Ignored until the forced tutorial has been shown.
			if (Parametros.getTutorialForzadoMostrado(context))
			{
				// The cast throws ClassCastException if the fragment is hosted by any other
				// activity.
				EnRuta parent = (EnRuta) getActivity();
				// Destination id set by addCruce.
				parent.CargarLocalidad(v.getId());
			}
		}
	};

	/**
	 * White-row press feedback; always returns false so the click listener receives the tap.
	 */
	private final View.OnTouchListener PulsarElemento = new View.OnTouchListener() {

		// Applies feedback only, never consumes the event.
		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			// Feedback only after the tutorial has been shown.
			if (Parametros.getTutorialForzadoMostrado(context))
				MetodosComunes.TouchElemento_Blanco(v, event);

			// False lets the click through.
			return false;
		}
	};

	/**
	 * Light-yellow press feedback for highlighted rows; also returns false.
	 */
	private final View.OnTouchListener PulsarElementoDestacado = new View.OnTouchListener() {

		// Applies feedback only, never consumes the event.
		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			// Feedback only after the tutorial has been shown.
			if (Parametros.getTutorialForzadoMostrado(context))
				MetodosComunes.TouchElemento_AmarilloClaro(v, event);

			// False lets the click through.
			return false;
		}
	};

	/**
	 * Dims a crossing bar to alpha 0.9 while pressed or moving and resets it on release or any
	 * other action, never consuming the event.
	 */
	private final View.OnTouchListener PulsarBarraCruce = new View.OnTouchListener() {

		// Picks the alpha from the event's action.
		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			// Feedback only after the tutorial has been shown.
			if (Parametros.getTutorialForzadoMostrado(context))
			{
				// Down, move and hover-move count as pressed.
				if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_HOVER_MOVE
						|| event.getAction() == MotionEvent.ACTION_MOVE)
					MetodosComunes.setAlpha(v, (float) 0.900000);
				else if (event.getAction() == MotionEvent.ACTION_UP)
					MetodosComunes.setAlpha(v, (float) 2);
				else
					MetodosComunes.setAlpha(v, 2);
			}
			// False lets CargarLocalidad receive the click.
			return false;
		}
	};

	/**
	 * Shares the heading text set by MostrarCompartir; the clicked icon's id tells Compartir which
	 * channel to use. It has no tutorial gate.
	 */
	private final View.OnClickListener Compartir = new View.OnClickListener() {

		// Runs on any share icon tap.
		@Override
		public void onClick(View v)
		{
			// Heading text read at tap time.
			TextView lbl = (TextView) rootView.findViewById(R.id.lblCompartir);
			// New helper built on each tap.
			Compartir objCompartir = new Compartir(context);
			// Passes the icon id and the heading text.
			objCompartir.CompartirLocalizacion(v.getId(), lbl.getText().toString());
		}
	};

	/**
	 * Click listener for the services row built in MostrarExtras.
	 */
	private final View.OnClickListener CargarExtras = new View.OnClickListener() {

		// The body performs no action.
		@Override
		public void onClick(View v)
		{
		}
	};

	/**
	 * Opens the Mapa screen for this locality; the analytics event is logged only when the tap
	 * came from the map anchor.
	 */
	private final View.OnClickListener MostrarMapa = new View.OnClickListener() {

		// Runs after the tutorial gate.
		@Override
		public void onClick(View v)
		{
			// Ignored until the forced tutorial has been shown.
			if (Parametros.getTutorialForzadoMostrado(context))
			{
				// The map label opens the map without logging.
				if (v.getId() == R.id.ivAncla_mapa)
					Answers.getInstance().logCustom(new CustomEvent("AnclaLocalidad")
							.putCustomAttribute("Accion", "Mapa"));
				// Explicit intent for the map screen.
				Intent intent = new Intent().setClass(context, Mapa.class);
				// The map receives the locality id under the key idLocalidad.
				intent.putExtra("idLocalidad", idLocalidad);

				// Started without a result.
				startActivity(intent);
				
				// Zoom transition applied right after the start.
				getActivity().overridePendingTransition(R.anim.zoom_forward_in, R.anim.zoom_forward_out);
			}
		}
	};

	private final View.OnClickListener ReservarEnBooking = new View.OnClickListener() {

		// Logs first, then gates the navigation.
		@Override
		public void onClick(View v)
		{
			// Analytics failures are ignored so navigation still proceeds.
			try
			{
				// First event carries the locality id and name.
				Answers.getInstance().logCustom(new CustomEvent("Reservar en Booking")
						.putCustomAttribute("IdRuta", DatosComunes.ID_RUTA)
						.putCustomAttribute("Idioma", MetodosComunes.getStringIdIdioma())
						.putCustomAttribute("IdLocalidad", idLocalidad)
						.putCustomAttribute("NombreLocalidad", localidad.getNombre()));
				// Second event with the same name carries the origin instead.
				Answers.getInstance().logCustom(new CustomEvent("Reservar en Booking")
						.putCustomAttribute("IdRuta", DatosComunes.ID_RUTA)
						.putCustomAttribute("Idioma", MetodosComunes.getStringIdIdioma())
						.putCustomAttribute("Origen", "Localidad"));
			}
			catch (Exception ignored)
			{
			}
			
			// Logging above happens even when this gate blocks navigation.
			if (Parametros.getTutorialForzadoMostrado(context))
			{
				// A null localidad or a blank URL opens nothing.
				if (localidad != null && localidad.getUrlBooking().trim().length() != 0)
				{
					// The scheme text may appear anywhere in the string, not only at the start.
					if (( localidad.getUrlBooking().contains("http://") || 
							localidad.getUrlBooking().contains("https://")) )
					{
						// Handed to whatever app handles ACTION_VIEW for the URL.
						Intent i = new Intent(Intent.ACTION_VIEW);
						// URL parsed from the locality's booking field.
						i.setData(Uri.parse(localidad.getUrlBooking()));
						// Opens the URL in the external viewer.
						startActivity(i);
					}
				}				
			}
		}		
	};

	/**
	 * Opens the PerfilTrack screen with no extras; only taps on the profile anchor are logged.
	 */
	private final View.OnClickListener MostrarPerfil = new View.OnClickListener() {

		// Runs after the tutorial gate.
		@Override
		public void onClick(View v)
		{
			// Ignored until the forced tutorial has been shown.
			if (Parametros.getTutorialForzadoMostrado(context))
			{
				// The profile label opens the screen without logging.
				if (v.getId() == R.id.ivAncla_perfil)
					Answers.getInstance().logCustom(new CustomEvent("AnclaLocalidad")
							.putCustomAttribute("IdRuta", DatosComunes.ID_RUTA)
							.putCustomAttribute("Idioma", MetodosComunes.getStringIdIdioma())
							.putCustomAttribute("Accion", "Perfil"));
				// Explicit intent for the profile screen.
				Intent intent = new Intent().setClass(context, PerfilTrack.class);
				// Started without a result.
				startActivity(intent);

				// Same zoom transition as the map.
				getActivity().overridePendingTransition(R.anim.zoom_forward_in, R.anim.zoom_forward_out);
			}
		}
	};

	/**
	 * Shows the booking block with green touch feedback only when the locality is flagged for
	 * booking; otherwise hides it.
	 */
	private void MostrarBooking()
	{
		// Errors are reported with this method's name.
		try
		{
			// Block shown or hidden as a whole.
			LinearLayout llBooking = (LinearLayout) rootView.findViewById(R.id.llBooking);
			
			// Only the flag is checked here; the URL itself is validated at tap time in
			// ReservarEnBooking.
			if (localidad.isBooking())
			{
				// Label that starts the booking.
				TextView lblBooking = (TextView) rootView.findViewById(R.id.lblBooking);
				// Tap opens the booking URL through ReservarEnBooking.
				lblBooking.setOnClickListener(ReservarEnBooking);
	
				// Green feedback; false lets the click through.
				lblBooking.setOnTouchListener(new View.OnTouchListener() {
	
					// Touch feedback only, no action.
					@Override
					public boolean onTouch(View view, MotionEvent motionEvent)
					{
						// Green button feedback on touch.
						MetodosComunes.TouchBoton_Verde(view, motionEvent);
						// False keeps the click listener working.
						return false;
					}
				});
	
				// Block shown for flagged localities.
				llBooking.setVisibility(View.VISIBLE);
			}
			else
			{
				// Hidden for localities without booking.
				llBooking.setVisibility(View.GONE);
			}		
		}
		catch (Exception ex)
		{
			// Errors are reported with this method's name.
			MetodosComunes.tratarExcepcion(ex, TAG, "MostrarBooking", localidad);
		}
	}
}
