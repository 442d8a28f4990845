/*
 * Exposes the automatic close and open lid switches with their ConstraintLayout containers, plus a
 * custom Slider and its title, from fragment_settings_lid_layout, whose root is a CardView.
 * inflate inflates the XML and hands the root to bind, and bind may also be called on an existing
 * view. bind performs six ID lookups in a fixed order and builds the binding only if all succeed;
 * otherwise it throws a NullPointerException naming the first missing ID. The container field is
 * the root itself.
 */
package com.solsalin.sensowash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsalin.sensowash.R;
import com.solsalin.sensowash.ui.common.ui.slider.Slider;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class FragmentSettingsLidLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final SwitchMaterial closeLidAutomaticSwitch;

  @NonNull
  public final ConstraintLayout closeLidAutomaticSwitchContainer;

  /**
   * The root card, cast in bind rather than searched for, so it equals getRoot().
   */
  @NonNull
  public final CardView container;

  /**
   * Found under the camelCase ID lidProximitySlider; lidProximitySliderTitle is looked up
   * separately right after it.
   */
  @NonNull
  public final Slider lidProximitySlider;

  @NonNull
  public final TextView lidProximitySliderTitle;

  @NonNull
  public final SwitchMaterial openLidAutomaticSwitch;

  @NonNull
  public final ConstraintLayout openLidAutomaticSwitchContainer;

  private FragmentSettingsLidLayoutBinding(@NonNull CardView rootView,
      @NonNull SwitchMaterial closeLidAutomaticSwitch,
      @NonNull ConstraintLayout closeLidAutomaticSwitchContainer, @NonNull CardView container,
      @NonNull Slider lidProximitySlider, @NonNull TextView lidProximitySliderTitle,
      @NonNull SwitchMaterial openLidAutomaticSwitch,
      @NonNull ConstraintLayout openLidAutomaticSwitchContainer) {
    this.rootView = rootView;
    this.closeLidAutomaticSwitch = closeLidAutomaticSwitch;
    this.closeLidAutomaticSwitchContainer = closeLidAutomaticSwitchContainer;
    this.container = container;
    this.lidProximitySlider = lidProximitySlider;
    this.lidProximitySliderTitle = lidProximitySliderTitle;
    this.openLidAutomaticSwitch = openLidAutomaticSwitch;
    this.openLidAutomaticSwitchContainer = openLidAutomaticSwitchContainer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsLidLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent, so the returned root is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsLidLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the result is the layout's CardView root. The optional addView
    // step needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_settings_lid_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsLidLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search so that, on a null result, the break leaves the offending ID in
    // place. If both close_lid_automatic_switch_container and open_lid_automatic_switch are
    // missing, only close_lid_automatic_switch_container is reported, because it is searched
    // first.
    missingId: {
      id = R.id.close_lid_automatic_switch;
      SwitchMaterial closeLidAutomaticSwitch = ViewBindings.findChildViewById(rootView, id);
      if (closeLidAutomaticSwitch == null) {
        break missingId;
      }

      id = R.id.close_lid_automatic_switch_container;
      ConstraintLayout closeLidAutomaticSwitchContainer = ViewBindings.findChildViewById(rootView, id);
      if (closeLidAutomaticSwitchContainer == null) {
        break missingId;
      }

      // Runs after the two close-lid lookups, so those IDs are checked before a non-CardView root
      // can cause ClassCastException.
      CardView container = (CardView) rootView;

      id = R.id.lidProximitySlider;
      Slider lidProximitySlider = ViewBindings.findChildViewById(rootView, id);
      if (lidProximitySlider == null) {
        break missingId;
      }

      id = R.id.lidProximitySliderTitle;
      TextView lidProximitySliderTitle = ViewBindings.findChildViewById(rootView, id);
      if (lidProximitySliderTitle == null) {
        break missingId;
      }

      id = R.id.open_lid_automatic_switch;
      SwitchMaterial openLidAutomaticSwitch = ViewBindings.findChildViewById(rootView, id);
      if (openLidAutomaticSwitch == null) {
        break missingId;
      }

      id = R.id.open_lid_automatic_switch_container;
      ConstraintLayout openLidAutomaticSwitchContainer = ViewBindings.findChildViewById(rootView, id);
      if (openLidAutomaticSwitchContainer == null) {
        break missingId;
      }

      // Reached only after all six lookups return views.
      return new FragmentSettingsLidLayoutBinding((CardView) rootView, closeLidAutomaticSwitch,
          closeLidAutomaticSwitchContainer, container, lidProximitySlider, lidProximitySliderTitle,
          openLidAutomaticSwitch, openLidAutomaticSwitchContainer);
    }
    // getResourceName gives a package:id/entry name, so the exception names the missing XML ID
    // rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
