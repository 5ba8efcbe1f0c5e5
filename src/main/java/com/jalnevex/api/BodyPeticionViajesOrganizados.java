/*
 * Request body carrying two integers that Gson serializes under the keys fecha and id_idioma.
 */
package com.jalnevex.api;

import com.google.gson.annotations.SerializedName;

public class BodyPeticionViajesOrganizados {
    @SerializedName("fecha")
    int fecha;
    @SerializedName("id_idioma")
    int idioma;
    public BodyPeticionViajesOrganizados(int pFecha, int pIdioma) {
        this.fecha = pFecha;
        this.idioma = pIdioma;
    }
}
