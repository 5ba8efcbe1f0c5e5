/*
 * Shows the organized trips in a vertical list and opens a trip's link in another app when tapped.
 * The data comes from a ViewModel shared with the host activity. The binding is created in
 * onCreateView, used in onViewCreated and set to null in onDestroyView.
 */
package com.jalnevex.pantalla.viajes_organizados

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalnevex.buencamino.databinding.ViajesOrganizadosListFragmentBinding
import com.jalnevex.comun.MetodosComunes

class ViajesOrganizadosListFragment : Fragment() {

   /**
    * Scoped to the host activity, so the list is loaded once and survives this fragment being
    * recreated.
    */
   private val mViewModel: ViajesOrganizadosViewModel by activityViewModels()
   private var _binding: ViajesOrganizadosListFragmentBinding? = null
   /**
    * Valid only between onCreateView and onDestroyView; reading it outside that span throws.
    */
   private val binding get() = _binding!!

   companion object {
      fun newInstance() = ViajesOrganizadosListFragment()
   }

   override fun onCreateView(
      inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?
   ): View {
      _binding = ViajesOrganizadosListFragmentBinding.inflate(inflater, container, false)
      return binding.root
   }

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)
      with(binding.viajesList) {
         layoutManager = LinearLayoutManager(context)
         // The adapter gets the list as it is now. Reading it throws if the ViewModel never
         // assigned it.
         adapter = ViajesOrganizadosAdapter(context, mViewModel.viajesOrganizadosList) {
            // The link goes through formatearURL before parsing; ACTION_VIEW lets the system choose
            // the app that opens it.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(MetodosComunes.formatearURL(it.link))))
         }
      }
   }

   override fun onDestroyView() {
      super.onDestroyView()
      // Drops the reference to the destroyed views while the fragment instance may still live, for
      // example on the back stack.
      _binding = null
   }

}
