/*
 * Holds final, typed references to the views of the activity_planificador_principal layout, so
 * callers can reach them without doing their own lookups. Both inflate overloads lead into the
 * three-argument one, which inflates the layout and passes its root to bind. bind looks up each
 * required view by id and either hands them all to the private constructor or throws, naming the
 * first id it could not find. Every field is set once in the constructor, so one instance stays
 * tied to one inflated view tree.
 */
package com.jalnevex.buencamino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnevex.buencamino.R;

public final class ActivityPlanificadorPrincipalBinding implements ViewBinding {
  /**
   * The inflated root. bind casts it to RelativeLayout, so a layout whose root is of another type
   * fails there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnLeyenda;

  @NonNull
  public final LinearLayout layPlanificador;

  @NonNull
  public final TextView lblCrearUnaNuevaEtapa;

  @NonNull
  public final TextView lblEditar;

  @NonNull
  public final TextView lblEtapas;

  @NonNull
  public final TextView lblEtapasIco;

  @NonNull
  public final TextView lblMisEtapas;

  @NonNull
  public final TextView lblTipoEtapasIco;

  @NonNull
  public final LinearLayout llBotonInferior;

  @NonNull
  public final LinearLayout llEtapas;

  @NonNull
  public final LinearLayout llEtapasBorde;

  @NonNull
  public final LinearLayout llEtapasContenido;

  @NonNull
  public final LinearLayout llMisEtapas;

  @NonNull
  public final LinearLayout llPlanificadorEtapas;

  @NonNull
  public final ContentLoadingProgressBar progress;

  @NonNull
  public final RecyclerView recEtapas;

  /**
   * The same object as rootView. bind takes it from the root instead of looking it up among the
   * children, so getRoot() and this field are interchangeable.
   */
  @NonNull
  public final RelativeLayout rlPlanificadorEtapas;

  @NonNull
  public final Switch switchOrder;

