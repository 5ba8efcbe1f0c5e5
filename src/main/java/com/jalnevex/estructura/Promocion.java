/*
 * Carries one promotion record between JSON and Java through Gson field reflection, with plain
 * accessors for app code. Every value is stored and returned as received. The int flags
 * promocion_activa and ruta_gratuita have no boolean helpers, so callers compare their raw values
 * themselves. The date fields are ints, so Gson needs whole JSON numbers within int range for
 * them.
 */
package com.jalnevex.estructura;

import com.google.gson.annotations.SerializedName;

/**
 * Without a declared constructor, fields start at 0 or null until Gson or a setter fills them.
 */
public class Promocion {

    @SerializedName("id_promocion")
    private int id_promocion;

    @SerializedName("id_ruta")
    private int id_ruta;

    @SerializedName("fecha_inicio")
    private int fecha_inicio;
    @SerializedName("fecha_fin")
    private int fecha_fin;

    /**
     * fecha_imagen and fecha_imagen_descargada are separate fields with nothing here linking them;
     * any comparison between them is left to the caller.
     */
    @SerializedName("fecha_imagen")
    private int fecha_imagen;

    @SerializedName("fecha_imagen_descargada")
    private int fecha_imagen_descargada;

    /**
     * Stored as an int with no conversion, so whatever number the JSON holds comes through
     * unchanged.
     */
    @SerializedName("promocion_activa")
    private int promocion_activa;

    @SerializedName("ruta_gratuita")
    private int ruta_gratuita;

    @SerializedName("fecha_registro")
    private int fecha_registro;

    @SerializedName("fecha_baja")
    private int fecha_baja;

    private String descripcion;
    private String imagen_patrocinador;
    private String url;


    public int getId_promocion() {
        return id_promocion;
    }

    public void setId_promocion(int id_promocion) {
        this.id_promocion = id_promocion;
    }

    public int getId_ruta() {
        return id_ruta;
    }

    public void setId_ruta(int id_ruta) {
        this.id_ruta = id_ruta;
    }

    public int getFecha_inicio() {
        return fecha_inicio;
    }

    public void setFecha_inicio(int fecha_inicio) {
        this.fecha_inicio = fecha_inicio;
    }

    public int getFecha_fin() {
        return fecha_fin;
    }

    public void setFecha_fin(int fecha_fin) {
        this.fecha_fin = fecha_fin;
    }

    public int getFecha_imagen() {
        return fecha_imagen;
    }

    public void setFecha_imagen(int fecha_imagen) {
        this.fecha_imagen = fecha_imagen;
    }

    public int getFecha_imagen_descargada() {
        return fecha_imagen_descargada;
    }

    public void setFecha_imagen_descargada(int fecha_imagen_descargada) {
        this.fecha_imagen_descargada = fecha_imagen_descargada;
    }

    public int getPromocion_activa() {
        return promocion_activa;
    }

    public void setPromocion_activa(int promocion_activa) {
        this.promocion_activa = promocion_activa;
    }

    public int getRuta_gratuita() {
        return ruta_gratuita;
    }

    public void setRuta_gratuita(int ruta_gratuita) {
        this.ruta_gratuita = ruta_gratuita;
    }

    public int getFecha_registro() {
        return fecha_registro;
    }

    public void setFecha_registro(int fecha_registro) {
        this.fecha_registro = fecha_registro;
    }

    public int getFecha_baja() {
        return fecha_baja;
    }

    public void setFecha_baja(int fecha_baja) {
        this.fecha_baja = fecha_baja;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getImagen_patrocinador() {
        return imagen_patrocinador;
    }

    public void setImagen_patrocinador(String imagen_patrocinador) {
        this.imagen_patrocinador = imagen_patrocinador;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
