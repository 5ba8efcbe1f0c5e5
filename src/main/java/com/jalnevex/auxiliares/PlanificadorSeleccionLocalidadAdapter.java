/*
 * Feeds a list view with route localities for picking an origin or a destination, one row per
 * IndiceRuta showing its name, its distance in km or miles, a bar in its track colour and a strip
 * of extra icons. The list comes either from IndiceRutaEtapa_Helper for the chosen tracks or
 * straight from the database starting at an origin locality. The two FiltrarLocalidades methods
 * replace the list through that helper. getItemId also copies the chosen row's values into fields
 * that the getters return, so callers read those getters after calling getItemId.
 */
package com.jalnevex.auxiliares;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnevex.buencamino.R;
import com.jalnevex.comun.DatosComunes;
import com.jalnevex.comun.MetodosComunes;
import com.jalnevex.comun.Parametros;
import com.jalnevex.estructura.Extra;
import com.jalnevex.estructura.IndiceRuta;

import java.util.ArrayList;
import java.util.List;

public class PlanificadorSeleccionLocalidadAdapter extends BaseAdapter   {
    private static final String TAG = "PlanificadorSeleccionLocalidadAdapter";
    /**
     * Created only by the track-list constructor; both FiltrarLocalidades methods go through it.
     */
    private IndiceRutaEtapa_Helper indiceRuta;
    Context context;
    /**
     * Each instance holds its own inflater, taken from its own context by the constructor or
     * MostrarTags.
     */
    private LayoutInflater inflater = null;

    //region Valores filtrados
    private int idLocalidadOrigen;
    /**
     * Both ids start at 0 and are set by the second constructor or by FiltrarLocalidades(int,int);
     * a zero origin hides the distance column in getView.
     */
    private int idLocalidadDestino;
    //endregion

    //region Valores localidades
    private int idTrack;
    /**
     * These fields hold the row last passed to getItemId and are exposed by the getters below; an
     * out-of-range index resets them to zero and an empty name.
     */
    private int idLocalidad;
    private float distancia;
    private float km_elevacion;
    private float km_descenso;
    private float km_camino;
    private float km_carretera;
    private String nombre;
    //endregion

    private ArrayList<IndiceRuta> localidades;
    private ArrayList<IndiceRuta> localidadesOriginal;
    private ArrayList<IndiceRuta> localidadesDesdeHasta;
    private List<Integer> tracksSeleccionados;
    /**
     * Loaded once per adapter from the database; MostrarTags draws one icon per entry on every
     * row.
     */
    private ArrayList<Extra> extras;

    private int posicionDesde;
    private boolean cargaOrigen;
    /**
     * Comes from Parametros.getUnidadKM: true shows kilometres, false converts each distance with
     * KM_a_Millas and labels it in miles.
     */
    private boolean unidadMetros;

    //region Getter/Setter
    public float getDistancia() {
        return distancia;
    }

    public void setDistancia(float distancia) {
        this.distancia = distancia;
    }

    public float getKm_elevacion() {
        return km_elevacion;
    }

    public void setKm_elevacion(float km_elevacion) {
        this.km_elevacion = km_elevacion;
    }

    public float getKm_descenso() {
        return km_descenso;
    }

    public void setKm_descenso(float km_descenso) {
        this.km_descenso = km_descenso;
    }

    public float getKm_camino() {
        return km_camino;
    }

    public void setKm_camino(float km_camino) {
        this.km_camino = km_camino;
    }

    public float getKm_carretera() {
        return km_carretera;
    }

    public void setKm_carretera(float km_carretera) {
        this.km_carretera = km_carretera;
    }

    public int getIdLocalidad() {
        return idLocalidad;
    }

