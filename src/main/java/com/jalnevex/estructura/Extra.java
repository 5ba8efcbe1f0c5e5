/*
 * Models one extra with an id, nombre, orden and fecha_baja, mapped from JSON by Gson. It adds two
 * static helpers that need no instance. One turns an extra id into a string from the app's
 * resources; the other checks whether a list of extras contains a given id.
 */
package com.jalnevex.estructura;

import android.content.Context;

import com.jalnevex.buencamino.R;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Extra {
    /**
     * Both constants are also case labels in getCaracterIconoExtra, so changing either one changes
     * which id gets that icon. A new value that equals another case label there stops the switch
     * from compiling.
     */
    public static final int HOTEL_HOSTAL = 4;
    public static final int ACOGIDA_PEREGRINO = 5;
    @SerializedName("id_extra")
    private int id_extra;
    private String nombre;
    private int orden;
    @SerializedName("fecha_baja")
    private double fecha_baja;

    public int getId_extra() {
        return id_extra;
    }

    public void setId_extra(int id_extra) {
        this.id_extra = id_extra;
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

    /**
     * Looks up a resource string for ids 1 to 9, each with its own R.string entry. Any other id,
     * including 0 or a negative, matches no case, so letra stays null and null is returned. The
     * Context is only used for ids 1 to 9. Example: id 5 equals ACOGIDA_PEREGRINO and yields the
     * ico_extra5_AlberguePeregrinos string.
     */
    public static String getCaracterIconoExtra(Context c, int id) {
        String letra = null;
        switch (id) {
            case 1: // WIFI
                letra = c.getResources().getString(R.string.ico_extra1_Wifi);
                break;
            case 2: // Taller/Alquiler Bici
                letra = c.getResources().getString(R.string.ico_extra2_TallerBici);
                break;
            case 3: // Bar/Restaurante
                letra = c.getResources().getString(R.string.ico_extra3_BarRestaurante);
                break;
            case Extra.HOTEL_HOSTAL: // hotel
                letra = c.getResources().getString(R.string.ico_extra4_HotelHostal);
                break;
            case Extra.ACOGIDA_PEREGRINO: // albergue de peregrinos
                letra = c.getResources().getString(R.string.ico_extra5_AlberguePeregrinos);
                break;
            case 6: // ultramarinos
                letra = c.getResources().getString(R.string.ico_extra6_Ultramarinos);
                break;
            case 7: // Farmacia
                letra = c.getResources().getString(R.string.ico_extra7_Farmacia);
                break;
            case 8: // Asistencia Sanitaria
                letra = c.getResources().getString(R.string.ico_extra8_AsistSanitaria);
                break;
            case 9: // Cajero
                letra = c.getResources().getString(R.string.ico_extra9_Cajero);
                break;
        }
        return letra;
    }

    // comprueba si una localidad tiene o no un tag
    public static boolean existeTagEnLocalidad(ArrayList<Extra> extraList, int extraID) {
        // A null or empty list returns false. Otherwise the loop returns true at the first entry
        // whose id_extra equals extraID, so duplicates change nothing. Every element must be
        // non-null, since each one is dereferenced.
        if (extraList != null) {
            for (int i = 0; i < extraList.size(); i++) {
                if (extraList.get(i).getId_extra() == extraID) {
                    return true;
                }
            }
        }
        return false;
    }

}
