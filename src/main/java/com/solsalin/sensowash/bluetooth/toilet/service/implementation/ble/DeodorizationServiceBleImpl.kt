/*
 * Adapts a Bluetooth GATT service to the DeodorizationService interface, reading and writing three
 * characteristics: the deodorization on/off state, the automatic on/off state and the delay.
 * createInstance walks the service's characteristics and binds the ones whose UUID matches a known
 * constant to private fields. Every read and write then takes the same path: find the bound
 * characteristic, build a request on the shared bluetoothManager, enqueue it, decode the returned
 * bytes to an Int, map that Int to a model value with getByValue, and report success or fail on
 * the caller's callback. Notification callbacks are only passed through to the notification
 * handler.
 */
package com.solsalin.sensowash.bluetooth.toilet.service.implementation.ble

import android.util.Log
import com.solsalin.sensowash.bluetooth.BluetoothConstants
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattCharacteristic
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattService
import com.solsalin.sensowash.bluetooth.extensions.decodeToInt
import com.solsalin.sensowash.bluetooth.extensions.encoded
import com.solsalin.sensowash.bluetooth.manager.IBluetoothManager
import com.solsalin.sensowash.bluetooth.toilet.service.DeodorizationService
import com.solsalin.sensowash.bluetooth.toilet.service.callback.ReadCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.WriteCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.notification.DeodorizationServiceNotificationCallback
import com.solsalin.sensowash.bluetooth.toilet.service.implementation.ble.notification.DeodorizationServiceNotificationHandler
import com.solsalin.sensowash.bluetooth.toilet.service.model.DeodorizationDelay
import com.solsalin.sensowash.bluetooth.toilet.service.model.OnOffState

/**
 * The notificationHandler parameter defaults to a new handler, and createInstance relies on that
 * default, so each instance it builds gets its own handler and its own set of registered
 * callbacks.
 */
internal class DeodorizationServiceBleImpl(private val bluetoothManager: IBluetoothManager, private val notificationHandler: DeodorizationServiceNotificationHandler = DeodorizationServiceNotificationHandler()): DeodorizationService {

    // region companion
    companion object {

        /**
         * Creates an instance of DeodorizationServiceBleImpl. Binds the service characteristics to the instance.
         */
        fun createInstance(bluetoothManager: IBluetoothManager, service: IBluetoothGattService): DeodorizationServiceBleImpl {
            // apply runs inside the companion object, which may assign the private fields. A
            // characteristic whose UUID matches none of the three constants is skipped, and its
            // field stays null. If two characteristics share a matching UUID, the later one in the
            // list overwrites the earlier.
            return DeodorizationServiceBleImpl(bluetoothManager).apply {
                service.characteristics.forEach {
                    when (it.uuid) {
                        BluetoothConstants.deodorizationStateCharacteristicUUID -> deodorizationStateCharacteristic = it
                        BluetoothConstants.deodorizationAutomaticCharacteristicUUID -> deodorizationAutomaticCharacteristic = it
                        BluetoothConstants.deodorizationDelayCharacteristicUUID -> deodorizationDelayCharacteristic = it
                    }
                }
            }
        }
    }
    // endregion

    // region properties
    fun hasDeodorizationState(): Boolean = deodorizationStateCharacteristic != null
    /**
     * These checks let callers find out whether a feature exists before calling it, because an
     * unbound characteristic makes the matching read or write fail through its callback rather
     * than throw.
     */
    fun hasDeodorizationAutomatic(): Boolean = deodorizationAutomaticCharacteristic != null
    fun hasDeodorizationDelay(): Boolean = deodorizationDelayCharacteristic != null

    /**
     * Each field stays null until createInstance binds it, and it stays null for good if the
     * service lacks that characteristic.
     */
    private var deodorizationStateCharacteristic: IBluetoothGattCharacteristic? = null
    private var deodorizationAutomaticCharacteristic: IBluetoothGattCharacteristic? = null
    private var deodorizationDelayCharacteristic: IBluetoothGattCharacteristic? = null
    // endregion

