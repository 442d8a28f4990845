/*
 * Binds the views of the lights-and-sound settings layout so callers reach them through typed
 * final fields instead of repeated lookups. Either inflate overload reads the layout resource and
 * passes the new root to bind. bind finds two buttons, two switches, their two ConstraintLayout
 * holders, a SegmentedButtonsLayout and an inner CardView below the root. The root must be a
 * CardView and is stored twice: as rootView behind getRoot, and as the public container field. If
 * any of the eight child ids is absent, bind throws a NullPointerException naming it, so a partly
 * filled binding is never returned.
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

public final class FragmentSettingsLightsAndSoundLayoutBinding implements ViewBinding {
  /**
   * Backs getRoot. It is the same object as container, so both fields refer to one view.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button buttonAutomatic;

  @NonNull
  public final Button buttonPermanent;

  /**
   * Not looked up by id: bind fills it by casting the root itself, so it always equals getRoot().
   */
  @NonNull
  public final CardView container;

  @NonNull
  public final SwitchMaterial feedbackSoundSwitch;

  @NonNull
  public final ConstraintLayout feedbackSoundSwitchContainer;

  @NonNull
  public final SwitchMaterial nightLightSwitch;

  @NonNull
  public final ConstraintLayout nightLightSwitchContainer;

  /**
   * Custom segmented control found by id inside the root, with the outer CardView below as a
   * separate lookup.
   */
  @NonNull
  public final SegmentedButtonsLayout segmentedButtonContainerLightsAndSound;

  @NonNull
  public final CardView segmentedButtonOuterContainerLightsAndSound;

  private FragmentSettingsLightsAndSoundLayoutBinding(@NonNull CardView rootView,
      @NonNull Button buttonAutomatic, @NonNull Button buttonPermanent,
      @NonNull CardView container, @NonNull SwitchMaterial feedbackSoundSwitch,
      @NonNull ConstraintLayout feedbackSoundSwitchContainer,
      @NonNull SwitchMaterial nightLightSwitch,
      @NonNull ConstraintLayout nightLightSwitchContainer,
      @NonNull SegmentedButtonsLayout segmentedButtonContainerLightsAndSound,
      @NonNull CardView segmentedButtonOuterContainerLightsAndSound) {
    this.rootView = rootView;
    this.buttonAutomatic = buttonAutomatic;
    this.buttonPermanent = buttonPermanent;
    this.container = container;
    this.feedbackSoundSwitch = feedbackSoundSwitch;
    this.feedbackSoundSwitchContainer = feedbackSoundSwitchContainer;
    this.nightLightSwitch = nightLightSwitch;
    this.nightLightSwitchContainer = nightLightSwitchContainer;
    this.segmentedButtonContainerLightsAndSound = segmentedButtonContainerLightsAndSound;
    this.segmentedButtonOuterContainerLightsAndSound = segmentedButtonOuterContainerLightsAndSound;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsLightsAndSoundLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Takes the optional parent so that inflation can build layout params for it, while attaching
   * stays under this method's control.
   */
  @NonNull
  public static FragmentSettingsLightsAndSoundLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so LayoutInflater returns the layout's own root rather than the
    // parent. That root is what bind expects.
    View root = inflater.inflate(R.layout.fragment_settings_lights_and_sound_layout, parent, false);
    // The parent must be non-null whenever attachToParent is true; otherwise addView is called on
    // null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsLightsAndSoundLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child view; leaves the block with the id of the first one missing.
    int id;
    // The labelled block gives one exit for every failed lookup. A break lands at the error code
    // below, while success returns from inside the block.
    missingId: {
      id = R.id.button_automatic;
      Button buttonAutomatic = ViewBindings.findChildViewById(rootView, id);
      if (buttonAutomatic == null) {
        break missingId;
      }

      id = R.id.button_permanent;
      Button buttonPermanent = ViewBindings.findChildViewById(rootView, id);
      if (buttonPermanent == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a CardView. This happens partway
      // through, after both buttons have already been found.
      CardView container = (CardView) rootView;

      id = R.id.feedback_sound_switch;
      SwitchMaterial feedbackSoundSwitch = ViewBindings.findChildViewById(rootView, id);
      if (feedbackSoundSwitch == null) {
        break missingId;
      }

      id = R.id.feedback_sound_switch_container;
      ConstraintLayout feedbackSoundSwitchContainer = ViewBindings.findChildViewById(rootView, id);
      if (feedbackSoundSwitchContainer == null) {
        break missingId;
      }

      id = R.id.night_light_switch;
      SwitchMaterial nightLightSwitch = ViewBindings.findChildViewById(rootView, id);
      if (nightLightSwitch == null) {
        break missingId;
      }

      id = R.id.night_light_switch_container;
      ConstraintLayout nightLightSwitchContainer = ViewBindings.findChildViewById(rootView, id);
      if (nightLightSwitchContainer == null) {
        break missingId;
      }

      id = R.id.segmented_button_container_lights_and_sound;
      SegmentedButtonsLayout segmentedButtonContainerLightsAndSound = ViewBindings.findChildViewById(rootView, id);
      if (segmentedButtonContainerLightsAndSound == null) {
        break missingId;
      }

      id = R.id.segmented_button_outer_container_lights_and_sound;
      CardView segmentedButtonOuterContainerLightsAndSound = ViewBindings.findChildViewById(rootView, id);
      if (segmentedButtonOuterContainerLightsAndSound == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null, so each @NonNull field really holds
      // a view.
      return new FragmentSettingsLightsAndSoundLayoutBinding((CardView) rootView, buttonAutomatic,
          buttonPermanent, container, feedbackSoundSwitch, feedbackSoundSwitchContainer,
          nightLightSwitch, nightLightSwitchContainer, segmentedButtonContainerLightsAndSound,
          segmentedButtonOuterContainerLightsAndSound);
    }
    // id still holds the value set just before the failed lookup. For example, if button_automatic
    // exists but button_permanent does not, the message ends with the full resource name of
    // button_permanent, in the form package:id/button_permanent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
