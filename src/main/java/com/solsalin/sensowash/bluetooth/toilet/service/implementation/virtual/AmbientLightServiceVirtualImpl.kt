/*
 * Keeps the ambient light state in memory, starting OFF, instead of talking to a device. A read
 * hands the stored state straight back. A write stores the new state, confirms it to the caller
 * and then passes it to every registered notification callback. All calls finish synchronously on
 * the caller's thread.
 */
package com.solsalin.sensowash.bluetooth.toilet.service.implementation.virtual

import com.solsalin.sensowash.bluetooth.toilet.service.AmbientLightService
import com.solsalin.sensowash.bluetooth.toilet.service.callback.ReadCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.WriteCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.notification.AmbientLightServiceNotificationCallback
import com.solsalin.sensowash.bluetooth.toilet.service.model.LightState

class AmbientLightServiceVirtualImpl: AmbientLightService {
    private val callbacks: MutableList<AmbientLightServiceNotificationCallback> = mutableListOf()
    private var currentLightState = LightState.OFF

    override fun readAmbientLightState(callback: ReadCallback<LightState>) {
        callback.success(currentLightState)
    }

    override fun writeAmbientLightState(
        lightState: LightState,
        callback: WriteCallback<LightState>
    ) {
        currentLightState = lightState
        callback.success(currentLightState)
        // Listeners hear of the change only after the writer's success callback has run, in
        // registration order; a callback registered twice is notified twice because the list keeps
        // duplicates.
        callbacks.forEach { it.onAmbientLightStateChanged(currentLightState) }
    }

    override fun registerNotificationCallback(callback: AmbientLightServiceNotificationCallback) {
        callbacks.add(callback)
    }

    override fun unregisterNotificationCallback(callback: AmbientLightServiceNotificationCallback) {
        callbacks.remove(callback)
    }
}
