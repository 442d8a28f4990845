/*
 * Wraps the dialog_time_picker layout in typed references to its root and five child views. Both
 * inflate overloads create the layout and pass its root to bind. bind looks up every child by id
 * and is the only caller of the private constructor, and it can also take a view inflated
 * elsewhere.
 */
package com.solsalin.sensowash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsalin.sensowash.R;

public final class DialogTimePickerBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts its argument to LinearLayout, so a root of another type
   * throws ClassCastException.
   */
  private final LinearLayout rootView;

  public final TextView buttonFrom;

  public final TextView buttonTo;

  public final LinearLayout buttons;

  public final TextView errorLabel;

  public final TimePicker timer;

  private DialogTimePickerBinding(LinearLayout rootView, TextView buttonFrom, TextView buttonTo,
      LinearLayout buttons, TextView errorLabel, TimePicker timer) {
    this.rootView = rootView;
    this.buttonFrom = buttonFrom;
    this.buttonTo = buttonTo;
    this.buttons = buttons;
    this.errorLabel = errorLabel;
    this.timer = timer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so a non-null parent only supplies layout params; with
    // attachToParent true the view is then added by hand, and a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_time_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTimePickerBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup, id is set to the view being sought, and the first null result breaks out
    // of this block, so id then names that view for the error below.
    missingId: {
      id = R.id.button_from;
      TextView buttonFrom = ViewBindings.findChildViewById(rootView, id);
      if (buttonFrom == null) {
        break missingId;
      }

      id = R.id.button_to;
      TextView buttonTo = ViewBindings.findChildViewById(rootView, id);
      if (buttonTo == null) {
        break missingId;
      }

      id = R.id.buttons;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.error_label;
      TextView errorLabel = ViewBindings.findChildViewById(rootView, id);
      if (errorLabel == null) {
        break missingId;
      }

      id = R.id.timer;
      TimePicker timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      return new DialogTimePickerBinding((LinearLayout) rootView, buttonFrom, buttonTo, buttons,
          errorLabel, timer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
