/*
 * Carries out toilet maintenance commands over a serial-style Bluetooth link by building packets
 * with SerialPacketFactory and queuing them on bluetoothManager against writeCharacteristic. Each
 * write reports back through the caller's WriteCallback. Success on a write echoes the requested
 * value rather than anything read back from the device. Reads take one of three paths: the beep
 * tone comes from DeviceSettingsRepository's stored settings, descaling, water hardness and error
 * codes are SerialReadRequests handed to notificationRequestHandler, and cleaning and draining
 * reads fail at once. A reset re-runs the serial initializer before it reports success.
 */
package com.solsalin.sensowash.bluetooth.toilet.service.implementation.serial

import android.content.Context

import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattCharacteristic
import com.solsalin.sensowash.bluetooth.manager.IBluetoothManager
import com.solsalin.sensowash.bluetooth.toilet.service.MaintenanceService
import com.solsalin.sensowash.bluetooth.toilet.service.callback.ReadCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.WriteCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.notification.MaintenanceServiceNotificationCallback
import com.solsalin.sensowash.bluetooth.toilet.service.implementation.serial.notificationrequesthandler.SerialNotificationRequestHandler
import com.solsalin.sensowash.bluetooth.toilet.service.implementation.serial.notificationrequesthandler.SerialReadRequest
import com.solsalin.sensowash.bluetooth.toilet.service.model.CleaningState
import com.solsalin.sensowash.bluetooth.toilet.service.model.DescalingState
import com.solsalin.sensowash.bluetooth.toilet.service.model.DescalingTimer
import com.solsalin.sensowash.bluetooth.toilet.service.model.ErrorCode
import com.solsalin.sensowash.bluetooth.toilet.service.model.OnOffState
import com.solsalin.sensowash.bluetooth.toilet.service.model.TankDrainage
import com.solsalin.sensowash.bluetooth.toilet.service.model.WaterHardness
import com.solsalin.sensowash.bluetooth.toilet.utility.serial.DeviceSettingsRepository
import com.solsalin.sensowash.bluetooth.toilet.utility.serial.SerialPacketFactory

