/*
 * Binds the linea_planificador_resumen_ruta layout to typed fields: six text views, two images and
 * seven LinearLayouts, one of which is the root itself. inflate always ends in bind, which
 * searches the tree once per child ID, casts the root for llFila, and passes everything to the
 * private constructor. A child that cannot be found stops the search and raises a
 * NullPointerException naming that ID, so an instance exists only when every field refers to a
 * real view.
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
 * Fields are final and public and set once in the constructor, so each instance stays bound to a
 * single view tree for its whole life.
 */
public final class LineaPlanificadorResumenRutaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView distanciaAFin;

  @NonNull
  public final ImageView ivFlechaBlanca;

  @NonNull
  public final ImageView ivPuntoAPunto;

  @NonNull
  public final TextView lblDistancia;

  @NonNull
  public final TextView lblIcoEliminar;

  @NonNull
  public final TextView lblKM;

  @NonNull
  public final TextView lblLocalidadDestino;

  @NonNull
  public final TextView lblLocalidadOrigen;

  @NonNull
  public final LinearLayout llColumna1;

  @NonNull
  public final LinearLayout llColumna3Km;

  @NonNull
  public final LinearLayout llColumnaEliminar;

  @NonNull
  public final LinearLayout llColumnaInformacion;

  @NonNull
  public final LinearLayout llDistancia;

  /**
   * Refers to the same object as rootView, so llFila and getRoot are interchangeable.
   */
  @NonNull
  public final LinearLayout llFila;

  @NonNull
  public final LinearLayout llLocalidades;

  /**
   * Private: only bind calls it, after confirming that every child exists, so nothing outside this
   * class can pass a null view.
   */
  private LineaPlanificadorResumenRutaBinding(@NonNull LinearLayout rootView,
      @NonNull TextView distanciaAFin, @NonNull ImageView ivFlechaBlanca,
      @NonNull ImageView ivPuntoAPunto, @NonNull TextView lblDistancia,
      @NonNull TextView lblIcoEliminar, @NonNull TextView lblKM,
      @NonNull TextView lblLocalidadDestino, @NonNull TextView lblLocalidadOrigen,
      @NonNull LinearLayout llColumna1, @NonNull LinearLayout llColumna3Km,
      @NonNull LinearLayout llColumnaEliminar, @NonNull LinearLayout llColumnaInformacion,
      @NonNull LinearLayout llDistancia, @NonNull LinearLayout llFila,
      @NonNull LinearLayout llLocalidades) {
    this.rootView = rootView;
    this.distanciaAFin = distanciaAFin;
    this.ivFlechaBlanca = ivFlechaBlanca;
    this.ivPuntoAPunto = ivPuntoAPunto;
    this.lblDistancia = lblDistancia;
    this.lblIcoEliminar = lblIcoEliminar;
    this.lblKM = lblKM;
    this.lblLocalidadDestino = lblLocalidadDestino;
    this.lblLocalidadOrigen = lblLocalidadOrigen;
    this.llColumna1 = llColumna1;
    this.llColumna3Km = llColumna3Km;
    this.llColumnaEliminar = llColumnaEliminar;
    this.llColumnaInformacion = llColumnaInformacion;
    this.llDistancia = llDistancia;
    this.llFila = llFila;
    this.llLocalidades = llLocalidades;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LineaPlanificadorResumenRutaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LineaPlanificadorResumenRutaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value equal to the inflated root, which bind needs.
    // Attachment is done by addView only when attachToParent is true, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.linea_planificador_resumen_ruta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LineaPlanificadorResumenRutaBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Children are searched in this order, and the value of id at the break decides the error
    // message. If both lblKM and llLocalidades are absent, only lblKM is reported.
    missingId: {
      id = R.id.distanciaAFin;
      TextView distanciaAFin = ViewBindings.findChildViewById(rootView, id);
      if (distanciaAFin == null) {
        break missingId;
      }

      id = R.id.ivFlechaBlanca;
      ImageView ivFlechaBlanca = ViewBindings.findChildViewById(rootView, id);
      if (ivFlechaBlanca == null) {
        break missingId;
      }

      id = R.id.ivPuntoAPunto;
      ImageView ivPuntoAPunto = ViewBindings.findChildViewById(rootView, id);
      if (ivPuntoAPunto == null) {
        break missingId;
      }

      id = R.id.lblDistancia;
      TextView lblDistancia = ViewBindings.findChildViewById(rootView, id);
      if (lblDistancia == null) {
        break missingId;
      }

      id = R.id.lblIcoEliminar;
      TextView lblIcoEliminar = ViewBindings.findChildViewById(rootView, id);
      if (lblIcoEliminar == null) {
        break missingId;
      }

      id = R.id.lblKM;
      TextView lblKM = ViewBindings.findChildViewById(rootView, id);
      if (lblKM == null) {
        break missingId;
      }

      id = R.id.lblLocalidadDestino;
      TextView lblLocalidadDestino = ViewBindings.findChildViewById(rootView, id);
      if (lblLocalidadDestino == null) {
        break missingId;
      }

      id = R.id.lblLocalidadOrigen;
      TextView lblLocalidadOrigen = ViewBindings.findChildViewById(rootView, id);
      if (lblLocalidadOrigen == null) {
        break missingId;
      }

      id = R.id.llColumna1;
      LinearLayout llColumna1 = ViewBindings.findChildViewById(rootView, id);
      if (llColumna1 == null) {
        break missingId;
      }

      // The resource ID ends in _km while the field is llColumna3Km; the field name follows camel
      // case, not the ID's spelling.
      id = R.id.llColumna3_km;
      LinearLayout llColumna3Km = ViewBindings.findChildViewById(rootView, id);
      if (llColumna3Km == null) {
        break missingId;
      }

      id = R.id.llColumnaEliminar;
      LinearLayout llColumnaEliminar = ViewBindings.findChildViewById(rootView, id);
      if (llColumnaEliminar == null) {
        break missingId;
      }

      id = R.id.llColumnaInformacion;
      LinearLayout llColumnaInformacion = ViewBindings.findChildViewById(rootView, id);
      if (llColumnaInformacion == null) {
        break missingId;
      }

      id = R.id.llDistancia;
      LinearLayout llDistancia = ViewBindings.findChildViewById(rootView, id);
      if (llDistancia == null) {
        break missingId;
      }

      // llFila is not looked up: it is the root cast to LinearLayout. This runs after the first
      // thirteen lookups, so a root of another type throws ClassCastException here, even when
      // llLocalidades, checked next, is also missing.
      LinearLayout llFila = (LinearLayout) rootView;

      id = R.id.llLocalidades;
      LinearLayout llLocalidades = ViewBindings.findChildViewById(rootView, id);
      if (llLocalidades == null) {
        break missingId;
      }

      // The root is cast a second time here. It has already passed the cast for llFila, so this
      // cast cannot fail.
      return new LineaPlanificadorResumenRutaBinding((LinearLayout) rootView, distanciaAFin,
          ivFlechaBlanca, ivPuntoAPunto, lblDistancia, lblIcoEliminar, lblKM, lblLocalidadDestino,
          lblLocalidadOrigen, llColumna1, llColumna3Km, llColumnaEliminar, llColumnaInformacion,
          llDistancia, llFila, llLocalidades);
    }
    // Example: if llDistancia is missing, the break leaves id equal to R.id.llDistancia, and the
    // message ends with a resource name of the form package:id/llDistancia.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
