/*
 * Holds typed references to the incidencias layout: a ScrollView root containing two LinearLayouts
 * and three labels. Both inflate overloads end in bind, which resolves each child by id and fails
 * with the resource name of the first absent one. The root is exposed twice, through getRoot and
 * through the layMain field.
 */
package com.jalnevex.buencamino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnevex.buencamino.R;

public final class IncidenciasBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Same object as rootView, filled from the root cast in bind rather than from a child lookup.
   */
  @NonNull
  public final ScrollView layMain;

  @NonNull
  public final TextView lblDesIncidencia;

  @NonNull
  public final TextView lblFechaHoraIncidencia;

  @NonNull
  public final TextView lblNuevaIncidencia;

  @NonNull
  public final LinearLayout llLitaIncidencias;

  @NonNull
  public final LinearLayout llNuevaIncidencia;

  private IncidenciasBinding(@NonNull ScrollView rootView, @NonNull ScrollView layMain,
      @NonNull TextView lblDesIncidencia, @NonNull TextView lblFechaHoraIncidencia,
      @NonNull TextView lblNuevaIncidencia, @NonNull LinearLayout llLitaIncidencias,
      @NonNull LinearLayout llNuevaIncidencia) {
    this.rootView = rootView;
    this.layMain = layMain;
    this.lblDesIncidencia = lblDesIncidencia;
    this.lblFechaHoraIncidencia = lblFechaHoraIncidencia;
    this.lblNuevaIncidencia = lblNuevaIncidencia;
    this.llLitaIncidencias = llLitaIncidencias;
    this.llNuevaIncidencia = llNuevaIncidencia;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static IncidenciasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncidenciasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; attaching is done by the addView below, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.incidencias, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncidenciasBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      // This cast happens before any lookup and does not assign id, so a root that is not a
      // ScrollView throws ClassCastException and never reaches the missing-view message.
      ScrollView layMain = (ScrollView) rootView;

      id = R.id.lblDesIncidencia;
      TextView lblDesIncidencia = ViewBindings.findChildViewById(rootView, id);
      if (lblDesIncidencia == null) {
        break missingId;
      }

      id = R.id.lblFechaHoraIncidencia;
      TextView lblFechaHoraIncidencia = ViewBindings.findChildViewById(rootView, id);
      if (lblFechaHoraIncidencia == null) {
        break missingId;
      }

      id = R.id.lblNuevaIncidencia;
      TextView lblNuevaIncidencia = ViewBindings.findChildViewById(rootView, id);
      if (lblNuevaIncidencia == null) {
        break missingId;
      }

      id = R.id.llLitaIncidencias;
      LinearLayout llLitaIncidencias = ViewBindings.findChildViewById(rootView, id);
      if (llLitaIncidencias == null) {
        break missingId;
      }

      id = R.id.llNuevaIncidencia;
      LinearLayout llNuevaIncidencia = ViewBindings.findChildViewById(rootView, id);
      if (llNuevaIncidencia == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as layMain. The argument order must
      // match the constructor's parameter order, since several arguments share a type.
      return new IncidenciasBinding((ScrollView) rootView, layMain, lblDesIncidencia,
          lblFechaHoraIncidencia, lblNuevaIncidencia, llLitaIncidencias, llNuevaIncidencia);
    }
    // Five lookups can precede this point; if, say, the third fails, id equals
    // R.id.lblNuevaIncidencia and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
