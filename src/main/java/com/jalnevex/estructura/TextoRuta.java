/*
 * Holds one language's name, description and guide path for a route, plus three numeric date-named
 * fields and a descargado field that has no annotation. Annotated fields are bound to their JSON
 * keys. Gson fills descargado only from a key spelled descargado, and otherwise leaves it at 0.
 * Accessors read and write without validation, so null strings and zero values pass through
 * unchanged.
 */
package com.jalnevex.estructura;

import com.google.gson.annotations.SerializedName;

public class TextoRuta {
    @SerializedName("id_texto")
    private int id_texto;

    @SerializedName("id_ruta")
    private int id_ruta;

    @SerializedName("id_idioma")
    private int id_idioma;

    @SerializedName("nombre")
    private String nombre;

    @SerializedName("descripcion")
    private String descripcion;

    @SerializedName("ruta_guia_html")
    private String ruta_guia_html;

    /**
     * The three date-named fields are double, so a JSON number with a fraction is accepted and
     * whole values up to 2^53 stay exact. For example, 1700000000000 fits here but would not fit
     * the int fields of TextoTipoHabitacion.
     */
    @SerializedName("fechaTraduccion")
    private double fechaTraduccion;

    @SerializedName("fechaTraduccionGuia")
    private double fechaTraduccionGuia;

    @SerializedName("fecha_baja")
    private double fecha_baja;

    /**
     * Nothing in this class changes it except setDescargado.
     */
    private int descargado;

    public int getId_texto() {
        return id_texto;
    }

    public void setId_texto(int id_texto) {
        this.id_texto = id_texto;
    }

    public int getId_ruta() {
        return id_ruta;
    }

    public void setId_ruta(int id_ruta) {
        this.id_ruta = id_ruta;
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

    public int getDescargado() {
        return descargado;
    }

    public void setDescargado(int descargado) {
        this.descargado = descargado;
    }

    public String getRuta_guia_html() {
        return ruta_guia_html;
    }

    public void setRuta_guia_html(String ruta_guia_html) {
        this.ruta_guia_html = ruta_guia_html;
    }

    public double getFechaTraduccion() {
        return fechaTraduccion;
    }

    public void setFechaTraduccion(double fechaTraduccion) {
        this.fechaTraduccion = fechaTraduccion;
    }

    public double getFechaTraduccionGuia() {
        return fechaTraduccionGuia;
    }

    public void setFechaTraduccionGuia(double fechaTraduccionGuia) {
        this.fechaTraduccionGuia = fechaTraduccionGuia;
    }

    public double getFecha_baja() {
        return fecha_baja;
    }

    public void setFecha_baja(double fecha_baja) {
        this.fecha_baja = fecha_baja;
    }
}
