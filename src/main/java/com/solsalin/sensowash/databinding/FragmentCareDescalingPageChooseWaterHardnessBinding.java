/*
 * Wraps the fragment_care_descaling_page_choose_water_hardness layout in typed references to its
 * LinearLayout root and nine children. These are a ConstraintLayout, six TextView entries, and a
 * SolidButton and a Slider from the app's own ui package. Both inflate overloads delegate to bind,
 * which checks the children by id in a fixed order and throws on the first absent one, so a
 * returned binding always holds all nine.
 */
package com.solsalin.sensowash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsalin.sensowash.R;
import com.solsalin.sensowash.ui.common.ui.button.SolidButton;
import com.solsalin.sensowash.ui.common.ui.slider.Slider;

public final class FragmentCareDescalingPageChooseWaterHardnessBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot; bind casts to LinearLayout, so another root type
   * throws ClassCastException.
   */
  private final LinearLayout rootView;

  public final ConstraintLayout constraintLayout2;

  public final TextView hint1;

  public final TextView hint2;

  public final TextView sliderTitle;

  public final SolidButton startButton;

  public final TextView textHard;

  public final TextView textSoft;

  public final TextView timeLeftInDaysUntilNextDescaling;

  public final Slider waterTypeSlider;

  private FragmentCareDescalingPageChooseWaterHardnessBinding(LinearLayout rootView,
      ConstraintLayout constraintLayout2, TextView hint1, TextView hint2, TextView sliderTitle,
      SolidButton startButton, TextView textHard, TextView textSoft,
      TextView timeLeftInDaysUntilNextDescaling, Slider waterTypeSlider) {
    this.rootView = rootView;
    this.constraintLayout2 = constraintLayout2;
    this.hint1 = hint1;
    this.hint2 = hint2;
    this.sliderTitle = sliderTitle;
    this.startButton = startButton;
    this.textHard = textHard;
    this.textSoft = textSoft;
    this.timeLeftInDaysUntilNextDescaling = timeLeftInDaysUntilNextDescaling;
    this.waterTypeSlider = waterTypeSlider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCareDescalingPageChooseWaterHardnessBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and no attaching; equivalent to calling the three-argument form with null and
    // false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCareDescalingPageChooseWaterHardnessBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; a non-null parent still lends its layout params,
    // and the later addView requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_care_descaling_page_choose_water_hardness,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCareDescalingPageChooseWaterHardnessBinding bind(@NonNull View rootView) {
    int id;
    // Exit label for failed lookups: after a break, id holds the identifier that returned null and
    // control falls to the exception code below.
    missingId: {
      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.hint1;
      TextView hint1 = ViewBindings.findChildViewById(rootView, id);
      if (hint1 == null) {
        break missingId;
      }

      id = R.id.hint2;
      TextView hint2 = ViewBindings.findChildViewById(rootView, id);
      if (hint2 == null) {
        break missingId;
      }

      id = R.id.slider_title;
      TextView sliderTitle = ViewBindings.findChildViewById(rootView, id);
      if (sliderTitle == null) {
        break missingId;
      }

      id = R.id.startButton;
      // The lookup's result is cast to the declared type on assignment, so a view under this id
      // that is not a SolidButton throws ClassCastException instead of being reported missing.
      SolidButton startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.text_hard;
      TextView textHard = ViewBindings.findChildViewById(rootView, id);
      if (textHard == null) {
        break missingId;
      }

      id = R.id.text_soft;
      TextView textSoft = ViewBindings.findChildViewById(rootView, id);
      if (textSoft == null) {
        break missingId;
      }

      id = R.id.timeLeftInDaysUntilNextDescaling;
      TextView timeLeftInDaysUntilNextDescaling = ViewBindings.findChildViewById(rootView, id);
      if (timeLeftInDaysUntilNextDescaling == null) {
        break missingId;
      }

      id = R.id.water_type_slider;
      Slider waterTypeSlider = ViewBindings.findChildViewById(rootView, id);
      if (waterTypeSlider == null) {
        break missingId;
      }

      // Reached only after all nine checks pass.
      return new FragmentCareDescalingPageChooseWaterHardnessBinding((LinearLayout) rootView,
          constraintLayout2, hint1, hint2, sliderTitle, startButton, textHard, textSoft,
          timeLeftInDaysUntilNextDescaling, waterTypeSlider);
    }
    // Builds the message from the full resource name, for example the name behind
    // R.id.water_type_slider if the slider is the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
