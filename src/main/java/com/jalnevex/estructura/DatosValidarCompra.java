/*
 * Gson writes the four fields under the snake_case keys in their @SerializedName annotations, and
 * the getters and setters only read and replace them, with no checks. Fields left unset stay null,
 * and Gson by default leaves null fields out of the JSON rather than sending them as null.
 */
package com.jalnevex.estructura;

import com.google.gson.annotations.SerializedName;

/**
 * Body of checkIAPAndroid: the purchase the server validates.
 */
public class DatosValidarCompra {

    @SerializedName("id_telefono")
    private String id_telefono;
    @SerializedName("sku")
    private String sku;
    @SerializedName("original_json")
    private String original_json;
    @SerializedName("signature")
    private String signature;

    public String getId_telefono() {
        return id_telefono;
    }

    public void setId_telefono(String id_telefono) {
        this.id_telefono = id_telefono;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getOriginal_json() {
        return original_json;
    }

    public void setOriginal_json(String original_json) {
        this.original_json = original_json;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

}
