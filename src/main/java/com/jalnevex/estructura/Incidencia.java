/*
 * Plain holder for one Incidencia record tied to an id_localidad and an id_servicio, with a
 * latitud and longitud position, a texto and three long timestamps. It has no Gson annotations, so
 * any JSON mapping relies on the field names.
 */
package com.jalnevex.estructura;

public class Incidencia {
    private int id_incidencia;
    private int id_localidad;
    private int id_servicio;
    private double latitud;
    private double longitud;
    private String texto;
    /**
     * The three fecha fields are longs here, unlike the double fecha fields in Compra, Cruce or
     * Localidad. A value taken from those classes must be converted before it can be stored here.
     */
    private long fecha_registro;
    private long fecha_limite;
    private long fecha_baja;

    public int getId_incidencia() {
        return id_incidencia;
    }

    public void setId_incidencia(int id_incidencia) {
        this.id_incidencia = id_incidencia;
    }

    public int getId_localidad() {
        return id_localidad;
    }

    public void setId_localidad(int id_localidad) {
        this.id_localidad = id_localidad;
    }

    public int getId_servicio() {
        return id_servicio;
    }

    public void setId_servicio(int id_servicio) {
        this.id_servicio = id_servicio;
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

    public String getTexto() {
        return texto;
    }

    public void setTexto(String texto) {
        this.texto = texto;
    }

    /**
     * Widens the stored long to double on return. Values up to 2^53 come back exact; larger ones
     * may be rounded to the nearest representable double.
     */
    public double getfecha_registro() {
        return fecha_registro;
    }

    public void setFecha_registro(long fecha_registro) {
        this.fecha_registro = fecha_registro;
    }

    public long getFecha_limite() {
        return fecha_limite;
    }

    public void setFecha_limite(long fecha_limite) {
        this.fecha_limite = fecha_limite;
    }

    public long getFecha_baja() {
        return fecha_baja;
    }

    public void setFecha_baja(long fecha_baja) {
        this.fecha_baja = fecha_baja;
    }
}
