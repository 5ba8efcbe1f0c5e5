/*
 * One rating entry: its own id, the id_valoracion and id_servicio it refers to, and a float
 * puntuacion, each read by Gson from the JSON key of the same name. Only getters and setters are
 * defined, and the default constructor leaves every field at 0.
 */
package com.jalnevex.estructura;

import com.google.gson.annotations.SerializedName;

public class ValoracionUsuario {

    @SerializedName("id")
    private int id;
    @SerializedName("id_valoracion")
    private int id_valoracion;
    @SerializedName("id_servicio")
    private int id_servicio;
    @SerializedName("puntuacion")
    private float puntuacion;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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
}
