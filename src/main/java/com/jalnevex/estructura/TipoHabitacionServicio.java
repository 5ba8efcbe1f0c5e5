/*
 * Holds a room type's price for a service over a date range, bound to JSON by @SerializedName. Two
 * fields, year_inicio and numPrecios, have no annotation, so Gson fills them only from keys
 * spelled the same way. Accessors read and write fields directly, and nothing here keeps precio,
 * precio_completo and numPrecios consistent with each other.
 */
package com.jalnevex.estructura;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class TipoHabitacionServicio {
    @SerializedName("id_tipo_habitacion")
    private int id_tipo_habitacion;

    @SerializedName("id_servicio")
    private int id_servicio;

    /**
     * fecha_inicio and fecha_fin are java.util.Date, so the JSON text they accept depends on the
     * Date handling of the Gson instance in use. The getters return the stored object itself, so a
     * caller that changes the returned Date changes this record.
     */
    @SerializedName("fecha_inicio")
    private Date fecha_inicio;

    @SerializedName("fecha_fin")
    private Date fecha_fin;

    private int year_inicio;

    /**
     * precio is a float, so amounts keep about seven significant digits. A value such as 12.35 is
     * stored as the nearest float, not exactly.
     */
    @SerializedName("precio")
    private float precio;

    private int numPrecios;

    @SerializedName("fecha_registro")
    private int fecha_registro;

    @SerializedName("precio_completo")
    private String precio_completo;

    @SerializedName("fecha_baja")
    private int fecha_baja;

    public int getId_tipo_habitacion() {
        return id_tipo_habitacion;
    }

    public void setId_tipo_habitacion(int id_tipo_habitacion) {
        this.id_tipo_habitacion = id_tipo_habitacion;
    }

    public int getId_servicio() {
        return id_servicio;
    }

    public void setId_servicio(int id_servicio) {
        this.id_servicio = id_servicio;
    }

    public Date getFecha_inicio() {
        return fecha_inicio;
    }

    public void setFecha_inicio(Date fecha_inicio) {
        this.fecha_inicio = fecha_inicio;
    }

    public Date getFecha_fin() {
        return fecha_fin;
    }

    public void setFecha_fin(Date fecha_fin) {
        this.fecha_fin = fecha_fin;
    }

    public int getYear_inicio() {
        return year_inicio;
    }

    public void setYear_inicio(int year_inicio) {
        this.year_inicio = year_inicio;
    }

    public float getPrecio() {
        return precio;
    }

    public void setPrecio(float precio) {
        this.precio = precio;
    }

    public int getNumPrecios() {
        return numPrecios;
    }

    public void setNumPrecios(int numPrecios) {
        this.numPrecios = numPrecios;
    }

    public int getFecha_registro() {
        return fecha_registro;
    }

    public void setFecha_registro(int fecha_registro) {
        this.fecha_registro = fecha_registro;
    }

    public String getPrecio_completo() {
        return precio_completo;
    }

    public void setPrecio_completo(String precio_completo) {
        this.precio_completo = precio_completo;
    }

    public int getFecha_baja() {
        return fecha_baja;
    }

    public void setFecha_baja(int fecha_baja) {
        this.fecha_baja = fecha_baja;
    }
}
