/*
 * Represents one route as a Gson-mapped record that also carries state set on the device.
 * Annotated fields take their JSON keys from @SerializedName. The unannotated ones, such as
 * mapas_descargados, nombre, descargado, disponible and comprada, still map under their own field
 * names with Gson's default naming. Only descargado has both a raw int getter and a boolean view;
 * the other flags are plain booleans.
 */
package com.jalnevex.estructura;

import com.google.gson.annotations.SerializedName;

public class Ruta {
    @SerializedName("id_ruta")
    private int id_ruta;
    @SerializedName("orden")
    private int orden;
    @SerializedName("img1")
    private String img1;

    @SerializedName("url_mas_info")
    private String url_mas_info;

    @SerializedName("url_mapas")
    private String url_mapas;
    /**
     * A boolean with no annotation: if the JSON has no such key, Gson leaves it false, and when
     * the object is written out it is included under this exact name.
     */
    private boolean mapas_descargados;
    /**
     * size_mapas is a float while the date fields are doubles, so a large JSON number keeps more
     * precision in the date fields than here.
     */
    @SerializedName("size_mapas")
    private float size_mapas;
    @SerializedName("android_producto")
    private String android_producto;

    /**
     * Held as a double, so a JSON timestamp with a fractional part or beyond int range parses
     * here, unlike the int dates in the stage and promotion records.
     */
    @SerializedName("fecha_version")
    private double fecha_version;

    /**
     * orden_etapas is a separate int from orden; this class sorts by neither and just hands both
     * back.
     */
    @SerializedName("orden_etapas")
    private int orden_etapas;

    private String ruta_guia_html;
    @SerializedName("fecha_baja")
    private double fecha_baja;

    private String nombre;
    private String descripcion;
    /**
     * An int rather than a boolean: isDescargado treats only 1 as true, and there is no boolean
     * setter, so callers write 1 or 0 through setDescargado.
     */
    private int descargado;
    private boolean disponible;
    private boolean comprada;
    private double fechaTraduccionGuia;

    public int getId_ruta() {
        return id_ruta;
    }

    public void setId_ruta(int id_ruta) {
        this.id_ruta = id_ruta;
    }

    public int getOrden() {
        return orden;
    }

    public void setOrden(int orden) {
        this.orden = orden;
    }

    public String getImg1() {
        return img1;
    }

    public void setImg1(String img1) {
        this.img1 = img1;
    }

    public String getUrl_mas_info() {
        return url_mas_info;
    }

    public void setUrl_mas_info(String url_mas_info) {
        this.url_mas_info = url_mas_info;
    }

    public String getUrl_mapas() {
        return url_mapas;
    }

    public void setUrl_mapas(String url_mapas) {
        this.url_mapas = url_mapas;
    }

    public boolean isMapas_descargados() {
        return mapas_descargados;
    }

    public void setMapas_descargados(boolean mapas_descargados) {
        this.mapas_descargados = mapas_descargados;
    }

    public float getSize_mapas() {
        return size_mapas;
    }

    public void setSize_mapas(float size_mapas) {
        this.size_mapas = size_mapas;
    }

    public String getAndroid_producto() {
        return android_producto;
    }

    public void setAndroid_producto(String android_producto) {
        this.android_producto = android_producto;
    }

    public double getFecha_version() {
        return fecha_version;
    }

    public void setFecha_version(double fecha_version) {
        this.fecha_version = fecha_version;
    }

    public String getRuta_guia_html() {
        return ruta_guia_html;
    }

    public void setRuta_guia_html(String ruta_guia_html) {
        this.ruta_guia_html = ruta_guia_html;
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

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public int getDescargado() {
        return descargado;
    }

    public boolean isDescargado() {
        return descargado == 1;
    }

    public void setDescargado(int descargado) {
        this.descargado = descargado;
    }

    public boolean isDisponible() {
        return disponible;
    }

    public void setDisponible(boolean disponible) {
        this.disponible = disponible;
    }

    public boolean isComprada() {
        return comprada;
    }

    public void setComprada(boolean comprada) {
        this.comprada = comprada;
    }

    public double getFechaTraduccionGuia() {
        return fechaTraduccionGuia;
    }

    public void setFechaTraduccionGuia(double fechaTraduccionGuia) {
        this.fechaTraduccionGuia = fechaTraduccionGuia;
    }

    public int getOrden_etapas() {
        return orden_etapas;
    }

    public void setOrden_etapas(int orden_etapas) {
        this.orden_etapas = orden_etapas;
    }
}
