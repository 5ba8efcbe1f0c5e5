/*
 * Binds the R.layout.oficina_info_item tree, whose LinearLayout root is exposed both by getRoot
 * and by tlPuntoInteresItem. inflate creates the tree and hands it to bind. bind looks up
 * llDetalle, llLinea, the two ImageViews, oficinaInfoItemLblNombre and vLineaDestacado below the
 * root, and casts the root between the fifth and sixth lookups. The private constructor stores the
 * views only when all lookups succeed; otherwise a NullPointerException names the first id that
 * was not found.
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

public final class OficinaInfoItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llDetalle;

  @NonNull
  public final LinearLayout llLinea;

  @NonNull
  public final ImageView oficinaInfoItemIvDetalle;

  @NonNull
  public final ImageView oficinaInfoItemIvOficinaInfo;

  @NonNull
  public final TextView oficinaInfoItemLblNombre;

  /**
   * The same object as rootView: bind assigns the root to it instead of searching for an id.
   */
  @NonNull
  public final LinearLayout tlPuntoInteresItem;

  /**
   * Typed as plain View, so bind accepts a view of any class under R.id.vLineaDestacado.
   */
  @NonNull
  public final View vLineaDestacado;

  private OficinaInfoItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llDetalle,
      @NonNull LinearLayout llLinea, @NonNull ImageView oficinaInfoItemIvDetalle,
      @NonNull ImageView oficinaInfoItemIvOficinaInfo, @NonNull TextView oficinaInfoItemLblNombre,
      @NonNull LinearLayout tlPuntoInteresItem, @NonNull View vLineaDestacado) {
    this.rootView = rootView;
    this.llDetalle = llDetalle;
    this.llLinea = llLinea;
    this.oficinaInfoItemIvDetalle = oficinaInfoItemIvDetalle;
    this.oficinaInfoItemIvOficinaInfo = oficinaInfoItemIvOficinaInfo;
    this.oficinaInfoItemLblNombre = oficinaInfoItemLblNombre;
    this.tlPuntoInteresItem = tlPuntoInteresItem;
    this.vLineaDestacado = vLineaDestacado;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OficinaInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OficinaInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given it only supplies LayoutParams during inflation. Inflating with
    // attachToRoot false returns the item's own root rather than the parent, which is the view
    // bind expects.
    View root = inflater.inflate(R.layout.oficina_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OficinaInfoItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.llDetalle;
      LinearLayout llDetalle = ViewBindings.findChildViewById(rootView, id);
      if (llDetalle == null) {
        break missingId;
      }

      id = R.id.llLinea;
      LinearLayout llLinea = ViewBindings.findChildViewById(rootView, id);
      if (llLinea == null) {
        break missingId;
      }

      // A failure here reports the resource name with underscores, ending in
      // id/oficina_info_item_ivDetalle, not the field name oficinaInfoItemIvDetalle.
      id = R.id.oficina_info_item_ivDetalle;
      ImageView oficinaInfoItemIvDetalle = ViewBindings.findChildViewById(rootView, id);
      if (oficinaInfoItemIvDetalle == null) {
        break missingId;
      }

      id = R.id.oficina_info_item_iv_oficina_info;
      ImageView oficinaInfoItemIvOficinaInfo = ViewBindings.findChildViewById(rootView, id);
      if (oficinaInfoItemIvOficinaInfo == null) {
        break missingId;
      }

      id = R.id.oficina_info_item_lblNombre;
      TextView oficinaInfoItemLblNombre = ViewBindings.findChildViewById(rootView, id);
      if (oficinaInfoItemLblNombre == null) {
        break missingId;
      }

      // Cast after five lookups. A root that is not a LinearLayout throws ClassCastException here
      // only if those five all succeeded; otherwise the earlier break leads to the
      // NullPointerException first.
      LinearLayout tlPuntoInteresItem = (LinearLayout) rootView;

      id = R.id.vLineaDestacado;
      View vLineaDestacado = ViewBindings.findChildViewById(rootView, id);
      if (vLineaDestacado == null) {
        break missingId;
      }

      return new OficinaInfoItemBinding((LinearLayout) rootView, llDetalle, llLinea,
          oficinaInfoItemIvDetalle, oficinaInfoItemIvOficinaInfo, oficinaInfoItemLblNombre,
          tlPuntoInteresItem, vLineaDestacado);
    }
    // Only the first missing view is reported. Adding it and binding again can surface another,
    // because the lookups after the break never ran.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
