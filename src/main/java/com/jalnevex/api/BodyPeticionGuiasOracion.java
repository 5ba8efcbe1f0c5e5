/*
 * Request body whose only field Gson serializes under the key id_idioma.
 */
package com.jalnevex.api;

import com.google.gson.annotations.SerializedName;

public class BodyPeticionGuiasOracion {
    @SerializedName("id_idioma")
    int idioma;

    public BodyPeticionGuiasOracion(int pIdioma) {
        this.idioma = pIdioma;
    }
}
