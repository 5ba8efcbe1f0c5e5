/*
 * Pairs a locality id with the ids of the localities after and before it (id_sig_localidad and
 * id_ant_localidad) and an int num_cruces. It has no Gson annotations and no logic, and every
 * field stays 0 until its setter is called.
 */
package com.jalnevex.estructura;

public class LocalidadRuta {
    private int id_localidad;
    private int num_cruces;
    private int id_sig_localidad;
    private int id_ant_localidad;

    public int getId_localidad() {
        return id_localidad;
    }

    public void setId_localidad(int id_localidad) {
        this.id_localidad = id_localidad;
    }

    public int getNum_cruces() {
        return num_cruces;
    }

    public void setNum_cruces(int num_cruces) {
        this.num_cruces = num_cruces;
    }

    public int getId_sig_localidad() {
        return id_sig_localidad;
    }

    public void setId_sig_localidad(int id_sig_localidad) {
        this.id_sig_localidad = id_sig_localidad;
    }

    public int getId_ant_localidad() {
        return id_ant_localidad;
    }

    public void setId_ant_localidad(int id_ant_localidad) {
        this.id_ant_localidad = id_ant_localidad;
    }
}
