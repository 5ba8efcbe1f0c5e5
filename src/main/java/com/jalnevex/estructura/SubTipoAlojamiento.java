/*
 * Package-private holder of an id, a name and a double fecha_baja; with no @SerializedName on any
 * field, Gson would map it by field names alone.
 */
package com.jalnevex.estructura;

class SubTipoAlojamiento {
	
	private int id_sub_tipo;
	private String nombre;
	private double fecha_baja;

	public int getId_sub_tipo() {
		return id_sub_tipo;
	}
	public void setId_sub_tipo(int id_sub_tipo) {
		this.id_sub_tipo = id_sub_tipo;
	}
	public String getNombre() {
		return nombre;
	}
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}
	public double getFecha_baja() {
		return fecha_baja;
	}
	public void setFecha_baja(double fecha_baja) {
		this.fecha_baja = fecha_baja;
	}
}
