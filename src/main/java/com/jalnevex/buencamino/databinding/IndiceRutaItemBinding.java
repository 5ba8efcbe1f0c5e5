/*
 * Binds one indice_ruta_item layout, a LinearLayout row with two images and two labels. inflate
 * creates and optionally attaches the row, then bind resolves its four children and wraps them
 * with the root. The root is stored twice, as rootView and as llIndiceRutaItem.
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

public final class IndiceRutaItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivInicioCruce;

  @NonNull
  public final ImageView ivSubTipoLocalidad;

  @NonNull
  public final TextView lblIndiceDistancia;

  @NonNull
  public final TextView lblIndiceLocalidad;

  /**
   * Filled from the root cast in bind, not from a lookup, so it is the same LinearLayout that
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout llIndiceRutaItem;

  private IndiceRutaItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivInicioCruce,
      @NonNull ImageView ivSubTipoLocalidad, @NonNull TextView lblIndiceDistancia,
      @NonNull TextView lblIndiceLocalidad, @NonNull LinearLayout llIndiceRutaItem) {
    this.rootView = rootView;
    this.ivInicioCruce = ivInicioCruce;
    this.ivSubTipoLocalidad = ivSubTipoLocalidad;
    this.lblIndiceDistancia = lblIndiceDistancia;
    this.lblIndiceLocalidad = lblIndiceLocalidad;
    this.llIndiceRutaItem = llIndiceRutaItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IndiceRutaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndiceRutaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a container as parent with attachToParent false gives the row that container's
    // layout parameters without adding it. Passing true adds the row at once and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.indice_ruta_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndiceRutaItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.ivInicioCruce;
      ImageView ivInicioCruce = ViewBindings.findChildViewById(rootView, id);
      if (ivInicioCruce == null) {
        break missingId;
      }

      id = R.id.ivSubTipoLocalidad;
      ImageView ivSubTipoLocalidad = ViewBindings.findChildViewById(rootView, id);
      if (ivSubTipoLocalidad == null) {
        break missingId;
      }

      id = R.id.lblIndiceDistancia;
      TextView lblIndiceDistancia = ViewBindings.findChildViewById(rootView, id);
      if (lblIndiceDistancia == null) {
        break missingId;
      }

      id = R.id.lblIndiceLocalidad;
      TextView lblIndiceLocalidad = ViewBindings.findChildViewById(rootView, id);
      if (lblIndiceLocalidad == null) {
        break missingId;
      }

      // This cast comes after the four lookups and does not update id, so a root that is not a
      // LinearLayout throws ClassCastException only once every child has been found.
      LinearLayout llIndiceRutaItem = (LinearLayout) rootView;

      return new IndiceRutaItemBinding((LinearLayout) rootView, ivInicioCruce, ivSubTipoLocalidad,
          lblIndiceDistancia, lblIndiceLocalidad, llIndiceRutaItem);
    }
    // For example, if only lblIndiceLocalidad is absent, the first three lookups pass, id ends as
    // R.id.lblIndiceLocalidad, and that resource name appears in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
