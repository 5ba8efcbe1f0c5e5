/*
 * Gson fills the fields from the keys named in @SerializedName, and the accessors only read and
 * replace them. id_servicio and id_idioma tie each object to one service and one language id, so a
 * service with texts in three languages arrives as three objects. Missing keys leave the ints at
 * 0, the strings at null and both doubles at 0.0.
 */
package com.jalnevex.estructura;

import com.google.gson.annotations.SerializedName;

/**
 * Texts of a service in one language (JSON of "textosServicios").
 */
public class TextoServicio {

    /**
     * id_texto is separate from id_servicio and identifies the text row itself.
     */
    @SerializedName("id_texto")
    private int id_texto;
    @SerializedName("id_servicio")
    private int id_servicio;
    @SerializedName("id_idioma")
    private int id_idioma;
    @SerializedName("nombre")
    private String nombre;
    @SerializedName("descripcion")
    private String descripcion;
    @SerializedName("horario")
    private String horario;
    /**
     * precio and num_plazas are text here, as in Servicio, with no numeric check.
     */
    @SerializedName("precio")
    private String precio;
    @SerializedName("num_plazas")
    private String num_plazas;
    /**
     * Unlike the snake_case keys beside it, this key is camelCase fechaTraduccion, so the JSON
     * must spell it exactly that way or the field stays 0.0.
     */
    @SerializedName("fechaTraduccion")
    private double fechaTraduccion;
    @SerializedName("fecha_baja")
    private double fecha_baja;

    public int getId_texto() {
        return id_texto;
    }

    public void setId_texto(int id_texto) {
        this.id_texto = id_texto;
    }

    public int getId_servicio() {
        return id_servicio;
    }

    public void setId_servicio(int id_servicio) {
        this.id_servicio = id_servicio;
    }

    public int getId_idioma() {
        return id_idioma;
    }

    public void setId_idioma(int id_idioma) {
        this.id_idioma = id_idioma;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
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

    public double getFechaTraduccion() {
        return fechaTraduccion;
    }

    public void setFechaTraduccion(double fechaTraduccion) {
        this.fechaTraduccion = fechaTraduccion;
    }

    public double getFecha_baja() {
        return fecha_baja;
    }

    public void setFecha_baja(double fecha_baja) {
        this.fecha_baja = fecha_baja;
    }

}
