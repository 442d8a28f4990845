/*
 * Holds typed references to the views of the fragment_connection layout, whose root is a
 * ScrollView. Both inflate overloads inflate that layout and pass the root to bind. bind looks up
 * twelve child views by id and hands them to the private constructor; callers that already have an
 * inflated view can call bind directly. Every field is final, so callers read views from the
 * fields instead of searching for them. If any of the twelve ids is absent, bind throws, so an
 * instance always holds the full set.
 */
package com.solsalin.sensowash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsalin.sensowash.R;
import com.solsalin.sensowash.ui.common.ui.button.OutlineButton;
import com.solsalin.sensowash.ui.common.ui.button.SolidButton;

public final class FragmentConnectionBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which narrows the return type to ScrollView so
   * callers need no cast.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Declared as the app's SolidButton, so bind throws ClassCastException if the view carrying this
   * id is of another class. The same applies to the OutlineButton and every other typed field.
   */
  @NonNull
  public final SolidButton connectionAddDeviceButton;

  @NonNull
  public final ConstraintLayout connectionBondedDevicesConstrainLayout;

  @NonNull
  public final RecyclerView connectionBondedDevicesRecyclerView;

  @NonNull
  public final TextView connectionBondedDevicesSwitchToDemoMessageTextview;

  @NonNull
  public final TextView connectionBondedDevicesTitleTextView;

  @NonNull
  public final ConstraintLayout connectionButtonsConstrainLayout;

  @NonNull
  public final OutlineButton connectionDemoModeButton;

  @NonNull
  public final ConstraintLayout connectionDeviceDiscoveredConstraintLayout;

  @NonNull
  public final RecyclerView connectionDeviceDiscoveredRecyclerView;

  @NonNull
  public final TextView connectionDeviceDiscoveredTitleTextView;

  @NonNull
  public final TextView connectionNoBondedDeviceTitleTextView;

  @NonNull
  public final TextView connectionNoDeviceDiscoveredTitleTextView;

  /**
   * Private so that instances come only from bind, after every view has been found non-null.
   */
  private FragmentConnectionBinding(@NonNull ScrollView rootView,
      @NonNull SolidButton connectionAddDeviceButton,
      @NonNull ConstraintLayout connectionBondedDevicesConstrainLayout,
      @NonNull RecyclerView connectionBondedDevicesRecyclerView,
      @NonNull TextView connectionBondedDevicesSwitchToDemoMessageTextview,
      @NonNull TextView connectionBondedDevicesTitleTextView,
      @NonNull ConstraintLayout connectionButtonsConstrainLayout,
      @NonNull OutlineButton connectionDemoModeButton,
      @NonNull ConstraintLayout connectionDeviceDiscoveredConstraintLayout,
      @NonNull RecyclerView connectionDeviceDiscoveredRecyclerView,
      @NonNull TextView connectionDeviceDiscoveredTitleTextView,
      @NonNull TextView connectionNoBondedDeviceTitleTextView,
      @NonNull TextView connectionNoDeviceDiscoveredTitleTextView) {
    this.rootView = rootView;
    this.connectionAddDeviceButton = connectionAddDeviceButton;
    this.connectionBondedDevicesConstrainLayout = connectionBondedDevicesConstrainLayout;
    this.connectionBondedDevicesRecyclerView = connectionBondedDevicesRecyclerView;
    this.connectionBondedDevicesSwitchToDemoMessageTextview = connectionBondedDevicesSwitchToDemoMessageTextview;
    this.connectionBondedDevicesTitleTextView = connectionBondedDevicesTitleTextView;
    this.connectionButtonsConstrainLayout = connectionButtonsConstrainLayout;
    this.connectionDemoModeButton = connectionDemoModeButton;
    this.connectionDeviceDiscoveredConstraintLayout = connectionDeviceDiscoveredConstraintLayout;
    this.connectionDeviceDiscoveredRecyclerView = connectionDeviceDiscoveredRecyclerView;
    this.connectionDeviceDiscoveredTitleTextView = connectionDeviceDiscoveredTitleTextView;
    this.connectionNoBondedDeviceTitleTextView = connectionNoBondedDeviceTitleTextView;
    this.connectionNoDeviceDiscoveredTitleTextView = connectionNoDeviceDiscoveredTitleTextView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root and not the
    // parent. The parent, when given, only supplies layout parameters for that root. Attaching is
    // done in the next step.
    View root = inflater.inflate(R.layout.fragment_connection, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConnectionBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.connectionAddDeviceButton;
      SolidButton connectionAddDeviceButton = ViewBindings.findChildViewById(rootView, id);
      if (connectionAddDeviceButton == null) {
        break missingId;
      }

      id = R.id.connectionBondedDevicesConstrainLayout;
      ConstraintLayout connectionBondedDevicesConstrainLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectionBondedDevicesConstrainLayout == null) {
        break missingId;
      }

      id = R.id.connectionBondedDevicesRecyclerView;
      RecyclerView connectionBondedDevicesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (connectionBondedDevicesRecyclerView == null) {
        break missingId;
      }

      id = R.id.connectionBondedDevicesSwitchToDemoMessageTextview;
      TextView connectionBondedDevicesSwitchToDemoMessageTextview = ViewBindings.findChildViewById(rootView, id);
      if (connectionBondedDevicesSwitchToDemoMessageTextview == null) {
        break missingId;
      }

      id = R.id.connectionBondedDevicesTitleTextView;
      TextView connectionBondedDevicesTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (connectionBondedDevicesTitleTextView == null) {
        break missingId;
      }

      id = R.id.connectionButtonsConstrainLayout;
      ConstraintLayout connectionButtonsConstrainLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectionButtonsConstrainLayout == null) {
        break missingId;
      }

      id = R.id.connectionDemoModeButton;
      OutlineButton connectionDemoModeButton = ViewBindings.findChildViewById(rootView, id);
      if (connectionDemoModeButton == null) {
        break missingId;
      }

      id = R.id.connectionDeviceDiscoveredConstraintLayout;
      ConstraintLayout connectionDeviceDiscoveredConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectionDeviceDiscoveredConstraintLayout == null) {
        break missingId;
      }

      id = R.id.connectionDeviceDiscoveredRecyclerView;
      RecyclerView connectionDeviceDiscoveredRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (connectionDeviceDiscoveredRecyclerView == null) {
        break missingId;
      }

      id = R.id.connectionDeviceDiscoveredTitleTextView;
      TextView connectionDeviceDiscoveredTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (connectionDeviceDiscoveredTitleTextView == null) {
        break missingId;
      }

      id = R.id.connectionNoBondedDeviceTitleTextView;
      TextView connectionNoBondedDeviceTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (connectionNoBondedDeviceTitleTextView == null) {
        break missingId;
      }

      id = R.id.connectionNoDeviceDiscoveredTitleTextView;
      TextView connectionNoDeviceDiscoveredTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (connectionNoDeviceDiscoveredTitleTextView == null) {
        break missingId;
      }

      // The cast requires rootView itself to be a ScrollView. Any other root type throws
      // ClassCastException even when all twelve children were found.
      return new FragmentConnectionBinding((ScrollView) rootView, connectionAddDeviceButton,
          connectionBondedDevicesConstrainLayout, connectionBondedDevicesRecyclerView,
          connectionBondedDevicesSwitchToDemoMessageTextview, connectionBondedDevicesTitleTextView,
          connectionButtonsConstrainLayout, connectionDemoModeButton,
          connectionDeviceDiscoveredConstraintLayout, connectionDeviceDiscoveredRecyclerView,
          connectionDeviceDiscoveredTitleTextView, connectionNoBondedDeviceTitleTextView,
          connectionNoDeviceDiscoveredTitleTextView);
    }
    // Reached only through a break, so id still holds the id of the view that was not found.
    // getResourceName turns that number into its package:type/name form, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
