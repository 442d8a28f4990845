/*
 * Binds fragment_settings_hygiene_layout, a CardView with titles, the UVC light switch, a
 * ConstraintLayout container and an included day-and-time picker, to typed final fields. inflate
 * builds the tree and passes its root to bind. bind searches the four plain views and the
 * include's root by ID, then wraps that include root in its own LayoutDayAndTimePickerBinding
 * before constructing this object. The container field is the root card itself.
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
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class FragmentSettingsHygieneLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView: bind casts the root instead of searching for it.
   */
  @NonNull
  public final CardView container;

  @NonNull
  public final TextView hygieneTitle;

  @NonNull
  public final SwitchMaterial hygieneUvcLightSwitch;

  @NonNull
  public final TextView hygieneUvcLightTitle;

  @NonNull
  public final ConstraintLayout powerSaveSwitchContainer;

  /**
   * Nested binding for the included picker layout; its children are reached through this object,
   * not through fields of this class.
   */
  @NonNull
  public final LayoutDayAndTimePickerBinding timePickerContainerLayout;

  private FragmentSettingsHygieneLayoutBinding(@NonNull CardView rootView,
      @NonNull CardView container, @NonNull TextView hygieneTitle,
      @NonNull SwitchMaterial hygieneUvcLightSwitch, @NonNull TextView hygieneUvcLightTitle,
      @NonNull ConstraintLayout powerSaveSwitchContainer,
      @NonNull LayoutDayAndTimePickerBinding timePickerContainerLayout) {
    this.rootView = rootView;
    this.container = container;
    this.hygieneTitle = hygieneTitle;
    this.hygieneUvcLightSwitch = hygieneUvcLightSwitch;
    this.hygieneUvcLightTitle = hygieneUvcLightTitle;
    this.powerSaveSwitchContainer = powerSaveSwitchContainer;
    this.timePickerContainerLayout = timePickerContainerLayout;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsHygieneLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the inflated root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsHygieneLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root; addView then
    // attaches it and needs a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_settings_hygiene_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsHygieneLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order hygiene_title, hygiene_uvc_light_switch, hygiene_uvc_light_title,
    // power_save_Switch_container, time_picker_container_layout. The first null breaks out with id
    // set to that view's ID.
    missingId: {
      CardView container = (CardView) rootView;

      id = R.id.hygiene_title;
      TextView hygieneTitle = ViewBindings.findChildViewById(rootView, id);
      if (hygieneTitle == null) {
        break missingId;
      }

      id = R.id.hygiene_uvc_light_switch;
      SwitchMaterial hygieneUvcLightSwitch = ViewBindings.findChildViewById(rootView, id);
      if (hygieneUvcLightSwitch == null) {
        break missingId;
      }

      id = R.id.hygiene_uvc_light_title;
      TextView hygieneUvcLightTitle = ViewBindings.findChildViewById(rootView, id);
      if (hygieneUvcLightTitle == null) {
        break missingId;
      }

      id = R.id.power_save_Switch_container;
      ConstraintLayout powerSaveSwitchContainer = ViewBindings.findChildViewById(rootView, id);
      if (powerSaveSwitchContainer == null) {
        break missingId;
      }

      id = R.id.time_picker_container_layout;
      // Kept as a plain View because it is only handed to the nested binding's bind, not stored in
      // a field.
      View timePickerContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (timePickerContainerLayout == null) {
        break missingId;
      }
      // Any exception thrown by this nested bind leaves the method directly, not through the
      // missingId block below.
      LayoutDayAndTimePickerBinding binding_timePickerContainerLayout = LayoutDayAndTimePickerBinding.bind(timePickerContainerLayout);

      return new FragmentSettingsHygieneLayoutBinding((CardView) rootView, container, hygieneTitle,
          hygieneUvcLightSwitch, hygieneUvcLightTitle, powerSaveSwitchContainer,
          binding_timePickerContainerLayout);
    }
    // Builds the message from the failing ID's resource name, for example a
    // package:id/hygiene_title string when the title is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
