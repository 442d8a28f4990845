/*
 * Builds the argument-free navigation actions that leave the connection screen, each factory
 * wrapping one action id in an ActionOnlyNavDirections whose argument bundle is empty.
 */
package com.solsalin.sensowash.ui.connection;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.solsalin.sensowash.R;

public class ConnectionFragmentDirections {
  /**
   * Private, so the class only serves its static factories.
   */
  private ConnectionFragmentDirections() {
  }

  @NonNull
  public static NavDirections connectionFragmentToSettingsFragment() {
    return new ActionOnlyNavDirections(R.id.connectionFragmentToSettingsFragment);
  }

  @NonNull
  public static NavDirections fromConnectionToSensoWashFragment() {
    return new ActionOnlyNavDirections(R.id.fromConnectionToSensoWashFragment);
  }
}
