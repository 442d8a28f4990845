/*
 * Holds a default for every toilet setting and builds default settings in two matching forms: a
 * DeviceSettings made of enum values, and a DeviceSettingsEntity made of their `.value` fields,
 * keyed by MAC address. The public fetch and update methods take a Context and a MAC address and
 * make one call inside runBlocking, so each blocks its caller until that call's coroutine work is
 * done. The defaults are read by both factory methods, which list them in the same positional
 * order.
 */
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
 * Kotlin object, so these defaults and methods form one process-wide instance with no mutable
 * state of its own.
 */
object DeviceSettingsRepository {

    /**
     * Shared by both factories, so changing one of these defaults changes the model and the entity
     * together.
     */
    internal val defaultWaterFlow = WaterFlow.MEDIUM
    internal val defaultNozzlePosition = NozzlePosition.POSITION_2
    internal val defaultWashComfortState = OnOffState.ON
    internal val defaultWaterTemperature = WaterTemperature.TEMPERATURE_2
    internal val defaultDryerTemperature = DryerTemperature.TEMPERATURE_2
    /**
     * Unlike the other multi-level defaults, which pick level 2, the dryer speed starts at
     * SPEED_0.
     */
    internal val defaultDryerSpeed = DryerSpeed.SPEED_0
    internal val defaultSeatTemperature = SeatTemperature.TEMPERATURE_2
    internal val defaultProximityState = ProximityState.MEDIUM
    internal val defaultLidAutomaticOpenState = OnOffState.ON
    internal val defaultLidAutomaticClosedState = OnOffState.ON
    internal val defaultFlushAutomaticState = OnOffState.ON
    internal val defaultPreflushAutomaticState = OnOffState.ON
    /**
     * Deodorization, its delay, ambient light, beep tone and energy saving all default to off,
     * while the lid, flush and preflush automatics default to on.
     */
    internal val defaultDeodorizationAutomaticState = OnOffState.OFF
    internal val defaultDeodorizationDelay = DeodorizationDelay.OFF
    internal val defaultAmbientLightState = LightState.OFF
    internal val defaultBeepToneState = OnOffState.OFF
    internal val defaultEnergySavingState = OnOffState.OFF

    /**
     * runBlocking returns only after the load has finished, so anything it does with
     * onComplete happens before fetchSettings returns.
     */
    fun fetchSettings(context: Context, macAddress: String, onComplete: (DeviceSettings) -> Unit) {
        // runBlocking starts a coroutine and parks the calling thread until it and any children
        // launched in its scope finish.
        runBlocking {
            fetchSettings(context, macAddress, onComplete)
        }
    }

    /**
     * Follows the same blocking pattern as fetchSettings, with the schedule list passed to
     * completion.
     */
    fun fetchEnergySavingSchedules(
        context: Context,
        macAddress: String,
        completion: (List<EnergySavingSchedule>) -> Unit
    ) {
        // Because the wrapper blocks, code that runs right after this call can use whatever the
        // completion handler stored.
        runBlocking {
            fetchEnergySavingSchedules(context, macAddress, completion)
        }
    }





