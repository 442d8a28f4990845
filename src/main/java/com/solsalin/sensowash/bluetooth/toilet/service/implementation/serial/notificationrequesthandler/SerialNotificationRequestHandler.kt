/*
 * Routes notifications from the read characteristic to pending requests, matched by response
 * opcode. Single read requests are serialized through a command queue. Each one writes its request
 * packet, starts a timeout after the write succeeds, and ends on a matching reply, a write failure
 * or a timeout. In DEFAULT state each parsed packet is offered, in order, to the pending read
 * command, the multi-part request, the notification requests and the observers. A matching
 * multi-part packet switches to MULTI_PART, where raw chunks are appended until the request's
 * decision function reports it complete.
 */
package com.solsalin.sensowash.bluetooth.toilet.service.implementation.serial.notificationrequesthandler

import android.util.Log
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattCharacteristic
import com.solsalin.sensowash.bluetooth.extensions.SynchronizedArrayList
import com.solsalin.sensowash.bluetooth.manager.BluetoothManagerNotificationCallback
import com.solsalin.sensowash.bluetooth.manager.IBluetoothManager
import com.solsalin.sensowash.bluetooth.manager.command.CommandQueueHandler
import com.solsalin.sensowash.bluetooth.manager.command.SerialReadRequestCommand
import com.solsalin.sensowash.bluetooth.toilet.utility.serial.SerialPacket
import com.solsalin.sensowash.bluetooth.toilet.utility.serial.SerialPacketFactory

