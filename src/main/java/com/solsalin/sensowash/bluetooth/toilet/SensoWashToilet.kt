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
    val macAddress: String

    /**
     * The RSSI value of the toilet
     */
    val rssiValue: Int

    /**
     * The Variant manager
     */
    val variantManager: VariantManager?

    /**
     * The name of the toilet
     */
    val name: String

    /**
     * Determines if a pairing key is locally available for this toilet
     * @return TRUE if available
     */
    @Throws(InterruptedException::class)
    fun hasPairingKey(): Boolean

    /**
     * The provider for BLE services. Every service is null by default: an implementation overrides
     * only the services it offers, so callers must treat null as "not available".
     */
    val ambientLightService: AmbientLightService? get() = null
    val deodorizationService: DeodorizationService? get() = null
    val dryerService: DryerService? get() = null
    val flushComfortService: FlushComfortService? get() = null
    val hygieneComfortUvcLightService: HygieneComfortUvcLightService? get() = null
    val maintenanceService: MaintenanceService? get() = null
    /**
     * Rear wash and lady wash share the WashComfortService type. Only the getter that was called
     * tells them apart.
     */
    val rearWashService: WashComfortService? get() = null
    val ladyWashService: WashComfortService? get() = null
    val seatComfortService: SeatComfortService? get() = null

    val stopService: StopService? get() = null

    val deviceInformationService: DeviceInformationService? get() = null

    val deviceGenericAccessService: GenericAccessService? get() = null

    /**
     * Creates an Bond (also known as pairing) between the toilet and this device.
     *
     * @param success Is invoked in case the pairing was successful
     * @param shouldPressBluetoothButton Is invoked in case the toilet has to switch into a discoverable mode
     * @param fail Is notified in case the toilet is paired with another partner
     */
    fun createBond(success: () -> Unit, shouldPressBluetoothButton: () -> Unit, fail: (ConnectionErrorCode) -> Unit)

}
