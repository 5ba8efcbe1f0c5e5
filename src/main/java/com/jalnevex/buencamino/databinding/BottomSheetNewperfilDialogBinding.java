/*
 * Binds the bottom_sheet_newperfil_dialog layout, whose root is a CoordinatorLayout, and exposes
 * its one required child. inflate builds the tree and passes its root to bind, which throws naming
 * the id if that child is missing.
 */
package com.jalnevex.buencamino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnevex.buencamino.R;

public final class BottomSheetNewperfilDialogBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Looked up by id fragment_container among the root's descendants.
     */
    @NonNull
    public final FrameLayout fragmentContainer;

    private BottomSheetNewperfilDialogBinding(@NonNull CoordinatorLayout rootView,
            @NonNull FrameLayout fragmentContainer) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomSheetNewperfilDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomSheetNewperfilDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view as this layout's root. The caller's parent is
        // added to only when attachToParent is true, and it must then be non-null.
        View root = inflater.inflate(R.layout.bottom_sheet_newperfil_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomSheetNewperfilDialogBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.fragment_container;
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            // The root is cast only after the child is found; a root that is not a
            // CoordinatorLayout throws ClassCastException.
            return new BottomSheetNewperfilDialogBinding((CoordinatorLayout) rootView,
                    fragmentContainer);
        }
        // With a single lookup, id here is always fragment_container's id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