    /**
     * Arguments are positional, so their order must match the DeviceSettings constructor. There
     * are 22 in all: the water flow, nozzle, water temperature and comfort-wash defaults appear
     * twice in a row (slots 1–4 and 5–8), and the comfort-wash default appears a third time in
     * slot 9. Dryer, seat and the remaining states follow.
     */
    internal fun createDefaultSettings() = DeviceSettings(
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
     * Same values and order as createDefaultSettings, each turned into its raw `.value`, with the
     * MAC address added first, giving 23 arguments. A default added to or reordered in one factory
     * must be changed the same way in the other.
     */
    internal fun createDefaultSettingsEntity(macAddress: String) = DeviceSettingsEntity(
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
     * Every update method below has the same form: one call wrapped in runBlocking, returning only
     * after that call and its child coroutines complete. Calling one from the main thread
     * therefore holds that thread for the whole time.
     */
    fun updateComfortWashState(context: Context, macAddress: String, state: OnOffState) {
        runBlocking {
            launchComfortWashStateUpdate(context, macAddress, state)
        }
    }

    /**
     * The four Lady updates set the same four kinds of value (water flow, nozzle position, water
     * temperature, comfort wash) that the Rear updates set further down.
     */
    fun updateLadyWaterFlow(context: Context, macAddress: String, waterFlow: WaterFlow) {
        runBlocking {
            launchLadyWaterFlow(context, macAddress, waterFlow)
        }
    }

    fun updateLadyNozzlePosition(context: Context, macAddress: String, nozzlePosition: NozzlePosition) {
        runBlocking {
            launchLadyNozzlePosition(context, macAddress, nozzlePosition)
        }
    }

    fun updateLadyWaterTemperature(context: Context, macAddress: String, waterTemperature: WaterTemperature) {
        runBlocking {
            launchLadyWaterTemperature(context, macAddress, waterTemperature)
        }
    }

    fun updateLadyComfortWashState(context: Context, macAddress: String, state: OnOffState) {
        runBlocking {
            launchLadyComfortWashState(context, macAddress, state)
        }
    }

    /**
     * Mirrors the Lady update of the same value, but calls the Rear-named function.
     */
    fun updateRearWaterFlow(context: Context, macAddress: String, waterFlow: WaterFlow) {
        runBlocking {
            launchRearWaterFlowUpdate(context, macAddress, waterFlow)
        }
    }

    fun updateRearNozzlePosition(context: Context, macAddress: String, nozzlePosition: NozzlePosition) {
        runBlocking {
            launchRearNozzlePositionUpdate(context, macAddress, nozzlePosition)
        }
    }

    fun updateRearWaterTemperature(context: Context, macAddress: String, waterTemperature: WaterTemperature) {
        runBlocking {
            launchRearWaterTemperatureUpdate(context, macAddress, waterTemperature)
        }
    }

    fun updateRearComfortWashState(context: Context, macAddress: String, state: OnOffState) {
        runBlocking {
            updateRearComfortWashState(context, macAddress, state)
        }
    }

    /**
     * The dryer updates take the same enum types that supply defaultDryerTemperature and
     * defaultDryerSpeed.
     */
    fun updateDryerTemperature(context: Context, macAddress: String, state: DryerTemperature) {
        runBlocking {
            updateDryerTemperature(context, macAddress, state)
        }
    }

    fun updateDryerSpeed(context: Context, macAddress: String, state: DryerSpeed) {
        runBlocking {
            updateDryerSpeed(context, macAddress, state)
        }
    }

    /**
     * Takes the same SeatTemperature type as defaultSeatTemperature, whose default is
     * TEMPERATURE_2.
     */
    fun updateSeatTemperature(context: Context, macAddress: String, seatTemperature: SeatTemperature) {
        runBlocking {
            launchSeatTemperatureUpdate(context, macAddress, seatTemperature)
        }
    }

    /**
     * Takes a ProximityState, which defaults to MEDIUM, rather than an on/off value.
     */
    fun updateLidProximityState(context: Context, macAddress: String, state: ProximityState) {
        runBlocking {
            updateLidProximityState(context, macAddress, state)
        }
    }

    /**
     * The lid opening and closing automatics are separate settings, so each has its own update
     * method and its own default.
     */
    fun updateLidAutomaticOpenState(context: Context, macAddress: String, lidAutomaticOpenState: OnOffState) {
        runBlocking {
            updateLidAutomaticOpenState(context, macAddress, lidAutomaticOpenState)
        }
    }

    fun updateLidAutomaticClosedState(context: Context, macAddress: String, lidAutomaticClosedState: OnOffState) {
        runBlocking {
            updateLidAutomaticClosedState(context, macAddress, lidAutomaticClosedState)
        }
    }

    /**
     * Flush and preflush automatics are set one at a time; both default to ON.
     */
    fun updateFlushAutomaticState(context: Context, macAddress: String, flushAutomaticState: OnOffState) {
        runBlocking {
            updateFlushAutomaticState(context, macAddress, flushAutomaticState)
        }
    }

    fun updatePreflushAutomaticState(context: Context, macAddress: String, preflushAutomaticState: OnOffState) {
        runBlocking {
            updatePreflushAutomaticState(context, macAddress, preflushAutomaticState)
        }
    }

    /**
     * Automatic deodorization and its delay are separate settings, so one can change without the
     * other.
     */
    fun updateDeodorizationAutomaticState(context: Context, macAddress: String, deodorizationAutomaticState: OnOffState) {
        runBlocking {
            launchDeodorizationAutomaticStateUpdate(context, macAddress, deodorizationAutomaticState)
        }
    }

    fun updateDeodorizationDelay(context: Context, macAddress: String, deodorizationDelay: DeodorizationDelay) {
        runBlocking {
            launchDeodorizationDelayUpdate(context, macAddress, deodorizationDelay)
        }
    }

    /**
     * Takes a LightState rather than an OnOffState; defaultAmbientLightState is LightState.OFF.
     */
    fun updateAmbientLightState(context: Context, macAddress: String, ambientLightState: LightState) {
        runBlocking {
            updateAmbientLightState(context, macAddress, ambientLightState)
        }
    }

    /**
     * The beep tone is an OnOffState that defaults to OFF.
     */
    fun updateBeepToneState(context: Context, macAddress: String, beepToneState: OnOffState) {
        runBlocking {
            launchBeepToneStateUpdate(context, macAddress, beepToneState)
        }
    }

    /**
     * Takes an EnergySaving value, while the default-settings factories store only the OnOffState
     * defaultEnergySavingState; schedules are read through fetchEnergySavingSchedules instead.
     */
    fun updateEnergySaving(context: Context, macAddress: String, energySaving: EnergySaving) {
        runBlocking {
            updateEnergySaving(context, macAddress, energySaving)
        }
    }
}
