/*
 * Presents two toilet devices as one SensoWashToilet by routing each service to the primary or
 * secondary device, and merging the stop service and variant manager from both. Connecting runs
 * primary first, then secondary. If the secondary fails, the primary is disconnected again. Once
 * both succeed, descaling and UVC managers are registered from the primary's services. The adapter
 * installs itself as the connection callback of both BLE devices, so an unexpected drop of either
 * tears down the other and is reported upward as a drop of the whole group.
 */
package com.solsalin.sensowash.bluetooth.toilet.implementation

import android.content.Context
import android.util.Log

import com.solsalin.sensowash.bluetooth.connection.ConnectionErrorCode
import com.solsalin.sensowash.bluetooth.connection.SensoWashToiletConnectionCallback
import com.solsalin.sensowash.bluetooth.toilet.SensoWashToilet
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
import com.solsalin.sensowash.bluetooth.toilet.utility.MergeGroupHelper
import com.solsalin.sensowash.bluetooth.toilet.utility.descaling.DescalingManagerBleImpl
import com.solsalin.sensowash.bluetooth.toilet.utility.descaling.DescalingManagerFactory
import com.solsalin.sensowash.bluetooth.toilet.utility.hygieneuvc.HygieneUvcLightManagerBleImpl
import com.solsalin.sensowash.bluetooth.toilet.utility.hygieneuvc.HygieneUvcLightManagerFactory
import com.solsalin.sensowash.database.AppDatabase
import com.solsalin.sensowash.variants.VariantManager
import com.solsalin.sensowash.variants.ble.VariantManagerMergeGroupImpl

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class SensoWashToiletMergeGroupAdapterImpl(
    private val context: Context,
    val primaryDevice: SensoWashToilet,
    val secondaryDevice: SensoWashToilet,
    val connectionCallback: SensoWashToiletConnectionCallback
) : SensoWashToilet, SensoWashToiletConnectionCallback {

    /**
     * Cached merged stop service. It stays null until both devices expose a stop service, so
     * getStopServiceAdapter retries on every access until then.
     */
    private var stopServiceAdapter: StopService? = null

    init {
        // Only BLE implementations are redirected. Other implementations keep their own callbacks,
        // so their unexpected disconnections never reach onDisconnectionUnexpected here.
        if (primaryDevice is SensoWashToiletBleImpl) {
            primaryDevice.connectionCallback = this
        }

        if (secondaryDevice is SensoWashToiletBleImpl) {
            secondaryDevice.connectionCallback = this
        }
    }

    /**
     * Uses the interface's default getter instead of delegating to either device.
     */
    override val deviceGenericAccessService: GenericAccessService?
        get() = super.deviceGenericAccessService

    override val name: String get() {
        var name: String? = null
        // runBlocking holds the calling thread until the launched lookup on Dispatchers.Default
        // finishes, so name is assigned before it is read below.
        runBlocking {
            launch(Dispatchers.Default) {
                val entity = AppDatabase.getInstance(context).aliasNameDao().fetch(
                    primaryDevice.macAddress
                )
                name = entity?.aliasName
            }
        }
        // Falls back to the primary's name when there is no alias row for the primary's MAC
        // address or its alias is null.
        return name ?: primaryDevice.name
    }

    override val rearWashService: WashComfortService?
        get() = primaryDevice.rearWashService

    override val ladyWashService: WashComfortService?
        get() = primaryDevice.ladyWashService

    /**
     * The secondary is preferred. The primary's service is used only when the secondary reports
     * none.
     */
    override val deodorizationService: DeodorizationService?
        get() = secondaryDevice.deodorizationService ?: primaryDevice.deodorizationService

    /**
     * Taken only from the secondary, with no fallback to the primary.
     */
    override val flushComfortService: FlushComfortService?
        get() = secondaryDevice.flushComfortService

    override val dryerService: DryerService?
        get() = primaryDevice.dryerService

    override val ambientLightService: AmbientLightService?
        get() = primaryDevice.ambientLightService

    override val seatComfortService: SeatComfortService?
        get() = primaryDevice.seatComfortService

    /**
     * Returns the merged adapter when both devices offer a stop service. Otherwise it returns the
     * primary's own, which may be null.
     */
    override val stopService: StopService?
        get() = getStopServiceAdapter() ?: primaryDevice.stopService

    override val maintenanceService: MaintenanceService?
        get() = primaryDevice.maintenanceService

    override val deviceInformationService: DeviceInformationService?
        get() = primaryDevice.deviceInformationService

    override val hygieneComfortUvcLightService: HygieneComfortUvcLightService?
        get() = primaryDevice.hygieneComfortUvcLightService

    override val variantManager: VariantManager?
        get() {
            val primaryVariantManager = primaryDevice.variantManager
            val secondaryVariantManager = secondaryDevice.variantManager

            // A new merged manager is built on each read. The result is null if either device
            // lacks a variant manager.
            return if (primaryVariantManager != null && secondaryVariantManager != null) {
                VariantManagerMergeGroupImpl(
                    primaryVariantManager,
                    secondaryVariantManager
                )
            } else {
                null
            }
        }

    @Throws(InterruptedException::class)
    override fun hasPairingKey(): Boolean {
        return primaryDevice.hasPairingKey()
    }

    override val macAddress: String get() {
        // Recomputed on every read from both addresses, in primary-then-secondary order.
        return MergeGroupHelper.createGroupMacAddress(listOf(primaryDevice.macAddress, secondaryDevice.macAddress))
    }

    /**
     * Bonding is refused for the group. fail is called at once with FAILED_NOT_SUPPORTED, and
     * neither device is touched.
     */
    override fun createBond(
        success: () -> Unit,
        shouldPressBluetoothButton: () -> Unit,
        fail: (ConnectionErrorCode) -> Unit
    ) : Unit = fail(ConnectionErrorCode.FAILED_NOT_SUPPORTED)

    override val rssiValue: Int get() {
        return primaryDevice.rssiValue
    }

    override fun connect(
        success: () -> Unit,
        fail: (ConnectionErrorCode, SensoWashToilet) -> Unit
    ) {
        // The secondary connect starts only inside the primary's success callback, so the two
        // connections never run in parallel.
        primaryDevice.connect({
            Log.d(javaClass.simpleName, "Primary device connected successfully.")

            secondaryDevice.connect({
                Log.d(javaClass.simpleName, "Secondary device connected successfully.")
                // success is reported before the descaling and UVC managers are registered, so
                // code run by success cannot rely on those factories yet.
                success()

                primaryDevice.maintenanceService?.let {
                    val descalingManager = DescalingManagerBleImpl(it)
                    DescalingManagerFactory.setInstance(descalingManager)
                }

                primaryDevice.hygieneComfortUvcLightService?.let {
                    val hygieneUvcLightManager = HygieneUvcLightManagerBleImpl(it)
                    HygieneUvcLightManagerFactory.setInstance(hygieneUvcLightManager)
                }
            }, { errorCode: ConnectionErrorCode, failedToilet: SensoWashToilet ->
                Log.e(javaClass.simpleName, "Secondary device connected with error.")
                // The result of this disconnect is only logged. fail is called right after the
                // disconnect is requested, without waiting for it.
                primaryDevice.disconnect({
                    Log.d(javaClass.simpleName, "Primary device disconnected successfully after failure of secondary.")
                }, {
                    Log.e(javaClass.simpleName, "Primary device disconnected with error after failure of secondary.")
                })
                fail(errorCode, failedToilet)
            })
        }, { errorCode: ConnectionErrorCode, failedToilet: SensoWashToilet ->
            Log.e(javaClass.simpleName, "Primary device connected with error.")
            fail(errorCode, failedToilet)
        })
    }

    override fun disconnect(success: () -> Unit, fail: () -> Unit) {
        // The secondary is disconnected only after the primary succeeds. If the primary fails,
        // fail is called and the secondary is left connected.
        primaryDevice.disconnect({
            secondaryDevice.disconnect({
                success()
            }, {
                fail()
            })
        }, {
            fail()
        })
    }

    override fun onDisconnectionUnexpected(toilet: SensoWashToilet) {
        Log.d(javaClass.simpleName, "Toilet $this received unexpected disconnection")
        // Matches by equality against both devices. A toilet matching neither skips the teardown
        // but is still reported upward.
        when (toilet) {
            primaryDevice -> {
                // The surviving device is disconnected so the group never stays half connected.
                // Its outcome is ignored.
                secondaryDevice.disconnect({
                    // Nothing to do on success.
                }, {
                    // Nothing to do on fail.
                })
            }
            secondaryDevice -> {
                primaryDevice.disconnect({
                    // Nothing to do on success.
                }, {
                    // Nothing to do on fail.
                })
            }
        }

        // Reported with this adapter as the toilet, so listeners see the group rather than the
        // single device that dropped.
        connectionCallback.onDisconnectionUnexpected(this)
    }

    /**
     * Builds the merged adapter only once both devices return a stop service, then keeps returning
     * the cached instance. Example: if the secondary returns null on the first call, null is
     * returned and a later call tries again.
     */
    private fun getStopServiceAdapter(): StopService? {
        if (stopServiceAdapter == null) {
            val primaryStopService = primaryDevice.stopService

            if (primaryStopService != null) {
                val secondaryStopService = secondaryDevice.stopService

                if (secondaryStopService != null) {
                    stopServiceAdapter = StopServiceMergeGroupAdapterImpl(context, primaryStopService, secondaryStopService)
                }
            }
        }

        return stopServiceAdapter
    }
}
