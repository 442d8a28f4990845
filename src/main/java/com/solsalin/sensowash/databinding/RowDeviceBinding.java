/*
 * Binds the row_device layout, a ConstraintLayout row with three ImageViews, a title TextView and
 * an included signal-strength block. bind resolves the four plain children by ID, wraps the signal
 * child in its own SignalStrengthBinding, and reuses the root as signalBarLayout. inflate only
 * supplies the root to bind.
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

public final class RowDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView disconnectDevicesButton;

  @NonNull
  public final ImageView rowDeviceClose;

  @NonNull
  public final ImageView rowDeviceEdit;

  @NonNull
  public final TextView rowDeviceTitle;

  /**
   * Nested binding over the signal child view; its bluetoothIcon and progress are reached through
   * this field.
   */
  @NonNull
  public final SignalStrengthBinding signal;

  /**
   * Same object as rootView, not a separate child.
   */
  @NonNull
  public final ConstraintLayout signalBarLayout;

  private RowDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView disconnectDevicesButton, @NonNull ImageView rowDeviceClose,
      @NonNull ImageView rowDeviceEdit, @NonNull TextView rowDeviceTitle,
      @NonNull SignalStrengthBinding signal, @NonNull ConstraintLayout signalBarLayout) {
    this.rootView = rootView;
    this.disconnectDevicesButton = disconnectDevicesButton;
    this.rowDeviceClose = rowDeviceClose;
    this.rowDeviceEdit = rowDeviceEdit;
    this.rowDeviceTitle = rowDeviceTitle;
    this.signal = signal;
    this.signalBarLayout = signalBarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the returned view as the layout root. The optional addView below
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.row_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDeviceBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Any break leaves the block with id holding the lookup that failed; only a complete set of
    // children reaches the return.
    missingId: {
      id = R.id.disconnect_devices_button;
      ImageView disconnectDevicesButton = ViewBindings.findChildViewById(rootView, id);
      if (disconnectDevicesButton == null) {
        break missingId;
      }

      id = R.id.rowDeviceClose;
      ImageView rowDeviceClose = ViewBindings.findChildViewById(rootView, id);
      if (rowDeviceClose == null) {
        break missingId;
      }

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
      // Delegates to the nested bind, which needs bluetooth_icon and progress under the signal
      // view. If either is missing, the exception comes from there and names that ID, not
      // R.id.signal.
      SignalStrengthBinding binding_signal = SignalStrengthBinding.bind(signal);

      // findChildViewById only searches beneath the root, so the root itself is cast and used for
      // this field.
      ConstraintLayout signalBarLayout = (ConstraintLayout) rootView;

      return new RowDeviceBinding((ConstraintLayout) rootView, disconnectDevicesButton,
          rowDeviceClose, rowDeviceEdit, rowDeviceTitle, binding_signal, signalBarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