  /**
   * Private, so instances are created only in bind, after every required view has been found
   * non-null.
   */
  private ActivityPlanificadorPrincipalBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnLeyenda, @NonNull LinearLayout layPlanificador,
      @NonNull TextView lblCrearUnaNuevaEtapa, @NonNull TextView lblEditar, @NonNull TextView lblEtapas,
      @NonNull TextView lblEtapasIco, @NonNull TextView lblMisEtapas,
      @NonNull TextView lblTipoEtapasIco, @NonNull LinearLayout llBotonInferior,
      @NonNull LinearLayout llEtapas, @NonNull LinearLayout llEtapasBorde,
      @NonNull LinearLayout llEtapasContenido, @NonNull LinearLayout llMisEtapas,
      @NonNull LinearLayout llPlanificadorEtapas, @NonNull ContentLoadingProgressBar progress,
      @NonNull RecyclerView recEtapas, @NonNull RelativeLayout rlPlanificadorEtapas,
      @NonNull Switch switchOrder) {
    this.rootView = rootView;
    this.btnLeyenda = btnLeyenda;
    this.layPlanificador = layPlanificador;
    this.lblCrearUnaNuevaEtapa = lblCrearUnaNuevaEtapa;
    this.lblEditar = lblEditar;
    this.lblEtapas = lblEtapas;
    this.lblEtapasIco = lblEtapasIco;
    this.lblMisEtapas = lblMisEtapas;
    this.lblTipoEtapasIco = lblTipoEtapasIco;
    this.llBotonInferior = llBotonInferior;
    this.llEtapas = llEtapas;
    this.llEtapasBorde = llEtapasBorde;
    this.llEtapasContenido = llEtapasContenido;
    this.llMisEtapas = llMisEtapas;
    this.llPlanificadorEtapas = llPlanificadorEtapas;
    this.progress = progress;
    this.recEtapas = recEtapas;
    this.rlPlanificadorEtapas = rlPlanificadorEtapas;
    this.switchOrder = switchOrder;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers can use RelativeLayout
   * methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's own layout_ attributes get no parent to resolve against, and the
   * caller must add the root itself, for example through setContentView(getRoot()).
   */
  @NonNull
  public static ActivityPlanificadorPrincipalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static ActivityPlanificadorPrincipalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while never letting the inflater attach gives the root layout params built
    // from parent. It also makes the inflater return the inflated root rather than parent, which
    // bind needs. Attaching is then done by hand below.
    View root = inflater.inflate(R.layout.activity_planificador_principal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlanificadorPrincipalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it still holds the id that failed. For
      // example, if btnLeyenda is found but layPlanificador is not, id ends as
      // R.id.layPlanificador and the later lookups are skipped.
      id = R.id.btnLeyenda;
      // The result is cast to the declared type, so a view with this id but a different class
      // throws ClassCastException instead of breaking out.
      Button btnLeyenda = ViewBindings.findChildViewById(rootView, id);
      if (btnLeyenda == null) {
        break missingId;
      }

      id = R.id.layPlanificador;
      LinearLayout layPlanificador = ViewBindings.findChildViewById(rootView, id);
      if (layPlanificador == null) {
        break missingId;
      }

      id = R.id.lblCrearUnaNuevaEtapa;
      TextView lblCrearUnaNuevaEtapa = ViewBindings.findChildViewById(rootView, id);
      if (lblCrearUnaNuevaEtapa == null) {
        break missingId;
      }

      id = R.id.lblEditar;
      TextView lblEditar = ViewBindings.findChildViewById(rootView, id);
      if (lblEditar == null) {
        break missingId;
      }

      id = R.id.lblEtapas;
      TextView lblEtapas = ViewBindings.findChildViewById(rootView, id);
      if (lblEtapas == null) {
        break missingId;
      }

      id = R.id.lblEtapas_Ico;
      TextView lblEtapasIco = ViewBindings.findChildViewById(rootView, id);
      if (lblEtapasIco == null) {
        break missingId;
      }

      id = R.id.lblMisEtapas;
      TextView lblMisEtapas = ViewBindings.findChildViewById(rootView, id);
      if (lblMisEtapas == null) {
        break missingId;
      }

      id = R.id.lblTipoEtapas_Ico;
      TextView lblTipoEtapasIco = ViewBindings.findChildViewById(rootView, id);
      if (lblTipoEtapasIco == null) {
        break missingId;
      }

      id = R.id.llBotonInferior;
      LinearLayout llBotonInferior = ViewBindings.findChildViewById(rootView, id);
      if (llBotonInferior == null) {
        break missingId;
      }

      id = R.id.llEtapas;
      LinearLayout llEtapas = ViewBindings.findChildViewById(rootView, id);
      if (llEtapas == null) {
        break missingId;
      }

      id = R.id.llEtapasBorde;
      LinearLayout llEtapasBorde = ViewBindings.findChildViewById(rootView, id);
      if (llEtapasBorde == null) {
        break missingId;
      }

      id = R.id.llEtapasContenido;
      LinearLayout llEtapasContenido = ViewBindings.findChildViewById(rootView, id);
      if (llEtapasContenido == null) {
        break missingId;
      }

      id = R.id.llMisEtapas;
      LinearLayout llMisEtapas = ViewBindings.findChildViewById(rootView, id);
      if (llMisEtapas == null) {
        break missingId;
      }

      id = R.id.llPlanificadorEtapas;
      LinearLayout llPlanificadorEtapas = ViewBindings.findChildViewById(rootView, id);
      if (llPlanificadorEtapas == null) {
        break missingId;
      }

      id = R.id.progress;
      ContentLoadingProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rec_etapas;
      RecyclerView recEtapas = ViewBindings.findChildViewById(rootView, id);
      if (recEtapas == null) {
        break missingId;
      }

      // No lookup and no break here, because this field is the root itself.
      RelativeLayout rlPlanificadorEtapas = (RelativeLayout) rootView;

      id = R.id.switch_order;
      Switch switchOrder = ViewBindings.findChildViewById(rootView, id);
      if (switchOrder == null) {
        break missingId;
      }

      // Reached only when all seventeen looked-up views are non-null.
      return new ActivityPlanificadorPrincipalBinding((RelativeLayout) rootView, btnLeyenda,
          layPlanificador, lblCrearUnaNuevaEtapa, lblEditar, lblEtapas, lblEtapasIco, lblMisEtapas,
          lblTipoEtapasIco, llBotonInferior, llEtapas, llEtapasBorde, llEtapasContenido,
          llMisEtapas, llPlanificadorEtapas, progress, recEtapas, rlPlanificadorEtapas, switchOrder);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message ends
    // in something like id/layPlanificador rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
