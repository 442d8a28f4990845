/*
 * Defines the wash contract: comfort wash and wash on/off states, nozzle position, water
 * temperature and water flow. Each is read or written asynchronously, with the result handed to a
 * callback typed on that value. Notification callbacks are attached and detached separately.
 */
package com.solsalin.sensowash.bluetooth.toilet.service

import com.solsalin.sensowash.bluetooth.toilet.service.callback.ReadCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.WriteCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.notification.WashComfortServiceNotificationCallback
import com.solsalin.sensowash.bluetooth.toilet.service.model.NozzlePosition
import com.solsalin.sensowash.bluetooth.toilet.service.model.OnOffState
import com.solsalin.sensowash.bluetooth.toilet.service.model.WashComfortType
import com.solsalin.sensowash.bluetooth.toilet.service.model.WaterFlow
import com.solsalin.sensowash.bluetooth.toilet.service.model.WaterTemperature

interface WashComfortService {

    /**
     * Unlike every other member, this is a property read directly with no callback, so the wash
     * type is available synchronously to the caller.
     */
    val washComfortType: WashComfortType

    /**
     * writeComfortWashState and writeWashState below are distinct members, though both take an
     * OnOffState.
     */
    fun writeComfortWashState(state: OnOffState, callback: WriteCallback<OnOffState>)

    fun readComfortWashState(callback: ReadCallback<OnOffState>)

    fun writeNozzlePosition(nozzlePosition: NozzlePosition, callback: WriteCallback<NozzlePosition>)

    fun readNozzlePosition(callback: ReadCallback<NozzlePosition>)

    fun writeWaterTemperature(waterTemperature: WaterTemperature, callback: WriteCallback<WaterTemperature>)

    fun readWaterTemperature(callback: ReadCallback<WaterTemperature>)

    fun writeWashState(state: OnOffState, callback: WriteCallback<OnOffState>)

    fun readWashState(callback: ReadCallback<OnOffState>)

    fun writeWaterFlow(waterFlow: WaterFlow, callback: WriteCallback<WaterFlow>)

    fun readWaterFlow(callback: ReadCallback<WaterFlow>)

    fun registerNotificationCallback(callback: WashComfortServiceNotificationCallback)

    fun unregisterNotificationCallback(callback: WashComfortServiceNotificationCallback)
}
