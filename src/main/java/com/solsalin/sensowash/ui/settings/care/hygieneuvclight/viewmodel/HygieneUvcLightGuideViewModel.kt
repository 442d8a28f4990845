/*
 * Runs the UVC light cleaning guide by chaining asynchronous Bluetooth reads and writes on the
 * connected toilet and reporting the outcome through LiveData. Starting follows a fixed chain:
 * check the daily cleaning cycles, check the lid, read the light state, write ON if the light is
 * not active, then register with the shared HygieneUvcLightManager and post STARTED. stopUcvLight
 * writes OFF, unregisters and posts STOPPED. Every step uses safe calls, so with no connected
 * toilet or service the chain ends silently. All values go out through postValue, so callbacks may
 * set them from any thread.
 */
package com.solsalin.sensowash.ui.settings.care.hygieneuvclight.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.solsalin.sensowash.bluetooth.connection.ConnectionManager
import com.solsalin.sensowash.bluetooth.toilet.SensoWashToilet
import com.solsalin.sensowash.bluetooth.toilet.service.HygieneComfortUvcLightService
import com.solsalin.sensowash.bluetooth.toilet.service.SeatComfortService
import com.solsalin.sensowash.bluetooth.toilet.service.callback.ReadCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.VoidCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.WriteCallback
import com.solsalin.sensowash.bluetooth.toilet.service.model.OpenClosedState
import com.solsalin.sensowash.bluetooth.toilet.service.model.UvcCleaningCycles
import com.solsalin.sensowash.bluetooth.toilet.service.model.UvcLightState
import com.solsalin.sensowash.bluetooth.toilet.service.model.UvcLightStateState
import com.solsalin.sensowash.bluetooth.toilet.utility.hygieneuvc.HygieneUvcLightManager
import com.solsalin.sensowash.bluetooth.toilet.utility.hygieneuvc.HygieneUvcLightManagerCallback
import com.solsalin.sensowash.bluetooth.toilet.utility.hygieneuvc.HygieneUvcLightManagerFactory
import com.solsalin.sensowash.settings.validator.UvcLightValidator
import com.solsalin.sensowash.ui.common.ui.LiveDataEvent
import com.solsalin.sensowash.ui.settings.care.ProcessState

