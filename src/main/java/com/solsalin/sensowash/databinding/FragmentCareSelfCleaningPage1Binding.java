/*
 * Binds the fragment_care_self_cleaning_page_1 layout to final references to its root
 * LinearLayout, a TextView and a SolidButton. inflate creates the tree and calls bind; bind finds
 * both children or throws, so an instance never holds a null view.
 */
package com.solsalin.sensowash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsalin.sensowash.R;
import com.solsalin.sensowash.ui.common.ui.button.SolidButton;

public final class FragmentCareSelfCleaningPage1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView hint;

  @NonNull
  public final SolidButton startButton;

  private FragmentCareSelfCleaningPage1Binding(@NonNull LinearLayout rootView,
      @NonNull TextView hint, @NonNull SolidButton startButton) {
    this.rootView = rootView;
    this.hint = hint;
    this.startButton = startButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCareSelfCleaningPage1Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCareSelfCleaningPage1Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, so bind gets the right
    // view even when a parent is given; addView then attaches it if requested.
    View root = inflater.inflate(R.layout.fragment_care_self_cleaning_page_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCareSelfCleaningPage1Binding bind(@NonNull View rootView) {
    // id keeps the last looked-up view ID so a missing view can be reported by name.
    int id;
    // hint is checked before startButton, so when both are absent the message names hint only.
    missingId: {
      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.startButton;
      SolidButton startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      // Throws ClassCastException here if the layout root is not a LinearLayout.
      return new FragmentCareSelfCleaningPage1Binding((LinearLayout) rootView, hint, startButton);
    }
    // id still holds the ID that failed, which getResourceName renders as package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
