/*
 * Supplies six argument-free navigation actions leading from the care screen, each factory
 * wrapping a single action id in an ActionOnlyNavDirections whose argument bundle is empty.
 */
package com.solsalin.sensowash.ui.settings.care;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.solsalin.sensowash.R;

public class CareFragmentDirections {
  /**
   * Private, so only the static factories are used.
   */
  private CareFragmentDirections() {
  }

  /**
   * Each call returns a new directions object and nothing is cached; a NavController navigates
   * using the wrapped id.
   */
  @NonNull
  public static NavDirections fromCareFragmentToManualCleaningGuideFragment() {
    return new ActionOnlyNavDirections(R.id.fromCareFragmentToManualCleaningGuideFragment);
  }

  @NonNull
  public static NavDirections fromCareFragmentToSelfCleaningGuideFragment() {
    return new ActionOnlyNavDirections(R.id.fromCareFragmentToSelfCleaningGuideFragment);
  }

  @NonNull
  public static NavDirections fromCareFragmentToDescalingGuideFragment() {
    return new ActionOnlyNavDirections(R.id.fromCareFragmentToDescalingGuideFragment);
  }

  @NonNull
  public static NavDirections fromCareFragmentToHygieneUvcLightGuideFragment() {
    return new ActionOnlyNavDirections(R.id.fromCareFragmentToHygieneUvcLightGuideFragment);
  }

  @NonNull
  public static NavDirections fromCareFragmentToHolidayModeGuideFragment() {
    return new ActionOnlyNavDirections(R.id.fromCareFragmentToHolidayModeGuideFragment);
  }

  @NonNull
  public static NavDirections fromCareFragmentToCareAdviceGuideFragment() {
    return new ActionOnlyNavDirections(R.id.fromCareFragmentToCareAdviceGuideFragment);
  }
}
