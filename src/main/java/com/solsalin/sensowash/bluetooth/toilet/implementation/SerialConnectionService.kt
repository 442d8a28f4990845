/*
 * Connects to a Bluetooth device through the manager, finds its serial data service and runs a
 * handshake on the shake characteristic, then hands the shake, write and read characteristics to
 * the caller. connect stores the three callbacks and loads any stored pairing key, and then opens
 * the connection; a successful connection leads to service discovery. With no stored key, the code
 * enables notifications and writes firstShakePackage, then asks the caller to press the button and
 * starts a timeout. The notification's value becomes the new key, which is persisted before
 * success fires. With a stored key, it writes that key and succeeds at once. The callbacks and
 * pairingKey fields are shared by manager callbacks and the timer thread, and connect must run
 * before anything else so they are set.
 */
package com.solsalin.sensowash.bluetooth.toilet.implementation

import android.content.Context
import android.util.Log
import com.solsalin.sensowash.bluetooth.BluetoothSerialConstants
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothDevice
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattCharacteristic
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattService
import com.solsalin.sensowash.bluetooth.connection.ConnectionErrorCode
import com.solsalin.sensowash.bluetooth.manager.BluetoothManagerNotificationCallback
import com.solsalin.sensowash.bluetooth.manager.IBluetoothManager
import com.solsalin.sensowash.database.AppDatabase
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * The device's address is the database key under which a pairing key is stored and looked up.
 */
class SerialConnectionService(val bluetoothManager: IBluetoothManager, val device: IBluetoothDevice, val context: Context) {
    /**
     * Registered only by enableNotification; any change on the shake characteristic is taken as
     * the newly issued pairing key, which is stored in memory and in the database before success
     * is reported.
     */
    private val notificationCallback: BluetoothManagerNotificationCallback = object: BluetoothManagerNotificationCallback {
        override fun notifyCharacteristicChanged(characteristic: IBluetoothGattCharacteristic, value: ByteArray) {
            if(characteristic.getUUID() == BluetoothSerialConstants.shakeCharacteristicUUID) {
                // Setting the field makes the pending timeout task see a non-empty key and skip
                // its failure.
                pairingKey = value
                persistPairingKey(value)
                invokeSuccess()
                Log.d(this.javaClass.simpleName, "successfully paired and connected")
            }
        }
    }
    /**
     * Filled by discoverServices; invokeSuccess reports a missing-characteristics failure while
     * this is null.
     */
    private var characteristics: SerialCharacteristics? = null
    private var successCompletion: ((characteristics: SerialCharacteristics) -> Unit)? = null
    private var failedCompletion: ((errorCode: ConnectionErrorCode) -> Unit)? = null
    private var shouldPressBluetoothButtonCompletion: (() -> Unit)? = null
    /**
     * An empty array means no key is known; it is replaced by the stored key in connect and by a
     * notification value during pairing.
     */
    private var pairingKey: ByteArray = byteArrayOf()

    fun connect(success: ((characteristics: SerialCharacteristics) -> Unit), shouldPressBluetoothButton: (() -> Unit), fail: ((errorCode: ConnectionErrorCode) -> Unit)) {
        successCompletion = success
        shouldPressBluetoothButtonCompletion = shouldPressBluetoothButton
        failedCompletion = fail
        // Loaded before connecting so that discoverServices can choose between pairing and writing
        // the known key.
        pairingKey = loadPairingKeyFromDatabase()
        bluetoothManager.connect()
            .success {
                discoverServices()
            }
            .fail {
                fail.invoke(ConnectionErrorCode.SERIAL_CONNECTION_FAILED)
            }.enqueue()
    }

    /**
     * Schedules a one-shot check only when no key is known yet. If it is still empty after
     * bondingTimeoutInMillis, the success and button callbacks are cleared so a later notification
     * cannot report success, and the failure callback receives the timeout code.
     */
    private fun cancelBondingAfterTimeout() {
        if(pairingKey.contentEquals(byteArrayOf())) {
            val timer = Timer()
            timer.schedule(object : TimerTask() {
                override fun run() {
                    // Checked again because a notification may have delivered a key during the
                    // wait.
                    if(pairingKey.contentEquals(byteArrayOf())) {
                        successCompletion = null
                        shouldPressBluetoothButtonCompletion = null
                        failedCompletion?.invoke(ConnectionErrorCode.SERIAL_CONNECTION_FAILED_TIME_OUT)
                    }
                }
            }, bondingTimeoutInMillis)
        }
    }

    /**
     * Reads the database rather than the field, so it reflects the persisted key even before
     * connect is called.
     */
    fun hasPairingKey(): Boolean {
        val pairingKey = loadPairingKeyFromDatabase()
        if(pairingKey.contentEquals(byteArrayOf())) {
            return false
        }
        return true
    }

    private fun invokeSuccess() {
        val characteristics = this.characteristics
        if (characteristics != null) {
            successCompletion?.invoke(characteristics)
        } else {
            failedCompletion?.invoke(ConnectionErrorCode.SERIAL_CONNECTION_FAILED_NO_CHARACTERISTICS)
        }
    }

    private fun persistPairingKey(pairingKey: ByteArray) {
        // runBlocking blocks the calling thread until the database write launched on
        // Dispatchers.Default has finished.
        runBlocking {
            launch(Dispatchers.Default) {
                AppDatabase.getInstance(context = context).pairingKeyDao().insertOrUpdate(device.getAddress(), pairingKey)
            }
        }
    }

    /**
     * Returns the first service whose UUID matches dataServiceUUID, or null if discovery found
     * none.
     */
    private fun findService(): IBluetoothGattService? {
        return bluetoothManager.getServices().find { service ->
            service.getUUID() == BluetoothSerialConstants.dataServiceUUID
        }
    }

