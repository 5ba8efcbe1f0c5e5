/*
 * Shows the index screen for one route, chosen by the ARG_ID_RUTA extra of the host activity, and
 * drives a single action button whose label and click action depend on whether the route is
 * bought, downloaded or already loaded. Route, promotion and purchase rows come from
 * DatosComunes.db, and CargarLocalidades builds the locality list recursively, following tracks
 * that cross at a locality. The price and purchase flow go through IabHelper with this fragment as
 * listener, and the `comprar` flag decides whether onIabSetupFinished only reads the price or
 * starts a purchase. Each purchase is checked with the server through ApiInterface.ValidarCompra,
 * then SincronizarCompras stores the server's purchase list and EstablecerBoton redraws the
 * button. Loading a locality or using the route runs Async_CargarLocalidad, whose Handler sets a
 * result code on the activity and finishes it, with `cargando` blocking a second load meanwhile.
 */
package com.jalnevex.pantalla;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.vending.billing.util.IabException;
import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;
import com.android.vending.billing.util.Purchase;
import com.jalnevex.api.ApiClient;
import com.jalnevex.api.ApiInterface;
import com.jalnevex.auxiliares.ActualizarDatosThread;
import com.jalnevex.auxiliares.Async_CargarLocalidad;
import com.jalnevex.auxiliares.Busqueda;
import com.jalnevex.auxiliares.DescargaRutaDialog;
import com.jalnevex.auxiliares.FabricHelper;
import com.jalnevex.auxiliares.Imagenes_Helper;
import com.jalnevex.auxiliares.myWebView;
import com.jalnevex.buencamino.R;
import com.jalnevex.comun.DatosComunes;
import com.jalnevex.comun.MetodosComunes;
import com.jalnevex.comun.Parametros;
import com.jalnevex.estructura.Compra;
import com.jalnevex.estructura.DatosValidarCompra;
import com.jalnevex.estructura.IndiceRuta;
import com.jalnevex.estructura.Localidad;
import com.jalnevex.estructura.Promocion;
import com.jalnevex.estructura.Ruta;
import com.jalnevex.estructura.Track;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the billing setup, purchase-finished and download-dialog listener interfaces, so all
 * three asynchronous flows report back into this fragment and end by calling EstablecerBoton or
 * ValidarCompra.
 */
