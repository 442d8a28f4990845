/*
 * Reports descaling status over a serial packet protocol. The day count is read through the
 * MaintenanceService and cached for isDescalingNecessary. The descaling state comes from a
 * repeating observe request that the notification request handler sends at observationInterval
 * until it is stopped. Each response is parsed into a DescalingState and handed to the callbacks,
 * and responses that parse to null are dropped. Callbacks are held in a SynchronizedArrayList and
 * notified from a copy, so they may be added or removed while a notification runs.
 */
package com.solsalin.sensowash.bluetooth.toilet.utility.descaling

import android.util.Log
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattCharacteristic
import com.solsalin.sensowash.bluetooth.extensions.SynchronizedArrayList
import com.solsalin.sensowash.bluetooth.manager.IBluetoothManager
import com.solsalin.sensowash.bluetooth.toilet.service.MaintenanceService
import com.solsalin.sensowash.bluetooth.toilet.service.callback.ReadCallback
import com.solsalin.sensowash.bluetooth.toilet.service.implementation.serial.notificationrequesthandler.SerialNotificationRequestHandler
import com.solsalin.sensowash.bluetooth.toilet.service.implementation.serial.notificationrequesthandler.SerialObserveRequest
import com.solsalin.sensowash.bluetooth.toilet.service.model.DescalingStateState
import com.solsalin.sensowash.bluetooth.toilet.service.model.DescalingTimer
import com.solsalin.sensowash.bluetooth.toilet.utility.serial.SerialPacketFactory

/**
 * This DescalingManager tells the app if descaling is necessary and listens to the current descaling state
 */
class DescalingManagerSerialImpl(private val notificationRequestHandler: SerialNotificationRequestHandler,
                                 bluetoothManager: IBluetoothManager,
                                 writeCharacteristic: IBluetoothGattCharacteristic,
                                 private val maintenanceService: MaintenanceService) : DescalingManager {

    /**
     * Null until the first successful timer read; isDescalingNecessary is false until then and
     * true once the value is 0 or less.
     */
    private var daysUntilDescaling: Int? = null
    /**
     * Set only after a parsed response has been dispatched, and still set even when a callback
     * threw.
     */
    private var currentDescalingStateState: DescalingStateState =
        DescalingStateState.NO_DESCALING
    private val callbacks = SynchronizedArrayList<DescalingManagerCallback>()

    /**
     * Passed as the repeat interval of the observe request below.
     */
    private val observationInterval: Long = 60000

    /**
     * Built once per manager, so start and stop hand the handler the same request object. The
     * bluetooth manager and write characteristic from the constructor are used only here.
     */
    private val observeRequest =
        SerialObserveRequest(
            101.toByte(),
            SerialPacketFactory.createDescalingStateRequestPacket(),
            bluetoothManager,
            writeCharacteristic,
            observationInterval
        ) { _, response ->
            val newDescalingState = SerialPacketFactory.createDescalingStateResponse(response)

            newDescalingState?.let {
                val state = it.state
                val iterator = callbacks.createCopy().iterator()

                // One try wraps the whole loop, so a callback that throws keeps the remaining
                // callbacks from receiving this state; the error is only printed.
                try {
                    while (iterator.hasNext()) {
                        iterator.next().onDescalingStateUpdated(
                            this,
                            it
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                currentDescalingStateState = state
            }
        }

    override fun isDescalingNecessary(): Boolean {
        val daysUntilDescaling = this.daysUntilDescaling

        return daysUntilDescaling != null && daysUntilDescaling <= 0
    }

    override fun updateDaysUntilDescaling() {
        maintenanceService.readDescalingTimer(object : ReadCallback<DescalingTimer> {
            override fun success(value: DescalingTimer) {
                val timeLeftInDaysUntilNextDescaling =
                    value.timeLeftInDaysUntilNextDescaling

                // Cached before notifying, so a callback can already query isDescalingNecessary
                // with the new value.
                daysUntilDescaling = timeLeftInDaysUntilNextDescaling

                val iterator = callbacks.createCopy().iterator()

                // Same dispatch rule as for the observe response: the first exception ends the
                // loop.
                try {
                    while (iterator.hasNext()) {
                        iterator.next().onDaysUntilDescalingUpdated(
                            this@DescalingManagerSerialImpl,
                            timeLeftInDaysUntilNextDescaling
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // On failure only a log line is written; the cached count and the callbacks are left
            // untouched.
            override fun fail() {
                Log.e(
                    javaClass.simpleName,
                    "DescalingManagerSerialImpl could not read descaling timer."
                )
            }
        })
    }

    override fun startObservingDescalingState() {
        // Descaling state reaches the callbacks only between this call and
        // stopObservingDescalingState.
        notificationRequestHandler.startObserver(observeRequest)
    }

    override fun stopObservingDescalingState() {
        notificationRequestHandler.stopObserver(observeRequest)
    }

    override fun addCallback(callback: DescalingManagerCallback) {
        callbacks.add(callback)
    }

    override fun removeCallback(callback: DescalingManagerCallback) {
        callbacks.remove(callback)
    }

}
