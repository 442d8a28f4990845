/*
 * Binds the signal_strength layout: a ConstraintLayout root holding a Bluetooth ImageView and a
 * ProgressBar. Besides the inflate path, bind is called by RowDeviceBinding and
 * RowDeviceSubviewSecondaryBinding on their signal child, so its failure message surfaces through
 * them.
 */
package com.solsalin.sensowash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsalin.sensowash.R;

public final class SignalStrengthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bluetoothIcon;

  @NonNull
  public final ProgressBar progress;

  /**
   * Same ConstraintLayout as rootView, since the lookup helper never matches the root itself.
   */
  @NonNull
  public final ConstraintLayout signalStrengthLayout;

  private SignalStrengthBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bluetoothIcon, @NonNull ProgressBar progress,
      @NonNull ConstraintLayout signalStrengthLayout) {
    this.rootView = rootView;
    this.bluetoothIcon = bluetoothIcon;
    this.progress = progress;
    this.signalStrengthLayout = signalStrengthLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignalStrengthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignalStrengthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root rather than parent because attachToRoot is false. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.signal_strength, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignalStrengthBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Lookups run bluetooth_icon, then progress. For example, if both are missing, the message
    // names only bluetooth_icon, because the first break ends the block.
    missingId: {
      id = R.id.bluetooth_icon;
      ImageView bluetoothIcon = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothIcon == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      ConstraintLayout signalStrengthLayout = (ConstraintLayout) rootView;

      return new SignalStrengthBinding((ConstraintLayout) rootView, bluetoothIcon, progress,
          signalStrengthLayout);
    }
    // Reached only through a break, with id set to the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
