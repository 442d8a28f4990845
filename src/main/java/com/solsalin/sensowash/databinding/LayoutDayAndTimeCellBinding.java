/*
 * Binds one cell of the day-and-time list: a LinearLayout root holding a TextView for the time and
 * an ImageButton for removal. inflate loads the cell layout and bind finds the two children below
 * the root. If either is absent, bind throws a NullPointerException with that view's resource
 * name; the root itself is only cast, never looked up.
 */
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

public final class LayoutDayAndTimeCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by the id remove_power_saving_time, which is searched only below the root, not on the
   * root itself.
   */
  @NonNull
  public final ImageButton removePowerSavingTime;

  /**
   * The cell's text view; setting its content and wiring the remove button are left to the code
   * that holds this binding.
   */
  @NonNull
  public final TextView seatTimerTextView;

  private LayoutDayAndTimeCellBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton removePowerSavingTime, @NonNull TextView seatTimerTextView) {
    this.rootView = rootView;
    this.removePowerSavingTime = removePowerSavingTime;
    this.seatTimerTextView = seatTimerTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDayAndTimeCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDayAndTimeCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the cell root is returned unattached unless attachToParent asks
    // for addView below.
    View root = inflater.inflate(R.layout.layout_day_and_time_cell, parent, false);
    // parent must be non-null whenever this flag is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDayAndTimeCellBinding bind(@NonNull View rootView) {
    // Looks up each required child view; leaves the block with the id of the first one missing.
    int id;
    missingId: {
      id = R.id.remove_power_saving_time;
      // Looked up first, so if both children are missing the error names remove_power_saving_time.
      ImageButton removePowerSavingTime = ViewBindings.findChildViewById(rootView, id);
      if (removePowerSavingTime == null) {
        break missingId;
      }

      id = R.id.seat_timer_text_view;
      TextView seatTimerTextView = ViewBindings.findChildViewById(rootView, id);
      if (seatTimerTextView == null) {
        break missingId;
      }

      // Throws ClassCastException here, after both lookups succeed, if the cell root is not a
      // LinearLayout.
      return new LayoutDayAndTimeCellBinding((LinearLayout) rootView, removePowerSavingTime,
          seatTimerTextView);
    }
    // Only reached through a break, so id is always one of the two child ids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
