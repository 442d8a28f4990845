/*
 * Answers time-update requests that arrive as serial notifications by writing an update-time
 * packet to the write characteristic. One request object is built at construction and held in a
 * field, so initialize and deinitialize register and unregister that very same instance. No reply
 * handler is registered before initialize or after deinitialize.
 */
package com.solsalin.sensowash.bluetooth.toilet.implementation

import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattCharacteristic
import com.solsalin.sensowash.bluetooth.manager.IBluetoothManager
import com.solsalin.sensowash.bluetooth.toilet.service.implementation.serial.notificationrequesthandler.SerialNotificationRequest
import com.solsalin.sensowash.bluetooth.toilet.service.implementation.serial.notificationrequesthandler.SerialNotificationRequestHandler
import com.solsalin.sensowash.bluetooth.toilet.utility.serial.SerialPacketFactory

class TimeUpdateRequestHandler(
    private val bluetoothManager: IBluetoothManager,
    private val writeCharacteristic: IBluetoothGattCharacteristic,
    private val notificationRequestHandler: SerialNotificationRequestHandler
) {
    
    // Answers each time update request from the device with an update-time packet.
    private var notificationRequest: SerialNotificationRequest = SerialNotificationRequest(42) { _, _ ->
        val packet = SerialPacketFactory.createUpdateTimePacket()
        // A new packet is built for every request, and both lambda arguments are ignored.
        val data = packet.toByteArray()
        bluetoothManager.write(writeCharacteristic, data).enqueue()
    }
    
    fun initialize() {
        notificationRequestHandler.register(notificationRequest)
    }

    fun deinitialize() {
        notificationRequestHandler.unregister(notificationRequest)
    }
    
}
