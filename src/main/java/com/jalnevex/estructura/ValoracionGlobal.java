/*
 * Rating summary for one service: a float puntuacion and the num_valoraciones count, keyed by
 * id_valoracion and id_servicio, with the four annotated fields read by Gson from the JSON keys of
 * the same names. No constructor is declared, so Java's default one applies and unset fields stay
 * 0 or null.
 */
package com.jalnevex.estructura;

import com.google.gson.annotations.SerializedName;

public class ValoracionGlobal {

    @SerializedName("id_valoracion")
    private int id_valoracion;
    @SerializedName("id_servicio")
    private int id_servicio;
    @SerializedName("puntuacion")
    private float puntuacion;
    @SerializedName("num_valoraciones")
    private int num_valoraciones;
    private String nombre;
    private double fecha_baja;

    public int getId_valoracion() {
        return id_valoracion;
    }

    public void setId_valoracion(int id_valoracion) {
        this.id_valoracion = id_valoracion;
    }

    public int getId_servicio() {
        return id_servicio;
    }

    public void setId_servicio(int id_servicio) {
        this.id_servicio = id_servicio;
    }

    public float getPuntuacion() {
        return puntuacion;
    }

    public void setPuntuacion(float puntuacion) {
        this.puntuacion = puntuacion;
    }

    public int getNum_valoraciones() {
        return num_valoraciones;
    }

    public void setNum_valoraciones(int num_valoraciones) {
        this.num_valoraciones = num_valoraciones;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public double getFecha_baja() {
        return fecha_baja;
    }

    public void setFecha_baja(double fecha_baja) {
        this.fecha_baja = fecha_baja;
    }
}
