/*
 * Robolectric tests for the connection manager that ConnectionManagerFactory builds. The tests
 * cover a demo toilet, a Bluetooth LE toilet played by Robolectric's shadow device and shadow GATT
 * client, a virtual BLE device driven through BluetoothManager, and two demo toilets that are
 * merged and split. Each test gets a fresh manager with a recording callback attached, then
 * compares the recorded event names and their order. Work the manager posts to the main looper
 * only runs when idle() is called, so checks on it come after an idle().
 */
package com.solsalin.sensowash.bluetooth.connection

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.content.Context
import android.content.Intent
import com.solsalin.sensowash.Captured
import com.solsalin.sensowash.R
import com.solsalin.sensowash.RecordingConnectionCallback
import com.solsalin.sensowash.bluetooth.BluetoothConstants
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattCallback
import com.solsalin.sensowash.bluetooth.adapter.android.BluetoothDeviceAdapter
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattService
import com.solsalin.sensowash.bluetooth.adapter.android.BluetoothBondStateChangedReceiver
import com.solsalin.sensowash.bluetooth.adapter.virtual.BluetoothDeviceVirtualBle
import com.solsalin.sensowash.bluetooth.adapter.virtual.BluetoothGattVirtualBle
import com.solsalin.sensowash.bluetooth.extensions.encoded
import com.solsalin.sensowash.bluetooth.manager.BluetoothManager
import com.solsalin.sensowash.bluetooth.connection.discovery.DiscoveryManagerCallback
import com.solsalin.sensowash.bluetooth.toilet.factory.ToiletFactory
import com.solsalin.sensowash.bluetooth.toilet.implementation.SensoWashToiletMergeGroupAdapterImpl
import com.solsalin.sensowash.bluetooth.toilet.implementation.SensoWashToiletVirtualImpl
import com.solsalin.sensowash.bluetooth.toilet.service.callback.notification.SeatComfortServiceNotificationCallback
import com.solsalin.sensowash.bluetooth.toilet.service.model.LidAutomaticState
import com.solsalin.sensowash.bluetooth.toilet.service.model.OpenClosedState
import com.solsalin.sensowash.bluetooth.toilet.service.model.ProximityState
import com.solsalin.sensowash.bluetooth.toilet.service.model.SeatTemperature
import com.solsalin.sensowash.database.AppDatabase
import com.solsalin.sensowash.idle
import com.solsalin.sensowash.ui.common.utils.SharedPreferencesUtil
import java.lang.reflect.Proxy
import kotlin.concurrent.thread
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ConnectionManagerTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Records the name of each callback the manager makes, in order, so a test can compare a whole
     * sequence or its tail.
     */
    private val events = RecordingConnectionCallback(merge = true)
    private lateinit var manager: ConnectionManager

    @Before
    fun startManager() {
        // Singletons are cleared first, so getInstance cannot hand this test a manager with
        // toilets or callbacks left from an earlier test.
        RecordingConnectionCallback.resetSingletons()
        manager = ConnectionManagerFactory.getInstance(context)
        // Registered before anything runs, so events holds every report from the first one on.
        manager.registerCallback(events)
    }

    /**
     * The remote toilet's GATT services, as a phone discovers them: the demo toilet's services and a
     * device information service with the model number. Every characteristic can be read, written
     * and notified, and keeps the value last written to it.
     */
    private fun remoteServices(): List<BluetoothGattService> {
        // Read, write and notify are all allowed, so the shadow GATT client can serve each kind of
        // request the command queue sends.
        val access = BluetoothGattCharacteristic.PROPERTY_READ or BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_NOTIFY
        val permissions = BluetoothGattCharacteristic.PERMISSION_READ or BluetoothGattCharacteristic.PERMISSION_WRITE
        // The model number string set here is what the BLE test later expects to select the
        // classic product name.
        val information = BluetoothGattService(BluetoothConstants.deviceInformationServiceUUID, BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
            addCharacteristic(BluetoothGattCharacteristic(BluetoothConstants.modelNumberCharacteristicUUID, access, permissions)
                .apply { value = "613000012004300".toByteArray() })
        }
        // A dynamic proxy that implements every callback method by returning null. The virtual
        // GATT client is built here only to copy its service layout, so none of its reports are
        // needed.
        val noCallback = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IBluetoothGattCallback::class.java)) { _, _, _ -> null } as IBluetoothGattCallback
        // Each virtual service is copied into a platform BluetoothGattService with the same UUIDs.
        // This lets the shadow GATT client offer the same characteristics and starting values the
        // app expects from a real toilet.
        return BluetoothGattVirtualBle(noCallback).getServices().map { service ->
            BluetoothGattService(service.getUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
                service.getCharacteristics().forEach { characteristic ->
                    addCharacteristic(BluetoothGattCharacteristic(characteristic.getUUID(), access, permissions).apply {
                        value = characteristic.getValue()
                        // Descriptors keep their UUIDs and starting values and get the same read
                        // and write permissions as the characteristics.
                        characteristic.getDescriptors().forEach { addDescriptor(BluetoothGattDescriptor(it.getUUID(), permissions).apply { value = it.getValue() }) }
                    })
                }
            }
        } + information
    }

    @Test
    fun demoToiletConnects() {
        manager.connectToVirtualDevice()
        // No idle() runs before this check, so the demo connection must report before
        // connectToVirtualDevice returns.
        assertEquals(listOf("connected"), events.events)
        assertTrue(manager.connectedToilet is SensoWashToiletVirtualImpl)
        // The demo toilet does not count towards the app rating.
        assertEquals(0, SharedPreferencesUtil(context).getNumberOfSuccessfulConnections())
    }

    @Test
    fun bleToiletPairsConnectsAndTalksThroughTheCommandQueue() {
        val address = "00:11:22:33:44:55"
        val remote = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)
        // The toilet is handed to the manager through its discovery callback instead of a scan.
        // The next line then requires exactly one discovered toilet.
        shadowOf(remote).setName("SensoWash 1")
        (manager as DiscoveryManagerCallback).onDiscoveryResult(BluetoothDeviceAdapter(context, remote, -50, byteArrayOf(0, 0, 0, 0, 0, 0, 0, 0, 1)))
        val toilet = manager.discoveredToilets.single()

        // Makes the shadow device's createBond return true, so the manager treats bonding as
        // started.
        shadowOf(remote).setCreatedBond(true)
        manager.createBond(toilet)
        // Completion of bonding is played by setting the shadow's bond state and broadcasting the
        // bond state change with the device and the bonded state as extras.
        shadowOf(remote).setBondState(BluetoothDevice.BOND_BONDED)
        context.sendBroadcast(Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
            .putExtra(BluetoothDevice.EXTRA_DEVICE, remote)
            .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED))
        // Robolectric delivers the broadcast on the main looper, so without this idle the bonded
        // event would not have arrived yet.
        idle()
        // bondingStarted comes from createBond and bonded comes from the broadcast, in that order.
        assertEquals(listOf("bondingStarted", "bonded"), events.events)
        assertEquals(listOf(address), manager.getBondedToiletEntities().map { it.macAddress })

        manager.connect(toilet)
        // connect must have opened exactly one GATT client on the shadow device.
        val gatt = shadowOf(remote).bluetoothGatts.single()
        // Services are added before the connection is reported, so the discovery that follows the
        // connection finds them.
        remoteServices().forEach { shadowOf(gatt).addDiscoverableService(it) }
        shadowOf(gatt).notifyConnection(address)
        // Runs the service discovery and the reads queued after the connection.
        idle()
        assertEquals("connected", events.events.last())
        assertEquals(toilet, manager.connectedToilet)
        // A real toilet counts one successful connection here, while the demo toilet counts none.
        assertEquals(1, SharedPreferencesUtil(context).getNumberOfSuccessfulConnections())
        // The model number read from the device information service picks the product.
        assertEquals(R.string.device_info_product_sensowash_classic, toilet.variantManager!!.getProductName())

        val seat = toilet.seatComfortService!!
        // The write's result is ignored. The read queued next runs after it on the same command
        // queue.
        seat.writeSeatTemperature(SeatTemperature.TEMPERATURE_3, Captured())
        val read = Captured<SeatTemperature>()
        seat.readSeatTemperature(read)
        // Until the queue has run, read.value stays unset. The shadow characteristic keeps the
        // written value, so the read returns TEMPERATURE_3.
        idle()
        assertEquals(SeatTemperature.TEMPERATURE_3, read.value)

        val seatStates = mutableListOf<OpenClosedState>()
        seat.registerNotificationCallback(object : SeatComfortServiceNotificationCallback {
            override fun onLidStateChanged(lidState: OpenClosedState) {}
            override fun onSeatStateChanged(seatState: OpenClosedState) { seatStates.add(seatState) }
            override fun onLidAutomaticStateChanged(lidAutomaticState: LidAutomaticState) {}
            override fun onProximityDetectionStateChanged(proximityDetectionState: ProximityState) {}
            override fun onSeatTemperatureChanged(seatTemperature: SeatTemperature) {}
            override fun onActualSeatTemperatureChanged(actualSeatTemperature: SeatTemperature) {}
        })
        // Finds the seat state characteristic among the services the shadow client discovered.
        val seatState = gatt.services.flatMap { it.characteristics }.single { it.uuid == BluetoothConstants.seatStateCharacteristicUUID }
        // Calls the GATT callback the app registered, as the platform does when a notification
        // arrives, with OPEN's value as a single byte.
        shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, seatState, byteArrayOf(OpenClosedState.OPEN.value.toByte()))
        idle()
        // Exactly one notification reached the seat comfort callback, carrying OPEN.
        assertEquals(listOf(OpenClosedState.OPEN), seatStates)

        // A disconnect closes the GATT client, so it frees its slot.
        manager.disconnect(toilet)
        idle()
        assertTrue(shadowOf(gatt).isClosed)
    }

    @Test
    fun aVirtualBleDeviceKeepsWhatItsConnectionStoredAndReadsUnwrittenValuesAsDefault() {
        // A BluetoothManager around a virtual BLE device, with no Robolectric shadows involved.
        val bluetooth = BluetoothManager(context, BluetoothDeviceVirtualBle("123"), BluetoothBondStateChangedReceiver(context))
        var services = listOf<IBluetoothGattService>()
        // The virtual GATT answers at once, so discovery runs inside its connection report.
        bluetooth.connect().success { bluetooth.discoverServices().success { services = bluetooth.getServices() }.enqueue() }.enqueue()
        val wash = services.first { it.getUUID() == BluetoothConstants.washComfortServiceUUID }.getCharacteristics().first()
        var washType: String? = null
        // The descriptor was never written, so this read gives its starting value, "lady".
        bluetooth.read(wash.getDescriptors().first()).success { washType = it.decodeToString() }.enqueue()
        assertEquals("lady", washType)

        val flush = services.first { it.getUUID() == BluetoothConstants.flushComfortServiceUUID }.getCharacteristics().first()
        // Enabling notification does not change the value the next read returns.
        bluetooth.enableNotification(flush) { _, _ -> }
        var value: ByteArray? = null
        bluetooth.read(flush).success { value = it }.enqueue()
        // The flush characteristic was never written, so the read returns its starting value,
        // which must equal 0x01 encoded.
        assertArrayEquals(0x01.encoded(), value)
    }

    @Test
    fun forgetRemovesTheDeviceAndItsKeyAndDisconnects() {
        manager.connectToVirtualDevice()
        val demo = manager.connectedToilet!!
        // Bonding the demo toilet completes within the call and gives it a pairing key.
        manager.createBond(demo)
        assertEquals(listOf(demo.macAddress), manager.getBondedToiletEntities().map { it.macAddress })
        assertTrue(demo.hasPairingKey())

        // Forgetting works by MAC address. It deletes the bonded entity and the pairing key, then
        // disconnects.
        manager.removeBond(demo.macAddress)
        assertEquals(emptyList<String>(), manager.getBondedToiletEntities().map { it.macAddress })
        assertEquals(false, demo.hasPairingKey())
        // The bond removal is reported before the disconnection.
        assertEquals(listOf("bondRemoved", "disconnected"), events.events.takeLast(2))
        assertNull(manager.connectedToilet)
    }

    @Test
    fun twoDemoToiletsMergeIntoAGroupAndSplitAgain() {
        // The manager is also the connection callback that each toilet built by the factory
        // reports to.
        val callback = manager as SensoWashToiletConnectionCallback
        // The two demo instances get different addresses, so they become two bonded entities and
        // two database rows.
        val first = ToiletFactory.createDemoToiletInstance(context, callback).also { (it as SensoWashToiletVirtualImpl).macAddress = "11" }
        val second = ToiletFactory.createDemoToiletInstance(context, callback).also { (it as SensoWashToiletVirtualImpl).macAddress = "22" }
        listOf(first, second).forEach { manager.createBond(it) }

        manager.connect(first)
        manager.connect(second)
        // Connecting both toilets triggers the merge, which runs on the main looper.
        idle()
        val group = manager.connectedToilet as SensoWashToiletMergeGroupAdapterImpl
        // The toilet connected second becomes the primary device, and the one connected first
        // becomes the secondary.
        assertEquals(listOf(second, first), listOf(group.primaryDevice, group.secondaryDevice))
        assertTrue(events.events.contains("shouldMerge"))
        var groups = 0
        // The database is read on a separate thread, and join waits for it, so groups is set
        // before the check. Both rows must carry a merge group id.
        thread { groups = AppDatabase.getInstance(context).deviceDao().fetchAll().count { it.mergeGroupId != null } }.join()
        assertEquals(2, groups)

        // Takes the addresses of the merged toilets. After it, neither row has a merge group id
        // and no toilet stays connected.
        manager.unmergeToilet(listOf("22", "11"))
        thread { groups = AppDatabase.getInstance(context).deviceDao().fetchAll().count { it.mergeGroupId != null } }.join()
        assertEquals(0, groups)
        assertNull(manager.connectedToilet)
    }
}
