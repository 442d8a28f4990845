/*
 * Represents one toilet reached over Bluetooth Low Energy and drives it through an
 * IBluetoothManager, whose commands are built with success and fail callbacks and then enqueued. A
 * connect runs the connect command, then service discovery, then createServices, which maps each
 * discovered GATT service by UUID into this object's service fields. Next an initializer runs with
 * the current time service, and only when it finishes is a variant manager built and success
 * reported. The connected flag is set only at the end of that chain and is cleared by disconnect
 * or by an unexpected disconnection, which arrives through the callback registered in init.
 */
package com.solsalin.sensowash.bluetooth.toilet.implementation

import android.content.Context
import android.util.Log

import com.solsalin.sensowash.bluetooth.BluetoothConstants
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothDevice
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattService
import com.solsalin.sensowash.bluetooth.connection.ConnectionErrorCode
import com.solsalin.sensowash.bluetooth.connection.SensoWashToiletConnectionCallback
import com.solsalin.sensowash.bluetooth.extensions.isPairingMode
import com.solsalin.sensowash.bluetooth.manager.BluetoothManagerConnectionCallback
import com.solsalin.sensowash.bluetooth.manager.IBluetoothManager
import com.solsalin.sensowash.bluetooth.manager.command.RequestMtuSizeCommand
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
import com.solsalin.sensowash.bluetooth.toilet.service.implementation.ble.AmbientLightServiceBleImpl
import com.solsalin.sensowash.bluetooth.toilet.service.implementation.ble.CurrentTimeServiceBleImpl
import com.solsalin.sensowash.bluetooth.toilet.service.implementation.ble.DeodorizationServiceBleImpl
import com.solsalin.sensowash.bluetooth.toilet.service.implementation.ble.DeviceInformationServiceBleImpl
import com.solsalin.sensowash.bluetooth.toilet.service.implementation.ble.DryerServiceBleImpl
import com.solsalin.sensowash.bluetooth.toilet.service.implementation.ble.FlushComfortServiceBleImpl
import com.solsalin.sensowash.bluetooth.toilet.service.implementation.ble.GenericAccessBleService
import com.solsalin.sensowash.bluetooth.toilet.service.implementation.ble.HygieneComfortUvcLightServiceBleImpl
import com.solsalin.sensowash.bluetooth.toilet.service.implementation.ble.MaintenanceServiceBleImpl
import com.solsalin.sensowash.bluetooth.toilet.service.implementation.ble.SeatComfortServiceBleImpl
import com.solsalin.sensowash.bluetooth.toilet.service.implementation.ble.SensoWashToiletBleInitializer
import com.solsalin.sensowash.bluetooth.toilet.service.implementation.ble.StopServiceBleImpl
import com.solsalin.sensowash.bluetooth.toilet.service.implementation.ble.WashComfortServiceBleImpl
import com.solsalin.sensowash.bluetooth.toilet.service.model.WashComfortType
import com.solsalin.sensowash.bluetooth.toilet.utility.descaling.DescalingManagerBleImpl
import com.solsalin.sensowash.bluetooth.toilet.utility.descaling.DescalingManagerFactory
import com.solsalin.sensowash.bluetooth.toilet.utility.hygieneuvc.HygieneUvcLightManagerBleImpl
import com.solsalin.sensowash.bluetooth.toilet.utility.hygieneuvc.HygieneUvcLightManagerFactory
import com.solsalin.sensowash.variants.VariantManager
import com.solsalin.sensowash.variants.VariantManagerFactory

/**
 * Serves both as the toilet model handed to callers and as the manager's connection callback, so
 * connection state and discovered services live in one instance.
 */
class SensoWashToiletBleImpl(private val context: Context, override val name: String, override val macAddress: String, private val device: IBluetoothDevice, var connectionCallback: SensoWashToiletConnectionCallback, private val bluetoothManager: IBluetoothManager) : SensoWashToilet, BluetoothManagerConnectionCallback {
    /**
     * Read from the device on every access, so it follows whatever the device currently reports
     * rather than a value stored here.
     */
    override val rssiValue: Int
        get() = device.rssiValue
    /**
     * True only when advertising data exists and isPairingMode reports it; a null advertising
     * record yields false.
     */
    val isPairing: Boolean
        get() {
            device.advertisingData?.let { advertisingData ->
                if (advertisingData.isPairingMode()) {
                    return true
                }
            }

            return false
        }