public class IndiceRutaFragment extends Fragment implements
        IabHelper.OnIabSetupFinishedListener, IabHelper.OnIabPurchaseFinishedListener,
        DescargaRutaDialog.DescargaRutaDialogListener {

    //region Variables
    private final String TAG = "IndiceRutaFragment";
    public static final String ARG_POSICION = "pos";
    /**
     * Passed to Async_CargarLocalidad as the origin value, which the loader hands back in the
     * "origen" entry of its message bundle.
     */
    public static final String ARG_ORIGEN = "indice";
    public static final String ARG_ID_LOCALIDAD = "idLocalidad";
    public static final String ARG_ID_RUTA = "idRuta";
    public static final String ARG_CERRAR = "cerrar";
    /**
     * Result code set on the host activity after a locality of the already loaded route has been
     * loaded from this index.
     */
    public static final int RETURN_LOCALIDAD_SELECCIONADA = 3006;
    /**
     * Result code set after the route has been put into use, or after purchases were synchronised,
     * so the caller knows the route data changed.
     */
    public static final int RETURN_RUTAS_ACTUALIZADAS = 3007;
    // Clave pública de la aplicación en Google Play
    private static final String CLAVE_PUBLICA_TAPLIC = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
    /**
     * Set in onAttach and then replaced in onCreateView by the container's context; it is used for
     * toasts, preferences and resource lookups.
     */
    private Context context;
    private ProgressDialog pd;
    /**
     * True while an Async_CargarLocalidad run started here is in progress. AbrirLocalidad and
     * usarRuta check it so that a second tap cannot start a parallel load, and both Handlers reset
     * it when the loader reports back.
     */
    private boolean cargando = false;
    /**
     * Route shown by this screen; it is compared with DatosComunes.ID_RUTA to tell whether this
     * route is the one currently loaded.
     */
    private int idRuta;
    /**
     * Chooses the branch in onIabSetupFinished: false (set by ObtenerPrecio) only queries price
     * and details, and true (set by startBuyProcess) goes on to a purchase. ValidarCompra also
     * logs a purchase only when it is true.
     */
    private boolean comprar;
    private View rootView;
    /**
     * Formatted price string from the SKU details. It stays null until the price query succeeds,
     * and while it is null EstablecerBoton shows the label without a price.
     */
    private String precio;
    private ImageView ivIndicePromocion;

    // The helper object
    private IabHelper billingHelper;
    /**
     * Set when startBuyProcess begins a purchase, so repeated taps do nothing until setup fails,
     * the purchase finishes or succeeds, which clear it again.
     */
    private boolean consultaIniciada;
    /**
     * Static, so every instance of this fragment shares it. It is filled from
     * ruta.getAndroid_producto() in CargarRuta and used as the SKU for the inventory query, the
     * purchase flow and matching the finished purchase.
     */
    private static String SKU_RUTA = "";

    // De compras
    private String skuProducto;
    /**
     * The product fields below are filled by the price branch of onIabSetupFinished and passed to
     * FabricHelper logging. If that query has not completed, they keep their defaults: null, and
     * 0.0 for the price.
     */
    private String tipoProducto;
    private String monedaProducto;
    private double precioProducto;
    private String nombreProducto;

    /**
     * Reloaded from the database in CargarRuta and again on every EstablecerBoton call.
     */
    private Ruta ruta;
    /**
     * Null means the database holds no purchase for this route. That null drives the "buy" and
     * "validate" branches of the button.
     */
    private Compra compra;
    /**
     * Promotion for this route, or null. A value with getRuta_gratuita() == 1 makes the route free
     * and routes the button through ValidarCompra(null) instead of billing, and a -3 server answer
     * clears it.
     */
    private Promocion promocion;
    //endregion

    //region Variables View.OnClickListener
    private final View.OnClickListener MasInfoRuta = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Assumes a non-null URL. The listener is only attached in CargarRuta after that URL
            // was found non-null and non-empty.
            if (ruta.getUrl_mas_info().length() > 0) {
                Intent intent = new Intent().setClass(context, myWebView.class);
                intent.putExtra(myWebView.ARG_URL, ruta.getUrl_mas_info());
                startActivity(intent);
            }
        }
    };
    //endregion

    //region Variables View.OnClickListener
    private final View.OnClickListener AbrirLocalidad = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The locality id comes from the tapped label's view id, which addLocalidades sets
            // with lblNombre.setId(elm.getId_localidad()).
            final int idLocalidad = v.getId();
            try {
                // A locality can be opened directly only when this route is the loaded one and no
                // load is running. Otherwise the checks run in order: no purchase, then bought but
                // not downloaded, then the remaining case, and each shows its own toast.
                if (idRuta == DatosComunes.ID_RUTA && !cargando) {
                    Localidad localidad = DatosComunes.db.seleccionarLocalidad(idLocalidad);
                    // Si la ruta está cargada, cargamos directamente la localidad seleccionada
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    // The confirmation text is built from a format resource with the locality name
                    // as its only argument.
                    builder.setMessage(String.format(context.getResources().getString(R.string.prgCargarLocalidad), localidad.getNombre()))
                            .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Loads within DatosComunes.ID_RUTA and passes this fragment's idRuta
                            // as the last argument; the loader returns values in the "idAux" entry
                            // of its message.
                            Async_CargarLocalidad objCarga = new Async_CargarLocalidad(getActivity(), getActivity().getApplicationContext(), DatosComunes.ID_RUTA, idLocalidad, ARG_ORIGEN, idRuta);
                            //Se define un handler que será ejecutado en el hilo principal para recibir el mensaje que enviará el hilo asíncrono.
                            Handler gestor = new Handler() {
                                @Override
                                public void handleMessage(Message mensaje) {
                                    // The Handler reads the bundle keys "completado", "origen" and
                                    // "idAux" from the loader's message and copies them into the
                                    // result intent.
                                    boolean completado = mensaje.getData().getBoolean("completado");
                                    String origen = mensaje.getData().getString("origen");
                                    int idAux = mensaje.getData().getInt("idAux");
                                    // Reset before the success check, so a failed load also
                                    // unlocks new taps.
                                    cargando = false;
                                    if (completado) {
                                        Intent intent = new Intent();
                                        intent.putExtra("completado", completado);
                                        intent.putExtra("origen", origen);
                                        intent.putExtra("idAux", idAux);
                                        // The message may arrive after the fragment was detached,
                                        // when getActivity() returns null. In that case the result
                                        // and finish are skipped.
                                        if (getActivity() != null) {
                                            getActivity().setResult(RETURN_LOCALIDAD_SELECCIONADA, intent);
                                            getActivity().finish();
                                        }
                                    }
                                }
                            };
                            // The Handler is attached before execute() so the completion message
                            // has a receiver, and `cargando` is set just before starting the load.
                            objCarga.setGestor(gestor);
                            cargando = true;
                            objCarga.execute();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
                else if (compra == null) {
                    Toast.makeText(context, R.string.cargaLocalidadSinComprar, Toast.LENGTH_SHORT).show();
                }
                else if (ruta != null && !ruta.isDescargado()) {
                    Toast.makeText(context, R.string.cargaLocalidadSinDescargar, Toast.LENGTH_SHORT).show();
                }
                else {
                    Toast.makeText(context, R.string.cargaLocalidadSinCargar, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ex) {
                MetodosComunes.tratarExcepcion(ex, TAG, "AbrirLocalidad");
            }
        }
    };
    //endregion

    //region Variables View.OnTouchListener
    private final View.OnTouchListener PulsarLocalidad = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Attached only to locality name labels, so the cast to TextView holds. The text takes
            // the link colour set from the route colour while pressed or dragged, and returns to
            // the secondary grey on release or cancel.
            TextView txt = (TextView) v;
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Soltó el control
                txt.setTextColor(getResources().getColor(R.color.gris_secundario_destacado));
            } else if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE){
                // Pulsó el control
                txt.setTextColor(txt.getLinkTextColors().getDefaultColor());
            }
            else {
                txt.setTextColor(getResources().getColor(R.color.gris_secundario_destacado));
            }

            // Returning false leaves the event unconsumed, so the click listener AbrirLocalidad
            // still fires.
            return false;
        }
    };
    //endregion

    //region Variables View.OnTouchListener
    private final View.OnTouchListener PulsarBoton = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Dims the action button label to alpha 0.8 while it is pressed and restores it to 1.0
            // on release or any other action.
            TextView lbl = (TextView) rootView.findViewById(R.id.lblBotonAccionRuta);
            if (lbl.getText() == getResources().getString(R.string.usarGuia)) {
            }
            else if (lbl.getText() == getResources().getString(R.string.descargandoRuta)) {
            }

            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Soltó el control
                MetodosComunes.setAlpha(lbl, 1.0f);
            } else if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                // Pulsó el control
                MetodosComunes.setAlpha(lbl, 0.8f);
            } else {
                MetodosComunes.setAlpha(lbl, 1.0f);
            }

            // Not consuming the touch lets the button's OnClickListener, set in EstablecerBoton,
            // still receive the click.
            return false;
        }
    };
    /**
     * Opens the promotion URL in an external viewer with ACTION_VIEW. When there is no promotion,
     * or its URL is null or empty, the tap does nothing.
     */
    private View.OnClickListener WebPatrocinador = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //Abrir la web del patrocinador
            String url = "";
            if (promocion != null) {
                url = promocion.getUrl();
            }
            if (url != null && !url.equals("")) {
                final Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        }
    };
    //endregion

    //region Métodos
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Setup runs in a fixed order: route id, promotion, route and index, then the button. A
        // price query starts only when there is no purchase, and any exception finishes the
        // activity and returns no view.
        try {
            // Arguments come from the host activity's intent extras, not from fragment arguments.
            Bundle bundle = getActivity().getIntent().getExtras();
            rootView = inflater.inflate(R.layout.indice_ruta_fragment, container, false);

            idRuta = bundle.getInt(ARG_ID_RUTA);

            // The container's context replaces the one stored by onAttach.
            context = container.getContext();
            ivIndicePromocion = (ImageView) rootView.findViewById(R.id.ivIndicePromocion);
            // The promotion has to be read before the button is drawn, because EstablecerBoton and
            // ObtenerPrecio branch on getRuta_gratuita().
            ConsultarPromocion();
            // Sets ruta, compra and SKU_RUTA, which the button logic and the billing queries below
            // depend on.
            CargarRuta();
            // With no purchase, the button is drawn first with the price-less label. ObtenerPrecio
            // then starts the billing setup, whose callback redraws the button with the price.
            if (compra == null) {
                EstablecerBoton();
                ObtenerPrecio();
            }
            else {
                EstablecerBoton();
            }
        } catch (Exception ex) {
            // Cerramos la actividad
            getActivity().finish();
            return null;
        }

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Stores the activity as context early, before onCreateView runs.
        context = activity;
    }

    private void ConsultarPromocion() {
        try {
            // Without an open database nothing is queried and `promocion` stays null, so the
            // screen behaves as if there were no promotion.
            if (DatosComunes.db != null) {
                promocion = DatosComunes.db.seleccionarPromocion(idRuta);
                if (promocion != null) {
                    DescargarImagenPromocion();
                }
            }
        } catch (Exception ex) {
            MetodosComunes.tratarExcepcion(ex, TAG, "ConsultarPromocion");
        }
    }

    private void DescargarImagenPromocion() {
        try {

            // The promotion image is shown only when the promotion has a non-empty image name;
            // otherwise the view keeps its layout visibility and gets no click listener.
            // Exceptions here go to guardarExcepcion, not tratarExcepcion.
            if (promocion != null && promocion.getImagen_patrocinador() != null && promocion.getImagen_patrocinador().length() != 0) {
                // Mostrar la imagen
                Imagenes_Helper imgHelper = new Imagenes_Helper(context);
                imgHelper.CargarImagenPromocion(ivIndicePromocion, promocion);
                ivIndicePromocion.setVisibility(View.VISIBLE);
                // After the image is loaded, the promotion is flagged in the database through
                // setImagenPromocionActualizada.
                DatosComunes.db.setImagenPromocionActualizada(promocion);

                ivIndicePromocion.setOnClickListener(WebPatrocinador);
            }
        } catch (Exception e) {
            MetodosComunes.guardarExcepcion(e, TAG, "DescargarImagenPromocion");
        }
    }

    /**
     * Carga los datos de la ruta y su índice de localidades en la vista
     */
    private void CargarRuta() {
        try {
            if (DatosComunes.db != null) {
                // A missing route shows a toast and draws nothing else. `ruta` stays null, so the
                // guard in EstablecerBoton makes it skip any drawing.
                ruta = DatosComunes.db.seleccionarRuta(idRuta);
                if (ruta == null) {
                    Toast.makeText(context, R.string.errCompra_ErrorDesconocido, Toast.LENGTH_SHORT).show();
                }
                else {
                    // Read here so onCreateView can decide whether to start the price query.
                    compra = DatosComunes.db.seleccionarCompra(idRuta);

                    // The route's store product id becomes the shared SKU for all billing calls
                    // made by this fragment.
                    SKU_RUTA = ruta.getAndroid_producto();
                    MostrarImagen();

                    // Actualizamos los datos de la ruta
                    TextView lbl = (TextView) rootView.findViewById(R.id.lblNombreRutaIndice);
                    lbl.setText(ruta.getNombre());

                    TextView lblDescripcion = (TextView) rootView.findViewById(R.id.lblDescripcion);
                    lblDescripcion.setText(ruta.getDescripcion());
                    TextView lblConoceMas = (TextView) rootView.findViewById(R.id.lblConoceMas);

                    // The "learn more" link is shown only for a non-empty URL, and is otherwise
                    // removed from the layout with GONE.
                    if (ruta.getUrl_mas_info() != null && ruta.getUrl_mas_info().length() > 0) {
                        lblConoceMas.setVisibility(View.VISIBLE);
                        lblConoceMas.setOnClickListener(MasInfoRuta);
                    } else {
                        lblConoceMas.setVisibility(View.GONE);
                    }

                    if (ruta != null) {
                        // The index always starts with track 1 of the route, as the main line,
                        // with subRuta false.
                        CargarLocalidades(idRuta, 1, false);
                    }
                }
            }
        } catch (Exception ex) {
            MetodosComunes.tratarExcepcion(ex, TAG, "CargarRuta");
            getActivity().finish();
        }
    }

    /**
     * Añade al índice las localidades del track indicado, incluyendo los tracks que se cruzan
     */
    private void CargarLocalidades(int idRuta, int idTrack, boolean subRuta) {
        // Appends one row per visible item of the track to llIndice, plus start and end markers
        // around runs of non-principal items. An item with getCruces() > 0 adds a separator and
        // recurses into every track crossing at that locality, so crossing tracks appear nested at
        // that point.
        try {
            // Never cleared inside one call, so only the first run of non-principal items in a
            // track gets a start marker. Each recursive call has its own flag.
            boolean inicioCruce = false;

            LinearLayout ll = (LinearLayout) rootView.findViewById(R.id.llIndice);

            // A null list adds nothing, so not even the sub-route separator.
            ArrayList<IndiceRuta> items = DatosComunes.db.listarIndiceRuta(idRuta, idTrack);
            if (items != null) {
                for (int i = 0; i < items.size(); i++) {
                    // The crossing check comes first in the else-if chain. An item with crossings
                    // therefore never produces a start or end marker itself, though it is still
                    // listed if visible.
                    if (items.get(i).getCruces() > 0) {
                        ll.addView(MetodosComunes.getLineaSeparacion(getActivity().getApplicationContext()));
                        ArrayList<Track> itemsT = DatosComunes.db.listarTracksLocalidad(idRuta, items.get(i).getId_localidad());
                        for (int j = 0; j < itemsT.size(); j++) {
                            CargarLocalidades(idRuta, itemsT.get(j).getId_track(), true);
                        }
                    }
                    else if (!items.get(i).isPrincipal() && !inicioCruce) {
                        // Inicio de cruce
                        addCruce(ll, items.get(i), true);
                        inicioCruce = true;
                    }
                    else if (i > 0 && items.get(i).isPrincipal() && !items.get(i - 1).isPrincipal()) {
                        // Final del cruce
                        addCruce(ll, items.get(i), false);
                    }

                    // Markers are added whatever the visibility, but a locality row is added only
                    // when getVisible() equals 1.
                    if (items.get(i).getVisible() == 1) {
                        addLocalidades(ll, items.get(i));
                    }
                }
                // A track that ends on a non-principal item still gets an end marker, in the last
                // item's colour, and a separator.
                if (items.size() > 0 && !items.get(items.size() - 1).isPrincipal()) {
                    // Final del cruce
                    addCruce(ll, items.get(items.size() - 1), false);
                    ll.addView(MetodosComunes.getLineaSeparacion(getActivity().getApplicationContext()));
                }

                // Nested tracks get a closing separator, so each crossing track is framed by
                // separator lines.
                if (subRuta) {
                    ll.addView(MetodosComunes.getLineaSeparacion(getActivity().getApplicationContext()));
                }
            }
        } catch (Exception ex) {
            MetodosComunes.tratarExcepcion(ex, TAG, "CargarLocalidades");
        }
    }

    private void MostrarImagen() {
        try {
            // Comprobar si debe mostrar la imagen
            if (ruta.getImg1() != null && ruta.getImg1().trim().length() > 0) {
                ImageView ivRuta = (ImageView) rootView.findViewById(R.id.ivRuta);
                Imagenes_Helper imgHelper = new Imagenes_Helper(context);
                imgHelper.CargarImagenRuta(ivRuta, ruta);
            }
        }catch (Exception e)
        {
            MetodosComunes.tratarExcepcion(e,TAG,"MostrarImagen");
        }
    }
    /**
     * Método para agregar la marca de inicio o fin de un cruce a la vista de la ruta
     * @param padre LinearLayout con el contenido de la ruta
     * @param elm Indice_Ruta con la información de la localidad
     * @param inicio true si es el inicio del cruce, false si es el final
     */
    private void addCruce(LinearLayout padre,IndiceRuta elm, boolean inicio) {
        // A marker row reuses the locality row layout. The distance and name become INVISIBLE, so
        // they still take up space and the columns stay aligned, the sub-type icon is GONE, and
        // only the start or end image shows.
        try {
            //Creamos el LinearLayout que contiene los controles de las localidades
            LinearLayout lLayout = (LinearLayout) LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.indice_ruta_item, padre, false);

            //Creamos los controles y los recuperamos del layout
            TextView lblKM = (TextView) lLayout.findViewById(R.id.lblIndiceDistancia);
            ImageView ivSubTipo = (ImageView) lLayout.findViewById(R.id.ivSubTipoLocalidad);
            ImageView ivInicioCruce = (ImageView) lLayout.findViewById(R.id.ivInicioCruce);
            TextView lblNombre = (TextView) lLayout.findViewById(R.id.lblIndiceLocalidad);

            lblKM.setVisibility(View.INVISIBLE);
            // Zero padding on the hidden distance label keeps the marker row from inheriting the
            // label's spacing.
            lblKM.setPadding(0, 0, 0, 0);
            ivSubTipo.setVisibility(View.GONE);

            // The start or end drawable is chosen by the item's colour string in
            // getImagenCruceLocalidad.
            ivInicioCruce.setImageResource(getImagenCruceLocalidad(elm, inicio));
            ivInicioCruce.setVisibility(View.VISIBLE);

            lblNombre.setVisibility(View.INVISIBLE);

            // The marker row takes the route id as its view id, so several rows share the same id.
            lLayout.setId(elm.getId_ruta());
            //Añadimos el cruce al padre
            padre.addView(lLayout);
        } catch (Exception ex) {
            MetodosComunes.tratarExcepcion(ex, TAG, "addCruce");
        }
    }
    /**
     * Método para agregar un controlador de localidad a la vista de la ruta
     * @param padre LinearLayout con el contenido de la ruta
     * @param elm Indice_Ruta con la información de la localidad
     */
    private void addLocalidades(LinearLayout padre, IndiceRuta elm) {
        try {
            // A null item only shows an error toast and adds no row.
            if (elm == null) {
                Toast.makeText(context, R.string.errCompra_ErrorDesconocido, Toast.LENGTH_SHORT).show();
            }
            else {
                LayoutInflater inflater = LayoutInflater.from(getActivity().getApplicationContext());
                //Creamos el LinearLayout que contiene los controles de las localidades
                LinearLayout lLayout = (LinearLayout) inflater.inflate(R.layout.indice_ruta_item, padre, false);

                //Creamos los controles y los recuperamos del layout
                TextView lblKM = (TextView) lLayout.findViewById(R.id.lblIndiceDistancia);
                ImageView ivSubTipo = (ImageView) lLayout.findViewById(R.id.ivSubTipoLocalidad);
                ImageView ivInicioCruce = (ImageView) lLayout.findViewById(R.id.ivInicioCruce);
                TextView lblNombre = (TextView) lLayout.findViewById(R.id.lblIndiceLocalidad);

                ivInicioCruce.setVisibility(View.GONE);

                try {
                    // The colour string is parsed on its own, so an invalid or null colour is only
                    // logged and the row is still built with the default link colour.
                    lblNombre.setLinkTextColor(Color.parseColor(elm.getColor()));
                } catch (Exception ex) {
                    MetodosComunes.tratarExcepcion(ex, TAG, "addLocalidades - color: " + (elm.getColor() == null ? "" : elm.getColor()));
                }

                // PulsarLocalidad switches the label between this link colour and grey while it is
                // touched.
                lblNombre.setOnTouchListener(PulsarLocalidad);

                // The vertical line background depends on colour and principal flag; the point
                // icon is set later on the same view as its image.
                ivSubTipo.setBackgroundResource(getImagenLineaIndice(elm));
                // A zero distance leaves the label INVISIBLE and keeps the column width. A
                // non-zero one is formatted with DatosComunes.Locale in km, or converted with
                // KM_a_Millas for miles, depending on the user's unit setting.
                if (elm.getDistancia() != 0) {
                    if (elm.getDistancia() != 0) {
                        try {
                            // A formatting error is swallowed, and the label then keeps its layout
                            // text but is still made visible.
                            if (Parametros.getUnidadKM(context)) {
                                lblKM.setText(String.format(DatosComunes.Locale, getResources().getString(R.string.distanciaLocalidadesKM), elm.getDistancia()));
                            } else {
                                lblKM.setText(String.format(DatosComunes.Locale, getResources().getString(R.string.distanciaLocalidadesMI), MetodosComunes.KM_a_Millas(elm.getDistancia())));
                            }
                        } catch (Exception ex) {

                        }
                    } else {
                        lblKM.setText("");
                    }
                    lblKM.setVisibility(View.VISIBLE);
                } else {
                    if (lblKM != null) {
                        lblKM.setVisibility(View.INVISIBLE);
                    }
                }

                // The row gets the route id and the name label the locality id. AbrirLocalidad
                // reads the label's id back to know which locality was tapped.
                lLayout.setId(elm.getId_ruta());
                lblNombre.setText(elm.getNombre());
                lblNombre.setId(elm.getId_localidad());
                lblNombre.setOnClickListener(AbrirLocalidad);

                ivSubTipo.setImageResource(getImagenPuntoLocalidad(elm));

                //Ponemos negrita los sub-tipos 2.
                if (elm.getId_sub_tipo() == 2) {
                    lblNombre.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
                    lblNombre.setTypeface(DatosComunes.fontMedium);
                } else {
                    lblNombre.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
                    lblNombre.setTypeface(DatosComunes.fontRegular);
                }

                //Añadimos la localidad al padre
                padre.addView(lLayout);
            }
        } catch (Exception ex) {
            MetodosComunes.tratarExcepcion(ex, TAG, "addLocalidades");
        }
    }

    /**
     * Establece el texto, el color y la acción del botón de la ruta según su estado de compra y descarga
     */
    private void EstablecerBoton() {
        // Works out the button state from scratch on every call, so it is safe to call again after
        // a price query, validation, sync, download or activity result.
        try {
            // Does nothing without a database or a route, which also covers the case where
            // CargarRuta found no route.
            if( DatosComunes.db!=null&&ruta!=null) {

                // The route and purchase are read again so downloads or purchases made since the
                // last draw are reflected.
                ruta = DatosComunes.db.seleccionarRuta(idRuta);
                compra = DatosComunes.db.seleccionarCompra(idRuta);

                // For route id 9, the freshly read object is marked downloaded and available with
                // product "ruta_9" before the branches below run.
                if (idRuta == 9) {
                    if (ruta != null) {
                        ruta.setDescargado(1);
                    }
                    ruta.setDisponible(true);
                    ruta.setAndroid_producto("ruta_9");
                }
                View v = rootView.findViewById(R.id.vEspacioFinal);
                TextView lbl = (TextView) rootView.findViewById(R.id.lblBotonAccionRuta);
                lbl.setOnTouchListener(PulsarBoton);
                // When this route is the one already loaded, the button and its trailing spacer
                // are hidden.
                if (DatosComunes.ID_RUTA == idRuta) {
                    lbl.setVisibility(View.GONE);
                    v.setVisibility(View.GONE);
                }
                else {
                    // A free promotion overrides billing. A downloaded route offers "use";
                    // otherwise the tap registers the free purchase with the server through
                    // ValidarCompra(null) when there is no purchase yet, or starts the download
                    // when there is one.
                    if (promocion != null && promocion.getRuta_gratuita() == 1) {
                        lbl.setVisibility(View.VISIBLE);
                        v.setVisibility(View.VISIBLE);
                        // Text and colour are applied only when a context with resources is
                        // present; the click action is set either way.
                        if (context != null && context.getResources() != null) {
                            lbl.setBackgroundColor(getActivity().getResources().getColor((R.color.azul_claro)));
                        }

                        if (ruta != null && ruta.isDescargado()) {
                            if (context != null && context.getResources() != null) {
                                lbl.setText(getActivity().getResources().getString(R.string.usarGuia));
                            }
                            lbl.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    usarRuta();
                                }
                            });
                        } else {
                            if (context != null && context.getResources() != null) {
                                lbl.setText(getActivity().getResources().getString(R.string.descargarGuia));
                            }
                            lbl.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (compra == null) {
                                        ValidarCompra(null);
                                    } else {
                                        descargarRuta();
                                    }
                                }
                            });
                        }
                    } else if (ruta.getAndroid_producto() != null && ruta.getAndroid_producto().length() != 0) {
                        if (compra == null) {
                            if (context != null && context.getResources() != null) {
                                lbl.setBackgroundColor(context.getResources().getColor(R.color.verde));
                                if (precio == null)
                                    lbl.setText(getActivity().getResources().getString(R.string.comprarGuiaSinPrecio));
                                else
                                    lbl.setText(String.format(getActivity().getResources().getString(R.string.comprarGuia), precio));
                            }
                            lbl.setVisibility(View.VISIBLE);
                            v.setVisibility(View.VISIBLE);
                            lbl.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The purchase starts through billing setup, not directly,
                                    // because startBuyProcess creates a new helper and the flow
                                    // continues in onIabSetupFinished.
                                    startBuyProcess();
                                }
                            });
                        } else if (ruta != null && !ruta.isDescargado()) {
                            if (context != null && context.getResources() != null) {
                                lbl.setBackgroundColor(context.getResources().getColor(R.color.azul_claro));
                            }
                            lbl.setText(getActivity().getResources().getString(R.string.descargarGuia));
                            lbl.setVisibility(View.VISIBLE);
                            v.setVisibility(View.VISIBLE);
                            lbl.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    descargarRuta();
                                }
                            });
                        } else {
                            if (context != null && context.getResources() != null) {
                                lbl.setBackgroundColor(context.getResources().getColor(R.color.azul_claro));
                            }
                            lbl.setText(getActivity().getResources().getString(R.string.usarGuia));
                            lbl.setVisibility(View.VISIBLE);
                            v.setVisibility(View.VISIBLE);
                            lbl.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    usarRuta();
                                }
                            });
                        }
                    } else {
                        if (context != null && context.getResources() != null) {
                            lbl.setBackgroundColor(context.getResources().getColor(R.color.azul_claro));
                            lbl.setText(getActivity().getResources().getString(R.string.proximamenteGuia));
                        }

                        lbl.setVisibility(View.VISIBLE);
                        v.setVisibility(View.VISIBLE);
                    }
                }
            }
        }catch (Exception e)
        {
            MetodosComunes.tratarExcepcion(e,TAG,"EstablecerBoton");
        }
    }

    /**
     * A free promotion needs no price, so the button is just redrawn. Otherwise `comprar` is set
     * to false before setup, so onIabSetupFinished takes the price-query branch.
     */
    private void ObtenerPrecio() {

        try
        {
            if (promocion != null && promocion.getRuta_gratuita() == 1) {
                EstablecerBoton();
            }
            else {
                //Creamos el handler de compras
                comprar = false;
                billingHelper = new IabHelper(getActivity().getApplicationContext(), CLAVE_PUBLICA_TAPLIC);

                // Iniciamos la conexión con Google Play Store
                billingHelper.startSetup(getActivity().getApplicationContext(), this);
            }
        }
        catch (Exception e)
        {
            MetodosComunes.tratarExcepcion(e,TAG,"ObtenerPrecio");
        }
    }

    /**
     * Sends a purchase to the server for validation. A real purchase sends its original JSON,
     * signature and SKU; a free promotion with no purchase sends only the route's product id. The
     * progress dialog is created before the try block, so the catch can dismiss it.
     */
    private void ValidarCompra(final Purchase info) {
        //Añadimos una variable para almacenar un diálogo
        final ProgressDialog ringProgressDialog;
        // The dialog is indeterminate and is made non-cancelable below, so the user waits for the
        // server answer.
        ringProgressDialog = ProgressDialog.show(getActivity(),"", getResources().getString(R.string.validandoCompra), true);

        try
        {
            ringProgressDialog.setCancelable(false);
            // Validation needs either a store purchase or a promotion; with neither, only a toast
            // is shown.
            if (info == null && promocion == null) {
                Toast.makeText(context, getResources().getText(R.string.errCompra_ErrorNoInfoCompra), Toast.LENGTH_LONG).show();
            } else {
                ringProgressDialog.show();
                ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
                final DatosValidarCompra datos = new DatosValidarCompra();
                datos.setId_telefono(DatosComunes.ID_TELEFONO);
                // A store purchase takes priority: when `info` is not null its data is sent even
                // if a promotion exists.
                if (promocion != null && info == null) {
                    datos.setSku(ruta.getAndroid_producto());
                } else {
                    datos.setOriginal_json(info.getOriginalJson());
                    datos.setSignature(info.getSignature());
                    datos.setSku(info.getSku());
                }
                // The call is queued asynchronously, and the callbacks below dismiss the dialog
                // themselves.
                Call<Integer> call = apiService.ValidarCompra(datos);
                call.enqueue(new Callback<Integer>() {
                    @Override
                    public void onResponse(Call<Integer> call, Response<Integer> response) {
                        try {
                            ringProgressDialog.dismiss();
                        } catch (Exception ignored) {

                        }
                        // The body is an Integer code. 1 means accepted, -3 means the promotion no
                        // longer applies, and anything else, including a null body, counts as an
                        // unknown error.
                        Integer resultado = response.body();
                        if (resultado != null && resultado == 1) {
                            //Compra ok
                            SincronizarCompras();
                            if (comprar) {
                                FabricHelper fm = new FabricHelper();
                                fm.logPurchase(precioProducto, monedaProducto, nombreProducto, tipoProducto, skuProducto, true);
                            }
                            // For a free promotion the download starts at once, so one tap both
                            // registers and downloads the route.
                            if (promocion != null && promocion.getRuta_gratuita() == 1)
                                descargarRuta();

                        } else if (resultado != null && resultado == -3) {
                            //Fuera de la promoción válida para la compra
                            promocion = null;
                            Toast.makeText(getActivity(), getResources().getText(R.string.errCompra_FueraDePromocion), Toast.LENGTH_LONG).show();
                            //Volvemos a dibujar el botón
                            EstablecerBoton();
                        } else {
                            EstablecerBoton();
                            Toast.makeText(getActivity(), getResources().getText(R.string.errCompra_ErrorDesconocido), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<Integer> call, Throwable t) {
                        try {
                            ringProgressDialog.dismiss();
                        } catch (Exception ignored) {

                        }
                        // A network failure only shows a toast, and the button keeps its previous
                        // state.
                        Toast.makeText(context, getResources().getText(R.string.errCompra_ErrorNoInfoCompra), Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
        catch (Exception ex) {
            if (ringProgressDialog!= null) {
                try {
                    ringProgressDialog.dismiss();
                } catch (Exception ignored) {

                }
            }
            MetodosComunes.tratarExcepcion(ex, TAG, "validarCompra");
        }
    }

    /**
     * Stores which route and language are being downloaded in the shared static fields of
     * DatosComunes, then shows DescargaRutaDialog with this fragment as listener. The button is
     * greyed and its click removed so the download cannot start twice, and onDescargaRutaComplete
     * redraws it.
     */
    private void descargarRuta() {
        try {
            DatosComunes.ID_RUTA_DESCARGA = idRuta;
            DatosComunes.ID_IDIOMA_DESCARGA = DatosComunes.ID_IDIOMA;
            TextView lbl = (TextView) rootView.findViewById(R.id.lblBotonAccionRuta);
            lbl.setText(getActivity().getResources().getString(R.string.descargandoDatos));
            lbl.setBackgroundColor(getActivity().getResources().getColor(R.color.gris_cancelar));
            lbl.setOnClickListener(null);
            DescargaRutaDialog dialogFragment = DescargaRutaDialog.newInstance(ActualizarDatosThread.TipoProceso.DescargarRuta, this);
            dialogFragment.show(getActivity().getSupportFragmentManager(), "dialogFragment");
        }catch (Exception e)
        {
            MetodosComunes.tratarExcepcion(e, TAG, "descargarRuta");
            // If showing the dialog fails, the button is redrawn so it does not stay stuck in the
            // "downloading" state.
            EstablecerBoton();
        }
    }

    /**
     * Puts the whole route into use, starting at its first locality from the database. The
     * selected tracks setting is first reset to "1". The Handler returns RETURN_RUTAS_ACTUALIZADAS
     * and finishes the activity only on success.
     */
    private void usarRuta() {
        try {
            // Ignores the call while another load is running, and sets the flag before any work so
            // a fast second tap is blocked too.
            if (!cargando) {
                cargando = true;

                Async_CargarLocalidad carga;
                int idLocalidad;
                Handler gestor = new Handler() {
                    @Override
                    public void handleMessage(Message mensaje) {
                        boolean completado = mensaje.getData().getBoolean("completado");
                        cargando = false;
                        if (completado) {
                            Intent intent = new Intent();
                            if (getActivity() != null) {
                                getActivity().setResult(RETURN_RUTAS_ACTUALIZADAS, intent);
                                getActivity().finish();
                            }
                        }
                    }
                };

                Parametros.setTracksSeleccionados(context,"1");
                idLocalidad = DatosComunes.db.seleccionarPrimeraLocalidad(idRuta);
                carga = new Async_CargarLocalidad(getActivity(), getActivity().getApplicationContext(), idRuta, idLocalidad, ARG_ORIGEN, idRuta);
                carga.setGestor(gestor);
                carga.execute();
            }
        } catch (Exception ex) {
            // An exception before or during the start of the load clears the flag so the button
            // works again.
            cargando = false;
            MetodosComunes.tratarExcepcion(ex, TAG, "usarRuta");
        }
    }

    /**
     * Sends every purchase in the inventory to ValidarCompra, one server request and one progress
     * dialog each. It is called only while the "purchases restored" preference is false.
     */
    private void RestaurarCompras(Inventory res) {
        try {
            if (res != null && res.getPurchases() != null) {

                try {
                    for (Map.Entry<String, Purchase> entry : res.getPurchases().entrySet()) {
                        ValidarCompra(entry.getValue());
                    }
                } catch (Exception ex) {
                    MetodosComunes.tratarExcepcion(ex, TAG, "RestaurarCompras1");
                }
            }
        } catch (Exception e) {
            MetodosComunes.tratarExcepcion(e, TAG, "RestaurarCompras");
        }
    }

    /**
     * Asks the server for the purchases of this phone since the last data sync time, which is
     * narrowed to int for the call, then stores them and marks purchases as restored. It redraws
     * the button and sets RETURN_RUTAS_ACTUALIZADAS without finishing the activity. Failures and
     * exceptions are ignored.
     */
    private void SincronizarCompras() {
        try {
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            Call<List<Compra>> call = apiService.GetCompras(DatosComunes.ID_TELEFONO, (int) Parametros.getFechaUltSyncDatos(context));
            call.enqueue(new Callback<List<Compra>>() {
                @Override
                public void onResponse(Call<List<Compra>> call, Response<List<Compra>> response) {
                    List<Compra> list = response.body();
                    // The received list is passed straight to ActualizarCompras, so a null body
                    // reaches the database layer as null.
                    DatosComunes.db.ActualizarCompras(list, null);
                    Parametros.setComprasRestauradas(context, true);
                    EstablecerBoton();
                    Intent intent = new Intent();
                    if (getActivity() != null) {
                        getActivity().setResult(RETURN_RUTAS_ACTUALIZADAS, intent);
                    }
                }

                @Override
                public void onFailure(Call<List<Compra>> call, Throwable t) {
                }
            });
        }
        catch (Exception ex) {

        }
    }

    /**
     * Starts a purchase at most once at a time, guarded by `consultaIniciada`. It sets `comprar`
     * so the setup callback buys instead of only reading the price. The add-to-cart and checkout
     * events use the fields from the price query, which are still defaults if that query never
     * completed.
     */
    private void startBuyProcess()
    {
        if (!consultaIniciada)
        {
            consultaIniciada=true;
            comprar = true;
            try {
                FabricHelper fc = new FabricHelper();
                fc.logAddToCart(precioProducto, monedaProducto, nombreProducto, tipoProducto, skuProducto);
                fc.logCheckout(precioProducto, monedaProducto, 1);
            } catch (Exception ignored) {

            }
            // Creamos el helper para las compras
            billingHelper = new IabHelper(getActivity().getApplicationContext(), CLAVE_PUBLICA_TAPLIC);
            // The purchase is launched from onIabSetupFinished after this setup completes, not
            // here.
            billingHelper.startSetup(getActivity().getApplicationContext(), this);
        }
    }

    /**
     * Called when billing setup does not succeed, in both the price and the purchase flow. It
     * unlocks new purchase attempts, logs the error through tratarError and shows the billing
     * message in a toast.
     */
    void errorAlIniciar(IabResult result) {
        consultaIniciada=false;
        // Generamos un toast con el error
        MetodosComunes.tratarError("compras", 1, result.toString());
        Toast.makeText(getActivity().getApplicationContext(), "Error al intentar iniciar la compra: " + result.getMessage(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Starts the purchase flow for the route's shared SKU.
     */
    void compraElemento() {
        purchaseItem(SKU_RUTA);
    }

    /**
     * Launches the store purchase with this fragment as listener. The result comes back through
     * onActivityResult, which forwards it to billingHelper.handleActivityResult; that ends in
     * onIabPurchaseFinished. Nothing happens if no helper exists.
     */
    void purchaseItem(String sku) {
        if (billingHelper != null) {
            billingHelper.launchPurchaseFlow(getActivity(), sku, 123, this);
        }
    }

    /**
     * A completed purchase unlocks new attempts and is sent to the server for validation before
     * the route counts as bought.
     */
    void compraCorrecta(IabResult result, Purchase info) {
        try {
            consultaIniciada=false;
            ValidarCompra(info);
        } catch (Exception ex) {
            MetodosComunes.tratarExcepcion(ex, TAG, "compraCorrecta");
        }
    }

    /**
     * A failed or cancelled purchase only unlocks new attempts; the button stays in the "buy"
     * state.
     */
    void compraFallida() {
        consultaIniciada=false;
    }

    @Override
    public void onDestroy()
    {
        // Releases the billing helper and dismisses the progress dialog if one is showing; any
        // exception during cleanup is swallowed.
        super.onDestroy();
        try
        {
            disposeBillingHelper();
            if (pd != null) {
                if (pd.isShowing()) {
                    pd.dismiss();
                    pd = null;
                }
            }
        }
        catch (Exception ex)
        {

        }
    }

    /**
     * Dispose the billing helper
     */
    private void disposeBillingHelper(){
        // Setting the field to null afterwards makes purchaseItem and onActivityResult skip
        // billing once the fragment is gone.
        if (billingHelper != null) billingHelper.dispose();
        billingHelper = null;
    }

    @Override
    public void onIabSetupFinished(IabResult result) {
        try {
            if (result != null && result.isSuccess()) {
                try {
                    // Purchase flow: if the inventory already owns SKU_RUTA, that existing
                    // purchase is validated instead of buying again; otherwise the purchase flow
                    // is launched.
                    if (comprar) {
                        if (billingHelper != null && billingHelper.queryInventory(true, null).hasPurchase(SKU_RUTA)) {
                            ValidarCompra(billingHelper.queryInventory(true, null).getPurchase(SKU_RUTA));
                        } else
                            compraElemento();
                    } else {
                        // Obtenemos los elementos de compra
                        ArrayList<String> skuList = new ArrayList<>();
                        skuList.add(SKU_RUTA);
                        if (billingHelper != null) {

                            Inventory res = billingHelper.queryInventory(true, skuList);
                            if (res != null) {
                                if (!Parametros.getComprasRestauradas(context)) {
                                    RestaurarCompras(res);
                                }

                                // Assumes the queried inventory has details for SKU_RUTA; any
                                // exception from this is caught by the outer handler and logged.
                                precio = res.getSkuDetails(SKU_RUTA).getPrice();
                                try {
                                    // Takes the first number that contains a dot or comma and
                                    // turns the comma into a dot. For example, "€1,99" gives
                                    // "1,99" and then 1.99. A price with no separator, such as
                                    // "¥120", does not match, so precioProducto keeps its previous
                                    // value.
                                    Pattern pat = Pattern.compile("(\\d*[\\.\\,]\\d*)");
                                    Matcher mat = pat.matcher(precio);
                                    if (mat.find()) {
                                        precioProducto = Double.parseDouble(mat.group().replace(",", "."));
                                    }
                                } catch (Exception ex) {

                                }
                                monedaProducto = res.getSkuDetails(SKU_RUTA).getPriceCurrencyCode();
                                nombreProducto = res.getSkuDetails(SKU_RUTA).getTitle();
                                skuProducto = res.getSkuDetails(SKU_RUTA).getSku();
                                tipoProducto = res.getSkuDetails(SKU_RUTA).getType();
                                // Redraws so the "buy" label now includes the formatted price
                                // string.
                                EstablecerBoton();
                            }
                        } else {
                            EstablecerBoton();
                        }
                    }
                } catch (IabException ex) {
                }
            } else errorAlIniciar(result);
        } catch (Exception ex) {
            MetodosComunes.tratarExcepcion(ex, TAG, "onIabSetupFinished");
        }
    }

    @Override
    public void onIabPurchaseFinished(IabResult result, Purchase info) {
        // Cleared first so the next purchase tap works whatever the outcome.
        consultaIniciada = false;
        if (result != null && result.isFailure()) {
            compraFallida();
        } else if (info != null && SKU_RUTA.equals(info.getSku())) {
            compraCorrecta(result, info);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            EstablecerBoton();
            if (billingHelper!= null && billingHelper.handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            }
            else if (resultCode == Busqueda.RETURN_LOCALIDAD_CARGADA) {
                getActivity().finish();
            }
        } catch (Exception ex) {
            MetodosComunes.tratarExcepcion(ex, TAG, "onActivityResult");
        }
    }

    /**
     * Picks the line background by exact, case-sensitive comparison of the colour string with five
     * known values, and by the principal flag. Any other colour, such as an upper-case "#E69322",
     * falls back to the "#f2cb30" set, and a null item gets the principal "#f2cb30" line.
     */
    private int getImagenLineaIndice(IndiceRuta elm) {
        int imagen = R.drawable.indice_fondo_linea_principal_f2cb30;
        if (elm != null) {
            if (elm.getColor().equals("#f2cb30")) {
                if (elm.isPrincipal()) {
                    imagen = R.drawable.indice_fondo_linea_principal_f2cb30;
                } else {
                    imagen = R.drawable.indice_fondo_linea_secundario_f2cb30;
                }
            } else if (elm.getColor().equals("#e69322")) {
                if (elm.isPrincipal()) {
                    imagen = R.drawable.indice_fondo_linea_principal_e69322;
                } else {
                    imagen = R.drawable.indice_fondo_linea_secundario_e69322;
                }
            } else if (elm.getColor().equals("#4479fb")) {
                if (elm.isPrincipal()) {
                    imagen = R.drawable.indice_fondo_linea_principal_4479fb;
                } else {
                    imagen = R.drawable.indice_fondo_linea_secundario_4479fb;
                }
            } else if (elm.getColor().equals("#73c450")) {
                if (elm.isPrincipal()) {
                    imagen = R.drawable.indice_fondo_linea_principal_73c450;
                } else {
                    imagen = R.drawable.indice_fondo_linea_secundario_73c450;
                }
            } else if (elm.getColor().equals("#dc3054")) {
                if (elm.isPrincipal()) {
                    imagen = R.drawable.indice_fondo_linea_principal_dc3054;
                } else {
                    imagen = R.drawable.indice_fondo_linea_secundario_dc3054;
                }
            } else {
                if (elm.isPrincipal()) {
                    imagen = R.drawable.indice_fondo_linea_principal_f2cb30;
                } else {
                    imagen = R.drawable.indice_fondo_linea_secundario_f2cb30;
                }
            }
        }

        return imagen;
    }

    /**
     * Picks the point icon by colour string, by size (large for sub-type 2, small otherwise) and
     * by the principal flag. Unknown colours fall back to the "#f2cb30" icons, kept in
     * imagenGrande and imagenPequenia for the principal case.
     */
    private int getImagenPuntoLocalidad(IndiceRuta elm) {
        int imagen = R.drawable.indice_punto_localidad_pequenio_principal_f2cb30;
        int imagenPequenia = R.drawable.indice_punto_localidad_pequenio_principal_f2cb30;
        int imagenGrande = R.drawable.indice_punto_localidad_grande_principal_f2cb30;

        if (elm == null) {
            imagen = R.drawable.indice_fondo_linea_principal_f2cb30;
        } else if (elm.getColor().equals("#f2cb30")) {
            if (elm.getId_sub_tipo() == 2) {
                if (elm.isPrincipal()) {
                    imagen = imagenGrande;
                } else {
                    imagen = R.drawable.indice_punto_localidad_grande_secundario_f2cb30;
                }
            } else {
                if (elm.isPrincipal()) {
                    imagen = imagenPequenia;
                } else {
                    imagen = R.drawable.indice_punto_localidad_pequenio_secundario_f2cb30;
                }
            }
        } else if (elm.getColor().equals("#e69322")) {
            if (elm.getId_sub_tipo() == 2) {
                if (elm.isPrincipal()) {
                    imagen = R.drawable.indice_punto_localidad_grande_principal_e69322;
                } else {
                    imagen = R.drawable.indice_punto_localidad_grande_secundario_e69322;
                }
            } else {
                if (elm.isPrincipal()) {
                    imagen = R.drawable.indice_punto_localidad_pequenio_principal_e69322;
                } else {
                    imagen = R.drawable.indice_punto_localidad_pequenio_secundario_e69322;
                }
            }
        } else if (elm.getColor().equals("#4479fb")) {
            if (elm.getId_sub_tipo() == 2) {
                if (elm.isPrincipal()) {
                    imagen = R.drawable.indice_punto_localidad_grande_principal_4479fb;
                } else {
                    imagen = R.drawable.indice_punto_localidad_grande_secundario_4479fb;
                }
            } else {
                if (elm.isPrincipal()) {
                    imagen = R.drawable.indice_punto_localidad_pequenio_principal_4479fb;
                } else {
                    imagen = R.drawable.indice_punto_localidad_pequenio_secundario_4479fb;
                }
            }
        } else if (elm.getColor().equals("#73c450")) {
            if (elm.getId_sub_tipo() == 2) {
                if (elm.isPrincipal()) {
                    imagen = R.drawable.indice_punto_localidad_grande_principal_73c450;
                } else {
                    imagen = R.drawable.indice_punto_localidad_grande_secundario_73c450;
                }
            } else {
                if (elm.isPrincipal()) {
                    imagen = R.drawable.indice_punto_localidad_pequenio_principal_73c450;
                } else {
                    imagen = R.drawable.indice_punto_localidad_pequenio_secundario_73c450;
                }
            }
        } else if (elm.getColor().equals("#dc3054")) {
            if (elm.getId_sub_tipo() == 2) {
                if (elm.isPrincipal()) {
                    imagen = R.drawable.indice_punto_localidad_grande_principal_dc3054;
                } else {
                    imagen = R.drawable.indice_punto_localidad_grande_secundario_dc3054;
                }
            } else {
                if (elm.isPrincipal()) {
                    imagen = R.drawable.indice_punto_localidad_pequenio_principal_dc3054;
                } else {
                    imagen = R.drawable.indice_punto_localidad_pequenio_secundario_dc3054;
                }
            }
        } else {
            if (elm.getId_sub_tipo() == 2) {
                if (elm.isPrincipal()) {
                    imagen = imagenGrande;
                } else {
                    imagen = R.drawable.indice_punto_localidad_grande_secundario_f2cb30;
                }
            } else {
                if (elm.isPrincipal()) {
                    imagen = imagenPequenia;
                } else {
                    imagen = R.drawable.indice_punto_localidad_pequenio_secundario_f2cb30;
                }
            }
        }

        return imagen;
    }

    /**
     * Picks the start or end marker drawable for the item's colour, using the same five exact
     * colour strings as the other image methods, with the "#f2cb30" pair for any other value.
     */
    private int getImagenCruceLocalidad(IndiceRuta elm, boolean inicio) {
        int imagen = R.drawable.indice_fondo_cruce_inicio_f2cb30;

        if (elm.getColor().equals("#f2cb30")) {
            if (inicio) {
                imagen = R.drawable.indice_fondo_cruce_inicio_f2cb30;
            } else {
                imagen = R.drawable.indice_fondo_cruce_fin_f2cb30;
            }
        } else if (elm.getColor().equals("#e69322")) {
            if (inicio) {
                imagen = R.drawable.indice_fondo_cruce_inicio_e69322;
            } else {
                imagen = R.drawable.indice_fondo_cruce_fin_e69322;
            }
        } else if (elm.getColor().equals("#4479fb")) {
            if (inicio) {
                imagen = R.drawable.indice_fondo_cruce_inicio_4479fb;
            } else {
                imagen = R.drawable.indice_fondo_cruce_fin_4479fb;
            }
        } else if (elm.getColor().equals("#73c450")) {
            if (inicio) {
                imagen = R.drawable.indice_fondo_cruce_inicio_73c450;
            } else {
                imagen = R.drawable.indice_fondo_cruce_fin_73c450;
            }
        } else if (elm.getColor().equals("#dc3054")) {
            if (inicio) {
                imagen = R.drawable.indice_fondo_cruce_inicio_dc3054;
            } else {
                imagen = R.drawable.indice_fondo_cruce_fin_dc3054;
            }
        } else {
            if (inicio) {
                imagen = R.drawable.indice_fondo_cruce_inicio_f2cb30;
            } else {
                imagen = R.drawable.indice_fondo_cruce_fin_f2cb30;
            }
        }

        return imagen;
    }

    @Override
    public void onDescargaRutaComplete(Boolean descargada, Boolean restaurarApp) {
        EstablecerBoton();
    }
    //endregion
}
