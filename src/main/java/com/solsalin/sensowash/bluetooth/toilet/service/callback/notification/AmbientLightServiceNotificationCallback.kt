/*
 * Listener called when the ambient light state changes, receiving the new LightState.
 */
package com.solsalin.sensowash.bluetooth.toilet.service.callback.notification

import com.solsalin.sensowash.bluetooth.toilet.service.model.LightState

interface AmbientLightServiceNotificationCallback {

    fun onAmbientLightStateChanged(ambientLightState: LightState)
}
