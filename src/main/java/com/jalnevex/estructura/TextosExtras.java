/*
 * Holds one language's text for an extra item, keyed by id_extra and id_idioma, as a Gson-mapped
 * bean whose accessors copy values without checks. Every field has a @SerializedName, so the JSON
 * keys stay fixed even if the Java names change. The two date-named fields are double: a missing
 * key leaves 0.0, and whole numbers up to 2^53, such as 1700000000000, are held exactly.
 */
package com.jalnevex.estructura;

import com.google.gson.annotations.SerializedName;

public class TextosExtras {
    @SerializedName("id_texto")
    private int id_texto;

    @SerializedName("id_extra")
    private int id_extra;

    @SerializedName("id_idioma")
    private int id_idioma;

    @SerializedName("texto")
    private String texto;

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

    public int getId_extra() {
        return id_extra;
    }

    public void setId_extra(int id_extra) {
        this.id_extra = id_extra;
    }

    public int getId_idioma() {
        return id_idioma;
    }

    public void setId_idioma(int id_idioma) {
        this.id_idioma = id_idioma;
    }

    public String getTexto() {
        return texto;
    }

    public void setTexto(String texto) {
        this.texto = texto;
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
