/*
 * Listener for deodorization changes, with separate methods for the on/off state, the automatic
 * on/off setting and the delay, so each change arrives on its own.
 */
package com.solsalin.sensowash.bluetooth.toilet.service.callback.notification

import com.solsalin.sensowash.bluetooth.toilet.service.model.DeodorizationDelay
import com.solsalin.sensowash.bluetooth.toilet.service.model.OnOffState

interface DeodorizationServiceNotificationCallback {

    fun onDeodorizationStateChanged(deodorizationState: OnOffState)

    fun onDeodorizationAutomaticStateChanged(deodorizationAutomaticState: OnOffState)

    fun onDeodorizationDelayChanged(deodorizationDelay: DeodorizationDelay)

}
