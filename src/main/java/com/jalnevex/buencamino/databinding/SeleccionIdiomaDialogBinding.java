/*
 * Binds the seleccion_idioma_dialog layout, rooted in a RelativeLayout, to nine RadioButton
 * fields. Either inflate creates the tree and calls bind, or a caller passes an already inflated
 * view to bind directly. bind looks the nine ids up one after another and builds the binding only
 * when every lookup succeeds. Otherwise it throws a NullPointerException carrying the resource
 * name of the first absent id. All fields are final, so a binding keeps pointing at the views it
 * was built with.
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

public final class SeleccionIdiomaDialogBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot as a RelativeLayout, matching the cast made in
   * bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RadioButton rbIdiomaAleman;

  @NonNull
  public final RadioButton rbIdiomaCastellano;

  @NonNull
  public final RadioButton rbIdiomaChino;

  @NonNull
  public final RadioButton rbIdiomaCoreano;

  @NonNull
  public final RadioButton rbIdiomaFrances;

  @NonNull
  public final RadioButton rbIdiomaIngles;

  @NonNull
  public final RadioButton rbIdiomaItaliano;

  @NonNull
  public final RadioButton rbIdiomaPolaco;

  @NonNull
  public final RadioButton rbIdiomaPortugues;

  private SeleccionIdiomaDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull RadioButton rbIdiomaAleman, @NonNull RadioButton rbIdiomaCastellano,
      @NonNull RadioButton rbIdiomaChino, @NonNull RadioButton rbIdiomaCoreano,
      @NonNull RadioButton rbIdiomaFrances, @NonNull RadioButton rbIdiomaIngles,
      @NonNull RadioButton rbIdiomaItaliano, @NonNull RadioButton rbIdiomaPolaco,
      @NonNull RadioButton rbIdiomaPortugues) {
    this.rootView = rootView;
    this.rbIdiomaAleman = rbIdiomaAleman;
    this.rbIdiomaCastellano = rbIdiomaCastellano;
    this.rbIdiomaChino = rbIdiomaChino;
    this.rbIdiomaCoreano = rbIdiomaCoreano;
    this.rbIdiomaFrances = rbIdiomaFrances;
    this.rbIdiomaIngles = rbIdiomaIngles;
    this.rbIdiomaItaliano = rbIdiomaItaliano;
    this.rbIdiomaPolaco = rbIdiomaPolaco;
    this.rbIdiomaPortugues = rbIdiomaPortugues;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeleccionIdiomaDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment. The caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeleccionIdiomaDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. The manual addView below attaches instead,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.seleccion_idioma_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeleccionIdiomaDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, and the first null breaks out with id set to that lookup's
    // id. For instance, if only rbIdiomaPolaco is missing, seven lookups succeed and the eighth
    // breaks. rbIdiomaPortugues is never searched for, and the message names rbIdiomaPolaco's
    // resource.
    missingId: {
      id = R.id.rbIdiomaAleman;
      RadioButton rbIdiomaAleman = ViewBindings.findChildViewById(rootView, id);
      if (rbIdiomaAleman == null) {
        break missingId;
      }

      id = R.id.rbIdiomaCastellano;
      RadioButton rbIdiomaCastellano = ViewBindings.findChildViewById(rootView, id);
      if (rbIdiomaCastellano == null) {
        break missingId;
      }

      id = R.id.rbIdiomaChino;
      RadioButton rbIdiomaChino = ViewBindings.findChildViewById(rootView, id);
      if (rbIdiomaChino == null) {
        break missingId;
      }

      id = R.id.rbIdiomaCoreano;
      RadioButton rbIdiomaCoreano = ViewBindings.findChildViewById(rootView, id);
      if (rbIdiomaCoreano == null) {
        break missingId;
      }

      id = R.id.rbIdiomaFrances;
      RadioButton rbIdiomaFrances = ViewBindings.findChildViewById(rootView, id);
      if (rbIdiomaFrances == null) {
        break missingId;
      }

      id = R.id.rbIdiomaIngles;
      RadioButton rbIdiomaIngles = ViewBindings.findChildViewById(rootView, id);
      if (rbIdiomaIngles == null) {
        break missingId;
      }

      id = R.id.rbIdiomaItaliano;
      RadioButton rbIdiomaItaliano = ViewBindings.findChildViewById(rootView, id);
      if (rbIdiomaItaliano == null) {
        break missingId;
      }

      id = R.id.rbIdiomaPolaco;
      RadioButton rbIdiomaPolaco = ViewBindings.findChildViewById(rootView, id);
      if (rbIdiomaPolaco == null) {
        break missingId;
      }

      id = R.id.rbIdiomaPortugues;
      RadioButton rbIdiomaPortugues = ViewBindings.findChildViewById(rootView, id);
      if (rbIdiomaPortugues == null) {
        break missingId;
      }

      // Only reached when all nine lookups returned views. The root cast fails with
      // ClassCastException for a root that is not a RelativeLayout.
      return new SeleccionIdiomaDialogBinding((RelativeLayout) rootView, rbIdiomaAleman,
          rbIdiomaCastellano, rbIdiomaChino, rbIdiomaCoreano, rbIdiomaFrances, rbIdiomaIngles,
          rbIdiomaItaliano, rbIdiomaPolaco, rbIdiomaPortugues);
    }
    // getResourceName resolves the last assigned id, which is the one whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
