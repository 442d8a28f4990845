/*
 * Fakes the hygiene UVC light service with in-memory values: the automatic flag, the programmed
 * schedule and a counter of state writes. Reads of the light state go to the
 * HygieneUvcLightManagerFactory instance when there is one and fall back to OFF; the other reads
 * return stored values. Writes store or count and confirm synchronously. The notification register
 * methods keep nothing, so no listener is called.
 */
package com.solsalin.sensowash.bluetooth.toilet.service.implementation.virtual

import com.solsalin.sensowash.bluetooth.toilet.service.HygieneComfortUvcLightService
import com.solsalin.sensowash.bluetooth.toilet.service.callback.ReadCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.WriteCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.notification.HygieneComfortUvcLightServiceNotificationCallback
import com.solsalin.sensowash.bluetooth.toilet.service.model.OnOffState
import com.solsalin.sensowash.bluetooth.toilet.service.model.UvcCleaningCycles
import com.solsalin.sensowash.bluetooth.toilet.service.model.UvcLightState
import com.solsalin.sensowash.bluetooth.toilet.service.model.UvcLightStateState
import com.solsalin.sensowash.bluetooth.toilet.utility.hygieneuvc.HygieneUvcLightManagerFactory
import com.solsalin.sensowash.bluetooth.toilet.utility.model.HygieneUvcLightAutomatic

class HygieneComfortUvcLightServiceVirtualImpl: HygieneComfortUvcLightService {
    private var cleaningCycles = 0
    private var uvcLightStateAutomatic: OnOffState = OnOffState.OFF
    /**
     * The programmed schedule starts OFF with an empty list; each write replaces it whole rather
     * than merging.
     */
    private var uvcLightAutomatic: HygieneUvcLightAutomatic = HygieneUvcLightAutomatic(OnOffState.OFF, arrayListOf())

    override fun readHygieneComfortUvcLightState(callback: ReadCallback<UvcLightState>) {
        // If getInstance() returns null, the safe-call chain yields null and callers get a fresh
        // OFF state instead of an error.
        val uvcLightState = HygieneUvcLightManagerFactory.getInstance()?.getLatestUvcLightState()
            ?: UvcLightState(UvcLightStateState.OFF)
        callback.success(uvcLightState)
    }

    override fun writeHygieneComfortUvcLightState(
        state: UvcLightState,
        callback: WriteCallback<UvcLightState>
    ) {
        // Each write counts as one cleaning cycle whatever state it carries. The state itself is
        // not stored, only echoed back through success, so reads still come from the manager.
        cleaningCycles += 1
        callback.success(state)
    }

    override fun readHygieneComfortUvcLightAutomatic(callback: ReadCallback<OnOffState>) {
        callback.success(uvcLightStateAutomatic)
    }

    override fun writeHygieneComfortUvcLightAutomatic(
        state: OnOffState,
        callback: WriteCallback<OnOffState>
    ) {
        uvcLightStateAutomatic = state
        callback.success(uvcLightStateAutomatic)
    }

    override fun readHygieneComfortProgrammedUvcLight(callback: ReadCallback<HygieneUvcLightAutomatic>) {
        callback.success(uvcLightAutomatic)
    }

    override fun writeHygieneComfortProgrammedUvcLight(
        hygieneUvcLightAutomatic: HygieneUvcLightAutomatic,
        callback: WriteCallback<HygieneUvcLightAutomatic>
    ) {
        uvcLightAutomatic = hygieneUvcLightAutomatic
        callback.success(uvcLightAutomatic)
    }

    override fun readHygieneComfortUvcLightDailyCleaningCycles(callback: ReadCallback<UvcCleaningCycles>) {
        // Reports the write count in both of the first two fields, with the other two fixed at 3
        // and 2; after two writes the result is UvcCleaningCycles(2, 2, 3, 2).
        callback.success(UvcCleaningCycles(cleaningCycles, cleaningCycles, 3, 2))
    }

    override fun registerNotificationDelegate(callback: HygieneComfortUvcLightServiceNotificationCallback) {
    }

    override fun unregisterNotificationDelegate(callback: HygieneComfortUvcLightServiceNotificationCallback) {
    }

    override fun writeHygieneComfortUvcLightDailyCleaningCycles(
        numberOfCleaningCycles: Int,
        callback: WriteCallback<Int>
    ) {
    }
}
