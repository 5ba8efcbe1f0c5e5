/*
 * Holds typed references to the views of the pagar_app_activity layout, so callers use fields
 * instead of repeated id lookups. Callers either inflate the layout through one of the inflate
 * methods, which always end in bind, or call bind directly on a root that is already inflated.
 * bind looks up each required child by id in a fixed order and builds the instance only when every
 * one is found; otherwise it throws a NullPointerException naming the first id it could not find.
 * Each field is final and set once in the private constructor, so a binding always reflects the
 * single view tree it was built from.
 */
package com.jalnevex.buencamino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnevex.buencamino.R;

public final class PagarAppActivityBinding implements ViewBinding {
    /**
     * The layout's root view, returned by getRoot; llIndiceRuta refers to the same object.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView card18;

    @NonNull
    public final CardView card27;

    @NonNull
    public final CardView card9;

    @NonNull
    public final CardView cardFree;

    @NonNull
    public final CardView cardLater;

    @NonNull
    public final TextView item18;

    @NonNull
    public final TextView item27;

    @NonNull
    public final TextView item9;

    @NonNull
    public final TextView itemFree;

    @NonNull
    public final TextView itemLater;

    /**
     * Not looked up by id: bind fills it with the root view itself, so it is the same object
     * getRoot returns.
     */
    @NonNull
    public final ConstraintLayout llIndiceRuta;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final TextView txtBuenCamino;

    @NonNull
    public final TextView txtCard18;

    @NonNull
    public final TextView txtCard27;

    @NonNull
    public final TextView txtCard9;

    @NonNull
    public final TextView txtCardFree;

    @NonNull
    public final TextView txtCardLater;

    @NonNull
    public final TextView txtParticipa1;

    /**
     * Private, so bind is the only way to build an instance; it stores the views unchecked because
     * bind has already rejected any null.
     */
    private PagarAppActivityBinding(@NonNull ConstraintLayout rootView, @NonNull CardView card18,
            @NonNull CardView card27, @NonNull CardView card9, @NonNull CardView cardFree,
            @NonNull CardView cardLater, @NonNull TextView item18, @NonNull TextView item27,
            @NonNull TextView item9, @NonNull TextView itemFree, @NonNull TextView itemLater,
            @NonNull ConstraintLayout llIndiceRuta, @NonNull ScrollView scrollView,
            @NonNull TextView txtBuenCamino, @NonNull TextView txtCard18, @NonNull TextView txtCard27,
            @NonNull TextView txtCard9, @NonNull TextView txtCardFree, @NonNull TextView txtCardLater,
            @NonNull TextView txtParticipa1) {
        this.rootView = rootView;
        this.card18 = card18;
        this.card27 = card27;
        this.card9 = card9;
        this.cardFree = cardFree;
        this.cardLater = cardLater;
        this.item18 = item18;
        this.item27 = item27;
        this.item9 = item9;
        this.itemFree = itemFree;
        this.itemLater = itemLater;
        this.llIndiceRuta = llIndiceRuta;
        this.scrollView = scrollView;
        this.txtBuenCamino = txtBuenCamino;
        this.txtCard18 = txtCard18;
        this.txtCard27 = txtCard27;
        this.txtCard9 = txtCard9;
        this.txtCardFree = txtCardFree;
        this.txtCardLater = txtCardLater;
        this.txtParticipa1 = txtParticipa1;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the root's layout_ attributes get no
     * parent to produce layout parameters; use the three-argument form when those matter.
     */
    @NonNull
    public static PagarAppActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PagarAppActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach; parent is still passed so the root's layout
        // attributes become layout parameters suited to it. Attaching here instead of below would
        // make inflate return the parent, and bind would then be handed the wrong view.
        View root = inflater.inflate(R.layout.pagar_app_activity, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Requires a root that is a ConstraintLayout containing every id below; the cast of the root
     * throws ClassCastException otherwise.
     */
    @NonNull
    public static PagarAppActivityBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is reported below.
        int id;
        // Each step stores its id before searching, so at a break id names the view that failed.
        // Example: if card_18 and card_27 are found but card_9 is not, the block exits with id
        // equal to R.id.card_9, the later ids are never checked, and the message ends with the
        // resource name of card_9.
        missingId: {
            id = R.id.card_18;
            CardView card18 = ViewBindings.findChildViewById(rootView, id);
            if (card18 == null) {
                break missingId;
            }

            id = R.id.card_27;
            CardView card27 = ViewBindings.findChildViewById(rootView, id);
            if (card27 == null) {
                break missingId;
            }

            id = R.id.card_9;
            CardView card9 = ViewBindings.findChildViewById(rootView, id);
            if (card9 == null) {
                break missingId;
            }

            id = R.id.card_free;
            CardView cardFree = ViewBindings.findChildViewById(rootView, id);
            if (cardFree == null) {
                break missingId;
            }

            id = R.id.card_later;
            CardView cardLater = ViewBindings.findChildViewById(rootView, id);
            if (cardLater == null) {
                break missingId;
            }

            id = R.id.item_18;
            TextView item18 = ViewBindings.findChildViewById(rootView, id);
            if (item18 == null) {
                break missingId;
            }

            id = R.id.item_27;
            TextView item27 = ViewBindings.findChildViewById(rootView, id);
            if (item27 == null) {
                break missingId;
            }

            id = R.id.item_9;
            TextView item9 = ViewBindings.findChildViewById(rootView, id);
            if (item9 == null) {
                break missingId;
            }

            id = R.id.item_free;
            TextView itemFree = ViewBindings.findChildViewById(rootView, id);
            if (itemFree == null) {
                break missingId;
            }

            id = R.id.item_later;
            TextView itemLater = ViewBindings.findChildViewById(rootView, id);
            if (itemLater == null) {
                break missingId;
            }

            // No search and no break: the root itself serves as this view, so this step cannot
            // fail.
            ConstraintLayout llIndiceRuta = (ConstraintLayout) rootView;

            id = R.id.scrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.txtBuenCamino;
            TextView txtBuenCamino = ViewBindings.findChildViewById(rootView, id);
            if (txtBuenCamino == null) {
                break missingId;
            }

            id = R.id.txtCard18;
            TextView txtCard18 = ViewBindings.findChildViewById(rootView, id);
            if (txtCard18 == null) {
                break missingId;
            }

            id = R.id.txtCard27;
            TextView txtCard27 = ViewBindings.findChildViewById(rootView, id);
            if (txtCard27 == null) {
                break missingId;
            }

            id = R.id.txtCard9;
            TextView txtCard9 = ViewBindings.findChildViewById(rootView, id);
            if (txtCard9 == null) {
                break missingId;
            }

            id = R.id.txtCardFree;
            TextView txtCardFree = ViewBindings.findChildViewById(rootView, id);
            if (txtCardFree == null) {
                break missingId;
            }

            id = R.id.txtCardLater;
            TextView txtCardLater = ViewBindings.findChildViewById(rootView, id);
            if (txtCardLater == null) {
                break missingId;
            }

            id = R.id.txtParticipa1;
            TextView txtParticipa1 = ViewBindings.findChildViewById(rootView, id);
            if (txtParticipa1 == null) {
                break missingId;
            }

            return new PagarAppActivityBinding((ConstraintLayout) rootView, card18, card27, card9,
                    cardFree, cardLater, item18, item27, item9, itemFree, itemLater, llIndiceRuta, 
                    scrollView, txtBuenCamino, txtCard18, txtCard27, txtCard9, txtCardFree, 
                    txtCardLater, txtParticipa1);
        }
        // getResourceName gives the package, type and entry name of the id, so the message shows a
        // readable name instead of a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
