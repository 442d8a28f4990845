/*
 * Wraps one Bluetooth GATT service of the seat so that each read, write or toggle request becomes
 * a queued operation on IBluetoothManager, with the outcome reaching the caller through a success
 * or fail callback. createInstance must build the object: it sorts the service's characteristics
 * into the nullable fields by UUID and enables notifications on the seat and lid state
 * characteristics, routing them into the shared notificationHandler. Reads and writes decode the
 * returned bytes into a model value. They fail when the characteristic is missing, the request
 * fails, or the bytes match no known value. Lid automatic opening and closing share one combined
 * characteristic, so their setters read it first and then write back a merged value.
 */
package com.solsalin.sensowash.bluetooth.toilet.service.implementation.ble

import android.util.Log
import com.solsalin.sensowash.bluetooth.BluetoothConstants
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattCharacteristic
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattService
import com.solsalin.sensowash.bluetooth.extensions.decodeToInt
import com.solsalin.sensowash.bluetooth.extensions.encoded
import com.solsalin.sensowash.bluetooth.manager.IBluetoothManager
import com.solsalin.sensowash.bluetooth.toilet.service.SeatComfortService
import com.solsalin.sensowash.bluetooth.toilet.service.callback.ReadCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.VoidCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.WriteCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.notification.SeatComfortServiceNotificationCallback
import com.solsalin.sensowash.bluetooth.toilet.service.implementation.ble.notification.SeatComfortServiceNotificationHandler
import com.solsalin.sensowash.bluetooth.toilet.service.model.LidAutomaticState
import com.solsalin.sensowash.bluetooth.toilet.service.model.OnOffState
import com.solsalin.sensowash.bluetooth.toilet.service.model.OpenClosedState
import com.solsalin.sensowash.bluetooth.toilet.service.model.ProximityState
import com.solsalin.sensowash.bluetooth.toilet.service.model.SeatTemperature
import com.solsalin.sensowash.bluetooth.toilet.utility.ble.ProgrammedSeatTemperatureFactory
import com.solsalin.sensowash.bluetooth.toilet.utility.model.EnergySaving

/**
 * Callers should get instances through createInstance. Built directly, every characteristic field
 * stays null, so every read, write and toggle fails at once. The notification handler defaults to
 * a fresh SeatComfortServiceNotificationHandler, and that one object both receives GATT
 * notifications and holds the registered callbacks.
 */
