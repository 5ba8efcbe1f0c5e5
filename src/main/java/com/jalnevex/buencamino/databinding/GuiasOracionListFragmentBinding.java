/*
 * Binds the guias_oracion_list_fragment layout, a ConstraintLayout root holding a RecyclerView and
 * a hint TextView. Views come either from inflate, which always routes through bind, or from bind
 * called on a view the caller already has. The resulting object only holds the references and
 * changes nothing.
 */
package com.jalnevex.buencamino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnevex.buencamino.R;

public final class GuiasOracionListFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView guiasList;

  @NonNull
  public final TextView txtHint;

  private GuiasOracionListFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView guiasList, @NonNull TextView txtHint) {
    this.rootView = rootView;
    this.guiasList = guiasList;
    this.txtHint = txtHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuiasOracionListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuiasOracionListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps LayoutInflater from adding the view itself; the
    // addView below does that, and it requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.guias_oracion_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuiasOracionListFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.guiasList;
      RecyclerView guiasList = ViewBindings.findChildViewById(rootView, id);
      if (guiasList == null) {
        break missingId;
      }

      id = R.id.txtHint;
      TextView txtHint = ViewBindings.findChildViewById(rootView, id);
      if (txtHint == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after both children are found, so a wrong root type
      // surfaces as ClassCastException, not as a missing-view error.
      return new GuiasOracionListFragmentBinding((ConstraintLayout) rootView, guiasList, txtHint);
    }
    // For example, if txtHint is absent, id was last set to R.id.txtHint and the exception names
    // that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
