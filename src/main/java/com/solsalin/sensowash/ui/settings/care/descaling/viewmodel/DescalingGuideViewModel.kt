/*
 * Drives the descaling guide screen over the connection to the toilet and publishes results
 * through LiveData for the UI. Each device read or write goes through the connected toilet's
 * services and does nothing when none is connected. initDescaling reads the device state, then
 * either resumes or writes an in-progress state, and then registers with the shared
 * DescalingManager for updates until the remaining time reaches zero or stopDescaling succeeds.
 * Water hardness is read into a slider item and written back from it. Days remaining are re-read
 * one second after a successful write. Values are posted, so callbacks can publish from any
 * thread.
 */
package com.solsalin.sensowash.ui.settings.care.descaling.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.solsalin.sensowash.bluetooth.connection.ConnectionManager
import com.solsalin.sensowash.bluetooth.toilet.service.MaintenanceService
import com.solsalin.sensowash.bluetooth.toilet.service.StopService
import com.solsalin.sensowash.bluetooth.toilet.service.callback.ReadCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.WriteCallback
import com.solsalin.sensowash.bluetooth.toilet.service.model.DescalingState
import com.solsalin.sensowash.bluetooth.toilet.service.model.DescalingStateState
import com.solsalin.sensowash.bluetooth.toilet.service.model.DescalingTimer
import com.solsalin.sensowash.bluetooth.toilet.service.model.OnOffState
import com.solsalin.sensowash.bluetooth.toilet.service.model.WaterHardness
import com.solsalin.sensowash.bluetooth.toilet.utility.descaling.DescalingManager
import com.solsalin.sensowash.bluetooth.toilet.utility.descaling.DescalingManagerCallback
import com.solsalin.sensowash.bluetooth.toilet.utility.descaling.DescalingManagerFactory
import com.solsalin.sensowash.ui.common.ui.slider.SliderFactory
import com.solsalin.sensowash.ui.common.ui.slider.SliderItem
import com.solsalin.sensowash.ui.settings.care.ProcessState
import java.util.Timer
import java.util.TimerTask

class DescalingGuideViewModel(private val connectionManager: ConnectionManager) : ViewModel(), DescalingManagerCallback {

    //MARK: - Properties
    var descalingProcessState = MutableLiveData<ProcessState>()
    var waterHardness = MutableLiveData<SliderItem>()
    var daysRemaining = MutableLiveData<Int>()
    var descalingState = MutableLiveData<DescalingState>()
    /**
     * This class's own flow never changes the flag. Only callers set it, through
     * setDescalingSuccessfullyFinished.
     */
    private var isDescalingSuccessfullyFinished = false

    fun isDescalingSuccessfullyFinished() = isDescalingSuccessfullyFinished

    fun setDescalingSuccessfullyFinished(finished: Boolean) {
        isDescalingSuccessfullyFinished = finished
    }

    //MARK: - Public
    fun fetchWaterHardness() {
        // It shares its read with the rollback path in handleTemperatureValue.
        setupTemperatureSlider()
    }

    fun fetchDaysRemaining() {
        // On failure, daysRemaining keeps its last value.
        connectionManager.connectedToilet?.maintenanceService?.readDescalingTimer(object : ReadCallback<DescalingTimer> {
            override fun success(value: DescalingTimer) {
                daysRemaining.postValue(value.timeLeftInDaysUntilNextDescaling)
            }

            override fun fail() {

            }
        })
    }

    fun initDescaling() {
        // An active device resumes observing. An inactive one, or a failed read, leads to writing
        // an in-progress state first.
        connectionManager.connectedToilet?.maintenanceService?.readDescalingState(object : ReadCallback<DescalingState> {
            override fun success(value: DescalingState) {
                // The timing is posted before the branch, so the progress UI can show times while
                // the write or resume is still pending.
                setInitialDescalingTime(value)

                if(value.isActive) {
                    continueDescaling()
                } else {
                    writeDescalingStateInProgress()
                }
            }

            override fun fail() {
                writeDescalingStateInProgress()
            }
        })
    }

    private fun setInitialDescalingTime(value: DescalingState) {
        // A total of 0 means no timing is known, so nothing is posted. For example, with total 600
        // and remaining 0, the state 600/600 is posted, so progress starts full instead of looking
        // already finished.
        if(value.totalTimeInSeconds > 0) {
            var remainingTimeInSeconds = value.remainingTimeInSeconds
            if(remainingTimeInSeconds <= 0) {
                remainingTimeInSeconds = value.totalTimeInSeconds
            }

            // The state is forced to in-progress whatever state the device reported.
            val descalingState = DescalingState(DescalingStateState.DESCALING_IN_PROGRESS, value.totalTimeInSeconds, remainingTimeInSeconds)
            this.descalingState.postValue(descalingState)
        }
    }

