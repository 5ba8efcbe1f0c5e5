/*
 * Binds the R.layout.alojamiento_item layout to typed fields, giving a caller that fills one item
 * direct handles on its labels, image slots and containers. Both inflate overloads create the
 * layout and pass the root to bind. bind resolves each required child by id, throws on the first
 * one absent, and only then builds the object through the private constructor. The LinearLayout
 * root is returned by getRoot and is also stored as tlServiciosItem. A caller that keeps the
 * binding avoids searching the view tree again.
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

/**
 * Instances are immutable: all fields are final and are checked non-null in bind before the
 * constructor runs, so reading them needs no null checks.
 */
public final class AlojamientoItemBinding implements ViewBinding {
  /**
   * Same instance as tlServiciosItem, because both come from the one root view passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout alojamientoItemTags;

  @NonNull
  public final ImageView ivDetalle;

  /**
   * Bound from the id iv_servicios. Underscore ids become camelCase field names, as
   * alojamiento_item_tags does for alojamientoItemTags.
   */
  @NonNull
  public final ImageView ivServicios;

  /**
   * ivValoracion1 to ivValoracion5 are five separate required views. A layout with fewer of them
   * fails in bind at the first one absent.
   */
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

  @NonNull
  public final LinearLayout layCerrado;

  @NonNull
  public final LinearLayout layTopRated;

  @NonNull
  public final TextView lblCerrado;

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
  public final TextView lblTFechaApertura;

  @NonNull
  public final TextView lblTNumPlazas;

  @NonNull
  public final TextView lblTPrecio;

  @NonNull
  public final TextView lblTopRated;

  @NonNull
  public final LinearLayout llDetalle;

  @NonNull
  public final LinearLayout llFechaApertura;

  @NonNull
  public final LinearLayout llLinea;

  @NonNull
  public final LinearLayout llNumPlazas;

  @NonNull
  public final LinearLayout llPrecio;

  @NonNull
  public final LinearLayout llPrecioPorHabitacion;

  @NonNull
  public final LinearLayout llPrecioYPlazas;

  /**
   * Holds the root view itself, so it is the same LinearLayout that getRoot returns.
   */
  @NonNull
  public final LinearLayout tlServiciosItem;

  /**
   * Declared as plain View, so bind accepts any view class under this id.
   */
  @NonNull
  public final View vLineaDestacado;

