/*
 * Binds fragment_settings_dryer_layout, a CardView holding a speed label, a title, a custom Slider
 * and the ConstraintLayout around the speed control, to typed final fields. inflate builds the
 * view tree and passes its root to bind. bind checks the four child IDs in turn and only then
 * calls the private constructor, so every field of a returned binding is set. The container field
 * is the root card itself.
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

public final class FragmentSettingsDryerLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The same CardView as rootView, obtained by casting the root rather than by an ID lookup.
   */
  @NonNull
  public final CardView container;

  @NonNull
  public final TextView dryerSpeedLabel;

  @NonNull
  public final ConstraintLayout dryerSpeedSwitchContainer;

  @NonNull
  public final TextView seatTitle;

  @NonNull
  public final Slider speedSlider;

  private FragmentSettingsDryerLayoutBinding(@NonNull CardView rootView,
      @NonNull CardView container, @NonNull TextView dryerSpeedLabel,
      @NonNull ConstraintLayout dryerSpeedSwitchContainer, @NonNull TextView seatTitle,
      @NonNull Slider speedSlider) {
    this.rootView = rootView;
    this.container = container;
    this.dryerSpeedLabel = dryerSpeedLabel;
    this.dryerSpeedSwitchContainer = dryerSpeedSwitchContainer;
    this.seatTitle = seatTitle;
    this.speedSlider = speedSlider;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsDryerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the returned root is unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsDryerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is this layout's CardView root. When
    // attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.fragment_settings_dryer_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsDryerLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // dryer_speed_label, dryerSpeedSwitch_container, seat_title and speedSlider are searched in
    // that order. The first null result jumps past the constructor with id still holding that
    // view's ID.
    missingId: {
      // The cast runs before any ID check here, so a root that is not a CardView fails with
      // ClassCastException even if all children exist.
      CardView container = (CardView) rootView;

      id = R.id.dryer_speed_label;
      TextView dryerSpeedLabel = ViewBindings.findChildViewById(rootView, id);
      if (dryerSpeedLabel == null) {
        break missingId;
      }

      id = R.id.dryerSpeedSwitch_container;
      ConstraintLayout dryerSpeedSwitchContainer = ViewBindings.findChildViewById(rootView, id);
      if (dryerSpeedSwitchContainer == null) {
        break missingId;
      }

      id = R.id.seat_title;
      TextView seatTitle = ViewBindings.findChildViewById(rootView, id);
      if (seatTitle == null) {
        break missingId;
      }

      id = R.id.speedSlider;
      Slider speedSlider = ViewBindings.findChildViewById(rootView, id);
      if (speedSlider == null) {
        break missingId;
      }

      return new FragmentSettingsDryerLayoutBinding((CardView) rootView, container, dryerSpeedLabel,
          dryerSpeedSwitchContainer, seatTitle, speedSlider);
    }
    // For a missing seat_title, the message reads "Missing required view with ID: " followed by a
    // package:id/seat_title resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
