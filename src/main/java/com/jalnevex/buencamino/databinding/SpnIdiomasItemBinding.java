/*
 * Binds the spn_idiomas_item layout, a LinearLayout root with an ImageView and a TextView child,
 * to typed fields. inflate builds the tree and calls bind, which looks both ids up in order. It
 * throws a NullPointerException naming the first absent id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnevex.buencamino.R;

public final class SpnIdiomasItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView spinnerItemImage;

  @NonNull
  public final TextView spinnerItemText;

  private SpnIdiomasItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView spinnerItemImage, @NonNull TextView spinnerItemText) {
    this.rootView = rootView;
    this.spinnerItemImage = spinnerItemImage;
    this.spinnerItemText = spinnerItemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpnIdiomasItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the returned root is not attached and must be added by the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpnIdiomasItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching is done below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.spn_idiomas_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpnIdiomasItemBinding bind(@NonNull View rootView) {
    int id;
    // For example, a layout without spinner_item_image breaks out on the first lookup, so
    // spinner_item_text is not checked and the message names spinner_item_image.
    missingId: {
      id = R.id.spinner_item_image;
      ImageView spinnerItemImage = ViewBindings.findChildViewById(rootView, id);
      if (spinnerItemImage == null) {
        break missingId;
      }

      id = R.id.spinner_item_text;
      TextView spinnerItemText = ViewBindings.findChildViewById(rootView, id);
      if (spinnerItemText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a LinearLayout.
      return new SpnIdiomasItemBinding((LinearLayout) rootView, spinnerItemImage, spinnerItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
