/*
 * Holds a typed reference to the single WebView of the activity_visor_html layout. inflate loads
 * the layout, and bind looks the WebView up by id, returning the instance or throwing with that
 * id's resource name if it is absent.
 */
package com.jalnevex.buencamino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnevex.buencamino.R;

public final class ActivityVisorHtmlBinding implements ViewBinding {
  /**
   * The inflated root. bind casts it to RelativeLayout, which throws ClassCastException for any
   * other root type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebView wvVisorHTML;

  private ActivityVisorHtmlBinding(@NonNull RelativeLayout rootView,
      @NonNull WebView wvVisorHTML) {
    this.rootView = rootView;
    this.wvVisorHTML = wvVisorHTML;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVisorHtmlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent may be true only with a non-null parent, because addView is called on it.
   */
  @NonNull
  public static ActivityVisorHtmlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the layout root rather than parent. The root
    // keeps params from parent when one is given.
    View root = inflater.inflate(R.layout.activity_visor_html, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVisorHtmlBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the required view if it is missing.
    int id;
    missingId: {
      id = R.id.wvVisorHTML;
      // A view with this id that is not a WebView throws ClassCastException here instead of
      // breaking out.
      WebView wvVisorHTML = ViewBindings.findChildViewById(rootView, id);
      if (wvVisorHTML == null) {
        break missingId;
      }

      return new ActivityVisorHtmlBinding((RelativeLayout) rootView, wvVisorHTML);
    }
    // The message carries the resource name of wvVisorHTML, not its numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
