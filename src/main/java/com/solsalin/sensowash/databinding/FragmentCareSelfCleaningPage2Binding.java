/*
 * Binds the fragment_care_self_cleaning_page_2 layout to final references: the root LinearLayout,
 * an OutlineButton, a TextView, a CircularProgressTimerView and a ConstraintLayout. inflate
 * produces the tree and calls bind, which looks the four children up in field order and returns an
 * instance only if all exist; otherwise it throws NullPointerException naming the first one not
 * found.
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
import com.solsalin.sensowash.ui.common.ui.animated.CircularProgressTimerView;
import com.solsalin.sensowash.ui.common.ui.button.OutlineButton;

public final class FragmentCareSelfCleaningPage2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final OutlineButton cancelButton;

  @NonNull
  public final TextView hint;

  @NonNull
  public final CircularProgressTimerView progressIndicator;

  /**
   * Typed as ConstraintLayout; the lookup in bind casts the found view to that class, so the view
   * with ID textView must be one.
   */
  @NonNull
  public final ConstraintLayout textView;

  private FragmentCareSelfCleaningPage2Binding(@NonNull LinearLayout rootView,
      @NonNull OutlineButton cancelButton, @NonNull TextView hint,
      @NonNull CircularProgressTimerView progressIndicator, @NonNull ConstraintLayout textView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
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
  public static FragmentCareSelfCleaningPage2Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCareSelfCleaningPage2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout root rather than parent;
    // attaching, if requested, happens just below.
    View root = inflater.inflate(R.layout.fragment_care_self_cleaning_page_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCareSelfCleaningPage2Binding bind(@NonNull View rootView) {
    // id keeps the last looked-up view ID so a missing view can be reported by name.
    int id;
    // With only cancelButton present and hint missing, the second check breaks out with id set to
    // R.id.hint, skipping the progress_indicator and textView lookups.
    missingId: {
      id = R.id.cancelButton;
      OutlineButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.progress_indicator;
      CircularProgressTimerView progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.textView;
      ConstraintLayout textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new FragmentCareSelfCleaningPage2Binding((LinearLayout) rootView, cancelButton, hint,
          progressIndicator, textView);
    }
    // Only a break reaches this line; getResourceName formats the failed ID as package:type/entry
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
