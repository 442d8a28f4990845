/*
 * Reads and writes four UVC-light settings over Bluetooth LE, turning the raw bytes of GATT
 * characteristics into model values and reporting every outcome through a read or write callback.
 * The companion createInstance builds each usable instance: it scans a GATT service, stores the
 * four matching characteristics in nullable fields, and enables notifications on the light-state
 * one through the notification handler. Each read or write method copies its field into a local
 * and fails the callback at once when the characteristic was not found. Otherwise it builds a
 * request on the Bluetooth manager, attaches success and fail handlers and enqueues it, and the
 * success branch decodes the returned bytes before calling back. Notification delegates are added
 * and removed on the same handler that createInstance passed to enableNotification.
 */
package com.solsalin.sensowash.bluetooth.toilet.service.implementation.ble

import android.util.Log

import com.solsalin.sensowash.bluetooth.BluetoothConstants
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattCharacteristic
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattService
import com.solsalin.sensowash.bluetooth.extensions.decodeToInt
import com.solsalin.sensowash.bluetooth.extensions.encoded
import com.solsalin.sensowash.bluetooth.manager.IBluetoothManager
import com.solsalin.sensowash.bluetooth.toilet.service.HygieneComfortUvcLightService
import com.solsalin.sensowash.bluetooth.toilet.service.callback.ReadCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.WriteCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.notification.HygieneComfortUvcLightServiceNotificationCallback
import com.solsalin.sensowash.bluetooth.toilet.service.implementation.ble.notification.HygieneComfortUvcLightServiceNotificationHandler
import com.solsalin.sensowash.bluetooth.toilet.service.model.OnOffState
import com.solsalin.sensowash.bluetooth.toilet.service.model.UvcCleaningCycles
import com.solsalin.sensowash.bluetooth.toilet.service.model.UvcLightState
import com.solsalin.sensowash.bluetooth.toilet.utility.hygieneuvc.ProgrammedUvcLightSchedulesFactory
import com.solsalin.sensowash.bluetooth.toilet.utility.model.HygieneUvcLightAutomatic

/**
 * The handler defaults to a fresh instance, and createInstance relies on that default, so register
 * and unregister act on the very object it handed to enableNotification.
 */
