/*
 * Simulates a connected GATT server in memory: each request answers synchronously through the
 * IBluetoothGattCallback with status 0 instead of talking to hardware. getServices builds eight
 * services, with the wash service built twice, once for LADY and once for REAR, told apart only by
 * a descriptor. Writes are remembered in characeristicValues and descriptorValues, and later reads
 * look these maps up by equals, falling back to a default value for characteristics and to silence
 * for descriptors. Construction itself reports the connection, so a callback must be ready to
 * receive this object before the constructor returns.
 */
package com.solsalin.sensowash.bluetooth.adapter.virtual

import android.content.Context
import com.solsalin.sensowash.bluetooth.BluetoothConstants
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGatt
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattCallback
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattCharacteristic
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattDescriptor
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattService
import com.solsalin.sensowash.bluetooth.extensions.encoded
import com.solsalin.sensowash.bluetooth.toilet.service.model.WashComfortType
import java.util.HashMap

class BluetoothGattVirtualBle(private val callback: IBluetoothGattCallback) : IBluetoothGatt {
    /**
     * Key and value are the same written object; lookups rely on
     * BluetoothGattCharacteristicVirtualBle.equals, so a read matches a write with the same UUID
     * and, for wash characteristics, the same first-descriptor text.
     */
    var characeristicValues: HashMap<IBluetoothGattCharacteristic, IBluetoothGattCharacteristic> =
        hashMapOf()
    /**
     * Seeded by createWashService with the lady and rear descriptors and extended by
     * writeDescriptor; keys match only on identical UUID and bytes.
     */
    var descriptorValues: HashMap<IBluetoothGattDescriptor, IBluetoothGattDescriptor> = hashMapOf()

    /**
     * Builds new service objects on every call, so characteristics from two calls are different
     * instances that still find each other's stored values through equals.
     */
    override fun getServices(): MutableList<IBluetoothGattService> {
        return mutableListOf<IBluetoothGattService>().apply {
            add(createDeoService())
            add(createFlushService())
            add(createDryerService())
            add(createSeatService())
            add(createStopService())
            add(createAmbientLightService())
            add(createWashService(WashComfortType.LADY))
            add(createWashService(WashComfortType.REAR))
        }
    }

    override fun isConnected(context: Context): Boolean {
        // Returns false whatever connection callbacks init or disconnect have sent.
        return false;
    }

    private fun createSeatService(): BluetoothGattServiceVirtualBle {
        val characteristicsList = mutableListOf<IBluetoothGattCharacteristic>()
        characteristicsList.add(BluetoothGattCharacteristicVirtualBle(BluetoothConstants.seatProximityDetectionCharacteristicUUID))
        characteristicsList.add(BluetoothGattCharacteristicVirtualBle(BluetoothConstants.seatStateCharacteristicUUID))
        characteristicsList.add(BluetoothGattCharacteristicVirtualBle(BluetoothConstants.seatLidStateCharacteristicUUID))
        characteristicsList.add(BluetoothGattCharacteristicVirtualBle(BluetoothConstants.seatLidAutomaticStateCharacteristicUUID))
        characteristicsList.add(BluetoothGattCharacteristicVirtualBle(BluetoothConstants.seatTemperatureCharacteristicUUID))
        characteristicsList.add(BluetoothGattCharacteristicVirtualBle(BluetoothConstants.seatProgrammedTemperatureCharacteristicUUID))
        characteristicsList.add(BluetoothGattCharacteristicVirtualBle(BluetoothConstants.seatActualSeatTemperatureCharacteristicUUID))

        return BluetoothGattServiceVirtualBle(BluetoothConstants.seatComfortServiceUUID, characteristicsList)
    }

