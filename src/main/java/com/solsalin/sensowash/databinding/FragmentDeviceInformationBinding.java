/*
 * Binds the fragment_device_information layout, whose root is a ConstraintLayout. Seven of its
 * entries are included row layouts, and the fields for those expose a
 * LayoutDeviceInformationRowBinding instead of a bare view. bind finds each row's view by id and
 * wraps it with LayoutDeviceInformationRowBinding.bind. It also collects an image, a RecyclerView
 * and an inner ScrollView, then builds the object through the private constructor. The inflate
 * overloads inflate the layout and defer to bind. A missing id stops the lookups and raises an
 * exception naming that id.
 */
package com.solsalin.sensowash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsalin.sensowash.R;

public final class FragmentDeviceInformationBinding implements ViewBinding {
  /**
   * The root is a ConstraintLayout, so bind's cast fails with ClassCastException for any other
   * root type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding for an included row, built in bind from the view that carries the app_version
   * id. The same pattern applies to the other row fields.
   */
  @NonNull
  public final LayoutDeviceInformationRowBinding appVersion;

  @NonNull
  public final LayoutDeviceInformationRowBinding articleNumber;

  @NonNull
  public final RecyclerView errorCodeRecyclerView;

  @NonNull
  public final LayoutDeviceInformationRowBinding firmwareVersion;

  @NonNull
  public final LayoutDeviceInformationRowBinding hardwareVersion;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final LayoutDeviceInformationRowBinding productName;

  /**
   * A ScrollView found inside the root, not the root itself.
   */
  @NonNull
  public final ScrollView scrollView2;

  @NonNull
  public final LayoutDeviceInformationRowBinding serialNumber;

  @NonNull
  public final LayoutDeviceInformationRowBinding softwareVersion;

  private FragmentDeviceInformationBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutDeviceInformationRowBinding appVersion,
      @NonNull LayoutDeviceInformationRowBinding articleNumber,
      @NonNull RecyclerView errorCodeRecyclerView,
      @NonNull LayoutDeviceInformationRowBinding firmwareVersion,
      @NonNull LayoutDeviceInformationRowBinding hardwareVersion, @NonNull ImageView productImage,
      @NonNull LayoutDeviceInformationRowBinding productName, @NonNull ScrollView scrollView2,
      @NonNull LayoutDeviceInformationRowBinding serialNumber,
      @NonNull LayoutDeviceInformationRowBinding softwareVersion) {
    this.rootView = rootView;
    this.appVersion = appVersion;
    this.articleNumber = articleNumber;
    this.errorCodeRecyclerView = errorCodeRecyclerView;
    this.firmwareVersion = firmwareVersion;
    this.hardwareVersion = hardwareVersion;
    this.productImage = productImage;
    this.productName = productName;
    this.scrollView2 = scrollView2;
    this.serialNumber = serialNumber;
    this.softwareVersion = softwareVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so that the inflated root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.fragment_device_information, parent, false);
    // Requires a non-null parent when true, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceInformationBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.app_version;
      // Looked up as a plain View because only the nested binding built from it is kept.
      View appVersion = ViewBindings.findChildViewById(rootView, id);
      if (appVersion == null) {
        break missingId;
      }
      // Wraps the row's view so that callers reach its child views through bindingAppVersion
      // instead of searching the row themselves.
      LayoutDeviceInformationRowBinding bindingAppVersion = LayoutDeviceInformationRowBinding.bind(appVersion);

      id = R.id.article_number;
      View articleNumber = ViewBindings.findChildViewById(rootView, id);
      if (articleNumber == null) {
        break missingId;
      }
      LayoutDeviceInformationRowBinding bindingArticleNumber = LayoutDeviceInformationRowBinding.bind(articleNumber);

      id = R.id.error_code_recycler_view;
      RecyclerView errorCodeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (errorCodeRecyclerView == null) {
        break missingId;
      }

      id = R.id.firmware_version;
      View firmwareVersion = ViewBindings.findChildViewById(rootView, id);
      if (firmwareVersion == null) {
        break missingId;
      }
      LayoutDeviceInformationRowBinding bindingFirmwareVersion = LayoutDeviceInformationRowBinding.bind(firmwareVersion);

      id = R.id.hardware_version;
      View hardwareVersion = ViewBindings.findChildViewById(rootView, id);
      if (hardwareVersion == null) {
        break missingId;
      }
      LayoutDeviceInformationRowBinding bindingHardwareVersion = LayoutDeviceInformationRowBinding.bind(hardwareVersion);

      id = R.id.product_image;
      ImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.product_name;
      View productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }
      LayoutDeviceInformationRowBinding bindingProductName = LayoutDeviceInformationRowBinding.bind(productName);

      id = R.id.scrollView2;
      ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      id = R.id.serial_number;
      View serialNumber = ViewBindings.findChildViewById(rootView, id);
      if (serialNumber == null) {
        break missingId;
      }
      LayoutDeviceInformationRowBinding bindingSerialNumber = LayoutDeviceInformationRowBinding.bind(serialNumber);

      id = R.id.software_version;
      View softwareVersion = ViewBindings.findChildViewById(rootView, id);
      if (softwareVersion == null) {
        break missingId;
      }
      LayoutDeviceInformationRowBinding bindingSoftwareVersion = LayoutDeviceInformationRowBinding.bind(softwareVersion);

      // Passes the nested row bindings, not the row views, in constructor parameter order. The
      // cast requires the root to be a ConstraintLayout.
      return new FragmentDeviceInformationBinding((ConstraintLayout) rootView, bindingAppVersion,
          bindingArticleNumber, errorCodeRecyclerView, bindingFirmwareVersion,
          bindingHardwareVersion, productImage, bindingProductName, scrollView2, bindingSerialNumber,
          bindingSoftwareVersion);
    }
    // id still holds the last id tried, which is the missing one, and getResourceName turns it
    // into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
