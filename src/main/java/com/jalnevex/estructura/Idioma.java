/*
 * Gson fills the fields from the keys named in @SerializedName, and the accessors only read and
 * write them. Keys missing from the JSON leave id_idioma at 0, the strings at null and fecha_baja
 * at 0.0.
 */
package com.jalnevex.estructura;

import com.google.gson.annotations.SerializedName;

/**
 * A language of the guides (JSON of "idiomas"); codigo is the folder of its guides ("es", "en"...).
 */
public class Idioma {

    /**
     * id_idioma is the number that other rows, such as TextoServicio and Valoracion, carry in
     * their own id_idioma fields.
     */
    @SerializedName("id_idioma")
    private int id_idioma;
    @SerializedName("codigo")
    private String codigo;
    @SerializedName("nombre")
    private String nombre;
    @SerializedName("fecha_baja")
    private double fecha_baja;

    public int getId_idioma() {
        return id_idioma;
    }

    public void setId_idioma(int id_idioma) {
        this.id_idioma = id_idioma;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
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
