/*
 * Binds the fragment_care_manual_cleaning_page_2 layout to final, typed references: the root
 * LinearLayout plus six required children, including a CircularProgressTimerView and a
 * SolidButton. inflate creates the view tree and hands it to bind, and bind can also be called
 * directly on a tree inflated elsewhere; either way an instance exists only when all six lookups
 * succeed.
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
import com.solsalin.sensowash.ui.common.ui.animated.CircularProgressTimerView;
import com.solsalin.sensowash.ui.common.ui.button.SolidButton;

public final class FragmentCareManualCleaningPage2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView hintTextCleaningSprayWand;

  @NonNull
  public final ImageView image;

  @NonNull
  public final CircularProgressTimerView progressTimer;

  @NonNull
  public final TextView stepTitle;

  @NonNull
  public final SolidButton stopButton;

  private FragmentCareManualCleaningPage2Binding(@NonNull LinearLayout rootView,
      @NonNull TextView hintText, @NonNull TextView hintTextCleaningSprayWand,
      @NonNull ImageView image, @NonNull CircularProgressTimerView progressTimer,
      @NonNull TextView stepTitle, @NonNull SolidButton stopButton) {
    this.rootView = rootView;
    this.hintText = hintText;
    this.hintTextCleaningSprayWand = hintTextCleaningSprayWand;
    this.image = image;
    this.progressTimer = progressTimer;
    this.stepTitle = stepTitle;
    this.stopButton = stopButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCareManualCleaningPage2Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCareManualCleaningPage2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root, not parent; when
    // attachToParent is true the root is added to parent afterwards, so bind sees the same root
    // either way.
    View root = inflater.inflate(R.layout.fragment_care_manual_cleaning_page_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCareManualCleaningPage2Binding bind(@NonNull View rootView) {
    // id keeps the last looked-up view ID so a missing view can be reported by name.
    int id;
    // The six lookups run in field order and stop at the first miss; e.g. if image is absent,
    // hint_text and hintTextCleaningSprayWand are found, id becomes R.id.image, and the later
    // three are never searched.
    missingId: {
      id = R.id.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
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

      id = R.id.stop_button;
      SolidButton stopButton = ViewBindings.findChildViewById(rootView, id);
      if (stopButton == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout; any other view type makes it throw
      // ClassCastException instead of the reported NullPointerException.
      return new FragmentCareManualCleaningPage2Binding((LinearLayout) rootView, hintText,
          hintTextCleaningSprayWand, image, progressTimer, stepTitle, stopButton);
    }
    // Reached only through a break, so id names the missing view; getResourceName gives it as
    // package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
