/*
 * Models one subtype entry read from JSON by Gson, with an id, a language id, a display name, a
 * sort order and fecha_baja. It also has int constants that callers compare against getId_subTipo.
 * The JSON key id_subtipo differs in case from the field id_subTipo, so the annotation is what
 * links them.
 */
package com.jalnevex.estructura;

import com.google.gson.annotations.SerializedName;

public class SubTipo{

	/**
	 * These are compile-time constants that Java inlines into calling code, so changing a value
	 * here requires rebuilding those callers.
	 */
	public static final int ID_EXCLUSIVO_PEREGRINOS =1;
	public static final int ID_ALBERGUE_JUVENIL = 2;
	public static final int ID_ALBERGUE = 2;
	public static final int ID_CASA_RURAL = 3;
	public static final int ID_APARTAMENTO = 4;
	public static final int ID_PENSION = 5;
	public static final int ID_HOTEL = 6;
	public static final int ID_CAMPING = 7;

@SerializedName("id_subtipo")
	private int id_subTipo;
@SerializedName("id_idioma")
	private int id_idioma;
@SerializedName("nombre")
	private String nombre;
@SerializedName("orden")
	private int orden;
@SerializedName("fecha_baja")
	private double fecha_baja;

	public int getId_subTipo() {
		return id_subTipo;
	}

	public void setId_subTipo(int id_subTipo) {
		this.id_subTipo = id_subTipo;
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
