/*
 * Binds the day-and-time picker layout: a LinearLayout root with a TextView used as an add button
 * and a RecyclerView list. It is also bound from inside FragmentSettingsSeatLayoutBinding.bind,
 * where it is applied to an included view rather than freshly inflated. bind finds the two
 * children and reuses the root as dayAndTimePickerContainer. A missing child makes bind throw a
 * NullPointerException naming its id, which then passes up through the seat binding unchanged.
 */
package com.solsalin.sensowash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsalin.sensowash.R;

public final class LayoutDayAndTimePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A TextView, not a Button, despite acting as a control; click handling is set by whoever holds
   * this binding.
   */
  @NonNull
  public final TextView buttonAddNewMode;

  /**
   * The root itself, equal to getRoot(), so callers can reach it under a descriptive name.
   */
  @NonNull
  public final LinearLayout dayAndTimePickerContainer;

  /**
   * Found below the root; its adapter and layout manager are not set here.
   */
  @NonNull
  public final RecyclerView dayAndTimePickerList;

  private LayoutDayAndTimePickerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView buttonAddNewMode, @NonNull LinearLayout dayAndTimePickerContainer,
      @NonNull RecyclerView dayAndTimePickerList) {
    this.rootView = rootView;
    this.buttonAddNewMode = buttonAddNewMode;
    this.dayAndTimePickerContainer = dayAndTimePickerContainer;
    this.dayAndTimePickerList = dayAndTimePickerList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDayAndTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDayAndTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false; pass a non-null parent when attachToParent is true, or the addView
    // call below throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_day_and_time_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDayAndTimePickerBinding bind(@NonNull View rootView) {
    // Looks up each required child view; leaves the block with the id of the first one missing.
    int id;
    missingId: {
      id = R.id.button_add_new_mode;
      TextView buttonAddNewMode = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddNewMode == null) {
        break missingId;
      }

      // The cast comes after the first lookup, so a non-LinearLayout root fails with
      // ClassCastException only once button_add_new_mode is found.
      LinearLayout dayAndTimePickerContainer = (LinearLayout) rootView;

      id = R.id.day_and_time_picker_list;
      RecyclerView dayAndTimePickerList = ViewBindings.findChildViewById(rootView, id);
      if (dayAndTimePickerList == null) {
        break missingId;
      }

      return new LayoutDayAndTimePickerBinding((LinearLayout) rootView, buttonAddNewMode,
          dayAndTimePickerContainer, dayAndTimePickerList);
    }
    // When reached from the seat binding, this message names an id from the picker layout, not
    // from the seat layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
