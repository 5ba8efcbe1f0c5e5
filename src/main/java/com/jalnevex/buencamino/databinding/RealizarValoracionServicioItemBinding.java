/*
 * Wraps the views of the realizar_valoracion_servicio_item layout in typed fields. inflate turns
 * the layout into a view tree and passes its root to bind. bind looks up each required child by id
 * in a fixed order and builds an instance through the private constructor only when every lookup
 * succeeds. The first id that is absent ends binding with a NullPointerException that names that
 * id.
 */
package com.jalnevex.buencamino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnevex.buencamino.R;

public final class RealizarValoracionServicioItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivValoracion1;

  @NonNull
  public final ImageView ivValoracion2;

  @NonNull
  public final ImageView ivValoracion3;

  @NonNull
  public final ImageView ivValoracion4;

  @NonNull
  public final ImageView ivValoracion5;

  /**
   * Not looked up by id: bind stores the root view itself here, so this field and getRoot() return
   * the same LinearLayout.
   */
  @NonNull
  public final LinearLayout lblRealizarValoracionServicioItem;

  @NonNull
  public final TextView lblTextoValorarServicio;

  private RealizarValoracionServicioItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivValoracion1, @NonNull ImageView ivValoracion2,
      @NonNull ImageView ivValoracion3, @NonNull ImageView ivValoracion4,
      @NonNull ImageView ivValoracion5, @NonNull LinearLayout lblRealizarValoracionServicioItem,
      @NonNull TextView lblTextoValorarServicio) {
    this.rootView = rootView;
    this.ivValoracion1 = ivValoracion1;
    this.ivValoracion2 = ivValoracion2;
    this.ivValoracion3 = ivValoracion3;
    this.ivValoracion4 = ivValoracion4;
    this.ivValoracion5 = ivValoracion5;
    this.lblRealizarValoracionServicioItem = lblRealizarValoracionServicioItem;
    this.lblTextoValorarServicio = lblTextoValorarServicio;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RealizarValoracionServicioItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the returned root carries no layout params from a
    // container and the caller must add getRoot() somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RealizarValoracionServicioItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done by hand below, so attachToParent true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.realizar_valoracion_servicio_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RealizarValoracionServicioItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still
    // holding the id that failed. For example, if ivValoracion3 is absent, lookups 1 and 2 succeed
    // and the break leaves id at R.id.ivValoracion3. ivValoracion4, ivValoracion5 and
    // lblTextoValorarServicio are then never looked up.
    missingId: {
      id = R.id.ivValoracion1;
      ImageView ivValoracion1 = ViewBindings.findChildViewById(rootView, id);
      if (ivValoracion1 == null) {
        break missingId;
      }

      id = R.id.ivValoracion2;
      ImageView ivValoracion2 = ViewBindings.findChildViewById(rootView, id);
      if (ivValoracion2 == null) {
        break missingId;
      }

      id = R.id.ivValoracion3;
      ImageView ivValoracion3 = ViewBindings.findChildViewById(rootView, id);
      if (ivValoracion3 == null) {
        break missingId;
      }

      id = R.id.ivValoracion4;
      ImageView ivValoracion4 = ViewBindings.findChildViewById(rootView, id);
      if (ivValoracion4 == null) {
        break missingId;
      }

      id = R.id.ivValoracion5;
      ImageView ivValoracion5 = ViewBindings.findChildViewById(rootView, id);
      if (ivValoracion5 == null) {
        break missingId;
      }

      // No lookup is needed because this field is the root itself. The cast throws
      // ClassCastException if the layout root is not a LinearLayout.
      LinearLayout lblRealizarValoracionServicioItem = (LinearLayout) rootView;

      id = R.id.lblTextoValorarServicio;
      TextView lblTextoValorarServicio = ViewBindings.findChildViewById(rootView, id);
      if (lblTextoValorarServicio == null) {
        break missingId;
      }

      return new RealizarValoracionServicioItemBinding((LinearLayout) rootView, ivValoracion1,
          ivValoracion2, ivValoracion3, ivValoracion4, ivValoracion5,
          lblRealizarValoracionServicioItem, lblTextoValorarServicio);
    }
    // Reached only through a break. getResourceName turns the failed id into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