    public void setIdLocalidad(int idLocalidad) {
        this.idLocalidad = idLocalidad;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public int getIdTrack() {
        return idTrack;
    }

    public void setIdTrack(int idTrack) {
        this.idTrack = idTrack;
    }
    //endregion

    public PlanificadorSeleccionLocalidadAdapter(Context contextoSelTracks, ArrayList<Integer> tracks) {
        this.context = contextoSelTracks;
        this.tracksSeleccionados = tracks;

        indiceRuta = new IndiceRutaEtapa_Helper(context, tracks);
        this.localidades = indiceRuta.getIndiceRuta(null);
        extras = DatosComunes.db.listarExtras();

        unidadMetros =  Parametros.getUnidadKM(context);

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * No helper is created here. With cargaOrigen true the list stays null and getCount reports 0;
     * otherwise the list holds the localities of DatosComunes.ID_RUTA from the origin onward, read
     * from the database.
     */
    public PlanificadorSeleccionLocalidadAdapter(Context contexto, boolean cargaOrigen, int idLocalidadOrigen, int idLocalidadDestino) {
        this.context = contexto;
        this.cargaOrigen = cargaOrigen;
        this.idLocalidadOrigen = idLocalidadOrigen;
        this.idLocalidadDestino = idLocalidadDestino;
        inflater = (LayoutInflater) contexto.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        unidadMetros = Parametros.getUnidadKM(contexto);

        if (!cargaOrigen)
            localidades = DatosComunes.db.listarIndiceRutaDesdeLocalidad(DatosComunes.ID_RUTA, 1, idLocalidadOrigen, 0);

        extras = DatosComunes.db.listarExtras();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are drawn.
        return localidades == null ? 0 :  localidades.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {

        if (localidades == null || i < 0 || i >= localidades.size()){
            idTrack = 0;
            idLocalidad = 0;
            nombre = "";
            distancia = 0;
            km_elevacion = 0;
            km_descenso = 0;
            km_camino = 0;
            km_carretera = 0;
            return 0;
        }


        idTrack = localidades.get(i).getId_track();
        idLocalidad = localidades.get(i).getId_localidad();
        nombre = localidades.get(i).getNombre();
        distancia = localidades.get(i).getDistancia();
        km_elevacion = localidades.get(i).getKm_elevacion();
        km_descenso = localidades.get(i).getKm_descenso();
        km_camino = localidades.get(i).getKm_camino();
        km_carretera = localidades.get(i).getKm_carretera();

        return localidades.get(i).getId_localidad();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        View vista = null;

        try {
            vista = inflater.inflate(R.layout.linea_planificador_localidad, null);

            TextView lblNombreLocalidad = (TextView) vista.findViewById(R.id.lblNombreLocalidad);
            TextView lblDistancia = (TextView) vista.findViewById(R.id.lblDistancia);
            View vLineaTrack = vista.findViewById(R.id.vLineaTrack);

            lblNombreLocalidad.setText(localidades.get(position).getNombre());

            // Formats with DatosComunes.Locale, two decimals and a minimum width of five
            // characters: 3.5 becomes " 3.50" where the locale uses a point.
            if (unidadMetros)
                lblDistancia.setText(String.format(DatosComunes.Locale, "%5.2f", localidades.get(position).getDistancia()));
            else
                lblDistancia.setText(String.format(DatosComunes.Locale, "%5.2f", MetodosComunes.KM_a_Millas(localidades.get(position).getDistancia())));

            //Carga extras (tags)
            MostrarTags(vista, localidades.get(position).getId_localidad());

            vLineaTrack.setBackgroundColor(getColorTrack(localidades.get(position)));

            // The distance and its unit label appear only once an origin id is set; with the
            // track-list constructor that happens through FiltrarLocalidades(int,int).
            if (idLocalidadOrigen == 0) {
                vista.findViewById(R.id.lblKM).setVisibility(View.GONE);
                vista.findViewById(R.id.lblDistancia).setVisibility(View.GONE);
            }else {
                vista.findViewById(R.id.lblKM).setVisibility(View.VISIBLE);
                vista.findViewById(R.id.lblDistancia).setVisibility(View.VISIBLE);
            }

            if (unidadMetros)
                ((TextView) vista.findViewById(R.id.lblKM)).setText(R.string.km);
            else
                ((TextView) vista.findViewById(R.id.lblKM)).setText(R.string.mi);

            // When picking the origin, the row matching idLocalidadOrigen is tinted azul_claro;
            // otherwise the row matching idLocalidadDestino is. Every other row gets blanco.
            if(cargaOrigen) {
                if (idLocalidadOrigen == localidades.get(position).getId_localidad())
                    vista.setBackgroundColor(context.getResources().getColor(R.color.azul_claro));
                else
                    vista.setBackgroundColor(context.getResources().getColor(R.color.blanco));
            } else {
                if(idLocalidadDestino == localidades.get(position).getId_localidad())
                    vista.setBackgroundColor(context.getResources().getColor(R.color.azul_claro));
                else
                    vista.setBackgroundColor(context.getResources().getColor(R.color.blanco));
            }

        } catch (Exception e) {
            MetodosComunes.tratarExcepcion(e, TAG, "getView");
            vista = null;
        }

        return vista;
    }


    /**
     * Maps the row's colour string to one of five track colour resources by exact, case-sensitive
     * match. Any other string, even a differently written form of one of these, falls back to
     * track_amarillo.
     */
    private int getColorTrack(IndiceRuta localidad){
        return (localidad.getColor().equals("#f2cb30")) ? context.getResources().getColor(R.color.track_amarillo) :
                ((localidad.getColor().equals("#e69322")) ? context.getResources().getColor(R.color.track_naranja) :
                ((localidad.getColor().equals("#4479fb")) ? context.getResources().getColor(R.color.track_azul) :
                ((localidad.getColor().equals("#73c450")) ? context.getResources().getColor(R.color.track_verde) :
                ((localidad.getColor().equals("#dc3054")) ? context.getResources().getColor(R.color.track_rojo) : context.getResources().getColor(R.color.track_amarillo)))));
    }

    /**
     * Fills the row's tag strip with one icon-font TextView per entry in extras, in list order. An
     * icon is azul when the locality's own extras contain that id and gris_desactivado otherwise,
     * so every row shows the same icons. It runs one database query per call, that is one per row
     * drawn.
     */
    private void MostrarTags(View rootView, int idLocalidad) {
        try {
            // This reassigns this instance's inflater.
            inflater = LayoutInflater.from(context);

            LinearLayout lLayoutTag = (LinearLayout)rootView.findViewById(R.id.sevicios_item_tags);

            ArrayList<View> views = new ArrayList<>();

            ArrayList<Extra> extrasLocalidad = DatosComunes.db.listarExtrasLocalidad(idLocalidad);

            for (int index = 0; index < extras.size(); index++) {

                TextView tvTag = new TextView(context);
                tvTag.setText(Extra.getCaracterIconoExtra(context, extras.get(index).getId_extra()));
                tvTag.setTextSize(15);

                if (Extra.existeTagEnLocalidad(extrasLocalidad, extras.get(index).getId_extra()))
                    tvTag.setTextColor(context.getResources().getColor(R.color.azul));
                else
                    tvTag.setTextColor(context.getResources().getColor(R.color.gris_desactivado));

                tvTag.setPadding(1, 0, 1, 0);
                tvTag.setTypeface(DatosComunes.fontIconos);
                views.add(tvTag);
            }

            // populateTextTags receives the context cast to Activity, so the tags appear only with
            // an Activity context. With no extras nothing is added, but the top padding below is
            // still applied.
            if (views.size() > 0)
                MetodosComunes.populateTextTags((Activity) context, lLayoutTag, views, context);

            lLayoutTag.setPadding(0,20,0,0);
        } catch (Exception e) {
            MetodosComunes.tratarExcepcion(e, TAG, "MostrarTags");
        }
    }

    /**
     * Replaces the list with the helper's text-filtered result. Neither filter method calls
     * notifyDataSetChanged, and both rely on the helper that only the track-list constructor
     * creates.
     */
    public void FiltrarLocalidades(String textoFiltro){
        this.localidades =  indiceRuta.GetIndiceRutaFiltrado(textoFiltro);
    }

    /**
     * Also stores the new origin and destination, which drive the km columns and the highlighting
     * in getView.
     */
    public void FiltrarLocalidades(int idLocalidadOrigen, int idLocalidadDestino){

        this.idLocalidadOrigen = idLocalidadOrigen;
        this.idLocalidadDestino = idLocalidadDestino;
        this.localidades =  indiceRuta.GetIndiceRutaFiltrado(idLocalidadOrigen, idLocalidadDestino);
    }
}
