/*
 * View binding for one top_rated_alojamiento_item row. inflate creates the row and passes its root
 * to bind, which resolves sixteen children by id in a fixed order and takes the root LinearLayout
 * itself as tlServiciosItem. It returns a holder with all of them, and the first child not found
 * ends bind with a NullPointerException naming its id. The private constructor is reached only
 * from bind, so a returned holder never has a null field.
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

/**
 * Holds the views of one top_rated_alojamiento_item row. The root LinearLayout is also exposed as
 * tlServiciosItem.
 */
public final class TopRatedAlojamientoItemBinding implements ViewBinding {
  /**
   * Same object as tlServiciosItem; both come from the one rootView passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound to the layout id alojamiento_item_tags; the field name is its camel-case form.
   */
  @NonNull
  public final LinearLayout alojamientoItemTags;

  @NonNull
  public final TextView lblDireccion;

  @NonNull
  public final TextView lblFechaApertura;

  @NonNull
  public final TextView lblNombreServicio;

  @NonNull
  public final TextView lblNumPlazas;

  @NonNull
  public final TextView lblNumeroValoraciones;

  @NonNull
  public final TextView lblPrecio;

  @NonNull
  public final TextView lblPuntuacion;

  @NonNull
  public final TextView lblTNumPlazas;

  @NonNull
  public final TextView lblTPrecio;

  @NonNull
  public final LinearLayout llFechaApertura;

  @NonNull
  public final LinearLayout llNumPlazas;

  @NonNull
  public final LinearLayout llPrecio;

  @NonNull
  public final LinearLayout llPrecioPorHabitacion;

  /**
   * Not a child: any change made through it, such as visibility or padding, applies to the whole
   * row.
   */
  @NonNull
  public final LinearLayout tlServiciosItem;

  @NonNull
  public final TextView txtIndex;

  /**
   * Declared as plain View, so bind accepts any kind of view under the vLineaDestacado id.
   */
  @NonNull
  public final View vLineaDestacado;