    private fun findCharacteristics(): SerialCharacteristics? {
        val service = findService()
        val allCharacteristics = service?.getCharacteristics()
        val shakeCharacteristic: IBluetoothGattCharacteristic? = allCharacteristics?.find { it.getUUID() == BluetoothSerialConstants.shakeCharacteristicUUID }
        val readCharacteristic: IBluetoothGattCharacteristic? = allCharacteristics?.find { it.getUUID() == BluetoothSerialConstants.dataRecvCharacteristicUUID }
        val writeCharacteristic: IBluetoothGattCharacteristic? = allCharacteristics?.find { it.getUUID() == BluetoothSerialConstants.dataWriteCharacteristicUUID }

        // Checks run in the order shake, write, read, so only the first missing characteristic is
        // logged; any missing one yields null.
        return when {
            shakeCharacteristic == null -> {
                    Log.e(this.javaClass.simpleName, "Could not find shake characteristic")
                    null
                }
            writeCharacteristic == null -> {
                    Log.e(this.javaClass.simpleName, "Could not find write characteristic")
                    null
                }
            readCharacteristic == null -> {
                    Log.e(this.javaClass.simpleName, "Could not find read characteristic")
                    null
            }
            else -> {
                SerialCharacteristics(shakeCharacteristic, writeCharacteristic, readCharacteristic)
            }
        }
    }

    /**
     * A device with no stored row yields an empty array, which callers treat as having no key.
     */
    private fun loadPairingKeyFromDatabase(): ByteArray {
        var pairingKey = byteArrayOf()

        // runBlocking waits for its launched child, so the assignment is done before the value is
        // returned.
        runBlocking {
            launch(Dispatchers.Default) {
                val pairingKeyDao = AppDatabase.getInstance(context = context).pairingKeyDao()
                pairingKey = pairingKeyDao.fetch(device.getAddress())?.pairingKey ?: byteArrayOf()
            }
        }

        return pairingKey
    }

    private fun discoverServices() {
        Log.d(this.javaClass.simpleName, "Should discover Services")

        bluetoothManager.discoverServices()
            .success {
                Log.d(this.javaClass.simpleName, "Toilet did discover services successfully.")
                // Overwrites any earlier result; this is null unless all three characteristics
                // were found.
                characteristics = findCharacteristics()
                // The elvis branch runs only when characteristics or its shake characteristic is
                // null, because both inner calls return Unit.
                characteristics?.shakeCharacteristic?.let {
                    if (pairingKey.isEmpty()) {
                        enableNotification(it)
                    } else {
                        writeConnectionKey(it, pairingKey)
                    }
                } ?: failedCompletion?.invoke(ConnectionErrorCode.SERIAL_CONNECTION_FAILED_NO_CHARACTERISTICS)
            }.fail {
                Log.e(this.javaClass.simpleName, "failed discovering services")
                failedCompletion?.invoke(ConnectionErrorCode.SERIAL_CONNECTION_FAILED)
            }.enqueue()
    }

    /**
     * Notifications are enabled before firstShakePackage is written, so a reply on the shake
     * characteristic can reach notificationCallback.
     */
    private fun enableNotification(shakeCharacteristic: IBluetoothGattCharacteristic) {
        bluetoothManager.enableNotification(shakeCharacteristic, notificationCallback)
            .success {
                Log.d(this.javaClass.simpleName, "enable notification for shake characteristic successful")
                writeConnectionKey(shakeCharacteristic, firstShakePackage)
            }.fail {
                Log.d(this.javaClass.simpleName, "enable notification for shake characteristic failed")
                failedCompletion?.invoke(ConnectionErrorCode.SERIAL_CONNECTION_FAILED)
            }.enqueue()
    }

    /**
     * Compares by content: writing firstShakePackage starts pairing, while any other value is
     * treated as a known key and counts as connected once the write succeeds.
     */
    private fun writeConnectionKey(shakeCharacteristic: IBluetoothGattCharacteristic, pairingKey: ByteArray) {
        bluetoothManager.write(shakeCharacteristic, pairingKey).success {
            Log.d(this.javaClass.simpleName, "write shake value success")
            if(pairingKey.contentEquals(firstShakePackage)) {
                Log.d(this.javaClass.simpleName, "request to press bluetooth button")
                // The timeout starts only after the write succeeds, so the user's time to press
                // the button is counted from then.
                cancelBondingAfterTimeout()
                shouldPressBluetoothButtonCompletion?.invoke()
            } else {
                Log.d(this.javaClass.simpleName, "Successfully Connected to Toilet")
                invokeSuccess()
            }
        }.fail {
            Log.e(this.javaClass.simpleName, "write shake value failed")
            failedCompletion?.invoke(ConnectionErrorCode.SERIAL_CONNECTION_FAILED_WRITE_CONNECTION_KEY_FAILED)
        }.enqueue()
    }

    /**
     * Passes the callbacks straight to the manager and leaves the stored key, callbacks and
     * characteristics unchanged.
     */
    fun disconnect(success: () -> Unit, fail: () -> Unit) {
        bluetoothManager.disconnect().success(success).fail(fail).enqueue()
    }

    companion object {
        private var zeroByte: Byte = 0x00.toByte()
        private var firstShakePackage = byteArrayOf(zeroByte, zeroByte, zeroByte, zeroByte)

        //if the bluetooth button is not pressed in this time frame, pairing fails with a timeout
        private var bondingTimeoutInSeconds: Long = 30
        /**
         * 30 seconds times 1000 gives a 30000 ms delay for the timeout task.
         */
        private var bondingTimeoutInMillis: Long = bondingTimeoutInSeconds * 1000
    }
}
