/*
 * Defines the stop contract: an on/off stop state that is written or read asynchronously through
 * typed callbacks, plus registration of notification callbacks. StopServiceMergeGroupAdapterImpl
 * implements it by chaining two instances.
 */
package com.solsalin.sensowash.bluetooth.toilet.service

import com.solsalin.sensowash.bluetooth.toilet.service.callback.ReadCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.WriteCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.notification.StopServiceNotificationCallback
import com.solsalin.sensowash.bluetooth.toilet.service.model.OnOffState

interface StopService {

    fun writeStopState(onOffState: OnOffState, callback: WriteCallback<OnOffState>)

    fun readStopState(callback: ReadCallback<OnOffState>)

    fun registerNotificationCallback(callback: StopServiceNotificationCallback)

    fun unregisterNotificationCallback(callback: StopServiceNotificationCallback)
}
