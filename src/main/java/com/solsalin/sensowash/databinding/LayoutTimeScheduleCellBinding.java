package com.solsalin.sensowash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsalin.sensowash.R;

/**
 * A view binding class for the {@code R.layout.layout_time_schedule_cell} layout file.
 * This class provides a convenient way to access and manipulate the views in the layout.
 */
public final class LayoutTimeScheduleCellBinding implements ViewBinding {
  /**
   * The cell needs both children, the remove button and the time text. The root must be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The ImageButton representing the option to remove time.
   */
  @NonNull
  public final ImageButton removeTime;

  /**
   * The TextView displaying the timer text.
   */
  @NonNull
  public final TextView timerTextView;

  /**
   * Constructs a new instance of LayoutTimeScheduleCellBinding.
   *
   * @param rootView The root view of the layout.
   * @param removeTime The ImageButton representing the option to remove time.
   * @param timerTextView The TextView displaying the timer text.
   */
  private LayoutTimeScheduleCellBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton removeTime, @NonNull TextView timerTextView) {
    this.rootView = rootView;
    this.removeTime = removeTime;
    this.timerTextView = timerTextView;
  }

  /**
   * Gets the root view of the layout.
   *
   * @return The root view of the layout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates LayoutTimeScheduleCellBinding from the provided LayoutInflater.
   *
   * @param inflater The LayoutInflater used to inflate the layout.
   * @return The LayoutTimeScheduleCellBinding instance.
   */
  @NonNull
  public static LayoutTimeScheduleCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates LayoutTimeScheduleCellBinding from the provided LayoutInflater and ViewGroup.
   *
   * @param inflater The LayoutInflater used to inflate the layout.
   * @param parent The ViewGroup to attach the inflated layout to.
   * @param attachToParent Whether to attach the inflated layout to the parent ViewGroup.
   * @return The LayoutTimeScheduleCellBinding instance.
   */
  @NonNull
  public static LayoutTimeScheduleCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned binding on the cell, not the parent. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_time_schedule_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the views and data to LayoutTimeScheduleCellBinding from the provided root view.
   *
   * @param rootView The root view of the layout.
   * @return The LayoutTimeScheduleCellBinding instance.
   */
  @NonNull
  public static LayoutTimeScheduleCellBinding bind(@NonNull View rootView) {
    // id tracks the current lookup. If both children are missing, only remove_time is reported,
    // because it is checked first.
    int id;
    missingId: {
      id = R.id.remove_time;
      ImageButton removeTime = ViewBindings.findChildViewById(rootView, id);
      if (removeTime == null) {
        break missingId;
      }

      id = R.id.timer_text_view;
      TextView timerTextView = ViewBindings.findChildViewById(rootView, id);
      if (timerTextView == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new LayoutTimeScheduleCellBinding((LinearLayout) rootView, removeTime, timerTextView);
    }
    // For example: "Missing required view with ID: com.solsalin.sensowash:id/timer_text_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