    /**
     * Registers this instance with the manager so that onDisconnectionUnexpected below is reached
     * when the link drops.
     */
    init {
        bluetoothManager.setConnectionCallback(this)
    }

    /**
     * Kept private and only passed to the initializer after discovery; it stays null when no
     * service with its UUID was found.
     */
    private var currentTimeService: CurrentTimeServiceBleImpl? = null
    /**
     * A list because several services can share the wash comfort UUID; rearWashService and
     * ladyWashService pick from it by type.
     */
    private val washComfortServices: MutableList<WashComfortService> = mutableListOf()
    private var deoDeodorizationService: DeodorizationServiceBleImpl? = null
    override var flushComfortService: FlushComfortService? = null
        private set
    override var dryerService: DryerService? = null
        private set
    override var ambientLightService: AmbientLightService? = null
        private set
    override var seatComfortService: SeatComfortService? = null
        private set
    override var stopService: StopService? = null
        private set
    override var hygieneComfortUvcLightService: HygieneComfortUvcLightService? = null
        private set
    override var maintenanceService: MaintenanceService? = null
        private set
    override var deviceInformationService: DeviceInformationService? = null
        private set
    private var genericAccessService: GenericAccessBleService? = null
    override var variantManager: VariantManager? = null
        private set

    /**
     * Always false for this implementation, whatever the device state.
     */
    override fun hasPairingKey() = false

    val washServices: List<WashComfortService>
        get() = washComfortServices

    /**
     * When the toilet is not advertising pairing mode, no command is queued and only
     * shouldPressBluetoothButton runs, so neither success nor fail is called on that path.
     */
    override fun createBond(success: () -> Unit, shouldPressBluetoothButton: () -> Unit, fail: (ConnectionErrorCode) -> Unit) {
        Log.d(javaClass.simpleName, "Toilet is trying to create bond.")

        if (isPairing) {
            bluetoothManager.createBond()
                .success(success)
                .fail(fail)
                .enqueue()
        } else {
            shouldPressBluetoothButton.invoke()
        }
    }

    /**
     * Set only after discovery and initialization complete, so a half-finished connect leaves it
     * false and the next connect starts over.
     */
    private var connected: Boolean = false

    /**
     * An already connected toilet returns success at once without touching the manager or
     * rediscovering services.
     */
    override fun connect(success: () -> Unit, fail: (ConnectionErrorCode, SensoWashToilet) -> Unit) {
        if (connected) {
            success.invoke()
            return
        }
        Log.d(javaClass.simpleName, "Toilet is trying to connect.")

        bluetoothManager.connect()
            .success {
                Log.d(javaClass.simpleName, "Toilet did connect successfully.")

                // Discovery failure and connect failure both report BLE_CONNECTION_FAILED, so the
                // caller cannot tell which step failed.
                discoverServices({
                    connected = true

                    success.invoke()
                }, {
                    fail.invoke(ConnectionErrorCode.BLE_CONNECTION_FAILED, this)
                })
            }
            .fail {
                fail.invoke(ConnectionErrorCode.BLE_CONNECTION_FAILED, this)
            }
            .enqueue()
    }

    override fun disconnect(success: () -> Unit, fail: () -> Unit) {
        Log.d(javaClass.simpleName, "Toilet is trying to disconnect.")
        // Cleared before the command is enqueued, so even if the disconnect fails the next connect
        // goes through the full connect and discovery chain again.
        connected = false

        bluetoothManager.disconnect()
            .success(success)
            .fail(fail)
            .enqueue()
    }

    /**
     * Returns the first wash service of type REAR, or null when none was discovered; duplicates of
     * the same type after the first are not reachable here.
     */
    override val rearWashService: WashComfortService? get() = washComfortServices.firstOrNull { it.washComfortType == WashComfortType.REAR }

    override val ladyWashService: WashComfortService? get() = washComfortServices.firstOrNull { it.washComfortType == WashComfortType.LADY }

    override val deodorizationService: DeodorizationService? get() = deoDeodorizationService

    override val deviceGenericAccessService: GenericAccessService? get() = genericAccessService

    /**
     * The macAddress argument is not used; the callback is always reported with this toilet.
     */
    override fun onDisconnectionUnexpected(macAddress: String) {
        Log.d(javaClass.simpleName, "Toilet $this received unexpected disconnection")
        connected = false

        connectionCallback.onDisconnectionUnexpected(this)
    }

