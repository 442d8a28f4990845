/*
 * Supplies the two argument-free navigation actions leaving the SensoWash screen, each wrapping
 * one action id in an ActionOnlyNavDirections with an empty argument bundle.
 */
package com.solsalin.sensowash.ui.sensowash;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.solsalin.sensowash.R;

public class SensoWashFragmentDirections {
  /**
   * Private, so the class cannot be instantiated.
   */
  private SensoWashFragmentDirections() {
  }

  @NonNull
  public static NavDirections fromSensoWashToSettingsFragment() {
    return new ActionOnlyNavDirections(R.id.fromSensoWashToSettingsFragment);
  }

  @NonNull
  public static NavDirections fromSensoWashToConnectionFragment() {
    return new ActionOnlyNavDirections(R.id.fromSensoWashToConnectionFragment);
  }
}
