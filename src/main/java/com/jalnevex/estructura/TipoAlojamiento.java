/*
 * Holds a lodging type's name in one language, with a sub-type id, an orden value and a fecha_baja
 * field. It is a package-private bean, visible only inside com.jalnevex.estructura. It has no Gson
 * annotations, and its accessors store and return values without checks, so a zero id or a null
 * name passes through.
 */
package com.jalnevex.estructura;

class TipoAlojamiento {
    private int id_tipoAlojamiento;

    private int id_idioma;

    private int id_subTipo;

    private String nombre;

    /**
     * Nothing in this class sorts by orden; it is only stored and returned.
     */
    private int orden;

    private double fecha_baja;

    public int getId_tipoAlojamiento() {
        return id_tipoAlojamiento;
    }

    public void setId_tipoAlojamiento(int id_tipoAlojamiento) {
        this.id_tipoAlojamiento = id_tipoAlojamiento;
    }

    public int getId_idioma() {
        return id_idioma;
    }

    public void setId_idioma(int id_idioma) {
        this.id_idioma = id_idioma;
    }

    public int getId_subTipo() {
        return id_subTipo;
    }

    public void setId_subTipo(int id_subTipo) {
        this.id_subTipo = id_subTipo;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public int getOrden() {
        return orden;
    }

    public void setOrden(int orden) {
        this.orden = orden;
    }

    public double getFecha_baja() {
        return fecha_baja;
    }

    public void setFecha_baja(double fecha_baja) {
        this.fecha_baja = fecha_baja;
    }
}
