/*
 * Binds the servicios_item layout, whose root is a TableLayout, to an ImageView and a LinearLayout
 * found by id. inflate produces the tree and hands it to bind. bind checks both ids in order and
 * throws a NullPointerException naming the first missing one.
 */
package com.jalnevex.buencamino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnevex.buencamino.R;

public final class ServiciosItemBinding implements ViewBinding {
  @NonNull
  private final TableLayout rootView;

  @NonNull
  public final ImageView ivServicios;

  @NonNull
  public final LinearLayout seviciosItemTags;

  /**
   * Not a child: bind stores the root view here, so this field and getRoot() return the same
   * TableLayout.
   */
  @NonNull
  public final TableLayout tlPuntoInteresItem;

  private ServiciosItemBinding(@NonNull TableLayout rootView, @NonNull ImageView ivServicios,
      @NonNull LinearLayout seviciosItemTags, @NonNull TableLayout tlPuntoInteresItem) {
    this.rootView = rootView;
    this.ivServicios = ivServicios;
    this.seviciosItemTags = seviciosItemTags;
    this.tlPuntoInteresItem = tlPuntoInteresItem;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServiciosItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServiciosItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent gives the root layout params without attaching it. attachToParent true
    // then adds it by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.servicios_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServiciosItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If iv_servicios is missing, the break fires with id still set to it, and
      // sevicios_item_tags is never looked up.
      id = R.id.iv_servicios;
      ImageView ivServicios = ViewBindings.findChildViewById(rootView, id);
      if (ivServicios == null) {
        break missingId;
      }

      id = R.id.sevicios_item_tags;
      LinearLayout seviciosItemTags = ViewBindings.findChildViewById(rootView, id);
      if (seviciosItemTags == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a TableLayout, and the
      // constructor call below repeats the same cast for rootView.
      TableLayout tlPuntoInteresItem = (TableLayout) rootView;

      return new ServiciosItemBinding((TableLayout) rootView, ivServicios, seviciosItemTags,
          tlPuntoInteresItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
