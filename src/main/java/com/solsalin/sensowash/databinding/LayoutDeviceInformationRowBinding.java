/*
 * Turns an inflated device information row into typed view references. Both inflate overloads
 * build the view tree from the layout resource, optionally add it to a parent, and then pass it to
 * bind. bind finds each required child by ID and throws as soon as one is missing. The divider
 * child is wrapped in its own LayoutDividerBinding, so that binding sits inside this one. Because
 * the constructor is private and only bind calls it, every public field is non-null once an
 * instance exists.
 */
package com.solsalin.sensowash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsalin.sensowash.R;

// Generated binding class for the layout layout_device_information_row.xml
// Contains views and utilities for inflating and binding the layout.
public final class LayoutDeviceInformationRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This holds a nested binding rather than a raw view; reach the divider view through its own
   * fields.
   */
  @NonNull
  public final LayoutDividerBinding deviceInfoRowDivider;

  @NonNull
  public final TextView deviceInfoRowMessage;

  @NonNull
  public final TextView deviceInfoRowTitle;

  /**
   * This is the same object as rootView, exposed under a second name.
   */
  @NonNull
  public final ConstraintLayout deviceInformationRow;

  @NonNull
  public final LinearLayoutCompat linearLayoutCompat;

  private LayoutDeviceInformationRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutDividerBinding deviceInfoRowDivider,
      @NonNull TextView deviceInfoRowMessage, @NonNull TextView deviceInfoRowTitle,
      @NonNull ConstraintLayout deviceInformationRow,
      @NonNull LinearLayoutCompat linearLayoutCompat) {
    this.rootView = rootView;
    this.deviceInfoRowDivider = deviceInfoRowDivider;
    this.deviceInfoRowMessage = deviceInfoRowMessage;
    this.deviceInfoRowTitle = deviceInfoRowTitle;
    this.deviceInformationRow = deviceInformationRow;
    this.linearLayoutCompat = linearLayoutCompat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDeviceInformationRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDeviceInformationRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout parameters; attaching is done below so that it follows
    // attachToParent. If attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_device_information_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDeviceInformationRowBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set, so the message below names only the first
    // missing view in lookup order: divider, message, title, then linearLayoutCompat.
    missingId: {
      id = R.id.device_info_row_divider;
      View deviceInfoRowDivider = ViewBindings.findChildViewById(rootView, id);
      if (deviceInfoRowDivider == null) {
        break missingId;
      }
      LayoutDividerBinding binding_deviceInfoRowDivider = LayoutDividerBinding.bind(deviceInfoRowDivider);

      id = R.id.device_info_row_message;
      TextView deviceInfoRowMessage = ViewBindings.findChildViewById(rootView, id);
      if (deviceInfoRowMessage == null) {
        break missingId;
      }

      id = R.id.device_info_row_title;
      TextView deviceInfoRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (deviceInfoRowTitle == null) {
        break missingId;
      }

      // This is taken from the root directly rather than searched for, and the cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout deviceInformationRow = (ConstraintLayout) rootView;

      id = R.id.linearLayoutCompat;
      LinearLayoutCompat linearLayoutCompat = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCompat == null) {
        break missingId;
      }

      return new LayoutDeviceInformationRowBinding((ConstraintLayout) rootView,
          binding_deviceInfoRowDivider, deviceInfoRowMessage, deviceInfoRowTitle,
          deviceInformationRow, linearLayoutCompat);
    }
    // For example: "Missing required view with ID:
    // com.solsalin.sensowash:id/device_info_row_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
