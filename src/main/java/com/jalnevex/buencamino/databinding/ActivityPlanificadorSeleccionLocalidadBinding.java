/*
 * Holds final, typed references to the five required child views of the
 * activity_planificador_seleccion_localidad layout. The inflate overloads load the layout and pass
 * its root to bind, which looks up each child by id and either builds the instance or throws,
 * naming the first missing id.
 */
package com.jalnevex.buencamino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnevex.buencamino.R;

public final class ActivityPlanificadorSeleccionLocalidadBinding implements ViewBinding {
  /**
   * The inflated root. bind casts it to LinearLayout, which throws ClassCastException for any
   * other root type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etFiltroLocalidad;

  @NonNull
  public final TextView lblIcoSeleccionaLocalidad;

  @NonNull
  public final TextView lblSeleccionaLocalidad;

  @NonNull
  public final LinearLayout llSeleccionaLocalidad;

  @NonNull
  public final ListView lvSeleccionLocalidad;

  private ActivityPlanificadorSeleccionLocalidadBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etFiltroLocalidad, @NonNull TextView lblIcoSeleccionaLocalidad,
      @NonNull TextView lblSeleccionaLocalidad, @NonNull LinearLayout llSeleccionaLocalidad,
      @NonNull ListView lvSeleccionLocalidad) {
    this.rootView = rootView;
    this.etFiltroLocalidad = etFiltroLocalidad;
    this.lblIcoSeleccionaLocalidad = lblIcoSeleccionaLocalidad;
    this.lblSeleccionaLocalidad = lblSeleccionaLocalidad;
    this.llSeleccionaLocalidad = llSeleccionaLocalidad;
    this.lvSeleccionLocalidad = lvSeleccionLocalidad;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlanificadorSeleccionLocalidadBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because addView is called on it.
   */
  @NonNull
  public static ActivityPlanificadorSeleccionLocalidadBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the layout root itself, with params from parent
    // when parent is given, and bind receives that root rather than parent.
    View root = inflater.inflate(R.layout.activity_planificador_seleccion_localidad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlanificadorSeleccionLocalidadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is updated before each lookup, so after a break it names the view that was not found.
      // If etFiltroLocalidad exists but lblIcoSeleccionaLocalidad does not, the message names
      // lblIcoSeleccionaLocalidad.
      id = R.id.etFiltroLocalidad;
      EditText etFiltroLocalidad = ViewBindings.findChildViewById(rootView, id);
      if (etFiltroLocalidad == null) {
        break missingId;
      }

      id = R.id.lblIcoSeleccionaLocalidad;
      TextView lblIcoSeleccionaLocalidad = ViewBindings.findChildViewById(rootView, id);
      if (lblIcoSeleccionaLocalidad == null) {
        break missingId;
      }

      id = R.id.lblSeleccionaLocalidad;
      TextView lblSeleccionaLocalidad = ViewBindings.findChildViewById(rootView, id);
      if (lblSeleccionaLocalidad == null) {
        break missingId;
      }

      id = R.id.llSeleccionaLocalidad;
      LinearLayout llSeleccionaLocalidad = ViewBindings.findChildViewById(rootView, id);
      if (llSeleccionaLocalidad == null) {
        break missingId;
      }

      id = R.id.lvSeleccionLocalidad;
      ListView lvSeleccionLocalidad = ViewBindings.findChildViewById(rootView, id);
      if (lvSeleccionLocalidad == null) {
        break missingId;
      }

      // Reached only when all five views were found.
      return new ActivityPlanificadorSeleccionLocalidadBinding((LinearLayout) rootView,
          etFiltroLocalidad, lblIcoSeleccionaLocalidad, lblSeleccionaLocalidad,
          llSeleccionaLocalidad, lvSeleccionLocalidad);
    }
    // getResourceName gives the id's package:type/entry name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