    // region DeodorizationService
    override fun readDeodorizationState(callback: ReadCallback<OnOffState>) {
        // also returns its non-null receiver, so the elvis branch runs only when the
        // characteristic is null. In that case fail is called at once, without a request to the
        // manager.
        deodorizationStateCharacteristic?.also {
            Log.d(javaClass.simpleName, "Reading characteristic: $it.")
            // The request is built with its success and fail handlers first, then handed over by
            // enqueue, so both handlers are attached before the request runs.
            bluetoothManager.read(it).success { value ->
                Log.d(javaClass.simpleName, "Reading characteristic successful.")
                // A read can succeed and still fail overall: if the decoded Int matches no
                // OnOffState, getByValue gives null and the caller gets fail.
                value.decodeToInt().let { valueInt ->
                    OnOffState.getByValue(valueInt)?.also { decodedValue ->
                        Log.d(javaClass.simpleName, "Read value decoded successfully: $decodedValue")
                        callback.success(decodedValue)
                    } ?: kotlin.run {
                        Log.e(javaClass.simpleName, "Read value decoded unsuccessfully.")
                        callback.fail()
                    }
                }
            }.fail {
                Log.e(javaClass.simpleName, "Reading characteristic unsuccessful.")
                callback.fail()
            }.enqueue()
        } ?: kotlin.run {
            Log.e(javaClass.simpleName, "Characteristic not found on service.")
            callback.fail()
        }
    }

    /**
     * Has the same flow as readDeodorizationState, but reads the automatic characteristic.
     */
    override fun readDeodorizationAutomaticState(callback: ReadCallback<OnOffState>) {
        deodorizationAutomaticCharacteristic?.also {
            Log.d(javaClass.simpleName, "Reading characteristic: $it.")
            bluetoothManager.read(it).success { value ->
                Log.d(javaClass.simpleName, "Reading characteristic successful.")
                // An Int outside the OnOffState values turns a successful read into a fail.
                value.decodeToInt().let { valueInt ->
                    OnOffState.getByValue(valueInt)?.also { decodedValue ->
                        Log.d(javaClass.simpleName, "Read value decoded successfully: $decodedValue")
                        callback.success(decodedValue)
                    } ?: kotlin.run {
                        Log.e(javaClass.simpleName, "Read value decoded unsuccessfully.")
                        callback.fail()
                    }
                }
            }.fail {
                Log.e(javaClass.simpleName, "Reading characteristic unsuccessful.")
                callback.fail()
            }.enqueue()
        } ?: kotlin.run {
            Log.e(javaClass.simpleName, "Characteristic not found on service.")
            callback.fail()
        }
    }

    /**
     * Has the same flow as the other reads, but maps the decoded Int through DeodorizationDelay
     * instead of OnOffState.
     */
    override fun readDeodorizationDelay(callback: ReadCallback<DeodorizationDelay>) {
        deodorizationDelayCharacteristic?.also {
            Log.d(javaClass.simpleName, "Reading characteristic: $it.")
            bluetoothManager.read(it).success { value ->
                Log.d(javaClass.simpleName, "Reading characteristic successful.")
                // Any Int that DeodorizationDelay.getByValue does not recognise ends in
                // callback.fail.
                value.decodeToInt().let { valueInt ->
                    DeodorizationDelay.getByValue(valueInt)?.also { decodedValue ->
                        Log.d(javaClass.simpleName, "Read value decoded successfully: $decodedValue")
                        callback.success(decodedValue)
                    } ?: kotlin.run {
                        Log.e(javaClass.simpleName, "Read value decoded unsuccessfully.")
                        callback.fail()
                    }
                }
            }.fail {
                Log.e(javaClass.simpleName, "Reading characteristic unsuccessful.")
                callback.fail()
            }.enqueue()
        } ?: kotlin.run {
            Log.e(javaClass.simpleName, "Characteristic not found on service.")
            callback.fail()
        }
    }

