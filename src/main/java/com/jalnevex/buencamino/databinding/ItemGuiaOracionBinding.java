/*
 * Binds the item_guia_oracion layout, whose FrameLayout root holds a CardView and a title
 * TextView, to typed fields. inflate always routes through bind, which finds the two children by
 * ID and passes them, together with the root, to the private constructor. A missing child ends in
 * a NullPointerException that names its ID.
 */
package com.jalnevex.buencamino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnevex.buencamino.R;

public final class ItemGuiaOracionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView guiaCard;

  @NonNull
  public final FrameLayout layMain;

  @NonNull
  public final TextView txtItemTitulo;

  private ItemGuiaOracionBinding(@NonNull FrameLayout rootView, @NonNull CardView guiaCard,
      @NonNull FrameLayout layMain, @NonNull TextView txtItemTitulo) {
    this.rootView = rootView;
    this.guiaCard = guiaCard;
    this.layMain = layMain;
    this.txtItemTitulo = txtItemTitulo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGuiaOracionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGuiaOracionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the returned view is the layout's root rather than the
    // parent. Attachment, when requested, is done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_guia_oracion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGuiaOracionBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.guiaCard;
      CardView guiaCard = ViewBindings.findChildViewById(rootView, id);
      if (guiaCard == null) {
        break missingId;
      }

      // layMain is not looked up: it is the root itself, cast to FrameLayout, so layMain and
      // getRoot return the same object. A root of any other type throws ClassCastException here,
      // after guiaCard has already been found.
      FrameLayout layMain = (FrameLayout) rootView;

      id = R.id.txtItemTitulo;
      TextView txtItemTitulo = ViewBindings.findChildViewById(rootView, id);
      if (txtItemTitulo == null) {
        break missingId;
      }

      return new ItemGuiaOracionBinding((FrameLayout) rootView, guiaCard, layMain, txtItemTitulo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
