package com.solsalin.sensowash.bluetooth.toilet.service.implementation.ble

import android.content.Context
import android.util.Log

import com.solsalin.sensowash.bluetooth.BluetoothConstants
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattCharacteristic
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattService
import com.solsalin.sensowash.bluetooth.extensions.decodeToInt
import com.solsalin.sensowash.bluetooth.extensions.encoded
import com.solsalin.sensowash.bluetooth.manager.IBluetoothManager
import com.solsalin.sensowash.bluetooth.toilet.service.WashComfortService
import com.solsalin.sensowash.bluetooth.toilet.service.callback.ReadCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.WriteCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.notification.WashComfortServiceNotificationCallback
import com.solsalin.sensowash.bluetooth.toilet.service.implementation.ble.notification.WashComfortServiceNotificationHandler
import com.solsalin.sensowash.bluetooth.toilet.service.model.NozzlePosition
import com.solsalin.sensowash.bluetooth.toilet.service.model.OnOffState
import com.solsalin.sensowash.bluetooth.toilet.service.model.WashComfortType
import com.solsalin.sensowash.bluetooth.toilet.service.model.WaterFlow
import com.solsalin.sensowash.bluetooth.toilet.service.model.WaterTemperature
import com.solsalin.sensowash.bluetooth.toilet.utility.serial.DeviceSettings
import com.solsalin.sensowash.bluetooth.toilet.utility.serial.DeviceSettingsRepository

/**
 * BLE wash comfort service bound to a single device through macAddress, which also keys that
 * device's stored settings. Build it through createInstance. The constructor alone leaves every
 * characteristic null, so every read and write would report fail.
 */
