/*
 * Binds the fragment_care_self_cleaning_page_3 layout to final references: the root LinearLayout,
 * an OutlineButton, a TextView, a CircularProgressCompleteView and a ConstraintLayout. Callers get
 * an instance through inflate, which creates the tree and delegates, or through bind on an
 * existing tree; bind returns only when all four children are found and throws otherwise.
 */
package com.solsalin.sensowash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsalin.sensowash.R;
import com.solsalin.sensowash.ui.common.ui.animated.CircularProgressCompleteView;
import com.solsalin.sensowash.ui.common.ui.button.OutlineButton;

public final class FragmentCareSelfCleaningPage3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final OutlineButton closeButton;

  @NonNull
  public final TextView hint;

  @NonNull
  public final CircularProgressCompleteView progressIndicator;

  @NonNull
  public final ConstraintLayout textView;

  private FragmentCareSelfCleaningPage3Binding(@NonNull LinearLayout rootView,
      @NonNull OutlineButton closeButton, @NonNull TextView hint,
      @NonNull CircularProgressCompleteView progressIndicator,
      @NonNull ConstraintLayout textView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.hint = hint;
    this.progressIndicator = progressIndicator;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCareSelfCleaningPage3Binding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent means the root is returned unattached and without layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCareSelfCleaningPage3Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value the layout root, not parent, so bind and the cast
    // to LinearLayout act on the right view.
    View root = inflater.inflate(R.layout.fragment_care_self_cleaning_page_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCareSelfCleaningPage3Binding bind(@NonNull View rootView) {
    // id keeps the last looked-up view ID so a missing view can be reported by name.
    int id;
    // Checks stop at the first absent child in the order closeButton, hint, progress_indicator,
    // textView; e.g. with progress_indicator and textView both absent, id ends as
    // R.id.progress_indicator.
    missingId: {
      id = R.id.closeButton;
      OutlineButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.progress_indicator;
      // The generic lookup casts to the declared type, so a view with this ID of another class
      // throws ClassCastException rather than breaking to the error path.
      CircularProgressCompleteView progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.textView;
      ConstraintLayout textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new FragmentCareSelfCleaningPage3Binding((LinearLayout) rootView, closeButton, hint,
          progressIndicator, textView);
    }
    // getResourceName renders the failed ID as package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
