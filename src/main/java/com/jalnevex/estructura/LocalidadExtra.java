/*
 * Links one locality to one extra through id_localidad and id_extra, with its own id_registro and
 * two double timestamps. Every field is Gson-mapped under a key spelled like its name. The setters
 * store values without checks.
 */
package com.jalnevex.estructura;

import com.google.gson.annotations.SerializedName;

public class LocalidadExtra {
    @SerializedName("id_registro")
    private int id_registro;
    @SerializedName("id_localidad")
    private int id_localidad;
    /**
     * This value can be passed to Extra.getCaracterIconoExtra, which returns a resource string
     * only for ids 1 to 9 and null for any other id.
     */
    @SerializedName("id_extra")
    private int id_extra;
    @SerializedName("fecha_registro")
    private double fecha_registro;
    @SerializedName("fecha_baja")
    private double fecha_baja;

    public int getId_registro() {
        return id_registro;
    }

    public void setId_registro(int id_registro) {
        this.id_registro = id_registro;
    }

    public int getId_localidad() {
        return id_localidad;
    }

    public void setId_localidad(int id_localidad) {
        this.id_localidad = id_localidad;
    }

    public int getId_extra() {
        return id_extra;
    }

    public void setId_extra(int id_extra) {
        this.id_extra = id_extra;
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
}
