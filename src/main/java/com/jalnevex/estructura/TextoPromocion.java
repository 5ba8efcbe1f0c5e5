/*
 * Holds one language's text for a promotion as a Gson-mapped bean. Each field carries a
 * @SerializedName naming its JSON key, and every accessor reads or writes its field directly with
 * no checks. Gson matches the annotation string, not the Java name, so renaming a field keeps the
 * JSON format, but editing an annotation string changes it.
 */
package com.jalnevex.estructura;

import com.google.gson.annotations.SerializedName;

public class TextoPromocion {
    @SerializedName("id_texto")
    private int id_texto;

    @SerializedName("id_promocion")
    private int id_promocion;

    @SerializedName("id_idioma")
    private int id_idioma;

    @SerializedName("descripcion")
    private String descripcion;

    @SerializedName("imagen_patrocinador")
    private String imagen_patrocinador;

    @SerializedName("url")
    private String url;

    /**
     * The JSON key is fechaTraduccion while the field is fecha_traduccion. Because the field is an
     * int, Gson accepts 7 or 7.0 but rejects 7.5 or any value above 2,147,483,647.
     */
    @SerializedName("fechaTraduccion")
    private int fecha_traduccion;

    public int getId_texto() {
        return id_texto;
    }

    public void setId_texto(int id_texto) {
        this.id_texto = id_texto;
    }

    public int getId_promocion() {
        return id_promocion;
    }

    public void setId_promocion(int id_promocion) {
        this.id_promocion = id_promocion;
    }

    public int getId_idioma() {
        return id_idioma;
    }

    public void setId_idioma(int id_idioma) {
        this.id_idioma = id_idioma;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getImagen_patrocinador() {
        return imagen_patrocinador;
    }

    public void setImagen_patrocinador(String imagen_patrocinador) {
        this.imagen_patrocinador = imagen_patrocinador;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getFecha_traduccion() {
        return fecha_traduccion;
    }

    public void setFecha_traduccion(int fecha_traduccion) {
        this.fecha_traduccion = fecha_traduccion;
    }
}
