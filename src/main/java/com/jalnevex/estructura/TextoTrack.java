/*
 * Holds one language's name for a track within a route, plus two fields, principal and color, that
 * have no @SerializedName. Annotated fields are filled from their JSON keys. The other two are
 * matched only by their own names under Gson's default naming, and otherwise stay false and null.
 * fechaTraduccion is an int, so a fractional JSON value such as 1.5 makes Gson fail the whole
 * parse.
 */
package com.jalnevex.estructura;

import com.google.gson.annotations.SerializedName;

public class TextoTrack {
    @SerializedName("id_texto")
    private int id_texto;

    @SerializedName("id_ruta")
    private int id_ruta;

    @SerializedName("id_track")
    private int id_track;

    @SerializedName("id_idioma")
    private int id_idioma;

    @SerializedName("nombre")
    private String nombre;

    @SerializedName("fechaTraduccion")
    private int fechaTraduccion;

    /**
     * Read through isPrincipal, the JavaBean form for a boolean, not through getPrincipal.
     */
    private boolean principal;

    private String color;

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

    public int getId_track() {
        return id_track;
    }

    public void setId_track(int id_track) {
        this.id_track = id_track;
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

    public int getFechaTraduccion() {
        return fechaTraduccion;
    }

    public void setFechaTraduccion(int fechaTraduccion) {
        this.fechaTraduccion = fechaTraduccion;
    }

    public boolean isPrincipal() {
        return principal;
    }

    public void setPrincipal(boolean principal) {
        this.principal = principal;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
