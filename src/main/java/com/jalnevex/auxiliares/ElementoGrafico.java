package com.jalnevex.auxiliares;

/**
 * A locality name placed on the profile graph: the locality and the position of its label.
 */
public class ElementoGrafico {
    private int id_localidad;
    private float pos_x;
    private float pos_y;
    private String nombreLocalidad;

    public ElementoGrafico(int id_localidad, float pos_x, float pos_y, String nombreLocalidad) {
        this.id_localidad = id_localidad;
        this.pos_x = pos_x;
        this.pos_y = pos_y;
        this.nombreLocalidad = nombreLocalidad;
    }

    public int getId_localidad() {
        return id_localidad;
    }

    public float getPos_x() {
        return pos_x;
    }

    public float getPos_y() {
        return pos_y;
    }

    public String getNombreLocalidad() {
        return nombreLocalidad;
    }
}
