/*
 * View binding for the busqueda_frame layout. inflate creates the layout and hands its root to
 * bind, which looks up each required child by id and fails on the first one missing. The result
 * holds the ScrollView root plus two header labels and three LinearLayout containers, so callers
 * reach them without findViewById.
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

/**
 * Holds the views of the included busqueda_frame: the search results panel, with the matching
 * towns and lodgings listed under their own headers.
 */
public final class BusquedaFrameBinding implements ViewBinding {
  /**
   * Typed as ScrollView because bind casts the root; a layout with another root type fails there
   * with ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView lblBAlojamientos;

  @NonNull
  public final TextView lblBLocalidades;

  @NonNull
  public final LinearLayout llBAlojamientos;

  @NonNull
  public final LinearLayout llBLocalidades;

  @NonNull
  public final LinearLayout llBusqueda;

  private BusquedaFrameBinding(@NonNull ScrollView rootView, @NonNull TextView lblBAlojamientos,
      @NonNull TextView lblBLocalidades, @NonNull LinearLayout llBAlojamientos,
      @NonNull LinearLayout llBLocalidades, @NonNull LinearLayout llBusqueda) {
    this.rootView = rootView;
    this.lblBAlojamientos = lblBAlojamientos;
    this.lblBLocalidades = lblBLocalidades;
    this.llBAlojamientos = llBAlojamientos;
    this.llBLocalidades = llBLocalidades;
    this.llBusqueda = llBusqueda;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BusquedaFrameBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent, so the new view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BusquedaFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached and added by hand, so bind gets the layout's own root; inflating
    // with attachToParent true would return the parent instead.
    View root = inflater.inflate(R.layout.busqueda_frame, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BusquedaFrameBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // id keeps the last id tried, so after a break it names exactly the view that was missing.
    missingId: {
      id = R.id.lblBAlojamientos;
      TextView lblBAlojamientos = ViewBindings.findChildViewById(rootView, id);
      if (lblBAlojamientos == null) {
        break missingId;
      }

      id = R.id.lblBLocalidades;
      TextView lblBLocalidades = ViewBindings.findChildViewById(rootView, id);
      if (lblBLocalidades == null) {
        break missingId;
      }

      id = R.id.llBAlojamientos;
      LinearLayout llBAlojamientos = ViewBindings.findChildViewById(rootView, id);
      if (llBAlojamientos == null) {
        break missingId;
      }

      id = R.id.llBLocalidades;
      LinearLayout llBLocalidades = ViewBindings.findChildViewById(rootView, id);
      if (llBLocalidades == null) {
        break missingId;
      }

      id = R.id.llBusqueda;
      LinearLayout llBusqueda = ViewBindings.findChildViewById(rootView, id);
      if (llBusqueda == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded.
      return new BusquedaFrameBinding((ScrollView) rootView, lblBAlojamientos, lblBLocalidades,
          llBAlojamientos, llBLocalidades, llBusqueda);
    }
    // getResourceName gives the package:type/entry form, for example ending in "id/llBusqueda".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