  /**
   * Private, and bind is the only caller. Adding a view means changing the field, this signature
   * and the call in bind together, keeping the same argument order.
   */
  private AlojamientoItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout alojamientoItemTags, @NonNull ImageView ivDetalle,
      @NonNull ImageView ivServicios, @NonNull ImageView ivValoracion1,
      @NonNull ImageView ivValoracion2, @NonNull ImageView ivValoracion3,
      @NonNull ImageView ivValoracion4, @NonNull ImageView ivValoracion5,
      @NonNull LinearLayout layCerrado, @NonNull LinearLayout layTopRated,
      @NonNull TextView lblCerrado, @NonNull TextView lblFechaApertura,
      @NonNull TextView lblNombreServicio, @NonNull TextView lblNumPlazas,
      @NonNull TextView lblNumeroValoraciones, @NonNull TextView lblPrecio,
      @NonNull TextView lblTFechaApertura, @NonNull TextView lblTNumPlazas,
      @NonNull TextView lblTPrecio, @NonNull TextView lblTopRated, @NonNull LinearLayout llDetalle,
      @NonNull LinearLayout llFechaApertura, @NonNull LinearLayout llLinea,
      @NonNull LinearLayout llNumPlazas, @NonNull LinearLayout llPrecio,
      @NonNull LinearLayout llPrecioPorHabitacion, @NonNull LinearLayout llPrecioYPlazas,
      @NonNull LinearLayout tlServiciosItem, @NonNull View vLineaDestacado) {
    this.rootView = rootView;
    this.alojamientoItemTags = alojamientoItemTags;
    this.ivDetalle = ivDetalle;
    this.ivServicios = ivServicios;
    this.ivValoracion1 = ivValoracion1;
    this.ivValoracion2 = ivValoracion2;
    this.ivValoracion3 = ivValoracion3;
    this.ivValoracion4 = ivValoracion4;
    this.ivValoracion5 = ivValoracion5;
    this.layCerrado = layCerrado;
    this.layTopRated = layTopRated;
    this.lblCerrado = lblCerrado;
    this.lblFechaApertura = lblFechaApertura;
    this.lblNombreServicio = lblNombreServicio;
    this.lblNumPlazas = lblNumPlazas;
    this.lblNumeroValoraciones = lblNumeroValoraciones;
    this.lblPrecio = lblPrecio;
    this.lblTFechaApertura = lblTFechaApertura;
    this.lblTNumPlazas = lblTNumPlazas;
    this.lblTPrecio = lblTPrecio;
    this.lblTopRated = lblTopRated;
    this.llDetalle = llDetalle;
    this.llFechaApertura = llFechaApertura;
    this.llLinea = llLinea;
    this.llNumPlazas = llNumPlazas;
    this.llPrecio = llPrecio;
    this.llPrecioPorHabitacion = llPrecioPorHabitacion;
    this.llPrecioYPlazas = llPrecioYPlazas;
    this.tlServiciosItem = tlServiciosItem;
    this.vLineaDestacado = vLineaDestacado;
  }

  /**
   * Returns the LinearLayout root that bind cast, so callers need no cast of their own.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the inflated root gets no layout params from a container and stays
   * detached until the caller adds it.
   */
  @NonNull
  public static AlojamientoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent with a null parent fails at addView. A non-null parent with false only
   * supplies layout params for the root.
   */
  @NonNull
  public static AlojamientoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching inside inflate would make it return parent instead of the item root. Attaching by
    // hand below keeps the root for bind.
    View root = inflater.inflate(R.layout.alojamiento_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after addView, so if bind throws, the inflated view is already in parent.
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout; otherwise the cast for tlServiciosItem throws
   * ClassCastException after the earlier lookups have passed.
   */
  @NonNull
  public static AlojamientoItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // id holds the last id tried, so a break reports the failing one. For example, if layCerrado
    // is absent after the eight views before it were found, the message names layCerrado.
    missingId: {
      id = R.id.alojamiento_item_tags;
      // The generic result is cast on assignment, so a view with this id but a class other than
      // LinearLayout throws ClassCastException instead of breaking out.
      LinearLayout alojamientoItemTags = ViewBindings.findChildViewById(rootView, id);
      if (alojamientoItemTags == null) {
        break missingId;
      }

      id = R.id.ivDetalle;
      ImageView ivDetalle = ViewBindings.findChildViewById(rootView, id);
      if (ivDetalle == null) {
        break missingId;
      }

      id = R.id.iv_servicios;
      ImageView ivServicios = ViewBindings.findChildViewById(rootView, id);
      if (ivServicios == null) {
        break missingId;
      }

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

      id = R.id.layCerrado;
      LinearLayout layCerrado = ViewBindings.findChildViewById(rootView, id);
      if (layCerrado == null) {
        break missingId;
      }

      id = R.id.layTopRated;
      LinearLayout layTopRated = ViewBindings.findChildViewById(rootView, id);
      if (layTopRated == null) {
        break missingId;
      }

      id = R.id.lblCerrado;
      TextView lblCerrado = ViewBindings.findChildViewById(rootView, id);
      if (lblCerrado == null) {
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

      id = R.id.lblTFechaApertura;
      TextView lblTFechaApertura = ViewBindings.findChildViewById(rootView, id);
      if (lblTFechaApertura == null) {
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

      id = R.id.lblTopRated;
      TextView lblTopRated = ViewBindings.findChildViewById(rootView, id);
      if (lblTopRated == null) {
        break missingId;
      }

      id = R.id.llDetalle;
      LinearLayout llDetalle = ViewBindings.findChildViewById(rootView, id);
      if (llDetalle == null) {
        break missingId;
      }

      id = R.id.llFechaApertura;
      LinearLayout llFechaApertura = ViewBindings.findChildViewById(rootView, id);
      if (llFechaApertura == null) {
        break missingId;
      }

      id = R.id.llLinea;
      LinearLayout llLinea = ViewBindings.findChildViewById(rootView, id);
      if (llLinea == null) {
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

      id = R.id.llPrecioYPlazas;
      LinearLayout llPrecioYPlazas = ViewBindings.findChildViewById(rootView, id);
      if (llPrecioYPlazas == null) {
        break missingId;
      }

      // No lookup is done here, since the root itself is this view. A root of another class throws
      // ClassCastException here, after all twenty-seven lookups above succeeded.
      LinearLayout tlServiciosItem = (LinearLayout) rootView;

      id = R.id.vLineaDestacado;
      // Assigned to View, so this lookup fails only when the id is absent, whatever the class of
      // the view found.
      View vLineaDestacado = ViewBindings.findChildViewById(rootView, id);
      if (vLineaDestacado == null) {
        break missingId;
      }

      // Reached only when all twenty-eight lookups found their views. The root is cast again to
      // serve as rootView.
      return new AlojamientoItemBinding((LinearLayout) rootView, alojamientoItemTags, ivDetalle,
          ivServicios, ivValoracion1, ivValoracion2, ivValoracion3, ivValoracion4, ivValoracion5,
          layCerrado, layTopRated, lblCerrado, lblFechaApertura, lblNombreServicio, lblNumPlazas,
          lblNumeroValoraciones, lblPrecio, lblTFechaApertura, lblTNumPlazas, lblTPrecio,
          lblTopRated, llDetalle, llFechaApertura, llLinea, llNumPlazas, llPrecio,
          llPrecioPorHabitacion, llPrecioYPlazas, tlServiciosItem, vLineaDestacado);
    }
    // getResourceName turns the int id into a readable name of the form package:id/entry, so the
    // message names the XML id, such as one ending in id/lblPrecio.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so no partly bound item escapes. The layout's ids and view
    // classes must match this class to avoid it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
