/*
 * Carries one rating to be sent as JSON: a float puntuacion, the id of the rated service, a user
 * id string and a nombre. Its getters and setters store values unchanged.
 */
package com.jalnevex.estructura;

import com.google.gson.annotations.SerializedName;

public class EnvioValoracion {
    /**
     * Here the JSON keys differ from the field names. id_valoracion travels as tipo, id_servicio
     * as servicioID and id_usuario as userID, while nombre keeps its own name.
     */
    @SerializedName("tipo")
    private int id_valoracion;
    @SerializedName("servicioID")
    private int id_servicio;
    @SerializedName("puntuacion")
    private float puntuacion;
    @SerializedName("userID")
    private String id_usuario;
    private String nombre;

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

    public String getId_usuario() {
        return id_usuario;
    }

    public void setId_usuario(String id_usuario) {
        this.id_usuario = id_usuario;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }
}
