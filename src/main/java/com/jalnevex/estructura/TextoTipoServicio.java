/*
 * Holds one language's name and description for a service type, mapped from JSON through
 * @SerializedName keys, with direct getters and setters. The two date-named fields are double, so
 * they accept both whole and fractional JSON numbers. A missing numeric key leaves 0.0, and a
 * missing string key leaves null.
 */
package com.jalnevex.estructura;

import com.google.gson.annotations.SerializedName;

public class TextoTipoServicio {
    @SerializedName("id_texto")
    private int id_texto;

    /**
     * Bound to the key id_tipo, the same key that TipoServicio uses for its own id_tipo field.
     */
    @SerializedName("id_tipo")
    private int id_tipo;

    @SerializedName("id_idioma")
    private int id_idioma;

    @SerializedName("nombre")
    private String nombre;

    @SerializedName("descripcion")
    private String descripcion;

    @SerializedName("fechaTraduccion")
    private double fechaTraduccion;

    /**
     * fecha_baja keeps its underscore in both the key and the field, unlike fechaTraduccion above.
     */
    @SerializedName("fecha_baja")
    private double fecha_baja;

    public int getId_texto() {
        return id_texto;
    }

    public void setId_texto(int id_texto) {
        this.id_texto = id_texto;
    }

    public int getId_tipo() {
        return id_tipo;
    }

    public void setId_tipo(int id_tipo) {
        this.id_tipo = id_tipo;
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
