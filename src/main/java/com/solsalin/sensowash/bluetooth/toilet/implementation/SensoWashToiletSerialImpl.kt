/*
 * Represents a toilet reached over a Bluetooth serial link and wires its feature services to that
 * link. Construction registers this object as the Bluetooth manager's connection callback and
 * creates a SerialConnectionService. createBond or connect opens the link, stores the returned
 * characteristics, and initializeServices builds one shared SerialNotificationRequestHandler that
 * most services, the time update handler and the descaling manager use. Success is reported only
 * after SensoWashToiletSerialInitializer finishes, and connect also waits for setupVariantManager.
 * An unexpected disconnect is forwarded to the toilet connection callback and stops the time
 * update handler.
 */
package com.solsalin.sensowash.bluetooth.toilet.implementation

import android.content.Context
import android.util.Log

import com.solsalin.sensowash.bluetooth.adapter.IBluetoothDevice
import com.solsalin.sensowash.bluetooth.connection.ConnectionErrorCode
import com.solsalin.sensowash.bluetooth.connection.SensoWashToiletConnectionCallback
import com.solsalin.sensowash.bluetooth.extensions.decodeToSerialModelNumber
import com.solsalin.sensowash.bluetooth.manager.BluetoothManagerConnectionCallback
import com.solsalin.sensowash.bluetooth.manager.IBluetoothManager
import com.solsalin.sensowash.bluetooth.toilet.SensoWashToilet
import com.solsalin.sensowash.bluetooth.toilet.service.AmbientLightService
import com.solsalin.sensowash.bluetooth.toilet.service.DeodorizationService
import com.solsalin.sensowash.bluetooth.toilet.service.DeviceInformationService
import com.solsalin.sensowash.bluetooth.toilet.service.DryerService
import com.solsalin.sensowash.bluetooth.toilet.service.FlushComfortService
import com.solsalin.sensowash.bluetooth.toilet.service.HygieneComfortUvcLightService
import com.solsalin.sensowash.bluetooth.toilet.service.MaintenanceService
import com.solsalin.sensowash.bluetooth.toilet.service.SeatComfortService
import com.solsalin.sensowash.bluetooth.toilet.service.StopService
import com.solsalin.sensowash.bluetooth.toilet.service.WashComfortService
import com.solsalin.sensowash.bluetooth.toilet.service.implementation.serial.AmbientLightServiceSerialImpl
import com.solsalin.sensowash.bluetooth.toilet.service.implementation.serial.DeodorizationServiceSerialImpl
import com.solsalin.sensowash.bluetooth.toilet.service.implementation.serial.DeviceInformationServiceSerialImpl
import com.solsalin.sensowash.bluetooth.toilet.service.implementation.serial.DryerServiceSerialImpl
import com.solsalin.sensowash.bluetooth.toilet.service.implementation.serial.FlushComfortServiceSerialImpl
import com.solsalin.sensowash.bluetooth.toilet.service.implementation.serial.LadyWashServiceSerialImpl
import com.solsalin.sensowash.bluetooth.toilet.service.implementation.serial.MaintenanceServiceSerialImpl
import com.solsalin.sensowash.bluetooth.toilet.service.implementation.serial.RearWashServiceSerialImpl
import com.solsalin.sensowash.bluetooth.toilet.service.implementation.serial.SeatComfortServiceSerialImpl
import com.solsalin.sensowash.bluetooth.toilet.service.implementation.serial.SensoWashToiletSerialInitializer
import com.solsalin.sensowash.bluetooth.toilet.service.implementation.serial.StopServiceSerialImpl
import com.solsalin.sensowash.bluetooth.toilet.service.implementation.serial.notificationrequesthandler.SerialNotificationRequestHandler
import com.solsalin.sensowash.bluetooth.toilet.service.implementation.serial.notificationrequesthandler.SerialReadRequest
import com.solsalin.sensowash.bluetooth.toilet.utility.ble.DeviceRepository
import com.solsalin.sensowash.bluetooth.toilet.utility.descaling.DescalingManagerFactory
import com.solsalin.sensowash.bluetooth.toilet.utility.descaling.DescalingManagerSerialImpl
import com.solsalin.sensowash.bluetooth.toilet.utility.serial.SerialPacketFactory
import com.solsalin.sensowash.variants.VariantManager
import com.solsalin.sensowash.variants.VariantManagerFactory

/**
 * Implements the manager's connection callback as well as the toilet interface, so link loss seen
 * by the manager reaches onDisconnectionUnexpected here.
 */
