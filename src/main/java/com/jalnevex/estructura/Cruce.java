/*
 * Describes one link on a route between an origin id_track_origen at paso_origen and a destination
 * id_track_destino at paso_destino. It also holds the localities at each end, five double distance
 * figures for the stretch, and display and filter values. Gson fills it from JSON. Each
 * @SerializedName key matches its field name, so renaming a Java field leaves parsing unchanged as
 * long as the annotation keeps the old key. Setters store whatever they are given, with no range,
 * sign or null checks.
 */
package com.jalnevex.estructura;

import com.google.gson.annotations.SerializedName;

public class Cruce {
    @SerializedName("id_ruta")
    private int id_ruta;
    /**
     * The origin and destination each form a track-and-paso pair. The class does not check that
     * the two tracks differ or that either paso falls within its track.
     */
    @SerializedName("id_track_origen")
    private int id_track_origen;
    @SerializedName("paso_origen")
    private int paso_origen;
    @SerializedName("id_track_destino")
    private int id_track_destino;
    @SerializedName("paso_destino")
    private int paso_destino;
    @SerializedName("id_localidad_origen")
    private int id_localidad_origen;
    @SerializedName("id_localidad_destino")
    private int id_localidad_destino;
    /**
     * inicio and the flag-like fields further down are plain ints, not booleans, so any value in
     * the JSON is kept as sent. Nothing here narrows them to 0 or 1.
     */
    @SerializedName("inicio")
    private int inicio;
    @SerializedName("descripcion")
    private String descripcion;
    @SerializedName("orden")
    private int orden;
    /**
     * The five distance values are doubles here, while IndiceRuta stores the same JSON keys as
     * floats. Moving a value from here into IndiceRuta needs a narrowing cast and may lose
     * precision.
     */
    @SerializedName("distancia")
    private double distancia;
    @SerializedName("distancia_elevacion")
    private double distancia_elevacion;
    @SerializedName("distancia_descenso")
    private double distancia_descenso;
    @SerializedName("distancia_camino")
    private double distancia_camino;
    @SerializedName("distancia_carretera")
    private double distancia_carretera;
    /**
     * fecha_registro is annotated and fecha_baja just below is not. Under Gson's default naming,
     * both still map to keys spelled like their field names.
     */
    @SerializedName("fecha_registro")
    private double fecha_registro;
    private double fecha_baja;
    private int principal;
    /**
     * color is kept as a raw String, and no colour format is parsed or checked here.
     */
    private String color;
    /**
     * solo_bici and solo_caminante are independent ints, so both can hold non-zero values at the
     * same time.
     */
    private int solo_bici;
    private int solo_caminante;

    public int getId_ruta() {
        return id_ruta;
    }

    public void setId_ruta(int id_ruta) {
        this.id_ruta = id_ruta;
    }

    public int getId_track_origen() {
        return id_track_origen;
    }

    public void setId_track_origen(int id_track_origen) {
        this.id_track_origen = id_track_origen;
    }

    public int getPaso_origen() {
        return paso_origen;
    }

    public void setPaso_origen(int paso_origen) {
        this.paso_origen = paso_origen;
    }

    public int getId_track_destino() {
        return id_track_destino;
    }

    public void setId_track_destino(int id_track_destino) {
        this.id_track_destino = id_track_destino;
    }

    public int getPaso_destino() {
        return paso_destino;
    }

    public void setPaso_destino(int paso_destino) {
        this.paso_destino = paso_destino;
    }

    public int getId_localidad_origen() {
        return id_localidad_origen;
    }

    public void setId_localidad_origen(int id_localidad_origen) {
        this.id_localidad_origen = id_localidad_origen;
    }

    public int getId_localidad_destino() {
        return id_localidad_destino;
    }

    public void setId_localidad_destino(int id_localidad_destino) {
        this.id_localidad_destino = id_localidad_destino;
    }

    public int getInicio() {
        return inicio;
    }

    public void setInicio(int inicio) {
        this.inicio = inicio;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public int getOrden() {
        return orden;
    }

    public void setOrden(int orden) {
        this.orden = orden;
    }

    public double getDistancia() {
        return distancia;
    }

    public void setDistancia(double distancia) {
        this.distancia = distancia;
    }

    public double getDistancia_elevacion() {
        return distancia_elevacion;
    }

    public void setDistancia_elevacion(double distancia_elevacion) {
        this.distancia_elevacion = distancia_elevacion;
    }

    public double getDistancia_descenso() {
        return distancia_descenso;
    }

    public void setDistancia_descenso(double distancia_descenso) {
        this.distancia_descenso = distancia_descenso;
    }

    public double getDistancia_camino() {
        return distancia_camino;
    }

    public void setDistancia_camino(double distancia_camino) {
        this.distancia_camino = distancia_camino;
    }

    public double getDistancia_carretera() {
        return distancia_carretera;
    }

    public void setDistancia_carretera(double distancia_carretera) {
        this.distancia_carretera = distancia_carretera;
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

    public int getPrincipal() {
        return principal;
    }

    public void setPrincipal(int principal) {
        this.principal = principal;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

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
}
