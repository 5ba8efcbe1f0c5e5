/*
 * Binds the privacidad_dialog layout, a ConstraintLayout root with two LinearLayout buttons and a
 * title TextView. inflate inflates the layout, optionally adds it to a parent, and passes the root
 * to bind, which searches the three children in order and builds the binding only if all are
 * found; a missing one ends in a NullPointerException naming its id.
 */
package com.jalnevex.buencamino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnevex.buencamino.R;

public final class PrivacidadDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout btnAceptar;

    @NonNull
    public final LinearLayout btnCancelar;

    @NonNull
    public final TextView title;

    private PrivacidadDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout btnAceptar, @NonNull LinearLayout btnCancelar,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.btnAceptar = btnAceptar;
        this.btnCancelar = btnCancelar;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PrivacidadDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PrivacidadDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here so that bind gets the layout's own root; a true
        // attachToParent then requires a non-null parent for addView.
        View root = inflater.inflate(R.layout.privacidad_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PrivacidadDialogBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is reported below.
        int id;
        // Example: if btnAceptar and btnCancelar are found but title is not, id is left at
        // R.id.title and the exception names title.
        missingId: {
            id = R.id.btnAceptar;
            LinearLayout btnAceptar = ViewBindings.findChildViewById(rootView, id);
            if (btnAceptar == null) {
                break missingId;
            }

            id = R.id.btnCancelar;
            LinearLayout btnCancelar = ViewBindings.findChildViewById(rootView, id);
            if (btnCancelar == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root is cast here, so a root that is not a ConstraintLayout throws
            // ClassCastException only after all three searches have succeeded.
            return new PrivacidadDialogBinding((ConstraintLayout) rootView, btnAceptar, btnCancelar,
                    title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
