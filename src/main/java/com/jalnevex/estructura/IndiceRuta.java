/*
 * Holds one entry of a route's index: the stretch on id_track from one locality to the next, with
 * its distance figures and display values such as color, visible and principal. Gson fills the
 * annotated fields, several of them from keys that differ from the field names. The unannotated
 * fields (names, image, sub-type, distance from origin, solo flags) are read under their own names
 * if the JSON has them. Otherwise they keep 0 or null until a setter is called.
 */
package com.jalnevex.estructura;

import com.google.gson.annotations.SerializedName;

public class IndiceRuta {
    @SerializedName("id_ruta")
    private int id_ruta;
    @SerializedName("id_track")
    private int id_track;
    /**
     * The origin and destination localities come from the keys id_localidad_origen and
     * id_localidad_destino. They are stored as id_localidad and id_sig_localidad, which are the
     * names the getters use.
     */
    @SerializedName("id_localidad_origen")
    private int id_localidad;
    @SerializedName("id_localidad_destino")
    private int id_sig_localidad;
    @SerializedName("distancia")
    private float distancia;
    /**
     * The km_ fields read the JSON keys distancia_camino, distancia_carretera, distancia_elevacion
     * and distancia_descenso; the km prefix exists only in Java. The values are floats, whereas
     * Cruce keeps the same keys as doubles.
     */
    @SerializedName("distancia_camino")
    private float km_camino;
    @SerializedName("distancia_carretera")
    private float km_carretera;
    @SerializedName("distancia_elevacion")
    private float km_elevacion;
    @SerializedName("distancia_descenso")
    private float km_descenso;
    @SerializedName("orden")
    private int orden;
    /**
     * visible and principal are both ints. Only principal has a boolean helper, isPrincipal;
     * visible is returned as a raw int.
     */
    @SerializedName("visible")
    private int visible;
    @SerializedName("color")
    private String color;
    @SerializedName("principal")
    private int principal;
    /**
     * cruces is a single int read from the key cruces, not a collection of Cruce objects.
     */
    @SerializedName("cruces")
    private int cruces;
    private int solo_caminante;
    private int solo_bici;
    private String nombre;
    private String nombreSiguiente;
    private String img1; // imagen de la localidad
    private int id_sub_tipo;
    /**
     * distancia_desde_origen is separate from distancia. Nothing in this class adds up earlier
     * entries' distancia values into it.
     */
    private float distancia_desde_origen; // del punto de origen

    public int getId_ruta() {
        return id_ruta;
    }

    public void setId_ruta(int id_ruta) {
        this.id_ruta = id_ruta;
    }

    public int getId_track() {
        return id_track;
    }

    public void setId_track(int id_track) {
        this.id_track = id_track;
    }

    public int getId_localidad() {
        return id_localidad;
    }

    public void setId_localidad(int id_localidad) {
        this.id_localidad = id_localidad;
    }

    public int getId_sig_localidad() {
        return id_sig_localidad;
    }

    public void setId_sig_localidad(int id_sig_localidad) {
        this.id_sig_localidad = id_sig_localidad;
    }

    public float getDistancia() {
        return distancia;
    }

    public void setDistancia(float distancia) {
        this.distancia = distancia;
    }

    public float getKm_elevacion() {
        return km_elevacion;
    }

    public void setKm_elevacion(float km_elevacion) {
        this.km_elevacion = km_elevacion;
    }

    public float getKm_descenso() {
        return km_descenso;
    }

    public void setKm_descenso(float km_descenso) {
        this.km_descenso = km_descenso;
    }

    public float getKm_camino() {
        return km_camino;
    }

    public void setKm_camino(float km_camino) {
        this.km_camino = km_camino;
    }

    public float getKm_carretera() {
        return km_carretera;
    }

    public void setKm_carretera(float km_carretera) {
        this.km_carretera = km_carretera;
    }

    public int getOrden() {
        return orden;
    }

    public void setOrden(int orden) {
        this.orden = orden;
    }

    public int getVisible() {
        return visible;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getPrincipal() {
        return principal;
    }

    public void setPrincipal(int principal) {
        this.principal = principal;
    }

    /**
     * Only the exact value 1 counts as principal; 0, 2 or -1 all return false.
     */
    public boolean isPrincipal() {
        return (this.principal == 1);
    }

    public int getCruces() {
        return cruces;
    }

    public void setCruces(int cruces) {
        this.cruces = cruces;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getNombreSiguiente() {
        return nombreSiguiente;
    }

    public void setNombreSiguiente(String nombreSiguiente) {
        this.nombreSiguiente = nombreSiguiente;
    }

    public String getImg1() {
        return img1;
    }

    public void setImg1(String img1) {
        this.img1 = img1;
    }

    public int getId_sub_tipo() {
        return id_sub_tipo;
    }

    public void setId_sub_tipo(int id_sub_tipo) {
        this.id_sub_tipo = id_sub_tipo;
    }

    public float getDistancia_desde_origen() {
        return distancia_desde_origen;
    }

    public void setDistancia_desde_origen(float distancia_desde_origen) {
        this.distancia_desde_origen = distancia_desde_origen;
    }

    public int getSolo_bici() {
        return solo_bici;
    }

    public void setSolo_bici(int solo_bici) {
        this.solo_bici = solo_bici;
    }

    public int getSolo_caminante() {
        return solo_caminante;
    }

    public void setSolo_caminante(int solo_caminante) {
        this.solo_caminante = solo_caminante;
    }
}