    /**
     * Writes the encoded Int of the requested state. The callback gets the value the manager hands
     * back, decoded again, and not the state argument itself.
     */
    override fun writeDeodorizationState(state: OnOffState, callback: WriteCallback<OnOffState>) {
        deodorizationStateCharacteristic?.also {
            Log.d(javaClass.simpleName, "Writing characteristic: $it.")
            // The value passed to the success handler is decoded, so the caller learns the state
            // as reported after the write. If it maps to no OnOffState, the write is reported as
            // failed.
            bluetoothManager.write(it, state.value.encoded()).success { value ->
                Log.d(javaClass.simpleName, "Writing characteristic successful.")
                value.decodeToInt().let { valueInt ->
                    OnOffState.getByValue(valueInt)?.also { decodedValue ->
                        Log.d(javaClass.simpleName, "Written value decoded successfully: $decodedValue")
                        callback.success(decodedValue)
                    } ?: kotlin.run {
                        Log.e(javaClass.simpleName, "Written value decoded unsuccessfully.")
                        callback.fail()
                    }
                }
            }.fail {
                Log.e(javaClass.simpleName, "Writing characteristic unsuccessful.")
                callback.fail()
            }.enqueue()
        } ?: kotlin.run {
            Log.e(javaClass.simpleName, "Characteristic not found on service.")
            callback.fail()
        }
    }

    /**
     * Has the same flow as writeDeodorizationState, but targets the automatic characteristic.
     */
    override fun writeDeodorizationAutomaticState(state: OnOffState, callback: WriteCallback<OnOffState>) {
        deodorizationAutomaticCharacteristic?.also {
            Log.d(javaClass.simpleName, "Writing characteristic: $it.")
            // state.value is encoded to bytes. The reply goes through the same decoding as a read.
            bluetoothManager.write(it, state.value.encoded()).success { value ->
                Log.d(javaClass.simpleName, "Writing characteristic successful.")
                value.decodeToInt().let { valueInt ->
                    OnOffState.getByValue(valueInt)?.also { decodedValue ->
                        Log.d(javaClass.simpleName, "Written value decoded successfully: $decodedValue")
                        callback.success(decodedValue)
                    } ?: kotlin.run {
                        Log.e(javaClass.simpleName, "Written value decoded unsuccessfully.")
                        callback.fail()
                    }
                }
            }.fail {
                Log.e(javaClass.simpleName, "Writing characteristic unsuccessful.")
                callback.fail()
            }.enqueue()
        } ?: kotlin.run {
            Log.e(javaClass.simpleName, "Characteristic not found on service.")
            callback.fail()
        }
    }

    /**
     * Encodes delay.value for the delay characteristic and decodes the returned value back through
     * DeodorizationDelay.getByValue before reporting it.
     */
    override fun writeDeodorizationDelay(delay: DeodorizationDelay, callback: WriteCallback<DeodorizationDelay>) {
        deodorizationDelayCharacteristic?.also {
            Log.d(javaClass.simpleName, "Writing characteristic.: $it")
            // A missing delay characteristic fails straight away in the elvis branch below, so the
            // manager sees no request.
            bluetoothManager.write(it, delay.value.encoded()).success { value ->
                Log.d(javaClass.simpleName, "Writing characteristic successful.")
                value.decodeToInt().let { valueInt ->
                    DeodorizationDelay.getByValue(valueInt)?.also { decodedValue ->
                        Log.d(javaClass.simpleName, "Written value decoded successfully: $decodedValue")
                        callback.success(decodedValue)
                    } ?: kotlin.run {
                        Log.e(javaClass.simpleName, "Written value decoded unsuccessfully.")
                        callback.fail()
                    }
                }
            }.fail {
                Log.e(javaClass.simpleName, "Writing characteristic unsuccessful.")
                callback.fail()
            }.enqueue()
        } ?: kotlin.run {
            Log.e(javaClass.simpleName, "Characteristic not found on service.")
            callback.fail()
        }
    }

    /**
     * Registration goes only to the handler. How the handler treats a callback registered twice is
     * up to the handler.
     */
    override fun registerNotificationCallback(callback: DeodorizationServiceNotificationCallback) {
        notificationHandler.register(callback)
    }

    /**
     * Removal is passed to the same handler that registration uses, so the caller should pass the
     * instance it registered.
     */
    override fun unregisterNotificationCallback(callback: DeodorizationServiceNotificationCallback) {
        notificationHandler.unregister(callback)
    }
    // endregion
}
