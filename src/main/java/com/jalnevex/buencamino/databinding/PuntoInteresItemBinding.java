/*
 * Binds the punto_interes_item layout, a LinearLayout root holding two images, a name label, a
 * detail LinearLayout and a plain View. Both inflate methods end in bind, which searches each
 * child by id in order and calls the private constructor only when every search succeeds; a failed
 * search ends in a NullPointerException naming that id. The root is reachable both through getRoot
 * and through tlPuntoInteresItem, which bind fills with the root itself.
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

public final class PuntoInteresItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivDetalle;

    @NonNull
    public final ImageView ivPuntoInteres;

    @NonNull
    public final TextView lblNombrePuntoInteres;

    @NonNull
    public final LinearLayout llDetalle;

    /**
     * Filled with the root view rather than a searched child, so it is the same object getRoot
     * returns.
     */
    @NonNull
    public final LinearLayout tlPuntoInteresItem;

    /**
     * Typed as a plain View, so any view class under this id is accepted without a cast failure.
     */
    @NonNull
    public final View vLineaDestacado;

    private PuntoInteresItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDetalle,
            @NonNull ImageView ivPuntoInteres, @NonNull TextView lblNombrePuntoInteres,
            @NonNull LinearLayout llDetalle, @NonNull LinearLayout tlPuntoInteresItem,
            @NonNull View vLineaDestacado) {
        this.rootView = rootView;
        this.ivDetalle = ivDetalle;
        this.ivPuntoInteres = ivPuntoInteres;
        this.lblNombrePuntoInteres = lblNombrePuntoInteres;
        this.llDetalle = llDetalle;
        this.tlPuntoInteresItem = tlPuntoInteresItem;
        this.vLineaDestacado = vLineaDestacado;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PuntoInteresItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PuntoInteresItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is never attached by the inflater itself; passing parent only gives it matching
        // layout parameters, and the addView below attaches it when asked, which needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.punto_interes_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PuntoInteresItemBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is reported below.
        int id;
        // Example: if ivDetalle is found but iv_punto_interes is not, id is left at
        // R.id.iv_punto_interes, the remaining ids are skipped, and the exception names that id.
        missingId: {
            id = R.id.ivDetalle;
            ImageView ivDetalle = ViewBindings.findChildViewById(rootView, id);
            if (ivDetalle == null) {
                break missingId;
            }

            // The id is iv_punto_interes while the field is ivPuntoInteres, so searching the
            // layout for the field name will not find it.
            id = R.id.iv_punto_interes;
            ImageView ivPuntoInteres = ViewBindings.findChildViewById(rootView, id);
            if (ivPuntoInteres == null) {
                break missingId;
            }

            id = R.id.lblNombrePuntoInteres;
            TextView lblNombrePuntoInteres = ViewBindings.findChildViewById(rootView, id);
            if (lblNombrePuntoInteres == null) {
                break missingId;
            }

            id = R.id.llDetalle;
            LinearLayout llDetalle = ViewBindings.findChildViewById(rootView, id);
            if (llDetalle == null) {
                break missingId;
            }

            // No search and no break: the cast reuses the root, and throws ClassCastException if
            // the root is not a LinearLayout.
            LinearLayout tlPuntoInteresItem = (LinearLayout) rootView;

            id = R.id.vLineaDestacado;
            View vLineaDestacado = ViewBindings.findChildViewById(rootView, id);
            if (vLineaDestacado == null) {
                break missingId;
            }

            return new PuntoInteresItemBinding((LinearLayout) rootView, ivDetalle, ivPuntoInteres,
                    lblNombrePuntoInteres, llDetalle, tlPuntoInteresItem, vLineaDestacado);
        }
        // Converts the id left by the break into its resource name so the exception identifies the
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
