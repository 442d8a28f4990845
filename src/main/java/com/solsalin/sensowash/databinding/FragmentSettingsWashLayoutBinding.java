/*
 * Binds the wash settings layout, which holds three switches, each inside its own ConstraintLayout
 * holder, on a CardView root. Both inflate overloads load the layout and hand the root to bind.
 * bind checks six child ids in order and casts the root, which serves both as rootView and as
 * container. The first id that cannot be found ends bind with a NullPointerException naming that
 * id, so callers either get every field filled or no binding at all.
 */
package com.solsalin.sensowash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsalin.sensowash.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class FragmentSettingsWashLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final SwitchMaterial comfortWashSwitch;

  @NonNull
  public final ConstraintLayout comfortWashSwitchContainer;

  /**
   * Same object as the private rootView: bind assigns the cast root to it rather than looking it
   * up.
   */
  @NonNull
  public final CardView container;

  @NonNull
  public final SwitchMaterial ladyComfortWashSwitch;

  @NonNull
  public final ConstraintLayout ladyComfortWashSwitchContainer;

  @NonNull
  public final SwitchMaterial rearComfortWashSwitch;

  @NonNull
  public final ConstraintLayout rearComfortWashSwitchContainer;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private FragmentSettingsWashLayoutBinding(@NonNull CardView rootView,
      @NonNull SwitchMaterial comfortWashSwitch,
      @NonNull ConstraintLayout comfortWashSwitchContainer, @NonNull CardView container,
      @NonNull SwitchMaterial ladyComfortWashSwitch,
      @NonNull ConstraintLayout ladyComfortWashSwitchContainer,
      @NonNull SwitchMaterial rearComfortWashSwitch,
      @NonNull ConstraintLayout rearComfortWashSwitchContainer) {
    this.rootView = rootView;
    this.comfortWashSwitch = comfortWashSwitch;
    this.comfortWashSwitchContainer = comfortWashSwitchContainer;
    this.container = container;
    this.ladyComfortWashSwitch = ladyComfortWashSwitch;
    this.ladyComfortWashSwitchContainer = ladyComfortWashSwitchContainer;
    this.rearComfortWashSwitch = rearComfortWashSwitch;
    this.rearComfortWashSwitchContainer = rearComfortWashSwitchContainer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsWashLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsWashLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; the parent, if given, only
    // shapes its layout params.
    View root = inflater.inflate(R.layout.fragment_settings_wash_layout, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsWashLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child view; leaves the block with the id of the first one missing.
    int id;
    missingId: {
      id = R.id.comfort_wash_switch;
      SwitchMaterial comfortWashSwitch = ViewBindings.findChildViewById(rootView, id);
      if (comfortWashSwitch == null) {
        break missingId;
      }

      id = R.id.comfort_wash_switch_container;
      ConstraintLayout comfortWashSwitchContainer = ViewBindings.findChildViewById(rootView, id);
      if (comfortWashSwitchContainer == null) {
        break missingId;
      }

      // The cast sits between the lookups, so a non-CardView root fails with ClassCastException
      // only after both comfort-wash views are found.
      CardView container = (CardView) rootView;

      id = R.id.lady_comfort_wash_switch;
      SwitchMaterial ladyComfortWashSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ladyComfortWashSwitch == null) {
        break missingId;
      }

      id = R.id.lady_comfort_wash_switch_container;
      ConstraintLayout ladyComfortWashSwitchContainer = ViewBindings.findChildViewById(rootView, id);
      if (ladyComfortWashSwitchContainer == null) {
        break missingId;
      }

      id = R.id.rear_comfort_wash_switch;
      SwitchMaterial rearComfortWashSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rearComfortWashSwitch == null) {
        break missingId;
      }

      id = R.id.rear_comfort_wash_switch_container;
      ConstraintLayout rearComfortWashSwitchContainer = ViewBindings.findChildViewById(rootView, id);
      if (rearComfortWashSwitchContainer == null) {
        break missingId;
      }

      // The cast root is passed twice, as rootView and as container.
      return new FragmentSettingsWashLayoutBinding((CardView) rootView, comfortWashSwitch,
          comfortWashSwitchContainer, container, ladyComfortWashSwitch,
          ladyComfortWashSwitchContainer, rearComfortWashSwitch, rearComfortWashSwitchContainer);
    }
    // If, for example, rear_comfort_wash_switch is missing, id was set to that value just before
    // the break, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
