/*
 * Turns the viajes_organizados_list_fragment layout into this binding. Both inflate overloads end
 * in bind, which looks up the RecyclerView by id under the given root and builds the binding, or
 * throws NullPointerException naming the first id it can't find.
 */
package com.jalnevex.buencamino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnevex.buencamino.R;

/**
 * Holds the views of viajes_organizados_list_fragment: a FrameLayout root and the viajesList
 * RecyclerView.
 */
public final class ViajesOrganizadosListFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView viajesList;

  private ViajesOrganizadosListFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView viajesList) {
    this.rootView = rootView;
    this.viajesList = viajesList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViajesOrganizadosListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViajesOrganizadosListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes the inflater return the layout root itself instead
    // of the parent, so bind always receives the FrameLayout. Attaching is then done by hand,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.viajes_organizados_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViajesOrganizadosListFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.viajesList;
      RecyclerView viajesList = ViewBindings.findChildViewById(rootView, id);
      if (viajesList == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; any other view type throws
      // ClassCastException here.
      return new ViajesOrganizadosListFragmentBinding((FrameLayout) rootView, viajesList);
    }
    // getResourceName gives the full package:type/entry name of the id for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