class SeatComfortServiceBleImpl(
        private val bluetoothManager: IBluetoothManager,
        private val notificationHandler: SeatComfortServiceNotificationHandler = SeatComfortServiceNotificationHandler()
) : SeatComfortService {

    companion object {
        /**
         * Builds the instance and fills its characteristic fields from the discovered service;
         * this is the only place in the class where those private vars are assigned. The companion
         * object can set them because it shares the class's private scope.
         */
        fun createInstance(bluetoothManager: IBluetoothManager, service: IBluetoothGattService): SeatComfortServiceBleImpl {
            return SeatComfortServiceBleImpl(bluetoothManager).also {
                // Each characteristic is matched on its UUID, and unrecognised UUIDs fall through
                // to the empty else branch and are ignored. If two characteristics carried the
                // same UUID, the later one would replace the earlier in the field, and for the two
                // notifying kinds notification would be enabled again.
                service.characteristics.forEach { characteristic ->
                    when (characteristic.uuid) {
                        BluetoothConstants.seatLidStateCharacteristicUUID -> {
                            it.seatLidStateCharacteristic = characteristic

                            // Only the lid state and seat state characteristics have notifications
                            // enabled. Both point at the one notificationHandler, so a callback
                            // registered later through registerNotificationCallback hears changes
                            // from either. The enable request is only queued here, and no result
                            // of it is checked.
                            bluetoothManager.enableNotification(
                                    characteristic = characteristic,
                                    callback = it.notificationHandler
                            ).enqueue()
                        }
                        BluetoothConstants.seatStateCharacteristicUUID -> {
                            it.seatStateCharacteristic = characteristic

                            bluetoothManager.enableNotification(
                                    characteristic = characteristic,
                                    callback = it.notificationHandler
                            ).enqueue()
                        }
                        // The remaining characteristics are stored without notifications, so their
                        // values are learned only through explicit reads or the responses to
                        // writes.
                        BluetoothConstants.seatTemperatureCharacteristicUUID -> it.seatTemperatureCharacteristic = characteristic
                        BluetoothConstants.seatAutomaticCharacteristicUUID -> it.seatAutomaticCharacteristic = characteristic
                        BluetoothConstants.seatProgrammedTemperatureCharacteristicUUID -> it.seatProgrammedTemperatureCharacteristic = characteristic
                        BluetoothConstants.seatProximityDetectionCharacteristicUUID -> it.seatProximityDetectionCharacteristic = characteristic
                        BluetoothConstants.seatLidAutomaticStateCharacteristicUUID -> it.seatLidAutomaticStateCharacteristic = characteristic
                        BluetoothConstants.seatActualSeatTemperatureCharacteristicUUID -> it.seatActualSeatTemperatureCharacteristic = characteristic
                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * Each field stays null unless createInstance found the matching characteristic on the
     * service. Methods test the field with ?.let and fall back to callback.fail() when it is null.
     */
    private var seatStateCharacteristic: IBluetoothGattCharacteristic? = null
    private var seatLidStateCharacteristic: IBluetoothGattCharacteristic? = null
    private var seatTemperatureCharacteristic: IBluetoothGattCharacteristic? = null
    private var seatAutomaticCharacteristic: IBluetoothGattCharacteristic? = null
    private var seatProgrammedTemperatureCharacteristic: IBluetoothGattCharacteristic? = null
    private var seatProximityDetectionCharacteristic: IBluetoothGattCharacteristic? = null
    private var seatLidAutomaticStateCharacteristic: IBluetoothGattCharacteristic? = null
    private var seatActualSeatTemperatureCharacteristic: IBluetoothGattCharacteristic? = null

    /**
     * Each has* probe reports whether the matching characteristic was found, so callers can check
     * support before issuing a request that would otherwise end in fail().
     */
    fun hasSeatActualSeatTemperature(): Boolean = seatActualSeatTemperatureCharacteristic != null

    fun hasSeatLidAutomaticState(): Boolean = seatLidAutomaticStateCharacteristic != null

    fun hasSeatLidState(): Boolean = seatLidStateCharacteristic != null

    fun hasSeatState(): Boolean = seatStateCharacteristic != null

    fun hasSeatAutomaticState(): Boolean = seatAutomaticCharacteristic != null

    fun hasSeatTemperature(): Boolean = seatTemperatureCharacteristic != null

    fun hasSeatProgrammedTemperature(): Boolean = seatProgrammedTemperatureCharacteristic != null

    fun hasSeatProximityDetection(): Boolean = seatProximityDetectionCharacteristic != null

    /**
     * Reads whether the seat is open or closed. The read methods share one flow: look up the
     * characteristic, queue a read, decode the returned bytes with decodeToInt, map the integer
     * with getByValue, and report exactly one of success or fail.
     */
    override fun readSeatState(callback: ReadCallback<OpenClosedState>) {
        seatStateCharacteristic?.let { characteristic ->
            Log.d(javaClass.simpleName, "Reading characteristic: $characteristic.")
            // The success and fail handlers are attached before enqueue(), so they are in place
            // when the manager processes the request.
            bluetoothManager.read(characteristic = characteristic)
                    .success {
                        Log.d(javaClass.simpleName, "Reading characteristic successful.")
                        val decodedValue = it.decodeToInt()

                        // getByValue returns null for an integer that matches no OpenClosedState,
                        // which turns a successful Bluetooth read into callback.fail(). The caller
                        // cannot tell this case from a failed transfer except through the log.
                        OpenClosedState.getByValue(decodedValue)?.let { state ->
                            Log.d(javaClass.simpleName, "Read value decoded successfully: $state")
                            callback.success(state)
                        } ?: run {
                            Log.e(javaClass.simpleName, "Read value decoded unsuccessfully.")
                            callback.fail()
                        }
                    }
                    .fail {
                        Log.e(javaClass.simpleName, "Reading characteristic unsuccessful.")
                        callback.fail()
                    }
                    .enqueue()
        } ?: run {
            // With no seat state characteristic the request fails synchronously within this call,
            // without any Bluetooth traffic.
            Log.e(javaClass.simpleName, "Characteristic not found on service.")
            callback.fail()
        }
    }

    /**
     * Follows the same read path as readSeatState, pointed at the lid state characteristic, which
     * is one of the two that send notifications.
     */
    override fun readLidState(callback: ReadCallback<OpenClosedState>) {
        seatLidStateCharacteristic?.let { characteristic ->
            Log.d(javaClass.simpleName, "Reading characteristic: $characteristic.")
            bluetoothManager.read(characteristic = characteristic)
                    .success {
                        Log.d(javaClass.simpleName, "Reading characteristic successful.")
                        val decodedValue = it.decodeToInt()

                        OpenClosedState.getByValue(decodedValue)?.let { state ->
                            Log.d(javaClass.simpleName, "Read value decoded successfully: $state")
                            callback.success(state)
                        } ?: run {
                            Log.e(javaClass.simpleName, "Read value decoded unsuccessfully.")
                            callback.fail()
                        }
                    }
                    .fail {
                        Log.e(javaClass.simpleName, "Reading characteristic unsuccessful.")
                        callback.fail()
                    }
                    .enqueue()
        } ?: run {
            Log.e(javaClass.simpleName, "Characteristic not found on service.")
            callback.fail()
        }
    }

    /**
     * Opening and closing automation live in one LidAutomaticState characteristic. This reads the
     * combined value and reports only its opening half via toOnOffOpenState. Read or decode
     * failures pass straight to the caller's fail().
     */
    override fun readLidAutomaticOpenState(callback: ReadCallback<OnOffState>) {
        readLidAutomaticState(object : ReadCallback<LidAutomaticState> {
            override fun success(value: LidAutomaticState) {
                callback.success(value.toOnOffOpenState())
            }

            override fun fail() {
                callback.fail()
            }
        })
    }

    /**
     * Counterpart of readLidAutomaticOpenState that keeps only the closing half of the combined
     * value, via toOnOffCloseState.
     */
    override fun readLidAutomaticClosedState(callback: ReadCallback<OnOffState>) {
        readLidAutomaticState(object : ReadCallback<LidAutomaticState> {
            override fun success(value: LidAutomaticState) {
                callback.success(value.toOnOffCloseState())
            }

            override fun fail() {
                callback.fail()
            }
        })
    }

    /**
     * Raw read of the combined lid automatic characteristic. Both public getters use it, and both
     * setters use it as the first half of their read-then-write sequence.
     */
    private fun readLidAutomaticState(callback: ReadCallback<LidAutomaticState>) {
        seatLidAutomaticStateCharacteristic?.let { characteristic ->
            Log.d(javaClass.simpleName, "Reading characteristic: $characteristic.")
            bluetoothManager.read(characteristic = characteristic)
                    .success {
                        Log.d(javaClass.simpleName, "Reading characteristic successful.")
                        val decodedValue = it.decodeToInt()

                        // A value outside the known LidAutomaticState set fails here. That also
                        // aborts any setter that began with this read, so nothing is written.
                        LidAutomaticState.getByValue(decodedValue)?.let { state ->
                            Log.d(javaClass.simpleName, "Read value decoded successfully: $state")
                            callback.success(state)
                        } ?: run {
                            Log.e(javaClass.simpleName, "Read value decoded unsuccessfully.")
                            callback.fail()
                        }
                    }
                    .fail {
                        Log.e(javaClass.simpleName, "Reading characteristic unsuccessful.")
                        callback.fail()
                    }
                    .enqueue()
        } ?: run {
            Log.e(javaClass.simpleName, "Characteristic not found on service.")
            callback.fail()
        }
    }

    /**
     * Reads the configured seat temperature level. readActualSeatTemperature decodes into the same
     * SeatTemperature type, but from a separate characteristic.
     */
    override fun readSeatTemperature(callback: ReadCallback<SeatTemperature>) {
        seatTemperatureCharacteristic?.let { characteristic ->
            Log.d(javaClass.simpleName, "Reading characteristic: $characteristic.")
            bluetoothManager.read(characteristic = characteristic)
                    .success {
                        Log.d(javaClass.simpleName, "Reading characteristic successful.")
                        val decodedValue = it.decodeToInt()

                        // SeatTemperature.getByValue maps the decoded integer to a level, and a
                        // null result ends in fail().
                        SeatTemperature.getByValue(decodedValue)?.let { temperature ->
                            Log.d(javaClass.simpleName, "Read value decoded successfully: $temperature")
                            callback.success(temperature)
                        } ?: run {
                            Log.e(javaClass.simpleName, "Read value decoded unsuccessfully.")
                            callback.fail()
                        }
                    }
                    .fail {
                        Log.e(javaClass.simpleName, "Reading characteristic unsuccessful.")
                        callback.fail()
                    }
                    .enqueue()
        } ?: run {
            Log.e(javaClass.simpleName, "Characteristic not found on service.")
            callback.fail()
        }
    }

    /**
     * Energy saving is read from the programmed seat temperature characteristic, not a dedicated
     * one. Unlike the integer reads there is no decode-failure branch: whatever
     * ProgrammedSeatTemperatureFactory.createFrom returns is passed on as the schedules.
     */
    override fun readEnergySaving(callback: ReadCallback<EnergySaving>) {
        seatProgrammedTemperatureCharacteristic?.let { characteristic ->
            Log.d(javaClass.simpleName, "Reading characteristic: $characteristic.")
            bluetoothManager.read(characteristic = characteristic)
                    .success {
                        Log.d(javaClass.simpleName, "Reading characteristic successful.")
                        val decodedValue = ProgrammedSeatTemperatureFactory.createFrom(it)

                        Log.d(javaClass.simpleName, "Read value decoded successfully: $decodedValue")
                        // The state is derived from the schedules: an empty decoded result gives
                        // OnOffState.fromBoolean(false), and any entry gives fromBoolean(true).
                        // seatTemperature is not taken from the response and is always reported as
                        // TEMPERATURE_0.
                        callback.success(EnergySaving(
                                state = OnOffState.fromBoolean(decodedValue.isNotEmpty()),
                                seatTemperature = SeatTemperature.TEMPERATURE_0,
                                schedules = decodedValue
                        ))
                    }
                    .fail {
                        Log.e(javaClass.simpleName, "Reading characteristic unsuccessful.")
                        callback.fail()
                    }
                    .enqueue()
        } ?: run {
            Log.e(javaClass.simpleName, "Characteristic not found on service.")
            callback.fail()
        }
    }

    /**
     * Reads the proximity detection setting through the same read, decodeToInt and getByValue
     * path, so an unmapped integer ends in fail().
     */
    override fun readProximityDetection(callback: ReadCallback<ProximityState>) {
        seatProximityDetectionCharacteristic?.let { characteristic ->
            Log.d(javaClass.simpleName, "Reading characteristic: $characteristic.")
            bluetoothManager.read(characteristic = characteristic)
                    .success {
                        Log.d(javaClass.simpleName, "Reading characteristic successful.")
                        val decodedValue = it.decodeToInt()

                        ProximityState.getByValue(decodedValue)?.let { state ->
                            Log.d(javaClass.simpleName, "Read value decoded successfully: $state")
                            callback.success(state)
                        } ?: run {
                            Log.e(javaClass.simpleName, "Read value decoded unsuccessfully.")
                            callback.fail()
                        }
                    }
                    .fail {
                        Log.e(javaClass.simpleName, "Reading characteristic unsuccessful.")
                        callback.fail()
                    }
                    .enqueue()
        } ?: run {
            Log.e(javaClass.simpleName, "Characteristic not found on service.")
            callback.fail()
        }
    }

    /**
     * Reads the actual seat temperature characteristic, for which this class has no write method.
     * The readSeatTemperature and writeSeatTemperature pair uses a different characteristic.
     */
    override fun readActualSeatTemperature(callback: ReadCallback<SeatTemperature>) {
        seatActualSeatTemperatureCharacteristic?.let { characteristic ->
            Log.d(javaClass.simpleName, "Reading characteristic: $characteristic.")
            bluetoothManager.read(characteristic = characteristic)
                    .success {
                        Log.d(javaClass.simpleName, "Reading characteristic successful.")
                        val decodedValue = it.decodeToInt()

                        SeatTemperature.getByValue(decodedValue)?.let { state ->
                            Log.d(javaClass.simpleName, "Read value decoded successfully: $state")
                            callback.success(state)
                        } ?: run {
                            Log.e(javaClass.simpleName, "Read value decoded unsuccessfully.")
                            callback.fail()
                        }
                    }
                    .fail {
                        Log.e(javaClass.simpleName, "Reading characteristic unsuccessful.")
                        callback.fail()
                    }
                    .enqueue()
        } ?: run {
            Log.e(javaClass.simpleName, "Characteristic not found on service.")
            callback.fail()
        }
    }

    /**
     * Writes the requested seat position, turned into bytes with encoded(). The callback gets the
     * state decoded from the bytes the completed write hands back, not the requested state.
     */
    override fun writeSeatState(state: OpenClosedState, callback: WriteCallback<OpenClosedState>) {
        seatStateCharacteristic?.let { characteristic ->
            Log.d(javaClass.simpleName, "Writing characteristic: $characteristic.")
            bluetoothManager.write(characteristic = characteristic, value = state.value.encoded())
                    .success {
                        Log.d(javaClass.simpleName, "Writing characteristic successful.")
                        val decodedValue = it.decodeToInt()

                        // This inner state shadows the parameter, so from here on it means the
                        // decoded value. If the returned bytes do not map to an OpenClosedState,
                        // the call reports fail() even though the write itself succeeded.
                        OpenClosedState.getByValue(decodedValue)?.let { state ->
                            Log.d(javaClass.simpleName, "Written value decoded successfully: $state")
                            callback.success(state)
                        } ?: run {
                            Log.e(javaClass.simpleName, "Written value decoded unsuccessfully.")
                            callback.fail()
                        }
                    }
                    .fail {
                        Log.e(javaClass.simpleName, "Writing characteristic unsuccessful.")
                        callback.fail()
                    }
                    .enqueue()
        } ?: run {
            Log.e(javaClass.simpleName, "Characteristic not found on service.")
            callback.fail()
        }
    }

    /**
     * Lid counterpart of writeSeatState, with the same encode, write, decode and map steps against
     * the lid state characteristic.
     */
    override fun writeLidState(state: OpenClosedState, callback: WriteCallback<OpenClosedState>) {
        seatLidStateCharacteristic?.let { characteristic ->
            Log.d(javaClass.simpleName, "Writing characteristic: $characteristic.")
            bluetoothManager.write(characteristic = characteristic, value = state.value.encoded())
                    .success {
                        Log.d(javaClass.simpleName, "Writing characteristic successful.")
                        val decodedValue = it.decodeToInt()

                        OpenClosedState.getByValue(decodedValue)?.let { state ->
                            Log.d(javaClass.simpleName, "Written value decoded successfully: $state")
                            callback.success(state)
                        } ?: run {
                            Log.e(javaClass.simpleName, "Written value decoded unsuccessfully.")
                            callback.fail()
                        }
                    }
                    .fail {
                        Log.e(javaClass.simpleName, "Writing characteristic unsuccessful.")
                        callback.fail()
                    }
                    .enqueue()
        } ?: run {
            Log.e(javaClass.simpleName, "Characteristic not found on service.")
            callback.fail()
        }
    }

    /**
     * Changes only the opening half of the combined lid automatic setting by read-modify-write. It
     * reads the current LidAutomaticState, merges in the requested opening flag while keeping the
     * closing half, and writes the merged value. If the read fails, nothing is written and the
     * caller gets fail().
     */
    override fun writeLidAutomaticOpenState(state: OnOffState, callback: WriteCallback<OnOffState>) {
        readLidAutomaticState(object : ReadCallback<LidAutomaticState> {
            override fun success(value: LidAutomaticState) {
                // This when is an expression that lists all four LidAutomaticState values with no
                // else, so the compiler demands a new branch here if that set grows. In each inner
                // choice, ON turns opening on and any other OnOffState value turns it off.
                val newState = when (value) {
                    // Example: from OFF, ON gives OPENING_ENABLED and any other value leaves OFF.
                    LidAutomaticState.OFF -> {
                        when (state) {
                            OnOffState.ON -> LidAutomaticState.OPENING_ENABLED
                            else -> LidAutomaticState.OFF
                        }
                    }
                    // From OPENING_ENABLED, ON keeps it as is and any other value drops to OFF,
                    // since closing was never enabled.
                    LidAutomaticState.OPENING_ENABLED -> {
                        when (state) {
                            OnOffState.ON -> LidAutomaticState.OPENING_ENABLED
                            else -> LidAutomaticState.OFF
                        }
                    }
                    // Example: from CLOSING_ENABLED, ON yields OPENING_AND_CLOSING_ENABLED and OFF
                    // leaves CLOSING_ENABLED, so closing automation survives either request.
                    LidAutomaticState.CLOSING_ENABLED -> {
                        when (state) {
                            OnOffState.ON -> LidAutomaticState.OPENING_AND_CLOSING_ENABLED
                            else -> LidAutomaticState.CLOSING_ENABLED
                        }
                    }
                    // From OPENING_AND_CLOSING_ENABLED, turning opening off drops back to
                    // CLOSING_ENABLED rather than OFF.
                    LidAutomaticState.OPENING_AND_CLOSING_ENABLED -> {
                        when (state) {
                            OnOffState.ON -> LidAutomaticState.OPENING_AND_CLOSING_ENABLED
                            else -> LidAutomaticState.CLOSING_ENABLED
                        }
                    }
                }

                // The value written is computed from the one read moments earlier, and the read
                // and the write are separate queued requests. The response is projected back to
                // its opening half, so the caller receives an OnOffState.
                writeLidAutomaticState(newState, object : WriteCallback<LidAutomaticState> {
                    override fun success(value: LidAutomaticState) {
                        callback.success(value.toOnOffOpenState())
                    }

                    override fun fail() {
                        callback.fail()
                    }
                })
            }

            // A failed or undecodable read of the current combined value stops here, before any
            // write is queued.
            override fun fail() {
                callback.fail()
            }
        })
    }

    /**
     * Writes the seat automatic setting as a single OnOffState value and reports the state decoded
     * from the write's returned bytes.
     */
    override fun writeSeatAutomaticState(state: OnOffState, callback: WriteCallback<OnOffState>) {
        seatAutomaticCharacteristic?.let { characteristic ->
            Log.d(javaClass.simpleName, "Writing characteristic: $characteristic.")
            bluetoothManager.write(characteristic = characteristic, value = state.value.encoded())
                    .success {
                        Log.d(javaClass.simpleName, "Writing characteristic successful.")
                        val decodedValue = it.decodeToInt()

                        OnOffState.getByValue(decodedValue)?.let { state ->
                            Log.d(javaClass.simpleName, "Written value decoded successfully: $state")
                            callback.success(state)
                        } ?: run {
                            Log.e(javaClass.simpleName, "Written value decoded unsuccessfully.")
                            callback.fail()
                        }
                    }
                    .fail {
                        Log.e(javaClass.simpleName, "Writing characteristic unsuccessful.")
                        callback.fail()
                    }
                    .enqueue()
        } ?: run {
            Log.e(javaClass.simpleName, "Characteristic not found on service.")
            callback.fail()
        }
    }

    /**
     * Reads the seat automatic setting from the same characteristic that writeSeatAutomaticState
     * writes.
     */
    override fun readSeatAutomaticState(callback: ReadCallback<OnOffState>) {
        seatAutomaticCharacteristic?.let { characteristic ->
            Log.d(javaClass.simpleName, "Reading characteristic: $characteristic.")
            bluetoothManager.read(characteristic = characteristic)
                    .success {
                        Log.d(javaClass.simpleName, "Reading characteristic successful.")
                        val decodedValue = it.decodeToInt()

                        OnOffState.getByValue(decodedValue)?.let { state ->
                            Log.d(javaClass.simpleName, "Read value decoded successfully: $state")
                            callback.success(state)
                        } ?: run {
                            Log.e(javaClass.simpleName, "Read value decoded unsuccessfully.")
                            callback.fail()
                        }
                    }
                    .fail {
                        Log.e(javaClass.simpleName, "Reading characteristic unsuccessful.")
                        callback.fail()
                    }
                    .enqueue()
        } ?: run {
            Log.e(javaClass.simpleName, "Characteristic not found on service.")
            callback.fail()
        }
    }

    /**
     * Mirror of writeLidAutomaticOpenState for the closing half. It reads the combined value,
     * keeps the opening half, sets or clears closing, writes the result and reports
     * toOnOffCloseState of the response.
     */
    override fun writeLidAutomaticCloseState(state: OnOffState, callback: WriteCallback<OnOffState>) {
        readLidAutomaticState(object : ReadCallback<LidAutomaticState> {
            override fun success(value: LidAutomaticState) {
                // Same exhaustive four-way when as the opening setter, with the roles of the two
                // halves swapped. ON sets closing, and any other value clears it.
                val newState = when (value) {
                    // Example: from OFF, ON gives CLOSING_ENABLED and any other value leaves OFF.
                    LidAutomaticState.OFF -> {
                        when (state) {
                            OnOffState.ON -> LidAutomaticState.CLOSING_ENABLED
                            else -> LidAutomaticState.OFF
                        }
                    }
                    // Example: from OPENING_ENABLED, ON gives OPENING_AND_CLOSING_ENABLED and OFF
                    // keeps OPENING_ENABLED.
                    LidAutomaticState.OPENING_ENABLED -> {
                        when (state) {
                            OnOffState.ON -> LidAutomaticState.OPENING_AND_CLOSING_ENABLED
                            else -> LidAutomaticState.OPENING_ENABLED
                        }
                    }
                    // From CLOSING_ENABLED, OFF clears the only enabled half and gives OFF.
                    LidAutomaticState.CLOSING_ENABLED -> {
                        when (state) {
                            OnOffState.ON -> LidAutomaticState.CLOSING_ENABLED
                            else -> LidAutomaticState.OFF
                        }
                    }
                    // From OPENING_AND_CLOSING_ENABLED, OFF removes closing and leaves
                    // OPENING_ENABLED.
                    LidAutomaticState.OPENING_AND_CLOSING_ENABLED -> {
                        when (state) {
                            OnOffState.ON -> LidAutomaticState.OPENING_AND_CLOSING_ENABLED
                            else -> LidAutomaticState.OPENING_ENABLED
                        }
                    }
                }

                // The response is reduced to its closing half before it reaches the caller. A
                // write or decode failure arrives as fail() through the inner callback.
                writeLidAutomaticState(newState, object : WriteCallback<LidAutomaticState> {
                    override fun success(value: LidAutomaticState) {
                        callback.success(value.toOnOffCloseState())
                    }

                    override fun fail() {
                        callback.fail()
                    }
                })
            }

            override fun fail() {
                callback.fail()
            }
        })
    }

    /**
     * Writes a full combined LidAutomaticState with no read first, overwriting both halves at
     * once. Because it is internal, code in the same module can set both halves in one request.
     * The two public setters route through it after merging.
     */
    internal fun writeLidAutomaticState(state: LidAutomaticState, callback: WriteCallback<LidAutomaticState>) {
        seatLidAutomaticStateCharacteristic?.let { characteristic ->
            Log.d(javaClass.simpleName, "Writing characteristic: $characteristic.")
            // The LidAutomaticState's value is encoded directly, so the written bytes carry both
            // halves together.
            bluetoothManager.write(characteristic = characteristic, value = state.value.encoded())
                    .success {
                        Log.d(javaClass.simpleName, "Writing characteristic successful.")
                        val decodedValue = it.decodeToInt()

                        LidAutomaticState.getByValue(decodedValue)?.let { state ->
                            Log.d(javaClass.simpleName, "Written value decoded successfully: $state")
                            callback.success(state)
                        } ?: run {
                            Log.e(javaClass.simpleName, "Written value decoded unsuccessfully.")
                            callback.fail()
                        }
                    }
                    .fail {
                        Log.e(javaClass.simpleName, "Writing characteristic unsuccessful.")
                        callback.fail()
                    }
                    .enqueue()
        } ?: run {
            Log.e(javaClass.simpleName, "Characteristic not found on service.")
            callback.fail()
        }
    }

    /**
     * Writes the seat temperature level and reports the SeatTemperature decoded from the returned
     * bytes. An unmapped result ends in fail().
     */
    override fun writeSeatTemperature(temperature: SeatTemperature, callback: WriteCallback<SeatTemperature>) {
        seatTemperatureCharacteristic?.let { characteristic ->
            Log.d(javaClass.simpleName, "Writing characteristic: $characteristic.")
            bluetoothManager.write(characteristic = characteristic, value = temperature.value.encoded())
                    .success {
                        Log.d(javaClass.simpleName, "Writing characteristic successful.")
                        val decodedValue = it.decodeToInt()

                        SeatTemperature.getByValue(decodedValue)?.let { temperature ->
                            Log.d(javaClass.simpleName, "Written value decoded successfully: $temperature")
                            callback.success(temperature)
                        } ?: run {
                            Log.e(javaClass.simpleName, "Written value decoded unsuccessfully.")
                            callback.fail()
                        }
                    }
                    .fail {
                        Log.e(javaClass.simpleName, "Writing characteristic unsuccessful.")
                        callback.fail()
                    }
                    .enqueue()
        } ?: run {
            Log.e(javaClass.simpleName, "Characteristic not found on service.")
            callback.fail()
        }
    }

    /**
     * Writes the energy saving schedules to the programmed seat temperature characteristic, after
     * encoding them with ProgrammedSeatTemperatureFactory.createFrom.
     */
    override fun writeEnergySaving(energySaving: EnergySaving, callback: WriteCallback<EnergySaving>) {
        seatProgrammedTemperatureCharacteristic?.let { characteristic ->
            Log.d(javaClass.simpleName, "Writing characteristic: $characteristic.")
            val value = ProgrammedSeatTemperatureFactory.createFrom(energySaving)
            bluetoothManager.write(characteristic = characteristic, value = value)
                    .success {
                        Log.d(javaClass.simpleName, "Writing characteristic successful.")
                        val decodedValue = ProgrammedSeatTemperatureFactory.createFrom(it)

                        Log.d(javaClass.simpleName, "Written value decoded successfully: $decodedValue")
                        // Only the schedules come from the decoded response. State and
                        // seatTemperature are taken from the energySaving argument, so they
                        // reflect what was asked rather than anything read back.
                        callback.success(EnergySaving(
                                state = energySaving.state,
                                seatTemperature = energySaving.seatTemperature,
                                schedules = decodedValue
                        ))
                    }
                    .fail {
                        Log.e(javaClass.simpleName, "Writing characteristic unsuccessful.")
                        callback.fail()
                    }
                    .enqueue()
        } ?: run {
            Log.e(javaClass.simpleName, "Characteristic not found on service.")
            callback.fail()
        }
    }

    /**
     * Writes the proximity detection setting through the same encode, write, decode and map steps
     * as the other single-value writes.
     */
    override fun writeProximityDetection(proximityState: ProximityState, callback: WriteCallback<ProximityState>) {
        seatProximityDetectionCharacteristic?.let { characteristic ->
            Log.d(javaClass.simpleName, "Writing characteristic: $characteristic.")
            bluetoothManager.write(characteristic = characteristic, value = proximityState.value.encoded())
                    .success {
                        Log.d(javaClass.simpleName, "Writing characteristic successful.")
                        val decodedValue = it.decodeToInt()

                        ProximityState.getByValue(decodedValue)?.let { state ->
                            Log.d(javaClass.simpleName, "Written value decoded successfully: $state")
                            callback.success(state)
                        } ?: run {
                            Log.e(javaClass.simpleName, "Written value decoded unsuccessfully.")
                            callback.fail()
                        }
                    }
                    .fail {
                        Log.e(javaClass.simpleName, "Writing characteristic unsuccessful.")
                        callback.fail()
                    }
                    .enqueue()
        } ?: run {
            Log.e(javaClass.simpleName, "Characteristic not found on service.")
            callback.fail()
        }
    }

    /**
     * Toggles the lid by reading its current state and writing the opposite one. The caller's
     * VoidCallback learns only success or failure, not the resulting state, and the read and the
     * write are separate queued requests.
     */
    override fun toggleLidState(callback: VoidCallback) {
        readLidState(object : ReadCallback<OpenClosedState> {
            override fun success(value: OpenClosedState) {
                // OPEN leads to CLOSED and CLOSED leads to OPEN. For any other OpenClosedState
                // value the else branch does nothing, and the callback is not called at all.
                when (value) {
                    OpenClosedState.OPEN -> {
                        changeLidState(OpenClosedState.CLOSED, callback)
                    }
                    OpenClosedState.CLOSED -> {
                        changeLidState(OpenClosedState.OPEN, callback)
                    }
                    else -> {/* nop */}
                }
            }

            // A failed or undecodable read stops the toggle before any write.
            override fun fail() {
                callback.fail()
            }
        })
    }

    /**
     * Seat counterpart of toggleLidState, flipping the seat state through readSeatState and
     * changeSeatState. Its else branch likewise leaves the callback uncalled.
     */
    override fun toggleSeatState(callback: VoidCallback) {
        readSeatState(object : ReadCallback<OpenClosedState> {
            override fun success(value: OpenClosedState) {
                when (value) {
                    OpenClosedState.OPEN -> {
                        changeSeatState(OpenClosedState.CLOSED, callback)
                    }
                    OpenClosedState.CLOSED -> {
                        changeSeatState(OpenClosedState.OPEN, callback)
                    }
                    else -> {/* nop */}
                }
            }

            override fun fail() {
                callback.fail()
            }
        })
    }

    /**
     * Adapts writeSeatState to a VoidCallback and drops the decoded state. A decode failure in the
     * write response still reaches the caller as fail().
     */
    private fun changeSeatState(targetState: OpenClosedState, callback: VoidCallback) {
        writeSeatState(targetState, object : WriteCallback<OpenClosedState> {
            override fun success(value: OpenClosedState) {
                callback.success()
            }

            override fun fail() {
                callback.fail()
            }
        })
    }

    /**
     * Lid counterpart of changeSeatState, wrapping writeLidState.
     */
    private fun changeLidState(targetState: OpenClosedState, callback: VoidCallback) {
        writeLidState(targetState, object : WriteCallback<OpenClosedState> {
            override fun success(value: OpenClosedState) {
                callback.success()
            }

            override fun fail() {
                callback.fail()
            }
        })
    }

    /**
     * Adds a listener to the handler that createInstance attached to the seat and lid state
     * notifications. Registering does not enable any notifications by itself.
     */
    override fun registerNotificationCallback(callback: SeatComfortServiceNotificationCallback) {
        notificationHandler.register(callback)
    }

    /**
     * Removes a listener from the same handler. Notifications on the characteristics stay enabled.
     */
    override fun unregisterNotificationCallback(callback: SeatComfortServiceNotificationCallback) {
        notificationHandler.unregister(callback)
    }
}
