/*
 * Listener for flush changes: the automatic flush and pre-flush settings arrive as on/off states,
 * and the flush itself arrives as a FlushState.
 */
package com.solsalin.sensowash.bluetooth.toilet.service.callback.notification

import com.solsalin.sensowash.bluetooth.toilet.service.model.FlushState
import com.solsalin.sensowash.bluetooth.toilet.service.model.OnOffState

interface FlushComfortServiceNotificationCallback {

    fun onFlushAutomaticStateChanged(flushAutomaticState: OnOffState)

    fun onPreFlushAutomaticStateChanged(preFlushState: OnOffState)

    fun onFlushStateChanged(flushState: FlushState)

}
