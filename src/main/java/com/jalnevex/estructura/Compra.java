/*
 * Holds one record per id_ruta with three double timestamps and two map-download flags, filled by
 * Gson from JSON and read or changed through getters and setters that store values without any
 * checks.
 */
package com.jalnevex.estructura;

import com.google.gson.annotations.SerializedName;

public class Compra {
    @SerializedName("id_ruta")
    private int id_ruta;
    @SerializedName("fecha_compra")
    private double fecha_compra;
    private double fecha_ult_sync;
    @SerializedName("fecha_baja")
    private double fecha_baja;
    /**
     * Both boolean flags are false when their keys are absent from the JSON, and no code here
     * links one flag to the other.
     */
    private boolean mapa_descargado;
    private boolean mapa_nuevo_descargado;

    public int getId_ruta() {
        return id_ruta;
    }

    public void setId_ruta(int id_ruta) {
        this.id_ruta = id_ruta;
    }

    public double getFecha_compra() {
        return fecha_compra;
    }

    public void setFecha_compra(double fecha_compra) {
        this.fecha_compra = fecha_compra;
    }

    public double getFecha_ult_sync() {
        return fecha_ult_sync;
    }

    public void setFecha_ult_sync(double fecha_ult_sync) {
        this.fecha_ult_sync = fecha_ult_sync;
    }


    public boolean isMapa_descargado() {
        return mapa_descargado;
    }

    public void setMapa_descargado(boolean mapa_descargado) {
        this.mapa_descargado = mapa_descargado;
    }

    public boolean isMapa_nuevo_descargado() {
        return mapa_nuevo_descargado;
    }

    public void setMapa_nuevo_descargado(boolean mapa_nuevo_descargado) {
        this.mapa_nuevo_descargado = mapa_nuevo_descargado;
    }

    public double getFecha_baja() {
        return fecha_baja;
    }

    public void setFecha_baja(double fecha_baja) {
        this.fecha_baja = fecha_baja;
    }
}
