/*
 * Defines the dryer contract as three read/write settings: an on/off state, a temperature and a
 * speed. Each is transferred asynchronously, and the result is given to a callback typed on that
 * setting rather than returned. Notification callbacks are attached and detached through their own
 * register and unregister pair.
 */
package com.solsalin.sensowash.bluetooth.toilet.service

import com.solsalin.sensowash.bluetooth.toilet.service.callback.ReadCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.WriteCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.notification.DryerServiceNotificationCallback
import com.solsalin.sensowash.bluetooth.toilet.service.model.DryerSpeed
import com.solsalin.sensowash.bluetooth.toilet.service.model.DryerTemperature
import com.solsalin.sensowash.bluetooth.toilet.service.model.OnOffState

interface DryerService {

    fun writeDryerState(state: OnOffState, callback: WriteCallback<OnOffState>)

    fun readDryerState(callback: ReadCallback<OnOffState>)

    fun writeDryerTemperature(temperature: DryerTemperature, callback: WriteCallback<DryerTemperature>)

    fun readDryerTemperature(callback: ReadCallback<DryerTemperature>)

    fun writeDryerSpeed(dryerSpeed: DryerSpeed, callback: WriteCallback<DryerSpeed>)

    fun readDryerSpeed(callback: ReadCallback<DryerSpeed>)

    fun registerNotificationCallback(callback: DryerServiceNotificationCallback)

    fun unregisterNotificationCallback(callback: DryerServiceNotificationCallback)
}
