/*
 * Describes a service type as a Gson-mapped bean and defines named ids for some service types. The
 * constants are compile-time ints, so any class using them has the number copied in when it
 * compiles and must be rebuilt if a value here changes. The date-named fields are double, so a
 * missing JSON key leaves 0.0.
 */
package com.jalnevex.estructura;

import com.google.gson.annotations.SerializedName;

public class TipoServicio {
    /**
     * These are plain ints, not an enum, so nothing limits id_tipo to these values.
     */
    public static final int ID_ALOJAMIENTOS = 1;
    public static final int ID_LUGARES_DE_INTERES = 2;
    public static final int ID_OFICINA_TURISMO = 4;
    public static final int ID_AVIOS_IMPORTANTES = 5;
    public static final int INFORMACION_LOCALIDAD =6;

    @SerializedName("id_tipo")
    private int id_tipo;

    @SerializedName("descripcion")
    private String descripcion;

    @SerializedName("fecha_registro")
    private double fecha_registro;

    @SerializedName("fecha_baja")
    private double fecha_baja;

    public int getId_tipo() {
        return id_tipo;
    }

    public void setId_tipo(int id_tipo) {
        this.id_tipo = id_tipo;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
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
