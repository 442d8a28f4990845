/*
 * Builds SensoWashToilet instances of several kinds. BLE and serial toilets each get a new
 * BluetoothManager made from the same context, device and bond-state receiver. A virtual BLE
 * toilet reuses the BLE path with a virtual device for a given address. A demo toilet needs no
 * device, and a merge group wraps two existing toilets. For merge groups, each toilet's stored
 * model number is looked up and the pair is ordered by whether one is an actuator plate. The
 * object keeps no state between calls.
 */
package com.solsalin.sensowash.bluetooth.toilet.factory

import android.content.Context
import android.util.Log

import com.solsalin.sensowash.bluetooth.adapter.IBluetoothBondStateChangedReceiver
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothDevice
import com.solsalin.sensowash.bluetooth.adapter.virtual.BluetoothDeviceVirtualBle
import com.solsalin.sensowash.bluetooth.connection.SensoWashToiletConnectionCallback
import com.solsalin.sensowash.bluetooth.manager.BluetoothManager
import com.solsalin.sensowash.bluetooth.toilet.SensoWashToilet
import com.solsalin.sensowash.bluetooth.toilet.implementation.SensoWashToiletBleImpl
import com.solsalin.sensowash.bluetooth.toilet.implementation.SensoWashToiletMergeGroupAdapterImpl
import com.solsalin.sensowash.bluetooth.toilet.implementation.SensoWashToiletSerialImpl
import com.solsalin.sensowash.bluetooth.toilet.implementation.SensoWashToiletVirtualImpl
import com.solsalin.sensowash.bluetooth.toilet.utility.ble.DeviceRepository
import com.solsalin.sensowash.variants.ble.MergeGroupValidator

object ToiletFactory {
    /**
     * Creates a Toilet instance that supports BLE connections
     */
    fun createToiletInstance(
        context: Context,
        device: IBluetoothDevice,
        connectionCallback: SensoWashToiletConnectionCallback,
        bondStateChangedReceiver: IBluetoothBondStateChangedReceiver
    ): SensoWashToilet {
        // The name and address are read from the device here and passed along with the device
        // itself. Because the manager is created inside each call, two toilets built by this
        // factory never share one BluetoothManager.
        val instance = SensoWashToiletBleImpl(context, device.name, device.getAddress(), device,
            connectionCallback, BluetoothManager(context, device, bondStateChangedReceiver))
        Log.d(javaClass.simpleName, "Creating toilet instance of type BLE ${instance} for device ${device.getAddress()}")
        return instance
    }

    fun createToiletSerialInstance(
        context: Context,
        device: IBluetoothDevice,
        connectionCallback: SensoWashToiletConnectionCallback,
        bondStateChangedReceiver: IBluetoothBondStateChangedReceiver
    ): SensoWashToilet {
        // Unlike the BLE path, only the device goes in, with no separate name or address.
        val instance = SensoWashToiletSerialImpl(
            context, device,
            connectionCallback, BluetoothManager(context, device, bondStateChangedReceiver)
        )
        Log.d(
            javaClass.simpleName,
            "Creating toilet instance of type SERIAL ${instance} for device ${device.getAddress()}"
        )
        return instance
    }

    /**
     * Creates a Toilet instance that supports BLE connections
     */
    fun createVirtualBleToiletInstance(
        context: Context,
        connectionCallback: SensoWashToiletConnectionCallback,
        bondStateChangedReceiver: IBluetoothBondStateChangedReceiver,
        virtualMacAddress: String
    ): SensoWashToilet {
        // This delegates to createToiletInstance, so a virtual toilet gets the same BLE
        // implementation and its own manager; only the device behind it differs.
        return createToiletInstance(context, BluetoothDeviceVirtualBle(virtualMacAddress),
            connectionCallback, bondStateChangedReceiver)
    }

    /**
     * Creates a Toilet instance that does not support BLE connections
     */
    fun createDemoToiletInstance(
        context: Context?,
        connectionCallback: SensoWashToiletConnectionCallback
    ): SensoWashToilet {
        // The context may be null here, and no BluetoothManager or bond receiver is involved.
        return SensoWashToiletVirtualImpl(context, connectionCallback)
    }

    /**
     * Creates a merge-group from two Toilet instances which support BLE connections
     */
    fun createMergeGroupToiletInstance(
        context: Context,
        toilet1: SensoWashToilet,
        toilet2: SensoWashToilet,
        connectionCallback: SensoWashToiletConnectionCallback
    ): SensoWashToilet {

        val toilet1Name = toilet1.name
        // Model numbers are looked up through DeviceRepository by each toilet's MAC address.
        val toilet1Model = DeviceRepository.loadDeviceInformationModelNumber(context, toilet1.macAddress)
        val toilet2Name = toilet2.name
        val toilet2Model = DeviceRepository.loadDeviceInformationModelNumber(context, toilet2.macAddress)

        // If toilet1 is an actuator plate, it moves to the second argument slot. For example, if
        // toilet1 is a plate and toilet2 is not, the call is (toilet2, toilet1). Because toilet1
        // is checked first, it also goes second when both are plates.
        return if (MergeGroupValidator.isActuatorPlate(toilet1Name, toilet1Model)) {
            SensoWashToiletMergeGroupAdapterImpl(context, toilet2, toilet1, connectionCallback)
        } else if (MergeGroupValidator.isActuatorPlate(toilet2Name, toilet2Model)) {
            SensoWashToiletMergeGroupAdapterImpl(context, toilet1, toilet2, connectionCallback)
        } else {
            // When neither toilet is an actuator plate, the given order is kept, the same as when
            // only toilet2 is one.
            SensoWashToiletMergeGroupAdapterImpl(context, toilet1, toilet2, connectionCallback)
        }
    }
}
