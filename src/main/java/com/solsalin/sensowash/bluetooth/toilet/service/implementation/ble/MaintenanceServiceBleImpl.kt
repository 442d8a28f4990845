/*
 * Exposes a BLE GATT maintenance service through the MaintenanceService interface, turning each
 * read or write call into a request on the injected IBluetoothManager. A companion factory scans
 * the service's characteristics once and keeps a reference per known UUID in nullable fields. It
 * also enables notifications for two of those characteristics, using the shared notification
 * handler. Each operation takes its characteristic, attaches success and fail handlers that decode
 * the returned bytes into a model value, and enqueues the request. A missing characteristic, a
 * failed transfer, or bytes that match no known enum value all end in callback.fail(); listeners
 * register on the same handler the factory gave to the manager.
 */
package com.solsalin.sensowash.bluetooth.toilet.service.implementation.ble

import android.util.Log
import com.solsalin.sensowash.bluetooth.BluetoothConstants
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattCharacteristic
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattService
import com.solsalin.sensowash.bluetooth.extensions.decodeToInt
import com.solsalin.sensowash.bluetooth.extensions.encoded
import com.solsalin.sensowash.bluetooth.manager.IBluetoothManager
import com.solsalin.sensowash.bluetooth.toilet.service.MaintenanceService
import com.solsalin.sensowash.bluetooth.toilet.service.callback.ReadCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.WriteCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.notification.MaintenanceServiceNotificationCallback
import com.solsalin.sensowash.bluetooth.toilet.service.implementation.ble.notification.MaintenanceServiceNotificationHandler
import com.solsalin.sensowash.bluetooth.toilet.service.model.CleaningState
import com.solsalin.sensowash.bluetooth.toilet.service.model.DescalingState
import com.solsalin.sensowash.bluetooth.toilet.service.model.DescalingTimer
import com.solsalin.sensowash.bluetooth.toilet.service.model.ErrorCode
import com.solsalin.sensowash.bluetooth.toilet.service.model.MuteState
import com.solsalin.sensowash.bluetooth.toilet.service.model.OnOffState
import com.solsalin.sensowash.bluetooth.toilet.service.model.WaterHardness

/**
 * Takes the manager that runs every request, plus the handler that serves both as notification
 * callback and as listener registry; createInstance does not pass a handler, so instances built
 * there always use this default one.
 */
