/*
 * Binds the spn_guias_item layout, whose root is itself a TextView. No children are looked up, and
 * the binding only wraps that one view.
 */
package com.jalnevex.buencamino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalnevex.buencamino.R;

public final class SpnGuiasItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text1;

  private SpnGuiasItemBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpnGuiasItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpnGuiasItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. With attachToParent true, a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.spn_guias_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpnGuiasItemBinding bind(@NonNull View rootView) {
    // With no id lookups there is no missing-view path. The only failures are a null argument,
    // reported as NullPointerException("rootView"), and a root that is not a TextView, which fails
    // the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // text1 is the root itself, so text1 and getRoot() return the same object.
    TextView text1 = (TextView) rootView;

    return new SpnGuiasItemBinding((TextView) rootView, text1);
  }
}
