/*
 * Binds a layout whose root is a LinearLayout holding a WebView with the id myWebView, and exposes
 * both as typed fields. Both inflate overloads inflate without attaching and add the root to the
 * parent themselves when asked. They then pass the root to bind. bind looks up the WebView and
 * throws NullPointerException naming the id if the child is absent.
 */
package com.jalnevex.buencamino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnevex.buencamino.R;

public final class WebviewBinding implements ViewBinding {
    @NonNull
    public final WebView myWebView;

    private WebviewBinding(@NonNull LinearLayout rootView, @NonNull WebView myWebView) {
        this.rootView = rootView;
        this.myWebView = myWebView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return (LinearLayout) rootView;
    }

    private final LinearLayout rootView;

    @NonNull
    public static WebviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout's own root rather than the parent, so bind
        // receives the LinearLayout; attaching is done afterwards by addView.
        View root = inflater.inflate(R.layout.webview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WebviewBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets a missing child break past the successful return to the code that
        // builds the error message from the resource name.
        missingId:
        {
            id = R.id.myWebView;
            WebView myWebView = ViewBindings.findChildViewById(rootView, id);
            if (myWebView == null) {
                break missingId;
            }

            // The cast assumes the bound view is the layout's LinearLayout root.
            return new WebviewBinding((LinearLayout) rootView, myWebView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
