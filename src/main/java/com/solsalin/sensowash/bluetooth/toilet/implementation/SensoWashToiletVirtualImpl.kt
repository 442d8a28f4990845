/*
 * Stands in for a Bluetooth-connected toilet without any radio traffic: bonding, connecting and
 * disconnecting only change in-memory flags and then call the success callback at once. Each
 * feature service is a virtual implementation created once per instance and returned unchanged by
 * its interface getter, so state written through a service lasts as long as this object.
 * Connecting runs initialize, which records the model number, picks a variant manager and installs
 * virtual descaling and hygiene UVC managers. Only the pairing key reaches real storage: it is
 * written and read through the app database under macAddress, and both paths skip the database
 * when context is null.
 */
package com.solsalin.sensowash.bluetooth.toilet.implementation

import android.content.Context
import android.util.Log

import com.solsalin.sensowash.bluetooth.connection.ConnectionErrorCode
import com.solsalin.sensowash.bluetooth.connection.SensoWashToiletConnectionCallback
import com.solsalin.sensowash.bluetooth.extensions.encoded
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
import com.solsalin.sensowash.bluetooth.toilet.service.callback.ReadCallback
import com.solsalin.sensowash.bluetooth.toilet.service.implementation.virtual.AmbientLightServiceVirtualImpl
import com.solsalin.sensowash.bluetooth.toilet.service.implementation.virtual.DeodorizationServiceVirtualImpl
import com.solsalin.sensowash.bluetooth.toilet.service.implementation.virtual.DeviceInformationServiceVirtualImpl
import com.solsalin.sensowash.bluetooth.toilet.service.implementation.virtual.DryerServiceVirtualImpl
import com.solsalin.sensowash.bluetooth.toilet.service.implementation.virtual.FlushComfortServiceVirtualImpl
import com.solsalin.sensowash.bluetooth.toilet.service.implementation.virtual.HygieneComfortUvcLightServiceVirtualImpl
import com.solsalin.sensowash.bluetooth.toilet.service.implementation.virtual.MaintenanceServiceVirtualImpl
import com.solsalin.sensowash.bluetooth.toilet.service.implementation.virtual.SeatComfortServiceVirtualImpl
import com.solsalin.sensowash.bluetooth.toilet.service.implementation.virtual.StopServiceVirtualImpl
import com.solsalin.sensowash.bluetooth.toilet.service.implementation.virtual.WashComfortServiceVirtualImpl
import com.solsalin.sensowash.bluetooth.toilet.service.model.WashComfortType
import com.solsalin.sensowash.bluetooth.toilet.utility.ble.DeviceRepository
import com.solsalin.sensowash.bluetooth.toilet.utility.descaling.DescalingManagerFactory
import com.solsalin.sensowash.bluetooth.toilet.utility.descaling.DescalingManagerVirtualImpl
import com.solsalin.sensowash.bluetooth.toilet.utility.hygieneuvc.HygieneUvcLightManagerFactory
import com.solsalin.sensowash.bluetooth.toilet.utility.hygieneuvc.HygieneUvcLightManagerVirtualImpl
import com.solsalin.sensowash.database.AppDatabase
import com.solsalin.sensowash.variants.VariantManager
import com.solsalin.sensowash.variants.VariantManagerFactory

import java.util.Arrays

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * A virtual toilet.
 * Doesn't communicate with an actual device, but has internal state that can be changed.
 */
class SensoWashToiletVirtualImpl(val context: Context?, val connectionCallback: SensoWashToiletConnectionCallback) : SensoWashToilet {


    /**
     * Set true by connect and false by disconnect.
     */
    private var connected: Boolean = false
    /**
     * Set true by createBond.
     */
    private var bonded: Boolean = false

    private val ambientLightServiceImpl : AmbientLightServiceVirtualImpl = AmbientLightServiceVirtualImpl();
    /**
     * Rear and lady wash use one implementation class and differ only in the WashComfortType
     * passed in.
     */
    private val rearWashServiceImpl : WashComfortServiceVirtualImpl = WashComfortServiceVirtualImpl(WashComfortType.REAR)
    private val ladyWashServiceImpl : WashComfortServiceVirtualImpl = WashComfortServiceVirtualImpl(WashComfortType.LADY)
    private val seatComfortServiceImpl : SeatComfortServiceVirtualImpl = SeatComfortServiceVirtualImpl()
    private val flushComfortServiceImpl : FlushComfortServiceVirtualImpl = FlushComfortServiceVirtualImpl()
    /**
     * Unlike the other services, which take no arguments, the stop service is given this toilet
     * instance.
     */
    private val stopServiceImpl : StopServiceVirtualImpl = StopServiceVirtualImpl(this)
    private val maintenanceServiceImpl : MaintenanceServiceVirtualImpl = MaintenanceServiceVirtualImpl()
    private val deodorizationServiceImpl : DeodorizationServiceVirtualImpl = DeodorizationServiceVirtualImpl()
    private val dryerServiceImpl : DryerServiceVirtualImpl = DryerServiceVirtualImpl()
    private val deviceInformationServiceImpl : DeviceInformationServiceVirtualImpl = DeviceInformationServiceVirtualImpl()
    private val hygieneComfortUvcLightServiceImpl : HygieneComfortUvcLightServiceVirtualImpl = HygieneComfortUvcLightServiceVirtualImpl()