    private fun createWashService(type: WashComfortType): BluetoothGattServiceVirtualBle {
        // Every type other than LADY maps to "rear".
        val valueString = if (type == WashComfortType.LADY) "lady" else "rear"
        val descriptor = BluetoothGattDescriptorVirtualBle(
            value = valueString.encodeToByteArray(),
            uuid = BluetoothConstants.washStateTypeDescriptorUUID
        )
        // Pre-registering makes readDescriptor answer for this descriptor before any write;
        // repeated getServices calls replace the equal entry instead of adding one.
        descriptorValues[descriptor] = descriptor

        val characteristicsList =
            mutableListOf<BluetoothGattCharacteristicVirtualBle>()
        characteristicsList.add(BluetoothGattCharacteristicVirtualBle(BluetoothConstants.washStateCharacteristicUUID))
        characteristicsList.add(BluetoothGattCharacteristicVirtualBle(BluetoothConstants.waterFlowCharacteristicUUID))
        characteristicsList.add(BluetoothGattCharacteristicVirtualBle(BluetoothConstants.waterTemperatureCharacteristicUUID))
        characteristicsList.add(BluetoothGattCharacteristicVirtualBle(BluetoothConstants.nozzlePositionCharacteristicUUID))
        characteristicsList.add(BluetoothGattCharacteristicVirtualBle(BluetoothConstants.comfortWashCharacteristicUUID))

        // One list object shared by all five characteristics, so each one's first descriptor
        // carries the lady or rear text that keys its stored value.
        val descriptorsList = mutableListOf<IBluetoothGattDescriptor>()
        descriptorsList.add(descriptor)
        characteristicsList.forEach {
            it.descriptorsList = descriptorsList
        }

        // Both wash services share washComfortServiceUUID; only the descriptor tells them apart.
        return BluetoothGattServiceVirtualBle(BluetoothConstants.washComfortServiceUUID, characteristicsList)
    }

    private fun createAmbientLightService(): BluetoothGattServiceVirtualBle {
        val characteristicsList = mutableListOf<IBluetoothGattCharacteristic>()
        characteristicsList.add(BluetoothGattCharacteristicVirtualBle(BluetoothConstants.ambientLightStateCharacteristicUUID))

        return BluetoothGattServiceVirtualBle(BluetoothConstants.ambientLightServiceUUID, characteristicsList)
    }

    private fun createStopService(): BluetoothGattServiceVirtualBle {
        val characteristicsList = mutableListOf<IBluetoothGattCharacteristic>()
        characteristicsList.add(BluetoothGattCharacteristicVirtualBle(BluetoothConstants.stopStateCharacteristicUUID))

        return BluetoothGattServiceVirtualBle(BluetoothConstants.stopServiceUUID, characteristicsList)
    }

    private fun createDryerService(): BluetoothGattServiceVirtualBle {
        val characteristicsList = mutableListOf<IBluetoothGattCharacteristic>()
        characteristicsList.add(BluetoothGattCharacteristicVirtualBle(BluetoothConstants.dryerTemperatureCharacteristicUUID))
        characteristicsList.add(BluetoothGattCharacteristicVirtualBle(BluetoothConstants.dryerSpeedCharacteristicUUID))
        characteristicsList.add(BluetoothGattCharacteristicVirtualBle(BluetoothConstants.dryerStateCharacteristicUUID))

        return BluetoothGattServiceVirtualBle(BluetoothConstants.dryerServiceUUID, characteristicsList)
    }

    private fun createFlushService(): BluetoothGattServiceVirtualBle {
        val characteristicsList = mutableListOf<IBluetoothGattCharacteristic>()
        characteristicsList.add(BluetoothGattCharacteristicVirtualBle(BluetoothConstants.flushStateCharacteristicUUID))
        characteristicsList.add(BluetoothGattCharacteristicVirtualBle(BluetoothConstants.flushPreFlushAutomaticCharacteristicUUID))
        characteristicsList.add(BluetoothGattCharacteristicVirtualBle(BluetoothConstants.flushAutomaticCharacteristicUUID))

        return BluetoothGattServiceVirtualBle(BluetoothConstants.flushComfortServiceUUID, characteristicsList)
    }

