/*
 * Simulates a stop action. Writing any value requests OFF from the deodorization, dryer, lady wash
 * and rear wash services of the given SensoWashToilet, skipping those that are null and ignoring
 * their replies. The caller is answered with the value it wrote. The stop state then falls back to
 * OFF and listeners are told OFF, so the stop behaves as a momentary action, not a held state.
 */
package com.solsalin.sensowash.bluetooth.toilet.service.implementation.virtual

import com.solsalin.sensowash.bluetooth.toilet.SensoWashToilet
import com.solsalin.sensowash.bluetooth.toilet.service.StopService
import com.solsalin.sensowash.bluetooth.toilet.service.callback.ReadCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.WriteCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.notification.StopServiceNotificationCallback
import com.solsalin.sensowash.bluetooth.toilet.service.model.OnOffState

class StopServiceVirtualImpl(
    val sensoWashToilet: SensoWashToilet,
) : StopService {
    /**
     * Public and mutable, so other code can set it directly; writeStopState always leaves it OFF
     * on return.
     */
    var stopState: OnOffState = OnOffState.OFF
    private var callbacks: ArrayList<StopServiceNotificationCallback> = ArrayList()

    override fun readStopState(callback: ReadCallback<OnOffState>) {
        callback.success(stopState)
    }

    override fun writeStopState(onOffState: OnOffState, callback: WriteCallback<OnOffState>) {
        stopState = onOffState
        // No-op callback shared by the four shutdown writes, so their success or failure never
        // reaches the caller.
        val onOffCallback = object : WriteCallback<OnOffState> {
            override fun success(value: OnOffState) {}

            override fun fail() {}
        }

        // Stop all functions
        sensoWashToilet.deodorizationService
            ?.writeDeodorizationState(OnOffState.OFF, onOffCallback)
        sensoWashToilet.dryerService
            ?.writeDryerState(OnOffState.OFF, onOffCallback)
        sensoWashToilet.ladyWashService
            ?.writeWashState(OnOffState.OFF, onOffCallback)
        sensoWashToilet.rearWashService
            ?.writeWashState(OnOffState.OFF, onOffCallback)

        // Example: writing ON gives the caller ON. stopState then becomes OFF, every listener
        // receives OFF, and a later readStopState returns OFF.
        callback.success(stopState)
        stopState = OnOffState.OFF
        callbacks.forEach { it.onStopStateChanged(stopState) }
    }

    override fun registerNotificationCallback(callback: StopServiceNotificationCallback) {
        callbacks.add(callback)
    }

    override fun unregisterNotificationCallback(callback: StopServiceNotificationCallback) {
        callbacks.remove(callback)
    }
}
