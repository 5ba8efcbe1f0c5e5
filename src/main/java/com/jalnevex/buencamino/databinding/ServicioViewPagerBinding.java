/*
 * Binds the servicio_view_pager layout, a RelativeLayout root holding a ViewPager, a plain View
 * and two children that get their own bindings. bind finds each child by id in order. For two of
 * them it passes the found view to IncidenciasBinding.bind and BusquedaFrameBinding.bind and
 * stores the resulting nested bindings instead of raw views. A missing id at any step ends binding
 * with a NullPointerException that names it.
 */
package com.jalnevex.buencamino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.jalnevex.buencamino.R;

public final class ServicioViewPagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the nested binding built from the frm_AvisosWhatsApp view, not the view itself.
   */
  @NonNull
  public final IncidenciasBinding frmAvisosWhatsApp;

  @NonNull
  public final BusquedaFrameBinding frmBusqueda;

  @NonNull
  public final ViewPager pagerServicio;

  @NonNull
  public final View vFondoAlpha;

  private ServicioViewPagerBinding(@NonNull RelativeLayout rootView,
      @NonNull IncidenciasBinding frmAvisosWhatsApp, @NonNull BusquedaFrameBinding frmBusqueda,
      @NonNull ViewPager pagerServicio, @NonNull View vFondoAlpha) {
    this.rootView = rootView;
    this.frmAvisosWhatsApp = frmAvisosWhatsApp;
    this.frmBusqueda = frmBusqueda;
    this.pagerServicio = pagerServicio;
    this.vFondoAlpha = vFondoAlpha;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServicioViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServicioViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used for layout params. The manual addView below requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.servicio_view_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServicioViewPagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each of the two sub-bindings is built right after its view is found, so
      // IncidenciasBinding.bind and BusquedaFrameBinding.bind run before pagerServicio and
      // vFondoAlpha are checked.
      id = R.id.frm_AvisosWhatsApp;
      View frmAvisosWhatsApp = ViewBindings.findChildViewById(rootView, id);
      if (frmAvisosWhatsApp == null) {
        break missingId;
      }
      IncidenciasBinding binding_frmAvisosWhatsApp = IncidenciasBinding.bind(frmAvisosWhatsApp);

      id = R.id.frm_busqueda;
      View frmBusqueda = ViewBindings.findChildViewById(rootView, id);
      if (frmBusqueda == null) {
        break missingId;
      }
      BusquedaFrameBinding binding_frmBusqueda = BusquedaFrameBinding.bind(frmBusqueda);

      id = R.id.pagerServicio;
      ViewPager pagerServicio = ViewBindings.findChildViewById(rootView, id);
      if (pagerServicio == null) {
        break missingId;
      }

      // vFondoAlpha is kept as a plain View, so any View subclass with this id satisfies the
      // lookup.
      id = R.id.vFondoAlpha;
      View vFondoAlpha = ViewBindings.findChildViewById(rootView, id);
      if (vFondoAlpha == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new ServicioViewPagerBinding((RelativeLayout) rootView, binding_frmAvisosWhatsApp,
          binding_frmBusqueda, pagerServicio, vFondoAlpha);
    }
    // Names the id assigned just before the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
