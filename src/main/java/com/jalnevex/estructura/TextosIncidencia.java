/*
 * Holds one language's text for an incidence as a plain bean with direct accessors and no Gson
 * annotations. The class is package-private, so only code in com.jalnevex.estructura can name it.
 * fecha_baja is a long, so whole values up to about 9.2e18 stay exact, whereas a double starts
 * rounding past 2^53.
 */
package com.jalnevex.estructura;

class TextosIncidencia {
    private int id_texto;

    private int id_incidencia;

    private int id_idioma;

    private String texto;

    private long fecha_baja;

    public int getId_texto() {
        return id_texto;
    }

    public void setId_texto(int id_texto) {
        this.id_texto = id_texto;
    }

    public int getId_incidencia() {
        return id_incidencia;
    }

    public void setId_incidencia(int id_incidencia) {
        this.id_incidencia = id_incidencia;
    }

    public int getId_idioma() {
        return id_idioma;
    }

    public void setId_idioma(int id_idioma) {
        this.id_idioma = id_idioma;
    }

    public String getTexto() {
        return texto;
    }

    public void setTexto(String texto) {
        this.texto = texto;
    }

    public long getFecha_baja() {
        return fecha_baja;
    }

    public void setFecha_baja(long fecha_baja) {
        this.fecha_baja = fecha_baja;
    }
}
