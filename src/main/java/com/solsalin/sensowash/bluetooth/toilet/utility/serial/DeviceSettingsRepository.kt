package com.solsalin.sensowash.bluetooth.toilet.utility.serial

import android.content.Context

import com.solsalin.sensowash.bluetooth.toilet.service.model.DeodorizationDelay
import com.solsalin.sensowash.bluetooth.toilet.service.model.DryerSpeed
import com.solsalin.sensowash.bluetooth.toilet.service.model.DryerTemperature
import com.solsalin.sensowash.bluetooth.toilet.service.model.LightState
import com.solsalin.sensowash.bluetooth.toilet.service.model.NozzlePosition
import com.solsalin.sensowash.bluetooth.toilet.service.model.OnOffState
import com.solsalin.sensowash.bluetooth.toilet.service.model.ProximityState
import com.solsalin.sensowash.bluetooth.toilet.service.model.SeatTemperature
import com.solsalin.sensowash.bluetooth.toilet.service.model.WaterFlow
import com.solsalin.sensowash.bluetooth.toilet.service.model.WaterTemperature
import com.solsalin.sensowash.bluetooth.toilet.utility.model.EnergySaving
import com.solsalin.sensowash.bluetooth.toilet.utility.model.EnergySavingSchedule
import com.solsalin.sensowash.database.entity.DeviceSettingsEntity

import kotlinx.coroutines.runBlocking

/**
 * Settings are kept per device, keyed by MAC address. Every public call wraps a suspend function
 * in runBlocking, so it holds the calling thread until that read or write has finished, and a call
 * from the main thread holds the UI for the whole database access.
 */
object DeviceSettingsRepository {

    /**
     * These defaults feed both createDefaultSettings and createDefaultSettingsEntity, so changing
     * one here changes the in-memory model and the stored row together.
     */
    private val defaultWaterFlow = WaterFlow.MEDIUM
    private val defaultNozzlePosition = NozzlePosition.POSITION_2
    private val defaultWashComfortState = OnOffState.ON
    private val defaultWaterTemperature = WaterTemperature.TEMPERATURE_2
    private val defaultDryerTemperature = DryerTemperature.TEMPERATURE_2
    private val defaultDryerSpeed = DryerSpeed.SPEED_0
    private val defaultSeatTemperature = SeatTemperature.TEMPERATURE_2
    private val defaultProximityState = ProximityState.MEDIUM
    private val defaultLidAutomaticOpenState = OnOffState.ON
    private val defaultLidAutomaticClosedState = OnOffState.ON
    private val defaultFlushAutomaticState = OnOffState.ON
    private val defaultPreflushAutomaticState = OnOffState.ON
    private val defaultDeodorizationAutomaticState = OnOffState.OFF
    private val defaultDeodorizationDelay = DeodorizationDelay.OFF
    private val defaultAmbientLightState = LightState.OFF
    private val defaultBeepToneState = OnOffState.OFF
    private val defaultEnergySavingState = OnOffState.OFF

    /**
     * runBlocking returns only after loadSettings has finished, so anything it does with
     * completion happens before fetchSettings returns.
     */
    fun fetchSettings(context: Context, macAddress: String, completion: (DeviceSettings) -> Unit) {
        runBlocking {
            loadSettings(context, macAddress, completion)
        }
    }

    /**
     * Schedules are loaded apart from DeviceSettings and delivered as a list through completion;
     * runBlocking holds the caller until that load finishes.
     */
    fun fetchEnergySavingSchedules(
        context: Context,
        macAddress: String,
        completion: (List<EnergySavingSchedule>) -> Unit
    ) {
        runBlocking {
            loadEnergySavingSchedules(context, macAddress, completion)
        }
    }





    /**
     * Arguments are positional and must follow the DeviceSettings constructor order. The flow,
     * nozzle, temperature and comfort defaults appear twice in a row, and the comfort state a
     * third time, so moving a line silently gives a default to a different field of the same type
     * without a compile error.
     */
    private fun createDefaultSettings() = DeviceSettings(
            defaultWaterFlow,
            defaultNozzlePosition,
            defaultWaterTemperature,
            defaultWashComfortState,
            defaultWaterFlow,
            defaultNozzlePosition,
            defaultWaterTemperature,
            defaultWashComfortState,
            defaultWashComfortState,
            defaultDryerTemperature,
            defaultDryerSpeed,
            defaultSeatTemperature,
            defaultProximityState,
            defaultLidAutomaticOpenState,
            defaultLidAutomaticClosedState,
            defaultFlushAutomaticState,
            defaultPreflushAutomaticState,
            defaultDeodorizationAutomaticState,
            defaultDeodorizationDelay,
            defaultAmbientLightState,
            defaultBeepToneState,
            defaultEnergySavingState
    )

    /**
     * Same order as createDefaultSettings with the MAC address first. The entity stores each
     * setting's value property rather than the enum, so the two lists must be kept in step or a
     * default lands in the wrong column.
     */
    private fun createDefaultSettingsEntity(macAddress: String) = DeviceSettingsEntity(
            macAddress,
            defaultWaterFlow.value,
            defaultNozzlePosition.value,
            defaultWaterTemperature.value,
            defaultWashComfortState.value,
            defaultWaterFlow.value,
            defaultNozzlePosition.value,
            defaultWaterTemperature.value,
            defaultWashComfortState.value,
            defaultWashComfortState.value,
            defaultDryerTemperature.value,
            defaultDryerSpeed.value,
            defaultSeatTemperature.value,
            defaultProximityState.value,
            defaultLidAutomaticOpenState.value,
            defaultLidAutomaticClosedState.value,
            defaultFlushAutomaticState.value,
            defaultPreflushAutomaticState.value,
            defaultDeodorizationAutomaticState.value,
            defaultDeodorizationDelay.value,
            defaultAmbientLightState.value,
            defaultBeepToneState.value,
            defaultEnergySavingState.value
    )

