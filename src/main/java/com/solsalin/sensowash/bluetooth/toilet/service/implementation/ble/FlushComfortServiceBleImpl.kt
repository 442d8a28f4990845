/*
 * Wraps a toilet's flush-comfort GATT service. createInstance matches the service's
 * characteristics by UUID into three nullable fields and turns on flush-state notifications, which
 * go to the notification handler. Each read or write method takes its field, sends a request
 * through the Bluetooth manager, and converts the returned bytes into a FlushState or OnOffState
 * for the caller's callback. A missing characteristic, a failed request or bytes that match no
 * enum value all end in callback.fail(). Callers subscribe to pushed flush-state changes through
 * registerNotificationCallback and unregisterNotificationCallback.
 */
package com.solsalin.sensowash.bluetooth.toilet.service.implementation.ble

import android.util.Log

import com.solsalin.sensowash.bluetooth.BluetoothConstants
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattCharacteristic
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattService
import com.solsalin.sensowash.bluetooth.extensions.decodeToInt
import com.solsalin.sensowash.bluetooth.extensions.encoded
import com.solsalin.sensowash.bluetooth.manager.IBluetoothManager
import com.solsalin.sensowash.bluetooth.toilet.service.FlushComfortService
import com.solsalin.sensowash.bluetooth.toilet.service.callback.ReadCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.WriteCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.notification.FlushComfortServiceNotificationCallback
import com.solsalin.sensowash.bluetooth.toilet.service.implementation.ble.notification.FlushComfortServiceNotificationHandler
import com.solsalin.sensowash.bluetooth.toilet.service.model.FlushState
import com.solsalin.sensowash.bluetooth.toilet.service.model.OnOffState

/**
 * Build instances through createInstance. The public constructor leaves all three characteristics
 * null, so on such an instance every has check returns false and every read or write fails.
 */
