/*
 * Holds one day's label, temperature and icon value, and can be packed into a Parcel and rebuilt
 * from one so it can travel between Android components.
 */
package com.jalnevex.estructura;

import android.os.Parcel;
import android.os.Parcelable;

public class TiempoDia implements Parcelable {
    /**
     * Starts as an empty string for the no-argument constructor, but the Parcel constructor can
     * overwrite it with null if null was written.
     */
    private String dia = "";
    private double temperatura;
    private int icono;

    public TiempoDia(String dia, double temperatura, int icono) {
        this.dia = dia;
        this.temperatura = temperatura;
        this.icono = icono;
    }

    public TiempoDia() {}

    public String getDia() {
        return dia;
    }

    public void setDia(String dia) {
        this.dia = dia;
    }

    public double getTemperatura() {
        return temperatura;
    }

    public void setTemperatura(double temperatura) {
        this.temperatura = temperatura;
    }

    public int getIcono() {
        return icono;
    }

    public void setIcono(int icono) {
        this.icono = icono;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes string, double, int; the Parcel constructor must read them back in exactly this
        // order, or every following field is misread.
        dest.writeString(this.dia);
        dest.writeDouble(this.temperatura);
        dest.writeInt(this.icono);
    }

    protected TiempoDia(Parcel in) {
        this.dia = in.readString();
        this.temperatura = in.readDouble();
        this.icono = in.readInt();
    }

    /**
     * The framework finds this static CREATOR by name to rebuild instances and typed arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<TiempoDia> CREATOR = new Parcelable.Creator<TiempoDia>() {
        public TiempoDia createFromParcel(Parcel source) {
            return new TiempoDia(source);
        }

        public TiempoDia[] newArray(int size) {
            return new TiempoDia[size];
        }
    };
}