    /**
     * Each update method changes a single setting for the given MAC address and returns only once
     * the write has completed.
     */
    fun updateComfortWashState(context: Context, macAddress: String, state: OnOffState) {
        runBlocking {
            writeComfortWashState(context, macAddress, state)
        }
    }

    fun updateLadyWaterFlow(context: Context, macAddress: String, waterFlow: WaterFlow) {
        runBlocking {
            writeLadyWaterFlow(context, macAddress, waterFlow)
        }
    }

    fun updateLadyNozzlePosition(context: Context, macAddress: String, nozzlePosition: NozzlePosition) {
        runBlocking {
            writeLadyNozzlePosition(context, macAddress, nozzlePosition)
        }
    }

    fun updateLadyWaterTemperature(context: Context, macAddress: String, waterTemperature: WaterTemperature) {
        runBlocking {
            writeLadyWaterTemperature(context, macAddress, waterTemperature)
        }
    }

    fun updateLadyComfortWashState(context: Context, macAddress: String, state: OnOffState) {
        runBlocking {
            writeLadyComfortWashState(context, macAddress, state)
        }
    }

    fun updateRearWaterFlow(context: Context, macAddress: String, waterFlow: WaterFlow) {
        runBlocking {
            writeRearWaterFlow(context, macAddress, waterFlow)
        }
    }

    fun updateRearNozzlePosition(context: Context, macAddress: String, nozzlePosition: NozzlePosition) {
        runBlocking {
            writeRearNozzlePosition(context, macAddress, nozzlePosition)
        }
    }

    fun updateRearWaterTemperature(context: Context, macAddress: String, waterTemperature: WaterTemperature) {
        runBlocking {
            writeRearWaterTemperature(context, macAddress, waterTemperature)
        }
    }

    fun updateRearComfortWashState(context: Context, macAddress: String, state: OnOffState) {
        runBlocking {
            writeRearComfortWashState(context, macAddress, state)
        }
    }

    fun updateDryerTemperature(context: Context, macAddress: String, state: DryerTemperature) {
        runBlocking {
            writeDryerTemperature(context, macAddress, state)
        }
    }

    fun updateDryerSpeed(context: Context, macAddress: String, state: DryerSpeed) {
        runBlocking {
            writeDryerSpeed(context, macAddress, state)
        }
    }

    fun updateSeatTemperature(context: Context, macAddress: String, seatTemperature: SeatTemperature) {
        runBlocking {
            writeSeatTemperature(context, macAddress, seatTemperature)
        }
    }

    fun updateLidProximityState(context: Context, macAddress: String, state: ProximityState) {
        runBlocking {
            writeLidProximityState(context, macAddress, state)
        }
    }

    fun updateLidAutomaticOpenState(context: Context, macAddress: String, lidAutomaticOpenState: OnOffState) {
        runBlocking {
            writeLidAutomaticOpenState(context, macAddress, lidAutomaticOpenState)
        }
    }

    fun updateLidAutomaticClosedState(context: Context, macAddress: String, lidAutomaticClosedState: OnOffState) {
        runBlocking {
            writeLidAutomaticClosedState(context, macAddress, lidAutomaticClosedState)
        }
    }

    fun updateFlushAutomaticState(context: Context, macAddress: String, flushAutomaticState: OnOffState) {
        runBlocking {
            writeFlushAutomaticState(context, macAddress, flushAutomaticState)
        }
    }

    fun updatePreflushAutomaticState(context: Context, macAddress: String, preflushAutomaticState: OnOffState) {
        runBlocking {
            writePreflushAutomaticState(context, macAddress, preflushAutomaticState)
        }
    }

    fun updateDeodorizationAutomaticState(context: Context, macAddress: String, deodorizationAutomaticState: OnOffState) {
        runBlocking {
            writeDeodorizationAutomaticState(context, macAddress, deodorizationAutomaticState)
        }
    }

    fun updateDeodorizationDelay(context: Context, macAddress: String, deodorizationDelay: DeodorizationDelay) {
        runBlocking {
            writeDeodorizationDelay(context, macAddress, deodorizationDelay)
        }
    }

    fun updateAmbientLightState(context: Context, macAddress: String, ambientLightState: LightState) {
        runBlocking {
            writeAmbientLightState(context, macAddress, ambientLightState)
        }
    }

    fun updateBeepToneState(context: Context, macAddress: String, beepToneState: OnOffState) {
        runBlocking {
            writeBeepToneState(context, macAddress, beepToneState)
        }
    }

    /**
     * Unlike the other setters, this one takes a whole EnergySaving value rather than a single
     * enum state, while the stored default for energy saving is only an OnOffState.
     */
    fun updateEnergySaving(context: Context, macAddress: String, energySaving: EnergySaving) {
        runBlocking {
            writeEnergySaving(context, macAddress, energySaving)
        }
    }
}
