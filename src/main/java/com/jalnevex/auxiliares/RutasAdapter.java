/*
 * Shows each route in DatosComunes.rutas as a row with its name and an icon telling whether it was
 * bought. The shared list is read on every call, so the rows follow whatever that field holds when
 * the view asks.
 */
package com.jalnevex.auxiliares;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnevex.buencamino.R;
import com.jalnevex.comun.DatosComunes;
import com.jalnevex.estructura.Ruta;

/**
 * Adaptador de la lista de rutas con su estado de compra
 */
class RutasAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater lInflater;

    public RutasAdapter(Context contexto){
        context = contexto;
        lInflater = LayoutInflater.from(contexto);
    }

    @Override
    public int getCount() {
        return DatosComunes.rutas == null ? 0 : DatosComunes.rutas.size();
    }

    @Override
    public Object getItem(int position) {
        return DatosComunes.rutas == null ? null : DatosComunes.rutas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContenedorView holder = null;

        // Inflates a row only when no recycled one is given, and keeps its two labels in a
        // ContenedorView tag so that reused rows skip findViewById.
        if(convertView == null){
            convertView = lInflater.inflate(R.layout.ruta_item, null);
            holder = new ContenedorView();

            holder.icoCompra= ((TextView) convertView.findViewById(R.id.lblIcoEstadoCompraRuta));
            holder.nombre = ((TextView) convertView.findViewById(R.id.lblNombreRuta));

            convertView.setTag(holder);
        } else {
            holder = (ContenedorView) convertView.getTag();
        }

        Ruta ruta = (Ruta) getItem(position);
        holder.nombre.setText(ruta.getNombre());

        // Bought routes show ico_guia_comprada in blanco and the others show ico_guia_no_comprada
        // in verde. Both branches set the text and the colour because a recycled row may still
        // hold the other state.
        if (ruta.isComprada()) {
            holder.icoCompra.setText(R.string.ico_guia_comprada);
            holder.icoCompra.setTextColor(context.getResources().getColor(R.color.blanco));
        }
        else {
            holder.icoCompra.setText(R.string.ico_guia_no_comprada);
            holder.icoCompra.setTextColor(context.getResources().getColor(R.color.verde));
        }


        return convertView;
    }

    class ContenedorView{
        TextView icoCompra;
        TextView nombre;
    }
}
