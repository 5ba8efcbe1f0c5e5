/*
 * Describes a room type as a Gson-mapped bean, and maps room-type ids to an icon string and its
 * font for display. getCaracterIcono and getFontHabitaciones are both static and take the same id:
 * one returns the icon string and the other returns the Typeface to draw it with. visible arrives
 * as an int, and isVisible turns it into a boolean.
 */
package com.jalnevex.estructura;

import android.content.Context;
import android.graphics.Typeface;

import com.jalnevex.buencamino.R;
import com.jalnevex.comun.DatosComunes;
import com.google.gson.annotations.SerializedName;

public class TipoHabitacion {
    @SerializedName("id_tipo_habitacion")
    private int id_tipo_habitacion;

    @SerializedName("descripcion")
    private String descripcion;

    @SerializedName("visible")
    private int visible;

    @SerializedName("fecha_registro")
    private int fecha_registro;

    public int getId_tipo_habitacion() {
        return id_tipo_habitacion;
    }

    public void setId_tipo_habitacion(int id_tipo_habitacion) {
        this.id_tipo_habitacion = id_tipo_habitacion;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public boolean isVisible() {
        // Only exactly 1 counts as visible, so 0, 2 or -1 all give false. getVisible still returns
        // the raw int.
        return visible == 1;
    }

    public int getVisible() {
        return visible;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }

    public int getFecha_registro() {
        return fecha_registro;
    }

    public void setFecha_registro(int fecha_registro) {
        this.fecha_registro = fecha_registro;
    }

    /**
     * Picks a string resource by id. Ids 1 to 7 each map to one resource, and any other id, such
     * as 0 or 8, falls to default and returns null, so callers must handle null. The context is
     * used only inside a matching case, so an unmatched id returns null even when the context is
     * null.
     */
    public static String getCaracterIcono(Context context, int id_tipo_habitacion) {
        String caracterIcono = null;

        switch (id_tipo_habitacion) {
            case 1:
                caracterIcono = context.getResources().getString(R.string.ico_hab_compartida);
                break;
            case 2:
                caracterIcono = context.getResources().getString(R.string.ico_hab_individual);
                break;
            case 3:
                caracterIcono = context.getResources().getString(R.string.ico_hab_doble_no_banio);
                break;
            case 4:
                caracterIcono = context.getResources().getString(R.string.ico_hab_doble_con_banio);
                break;
            case 5:
                caracterIcono = context.getResources().getString(R.string.ico_hab_triple);
                break;
            case 6:
                caracterIcono = context.getResources().getString(R.string.ico_hab_cuadruple);
                break;
            case 7:
                caracterIcono = context.getResources().getString(R.string.ico_hab_colchon_suelo);
                break;
            default:
                break;
        }

        return caracterIcono;
    }

    /**
     * The icon font of a room type's icon: the shared room (1) is in the November 2023 font, the
     * others in the camino font.
     */
    public static Typeface getFontHabitaciones(int id_tipo_habitacion) {
        return id_tipo_habitacion == 1 ? DatosComunes.fontIconosNov23 : DatosComunes.fontIconos;
    }
}