  /**
   * Private, so instances are created only after every lookup has succeeded.
   */
  private TopRatedAlojamientoItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout alojamientoItemTags, @NonNull TextView lblDireccion,
      @NonNull TextView lblFechaApertura, @NonNull TextView lblNombreServicio,
      @NonNull TextView lblNumPlazas, @NonNull TextView lblNumeroValoraciones,
      @NonNull TextView lblPrecio, @NonNull TextView lblPuntuacion,
      @NonNull TextView lblTNumPlazas, @NonNull TextView lblTPrecio,
      @NonNull LinearLayout llFechaApertura, @NonNull LinearLayout llNumPlazas,
      @NonNull LinearLayout llPrecio, @NonNull LinearLayout llPrecioPorHabitacion,
      @NonNull LinearLayout tlServiciosItem, @NonNull TextView txtIndex,
      @NonNull View vLineaDestacado) {
    this.rootView = rootView;
    this.alojamientoItemTags = alojamientoItemTags;
    this.lblDireccion = lblDireccion;
    this.lblFechaApertura = lblFechaApertura;
    this.lblNombreServicio = lblNombreServicio;
    this.lblNumPlazas = lblNumPlazas;
    this.lblNumeroValoraciones = lblNumeroValoraciones;
    this.lblPrecio = lblPrecio;
    this.lblPuntuacion = lblPuntuacion;
    this.lblTNumPlazas = lblTNumPlazas;
    this.lblTPrecio = lblTPrecio;
    this.llFechaApertura = llFechaApertura;
    this.llNumPlazas = llNumPlazas;
    this.llPrecio = llPrecio;
    this.llPrecioPorHabitacion = llPrecioPorHabitacion;
    this.tlServiciosItem = tlServiciosItem;
    this.txtIndex = txtIndex;
    this.vLineaDestacado = vLineaDestacado;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopRatedAlojamientoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent; the row is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopRatedAlojamientoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to inflate, so bind always receives the row root and not the
    // parent; the row is added by hand below when asked.
    View root = inflater.inflate(R.layout.top_rated_alojamiento_item, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopRatedAlojamientoItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // id always holds the id of the current lookup, so after a break it names the view that
    // failed.
    missingId: {
      // Lookups follow field order; if several views are absent, only the first in this order is
      // reported.
      id = R.id.alojamiento_item_tags;
      LinearLayout alojamientoItemTags = ViewBindings.findChildViewById(rootView, id);
      if (alojamientoItemTags == null) {
        break missingId;
      }

      id = R.id.lblDireccion;
      TextView lblDireccion = ViewBindings.findChildViewById(rootView, id);
      if (lblDireccion == null) {
        break missingId;
      }

      id = R.id.lblFechaApertura;
      TextView lblFechaApertura = ViewBindings.findChildViewById(rootView, id);
      if (lblFechaApertura == null) {
        break missingId;
      }

      id = R.id.lblNombreServicio;
      TextView lblNombreServicio = ViewBindings.findChildViewById(rootView, id);
      if (lblNombreServicio == null) {
        break missingId;
      }

      id = R.id.lblNumPlazas;
      TextView lblNumPlazas = ViewBindings.findChildViewById(rootView, id);
      if (lblNumPlazas == null) {
        break missingId;
      }

      id = R.id.lblNumeroValoraciones;
      TextView lblNumeroValoraciones = ViewBindings.findChildViewById(rootView, id);
      if (lblNumeroValoraciones == null) {
        break missingId;
      }

      id = R.id.lblPrecio;
      TextView lblPrecio = ViewBindings.findChildViewById(rootView, id);
      if (lblPrecio == null) {
        break missingId;
      }

      id = R.id.lblPuntuacion;
      TextView lblPuntuacion = ViewBindings.findChildViewById(rootView, id);
      if (lblPuntuacion == null) {
        break missingId;
      }

      id = R.id.lblTNumPlazas;
      TextView lblTNumPlazas = ViewBindings.findChildViewById(rootView, id);
      if (lblTNumPlazas == null) {
        break missingId;
      }

      id = R.id.lblTPrecio;
      TextView lblTPrecio = ViewBindings.findChildViewById(rootView, id);
      if (lblTPrecio == null) {
        break missingId;
      }

      id = R.id.llFechaApertura;
      LinearLayout llFechaApertura = ViewBindings.findChildViewById(rootView, id);
      if (llFechaApertura == null) {
        break missingId;
      }

      id = R.id.llNumPlazas;
      LinearLayout llNumPlazas = ViewBindings.findChildViewById(rootView, id);
      if (llNumPlazas == null) {
        break missingId;
      }

      id = R.id.llPrecio;
      LinearLayout llPrecio = ViewBindings.findChildViewById(rootView, id);
      if (llPrecio == null) {
        break missingId;
      }

      id = R.id.llPrecioPorHabitacion;
      LinearLayout llPrecioPorHabitacion = ViewBindings.findChildViewById(rootView, id);
      if (llPrecioPorHabitacion == null) {
        break missingId;
      }

      // The root is not searched for, only cast.
      LinearLayout tlServiciosItem = (LinearLayout) rootView;

      // The tlServiciosItem cast above has already run, so a root that is not a LinearLayout fails
      // with ClassCastException before this lookup, not with the missing-view error.
      id = R.id.txtIndex;
      TextView txtIndex = ViewBindings.findChildViewById(rootView, id);
      if (txtIndex == null) {
        break missingId;
      }

      id = R.id.vLineaDestacado;
      View vLineaDestacado = ViewBindings.findChildViewById(rootView, id);
      if (vLineaDestacado == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups found their views; the root is cast a second time
      // for the rootView field.
      return new TopRatedAlojamientoItemBinding((LinearLayout) rootView, alojamientoItemTags,
          lblDireccion, lblFechaApertura, lblNombreServicio, lblNumPlazas, lblNumeroValoraciones,
          lblPrecio, lblPuntuacion, lblTNumPlazas, lblTPrecio, llFechaApertura, llNumPlazas,
          llPrecio, llPrecioPorHabitacion, tlServiciosItem, txtIndex, vLineaDestacado);
    }
    // getResourceName turns the numeric id into package:type/entry form, for example ending in
    // "id/txtIndex" when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // A plain NullPointerException is thrown rather than returning null, so a layout that lacks a
    // view fails as soon as it is bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
