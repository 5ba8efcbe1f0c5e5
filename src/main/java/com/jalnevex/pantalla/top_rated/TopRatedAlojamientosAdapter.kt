/*
 * Shows a ranked list of top-rated lodgings in a RecyclerView, one row per ServicioMejorValorado,
 * and reports a tapped row's Servicio through the callback. onBindViewHolder hands each item and
 * its position to ViewHolder.bind, which fills the row's texts, highlight colours, optional
 * opening dates, prices, place count, rating-count text, tag icons and score. Prices come from
 * MostrarPreciosPorHabitacion, which queries DatosComunes.db for per-room-type prices on every
 * bind and builds their views. The single-price field is used only when that query yields no rows.
 * The Activity context and the shared dateFormat serve every row.
 */
package com.jalnevex.pantalla.top_rated

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.jalnevex.buencamino.R
import com.jalnevex.buencamino.databinding.TopRatedAlojamientoItemBinding
import com.jalnevex.comun.DatosComunes
import com.jalnevex.comun.MetodosComunes
import com.jalnevex.estructura.Servicio
import com.jalnevex.estructura.ServicioMejorValorado
import com.jalnevex.estructura.TagServicio
import com.jalnevex.estructura.TipoHabitacion

import java.text.SimpleDateFormat

/**
 * values is read by position only and never modified here; callBack receives the Servicio of
 * whichever row was tapped.
 */
