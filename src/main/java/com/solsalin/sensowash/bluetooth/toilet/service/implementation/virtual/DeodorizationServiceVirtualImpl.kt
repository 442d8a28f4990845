/*
 * Holds three deodorization settings in memory: the on/off state, the automatic mode and the
 * delay, each starting OFF. Every read hands the stored value straight to its callback. Every
 * write replaces one setting, confirms it through the write callback and then sends the same value
 * to all registered listeners through that setting's own notification method. A write to one
 * setting never changes the other two.
 */
package com.solsalin.sensowash.bluetooth.toilet.service.implementation.virtual

import com.solsalin.sensowash.bluetooth.toilet.service.DeodorizationService
import com.solsalin.sensowash.bluetooth.toilet.service.callback.ReadCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.WriteCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.notification.DeodorizationServiceNotificationCallback
import com.solsalin.sensowash.bluetooth.toilet.service.model.DeodorizationDelay
import com.solsalin.sensowash.bluetooth.toilet.service.model.OnOffState

class DeodorizationServiceVirtualImpl: DeodorizationService {
    private var deodorizationState: OnOffState = OnOffState.OFF
    private var deodorizationAutomaticState: OnOffState = OnOffState.OFF
    private var deodorizationDelay: DeodorizationDelay = DeodorizationDelay.OFF
    /**
     * Listeners in registration order; being a list rather than a set, the same callback added
     * twice receives each change twice.
     */
    private val callbacks: MutableList<DeodorizationServiceNotificationCallback> = mutableListOf()

    override fun readDeodorizationState(callback: ReadCallback<OnOffState>) {
        callback.success(deodorizationState)
    }

    override fun readDeodorizationAutomaticState(callback: ReadCallback<OnOffState>) {
        callback.success(deodorizationAutomaticState)
    }

    override fun readDeodorizationDelay(callback: ReadCallback<DeodorizationDelay>) {
        callback.success(deodorizationDelay)
    }

    override fun writeDeodorizationState(state: OnOffState, callback: WriteCallback<OnOffState>) {
        deodorizationState = state
        callback.success(deodorizationState)
        callbacks.forEach { it.onDeodorizationStateChanged(deodorizationState) }
    }

    override fun writeDeodorizationAutomaticState(
        state: OnOffState,
        callback: WriteCallback<OnOffState>
    ) {
        deodorizationAutomaticState = state
        callback.success(deodorizationAutomaticState)
        callbacks.forEach { it.onDeodorizationAutomaticStateChanged(deodorizationAutomaticState) }
    }

    override fun writeDeodorizationDelay(
        delay: DeodorizationDelay,
        callback: WriteCallback<DeodorizationDelay>
    ) {
        deodorizationDelay = delay
        callback.success(deodorizationDelay)
        callbacks.forEach { it.onDeodorizationDelayChanged(deodorizationDelay) }
    }

    override fun registerNotificationCallback(callback: DeodorizationServiceNotificationCallback) {
        callbacks.add(callback)
    }

    override fun unregisterNotificationCallback(callback: DeodorizationServiceNotificationCallback) {
        // remove drops only the first matching entry, so a callback registered twice stays
        // registered until it is removed twice; removing one that was never registered does
        // nothing.
        callbacks.remove(callback)
    }
}
