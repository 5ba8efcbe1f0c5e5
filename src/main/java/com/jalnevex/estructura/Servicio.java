/*
 * Gson fills the annotated fields from the server's snake_case keys, often into camelCase fields,
 * as telefono_principal goes into telefonoPrincipal. The getters and setters only read and replace
 * them, with no validation or defaults of their own. Keys absent from the JSON leave primitives at
 * 0 or false and objects at null. imagen_subTipo, tags and valoraciones carry no @SerializedName.
 */
package com.jalnevex.estructura;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.Date;

/**
 * Service (lodging, bar, shop...) of a locality: the JSON of "servicios" and the row the screens read.
 * The language texts (nombre, descripcion, horario, precio, num_plazas) come from TextoServicio.
 */
public class Servicio {

    /**
     * id_servicio is the value that TextoServicio rows carry in their own id_servicio field.
     */
    @SerializedName("id_servicio")
    private int id_servicio;
    @SerializedName("id_localidad")
    private int id_localidad;
    @SerializedName("id_tipo")
    private int id_tipo;
    /**
     * The key is lowercase id_subtipo, while the field and its accessors use id_subTipo; only the
     * annotation decides the mapping.
     */
    @SerializedName("id_subtipo")
    private int id_subTipo;
    private int imagen_subTipo;
    @SerializedName("nombre")
    private String nombre;
    @SerializedName("direccion")
    private String direccion;
    /**
     * latitud and longitud are boxed Double, so a missing coordinate is null rather than 0.0.
     * Unboxing a null into a double throws NullPointerException, so a caller must check before
     * using it as a number.
     */
    @SerializedName("latitud")
    private Double latitud;
    @SerializedName("longitud")
    private Double longitud;
    /**
     * The two phone fields come from separate keys, telefono_principal and telefono, and this
     * class doesn't choose between them.
     */
    @SerializedName("telefono_principal")
    private String telefonoPrincipal;
    @SerializedName("telefono")
    private String telefono;
    @SerializedName("email")
    private String email;
    @SerializedName("web")
    private String web;
    @SerializedName("facebook")
    private String facebook;
    @SerializedName("twitter")
    private String twitter;
    @SerializedName("google_plus")
    private String googlePlus;
    @SerializedName("url_booking")
    private String urlBooking;
    /**
     * Up to four image URLs sit in fixed slots rather than a list; an unused slot is null or
     * whatever the server sends.
     */
    @SerializedName("url_imagen1")
    private String urlImagen1;
    @SerializedName("url_imagen2")
    private String urlImagen2;
    @SerializedName("url_imagen3")
    private String urlImagen3;
    @SerializedName("url_imagen4")
    private String urlImagen4;
    @SerializedName("descripcion")
    private String descripcion;
    @SerializedName("horario")
    private String horario;
    @SerializedName("responsable")
    private String responsable;
    /**
     * precio and num_plazas are Strings, so they hold the server's text as is, and nothing here
     * checks that they are numeric.
     */
    @SerializedName("precio")
    private String precio;
    @SerializedName("num_plazas")
    private String num_plazas;
    /**
     * The four Date fields are parsed by the Gson instance's Date handling, which must match the
     * server's string format; a missing key leaves them null.
     */
    @SerializedName("fecha_apertura")
    private Date fechaApertura;
    @SerializedName("fecha_cierre")
    private Date fechaCierre;
    /**
     * hora_apertura and hora_cierre are Dates too, so a time of day is held as a full Date with
     * whatever date part the parser sets.
     */
    @SerializedName("hora_apertura")
    private Date horaApertura;
    @SerializedName("hora_cierre")
    private Date horaCierre;
    /**
     * The key is siempre_abierto while the field and its accessors are spelled siembreAbierto; the
     * annotation alone ties them together.
     */
    @SerializedName("siempre_abierto")
    private boolean siembreAbierto;
    @SerializedName("abierto_24_horas")
    private boolean abierto24Horas;
    /**
     * destacado, siembreAbierto and abierto24Horas are primitive booleans, so a missing key reads
     * as false rather than unknown.
     */
    @SerializedName("destacado")
    private boolean destacado;
    /**
     * valoracion is a float and num_valoraciones an int; both are 0 when their keys are missing.
     */
    @SerializedName("valoracion")
    private float valoracion;
    @SerializedName("num_valoraciones")
    private int num_valoraciones;
    /**
     * fecha_baja is a double and reads 0.0 when the key is missing.
     */
    @SerializedName("fecha_baja")
    private double fecha_baja;
    /**
     * tags and valoraciones have no annotation and start null, so getTags and getValoraciones can
     * return null.
     */
    private ArrayList<TagServicio> tags;
    private ArrayList<ValoracionGlobal> valoraciones;

    public int getId_servicio() {
        return id_servicio;
    }

    public void setId_servicio(int id_servicio) {
        this.id_servicio = id_servicio;
    }

    public int getId_localidad() {
        return id_localidad;
    }

    public void setId_localidad(int id_localidad) {
        this.id_localidad = id_localidad;
    }

