/*
 * Holds one repeating poll: every timerInterval milliseconds the fixed requestPacket is written to
 * writeCharacteristic through bluetoothManager. observeOpCode and observerHandler are kept with it
 * for whoever receives the replies. startTimer begins the polling and stopTimer ends it.
 */
package com.solsalin.sensowash.bluetooth.toilet.service.implementation.serial.notificationrequesthandler

import android.util.Log
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattCharacteristic
import com.solsalin.sensowash.bluetooth.manager.IBluetoothManager
import com.solsalin.sensowash.bluetooth.toilet.utility.serial.SerialPacket
import java.util.Timer
import java.util.TimerTask

data class SerialObserveRequest(
    val observeOpCode: Byte,

    val requestPacket: SerialPacket,

    val bluetoothManager: IBluetoothManager,

    val writeCharacteristic: IBluetoothGattCharacteristic,

    val timerInterval: Long,

    val observerHandler: (SerialObserveRequest, SerialPacket) -> Unit,
) {
    var timer: Timer? = null

    fun startTimer() {
        val timer = Timer()
        // The delay equals the period, so the first write comes one full interval after start. For
        // example, 1000 writes at 1 s, 2 s, 3 s.
        timer.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                Log.d(this::class.java.simpleName, "Scheduler timer fired.")
                writeRequest()
            }
        }, timerInterval, timerInterval)
        this.timer = timer
    }

    /**
     * A cancelled Timer cannot be reused, so the field is cleared and the next startTimer builds a
     * new one.
     */
    fun stopTimer() {
        timer?.cancel()
        timer = null
    }

    /**
     * This runs on the Timer's background thread. The write is only enqueued on the manager, so no
     * reply is awaited here.
     */
    private fun writeRequest() {
        bluetoothManager.write(writeCharacteristic, requestPacket.toByteArray()).enqueue()
    }
}
