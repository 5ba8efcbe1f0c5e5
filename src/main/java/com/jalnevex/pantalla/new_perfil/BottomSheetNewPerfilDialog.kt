/*
 * Shows the elevation profile inside a bottom sheet. newInstance stores the locality and stage ids
 * in the arguments. onCreateView reads them back, builds a NewPerfilFragment with them and places
 * it in the child fragment manager's container. onViewCreated then opens the sheet fully expanded
 * and turns off dragging.
 */
package com.jalnevex.pantalla.new_perfil

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalnevex.buencamino.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BottomSheetNewPerfilDialog : BottomSheetDialogFragment() {

    companion object {
        /**
         * -1 means no locality or stage; NewPerfilFragment only acts on ids greater than zero.
         */
        fun newInstance(idLocalidad: Int = -1, idEtapa: Int = -1): BottomSheetNewPerfilDialog {
            val dialog = BottomSheetNewPerfilDialog()
            val bundle = Bundle()
            bundle.putInt(NEW_PERFIL_ARG_ID_LOCALIDAD, idLocalidad)
            bundle.putInt(NEW_PERFIL_ARG_ID_ETAPA, idEtapa)
            dialog.arguments = bundle

            return dialog
        }
    }

    lateinit var fragment: NewPerfilFragment
    lateinit var fragmentContainer: View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // -1 applies when a key is missing; 1 is used only when there is no arguments bundle at
        // all.
        val idLocalidad = arguments?.getInt(NEW_PERFIL_ARG_ID_LOCALIDAD, -1) ?: 1
        val idEtapa = arguments?.getInt(NEW_PERFIL_ARG_ID_ETAPA, -1) ?: 1

        // A new child fragment is built each time the view is created; replace removes any
        // previous one from the container.
        fragment = NewPerfilFragment.newInstance(idLocalidad, idEtapa)

        val view = inflater.inflate(R.layout.bottom_sheet_newperfil_dialog, container, false)

        fragmentContainer= view.findViewById(R.id.fragment_container)
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.fragment_container, fragment)
        transaction.commit()

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The behaviour is taken from the inner fragment container view, not from the dialog's
        // root view.
        val behaviour = BottomSheetBehavior.from(fragmentContainer)
        // The sheet is forced open and cannot be dragged down, but isCancelable still lets it be
        // dismissed.
        behaviour.peekHeight = 350
        behaviour.state = BottomSheetBehavior.STATE_EXPANDED
        behaviour.isDraggable = false
        isCancelable = true


    }
}
