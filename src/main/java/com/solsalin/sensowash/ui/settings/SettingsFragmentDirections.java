/*
 * Supplies the single argument-free action out of the settings screen, wrapping its id in an
 * ActionOnlyNavDirections.
 */
package com.solsalin.sensowash.ui.settings;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.solsalin.sensowash.R;

public class SettingsFragmentDirections {
  /**
   * Private, so no instance can be created.
   */
  private SettingsFragmentDirections() {
  }

  @NonNull
  public static NavDirections fromSettingsToSensoWashFragment() {
    return new ActionOnlyNavDirections(R.id.fromSettingsToSensoWashFragment);
  }
}
