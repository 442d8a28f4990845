/*
 * Implements ambient-light control over the serial link. Reads return the locally cached settings
 * stored per MAC address instead of querying the device, and writes send a night-light packet
 * through the Bluetooth manager. The cached state changes only in the write's success handler, so
 * after a failed write, reads still return the previous value.
 */
package com.solsalin.sensowash.bluetooth.toilet.service.implementation.serial

import android.content.Context
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattCharacteristic
import com.solsalin.sensowash.bluetooth.manager.IBluetoothManager
import com.solsalin.sensowash.bluetooth.toilet.service.AmbientLightService
import com.solsalin.sensowash.bluetooth.toilet.service.callback.ReadCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.WriteCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.notification.AmbientLightServiceNotificationCallback
import com.solsalin.sensowash.bluetooth.toilet.service.model.LightState
import com.solsalin.sensowash.bluetooth.toilet.utility.serial.DeviceSettingsRepository
import com.solsalin.sensowash.bluetooth.toilet.utility.serial.SerialPacketFactory

/**
 * Implementation of the [AmbientLightService] for the serial connection.
 */
class AmbientLightServiceSerialImpl(
    private val context: Context,
    private val macAddress: String,
    private val bluetoothManager: IBluetoothManager,
    private val writeCharacteristic: IBluetoothGattCharacteristic
) : AmbientLightService {

    /** List of callbacks interested in notification state changes */
    private var callbacks = arrayListOf<AmbientLightServiceNotificationCallback>()

    override fun readAmbientLightState(callback: ReadCallback<LightState>) {
        // Success is reported once fetchSettings hands over the settings, and this method has no
        // fail path.
        DeviceSettingsRepository.fetchSettings(context, macAddress) { settings ->
            callback.success(settings.ambientLightState)
        }
    }

    override fun writeAmbientLightState(lightState: LightState, callback: WriteCallback<LightState>) {
        val packet = SerialPacketFactory.createNightLightPacket(lightState)
        // Both handlers are attached before enqueue submits the write, and the caller is answered
        // only from one of them.
        bluetoothManager.write(writeCharacteristic, packet.toByteArray())
            .success { _ ->
                DeviceSettingsRepository.updateAmbientLightState(
                    context,
                    macAddress,
                    lightState
                )
                // The cache is updated before the caller learns of success.
                callback.success(lightState)
            }.fail {
                callback.fail()
            }
            .enqueue()
    }

    override fun registerNotificationCallback(callback: AmbientLightServiceNotificationCallback) {
        // No duplicate check is made, and remove drops only the first matching entry.
        callbacks.add(callback)
    }

    override fun unregisterNotificationCallback(callback: AmbientLightServiceNotificationCallback) {
        callbacks.remove(callback)
    }
}
