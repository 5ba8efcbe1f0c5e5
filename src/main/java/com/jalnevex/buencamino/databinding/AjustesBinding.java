/*
 * Binds the views of the R.layout.ajustes layout to typed final fields, so callers reach each
 * widget without searching the view tree again. Both inflate overloads create the layout and pass
 * its root to bind. bind resolves every required child by id, throws on the first one absent, and
 * only then calls the private constructor. getRoot returns the RelativeLayout root, which is the
 * same object held in llIndiceRuta.
 */
package com.jalnevex.buencamino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnevex.buencamino.R;

/**
 * Every field is set once in the constructor from views that bind has already checked for null, so
 * none of them is null after construction.
 */
public final class AjustesBinding implements ViewBinding {
  /**
   * Same instance as llIndiceRuta, since bind casts the one root view for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView TextView01;

  @NonNull
  public final ImageButton btnCopyId;

  @NonNull
  public final Button btnDescargaMapas;

  @NonNull
  public final AppCompatImageView imgPermUbicac;

  @NonNull
  public final TextView lblDescargarTodo;

  @NonNull
  public final TextView lblDescripcionIdioma;

  @NonNull
  public final TextView lblIconoCambiarIdioma;

  @NonNull
  public final TextView lblIndiceLocalidad;

  @NonNull
  public final LinearLayout llCambiarIdioma;

  @NonNull
  public final LinearLayout llFechaCamino;

  /**
   * Holds the root view itself, not a descendant found by id.
   */
  @NonNull
  public final RelativeLayout llIndiceRuta;

  @NonNull
  public final ScrollView svBusqueda;

  @NonNull
  public final Switch switchDarkMode;

  @NonNull
  public final Switch switchEnBici;

  @NonNull
  public final Switch switchFechaViaje;

  @NonNull
  public final Switch switchRecibirNotificaciones;

  @NonNull
  public final Switch switchUnidadMedida;

  @NonNull
  public final TextView txtAyudaPrecios;

  @NonNull
  public final TextView txtAyudaRestaurar;

  @NonNull
  public final TextView txtMomentoCamino;

  /**
   * Private, so instances come only from bind, which has checked each argument for null and cast
   * it to its declared type. The argument order must match the call at the end of bind.
   */
  private AjustesBinding(@NonNull RelativeLayout rootView, @NonNull TextView TextView01,
      @NonNull ImageButton btnCopyId, @NonNull Button btnDescargaMapas,
      @NonNull AppCompatImageView imgPermUbicac, @NonNull TextView lblDescargarTodo,
      @NonNull TextView lblDescripcionIdioma, @NonNull TextView lblIconoCambiarIdioma,
      @NonNull TextView lblIndiceLocalidad, @NonNull LinearLayout llCambiarIdioma,
      @NonNull LinearLayout llFechaCamino, @NonNull RelativeLayout llIndiceRuta,
      @NonNull ScrollView svBusqueda, @NonNull Switch switchDarkMode, @NonNull Switch switchEnBici,
      @NonNull Switch switchFechaViaje, @NonNull Switch switchRecibirNotificaciones,
      @NonNull Switch switchUnidadMedida, @NonNull TextView txtAyudaPrecios,
      @NonNull TextView txtAyudaRestaurar, @NonNull TextView txtMomentoCamino) {
    this.rootView = rootView;
    this.TextView01 = TextView01;
    this.btnCopyId = btnCopyId;
    this.btnDescargaMapas = btnDescargaMapas;
    this.imgPermUbicac = imgPermUbicac;
    this.lblDescargarTodo = lblDescargarTodo;
    this.lblDescripcionIdioma = lblDescripcionIdioma;
    this.lblIconoCambiarIdioma = lblIconoCambiarIdioma;
    this.lblIndiceLocalidad = lblIndiceLocalidad;
    this.llCambiarIdioma = llCambiarIdioma;
    this.llFechaCamino = llFechaCamino;
    this.llIndiceRuta = llIndiceRuta;
    this.svBusqueda = svBusqueda;
    this.switchDarkMode = switchDarkMode;
    this.switchEnBici = switchEnBici;
    this.switchFechaViaje = switchFechaViaje;
    this.switchRecibirNotificaciones = switchRecibirNotificaciones;
    this.switchUnidadMedida = switchUnidadMedida;
    this.txtAyudaPrecios = txtAyudaPrecios;
    this.txtAyudaRestaurar = txtAyudaRestaurar;
    this.txtMomentoCamino = txtMomentoCamino;
  }

