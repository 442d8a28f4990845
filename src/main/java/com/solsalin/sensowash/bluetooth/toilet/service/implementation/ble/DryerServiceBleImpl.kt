/*
 * Controls a toilet's dryer over Bluetooth LE by reading and writing three GATT characteristics
 * (on/off state, temperature and speed) through the injected bluetooth manager. The companion
 * factory must run first: it scans a discovered service, keeps each characteristic whose UUID
 * matches, and enables notifications for temperature and speed, routing them to the shared
 * notification handler. Each read or write builds a request, attaches success and fail handlers,
 * and enqueues it; the returned bytes are decoded to an int and mapped to an enum entry.
 * Successful temperature and speed writes are saved per MAC address in DeviceSettingsRepository,
 * and switching the dryer on first re-applies the saved temperature.
 */
package com.solsalin.sensowash.bluetooth.toilet.service.implementation.ble

import android.content.Context
import android.util.Log

import com.solsalin.sensowash.bluetooth.BluetoothConstants
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattCharacteristic
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattService
import com.solsalin.sensowash.bluetooth.extensions.decodeToInt
import com.solsalin.sensowash.bluetooth.extensions.encoded
import com.solsalin.sensowash.bluetooth.manager.IBluetoothManager
import com.solsalin.sensowash.bluetooth.toilet.service.DryerService
import com.solsalin.sensowash.bluetooth.toilet.service.callback.ReadCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.WriteCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.notification.DryerServiceNotificationCallback
import com.solsalin.sensowash.bluetooth.toilet.service.implementation.ble.notification.DryerServiceNotificationHandler
import com.solsalin.sensowash.bluetooth.toilet.service.model.DryerSpeed
import com.solsalin.sensowash.bluetooth.toilet.service.model.DryerTemperature
import com.solsalin.sensowash.bluetooth.toilet.service.model.OnOffState
import com.solsalin.sensowash.bluetooth.toilet.utility.serial.DeviceSettingsRepository

/**
 * Context and macAddress are used only to reach DeviceSettingsRepository; the notification handler
 * defaults to a fresh instance, which is what createInstance relies on.
 */
