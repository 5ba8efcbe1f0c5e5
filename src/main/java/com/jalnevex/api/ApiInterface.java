/*
 * Declares the server endpoints the app calls, as a Retrofit interface: each method is a POST to a
 * relative path. Retrofit generates the implementation, and every method returns an unsent Call
 * that only goes out when the caller runs execute or enqueue. Most methods download a list of one
 * entity type, filtered by phone id, route id, language id and a fecha value sent as form fields
 * named by the constants at the top. A few upload request bodies instead: ratings, stage plans and
 * purchase data. One method pushes the device's settings and last position.
 */
package com.jalnevex.api;

import com.jalnevex.estructura.Compra;
import com.jalnevex.estructura.Cruce;
import com.jalnevex.estructura.DatosValidarCompra;
import com.jalnevex.estructura.EnvioValoracion;
import com.jalnevex.estructura.Extra;
import com.jalnevex.estructura.Idioma;
import com.jalnevex.estructura.IndiceRuta;
import com.jalnevex.estructura.Localidad;
import com.jalnevex.estructura.LocalidadExtra;
import com.jalnevex.estructura.PlanificadorEtapa;
import com.jalnevex.estructura.Promocion;
import com.jalnevex.estructura.Ruta;
import com.jalnevex.estructura.Servicio;
import com.jalnevex.estructura.SubTipo;
import com.jalnevex.estructura.Tag;
import com.jalnevex.estructura.TagServicio;
import com.jalnevex.estructura.TextoExtra;
import com.jalnevex.estructura.TextoLocalidad;
import com.jalnevex.estructura.TextoPromocion;
import com.jalnevex.estructura.TextoRuta;
import com.jalnevex.estructura.TextoServicio;
import com.jalnevex.estructura.TextoTipoHabitacion;
import com.jalnevex.estructura.TextoTipoServicio;
import com.jalnevex.estructura.TextoTrack;
import com.jalnevex.estructura.TipoHabitacion;
import com.jalnevex.estructura.TipoHabitacionServicio;
import com.jalnevex.estructura.TipoServicio;
import com.jalnevex.estructura.Track;
import com.jalnevex.estructura.TrackRuta;
import com.jalnevex.estructura.Valoracion;
import com.jalnevex.estructura.ValoracionGlobal;
import com.jalnevex.estructura.ValoracionUsuario;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiInterface {

    public static final String ID_TELEFONO = "id_telefono";
    public static final String ID_RUTA = "id_ruta";
    public static final String ID_IDIOMA = "id_idioma";
    public static final String ID_SERVICIO = "id_servicio";

    public static final String FECHA = "fecha";
    /**
     * IDIOMA and PAIS are sent only by ActualizarDatosUsuario; the text downloads send ID_IDIOMA
     * instead.
     */
    public static final String IDIOMA = "idioma";
    public static final String PAIS = "pais";

    /**
     * The LAST_* keys are sent only by ActualizarDatosUsuario: a long sync time plus the latitude,
     * longitude and altitude it is given.
     */
    public static final String LAST_SYNC = "lastSync";
    public static final String LAST_LATITUD = "lastLatitud";
    public static final String LAST_LONGITUD = "lastLongitud";
    public static final String LAST_ALTITUD = "lastAltitud";

    /**
     * ActualizarDatosUsuario sends each of these settings as a String parameter, so the caller
     * decides their text form.
     */
    public static final String VERSION_APP = "version_app";
    public static final String NOTIFICACIONES_ACTIVAS = "notificaciones_activas";
    public static final String AVISOS_GPS = "avisos_gps";
    public static final String AVISOS_GPS_FUERA_RUTA = "avisos_gps_fuera_ruta";
    public static final String AVISOS_GPS_IMPORTANTES = "avisos_gps_importantes";
    public static final String EN_BICI = "en_bici";

    public static final String ORIGINAL_JSON = "original_json";
    public static final String SIGNATURE = "signature";
    public static final String SKU = "sku";

    public static final String IS_IPHONE = "isIphone";
    public static final String TOKEN_NOTIFICACION = "tokenNotificacion";


    /**
     * Takes no parameters and sends no fields, so it is not form-encoded; the server's Integer
     * reply is the whole result.
     */
    @POST("inicioSincronizacion")
    Call<Integer> GetInicioSincronizacion();

    @FormUrlEncoded
    @POST("idiomas")
    Call<List<Idioma>> GetIdiomas(@Field(FECHA) int fecha);

    /**
     * Route-scoped downloads like this one send id_telefono, id_ruta and fecha. Fields appear in
     * the form in parameter order.
     */
    @FormUrlEncoded
    @POST("rutas")
    Call<List<Ruta>> GetRutas(@Field(ID_TELEFONO) String id_telefono, @Field(ID_RUTA) int id_ruta, @Field(FECHA) int fecha);

    @FormUrlEncoded
    @POST("textosRutas")
    Call<List<TextoRuta>> GetTextosRutas(@Field(ID_TELEFONO) String id_telefono, @Field(ID_RUTA) int id_ruta, @Field(FECHA) int fecha);

    @FormUrlEncoded
    @POST("tracks")
    Call<List<Track>> GetTracks(@Field(ID_TELEFONO) String id_telefono, @Field(ID_RUTA) int id_ruta, @Field(FECHA) int fecha);

    @FormUrlEncoded
    @POST("trackRuta")
    Call<List<TrackRuta>> GetTracksRutas(@Field(ID_TELEFONO) String id_telefono, @Field(ID_RUTA) int id_ruta, @Field(FECHA) int fecha);

    @FormUrlEncoded
    @POST("textosTracks")
    Call<List<TextoTrack>> GetTextosTracks(@Field(ID_TELEFONO) String id_telefono, @Field(ID_RUTA) int id_ruta, @Field(FECHA) int fecha);

    /**
     * Unlike its neighbours it sends no fecha, so the request depends only on the phone and route
     * ids.
     */
    @FormUrlEncoded
    @POST("cruces")
    Call<List<Cruce>> GetCruces(@Field(ID_TELEFONO) String id_telefono, @Field(ID_RUTA) int id_ruta);

    @FormUrlEncoded
    @POST("etapasAPP")
    Call<List<PlanificadorEtapa>> GetEtapasApp(@Field(ID_TELEFONO) String id_telefono, @Field(ID_RUTA) int id_ruta, @Field(FECHA) int fecha);

    @FormUrlEncoded
    @POST("indiceRutas")
    Call<List<IndiceRuta>> GetIndiceRutas(@Field(ID_TELEFONO) String id_telefono, @Field(ID_RUTA) int id_ruta, @Field(FECHA) int fecha);

    /**
     * Catalogue downloads like this one take only fecha. Their text counterparts add id_idioma to
     * select one language.
     */
    @FormUrlEncoded
    @POST("localidades")
    Call<List<Localidad>> GetLocalidades(@Field(FECHA) int fecha);

    @FormUrlEncoded
    @POST("textosLocalidades")
    Call<List<TextoLocalidad>> GetTextosLocalidades(@Field(FECHA) int fecha, @Field(ID_IDIOMA) int id_idioma);

    @FormUrlEncoded
    @POST("localidadesExtras")
    Call<List<LocalidadExtra>> GetLocalidadesExtras(@Field(ID_TELEFONO) String id_telefono, @Field(ID_RUTA) int id_ruta, @Field(FECHA) int fecha);

    @FormUrlEncoded
    @POST("promociones")
    Call<List<Promocion>> GetPromociones(@Field(FECHA) int fecha);

    @FormUrlEncoded
    @POST("textosPromociones")
    Call<List<TextoPromocion>> GetTextosPromociones(@Field(FECHA) int fecha, @Field(ID_IDIOMA) int id_idioma);

    @FormUrlEncoded
    @POST("tiposServicios")
    Call<List<TipoServicio>> GetTiposServicios(@Field(ID_TELEFONO) String id_telefono, @Field(ID_RUTA) int id_ruta, @Field(FECHA) int fecha);

    @FormUrlEncoded
    @POST("textosTiposServicios")
    Call<List<TextoTipoServicio>> GetTextosTiposServicios(@Field(FECHA) int fecha, @Field(ID_IDIOMA) int id_idioma);

    @FormUrlEncoded
    @POST("subtipos")
    Call<List<SubTipo>> GetSubTipos(@Field(FECHA) int fecha, @Field(ID_IDIOMA) int id_idioma);

    @FormUrlEncoded
    @POST("servicios")
    Call<List<Servicio>> GetServicios(@Field(ID_TELEFONO) String id_telefono, @Field(ID_RUTA) int id_ruta, @Field(FECHA) int fecha);

    /**
     * Sends four fields: the three route-scoped ones plus id_idioma. GetValoracionesGlobales sends
     * the same four.
     */
    @FormUrlEncoded
    @POST("textosServicios")
    Call<List<TextoServicio>> GetTextosServicios(@Field(ID_TELEFONO) String id_telefono, @Field(ID_RUTA) int id_ruta, @Field(FECHA) int fecha, @Field(ID_IDIOMA) int id_idioma);

    @FormUrlEncoded
    @POST("valoraciones")
    Call<List<Valoracion>> GetValoraciones(@Field(FECHA) int fecha, @Field(ID_IDIOMA) int id_idioma);

    /**
     * Scoped by id_servicio instead of id_ruta.
     */
    @FormUrlEncoded
    @POST("valoracionesUsuario")
    Call<List<ValoracionUsuario>> GetValoracionesUsuarios(@Field(ID_TELEFONO) String id_telefono, @Field(ID_SERVICIO) int id_servicio, @Field(FECHA) int fecha);

    @FormUrlEncoded
    @POST("valoracionesGlobales")
    Call<List<ValoracionGlobal>> GetValoracionesGlobales(@Field(ID_TELEFONO) String id_telefono, @Field(ID_RUTA) int id_ruta, @Field(FECHA) int fecha, @Field(ID_IDIOMA) int id_idioma);

    @FormUrlEncoded
    @POST("extras")
    Call<List<Extra>> GetExtras(@Field(FECHA) int fecha);

    @FormUrlEncoded
    @POST("textosExtras")
    Call<List<TextoExtra>> GetTextosExtras(@Field(FECHA) int fecha, @Field(ID_IDIOMA) int id_idioma);

    /**
     * Takes id_idioma before fecha, the reverse of the other text calls. Both are ints, so swapped
     * arguments still compile; callers must follow this order.
     */
    @FormUrlEncoded
    @POST("tags")
    Call<List<Tag>> GetTags(@Field(ID_IDIOMA) int id_idioma, @Field(FECHA) int fecha);

    @FormUrlEncoded
    @POST("tagsServicios")
    Call<List<TagServicio>> GetTagsServicios(@Field(ID_TELEFONO) String id_telefono, @Field(ID_RUTA) int id_ruta, @Field(FECHA) int fecha);

    @FormUrlEncoded
    @POST("tiposHabitaciones")
    Call<List<TipoHabitacion>> GetTiposHabitaciones(@Field(FECHA) int fecha);

    @FormUrlEncoded
    @POST("tiposHabitacionesServicios")
    Call<List<TipoHabitacionServicio>> GetTiposHabitacionesServicios(@Field(ID_TELEFONO) String id_telefono, @Field(ID_RUTA) int id_ruta, @Field(FECHA) int fecha);

    @FormUrlEncoded
    @POST("textosTiposHabitaciones")
    Call<List<TextoTipoHabitacion>> GetTextosTiposHabitaciones(@Field(FECHA) int fecha, @Field(ID_IDIOMA) int id_idioma);

    /**
     * The list travels as the request body through the Retrofit instance's converter, not as form
     * fields. The reply is a ValoracionUsuario list.
     */
    @POST("valorarServicio")
    Call<List<ValoracionUsuario>> EnvioValoracionesServicio(@Body List<EnvioValoracion> valoraciones);

    /**
     * Uploads the stage list as the body and gets a PlanificadorEtapa list back.
     */
    @POST("actualizarDatosEtapasUsuario")
    Call<List<PlanificadorEtapa>> EnvioDatosEtapasUsuario(@Body List<PlanificadorEtapa> etapas);

    /**
     * Here id_ruta comes before id_telefono, the reverse of the download calls. isIphone is a
     * boolean and the coordinates are doubles; Retrofit sends each as its text form.
     */
    @FormUrlEncoded
    @POST("actualizarDatosUsuario")
    Call<String> ActualizarDatosUsuario(@Field(ID_RUTA) int id_ruta, @Field(ID_TELEFONO) String id_telefono, @Field(IS_IPHONE) boolean isIphone, @Field(TOKEN_NOTIFICACION) String tokenNotificacion,
                                        @Field(IDIOMA) int idioma, @Field(PAIS) String pais, @Field(LAST_SYNC) long tiempo, @Field(LAST_LATITUD) double lat, @Field(LAST_LONGITUD) double lng, @Field(LAST_ALTITUD) double alt,
                                        @Field(VERSION_APP) String version, @Field(NOTIFICACIONES_ACTIVAS) String avisos, @Field(AVISOS_GPS) String avisosGPS, @Field(AVISOS_GPS_IMPORTANTES) String avisosGPSImport, @Field(AVISOS_GPS_FUERA_RUTA) String avisosGPSFueraRuta, @Field(EN_BICI) String enBici);

    /**
     * Purchases are filtered by phone and fecha only, with no route.
     */
    @FormUrlEncoded
    @POST("compras")
    Call<List<Compra>> GetCompras(@Field(ID_TELEFONO) String id_telefono, @Field(FECHA) int fecha);

    /**
     * Sends the purchase data as the body and returns the server's Integer verdict.
     */
    @POST("checkIAPAndroid")
    Call<Integer> ValidarCompra(@Body DatosValidarCompra datos);
}
