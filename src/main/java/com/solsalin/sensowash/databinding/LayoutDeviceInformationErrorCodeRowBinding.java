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

/**
 * A view binding class for the {@code R.layout.layout_device_information_error_code_row} layout file.
 * This class provides a convenient way to access and manipulate the views in the layout.
 */
public final class LayoutDeviceInformationErrorCodeRowBinding implements ViewBinding {
  /**
   * The root is the same view that was passed to bind, so getRoot returns it unchanged. Every
   * other field is found beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The divider (LayoutDividerBinding) for the device information row.
   */
  @NonNull
  public final LayoutDividerBinding deviceInfoRowDivider;

  /**
   * The TextView for the device info row error code message.
   */
  @NonNull
  public final TextView deviceInfoRowErrorCodeMessage;

  /**
   * The TextView for the device info row error code title.
   */
  @NonNull
  public final TextView deviceInfoRowErrorCodeTitle;

  /**
   * The LinearLayoutCompat for the device information error code row.
   */
  @NonNull
  public final LinearLayoutCompat linearLayoutCompat;

  /**
   * Constructs a new instance of LayoutDeviceInformationErrorCodeRowBinding.
   *
   * @param rootView The root view of the layout.
   * @param deviceInfoRowDivider The divider (LayoutDividerBinding) for the device information row.
   * @param deviceInfoRowErrorCodeMessage The TextView for the device info row error code message.
   * @param deviceInfoRowErrorCodeTitle The TextView for the device info row error code title.
   * @param linearLayoutCompat The LinearLayoutCompat for the device information error code row.
   */
  private LayoutDeviceInformationErrorCodeRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutDividerBinding deviceInfoRowDivider,
      @NonNull TextView deviceInfoRowErrorCodeMessage,
      @NonNull TextView deviceInfoRowErrorCodeTitle,
      @NonNull LinearLayoutCompat linearLayoutCompat) {
    this.rootView = rootView;
    this.deviceInfoRowDivider = deviceInfoRowDivider;
    this.deviceInfoRowErrorCodeMessage = deviceInfoRowErrorCodeMessage;
    this.deviceInfoRowErrorCodeTitle = deviceInfoRowErrorCodeTitle;
    this.linearLayoutCompat = linearLayoutCompat;
  }

  /**
   * Gets the root view of the layout.
   *
   * @return The root view of the layout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates LayoutDeviceInformationErrorCodeRowBinding from the provided LayoutInflater.
   *
   * @param inflater The LayoutInflater used to inflate the layout.
   * @return The LayoutDeviceInformationErrorCodeRowBinding instance.
   */
  @NonNull
  public static LayoutDeviceInformationErrorCodeRowBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML are not turned into layout
    // params. The caller must supply params before adding the view anywhere.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates LayoutDeviceInformationErrorCodeRowBinding from the provided LayoutInflater and ViewGroup.
   *
   * @param inflater The LayoutInflater used to inflate the layout.
   * @param parent The ViewGroup to attach the inflated layout to.
   * @param attachToParent Whether to attach the inflated layout to the parent ViewGroup.
   * @return The LayoutDeviceInformationErrorCodeRowBinding instance.
   */
  @NonNull
  public static LayoutDeviceInformationErrorCodeRowBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for it. Attaching happens
    // separately, so the binding always wraps the inflated root and never the parent. When
    // attachToParent is true, parent must not be null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.layout_device_information_error_code_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the views and data to LayoutDeviceInformationErrorCodeRowBinding from the provided root view.
   *
   * @param rootView The root view of the layout.
   * @return The LayoutDeviceInformationErrorCodeRowBinding instance.
   */
  @NonNull
  public static LayoutDeviceInformationErrorCodeRowBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress, so a break out of the labeled block
    // reports the view that was absent. When several are missing, only the first one in this order
    // is named.
    int id;
    missingId: {
      // findChildViewById searches only below rootView. If the root is not a ViewGroup, this first
      // lookup already fails.
      id = R.id.device_info_row_divider;
      View deviceInfoRowDivider = ViewBindings.findChildViewById(rootView, id);
      if (deviceInfoRowDivider == null) {
        break missingId;
      }
      // The divider is an included layout with its own binding. That bind only rejects a null
      // view, so it cannot fail at this point.
      LayoutDividerBinding binding_deviceInfoRowDivider = LayoutDividerBinding.bind(deviceInfoRowDivider);

      id = R.id.device_info_row_error_code_message;
      TextView deviceInfoRowErrorCodeMessage = ViewBindings.findChildViewById(rootView, id);
      if (deviceInfoRowErrorCodeMessage == null) {
        break missingId;
      }

      id = R.id.device_info_row_error_code_title;
      TextView deviceInfoRowErrorCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (deviceInfoRowErrorCodeTitle == null) {
        break missingId;
      }

      id = R.id.linearLayoutCompat;
      LinearLayoutCompat linearLayoutCompat = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCompat == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, not the missing-view
      // error.
      return new LayoutDeviceInformationErrorCodeRowBinding((ConstraintLayout) rootView,
          binding_deviceInfoRowDivider, deviceInfoRowErrorCodeMessage,
          deviceInfoRowErrorCodeTitle, linearLayoutCompat);
    }
    // getResourceName gives the full "package:id/entry" form. For example: "Missing required view
    // with ID: com.solsalin.sensowash:id/linearLayoutCompat".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
