/*
 * Holds one step of a track as a plain bean. It carries ids for the track, route, locality and
 * step, coordinates, the distance to the next step, an orden value and a tracks_seleccionados
 * string. It has no Gson annotations, and every accessor copies a value without checks, so unset
 * fields stay 0, 0.0f or null.
 */
package com.jalnevex.estructura;

public class TmpTrackEtapa {
    private int id, id_track, id_ruta, paso, id_localidad, punto_llegada;
    /**
     * A float keeps about seven significant digits. A value near 42 is stored in steps of 2^-18,
     * about 3.8e-6, so a latitud or longitud of that size keeps roughly five decimal places.
     */
    private float latitud, longitud, altitud;
    /**
     * Also a float, so adding up many of these values as floats accumulates rounding error.
     */
    private float distancia_siguiente_paso;
    private int orden;

    private String tracks_seleccionados;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTracks_seleccionados() {
        return tracks_seleccionados;
    }

    public void setTracks_seleccionados(String tracks_seleccionados) {
        this.tracks_seleccionados = tracks_seleccionados;
    }

    public int getId_track() {
        return id_track;
    }

    public void setId_track(int id_track) {
        this.id_track = id_track;
    }

    public int getId_ruta() {
        return id_ruta;
    }

    public void setId_ruta(int id_ruta) {
        this.id_ruta = id_ruta;
    }

    public int getPaso() {
        return paso;
    }

    public void setPaso(int paso) {
        this.paso = paso;
    }

    public float getLatitud() {
        return latitud;
    }

    public void setLatitud(float latitud) {
        this.latitud = latitud;
    }

    public float getLongitud() {
        return longitud;
    }

    public void setLongitud(float longitud) {
        this.longitud = longitud;
    }

    public float getAltitud() {
        return altitud;
    }

    public void setAltitud(float altitud) {
        this.altitud = altitud;
    }

    public int getId_localidad() {
        return id_localidad;
    }

    public void setId_localidad(int id_localidad) {
        this.id_localidad = id_localidad;
    }

    public int getPunto_llegada() {
        return punto_llegada;
    }

    public void setPunto_llegada(int punto_llegada) {
        this.punto_llegada = punto_llegada;
    }

    public float getDistancia_siguiente_paso() {
        return distancia_siguiente_paso;
    }

    public void setDistancia_siguiente_paso(float distancia_siguiente_paso) {
        this.distancia_siguiente_paso = distancia_siguiente_paso;
    }

    public int getOrden() {
        return orden;
    }

    public void setOrden(int orden) {
        this.orden = orden;
    }
}
