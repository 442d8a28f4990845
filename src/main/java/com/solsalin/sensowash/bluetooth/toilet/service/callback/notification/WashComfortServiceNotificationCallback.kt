/*
 * Listener for wash changes. Wash and comfort wash both arrive as OnOffState, so the method called
 * tells them apart, while nozzle position, water flow and water temperature each use their own
 * model type.
 */
package com.solsalin.sensowash.bluetooth.toilet.service.callback.notification

import com.solsalin.sensowash.bluetooth.toilet.service.model.NozzlePosition
import com.solsalin.sensowash.bluetooth.toilet.service.model.OnOffState
import com.solsalin.sensowash.bluetooth.toilet.service.model.WaterFlow
import com.solsalin.sensowash.bluetooth.toilet.service.model.WaterTemperature

interface WashComfortServiceNotificationCallback {

    fun onWashStateChanged(washState: OnOffState)

    fun onNozzlePositionChanged(nozzlePosition: NozzlePosition)

    fun onComfortWashStateChanged(comfortWashState: OnOffState)

    fun onWaterFlowChanged(waterFlow: WaterFlow)

    fun onWaterTemperatureChanged(waterTemperature: WaterTemperature)

}
