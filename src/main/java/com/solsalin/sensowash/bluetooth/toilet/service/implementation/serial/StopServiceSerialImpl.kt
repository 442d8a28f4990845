/*
 * Implements the stop service over the serial link, where only writing is supported. A write sends
 * a fixed stop packet on the write characteristic through the manager's queue. Reads fail at once,
 * and notification registration does nothing.
 */
package com.solsalin.sensowash.bluetooth.toilet.service.implementation.serial

import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattCharacteristic
import com.solsalin.sensowash.bluetooth.manager.IBluetoothManager
import com.solsalin.sensowash.bluetooth.toilet.service.StopService
import com.solsalin.sensowash.bluetooth.toilet.service.callback.ReadCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.WriteCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.notification.StopServiceNotificationCallback
import com.solsalin.sensowash.bluetooth.toilet.service.model.OnOffState
import com.solsalin.sensowash.bluetooth.toilet.utility.serial.SerialPacketFactory

class StopServiceSerialImpl(
    private val bluetoothManager: IBluetoothManager,
    private val writeCharacteristic: IBluetoothGattCharacteristic
) : StopService {

    override fun readStopState(callback: ReadCallback<OnOffState>) {
        // Unsupported on serial
        callback.fail()
    }

    override fun writeStopState(onOffState: OnOffState, callback: WriteCallback<OnOffState>) {
        // The packet does not depend on onOffState, so requesting on and requesting off send the
        // same bytes.
        val stopPacket = SerialPacketFactory.createStopPacket()
        // The success and fail handlers are attached before enqueue() so that the queued write can
        // report back. The callback fires only once the manager finishes the write.
        bluetoothManager.write(writeCharacteristic, stopPacket.toByteArray()).success {
            // The success value is the requested state echoed back, not a state read from the
            // device.
            callback.success(onOffState)
        }.fail {
            callback.fail()
        }.enqueue()
    }

    override fun registerNotificationCallback(callback: StopServiceNotificationCallback) {
        // Unsupported on serial
    }

    override fun unregisterNotificationCallback(callback: StopServiceNotificationCallback) {
        // Unsupported on serial
    }
}
