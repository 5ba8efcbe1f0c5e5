/*
 * Data holder for one step of a track within a route, mapped from JSON by Gson: its position in
 * the sequence, coordinates, altitude, locality, arrival marker and distance to the following
 * step. The distance is read from the key distancia_siguiente_paso, not from a key named
 * distancia. Two further fields, id_track_destino and numero_cruces, have no @SerializedName and
 * are reached through their own accessors.
 */
package com.jalnevex.estructura;

import com.google.gson.annotations.SerializedName;

public class TrackRuta {

    @SerializedName("id_ruta")
    private int id_ruta;
    @SerializedName("id_track")
    private int id_track;
    @SerializedName("paso")
    private int paso;
    @SerializedName("longitud")
    private double longitud;
    @SerializedName("latitud")
    private double latitud;
    @SerializedName("altitud")
    private double altitud;
    @SerializedName("id_localidad")
    private int id_localidad;
    @SerializedName("punto_llegada")
    private int punto_llegada;
    /**
     * JSON key and field name differ here: the value under distancia_siguiente_paso lands in
     * distancia and is returned by getDistancia.
     */
    @SerializedName("distancia_siguiente_paso")
    private double distancia;
    @SerializedName("fecha_baja")
    private double fecha_baja;

    /**
     * These two have no explicit JSON key, and they stay at 0 when nothing assigns them.
     */
    private int id_track_destino;
    private int numero_cruces;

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

    public int getPaso() {
        return paso;
    }

    public void setPaso(int paso) {
        this.paso = paso;
    }

    public double getLatitud() {
        return latitud;
    }

    public void setLatitud(double latitud) {
        this.latitud = latitud;
    }

    public double getLongitud() {
        return longitud;
    }

    public void setLongitud(double longitud) {
        this.longitud = longitud;
    }

    public double getAltitud() {
        return altitud;
    }

    public void setAltitud(double altitud) {
        this.altitud = altitud;
    }

    public int getId_localidad() {
        return id_localidad;
    }

    public void setId_localidad(int id_localidad) {
        this.id_localidad = id_localidad;
    }

    public int getPunto_llegada() {
        return punto_llegada;
    }

    public void setPunto_llegada(int punto_llegada) {
        this.punto_llegada = punto_llegada;
    }

    public double getDistancia() {
        return distancia;
    }

    public void setDistancia(double distancia) {
        this.distancia = distancia;
    }

    public double getFecha_baja() {
        return fecha_baja;
    }

    public void setFecha_baja(double fecha_baja) {
        this.fecha_baja = fecha_baja;
    }

    public int getId_track_destino() {
        return id_track_destino;
    }

    public void setId_track_destino(int id_track_destino) {
        this.id_track_destino = id_track_destino;
    }

    public int getNumero_cruces() {
        return numero_cruces;
    }

    public void setNumero_cruces(int numero_cruces) {
        this.numero_cruces = numero_cruces;
    }

    public TrackRuta() {

    }

    /**
     * Parameter order puts id_track before id_ruta, the reverse of the field order, so callers
     * must follow this list; the float and int arguments widen to the double fields without
     * changing their values.
     */
    public TrackRuta(int id_track, int id_ruta, int paso, float longitud, float latitud, float altitud, int id_localidad, int punto_llegada, float distancia, int fecha_baja) {
        this.id_track = id_track;
        this.id_ruta = id_ruta;
        this.paso = paso;
        this.longitud = longitud;
        this.latitud = latitud;
        this.altitud = altitud;
        this.id_localidad = id_localidad;
        this.punto_llegada = punto_llegada;
        this.distancia = distancia;
        this.fecha_baja = fecha_baja;
    }

}