class TopRatedAlojamientosAdapter(
    private val context: Activity, private val values: List<ServicioMejorValorado>,  private val callBack: (servicio: Servicio) -> Unit
) :
    RecyclerView.Adapter<TopRatedAlojamientosAdapter.ViewHolder>() {

    /**
     * Inner so bind can reach the adapter's context, dateFormat and MostrarPreciosPorHabitacion.
     */
    inner class ViewHolder(val containerView: View) :
            RecyclerView.ViewHolder(containerView) {

        private val binding = TopRatedAlojamientoItemBinding.bind(containerView)

        /**
         * Looked up once per holder and reused as the row root for colours, click handling and
         * nested findViewById calls.
         */
        val tl_servicios_item = containerView.findViewById<LinearLayout>(R.id.tl_servicios_item)

        fun bind(alojamiento: ServicioMejorValorado, index: Int) {

            with(binding) {

                val servicio = alojamiento.servicio

                val lstViews = ArrayList<View>()

                // Rank shown to the user is one-based, so position 0 displays "1".
                txtIndex.text = (index + 1).toString()

                // Both branches set the colours because recycled holders would otherwise keep the
                // previous item's highlight.
                if (servicio.isDestacado) {

                    tl_servicios_item.setBackgroundColor(ContextCompat.getColor(context, R.color.alojamiento_destacado))
                    vLineaDestacado.setBackgroundColor(ContextCompat.getColor(context, R.color.amarillo))

                } else {
                    tl_servicios_item.setBackgroundColor(ContextCompat.getColor(context, R.color.regular_background))
                    vLineaDestacado.setBackgroundColor(ContextCompat.getColor(context, R.color.regular_background))
                }

                // The row view's id and tag are overwritten with the service id and type on every
                // bind.
                tl_servicios_item.id = servicio.id_servicio
                tl_servicios_item.tag = servicio.id_tipo

                tl_servicios_item.setOnClickListener {
                    callBack(servicio)
                }

                lblNombreServicio.text = servicio.nombre

                lblDireccion.text = servicio.direccion

                // Dates appear only for services with id_tipo 1 and both dates set; an always-open
                // service shows the all-year text instead of a range.
                if((servicio.fechaApertura != null) && (servicio.fechaCierre != null) && servicio.id_tipo == 1){
                    llFechaApertura.visibility = View.VISIBLE
                    if(servicio.isSiembreAbierto){
                        lblFechaApertura.text = context.resources.getText(R.string.abiertoTodoElAnio)
                    }else{
                        lblFechaApertura.text =  dateFormat.format(servicio.fechaApertura) + " - " + dateFormat.format(servicio.fechaCierre)
                    }
                }else{
                    llFechaApertura.visibility = View.GONE
                }

                // When at least one room-type price row was built, that block replaces the single
                // price label.
                if(MostrarPreciosPorHabitacion(tl_servicios_item, servicio.id_servicio)){
                    llPrecioPorHabitacion.visibility = View.VISIBLE
                    lblPrecio.visibility = View.GONE
                }else {
                    llPrecioPorHabitacion.visibility = View.GONE
                    lblPrecio.visibility = View.VISIBLE

                    // A null or empty single price hides the whole price block rather than showing
                    // an empty label.
                    if(servicio.precio != null && servicio.precio.isNotEmpty()) {
                        val lblTPrecio = tl_servicios_item.findViewById(R.id.lblTPrecio) as TextView
                        val lblPrecio = tl_servicios_item.findViewById(R.id.lblPrecio) as TextView

                        lblPrecio.text = servicio.precio
                        llPrecio.visibility = View.VISIBLE
                    }else{
                        tl_servicios_item.findViewById<View>(R.id.llPrecio).visibility = View.GONE
                    }
                }

                if(servicio.num_plazas != null && servicio.num_plazas.isNotEmpty()) {
                    val lblTNumPlazas = tl_servicios_item.findViewById(R.id.lblTNumPlazas) as TextView
                    val lblNumPlazas = tl_servicios_item.findViewById(R.id.lblNumPlazas) as TextView

                    lblNumPlazas.text = servicio.num_plazas
                    llNumPlazas.visibility = View.VISIBLE

                }else{
                    llNumPlazas.visibility = View.GONE
                }

                // Zero and one use fixed strings chosen by servicio.num_valoraciones, while the
                // number inserted for larger counts comes from
                // alojamiento.mejorValorado.numValoraciones.
                if(servicio.num_valoraciones == 0){
                    lblNumeroValoraciones.text = context.resources.getString(R.string.noHayValoraciones)
                }else if (servicio.num_valoraciones == 1){
                    lblNumeroValoraciones.text = context.resources.getString(R.string.basadoEn1Valoracion)
                }else{
                    lblNumeroValoraciones.text = String.format(context.resources.getString(R.string.basadoEnNValoraciones), alojamiento.mejorValorado.numValoraciones.toString())
                }

                // Every known tag gets an icon, so each row shows the same set of icons, with
                // colour marking which ones this service has.
                val lstTagServicio = DatosComunes.db.listarTagsServicio()

                for (tagServicio in lstTagServicio) {

                    val lblIcono = TextView(context)

                    lblIcono.text = TagServicio.getCaracterIconoTag(context, tagServicio.id_tag)
                    lblIcono.setTextSize(20f)

                    if (TagServicio.existeTagEnServicio(servicio.getTags(), tagServicio.id_tag)) {
                        lblIcono.setTextColor(ContextCompat.getColor(context, R.color.tag_enabled))
                    } else {
                        lblIcono.setTextColor(ContextCompat.getColor(context, R.color.tag_disabled))
                    }

                    lblIcono.setPadding(3, 0, 3, 0)
                    lblIcono.typeface = TagServicio.getTypeface(tagServicio.id_tag)

                    lstViews.add(lblIcono)
                }

                // With no tags in the database, populateTextTags is not called at all.
                if(lstViews.size > 0) {
                    MetodosComunes.populateTextTags(context, alojamientoItemTags, lstViews, context)
                }

                // Two decimals using the default locale, so 4.5 shows as "4.50" (or "4,50" where a
                // comma is the decimal separator).
                lblPuntuacion.text = String.format("%.2f", alojamiento.mejorValorado.puntuacion);
            }
        }

    }

    /**
     * Built once per adapter from the long no-year pattern and shared by all rows for opening and
     * closing dates.
     */
    val dateFormat: SimpleDateFormat = SimpleDateFormat(MetodosComunes.getFormatoFechaLargaSinAnio())

    /**
     * attachToRoot is false because the RecyclerView adds the item view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.top_rated_alojamiento_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.bind(values[position], position)

    }

    override fun getItemCount() = values.size

    /**
     * index is the star position being drawn: a star is full when the rating reaches it, and the
     * star at ceil(rating) is full for a fraction of at least .7, half for .3 to below .7, and
     * empty otherwise. For 3.5, stars 1–3 are full, star 4 is half and star 5 is empty. For 3.8,
     * star 4 is full.
     */
    fun establecerValoracion(valoracion: Double, index: Int, imageView: ImageView) {
        val decimal: Double
        decimal = valoracion - Math.floor(valoracion)
        if (valoracion >= index) {
            imageView.setImageResource(R.drawable.item_valoracion_g_lleno)
        } else if (Math.ceil(valoracion).toInt() == index && decimal >= .7) {
            imageView.setImageResource(R.drawable.item_valoracion_g_lleno)
        } else if (Math.ceil(valoracion).toInt() == index && decimal >= .3 && decimal < .7) {
            imageView.setImageResource(R.drawable.item_valoracion_g_media)
        } else {
            imageView.setImageResource(R.drawable.item_valoracion_g_vacio)
        }
    }

    // Negative prices are codes: -1 voluntary, -2 free, -3 variable, -4 included
    private fun MostrarPreciosPorHabitacion(lLayout: LinearLayout, idServicio: Int): Boolean{
            val lstViews: ArrayList<View> = ArrayList()
            // Queried again on every bind, for whichever service the row now holds.
            var lstTiposHabitacion = DatosComunes.db.listarPreciosTiposHabitacion(idServicio)
            val flexPreciosPorHabitacion = lLayout.findViewById(R.id.llPrecioPorHabitacion) as LinearLayout

            for (tipoHabitacion in lstTiposHabitacion) {

                val linearLayout = LinearLayout(context)
                linearLayout.orientation = LinearLayout.HORIZONTAL
                // The 40-pixel right padding separates consecutive room-type entries.
                linearLayout.setPadding(3, 0, 40, 0)

                val lblIcono = TextView(context)

                lblIcono.text = TipoHabitacion.getCaracterIcono(context, tipoHabitacion.id_tipo_habitacion)
                lblIcono.textSize = 20f
                lblIcono.setTextColor(ContextCompat.getColor(context, R.color.tag_enabled))
                lblIcono.typeface = TipoHabitacion.getFontHabitaciones(tipoHabitacion.id_tipo_habitacion)

                val lblPrecioHabitacion = TextView(context)

                lblPrecioHabitacion.setTextColor(ContextCompat.getColor(context, R.color.gris_secundario_destacado))

                // A non-null precio_completo string takes precedence over the numeric precio.
                if(tipoHabitacion.precio_completo != null) {
                    // A "-" value drops that room type entirely, so no row is built for it.
                    if (tipoHabitacion.precio_completo == "-"){
                        continue
                    } else if (tipoHabitacion.precio_completo == "-1"){
                        lblPrecioHabitacion.setText(R.string.voluntad)
                    } else if (tipoHabitacion.precio_completo == "-2"){
                        lblPrecioHabitacion.setText(R.string.gratis)
                    }else if (tipoHabitacion.precio_completo == "-3"){
                        lblPrecioHabitacion.setText(R.string.precioVariable)
                    }else if (tipoHabitacion.precio_completo == "-4"){
                        lblPrecioHabitacion.setText(R.string.incluido)
                    }else{
                        // Any other string is formatted by MetodosComunes and given a euro sign.
                        lblPrecioHabitacion.text = MetodosComunes.formatearNumero(tipoHabitacion.precio_completo) + "€"
                    }
                }else if(tipoHabitacion.precio > 0){
                    val precio = String.format("%.2f", tipoHabitacion.precio)

                    lblPrecioHabitacion.text = precio + "€"
                }else if(tipoHabitacion.precio == -1F){
                    lblPrecioHabitacion.setText(R.string.voluntad)
                }else if(tipoHabitacion.precio == -2F){
                    lblPrecioHabitacion.setText(R.string.gratis)
                }else if(tipoHabitacion.precio == -3F){
                    lblPrecioHabitacion.setText(R.string.precioVariable)
                }else if(tipoHabitacion.precio == -4F){
                    lblPrecioHabitacion.setText(R.string.incluido)
                }

                // If precio is zero or another negative value with no precio_completo, the row is
                // still added with an empty price label.
                lblPrecioHabitacion.textSize = 15f
                lblPrecioHabitacion.setPadding(10, 0, 0, 0)

                linearLayout.addView(lblIcono)
                linearLayout.addView(lblPrecioHabitacion)

                lstViews.add(linearLayout)
            }

            if(lstViews.size > 0) {
                // The prices go into the llPrecioPorHabitacion container found inside the row
                // passed in.
                MetodosComunes.populateTextTags(context, flexPreciosPorHabitacion, lstViews, context, 0)
            }

            // Returns true only when at least one room-type row was built, which is what makes
            // bind choose the per-room layout.
            if(lstTiposHabitacion == null || lstViews.size == 0) {
                return false
            }else{
                return true
            }
        }

}