  /**
   * The narrower RelativeLayout return type holds because bind casts the root before constructing.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root gets no layout params from a container and stays detached
   * until the caller adds it.
   */
  @NonNull
  public static AjustesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, because addView is called on it directly. With
   * a non-null parent and false, the parent only supplies layout params.
   */
  @NonNull
  public static AjustesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is never asked to attach, because it would then return parent instead of the
    // inflated root. Attaching by hand below lets bind still receive this layout's root.
    View root = inflater.inflate(R.layout.ajustes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after addView, so if a child is missing the view has already been added to parent when
    // the exception is thrown.
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout; otherwise the cast for llIndiceRuta throws
   * ClassCastException instead of the missing-view error.
   */
  @NonNull
  public static AjustesBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // id is reassigned before every lookup, so after a break it holds exactly the id that was not
    // found. It is declared outside the block so the code after the block can still read it.
    missingId: {
      id = R.id.TextView01;
      // The generic result is cast on assignment, so a view with this id but another class throws
      // ClassCastException rather than breaking out.
      TextView TextView01 = ViewBindings.findChildViewById(rootView, id);
      if (TextView01 == null) {
        break missingId;
      }

      id = R.id.btnCopyId;
      ImageButton btnCopyId = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyId == null) {
        break missingId;
      }

      id = R.id.btnDescargaMapas;
      Button btnDescargaMapas = ViewBindings.findChildViewById(rootView, id);
      if (btnDescargaMapas == null) {
        break missingId;
      }

      id = R.id.imgPermUbicac;
      AppCompatImageView imgPermUbicac = ViewBindings.findChildViewById(rootView, id);
      if (imgPermUbicac == null) {
        break missingId;
      }

      id = R.id.lblDescargarTodo;
      TextView lblDescargarTodo = ViewBindings.findChildViewById(rootView, id);
      if (lblDescargarTodo == null) {
        break missingId;
      }

      id = R.id.lblDescripcionIdioma;
      TextView lblDescripcionIdioma = ViewBindings.findChildViewById(rootView, id);
      if (lblDescripcionIdioma == null) {
        break missingId;
      }

      id = R.id.lblIconoCambiarIdioma;
      TextView lblIconoCambiarIdioma = ViewBindings.findChildViewById(rootView, id);
      if (lblIconoCambiarIdioma == null) {
        break missingId;
      }

      id = R.id.lblIndiceLocalidad;
      TextView lblIndiceLocalidad = ViewBindings.findChildViewById(rootView, id);
      if (lblIndiceLocalidad == null) {
        break missingId;
      }

      id = R.id.llCambiarIdioma;
      LinearLayout llCambiarIdioma = ViewBindings.findChildViewById(rootView, id);
      if (llCambiarIdioma == null) {
        break missingId;
      }

      id = R.id.llFechaCamino;
      LinearLayout llFechaCamino = ViewBindings.findChildViewById(rootView, id);
      if (llFechaCamino == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A root of another class fails here, after the ten
      // lookups above have passed.
      RelativeLayout llIndiceRuta = (RelativeLayout) rootView;

      id = R.id.svBusqueda;
      ScrollView svBusqueda = ViewBindings.findChildViewById(rootView, id);
      if (svBusqueda == null) {
        break missingId;
      }

      id = R.id.switchDarkMode;
      Switch switchDarkMode = ViewBindings.findChildViewById(rootView, id);
      if (switchDarkMode == null) {
        break missingId;
      }

      id = R.id.switchEnBici;
      Switch switchEnBici = ViewBindings.findChildViewById(rootView, id);
      if (switchEnBici == null) {
        break missingId;
      }

      id = R.id.switchFechaViaje;
      Switch switchFechaViaje = ViewBindings.findChildViewById(rootView, id);
      if (switchFechaViaje == null) {
        break missingId;
      }

      id = R.id.switchRecibirNotificaciones;
      Switch switchRecibirNotificaciones = ViewBindings.findChildViewById(rootView, id);
      if (switchRecibirNotificaciones == null) {
        break missingId;
      }

      id = R.id.switchUnidadMedida;
      Switch switchUnidadMedida = ViewBindings.findChildViewById(rootView, id);
      if (switchUnidadMedida == null) {
        break missingId;
      }

      id = R.id.txtAyudaPrecios;
      TextView txtAyudaPrecios = ViewBindings.findChildViewById(rootView, id);
      if (txtAyudaPrecios == null) {
        break missingId;
      }

      id = R.id.txtAyudaRestaurar;
      TextView txtAyudaRestaurar = ViewBindings.findChildViewById(rootView, id);
      if (txtAyudaRestaurar == null) {
        break missingId;
      }

      id = R.id.txtMomentoCamino;
      TextView txtMomentoCamino = ViewBindings.findChildViewById(rootView, id);
      if (txtMomentoCamino == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded. The root is cast again so it serves both
      // as rootView and as llIndiceRuta.
      return new AjustesBinding((RelativeLayout) rootView, TextView01, btnCopyId, btnDescargaMapas,
          imgPermUbicac, lblDescargarTodo, lblDescripcionIdioma, lblIconoCambiarIdioma,
          lblIndiceLocalidad, llCambiarIdioma, llFechaCamino, llIndiceRuta, svBusqueda,
          switchDarkMode, switchEnBici, switchFechaViaje, switchRecibirNotificaciones,
          switchUnidadMedida, txtAyudaPrecios, txtAyudaRestaurar, txtMomentoCamino);
    }
    // getResourceName turns the int id into a name of the form package:id/entry, such as one
    // ending in id/svBusqueda, so the message names the XML id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never get a partly bound object. The layout
    // must declare every id here with a compatible view class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
