/*
 * Mutable holder filled through its setters, with no Gson annotations and no logic of its own;
 * every number starts at 0 and nombre at null.
 */
package com.jalnevex.estructura;


/**
 * A point of a route or stage track as the elevation profile and the maps draw it, read from the database.
 */
public class TrackPerfil {

    private int id_track;
    /**
     * paso is a plain int that the class neither validates nor sorts by.
     */
    private int paso;
    private int id_localidad;
    /**
     * punto_llegada is an int, not a boolean, and nothing here limits which values it takes.
     */
    private int punto_llegada;
    /**
     * The geographic values and distancia are primitive doubles, so an unknown value can't be told
     * apart from 0.0.
     */
    private double latitud;
    private double longitud;
    private double altitud;
    private double distancia;
    private String nombre;
    /**
     * pos_x and pos_y are floats, unlike the double coordinates, and they are separate fields that
     * nothing here derives from latitud or longitud.
     */
    private float pos_x;
    private float pos_y;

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

    public double getDistancia() {
        return distancia;
    }

    public void setDistancia(double distancia) {
        this.distancia = distancia;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public float getPos_x() {
        return pos_x;
    }

    public void setPos_x(float pos_x) {
        this.pos_x = pos_x;
    }

    public float getPos_y() {
        return pos_y;
    }

    public void setPos_y(float pos_y) {
        this.pos_y = pos_y;
    }

}
