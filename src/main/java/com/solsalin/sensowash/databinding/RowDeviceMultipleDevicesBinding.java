/*
 * Binds row_device_multiple_devices, whose LinearLayout root holds a devices_list LinearLayout
 * plus disconnect and unmerge ImageViews. inflate creates the view and passes it to bind. bind
 * fetches the three children by ID and throws, naming the first one that is absent.
 */
package com.solsalin.sensowash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsalin.sensowash.R;

public final class RowDeviceMultipleDevicesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Container view for a list of devices; this binding only exposes it and adds nothing to it.
   */
  @NonNull
  public final LinearLayout devicesList;

  @NonNull
  public final ImageView disconnectDevicesButton;

  @NonNull
  public final ImageView unmergeDevicesButton;

  private RowDeviceMultipleDevicesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout devicesList, @NonNull ImageView disconnectDevicesButton,
      @NonNull ImageView unmergeDevicesButton) {
    this.rootView = rootView;
    this.devicesList = devicesList;
    this.disconnectDevicesButton = disconnectDevicesButton;
    this.unmergeDevicesButton = unmergeDevicesButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDeviceMultipleDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDeviceMultipleDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the return is the inflated root, not parent. With attachToParent
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.row_device_multiple_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDeviceMultipleDevicesBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Children are checked in the order devices_list, disconnect, unmerge. For example, with both
    // ImageViews absent the message names only disconnect_devices_button, since the block breaks
    // at the first miss.
    missingId: {
      id = R.id.devices_list;
      LinearLayout devicesList = ViewBindings.findChildViewById(rootView, id);
      if (devicesList == null) {
        break missingId;
      }

      id = R.id.disconnect_devices_button;
      ImageView disconnectDevicesButton = ViewBindings.findChildViewById(rootView, id);
      if (disconnectDevicesButton == null) {
        break missingId;
      }

      id = R.id.unmerge_devices_button;
      ImageView unmergeDevicesButton = ViewBindings.findChildViewById(rootView, id);
      if (unmergeDevicesButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new RowDeviceMultipleDevicesBinding((LinearLayout) rootView, devicesList,
          disconnectDevicesButton, unmergeDevicesButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
