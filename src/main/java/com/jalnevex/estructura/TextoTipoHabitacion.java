/*
 * Holds the name of a room type in one language, bound to JSON keys by @SerializedName, with
 * getters and setters that copy values without checks. fechaTraduccion is an int, so Gson accepts
 * whole numbers such as 3 or 2.0 but rejects 2.5 or anything above 2,147,483,647. A missing key
 * leaves 0 or null.
 */
package com.jalnevex.estructura;

import com.google.gson.annotations.SerializedName;

public class TextoTipoHabitacion {
    @SerializedName("id_texto")
    private int id_texto;

    @SerializedName("id_tipo_habitacion")
    private int id_tipo_habitacion;

    @SerializedName("id_idioma")
    private int id_idioma;

    @SerializedName("nombre")
    private String nombre;

    @SerializedName("fechaTraduccion")
    private int fechaTraduccion;

    public int getId_texto() {
        return id_texto;
    }

    public void setId_texto(int id_texto) {
        this.id_texto = id_texto;
    }

    public int getId_tipo_habitacion() {
        return id_tipo_habitacion;
    }

    public void setId_tipo_habitacion(int id_tipo_habitacion) {
        this.id_tipo_habitacion = id_tipo_habitacion;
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
}
