/*
 * Simulates the maintenance side of the toilet in memory. Each setting lives in a private field. A
 * read hands the field to ReadCallback.success, and a write stores the value and echoes it through
 * WriteCallback.success. All of this runs synchronously on the caller's thread with no delay. No
 * method here calls fail or checks a value, so every write is accepted as given. Settings last
 * only as long as the instance.
 */
package com.solsalin.sensowash.bluetooth.toilet.service.implementation.virtual

import com.solsalin.sensowash.bluetooth.toilet.service.MaintenanceService
import com.solsalin.sensowash.bluetooth.toilet.service.callback.ReadCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.WriteCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.notification.MaintenanceServiceNotificationCallback
import com.solsalin.sensowash.bluetooth.toilet.service.model.CleaningState
import com.solsalin.sensowash.bluetooth.toilet.service.model.DescalingState
import com.solsalin.sensowash.bluetooth.toilet.service.model.DescalingStateState
import com.solsalin.sensowash.bluetooth.toilet.service.model.DescalingTimer
import com.solsalin.sensowash.bluetooth.toilet.service.model.ErrorCode
import com.solsalin.sensowash.bluetooth.toilet.service.model.OnOffState
import com.solsalin.sensowash.bluetooth.toilet.service.model.WaterHardness

class MaintenanceServiceVirtualImpl : MaintenanceService {
    /**
     * Holds the listeners added by registerNotificationCallback. Adding the same callback twice
     * keeps two entries, and remove drops only the first match.
     */
    private var callbacks: ArrayList<MaintenanceServiceNotificationCallback> = ArrayList()

    /**
     * These starting values are what reads return until a matching write replaces them. A fresh
     * instance reports beep on, no cleaning, draining off, no descaling and medium water hardness.
     */
    private var beepToneState = OnOffState.ON
    private var cleaningState = CleaningState.NO_CLEANING
    private var drainingState = OnOffState.OFF
    /**
     * Only ever written: writeReset records the value and echoes it, and no read method returns
     * it.
     */
    private var reset = OnOffState.OFF
    private var descalingState = DescalingState(DescalingStateState.NO_DESCALING)
    /**
     * No method here writes this field, so readDescalingTimer always reports DescalingTimer(0).
     */
    private var descalingTimer = DescalingTimer(0)
    private var waterHardness = WaterHardness.MEDIUM
    /**
     * No method writes this either, so readErrorCodes always returns the empty list.
     */
    private var errorCodes: List<ErrorCode> = listOf()

    override fun readBeepToneState(callback: ReadCallback<OnOffState>) {
        callback.success(beepToneState)
    }

    override fun writeBeepToneState(state: OnOffState, callback: WriteCallback<OnOffState>) {
        beepToneState = state
        callback.success(state)
    }

    override fun writeCleaningState(state: CleaningState, callback: WriteCallback<CleaningState>) {
        cleaningState = state
        callback.success(state)
    }

    override fun readCleaningState(callback: ReadCallback<CleaningState>) {
        callback.success(cleaningState)
    }

    override fun writeDrainingState(state: OnOffState, callback: WriteCallback<OnOffState>) {
        drainingState = state
        callback.success(state)
    }

    override fun readDrainingState(callback: ReadCallback<OnOffState>) {
        callback.success(drainingState)
    }

    override fun writeReset(state: OnOffState, callback: WriteCallback<OnOffState>) {
        reset = state
        callback.success(state)
    }

    override fun writeDescalingState(
        state: DescalingState,
        callback: WriteCallback<DescalingState>
    ) {
        // The whole DescalingState object is replaced rather than merged, and that same instance
        // is echoed to the caller.
        descalingState = state
        callback.success(state)
    }

    override fun readDescalingState(callback: ReadCallback<DescalingState>) {
        callback.success(descalingState)
    }

    override fun readDescalingTimer(callback: ReadCallback<DescalingTimer>) {
        callback.success(descalingTimer)
    }

    override fun readWaterHardness(callback: ReadCallback<WaterHardness>) {
        callback.success(waterHardness)
    }

    override fun writeWaterHardness(
        waterHardness: WaterHardness,
        callback: WriteCallback<WaterHardness>
    ) {
        // The parameter shadows the field of the same name, so this. is needed to store into the
        // field.
        this.waterHardness = waterHardness
        callback.success(waterHardness)
    }

    override fun readErrorCodes(callback: ReadCallback<List<ErrorCode>>) {
        callback.success(errorCodes)
    }

    override fun registerNotificationCallback(callback: MaintenanceServiceNotificationCallback) {
        callbacks.add(callback)
    }

    override fun unregisterNotificationCallback(callback: MaintenanceServiceNotificationCallback) {
        callbacks.remove(callback)
    }
}