internal class DryerServiceBleImpl(
    private val context: Context,
    private val bluetoothManager: IBluetoothManager,
    private val macAddress: String,
    private val notificationHandler: DryerServiceNotificationHandler = DryerServiceNotificationHandler()
) : DryerService {

    /**
     * Each characteristic stays null unless createInstance finds its UUID on the service; while
     * null, the matching read and write call callback.fail() without queuing any Bluetooth
     * request.
     */
    private var dryerStateCharacteristic: IBluetoothGattCharacteristic? = null
    private var dryerTemperatureCharacteristic: IBluetoothGattCharacteristic? = null
    private var dryerSpeedCharacteristic: IBluetoothGattCharacteristic? = null

    /**
     * Lets callers check whether the device exposes a feature before calling it, since a false
     * result means every read or write of that feature fails.
     */
    fun hasDryerState() = dryerStateCharacteristic != null
    fun hasDryerTemperature() = dryerTemperatureCharacteristic != null
    fun hasDryerSpeed() = dryerSpeedCharacteristic != null

    override fun readDryerState(callback: ReadCallback<OnOffState>) {
        dryerStateCharacteristic?.let { characteristic ->
            Log.d(javaClass.simpleName, "Reading characteristic: $characteristic.")
            // read only builds the request; nothing is sent until enqueue() at the end of the
            // chain, and both handlers run later and asynchronously.
            bluetoothManager.read(characteristic)
                .success { value ->
                    Log.d(javaClass.simpleName, "Reading characteristic successful.")
                    // getByValue returns null for an int that matches no OnOffState entry, so a
                    // successful read of an unknown value still ends in callback.fail().
                    OnOffState.getByValue(value.decodeToInt())?.let { decodedValue ->
                        Log.d(javaClass.simpleName, "Read value decoded successfully: $decodedValue")
                        callback.success(decodedValue)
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
            // Reached when the service had no state characteristic, so the caller is told right
            // away instead of waiting on a request.
            Log.e(javaClass.simpleName, "Characteristic not found on service.")
            callback.fail()
        }
    }

    /**
     * Follows the same read, decode and fail path as readDryerState, mapping the int to
     * DryerTemperature.
     */
    override fun readDryerTemperature(callback: ReadCallback<DryerTemperature>) {
        dryerTemperatureCharacteristic?.let { characteristic ->
            Log.d(javaClass.simpleName, "Reading characteristic: $characteristic.")
            bluetoothManager.read(characteristic)
                .success { value ->
                    Log.d(javaClass.simpleName, "Reading characteristic successful.")
                    DryerTemperature.getByValue(value.decodeToInt())?.let { decodedValue ->
                        Log.d(javaClass.simpleName, "Read value decoded successfully: $decodedValue")
                        callback.success(decodedValue)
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
     * Follows the same read, decode and fail path as readDryerState, mapping the int to
     * DryerSpeed.
     */
    override fun readDryerSpeed(callback: ReadCallback<DryerSpeed>) {
        dryerSpeedCharacteristic?.let { characteristic ->
            Log.d(javaClass.simpleName, "Reading characteristic: $characteristic.")
            bluetoothManager.read(characteristic)
                .success { value ->
                    Log.d(javaClass.simpleName, "Reading characteristic successful.")
                    DryerSpeed.getByValue(value.decodeToInt())?.let { decodedValue ->
                        Log.d(javaClass.simpleName, "Read value decoded successfully: $decodedValue")
                        callback.success(decodedValue)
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
     * Only ON takes the extra step; any other state goes straight to the characteristic.
     */
    override fun writeDryerState(state: OnOffState, callback: WriteCallback<OnOffState>) {
        if(state == OnOffState.ON) {
            // Apply the stored dryer temperature before switching the dryer on
            DeviceSettingsRepository.fetchSettings(context, macAddress) { settings ->
                writeDryerTemperature(settings.dryerTemperature, object: WriteCallback<DryerTemperature> {
                    // The outcome of the temperature write is discarded, so a failed temperature
                    // write does not stop the dryer from being switched on; on success
                    // writeDryerTemperature still saves the value again.
                    override fun fail() {}

                    override fun success(value: DryerTemperature) {}
                })
                // Runs inside the settings lambda, so the temperature write is enqueued before the
                // state write, and the state is only written once fetchSettings has delivered the
                // settings.
                writeDryerStateToCharacteristic(state, callback)
            }
        } else {
            // OFF skips the settings lookup, so switching off needs no stored temperature.
            writeDryerStateToCharacteristic(state, callback)
        }
    }

    /**
     * Unlike the temperature and speed writes, a successful state write is not saved to
     * DeviceSettingsRepository.
     */
    private fun writeDryerStateToCharacteristic(state: OnOffState, callback: WriteCallback<OnOffState>) {
        dryerStateCharacteristic?.let { characteristic ->
            Log.d(javaClass.simpleName, "Writing characteristic: $characteristic.")
            // The enum's int value is encoded to bytes; the success handler receives the value the
            // write reports back, which is decoded again below.
            bluetoothManager.write(characteristic, state.value.encoded())
                .success { value ->
                    Log.d(javaClass.simpleName, "Writing characteristic successful.")
                    // The callback gets the decoded value from the write result, not the requested
                    // state; if that value maps to no OnOffState entry, callback.fail() is called
                    // even though the write itself succeeded.
                    OnOffState.getByValue(value.decodeToInt())?.let { decodedValue ->
                        Log.d(javaClass.simpleName, "Written value decoded successfully: $decodedValue")
                        callback.success(decodedValue)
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

    override fun writeDryerTemperature(temperature: DryerTemperature, callback: WriteCallback<DryerTemperature>) {
        dryerTemperatureCharacteristic?.let { characteristic ->
            Log.d(javaClass.simpleName, "Writing characteristic: $characteristic.")
            bluetoothManager.write(characteristic, temperature.value.encoded())
                .success { value ->
                    Log.d(javaClass.simpleName, "Writing characteristic successful.")
                    DryerTemperature.getByValue(value.decodeToInt())?.let { decodedValue ->
                        Log.d(javaClass.simpleName, "Written value decoded successfully: $decodedValue")
                        // The value is saved only after it decodes to a valid entry, so the stored
                        // temperature is the one the write confirmed; writeDryerState(ON) later
                        // reads it back from the same repository.
                        DeviceSettingsRepository.updateDryerTemperature(context, macAddress, decodedValue)
                        callback.success(decodedValue)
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

    override fun writeDryerSpeed(dryerSpeed: DryerSpeed, callback: WriteCallback<DryerSpeed>) {
        dryerSpeedCharacteristic?.let { characteristic ->
            Log.d(javaClass.simpleName, "Writing characteristic: $characteristic.")
            bluetoothManager.write(characteristic, dryerSpeed.value.encoded())
                .success { value ->
                    Log.d(javaClass.simpleName, "Writing characteristic successful.")
                    DryerSpeed.getByValue(value.decodeToInt())?.let { decodedValue ->
                        Log.d(javaClass.simpleName, "Written value decoded successfully: $decodedValue")
                        // The speed is saved the same way as the temperature, but switching the
                        // dryer on does not re-apply it.
                        DeviceSettingsRepository.updateDryerSpeed(context, macAddress, decodedValue)
                        callback.success(decodedValue)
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
     * Callbacks are added to the handler that createInstance attached to the temperature and speed
     * characteristics; the state characteristic never has notifications enabled, so state changes
     * do not reach these callbacks.
     */
    override fun registerNotificationCallback(callback: DryerServiceNotificationCallback) {
        notificationHandler.register(callback)
    }

    /**
     * Removes the callback from the same shared handler, so it stops receiving temperature and
     * speed notifications.
     */
    override fun unregisterNotificationCallback(callback: DryerServiceNotificationCallback) {
        notificationHandler.unregister(callback)
    }

    companion object {
        /**
         * Characteristics with other UUIDs are ignored. If a UUID appears twice, the later
         * characteristic replaces the earlier one in the field, and for temperature or speed
         * notifications are enabled once for each copy.
         */
        fun createInstance(context: Context, bluetoothManager: IBluetoothManager, macAddress: String, service: IBluetoothGattService): DryerServiceBleImpl {
            return DryerServiceBleImpl(context, bluetoothManager, macAddress).also { instance ->
                service.characteristics.forEach { characteristic ->
                    when(characteristic.uuid) {
                        // Only the field is set for the state characteristic; notifications are
                        // not requested for it.
                        BluetoothConstants.dryerStateCharacteristicUUID -> {
                            instance.dryerStateCharacteristic = characteristic
                        }
                        BluetoothConstants.dryerTemperatureCharacteristicUUID -> {
                            instance.dryerTemperatureCharacteristic = characteristic
                            // Enabling is queued through the same manager as reads and writes,
                            // with the instance's handler receiving each change the device sends.
                            bluetoothManager.enableNotification(characteristic, instance.notificationHandler).enqueue()
                        }
                        BluetoothConstants.dryerSpeedCharacteristicUUID -> {
                            instance.dryerSpeedCharacteristic = characteristic
                            // Temperature and speed share one handler, so that handler receives
                            // the notifications from both characteristics.
                            bluetoothManager.enableNotification(characteristic, instance.notificationHandler).enqueue()
                        }
                    }
                }
            }
        }
    }
}
