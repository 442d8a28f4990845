/*
 * Defines the flush contract: a FlushState that can be read and written, plus two separate on/off
 * automatic settings, one for the flush and one for the pre-flush. All of them are exchanged
 * asynchronously through typed callbacks, and notification callbacks are attached and detached
 * separately.
 */
package com.solsalin.sensowash.bluetooth.toilet.service

import com.solsalin.sensowash.bluetooth.toilet.service.callback.ReadCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.WriteCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.notification.FlushComfortServiceNotificationCallback
import com.solsalin.sensowash.bluetooth.toilet.service.model.FlushState
import com.solsalin.sensowash.bluetooth.toilet.service.model.OnOffState

interface FlushComfortService {

    /**
     * FlushState has its own type, unlike the two automatic settings below, which use OnOffState.
     */
    fun readFlushState(callback: ReadCallback<FlushState>)

    fun writeFlushState(flushState: FlushState, callback: WriteCallback<FlushState>)

    fun readFlushAutomaticState(callback: ReadCallback<OnOffState>)

    fun writeFlushAutomaticState(state: OnOffState, callback: WriteCallback<OnOffState>)

    fun readPreFlushAutomaticState(callback: ReadCallback<OnOffState>)

    fun writePreFlushAutomaticState(state: OnOffState, callback: WriteCallback<OnOffState>)

    fun registerNotificationCallback(callback: FlushComfortServiceNotificationCallback)

    fun unregisterNotificationCallback(callback: FlushComfortServiceNotificationCallback)
}
