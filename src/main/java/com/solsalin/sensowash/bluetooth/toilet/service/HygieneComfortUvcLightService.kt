/*
 * Defines the UVC light contract: a UvcLightState, a programmed setting of type
 * HygieneUvcLightAutomatic, a daily number of cleaning cycles and an automatic on/off setting.
 * Each is read and written asynchronously through typed callbacks. Notification callbacks are
 * attached through registerNotificationDelegate rather than the registerNotificationCallback name
 * used by the other services.
 */
package com.solsalin.sensowash.bluetooth.toilet.service

import com.solsalin.sensowash.bluetooth.toilet.service.callback.ReadCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.WriteCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.notification.HygieneComfortUvcLightServiceNotificationCallback
import com.solsalin.sensowash.bluetooth.toilet.service.model.OnOffState
import com.solsalin.sensowash.bluetooth.toilet.service.model.UvcCleaningCycles
import com.solsalin.sensowash.bluetooth.toilet.service.model.UvcLightState
import com.solsalin.sensowash.bluetooth.toilet.utility.model.HygieneUvcLightAutomatic

interface HygieneComfortUvcLightService {

    fun readHygieneComfortUvcLightState(callback: ReadCallback<UvcLightState>)

    fun writeHygieneComfortUvcLightState(state: UvcLightState, callback: WriteCallback<UvcLightState>)

    fun readHygieneComfortProgrammedUvcLight(callback: ReadCallback<HygieneUvcLightAutomatic>)

    fun writeHygieneComfortProgrammedUvcLight(hygieneUvcLightAutomatic: HygieneUvcLightAutomatic, callback: WriteCallback<HygieneUvcLightAutomatic>)

    fun readHygieneComfortUvcLightDailyCleaningCycles(callback: ReadCallback<UvcCleaningCycles>)

    /**
     * Unlike the read, which yields UvcCleaningCycles, this write takes a bare Int count, and its
     * callback reports an Int.
     */
    fun writeHygieneComfortUvcLightDailyCleaningCycles(numberOfCleaningCycles: Int, callback: WriteCallback<Int>)

    fun readHygieneComfortUvcLightAutomatic(callback: ReadCallback<OnOffState>)

    fun writeHygieneComfortUvcLightAutomatic(state: OnOffState, callback: WriteCallback<OnOffState>)

    fun registerNotificationDelegate(callback: HygieneComfortUvcLightServiceNotificationCallback)

    fun unregisterNotificationDelegate(callback: HygieneComfortUvcLightServiceNotificationCallback)
}