    public int getId_tipo() {
        return id_tipo;
    }

    public void setId_tipo(int id_tipo) {
        this.id_tipo = id_tipo;
    }

    public int getId_subTipo() {
        return id_subTipo;
    }

    public void setId_subTipo(int id_subTipo) {
        this.id_subTipo = id_subTipo;
    }

    public int getImagen_subTipo() {
        return imagen_subTipo;
    }

    public void setImagen_subTipo(int imagen_subTipo) {
        this.imagen_subTipo = imagen_subTipo;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getDireccion() {
        return direccion;
    }

    public void setDireccion(String direccion) {
        this.direccion = direccion;
    }

    public Double getLatitud() {
        return latitud;
    }

    public void setLatitud(Double latitud) {
        this.latitud = latitud;
    }

    public Double getLongitud() {
        return longitud;
    }

    public void setLongitud(Double longitud) {
        this.longitud = longitud;
    }

    public String getTelefonoPrincipal() {
        return telefonoPrincipal;
    }

    public void setTelefonoPrincipal(String telefonoPrincipal) {
        this.telefonoPrincipal = telefonoPrincipal;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWeb() {
        return web;
    }

    public void setWeb(String web) {
        this.web = web;
    }

    public String getFacebook() {
        return facebook;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public String getTwitter() {
        return twitter;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    public String getGooglePlus() {
        return googlePlus;
    }

    public void setGooglePlus(String googlePlus) {
        this.googlePlus = googlePlus;
    }

    public String getUrlBooking() {
        return urlBooking;
    }

    public void setUrlBooking(String urlBooking) {
        this.urlBooking = urlBooking;
    }

    public String getUrlImagen1() {
        return urlImagen1;
    }

    public void setUrlImagen1(String urlImagen1) {
        this.urlImagen1 = urlImagen1;
    }

    public String getUrlImagen2() {
        return urlImagen2;
    }

    public void setUrlImagen2(String urlImagen2) {
        this.urlImagen2 = urlImagen2;
    }

    public String getUrlImagen3() {
        return urlImagen3;
    }

    public void setUrlImagen3(String urlImagen3) {
        this.urlImagen3 = urlImagen3;
    }

    public String getUrlImagen4() {
        return urlImagen4;
    }

    public void setUrlImagen4(String urlImagen4) {
        this.urlImagen4 = urlImagen4;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getHorario() {
        return horario;
    }

    public void setHorario(String horario) {
        this.horario = horario;
    }

    public String getResponsable() {
        return responsable;
    }

    public void setResponsable(String responsable) {
        this.responsable = responsable;
    }

    public String getPrecio() {
        return precio;
    }

    public void setPrecio(String precio) {
        this.precio = precio;
    }

    public String getNum_plazas() {
        return num_plazas;
    }

    public void setNum_plazas(String num_plazas) {
        this.num_plazas = num_plazas;
    }

    public Date getFechaApertura() {
        return fechaApertura;
    }

    public void setFechaApertura(Date fechaApertura) {
        this.fechaApertura = fechaApertura;
    }

    public Date getFechaCierre() {
        return fechaCierre;
    }

    public void setFechaCierre(Date fechaCierre) {
        this.fechaCierre = fechaCierre;
    }

    public Date getHoraApertura() {
        return horaApertura;
    }

    public void setHoraApertura(Date horaApertura) {
        this.horaApertura = horaApertura;
    }

    public Date getHoraCierre() {
        return horaCierre;
    }

    public void setHoraCierre(Date horaCierre) {
        this.horaCierre = horaCierre;
    }

    public boolean isSiembreAbierto() {
        return siembreAbierto;
    }

    public void setSiembreAbierto(boolean siembreAbierto) {
        this.siembreAbierto = siembreAbierto;
    }

    public boolean isAbierto24Horas() {
        return abierto24Horas;
    }

    public void setAbierto24Horas(boolean abierto24Horas) {
        this.abierto24Horas = abierto24Horas;
    }

    public boolean isDestacado() {
        return destacado;
    }

    public void setDestacado(boolean destacado) {
        this.destacado = destacado;
    }

    public float getValoracion() {
        return valoracion;
    }

    public void setValoracion(float valoracion) {
        this.valoracion = valoracion;
    }

    public int getNum_valoraciones() {
        return num_valoraciones;
    }

    public void setNum_valoraciones(int num_valoraciones) {
        this.num_valoraciones = num_valoraciones;
    }

    public double getFecha_baja() {
        return fecha_baja;
    }

    public void setFecha_baja(double fecha_baja) {
        this.fecha_baja = fecha_baja;
    }

    public ArrayList<TagServicio> getTags() {
        return tags;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes to that list show
     * through getTags; setValoraciones does the same.
     */
    public void setTags(ArrayList<TagServicio> tags) {
        this.tags = tags;
    }

    public ArrayList<ValoracionGlobal> getValoraciones() {
        return valoraciones;
    }

    public void setValoraciones(ArrayList<ValoracionGlobal> valoraciones) {
        this.valoraciones = valoraciones;
    }

}
