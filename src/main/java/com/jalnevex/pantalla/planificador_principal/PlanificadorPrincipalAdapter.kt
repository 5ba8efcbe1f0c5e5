package com.jalnevex.pantalla.planificador_principal

import android.annotation.SuppressLint
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalnevex.buencamino.R
import com.jalnevex.buencamino.databinding.LineaPlanificadorResumenRutaBinding
import com.jalnevex.comun.DatosComunes
import com.jalnevex.comun.MetodosComunes
import com.jalnevex.comun.Parametros
import com.jalnevex.estructura.PlanificadorEtapa
import java.util.Collections

class PlanificadorPrincipalAdapter(
    var items: List<PlanificadorEtapa>,
    var modoEdicion:Boolean,
    val cargarEtapa: (Int) -> Unit,
    val borrarEtapa: (Int) -> Unit,
    val onListMoved: (List<@JvmSuppressWildcards PlanificadorEtapa>) -> Unit
): RecyclerView.Adapter<PlanificadorPrincipalAdapter.PlanificadorPrincipalViewHolder>(){

    inner class PlanificadorPrincipalViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        private val binding: LineaPlanificadorResumenRutaBinding = LineaPlanificadorResumenRutaBinding.bind(itemView)
        @SuppressLint("SetTextI18n")
        fun bind(item: PlanificadorEtapa){
            binding.root.id = item.id_etapa
            //onclick para abrir la etapa
            binding.llColumnaInformacion.setOnTouchListener { view, event ->
                MetodosComunes.TouchElemento_Blanco(view, event)
                // Returning false leaves the event unconsumed so the click listener still fires.
                false
            }
            binding.llColumnaInformacion.setOnClickListener {
                Log.d("PRINCIPALADAPTER", "onclick: ${item.id_etapa}")
                cargarEtapa(item.id_etapa)
            }
            // Boton borrar etapa
            binding.lblIcoEliminar.typeface = DatosComunes.fontIconos
            binding.llColumnaEliminar.setOnTouchListener { view, event ->
                MetodosComunes.TouchElemento_Rojo(view, event)
                false
            }
            binding.llColumnaEliminar.setOnClickListener{
                borrarEtapa(item.id_etapa)
            }
            //Visibilidad del boton segun si estamos en modo_edicion o no
            binding.llColumnaEliminar.visibility =  if(modoEdicion) View.VISIBLE
                                                    else            View.GONE
            if (Parametros.getUnidadKM(binding.root.context)){
                binding.lblKM.setText(R.string.km)
                // Distances are stored in kilometres. "%5.2f" gives two decimals at width five,
                // e.g. 3.456 becomes " 3.46".
                binding.lblDistancia.text = String.format(DatosComunes.Locale, "%5.2f", item.km_distancia)
            }
            else{
                binding.lblKM.setText(R.string.mi)
                binding.lblDistancia.text = String.format(DatosComunes.Locale, "%5.2f", MetodosComunes.KM_a_Millas(item.km_distancia.toDouble()))
            }
            binding.lblLocalidadOrigen.text = item.nombreLocalidadOrigen
            binding.lblLocalidadDestino.text = item.nombreLocalidadDestino
            // Only a negative value hides the distance; zero is still shown.
            if(item.distanciaAFinEtapa>=0)
            {
                //Así ponemos la distancia hasta el fin
                binding.distanciaAFin.visibility = View.VISIBLE
                binding.distanciaAFin.text = String.format(
                    binding.distanciaAFin.context.getString(
                        R.string.planificador_etapa_to_end),
                    item.distanciaAFinEtapa)
            }
            else{
                // Rows are recycled, so the label must be hidden explicitly or it keeps the
                // previous row's visibility.
                binding.distanciaAFin.visibility = View.GONE
            }
        }
    }

    // Se necesitan 3 métodos obligatoriamente
    // 1 - onCreateViewHolder: crea los ViewHolder que son los objetos que se van a listar
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanificadorPrincipalViewHolder {
        //1 - creamos la variable layoutInflater
        val layoutInflater = LayoutInflater.from(parent.context)
        //2 - inflamos el layout de la linea y creamos el ViewHolder con él
        return PlanificadorPrincipalViewHolder(layoutInflater.inflate(R.layout.linea_planificador_resumen_ruta, parent, false))
    }

    //2- onBindViewHolder: se va a encargar de montar la vista, este método se repte para cada item del RecyclerView
    override fun onBindViewHolder(holder: PlanificadorPrincipalViewHolder, position: Int) {
        //holder va a ser la vista (el ViewHolder) y el position el item que se va ilustrando
        holder.bind(items[position])
    }

    //3- getItemCount: el adapter necesita saber el numero total de objetos que se deben representar
    override fun getItemCount(): Int {
        return items.size
    }
     /**
      * Mueve un elemento de la lista de fromPosition a toPosition y avisa del nuevo orden
     */
    fun onRowMoved(fromPosition: Int, toPosition: Int) {
        // Shifts by adjacent swaps so the rows in between move one step, as in a remove and
        // insert. Moving 0 to 2 in [A,B,C,D] gives [B,C,A,D], not [C,B,A,D].
        if(fromPosition<toPosition) {
            for (i in fromPosition until toPosition) {
                // items must be a mutable list at runtime, since Collections.swap writes through
                // it.
                Collections.swap(items, i, i+1)
            }
        }
        else{
            for (i in fromPosition downTo toPosition+1) {
                Collections.swap(items, i, i-1)
            }
        }
        // The list is already reordered here, so the single move notice matches the data.
        notifyItemMoved(fromPosition, toPosition)
        // The listener receives the same list object in its new order.
        onListMoved(items)
    }
}