internal class MaintenanceServiceSerialImpl(private val context: Context,
                                            bluetoothManager: IBluetoothManager,
                                            readCharacteristic: IBluetoothGattCharacteristic,
                                            writeCharacteristic: IBluetoothGattCharacteristic,
                                            notificationRequestHandler: SerialNotificationRequestHandler,
                                            macAddress: String) :
    SerialService(bluetoothManager, readCharacteristic, writeCharacteristic, notificationRequestHandler, macAddress),
    MaintenanceService {
    /**
     * Holds the registered maintenance notification callbacks; as an ArrayList it accepts the same
     * callback twice, and each unregister removes just one occurrence.
     */
    private val callbacks = ArrayList<MaintenanceServiceNotificationCallback>()

    override fun readBeepToneState(callback: ReadCallback<OnOffState>) {
        // The beep tone state is read from the stored settings for this macAddress, not requested
        // from the device.
        DeviceSettingsRepository.fetchSettings(context, macAddress) { settings ->
            callback.success(settings.beepToneState)
        }
    }

    override fun writeBeepToneState(state: OnOffState, callback: WriteCallback<OnOffState>) {
        bluetoothManager
            .write(writeCharacteristic, SerialPacketFactory.createBeepTonePacket(state).toByteArray())
            .success {
                // The stored state changes only after the write succeeds, so a failed write leaves
                // readBeepToneState returning the previous value.
                DeviceSettingsRepository.updateBeepToneState(context, macAddress, state)
                callback.success(state)
            }
            .fail { callback.fail() }
            .enqueue()
    }

    override fun writeCleaningState(state: CleaningState, callback: WriteCallback<CleaningState>) {
        // Only AUTOMATIC and MANUAL send a packet; for any other state nothing is written and
        // neither success nor fail is called on the callback.
        when(state) {
            CleaningState.AUTOMATIC -> writeSelfCleaningState(state, callback)
            CleaningState.MANUAL -> writeManualCleaningState(state, callback)
            else -> { }
        }
    }

    /**
     * The packet takes no arguments, so state only serves as the value echoed to callback.success.
     */
    private fun writeManualCleaningState(state: CleaningState, callback: WriteCallback<CleaningState>) {
        bluetoothManager
            .write(writeCharacteristic, SerialPacketFactory.createNozzleManualCleaningPacket().toByteArray())
            .success { callback.success(state) }
            .fail { callback.fail() }
            .enqueue()
    }

    /**
     * As with the manual case, state does not shape the packet and is only passed back on success.
     */
    private fun writeSelfCleaningState(state: CleaningState, callback: WriteCallback<CleaningState>) {
        bluetoothManager
            .write(writeCharacteristic, SerialPacketFactory.createNozzleSelfCleaningPacket().toByteArray())
            .success { callback.success(state) }
            .fail { callback.fail() }
            .enqueue()
    }

    /**
     * Cleaning state is never read from the device, so the callback fails synchronously before
     * this method returns.
     */
    override fun readCleaningState(callback: ReadCallback<CleaningState>) {
        callback.fail()
    }

    /**
     * Whatever state is passed, ON or OFF, the same drainage packet with TankDrainage.EN_1717 is
     * sent and that state is then echoed on success.
     */
    override fun writeDrainingState(state: OnOffState, callback: WriteCallback<OnOffState>) {
        bluetoothManager
            .write(writeCharacteristic, SerialPacketFactory.createTankDrainagePacket(TankDrainage.EN_1717).toByteArray())
            .success { callback.success(state) }
            .fail { callback.fail() }
            .enqueue()
    }

    override fun readDrainingState(callback: ReadCallback<OnOffState>) {
        callback.fail()
    }

    override fun writeReset(state: OnOffState, callback: WriteCallback<OnOffState>) {
        // Writes the default-settings packet; once it is sent, the device is initialized again
        // from scratch.
        bluetoothManager
            .write(writeCharacteristic, SerialPacketFactory.createSetDefaultSettings().toByteArray())
            .success {
                // A fresh SensoWashToiletSerialInitializer shares this service's manager,
                // characteristic and request handler, so its traffic goes through the same queue.
                SensoWashToiletSerialInitializer(macAddress, bluetoothManager, writeCharacteristic, notificationRequestHandler)
                    .start(context) {
                        // Success is reported only when the initializer's start completes, not as
                        // soon as the reset packet is written.
                        callback.success(state)
                    }
            }
            .fail { callback.fail() }
            .enqueue()
    }

    override fun writeDescalingState(state: DescalingState, callback: WriteCallback<DescalingState>) {
        bluetoothManager
            .write(writeCharacteristic, SerialPacketFactory.createDescalingPacket().toByteArray())
            .success {
                callback.success(state)
            }
            .fail { callback.fail() }
            .enqueue()
    }

    // Each read request is given the request packet type and the packet type of the expected notification
    override fun readDescalingState(callback: ReadCallback<DescalingState>) {
        // Request type 100 is matched with notification type 101; if createDescalingStateResponse
        // returns null for the packet, neither success nor fail reaches the callback.
        SerialReadRequest(
            100.toByte(),
            101.toByte(),
            { _, packet ->
                SerialPacketFactory.createDescalingStateResponse(packet)?.let {
                    callback.success(it)
                }
            },
            { callback.fail() }).apply {
            // Adding the request to the handler is the last step, so the method returns at once
            // and the result arrives later through one of the two lambdas.
            notificationRequestHandler.add(this)
        }
    }

    override fun readDescalingTimer(callback: ReadCallback<DescalingTimer>) {
        // Request 105 pairs with notification 102, and the parsed timer goes straight to
        // callback.success with no null check.
        SerialReadRequest(
            105.toByte(),
            102.toByte(),
            { _, packet-> callback.success(SerialPacketFactory.createDescalingTimerResponse(packet)) },
            { callback.fail() }).apply {
            notificationRequestHandler.add(this)
        }
    }

    override fun readWaterHardness(callback: ReadCallback<WaterHardness>) {
        // Request 104 pairs with notification 103; a null parse result leaves the callback without
        // any answer, just as in readDescalingState.
        SerialReadRequest(
            104.toByte(),
            103.toByte(),
            { _, packet ->
                SerialPacketFactory.createWaterHardnessResponse(packet)?.let {
                    callback.success(it)
                } },
            { callback.fail() }).apply {
            notificationRequestHandler.add(this)
        }
    }

    override fun writeWaterHardness(waterHardness: WaterHardness, callback: WriteCallback<WaterHardness>) {
        // The packet is built from waterHardness, and that same value is returned on success
        // without reading it back.
        bluetoothManager
            .write(writeCharacteristic, SerialPacketFactory.createWaterHardnessPacket(waterHardness).toByteArray())
            .success {
                callback.success(waterHardness)
            }
            .fail { callback.fail() }
            .enqueue()
    }

    /**
     * The notification payload without its last byte, the frame's checksum, goes to
     * ErrorCode.fromErrorCodeByteArray, so the list's length follows the payload's length.
     */
    override fun readErrorCodes(callback: ReadCallback<List<ErrorCode>>) {
        // Request 84 pairs with notification 85; the first lambda argument is ignored here, as it
        // is in the other reads.
        SerialReadRequest(
            84.toByte(),
            85.toByte(),
            { _, packet ->
                // The payload ends with the frame's checksum, which holds no error bits.
                callback.success(ErrorCode.fromErrorCodeByteArray(packet.payload.dropLast(1).toByteArray()))
            },
            { callback.fail() }).apply {
            notificationRequestHandler.add(this)
        }
    }

    override fun registerNotificationCallback(callback: MaintenanceServiceNotificationCallback) {
        // Registering adds to the callbacks list with no duplicate check.
        callbacks.add(callback)
    }

    override fun unregisterNotificationCallback(callback: MaintenanceServiceNotificationCallback) {
        // Removing a callback that was never registered leaves the list unchanged.
        callbacks.remove(callback)
    }
}
