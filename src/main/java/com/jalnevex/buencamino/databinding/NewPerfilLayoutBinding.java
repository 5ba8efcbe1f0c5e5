/*
 * Binds the R.layout.new_perfil_layout tree, whose root ConstraintLayout also serves as the
 * bottomSheet field. Alongside it the binding holds an MPAndroidChart LineChart and the
 * ivMiPosicion, llIrAMiPosicion and txtIrAMiPosicion views. inflate creates the tree and delegates
 * to bind. bind casts the root, then looks up chart, ivMiPosicion, llIrAMiPosicion and
 * txtIrAMiPosicion in that order. It either builds the binding or throws a NullPointerException
 * naming the first id not found.
 */
package com.jalnevex.buencamino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnevex.buencamino.R;
import com.github.mikephil.charting.charts.LineChart;

public final class NewPerfilLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a child lookup: bind sets it to rootView, so bottomSheet and getRoot() are the same
   * object.
   */
  @NonNull
  public final ConstraintLayout bottomSheet;

  @NonNull
  public final LineChart chart;

  @NonNull
  public final ImageView ivMiPosicion;

  @NonNull
  public final LinearLayout llIrAMiPosicion;

  @NonNull
  public final TextView txtIrAMiPosicion;

  private NewPerfilLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomSheet, @NonNull LineChart chart,
      @NonNull ImageView ivMiPosicion, @NonNull LinearLayout llIrAMiPosicion,
      @NonNull TextView txtIrAMiPosicion) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.chart = chart;
    this.ivMiPosicion = ivMiPosicion;
    this.llIrAMiPosicion = llIrAMiPosicion;
    this.txtIrAMiPosicion = txtIrAMiPosicion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewPerfilLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewPerfilLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false in every case. When attachToParent is true the root is
    // added to parent afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.new_perfil_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewPerfilLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // The cast comes first, so a root of the wrong type fails with ClassCastException before any
      // lookup. id need not be set yet, because no break can happen before the first lookup
      // assigns it.
      ConstraintLayout bottomSheet = (ConstraintLayout) rootView;

      id = R.id.chart;
      LineChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.ivMiPosicion;
      ImageView ivMiPosicion = ViewBindings.findChildViewById(rootView, id);
      if (ivMiPosicion == null) {
        break missingId;
      }

      id = R.id.llIrAMiPosicion;
      LinearLayout llIrAMiPosicion = ViewBindings.findChildViewById(rootView, id);
      if (llIrAMiPosicion == null) {
        break missingId;
      }

      id = R.id.txtIrAMiPosicion;
      TextView txtIrAMiPosicion = ViewBindings.findChildViewById(rootView, id);
      if (txtIrAMiPosicion == null) {
        break missingId;
      }

      // Reached only when all four lookups are non-null. The root is passed twice, once as
      // rootView and once as bottomSheet.
      return new NewPerfilLayoutBinding((ConstraintLayout) rootView, bottomSheet, chart,
          ivMiPosicion, llIrAMiPosicion, txtIrAMiPosicion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
