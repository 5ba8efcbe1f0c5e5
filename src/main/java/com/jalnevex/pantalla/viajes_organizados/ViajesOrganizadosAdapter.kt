/*
 * Shows a fixed list of organized trips as RecyclerView rows. onCreateViewHolder inflates one item
 * layout per row, and onBindViewHolder hands the trip at that position to ViewHolder.bind. bind
 * fills the title and description, hides the duration and price when they are missing, loads the
 * photo, and sends taps on the link to the callback. The list is read exactly as passed in, and
 * nothing here reports later changes to it.
 */
package com.jalnevex.pantalla.viajes_organizados

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalnevex.auxiliares.Imagenes_Helper
import com.jalnevex.buencamino.R
import com.jalnevex.buencamino.databinding.ItemViajeOrganizadoBinding
import com.jalnevex.estructura.ViajeOrganizado

class ViajesOrganizadosAdapter(private val context: Context,
                               private val values: List<ViajeOrganizado>,
                               private val callBack: (ViajeOrganizado) -> Unit)
      : RecyclerView.Adapter<ViajesOrganizadosAdapter.ViewHolder>() {

   inner class ViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {
      private val binding = ItemViajeOrganizadoBinding.bind(containerView)

      fun bind(viaje: ViajeOrganizado) {
         binding.txtItemTitulo.text = viaje.titulo
         binding.txtItemDesc.text = viaje.descripcion
         // Duration shows only when positive. Zero or a negative value uses GONE, so the row takes
         // no space for it.
         if (viaje.diasDurac > 0) {
            binding.txtItemDuration.visibility = View.VISIBLE
            binding.txtItemDuration.text =
               String.format(context.getString(R.string.viajes_org_duration_format), viaje.diasDurac)
         } else {
            binding.txtItemDuration.visibility = View.GONE
         }
         if (viaje.precio > 0) {
            binding.txtItemPrice.visibility = View.VISIBLE
            binding.txtItemPrice.text =
               String.format(context.getString(R.string.viajes_org_price), viaje.precio.toInt()) + "€"
         } else {
            binding.txtItemPrice.visibility = View.GONE
         }
         Imagenes_Helper.CargarImagenViajeOrganizado(binding.imgItemFoto, viaje.foto)
         // An empty link uses INVISIBLE, not GONE, so the row keeps its layout space.
         if (viaje.link.isEmpty()) {
            binding.txtItemLink.visibility = View.INVISIBLE
         } else {
            binding.txtItemLink.visibility = View.VISIBLE
            // The callback gets the whole trip, not just the link, so the caller chooses what to
            // do with it.
            binding.txtItemLink.setOnClickListener {
               callBack.invoke(viaje)
            }
         }
      }
   }

   override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
      val inflatedView =
         LayoutInflater.from(parent.context).inflate(R.layout.item_viaje_organizado, parent, false)
      return ViewHolder(inflatedView)
   }

   override fun onBindViewHolder(holder: ViewHolder, position: Int) {
      holder.bind(values[position])
   }

   override fun getItemCount(): Int {
      return values.size
   }

}