    private fun writeDescalingStateInProgress() {
        val state = DescalingState(DescalingStateState.DESCALING_IN_PROGRESS)
        val service: MaintenanceService? = connectionManager.connectedToilet?.maintenanceService
        if(service != null) {
            service.writeDescalingState(state, object : WriteCallback<DescalingState> {
                override fun success(value: DescalingState) {
                    // The state the device echoes is passed on, so STARTED is posted only if the
                    // device confirms in-progress.
                    continueDescaling(value.state)
                }

                // On a failed write, no observation starts and no state is posted.
                override fun fail() {

                }
            })
        }
    }

    /**
     * The resume path relies on the default, so it posts STARTED with no confirmation.
     */
    private fun continueDescaling(value: DescalingStateState = DescalingStateState.DESCALING_IN_PROGRESS) {
        DescalingManagerFactory.getInstance()?.addCallback(this)
        DescalingManagerFactory.getInstance()?.startObservingDescalingState()
        if(value == DescalingStateState.DESCALING_IN_PROGRESS) {
            descalingProcessState.postValue(ProcessState.STARTED)
        }
    }

    fun stopDescaling() {
        val stopService: StopService? = connectionManager.connectedToilet?.stopService
        if(stopService != null) {
            stopService.writeStopState(OnOffState.ON, object : WriteCallback<OnOffState> {
                override fun success(value: OnOffState) {
                    // The qualified this is needed because a bare this here is the WriteCallback
                    // object.
                    DescalingManagerFactory.getInstance()?.removeCallback(this@DescalingGuideViewModel)
                    // Observation stops on any successful write, even when the echoed value is not
                    // ON. STOPPED is posted only for ON.
                    DescalingManagerFactory.getInstance()?.stopObservingDescalingState()
                    if(value == OnOffState.ON) {
                        descalingProcessState.postValue(ProcessState.STOPPED)
                    }
                }

                override fun fail() {

                }
            })
        }
    }

    //MARK: - Temperature
    private fun setupTemperatureSlider() {
        // With no connected toilet, the slider keeps its current item.
        connectionManager.connectedToilet?.maintenanceService?.let {
            it.readWaterHardness(object : ReadCallback<WaterHardness> {
                override fun success(value: WaterHardness) {
                    waterHardness.postValue(SliderFactory.createWaterHardnessSliderItem(value))
                }

                override fun fail() {

                }
            })
        }
    }

    fun handleTemperatureValue(sliderItem: SliderItem) {
        val maintenanceService = connectionManager.connectedToilet?.maintenanceService
        // A slider value that getByValue cannot map gives null. Then nothing is written and the
        // slider is not rolled back.
        val waterHardness = WaterHardness.getByValue(sliderItem.value)

        if (waterHardness != null && maintenanceService != null) {
            maintenanceService.writeWaterHardness(waterHardness, object : WriteCallback<WaterHardness> {
                override fun success(value: WaterHardness) {
                    waterHardnessChanged(value)
                    // A new Timer is created for each successful write, and it re-reads days
                    // remaining after 1000 ms.
                    val timer = Timer()
                    timer.schedule(object : TimerTask() {
                        override fun run() {
                            fetchDaysRemaining()
                        }
                    }, 1000)
                }

                override fun fail() {
                    Log.d(javaClass.simpleName, "write failed set ui back to old value")
                    // Re-reading the device value restores the slider to what the toilet actually
                    // holds.
                    setupTemperatureSlider()
                }
            });
        }
    }

    private fun waterHardnessChanged(waterHardness: WaterHardness) {
        // If there is no item yet, one is built from the written value. Otherwise the existing
        // item is changed in place and posted again, so observers fire with the same object. For
        // example, an item showing 2 becomes 3 after 3 is written.
        var sliderItem: SliderItem? = if(this.waterHardness.value == null) {
            SliderFactory.createWaterHardnessSliderItem(waterHardness)
        } else {
            this.waterHardness.value?.apply {
                value = waterHardness.value
            }
        }
        this.waterHardness.postValue(sliderItem)
    }

    //MARK: - Override
    override fun onDescalingStateUpdated(descalingManager: DescalingManager, descalingState: DescalingState) {
        // Zero or less means the process has ended, so the view model unregisters and stops
        // observing. The final state is still posted, so the UI sees zero.
        if(descalingState.remainingTimeInSeconds <= 0) {
            DescalingManagerFactory.getInstance()?.removeCallback(this)
            DescalingManagerFactory.getInstance()?.stopObservingDescalingState()
        }

        this.descalingState.postValue(descalingState)
    }

    /**
     * Day counts come only from fetchDaysRemaining, not from manager updates.
     */
    override fun onDaysUntilDescalingUpdated(descalingManager: DescalingManager, daysUntilDescaling: Int) {
        // nothing
    }
}
