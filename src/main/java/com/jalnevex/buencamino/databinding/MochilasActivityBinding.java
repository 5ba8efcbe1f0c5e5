/*
 * Binds the R.layout.mochilas_activity tree. The inflate overloads create it, and bind collects
 * btnMochilas, scrollView and txtMochilasTitle by id, while llIndiceRuta is the ConstraintLayout
 * root itself. The private constructor is reached only after all three lookups succeed; otherwise
 * bind throws a NullPointerException carrying the missing id's resource name.
 */
package com.jalnevex.buencamino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnevex.buencamino.R;

public final class MochilasActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnMochilas;

  /**
   * The same object as the root returned by getRoot, not a separate child view.
   */
  @NonNull
  public final ConstraintLayout llIndiceRuta;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView txtMochilasTitle;

  private MochilasActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnMochilas, @NonNull ConstraintLayout llIndiceRuta,
      @NonNull ScrollView scrollView, @NonNull TextView txtMochilasTitle) {
    this.rootView = rootView;
    this.btnMochilas = btnMochilas;
    this.llIndiceRuta = llIndiceRuta;
    this.scrollView = scrollView;
    this.txtMochilasTitle = txtMochilasTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MochilasActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MochilasActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here. Attaching happens below with addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.mochilas_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MochilasActivityBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.btnMochilas;
      LinearLayout btnMochilas = ViewBindings.findChildViewById(rootView, id);
      if (btnMochilas == null) {
        break missingId;
      }

      // This cast runs after btnMochilas is checked. A root that is not a ConstraintLayout and
      // also lacks btnMochilas therefore fails with NullPointerException before this cast could
      // raise ClassCastException.
      ConstraintLayout llIndiceRuta = (ConstraintLayout) rootView;

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.txtMochilasTitle;
      TextView txtMochilasTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtMochilasTitle == null) {
        break missingId;
      }

      return new MochilasActivityBinding((ConstraintLayout) rootView, btnMochilas, llIndiceRuta,
          scrollView, txtMochilasTitle);
    }
    // If only txtMochilasTitle is absent, id still holds R.id.txtMochilasTitle here and the
    // message ends in id/txtMochilasTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
