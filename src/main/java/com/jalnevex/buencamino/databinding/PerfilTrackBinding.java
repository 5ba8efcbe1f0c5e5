/*
 * Binds the perfil_track layout, whose root is a RelativeLayout, to typed fields for its scroll
 * view, images, linear and relative layouts and text views. inflate inflates the layout without
 * attaching it, optionally adds it to the given parent, and passes the root to bind. bind searches
 * every one of the fourteen children by id, one after another, and returns a new instance only if
 * all are present; the first absent id is turned into its resource name and thrown as a
 * NullPointerException. Unlike the other bindings here, no field aliases the root, so getRoot is
 * the only way to reach it.
 */
package com.jalnevex.buencamino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnevex.buencamino.R;

public final class PerfilTrackBinding implements ViewBinding {
    /**
     * Held privately and exposed through getRoot, whose return type is narrowed to RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final HorizontalScrollView hsvPerfil;

    @NonNull
    public final ImageView ivCargarMas;

    @NonNull
    public final ImageView ivCargarMenos;

    @NonNull
    public final ImageView ivMiPosicion;

    @NonNull
    public final LinearLayout llCargarMas;

    @NonNull
    public final LinearLayout llCargarMenos;

    @NonNull
    public final LinearLayout llEjeAltura;

    @NonNull
    public final LinearLayout llIrAMiPosicion;

    @NonNull
    public final LinearLayout llPerfil;

    @NonNull
    public final RelativeLayout rlContenedorMostrarMas;

    @NonNull
    public final RelativeLayout rlNombreLocalidades;

    @NonNull
    public final TextView txtIrAMiPosicion;

    @NonNull
    public final TextView txtMostrarMas;

    @NonNull
    public final TextView txtMostrarMenos;

    /**
     * Private, so instances exist only after bind has found every view; each field is assigned
     * once and never changes.
     */
    private PerfilTrackBinding(@NonNull RelativeLayout rootView,
            @NonNull HorizontalScrollView hsvPerfil, @NonNull ImageView ivCargarMas,
            @NonNull ImageView ivCargarMenos, @NonNull ImageView ivMiPosicion,
            @NonNull LinearLayout llCargarMas, @NonNull LinearLayout llCargarMenos,
            @NonNull LinearLayout llEjeAltura, @NonNull LinearLayout llIrAMiPosicion,
            @NonNull LinearLayout llPerfil, @NonNull RelativeLayout rlContenedorMostrarMas,
            @NonNull RelativeLayout rlNombreLocalidades, @NonNull TextView txtIrAMiPosicion,
            @NonNull TextView txtMostrarMas, @NonNull TextView txtMostrarMenos) {
        this.rootView = rootView;
        this.hsvPerfil = hsvPerfil;
        this.ivCargarMas = ivCargarMas;
        this.ivCargarMenos = ivCargarMenos;
        this.ivMiPosicion = ivMiPosicion;
        this.llCargarMas = llCargarMas;
        this.llCargarMenos = llCargarMenos;
        this.llEjeAltura = llEjeAltura;
        this.llIrAMiPosicion = llIrAMiPosicion;
        this.llPerfil = llPerfil;
        this.rlContenedorMostrarMas = rlContenedorMostrarMas;
        this.rlNombreLocalidades = rlNombreLocalidades;
        this.txtIrAMiPosicion = txtIrAMiPosicion;
        this.txtMostrarMas = txtMostrarMas;
        this.txtMostrarMenos = txtMostrarMenos;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Equivalent to inflating with a null parent and no attach, so the root has no layout
     * parameters until something adds it to a container.
     */
    @NonNull
    public static PerfilTrackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PerfilTrackBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets its layout parameters apply to the root while
        // still returning the root; the flag below decides whether it is actually added.
        View root = inflater.inflate(R.layout.perfil_track, parent, false);
        // addView is called on parent, so attachToParent true with a null parent throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a RelativeLayout for the final cast to succeed. Each lookup's result is
     * cast to its declared type on assignment, so a view of another class under one of these ids
     * throws ClassCastException rather than being reported as missing.
     */
    @NonNull
    public static PerfilTrackBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is reported below.
        int id;
        // Example: if hsvPerfil is found and ivCargarMas is not, the break leaves id at
        // R.id.ivCargarMas, no further ids are searched, and the message names ivCargarMas.
        missingId: {
            id = R.id.hsvPerfil;
            HorizontalScrollView hsvPerfil = ViewBindings.findChildViewById(rootView, id);
            if (hsvPerfil == null) {
                break missingId;
            }

            id = R.id.ivCargarMas;
            ImageView ivCargarMas = ViewBindings.findChildViewById(rootView, id);
            if (ivCargarMas == null) {
                break missingId;
            }

            id = R.id.ivCargarMenos;
            ImageView ivCargarMenos = ViewBindings.findChildViewById(rootView, id);
            if (ivCargarMenos == null) {
                break missingId;
            }

            id = R.id.ivMiPosicion;
            ImageView ivMiPosicion = ViewBindings.findChildViewById(rootView, id);
            if (ivMiPosicion == null) {
                break missingId;
            }

            id = R.id.llCargarMas;
            LinearLayout llCargarMas = ViewBindings.findChildViewById(rootView, id);
            if (llCargarMas == null) {
                break missingId;
            }

            id = R.id.llCargarMenos;
            LinearLayout llCargarMenos = ViewBindings.findChildViewById(rootView, id);
            if (llCargarMenos == null) {
                break missingId;
            }

            id = R.id.llEjeAltura;
            LinearLayout llEjeAltura = ViewBindings.findChildViewById(rootView, id);
            if (llEjeAltura == null) {
                break missingId;
            }

            id = R.id.llIrAMiPosicion;
            LinearLayout llIrAMiPosicion = ViewBindings.findChildViewById(rootView, id);
            if (llIrAMiPosicion == null) {
                break missingId;
            }

            id = R.id.llPerfil;
            LinearLayout llPerfil = ViewBindings.findChildViewById(rootView, id);
            if (llPerfil == null) {
                break missingId;
            }

            id = R.id.rlContenedorMostrarMas;
            RelativeLayout rlContenedorMostrarMas = ViewBindings.findChildViewById(rootView, id);
            if (rlContenedorMostrarMas == null) {
                break missingId;
            }

            id = R.id.rlNombreLocalidades;
            RelativeLayout rlNombreLocalidades = ViewBindings.findChildViewById(rootView, id);
            if (rlNombreLocalidades == null) {
                break missingId;
            }

            id = R.id.txtIrAMiPosicion;
            TextView txtIrAMiPosicion = ViewBindings.findChildViewById(rootView, id);
            if (txtIrAMiPosicion == null) {
                break missingId;
            }

            id = R.id.txtMostrarMas;
            TextView txtMostrarMas = ViewBindings.findChildViewById(rootView, id);
            if (txtMostrarMas == null) {
                break missingId;
            }

            id = R.id.txtMostrarMenos;
            TextView txtMostrarMenos = ViewBindings.findChildViewById(rootView, id);
            if (txtMostrarMenos == null) {
                break missingId;
            }

            // Every lookup has succeeded at this point, so all arguments are non-null as the
            // constructor's annotations require.
            return new PerfilTrackBinding((RelativeLayout) rootView, hsvPerfil, ivCargarMas,
                    ivCargarMenos, ivMiPosicion, llCargarMas, llCargarMenos, llEjeAltura,
                    llIrAMiPosicion, llPerfil, rlContenedorMostrarMas, rlNombreLocalidades,
                    txtIrAMiPosicion, txtMostrarMas, txtMostrarMenos);
        }
        // id still holds the id of the failed search, whose resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
