/*
 * Listener for dryer changes, with one method each for its on/off state, temperature and speed, so
 * each method delivers only the value that changed.
 */
package com.solsalin.sensowash.bluetooth.toilet.service.callback.notification

import com.solsalin.sensowash.bluetooth.toilet.service.model.DryerSpeed
import com.solsalin.sensowash.bluetooth.toilet.service.model.DryerTemperature
import com.solsalin.sensowash.bluetooth.toilet.service.model.OnOffState

interface DryerServiceNotificationCallback {

    fun onDryerStateChanged(dryerState: OnOffState)

    fun onDryerTemperatureChanged(dryerTemperature: DryerTemperature)

    fun onDryerSpeedChanged(dryerSpeed: DryerSpeed)

}
