/*
 * Backs the connection screen: it builds the lists of bonded and newly discovered toilets from the
 * ConnectionManager and turns user actions into manager calls (discover, bond, connect,
 * disconnect, rename, unmerge). The manager reports back through the ConnectionManagerCallback
 * methods, and most of those rebuild both lists through updateItems. The isConnecting and
 * isBonding flags, set only from callbacks, block new connect or bond requests while one is
 * running. Results reach the UI as LiveData values and one-shot LiveDataEvent triggers, all sent
 * with postValue, so any thread may call in. Callbacks only arrive while registered, which is from
 * onResume until onPause.
 */
package com.solsalin.sensowash.ui.connection.viewmodel

import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.solsalin.sensowash.bluetooth.connection.ConnectionManager
import com.solsalin.sensowash.bluetooth.connection.ConnectionManagerCallback
import com.solsalin.sensowash.bluetooth.connection.discovery.DeviceNameValidator
import com.solsalin.sensowash.bluetooth.toilet.SensoWashToilet
import com.solsalin.sensowash.bluetooth.toilet.implementation.SensoWashToiletBleImpl
import com.solsalin.sensowash.bluetooth.toilet.implementation.SensoWashToiletSerialImpl
import com.solsalin.sensowash.bluetooth.toilet.utility.MergeGroupHelper
import com.solsalin.sensowash.database.dao.AliasNameDao
import com.solsalin.sensowash.database.dao.DeviceDao
import com.solsalin.sensowash.database.entity.DeviceEntity
import com.solsalin.sensowash.ui.Resources
import com.solsalin.sensowash.ui.common.ui.LiveDataEvent
import com.solsalin.sensowash.ui.connection.ConnectionState
import com.solsalin.sensowash.ui.connection.list.ConnectionListItem
import com.solsalin.sensowash.ui.connection.list.ConnectionListMergeGroupItem
import com.solsalin.sensowash.ui.connection.list.ConnectionListSingleItem
import com.solsalin.sensowash.ui.connection.viewmodel.model.ConnectionFailedModel
import com.solsalin.sensowash.ui.connection.viewmodel.model.FailedType
import com.solsalin.sensowash.ui.connection.viewmodel.model.MergeRequestModel
import com.solsalin.sensowash.variants.ble.VariantConstants
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Implements ConnectionManagerCallback so the manager can push discovery, bonding and connection
 * events, and DefaultLifecycleObserver so the owning screen's resume and pause control when those
 * events are received.
 */
