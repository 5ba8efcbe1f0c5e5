/*
 * Plain data holder for one track of a route, filled by Gson from JSON whose keys match the
 * @SerializedName values. Yes/no attributes are kept as ints so they round-trip as 0/1 numbers.
 * Each of them has an int getter and setter, and most also have boolean accessors that translate
 * to and from that encoding. The colour constants are static and not tied to any instance's color
 * field.
 */
package com.jalnevex.estructura;

import com.google.gson.annotations.SerializedName;

public class Track {

    /**
     * Colours in #RRGGBB hex string form; the class itself never compares color against them.
     */
    public final static String COLOR_ROJO = "#dc3054";
    public final static String COLOR_VERDE = "#73c450";
    public final static String COLOR_AMARILLO = "#f2cb30";
    public final static String COLOR_AZUL = "#4479fb";
    public final static String COLOR_NARANAJA = "#e69322";

    /**
     * Each annotation names the JSON key that Gson reads into and writes from that field, so
     * renaming a field leaves the wire format unchanged but changing the annotation does not.
     */
    @SerializedName("id_track")
    private int id_track;
    @SerializedName("id_ruta")
    private int id_ruta;
    @SerializedName("color")
    private String color;
    /**
     * Flag fields hold 1 for true; any other stored value, not just 0, reads as false through the
     * is* accessors.
     */
    @SerializedName("solo_bici")
    private int solo_bici;
    @SerializedName("solo_caminante")
    private int solo_caminante;
    @SerializedName("principal")
    private int principal;
    @SerializedName("destacado")
    private int destacado;
    @SerializedName("enlazado")
    private int enlazado;
    @SerializedName("orden")
    private int orden;
    /**
     * Dates are kept as doubles exactly as received; no unit or conversion is applied in this
     * class.
     */
    @SerializedName("fecha_registro")
    private double fecha_registro;
    @SerializedName("fecha_baja")
    private double fecha_baja;

    public int getId_track() {
        return id_track;
    }

    public void setId_track(int id_track) {
        this.id_track = id_track;
    }

    public int getId_ruta() {
        return id_ruta;
    }

    public void setId_ruta(int id_ruta) {
        this.id_ruta = id_ruta;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /**
     * Returns the raw stored number, so a value of 2 read from JSON comes back as 2 here while
     * isSolo_bici reports false.
     */
    public int getSolo_bici() {
        return solo_bici;
    }
    public void setSolo_bici(int solo_bici) {
        this.solo_bici = solo_bici;
    }

    public int getSolo_caminante() {
        return solo_caminante;
    }

    public void setSolo_caminante(int solo_caminante) {
        this.solo_caminante = solo_caminante;
    }

    public boolean isSolo_bici() {
        return (solo_bici == 1);
    }

    /**
     * The boolean overload always stores exactly 1 or 0, unlike setSolo_bici(int), which stores
     * whatever it receives.
     */
    public void setSolo_bici(boolean solo_bici) {
        if (solo_bici) {
            this.solo_bici = 1;
        } else {
            this.solo_bici = 0;
        }
    }

    public boolean isSolo_caminante() {
        return (solo_caminante == 1);
    }

    public void setSolo_caminante(boolean solo_caminante) {
        if (solo_caminante) {
            this.solo_caminante = 1;
        } else {
            this.solo_caminante = 0;
        }
    }

    public int getPrincipal() {
        return principal;
    }

    public void setPrincipal(int principal) {
        this.principal = principal;
    }

    public boolean isPrincipal() {
        return (principal == 1);
    }

    public void setPrincipal(boolean principal) {
        if (principal) {
            this.principal = 1;
        } else {
            this.principal = 0;
        }
    }

    public int getDestacado() {
        return destacado;
    }

    public void setDestacado(int destacado) {
        this.destacado = destacado;
    }

    public boolean isDestacado() {
        return (destacado == 1);
    }

    public void setDestacado(boolean destacado) {
        if (destacado) {
            this.destacado = 1;
        } else {
            this.destacado = 0;
        }
    }

    public boolean isEnlazado() {
        return (enlazado == 1);
    }

    public int getEnlazado() {
        return enlazado;
    }

    public void setEnlazado(int enlazado) {
        this.enlazado = enlazado;
    }

    public int getOrden() {
        return orden;
    }

    public void setOrden(int orden) {
        this.orden = orden;
    }

    public double getFecha_registro() {
        return fecha_registro;
    }

    public void setFecha_registro(double fecha_registro) {
        this.fecha_registro = fecha_registro;
    }

    public double getFecha_baja() {
        return fecha_baja;
    }

    public void setFecha_baja(double fecha_baja) {
        this.fecha_baja = fecha_baja;
    }

    /**
     * No-argument constructor, leaving ints at 0, doubles at 0.0 and color null until Gson or a
     * setter fills them.
     */
    public Track() {
    }

    /**
     * Copies every argument straight into its field, with no checks on flag values or colour
     * format.
     */
    public Track(int id_track, int id_ruta, String color, int solo_bici, int solo_caminante, int principal, int destacado, int enlazado, int orden, double fecha_registro, double fecha_baja) {
        this.id_track = id_track;
        this.id_ruta = id_ruta;
        this.color = color;
        this.solo_bici = solo_bici;
        this.solo_caminante = solo_caminante;
        this.principal = principal;
        this.destacado = destacado;
        this.enlazado = enlazado;
        this.orden = orden;
        this.fecha_registro = fecha_registro;
        this.fecha_baja = fecha_baja;
    }


}