    private fun createDeoService(): BluetoothGattServiceVirtualBle {
        val characteristicsList = mutableListOf<IBluetoothGattCharacteristic>()
        characteristicsList.add(BluetoothGattCharacteristicVirtualBle(BluetoothConstants.deodorizationStateCharacteristicUUID))
        characteristicsList.add(BluetoothGattCharacteristicVirtualBle(BluetoothConstants.deodorizationAutomaticCharacteristicUUID))
        characteristicsList.add(BluetoothGattCharacteristicVirtualBle(BluetoothConstants.deodorizationDelayCharacteristicUUID))

        return BluetoothGattServiceVirtualBle(BluetoothConstants.deodorizationServiceUUID, characteristicsList)
    }

    /**
     * MTU requests are ignored and no MTU callback is sent.
     */
    override fun requestMtuWriteLength(mtu: Int) {
        // do nothing
    }

    override fun discoverServices() {
        // Answers synchronously, so the callback runs inside this call and can already call
        // getServices.
        callback.onServicesDiscovered(this, 0)
    }

    override fun close() {
        // do nothing
    }

    override fun disconnect() {
        // Only reports the state change; entries in both value maps are kept.
        callback.onConnectionStateChange(
            this,
            IBluetoothGattCallback.STATE_DISCONNECTING,
            IBluetoothGattCallback.STATE_DISCONNECTED
        )
    }

    override fun readCharacteristic(characteristic: IBluetoothGattCharacteristic) {
        // Example: after the lady wash-state characteristic is written, a fresh lady wash-state
        // characteristic from another getServices call on this gatt finds that entry, and the
        // callback receives the written object with its value rather than the one passed in.
        if (characeristicValues.containsKey(characteristic)) {
            callback.onCharacteristicRead(
                this,
                characeristicValues[characteristic],
                0
            )
        } else {
            // Unwritten characteristics get 0x01.encoded() as their value before being echoed
            // back, overwriting whatever value the passed object held.
            characteristic.setValue(0x01.encoded())
            callback.onCharacteristicRead(
                this,
                characteristic,
                0
            )
        }
    }

    override fun readDescriptor(descriptor: IBluetoothGattDescriptor) {
        // Unknown descriptors get no callback at all, so a caller waiting on onDescriptorRead for
        // one never hears back.
        if (descriptorValues.containsKey(descriptor)) {
            callback.onDescriptorRead(
                this,
                descriptorValues[descriptor],
                0
            )
        }
    }

    /**
     * Switching notifications stores no value and answers nothing, as on a real GATT, so a
     * characteristic never written still reads as its default.
     */
    override fun setCharacteristicNotification(
        characteristic: IBluetoothGattCharacteristic,
        changedNotificationState: Boolean
    ) {
        // do nothing
    }

    override fun writeCharacteristic(characteristic: IBluetoothGattCharacteristic) {
        // Stores the passed object itself, so its value array at read time is what later reads
        // return; a later write with an equal key replaces the stored value.
        characeristicValues[characteristic] = characteristic
        callback.onCharacteristicWrite(
            this,
            characteristic,
            0
        )
    }

    override fun writeDescriptor(notificationDescriptor: IBluetoothGattDescriptor) {
        // Since descriptor equality includes the value, writing new bytes under the same UUID adds
        // a separate entry rather than replacing the old one.
        descriptorValues[notificationDescriptor] = notificationDescriptor
        callback.onDescriptorWrite(
            this,
            notificationDescriptor,
            0
        )
    }

    /**
     * Runs after the map initializers above, so the callback receives a usable object, and what it
     * stores during that callback is kept.
     */
    init {
        // Fires during construction, inside connectGatt, so the callback gets this gatt before
        // connectGatt's caller does; disconnect sends the matching disconnecting and disconnected
        // pair.
        callback.onConnectionStateChange(
            this,
            IBluetoothGattCallback.STATE_CONNECTING,
            IBluetoothGattCallback.STATE_CONNECTED
        )
    }
}