class HygieneComfortUvcLightServiceBleImpl(
        private val bluetoothManager: IBluetoothManager,
        private val notificationHandler: HygieneComfortUvcLightServiceNotificationHandler =
                HygieneComfortUvcLightServiceNotificationHandler()) : HygieneComfortUvcLightService {

    /**
     * Each field stays null until createInstance finds a characteristic with the matching UUID,
     * and a null field makes every call for that setting end in callback.fail().
     */
    private var hygieneComfortUvcLightStateCharacteristic: IBluetoothGattCharacteristic? = null
    private var hygieneComfortUvcLightAutomaticCharacteristic: IBluetoothGattCharacteristic? = null
    private var hygieneComfortProgrammedUvcLightCharacteristic: IBluetoothGattCharacteristic? = null
    private var hygieneComfortUvcLightDailyCleaningCyclesCharacteristic: IBluetoothGattCharacteristic? = null


    /**
     * These checks let callers skip a setting the device lacks, since the read and write methods
     * only report a missing characteristic as a plain fail.
     */
    fun hasHygieneComfortUvcLightState(): Boolean {
        return hygieneComfortUvcLightStateCharacteristic != null
    }

    fun hasHygieneComfortUvcLightAutomatic(): Boolean {
        return hygieneComfortUvcLightAutomaticCharacteristic != null
    }

    fun hasHygieneComfortProgrammedUvcLight(): Boolean {
        return hygieneComfortProgrammedUvcLightCharacteristic != null
    }

    fun hasHygieneComfortUvcLightDailyCleaningCycles(): Boolean {
        return hygieneComfortUvcLightDailyCleaningCyclesCharacteristic != null
    }

    override fun readHygieneComfortUvcLightState(callback: ReadCallback<UvcLightState>) {
        // The property is a mutable var, so it is copied into a local first, which lets Kotlin
        // smart-cast it to non-null and keeps the checked value the one that is used.
        val bluetoothGattCharacteristic = hygieneComfortUvcLightStateCharacteristic
        if (bluetoothGattCharacteristic != null) {
            Log.d(this.javaClass.simpleName, "Reading characteristic: $bluetoothGattCharacteristic.")

            // The success and fail handlers are attached to the request before enqueue() submits
            // it, and exactly one of the callback's success or fail paths runs per call.
            bluetoothManager.read(bluetoothGattCharacteristic).success { result ->
                Log.d(this.javaClass.simpleName, "Reading characteristic successful.")

                // fromByteArray returns null for bytes it cannot decode, so a read that succeeds
                // at the transport level can still end in callback.fail().
                val value = UvcLightState.fromByteArray(result)
                if (value != null) {
                    Log.d(this.javaClass.simpleName, "Read value decoded successfully: $value")
                    callback.success(value)
                } else {
                    Log.e(this.javaClass.simpleName, "Read value decoded unsuccessfully.")
                    callback.fail()
                }
            }.fail {
                Log.e(this.javaClass.simpleName, "Reading characteristic unsuccessful.")
                callback.fail()
            }.enqueue()
        } else {
            Log.e(this.javaClass.simpleName, "Characteristic not found on service.")
            callback.fail()
        }
    }

    override fun writeHygieneComfortUvcLightState(state: UvcLightState, callback: WriteCallback<UvcLightState>) {
        val bluetoothGattCharacteristic = hygieneComfortUvcLightStateCharacteristic
        if (bluetoothGattCharacteristic != null) {
            Log.d(this.javaClass.simpleName, "Hygiene UVC Writing characteristic: $bluetoothGattCharacteristic.")

            // The callback receives the state decoded from the payload that the write returns, not
            // the state argument that was passed in.
            bluetoothManager.write(bluetoothGattCharacteristic, state.toByteArray()).success { payload ->
                Log.d(this.javaClass.simpleName, "Hygiene UVC Writing characteristic successful.")

                val value = UvcLightState.fromByteArray(payload)
                if (value != null) {
                    Log.d(this.javaClass.simpleName, "Hygiene UVC Written value decoded successfully: $value")
                    callback.success(value)
                } else {
                    Log.e(this.javaClass.simpleName, "Hygiene UVC Written value decoded unsuccessfully.")
                    callback.fail()
                }
            }.fail {
                Log.e(this.javaClass.simpleName, "Hygiene UVC Writing characteristic unsuccessful.")
                callback.fail()
            }.enqueue()
        } else {
            Log.e(this.javaClass.simpleName, "Hygiene UVC Characteristic not found on service.")
            callback.fail()
        }

    }

    override fun readHygieneComfortUvcLightAutomatic(callback: ReadCallback<OnOffState>) {
        val bluetoothGattCharacteristic = hygieneComfortUvcLightAutomaticCharacteristic
        if (bluetoothGattCharacteristic != null) {
            Log.d(this.javaClass.simpleName, "Reading characteristic: $bluetoothGattCharacteristic.")

            bluetoothManager.read(bluetoothGattCharacteristic).success { result ->
                Log.d(this.javaClass.simpleName, "Reading characteristic successful.")

                // The bytes are decoded to an Int and looked up with getByValue, and an integer
                // matching no OnOffState gives null, which leads to fail.
                val value = result.decodeToInt().let { OnOffState.getByValue(it) }
                if (value != null) {
                    Log.d(this.javaClass.simpleName, "Read value decoded successfully: $value")
                    callback.success(value)
                } else {
                    Log.e(this.javaClass.simpleName, "Read value decoded unsuccessfully.")
                    callback.fail()
                }
            }.fail {
                Log.e(this.javaClass.simpleName, "Reading characteristic unsuccessful.")
                callback.fail()
            }.enqueue()
        } else {
            Log.e(this.javaClass.simpleName, "Characteristic not found on service.")
            callback.fail()
        }
    }

    override fun writeHygieneComfortUvcLightAutomatic(state: OnOffState, callback: WriteCallback<OnOffState>) {
        val bluetoothGattCharacteristic = hygieneComfortUvcLightAutomaticCharacteristic
        if (bluetoothGattCharacteristic != null) {
            Log.d(this.javaClass.simpleName, "Writing characteristic: $bluetoothGattCharacteristic.")

            // Only the integer value of the state is sent, encoded to bytes with the encoded()
            // extension.
            bluetoothManager.write(bluetoothGattCharacteristic, state.value.encoded()).success { result ->
                Log.d(this.javaClass.simpleName, "Writing characteristic successful.")

                val value = result.decodeToInt().let { OnOffState.getByValue(it) }
                if (value != null) {
                    Log.d(this.javaClass.simpleName, "Written value decoded successfully: $value")
                    callback.success(value)
                } else {
                    Log.e(this.javaClass.simpleName, "Written value decoded unsuccessfully.")
                    callback.fail()
                }
            }.fail {
                Log.e(this.javaClass.simpleName, "Writing characteristic unsuccessful.")
                callback.fail()
            }.enqueue()
        } else {
            Log.e(this.javaClass.simpleName, "Characteristic not found on service.")
            callback.fail()
        }
    }

    override fun readHygieneComfortProgrammedUvcLight(callback: ReadCallback<HygieneUvcLightAutomatic>) {
        val bluetoothGattCharacteristic = hygieneComfortProgrammedUvcLightCharacteristic
        if (bluetoothGattCharacteristic != null) {
            Log.d(this.javaClass.simpleName, "Reading characteristic: $bluetoothGattCharacteristic.")

            bluetoothManager.read(bluetoothGattCharacteristic).success { result ->
                Log.d(this.javaClass.simpleName, "Reading characteristic successful.")

                // decode the read data, determine if the service is active
                val value = ProgrammedUvcLightSchedulesFactory().createFrom(result)

                Log.d(this.javaClass.simpleName, "Read value decoded successfully: $value")
                // The on/off part is derived rather than read: OnOffState.fromBoolean(true) when
                // at least one schedule was decoded, and fromBoolean(false) when none were.
                callback.success(HygieneUvcLightAutomatic(OnOffState.fromBoolean(!value.isEmpty()), value))
            }.fail {
                Log.e(this.javaClass.simpleName, "Reading characteristic unsuccessful.")
                callback.fail()
            }.enqueue()
        } else {
            Log.e(this.javaClass.simpleName, "Characteristic not found on service.")
            callback.fail()
        }
    }

    override fun writeHygieneComfortProgrammedUvcLight(hygieneUvcLightAutomatic: HygieneUvcLightAutomatic, callback: WriteCallback<HygieneUvcLightAutomatic>) {
        val bluetoothGattCharacteristic = hygieneComfortProgrammedUvcLightCharacteristic
        if (bluetoothGattCharacteristic != null) {
            Log.d(this.javaClass.simpleName, "Writing characteristic: $bluetoothGattCharacteristic.")

            // A new factory is created for each encode and decode, so no state is carried between
            // calls, and the whole HygieneUvcLightAutomatic object is encoded into one payload.
            val bytes = ProgrammedUvcLightSchedulesFactory().createFrom(hygieneUvcLightAutomatic)
            bluetoothManager.write(bluetoothGattCharacteristic, bytes).success { result ->
                Log.d(this.javaClass.simpleName, "Writing characteristic successful.")

                // decode the returned data, determine if the service is active
                val value = ProgrammedUvcLightSchedulesFactory().createFrom(result)

                Log.d(this.javaClass.simpleName, "Written value decoded successfully: $value")
                // As with reads, the on/off state is recomputed from the schedules in the returned
                // payload, so it follows what came back rather than the on/off value that was
                // sent.
                callback.success(HygieneUvcLightAutomatic(OnOffState.fromBoolean(!value.isEmpty()), value))
            }.fail {
                Log.e(this.javaClass.simpleName, "Writing characteristic unsuccessful.")
                callback.fail()
            }.enqueue()
        } else {
            Log.e(this.javaClass.simpleName, "Characteristic not found on service.")
            callback.fail()
        }
    }

    override fun readHygieneComfortUvcLightDailyCleaningCycles(callback: ReadCallback<UvcCleaningCycles>) {
        val bluetoothGattCharacteristic = hygieneComfortUvcLightDailyCleaningCyclesCharacteristic
        if (bluetoothGattCharacteristic != null) {
            Log.d(this.javaClass.simpleName, "Reading characteristic: $bluetoothGattCharacteristic.")

            bluetoothManager.read(bluetoothGattCharacteristic).success { result ->
                Log.d(this.javaClass.simpleName, "Reading characteristic successful.")

                // Unlike the other reads, neither a successful decode nor a null result is logged,
                // although a null result still ends in fail.
                val value = UvcCleaningCycles.fromByteArray(result)
                if (value != null) {
                    callback.success(value)
                } else {
                    callback.fail()
                }
            }.fail {
                Log.e(this.javaClass.simpleName, "Reading characteristic unsuccessful.")
                callback.fail()
            }.enqueue()
        } else {
            Log.e(this.javaClass.simpleName, "Characteristic not found on service.")
            callback.fail()
        }
    }

    /**
     * The setting is written as a plain Int and reported back as an Int, while the matching read
     * returns a UvcCleaningCycles, so the two directions use different types.
     */
    override fun writeHygieneComfortUvcLightDailyCleaningCycles(numberOfCleaningCycles: Int, callback: WriteCallback<Int>) {
        val bluetoothGattCharacteristic = hygieneComfortUvcLightDailyCleaningCyclesCharacteristic
        if (bluetoothGattCharacteristic != null) {
            Log.d(this.javaClass.simpleName, "Writing characteristic: $bluetoothGattCharacteristic.")

            bluetoothManager.write(bluetoothGattCharacteristic, numberOfCleaningCycles.encoded()).success { result ->
                Log.d(this.javaClass.simpleName, "Writing characteristic successful.")

                // The returned bytes are not checked against any range, so every decoded integer
                // is reported as success.
                val value = result.decodeToInt()
                Log.d(this.javaClass.simpleName, "Written value decoded successfully: $value")
                callback.success(value)
            }.fail {
                Log.e(this.javaClass.simpleName, "Writing characteristic unsuccessful.")
                callback.fail()
            }.enqueue()
        } else {
            Log.e(this.javaClass.simpleName, "Characteristic not found on service.")
            callback.fail()
        }
    }

    /**
     * Registering only touches the notification handler and sends nothing to the device;
     * notifications arrive only if createInstance found the light-state characteristic.
     */
    override fun registerNotificationDelegate(callback: HygieneComfortUvcLightServiceNotificationCallback) {
        Log.i(this.javaClass.simpleName, "Hygiene UVC registerNotificationDelegate")
        notificationHandler.register(callback)
    }

    override fun unregisterNotificationDelegate(callback: HygieneComfortUvcLightServiceNotificationCallback) {
        Log.i(this.javaClass.simpleName, "Hygiene UVC unregisterNotificationDelegate")
        notificationHandler.unregister(callback)
    }

    companion object {
        /**
         * Builds the instance from an already discovered GATT service, and this is the only place
         * where the four characteristic fields are set.
         */
        fun createInstance(
                bluetoothManager: IBluetoothManager,
                service: IBluetoothGattService
        ): HygieneComfortUvcLightServiceBleImpl {
            val hygieneComfortUvcLightServiceBleImpl = HygieneComfortUvcLightServiceBleImpl(bluetoothManager)
            val bluetoothGattCharacteristics = service.characteristics
            for (bluetoothGattCharacteristic in bluetoothGattCharacteristics) {
                // Four separate when blocks each compare the UUID with one constant, so a
                // characteristic matching none is ignored, and a repeated UUID leaves its field
                // set to the last match.
                when (bluetoothGattCharacteristic.uuid) {
                    BluetoothConstants.hygieneComfortUvcLightStateUUID -> {
                        hygieneComfortUvcLightServiceBleImpl.hygieneComfortUvcLightStateCharacteristic = bluetoothGattCharacteristic
                        // Notifications are enabled only for the light-state characteristic, and
                        // one enableNotification request is enqueued for each match, routed to
                        // this instance's handler.
                        bluetoothManager.enableNotification(bluetoothGattCharacteristic, hygieneComfortUvcLightServiceBleImpl.notificationHandler).enqueue()
                    }
                }
                when (bluetoothGattCharacteristic.uuid) {
                    BluetoothConstants.hygieneComfortUvcLightAutomaticUUID -> hygieneComfortUvcLightServiceBleImpl.hygieneComfortUvcLightAutomaticCharacteristic = bluetoothGattCharacteristic
                }
                when (bluetoothGattCharacteristic.uuid) {
                    BluetoothConstants.hygieneComfortProgrammedUvcLightUUID -> hygieneComfortUvcLightServiceBleImpl.hygieneComfortProgrammedUvcLightCharacteristic = bluetoothGattCharacteristic
                }
                when (bluetoothGattCharacteristic.uuid) {
                    BluetoothConstants.hygieneComfortUvcLightDailyCleaningCyclesUUID -> hygieneComfortUvcLightServiceBleImpl.hygieneComfortUvcLightDailyCleaningCyclesCharacteristic = bluetoothGattCharacteristic
                }
            }
            // The instance is returned even if nothing matched, and then every read and write
            // fails while every has-check returns false.
            return hygieneComfortUvcLightServiceBleImpl
        }
    }
}
