/*
 * Inflates or wraps the R.layout.mapa view tree and holds typed references to its named views,
 * including the osmdroid MapView, the MapScaleView and the plain View touchView. Both inflate
 * overloads end in bind. bind looks up each required view by id below the root and casts the root
 * itself to ConstraintLayout. Only then does it call the private constructor, so every instance
 * has all of its fields set and non-null. A view missing from the tree ends bind with a
 * NullPointerException that names that view's id. All references are final, so a binding always
 * points at the same views.
 */
package com.jalnevex.buencamino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnevex.buencamino.R;
import com.github.pengrad.mapscaleview.MapScaleView;

import org.osmdroid.views.MapView;

/**
 * Instances come only from bind, because the constructor is private. getRoot and the public fields
 * hold references to the view objects inside the bound tree itself.
 */
public final class MapaBinding implements ViewBinding {
  /**
   * Root of the bound tree. It is private, callers reach it through getRoot, and it is the same
   * object that bind stores in layMain.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a TextView, while btnFiltroBtn is a Button. bind assigns each lookup result to a
   * local of the field's type, so the view under each id must be of that class or a subclass, or a
   * ClassCastException follows.
   */
  @NonNull
  public final TextView btnFiltro;

  @NonNull
  public final Button btnFiltroBtn;

  @NonNull
  public final Button btnLeyenda;

  @NonNull
  public final TextView btnLocalizarEnMapa;

  @NonNull
  public final ImageView ivPuntoAPunto;

  @NonNull
  public final ImageView ivServicios;

  /**
   * Not found by id: bind sets it to the root itself, so layMain and getRoot() return the same
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout layMain;

  @NonNull
  public final TextView lblDescripcionMapaActivo;

  @NonNull
  public final TextView lblDireccionServicio;

  @NonNull
  public final TextView lblDistancia;

  @NonNull
  public final TextView lblIcoPefilCamino;

  @NonNull
  public final TextView lblIconoCambiarMapaActivo;

  @NonNull
  public final TextView lblLocalidadDestino;

  @NonNull
  public final TextView lblLocalidadOrigen;

  @NonNull
  public final TextView lblNombreServicio;

  @NonNull
  public final LinearLayout llAlojamiento;

  @NonNull
  public final LinearLayout llBarraInferior;

  @NonNull
  public final LinearLayout llBarraSuperior;

  @NonNull
  public final LinearLayout llBotonFiltro;

  @NonNull
  public final LinearLayout llBotonLeyenda;

  @NonNull
  public final LinearLayout llCambiarMapaActivo;

  @NonNull
  public final LinearLayout llColumna1;

  @NonNull
  public final LinearLayout llColumna2;

  @NonNull
  public final LinearLayout llEtapa;

  @NonNull
  public final LinearLayout llLocalizarEnMapa;

  /**
   * bind only locates this osmdroid map widget and stores it; this class makes no calls on it.
   */
  @NonNull
  public final MapView mapaOSM;

  @NonNull
  public final ProgressBar pbCarga;

  @NonNull
  public final RelativeLayout rlAlojamiento;

  @NonNull
  public final RelativeLayout rlBotonFiltro;

  @NonNull
  public final RelativeLayout rlBotonLeyenda;

  @NonNull
  public final RelativeLayout rlEtapa;

  @NonNull
  public final MapScaleView scaleView;

  /**
   * Typed as plain View, so a view of any class under R.id.touchView satisfies bind.
   */
  @NonNull
  public final View touchView;

