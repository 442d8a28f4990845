/*
 * Listener called when the UVC light state changes, receiving the new UvcLightState.
 */
package com.solsalin.sensowash.bluetooth.toilet.service.callback.notification

import com.solsalin.sensowash.bluetooth.toilet.service.model.UvcLightState

interface HygieneComfortUvcLightServiceNotificationCallback {

    fun onUvcLightStateChanged(state: UvcLightState)
}
