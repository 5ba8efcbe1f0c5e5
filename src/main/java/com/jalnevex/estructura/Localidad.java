/*
 * Represents one locality as read by Gson: id, sub-type, image name, nombre, resumen, a booking
 * flag with its URL, fecha_baja and a float distancia. A no-argument constructor lets Gson create
 * instances, and a three-value constructor builds entries in code. Only booking has derived
 * behaviour, through isBooking.
 */
package com.jalnevex.estructura;

import com.google.gson.annotations.SerializedName;

public class Localidad {
    @SerializedName("id_localidad")
    private int id_localidad;
    @SerializedName("id_sub_tipo")
    private int id_sub_tipo;
    /**
     * The JSON key img1 fills imagen1. IndiceRuta keeps a value of the same name in a field
     * spelled img1.
     */
    @SerializedName("img1")
    private String imagen1;
    private String nombre;
    private String resumen;
    @SerializedName("booking")
    private int booking;
    @SerializedName("urlBooking")
    private String urlBooking;
    @SerializedName("fecha_baja")
    private double fecha_baja;
    @SerializedName("distancia")
    private float distancia;

    /**
     * Leaves every field at its default: 0, 0.0 or null.
     */
    public Localidad() {
    }

    /**
     * Sets only the id, image and nombre; every other field keeps its default. For example,
     * booking stays 0, so isBooking returns false until setBooking(1) is called.
     */
    public Localidad(int id_localidad, String imagen1, String nombre) {
        this.id_localidad = id_localidad;
        this.imagen1 = imagen1;
        this.nombre = nombre;
    }

    public int getId_localidad() {
        return id_localidad;
    }

    public void setId_localidad(int id_localidad) {
        this.id_localidad = id_localidad;
    }

    public String getImagen1() {
        return imagen1;
    }

    public void setImagen1(String imagen1) {
        this.imagen1 = imagen1;
    }

    public int getId_sub_tipo() {
        return id_sub_tipo;
    }

    public void setId_sub_tipo(int id_sub_tipo) {
        this.id_sub_tipo = id_sub_tipo;
    }

    public double getFecha_baja() {
        return fecha_baja;
    }

    public void setFecha_baja(double fecha_baja) {
        this.fecha_baja = fecha_baja;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getResumen() {
        return resumen;
    }

    public void setResumen(String resumen) {
        this.resumen = resumen;
    }

    public int getBooking() {
        return booking;
    }

    /**
     * Only a booking value of exactly 1 returns true; any other int, such as 2 or -1, returns
     * false.
     */
    public boolean isBooking() {
        return (booking == 1);
    }

    public void setBooking(int booking) {
        this.booking = booking;
    }

    public String getUrlBooking() {
        return urlBooking;
    }

    public void setUrlBooking(String urlBooking) {
        this.urlBooking = urlBooking;
    }

    public float getDistancia() {
        return distancia;
    }

    public void setDistancia(float distancia) {
        this.distancia = distancia;
    }
}
