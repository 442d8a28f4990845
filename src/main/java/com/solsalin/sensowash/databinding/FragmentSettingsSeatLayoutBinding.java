/*
 * Binds the seat settings layout, including an included day-and-time picker that is bound through
 * its own LayoutDayAndTimePickerBinding. The inflate overloads load the layout and defer to bind,
 * the only path that builds an instance. bind first casts the root to CardView, which becomes both
 * rootView and container. It then finds the included picker root and binds it at once, and then
 * looks up ten further child views in field order. The first absent id stops the work with a
 * NullPointerException that carries its resource name, and a missing view inside the picker fails
 * inside the nested bind instead.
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

public final class FragmentSettingsSeatLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView container;

  /**
   * Holds a nested binding object, not a View. Reach the picker's views through its fields, and
   * its root through getRoot().
   */
  @NonNull
  public final LayoutDayAndTimePickerBinding dayAndTimePickerContainerLayout;

  @NonNull
  public final SwitchMaterial openSeatAutomaticSwitch;

  @NonNull
  public final ConstraintLayout openSeatAutomaticSwitchContainer;

  @NonNull
  public final TextView powerSaveModeTitle;

  @NonNull
  public final SwitchMaterial powerSaveSwitch;

  @NonNull
  public final ConstraintLayout powerSaveSwitchContainer;

  /**
   * A Slider from this app's own ui.common package, found by id like the other views.
   */
  @NonNull
  public final Slider seatTemperatureSlider;

  @NonNull
  public final SwitchMaterial seatTemperatureSwitch;

  @NonNull
  public final ConstraintLayout seatTemperatureSwitchContainer;

  @NonNull
  public final TextView seatTitle;

  @NonNull
  public final TextView temperatureSwitchLabel;

  private FragmentSettingsSeatLayoutBinding(@NonNull CardView rootView,
      @NonNull CardView container,
      @NonNull LayoutDayAndTimePickerBinding dayAndTimePickerContainerLayout,
      @NonNull SwitchMaterial openSeatAutomaticSwitch,
      @NonNull ConstraintLayout openSeatAutomaticSwitchContainer,
      @NonNull TextView powerSaveModeTitle, @NonNull SwitchMaterial powerSaveSwitch,
      @NonNull ConstraintLayout powerSaveSwitchContainer,
      @NonNull Slider seatTemperatureSlider, @NonNull SwitchMaterial seatTemperatureSwitch,
      @NonNull ConstraintLayout seatTemperatureSwitchContainer, @NonNull TextView seatTitle,
      @NonNull TextView temperatureSwitchLabel) {
    // Stores the views as given; all checking is done in bind before this private constructor is
    // reached.
    this.rootView = rootView;
    this.container = container;
    this.dayAndTimePickerContainerLayout = dayAndTimePickerContainerLayout;
    this.openSeatAutomaticSwitch = openSeatAutomaticSwitch;
    this.openSeatAutomaticSwitchContainer = openSeatAutomaticSwitchContainer;
    this.powerSaveModeTitle = powerSaveModeTitle;
    this.powerSaveSwitch = powerSaveSwitch;
    this.powerSaveSwitchContainer = powerSaveSwitchContainer;
    this.seatTemperatureSlider = seatTemperatureSlider;
    this.seatTemperatureSwitch = seatTemperatureSwitch;
    this.seatTemperatureSwitchContainer = seatTemperatureSwitchContainer;
    this.seatTitle = seatTitle;
    this.temperatureSwitchLabel = temperatureSwitchLabel;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsSeatLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsSeatLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used for layout params here, because attachToRoot is false; attaching
    // happens in the next step, if asked for.
    View root = inflater.inflate(R.layout.fragment_settings_seat_layout, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsSeatLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child view; leaves the block with the id of the first one missing.
    int id;
    missingId: {
      // The cast runs before any lookup, so a layout whose root is not a CardView fails with
      // ClassCastException before an id is checked.
      CardView container = (CardView) rootView;

      id = R.id.day_and_time_picker_container_layout;
      // Typed as plain View because only the included layout's root is needed here; its own bind
      // checks the rest.
      View dayAndTimePickerContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (dayAndTimePickerContainerLayout == null) {
        break missingId;
      }
      // Can throw a NullPointerException that names an id from the picker layout, such as
      // day_and_time_picker_list, even though every id in this layout is present.
      LayoutDayAndTimePickerBinding binding_dayAndTimePickerContainerLayout = LayoutDayAndTimePickerBinding.bind(dayAndTimePickerContainerLayout);

      id = R.id.open_seat_automatic_switch;
      SwitchMaterial openSeatAutomaticSwitch = ViewBindings.findChildViewById(rootView, id);
      if (openSeatAutomaticSwitch == null) {
        break missingId;
      }

      id = R.id.open_seat_automatic_switch_container;
      ConstraintLayout openSeatAutomaticSwitchContainer = ViewBindings.findChildViewById(rootView, id);
      if (openSeatAutomaticSwitchContainer == null) {
        break missingId;
      }

      id = R.id.power_save_mode_title;
      TextView powerSaveModeTitle = ViewBindings.findChildViewById(rootView, id);
      if (powerSaveModeTitle == null) {
        break missingId;
      }

      // The id is spelled with a capital S in the resource, and the container on the next lookup
      // follows the same spelling.
      id = R.id.power_save_Switch;
      SwitchMaterial powerSaveSwitch = ViewBindings.findChildViewById(rootView, id);
      if (powerSaveSwitch == null) {
        break missingId;
      }

      id = R.id.power_save_Switch_container;
      ConstraintLayout powerSaveSwitchContainer = ViewBindings.findChildViewById(rootView, id);
      if (powerSaveSwitchContainer == null) {
        break missingId;
      }

      id = R.id.seatTemperatureSlider;
      Slider seatTemperatureSlider = ViewBindings.findChildViewById(rootView, id);
      if (seatTemperatureSlider == null) {
        break missingId;
      }

      id = R.id.seatTemperatureSwitch;
      SwitchMaterial seatTemperatureSwitch = ViewBindings.findChildViewById(rootView, id);
      if (seatTemperatureSwitch == null) {
        break missingId;
      }

      id = R.id.seatTemperatureSwitch_container;
      ConstraintLayout seatTemperatureSwitchContainer = ViewBindings.findChildViewById(rootView, id);
      if (seatTemperatureSwitchContainer == null) {
        break missingId;
      }

      id = R.id.seat_title;
      TextView seatTitle = ViewBindings.findChildViewById(rootView, id);
      if (seatTitle == null) {
        break missingId;
      }

      id = R.id.temperature_switch_label;
      TextView temperatureSwitchLabel = ViewBindings.findChildViewById(rootView, id);
      if (temperatureSwitchLabel == null) {
        break missingId;
      }

      // Reached only after all eleven child lookups and the nested bind have succeeded.
      return new FragmentSettingsSeatLayoutBinding((CardView) rootView, container,
          binding_dayAndTimePickerContainerLayout, openSeatAutomaticSwitch,
          openSeatAutomaticSwitchContainer, powerSaveModeTitle, powerSaveSwitch,
          powerSaveSwitchContainer, seatTemperatureSlider, seatTemperatureSwitch,
          seatTemperatureSwitchContainer, seatTitle, temperatureSwitchLabel);
    }
    // id holds the last id assigned, which is the one whose lookup came back null; getResourceName
    // turns it into a readable package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
