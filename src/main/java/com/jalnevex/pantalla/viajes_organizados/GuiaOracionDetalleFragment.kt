/*
 * Shows the title and text of the prayer guide selected in the activity-scoped
 * GuiasOracionViewModel, and redraws them each time that LiveData emits. The binding exists only
 * between onCreateView and onDestroyView. The observer is tied to viewLifecycleOwner, so no update
 * reaches a released binding.
 */
package com.jalnevex.pantalla.viajes_organizados

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import com.jalnevex.buencamino.databinding.GuiaOracionDetalleFragmentBinding

class GuiaOracionDetalleFragment : Fragment() {
    private var _binding: GuiaOracionDetalleFragmentBinding? = null
    /**
     * Throws if read outside the onCreateView–onDestroyView window, because _binding is null
     * there.
     */
    private val binding get() = _binding!!
    /**
     * The view model is scoped to the host activity, so every fragment of that activity shares the
     * same selected guide.
     */
    private val mViewModel: GuiasOracionViewModel by activityViewModels()

    companion object {
        fun newInstance() = GuiaOracionDetalleFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = GuiaOracionDetalleFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewModel.guiaOracion.observe(viewLifecycleOwner) {
            binding.txtGuiaTitulo.text = it.titulo
            binding.txtGuiaTexto.text = it.texto
        }
    }
}