  private MapaBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnFiltro,
      @NonNull Button btnFiltroBtn, @NonNull Button btnLeyenda,
      @NonNull TextView btnLocalizarEnMapa, @NonNull ImageView ivPuntoAPunto,
      @NonNull ImageView ivServicios, @NonNull ConstraintLayout layMain,
      @NonNull TextView lblDescripcionMapaActivo, @NonNull TextView lblDireccionServicio,
      @NonNull TextView lblDistancia, @NonNull TextView lblIcoPefilCamino,
      @NonNull TextView lblIconoCambiarMapaActivo, @NonNull TextView lblLocalidadDestino,
      @NonNull TextView lblLocalidadOrigen, @NonNull TextView lblNombreServicio,
      @NonNull LinearLayout llAlojamiento, @NonNull LinearLayout llBarraInferior,
      @NonNull LinearLayout llBarraSuperior, @NonNull LinearLayout llBotonFiltro,
      @NonNull LinearLayout llBotonLeyenda, @NonNull LinearLayout llCambiarMapaActivo,
      @NonNull LinearLayout llColumna1, @NonNull LinearLayout llColumna2,
      @NonNull LinearLayout llEtapa, @NonNull LinearLayout llLocalizarEnMapa,
      @NonNull MapView mapaOSM, @NonNull ProgressBar pbCarga, @NonNull RelativeLayout rlAlojamiento,
      @NonNull RelativeLayout rlBotonFiltro, @NonNull RelativeLayout rlBotonLeyenda,
      @NonNull RelativeLayout rlEtapa, @NonNull MapScaleView scaleView,
      @NonNull View touchView) {
    // One assignment per parameter, in declaration order. Adding a view means adding a field, a
    // parameter here, a lookup in bind and an argument at the matching position in bind's
    // constructor call, because the arguments are positional and many share a type.
    this.rootView = rootView;
    this.btnFiltro = btnFiltro;
    this.btnFiltroBtn = btnFiltroBtn;
    this.btnLeyenda = btnLeyenda;
    this.btnLocalizarEnMapa = btnLocalizarEnMapa;
    this.ivPuntoAPunto = ivPuntoAPunto;
    this.ivServicios = ivServicios;
    this.layMain = layMain;
    this.lblDescripcionMapaActivo = lblDescripcionMapaActivo;
    this.lblDireccionServicio = lblDireccionServicio;
    this.lblDistancia = lblDistancia;
    this.lblIcoPefilCamino = lblIcoPefilCamino;
    this.lblIconoCambiarMapaActivo = lblIconoCambiarMapaActivo;
    this.lblLocalidadDestino = lblLocalidadDestino;
    this.lblLocalidadOrigen = lblLocalidadOrigen;
    this.lblNombreServicio = lblNombreServicio;
    this.llAlojamiento = llAlojamiento;
    this.llBarraInferior = llBarraInferior;
    this.llBarraSuperior = llBarraSuperior;
    this.llBotonFiltro = llBotonFiltro;
    this.llBotonLeyenda = llBotonLeyenda;
    this.llCambiarMapaActivo = llCambiarMapaActivo;
    this.llColumna1 = llColumna1;
    this.llColumna2 = llColumna2;
    this.llEtapa = llEtapa;
    this.llLocalizarEnMapa = llLocalizarEnMapa;
    this.mapaOSM = mapaOSM;
    this.pbCarga = pbCarga;
    this.rlAlojamiento = rlAlojamiento;
    this.rlBotonFiltro = rlBotonFiltro;
    this.rlBotonLeyenda = rlBotonLeyenda;
    this.rlEtapa = rlEtapa;
    this.scaleView = scaleView;
    this.touchView = touchView;
  }

  /**
   * Returns ConstraintLayout instead of ViewBinding's View, matching the cast bind applies to the
   * root.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflater builds no LayoutParams for the root from its layout_
   * attributes. The caller places the returned root itself.
   */
  @NonNull
  public static MapaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is handed to the inflater only so the root gets LayoutParams from it.
    // attachToRoot is always false, so the call returns the layout's own root rather than the
    // parent, and bind receives the right view.
    View root = inflater.inflate(R.layout.mapa, parent, false);
    // Attaching is done separately. attachToParent true with a null parent throws
    // NullPointerException at parent.addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if it throws, the root stays attached to parent.
    return bind(root);
  }

  /**
   * Accepts any view already holding the mapa layout, not only one from inflate. Each lookup goes
   * through ViewBindings.findChildViewById, which searches below rootView and never matches
   * rootView's own id.
   */
  @NonNull
  public static MapaBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // The labeled block lets a failed lookup skip the constructor call. id is declared outside the
    // block and set before each lookup, so after a break it still holds the id that was not found.
    missingId: {
      // Lookups run in field order and stop at the first null. For example, if btnFiltro exists
      // but btnFiltro_btn does not, id is left at R.id.btnFiltro_btn and no later view is checked.
      id = R.id.btnFiltro;
      TextView btnFiltro = ViewBindings.findChildViewById(rootView, id);
      if (btnFiltro == null) {
        break missingId;
      }

      id = R.id.btnFiltro_btn;
      Button btnFiltroBtn = ViewBindings.findChildViewById(rootView, id);
      if (btnFiltroBtn == null) {
        break missingId;
      }

      id = R.id.btnLeyenda;
      Button btnLeyenda = ViewBindings.findChildViewById(rootView, id);
      if (btnLeyenda == null) {
        break missingId;
      }

      id = R.id.btnLocalizarEnMapa;
      TextView btnLocalizarEnMapa = ViewBindings.findChildViewById(rootView, id);
      if (btnLocalizarEnMapa == null) {
        break missingId;
      }

      id = R.id.ivPuntoAPunto;
      ImageView ivPuntoAPunto = ViewBindings.findChildViewById(rootView, id);
      if (ivPuntoAPunto == null) {
        break missingId;
      }

      id = R.id.iv_servicios;
      ImageView ivServicios = ViewBindings.findChildViewById(rootView, id);
      if (ivServicios == null) {
        break missingId;
      }

      // The root is cast without setting id, because a failed cast is not reported as a missing
      // view. A root that is not a ConstraintLayout throws ClassCastException here, unless one of
      // the six lookups above already broke out toward the NullPointerException.
      ConstraintLayout layMain = (ConstraintLayout) rootView;

      id = R.id.lblDescripcionMapaActivo;
      TextView lblDescripcionMapaActivo = ViewBindings.findChildViewById(rootView, id);
      if (lblDescripcionMapaActivo == null) {
        break missingId;
      }

      id = R.id.lblDireccionServicio;
      TextView lblDireccionServicio = ViewBindings.findChildViewById(rootView, id);
      if (lblDireccionServicio == null) {
        break missingId;
      }

      id = R.id.lblDistancia;
      TextView lblDistancia = ViewBindings.findChildViewById(rootView, id);
      if (lblDistancia == null) {
        break missingId;
      }

      id = R.id.lblIcoPefilCamino;
      TextView lblIcoPefilCamino = ViewBindings.findChildViewById(rootView, id);
      if (lblIcoPefilCamino == null) {
        break missingId;
      }

      id = R.id.lblIconoCambiarMapaActivo;
      TextView lblIconoCambiarMapaActivo = ViewBindings.findChildViewById(rootView, id);
      if (lblIconoCambiarMapaActivo == null) {
        break missingId;
      }

      id = R.id.lblLocalidadDestino;
      TextView lblLocalidadDestino = ViewBindings.findChildViewById(rootView, id);
      if (lblLocalidadDestino == null) {
        break missingId;
      }

      id = R.id.lblLocalidadOrigen;
      TextView lblLocalidadOrigen = ViewBindings.findChildViewById(rootView, id);
      if (lblLocalidadOrigen == null) {
        break missingId;
      }

      id = R.id.lblNombreServicio;
      TextView lblNombreServicio = ViewBindings.findChildViewById(rootView, id);
      if (lblNombreServicio == null) {
        break missingId;
      }

      id = R.id.llAlojamiento;
      LinearLayout llAlojamiento = ViewBindings.findChildViewById(rootView, id);
      if (llAlojamiento == null) {
        break missingId;
      }

      id = R.id.llBarraInferior;
      LinearLayout llBarraInferior = ViewBindings.findChildViewById(rootView, id);
      if (llBarraInferior == null) {
        break missingId;
      }

      id = R.id.llBarraSuperior;
      LinearLayout llBarraSuperior = ViewBindings.findChildViewById(rootView, id);
      if (llBarraSuperior == null) {
        break missingId;
      }

      id = R.id.llBotonFiltro;
      LinearLayout llBotonFiltro = ViewBindings.findChildViewById(rootView, id);
      if (llBotonFiltro == null) {
        break missingId;
      }

      id = R.id.llBotonLeyenda;
      LinearLayout llBotonLeyenda = ViewBindings.findChildViewById(rootView, id);
      if (llBotonLeyenda == null) {
        break missingId;
      }

      id = R.id.llCambiarMapaActivo;
      LinearLayout llCambiarMapaActivo = ViewBindings.findChildViewById(rootView, id);
      if (llCambiarMapaActivo == null) {
        break missingId;
      }

      id = R.id.llColumna1;
      LinearLayout llColumna1 = ViewBindings.findChildViewById(rootView, id);
      if (llColumna1 == null) {
        break missingId;
      }

      id = R.id.llColumna2;
      LinearLayout llColumna2 = ViewBindings.findChildViewById(rootView, id);
      if (llColumna2 == null) {
        break missingId;
      }

      id = R.id.llEtapa;
      LinearLayout llEtapa = ViewBindings.findChildViewById(rootView, id);
      if (llEtapa == null) {
        break missingId;
      }

      id = R.id.llLocalizarEnMapa;
      LinearLayout llLocalizarEnMapa = ViewBindings.findChildViewById(rootView, id);
      if (llLocalizarEnMapa == null) {
        break missingId;
      }

      id = R.id.mapaOSM;
      MapView mapaOSM = ViewBindings.findChildViewById(rootView, id);
      if (mapaOSM == null) {
        break missingId;
      }

      id = R.id.pbCarga;
      ProgressBar pbCarga = ViewBindings.findChildViewById(rootView, id);
      if (pbCarga == null) {
        break missingId;
      }

      id = R.id.rlAlojamiento;
      RelativeLayout rlAlojamiento = ViewBindings.findChildViewById(rootView, id);
      if (rlAlojamiento == null) {
        break missingId;
      }

      id = R.id.rlBotonFiltro;
      RelativeLayout rlBotonFiltro = ViewBindings.findChildViewById(rootView, id);
      if (rlBotonFiltro == null) {
        break missingId;
      }

      id = R.id.rlBotonLeyenda;
      RelativeLayout rlBotonLeyenda = ViewBindings.findChildViewById(rootView, id);
      if (rlBotonLeyenda == null) {
        break missingId;
      }

      id = R.id.rlEtapa;
      RelativeLayout rlEtapa = ViewBindings.findChildViewById(rootView, id);
      if (rlEtapa == null) {
        break missingId;
      }

      id = R.id.scaleView;
      MapScaleView scaleView = ViewBindings.findChildViewById(rootView, id);
      if (scaleView == null) {
        break missingId;
      }

      id = R.id.touchView;
      View touchView = ViewBindings.findChildViewById(rootView, id);
      if (touchView == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. rootView is cast again for the root
      // parameter; it is the same object already held in layMain.
      return new MapaBinding((ConstraintLayout) rootView, btnFiltro, btnFiltroBtn, btnLeyenda,
          btnLocalizarEnMapa, ivPuntoAPunto, ivServicios, layMain, lblDescripcionMapaActivo,
          lblDireccionServicio, lblDistancia, lblIcoPefilCamino, lblIconoCambiarMapaActivo,
          lblLocalidadDestino, lblLocalidadOrigen, lblNombreServicio, llAlojamiento,
          llBarraInferior, llBarraSuperior, llBotonFiltro, llBotonLeyenda, llCambiarMapaActivo,
          llColumna1, llColumna2, llEtapa, llLocalizarEnMapa, mapaOSM, pbCarga, rlAlojamiento,
          rlBotonFiltro, rlBotonLeyenda, rlEtapa, scaleView, touchView);
    }
    // getResourceName turns the numeric id back into its package:type/entry name. If pbCarga is
    // the first view not found, the message ends in id/pbCarga rather than showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown here although nothing null was dereferenced, so code that
    // wants to handle a layout missing views must catch this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