class ConnectionViewModel(
    private val connectionManager: ConnectionManager,
    private val aliasNameDao: AliasNameDao,
    private val deviceDao: DeviceDao,
    private val resource: Resources
) : ViewModel(), LifecycleObserver, ConnectionManagerCallback, DefaultLifecycleObserver {

    /**
     * Holds only discovered toilets that have no bonded entity, each shown as a single item.
     */
    val discoveredDevices = MutableLiveData<List<ConnectionListItem>>()
    /**
     * Holds merge-group items followed by bonded single items, reordered so connected entries come
     * first.
     */
    val bondedDevices = MutableLiveData<List<ConnectionListItem>>()
    val connectionType = MutableLiveData<ConnectionState>()

    /**
     * Each LiveDataEvent field below is a one-shot trigger for a dialog or overlay; the wrapper
     * lets the UI react to each posted value once.
     */
    var shouldPressPairingButtonOnOldDevice = MutableLiveData<LiveDataEvent<Boolean>>()
    var shouldShowPairingGuidingDialogSelectDeviceFromList =
        MutableLiveData<LiveDataEvent<VariantConstants.ToiletModel>>()
    var shouldShowPairingGuidingDialogLongPressButton =
        MutableLiveData<LiveDataEvent<VariantConstants.ToiletModel>>()
    var shouldShowConnectionFailedDialog =
        MutableLiveData<LiveDataEvent<ConnectionFailedModel>>()
    var shouldHidePairingDialog =
        MutableLiveData<LiveDataEvent<Boolean>>()
    var shouldShowMergeDialog =
        MutableLiveData<LiveDataEvent<MergeRequestModel>>()
    var shouldShowConnectionInProgressOverlay = MutableLiveData<LiveDataEvent<Boolean>>()

    /**
     * Makes sure the first-time guiding dialog appears at most once for the life of this view
     * model.
     */
    private var hasAlreadyShownGuidingDialog = false
    /**
     * Set true by onConnectionStarted and onBondingStarted and cleared by the matching result
     * callbacks, onResume or onDeviceDisconnected; while either flag is true, connectBondedDevice
     * and connectDiscoveredDevice do nothing.
     */
    private var isConnecting = false
    private var isBonding = false


    /**
     * Fills both lists from the manager's current state before any callback has been registered.
     */
    init {
        updateItems()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // A connect or bond that was running when the screen paused may have finished without this
        // view model hearing about it, so the lists are rebuilt and both flags cleared rather than
        // leaving the overlay and the request guard stuck.
        if (isConnecting || isBonding) {
            updateItems()
            setConnectionInProgress(false)
            setBondingInProgress(false)
        }
        // Registered only while resumed; onPause unregisters, so events raised in between never
        // reach this view model.
        connectionManager.registerCallback(this)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        connectionManager.unregisterCallback(this)
    }

    fun startDiscovery() {
        connectionManager.startDiscovery()
    }

    fun stopDiscovery() {
        connectionManager.stopDiscovery()
    }

    fun connectBondedDevice(item: ConnectionListItem) {
        // A tap is ignored while a connect or bond is running, so the same device is not requested
        // twice.
        if (!isConnectionInProgress() && !isBondingInProgress()) {
            // An item that is already connected skips the manager and goes straight to the home
            // screen.
            if (item.isConnected) {
                connectionType.postValue(ConnectionState.CONNECTED_ENTER_HOME_SCREEN)
            } else {
                when (item) {
                    is ConnectionListSingleItem -> {
                        connectBondedToilet(item)
                    }
                    is ConnectionListMergeGroupItem -> {
                        connectMergeGroup(item)
                    }
                }
            }
        }
    }

    private fun connectMergeGroup(item: ConnectionListMergeGroupItem) {
        // Picks the currently discovered toilets whose MAC address matches a member of the group.
        val filteredDevices = connectionManager.discoveredToilets
            .filter { discoveredToilet ->
                item.connectedSingleItems.any { listItem ->
                    listItem.id == discoveredToilet.macAddress
                }
            }
        // Both members must be in range. With one member discovered the size is 1, and a
        // device-not-discovered dialog is shown instead of a partial connect.
        if (filteredDevices.size == 2) {
            connectionManager.connectMergedToilets(filteredDevices)
        } else {
            shouldShowConnectionFailedDialog.postValue(
                LiveDataEvent(
                    ConnectionFailedModel(
                        getTitle(item),
                        FailedType.DEVICE_NOT_DISCOVERED
                    )
                )
            )
        }
    }

    private fun connectBondedToilet(item: ConnectionListItem) {
        // A bonded toilet can only be connected if it is in the manager's current discovery
        // results; being bonded alone is not enough.
        val selectedDevice =
            connectionManager.discoveredToilets.firstOrNull { it.macAddress == item.identifier }
        if (selectedDevice != null) {
            connect(selectedDevice)
        } else {
            shouldShowConnectionFailedDialog.postValue(
                LiveDataEvent(
                    ConnectionFailedModel(
                        getTitle(item),
                        FailedType.DEVICE_NOT_DISCOVERED
                    )
                )
            )
        }
    }

    /**
     * Gives the name for the failure dialog; a missing title, or an empty group, yields an empty
     * string.
     */
    private fun getTitle(item: ConnectionListItem): String {
        return when (item) {
            is ConnectionListSingleItem -> item.title ?: ""
            is ConnectionListMergeGroupItem -> item.connectedSingleItems.firstOrNull()?.title ?: ""
            else -> ""
        }
    }

    fun connectDiscoveredDevice(item: ConnectionListItem) {
        // Bonding starts from a tap on the discovered list; once onBondingSuccess fires, the
        // connect happens automatically.
        if (!isBondingInProgress() && !isConnectionInProgress()) {
            val selectedDevice =
                connectionManager.discoveredToilets.firstOrNull { it.macAddress == item.identifier }
            if (selectedDevice != null) {
                Log.d(javaClass.simpleName, "Creating bond for toilet $selectedDevice.")
                // The result comes back through onBondingStarted, onBondingSuccess,
                // onBondingShouldShowPairingDialog or onBondingFailed.
                connectionManager.createBond(selectedDevice)
            } else {
                shouldShowConnectionFailedDialog.postValue(
                    LiveDataEvent(
                        ConnectionFailedModel(
                            getTitle(item),
                            FailedType.DEVICE_NOT_DISCOVERED
                        )
                    )
                )
            }
        }
    }

    fun editDiscoveredDeviceName(item: ConnectionListItem, newAliasName: String) {
        // Behaves exactly like editBondedDeviceName; the lists are refreshed once the manager
        // calls onDeviceNameEdited.
        connectionManager.editDeviceName(item.identifier, newAliasName)
    }

    fun editBondedDeviceName(item: ConnectionListItem, newAliasName: String) {
        connectionManager.editDeviceName(item.identifier, newAliasName)
    }

    fun removeBondedDevice(item: ConnectionListItem) {
        Log.d(javaClass.simpleName, "Removing bond for toilet ${item.identifier}.")
        // The lists are not updated here; onRemoveBondSuccess refreshes them and restarts
        // discovery.
        connectionManager.removeBond(item.identifier)
    }

    fun connectToVirtualDevice() {
        connectionManager.connectToVirtualDevice()
    }

    private fun updateItems() {
        // Bonded entities are read once and used both to exclude bonded toilets from the
        // discovered list and to build the bonded list.
        val bondedEntities = connectionManager.getBondedToiletEntities()
        val discoveredDevicesList = mapUnbondedToiletsToSingleItems(bondedEntities)
        discoveredDevices.postValue(discoveredDevicesList)
        val mergeGroupItems: List<ConnectionListItem> = mapBondedEntitiesToGroupItems(bondedEntities)
        val singleItems: List<ConnectionListItem> = mapBondedEntitiesToSingleItems(bondedEntities)
        // Merge groups come before singles in the concatenation, so a group wins over a single
        // with the same identifier. The sort is stable, so connected items move to the top while
        // the rest keep their order.
        val bondedDevicesList: List<ConnectionListItem> =
            removePossibleDuplicateItems(mergeGroupItems + singleItems).sortedByDescending { it.isConnected }
        // Runs before posting because it changes the item objects in place.
        setRssiValue(bondedDevicesList)
        bondedDevices.postValue(bondedDevicesList)
    }

    private fun setRssiValue(items: List<ConnectionListItem>) {
        val discoveredDevicesList = connectionManager.discoveredToilets
        // Copies signal strength from the discovery results onto each single item and onto each
        // member of a group. Items that are not currently discovered keep whatever value they
        // already had.
        items.forEach { item ->
            if (item is ConnectionListSingleItem) {
                val discoveredDevice = discoveredDevicesList.firstOrNull { it.macAddress == item.identifier }
                if (discoveredDevice != null)
                    item.rssiValue = discoveredDevice.rssiValue
            }
            if (item is ConnectionListMergeGroupItem) {
                item.connectedSingleItems.forEach { listItem ->
                    val discoveredDevice = discoveredDevicesList.firstOrNull { it.macAddress == listItem.identifier }
                    if (discoveredDevice != null)
                        listItem.rssiValue = discoveredDevice.rssiValue
                }
            }
        }
    }

    private fun removePossibleDuplicateItems(items: List<ConnectionListItem>): List<ConnectionListItem> {
        val seen = HashSet<String>()
        // HashSet.add returns false for an identifier already seen, so only the first item with
        // each identifier is kept.
        return items.filter { seen.add(it.identifier) }
    }

    private fun mapUnbondedToiletsToSingleItems(bondedEntities: List<DeviceEntity>): List<ConnectionListSingleItem> {
        // A toilet counts as bonded when any bonded entity has the same MAC address.
        return connectionManager.discoveredToilets
            .filter { discoveredToilet ->
                bondedEntities.none { it.macAddress == discoveredToilet.macAddress }
            }
            .map { toilet ->
                createListSingleItemFromToilet(toilet)
            }
    }

    //MARK: Mapping bonded single Devices
    private fun mapBondedEntitiesToSingleItems(bondedEntities: List<DeviceEntity>): List<ConnectionListSingleItem> {
        return bondedEntities
            .filter { it.mergeGroupId == null }
            .map { bondedEntity ->
                val aliasName = fetchAliasNameForDeviceEntity(bondedEntity)
                val item = ConnectionListSingleItem(bondedEntity.macAddress, aliasName)
                item.isBonded = true
                // The connected toilet also provides the signal strength for its own row.
                if (bondedEntity.macAddress == connectionManager.connectedToilet?.macAddress) {
                    item.isConnected = true
                    connectionManager.connectedToilet?.let { item.rssiValue = it.rssiValue }
                }
                item
            }
    }

    //MARK: Mapping bonded merge Groups
    private fun mapBondedEntitiesToGroupItems(bondedEntities: List<DeviceEntity>): List<ConnectionListMergeGroupItem> {
        val bondedMergeEntities = bondedEntities
            .filter { it.mergeGroupId != null }
            .groupBy { it.mergeGroupId }

        return bondedMergeEntities.map { (mergeGroupId, entities) ->
            val singleItems = entities.map { entity ->
                val aliasName = fetchAliasNameForDeviceEntity(entity)
                ConnectionListSingleItem(entity.macAddress, aliasName)
            }

           // The group's identifier comes from its members' ids, and that is what gets compared
           // with the connected toilet's MAC address below.
           val groupId = MergeGroupHelper.createGroupMacAddress(singleItems.map { it.id })
            val mergeGroupItem = ConnectionListMergeGroupItem(groupId, singleItems)
            mergeGroupItem.isBonded = true
            // A connected merged pair is recognised when the manager's connected toilet reports
            // this combined group address.
            if (mergeGroupItem.id == connectionManager.connectedToilet?.macAddress) {
                mergeGroupItem.isConnected = true
            }
            mergeGroupItem
        }
    }

    private fun fetchAliasNameForDeviceEntity(deviceEntity: DeviceEntity): String {
        var aliasName = ""

        // runBlocking waits for the launched child, so the caller's thread is blocked until the
        // DAO lookup on the Default dispatcher has finished and aliasName is set.
        runBlocking {
            launch(Dispatchers.Default) {
                aliasName = aliasNameDao.fetch(deviceEntity.macAddress)?.aliasName ?: ""
            }
        }
        // A blank or missing alias falls back to the stored device name; if both are blank, the
        // result is an empty string.
        if (aliasName.isBlank()) {
            runBlocking {
                launch(Dispatchers.Default) {
                    aliasName = deviceDao.fetch(deviceEntity.macAddress)?.deviceName ?: ""
                }
            }
        }
        return aliasName
    }

    fun checkBluetoothStatus() {
        connectionManager.checkBluetoothStatus()
    }

    fun unmergeItem(item: ConnectionListMergeGroupItem) {
        val macAddresses = item.connectedSingleItems.map { it.id }
        connectionManager.unmergeToilet(macAddresses)
        updateItems()
    }

    fun onDisconnectButtonSelected(item: ConnectionListItem) {
        connectionManager.connectedToilet?.let { connectedToilet ->
            if (item.identifier == connectedToilet.macAddress) disconnect(
                connectedToilet
            )
        }
    }

    //MARK: Helper Methods
    private fun createListSingleItemFromToilet(toilet: SensoWashToilet): ConnectionListSingleItem {
        // Name resolution order: user alias, then stored device name, then product name from
        // resources, then the name the toilet advertises.
        val aliasName = fetchAliasNameForToilet(toilet)
        val item = ConnectionListSingleItem(toilet.macAddress, aliasName)
        item.rssiValue = toilet.rssiValue
        return item
    }

    private fun fetchAliasNameForToilet(toilet: SensoWashToilet): String {
        var aliasName = ""

        runBlocking {
            launch(Dispatchers.Default) {
                aliasName = aliasNameDao.fetch(toilet.macAddress)?.aliasName ?: ""
            }
        }

        if (aliasName.isBlank()) {
            runBlocking {
                launch(Dispatchers.Default) {
                    aliasName = deviceDao.fetch(toilet.macAddress)?.deviceName ?: ""
                }
            }
        }

        // The product name is only used when the toilet has a variant manager that reports one.
        if (aliasName.isBlank()) {
            toilet.variantManager?.getProductName()?.let { productName ->
                aliasName = resource.getStringResource(productName)
            }
        }

        if (aliasName.isBlank()) {
            aliasName = toilet.name
        }

        return aliasName
    }

    private fun showBluetoothGuidingDialogForToilet(toilet: SensoWashToilet?) {
        // A null toilet, or any other implementation, posts nothing.
        when (toilet) {
            is SensoWashToiletBleImpl -> {
                showBleBluetoothDialog(toilet)
            }
            is SensoWashToiletSerialImpl -> {
                shouldShowPairingGuidingDialogSelectDeviceFromList.postValue(
                    LiveDataEvent(
                        VariantConstants.ToiletModel.SERIAL_TOILET
                    )
                )
            }
        }
    }

    private fun showBleBluetoothDialog(toilet: SensoWashToiletBleImpl) {
        // Toilets whose name passes isDuraSystem get the SYSTEM_A2 guide; every other BLE toilet
        // gets the generic BLE guide.
        val toiletModel = if (DeviceNameValidator.isDuraSystem(toilet.name)) {
            VariantConstants.ToiletModel.SYSTEM_A2
        } else {
            VariantConstants.ToiletModel.BLE_TOILET
        }
        shouldShowPairingGuidingDialogLongPressButton.postValue(
            LiveDataEvent(
                toiletModel
            )
        )
    }

    private fun showBluetoothPairingDialogForToilet(toilet: SensoWashToilet) {
        // Serial toilets ask the user to press the pairing button on the device; BLE toilets reuse
        // the long-press guide.
        if (toilet is SensoWashToiletSerialImpl) {
            shouldPressPairingButtonOnOldDevice.postValue(LiveDataEvent(true))
        } else if (toilet is SensoWashToiletBleImpl) {
            showBleBluetoothDialog(toilet)
        }
    }

    //MARK: Connect, Disconnect
    private fun connect(selectedToilet: SensoWashToilet) {
        Log.d(javaClass.simpleName, "Connecting toilet $selectedToilet.")
        connectionManager.connect(selectedToilet)
    }

    private fun disconnect(selectedToilet: SensoWashToilet) {
        Log.d(javaClass.simpleName, "Disconnecting toilet $selectedToilet.")
        connectionManager.disconnect(selectedToilet)
    }

    // MARK: - ConnectionManagerCallback
    override fun onDiscoveryStarted() {
        connectionType.postValue(ConnectionState.SEARCHING)
    }

    override fun onDiscoveryStopped() {
        // While a toilet is still connected, the current state is kept instead of switching to
        // DISCONNECTED.
        if (connectionManager.connectedToilet == null) connectionType.postValue(ConnectionState.DISCONNECTED)
    }

    override fun onDiscoveryResult(result: List<SensoWashToilet>) {
        // The guide shows only when something was discovered, the bonded list has been posted and
        // is empty, and the guide has not been shown yet. A null bonded list counts as not empty.
        if (shouldShowGuidingDialog(result)) {
            hasAlreadyShownGuidingDialog = true
            // The dialog is chosen from the first discovered toilet only.
            showBluetoothGuidingDialogForToilet(result.firstOrNull())
        }
        updateItems()
    }

    override fun shouldFetchBondedDevices() {
        updateItems()
    }

    override fun onDeviceNameEdited() {
        updateItems()
    }

    private fun shouldShowGuidingDialog(discoveredToilets: List<SensoWashToilet>): Boolean =
        discoveredToilets.isNotEmpty() && bondedDevices.value?.isEmpty() == true && !hasAlreadyShownGuidingDialog

    override fun onBondingStarted(toilet: SensoWashToilet) {
        Log.d(javaClass.simpleName, "Toilet $toilet started bonding.")
        setBondingInProgress(true)
    }

    override fun onBondingSuccess(toilet: SensoWashToilet) {
        Log.d(javaClass.simpleName, "Toilet $toilet finished bonding successfully.")
        setBondingInProgress(false)
        shouldHidePairingDialog.postValue(LiveDataEvent(true))
        // A successful bond goes straight into connecting, which will raise onConnectionStarted.
        connect(toilet)
    }

    override fun onBondingShouldShowPairingDialog(toilet: SensoWashToilet) {
        setBondingInProgress(false)
        // Bonding is paused waiting for the user, so the flag is cleared and the next request is
        // accepted.
        showBluetoothPairingDialogForToilet(toilet)
    }

    override fun onBondingFailed(toilet: SensoWashToilet) {
        Log.e(javaClass.simpleName, "Toilet $toilet finished bonding with error.")
        setBondingInProgress(false)
        // For serial toilets the pairing dialog is closed before the failure dialog is posted.
        if (toilet is SensoWashToiletSerialImpl) {
            shouldHidePairingDialog.postValue(LiveDataEvent(true))
        }
        shouldShowConnectionFailedDialog.postValue(LiveDataEvent(ConnectionFailedModel(toilet.name, FailedType.CONNECTION_FAILED)))
    }

    override fun onConnectionSuccess(toilet: SensoWashToilet) {
        Log.d(javaClass.simpleName, "Toilet $toilet connected successfully.")
        setConnectionInProgress(false)
        updateItems()
        connectionType.postValue(ConnectionState.CONNECTED_ENTER_HOME_SCREEN)
    }

    override fun shouldMerge(
        toilet: SensoWashToilet,
        previouslyConnectedToilet: SensoWashToilet?,
        decisionHandler: (shouldMerge: Boolean) -> Unit
    ) {
        // With no previously connected toilet nothing is posted, and decisionHandler is not called
        // from here. Otherwise the UI gets both toilets' display items and must pass its answer to
        // decisionHandler.
        previouslyConnectedToilet?.let { previouslyConnected ->
            val currentItem = createListSingleItemFromToilet(toilet)
            val previousItem = createListSingleItemFromToilet(previouslyConnected)
            val model = MergeRequestModel(
                currentItem, previousItem,
                decisionHandler
            )
            shouldShowMergeDialog.postValue(LiveDataEvent(model))
        }
    }

    override fun onConnectionFailed(toilet: SensoWashToilet, failedToilet: SensoWashToilet) {
        Log.e(javaClass.simpleName, "Toilet $toilet finished connection with error.")
        setConnectionInProgress(false)
        // The failure dialog uses the same name resolution as the discovered list.
        val aliasName = fetchAliasNameForToilet(toilet)
        shouldShowConnectionFailedDialog.postValue(LiveDataEvent(ConnectionFailedModel(aliasName, FailedType.CONNECTION_FAILED)))
        updateItems()
    }

    override fun onConnectionStarted(toilet: SensoWashToilet) {
        Log.d(javaClass.simpleName, "Toilet $toilet started connection.")
        setConnectionInProgress(true)
    }

    override fun onRemoveBondSuccess(macAddress: String) {
        Log.d(javaClass.simpleName, "Toilet $macAddress removed bond successfully.")
        updateItems()
        // Restarting discovery lets the unbonded toilet reappear in the discovered list.
        startDiscovery()
    }

    override fun onRemoveBondFailed(toilet: SensoWashToilet) {
        Log.e(javaClass.simpleName, "Toilet $toilet removed bond with error.")
    }

    override fun onDeviceDisconnected() {
        setConnectionInProgress(false)
        updateItems()
        // Clears the connection flag as well, since a drop can happen while a connection is still
        // pending.
        startDiscovery()
    }

    override fun onDiscoveryNotPossible() {}

    private fun setConnectionInProgress(isConnecting: Boolean) {
        Log.d(javaClass.simpleName, "Set Connection in Progress: $isConnecting" )
        this.isConnecting = isConnecting
        // The overlay follows the posted value, so a false here hides it.
        shouldShowConnectionInProgressOverlay.postValue(LiveDataEvent(isConnecting))
    }

    private fun isConnectionInProgress(): Boolean {
        if (isConnecting) Log.d(javaClass.simpleName, "Connection already in Progress")
        return isConnecting
    }

    private fun isBondingInProgress(): Boolean {
        if (isBonding) Log.d(javaClass.simpleName, "Bonding already in Progress")
        return isBonding
    }

    private fun setBondingInProgress(isBonding: Boolean) {
        Log.d(javaClass.simpleName, "Set Bonding in Progress: $isBonding" )
        this.isBonding = isBonding
        shouldShowConnectionInProgressOverlay.postValue(LiveDataEvent(isConnecting))
    }

    fun resetBluetoothStatus() {
        connectionManager.resetBluetoothStatusHandler()
    }
}
