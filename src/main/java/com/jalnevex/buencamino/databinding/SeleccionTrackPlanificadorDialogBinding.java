/*
 * Binds the seleccion_track_planificador_dialog layout, a RelativeLayout root with a single
 * required LinearLayout child, to typed fields. inflate builds the tree and calls bind. bind
 * resolves that one id and throws a NullPointerException naming it when it is absent.
 */
package com.jalnevex.buencamino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnevex.buencamino.R;

public final class SeleccionTrackPlanificadorDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llOpcionesTrack;

  private SeleccionTrackPlanificadorDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llOpcionesTrack) {
    this.rootView = rootView;
    this.llOpcionesTrack = llOpcionesTrack;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeleccionTrackPlanificadorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeleccionTrackPlanificadorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and attaching happens below. With attachToParent
    // true, a null parent throws at addView.
    View root = inflater.inflate(R.layout.seleccion_track_planificador_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeleccionTrackPlanificadorDialogBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, id is always R.id.llOpcionesTrack when the break is taken, so the
    // error message can only name that view.
    missingId: {
      id = R.id.llOpcionesTrack;
      LinearLayout llOpcionesTrack = ViewBindings.findChildViewById(rootView, id);
      if (llOpcionesTrack == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a RelativeLayout.
      return new SeleccionTrackPlanificadorDialogBinding((RelativeLayout) rootView,
          llOpcionesTrack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
