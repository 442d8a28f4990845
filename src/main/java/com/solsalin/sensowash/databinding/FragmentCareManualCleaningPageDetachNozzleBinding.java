/*
 * Binds the fragment_care_manual_cleaning_page_detach_nozzle layout to final, typed references:
 * the root LinearLayout, a ConstraintLayout, two OutlineButtons, two TextViews, an ImageView and a
 * CircularProgressTimerView. inflate builds the view tree and passes its root to bind, which
 * searches for the seven children in a fixed order and builds the instance only when all are
 * present. Any missing child makes bind throw, so code holding an instance can use every field
 * without null checks.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsalin.sensowash.R;
import com.solsalin.sensowash.ui.common.ui.animated.CircularProgressTimerView;
import com.solsalin.sensowash.ui.common.ui.button.OutlineButton;

public final class FragmentCareManualCleaningPageDetachNozzleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout buttonLayout;

  @NonNull
  public final OutlineButton cancelButton;

  @NonNull
  public final OutlineButton continueButton;

  @NonNull
  public final TextView hintTextCleaningSprayWand;

  @NonNull
  public final ImageView image;

  @NonNull
  public final CircularProgressTimerView progressTimer;

  @NonNull
  public final TextView stepTitle;

  private FragmentCareManualCleaningPageDetachNozzleBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout buttonLayout, @NonNull OutlineButton cancelButton,
      @NonNull OutlineButton continueButton, @NonNull TextView hintTextCleaningSprayWand,
      @NonNull ImageView image, @NonNull CircularProgressTimerView progressTimer,
      @NonNull TextView stepTitle) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.cancelButton = cancelButton;
    this.continueButton = continueButton;
    this.hintTextCleaningSprayWand = hintTextCleaningSprayWand;
    this.image = image;
    this.progressTimer = progressTimer;
    this.stepTitle = stepTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCareManualCleaningPageDetachNozzleBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent there is nothing to attach to and no container to derive layout
    // parameters from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCareManualCleaningPageDetachNozzleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root rather than parent, which bind
    // needs; attaching, when asked for, happens by hand after this.
    View root = inflater.inflate(R.layout.fragment_care_manual_cleaning_page_detach_nozzle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCareManualCleaningPageDetachNozzleBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view ID so a missing view can be reported by name.
    int id;
    // The block ends either in the return or, via break, at the error path below; the checks
    // follow field order, so when cancel_button and image are both missing, id is left as
    // R.id.cancel_button and image is never looked up.
    missingId: {
      id = R.id.button_layout;
      // The generic lookup casts to the declared type, so a child of another class with this ID
      // throws ClassCastException here instead of reaching the error path.
      ConstraintLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      OutlineButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.continue_button;
      OutlineButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.hintTextCleaningSprayWand;
      TextView hintTextCleaningSprayWand = ViewBindings.findChildViewById(rootView, id);
      if (hintTextCleaningSprayWand == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.progress_timer;
      CircularProgressTimerView progressTimer = ViewBindings.findChildViewById(rootView, id);
      if (progressTimer == null) {
        break missingId;
      }

      id = R.id.step_title;
      TextView stepTitle = ViewBindings.findChildViewById(rootView, id);
      if (stepTitle == null) {
        break missingId;
      }

      return new FragmentCareManualCleaningPageDetachNozzleBinding((LinearLayout) rootView,
          buttonLayout, cancelButton, continueButton, hintTextCleaningSprayWand, image,
          progressTimer, stepTitle);
    }
    // getResourceName renders the ID stored at the break as package:type/entry, so the message
    // names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
