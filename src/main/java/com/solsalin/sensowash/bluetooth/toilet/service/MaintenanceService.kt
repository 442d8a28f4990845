/*
 * Defines the maintenance contract: a reset command, plus cleaning and descaling states, water
 * hardness, beep tone and draining settings that are read or written asynchronously. It also has a
 * read-only descaling timer and a read-only list of error codes. Every result arrives through a
 * callback typed on the value moved, and notification callbacks are attached and detached
 * separately.
 */
package com.solsalin.sensowash.bluetooth.toilet.service

import com.solsalin.sensowash.bluetooth.toilet.service.callback.ReadCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.WriteCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.notification.MaintenanceServiceNotificationCallback
import com.solsalin.sensowash.bluetooth.toilet.service.model.CleaningState
import com.solsalin.sensowash.bluetooth.toilet.service.model.DescalingState
import com.solsalin.sensowash.bluetooth.toilet.service.model.DescalingTimer
import com.solsalin.sensowash.bluetooth.toilet.service.model.ErrorCode
import com.solsalin.sensowash.bluetooth.toilet.service.model.OnOffState
import com.solsalin.sensowash.bluetooth.toilet.service.model.WaterHardness

interface MaintenanceService {

    /**
     * Because the defaulted state comes before the callback, a caller who omits it must pass the
     * callback by name, as in writeReset(callback = ...).
     */
    fun writeReset(state: OnOffState = OnOffState.ON, callback: WriteCallback<OnOffState>)

    fun writeCleaningState(state: CleaningState, callback: WriteCallback<CleaningState>)

    fun readCleaningState(callback: ReadCallback<CleaningState>)

    fun writeDescalingState(state: DescalingState, callback: WriteCallback<DescalingState>)

    fun readDescalingState(callback: ReadCallback<DescalingState>)

    fun writeWaterHardness(waterHardness: WaterHardness, callback: WriteCallback<WaterHardness>)

    fun readWaterHardness(callback: ReadCallback<WaterHardness>)

    fun readDescalingTimer(callback: ReadCallback<DescalingTimer>)

    fun readBeepToneState(callback: ReadCallback<OnOffState>)

    fun writeBeepToneState(state: OnOffState, callback: WriteCallback<OnOffState>)

    /**
     * Error codes arrive together as one List in a single callback rather than one at a time.
     */
    fun readErrorCodes(callback: ReadCallback<List<ErrorCode>>)

    fun writeDrainingState(state: OnOffState, callback: WriteCallback<OnOffState>)

    fun readDrainingState(callback: ReadCallback<OnOffState>)

    fun registerNotificationCallback(callback: MaintenanceServiceNotificationCallback)

    fun unregisterNotificationCallback(callback: MaintenanceServiceNotificationCallback)
}