class SerialNotificationRequestHandler(
    val bluetoothManager: IBluetoothManager,
    val writeCharacteristic: IBluetoothGattCharacteristic,
    val readCharacteristic: IBluetoothGattCharacteristic
) : BluetoothManagerNotificationCallback {

    /**
     * At most one multi-part request is held, and adding another replaces it.
     */
    private var multiPartRequest: SerialReadMultiPartRequest? = null
    private var readCommandQueueHandler = CommandQueueHandler()

    private var notificationRequests = SynchronizedArrayList<SerialNotificationRequest>()
    private var observeRequests = SynchronizedArrayList<SerialObserveRequest>()

    /**
     * Chooses how the next notification is interpreted. It is MULTI_PART only while a multi-part
     * reply is being accumulated.
     */
    private var state = SerialNotificationRequestHandlerState.DEFAULT

    init {
        // Notification enabling is queued at construction. Its success and fail handlers are
        // empty, so a failure here is not reported to any request.
        registerNotification()
    }

    private fun registerNotification() {
        bluetoothManager.enableNotification(readCharacteristic, this).success {

        }.fail {

        }.enqueue()
    }

    fun add(readRequest: SerialReadRequest) {
        // The command carries the expected response opcode so that handleReadRequests can match
        // the reply to it.
        val command = SerialReadRequestCommand(readRequest.responseOpCode, readCommandQueueHandler)

        command.withExecutionCallback {
            // Runs only when the queue makes this command pending. The timeout timer starts after
            // a successful write, so it measures only the wait for the reply.
            bluetoothManager.write(writeCharacteristic, readRequest.createRequestPacket().toByteArray()).success {
                command.startTimeoutTimer()
            }.fail {
                // The queue is released before notifying, so the next command can proceed even if
                // the request's handler throws.
                readCommandQueueHandler.signalCommandFinished()
                readRequest.notifyFail()
            }.enqueue()
        }

        // Reached when handleReadRequests sees a packet whose opcode equals this command's
        // response opcode.
        command.success {
            readCommandQueueHandler.signalCommandFinished()
            readRequest.notifySuccess(it)
        }.fail {
            readCommandQueueHandler.signalCommandFinished()
            readRequest.notifyFail()
        }.timeout {
            // A timer started for a command that a reply already finished is ignored.
            if (readCommandQueueHandler.getPendingCommand() === command) {
                readCommandQueueHandler.signalCommandFinished()
                readRequest.notifyFail()
            }
        }

        // Commands run one at a time, so a reply can only be matched to the command currently
        // pending.
        readCommandQueueHandler.enqueueCommand(command)
    }

    fun add(multiPartRequest: SerialReadMultiPartRequest) {
        // Nothing changes state here. MULTI_PART begins only when a packet with the request's
        // opcode arrives.
        this.multiPartRequest = multiPartRequest
    }

    fun remove(multiPartRequest: SerialReadMultiPartRequest) {
        // Clears whichever request is held and returns to DEFAULT, so later chunks are parsed as
        // standalone packets.
        this.state = SerialNotificationRequestHandlerState.DEFAULT
        this.multiPartRequest = null
    }

    fun register(notificationRequest: SerialNotificationRequest) {
        notificationRequests.add(notificationRequest)
    }

    fun unregister(notificationRequest: SerialNotificationRequest) {
        notificationRequests.remove(notificationRequest)
    }

    fun startObserver(observeRequest: SerialObserveRequest) {
        observeRequests.add(observeRequest)
        // The timer starts after the request is in the list, so the observer is already receiving
        // packets while it runs.
        observeRequest.startTimer()
    }

    fun stopObserver(observeRequest: SerialObserveRequest) {
        // The timer is stopped before removal, so it cannot fire for an observer that is no longer
        // listening.
        observeRequest.stopTimer()
        observeRequests.remove(observeRequest)
    }

    override fun notifyCharacteristicChanged(
        characteristic: IBluetoothGattCharacteristic,
        value: ByteArray
    ) {
        when(state) {
            SerialNotificationRequestHandlerState.DEFAULT -> {
                handleDefaultBehavior(value)
            }
            SerialNotificationRequestHandlerState.MULTI_PART -> {
                handleMultiPartBehavior(value)
            }
        }
    }

    private fun handleMultiPartBehavior(value: ByteArray) {
        // A local copy lets the null check smart-cast the value.
        val multiPartRequest = multiPartRequest
        if (multiPartRequest == null) {
            Log.e(this::class.java.simpleName, "Multi Part Behavior cannot be executed without multi part request. Switching to normal behavior." )
            state = SerialNotificationRequestHandlerState.DEFAULT
            this.multiPartRequest = null
            return
        }

        // For example, a 20-byte first chunk plus a 20-byte second chunk gives a 40-byte buffer,
        // which is then parsed as one packet.
        multiPartRequest.cachedResponse += value

        // The whole buffer is parsed again each time. The factory returns null when the bytes do
        // not form a packet.
        val serialPacket = SerialPacketFactory.createSerialPacket(multiPartRequest.cachedResponse)
        // On abort the request gets no success or fail call here; it is just dropped.
        if (serialPacket == null || multiPartRequest.responseOpCode != serialPacket.opCode) {
            Log.e(this::class.java.simpleName, "Expected Multi Part Response is not formed correctly anymore. Switching to normal behavior." )
            state = SerialNotificationRequestHandlerState.DEFAULT
            this.multiPartRequest = null
            return
        }

        checkMultiPartFinished(multiPartRequest, serialPacket)
    }

    private fun handleDefaultBehavior(value: ByteArray) {
        // Notifications that do not parse as a packet are dropped silently.
        val serialPacket = SerialPacketFactory.createSerialPacket(value)
        if (serialPacket == null) {
            return
        }

        // The copies are taken before any handler runs, so handlers that register or unregister
        // during dispatch do not affect this pass.
        val notificationRequestsCopy = notificationRequests.createCopy()
        val observeRequestsCopy = observeRequests.createCopy()

        // No consumer stops the others, so one packet can complete a read, start a multi-part
        // reply and reach notification and observer handlers.
        handleReadRequests(serialPacket)
        handleMultiPartRequest(serialPacket, value)
        handleNotificationRequests(notificationRequestsCopy, serialPacket)
        handlerObserveRequests(observeRequestsCopy, serialPacket)
    }

    private fun handleMultiPartRequest(serialPacket: SerialPacket, value: ByteArray) {
        val request = multiPartRequest
        if (request == null) {
            return
        }

        if (serialPacket.opCode == request.responseOpCode) {
            // The cache is replaced rather than appended, so the buffer always starts at the
            // packet header.
            request.cachedResponse = value
            state = SerialNotificationRequestHandlerState.MULTI_PART
            // A reply that is complete in its first packet finishes at once and never leaves
            // DEFAULT.
            checkMultiPartFinished(request, serialPacket)
        }
    }

    private fun checkMultiPartFinished(request: SerialReadMultiPartRequest, serialPacket: SerialPacket) {
        // The decision function receives the packet parsed from the whole accumulated buffer, not
        // just the last chunk.
        if (request.multiPartFinishedDecision.invoke(request, serialPacket)) {
            request.notifySuccess(serialPacket)
            state = SerialNotificationRequestHandlerState.DEFAULT
            // Clearing the request here means later packets with the same opcode do not start a
            // new accumulation.
            multiPartRequest = null
        }
    }

    private fun handlerObserveRequests(
        requests: List<SerialObserveRequest>,
        serialPacket: SerialPacket
    ) {
        val matchingRequests = requests
            .filter { it.observeOpCode == serialPacket.opCode }
        // An exception in one observer skips the remaining matches for this packet but does not
        // propagate into the Bluetooth callback.
        try {
            matchingRequests.forEach {
                it.observerHandler(it, serialPacket)
            }
        } catch (error: Exception) {
            error.printStackTrace()
        }
    }

    private fun handleReadRequests(serialPacket: SerialPacket) {
        // Only the pending head of the queue is checked, so a reply for a command not yet sent is
        // ignored.
        val readRequest = readCommandQueueHandler.getPendingCommand()

        if (readRequest is SerialReadRequestCommand && readRequest.responseOpCode == serialPacket.opCode) {
            // This triggers the success block set in add, which releases the queue.
            readRequest.notifySuccess(serialPacket)
        }
    }

    private fun handleNotificationRequests(notificationRequests: List<SerialNotificationRequest>, serialPacket: SerialPacket) {
        // Each handler receives its own request as the first argument, for example so it can
        // unregister itself.
        val matchingRequests = notificationRequests.filter { it.responseOpCode == serialPacket.opCode }
        try {
            matchingRequests.forEach {
                it.completionHandler(it, serialPacket)
            }
        } catch (error: Exception) {
            error.printStackTrace()
        }
    }
}
