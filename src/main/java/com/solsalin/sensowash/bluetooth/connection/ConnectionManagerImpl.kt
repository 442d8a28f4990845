/*
 * Coordinates discovery, bonding, connection and merging of toilets, and reports every outcome to
 * the registered callbacks. Discovery events arrive from a DiscoveryManager, which is created only
 * when the BluetoothStatusHandler reports an OK status; that same report starts a discovery.
 * Discovered devices are turned into toilet objects by name and kept in one list sorted by signal
 * strength. If a second compatible toilet connects while another is connected, the callbacks are
 * asked whether to merge them; a merged group is stored in the database and connected as a single
 * toilet. Database work runs on Dispatchers.Default inside runBlocking, so each such call blocks
 * its caller until the read or write completes.
 */
package com.solsalin.sensowash.bluetooth.connection

import android.app.Activity
import android.content.Context
import android.util.Log
import com.solsalin.sensowash.bluetooth.BluetoothSerialConstants
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothDevice
import com.solsalin.sensowash.bluetooth.adapter.android.BluetoothBondStateChangedReceiver
import com.solsalin.sensowash.bluetooth.connection.discovery.DiscoveryManager
import com.solsalin.sensowash.bluetooth.connection.discovery.DiscoveryManagerCallback
import com.solsalin.sensowash.bluetooth.toilet.SensoWashToilet
import com.solsalin.sensowash.bluetooth.toilet.factory.ToiletFactory
import com.solsalin.sensowash.bluetooth.toilet.implementation.SensoWashToiletBleImpl
import com.solsalin.sensowash.bluetooth.toilet.implementation.SensoWashToiletMergeGroupAdapterImpl
import com.solsalin.sensowash.bluetooth.toilet.implementation.SensoWashToiletVirtualImpl
import com.solsalin.sensowash.bluetooth.toilet.utility.MergeGroupHelper
import com.solsalin.sensowash.bluetooth.toilet.utility.ble.DeviceRepository
import com.solsalin.sensowash.database.AppDatabase
import com.solsalin.sensowash.database.entity.DeviceEntity
import com.solsalin.sensowash.database.entity.MergeGroupEntity
import com.solsalin.sensowash.variants.ble.MergeGroupValidator
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Passes itself as the callback to discovery, status handling and every toilet it creates, so
 * their events come back through the override methods below.
 */
