/*
 * Shows a fixed list of prayer guides in a RecyclerView, one row per guide with its title. When a
 * row is tapped, the adapter passes that row's position in values to callBack, and the owner uses
 * it to choose the guide to show.
 */
package com.jalnevex.pantalla.viajes_organizados

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.jalnevex.buencamino.R
import com.jalnevex.buencamino.databinding.ItemGuiaOracionBinding
import com.jalnevex.estructura.GuiaOracion

class GuiasOracionAdapter(
    private val values: List<GuiaOracion>,
    private val callBack: (Int) -> Unit
    ) :
    RecyclerView.Adapter<GuiasOracionAdapter.ViewHolder>() {

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val binding = ItemGuiaOracionBinding.bind(view)

        /**
         * The click listener is replaced on every bind, so a recycled holder reports the index of
         * the item it currently shows.
         */
        fun bind(guia: GuiaOracion, index: Int) {
            binding.txtItemTitulo.text = guia.titulo
            binding.layMain.setOnClickListener {
                callBack(index)
            }
        }
    }

    override fun getItemCount() = values.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_guia_oracion, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = values[position]
        holder.bind(item, position)
    }
}
