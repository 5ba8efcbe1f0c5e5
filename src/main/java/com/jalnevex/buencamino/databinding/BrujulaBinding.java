/*
 * Gives typed access to the views of the brujula layout, whose root is a RelativeLayout. The
 * inflate methods build the tree and pass its root to bind, which looks up each required id in
 * order and throws with the name of the first one missing. The root itself is reused as the
 * llBrujula field rather than looked up.
 */
package com.jalnevex.buencamino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnevex.buencamino.R;

public final class BrujulaBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivBrujula;

    @NonNull
    public final ImageView ivFondoBrujula;

    @NonNull
    public final ImageView ivServicios;

    @NonNull
    public final TextView lblDireccionServicio;

    @NonNull
    public final TextView lblDistancia;

    @NonNull
    public final TextView lblMapa;

    @NonNull
    public final TextView lblNombreServicio;

    @NonNull
    public final LinearLayout llBotonInferior;

    /**
     * Despite the ll prefix this is a RelativeLayout, and it is the same object as rootView,
     * because bind casts the root into it.
     */
    @NonNull
    public final RelativeLayout llBrujula;

    private BrujulaBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBrujula,
            @NonNull ImageView ivFondoBrujula, @NonNull ImageView ivServicios,
            @NonNull TextView lblDireccionServicio, @NonNull TextView lblDistancia,
            @NonNull TextView lblMapa, @NonNull TextView lblNombreServicio,
            @NonNull LinearLayout llBotonInferior, @NonNull RelativeLayout llBrujula) {
        this.rootView = rootView;
        this.ivBrujula = ivBrujula;
        this.ivFondoBrujula = ivFondoBrujula;
        this.ivServicios = ivServicios;
        this.lblDireccionServicio = lblDireccionServicio;
        this.lblDistancia = lblDistancia;
        this.lblMapa = lblMapa;
        this.lblNombreServicio = lblNombreServicio;
        this.llBotonInferior = llBotonInferior;
        this.llBrujula = llBrujula;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BrujulaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BrujulaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes the call return the compass layout's root rather than parent,
        // which bind needs; attaching happens below only when requested.
        View root = inflater.inflate(R.layout.brujula, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BrujulaBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.ivBrujula;
            ImageView ivBrujula = ViewBindings.findChildViewById(rootView, id);
            if (ivBrujula == null) {
                break missingId;
            }

            id = R.id.ivFondoBrujula;
            ImageView ivFondoBrujula = ViewBindings.findChildViewById(rootView, id);
            if (ivFondoBrujula == null) {
                break missingId;
            }

            // The lookup id iv_servicios is in snake case while the field is ivServicios; the id
            // is what must match the layout.
            id = R.id.iv_servicios;
            ImageView ivServicios = ViewBindings.findChildViewById(rootView, id);
            if (ivServicios == null) {
                break missingId;
            }

            id = R.id.lblDireccionServicio;
            TextView lblDireccionServicio = ViewBindings.findChildViewById(rootView, id);
            if (lblDireccionServicio == null) {
                break missingId;
            }

            id = R.id.lblDistancia;
            TextView lblDistancia = ViewBindings.findChildViewById(rootView, id);
            if (lblDistancia == null) {
                break missingId;
            }

            id = R.id.lblMapa;
            TextView lblMapa = ViewBindings.findChildViewById(rootView, id);
            if (lblMapa == null) {
                break missingId;
            }

            // The id is lblNombre_servicio; the field name drops the underscore.
            id = R.id.lblNombre_servicio;
            TextView lblNombreServicio = ViewBindings.findChildViewById(rootView, id);
            if (lblNombreServicio == null) {
                break missingId;
            }

            id = R.id.llBotonInferior;
            LinearLayout llBotonInferior = ViewBindings.findChildViewById(rootView, id);
            if (llBotonInferior == null) {
                break missingId;
            }

            // The root needs no lookup or null check, since it always exists. A root of another
            // class throws ClassCastException here, after all child lookups have passed.
            RelativeLayout llBrujula = (RelativeLayout) rootView;

            // rootView is passed twice, as the root and as llBrujula, so both fields refer to one
            // view.
            return new BrujulaBinding((RelativeLayout) rootView, ivBrujula, ivFondoBrujula, ivServicios, lblDireccionServicio, lblDistancia, lblMapa, lblNombreServicio, llBotonInferior, llBrujula);
        }
        // id holds the id of the lookup that failed. For example, if lblDistancia and lblMapa are
        // both absent, the message names lblDistancia, which is checked first.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null upholds the @NonNull results of bind and both inflate
        // methods.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