class SensoWashToiletSerialImpl(
    private val context: Context,
    private val device: IBluetoothDevice,
    private val connectionCallback: SensoWashToiletConnectionCallback,
    private val bluetoothManager: IBluetoothManager
) : SensoWashToilet,
    BluetoothManagerConnectionCallback {

    /**
     * Assigned in the init block, so it is set once construction finishes; bonding, connecting,
     * disconnecting and the pairing-key check all go through it.
     */
    var connectionService: SerialConnectionService
    /**
     * Overwritten with the characteristics from each successful bond or connect.
     */
    private var connectionResult: SerialCharacteristics? = null

    /**
     * Stays null until initializeServices runs; setupVariantManager treats null as "no handler"
     * and falls back to a variant manager without a function list.
     */
    private var notificationRequestHandler: SerialNotificationRequestHandler? = null
    private var timeUpdateRequestHandler: TimeUpdateRequestHandler? = null

    /**
     * Every service below stays null until a bond or connect succeeds, and each later success
     * replaces it with a new instance.
     */
    override var rearWashService: WashComfortService? = null
        private set
    override var ladyWashService: WashComfortService? = null
        private set
    override var deodorizationService: DeodorizationService? = null
        private set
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
    override var maintenanceService: MaintenanceService? = null
        private set
    override var deviceInformationService: DeviceInformationService? = null
        private set
    override var variantManager: VariantManager? = null
        private set
    /**
     * Always null in this class, because it is a val with no initializer other than null.
     */
    override val hygieneComfortUvcLightService: HygieneComfortUvcLightService? = null

    override fun hasPairingKey(): Boolean {
        return connectionService.hasPairingKey()
    }

    /**
     * Registers the callback before the connection service exists, so disconnect events during or
     * after connecting reach this object.
     */
    init {
        bluetoothManager.setConnectionCallback(this)
        connectionService = SerialConnectionService(bluetoothManager, device, this.context)
    }

    override val name: String get() = device.name

    override val macAddress: String get() = device.address

    override val rssiValue: Int get() = device.rssiValue

    override fun createBond(
        success: () -> Unit,
        shouldPressBluetoothButton: () -> Unit,
        fail: (ConnectionErrorCode) -> Unit
    ) {
        // A bonding failure is always reported as SERIAL_BONDING_FAILED, whatever caused it. The
        // second callback slot receives shouldPressBluetoothButton here.
        connectionService.connect(
            { characteristicResult ->
                connectionResult = characteristicResult
                // Bonding success skips setupVariantManager, so variantManager keeps its earlier
                // value, which is null on a first bond.
                initializeServices(characteristicResult) {
                    success.invoke()
                }
            },
            shouldPressBluetoothButton,
            {
                fail.invoke(ConnectionErrorCode.SERIAL_BONDING_FAILED)
            }
        )
    }

    override fun connect(
        success: () -> Unit,
        fail: (ConnectionErrorCode, SensoWashToilet) -> Unit
    ) {
        Log.d(this::class.java.simpleName, "Toilet is trying to connect.")

        // connect treats the second callback slot, the one createBond uses for the Bluetooth
        // button prompt, as a failure with SERIAL_CONNECTION_FAILED. Errors from the third slot
        // pass through unchanged.
        connectionService.connect(
            { characteristicResult ->
                connectionResult = characteristicResult
                initializeServices(characteristicResult) {
                    // Success reaches the caller only after the serial initializer finishes and
                    // the variant manager is set.
                    setupVariantManager(success)
                }
            },
            {
                fail.invoke(ConnectionErrorCode.SERIAL_CONNECTION_FAILED, this)
            },
            { error ->
                fail.invoke(error, this)
            }
        )
    }

    /**
     * Gets the available functions and sets up the VariantManager correspondingly
     */
    private fun setupVariantManager(finish: () -> Unit) {
        // A local copy lets the null check smart-cast the handler, which is a mutable property.
        val handler = notificationRequestHandler
        if (handler == null) {
            variantManager = VariantManagerFactory.createSerialVariantManager(context, null, this)
            finish.invoke()
        } else {
            // Queues a read request whose response packet is parsed into a function list. The
            // response path and the failure path each build a variant manager and call finish, so
            // connect reports success even when the function list can't be read, with null
            // functions in that case.
            handler.add(
                SerialReadRequest(
                    92.toByte(),
                    93.toByte(),
                    { _, packet ->
                        val functions = SerialPacketFactory.createFunctionListResponse(packet)

                        variantManager = VariantManagerFactory
                            .createSerialVariantManager(context, functions, this)

                        finish.invoke()
                    },
                    {
                        variantManager = VariantManagerFactory.createSerialVariantManager(context, null, this)
                        finish.invoke()
                    }
                )
            )
        }
    }

    /**
     * Delegates directly, so the services and handlers keep their current instances after a
     * disconnect.
     */
    override fun disconnect(success: () -> Unit, fail: () -> Unit) {
        connectionService.disconnect(success, fail)
    }

    /**
     * Notifies the toilet callback first, then stops the time update handler. The safe call skips
     * that step if no connection was ever initialized.
     */
    override fun onDisconnectionUnexpected(macAddress: String) {
        connectionCallback.onDisconnectionUnexpected(this)
        timeUpdateRequestHandler?.deinitialize()
    }

    /**
     * The notification handler must be assigned first, because the time update handler, most
     * services and the descaling manager take it. The later !! uses rely on this assignment made
     * just above.
     */
    private fun initializeServices(characteristics: SerialCharacteristics, finished: () -> Unit) {
        notificationRequestHandler = SerialNotificationRequestHandler(
            bluetoothManager,
            characteristics.writeCharacteristic,
            characteristics.readCharacteristic
        )

        timeUpdateRequestHandler = TimeUpdateRequestHandler(
            bluetoothManager,
            characteristics.writeCharacteristic,
            notificationRequestHandler!!
        )

        // Starts time updates before any feature service is built.
        timeUpdateRequestHandler?.initialize()

        ladyWashService = LadyWashServiceSerialImpl(
            context,
            bluetoothManager,
            device.address,
            characteristics.writeCharacteristic,
            notificationRequestHandler!!
        )

        rearWashService = RearWashServiceSerialImpl(
            context,
            bluetoothManager,
            device.address,
            characteristics.writeCharacteristic,
            notificationRequestHandler!!
        )

        deodorizationService = DeodorizationServiceSerialImpl(
            context,
            device.address,
            bluetoothManager,
            characteristics.writeCharacteristic,
            notificationRequestHandler!!
        )

        // Takes the read characteristic directly instead of the shared notification handler.
        flushComfortService = FlushComfortServiceSerialImpl(
            context,
            bluetoothManager,
            device.address,
            characteristics.writeCharacteristic,
            characteristics.readCharacteristic
        )

        dryerService = DryerServiceSerialImpl(
            context,
            bluetoothManager,
            device.address,
            characteristics.writeCharacteristic,
            notificationRequestHandler!!
        )

        // Seat comfort, stop and ambient light receive only the write characteristic and get
        // neither the read side nor the handler.
        seatComfortService = SeatComfortServiceSerialImpl(
            context,
            device.address,
            bluetoothManager,
            characteristics.writeCharacteristic
        )

        stopService = StopServiceSerialImpl(
            bluetoothManager,
            characteristics.writeCharacteristic
        )

        ambientLightService = AmbientLightServiceSerialImpl(
            context,
            device.address,
            bluetoothManager,
            characteristics.writeCharacteristic
        )

        // Must exist before the descaling manager below, which receives it through
        // maintenanceService!!.
        this.maintenanceService = MaintenanceServiceSerialImpl(
            context,
            bluetoothManager,
            characteristics.readCharacteristic,
            characteristics.writeCharacteristic,
            notificationRequestHandler!!,
            device.address
        )

        // Replaces the factory's descaling manager instance on every initialization, tying it to
        // this connection's handler and characteristics.
        DescalingManagerFactory.setInstance(
            DescalingManagerSerialImpl(
                notificationRequestHandler!!,
                bluetoothManager,
                characteristics.writeCharacteristic,
                maintenanceService!!
            )
        )

        // Falls back to an empty string when advertising data is missing or decoding yields null.
        // That same value is then passed to the device information service and persisted.
        val modelNumberString = device.advertisingData?.decodeToSerialModelNumber() ?: ""

        this.deviceInformationService = DeviceInformationServiceSerialImpl(
            modelNumber = modelNumberString,
            bluetoothManager,
            characteristics.readCharacteristic,
            characteristics.writeCharacteristic,
            notificationRequestHandler!!,
            device.address
        )
        persistModelNumber(modelNumberString)

        // Persist the product name
        val productName = VariantManagerFactory
            .createSerialVariantManager(context, null, this)
            .getProductName()
        DeviceRepository.persistDeviceName(
            context,
            this,
            context.resources.getString(productName)
        )

        // finished runs only when the initializer's start callback fires, so neither bonding nor
        // connecting reports success until then.
        SensoWashToiletSerialInitializer(
            macAddress,
            bluetoothManager,
            characteristics.writeCharacteristic,
            notificationRequestHandler!!
        ).start(context) {
            finished.invoke()
        }
    }

    /**
     * Stores the model number under this toilet in DeviceRepository, using the application
     * context.
     */
    private fun persistModelNumber(modelNumber: String) =
        DeviceRepository.persistDeviceInformationModelNumber(context, this, modelNumber)
}