class MaintenanceServiceBleImpl(
    private val bluetoothManager: IBluetoothManager,
    private val notificationHandler: MaintenanceServiceNotificationHandler = MaintenanceServiceNotificationHandler(),
) : MaintenanceService {

    /**
     * Each field stays null unless createInstance found a characteristic with the matching UUID;
     * nothing else in the class assigns them, so an instance built directly through the
     * constructor reports fail for every read and write.
     */
    private var cleaningStateCharacteristic: IBluetoothGattCharacteristic? = null
    private var drainingStateCharacteristic: IBluetoothGattCharacteristic? = null
    private var descalingStateCharacteristic: IBluetoothGattCharacteristic? = null
    private var descalingTimerCharacteristic: IBluetoothGattCharacteristic? = null
    private var muteCharacteristic: IBluetoothGattCharacteristic? = null
    private var resetCharacteristic: IBluetoothGattCharacteristic? = null
    private var waterHardnessCharacteristic: IBluetoothGattCharacteristic? = null
    private var errorCodesCharacteristic: IBluetoothGattCharacteristic? = null

    /**
     * These checks let callers learn which characteristics the device exposed before calling an
     * operation that would otherwise just report fail without any Bluetooth traffic.
     */
    fun hasCleaningStateCharacteristic() = cleaningStateCharacteristic != null
    fun hasDrainingStateCharacteristic() = drainingStateCharacteristic != null
    fun hasDescalingStateCharacteristic() = descalingStateCharacteristic != null
    fun hasDescalingTimerCharacteristic() = descalingTimerCharacteristic != null
    fun hasMuteCharacteristic() = muteCharacteristic != null
    fun hasResetCharacteristic() = resetCharacteristic != null
    fun hasWaterHardnessCharacteristic() = waterHardnessCharacteristic != null

    /**
     * Reads the mute characteristic and reports it as a beep tone on/off state, converting through
     * MuteState rather than reading an OnOffState directly; a raw value that MuteState.getByValue
     * does not recognise yields fail rather than a default.
     */
    override fun readBeepToneState(callback: ReadCallback<OnOffState>) {
        // let binds the mutable field to a non-null local under the same name, so the request
        // captures one fixed characteristic even if the field is reassigned later; the elvis
        // branch below handles the null case.
        muteCharacteristic?.let { muteCharacteristic ->
            Log.d(javaClass.simpleName, "Reading characteristic: $muteCharacteristic.")
            // Both handlers are attached to the request before enqueue is called, so the outcome
            // the manager reports decides which callback path runs.
            bluetoothManager.read(muteCharacteristic).success { readResult ->
                Log.d(javaClass.simpleName, "Reading characteristic successful.")
                // decodeToInt turns the returned bytes into an integer, and getByValue returns
                // null for an integer that matches no MuteState, which is why the result is
                // checked before use.
                val muteState = MuteState.getByValue(readResult.decodeToInt())
                if (muteState != null) {
                    Log.d(javaClass.simpleName, "Read value decoded successfully: $muteState")
                    callback.success(muteState.toBeepToneOnOffState())

                } else {
                    Log.e(javaClass.simpleName, "Read value decoded unsuccessfully.")
                    callback.fail()
                }
            }.fail {
                Log.e(javaClass.simpleName, "Reading characteristic unsuccessful.")
                callback.fail()
            }.enqueue()
        } ?: run {
            // Reached when the factory saw no mute characteristic on the service; the caller still
            // receives a fail callback, so it is never left waiting on a request that was not
            // sent.
            Log.e(javaClass.simpleName, "Characteristic not found on service.")
            callback.fail()
        }
    }

    /**
     * Writes the beep tone state by first mapping it to the MuteState the device stores, then
     * encoding that state's integer value; the state reported back is decoded from the write
     * result rather than echoed from the argument.
     */
    override fun writeBeepToneState(state: OnOffState, callback: WriteCallback<OnOffState>) {
        muteCharacteristic?.let { muteCharacteristic ->
            Log.d(javaClass.simpleName, "Writing characteristic: $muteCharacteristic.")
            bluetoothManager.write(
                characteristic = muteCharacteristic,
                value = MuteState.fromBeepToneOnOffState(state).value.encoded(),
            ).success { writeResult ->
                Log.d(javaClass.simpleName, "Writing characteristic successful.")
                // The write result goes through the same MuteState decoding as a read, so a
                // returned value outside MuteState's range fails the call even though the transfer
                // itself succeeded.
                val muteState = MuteState.getByValue(writeResult.decodeToInt())
                if (muteState != null) {
                    Log.d(javaClass.simpleName, "Written value decoded successfully: $muteState")
                    callback.success(muteState.toBeepToneOnOffState())
                } else {
                    Log.e(javaClass.simpleName, "Written value decoded unsuccessfully.")
                    callback.fail()
                }
            }.fail {
                Log.e(javaClass.simpleName, "Writing characteristic unsuccessful.")
                callback.fail()
            }.enqueue()
        } ?: run {
            Log.e(javaClass.simpleName, "Characteristic not found on service.")
            callback.fail()
        }
    }

    /**
     * Writes a cleaning state as its encoded integer value and reports the CleaningState decoded
     * from the write result; a missing characteristic, a failed write or an unknown returned value
     * all end in fail.
     */
    override fun writeCleaningState(
        state: CleaningState,
        callback: WriteCallback<CleaningState>,
    ) {
        cleaningStateCharacteristic?.let {
            Log.d(javaClass.simpleName, "Writing characteristic: $it.")
            bluetoothManager.write(
                characteristic = it,
                value = state.value.encoded(),
            ).success { writeResult ->
                Log.d(javaClass.simpleName, "Writing characteristic successful.")
                // If the result decodes to an integer that getByValue maps to no CleaningState,
                // the caller gets fail rather than the state it asked to write.
                val cleaningState = CleaningState.getByValue(writeResult.decodeToInt())
                if (cleaningState != null) {
                    Log.d(javaClass.simpleName, "Written value decoded successfully: $cleaningState")
                    callback.success(cleaningState)
                } else {
                    Log.e(javaClass.simpleName, "Written value decoded unsuccessfully.")
                    callback.fail()
                }
            }.fail {
                Log.e(javaClass.simpleName, "Writing characteristic unsuccessful.")
                callback.fail()
            }.enqueue()
        } ?: run {
            Log.e(javaClass.simpleName, "Characteristic not found on service.")
            callback.fail()
        }
    }

    /**
     * Reads the same characteristic that writeCleaningState writes, so both depend on one field
     * being set by the factory.
     */
    override fun readCleaningState(callback: ReadCallback<CleaningState>) {
        cleaningStateCharacteristic?.let {
            Log.d(javaClass.simpleName, "Reading characteristic: $it.")
            bluetoothManager.read(it).success { readResult ->
                Log.d(javaClass.simpleName, "Reading characteristic successful.")
                val cleaningState = CleaningState.getByValue(readResult.decodeToInt())
                if (cleaningState != null) {
                    Log.d(javaClass.simpleName, "Read value decoded successfully: $cleaningState")
                    callback.success(cleaningState)
                } else {
                    Log.e(javaClass.simpleName, "Read value decoded unsuccessfully.")
                    callback.fail()
                }
            }.fail {
                Log.e(javaClass.simpleName, "Reading characteristic unsuccessful.")
                callback.fail()
            }.enqueue()
        } ?: run {
            Log.e(javaClass.simpleName, "Characteristic not found on service.")
            callback.fail()
        }
    }

    /**
     * Draining uses plain OnOffState for both the encoded request and the decoded result, unlike
     * the beep tone, which passes through MuteState.
     */
    override fun writeDrainingState(state: OnOffState, callback: WriteCallback<OnOffState>) {
        drainingStateCharacteristic?.let {
            Log.d(javaClass.simpleName, "Writing characteristic: $it.")
            bluetoothManager.write(
                characteristic = it,
                value = state.value.encoded(),
            ).success { writeResult ->
                Log.d(javaClass.simpleName, "Writing characteristic successful.")
                val onOffState = OnOffState.getByValue(writeResult.decodeToInt())
                if (onOffState != null) {
                    Log.d(javaClass.simpleName, "Written value decoded successfully: $onOffState")
                    callback.success(onOffState)
                } else {
                    Log.e(javaClass.simpleName, "Written value decoded unsuccessfully.")
                    callback.fail()
                }
            }.fail {
                Log.e(javaClass.simpleName, "Writing characteristic unsuccessful.")
                callback.fail()
            }.enqueue()
        } ?: run {
            Log.e(javaClass.simpleName, "Characteristic not found on service.")
            callback.fail()
        }
    }

    /**
     * Reads the draining characteristic and maps its integer to OnOffState, failing on any value
     * getByValue does not know.
     */
    override fun readDrainingState(callback: ReadCallback<OnOffState>) {
        drainingStateCharacteristic?.let {
            Log.d(javaClass.simpleName, "Reading characteristic: $it.")
            bluetoothManager.read(it).success { readResult ->
                Log.d(javaClass.simpleName, "Reading characteristic successful.")
                val onOffState = OnOffState.getByValue(readResult.decodeToInt())
                if (onOffState != null) {
                    Log.d(javaClass.simpleName, "Read value decoded successfully: $onOffState")
                    callback.success(onOffState)
                } else {
                    Log.e(javaClass.simpleName, "Read value decoded unsuccessfully.")
                    callback.fail()
                }
            }.fail {
                Log.e(javaClass.simpleName, "Reading characteristic unsuccessful.")
                callback.fail()
            }.enqueue()
        } ?: run {
            Log.e(javaClass.simpleName, "Characteristic not found on service.")
            callback.fail()
        }
    }

    /**
     * Writes an on/off value to the reset characteristic; there is no matching read here, so the
     * decoded write result is the only feedback the caller gets about the reset.
     */
    override fun writeReset(state: OnOffState, callback: WriteCallback<OnOffState>) {
        resetCharacteristic?.let {
            Log.d(javaClass.simpleName, "Writing characteristic: $it.")
            bluetoothManager.write(
                characteristic = it,
                value = state.value.encoded(),
            ).success { writeResult ->
                Log.d(javaClass.simpleName, "Writing characteristic successful.")
                val onOffState = OnOffState.getByValue(writeResult.decodeToInt())
                if (onOffState != null) {
                    Log.d(javaClass.simpleName, "Written value decoded successfully: $onOffState")
                    callback.success(onOffState)
                } else {
                    Log.e(javaClass.simpleName, "Written value decoded unsuccessfully.")
                    callback.fail()
                }
            }.fail {
                Log.e(javaClass.simpleName, "Writing characteristic unsuccessful.")
                callback.fail()
            }.enqueue()
        } ?: run {
            Log.e(javaClass.simpleName, "Characteristic not found on service.")
            callback.fail()
        }
    }

    /**
     * Descaling state is encoded with toByteArray and decoded with fromByteArray instead of the
     * single-integer encoded/decodeToInt helpers used elsewhere, so its byte layout is whatever
     * those DescalingState methods define.
     */
    override fun writeDescalingState(
        state: DescalingState,
        callback: WriteCallback<DescalingState>,
    ) {
        descalingStateCharacteristic?.let {
            Log.d(javaClass.simpleName, "Writing characteristic: $it.")
            bluetoothManager.write(
                characteristic = it,
                value = state.toByteArray(),
            ).success { writeResult ->
                Log.d(javaClass.simpleName, "Writing characteristic successful.")
                // fromByteArray returns null for bytes it cannot parse, which routes a successful
                // write with an unreadable result to fail.
                val descalingState = DescalingState.fromByteArray(writeResult)
                if (descalingState != null) {
                    Log.d(javaClass.simpleName, "Written value decoded successfully: $descalingState")
                    callback.success(descalingState)
                } else {
                    Log.e(javaClass.simpleName, "Written value decoded unsuccessfully.")
                    callback.fail()
                }
            }.fail {
                Log.e(javaClass.simpleName, "Writing characteristic unsuccessful.")
                callback.fail()
            }.enqueue()
        } ?: run {
            Log.e(javaClass.simpleName, "Characteristic not found on service.")
            callback.fail()
        }
    }

    /**
     * createInstance also enables notifications on this characteristic with the shared handler;
     * this method is a separate one-off read whose result goes only to the given callback, not to
     * registered listeners.
     */
    override fun readDescalingState(callback: ReadCallback<DescalingState>) {
        descalingStateCharacteristic?.let {
            Log.d(javaClass.simpleName, "Reading characteristic: $it.")
            bluetoothManager.read(it).success { readResult ->
                Log.d(javaClass.simpleName, "Reading characteristic successful.")
                val descalingState = DescalingState.fromByteArray(readResult)
                if (descalingState != null) {
                    Log.d(javaClass.simpleName, "Read value decoded successfully: $descalingState")
                    callback.success(descalingState)
                } else {
                    Log.e(javaClass.simpleName, "Read value decoded unsuccessfully.")
                    callback.fail()
                }
            }.fail {
                Log.e(javaClass.simpleName, "Reading characteristic unsuccessful.")
                callback.fail()
            }.enqueue()
        } ?: run {
            Log.e(javaClass.simpleName, "Characteristic not found on service.")
            callback.fail()
        }
    }

    /**
     * Unlike the enum-backed reads, the timer has no decode check: any integer decodeToInt yields
     * is wrapped in DescalingTimer and reported as success, so only a missing characteristic or a
     * failed read produces fail.
     */
    override fun readDescalingTimer(callback: ReadCallback<DescalingTimer>) {
        descalingTimerCharacteristic?.let {
            Log.d(javaClass.simpleName, "Reading characteristic: $it.")
            bluetoothManager.read(it).success { readResult ->
                Log.d(javaClass.simpleName, "Reading characteristic successful.")
                val descalingTimer = DescalingTimer(readResult.decodeToInt())
                Log.d(javaClass.simpleName, "Read value decoded successfully: $descalingTimer")
                callback.success(descalingTimer)
            }.fail {
                Log.e(javaClass.simpleName, "Reading characteristic unsuccessful.")
                callback.fail()
            }.enqueue()
        } ?: run {
            Log.e(javaClass.simpleName, "Characteristic not found on service.")
            callback.fail()
        }
    }

    /**
     * Reads water hardness as an integer and maps it with WaterHardness.getByValue, failing on a
     * value outside the known set.
     */
    override fun readWaterHardness(callback: ReadCallback<WaterHardness>) {
        waterHardnessCharacteristic?.let {
            Log.d(javaClass.simpleName, "Reading characteristic: $it.")
            bluetoothManager.read(it).success { readResult ->
                Log.d(javaClass.simpleName, "Reading characteristic successful.")
                val waterHardness = WaterHardness.getByValue(readResult.decodeToInt())
                if (waterHardness != null) {
                    Log.d(javaClass.simpleName, "Read value decoded successfully: $waterHardness")
                    callback.success(waterHardness)
                } else {
                    Log.e(javaClass.simpleName, "Read value decoded unsuccessfully.")
                    callback.fail()
                }
            }.fail {
                Log.e(javaClass.simpleName, "Reading characteristic unsuccessful.")
                callback.fail()
            }.enqueue()
        } ?: run {
            Log.e(javaClass.simpleName, "Characteristic not found on service.")
            callback.fail()
        }
    }

    /**
     * Writes the hardness level's integer value; the callback receives the level decoded from the
     * write result, held in decoded to keep it apart from the argument.
     */
    override fun writeWaterHardness(
        waterHardness: WaterHardness,
        callback: WriteCallback<WaterHardness>,
    ) {
        waterHardnessCharacteristic?.let {
            Log.d(javaClass.simpleName, "Writing characteristic: $it.")
            bluetoothManager.write(
                characteristic = it,
                value = waterHardness.value.encoded(),
            ).success { writeResult ->
                Log.d(javaClass.simpleName, "Writing characteristic successful.")
                val decoded = WaterHardness.getByValue(writeResult.decodeToInt())
                if (decoded != null) {
                    Log.d(javaClass.simpleName, "Written value decoded successfully: $decoded")
                    callback.success(decoded)
                } else {
                    Log.e(javaClass.simpleName, "Written value decoded unsuccessfully.")
                    callback.fail()
                }
            }.fail {
                Log.e(javaClass.simpleName, "Writing characteristic unsuccessful.")
                callback.fail()
            }.enqueue()
        } ?: run {
            Log.e(javaClass.simpleName, "Characteristic not found on service.")
            callback.fail()
        }
    }

    /**
     * Passes the raw bytes to ErrorCode.fromErrorCodeByteArray and hands the resulting list to
     * success without a validity check, so fail only covers a missing characteristic or a failed
     * read.
     */
    override fun readErrorCodes(callback: ReadCallback<List<ErrorCode>>) {
        errorCodesCharacteristic?.let {
            Log.d(javaClass.simpleName, "Reading characteristic: $it.")
            bluetoothManager.read(it).success { readResult ->
                Log.d(javaClass.simpleName, "Reading characteristic successful.")
                val errorCodes = ErrorCode.fromErrorCodeByteArray(readResult)
                Log.d(javaClass.simpleName, "Read value decoded successfully: $errorCodes")
                callback.success(errorCodes)
            }.fail {
                Log.e(javaClass.simpleName, "Reading characteristic unsuccessful.")
                callback.fail()
            }.enqueue()
        } ?: run {
            Log.e(javaClass.simpleName, "Characteristic not found on service.")
            callback.fail()
        }
    }

    /**
     * Listeners are stored in the notification handler that createInstance passed to
     * enableNotification for the descaling state and error codes characteristics; registering
     * sends no Bluetooth request.
     */
    override fun registerNotificationCallback(callback: MaintenanceServiceNotificationCallback) {
        notificationHandler.register(callback)
    }

    /**
     * Removes a listener from the same handler; no request is made to turn off the notifications
     * enabled at creation.
     */
    override fun unregisterNotificationCallback(callback: MaintenanceServiceNotificationCallback) {
        notificationHandler.unregister(callback)
    }

    companion object {
        /**
         * Builds an instance and binds its characteristic fields from the given service; this is
         * the only code that assigns them, so only an instance made here can reach the device.
         */
        fun createInstance(
            bluetoothManager: IBluetoothManager,
            service: IBluetoothGattService,
        ): MaintenanceServiceBleImpl {
            // apply runs the scan with the new instance as receiver, which lets the companion
            // assign its private fields and reach its notificationHandler before returning it.
            return MaintenanceServiceBleImpl(
                bluetoothManager = bluetoothManager,
            ).apply {
                // UUIDs that match none of the branches are ignored, since the when has no else;
                // if the service lists a UUID twice, the later characteristic replaces the earlier
                // one in the field.
                for (characteristic in service.characteristics) {
                    when (characteristic.uuid) {
                        BluetoothConstants.cleaningStateCharacteristicUUID -> {
                            cleaningStateCharacteristic = characteristic
                        }
                        BluetoothConstants.drainingStateCharacteristicUUID -> {
                            drainingStateCharacteristic = characteristic
                        }
                        BluetoothConstants.descalingStateCharacteristicUUID -> {
                            descalingStateCharacteristic = characteristic
                            // The notification request is enqueued during the scan, before
                            // createInstance returns, and so ahead of any request made on the
                            // returned instance; a repeated UUID enqueues it again.
                            bluetoothManager.enableNotification(
                                characteristic = characteristic,
                                callback = notificationHandler,
                            ).enqueue()
                        }
                        BluetoothConstants.descalingTimerCharacteristicUUID -> {
                            descalingTimerCharacteristic = characteristic
                        }
                        BluetoothConstants.muteCharacteristicUUID -> {
                            muteCharacteristic = characteristic
                        }
                        BluetoothConstants.resetCharacteristicUUID -> {
                            resetCharacteristic = characteristic
                        }
                        BluetoothConstants.waterHardnessCharacteristicUUID -> {
                            waterHardnessCharacteristic = characteristic
                        }
                        // Error codes, like descaling state, get notifications routed to the
                        // shared handler; the other six characteristics are only read or written
                        // on demand.
                        BluetoothConstants.errorCodesCharacteristicUUID -> {
                            errorCodesCharacteristic = characteristic
                            bluetoothManager.enableNotification(
                                characteristic = characteristic,
                                callback = notificationHandler,
                            ).enqueue()
                        }
                    }
                }
            }
        }
    }
}
