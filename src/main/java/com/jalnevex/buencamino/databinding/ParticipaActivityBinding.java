/*
 * Gives field access to the views of the participa_activity layout: three images, the text views
 * beside them, a scroll view and the root. Both inflate methods inflate the layout and hand the
 * root to bind, which searches the tree once per required id in a fixed order. Only when every
 * search succeeds does bind call the private constructor; the first failed search ends the lookup
 * and produces a NullPointerException naming that id. The instance keeps no other state, and its
 * fields never change after construction.
 */
package com.jalnevex.buencamino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnevex.buencamino.R;

public final class ParticipaActivityBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imgGoogle;

    @NonNull
    public final ImageView imgPdf;

    @NonNull
    public final ImageView imgVideo;

    /**
     * The root view itself, not a searched child, so it is identical to what getRoot returns.
     */
    @NonNull
    public final ConstraintLayout llIndiceRuta;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final TextView txtGoogle;

    @NonNull
    public final TextView txtParticipa1;

    @NonNull
    public final TextView txtParticipa2;

    @NonNull
    public final TextView txtParticipa3;

    @NonNull
    public final TextView txtParticipaTit;

    @NonNull
    public final TextView txtPdf;

    @NonNull
    public final TextView txtVideo;

    /**
     * Reached only from bind, after every argument has been checked for null.
     */
    private ParticipaActivityBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgGoogle,
            @NonNull ImageView imgPdf, @NonNull ImageView imgVideo,
            @NonNull ConstraintLayout llIndiceRuta, @NonNull ScrollView scrollView,
            @NonNull TextView txtGoogle, @NonNull TextView txtParticipa1, @NonNull TextView txtParticipa2,
            @NonNull TextView txtParticipa3, @NonNull TextView txtParticipaTit,
            @NonNull TextView txtPdf, @NonNull TextView txtVideo) {
        this.rootView = rootView;
        this.imgGoogle = imgGoogle;
        this.imgPdf = imgPdf;
        this.imgVideo = imgVideo;
        this.llIndiceRuta = llIndiceRuta;
        this.scrollView = scrollView;
        this.txtGoogle = txtGoogle;
        this.txtParticipa1 = txtParticipa1;
        this.txtParticipa2 = txtParticipa2;
        this.txtParticipa3 = txtParticipa3;
        this.txtParticipaTit = txtParticipaTit;
        this.txtPdf = txtPdf;
        this.txtVideo = txtVideo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ParticipaActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so no layout parameters are created for the root from its layout_
        // attributes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ParticipaActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to the explicit addView below so that the value handed to bind is
        // always the layout's own root, never the parent.
        View root = inflater.inflate(R.layout.participa_activity, parent, false);
        // A true flag with a null parent fails on addView, so parent is required whenever
        // attaching.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a ConstraintLayout, since it is cast both for the root field and for
     * llIndiceRuta.
     */
    @NonNull
    public static ParticipaActivityBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is reported below.
        int id;
        // id always holds the last id searched. Example: with imgGoogle and imgPdf present but
        // imgVideo absent, the break leaves id at R.id.imgVideo, and the exception names imgVideo;
        // the text views are never searched.
        missingId: {
            id = R.id.imgGoogle;
            ImageView imgGoogle = ViewBindings.findChildViewById(rootView, id);
            if (imgGoogle == null) {
                break missingId;
            }

            id = R.id.imgPdf;
            ImageView imgPdf = ViewBindings.findChildViewById(rootView, id);
            if (imgPdf == null) {
                break missingId;
            }

            id = R.id.imgVideo;
            ImageView imgVideo = ViewBindings.findChildViewById(rootView, id);
            if (imgVideo == null) {
                break missingId;
            }

            // Cannot fail: the root is reused, so no id is set and no break can happen here.
            ConstraintLayout llIndiceRuta = (ConstraintLayout) rootView;

            id = R.id.scrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.txtGoogle;
            TextView txtGoogle = ViewBindings.findChildViewById(rootView, id);
            if (txtGoogle == null) {
                break missingId;
            }

            id = R.id.txtParticipa1;
            TextView txtParticipa1 = ViewBindings.findChildViewById(rootView, id);
            if (txtParticipa1 == null) {
                break missingId;
            }

            id = R.id.txtParticipa2;
            TextView txtParticipa2 = ViewBindings.findChildViewById(rootView, id);
            if (txtParticipa2 == null) {
                break missingId;
            }

            id = R.id.txtParticipa3;
            TextView txtParticipa3 = ViewBindings.findChildViewById(rootView, id);
            if (txtParticipa3 == null) {
                break missingId;
            }

            id = R.id.txtParticipaTit;
            TextView txtParticipaTit = ViewBindings.findChildViewById(rootView, id);
            if (txtParticipaTit == null) {
                break missingId;
            }

            id = R.id.txtPdf;
            TextView txtPdf = ViewBindings.findChildViewById(rootView, id);
            if (txtPdf == null) {
                break missingId;
            }

            id = R.id.txtVideo;
            TextView txtVideo = ViewBindings.findChildViewById(rootView, id);
            if (txtVideo == null) {
                break missingId;
            }

            return new ParticipaActivityBinding((ConstraintLayout) rootView, imgGoogle, imgPdf, 
                    imgVideo, llIndiceRuta, scrollView, txtGoogle, txtParticipa1, txtParticipa2, 
                    txtParticipa3, txtParticipaTit, txtPdf, txtVideo);
        }
        // Turns the numeric id left by the break into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