    /**
     * Services must be created before the initializer starts, because it receives
     * currentTimeService, which createServices fills in.
     */
    private fun discoverServices(success: () -> Unit, fail: () -> Unit) {
        Log.d(javaClass.simpleName, "Toilet is trying to discover services.")

        bluetoothManager.discoverServices()
            .success {
                Log.d(javaClass.simpleName, "Toilet did discover services successfully.")
                createServices(bluetoothManager.getServices())

                // The initializer takes only a completion block, so the fail callback passed in
                // here is reached only when the discovery command itself fails.
                SensoWashToiletBleInitializer().start(context, this, currentTimeService) {
                    // Built after initialization so the variant manager, which receives this
                    // toilet, sees the services already in place.
                    variantManager = createVariantManagerBleImpl()
                    success.invoke()
                }
            }
            .fail(fail)
            .enqueue()
    }

    /**
     * Only the wash list is cleared first; the other fields keep any object from an earlier
     * discovery when their UUID is absent this time. A UUID that matches no branch is ignored, and
     * for single-valued fields a repeated UUID leaves the last instance created.
     */
    private fun createServices(services: List<IBluetoothGattService>) {
        Log.d(javaClass.simpleName, "Toilet is creating services.")

        washComfortServices.clear()
        services.forEach {
            when (it.uuid) {
                BluetoothConstants.washComfortServiceUUID -> {
                    // Unlike most services, wash comfort also gets the context and MAC address.
                    washComfortServices.add(WashComfortServiceBleImpl.createInstance(context, bluetoothManager, macAddress, it))
                }
                BluetoothConstants.deodorizationServiceUUID -> {
                    deoDeodorizationService = DeodorizationServiceBleImpl.createInstance(bluetoothManager, it)
                }
                BluetoothConstants.flushComfortServiceUUID -> {
                    flushComfortService = FlushComfortServiceBleImpl.createInstance(bluetoothManager, it)
                }
                BluetoothConstants.dryerServiceUUID -> {
                    dryerService = DryerServiceBleImpl.createInstance(context, bluetoothManager, macAddress, it)
                }
                BluetoothConstants.ambientLightServiceUUID -> {
                    ambientLightService = AmbientLightServiceBleImpl.createInstance(bluetoothManager, it)
                }
                BluetoothConstants.seatComfortServiceUUID -> {
                    seatComfortService = SeatComfortServiceBleImpl.createInstance(bluetoothManager, it)
                }
                BluetoothConstants.stopServiceUUID -> {
                    stopService = StopServiceBleImpl.createInstance(bluetoothManager, it)
                }
                BluetoothConstants.hygieneComfortUvcLightServiceUUID -> {
                    // Besides storing the service, this installs a new light manager in the
                    // factory, replacing whatever instance the factory held before.
                    hygieneComfortUvcLightService = HygieneComfortUvcLightServiceBleImpl.createInstance(bluetoothManager, it).also {
                        HygieneUvcLightManagerFactory.setInstance(HygieneUvcLightManagerBleImpl(it))
                    }
                }
                BluetoothConstants.maintenanceServiceUUID -> {
                    maintenanceService = MaintenanceServiceBleImpl.createInstance(bluetoothManager, it).also {
                        // Likewise replaces the descaling manager held by the factory with one
                        // bound to this maintenance service.
                        DescalingManagerFactory.setInstance(DescalingManagerBleImpl(it))
                    }
                }
                BluetoothConstants.deviceInformationServiceUUID -> {
                    deviceInformationService = DeviceInformationServiceBleImpl.createInstance(bluetoothManager, it)
                }
                BluetoothConstants.genericAccessServiceUUID -> {
                    genericAccessService = GenericAccessBleService.createInstance(bluetoothManager, it)
                }
                BluetoothConstants.currentTimeServiceUUID -> {
                    currentTimeService = CurrentTimeServiceBleImpl.createInstance(bluetoothManager, it)
                }
            }
        }
    }

    /**
     * Returns the command built by the manager; this method does not enqueue it.
     */
    fun requestMaxMtuSize(): RequestMtuSizeCommand = bluetoothManager.requestMaxMtuSize()

    /**
     * Called from the initializer completion in discoverServices, each time discovery succeeds, so
     * every reconnect replaces the previous variant manager.
     */
    private fun createVariantManagerBleImpl(): VariantManager {
        return VariantManagerFactory.createBleVariantManager(context, this)
    }
}
