package com.solsalin.sensowash.bluetooth.connection

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.os.Looper
import com.solsalin.sensowash.Captured
import com.solsalin.sensowash.RecordingConnectionCallback
import com.solsalin.sensowash.bluetooth.BluetoothConstants
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothDevice
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGatt
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattCallback
import com.solsalin.sensowash.bluetooth.adapter.virtual.BluetoothDeviceVirtualBle
import com.solsalin.sensowash.bluetooth.adapter.virtual.BluetoothGattCharacteristicVirtualBle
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
import com.solsalin.sensowash.ui.MainActivity
import com.solsalin.sensowash.ui.common.utils.SharedPreferencesUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class ConnectionManagerTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val events = RecordingConnectionCallback(merge = true)
    private lateinit var manager: ConnectionManager

    @Before
    fun startManager() {
        RecordingConnectionCallback.resetSingletons()
        manager = ConnectionManagerFactory.getInstance(context)
        manager.registerCallback(events)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A virtual GATT toilet in pairing mode, whose GATT callback the test keeps to notify through. */
    private class PairingToilet(address: String, private val device: IBluetoothDevice = BluetoothDeviceVirtualBle(address)) : IBluetoothDevice by device {
        lateinit var gattCallback: IBluetoothGattCallback
        lateinit var gatt: IBluetoothGatt
        override fun getAdvertisingData() = byteArrayOf(0, 0, 0, 0, 0, 0, 0, 0, 1)
        override fun connectGatt(context: Context, autoConnect: Boolean, callback: IBluetoothGattCallback): IBluetoothGatt {
            gattCallback = callback
            return device.connectGatt(context, autoConnect, callback).also { gatt = it }
        }
    }

    @Test
    fun demoToiletConnects() {
        manager.connectToVirtualDevice()
        assertEquals(listOf("connected"), events.events)
        assertTrue(manager.connectedToilet is SensoWashToiletVirtualImpl)
        // The demo toilet does not count towards the app rating.
        assertEquals(0, SharedPreferencesUtil(context).getNumberOfSuccessfulConnections())
    }

    @Test
    fun bleToiletPairsConnectsAndTalksThroughTheCommandQueue() {
        val device = PairingToilet("00:11:22:33:44:55")
        (manager as DiscoveryManagerCallback).onDiscoveryResult(device)
        val toilet = manager.discoveredToilets.single()

        manager.createBond(toilet)
        val bondedDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55")
        context.sendBroadcast(Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
            .putExtra(BluetoothDevice.EXTRA_DEVICE, bondedDevice)
            .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED))
        idle()
        assertEquals(listOf("bondingStarted", "bonded"), events.events)
        assertEquals(listOf("00:11:22:33:44:55"), manager.getBondedToiletEntities().map { it.macAddress })

        manager.connect(toilet)
        idle()
        assertEquals("connected", events.events.last())
        assertEquals(toilet, manager.connectedToilet)
        assertEquals(1, SharedPreferencesUtil(context).getNumberOfSuccessfulConnections())

        val seat = toilet.seatComfortService!!
        seat.writeSeatTemperature(SeatTemperature.TEMPERATURE_3, Captured())
        val read = Captured<SeatTemperature>()
        seat.readSeatTemperature(read)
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
        val changed = BluetoothGattCharacteristicVirtualBle(BluetoothConstants.seatStateCharacteristicUUID)
        changed.setValue(byteArrayOf(OpenClosedState.OPEN.value.toByte()))
        device.gattCallback.onCharacteristicChanged(device.gatt, changed)
        idle()
        assertEquals(listOf(OpenClosedState.OPEN), seatStates)
    }

    @Test
    fun renameStoresTheTrimmedAlias() {
        manager.editDeviceName("AA:BB", "  Guest toilet ")
        var alias: String? = null
        thread { alias = AppDatabase.getInstance(context).aliasNameDao().fetch("AA:BB")?.aliasName }.join()
        assertEquals("Guest toilet", alias)
        assertEquals(listOf("nameEdited"), events.events)
    }

    @Test
    fun forgetRemovesTheDeviceAndItsKeyAndDisconnects() {
        manager.connectToVirtualDevice()
        val demo = manager.connectedToilet!!
        manager.createBond(demo)
        assertEquals(listOf(demo.macAddress), manager.getBondedToiletEntities().map { it.macAddress })
        assertTrue(demo.hasPairingKey())

        manager.removeBond(demo.macAddress)
        assertEquals(emptyList<String>(), manager.getBondedToiletEntities().map { it.macAddress })
        assertEquals(false, demo.hasPairingKey())
        assertEquals(listOf("bondRemoved", "disconnected"), events.events.takeLast(2))
        assertNull(manager.connectedToilet)
    }

    @Test
    fun disconnectClearsTheConnectedToilet() {
        manager.connectToVirtualDevice()
        manager.disconnect(manager.connectedToilet!!)
        assertNull(manager.connectedToilet)
        assertEquals("disconnected", events.events.last())
    }

    @Test
    fun twoDemoToiletsMergeIntoAGroupAndSplitAgain() {
        val callback = manager as SensoWashToiletConnectionCallback
        val first = ToiletFactory.createDemoToiletInstance(context, callback).also { (it as SensoWashToiletVirtualImpl).macAddress = "11" }
        val second = ToiletFactory.createDemoToiletInstance(context, callback).also { (it as SensoWashToiletVirtualImpl).macAddress = "22" }
        listOf(first, second).forEach { manager.createBond(it) }

        manager.connect(first)
        manager.connect(second)
        idle()
        val group = manager.connectedToilet as SensoWashToiletMergeGroupAdapterImpl
        assertEquals(listOf(second, first), listOf(group.primaryDevice, group.secondaryDevice))
        assertTrue(events.events.contains("shouldMerge"))
        var groups = 0
        thread { groups = AppDatabase.getInstance(context).deviceDao().fetchAll().count { it.mergeGroupId != null } }.join()
        assertEquals(2, groups)

        manager.unmergeToilet(listOf("22", "11"))
        thread { groups = AppDatabase.getInstance(context).deviceDao().fetchAll().count { it.mergeGroupId != null } }.join()
        assertEquals(0, groups)
        assertNull(manager.connectedToilet)
    }

    @Test
    fun readinessCheckReachesDiscoveryWhenPermissionsAndBluetoothAreOn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        RecordingConnectionCallback.resetSingletons()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val activityManager = ConnectionManagerFactory.getInstance(activity)
        val recorder = RecordingConnectionCallback()
        activityManager.registerCallback(recorder)

        activityManager.checkBluetoothStatus()
        idle()
        assertTrue(recorder.events.toString(), recorder.events.contains("discoveryStarted"))
    }
}
