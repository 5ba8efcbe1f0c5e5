/*
 * Mutable holder filled through its setters, with no Gson annotations and no logic. Until set,
 * fechaHora and both ids are 0 and titulo and mensaje are null, so readers must allow for those
 * defaults.
 */
package com.jalnevex.estructura;


/**
 * A push notification the app received and stored, for the notifications list.
 */
public class NotificacionRecibida {

    /**
     * fechaHora is a long, wide enough for a millisecond timestamp, but the class itself assigns
     * it no unit.
     */
    private long fechaHora;
    private int id_localidad;
    private int id_servicio;
    private String titulo;
    private String mensaje;

    public long getFechaHora() {
        return fechaHora;
    }

    public void setFechaHora(long fechaHora) {
        this.fechaHora = fechaHora;
    }

    public int getId_localidad() {
        return id_localidad;
    }

    public void setId_localidad(int id_localidad) {
        this.id_localidad = id_localidad;
    }

    public int getId_servicio() {
        return id_servicio;
    }

    public void setId_servicio(int id_servicio) {
        this.id_servicio = id_servicio;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public String getMensaje() {
        return mensaje;
    }

    public void setMensaje(String mensaje) {
        this.mensaje = mensaje;
    }

}
