/*
 * Binds the linea_planificador_localidad layout to typed fields: an image, three text views, an
 * inner LinearLayout and one view kept as a plain View, all under a LinearLayout root. Both
 * inflate overloads finish in bind, which looks up each child once by ID and passes them to the
 * private constructor. The first ID that is not found ends the lookup with a NullPointerException
 * naming it.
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

public final class LineaPlanificadorLocalidadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFlechaBlanca;

  @NonNull
  public final TextView lblDistancia;

  @NonNull
  public final TextView lblKM;

  @NonNull
  public final TextView lblNombreLocalidad;

  @NonNull
  public final LinearLayout seviciosItemTags;

  /**
   * Typed as a plain View, so whatever widget class carries this ID in the layout is accepted.
   * Only View methods are available on it without a cast.
   */
  @NonNull
  public final View vLineaTrack;

  private LineaPlanificadorLocalidadBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivFlechaBlanca, @NonNull TextView lblDistancia, @NonNull TextView lblKM,
      @NonNull TextView lblNombreLocalidad, @NonNull LinearLayout seviciosItemTags,
      @NonNull View vLineaTrack) {
    this.rootView = rootView;
    this.ivFlechaBlanca = ivFlechaBlanca;
    this.lblDistancia = lblDistancia;
    this.lblKM = lblKM;
    this.lblNombreLocalidad = lblNombreLocalidad;
    this.seviciosItemTags = seviciosItemTags;
    this.vLineaTrack = vLineaTrack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LineaPlanificadorLocalidadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LineaPlanificadorLocalidadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the inflated root itself. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.linea_planificador_localidad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LineaPlanificadorLocalidadBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.ivFlechaBlanca;
      ImageView ivFlechaBlanca = ViewBindings.findChildViewById(rootView, id);
      if (ivFlechaBlanca == null) {
        break missingId;
      }

      id = R.id.lblDistancia;
      TextView lblDistancia = ViewBindings.findChildViewById(rootView, id);
      if (lblDistancia == null) {
        break missingId;
      }

      id = R.id.lblKM;
      TextView lblKM = ViewBindings.findChildViewById(rootView, id);
      if (lblKM == null) {
        break missingId;
      }

      id = R.id.lblNombreLocalidad;
      TextView lblNombreLocalidad = ViewBindings.findChildViewById(rootView, id);
      if (lblNombreLocalidad == null) {
        break missingId;
      }

      // The resource ID uses underscores while the field uses camel case, so searching the code
      // for the field name will not find this ID.
      id = R.id.sevicios_item_tags;
      LinearLayout seviciosItemTags = ViewBindings.findChildViewById(rootView, id);
      if (seviciosItemTags == null) {
        break missingId;
      }

      id = R.id.vLineaTrack;
      View vLineaTrack = ViewBindings.findChildViewById(rootView, id);
      if (vLineaTrack == null) {
        break missingId;
      }

      // Example: a root that is a FrameLayout with all six children present gets through every
      // lookup and then throws ClassCastException at this cast, not the missing-view
      // NullPointerException.
      return new LineaPlanificadorLocalidadBinding((LinearLayout) rootView, ivFlechaBlanca,
          lblDistancia, lblKM, lblNombreLocalidad, seviciosItemTags, vLineaTrack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
