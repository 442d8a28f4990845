/*
 * Binds row_device_subview_secondary: a ConstraintLayout with an edit ImageView, a title TextView
 * and a nested signal-strength view. bind finds the first two by ID, then hands the signal view to
 * SignalStrengthBinding.bind so its own children are resolved too. inflate just produces the root
 * for bind.
 */
package com.solsalin.sensowash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsalin.sensowash.R;

public final class RowDeviceSubviewSecondaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView rowDeviceEdit;

  @NonNull
  public final TextView rowDeviceTitle;

  /**
   * Child binding whose root is the view with ID signal.
   */
  @NonNull
  public final SignalStrengthBinding signal;

  private RowDeviceSubviewSecondaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView rowDeviceEdit, @NonNull TextView rowDeviceTitle,
      @NonNull SignalStrengthBinding signal) {
    this.rootView = rootView;
    this.rowDeviceEdit = rowDeviceEdit;
    this.rowDeviceTitle = rowDeviceTitle;
    this.signal = signal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDeviceSubviewSecondaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDeviceSubviewSecondaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root because attachToRoot is false. The addView below attaches it when
    // asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.row_device_subview_secondary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDeviceSubviewSecondaryBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Breaking out lands after the block with id set to the failing lookup; the return inside is
    // the only success exit.
    missingId: {
      id = R.id.rowDeviceEdit;
      ImageView rowDeviceEdit = ViewBindings.findChildViewById(rootView, id);
      if (rowDeviceEdit == null) {
        break missingId;
      }

      id = R.id.rowDeviceTitle;
      TextView rowDeviceTitle = ViewBindings.findChildViewById(rootView, id);
      if (rowDeviceTitle == null) {
        break missingId;
      }

      id = R.id.signal;
      View signal = ViewBindings.findChildViewById(rootView, id);
      if (signal == null) {
        break missingId;
      }
      // This nested call can itself throw for its own missing children, naming for example
      // R.id.progress rather than R.id.signal.
      SignalStrengthBinding binding_signal = SignalStrengthBinding.bind(signal);

      return new RowDeviceSubviewSecondaryBinding((ConstraintLayout) rootView, rowDeviceEdit,
          rowDeviceTitle, binding_signal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
