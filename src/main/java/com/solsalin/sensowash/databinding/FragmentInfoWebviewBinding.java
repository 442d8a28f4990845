/*
 * Binds the fragment_info_webview layout, a ConstraintLayout root holding one WebView. inflate
 * passes the inflated root to bind, which finds the WebView by id and throws if it is absent.
 */
package com.solsalin.sensowash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsalin.sensowash.R;

public final class FragmentInfoWebviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebView infoWebview;

  private FragmentInfoWebviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebView infoWebview) {
    this.rootView = rootView;
    this.infoWebview = infoWebview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInfoWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInfoWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so bind receives the layout root; attaching happens only when
    // requested, and that case requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_info_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInfoWebviewBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.info_webview;
      WebView infoWebview = ViewBindings.findChildViewById(rootView, id);
      if (infoWebview == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentInfoWebviewBinding((ConstraintLayout) rootView, infoWebview);
    }
    // Names the info_webview id in the message, because that is the only id assigned before the
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
