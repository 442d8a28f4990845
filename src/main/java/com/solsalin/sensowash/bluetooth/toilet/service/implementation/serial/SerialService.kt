/*
 * Holds the Bluetooth manager, the read and write characteristics, the notification request
 * handler and the MAC address of one serial connection, so that serial service implementations can
 * share them.
 */
package com.solsalin.sensowash.bluetooth.toilet.service.implementation.serial

import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattCharacteristic
import com.solsalin.sensowash.bluetooth.manager.IBluetoothManager
import com.solsalin.sensowash.bluetooth.toilet.service.implementation.serial.notificationrequesthandler.SerialNotificationRequestHandler

open class SerialService(
    val bluetoothManager: IBluetoothManager,
    val readCharacteristic: IBluetoothGattCharacteristic,
    val writeCharacteristic: IBluetoothGattCharacteristic,
    val notificationRequestHandler: SerialNotificationRequestHandler,
    val macAddress: String,
)
