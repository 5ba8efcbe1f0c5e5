/*
 * Describes one tag row from JSON via Gson, with constants for specific tag ids and int flags
 * exposed both raw and as booleans. The JSON keys tag_id and idioma_id differ from the field names
 * id_tag and id_idioma, so the annotations carry the mapping.
 */
package com.jalnevex.estructura;

import com.google.gson.annotations.SerializedName;

public class Tag {
	public static final int TIPO_VALORACION_GENERAL = 1;
	public static final int ID_MINUSVALIDOS = 11;
	public static final int ID_CICLISTAS = 12;
	public static final int ID_CABALLOS = 13;
	public static final int ID_ANIMALES = 14;
	public static final int ID_ACAMPAR = 15;

	@SerializedName("tag_id")
	private int id_tag;
	@SerializedName("idioma_id")
	private int id_idioma;
	@SerializedName("nombre")
	private String nombre;
	@SerializedName("isImagen")
	private int isImagen;
	@SerializedName("tiene_precio")
	private int tiene_precio;
	@SerializedName("orden")
	private int orden;
	@SerializedName("fecha_baja")
	private double fecha_baja;

	public int getId_tag() {
		return id_tag;
	}
	public void setId_tag(int id_tag) {
		this.id_tag = id_tag;
	}
	public int getId_idioma() {
		return id_idioma;
	}
	public void setId_idioma(int id_idioma) {
		this.id_idioma = id_idioma;
	}
	public String getNombre() {
		return nombre;
	}
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public int getIsImagen() {
		return isImagen;
	}
	public void setIsImagen(int isImagen) {
		this.isImagen = isImagen;
	}
	public int getTiene_precio() {
		return tiene_precio;
	}
	public void setTiene_precio(int tiene_precio) {
		this.tiene_precio = tiene_precio;
	}
	/**
	 * Returns a boxed Boolean but is never null: isImagen equal to exactly 1 gives true, and any
	 * other value, such as 0 or 2, gives false.
	 */
	public Boolean getImagen() {
		return isImagen == 1;
	}
	public int getOrden() {
		return orden;
	}
	public void setOrden(int orden) {
		this.orden = orden;
	}
	/**
	 * Same exact-1 rule as getImagen, applied to tiene_precio.
	 */
	public boolean isTiene_precio() {
		return tiene_precio == 1;
	}
	public double getFecha_baja() {
		return fecha_baja;
	}
	public void setFecha_baja(double fecha_baja) {
		this.fecha_baja = fecha_baja;
	}
}
