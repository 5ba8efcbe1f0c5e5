/*
 * Binds the ruta_item layout, whose root must be a LinearLayout, to two typed TextView fields.
 * inflate builds the view tree and hands it to bind, which finds both children by id in order.
 * Binding stops with a NullPointerException naming the first id that is absent.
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

public final class RutaItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView lblIcoEstadoCompraRuta;

  @NonNull
  public final TextView lblNombreRuta;

  private RutaItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView lblIcoEstadoCompraRuta, @NonNull TextView lblNombreRuta) {
    this.rootView = rootView;
    this.lblIcoEstadoCompraRuta = lblIcoEstadoCompraRuta;
    this.lblNombreRuta = lblNombreRuta;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RutaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RutaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply layout params without adding the
    // view. The explicit addView below does the attaching, so a null parent is only allowed when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.ruta_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RutaItemBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so that, after a break, it names the missing view. If
    // lblIcoEstadoCompraRuta is absent, lblNombreRuta is not checked.
    missingId: {
      id = R.id.lblIcoEstadoCompraRuta;
      TextView lblIcoEstadoCompraRuta = ViewBindings.findChildViewById(rootView, id);
      if (lblIcoEstadoCompraRuta == null) {
        break missingId;
      }

      id = R.id.lblNombreRuta;
      TextView lblNombreRuta = ViewBindings.findChildViewById(rootView, id);
      if (lblNombreRuta == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException when the bound view has a different
      // type.
      return new RutaItemBinding((LinearLayout) rootView, lblIcoEstadoCompraRuta, lblNombreRuta);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
