/*
 * Fakes flushing in memory: the flush state and the two automatic flags start OFF and are read
 * back synchronously. Writing a flush state other than OFF confirms it and then starts a
 * background timer. After a fixed delay, that timer tells every registered listener the flush has
 * turned OFF. The two automatic flags are only stored and confirmed and send no notifications.
 */
package com.solsalin.sensowash.bluetooth.toilet.service.implementation.virtual

import com.solsalin.sensowash.bluetooth.toilet.service.FlushComfortService
import com.solsalin.sensowash.bluetooth.toilet.service.callback.ReadCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.WriteCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.notification.FlushComfortServiceNotificationCallback
import com.solsalin.sensowash.bluetooth.toilet.service.model.FlushState
import com.solsalin.sensowash.bluetooth.toilet.service.model.OnOffState
import java.util.Timer
import java.util.TimerTask

class FlushComfortServiceVirtualImpl: FlushComfortService {
    /**
     * Delay in milliseconds, as Timer.schedule expects, between a started flush and the OFF
     * notification: 5000 ms is five seconds.
     */
    private val flushingDelay = 5000L
    private var callbacks: MutableList<FlushComfortServiceNotificationCallback> = mutableListOf()

    private var flushState: FlushState = FlushState.OFF
    private var flushAutomaticState: OnOffState = OnOffState.OFF
    private var preflushAutomaticState: OnOffState = OnOffState.OFF

    override fun readFlushState(callback: ReadCallback<FlushState>) {
        callback.success(flushState)
    }
    override fun readFlushAutomaticState(callback: ReadCallback<OnOffState>) {
        callback.success(flushAutomaticState)
    }
    override fun readPreFlushAutomaticState(callback: ReadCallback<OnOffState>) {
        callback.success(preflushAutomaticState)
    }

    override fun writeFlushState(flushState: FlushState, callback: WriteCallback<FlushState>) {
        this.flushState = flushState
        callback.success(this.flushState)
        // A write of OFF ends here, so no OFF notification is scheduled for it and listeners hear
        // nothing.
        if (this.flushState == FlushState.OFF) {
            return
        }

        // Simulates the end of the flush by notifying OFF after the delay
        val timer = Timer()
        val timerTask = object: TimerTask() {
            override fun run() {
                // Runs on the Timer's background thread, not the caller's, and reads the callbacks
                // list as it stands when the delay ends: a listener registered during the five
                // seconds is notified, and one removed before then is not.
                callbacks.forEach { it.onFlushStateChanged(FlushState.OFF) }
            }
        }
        // Each non-OFF write creates its own Timer, so two quick writes produce two OFF
        // notifications.
        timer.schedule(timerTask, flushingDelay)
    }

    override fun writeFlushAutomaticState(
        state: OnOffState,
        callback: WriteCallback<OnOffState>
    ) {
        flushAutomaticState = state
        callback.success(flushAutomaticState)
    }

    override fun writePreFlushAutomaticState(
        state: OnOffState,
        callback: WriteCallback<OnOffState>
    ) {
        preflushAutomaticState = state
        callback.success(preflushAutomaticState)
    }

    override fun registerNotificationCallback(callback: FlushComfortServiceNotificationCallback) {
        callbacks.add(callback)
    }

    override fun unregisterNotificationCallback(callback: FlushComfortServiceNotificationCallback) {
        callbacks.remove(callback)
    }
}
