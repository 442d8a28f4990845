/*
 * Binds the segmented_buttons_layout layout, whose root LinearLayout doubles as
 * segmentedButtonContainer. There are no child lookups, so bind only checks for null and casts.
 */
package com.solsalin.sensowash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solsalin.sensowash.R;

public final class SegmentedButtonsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same LinearLayout as rootView.
   */
  @NonNull
  public final LinearLayout segmentedButtonContainer;

  private SegmentedButtonsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout segmentedButtonContainer) {
    this.rootView = rootView;
    this.segmentedButtonContainer = segmentedButtonContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SegmentedButtonsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SegmentedButtonsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root instead of parent. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.segmented_buttons_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SegmentedButtonsLayoutBinding bind(@NonNull View rootView) {
    // Kept despite the @NonNull annotation, since the annotation alone does not stop a null at
    // runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with ClassCastException.
    LinearLayout segmentedButtonContainer = (LinearLayout) rootView;

    return new SegmentedButtonsLayoutBinding((LinearLayout) rootView, segmentedButtonContainer);
  }
}
