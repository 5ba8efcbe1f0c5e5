/*
 * Collects typed references to the seventeen views of the indice_ruta_fragment layout, whose root
 * is a ConstraintLayout. Instances are made only through bind, reached directly or via the inflate
 * overloads. bind checks sixteen children in a fixed order, then builds the object through the
 * private constructor. The root appears twice, as getRoot's result and as the llIndiceRuta field,
 * and any missing child aborts with a NullPointerException naming the first absent id.
 */
package com.jalnevex.buencamino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnevex.buencamino.R;

public final class IndiceRutaFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFondoBrujula;

  @NonNull
  public final ImageView ivFondoDegradado;

  @NonNull
  public final ImageView ivIndicePromocion;

  @NonNull
  public final ImageView ivRuta;

  @NonNull
  public final TextView lblBotonAccionRuta;

  /**
   * Declared as an ImageView although the neighbouring lbl fields are TextViews, so TextView
   * methods are not available on it without a cast.
   */
  @NonNull
  public final ImageView lblBotonBorrarRuta;

  @NonNull
  public final TextView lblConoceMas;

  @NonNull
  public final TextView lblDescripcion;

  @NonNull
  public final TextView lblEnEstaRuta;

  @NonNull
  public final TextView lblNombreRutaIndice;

  @NonNull
  public final LinearLayout llIndice;

  /**
   * Not a child: bind fills it with the root itself, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout llIndiceRuta;

  @NonNull
  public final LinearLayout llIndiceRutasCabecera;

  @NonNull
  public final ProgressBar pbCargaImagenRuta;

  @NonNull
  public final RelativeLayout rlCabecera;

  @NonNull
  public final ScrollView svBusqueda;

  /**
   * Kept as a plain View, so only View methods such as visibility or size changes are available
   * without a cast.
   */
  @NonNull
  public final View vEspacioFinal;

  /**
   * Parameters are positional and many share a type, so swapping two ImageView or TextView
   * arguments would compile and silently bind the wrong view; bind is the only caller.
   */
  private IndiceRutaFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivFondoBrujula, @NonNull ImageView ivFondoDegradado,
      @NonNull ImageView ivIndicePromocion, @NonNull ImageView ivRuta,
      @NonNull TextView lblBotonAccionRuta, @NonNull ImageView lblBotonBorrarRuta,
      @NonNull TextView lblConoceMas, @NonNull TextView lblDescripcion,
      @NonNull TextView lblEnEstaRuta, @NonNull TextView lblNombreRutaIndice,
      @NonNull LinearLayout llIndice, @NonNull ConstraintLayout llIndiceRuta,
      @NonNull LinearLayout llIndiceRutasCabecera, @NonNull ProgressBar pbCargaImagenRuta,
      @NonNull RelativeLayout rlCabecera, @NonNull ScrollView svBusqueda,
      @NonNull View vEspacioFinal) {
    this.rootView = rootView;
    this.ivFondoBrujula = ivFondoBrujula;
    this.ivFondoDegradado = ivFondoDegradado;
    this.ivIndicePromocion = ivIndicePromocion;
    this.ivRuta = ivRuta;
    this.lblBotonAccionRuta = lblBotonAccionRuta;
    this.lblBotonBorrarRuta = lblBotonBorrarRuta;
    this.lblConoceMas = lblConoceMas;
    this.lblDescripcion = lblDescripcion;
    this.lblEnEstaRuta = lblEnEstaRuta;
    this.lblNombreRutaIndice = lblNombreRutaIndice;
    this.llIndice = llIndice;
    this.llIndiceRuta = llIndiceRuta;
    this.llIndiceRutasCabecera = llIndiceRutasCabecera;
    this.pbCargaImagenRuta = pbCargaImagenRuta;
    this.rlCabecera = rlCabecera;
    this.svBusqueda = svBusqueda;
    this.vEspacioFinal = vEspacioFinal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IndiceRutaFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout parameters from a container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndiceRutaFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches manually below, so a null parent is fine only while
    // attachToParent is false.
    View root = inflater.inflate(R.layout.indice_ruta_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndiceRutaFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.ivFondoBrujula;
      ImageView ivFondoBrujula = ViewBindings.findChildViewById(rootView, id);
      if (ivFondoBrujula == null) {
        break missingId;
      }

      id = R.id.ivFondoDegradado;
      ImageView ivFondoDegradado = ViewBindings.findChildViewById(rootView, id);
      if (ivFondoDegradado == null) {
        break missingId;
      }

      id = R.id.ivIndicePromocion;
      ImageView ivIndicePromocion = ViewBindings.findChildViewById(rootView, id);
      if (ivIndicePromocion == null) {
        break missingId;
      }

      id = R.id.ivRuta;
      ImageView ivRuta = ViewBindings.findChildViewById(rootView, id);
      if (ivRuta == null) {
        break missingId;
      }

      id = R.id.lblBotonAccionRuta;
      TextView lblBotonAccionRuta = ViewBindings.findChildViewById(rootView, id);
      if (lblBotonAccionRuta == null) {
        break missingId;
      }

      id = R.id.lblBotonBorrarRuta;
      ImageView lblBotonBorrarRuta = ViewBindings.findChildViewById(rootView, id);
      if (lblBotonBorrarRuta == null) {
        break missingId;
      }

      id = R.id.lblConoceMas;
      TextView lblConoceMas = ViewBindings.findChildViewById(rootView, id);
      if (lblConoceMas == null) {
        break missingId;
      }

      id = R.id.lblDescripcion;
      TextView lblDescripcion = ViewBindings.findChildViewById(rootView, id);
      if (lblDescripcion == null) {
        break missingId;
      }

      id = R.id.lblEnEstaRuta;
      TextView lblEnEstaRuta = ViewBindings.findChildViewById(rootView, id);
      if (lblEnEstaRuta == null) {
        break missingId;
      }

      id = R.id.lblNombreRutaIndice;
      TextView lblNombreRutaIndice = ViewBindings.findChildViewById(rootView, id);
      if (lblNombreRutaIndice == null) {
        break missingId;
      }

      id = R.id.llIndice;
      LinearLayout llIndice = ViewBindings.findChildViewById(rootView, id);
      if (llIndice == null) {
        break missingId;
      }

      // Unlike its neighbours this is a cast of the root, not a lookup, and it leaves id
      // unchanged. If the root is not a ConstraintLayout, the ClassCastException is thrown only
      // after the first eleven lookups have succeeded.
      ConstraintLayout llIndiceRuta = (ConstraintLayout) rootView;

      id = R.id.llIndiceRutasCabecera;
      LinearLayout llIndiceRutasCabecera = ViewBindings.findChildViewById(rootView, id);
      if (llIndiceRutasCabecera == null) {
        break missingId;
      }

      id = R.id.pbCargaImagenRuta;
      ProgressBar pbCargaImagenRuta = ViewBindings.findChildViewById(rootView, id);
      if (pbCargaImagenRuta == null) {
        break missingId;
      }

      id = R.id.rlCabecera;
      RelativeLayout rlCabecera = ViewBindings.findChildViewById(rootView, id);
      if (rlCabecera == null) {
        break missingId;
      }

      id = R.id.svBusqueda;
      ScrollView svBusqueda = ViewBindings.findChildViewById(rootView, id);
      if (svBusqueda == null) {
        break missingId;
      }

      id = R.id.vEspacioFinal;
      View vEspacioFinal = ViewBindings.findChildViewById(rootView, id);
      if (vEspacioFinal == null) {
        break missingId;
      }

      // The cast of rootView here repeats the one that produced llIndiceRuta, so both references
      // are the same object.
      return new IndiceRutaFragmentBinding((ConstraintLayout) rootView, ivFondoBrujula,
          ivFondoDegradado, ivIndicePromocion, ivRuta, lblBotonAccionRuta, lblBotonBorrarRuta,
          lblConoceMas, lblDescripcion, lblEnEstaRuta, lblNombreRutaIndice, llIndice, llIndiceRuta,
          llIndiceRutasCabecera, pbCargaImagenRuta, rlCabecera, svBusqueda, vEspacioFinal);
    }
    // id always holds the last identifier tried. If, for instance, rlCabecera is missing, the
    // thirteen lookups before it have passed, id equals R.id.rlCabecera, and the message carries
    // that resource's name; svBusqueda and vEspacioFinal are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