class ConnectionManagerImpl(private val context: Context) : ConnectionManager, DiscoveryManagerCallback,
    SensoWashToiletConnectionCallback, BluetoothStatusCallback {

    /**
     * Callers get this same list, so they see later changes to it.
     */
    override val discoveredToilets: MutableList<SensoWashToilet> = ArrayList()
    /**
     * A LinkedHashSet ignores a second registration of the same callback and notifies callbacks in
     * the order they were registered.
     */
    private val callbacks: MutableSet<ConnectionManagerCallback> = LinkedHashSet()

    /**
     * Null until the Bluetooth status is reported OK, and null again after a not-OK report; every
     * use checks for null, so discovery calls made meanwhile do nothing.
     */
    private var discoveryManager: DiscoveryManager? = null
    /**
     * Created only when the context is an Activity; with any other context, status checks and
     * resets do nothing, and this class never creates a discovery manager.
     */
    private var bluetoothStatusHandler: BluetoothStatusHandler? = null
    /**
     * Set when a connection finishes and cleared by every disconnect path except a failed group
     * disconnect in unmergeToilet; connect reads it as the previous toilet when deciding about
     * merging.
     */
    override var connectedToilet: SensoWashToilet? = null
        private set

    init {
        // Must run at construction because only the status handler's OK report creates the
        // discovery manager.
        initializeBluetooth()
    }

    override fun checkBluetoothStatus() {
        if (bluetoothStatusHandler != null) {
            bluetoothStatusHandler!!.checkBluetoothStatus()
        }
    }

    override fun resetBluetoothStatusHandler() {
        if (bluetoothStatusHandler != null) {
            bluetoothStatusHandler!!.reset()
        }
    }

    override fun startDiscovery() {
        Log.d(javaClass.simpleName, "Starting new discovery. Clearing previously discovered devices.")
        // Clearing the list and sending it empty makes listeners drop stale entries before new
        // results arrive.
        discoveredToilets.clear()
        callbacks.forEach { clb -> clb.onDiscoveryResult(discoveredToilets) }
        if (discoveryManager != null) {
            discoveryManager!!.start()
        }
        // Runs after real discovery has started; when virtual devices are active it clears the
        // list again and fills it with them, and real results found later are still added by
        // onDiscoveryResult.
        handleVirtualDevices()
    }

    override fun stopDiscovery() {
        Log.d(javaClass.simpleName, "Stopping discovery.")
        if (discoveryManager != null) {
            discoveryManager!!.stop()
        }
    }


    override fun connectToVirtualDevice() {
        Log.d(javaClass.simpleName, "Connecting to demo device.")
        val toilet = ToiletFactory.createDemoToiletInstance(context, this)
        // This demo path skips the merge check and leaves any previously connected toilet
        // connected; on failure, callbacks get the demo toilet plus the toilet the failure lambda
        // reports.
        toilet.connect({
            Log.d(javaClass.simpleName, "Virtual toilet was connected successfully.")
            connectedToilet = toilet
            callbacks.forEach { callback -> callback.onConnectionSuccess(toilet) }
        }, { _, failedToilet -> callbacks.forEach { callback -> callback.onConnectionFailed(toilet, failedToilet) } })
    }

    override fun editDeviceName(macAddress: String, aliasDeviceName: String) {
        // The trimmed name is stored, so " Bath " is saved as "Bath".
        val trimmedName = aliasDeviceName.trim()
        // runBlocking waits for its launched child, so onDeviceNameEdited fires only after the
        // database write has finished.
        runBlocking {
            launch(Dispatchers.Default) {
                AppDatabase.getInstance(context)
                    .aliasNameDao()
                    .insertOrUpdate(macAddress, trimmedName)
            }
        }
        callbacks.forEach { it.onDeviceNameEdited() }
    }

    override fun registerCallback(callback: ConnectionManagerCallback) {
        callbacks.add(callback)
    }

    override fun unregisterCallback(callback: ConnectionManagerCallback) {
        callbacks.remove(callback)
    }

    override fun getBondedToiletEntities(): List<DeviceEntity> {
        var dbDevices: List<DeviceEntity> = emptyList()

        // dbDevices is assigned inside the child coroutine; runBlocking returns only after that
        // child completes, so the returned list is the fetched one rather than the initial empty
        // list.
        runBlocking {
            launch(Dispatchers.Default) {
                dbDevices = AppDatabase.getInstance(context).deviceDao().fetchAll()
            }
        }
        return dbDevices
    }

    override fun disconnect(selectedToilet: SensoWashToilet) {
        // Success and failure are handled the same way, so the manager never keeps a toilet it
        // tried to disconnect.
        selectedToilet.disconnect({
            Log.d(javaClass.simpleName, "Disconnect successful")
            connectedToilet = null
            callbacks.forEach { it.onDeviceDisconnected() }
        }, {
            Log.e(javaClass.simpleName, "Disconnect failed")
            connectedToilet = null
            callbacks.forEach { it.onDeviceDisconnected() }
        })
    }

    override fun createBond(selectedToilet: SensoWashToilet) {
        // Discovery is stopped before bonding starts.
        if (discoveryManager != null) {
            discoveryManager!!.stop()
        }
        callbacks.forEach { callback -> callback.onBondingStarted(selectedToilet) }
        // The three lambdas are, in order, success, the prompt to press the pairing button, and
        // failure; on success the device entity is saved before onBondingSuccess is sent.
        selectedToilet.createBond(
                {
                    Log.d(javaClass.simpleName, "Bonding successful.")
                    runBlocking {
                        launch(Dispatchers.Default) {
                            AppDatabase.getInstance(context).deviceDao()
                                .insertOrUpdate(DeviceRepository.findOrCreateDeviceEntity(context, selectedToilet))
                        }
                    }
                    callbacks.forEach { callback -> callback.onBondingSuccess(selectedToilet) }
                },
                {
                    Log.d(javaClass.simpleName, "Bonding Started, Should press Pairing Button.")
                    callbacks.forEach { callback -> callback.onBondingShouldShowPairingDialog(selectedToilet) }
                },
                {
                    Log.e(javaClass.simpleName, "Bonding Failed.")
                    callbacks.forEach { callback -> callback.onBondingFailed(selectedToilet) }
                })
    }

    override fun connect(selectedToilet: SensoWashToilet) {
        if (discoveryManager != null) {
            discoveryManager!!.stop()
        }
        callbacks.forEach { callback -> callback.onConnectionStarted(selectedToilet) }
        // The previous toilet is captured before connecting because finishConnection overwrites
        // connectedToilet; both lambdas compare against this snapshot.
        val previouslyConnectedToilet = connectedToilet
        selectedToilet.connect({
            Log.d(javaClass.simpleName, "Virtual toilet was connected successfully.")
            // Merging is offered only if a toilet was already connected and
            // shouldShowMergeDialogForItem approves the pair.
            if (previouslyConnectedToilet != null && shouldShowMergeDialogForItem(selectedToilet, previouslyConnectedToilet)) {
                Log.d(javaClass.simpleName, "Devices can be merged. Decision will be sent to UI.")
                // Every registered callback is asked, and each reply is acted on separately.
                callbacks.forEach { callback ->
                    callback.shouldMerge(selectedToilet, previouslyConnectedToilet) { merge ->
                        if (merge) {
                            Log.d(javaClass.simpleName, "Devices should be merged. Merging.")
                            // mergeToilets calls connect again with the group toilet while
                            // connectedToilet still holds the previous toilet; the group then
                            // fails the merge check and, being a group containing that toilet,
                            // keeps it connected in finishConnection.
                            mergeToilets(listOf(selectedToilet, previouslyConnectedToilet))
                        } else {
                            Log.d(javaClass.simpleName, "Devices should not be merged. Finishing connection.")
                            finishConnection(selectedToilet, previouslyConnectedToilet)
                        }
                    }
                }
            } else {
                Log.d(javaClass.simpleName, "Devices cannot be merged. Finishing connection.")
                finishConnection(selectedToilet, previouslyConnectedToilet)
            }
        }, { _, failedToilet ->
            Log.e(javaClass.simpleName, "Connection failed")
            // Failure leaves connectedToilet unchanged, so the earlier toilet is still treated as
            // connected.
            callbacks.forEach { callback -> callback.onConnectionFailed(selectedToilet, failedToilet) }
        })
    }

    override fun removeBond(macAddress: String) {
        // Both the device row and the pairing key row for the address are deleted before success
        // is reported.
        runBlocking {
            launch(Dispatchers.Default) {
                AppDatabase.getInstance(context).deviceDao().delete(macAddress)
                AppDatabase.getInstance(context).pairingKeyDao().delete(macAddress)
            }
        }
        callbacks.forEach { callback -> callback.onRemoveBondSuccess(macAddress) }
        // Disconnects only when the connected toilet's own address equals the removed one.
        if (connectedToilet != null && connectedToilet!!.macAddress == macAddress) {
            disconnect(connectedToilet!!)
        }
    }

    override fun mergeToilets(matchingToilets: List<SensoWashToilet>) {
        // Any list that does not hold exactly two toilets is ignored without notifying callbacks.
        if (matchingToilets.size == 2) {
            val macAddresses = matchingToilets.map({ it.macAddress })
            // Only toilets that already have a stored entity become members of the new group row.
            val mergeGroupDeviceEntities = findDeviceEntitiesByMacAddresses(macAddresses)
            runBlocking {
                launch(Dispatchers.Default) {
                    AppDatabase.getInstance(context).deviceDao()
                        .insertMergeGroupWithEntities(MergeGroupEntity(), mergeGroupDeviceEntities)
                }
            }
            val groupToilet = ToiletFactory.createMergeGroupToiletInstance(context, matchingToilets[0], matchingToilets[1], this)

            // The group is connected through connect, which stops discovery and notifies
            // onConnectionStarted again.
            connect(groupToilet)
        }
    }

    override fun unmergeToilet(macAddresses: List<String>) {
        val mergeGroupDeviceEntities = findDeviceEntitiesByMacAddresses(macAddresses)
        // The group id comes from the first stored entity; if none of the addresses is stored, the
        // database is left untouched, but a disconnect is still attempted.
        val groupId = mergeGroupDeviceEntities.firstOrNull()?.mergeGroupId
        if (groupId != null) {
            runBlocking {
                launch(Dispatchers.Default) {
                    AppDatabase.getInstance(context).deviceDao()
                        .deleteGroupWithIdAndForeignKeys(groupId, mergeGroupDeviceEntities)
                }
            }
        }
        // The connected toilet is disconnected only if its address equals the one the helper
        // builds from these addresses.
        val groupMacAddress = MergeGroupHelper.createGroupMacAddress(macAddresses)
        // This local copy shadows the property, which is why the success lambda writes through
        // this.connectedToilet.
        val connectedToilet = this.connectedToilet
        if (groupMacAddress == connectedToilet?.macAddress) {
            connectedToilet!!.disconnect({
                Log.d(javaClass.simpleName, "Merge Group ${connectedToilet} was disconnected successfully.")
                this.connectedToilet = null
                callbacks.forEach { it.onDeviceDisconnected() }
            }, {
                // On failure connectedToilet stays set and no callback is told, unlike in
                // disconnect.
                Log.e(javaClass.simpleName, "Merge group ${connectedToilet} disconnected with error.")
            })
        }
    }

    override fun connectMergedToilets(toilets: List<SensoWashToilet>) {
        // Unlike mergeToilets, this writes nothing to the database; it only builds the group
        // toilet and connects it, again only for exactly two toilets.
        if (toilets.size == 2) {
            val groupToilet = ToiletFactory.createMergeGroupToiletInstance(context, toilets[0], toilets[1], this)
            connect(groupToilet)
        }
    }

    override fun onDiscoveryResult(device: IBluetoothDevice) {
        Log.d(javaClass.simpleName, "New device was discovered.")
        // Devices whose names match no known pattern give null and are dropped without any
        // callback.
        val newToilet = createToiletFromDevice(device)
        newToilet?.let {
            Log.d(javaClass.simpleName, "New toilet discovered: " + it)
            updateInAppBondedState(it)
            // Removing any entry with the same address before adding means a repeated
            // advertisement replaces the old entry and its signal value.
            discoveredToilets.removeAll { toilet -> toilet.macAddress == it.macAddress }
            discoveredToilets.add(it)
            if (discoveredToilets.size > 1) {
                // Sorted strongest first, so a toilet at -40 comes before one at -70.
                discoveredToilets.sortByDescending { toilet -> toilet.rssiValue }
            }
            // Listeners get the live list itself, not a copy.
            callbacks.forEach { callback -> callback.onDiscoveryResult(discoveredToilets) }
        }
    }

    override fun onDiscoveryStarted() {
        Log.d(javaClass.simpleName, "Discovery did start.")
        callbacks.forEach { it.onDiscoveryStarted() }
    }

    override fun onDiscoveryStopped() {
        Log.d(javaClass.simpleName, "Discovery did stop.")
        callbacks.forEach { it.onDiscoveryStopped() }
    }

    override fun onDiscoveryNotPossible() {
        Log.e(javaClass.simpleName, "Discovery not possible.")
        callbacks.forEach { it.onDiscoveryNotPossible() }
    }

    override fun onDisconnectionUnexpected(toilet: SensoWashToilet) {
        Log.d(javaClass.simpleName, "Toilet $this received unexpected disconnection")

        // Cleared no matter which toilet reported the drop, since the argument is not compared
        // with connectedToilet.
        connectedToilet = null
        callbacks.forEach { it.onDeviceDisconnected() }
    }

    override fun bluetoothStatusOk() {
        // Each OK report creates a new discovery manager and starts a fresh discovery.
        initManagers()
        startDiscovery()
    }

    override fun bluetoothStatusNotOk() {
        // The manager is dropped without being stopped; later start and stop calls do nothing
        // until the status is OK again.
        discoveryManager = null
    }

    private fun initializeBluetooth() {
        if (context is Activity) {
            bluetoothStatusHandler = BluetoothStatusHandler(context, this)
        }
    }

    private fun initManagers() {
        discoveryManager = DiscoveryManager(context, this)
    }

    private fun handleVirtualDevices() {
        if (VirtualDevices.isActivated()) {
            // Virtual devices replace the whole list, including any real toilets found so far.
            discoveredToilets.clear()
            val virtualDevices = VirtualDevices.getAllVirtualDevices(this, context)
            discoveredToilets.addAll(virtualDevices)
            if (discoveredToilets.size > 1) {
                discoveredToilets.sortByDescending { toilet -> toilet.rssiValue }
            }
            callbacks.forEach{it.onDiscoveryResult(discoveredToilets)}
        }
    }

    private fun createToiletFromDevice(device: IBluetoothDevice): SensoWashToilet? {
        var toilet: SensoWashToilet? = null
        // Matching ignores case, so "sensowash-01" or "DURASYSTEM" qualify; the serial name is
        // checked only when neither brand name matches.
        if (device.name.lowercase(Locale.ROOT).contains("SensoWash".lowercase(Locale.ROOT)) ||
                device.name.lowercase(Locale.ROOT).contains("DuraSystem".lowercase(Locale.ROOT))) {
            // Each created toilet gets its own new bond state receiver.
            toilet = ToiletFactory.createToiletInstance(context, device, this, BluetoothBondStateChangedReceiver(context))
        } else if (device.name.lowercase(Locale.ROOT).contains(BluetoothSerialConstants.serialDeviceName.lowercase(Locale.ROOT))) {
            toilet = ToiletFactory.createToiletSerialInstance(context, device, this, BluetoothBondStateChangedReceiver(context))
        }
        return toilet
    }

    private fun findDeviceEntitiesByMacAddresses(macAddresses: List<String>): List<DeviceEntity> {
        var mergeGroupDeviceEntities: List<DeviceEntity> = emptyList()
        runBlocking {
            launch(Dispatchers.Default) {
                // Loads every stored device and filters in memory; results follow database order
                // rather than the input order, and addresses with no row are simply absent.
                mergeGroupDeviceEntities = AppDatabase.getInstance(context)
                    .deviceDao().fetchAll()
                    .filter { macAddresses.contains(it.macAddress) }
            }
        }
        return mergeGroupDeviceEntities
    }

    // Removes the stored entity of a BLE toilet that the system no longer lists as bonded.
    private fun updateInAppBondedState(newToilet: SensoWashToilet) {
        // A SecurityException while reading bonded devices is only printed, and then nothing is
        // deleted.
        try {
            val bluetoothManager = AndroidBluetoothManagerFactory.getAndroidBluetoothManagerInstance(context)
            val bluetoothAdapter = bluetoothManager.getAdapter()
            // Toilets that are not BLE are never checked or deleted here.
            if (newToilet is SensoWashToiletBleImpl &&
                    bluetoothAdapter.getBondedDevices().none { it.address == newToilet.macAddress }) {
                    runBlocking {
                        launch(Dispatchers.Default) {
                            AppDatabase.getInstance(context).deviceDao().delete(newToilet.macAddress)
                        }
                    }
                }
        } catch (e: SecurityException) {
            e.printStackTrace()
        }
    }

    private fun shouldShowMergeDialogForItem(newConnectedToilet: SensoWashToilet, previouslyConnectedToilet: SensoWashToilet?): Boolean {
        // A null previous toilet gives false here, because no address equals null.
        val isSameToilet = newConnectedToilet.macAddress == previouslyConnectedToilet?.macAddress
        val isMergeGroup = newConnectedToilet is SensoWashToiletMergeGroupAdapterImpl
                || previouslyConnectedToilet is SensoWashToiletMergeGroupAdapterImpl

        val shouldShowMergeDialog: Boolean
        // The checks run in order: the same toilet, then either side already a group, then a
        // missing previous toilet; only when all three fail are the two devices validated.
        if (isSameToilet) {
            Log.d(javaClass.simpleName, "toilets are identical. Finishing connection.")
            shouldShowMergeDialog = false
        } else if (isMergeGroup) {
            Log.d(javaClass.simpleName, "one of the devices is already a group. Finishing connection.")
            shouldShowMergeDialog = false
        } else if (previouslyConnectedToilet == null) {
            Log.d(javaClass.simpleName, "previous toilet is null. Finishing connection.")
            shouldShowMergeDialog = false
        } else {
            shouldShowMergeDialog = isMergingAllowed(newConnectedToilet, previouslyConnectedToilet)
        }

        return shouldShowMergeDialog
    }

    private fun isMergingAllowed(newConnectedToilet: SensoWashToilet, previouslyConnectedToilet: SensoWashToilet): Boolean {
        // Only BLE with BLE or virtual with virtual can merge; mixed types always return false.
        val sameImplementationType = (newConnectedToilet is SensoWashToiletBleImpl && previouslyConnectedToilet is SensoWashToiletBleImpl) ||
                (newConnectedToilet is SensoWashToiletVirtualImpl && previouslyConnectedToilet is SensoWashToiletVirtualImpl)

        if (sameImplementationType) {
            val newDeviceName = newConnectedToilet.name
            val previouslyConnectedDeviceName = previouslyConnectedToilet.name
            val newDeviceModelNumber = loadDeviceInformationModelNumber(newConnectedToilet.macAddress)
            val previouslyConnectedDeviceModelNumber = loadDeviceInformationModelNumber(previouslyConnectedToilet.macAddress)
            // The validator gets name and model number pairs, with model numbers loaded from
            // stored device information for each address.
            val isValidMergeGroup = MergeGroupValidator.areValid(listOf(Pair(newDeviceName, newDeviceModelNumber),
                    Pair(previouslyConnectedDeviceName, previouslyConnectedDeviceModelNumber)))
            return isValidMergeGroup
        } else {
            return false
        }
    }

    private fun loadDeviceInformationModelNumber(macAddress: String): String {
        return DeviceRepository.loadDeviceInformationModelNumber(context, macAddress)
    }

    private fun finishConnection(selectedToilet: SensoWashToilet, previouslyConnectedToilet: SensoWashToilet?) {
        // The previous toilet's disconnect result is only logged, and connectedToilet is set
        // without waiting for it.
        if (shouldDisconnectPreviousToilet(selectedToilet, previouslyConnectedToilet)
                && previouslyConnectedToilet != null) {
            previouslyConnectedToilet!!.disconnect({
                Log.d(javaClass.simpleName, "Previously connected toilet successfully disconnected.")
            }, {
                Log.e(javaClass.simpleName, "Previously connected toilet disconnected with error.")
            })
        }
        // notify the app rating about the successful connection
        AppRatingManager(context).didConnectSuccessfully(selectedToilet)
        // Set before callbacks run, so listeners reading connectedToilet see the new toilet.
        connectedToilet = selectedToilet
        callbacks.forEach { callback -> callback.onConnectionSuccess(selectedToilet) }
    }

    private fun shouldDisconnectPreviousToilet(newSelectedToilet: SensoWashToilet, previouslyConnectedToilet: SensoWashToilet?): Boolean {
        if (previouslyConnectedToilet == null) {
            return false
        }
        val previouslyConnectedToiletAddress = previouslyConnectedToilet.macAddress
        // A group containing the previous toilet keeps it connected: with A connected, selecting
        // group(A, B) gives false.
        if (newSelectedToilet is SensoWashToiletMergeGroupAdapterImpl) {
            if (newSelectedToilet.primaryDevice.macAddress == previouslyConnectedToiletAddress ||
                    newSelectedToilet.secondaryDevice.macAddress == previouslyConnectedToiletAddress) {
                return false
            }
        }
        // Otherwise a different address gives true (A connected, B selected), and reconnecting A
        // itself gives false.
        return newSelectedToilet.macAddress != previouslyConnectedToiletAddress
    }
}
