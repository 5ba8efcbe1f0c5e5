/*
 * Gives typed access to the two text views of the guia_oracion_detalle_fragment layout, whose root
 * is a LinearLayout. Callers either inflate the layout through one of the inflate overloads or
 * pass an existing view to bind. Both paths end in bind, which looks up the children and builds
 * the holder.
 */
package com.jalnevex.buencamino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnevex.buencamino.R;

public final class GuiaOracionDetalleFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtGuiaTexto;

  @NonNull
  public final TextView txtGuiaTitulo;

  private GuiaOracionDetalleFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtGuiaTexto, @NonNull TextView txtGuiaTitulo) {
    this.rootView = rootView;
    this.txtGuiaTexto = txtGuiaTexto;
    this.txtGuiaTitulo = txtGuiaTitulo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuiaOracionDetalleFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuiaOracionDetalleFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and only added afterwards, so parent supplies layout
    // parameters without being changed unless attachToParent is true. Passing true with a null
    // parent fails with a NullPointerException at addView.
    View root = inflater.inflate(R.layout.guia_oracion_detalle_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuiaOracionDetalleFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.txtGuiaTexto;
      TextView txtGuiaTexto = ViewBindings.findChildViewById(rootView, id);
      if (txtGuiaTexto == null) {
        break missingId;
      }

      id = R.id.txtGuiaTitulo;
      TextView txtGuiaTitulo = ViewBindings.findChildViewById(rootView, id);
      if (txtGuiaTitulo == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the cast throws ClassCastException if the layout
      // root is not a LinearLayout.
      return new GuiaOracionDetalleFragmentBinding((LinearLayout) rootView, txtGuiaTexto,
          txtGuiaTitulo);
    }
    // id still holds the identifier whose lookup failed, so a missing txtGuiaTitulo yields a
    // message ending in a name of the form package:id/txtGuiaTitulo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