class HygieneUvcLightGuideViewModel(
    private val connectionManager: ConnectionManager
) : ViewModel(), HygieneUvcLightManagerCallback {

    /**
     * Not assigned anywhere in this class, so it stays false unless another class sets it.
     */
    var isHygieneUvcLightSuccessfullyFinished: Boolean = false
    /**
     * continueUvcCleaning posts STARTED and stopUcvLight posts STOPPED; the result page waits for
     * STOPPED before closing.
     */
    var hygieneUvcLightProcessState = MutableLiveData<ProcessState>()
    /**
     * Holds the latest light state, taken both from direct reads and from manager updates.
     */
    var hygieneUvcLightState = MutableLiveData<UvcLightState>()

    /**
     * Each of these triggers posts a new LiveDataEvent(true) and is never reset to false here.
     */
    var shouldShowDialogCleaningCyclesExceeded = MutableLiveData<LiveDataEvent<Boolean>>()
    var shouldShowDialogLidMustBeClosed = MutableLiveData<LiveDataEvent<Boolean>>()
    var shouldShowDialogUvcLightAlreadyStarted = MutableLiveData<LiveDataEvent<Boolean>>()
    var shouldShowWarningMinimumUvcLightScheduleDistance = MutableLiveData<LiveDataEvent<Boolean>>()
    /**
     * Posted by hygieneUvcLightStateChanged once the remaining time reaches zero or less.
     */
    var processFinished = MutableLiveData<LiveDataEvent<Boolean>>()

    /**
     * This is the entry point for starting; each check in the chain must pass before the next read
     * is made.
     */
    fun startButtonPressed() {
        readCleaningCycles()

    }

    /**
     * The default lets the failed-write path still post STARTED. For example, if a write echoes
     * OFF, observation begins but no STARTED is posted.
     */
    fun continueUvcCleaning(state: UvcLightStateState = UvcLightStateState.IN_PROGRESS) {
        // If getInstance returns null, there is no registration and no observation, but STARTED is
        // still posted for ON or IN_PROGRESS.
        HygieneUvcLightManagerFactory.getInstance()?.addCallback(this@HygieneUvcLightGuideViewModel)
        HygieneUvcLightManagerFactory.getInstance()?.startObservingUvcLightState()
        if(state == UvcLightStateState.IN_PROGRESS || state == UvcLightStateState.ON) {
            hygieneUvcLightProcessState.postValue(ProcessState.STARTED)
        }
    }

    private fun readLidState() {
        val sensoWashToilet: SensoWashToilet? = connectionManager.connectedToilet
        val seatComfortService: SeatComfortService? = sensoWashToilet?.seatComfortService
        seatComfortService?.readLidState(object : ReadCallback<OpenClosedState> {
            override fun success(lidState: OpenClosedState) {
                // A lid that is still moving (IN_PROGRESS) counts as not closed and also shows the
                // dialog.
                if (lidState == OpenClosedState.OPEN || lidState == OpenClosedState.IN_PROGRESS) {
                    shouldShowDialogLidMustBeClosed()
                } else {
                    startUcvLightCleaning()
                }
            }

            override fun fail() {
            }
        })
    }

    private fun readCleaningCycles() {
        val sensoWashToilet: SensoWashToilet? = connectionManager.connectedToilet
        val hygieneComfortUvcLightService: HygieneComfortUvcLightService? =
            sensoWashToilet?.hygieneComfortUvcLightService
        hygieneComfortUvcLightService?.readHygieneComfortUvcLightDailyCleaningCycles(object :
            ReadCallback<UvcCleaningCycles> {
            override fun success(cleaningCycles: UvcCleaningCycles) {
                // UvcLightValidator decides whether another cycle is allowed today; only then is
                // the lid checked.
                if (UvcLightValidator().isAllowedToStartUvcLightCleaning(cleaningCycles)) {
                    readLidState()

                } else {
                    shouldShowDialogCleaningCyclesExceeded()
                }
            }

            override fun fail() {
            }
        })
    }

    private fun startUcvLightCleaning() {
        val sensoWashToilet: SensoWashToilet? = connectionManager.connectedToilet
        val hygieneComfortUvcLightService: HygieneComfortUvcLightService? =
            sensoWashToilet?.hygieneComfortUvcLightService
        hygieneComfortUvcLightService?.readHygieneComfortUvcLightState(object :
            ReadCallback<UvcLightState> {

            override fun success(uvcLightState: UvcLightState) {
                // An active light is not written again; its current state is used to continue,
                // which can still post STARTED.
                if (uvcLightState.isActive) {
                    hygieneUvcLightState.postValue(uvcLightState)
                    continueUvcCleaning(uvcLightState.state)
                } else {
                    writeUvcLightCleaningStateInProgress()
                }
            }

            // A failed read is treated like an inactive light, so ON is written anyway.
            override fun fail() {
                writeUvcLightCleaningStateInProgress()
            }
        })

    }

    private fun writeUvcLightCleaningStateInProgress() {
        val uvcLightState = UvcLightState(UvcLightStateState.ON)
        val sensoWashToilet: SensoWashToilet? = connectionManager.connectedToilet
        val hygieneComfortUvcLightService: HygieneComfortUvcLightService? =
            sensoWashToilet?.hygieneComfortUvcLightService
        hygieneComfortUvcLightService?.writeHygieneComfortUvcLightState(uvcLightState,
            object : WriteCallback<UvcLightState> {
            override fun success(state: UvcLightState) {
                // The state echoed by the device decides whether STARTED is posted.
                continueUvcCleaning(state.state)
            }

            override fun fail() {
                // A failed write continues with the default IN_PROGRESS, so the guide still shows
                // as started and depends on the manager's updates.
                continueUvcCleaning()
            }

        })
    }


    /**
     * This read is only made when the start page loads; it reports nothing unless the light is
     * already active, in which case it offers the already-started dialog.
     */
    private fun readUvcLightState() {
        val sensoWashToilet: SensoWashToilet? = connectionManager.connectedToilet
        val hygieneComfortUvcLightService: HygieneComfortUvcLightService? =
            sensoWashToilet?.hygieneComfortUvcLightService
        hygieneComfortUvcLightService?.readHygieneComfortUvcLightState(object :
            ReadCallback<UvcLightState> {
            override fun success(uvcLightState: UvcLightState) {
                if (uvcLightState.isActive) {
                    hygieneUvcLightState.postValue(uvcLightState)
                        shouldShowDialogUvcLightAlreadyStarted.postValue(LiveDataEvent(true))
                }
            }

            override fun fail() {
            }
        })
    }

    fun stopUcvLight() {
        val uvcLightState = UvcLightState(UvcLightStateState.OFF)
        val sensoWashToilet: SensoWashToilet? = connectionManager.connectedToilet
        val hygieneComfortUvcLightService: HygieneComfortUvcLightService? =
            sensoWashToilet?.hygieneComfortUvcLightService
        hygieneComfortUvcLightService?.writeHygieneComfortUvcLightState(uvcLightState,
            object : WriteCallback<UvcLightState> {
            override fun success(state: UvcLightState) {
                // The manager callback is dropped only after a successful OFF write, so a failed
                // write leaves updates flowing.
                HygieneUvcLightManagerFactory.getInstance()?.removeCallback(this@HygieneUvcLightGuideViewModel)
                HygieneUvcLightManagerFactory.getInstance()?.stopObservingUvcLightState()
                // STOPPED is posted only when the echoed state really is OFF.
                if (state.state == UvcLightStateState.OFF) {
                    hygieneUvcLightProcessState.postValue(ProcessState.STOPPED)
                }
            }

            override fun fail() {
            }

        })
    }


    /**
     * Called by the manager while it observes the light. For example, 30 seconds remaining only
     * posts the state, while 0 also posts processFinished.
     */
    override fun hygieneUvcLightStateChanged(hygieneUvcLightManager: HygieneUvcLightManager,
                                            state: UvcLightState) {
        Log.i(this.javaClass.simpleName, "Hygiene UVC hygieneUvcLightStateChanged " + state.state)
        hygieneUvcLightState.postValue(state)
        if(state.remainingTimeInSeconds <= 0) {
            processFinished.postValue(LiveDataEvent(true))
        }
    }

    private fun shouldShowDialogCleaningCyclesExceeded() {
        shouldShowDialogCleaningCyclesExceeded.postValue(LiveDataEvent(true))
    }

    private fun shouldShowDialogLidMustBeClosed() {
        shouldShowDialogLidMustBeClosed.postValue(LiveDataEvent(true))
    }

    fun closeLid() {
        // Toggles the lid through the seat service; the result is not reported back, and the lid
        // is not read again.
        toggleLidState()
    }

    private fun toggleLidState() {
        val sensoWashToilet: SensoWashToilet? = connectionManager.connectedToilet
        val seatComfortService: SeatComfortService? = sensoWashToilet?.seatComfortService
        seatComfortService?.toggleLidState(object : VoidCallback{

            override fun fail() {
            }

            override fun success() {
            }
        })
    }

    fun startPageLoaded() {
        // Only reads the current state to detect a run that is already in progress; it starts
        // nothing.
        readUvcLightState()
    }

    fun onPause() {
    }

}
