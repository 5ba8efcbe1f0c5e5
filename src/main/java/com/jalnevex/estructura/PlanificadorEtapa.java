/*
 * Holds one planned stage record as a plain data object that Gson fills from JSON and writes back
 * to JSON by reflection on its fields, so the getters and setters only matter to app code. Each
 * @SerializedName key equals its field name, which keeps the JSON key fixed even if the Java field
 * is renamed. Fields without the annotation still travel under their own Java names when Gson uses
 * its default naming. The two int flags have paired int and boolean accessors, while the transient
 * distance is set only on the device and never leaves it.
 */
package com.jalnevex.estructura;

import com.google.gson.annotations.SerializedName;

/**
 * No constructor is declared, so Gson and callers start from the implicit one: every int and float
 * field is 0 and every String is null until something sets it.
 */
public class PlanificadorEtapa {
    @SerializedName("id_etapa_app")
    private int id_etapa_app;

    @SerializedName("id_etapa")
    private int id_etapa;

    @SerializedName("id_ruta")
    private int id_ruta;
    @SerializedName("predefinida")
    private int predefinida;

    /**
     * Kept as a single raw String; this class does not split, parse or check it.
     */
    @SerializedName("tracks_seleccionados")
    private String tracks_seleccionados;

    @SerializedName("en_bici")
    private int en_bici;

    @SerializedName("id_localidad_origen")
    private int id_localidad_origen;

    @SerializedName("id_localidad_destino")
    private int id_localidad_destino;

    @SerializedName("id_track_origen")
    private int id_track_origen;
    @SerializedName("id_track_destino")
    private int id_track_destino;
    /**
     * The five km_ values are floats, so a JSON number with more precision is narrowed to float
     * when parsed.
     */
    @SerializedName("km_distancia")
    private float km_distancia;

    @SerializedName("km_elevacion")
    private float km_elevacion;
    @SerializedName("km_descenso")
    private float km_descenso;

    @SerializedName("km_camino")
    private float km_camino;
    @SerializedName("km_carretera")
    private float km_carretera;
    /**
     * Gson reads int fields as whole JSON numbers within int range; a fractional or too-large
     * value such as 1.5 makes parsing fail rather than being rounded, and the same holds for
     * fecha_baja.
     */
    @SerializedName("fecha_registro")
    private int fecha_registro;

    private String NombreLocalidadOrigen;
    private String NombreLocalidadDestino;

    @SerializedName("id_telefono")
    private String id_telefono;

    @SerializedName("fecha_baja")
    private int fecha_baja;

    /**
     * Not transient, so unlike distanciaAFinEtapa this flag is written to JSON and read back under
     * the key PorRutaPrincipal.
     */
    private boolean PorRutaPrincipal;

    /**
     * Km from the user's position to the end of the stage, or -1 when the user is not on it.
     * Worked out on the device, so it is transient and Gson neither sends nor reads it.
     */
    private transient float distanciaAFinEtapa = -1;


    public int getId_etapa_app() {
        return id_etapa_app;
    }

    public void setId_etapa_app(int id_etapa_app) {
        this.id_etapa_app = id_etapa_app;
    }

    public int getId_etapa() {
        return id_etapa;
    }

    public void setId_etapa(int id_etapa) {
        this.id_etapa = id_etapa;
    }

    public int getId_ruta() {
        return id_ruta;
    }

    public void setId_ruta(int id_ruta) {
        this.id_ruta = id_ruta;
    }

    public int getPredefinida() {
        return predefinida;
    }

    public void setPredefinida(int predefinida) {
        this.predefinida = predefinida;
    }

    /**
     * Only the exact value 1 counts as true; 0, 2 or -1 all read as false, so a JSON value other
     * than 0 or 1 is kept by getPredefinida but collapses to false here.
     */
    public boolean isPredefinida() {
        return predefinida == 1;
    }

    /**
     * Writes 1 for true and 0 for false, the only two values this class itself produces; it shares
     * its name with the int setter, so a boolean argument selects this overload.
     */
    public void setPredefinida(boolean predefinida) {
        this.predefinida = predefinida ? 1 : 0;
    }

    public String getTracks_seleccionados() {
        return tracks_seleccionados;
    }

    public void setTracks_seleccionados(String tracks_seleccionados) {
        this.tracks_seleccionados = tracks_seleccionados;
    }

    public int getEn_bici() {
        return en_bici;
    }

    public void setEn_bici(int en_bici) {
        this.en_bici = en_bici;
    }

    /**
     * Same rule as isPredefinida: true only when en_bici is exactly 1.
     */
    public boolean isEn_bici() {
        return en_bici == 1;
    }

    public void setEn_bici(boolean en_bici) {
        this.en_bici = en_bici ? 1 : 0;
    }

    public int getId_localidad_origen() {
        return id_localidad_origen;
    }

    public void setId_localidad_origen(int id_localidad_origen) {
        this.id_localidad_origen = id_localidad_origen;
    }

    public int getId_localidad_destino() {
        return id_localidad_destino;
    }

    public void setId_localidad_destino(int id_localidad_destino) {
        this.id_localidad_destino = id_localidad_destino;
    }

    public int getId_track_origen() {
        return id_track_origen;
    }

    public void setId_track_origen(int id_track_origen) {
        this.id_track_origen = id_track_origen;
    }

    public int getId_track_destino() {
        return id_track_destino;
    }

    public void setId_track_destino(int id_track_destino) {
        this.id_track_destino = id_track_destino;
    }

    public float getKm_distancia() {
        return km_distancia;
    }

    public void setKm_distancia(float km_distancia) {
        this.km_distancia = km_distancia;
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

    public int getFecha_registro() {
        return fecha_registro;
    }

    public void setFecha_registro(int fecha_registro) {
        this.fecha_registro = fecha_registro;
    }

    public String getNombreLocalidadOrigen() {
        return NombreLocalidadOrigen;
    }

    public void setNombreLocalidadOrigen(String nombreLocalidadOrigen) {
        NombreLocalidadOrigen = nombreLocalidadOrigen;
    }

    public String getNombreLocalidadDestino() {
        return NombreLocalidadDestino;
    }

    public void setNombreLocalidadDestino(String nombreLocalidadDestino) {
        NombreLocalidadDestino = nombreLocalidadDestino;
    }

    public String getId_telefono() {
        return id_telefono;
    }

    public void setId_telefono(String id_telefono) {
        this.id_telefono = id_telefono;
    }

    public int getFecha_baja() {
        return fecha_baja;
    }

    public void setFecha_baja(int fecha_baja) {
        this.fecha_baja = fecha_baja;
    }

    public boolean isPorRutaPrincipal() {
        return PorRutaPrincipal;
    }

    public void setPorRutaPrincipal(boolean porRutaPrincipal) {
        PorRutaPrincipal = porRutaPrincipal;
    }

    public float getDistanciaAFinEtapa() {
        return distanciaAFinEtapa;
    }

    public void setDistanciaAFinEtapa(float distanciaAFinEtapa) {
        this.distanciaAFinEtapa = distanciaAFinEtapa;
    }
}
