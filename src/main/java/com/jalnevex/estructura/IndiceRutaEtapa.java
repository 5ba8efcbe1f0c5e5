/*
 * Holds one stretch of a route: its own numeric id, the route and track it belongs to, the origin
 * and next locality, five float distance figures, a cruces value and a color. It shares several
 * fields with IndiceRuta, but its distance fields use the distancia_ names that IndiceRuta maps
 * onto km_ fields. It has no Gson annotations, so any JSON mapping follows the field names as
 * written.
 */
package com.jalnevex.estructura;

public class IndiceRutaEtapa {
    /**
     * id exists only in this class. IndiceRuta has no matching field, so the id cannot be copied
     * over from one of its entries.
     */
    private int id;
    private int id_ruta;
    private int id_track;
    /**
     * tracks_seleccionados is kept as a single String rather than a list, and this class does no
     * parsing of it.
     */
    private String tracks_seleccionados;
    /**
     * en_bici is a real boolean, unlike the int solo_bici fields in IndiceRuta and Cruce, and it
     * defaults to false.
     */
    private boolean en_bici;
    private int id_localidad;
    private int id_sig_localidad;
    private float distancia;
    private float distancia_elevacion;
    private float distancia_descenso;
    private float distancia_camino;
    private float distancia_carretera;
    private int cruces;
    private String color;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId_ruta() {
        return id_ruta;
    }

    public void setId_ruta(int id_ruta) {
        this.id_ruta = id_ruta;
    }

    public String getTracks_seleccionados() {
        return tracks_seleccionados;
    }

    public void setTracks_seleccionados(String tracks_seleccionados) {
        this.tracks_seleccionados = tracks_seleccionados;
    }

    public boolean isEn_bici() {
        return en_bici;
    }

    public void setEn_bici(boolean en_bici) {
        this.en_bici = en_bici;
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

    public float getDistancia_elevacion() {
        return distancia_elevacion;
    }

    public void setDistancia_elevacion(float distancia_elevacion) {
        this.distancia_elevacion = distancia_elevacion;
    }

    public float getDistancia_descenso() {
        return distancia_descenso;
    }

    public void setDistancia_descenso(float distancia_descenso) {
        this.distancia_descenso = distancia_descenso;
    }

    public float getDistancia_camino() {
        return distancia_camino;
    }

    public void setDistancia_camino(float distancia_camino) {
        this.distancia_camino = distancia_camino;
    }

    public float getDistancia_carretera() {
        return distancia_carretera;
    }

    public void setDistancia_carretera(float distancia_carretera) {
        this.distancia_carretera = distancia_carretera;
    }

    public int getCruces() {
        return cruces;
    }

    public void setCruces(int cruces) {
        this.cruces = cruces;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
