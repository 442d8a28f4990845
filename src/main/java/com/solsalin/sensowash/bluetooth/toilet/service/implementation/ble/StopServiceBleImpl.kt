/*
 * Exposes one stop-state characteristic of a BLE GATT service through the StopService read, write
 * and notification contract. The companion factory picks that characteristic out of the service by
 * UUID. Reads and writes then go to the IBluetoothManager as queued requests, whose success and
 * fail handlers decode the returned bytes into an OnOffState. Each branch of the read and write
 * paths ends in one call to callback.success or callback.fail. Notification callbacks are only
 * kept in the notification handler, which is either passed in or created by default.
 */
package com.solsalin.sensowash.bluetooth.toilet.service.implementation.ble

import android.util.Log

import com.solsalin.sensowash.bluetooth.BluetoothConstants
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattCharacteristic
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattService
import com.solsalin.sensowash.bluetooth.extensions.decodeToInt
import com.solsalin.sensowash.bluetooth.extensions.encoded
import com.solsalin.sensowash.bluetooth.manager.IBluetoothManager
import com.solsalin.sensowash.bluetooth.toilet.service.StopService
import com.solsalin.sensowash.bluetooth.toilet.service.callback.ReadCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.WriteCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.notification.StopServiceNotificationCallback
import com.solsalin.sensowash.bluetooth.toilet.service.implementation.ble.notification.StopServiceNotificationHandler
import com.solsalin.sensowash.bluetooth.toilet.service.model.OnOffState

/**
 * Bluetooth Low Energy implementation of the [StopService].
 */
class StopServiceBleImpl

    /**
     * Default constructor.
     *
     * @param bluetoothManager The [IBluetoothManager] used to communicate with the BLE device.
     * @param notificationHandler The notification handler for the callback management.
     */
    constructor(
            private val bluetoothManager: IBluetoothManager,
            private val notificationHandler: StopServiceNotificationHandler = StopServiceNotificationHandler()) : StopService {

    // region Companion Methods
    /**
     * Instance creator.
     *
     * @param bluetoothManager The [IBluetoothManager] used to communicate with the BLE device.
     * @param service The [IBluetoothGattService] from which the available characteristics are
     * taken.
     * @return The created [StopServiceBleImpl] object.
     */
    companion object {
        /**
         * The instance gets the default notification handler. When no characteristic matches, the
         * field stays null, hasStopState reports false, and later reads and writes fail at once.
         */
        fun createInstance(bluetoothManager: IBluetoothManager, service: IBluetoothGattService): StopServiceBleImpl {
            val instance = StopServiceBleImpl(bluetoothManager)

            service.characteristics.forEach {
                // Characteristics with any other UUID are ignored. If several share the stop-state
                // UUID, the last one in iteration order is kept.
                when (it.uuid) {
                    BluetoothConstants.stopStateCharacteristicUUID -> instance.stopStateCharacteristic = it
                }
            }

            return instance
        }
    }
    // endregion

    //region Fields
    private var stopStateCharacteristic: IBluetoothGattCharacteristic? = null

    /**
     * Whether the stop state characteristic was found on the service.
     */
    fun hasStopState(): Boolean = stopStateCharacteristic != null
    //endregion

    //region Public Methods
    override fun readStopState(callback: ReadCallback<OnOffState>) {
        // A missing characteristic fails the callback synchronously, before any Bluetooth request
        // is made.
        if (stopStateCharacteristic == null) {
            Log.e(javaClass.simpleName, "Characteristic not found on service.")
            callback.fail()

        } else {
            Log.d(javaClass.simpleName, "Reading characteristic: $stopStateCharacteristic.")

            // The read request is only built here; the success and fail handlers are attached
            // first, and nothing is queued until enqueue is called.
            bluetoothManager.read(stopStateCharacteristic!!)

                .success { rawValue: ByteArray ->
                    Log.d(javaClass.simpleName, "Reading characteristic successful.")

                    val decodedValue = rawValue.decodeToInt()
                    // getByValue returns null for an integer that maps to no OnOffState, and such
                    // a value is reported as a failed read rather than passed on.
                    val onOffState = OnOffState.getByValue(decodedValue)

                    if (onOffState == null) {
                        Log.e(javaClass.simpleName, "Read value decoded unsuccessfully.")
                        callback.fail()
                    } else {
                        Log.d(javaClass.simpleName, "Read value decoded successfully: $onOffState")
                        callback.success(onOffState)
                    }
                }

                .fail {
                    Log.e(javaClass.simpleName, "Reading characteristic unsuccessful.")
                    callback.fail()
                }.enqueue()
        }
    }

    override fun writeStopState(onOffState: OnOffState, callback: WriteCallback<OnOffState>) {
        if (stopStateCharacteristic == null) {
            Log.e(javaClass.simpleName, "Characteristic not found on service.")
            callback.fail()

        } else {
            Log.d(javaClass.simpleName, "Writing characteristic: $stopStateCharacteristic.")

            // The state is sent as its integer value encoded to bytes, the reverse of the
            // decodeToInt step used when reading.
            bluetoothManager.write(stopStateCharacteristic!!, onOffState.value.encoded())

                .success { value: ByteArray ->
                    Log.d(javaClass.simpleName, "Writing characteristic successful.")

                    val decodedValue = value.decodeToInt()
                    // The state reported to the caller is decoded from the bytes given to the
                    // success handler, not taken from the onOffState argument, so the callback
                    // reflects what the write result contained.
                    val writtenOnOffState = OnOffState.getByValue(decodedValue)

                    if (writtenOnOffState == null) {
                        Log.e(javaClass.simpleName, "Written value decoded unsuccessfully.")
                        callback.fail()
                    } else {
                        Log.d(javaClass.simpleName, "Written value decoded successfully: $writtenOnOffState")
                        callback.success(writtenOnOffState)
                    }
                }

                .fail {
                    Log.e(javaClass.simpleName, "Writing characteristic unsuccessful.")
                    callback.fail()
                }.enqueue()
        }
    }
    //endregion

    // region Interface StopService
    override fun registerNotificationCallback(callback: StopServiceNotificationCallback) {
        // Registering only stores the callback in the handler; nothing in this class forwards
        // notifications to it.
        notificationHandler.register(callback)
    }

    override fun unregisterNotificationCallback(callback: StopServiceNotificationCallback) {
        notificationHandler.unregister(callback)
    }
    // endregion
}
