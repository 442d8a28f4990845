/*
 * Wraps the dialog_waning layout in typed references to its LinearLayout root and seven child
 * views, three ImageView and four TextView. The inflate overloads create the layout and feed its
 * root to bind. bind finds each child by id, stops at the first one absent, and otherwise builds
 * the binding through the private constructor, so every instance holds non-null views.
 */
package com.solsalin.sensowash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsalin.sensowash.R;

public final class DialogWaningBinding implements ViewBinding {
  /**
   * Set once at construction and returned by getRoot as the layout's top view; bind requires it to
   * be a LinearLayout or the cast throws ClassCastException.
   */
  private final LinearLayout rootView;

  public final ImageView warningDialogCloseButton;

  public final TextView warningDialogErrorCode;

  public final ImageView warningDialogErrorCodeDot;

  public final ImageView warningDialogIconImage;

  public final TextView warningDialogSecondSubtitle;

  public final TextView warningDialogSubtitle;

  public final TextView warningDialogTitle;

  private DialogWaningBinding(LinearLayout rootView, ImageView warningDialogCloseButton,
      TextView warningDialogErrorCode, ImageView warningDialogErrorCodeDot,
      ImageView warningDialogIconImage, TextView warningDialogSecondSubtitle,
      TextView warningDialogSubtitle, TextView warningDialogTitle) {
    this.rootView = rootView;
    this.warningDialogCloseButton = warningDialogCloseButton;
    this.warningDialogErrorCode = warningDialogErrorCode;
    this.warningDialogErrorCodeDot = warningDialogErrorCodeDot;
    this.warningDialogIconImage = warningDialogIconImage;
    this.warningDialogSecondSubtitle = warningDialogSecondSubtitle;
    this.warningDialogSubtitle = warningDialogSubtitle;
    this.warningDialogTitle = warningDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWaningBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the layout's root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWaningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; when attachToParent is true the view is added
    // afterwards with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_waning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWaningBinding bind(@NonNull View rootView) {
    int id;
    // The seven lookups run in this order and each null result jumps past the return, so only the
    // first missing view is reported even if several are absent.
    missingId: {
      id = R.id.warningDialogCloseButton;
      ImageView warningDialogCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (warningDialogCloseButton == null) {
        break missingId;
      }

      id = R.id.warningDialogErrorCode;
      TextView warningDialogErrorCode = ViewBindings.findChildViewById(rootView, id);
      if (warningDialogErrorCode == null) {
        break missingId;
      }

      id = R.id.warningDialogErrorCodeDot;
      ImageView warningDialogErrorCodeDot = ViewBindings.findChildViewById(rootView, id);
      if (warningDialogErrorCodeDot == null) {
        break missingId;
      }

      id = R.id.warningDialogIconImage;
      ImageView warningDialogIconImage = ViewBindings.findChildViewById(rootView, id);
      if (warningDialogIconImage == null) {
        break missingId;
      }

      id = R.id.warningDialogSecondSubtitle;
      TextView warningDialogSecondSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (warningDialogSecondSubtitle == null) {
        break missingId;
      }

      id = R.id.warningDialogSubtitle;
      TextView warningDialogSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (warningDialogSubtitle == null) {
        break missingId;
      }

      id = R.id.warningDialogTitle;
      TextView warningDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (warningDialogTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the root cast here is what restricts bind
      // to LinearLayout roots.
      return new DialogWaningBinding((LinearLayout) rootView, warningDialogCloseButton,
          warningDialogErrorCode, warningDialogErrorCodeDot, warningDialogIconImage,
          warningDialogSecondSubtitle, warningDialogSubtitle, warningDialogTitle);
    }
    // Turns the saved id into its full resource name (package, type and entry), so the
    // NullPointerException message names the absent view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
