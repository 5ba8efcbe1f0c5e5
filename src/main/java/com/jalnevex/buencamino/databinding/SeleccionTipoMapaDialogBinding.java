/*
 * Binds the seleccion_tipo_mapa_dialog layout to four RadioButton fields under a RelativeLayout
 * root. inflate turns the layout into views and passes the root to bind. bind resolves the four
 * ids in a fixed order and builds the binding only if none is missing. Otherwise it throws a
 * NullPointerException whose message carries the resource name of the first id not found.
 */
package com.jalnevex.buencamino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnevex.buencamino.R;

public final class SeleccionTipoMapaDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RadioButton rbMapaGooglePlano;

  @NonNull
  public final RadioButton rbMapaGoogleRelieve;

  @NonNull
  public final RadioButton rbMapaGoogleSatelite;

  @NonNull
  public final RadioButton rbMapaOSM;

  private SeleccionTipoMapaDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull RadioButton rbMapaGooglePlano, @NonNull RadioButton rbMapaGoogleRelieve,
      @NonNull RadioButton rbMapaGoogleSatelite, @NonNull RadioButton rbMapaOSM) {
    this.rootView = rootView;
    this.rbMapaGooglePlano = rbMapaGooglePlano;
    this.rbMapaGoogleRelieve = rbMapaGoogleRelieve;
    this.rbMapaGoogleSatelite = rbMapaGoogleSatelite;
    this.rbMapaOSM = rbMapaOSM;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeleccionTipoMapaDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the returned root is not attached
    // to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeleccionTipoMapaDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens through addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.seleccion_tipo_mapa_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeleccionTipoMapaDialogBinding bind(@NonNull View rootView) {
    int id;
    // If rbMapaGoogleSatelite were missing, the two earlier lookups succeed and the break leaves
    // id at R.id.rbMapaGoogleSatelite. rbMapaOSM is skipped, and the message below names that
    // resource.
    missingId: {
      id = R.id.rbMapaGooglePlano;
      RadioButton rbMapaGooglePlano = ViewBindings.findChildViewById(rootView, id);
      if (rbMapaGooglePlano == null) {
        break missingId;
      }

      id = R.id.rbMapaGoogleRelieve;
      RadioButton rbMapaGoogleRelieve = ViewBindings.findChildViewById(rootView, id);
      if (rbMapaGoogleRelieve == null) {
        break missingId;
      }

      id = R.id.rbMapaGoogleSatelite;
      RadioButton rbMapaGoogleSatelite = ViewBindings.findChildViewById(rootView, id);
      if (rbMapaGoogleSatelite == null) {
        break missingId;
      }

      id = R.id.rbMapaOSM;
      RadioButton rbMapaOSM = ViewBindings.findChildViewById(rootView, id);
      if (rbMapaOSM == null) {
        break missingId;
      }

      // The root cast assumes the layout root is a RelativeLayout and throws ClassCastException
      // otherwise.
      return new SeleccionTipoMapaDialogBinding((RelativeLayout) rootView, rbMapaGooglePlano,
          rbMapaGoogleRelieve, rbMapaGoogleSatelite, rbMapaOSM);
    }
    // id still holds the value assigned just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
