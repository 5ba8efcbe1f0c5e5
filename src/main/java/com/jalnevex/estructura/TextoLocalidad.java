/*
 * Stores one per-language text record for a localidad, keyed by id_texto, id_localidad and
 * id_idioma and holding nombre, resumen, provincia and servicios, mapped by Gson with plain
 * accessors.
 */
package com.jalnevex.estructura;

import com.google.gson.annotations.SerializedName;

public class TextoLocalidad {

	@SerializedName("id_texto")
	private int id_texto;
	@SerializedName("id_localidad")
	private int id_localidad;
	@SerializedName("id_idioma")
	private int id_idioma;
	@SerializedName("nombre")
	private String nombre;
	@SerializedName("resumen")
	private String resumen;
	@SerializedName("provincia")
	private String provincia;
	private String servicios;
	/**
	 * fecha_baja is a double, so a fractional JSON number parses without error.
	 */
	@SerializedName("fecha_baja")
	private double fecha_baja;

	public int getId_texto() {
		return id_texto;
	}
	public void setId_texto(int id_texto) {
		this.id_texto = id_texto;
	}
	public int getId_localidad() {
		return id_localidad;
	}
	public void setId_localidad(int id_localidad) {
		this.id_localidad = id_localidad;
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
	public String getProvincia() {
		return provincia;
	}
	public void setProvincia(String provincia) {
		this.provincia = provincia;
	}
	public String getResumen() {
		return resumen;
	}
	public void setResumen(String resumen) {
		this.resumen = resumen;
	}
	public String getServicios() {
		return servicios;
	}
	public void setServicios(String servicios) {
		this.servicios = servicios;
	}
	public double getFecha_baja() {
		return fecha_baja;
	}
	public void setFecha_baja(double fecha_baja) {
		this.fecha_baja = fecha_baja;
	}
}