class WashComfortServiceBleImpl(
    private val context: Context,
    private val bluetoothManager: IBluetoothManager,
    private val macAddress: String,
    private val notificationHandler: WashComfortServiceNotificationHandler =
        WashComfortServiceNotificationHandler()
) : WashComfortService {

    // Lady Wash and Rear Wash Menu Service Characteristics.
    private var comfortWashCharacteristic: IBluetoothGattCharacteristic? = null
        get() = field
    private var nozzlePositionCharacteristic: IBluetoothGattCharacteristic? = null
        get() = field
    private var washStateCharacteristic: IBluetoothGattCharacteristic? = null
        get() = field
    private var waterFlowCharacteristic: IBluetoothGattCharacteristic? = null
        get() = field
    private var waterTemperatureCharacteristic: IBluetoothGattCharacteristic? = null
        get() = field

    // Wash Comfort Type: Unknown until it is read from the type descriptor of the Wash State Characteristic.
    private var type : WashComfortType = WashComfortType.UNKNOWN

    // ************************************************************************************************************** //
    // ******************************************* PUBLIC CLASS METHODS ********************************************* //
    // ************************************************************************************************************** //

    fun hasWashComfortWashState() = washStateCharacteristic != null
    /**
     * These report whether the GATT service exposed each characteristic. They are fixed once
     * createInstance returns and stay false when the constructor is used directly.
     */
    fun hasWashComfortWaterFlow() = waterFlowCharacteristic != null
    fun hasWashComfortNozzlePosition() = nozzlePositionCharacteristic != null
    fun hasWashComfortComfortWash() = comfortWashCharacteristic != null
    fun hasWashComfortWaterTemperature() = waterTemperatureCharacteristic != null

    /**
     * finishedCallback runs exactly once, whether or not the type could be read. On failure the
     * type stays UNKNOWN, so callers must check getWashComfortType() instead of relying on the
     * callback to know whether the type was resolved.
     */
    fun initializeService(finishedCallback: () -> Unit){
        readComfortWashType(
            success = { finishedCallback() },
            fail = { finishedCallback() }
        )
    }

    // ************************************************************************************************************** //
    // ******************************************* PRIVATE CLASS METHODS ******************************************** //
    // ************************************************************************************************************** //

    private fun readComfortWashType(
        success: () -> Unit,
        fail: () -> Unit
    ) {
        // Without the wash state characteristic there is no descriptor to read, so the type stays
        // UNKNOWN.
        if (washStateCharacteristic != null) {
            val washStateDescriptor =
                washStateCharacteristic!!.descriptors.firstOrNull {
                    it.uuid == BluetoothConstants.washStateTypeDescriptorUUID
                }
            if (washStateDescriptor != null) {
                // The descriptor is read here, not the characteristic value. The characteristic
                // value itself carries the on/off state.
                bluetoothManager.read(washStateDescriptor)
                    .success { result -> this.onReadComfortWashTypeSuccess(result, success) }
                    .fail { fail() }
                    .enqueue()
            } else {
                fail()
            }
            // Returning here stops the trailing fail() from running after the read has been
            // enqueued or fail has already been called. Without it, both callbacks could fire.
            return
        }
        fail()
    }

    // ************************************************************************************************************** //
    // ************************************* FUNCTIONS OF THE .success() CALLBACKS ********************************** //
    // ************************************************************************************************************** //

    private fun onReadComfortWashTypeSuccess(
        result: ByteArray,
        success: () -> Unit
    ) {
        // The text is lowercased, so the match ignores case. For example, "Lady Wash" becomes
        // "lady wash" and contains "lady".
        val resultString = result.decodeToString().lowercase()
        // Lady is tested first, so a value containing both "lady" and "rear" gives LADY. A value
        // containing neither leaves type unchanged.
        if (resultString.contains(ladyWashIdentifier)) {
            type = WashComfortType.LADY
        } else if (resultString.contains(rearWashIdentifier)) {
            type = WashComfortType.REAR
        }
        // success is still called when neither identifier matched, so a readable but unrecognised
        // descriptor counts as success with the type left as it was.
        success()
    }

    // ************************************************************************************************************** //
    // ************************************************** GETTERS *************************************************** //
    // ************************************************************************************************************** //

    override val washComfortType get() = type

    // ************************************************************************************************************** //
    // ****************************************** SERVICE COMMUNICATION METHODS ************************************* //
    // ************************************************************************************************************** //

    /**
     * Before a read operation is called on a characteristic, the null pointer check is implicitly done with
     * let { } scope function. It basically runs read operation after evaluating whether the tested object is
     * null. If it is not null, then the read operation will be executed. Otherwise, failure callback method
     * will be called.
     */
    override fun readWashState(
        callback: ReadCallback<OnOffState>
    ) {

        // Each read path ends in exactly one callback. fail is reported when the characteristic is
        // absent, when the read fails, or when the value maps to no known state.
        washStateCharacteristic?.let { washStateCharacteristicLet ->
            Log.d(javaClass.simpleName, "Reading characteristic: $washStateCharacteristicLet.")
            bluetoothManager.read(washStateCharacteristicLet)
                .success { result ->
                    Log.d(javaClass.simpleName, "Reading characteristic successful.")
                    // The raw bytes are decoded to an int and then mapped to an enum. A value with
                    // no matching entry gives null and is reported as fail, not as an error.
                    val value = result.decodeToInt()
                    val state = OnOffState.getByValue(value)
                    if (state != null) {
                        Log.d(javaClass.simpleName, "Read value decoded successfully: $state")
                        callback.success(state)
                    } else {
                        Log.e(javaClass.simpleName, "Read value decoded unsuccessfully.")
                        callback.fail()
                    }
                }
                .fail {
                    Log.e(javaClass.simpleName, "Reading characteristic unsuccessful.")
                    callback.fail()
                }
                .enqueue()

        } ?: let {
            Log.e(javaClass.simpleName, "Characteristic not found on service.")
            callback.fail()
        }
    }

    /**
     * Before a read operation is called on a characteristic, the null pointer check is implicitly done with
     * let { } scope function. It basically runs read operation after evaluating whether the tested object is
     * null. If it is not null, then the read operation will be executed. Otherwise, failure callback method
     * will be called.
     */
    override fun readComfortWashState(
        callback: ReadCallback<OnOffState>
    ) {
        comfortWashCharacteristic?.let { comfortWashLet ->
            Log.d(javaClass.simpleName, "Reading characteristic: $comfortWashLet.")
            bluetoothManager.read(comfortWashLet)
                .success { result ->
                    Log.d(javaClass.simpleName, "Reading characteristic successful.")
                    val value = result.decodeToInt()
                    val state = OnOffState.getByValue(value)
                    if (state != null) {
                        Log.d(javaClass.simpleName, "Read value decoded successfully: $state")
                        callback.success(state)
                    } else {
                        Log.e(javaClass.simpleName, "Read value decoded unsuccessfully.")
                        callback.fail()
                    }
                }
                .fail {
                    Log.e(javaClass.simpleName, "Reading characteristic unsuccessful.")
                    callback.fail()
                }
                .enqueue()

        } ?: let {
            Log.e(javaClass.simpleName, "Characteristic not found on service.")
            callback.fail()
        }
    }

    /**
     * Before a read operation is called on a characteristic, the null pointer check is implicitly done with
     * let { } scope function. It basically runs read operation after evaluating whether the tested object is
     * null. If it is not null, then the read operation will be executed. Otherwise, failure callback method
     * will be called.
     */
    override fun readWaterFlow(
        callback: ReadCallback<WaterFlow>
    ) {
        waterFlowCharacteristic?.let { waterFlowCharacteristicLet ->
            Log.d(javaClass.simpleName, "Reading characteristic: $waterFlowCharacteristicLet.")
            bluetoothManager.read(waterFlowCharacteristicLet)
                .success { result ->
                    Log.d(javaClass.simpleName, "Reading characteristic successful.")
                    val value = result.decodeToInt()
                    val state = WaterFlow.getByValue(value)
                    if (state != null) {
                        Log.d(javaClass.simpleName, "Read value decoded successfully: $state")
                        callback.success(state)
                    } else {
                        Log.e(javaClass.simpleName, "Read value decoded unsuccessfully.")
                        callback.fail()
                    }
                }
                .fail {
                    Log.e(javaClass.simpleName, "Reading characteristic unsuccessful.")
                    callback.fail()
                }
                .enqueue()

        } ?: let {
            Log.e(javaClass.simpleName, "Characteristic not found on service.")
            callback.fail()
        }
    }

    /**
     * Before a read operation is called on a characteristic, the null pointer check is implicitly done with
     * let { } scope function. It basically runs read operation after evaluating whether the tested object is
     * null. If it is not null, then the read operation will be executed. Otherwise, failure callback method
     * will be called.
     */
    override fun readNozzlePosition(
        callback: ReadCallback<NozzlePosition>
    ) {
        nozzlePositionCharacteristic?.let { nozzleCharacteristicLet ->
            Log.d(javaClass.simpleName, "Reading characteristic: $nozzleCharacteristicLet.")
            bluetoothManager.read(nozzleCharacteristicLet)
                .success { result ->
                    Log.d(javaClass.simpleName, "Reading characteristic successful.")
                    val value = result.decodeToInt()
                    val state = NozzlePosition.getByValue(value)
                    if (state != null) {
                        Log.d(javaClass.simpleName, "Read value decoded successfully: $state")
                        callback.success(state)
                    } else {
                        Log.e(javaClass.simpleName, "Read value decoded unsuccessfully.")
                        callback.fail()
                    }
                }
                .fail {
                    Log.e(javaClass.simpleName, "Reading characteristic unsuccessful.")
                    callback.fail()
                }
                .enqueue()

        } ?: let {
            Log.e(javaClass.simpleName, "Characteristic not found on service.")
            callback.fail()
        }
    }

    /**
     * Before a read operation is called on a characteristic, the null pointer check is implicitly done with
     * let { } scope function. It basically runs read operation after evaluating whether the tested object is
     * null. If it is not null, then the read operation will be executed. Otherwise, failure callback method
     * will be called.
     */
    override fun readWaterTemperature(
        callback: ReadCallback<WaterTemperature>
    ) {
        waterTemperatureCharacteristic?.let { waterTempCharacteristicLet ->
            Log.d(javaClass.simpleName, "Reading characteristic: $waterTempCharacteristicLet.")
            bluetoothManager.read(waterTempCharacteristicLet)
                .success { result ->
                    Log.d(javaClass.simpleName, "Reading characteristic successful.")
                    val value = result.decodeToInt()
                    val state = WaterTemperature.getByValue(value)
                    if (state != null) {
                        Log.d(javaClass.simpleName, "Read value decoded successfully: $state")
                        callback.success(state)
                    } else {
                        Log.e(javaClass.simpleName, "Read value decoded unsuccessfully.")
                        callback.fail()
                    }
                }
                .fail {
                    Log.e(javaClass.simpleName, "Reading characteristic unsuccessful.")
                    callback.fail()
                }
                .enqueue()

        } ?: let {
            Log.e(javaClass.simpleName, "Characteristic not found on service.")
            callback.fail()
        }
    }

    /**
     * Before a write operation is called on a characteristic, the null pointer check is implicitly done with
     * let { } scope function. It basically runs write operation after evaluating whether the tested object is
     * null. If it is not null, then the write operation will be executed. Otherwise, failure callback method
     * will be called.
     */
    override fun writeWashState(
        state: OnOffState, callback: WriteCallback<OnOffState>
    ) {

        // When wash state is updated to "on" state, all settings should also be updated prior to state change.
        if (state == OnOffState.ON) {
            // Turning the wash on first fetches the stored settings for this MAC address and
            // writes them to the device. The wash state write is only started inside the fetch
            // callback, so it always comes after the settings writes have been enqueued.
            DeviceSettingsRepository.fetchSettings(
                context,
                macAddress
            ) { delegateDeviceSettings ->
                updateSettingsValues(delegateDeviceSettings)
                // The results of the four settings writes are discarded, so a setting that fails
                // to write does not stop the wash state from being written.
                updateWashState(state, callback)
            }
        } else {
            // Switching off does not touch the settings. Only the state itself is written.
            updateWashState(state, callback)
        }
    }

    /**
     * Settings values of lady/rear wash are updated prior to wash state change.
     */
    private fun updateSettingsValues(deviceSettings: DeviceSettings) {
        // A type of UNKNOWN falls into the else branches and sends the rear wash values. Each
        // write method stores the value the device returns back into the repository, but only for
        // REAR or LADY. With UNKNOWN, the rear values are written to the device and nothing is
        // stored.
        writeNozzlePosition(
            when(type) {
                WashComfortType.LADY -> deviceSettings.ladyWashNozzlePosition
                else -> deviceSettings.rearWashNozzlePosition
            }
        , object : WriteCallback<NozzlePosition> {
            // Empty callbacks are used here because the outcome of each setting write is
            // deliberately not tracked.
            override fun success(state: NozzlePosition) {}
            override fun fail() {}
        })

        writeWaterTemperature(
            when(type) {
                WashComfortType.LADY -> deviceSettings.ladyWashWaterTemperature
                else -> deviceSettings.rearWashWaterTemperature
            }
        , object : WriteCallback<WaterTemperature> {
            override fun success(state: WaterTemperature) {}
            override fun fail() {}
        })

        writeWaterFlow(
            when(type) {
                WashComfortType.LADY -> deviceSettings.ladyWashWaterFlow
                else -> deviceSettings.rearWashWaterFlow
            }
        , object : WriteCallback<WaterFlow> {
            override fun success(state: WaterFlow) {}
            override fun fail() {}
        })

        // Comfort wash is enqueued last of the four settings, after nozzle position, water
        // temperature and water flow.
        writeComfortWashState(
            when(type) {
                WashComfortType.LADY -> deviceSettings.ladyWashComfortWash
                else -> deviceSettings.rearWashComfortWash
            }
        , object : WriteCallback<OnOffState> {
            override fun success(state: OnOffState) {}
            override fun fail() {}
        })
    }

    /**
     * Unlike the other writes, the wash state is not stored in the repository. Only the settings
     * are persisted per device.
     */
    private fun updateWashState(
        state: OnOffState, callback: WriteCallback<OnOffState>
    ) {
        washStateCharacteristic?.let { washStateCharacteristicLet ->
            Log.d(javaClass.simpleName, "Writing characteristic: $washStateCharacteristicLet.")
            // The reported state is decoded from the bytes the write returns, not taken from the
            // requested state. The caller therefore learns what the device accepted.
            bluetoothManager.write(washStateCharacteristicLet, state.value.encoded())
                .success { result ->
                    Log.d(javaClass.simpleName, "Writing characteristic successful.")
                    val value = result.decodeToInt()
                    val writtenState = OnOffState.getByValue(value)
                    if (writtenState != null) {
                        Log.d(javaClass.simpleName, "Written value decoded successfully: $writtenState")
                        callback.success(writtenState)
                    } else {
                        Log.e(javaClass.simpleName, "Written value decoded unsuccessfully.")
                        callback.fail()
                    }
                }
                .fail {
                    Log.e(javaClass.simpleName, "Writing characteristic unsuccessful.")
                    callback.fail()
                }
                .enqueue()

        } ?: let {
            Log.e(javaClass.simpleName, "Characteristic not found on service.")
            callback.fail()
        }
    }

    /**
     * Before a write operation is called on a characteristic, the null pointer check is implicitly done with
     * let { } scope function. It basically runs write operation after evaluating whether the tested object is
     * null. If it is not null, then the write operation will be executed. Otherwise, failure callback method
     * will be called.
     */
    override fun writeComfortWashState(
        state: OnOffState, callback: WriteCallback<OnOffState>
    ) {
        comfortWashCharacteristic?.let { comfortCharacteristicLet ->
            Log.d(javaClass.simpleName, "Writing characteristic: $comfortCharacteristicLet.")
            bluetoothManager.write(comfortCharacteristicLet, state.value.encoded())
                .success { result ->
                    Log.d(javaClass.simpleName, "Writing characteristic successful.")
                    val value = result.decodeToInt()
                    val writtenState = OnOffState.getByValue(value)
                    if (writtenState != null) {
                        Log.d(javaClass.simpleName, "Written value decoded successfully: $writtenState")
                        // The MAC address identifies the stored settings of the device, and the
                        // associated settings will be updated accordingly.
                        when (type) {
                            // Only REAR and LADY persist the confirmed value. With UNKNOWN the
                            // device is still written, but the stored settings stay as they were.
                            WashComfortType.REAR -> {
                                DeviceSettingsRepository.updateRearComfortWashState(
                                    context,
                                    macAddress,
                                    writtenState
                                )
                            }
                            WashComfortType.LADY -> {
                                DeviceSettingsRepository.updateLadyComfortWashState(
                                    context,
                                    macAddress,
                                    writtenState
                                )
                            }
                            else -> {}
                        }
                        // The stored settings are updated before the caller is told of success, so
                        // a caller reading the repository in success sees the new value.
                        callback.success(writtenState)
                    } else {
                        Log.e(javaClass.simpleName, "Written value decoded unsuccessfully.")
                        callback.fail()
                    }
                }
                .fail {
                    Log.e(javaClass.simpleName, "Writing characteristic unsuccessful.")
                    callback.fail()
                }
                .enqueue()

        } ?: let {
            Log.e(javaClass.simpleName, "Characteristic not found on service.")
            callback.fail()
        }
    }

    /**
     * Before a write operation is called on a characteristic, the null pointer check is implicitly done with
     * let { } scope function. It basically runs write operation after evaluating whether the tested object is
     * null. If it is not null, then the write operation will be executed. Otherwise, failure callback method
     * will be called.
     */
    override fun writeWaterFlow(
        waterFlow: WaterFlow, callback: WriteCallback<WaterFlow>
    ) {
        waterFlowCharacteristic?.let { waterFlowCharacteristicLet ->
            Log.d(javaClass.simpleName, "Writing characteristic: $waterFlowCharacteristicLet.")
            bluetoothManager.write(waterFlowCharacteristicLet, waterFlow.value.encoded())
                .success { result ->
                    Log.d(javaClass.simpleName, "Writing characteristic successful.")
                    val value = result.decodeToInt()
                    val writtenWaterFlow = WaterFlow.getByValue(value)
                    if (writtenWaterFlow != null) {
                        Log.d(javaClass.simpleName, "Written value decoded successfully: $writtenWaterFlow")
                        // The same rule applies as for comfort wash: the value is persisted only
                        // for REAR or LADY, under this MAC address.
                        when (type) {
                            WashComfortType.REAR -> {
                                DeviceSettingsRepository.updateRearWaterFlow(
                                    context,
                                    macAddress,
                                    writtenWaterFlow
                                )
                            }
                            WashComfortType.LADY -> {
                                DeviceSettingsRepository.updateLadyWaterFlow(
                                    context,
                                    macAddress,
                                    writtenWaterFlow
                                )
                            }
                            else -> {}
                        }
                        callback.success(writtenWaterFlow)
                    } else {
                        Log.e(javaClass.simpleName, "Written value decoded unsuccessfully.")
                        callback.fail()
                    }
                }
                .fail {
                    Log.e(javaClass.simpleName, "Writing characteristic unsuccessful.")
                    callback.fail()
                }
                .enqueue()

        } ?: let {
            Log.e(javaClass.simpleName, "Characteristic not found on service.")
            callback.fail()
        }
    }

    /**
     * Before a write operation is called on a characteristic, the null pointer check is implicitly done with
     * let { } scope function. It basically runs write operation after evaluating whether the tested object is
     * null. If it is not null, then the write operation will be executed. Otherwise, failure callback method
     * will be called.
     */
    override fun writeNozzlePosition(
        nozzlePosition: NozzlePosition, callback: WriteCallback<NozzlePosition>
    ) {
        nozzlePositionCharacteristic?.let { nozzlePositionCharacteristicLet ->
            Log.d(javaClass.simpleName, "Writing characteristic: $nozzlePositionCharacteristicLet.")
            bluetoothManager.write(nozzlePositionCharacteristicLet, nozzlePosition.value.encoded())
                .success { result ->
                    Log.d(javaClass.simpleName, "Writing characteristic successful.")
                    val value = result.decodeToInt()
                    val writtenState = NozzlePosition.getByValue(value)
                    if (writtenState != null) {
                        Log.d(javaClass.simpleName, "Written value decoded successfully: $writtenState")
                        when (type) {
                            WashComfortType.REAR -> {
                                DeviceSettingsRepository.updateRearNozzlePosition(
                                    context,
                                    macAddress,
                                    writtenState
                                )
                            }
                            WashComfortType.LADY -> {
                                DeviceSettingsRepository.updateLadyNozzlePosition(
                                    context,
                                    macAddress,
                                    writtenState
                                )
                            }
                            else -> {}
                        }
                        callback.success(writtenState)
                    } else {
                        Log.e(javaClass.simpleName, "Written value decoded unsuccessfully.")
                        callback.fail()
                    }
                }
                .fail {
                    Log.e(javaClass.simpleName, "Writing characteristic unsuccessful.")
                    callback.fail()
                }
                .enqueue()

        } ?: let {
            Log.e(javaClass.simpleName, "Characteristic not found on service.")
            callback.fail()
        }
    }

    /**
     * Before a write operation is called on a characteristic, the null pointer check is implicitly done with
     * let { } scope function. It basically runs write operation after evaluating whether the tested object is
     * null. If it is not null, then the write operation will be executed. Otherwise, failure callback method
     * will be called.
     */
    override fun writeWaterTemperature(
        waterTemperature: WaterTemperature, callback: WriteCallback<WaterTemperature>
    ) {
        waterTemperatureCharacteristic?.let { waterTemperatureCharacteristicLet ->
            Log.d(javaClass.simpleName, "Writing characteristic: $waterTemperatureCharacteristicLet.")
            bluetoothManager.write(waterTemperatureCharacteristicLet, waterTemperature.value.encoded())
                .success { result ->
                    Log.d(javaClass.simpleName, "Writing characteristic successful.")
                    val value = result.decodeToInt()
                    val writtenState = WaterTemperature.getByValue(value)
                    if (writtenState != null) {
                        Log.d(javaClass.simpleName, "Written value decoded successfully: $writtenState")
                        when(type) {
                            WashComfortType.REAR -> {
                                DeviceSettingsRepository.updateRearWaterTemperature(
                                    context,
                                    macAddress,
                                    writtenState
                                )
                            }
                            WashComfortType.LADY -> {
                                DeviceSettingsRepository.updateLadyWaterTemperature(
                                    context,
                                    macAddress,
                                    writtenState
                                )
                            }
                            else -> {}
                        }
                        callback.success(writtenState)
                    } else {
                        Log.e(javaClass.simpleName, "Written value decoded unsuccessfully.")
                        callback.fail()
                    }
                }
                .fail {
                    Log.e(javaClass.simpleName, "Writing characteristic unsuccessful.")
                    callback.fail()
                }
                .enqueue()

        } ?: let {
            Log.e(javaClass.simpleName, "Characteristic not found on service.")
            callback.fail()
        }
    }

    // ************************************************************************************************************** //
    // ********************************************* CALLBACK OVERRIDES ********************************************* //
    // ************************************************************************************************************** //

    override fun registerNotificationCallback(callback: WashComfortServiceNotificationCallback) {
        // Registered callbacks get notifications from the four subscribed characteristics. Wash
        // state changes do not reach them.
        notificationHandler.register(callback)
    }

    override fun unregisterNotificationCallback(callback: WashComfortServiceNotificationCallback) {
        notificationHandler.unregister(callback)
    }

    // ************************************************************************************************************** //
    // *********************************************** COMPANION OBJECT ********************************************* //
    // ************************************************************************************************************** //

    companion object {
        /**
         * These identifiers are lowercase because they are compared against the lowercased
         * descriptor text. An uppercase letter here would never match.
         */
        private const val ladyWashIdentifier = "lady"
        private const val rearWashIdentifier = "rear"

        fun createInstance(
            context: Context,
            bluetoothManager: IBluetoothManager,
            macAddress: String,
            service: IBluetoothGattService,
        ): WashComfortServiceBleImpl {
            val instance = WashComfortServiceBleImpl(context, bluetoothManager, macAddress)

            // Characteristics are matched by UUID, and any other UUID is ignored. If a UUID
            // appears more than once, the last item is kept, and for the notifying ones a
            // subscription is enqueued again.
            service.characteristics.forEach { item ->
                when (item.uuid) {
                    // Wash state is the only characteristic without a notification subscription.
                    // Its value is only known by reading it. It also holds the descriptor that
                    // gives the wash type.
                    BluetoothConstants.washStateCharacteristicUUID -> {
                        instance.washStateCharacteristic = item
                    }
                    BluetoothConstants.waterFlowCharacteristicUUID -> {
                        instance.waterFlowCharacteristic = item
                        // The same handler receives notifications from water flow, nozzle
                        // position, comfort wash and water temperature. A callback registered on
                        // it therefore sees changes from all four.
                        bluetoothManager.enableNotification(
                            item,
                            instance.notificationHandler
                        ).enqueue()
                    }
                    BluetoothConstants.nozzlePositionCharacteristicUUID -> {
                        instance.nozzlePositionCharacteristic = item
                        bluetoothManager.enableNotification(
                            item,
                            instance.notificationHandler
                        ).enqueue()
                    }
                    BluetoothConstants.comfortWashCharacteristicUUID -> {
                        instance.comfortWashCharacteristic = item
                        bluetoothManager.enableNotification(
                            item,
                            instance.notificationHandler
                        ).enqueue()
                    }
                    BluetoothConstants.waterTemperatureCharacteristicUUID -> {
                        instance.waterTemperatureCharacteristic = item
                        bluetoothManager.enableNotification(
                            item,
                            instance.notificationHandler
                        ).enqueue()
                    }
                }
            }
            // Characteristics and notifications are set up at this point, but type is still
            // UNKNOWN. initializeService must run before type-dependent writes pick lady rather
            // than rear values or persist anything.
            return instance
        }
    }
}
