/*
 * Shows a ranked list of top-rated accommodation services for the current route. The list comes
 * from an activity-scoped view model that loads it once when the view model is created. The
 * fragment reads it in onViewCreated and fills in the title, subtitle and period. The subtitle and
 * period come from the first item. It then binds the list to a RecyclerView whose item clicks open
 * the service detail screen. When the list is empty, only the title stays visible.
 */
package com.jalnevex.pantalla.top_rated

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalnevex.auxiliares.FirebaseHelper
import com.jalnevex.buencamino.R
import com.jalnevex.comun.DatosComunes
import com.jalnevex.comun.Parametros
import com.jalnevex.pantalla.LocalidadFragment
import com.jalnevex.pantalla.ServicioDetalle

class TopRatedAlojamientosListFragment : Fragment() {
    
    companion object {
        fun newInstance() = TopRatedAlojamientosListFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.top_rated_alojamientos_list_fragment, container, false)
    }

    /**
     * Scoped to the host activity, so every fragment in that activity shares one list, loaded
     * once, and recreating this fragment does not query the database again.
     */
    private val mViewModel: TopRatedAlojamientosViewModel by activityViewModels()
    
    lateinit var txtTitulo: TextView
    lateinit var txtSubtitulo: TextView
    lateinit var txtPeriodo: TextView
    lateinit var alojamList: RecyclerView
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        txtTitulo = view.findViewById(R.id.txtTitulo)
        txtSubtitulo = view.findViewById(R.id.txtSubtitulo)
        txtPeriodo = view.findViewById(R.id.txtPeriodo)

        alojamList = view.findViewById(R.id.alojamList)
    
        val titulo = String.format(getString(R.string.top_rated_page_title, DatosComunes.ruta.nombre))
        txtTitulo.setText(titulo)

        // The subtitle and period describe the whole ranking but are read from the first item
        // only. A null mejorValorado falls back to an empty name and a period of 0.
        if (mViewModel.topAlojamientos.size > 0) { // Hay datos en el periodo solicitado
            // Actualizar la UI con los datos del ViewModel
            var nombreTop = mViewModel.topAlojamientos.getOrNull(0)?.mejorValorado?.nombreValoracion?: ""
            var periodoMeses = mViewModel.topAlojamientos.getOrNull(0)?.mejorValorado?.periodoMeses?: 0
            val subtitulo = String.format(getString(R.string.top_rated_page_subtitle, nombreTop))
            txtSubtitulo.setText(subtitulo)

            val periodo = String.format(getString(R.string.top_rated_periodo, periodoMeses))
            txtPeriodo.setText(periodo)

            // The layout manager, divider and adapter are set only when there is data, so an empty
            // list leaves the RecyclerView without an adapter.
            alojamList.layoutManager = LinearLayoutManager(alojamList.context)
            alojamList.addItemDecoration(DividerItemDecoration(alojamList.context, DividerItemDecoration.VERTICAL))

            if (activity != null) {
                alojamList.adapter = TopRatedAlojamientosAdapter(
                    requireActivity(),
                    mViewModel.topAlojamientos) { it ->
                    if (Parametros.getTutorialForzadoMostrado(alojamList.context)) {
                        FirebaseHelper.sendEventoServicio(alojamList.context, it.id_tipo, it.id_servicio)
                        val intent = Intent()
                            .setClass(alojamList.context, ServicioDetalle::class.java)
                        // The detail screen receives only the service id under the "idServicio"
                        // key, so it must load the rest itself.
                        intent.putExtra("idServicio", it.id_servicio)

                        // This reuses LocalidadFragment's request code, so any result comes back
                        // to this fragment tagged as a locality-detail request.
                        startActivityForResult(intent, LocalidadFragment.DETALLE_LOCALIDAD)
                        // This must run right after the activity starts so the slide animation
                        // applies to this transition.
                        requireActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out)
                        Log.d("LF Notificaciones", "Se lanza detalle localidad")
                    }
                }
            }
        } else {
            txtSubtitulo.visibility = View.GONE
            txtPeriodo.visibility = View.GONE
        }
    }
}
