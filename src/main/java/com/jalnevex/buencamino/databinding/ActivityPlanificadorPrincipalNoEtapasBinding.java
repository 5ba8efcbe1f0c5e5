/*
 * Holds final, typed references to the views of the activity_planificador_principal_no_etapas
 * layout. The inflate overloads load that layout and pass its root to bind. bind checks nine child
 * ids in turn and either builds the instance or throws a NullPointerException that names the first
 * id it did not find.
 */
package com.jalnevex.buencamino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnevex.buencamino.R;

public final class ActivityPlanificadorPrincipalNoEtapasBinding implements ViewBinding {
  /**
   * The inflated root. bind casts it to RelativeLayout, which throws ClassCastException if the
   * layout's root is of another type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivFondo;

  @NonNull
  public final TextView lblCrearUnaEtapa;

  @NonNull
  public final TextView lblPlanificadorExplicacion1;

  @NonNull
  public final TextView lblPlanificadorExplicacion2;

  @NonNull
  public final TextView lblPlanificadorExplicacion3;

  @NonNull
  public final TextView lblPlanificadorExplicacion4;

  @NonNull
  public final TextView lblPlanificadorExplicacion5;

  @NonNull
  public final TextView lblPlanificadorIcono;

  @NonNull
  public final LinearLayout llPlanificadorPresentacion;

  /**
   * The same object as rootView, because bind assigns it from the root instead of looking it up by
   * id.
   */
  @NonNull
  public final RelativeLayout rlPlanificadorPresentacion;

  /**
   * Private, so an instance exists only once bind has found every view non-null.
   */
  private ActivityPlanificadorPrincipalNoEtapasBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivFondo, @NonNull TextView lblCrearUnaEtapa,
      @NonNull TextView lblPlanificadorExplicacion1, @NonNull TextView lblPlanificadorExplicacion2,
      @NonNull TextView lblPlanificadorExplicacion3, @NonNull TextView lblPlanificadorExplicacion4,
      @NonNull TextView lblPlanificadorExplicacion5, @NonNull TextView lblPlanificadorIcono,
      @NonNull LinearLayout llPlanificadorPresentacion,
      @NonNull RelativeLayout rlPlanificadorPresentacion) {
    this.rootView = rootView;
    this.ivFondo = ivFondo;
    this.lblCrearUnaEtapa = lblCrearUnaEtapa;
    this.lblPlanificadorExplicacion1 = lblPlanificadorExplicacion1;
    this.lblPlanificadorExplicacion2 = lblPlanificadorExplicacion2;
    this.lblPlanificadorExplicacion3 = lblPlanificadorExplicacion3;
    this.lblPlanificadorExplicacion4 = lblPlanificadorExplicacion4;
    this.lblPlanificadorExplicacion5 = lblPlanificadorExplicacion5;
    this.lblPlanificadorIcono = lblPlanificadorIcono;
    this.llPlanificadorPresentacion = llPlanificadorPresentacion;
    this.rlPlanificadorPresentacion = rlPlanificadorPresentacion;
  }

  /**
   * Returns RelativeLayout instead of plain View, so no cast is needed for RelativeLayout methods.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, leaving the caller to place getRoot(), for
   * example through setContentView.
   */
  @NonNull
  public static ActivityPlanificadorPrincipalNoEtapasBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only while attachToParent is false, since parent.addView is called when it
   * is true.
   */
  @NonNull
  public static ActivityPlanificadorPrincipalNoEtapasBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. It therefore returns the layout's own root, with
    // params from parent when one is given, rather than returning parent. bind relies on that, and
    // the addView above does the attaching.
    View root = inflater.inflate(R.layout.activity_planificador_principal_no_etapas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlanificadorPrincipalNoEtapasBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each lookup overwrites id first, so a break leaves id naming the view that was missing. If
      // ivFondo is found but lblCrearUnaEtapa is not, the exception reports lblCrearUnaEtapa.
      id = R.id.ivFondo;
      // The found view is cast to ImageView, so a view with this id of another class throws
      // ClassCastException rather than breaking out.
      ImageView ivFondo = ViewBindings.findChildViewById(rootView, id);
      if (ivFondo == null) {
        break missingId;
      }

      id = R.id.lblCrearUnaEtapa;
      TextView lblCrearUnaEtapa = ViewBindings.findChildViewById(rootView, id);
      if (lblCrearUnaEtapa == null) {
        break missingId;
      }

      id = R.id.lblPlanificador_Explicacion1;
      TextView lblPlanificadorExplicacion1 = ViewBindings.findChildViewById(rootView, id);
      if (lblPlanificadorExplicacion1 == null) {
        break missingId;
      }

      id = R.id.lblPlanificador_Explicacion2;
      TextView lblPlanificadorExplicacion2 = ViewBindings.findChildViewById(rootView, id);
      if (lblPlanificadorExplicacion2 == null) {
        break missingId;
      }

      id = R.id.lblPlanificador_Explicacion3;
      TextView lblPlanificadorExplicacion3 = ViewBindings.findChildViewById(rootView, id);
      if (lblPlanificadorExplicacion3 == null) {
        break missingId;
      }

      id = R.id.lblPlanificador_Explicacion4;
      TextView lblPlanificadorExplicacion4 = ViewBindings.findChildViewById(rootView, id);
      if (lblPlanificadorExplicacion4 == null) {
        break missingId;
      }

      id = R.id.lblPlanificador_Explicacion5;
      TextView lblPlanificadorExplicacion5 = ViewBindings.findChildViewById(rootView, id);
      if (lblPlanificadorExplicacion5 == null) {
        break missingId;
      }

      id = R.id.lblPlanificador_Icono;
      TextView lblPlanificadorIcono = ViewBindings.findChildViewById(rootView, id);
      if (lblPlanificadorIcono == null) {
        break missingId;
      }

      id = R.id.llPlanificadorPresentacion;
      LinearLayout llPlanificadorPresentacion = ViewBindings.findChildViewById(rootView, id);
      if (llPlanificadorPresentacion == null) {
        break missingId;
      }

      // Taken from the root, so this field has no id and cannot be missing.
      RelativeLayout rlPlanificadorPresentacion = (RelativeLayout) rootView;

      // Reached only after all nine looked-up views are non-null.
      return new ActivityPlanificadorPrincipalNoEtapasBinding((RelativeLayout) rootView, ivFondo,
          lblCrearUnaEtapa, lblPlanificadorExplicacion1, lblPlanificadorExplicacion2,
          lblPlanificadorExplicacion3, lblPlanificadorExplicacion4, lblPlanificadorExplicacion5,
          lblPlanificadorIcono, llPlanificadorPresentacion, rlPlanificadorPresentacion);
    }
    // Converts id into its resource name so the message shows a readable entry such as
    // id/lblCrearUnaEtapa instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
