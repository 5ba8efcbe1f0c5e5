/*
 * Lists the prayer guides from the activity-scoped GuiasOracionViewModel in a vertical
 * RecyclerView. A tapped row's index is passed to the host's showGuiaDetalleByIndex. The fragment
 * must be hosted by GuiasOracionActivity, otherwise the cast throws. The binding is set in
 * onCreateView and cleared in onDestroyView.
 */
package com.jalnevex.pantalla.viajes_organizados

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager

import com.jalnevex.buencamino.databinding.GuiasOracionListFragmentBinding
import com.jalnevex.pantalla.guias_oracion.GuiasOracionActivity

class GuiasOracionListFragment : Fragment() {
    private var _binding: GuiasOracionListFragmentBinding? = null
    private val binding get() = _binding!!
    private val mViewModel: GuiasOracionViewModel by activityViewModels()

    companion object {
        fun newInstance() = GuiasOracionListFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = GuiasOracionListFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with (binding.guiasList) {
            layoutManager = LinearLayoutManager(context)
            // The adapter reads guiasOracionList directly, so the view model must already have
            // loaded it, and each reported index is a position in that same list.
            adapter = GuiasOracionAdapter(mViewModel.guiasOracionList) {
                (activity as GuiasOracionActivity).showGuiaDetalleByIndex(it)
            }
        }

    }
}
