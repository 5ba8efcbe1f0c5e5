/*
 * Holds final, typed references to four required views of the activity_splash_screen layout.
 * inflate loads the layout and passes its root to bind. bind finds each view by id and either
 * builds the instance or throws a NullPointerException naming the first missing id.
 */
package com.jalnevex.buencamino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnevex.buencamino.R;

public final class ActivitySplashScreenBinding implements ViewBinding {
  /**
   * The inflated root. bind casts it to ConstraintLayout, so a layout with another root type
   * throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSubTipoLocalidad;

  @NonNull
  public final TextView lblEditorial;

  @NonNull
  public final LinearLayout llProgresoCargando;

  @NonNull
  public final ProgressBar pbCargandoApp;

  private ActivitySplashScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSubTipoLocalidad, @NonNull TextView lblEditorial,
      @NonNull LinearLayout llProgresoCargando, @NonNull ProgressBar pbCargandoApp) {
    this.rootView = rootView;
    this.ivSubTipoLocalidad = ivSubTipoLocalidad;
    this.lblEditorial = lblEditorial;
    this.llProgresoCargando = llProgresoCargando;
    this.pbCargandoApp = pbCargandoApp;
  }

  /**
   * Returns ConstraintLayout instead of View, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since parent.addView is called.
   */
  @NonNull
  public static ActivitySplashScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here makes the inflater return the layout root, with params from parent when
    // one is given. The attaching is done by the addView below.
    View root = inflater.inflate(R.layout.activity_splash_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Setting id before each lookup means a break leaves it on the missing view. If
      // ivSubTipoLocalidad and lblEditorial are found but llProgresoCargando is not, that is the
      // id reported.
      id = R.id.ivSubTipoLocalidad;
      ImageView ivSubTipoLocalidad = ViewBindings.findChildViewById(rootView, id);
      if (ivSubTipoLocalidad == null) {
        break missingId;
      }

      id = R.id.lblEditorial;
      TextView lblEditorial = ViewBindings.findChildViewById(rootView, id);
      if (lblEditorial == null) {
        break missingId;
      }

      id = R.id.llProgresoCargando;
      LinearLayout llProgresoCargando = ViewBindings.findChildViewById(rootView, id);
      if (llProgresoCargando == null) {
        break missingId;
      }

      id = R.id.pbCargandoApp;
      ProgressBar pbCargandoApp = ViewBindings.findChildViewById(rootView, id);
      if (pbCargandoApp == null) {
        break missingId;
      }

      // Reached only when all four views are non-null.
      return new ActivitySplashScreenBinding((ConstraintLayout) rootView, ivSubTipoLocalidad,
          lblEditorial, llProgresoCargando, pbCargandoApp);
    }
    // Turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
