/*
 * Gson fills the fields from the keys named in @SerializedName, and the accessors only read and
 * replace them. Each object carries both id_valoracion and id_idioma, so one criterion in several
 * languages arrives as several objects.
 */
package com.jalnevex.estructura;

import com.google.gson.annotations.SerializedName;

/**
 * A rating criterion in one language (JSON of "valoraciones"); criterion 1 is the general one.
 */
public class Valoracion {

    @SerializedName("id_valoracion")
    private int id_valoracion;
    @SerializedName("id_idioma")
    private int id_idioma;
    @SerializedName("nombre")
    private String nombre;
    /**
     * orden is a plain int that nothing here sorts by; it reads 0 when the key is missing, as
     * fecha_baja reads 0.0.
     */
    @SerializedName("orden")
    private int orden;
    @SerializedName("fecha_baja")
    private double fecha_baja;

    public int getId_valoracion() {
        return id_valoracion;
    }

    public void setId_valoracion(int id_valoracion) {
        this.id_valoracion = id_valoracion;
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

    public int getOrden() {
        return orden;
    }

    public void setOrden(int orden) {
        this.orden = orden;
    }

    public double getFecha_baja() {
        return fecha_baja;
    }

    public void setFecha_baja(double fecha_baja) {
        this.fecha_baja = fecha_baja;
    }

}
