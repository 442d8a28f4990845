/*
 * Binds the fragment_care_manual_cleaning_page_1 layout to typed, final references: its root
 * LinearLayout and three required child views. Both inflate overloads end in bind, which builds an
 * instance only after every child is found and otherwise throws, so no instance ever holds a null
 * view.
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

public final class FragmentCareManualCleaningPage1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView hint;

  @NonNull
  public final SolidButton startButton;

  @NonNull
  public final TextView startHint;

  private FragmentCareManualCleaningPage1Binding(@NonNull LinearLayout rootView,
      @NonNull TextView hint, @NonNull SolidButton startButton, @NonNull TextView startHint) {
    this.rootView = rootView;
    this.hint = hint;
    this.startButton = startButton;
    this.startHint = startHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCareManualCleaningPage1Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCareManualCleaningPage1Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so LayoutInflater returns the layout's own root, which bind needs,
    // rather than the parent; the parent still supplies layout parameters, and attaching is done
    // by hand just below.
    View root = inflater.inflate(R.layout.fragment_care_manual_cleaning_page_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCareManualCleaningPage1Binding bind(@NonNull View rootView) {
    // id keeps the last looked-up view ID so a missing view can be reported by name.
    int id;
    // Lookups run in field order and the first miss skips the return; if startButton and startHint
    // are both absent, id holds R.id.startButton and only that name is reported.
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

      id = R.id.startHint;
      TextView startHint = ViewBindings.findChildViewById(rootView, id);
      if (startHint == null) {
        break missingId;
      }

      return new FragmentCareManualCleaningPage1Binding((LinearLayout) rootView, hint, startButton,
          startHint);
    }
    // getResourceName turns the number into a readable package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