class FlushComfortServiceBleImpl(
    private val bluetoothManager: IBluetoothManager,
    private val notificationHandler: FlushComfortServiceNotificationHandler = FlushComfortServiceNotificationHandler()
) : FlushComfortService {
    /**
     * Assigned only inside createInstance. Null means the service did not expose a characteristic
     * with the matching UUID.
     */
    private var flushAutomaticCharacteristic: IBluetoothGattCharacteristic? = null
    private var flushPreFlushAutomaticCharacteristic: IBluetoothGattCharacteristic? = null
    private var flushStateCharacteristic: IBluetoothGattCharacteristic? = null

    /**
     * Lets callers check whether a characteristic is supported before calling the read or write
     * method for it, which would otherwise just fail.
     */
    fun hasFlushState(): Boolean {
        return flushStateCharacteristic != null
    }
    fun hasFlushAutomatic(): Boolean {
        return flushAutomaticCharacteristic != null
    }
    fun hasFlushPreFlushAutomatic(): Boolean {
        return flushPreFlushAutomaticCharacteristic != null
    }

    override fun readFlushState(callback: ReadCallback<FlushState>) {
        // Copied into a local because Kotlin cannot smart-cast a mutable property, so the null
        // check and the request must use the same reference.
        val characteristic = flushStateCharacteristic
        if (characteristic != null) {
            Log.d(javaClass.simpleName, "Reading characteristic: $characteristic.")
            // The success and fail handlers are attached to the request before enqueue() is called
            // on it.
            bluetoothManager.read(characteristic)
                .success { data ->
                    Log.d(javaClass.simpleName, "Reading characteristic successful.")
                    // The bytes are reduced to a single number, which getByValue maps to an enum
                    // value.
                    val value = data.decodeToInt()

                    // A number with no matching FlushState gives null. That case is reported as a
                    // failure even though the read itself succeeded.
                    val state = FlushState.getByValue(value)
                    if (state != null) {
                        Log.d(javaClass.simpleName, "Read value decoded successfully: $state")
                        callback.success(state)
                    } else {
                        Log.e(javaClass.simpleName, "Read value decoded unsuccessfully.")
                        callback.fail()
                    }
                }
                .fail {
                    Log.e(javaClass.simpleName, "Reading characteristic unsuccessful.")
                    callback.fail()
                }
                .enqueue()
        } else {
            // Fails at once on the caller's thread, and no request reaches the Bluetooth manager.
            Log.e(javaClass.simpleName, "Characteristic not found on service.")
            callback.fail()
        }
    }
    /**
     * Same flow as readFlushState, but the number is mapped through OnOffState instead of
     * FlushState.
     */
    override fun readFlushAutomaticState(callback: ReadCallback<OnOffState>) {
        val characteristic = flushAutomaticCharacteristic
        if (characteristic != null) {
            Log.d(javaClass.simpleName, "Reading characteristic: $characteristic.")
            bluetoothManager.read(characteristic)
                .success { data ->
                    Log.d(javaClass.simpleName, "Reading characteristic successful.")
                    val value = data.decodeToInt()
                    val state = OnOffState.getByValue(value)
                    if (state != null) {
                        Log.d(javaClass.simpleName, "Read value decoded successfully: $state")
                        callback.success(state)
                    } else {
                        Log.e(javaClass.simpleName, "Read value decoded unsuccessfully.")
                        callback.fail()
                    }
                }
                .fail {
                    Log.e(javaClass.simpleName, "Reading characteristic unsuccessful.")
                    callback.fail()
                }
                .enqueue()
        } else {
            Log.e(javaClass.simpleName, "Characteristic not found on service.")
            callback.fail()
        }
    }
    /**
     * Same flow as readFlushAutomaticState, applied to the pre-flush characteristic.
     */
    override fun readPreFlushAutomaticState(callback: ReadCallback<OnOffState>) {
        val characteristic = flushPreFlushAutomaticCharacteristic
        if (characteristic != null) {
            Log.d(javaClass.simpleName, "Reading characteristic: $characteristic.")
            bluetoothManager.read(characteristic)
                .success { data ->
                    Log.d(javaClass.simpleName, "Reading characteristic successful.")
                    val value = data.decodeToInt()
                    val state = OnOffState.getByValue(value)
                    if (state != null) {
                        Log.d(javaClass.simpleName, "Read value decoded successfully: $state")
                        callback.success(state)
                    } else {
                        Log.e(javaClass.simpleName, "Read value decoded unsuccessfully.")
                        callback.fail()
                    }
                }
                .fail {
                    Log.e(javaClass.simpleName, "Reading characteristic unsuccessful.")
                    callback.fail()
                }
                .enqueue()
        } else {
            Log.e(javaClass.simpleName, "Characteristic not found on service.")
            callback.fail()
        }
    }

    /**
     * The callback receives the state decoded from the data returned with the write result, so it
     * reflects that data rather than simply echoing flushState.
     */
    override fun writeFlushState(flushState: FlushState, callback: WriteCallback<FlushState>) {
        val characteristic = flushStateCharacteristic
        if (characteristic != null) {
            Log.d(javaClass.simpleName, "Writing characteristic: $characteristic.")
            // The enum's numeric value is encoded to bytes for the write. The inverse decodeToInt
            // and getByValue steps interpret the response.
            bluetoothManager.write(characteristic, flushState.value.encoded())
                .success { data ->
                    Log.d(javaClass.simpleName, "Writing characteristic successful.")
                    // If the returned number matches no FlushState, the caller gets fail even
                    // though the write request itself succeeded.
                    val value = data.decodeToInt()
                    val state = FlushState.getByValue(value)
                    if (state != null) {
                        Log.d(javaClass.simpleName, "Written value decoded successfully: $state")
                        callback.success(state)
                    } else {
                        Log.e(javaClass.simpleName, "Written value decoded unsuccessfully.")
                        callback.fail()
                    }
                }
                .fail {
                    Log.e(javaClass.simpleName, "Writing characteristic unsuccessful.")
                    callback.fail()
                }
                .enqueue()
        } else {
            Log.e(javaClass.simpleName, "Characteristic not found on service.")
            callback.fail()
        }
    }
    /**
     * Mirrors writeFlushState for the automatic-flush characteristic, using OnOffState for both
     * the sent and the decoded value.
     */
    override fun writeFlushAutomaticState(state: OnOffState, callback: WriteCallback<OnOffState>) {
        val characteristic = flushAutomaticCharacteristic
        if (characteristic != null) {
            Log.d(javaClass.simpleName, "Writing characteristic: $characteristic.")
            bluetoothManager.write(characteristic, state.value.encoded())
                .success { data ->
                    Log.d(javaClass.simpleName, "Writing characteristic successful.")
                    val value = data.decodeToInt()
                    // Named newState so it does not shadow the state parameter. This keeps the
                    // decoded response apart from the value that was sent.
                    val newState = OnOffState.getByValue(value)
                    if (newState != null) {
                        Log.d(javaClass.simpleName, "Written value decoded successfully: $newState")
                        callback.success(newState)
                    } else {
                        Log.e(javaClass.simpleName, "Written value decoded unsuccessfully.")
                        callback.fail()
                    }
                }
                .fail {
                    Log.e(javaClass.simpleName, "Writing characteristic unsuccessful.")
                    callback.fail()
                }
                .enqueue()
        } else {
            Log.e(javaClass.simpleName, "Characteristic not found on service.")
            callback.fail()
        }
    }
    /**
     * Mirrors writeFlushAutomaticState for the pre-flush characteristic.
     */
    override fun writePreFlushAutomaticState(state: OnOffState, callback: WriteCallback<OnOffState>) {
        val characteristic = flushPreFlushAutomaticCharacteristic
        if (characteristic != null) {
            Log.d(javaClass.simpleName, "Writing characteristic: $characteristic.")
            bluetoothManager.write(characteristic, state.value.encoded())
                .success { data ->
                    Log.d(javaClass.simpleName, "Writing characteristic successful.")
                    val value = data.decodeToInt()
                    val newState = OnOffState.getByValue(value)
                    if (newState != null) {
                        Log.d(javaClass.simpleName, "Written value decoded successfully: $newState")
                        callback.success(newState);
                    } else {
                        Log.e(javaClass.simpleName, "Written value decoded unsuccessfully.")
                        callback.fail()
                    }
                }
                .fail {
                    Log.e(javaClass.simpleName, "Writing characteristic unsuccessful.")
                    callback.fail()
                }
                .enqueue()
        } else {
            Log.e(javaClass.simpleName, "Characteristic not found on service.")
            callback.fail()
        }
    }

    /**
     * Registration is delegated to the handler. In this class only the flush-state characteristic
     * has notifications enabled, so only flush-state changes are pushed.
     */
    override fun registerNotificationCallback(callback: FlushComfortServiceNotificationCallback) {
        notificationHandler.register(callback)
    }
    override fun unregisterNotificationCallback(callback: FlushComfortServiceNotificationCallback) {
        notificationHandler.unregister(callback)
    }

    companion object {
        fun createInstance(
            bluetoothManager: IBluetoothManager,
            service: IBluetoothGattService
        ): FlushComfortServiceBleImpl {
            val instance = FlushComfortServiceBleImpl(bluetoothManager)
            // Characteristics with other UUIDs are ignored. If a UUID appears twice, the later
            // characteristic replaces the earlier one.
            service.characteristics.forEach { characteristic ->
                when (characteristic.uuid) {
                    BluetoothConstants.flushAutomaticCharacteristicUUID -> {
                        instance.flushAutomaticCharacteristic = characteristic
                    }
                    BluetoothConstants.flushPreFlushAutomaticCharacteristicUUID -> {
                        instance.flushPreFlushAutomaticCharacteristic = characteristic
                    }
                    // Only this characteristic gets a notification subscription here. The
                    // automatic and pre-flush values can only be fetched with the read methods.
                    BluetoothConstants.flushStateCharacteristicUUID -> {
                        instance.flushStateCharacteristic = characteristic

                        // Flush state changes are pushed to the notification handler
                        bluetoothManager
                            .enableNotification(characteristic, instance.notificationHandler)
                            .enqueue()
                    }
                }
            }
            // Returned even when nothing matched. In that case every has check returns false and
            // every call fails.
            return instance
        }
    }
}
