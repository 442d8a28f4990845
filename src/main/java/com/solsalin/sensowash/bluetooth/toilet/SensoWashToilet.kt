package com.solsalin.sensowash.bluetooth.toilet

import com.solsalin.sensowash.bluetooth.connection.ConnectionErrorCode
import com.solsalin.sensowash.bluetooth.toilet.service.AmbientLightService
import com.solsalin.sensowash.bluetooth.toilet.service.DeodorizationService
import com.solsalin.sensowash.bluetooth.toilet.service.DeviceInformationService
import com.solsalin.sensowash.bluetooth.toilet.service.DryerService
import com.solsalin.sensowash.bluetooth.toilet.service.FlushComfortService
import com.solsalin.sensowash.bluetooth.toilet.service.GenericAccessService
import com.solsalin.sensowash.bluetooth.toilet.service.HygieneComfortUvcLightService
import com.solsalin.sensowash.bluetooth.toilet.service.MaintenanceService
import com.solsalin.sensowash.bluetooth.toilet.service.SeatComfortService
import com.solsalin.sensowash.bluetooth.toilet.service.StopService
import com.solsalin.sensowash.bluetooth.toilet.service.WashComfortService
import com.solsalin.sensowash.variants.VariantManager

/**
 * Common contract returned by every ToiletFactory method, whether the instance is BLE, serial,
 * virtual, demo or merge group.
 */
interface SensoWashToilet {

    /**
     * Connects the toilet and initializes the service and characteristic references
     *
     * @param success Is invoked in case the connection was successfully established and all services are loaded
     * @param fail Is notified in case the connection was interrupted or the toilet is paired with another partner
     */
    fun connect(success: () -> Unit, fail: (ConnectionErrorCode, SensoWashToilet) -> Unit)

    /**
     * Disconnects and deletes all local references
     *
     * @param success Is invoked in case the disconnect was successful
     * @param fail Is invoked in case the disconnect failed
     */
    fun disconnect(success: () -> Unit, fail: () -> Unit)

    /**
     * The MAC address of the toilet
     */
    fun getMacAddress(): String

    /**
     * The RSSI value of the toilet
     */
    fun getRssiValue(): Int

    /**
     * The Variant manager
     */
    fun getVariantManager(): VariantManager

    /**
     * The name of the toilet
     */
    fun getName(): String

    /**
     * Determines if a pairing key is locally available for this toilet
     * @return TRUE if available
     */
    @Throws(InterruptedException::class)
    fun hasPairingKey(): Boolean

    /**
     * The provider for BLE services
     */
    fun getAmbientLightService(): AmbientLightService? {
        // Every service getter returns null by default. An implementation overrides only the
        // services it offers, so callers must treat null as "not available".
        return null
    }
    fun getDeodorizationService(): DeodorizationService? {
        return null
    }
    fun getDryerService(): DryerService? {
        return null
    }
    fun getFlushComfortService(): FlushComfortService? {
        return null
    }
    fun getHygieneComfortUvcLightService(): HygieneComfortUvcLightService? {
        return null
    }
    fun getMaintenanceService(): MaintenanceService? {
        return null
    }
    /**
     * Rear wash and lady wash share the WashComfortService type. Only the getter that was called
     * tells them apart.
     */
    fun getRearWashService(): WashComfortService? {
        return null
    }
    fun getLadyWashService(): WashComfortService? {
        return null
    }
    fun getSeatComfortService(): SeatComfortService? {
        return null
    }

    fun getStopService(): StopService? {
        return null
    }

    fun getDeviceInformationService(): DeviceInformationService? {
        return null
    }

    fun getDeviceGenericAccessService(): GenericAccessService? {
        return null
    }

    /**
     * Creates an Bond (also known as pairing) between the toilet and this device.
     *
     * @param success Is invoked in case the pairing was successful
     * @param shouldPressBluetoothButton Is invoked in case the toilet has to switch into a discoverable mode
     * @param fail Is notified in case the toilet is paired with another partner
     */
    fun createBond(success: () -> Unit, shouldPressBluetoothButton: () -> Unit, fail: (ConnectionErrorCode) -> Unit)

}
