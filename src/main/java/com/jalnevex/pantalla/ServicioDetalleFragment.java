/*
 * Shows the detail screen for one service. onCreateView turns the 1-based ARG_OBJECT position into
 * an id from DatosComunes.ServiciosCargados. CargarServicio then reads the record, its tags and
 * its valuations from DatosComunes.db and runs a chain of Mostrar* methods that fill each section
 * of the inflated layout, hiding rows whose data is empty. The listener fields hold the behaviour
 * wired during that fill: the phone dialog, web, mail and share intents, map or compass
 * navigation, the booking link, image paging and the Valorar screen. Image paging keeps
 * imagenActiva and numImagenes in step with thumbnail alpha and arrow visibility. A finished
 * valuation comes back through onActivityResult, which rebuilds the valuation table and passes the
 * id on to the host activity.
 */
package com.jalnevex.pantalla;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.jalnevex.auxiliares.Compartir;
import com.jalnevex.auxiliares.Imagenes_Helper;
import com.jalnevex.auxiliares.LeyendaDialog;
import com.jalnevex.buencamino.R;
import com.jalnevex.comun.DatosComunes;
import com.jalnevex.comun.MetodosComunes;
import com.jalnevex.estructura.Servicio;
import com.jalnevex.estructura.TagServicio;
import com.jalnevex.estructura.TipoHabitacion;
import com.jalnevex.estructura.TipoHabitacionServicio;
import com.jalnevex.estructura.ValoracionGlobal;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class ServicioDetalleFragment extends Fragment {
    /**
     * Key under which the service id travels in the Mapa, Brujula and Valorar intents and in the
     * result handed back to the host activity after a valuation.
     */
    public static final String ARG_ID_SERVICIO = "idServicio";
    /**
     * Argument holding a 1-based position into DatosComunes.ServiciosCargados; onCreateView
     * subtracts one from it to read the service id.
     */
    public static final String ARG_OBJECT = "object";
    public static final String ARG_NOTIFICACION = "notificacion";
    public static final String ARG_MENSAJE = "mensaje";

    /**
     * Inflated layout that every section method searches for its views, so it has to be assigned
     * before CargarServicio runs.
     */
    private View rootView;
    /**
     * Taken from the container in onCreateView and used to build dialogs, intents, helpers and the
     * TextViews created at runtime.
     */
    private Context context;

    //Fotos
    private int imagenActiva = 0;
    /**
     * Count of visible thumbnails, worked out by MostrarImagenes. Together with imagenActiva, the
     * 0-based index of the highlighted image, it decides which paging arrows
     * MostrarAnteriorSiguiente_Imagen shows.
     */
    private int numImagenes = 0;

    //DATOS SERVICIO
    private Servicio servicio = null;
    /**
     * Stays 0 when the position argument cannot be resolved; it keys the per-service database
     * queries and the outgoing intents.
     */
    private int idServicio;
    /**
     * Set by any section that writes real content; MostrarMasInformacion reads it at its end to
     * decide whether the extra-info heading, separator and divider stay visible.
     */
    private boolean datosMasInfo = false;

    private static final String TAG = "ServicioDetalleFragment";
    /**
     * Sentinel for "no location fix"; ComoLlegar keeps it when DatosComunes.objLocalizacion is
     * null, and then opens the map.
     */
    private static final int NO_DISTANCIA = -1;
    /**
     * Compass cut-off compared against the value from getDistancia; the algorithm note in
     * ComoLlegar reads it as one kilometre.
     */
    private static final int MAX_DISTANCIA_BRUJULA = 1000;

    public ServicioDetalleFragment() {
    }

    /**
     * Inflates the layout, resolves the service id from the position argument and fills the
     * screen. Any exception is logged, and the possibly half-filled rootView is still returned to
     * the framework.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final Bundle args = getArguments();
        try {

            rootView = inflater.inflate(R.layout.servicio_detalle_fragment, container, false);

            // The position is 1-based, so checking size >= position bounds the upper end. With 5
            // loaded services, position 5 reads index 4, while position 6 fails the check and
            // leaves idServicio at 0.
            if (DatosComunes.ServiciosCargados != null && DatosComunes.ServiciosCargados.size() >= args.getInt(ARG_OBJECT)){
                idServicio = DatosComunes.ServiciosCargados.get(args.getInt(ARG_OBJECT) - 1);
            }

            // context must exist before CargarServicio, since the section methods build views,
            // dialogs and helpers with it.
            context = container.getContext();
            CargarServicio();
        } catch (Exception e) {
            // Failures during inflation or loading are only logged, so the screen may show a
            // layout with some sections left unfilled.
            MetodosComunes.tratarExcepcion(e, TAG, "onCreateView", servicio);
        }

        return rootView;
    }

    /**
     * Runs each time this page becomes visible and publishes its id as the current selection in
     * DatosComunes. The name is published only once the service has loaded, and any failure here
     * is swallowed.
     */
    @Override
    public void onResume() {
        try {
            super.onResume();
            DatosComunes.IdServicioSel = this.idServicio;
            if (this.servicio != null){
                DatosComunes.NombreSel = this.servicio.getNombre();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is compared, not the 3005 request code used by ValorarServicio, and
        // a null data Intent skips the whole refresh.
        if (resultCode == Valorar.RETURN_VALORACION_REALIZADA) {
            if (data != null) {
                TableLayout tbl = (TableLayout)rootView.findViewById(R.id.tblValoracionesServicio);
                // Rows are cleared first because MostrarValoracioneServicio only appends. The
                // header is re-run before the rows, so its stars and count label are redrawn as
                // well.
                tbl.removeAllViews();
                MostrarCabecera();
                MostrarValoracioneServicio();

                // The id is returned as the host activity's own result, so whoever started that
                // activity can tell which service received a valuation.
                Intent intent = new Intent();
                intent.putExtra(ARG_ID_SERVICIO, this.idServicio);
                getActivity().setResult(Valorar.RETURN_VALORACION_REALIZADA, intent);
            }
        }
    }

    //region LISTENERS
    private final View.OnClickListener MostrarLeyendaIconos = new View.OnClickListener() {
        // Chooses which icon groups the legend dialog shows from the tapped view. llAlojamientos
        // and txtAyudaAlojamiento give lodging icons only, llServicios adds location icons to the
        // lodging ones, and any other view shows the highlighted group together with lodging
        // icons. tipoTrack is always false. In this file only txtAyudaAlojamiento is wired to this
        // listener.
        @Override
        public void onClick(View v) {
            boolean iconosLocalizacion = false;
            boolean iconosAlojamiento = true;
            boolean iconosMapa = false;
            boolean destacado = false;
            boolean tipoTrack = false;

            if (v.getId() == R.id.llAlojamientos) {
                iconosLocalizacion = false;
                iconosAlojamiento = true;
                iconosMapa = false;
                destacado = false;
            } else if (v.getId() == R.id.llServicios) {
                iconosLocalizacion = true;
                iconosMapa = false;
                destacado = false;
            } else if (v.getId() == R.id.txtAyudaAlojamiento) {
                iconosLocalizacion = false;
                iconosAlojamiento = true;
                iconosMapa = false;
                destacado = false;
            } else {
                iconosLocalizacion = false;
                iconosMapa = false;
                destacado = true;
            }

            // The analytics call has its own try, so a logging failure never stops the dialog from
            // opening.
            try{
                Answers.getInstance().logCustom(new CustomEvent("Mostrar leyenda ayuda")
                        .putCustomAttribute("IdRuta", DatosComunes.ID_RUTA)
                        .putCustomAttribute("Idioma", MetodosComunes.getStringIdIdioma())
                        .putCustomAttribute("Origen", "Servicio"));
            }
            catch (Exception ignored){
            }

            // The dialog is shown through the fragment manager under a fixed tag.
            LeyendaDialog dialogFragment = LeyendaDialog.newInstance(iconosLocalizacion, iconosAlojamiento, iconosMapa, destacado, tipoTrack);
            dialogFragment.show(getFragmentManager(), "dialogFragmentLeyenda");
        }
    };

    /**
     * Starts Mapa with the service id and plays the zoom transition over the current activity.
     */
    private final View.OnClickListener MostrarMapa = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent().setClass(context, Mapa.class);
            intent.putExtra(ARG_ID_SERVICIO, idServicio);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.zoom_forward_in, R.anim.zoom_forward_out);
        }
    };

    /**
     * One listener serves the three social icons and the web label; the tapped view id selects
     * which service field becomes the URL. An unmatched id leaves the empty string, which the
     * blank test below skips.
     */
    private final View.OnClickListener CargarWeb = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try{
                String url = "";
                switch (v.getId()) {
                    case R.id.ivFacebook:
                        url = servicio.getFacebook();
                        break;
                    case R.id.ivTwitter:
                        url = servicio.getTwitter();
                        break;
                    case R.id.ivGooglePlus:
                        url = servicio.getGooglePlus();
                        break;
                    case R.id.lblVisitarWeb:
                        url = servicio.getWeb();
                        break;
                    default:
                        break;
                }

                if (url != null && url.trim().length() != 0) {

                    if (!url.contains("http://") && !url.contains("https://"))
                        url = "http://" + url;
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                }
            } catch(Exception e){
                // Any failure here, including there being no app that can view the URL, ends in a
                // generic error toast rather than a crash.
                Toast.makeText(context, R.string.errCompra_ErrorDesconocido, Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Builds a mailto URI from the service e-mail and shows a chooser with an empty subject and
     * body; nothing happens while servicio is still null.
     */
    private final View.OnClickListener AbrirCorreo = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (servicio != null){
                try{
                    // Uri.fromParts encodes the address as the scheme-specific part, so characters
                    // in it do not break the URI.
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                            "mailto",servicio.getEmail(), null));
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                    startActivity(Intent.createChooser(emailIntent, getResources().getString(R.string.enviarMail)));
                }catch (Exception ex){
                    MetodosComunes.tratarExcepcion(ex, TAG, "AbrirCorreo", servicio);
                }
            }
        }
    };

    /**
     * Shares the name currently shown in the header label, formatted with compartir_localidad. The
     * Compartir helper receives the tapped view id, which is what tells the four share labels from
     * MostrarCompartir apart.
     */
    private final View.OnClickListener Compartir = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TextView lbl = (TextView)rootView.findViewById(R.id.lblNombrePuntoInteres);
            String texto = getResources().getString(R.string.compartir_localidad, lbl.getText().toString());
            Compartir objCompartir = new Compartir(context);
            objCompartir.CompartirLocalizacion(v.getId(), texto);
        }
    };

    /**
     * Shared by the main phone label and lblOtroTelef; lblOtroTelef uses the secondary number and
     * any other view uses the main one.
     */
    private final View.OnClickListener Llamar = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try{
                String aux;
                if (v.getId() == R.id.lblOtroTelef)
                    aux = servicio.getTelefono();
                else
                    aux = servicio.getTelefonoPrincipal();

                final String telefono = aux;

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // The dialog shows the number and cannot be dismissed with back or an outside tap.
                // Only the positive button acts, opening the dialer through ACTION_DIAL, which
                // fills in the number without placing the call.
                builder.setMessage(telefono)
                        .setCancelable(false)
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        })
                        .setPositiveButton(getResources().getString(R.string.llamar), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telefono)));
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            } catch(Exception ex){
                MetodosComunes.tratarExcepcion(ex, TAG, "Llamar", servicio);
            }
        }
    };

    /**
     * Picks the compass only when a location exists, the service is at most MAX_DISTANCIA_BRUJULA
     * away and the fix accuracy is 10 or better. For example, distance 800 with accuracy 5 opens
     * Brujula. Distance 800 with accuracy 25, distance 1500 with any accuracy, or no location at
     * all open Mapa.
     */
    private final View.OnClickListener ComoLlegar = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //region ALGORITMO
            //El peregrino está a menos de 1Km -> Brujula
            //En otro caso Mostrar mapa.
            //Si la precisión es peor de 10m no se puede utilizar la brújula

            boolean usarBrujula = false;

            double distancia = NO_DISTANCIA;

            if (DatosComunes.objLocalizacion != null)
                distancia = DatosComunes.objLocalizacion.getDistancia(servicio);

            // The NO_DISTANCIA test comes first so that the -1 sentinel, which is below 1000, is
            // not read as a nearby service. A distance other than -1 also means objLocalizacion
            // was non-null, so its accuracy can be read.
            if ((distancia != NO_DISTANCIA) && distancia <= MAX_DISTANCIA_BRUJULA){
                if (DatosComunes.objLocalizacion.localizacion().getAccuracy() <= 10){
                    usarBrujula = true;
                }
            }

            if (usarBrujula){
                // Unlike MostrarMapa, neither branch here plays a custom transition.
                Intent intent = new Intent().setClass(context, Brujula.class);
                intent.putExtra(ARG_ID_SERVICIO, idServicio);
                startActivity(intent);

            } else{
                Intent intent = new Intent().setClass(context, Mapa.class);
                intent.putExtra(ARG_ID_SERVICIO, idServicio);
                startActivity(intent);
            }

            //endregion
        }
    };

    /**
     * Opens Valorar for a result and plays the slide transition; the answer is handled in
     * onActivityResult.
     */
    private final View.OnClickListener ValorarServicio = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent().setClass(context, Valorar.class);
            intent.putExtra(ARG_ID_SERVICIO, idServicio);
            // The 3005 request code is not checked when the result comes back.
            startActivityForResult(intent, 3005);
            getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
        }
    };

    /**
     * Moves one image forward. MostrarAnteriorSiguiente_Imagen hides the next arrow on the last
     * image, which keeps the index below numImagenes.
     */
    private final View.OnClickListener SiguienteImagen = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            establecerImg(imagenActiva + 1);

            try{
                // Logged after the index change and inside its own try, so an analytics failure
                // cannot undo or block paging.
                Answers.getInstance().logCustom(new CustomEvent("Mostrar más imágenes servicio")
                        .putCustomAttribute("IdRuta", DatosComunes.ID_RUTA)
                        .putCustomAttribute("Idioma", MetodosComunes.getStringIdIdioma())
                        .putCustomAttribute("IdServicio", idServicio)
                        .putCustomAttribute("Nombre Servicio", servicio.getNombre()));
            }
            catch (Exception ignored){
            }
        }
    };

    /**
     * Mirror of SiguienteImagen, without analytics; its arrow is hidden while the index is 0.
     */
    private final View.OnClickListener AnteriorImagen = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            establecerImg(imagenActiva - 1);
        }
    };

    /**
     * Logs two analytics events under the same name, one carrying service details and one carrying
     * the origin, then opens the booking URL.
     */
    private final View.OnClickListener ReservarEnBooking = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try{
                Answers.getInstance().logCustom((CustomEvent)new CustomEvent("Reservar en Booking")
                        .putCustomAttribute("IdRuta", DatosComunes.ID_RUTA)
                        .putCustomAttribute("Idioma", MetodosComunes.getStringIdIdioma())
                        .putCustomAttribute("IdLocalidad", servicio.getId_localidad())
                        .putCustomAttribute("IdServicio", idServicio)
                        .putCustomAttribute("NombreServicio", servicio.getNombre()));


                Answers.getInstance().logCustom(new CustomEvent("Reservar en Booking")
                        .putCustomAttribute("IdRuta", DatosComunes.ID_RUTA)
                        .putCustomAttribute("Idioma", MetodosComunes.getStringIdIdioma())
                        .putCustomAttribute("Origen", "Servicio"));
            }
            catch (Exception ignored){
            }


            // Repeats the non-blank test that MostrarTelefonoYComoLlegar used to decide whether to
            // attach this listener. The URL is opened exactly as stored; unlike CargarWeb, no
            // scheme is added.
            if (servicio.getUrlBooking() != null && servicio.getUrlBooking().trim().length() != 0) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(servicio.getUrlBooking()));
                startActivity(i);
            }
        }
    };
    //endregion

    //region MÉTODOS CARGAR
    private void CargarServicio(){
        try{
            // Without an open database nothing is loaded and the layout stays as inflated.
            if(DatosComunes.db != null){

                // If this lookup, setTags or either list query throws, the catch below skips every
                // section.
                servicio = DatosComunes.db.seleccionarServicio(idServicio);

                //region Cargar TAGS y VALORACIONES
                ArrayList<TagServicio> tags = DatosComunes.db.listarTagsServicio(idServicio);
                // Tags and valuations are attached before any section runs, because
                // MostrarMasInformacion iterates servicio.getTags() and MostrarTags checks
                // membership against them.
                servicio.setTags(tags);

                ArrayList<ValoracionGlobal> valoraciones = DatosComunes.db.listarValoracionesServicio(idServicio);
                servicio.setValoraciones(valoraciones);
                //endregion

                MostrarImagenes();
                // Each section below has its own try block, so a failure inside one section does
                // not stop the ones after it.
                MostrarCabecera();
                MostrarTelefonoYComoLlegar();
                MostrarMasInformacion();
                MostrarTags();
                MostrarRedesSociales();
                // Valuations are drawn after the header, the same order onActivityResult repeats.
                MostrarValoracioneServicio();
                MostrarCompartir();
            }
        } catch (Exception e) {
            MetodosComunes.tratarExcepcion(e, TAG, "CargarServicio", servicio);
        }
    }

    /**
     * Shows one thumbnail per non-empty image URL and counts them into numImagenes, wires the
     * paging arrows and selects the first image.
     */
    private void MostrarImagenes() {
        try {
            if (servicio != null){
                ImageView iv;
                int cont = 0;

                // Images 4, 3 and 2 are checked before image 1, so cont already says whether any
                // later image exists when image 1 is tested.
                iv = (ImageView)rootView.findViewById(R.id.ivImg4);
                if (servicio.getUrlImagen4() != null && !servicio.getUrlImagen4().equals("")){
                    iv.setVisibility(View.VISIBLE);
                    cont++;
                } else{
                    iv.setVisibility(View.GONE);
                }

                iv = (ImageView)rootView.findViewById(R.id.ivImg3);
                if (servicio.getUrlImagen3() != null && !servicio.getUrlImagen3().equals("")){
                    iv.setVisibility(View.VISIBLE);
                    cont++;
                } else{
                    iv.setVisibility(View.GONE);
                }

                iv = (ImageView)rootView.findViewById(R.id.ivImg2);
                if (servicio.getUrlImagen2() != null && !servicio.getUrlImagen2().equals("")){
                    iv.setVisibility(View.VISIBLE);
                    cont++;
                } else{
                    iv.setVisibility(View.GONE);
                }

                iv = (ImageView)rootView.findViewById(R.id.ivImg1);
                // The first thumbnail appears only when a later image exists. A service with just
                // image 1 therefore shows no thumbnail strip and keeps numImagenes at 0; with
                // images 1 to 3, numImagenes becomes 3.
                if (servicio.getUrlImagen1() != null && !servicio.getUrlImagen1().equals("") && cont != 0){
                    iv.setVisibility(View.VISIBLE);
                    cont++;
                } else{
                    iv.setVisibility(View.GONE);
                }

                //Anterior
                rootView.findViewById(R.id.txtImagenAnteriorServicio).setOnClickListener(AnteriorImagen);
                //Siguiente
                rootView.findViewById(R.id.txtImagenSiguienteServicio).setOnClickListener(SiguienteImagen);

                //Touch Anterior
                rootView.findViewById(R.id.txtImagenAnteriorServicio).setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        MetodosComunes.TouchElemento_Blanco(view, motionEvent);
                        // Returning false leaves the touch unconsumed, so the click listener set
                        // above still fires.
                        return false;
                    }
                });
                //Touch Siguiente
                rootView.findViewById(R.id.txtImagenSiguienteServicio).setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        MetodosComunes.TouchElemento_Blanco(view, motionEvent);
                        return false;
                    }
                });

                // numImagenes must be set before establecerImg, which reads it through
                // MostrarAnteriorSiguiente_Imagen to decide arrow visibility.
                numImagenes = cont;
                // Index 0 maps to image 1, which MostrarImagen loads into the main view even when
                // no thumbnail is visible.
                establecerImg(0);
            }
        } catch (Exception ex) {
            MetodosComunes.tratarExcepcion(ex, TAG, "MostrarImagenes", servicio);
        }
    }

    /**
     * Hides both arrows, then shows "previous" unless on the first image and "next" unless on the
     * last. With numImagenes 3, index 0 shows only next, index 1 shows both and index 2 shows only
     * previous; with 0 images, both stay hidden.
     */
    private void MostrarAnteriorSiguiente_Imagen(){
        try {
            rootView.findViewById(R.id.txtImagenAnteriorServicio).setVisibility(View.GONE);
            rootView.findViewById(R.id.txtImagenSiguienteServicio).setVisibility(View.GONE);

            if (numImagenes != 0) {
                if (imagenActiva != 0) {
                    rootView.findViewById(R.id.txtImagenAnteriorServicio).setVisibility(View.VISIBLE);
                }

                if (imagenActiva != (numImagenes - 1)) {
                    rootView.findViewById(R.id.txtImagenSiguienteServicio).setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception ex) {
            MetodosComunes.tratarExcepcion(ex, TAG, "MostrarAnteriorSiguiente_Imagen", servicio);
        }
    }

    /**
     * Fills the name, address, subtype icon, rating and help icon. onActivityResult calls this
     * again after a valuation, so each step has to tolerate a second run.
     */
    private void MostrarCabecera(){
        try {
            if (servicio != null){
                // The pilgrims-only notice remains visible only for subtype 1.
                if (servicio.getId_subTipo() != 1){
                    rootView.findViewById(R.id.lblServicioExcluivoPeregrinos).setVisibility(View.GONE);
                }

                //Nombre
                TextView lbl = (TextView)rootView.findViewById(R.id.lblNombrePuntoInteres);
                lbl.setText(servicio.getNombre());

                //Direccion
                lbl = (TextView)rootView.findViewById(R.id.lblDireccionServicio);
                // An address that is null or has zero length removes the label, so it takes no
                // space.
                if (servicio.getDireccion() == null || servicio.getDireccion().length() == 0){
                    lbl.setVisibility(View.GONE);
                }
                else{
                    lbl.setText(servicio.getDireccion());
                }

                //Icono subtipo
                ImageView ivSubTipo = (ImageView) rootView.findViewById(R.id.iv_servicios);

                // A resource id of 0 means no icon, so the view keeps the background from its
                // layout.
                if (servicio.getImagen_subTipo() != 0){
                    ivSubTipo.setBackgroundResource(servicio.getImagen_subTipo());
                }

                //Valoraciones
                if (servicio.getId_tipo() == 1){
                    ImageView ivValoracion;

                    ivValoracion = (ImageView) rootView.findViewById(R.id.ivValoracion1);
                    if (ivValoracion != null){
                        // Each star is given an id built from the service id plus a fixed offset,
                        // so service 42 gets 1000042 through 5000042. After this renaming the R.id
                        // lookups return null, which is why every lookup is null-checked when the
                        // header is drawn again.
                        ivValoracion.setId(idServicio + 1000000);
                    }

                    ivValoracion = (ImageView) rootView.findViewById(R.id.ivValoracion2);
                    if (ivValoracion != null){
                        ivValoracion.setId(idServicio + 2000000);
                    }

                    ivValoracion = (ImageView) rootView.findViewById(R.id.ivValoracion3);
                    if (ivValoracion != null){
                        ivValoracion.setId(idServicio + 3000000);
                    }

                    ivValoracion = (ImageView) rootView.findViewById(R.id.ivValoracion4);
                    if (ivValoracion != null){
                        ivValoracion.setId(idServicio + 4000000);
                    }

                    ivValoracion = (ImageView) rootView.findViewById(R.id.ivValoracion5);
                    if (ivValoracion != null){
                        ivValoracion.setId(idServicio + 5000000);
                    }
                    // Draws the average score into the renamed stars of rootView; the final true
                    // is the flag used for this header, while the valuation rows pass false.
                    MetodosComunes.establecerValoracion(rootView, idServicio, servicio.getValoracion(), true);

                    //Número de valoraciones
                    lbl = (TextView)rootView.findViewById(R.id.lblNumeroValoraciones);
                    // Count wording: 0 uses noHayValoraciones, 1 uses the singular string, and
                    // anything larger is inserted as text into basadoEnNValoraciones.
                    if (servicio.getNum_valoraciones() == 0){
                        lbl.setText(getResources().getString(R.string.noHayValoraciones));
                    } else if (servicio.getNum_valoraciones() == 1){
                        lbl.setText(getResources().getString(R.string.basadoEn1Valoracion));
                    } else{
                        lbl.setText(String.format(getResources().getString(R.string.basadoEnNValoraciones), String.valueOf(servicio.getNum_valoraciones())));
                    }
                }
                else{
                    rootView.findViewById(R.id.llValoracion).setVisibility(View.GONE);
                }

                //Icono ayuda
                TextView txtAyudaAlojamiento = (TextView) rootView.findViewById(R.id.txtAyudaAlojamiento);
                // The help glyph is a character set in the icon font, and tapping it opens the
                // legend through MostrarLeyendaIconos.
                txtAyudaAlojamiento.setTypeface(DatosComunes.fontIconos);
                txtAyudaAlojamiento.setText(getResources().getString(R.string.ico_ayuda));
                txtAyudaAlojamiento.setOnClickListener(MostrarLeyendaIconos);
            }
        } catch (Exception e) {
            MetodosComunes.tratarExcepcion(e, TAG, "MostrarCabecera", servicio);
        }
    }

    private void MostrarTelefonoYComoLlegar(){
        try {
            //Telefono
            TextView lbl = (TextView)rootView.findViewById(R.id.lblTelefonoServicio);

            // Numbers longer than 17 characters lose their spaces to fit the button. For example,
            // an 18-character value containing three spaces becomes 15 characters, while shorter
            // values are shown as stored.
            if (servicio.getTelefonoPrincipal() != null && servicio.getTelefonoPrincipal().length() > 17){
                lbl.setText(servicio.getTelefonoPrincipal().replace(" ", ""));
            }else{
                lbl.setText(servicio.getTelefonoPrincipal());
            }

            if (servicio.getTelefonoPrincipal() == null || servicio.getTelefonoPrincipal().length() == 0){
                // INVISIBLE rather than GONE keeps the button's slot, so the directions button
                // does not shift within the row.
                lbl.setVisibility(View.INVISIBLE);
            }

            //Como llegar a ...
            lbl = (TextView)rootView.findViewById(R.id.lblComoLlegarServicio);
            if (servicio.getLatitud() == null || servicio.getLongitud() == null)
                lbl.setVisibility(View.INVISIBLE);

            // The whole row is removed only when there is neither a phone number nor a complete
            // pair of coordinates.
            if ((servicio.getTelefonoPrincipal() == null || servicio.getTelefonoPrincipal().length() == 0)
                    && (servicio.getLatitud() == null || servicio.getLongitud() == null)){
                rootView.findViewById(R.id.llTelefonoYComoLlegar).setVisibility(View.GONE);
            }

            //Listeners
            rootView.findViewById(R.id.lblTelefonoServicio).setOnClickListener(Llamar);
            rootView.findViewById(R.id.lblComoLlegarServicio).setOnClickListener(ComoLlegar);

            rootView.findViewById(R.id.lblComoLlegarServicio).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    MetodosComunes.TouchBoton_Verde(view, motionEvent);
                    return false;
                }
            });

            rootView.findViewById(R.id.lblTelefonoServicio).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    MetodosComunes.TouchBoton_AzulClaro(view, motionEvent);
                    return false;
                }
            });

            //region Reservar en Booking
            if (servicio.getUrlBooking() != null && servicio.getUrlBooking().trim().length() != 0){

                rootView.findViewById(R.id.lblReservarBooking).setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        MetodosComunes.TouchBoton_Verde(view, motionEvent);
                        return false;
                    }
                });
                rootView.findViewById(R.id.lblReservarBooking).setOnClickListener(ReservarEnBooking);
            } else {
                rootView.findViewById(R.id.llReservarBooking).setVisibility(View.GONE);
            }
            //endregion
        } catch (Exception e) {
            MetodosComunes.tratarExcepcion(e, TAG, "MostrarTelefonoYComoLlegar", servicio);
        }
    }

    /**
     * For type 1 services, shows each tag as an icon glyph, blue when the service has it and grey
     * otherwise; other types hide both the tag strip and the information block.
     */
    private void MostrarTags(){
        try {
            if (servicio.getId_tipo() != 1){
                rootView.findViewById(R.id.alojamiento_item_tags).setVisibility(View.GONE);
                rootView.findViewById(R.id.llInformacion).setVisibility(View.GONE);
            } else{
                ArrayList<View> views = new ArrayList<>();
                LinearLayout lLayoutTag = (LinearLayout)rootView.findViewById(R.id.alojamiento_item_tags);

                // This query takes no service id. Membership is tested afterwards against
                // servicio.getTags(), so the list of icons does not depend on this service and
                // only the colour does.
                ArrayList<TagServicio> tags = DatosComunes.db.listarTagsServicio();

                for (int i = 0; i < tags.size(); i++){
                    TagServicio tag = tags.get(i);

                    TextView tvTag = new TextView(context);
                    tvTag.setText(TagServicio.getCaracterIconoTag(context, tag.getId_tag()));
                    tvTag.setTextSize(20);

                    if (TagServicio.existeTagEnServicio(servicio.getTags(), tag.getId_tag())){
                        // getColor(int) on Resources is the older single-argument form, resolved
                        // without a theme.
                        tvTag.setTextColor(getResources().getColor(R.color.azul));
                    } else{
                        tvTag.setTextColor(getResources().getColor(R.color.gris_desactivado));
                    }
                    tvTag.setPadding(3, 0, 3, 0);
                    tvTag.setTypeface(DatosComunes.fontIconos);

                    views.add(tvTag);
                }
                lLayoutTag.setPadding(0, 20, 0, 0);
                // populateTextTags is skipped when no tag views were made, leaving the strip empty
                // apart from its top padding.
                if (views.size() > 0)
                    MetodosComunes.populateTextTags(getActivity(), lLayoutTag, views, context);
            }
        } catch (Exception e) {
            MetodosComunes.tratarExcepcion(e, TAG, "MostrarTags", servicio);
        }
    }

    private void MostrarRedesSociales() {
        try {
            ImageView iv;
            // contRedes starts at the three networks and loses one for each missing link. A
            // missing network gets the _b drawable and no click listener, so tapping it does
            // nothing.
            int contRedes = 3;

            iv = (ImageView)rootView.findViewById(R.id.ivFacebook);
            if (servicio.getFacebook() == null || servicio.getFacebook().length() == 0){
                iv.setImageResource(R.drawable.ico_compartir_facebook_b);
                contRedes--;
            }
            else{
                iv.setOnClickListener(CargarWeb);
            }

            iv = (ImageView)rootView.findViewById(R.id.ivTwitter);
            if (servicio.getTwitter() == null || servicio.getTwitter().length() == 0){
                iv.setImageResource(R.drawable.ico_compartir_twitter_b);
                contRedes--;
            }
            else{
                iv.setOnClickListener(CargarWeb);
            }

            iv = (ImageView)rootView.findViewById(R.id.ivGooglePlus);
            if (servicio.getGooglePlus() == null || servicio.getGooglePlus().length() == 0){
                iv.setImageResource(R.drawable.ico_compartir_google_plus_b);
                contRedes--;
            }
            else{
                iv.setOnClickListener(CargarWeb);
            }

            // With all three networks missing the section is hidden; otherwise datosMasInfo is
            // raised.
            if (contRedes == 0){
                rootView.findViewById(R.id.llServicioEnRedesSociales).setVisibility(View.GONE);
            }else{
                datosMasInfo = true;
            }

            // Counts the e-mail and web labels that stay visible; with neither of them, the
            // lDivRedesSociales divider is hidden.
            int contEmailWeb = 0;

            //Email
            TextView lbl = (TextView)rootView.findViewById(R.id.lblEnviarEmail);
            if (servicio.getEmail() == null || servicio.getEmail().length() == 0){
                lbl.setVisibility(View.GONE);
            }
            else{
                datosMasInfo = true;
                contEmailWeb++;
                lbl.setOnClickListener(this.AbrirCorreo);
                lbl.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        MetodosComunes.TouchElemento_Blanco(view, motionEvent);
                        return false;
                    }
                });
            }

            //Web
            lbl = (TextView)rootView.findViewById(R.id.lblVisitarWeb);
            if (servicio.getWeb() == null || servicio.getWeb().length() == 0){
                lbl.setVisibility(View.GONE);
            }
            else{
                datosMasInfo = true;
                contEmailWeb++;
                lbl.setOnClickListener(CargarWeb);
                lbl.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        MetodosComunes.TouchElemento_Blanco(view, motionEvent);
                        return false;
                    }
                });
            }

            if (contEmailWeb == 0){
                rootView.findViewById(R.id.lDivRedesSociales).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            MetodosComunes.tratarExcepcion(e, TAG, "MostrarRedesSociales", servicio);
        }
    }

    /**
     * Fills the extra-information block one row at a time, hiding each row that has no data and
     * raising datosMasInfo whenever a row shows content.
     */
    private void MostrarMasInformacion() {
        try {
            //Fecha Apertura
            DateFormat dateFormat = new SimpleDateFormat(MetodosComunes.getFormatoFechaLargaSinAnio());
            // Season dates apply only to type 1 and need both dates; the always-open flag replaces
            // the formatted range with a fixed text.
            if (servicio.getFechaApertura() != null && servicio.getFechaCierre() != null
                    && servicio.getId_tipo() == 1) {

                TextView lbl = (TextView) rootView.findViewById(R.id.lblFechaApertura);
                if (servicio.isSiembreAbierto()){
                    lbl.setText(getResources().getText(R.string.abiertoTodoElAnio));
                } else{
                    lbl.setText(dateFormat.format(servicio.getFechaApertura())
                            + " - " + dateFormat.format(servicio.getFechaCierre()));
                }
                datosMasInfo = true;
            } else {
                rootView.findViewById(R.id.llFechaApertura).setVisibility(View.GONE);
            }

            DateFormat timeFormat = new SimpleDateFormat(MetodosComunes.getFormatoHora());

            // With both opening hours present, the free-text schedule row is hidden and either the
            // range or the 24-hour text is shown. Without them, the hour row is hidden and the
            // free-text schedule is shown, for type 1 only.
            if (servicio.getHoraApertura() != null && servicio.getHoraCierre() != null) {
                rootView.findViewById(R.id.llHorario).setVisibility(View.GONE);

                TextView lbl = (TextView) rootView.findViewById(R.id.lblHorarioApertura);
                if (servicio.isAbierto24Horas()){
                    lbl.setText(getResources().getText(R.string.abierto24horas));
                } else{
                    lbl.setText(timeFormat.format(servicio.getHoraApertura())
                            + " - " + timeFormat.format(servicio.getHoraCierre()));
                }

                datosMasInfo = true;
            } else {
                rootView.findViewById(R.id.llHorarioApertura).setVisibility(View.GONE);

                //Horario
                if (servicio.getHorario() != null && servicio.getHorario().length() != 0 && servicio.getId_tipo() == 1) {
                    TextView lbl = (TextView) rootView.findViewById(R.id.lblHorario);
                    lbl.setText(servicio.getHorario());

                    datosMasInfo = true;
                } else {
                    rootView.findViewById(R.id.llHorario).setVisibility(View.GONE);
                }
            }

            //Precio
            if (MostrarPreciosPorHabitacion()){
                rootView.findViewById(R.id.lblPrecio).setVisibility(View.GONE);
            }
            else{
                rootView.findViewById(R.id.llPrecioPorHabitacion).setVisibility(View.GONE);

                if (servicio.getPrecio() != null && servicio.getPrecio().length() != 0) {
                    TextView lbl = (TextView) rootView.findViewById(R.id.lblPrecio);
                    lbl.setText(servicio.getPrecio());

                    datosMasInfo = true;
                } else {
                    rootView.findViewById(R.id.llPrecio).setVisibility(View.GONE);
                }
            }

            //region Plazas
            if (servicio.getNum_plazas() != null && servicio.getNum_plazas().length() != 0) {
                TextView lbl = (TextView) rootView.findViewById(R.id.lblNumPlazas);
                lbl.setText(servicio.getNum_plazas());

                datosMasInfo = true;
            } else {
                rootView.findViewById(R.id.llNumPlazas).setVisibility(View.GONE);
            }
            //endregion

            LinearLayout llPreciosServicio = (LinearLayout) rootView.findViewById(R.id.llPreciosServicio);
            // Each tag with a non-zero price adds one line. Values with decimals print two places,
            // so 12.5 gives "Name: 12.50€"; whole values print none, so 10 gives "Name: 10€". The
            // -1, -2 and -3 checks sit in the whole-number branch and show the voluntary, free and
            // variable texts. String.format uses the default locale, so the decimal mark follows
            // the device.
            for (TagServicio tag : servicio.getTags()) {
                if (tag.getPrecio() != 0) {

                    TextView lblPrecio = new TextView(context);

                    if(MetodosComunes.tieneDecimales(tag.getPrecio())){
                        lblPrecio.setText(tag.getNombre() + ": " + String.format("%.2f", tag.getPrecio()) + "€");
                    }
                    else{
                        if (tag.getPrecio() == -1.0F){
                            lblPrecio.setText(tag.getNombre() + ": " + getString(R.string.voluntad));
                        }
                        else if (tag.getPrecio() == -2.0F){
                            lblPrecio.setText(tag.getNombre() + ": " + getString(R.string.gratis));
                        }
                        else if (tag.getPrecio() == -3.0F){
                            lblPrecio.setText(tag.getNombre() + ": " + getString(R.string.precioVariable));
                        }
                        else{
                            lblPrecio.setText(tag.getNombre() + ": " + String.format("%.0f", tag.getPrecio()) + "€");
                        }
                    }

                    lblPrecio.setTextSize(16);

                    llPreciosServicio.addView(lblPrecio);
                }
            }

            //Información
            TextView lbl = (TextView)rootView.findViewById(R.id.lblMasInfoServicio);
            if (servicio.getDescripcion() == null || servicio.getDescripcion().length() == 0){
                lbl.setVisibility(View.GONE);
            }
            else{
                // The description is HTML, so it is converted to styled spans rather than shown as
                // raw markup.
                lbl.setText(Html.fromHtml(servicio.getDescripcion()), TextView.BufferType.SPANNABLE);
                datosMasInfo = true;
            }

            //Otro telefono
            if (servicio.getTelefono() == null || servicio.getTelefono().length() == 0){
                // The secondary phone row is removed when there is no number; otherwise the number
                // is shown and raises datosMasInfo.
                rootView.findViewById(R.id.llOtroTelef).setVisibility(View.GONE);
            }
            else{
                lbl = (TextView)rootView.findViewById(R.id.lblOtroTelef);
                lbl.setText(servicio.getTelefono());
                datosMasInfo = true;

                // Brackets, plus signs and spaces are stripped before the test. Only a value that
                // MetodosComunes.isNumeric accepts and that has at most 11 characters becomes
                // tappable; a value containing letters stays plain text.
                String strAux = servicio.getTelefono().replaceAll("[()+ ]", "");
                if (MetodosComunes.isNumeric(strAux) && strAux.length() <= 11){
                    lbl.setOnClickListener(Llamar);
                }
            }

            //Responsable
            if (servicio.getResponsable() == null || servicio.getResponsable().length() == 0){
                rootView.findViewById(R.id.llResponsable).setVisibility(View.GONE);
            }
            else{
                lbl = (TextView)rootView.findViewById(R.id.lblResponsable);
                lbl.setText(servicio.getResponsable());
                datosMasInfo = true;
            }

            // Only flags raised so far count here; CargarServicio runs MostrarRedesSociales after
            // this method.
            if (!datosMasInfo){
                rootView.findViewById(R.id.lblInfoServicio2).setVisibility(View.GONE);
                rootView.findViewById(R.id.llSeparacion1).setVisibility(View.GONE);
                rootView.findViewById(R.id.vInfoServicio2).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            MetodosComunes.tratarExcepcion(e, TAG, "MostrarMasInformacion", servicio);
        }
    }

    /**
     * Builds one horizontal row per room type, made of an icon glyph and a price. It returns
     * whether the query gave any rows, which tells MostrarMasInformacion which price block to
     * keep.
     */
    private boolean MostrarPreciosPorHabitacion()
    {
        ArrayList<View> views = new ArrayList<>();
        ArrayList<TipoHabitacionServicio> list = DatosComunes.db.listarPreciosTiposHabitacion(idServicio);
        LinearLayout llHabitacion;
        TextView tvIcoHabitacion;
        TextView tvPrecioHab;

        LinearLayout llPrecioPorHabitacion = (LinearLayout)rootView.findViewById(R.id.llPrecioPorHabitacion);

        for (TipoHabitacionServicio habitacion : list) {

            llHabitacion = new LinearLayout(context);
            llHabitacion.setOrientation(LinearLayout.HORIZONTAL);
            llHabitacion.setPadding(3, 0, 40, 0);

            //region ICONO TIPO HABITACIÓN
            tvIcoHabitacion = new TextView(context);
            // Each icon is a glyph in the icon font, always coloured blue, and chosen by the room
            // type id.
            tvIcoHabitacion.setText(TipoHabitacion.getCaracterIcono(context, habitacion.getId_tipo_habitacion()));
            tvIcoHabitacion.setTextSize(20);
            tvIcoHabitacion.setTextColor(getResources().getColor(R.color.azul));
            tvIcoHabitacion.setTypeface(DatosComunes.fontIconos);

            //endregion

            tvPrecioHab = new TextView(context);
            // A stored price string wins over the numeric price, and -1, -2 and -3 mean voluntary,
            // free and variable in either form. Other strings go through formatearNumero with a
            // euro sign appended.
            if (habitacion.getPrecio_completo() != null){
                if (habitacion.getPrecio_completo().equals("-1")){
                    tvPrecioHab.setText(R.string.voluntad);
                } else if (habitacion.getPrecio_completo().equals("-2")){
                    tvPrecioHab.setText(R.string.gratis);
                } else if (habitacion.getPrecio_completo().equals("-3")){
                    tvPrecioHab.setText(R.string.precioVariable);
                }else{
                    tvPrecioHab.setText(MetodosComunes.formatearNumero(habitacion.getPrecio_completo()) + "€");
                }
            } else if (habitacion.getPrecio() > 0){
                // Numeric prices above 0 print with two decimals, so 35 gives 35.00€; a price of
                // 0, or a negative value other than the three sentinels, leaves the label empty.
                tvPrecioHab.setText(String.format("%.2f", habitacion.getPrecio()) + "€");
            } else if (habitacion.getPrecio() == -1){
                tvPrecioHab.setText(R.string.voluntad);
            } else if (habitacion.getPrecio() == -2){
                tvPrecioHab.setText(R.string.gratis);
            } else if (habitacion.getPrecio() == -3){
                tvPrecioHab.setText(R.string.precioVariable);
            }
            tvPrecioHab.setTextSize(15);
            tvPrecioHab.setPadding(10, 0, 0, 0);

            llHabitacion.addView(tvIcoHabitacion);
            llHabitacion.addView(tvPrecioHab);

            views.add(llHabitacion);
        }

        if (views.size() > 0)
            MetodosComunes.populateTextTags(getActivity(), llPrecioPorHabitacion, views, context,0);

        // true only for a non-empty list; this result decides which of the two price blocks
        // MostrarMasInformacion hides.
        return !(list == null || list.size() == 0);
    }

    /**
     * Sets the valuation heading from the count. For type 1 services it also lays out the
     * per-criterion valuations two to a table row and wires the rate button; other types hide the
     * block.
     */
    private void MostrarValoracioneServicio(){
        try {
            TableLayout tbl = (TableLayout)rootView.findViewById(R.id.tblValoracionesServicio);
            TextView lbl = (TextView)rootView.findViewById(R.id.lblValoracionesDelPeregrino);
            LinearLayout ll = (LinearLayout)rootView.findViewById(R.id.llValoraciones);

            // The heading wording goes by count: none, a single valuation, or the number inserted
            // into the plural string.
            if (servicio.getNum_valoraciones() == 0){
                lbl.setText(getResources().getString(R.string.noHayValoraciones));
            }
            else if (servicio.getNum_valoraciones() == 1){
                lbl.setText(getResources().getString(R.string.valoracionPeregrino));
            }
            else if (servicio.getNum_valoraciones() > 1){
                lbl.setText(String.format(getResources().getString(R.string.valoracionesPeregrinos),
                        String.valueOf(servicio.getNum_valoraciones())));
            }

            if (servicio.getId_tipo() == 1){
                // Valuations are read from the database again rather than from servicio, so a call
                // after Valorar returns reflects whatever the database holds at that moment.
                ArrayList<ValoracionGlobal> items = DatosComunes.db.listarValoracionesServicio(idServicio);

                ValoracionGlobal item1 = null;
                ValoracionGlobal item2 = null;

                if (items != null){
                    // Even indexes fill the left cell and odd ones the right. A row is flushed
                    // after each odd index or at the last item, so 5 items give the rows (0,1),
                    // (2,3) and (4, empty).
                    for(int i = 0 ; i < items.size(); i++){
                        if (i % 2 == 0)
                            item1 = items.get(i);
                        else {
                            item2 = items.get(i);
                        }

                        if (i % 2 != 0 || i+1 == items.size()){

                            addValoracionServicio(tbl, item1, item2);

                            item1 = null;
                            item2 = null;
                        }
                    }
                }

                final TextView lbl1 = (TextView)rootView.findViewById(R.id.lblValorar);

                // The rate button opens Valorar for a result, which is what later drives
                // onActivityResult.
                lbl1.setOnClickListener(ValorarServicio);
                lbl1.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        MetodosComunes.TouchBoton_Amarillo(view, motionEvent);
                        return false;
                    }
                });
            } else {
                // Types other than 1 lose the whole valuation block, including the rate button.
                ll.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            MetodosComunes.tratarExcepcion(e, TAG, "MostrarValoracioneServicio", servicio);
        }
    }

    /**
     * Inflates one two-column row, fills each column from its item or blanks its label when the
     * item is null, and appends the row to the table.
     */
    private void addValoracionServicio(TableLayout padre, ValoracionGlobal item1, ValoracionGlobal item2) {
        try {
            // Inflated with attachToRoot false so the table's layout params are applied, then
            // added explicitly at the end.
            LinearLayout lLayout = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.valoracion_servicio_item, padre, false);

            TextView lblTexto1 = (TextView)lLayout.findViewById(R.id.lblTextoValoracionC1);
            if (item1 != null){
                lblTexto1.setText(item1.getNombre());

                //region Id's valoración servicios
                ImageView ivValoracion;

                ivValoracion = (ImageView) lLayout.findViewById(R.id.ivValoracionC1_1);
                if (ivValoracion != null){
                    // Star ids come from the valuation id plus a per-star offset, so valuation 7
                    // gives 1100007 to 5500007. Both columns use the same offsets, which relies on
                    // the two items having different valuation ids.
                    ivValoracion.setId(item1.getId_valoracion() + 1100000);
                }

                ivValoracion = (ImageView) lLayout.findViewById(R.id.ivValoracionC1_2);
                if (ivValoracion != null){
                    ivValoracion.setId(item1.getId_valoracion() + 2200000);
                }

                ivValoracion = (ImageView) lLayout.findViewById(R.id.ivValoracionC1_3);
                if (ivValoracion != null){
                    ivValoracion.setId(item1.getId_valoracion() + 3300000);
                }

                ivValoracion = (ImageView) lLayout.findViewById(R.id.ivValoracionC1_4);
                if (ivValoracion != null){
                    ivValoracion.setId(item1.getId_valoracion() + 4400000);
                }

                ivValoracion = (ImageView) lLayout.findViewById(R.id.ivValoracionC1_5);
                if (ivValoracion != null){
                    ivValoracion.setId(item1.getId_valoracion() + 5500000);
                }

                //endregion

                MetodosComunes.establecerValoracion(lLayout, item1.getId_valoracion(), item1.getPuntuacion(), false);
            }
            else{
                lblTexto1.setText("");
            }

            TextView lblTexto2 = (TextView)lLayout.findViewById(R.id.lblTextoValoracionC2);
            if (item2 != null){
                lblTexto2.setText(item2.getNombre());

                //region Id's valoración servicios
                ImageView ivValoracion;

                ivValoracion = (ImageView) lLayout.findViewById(R.id.ivValoracionC2_1);
                if (ivValoracion != null){
                    ivValoracion.setId(item2.getId_valoracion() + 1100000);
                }

                ivValoracion = (ImageView) lLayout.findViewById(R.id.ivValoracionC2_2);
                if (ivValoracion != null){
                    ivValoracion.setId(item2.getId_valoracion() + 2200000);
                }

                ivValoracion = (ImageView) lLayout.findViewById(R.id.ivValoracionC2_3);
                if (ivValoracion != null){
                    ivValoracion.setId(item2.getId_valoracion() + 3300000);
                }

                ivValoracion = (ImageView) lLayout.findViewById(R.id.ivValoracionC2_4);
                if (ivValoracion != null){
                    ivValoracion.setId(item2.getId_valoracion() + 4400000);
                }

                ivValoracion = (ImageView) lLayout.findViewById(R.id.ivValoracionC2_5);
                if (ivValoracion != null){
                    ivValoracion.setId(item2.getId_valoracion() + 5500000);
                }
                //endregion

                MetodosComunes.establecerValoracion(lLayout, item2.getId_valoracion(), item2.getPuntuacion(), false);
            }
            else{
                // A null right item happens on the last row when the count is odd, and leaves only
                // an empty label there.
                lblTexto2.setText("");
            }

            // The row is added only after both columns are filled; an exception before this point
            // drops the row.
            padre.addView(lLayout);

        } catch (Exception e) {
            MetodosComunes.tratarExcepcion(e, TAG, "addValoracionServicio", servicio);
        }
    }
    //endregion

    //region COMPARTIR
    private void MostrarCompartir()
    {
        // Sets the share heading and gives the four share labels the icon font and the shared
        // Compartir listener, which tells them apart by view id.
        try {
            TextView lbl = (TextView)rootView.findViewById(R.id.lblCompartir);
            lbl.setText(getString(R.string.compartir_servicio));

            TextView lblCompartir_Facebook = (TextView)rootView.findViewById(R.id.lblCompartir_facebook);
            TextView lblCompartir_twitter = (TextView)rootView.findViewById(R.id.lblCompartir_twitter);
            TextView lblCompartir_e_mail = (TextView)rootView.findViewById(R.id.lblCompartir_e_mail);
            TextView lblCompartir_whatsapp = (TextView)rootView.findViewById(R.id.lblCompartir_whatsapp);

            lblCompartir_Facebook.setTypeface(DatosComunes.fontIconos);
            lblCompartir_Facebook.setOnClickListener(this.Compartir);

            lblCompartir_twitter.setTypeface(DatosComunes.fontIconos);
            lblCompartir_twitter.setOnClickListener(this.Compartir);

            lblCompartir_e_mail.setTypeface(DatosComunes.fontIconos);
            lblCompartir_e_mail.setOnClickListener(this.Compartir);

            lblCompartir_whatsapp.setTypeface(DatosComunes.fontIconos);
            lblCompartir_whatsapp.setOnClickListener(this.Compartir);
        } catch (Exception e) {
            MetodosComunes.tratarExcepcion(e, TAG, "MostrarCompartir", servicio);
        }
    }
    //endregion

    //Método para establecer la transparencia de las imagenes
    private void establecerImg(int item){
        // item is a 0-based index, with ivImg1 to ivImg4 matching 0 to 3. The chosen thumbnail
        // gets ALPHA_ACTIVO and the rest get ALPHA_NO_ACTIVO, so item 2 highlights ivImg3.
        try{
            ImageView iv = (ImageView) rootView.findViewById(R.id.ivImg1);
            float ALPHA_ACTIVO = (float) 2.0;
            float ALPHA_NO_ACTIVO = (float) 0.3;

            if ((item + 1) == 1){
                MetodosComunes.setAlpha(iv, ALPHA_ACTIVO);
            }
            else{
                MetodosComunes.setAlpha(iv, ALPHA_NO_ACTIVO);
            }

            iv = (ImageView) rootView.findViewById(R.id.ivImg2);
            if ((item + 1) == 2){
                MetodosComunes.setAlpha(iv, ALPHA_ACTIVO);
            }
            else{
                MetodosComunes.setAlpha(iv, ALPHA_NO_ACTIVO);
            }

            iv = (ImageView) rootView.findViewById(R.id.ivImg3);
            if ((item + 1) == 3){
                MetodosComunes.setAlpha(iv, ALPHA_ACTIVO);
            }
            else{
                MetodosComunes.setAlpha(iv, ALPHA_NO_ACTIVO);
            }

            iv = (ImageView) rootView.findViewById(R.id.ivImg4);
            if ((item + 1) == 4){
                MetodosComunes.setAlpha(iv, ALPHA_ACTIVO);
            }
            else{
                MetodosComunes.setAlpha(iv, ALPHA_NO_ACTIVO);
            }

            // imagenActiva is stored before MostrarImagen and MostrarAnteriorSiguiente_Imagen run,
            // because both of them read it.
            imagenActiva = item;

            //Mostrar imagen
            MostrarImagen();
            MostrarAnteriorSiguiente_Imagen();
        } catch (Exception e) {
            MetodosComunes.tratarExcepcion(e, TAG, "establecerImg", servicio);
        }
    }

    /**
     * Takes the URL of the active image, with index 0 to 3 mapping to URL 1 to 4. When that URL is
     * not blank, Imagenes_Helper loads it into the main view using the 1-based number.
     */
    private void MostrarImagen() {
        try {
            String rutaImagen = "";
            switch (imagenActiva + 1){
                //region CASOS
                case 1:
                    rutaImagen = servicio.getUrlImagen1();
                    break;

                case 2:
                    rutaImagen = servicio.getUrlImagen2();
                    break;

                case 3:
                    rutaImagen = servicio.getUrlImagen3();
                    break;

                case 4:
                    rutaImagen = servicio.getUrlImagen4();
                    break;
                //endregion
            }

            // A blank or missing URL leaves the main picture as it was, without clearing it.
            if (rutaImagen != null && rutaImagen.trim().length() != 0){
                ImageView ivServicio = (ImageView)rootView.findViewById(R.id.ivImagenServicio);

                Imagenes_Helper imgHelper = new Imagenes_Helper(context);
                imgHelper.CargarImagenServicio(ivServicio, servicio, imagenActiva + 1, false);
            }
        } catch (Exception e) {
            MetodosComunes.tratarExcepcion(e, TAG, "MostrarImagen", servicio);
        }
    }
}
