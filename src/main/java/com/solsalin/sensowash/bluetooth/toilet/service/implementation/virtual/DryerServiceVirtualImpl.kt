/*
 * Stands in for the dryer with three in-memory settings: on/off state (starting OFF), temperature
 * (starting TEMPERATURE_1) and speed (starting SPEED_0). Reads return the stored value
 * synchronously. Each write stores the value, confirms it to the writer and then notifies every
 * registered listener through the callback method for that setting.
 */
package com.solsalin.sensowash.bluetooth.toilet.service.implementation.virtual

import com.solsalin.sensowash.bluetooth.toilet.service.DryerService
import com.solsalin.sensowash.bluetooth.toilet.service.callback.ReadCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.WriteCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.notification.DryerServiceNotificationCallback
import com.solsalin.sensowash.bluetooth.toilet.service.model.DryerSpeed
import com.solsalin.sensowash.bluetooth.toilet.service.model.DryerTemperature
import com.solsalin.sensowash.bluetooth.toilet.service.model.OnOffState

class DryerServiceVirtualImpl: DryerService {
    /**
     * Unlike the listener list, these three fields are public and mutable, so code holding this
     * class can assign them directly; such assignments are seen by later reads but send no
     * notification.
     */
    var dryerState: OnOffState = OnOffState.OFF
    var temperature: DryerTemperature = DryerTemperature.TEMPERATURE_1
    var speed: DryerSpeed = DryerSpeed.SPEED_0
    private val callbacks: MutableList<DryerServiceNotificationCallback> = mutableListOf()

    override fun readDryerState(callback: ReadCallback<OnOffState>) {
        callback.success(dryerState)
    }

    override fun readDryerTemperature(callback: ReadCallback<DryerTemperature>) {
        callback.success(temperature)
    }

    override fun writeDryerState(state: OnOffState, callback: WriteCallback<OnOffState>) {
        dryerState = state
        callback.success(dryerState)
        callbacks.forEach { it.onDryerStateChanged(dryerState) }
    }

    override fun writeDryerTemperature(
        temperature: DryerTemperature,
        callback: WriteCallback<DryerTemperature>
    ) {
        // this. is needed because the parameter shadows the field; a plain assignment would target
        // the read-only parameter and not compile.
        this.temperature = temperature
        callback.success(this.temperature)
        callbacks.forEach { it.onDryerTemperatureChanged(this.temperature) }
    }

    override fun readDryerSpeed(callback: ReadCallback<DryerSpeed>) {
        callback.success(speed)
    }

    override fun writeDryerSpeed(dryerSpeed: DryerSpeed, callback: WriteCallback<DryerSpeed>) {
        speed = dryerSpeed
        callback.success(speed)
        callbacks.forEach { it.onDryerSpeedChanged(speed) }
    }

    override fun registerNotificationCallback(callback: DryerServiceNotificationCallback) {
        callbacks.add(callback)
    }

    override fun unregisterNotificationCallback(callback: DryerServiceNotificationCallback) {
        callbacks.remove(callback)
    }
}
