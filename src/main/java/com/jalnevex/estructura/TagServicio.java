/*
 * Links a service id to a tag id with a price, Gson-mapped like the other records, and adds static
 * helpers for showing tag icons. getCaracterIconoTag turns a tag id into the icon text held in a
 * string resource, and getTypeface supplies the font to draw it with. existeTagEnServicio checks
 * whether a tag list holds a given id. The ids the switch handles include the Tag constants 11 to
 * 15.
 */
package com.jalnevex.estructura;

import android.content.Context;
import android.graphics.Typeface;

import com.jalnevex.buencamino.R;
import com.jalnevex.comun.DatosComunes;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TagServicio {

	@SerializedName("id_servicio")
	private int id_servicio;
	@SerializedName("id_tag")
	private int id_tag;
	private String Nombre;
	/**
	 * A float; if the JSON lacks precio it stays 0, which is indistinguishable from a price of
	 * zero.
	 */
	@SerializedName("precio")
	private float precio;
	private boolean isImagen;
	@SerializedName("fecha_registro")
	private double fecha_registro;
	@SerializedName("fecha_baja")
	private double fecha_baja;

	public int getId_servicio() {
		return id_servicio;
	}

	public void setId_servicio(int id_servicio) {
		this.id_servicio = id_servicio;
	}

	public int getId_tag() {
		return id_tag;
	}

	public void setId_tag(int id_tag) {
		this.id_tag = id_tag;
	}

	public String getNombre() {
		return Nombre;
	}

	public void setNombre(String nombre) {
		Nombre = nombre;
	}

	public float getPrecio() {
		return precio;
	}

	public void setPrecio(float precio) {
		this.precio = precio;
	}

	public boolean isImagen() {
		return isImagen;
	}

	public void setImagen(boolean imagen) {
		isImagen = imagen;
	}

	public double getFecha_registro() {
		return fecha_registro;
	}

	public void setFecha_registro(double fecha_registro) {
		this.fecha_registro = fecha_registro;
	}

	public double getFecha_baja() {
		return fecha_baja;
	}

	public void setFecha_baja(double fecha_baja) {
		this.fecha_baja = fecha_baja;
	}


	/**
	 * Reads the icon text for tag ids 1 to 18 from the app's string resources; for example, idTag
	 * 12 returns R.string.ico_tag12_AptoCiclistas. Any other id, such as 0 or 19, matches no case
	 * and returns null, so callers must handle null before drawing. Each matching case calls
	 * context.getResources(), so the Context must be non-null for those ids.
	 */
	public static String getCaracterIconoTag(Context context,int idTag){
		String caracter = null;
		switch (idTag) {
			case 1:
				caracter=context.getResources().getString(R.string.ico_tag1_Lavadora);
				break;
			case 2:
				caracter=context.getResources().getString(R.string.ico_tag2_Lavadero);
				break;
			case 3:
				caracter=context.getResources().getString(R.string.ico_tag3_Secadora);
				break;
			case 4:
				caracter=context.getResources().getString(R.string.ico_tag4_Calefaccion);
				break;
			case 5:
				caracter=context.getResources().getString(R.string.ico_tag5_Cocina);
				break;
			case 6:
				caracter=context.getResources().getString(R.string.ico_tag6_Cena);
				break;
			case 7:
				caracter=context.getResources().getString(R.string.ico_tag7_Desayuno);
				break;
			case 8:
				caracter=context.getResources().getString(R.string.ico_tag8_Wifi);
				break;
			case 9:
				caracter=context.getResources().getString(R.string.ico_tag9_Taquillas);
				break;
			case 10:
				caracter=context.getResources().getString(R.string.ico_tag10_Bar);
				break;
			case 11:
				caracter=context.getResources().getString(R.string.ico_tag11_AptoMinusvalidas);
				break;
			case 12:
				caracter=context.getResources().getString(R.string.ico_tag12_AptoCiclistas);
				break;
			case 13:
				caracter=context.getResources().getString(R.string.ico_tag13_PosibilidadCaballos);
				break;
			case 14:
				caracter=context.getResources().getString(R.string.ico_tag14_PermiteAnimales);
				break;
			case 15:
				caracter=context.getResources().getString(R.string.ico_tag15_PosibilidadAcampar);
				break;
			case 16:
				caracter=context.getResources().getString(R.string.ico_tag16_Oracion);
				break;
			case 17:
				caracter=context.getResources().getString(R.string.ico_tag17_Sabanas);
				break;
			case 18:
				caracter=context.getResources().getString(R.string.ico_tag18_Toallas);
				break;
		}
		return caracter;
	}

	/**
	 * The icon font of a tag: every icon of getCaracterIconoTag is in the camino font.
	 */
	public static Typeface getTypeface(int idTag){
		return DatosComunes.fontIconos;
	}

	/**
	 * Linear scan that returns true at the first element whose getId_tag equals id_tag; a null or
	 * empty list returns false, and duplicate entries make no difference.
	 */
	public static boolean existeTagEnServicio(ArrayList<TagServicio> tags, int id_tag){
		if(tags != null){
			for(int i=0;i<tags.size();i++){
				if(tags.get(i).getId_tag() == id_tag){
					return true;
				}
			}
		}
		return false;
	}
}
