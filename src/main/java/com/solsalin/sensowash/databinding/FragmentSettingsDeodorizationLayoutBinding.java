/*
 * Wraps the fragment_settings_deodorization_layout view tree, whose root is a CardView, and
 * exposes its two time buttons, two switches with their ConstraintLayout containers, and the
 * segmented button layout with its outer card as typed final fields. Callers either call inflate,
 * which inflates the XML and hands the new root to bind, or call bind on a view inflated
 * elsewhere. bind resolves every child by ID before the private constructor runs, so a binding
 * object exists only once all eight lookups have succeeded. The root and the container field refer
 * to the same CardView.
 */
package com.solsalin.sensowash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsalin.sensowash.R;
import com.solsalin.sensowash.ui.common.ui.button.SegmentedButtonsLayout;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class FragmentSettingsDeodorizationLayoutBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind passes the same object here and as
   * container.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button buttonTimeOneMinute;

  @NonNull
  public final Button buttonTimeThreeMinutes;

  /**
   * Not found by ID: bind casts the root view itself, so this is the same object getRoot returns.
   */
  @NonNull
  public final CardView container;

  @NonNull
  public final SwitchMaterial removeOdorAutomaticSwitch;

  @NonNull
  public final ConstraintLayout removeOdorAutomaticSwitchContainer;

  @NonNull
  public final SwitchMaterial removeOdorWithDelaySwitch;

  @NonNull
  public final ConstraintLayout removeOdorWithDelaySwitchContainer;

  @NonNull
  public final SegmentedButtonsLayout segmentedButtonContainerDeodorization;

  @NonNull
  public final CardView segmentedButtonOuterContainerDeodorization;

  private FragmentSettingsDeodorizationLayoutBinding(@NonNull CardView rootView,
      @NonNull Button buttonTimeOneMinute, @NonNull Button buttonTimeThreeMinutes,
      @NonNull CardView container, @NonNull SwitchMaterial removeOdorAutomaticSwitch,
      @NonNull ConstraintLayout removeOdorAutomaticSwitchContainer,
      @NonNull SwitchMaterial removeOdorWithDelaySwitch,
      @NonNull ConstraintLayout removeOdorWithDelaySwitchContainer,
      @NonNull SegmentedButtonsLayout segmentedButtonContainerDeodorization,
      @NonNull CardView segmentedButtonOuterContainerDeodorization) {
    this.rootView = rootView;
    this.buttonTimeOneMinute = buttonTimeOneMinute;
    this.buttonTimeThreeMinutes = buttonTimeThreeMinutes;
    this.container = container;
    this.removeOdorAutomaticSwitch = removeOdorAutomaticSwitch;
    this.removeOdorAutomaticSwitchContainer = removeOdorAutomaticSwitchContainer;
    this.removeOdorWithDelaySwitch = removeOdorWithDelaySwitch;
    this.removeOdorWithDelaySwitchContainer = removeOdorWithDelaySwitchContainer;
    this.segmentedButtonContainerDeodorization = segmentedButtonContainerDeodorization;
    this.segmentedButtonOuterContainerDeodorization = segmentedButtonOuterContainerDeodorization;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsDeodorizationLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is not attached anywhere and the caller must add getRoot()
    // to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsDeodorizationLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own CardView root
    // rather than parent. Attaching is done afterwards by addView, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_settings_deodorization_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsDeodorizationLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before searching, so a null result breaks out with id naming
    // the missing view. The lookups run in the order written and stop at the first failure: if
    // both button_time_three_minutes and remove_odor_with_delay_switch are absent, only
    // button_time_three_minutes is reported.
    missingId: {
      id = R.id.button_time_one_minute;
      Button buttonTimeOneMinute = ViewBindings.findChildViewById(rootView, id);
      if (buttonTimeOneMinute == null) {
        break missingId;
      }

      id = R.id.button_time_three_minutes;
      Button buttonTimeThreeMinutes = ViewBindings.findChildViewById(rootView, id);
      if (buttonTimeThreeMinutes == null) {
        break missingId;
      }

      // If the bound root is not a CardView, this cast throws ClassCastException before the switch
      // lookups run.
      CardView container = (CardView) rootView;

      id = R.id.remove_odor_automatic_switch;
      SwitchMaterial removeOdorAutomaticSwitch = ViewBindings.findChildViewById(rootView, id);
      if (removeOdorAutomaticSwitch == null) {
        break missingId;
      }

      id = R.id.remove_odor_automatic_switch_container;
      ConstraintLayout removeOdorAutomaticSwitchContainer = ViewBindings.findChildViewById(rootView, id);
      if (removeOdorAutomaticSwitchContainer == null) {
        break missingId;
      }

      id = R.id.remove_odor_with_delay_switch;
      SwitchMaterial removeOdorWithDelaySwitch = ViewBindings.findChildViewById(rootView, id);
      if (removeOdorWithDelaySwitch == null) {
        break missingId;
      }

      id = R.id.remove_odor_with_delay_switch_container;
      ConstraintLayout removeOdorWithDelaySwitchContainer = ViewBindings.findChildViewById(rootView, id);
      if (removeOdorWithDelaySwitchContainer == null) {
        break missingId;
      }

      id = R.id.segmented_button_container_deodorization;
      SegmentedButtonsLayout segmentedButtonContainerDeodorization = ViewBindings.findChildViewById(rootView, id);
      if (segmentedButtonContainerDeodorization == null) {
        break missingId;
      }

      id = R.id.segmented_button_outer_container_deodorization;
      CardView segmentedButtonOuterContainerDeodorization = ViewBindings.findChildViewById(rootView, id);
      if (segmentedButtonOuterContainerDeodorization == null) {
        break missingId;
      }

      // Reached only when every lookup above found a view; the root is cast again for the rootView
      // field.
      return new FragmentSettingsDeodorizationLayoutBinding((CardView) rootView,
          buttonTimeOneMinute, buttonTimeThreeMinutes, container, removeOdorAutomaticSwitch,
          removeOdorAutomaticSwitchContainer, removeOdorWithDelaySwitch,
          removeOdorWithDelaySwitchContainer, segmentedButtonContainerDeodorization,
          segmentedButtonOuterContainerDeodorization);
    }
    // getResourceName turns the integer ID into a package:type/entry name ending in, for example,
    // id/segmented_button_container_deodorization, so the message names the XML ID rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