    /**
     * Also the key under which the pairing key is stored and fetched, so changing it after bonding
     * makes hasPairingKey look up a different row.
     */
    override var macAddress: String = "VirtualAddress"
    override var name: String = "DemoToilet"
    override var rssiValue: Int = -120
    private var alias: String = ""
    /**
     * Null until setVariantManager is called or connect runs initialize.
     */
    private var variantManagerImpl: VariantManager? = null

    override val variantManager: VariantManager?
        get() = variantManagerImpl

    /**
     * Calling this before connect keeps initialize from replacing the manager with the virtual
     * default.
     */
    fun setVariantManager(variantManager: VariantManager) {
        variantManagerImpl = variantManager
    }

    override val rearWashService: WashComfortService get() = rearWashServiceImpl
    override val ladyWashService: WashComfortService get() = ladyWashServiceImpl
    override val deodorizationService: DeodorizationService get() = deodorizationServiceImpl

    override val flushComfortService: FlushComfortService get() = flushComfortServiceImpl

    override val dryerService: DryerService get() = dryerServiceImpl

    override val ambientLightService: AmbientLightService get() = ambientLightServiceImpl

    override val seatComfortService: SeatComfortService get() = seatComfortServiceImpl

    override val stopService: StopService get() = stopServiceImpl
    override val maintenanceService: MaintenanceService get() = maintenanceServiceImpl

    override val deviceInformationService: DeviceInformationService get() = deviceInformationServiceImpl

    override val hygieneComfortUvcLightService: HygieneComfortUvcLightService get() = hygieneComfortUvcLightServiceImpl

    /**
     * Completes synchronously: it marks the toilet bonded, writes a pairing key for macAddress and
     * blocks until that write finishes, then calls success. Of the three callbacks, only success
     * is invoked.
     */
    override fun createBond(success: () -> Unit, shouldPressBluetoothButton: () -> Unit, fail: (ConnectionErrorCode) -> Unit) {
        Log.d(this::class.java.simpleName, "Virtual toilet is creating bond.")
        bonded = true
        // Simulate storing a pairing key (virtual implementation)
        persistPairingKey(1.encoded())
        success()
    }

    /**
     * Marks the toilet connected and runs initialize before success. The variant manager and
     * factory instances are therefore in place when the caller's success callback runs.
     */
    override fun connect(success: () -> Unit, fail: (ConnectionErrorCode, SensoWashToilet) -> Unit) {
        Log.d(this::class.java.simpleName, "Virtual toilet is connecting.")
        connected = true
        initialize()
        success()
    }

    private fun initialize() {
        // Without a context the model number is not persisted, but the rest of initialization
        // still runs.
        context?.let { ctx: Context ->
            deviceInformationServiceImpl.readModelNumber(object : ReadCallback<String> {
                override fun success(value: String) {
                    DeviceRepository.persistDeviceInformationModelNumber(ctx, this@SensoWashToiletVirtualImpl, value)
                }
                // A failed read is ignored and nothing is persisted.
                override fun fail() {

                }
            })
        }

        // A manager supplied earlier through setVariantManager is kept across reconnects. Only a
        // missing one is replaced by the virtual default.
        if(variantManagerImpl == null)
        {
            variantManagerImpl = VariantManagerFactory.createVariantManagerVirtualImpl();
        }
        // Runs on every connect, so each connection installs new virtual descaling and UVC light
        // manager instances in the factories.
        DescalingManagerFactory.setInstance(DescalingManagerVirtualImpl())
        HygieneUvcLightManagerFactory.setInstance(HygieneUvcLightManagerVirtualImpl());
    }

    /**
     * Only clears the connected flag. The services keep their state, so a later connect sees the
     * same values.
     */
    override fun disconnect(success: () -> Unit, fail: () -> Unit) {
        Log.d(this::class.java.simpleName, "Virtual toilet is disconnecting.")
        connected = false
        success()
    }

    /**
     * Returns true only when a row for macAddress holds a non-empty key. A missing row, a null key
     * or a null context all give false.
     */
    override fun hasPairingKey(): Boolean {
        val pairingKey = loadPairingKeyFromDatabase()
        return !Arrays.equals(pairingKey, ByteArray(0))
    }

    private fun loadPairingKeyFromDatabase(): ByteArray {
        var pairingKeyResult: ByteArray = ByteArray(0)
        // pairingKeyResult stays empty unless the fetch finds a key.
        context?.let { ctx ->
            // blocking is needed, since this method returns a value to the caller
            runBlocking {
                // runBlocking waits for this child coroutine to finish, so pairingKeyResult is
                // assigned before it is returned. The query runs on the Default dispatcher, while
                // the calling thread blocks until it completes.
                launch(Dispatchers.Default) {
                    val pairingKeyDao = AppDatabase.getInstance(ctx).pairingKeyDao()
                    pairingKeyDao.fetch(macAddress)?.pairingKey?.let { pairingKeyDataFromDatabase ->
                        pairingKeyResult = pairingKeyDataFromDatabase
                    }
                }
            }
        }
        return pairingKeyResult
    }

    /**
     * Called only from createBond. It stores the key under the current macAddress through
     * insertOrUpdate and does nothing without a context.
     */
    private fun persistPairingKey(pairingKey: ByteArray) {
        context?.let { ctx: Context ->
            // runs the insert on a background dispatcher and waits for it to finish
            runBlocking {
                launch(Dispatchers.Default) {
                    val pairingKeyDao = AppDatabase.getInstance(ctx).pairingKeyDao()
                    pairingKeyDao.insertOrUpdate(macAddress, pairingKey)
                }
            }
        }
    }
}
