/*
 * Binds the item_viaje_organizado layout to typed fields for one image and five text views under a
 * FrameLayout root. Callers inflate through either overload, which always delegates to bind, or
 * call bind on a view they already hold. bind resolves the six children by ID in a fixed order and
 * only then builds the instance, so a returned binding never holds a null field.
 */
package com.jalnevex.buencamino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnevex.buencamino.R;

/**
 * All view fields are final and public, so callers read them directly, and none can be swapped
 * after bind returns.
 */
public final class ItemViajeOrganizadoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgItemFoto;

  @NonNull
  public final TextView txtItemDesc;

  @NonNull
  public final TextView txtItemDuration;

  @NonNull
  public final TextView txtItemLink;

  @NonNull
  public final TextView txtItemPrice;

  @NonNull
  public final TextView txtItemTitulo;

  private ItemViajeOrganizadoBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgItemFoto,
      @NonNull TextView txtItemDesc, @NonNull TextView txtItemDuration,
      @NonNull TextView txtItemLink, @NonNull TextView txtItemPrice,
      @NonNull TextView txtItemTitulo) {
    this.rootView = rootView;
    this.imgItemFoto = imgItemFoto;
    this.txtItemDesc = txtItemDesc;
    this.txtItemDuration = txtItemDuration;
    this.txtItemLink = txtItemLink;
    this.txtItemPrice = txtItemPrice;
    this.txtItemTitulo = txtItemTitulo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViajeOrganizadoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViajeOrganizadoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so bind receives the layout's own root. If attachToParent is
    // true, parent must be non-null for addView to work.
    View root = inflater.inflate(R.layout.item_viaje_organizado, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViajeOrganizadoBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookups run in this order, so if both txtItemDuration and txtItemPrice are absent, the
      // error names txtItemDuration, the earlier of the two.
      id = R.id.imgItemFoto;
      ImageView imgItemFoto = ViewBindings.findChildViewById(rootView, id);
      if (imgItemFoto == null) {
        break missingId;
      }

      id = R.id.txtItemDesc;
      TextView txtItemDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtItemDesc == null) {
        break missingId;
      }

      id = R.id.txtItemDuration;
      TextView txtItemDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtItemDuration == null) {
        break missingId;
      }

      id = R.id.txtItemLink;
      TextView txtItemLink = ViewBindings.findChildViewById(rootView, id);
      if (txtItemLink == null) {
        break missingId;
      }

      id = R.id.txtItemPrice;
      TextView txtItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtItemPrice == null) {
        break missingId;
      }

      id = R.id.txtItemTitulo;
      TextView txtItemTitulo = ViewBindings.findChildViewById(rootView, id);
      if (txtItemTitulo == null) {
        break missingId;
      }

      // The cast of rootView comes last, so a root that is not a FrameLayout passes all six
      // lookups and then fails with ClassCastException.
      return new ItemViajeOrganizadoBinding((FrameLayout) rootView, imgItemFoto, txtItemDesc,
          txtItemDuration, txtItemLink, txtItemPrice, txtItemTitulo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
