/*
 * Defines the deodorization contract as three separately readable and writable settings: an on/off
 * state, an automatic on/off state and a delay. Each is moved asynchronously, and its outcome is
 * passed to a typed callback instead of being returned. Notification callbacks are attached and
 * detached through the register and unregister pair.
 */
package com.solsalin.sensowash.bluetooth.toilet.service

import com.solsalin.sensowash.bluetooth.toilet.service.callback.ReadCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.WriteCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.notification.DeodorizationServiceNotificationCallback
import com.solsalin.sensowash.bluetooth.toilet.service.model.DeodorizationDelay
import com.solsalin.sensowash.bluetooth.toilet.service.model.OnOffState

interface DeodorizationService {

    fun writeDeodorizationState(state: OnOffState, callback: WriteCallback<OnOffState>)

    fun readDeodorizationState(callback: ReadCallback<OnOffState>)

    fun writeDeodorizationAutomaticState(state: OnOffState, callback: WriteCallback<OnOffState>)

    fun readDeodorizationAutomaticState(callback: ReadCallback<OnOffState>)

    /**
     * The write callback is typed on DeodorizationDelay, so success reports a delay value rather
     * than an OnOffState.
     */
    fun writeDeodorizationDelay(delay: DeodorizationDelay, callback: WriteCallback<DeodorizationDelay>)

    fun readDeodorizationDelay(callback: ReadCallback<DeodorizationDelay>)

    fun registerNotificationCallback(callback: DeodorizationServiceNotificationCallback)

    fun unregisterNotificationCallback(callback: DeodorizationServiceNotificationCallback)
}
