/*
 * Binds the R.layout.base_otras_pantallas layout. Its RelativeLayout root holds a FrameLayout, a
 * plain View and two included sub-layouts, each wrapped in its own binding class. inflate creates
 * the layout and hands the root to bind. bind finds each child by id, throws on the first one
 * absent, and builds the nested bindings from the included roots it found before constructing this
 * object.
 */
package com.jalnevex.buencamino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnevex.buencamino.R;

public final class BaseOtrasPantallasBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding rather than a view, so the included layout's widgets are reached through it.
   */
  @NonNull
  public final IncidenciasBinding frmAvisosWhatsApp;

  @NonNull
  public final BusquedaFrameBinding frmBusqueda;

  @NonNull
  public final FrameLayout frmFrame;

  @NonNull
  public final View vFondoAlpha;

  private BaseOtrasPantallasBinding(@NonNull RelativeLayout rootView,
      @NonNull IncidenciasBinding frmAvisosWhatsApp, @NonNull BusquedaFrameBinding frmBusqueda,
      @NonNull FrameLayout frmFrame, @NonNull View vFondoAlpha) {
    this.rootView = rootView;
    this.frmAvisosWhatsApp = frmAvisosWhatsApp;
    this.frmBusqueda = frmBusqueda;
    this.frmFrame = frmFrame;
    this.vFondoAlpha = vFondoAlpha;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseOtrasPantallasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseOtrasPantallasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives this layout's root. A true attachToParent needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.base_otras_pantallas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseOtrasPantallasBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // The included root is first found as a plain View, so its absence is reported here by this
      // class before any nested bind runs.
      id = R.id.frm_AvisosWhatsApp;
      View frm_AvisosWhatsApp = ViewBindings.findChildViewById(rootView, id);
      if (frm_AvisosWhatsApp == null) {
        break missingId;
      }
      // Reached only with a non-null view, so the nested bind always gets a real root.
      IncidenciasBinding frmAvisosWhatsApp = IncidenciasBinding.bind(frm_AvisosWhatsApp);

      id = R.id.frm_busqueda;
      View frm_busqueda = ViewBindings.findChildViewById(rootView, id);
      if (frm_busqueda == null) {
        break missingId;
      }
      BusquedaFrameBinding frmBusqueda = BusquedaFrameBinding.bind(frm_busqueda);

      id = R.id.frm_frame;
      FrameLayout frmFrame = ViewBindings.findChildViewById(rootView, id);
      if (frmFrame == null) {
        break missingId;
      }

      id = R.id.vFondoAlpha;
      View vFondoAlpha = ViewBindings.findChildViewById(rootView, id);
      if (vFondoAlpha == null) {
        break missingId;
      }

      return new BaseOtrasPantallasBinding((RelativeLayout) rootView, frmAvisosWhatsApp,
          frmBusqueda, frmFrame, vFondoAlpha);
    }
    // id holds the last id tried, so the message names the first missing child of this layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
