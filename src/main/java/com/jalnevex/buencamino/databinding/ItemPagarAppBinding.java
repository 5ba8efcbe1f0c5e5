/*
 * Gives typed access to the views of the item_pagar_app layout: a FrameLayout root, a CardView and
 * a title TextView. Both inflate overloads end in bind, which resolves the children by ID once and
 * builds the instance through the private constructor. If it cannot find an ID, it throws a
 * NullPointerException naming the first one missing.
 */
package com.jalnevex.buencamino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnevex.buencamino.R;

public final class ItemPagarAppBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView guiaCard;

  @NonNull
  public final FrameLayout layMain;

  @NonNull
  public final TextView txtItemTitulo;

  private ItemPagarAppBinding(@NonNull FrameLayout rootView, @NonNull CardView guiaCard,
      @NonNull FrameLayout layMain, @NonNull TextView txtItemTitulo) {
    this.rootView = rootView;
    this.guiaCard = guiaCard;
    this.layMain = layMain;
    this.txtItemTitulo = txtItemTitulo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPagarAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPagarAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Any parent only informs layout parameters here. Passing false keeps the return value equal
    // to the inflated root, and addView below attaches it only when attachToParent is true, which
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_pagar_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPagarAppBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.guiaCard;
      CardView guiaCard = ViewBindings.findChildViewById(rootView, id);
      if (guiaCard == null) {
        break missingId;
      }

      // layMain is taken by casting rootView instead of by a lookup, so it is the same object as
      // the root. A root that is not a FrameLayout fails with ClassCastException at this point.
      FrameLayout layMain = (FrameLayout) rootView;

      id = R.id.txtItemTitulo;
      TextView txtItemTitulo = ViewBindings.findChildViewById(rootView, id);
      if (txtItemTitulo == null) {
        break missingId;
      }

      return new ItemPagarAppBinding((FrameLayout) rootView, guiaCard, layMain, txtItemTitulo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
