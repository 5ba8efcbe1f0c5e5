/*
 * Binds the informacion_y_contacto layout to typed fields: one image, twelve text views and a
 * scroll view, all held by a LinearLayout root. Callers either inflate the layout through one of
 * the two inflate methods, which always end in bind, or pass a view they already hold to bind
 * directly. bind finds every child by resource ID once, so later code reads the fields instead of
 * searching the tree again. The private constructor is reached only from bind after every lookup
 * has succeeded, so no field is ever left null.
 */
package com.jalnevex.buencamino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnevex.buencamino.R;

/**
 * Every field is final and set once in the constructor, so an instance stays tied to the one view
 * tree it was bound from.
 */
public final class InformacionYContactoBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it with its concrete LinearLayout
   * type rather than as a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLoco;

  @NonNull
  public final TextView lblCompartirCorreo;

  @NonNull
  public final TextView lblCompartirFacebook;

  @NonNull
  public final TextView lblCompartirInstagram;

  @NonNull
  public final TextView lblCompartirTwitter;

  @NonNull
  public final TextView lblCompartirWhatsApp;

  @NonNull
  public final TextView lblInfoContactoP1;

  @NonNull
  public final TextView lblInfoContactoP2;

  @NonNull
  public final TextView lblInfoContactoP3;

  @NonNull
  public final TextView lblInfoContactoP4;

  @NonNull
  public final TextView lblInfoContactoP5;

  @NonNull
  public final TextView lblInfoYContacto;

  @NonNull
  public final TextView lblTutorial;

  @NonNull
  public final ScrollView scrollView1;

  /**
   * Takes the views bind has already found. Because the constructor is private, code outside this
   * class cannot build a binding from mismatched or null views.
   */
  private InformacionYContactoBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLoco,
      @NonNull TextView lblCompartirCorreo, @NonNull TextView lblCompartirFacebook,
      @NonNull TextView lblCompartirInstagram, @NonNull TextView lblCompartirTwitter,
      @NonNull TextView lblCompartirWhatsApp, @NonNull TextView lblInfoContactoP1,
      @NonNull TextView lblInfoContactoP2, @NonNull TextView lblInfoContactoP3,
      @NonNull TextView lblInfoContactoP4, @NonNull TextView lblInfoContactoP5,
      @NonNull TextView lblInfoYContacto, @NonNull TextView lblTutorial,
      @NonNull ScrollView scrollView1) {
    this.rootView = rootView;
    this.ivLoco = ivLoco;
    this.lblCompartirCorreo = lblCompartirCorreo;
    this.lblCompartirFacebook = lblCompartirFacebook;
    this.lblCompartirInstagram = lblCompartirInstagram;
    this.lblCompartirTwitter = lblCompartirTwitter;
    this.lblCompartirWhatsApp = lblCompartirWhatsApp;
    this.lblInfoContactoP1 = lblInfoContactoP1;
    this.lblInfoContactoP2 = lblInfoContactoP2;
    this.lblInfoContactoP3 = lblInfoContactoP3;
    this.lblInfoContactoP4 = lblInfoContactoP4;
    this.lblInfoContactoP5 = lblInfoContactoP5;
    this.lblInfoYContacto = lblInfoYContacto;
    this.lblTutorial = lblTutorial;
    this.scrollView1 = scrollView1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment, so the returned root has no parent
   * and the caller must add getRoot to a container itself.
   */
  @NonNull
  public static InformacionYContactoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InformacionYContactoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, even when a parent is given: the parent only supplies layout
    // parameters. This keeps inflate's return value equal to the layout's own root, which bind
    // needs, rather than the parent.
    View root = inflater.inflate(R.layout.informacion_y_contacto, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InformacionYContactoBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Labeled block: a failed lookup breaks out of it with id still holding the ID that was
    // searched for, which skips the return and falls through to the throw below.
    missingId: {
      id = R.id.ivLoco;
      ImageView ivLoco = ViewBindings.findChildViewById(rootView, id);
      if (ivLoco == null) {
        break missingId;
      }

      id = R.id.lblCompartir_Correo;
      TextView lblCompartirCorreo = ViewBindings.findChildViewById(rootView, id);
      if (lblCompartirCorreo == null) {
        break missingId;
      }

      id = R.id.lblCompartir_Facebook;
      TextView lblCompartirFacebook = ViewBindings.findChildViewById(rootView, id);
      if (lblCompartirFacebook == null) {
        break missingId;
      }

      id = R.id.lblCompartir_Instagram;
      TextView lblCompartirInstagram = ViewBindings.findChildViewById(rootView, id);
      if (lblCompartirInstagram == null) {
        break missingId;
      }

      id = R.id.lblCompartir_Twitter;
      TextView lblCompartirTwitter = ViewBindings.findChildViewById(rootView, id);
      if (lblCompartirTwitter == null) {
        break missingId;
      }

      id = R.id.lblCompartir_WhatsApp;
      TextView lblCompartirWhatsApp = ViewBindings.findChildViewById(rootView, id);
      if (lblCompartirWhatsApp == null) {
        break missingId;
      }

      id = R.id.lblInfoContactoP1;
      TextView lblInfoContactoP1 = ViewBindings.findChildViewById(rootView, id);
      if (lblInfoContactoP1 == null) {
        break missingId;
      }

      id = R.id.lblInfoContactoP2;
      TextView lblInfoContactoP2 = ViewBindings.findChildViewById(rootView, id);
      if (lblInfoContactoP2 == null) {
        break missingId;
      }

      id = R.id.lblInfoContactoP3;
      TextView lblInfoContactoP3 = ViewBindings.findChildViewById(rootView, id);
      if (lblInfoContactoP3 == null) {
        break missingId;
      }

      id = R.id.lblInfoContactoP4;
      TextView lblInfoContactoP4 = ViewBindings.findChildViewById(rootView, id);
      if (lblInfoContactoP4 == null) {
        break missingId;
      }

      id = R.id.lblInfoContactoP5;
      TextView lblInfoContactoP5 = ViewBindings.findChildViewById(rootView, id);
      if (lblInfoContactoP5 == null) {
        break missingId;
      }

      id = R.id.lblInfoYContacto;
      TextView lblInfoYContacto = ViewBindings.findChildViewById(rootView, id);
      if (lblInfoYContacto == null) {
        break missingId;
      }

      id = R.id.lblTutorial;
      TextView lblTutorial = ViewBindings.findChildViewById(rootView, id);
      if (lblTutorial == null) {
        break missingId;
      }

      id = R.id.scrollView1;
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      // The root is cast only after all fourteen lookups succeed, so a view that is not a
      // LinearLayout throws ClassCastException here rather than the missing-view error.
      return new InformacionYContactoBinding((LinearLayout) rootView, ivLoco, lblCompartirCorreo,
          lblCompartirFacebook, lblCompartirInstagram, lblCompartirTwitter, lblCompartirWhatsApp,
          lblInfoContactoP1, lblInfoContactoP2, lblInfoContactoP3, lblInfoContactoP4,
          lblInfoContactoP5, lblInfoYContacto, lblTutorial, scrollView1);
    }
    // Example: if lblTutorial is absent, id still equals R.id.lblTutorial, getResourceName gives a
    // name of the form package:id/lblTutorial, and the message ends with that name. The String
    // reuses the label's name, which Java allows because labels have their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
