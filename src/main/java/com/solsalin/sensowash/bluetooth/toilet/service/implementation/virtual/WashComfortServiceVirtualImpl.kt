/*
 * Keeps wash comfort settings in memory and serves the WashComfortService calls from them without
 * any device traffic. Each read passes the stored field straight to the callback's success, and
 * each write stores the new value, reports it to its write callback, then notifies every
 * registered notification callback. All of this runs synchronously on the caller's thread.
 * Callbacks sit in a plain list, so registering one twice means it is notified twice, and
 * unregistering removes only one occurrence.
 */
package com.solsalin.sensowash.bluetooth.toilet.service.implementation.virtual

import com.solsalin.sensowash.bluetooth.toilet.service.WashComfortService
import com.solsalin.sensowash.bluetooth.toilet.service.callback.ReadCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.WriteCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.notification.WashComfortServiceNotificationCallback
import com.solsalin.sensowash.bluetooth.toilet.service.model.NozzlePosition
import com.solsalin.sensowash.bluetooth.toilet.service.model.OnOffState
import com.solsalin.sensowash.bluetooth.toilet.service.model.WashComfortType
import com.solsalin.sensowash.bluetooth.toilet.service.model.WaterFlow
import com.solsalin.sensowash.bluetooth.toilet.service.model.WaterTemperature

import java.util.ArrayList

class WashComfortServiceVirtualImpl(val type: WashComfortType) : WashComfortService
{
	override val washComfortType: WashComfortType
		get() = type

	// A listener must not register or unregister from inside a notification, because forEach over
	// an ArrayList that changes during iteration throws ConcurrentModificationException.
	private var callbacks: ArrayList<WashComfortServiceNotificationCallback> = ArrayList()

	// These starting values are what the reads return until a write replaces them.
	var washState = OnOffState.OFF
	var comfortWashState = OnOffState.ON

	var waterFlow: WaterFlow = WaterFlow.MEDIUM
	var nozzlePosition: NozzlePosition = NozzlePosition.POSITION_3
	var waterTemperature: WaterTemperature = WaterTemperature.TEMPERATURE_1

	override fun readWashState(callback: ReadCallback<OnOffState>)
	{
		callback.success(washState)
	}

	override fun readComfortWashState(callback: ReadCallback<OnOffState>)
	{
		callback.success(comfortWashState)
	}

	override fun readWaterFlow(callback: ReadCallback<WaterFlow>)
	{
		callback.success(waterFlow)
	}

	override fun readNozzlePosition(callback: ReadCallback<NozzlePosition>)
	{
		callback.success(nozzlePosition)
	}

	override fun readWaterTemperature(callback: ReadCallback<WaterTemperature>)
	{
		callback.success(waterTemperature)
	}

	// No check against the old value is made, so writing OFF while already OFF still notifies all
	// listeners. The writer's callback fires before the listeners.
	override fun writeWashState(state: OnOffState, callback: WriteCallback<OnOffState>)
	{
		washState = state
		callback.success(washState)

		callbacks.forEach { it.onWashStateChanged(washState) }
	}

	override fun writeComfortWashState(state: OnOffState, callback: WriteCallback<OnOffState>)
	{
		comfortWashState = state
		callback.success(comfortWashState)

		callbacks.forEach { it.onComfortWashStateChanged(comfortWashState) }
	}

	// The parameter shadows the property, so this is needed to store into the field.
	override fun writeWaterFlow(waterFlow: WaterFlow, callback: WriteCallback<WaterFlow>)
	{
		this.waterFlow = waterFlow
		callback.success(this.waterFlow)

		callbacks.forEach { it.onWaterFlowChanged(this.waterFlow) }
	}

	override fun writeNozzlePosition(nozzlePosition: NozzlePosition, callback: WriteCallback<NozzlePosition>)
	{
		this.nozzlePosition = nozzlePosition
		callback.success(this.nozzlePosition)

		callbacks.forEach { it.onNozzlePositionChanged(this.nozzlePosition) }
	}

	override fun writeWaterTemperature(waterTemperature: WaterTemperature, callback: WriteCallback<WaterTemperature>)
	{
		this.waterTemperature = waterTemperature
		callback.success(this.waterTemperature)

		callbacks.forEach { it.onWaterTemperatureChanged(this.waterTemperature) }
	}

	override fun registerNotificationCallback(callback: WashComfortServiceNotificationCallback)
	{
		callbacks.add(callback)
	}

	override fun unregisterNotificationCallback(callback: WashComfortServiceNotificationCallback)
	{
		callbacks.remove(callback)
	}
}
