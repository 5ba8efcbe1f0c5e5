/*
 * Gives typed access to the views of the bonuspack_bubble layout, whose root is a LinearLayout.
 * The inflate methods build the tree and pass its root to bind, which checks each required id in
 * order and throws with the first missing id's name. The root is not looked up but reused as the
 * llBublle field.
 */
package com.jalnevex.buencamino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnevex.buencamino.R;

public final class BonuspackBubbleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnMasInfoBubble;

    @NonNull
    public final TextView bubbleDescription;

    @NonNull
    public final ImageView bubbleImage;

    @NonNull
    public final TextView bubbleSubdescription;

    @NonNull
    public final TextView bubbleTitle;

    /**
     * Same object as rootView: bind casts the root instead of searching for it, so getRoot() and
     * llBublle return one view.
     */
    @NonNull
    public final LinearLayout llBublle;

    /**
     * Found by id among the root's descendants, unlike llBublle.
     */
    @NonNull
    public final LinearLayout llbtnMasInfoBubble;

    private BonuspackBubbleBinding(@NonNull LinearLayout rootView, @NonNull Button btnMasInfoBubble,
            @NonNull TextView bubbleDescription, @NonNull ImageView bubbleImage,
            @NonNull TextView bubbleSubdescription, @NonNull TextView bubbleTitle,
            @NonNull LinearLayout llBublle, @NonNull LinearLayout llbtnMasInfoBubble) {
        this.rootView = rootView;
        this.btnMasInfoBubble = btnMasInfoBubble;
        this.bubbleDescription = bubbleDescription;
        this.bubbleImage = bubbleImage;
        this.bubbleSubdescription = bubbleSubdescription;
        this.bubbleTitle = bubbleTitle;
        this.llBublle = llBublle;
        this.llbtnMasInfoBubble = llbtnMasInfoBubble;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BonuspackBubbleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BonuspackBubbleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the call return the bubble's own root rather
        // than parent; attaching is done separately, and a null parent with attachToParent true
        // throws at addView.
        View root = inflater.inflate(R.layout.bonuspack_bubble, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BonuspackBubbleBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btnMasInfoBubble;
            Button btnMasInfoBubble = ViewBindings.findChildViewById(rootView, id);
            if (btnMasInfoBubble == null) {
                break missingId;
            }

            id = R.id.bubble_description;
            TextView bubbleDescription = ViewBindings.findChildViewById(rootView, id);
            if (bubbleDescription == null) {
                break missingId;
            }

            id = R.id.bubble_image;
            ImageView bubbleImage = ViewBindings.findChildViewById(rootView, id);
            if (bubbleImage == null) {
                break missingId;
            }

            id = R.id.bubble_subdescription;
            TextView bubbleSubdescription = ViewBindings.findChildViewById(rootView, id);
            if (bubbleSubdescription == null) {
                break missingId;
            }

            id = R.id.bubble_title;
            TextView bubbleTitle = ViewBindings.findChildViewById(rootView, id);
            if (bubbleTitle == null) {
                break missingId;
            }

            // No lookup and no null check are needed here, because the root is present by
            // definition. If the root is not a LinearLayout, this cast throws ClassCastException
            // before llbtnMasInfoBubble is checked.
            LinearLayout llBublle = (LinearLayout) rootView;

            id = R.id.llbtnMasInfoBubble;
            LinearLayout llbtnMasInfoBubble = ViewBindings.findChildViewById(rootView, id);
            if (llbtnMasInfoBubble == null) {
                break missingId;
            }

            // Reached only when every looked-up view was found. rootView is passed twice, once as
            // the root and once as llBublle.
            return new BonuspackBubbleBinding((LinearLayout) rootView, btnMasInfoBubble, bubbleDescription, bubbleImage, bubbleSubdescription, bubbleTitle, llBublle, llbtnMasInfoBubble);
        }
        // id still holds the last id tried, so the message names the first missing view in lookup
        // order.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
