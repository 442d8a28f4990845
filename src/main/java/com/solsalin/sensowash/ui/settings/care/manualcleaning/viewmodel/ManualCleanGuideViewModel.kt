/*
 * Runs a manual cleaning cycle on the connected toilet over Bluetooth and publishes its progress
 * as LiveData. initManualCleaning writes the MANUAL cleaning state; once the device echoes MANUAL
 * back, the process state becomes STARTED and a 120-second countdown starts. The countdown posts
 * the whole seconds left to remainingTime. stopManualCleaning writes the stop state ON and posts
 * STOPPED once the device confirms it. When connectedToilet or the service is null, the ?. chain
 * skips the write, so neither LiveData changes.
 */
package com.solsalin.sensowash.ui.settings.care.manualcleaning.viewmodel

import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.solsalin.sensowash.bluetooth.connection.ConnectionManager
import com.solsalin.sensowash.bluetooth.toilet.service.callback.WriteCallback
import com.solsalin.sensowash.bluetooth.toilet.service.model.CleaningState
import com.solsalin.sensowash.bluetooth.toilet.service.model.OnOffState
import com.solsalin.sensowash.ui.settings.care.ProcessState

class ManualCleanGuideViewModel(private val connectionManager: ConnectionManager) : ViewModel() {
    private var manualCleaningProcessState = MutableLiveData<ProcessState>()
    private val remainingTime = MutableLiveData<Int>()
    /**
     * createNewTimer turns this into 120000 ms, and views read it as the full scale for remaining
     * time.
     */
    private val cleaningTimeInSeconds = 120

    fun getManualCleaningProcessState() = manualCleaningProcessState
    fun getRemainingTime() = remainingTime
    fun getCleaningTimeInSeconds() = cleaningTimeInSeconds
    private var countDownTimer: CountDownTimer? = null

    fun initManualCleaning() {
        connectionManager.connectedToilet?.maintenanceService?.writeCleaningState(CleaningState.MANUAL, object : WriteCallback<CleaningState> {
            override fun success(value: CleaningState) {
                // Only an echoed MANUAL starts the process; any other returned state leaves the
                // process state and the timer untouched.
                if (value == CleaningState.MANUAL) {
                    // postValue delivers the value on the main thread, whatever thread runs this
                    // callback.
                    manualCleaningProcessState.postValue(ProcessState.STARTED)
                    startTimer()
                }
            }

            override fun fail() {

            }
        })
    }

    fun stopManualCleaning() {
        connectionManager.connectedToilet?.stopService?.writeStopState(OnOffState.ON, object : WriteCallback<OnOffState> {
            override fun success(value: OnOffState) {
                if (value == OnOffState.ON) {
                    manualCleaningProcessState.postValue(ProcessState.STOPPED)
                }
            }

            override fun fail() {

            }
        })
    }

    private fun startTimer() {
        // CountDownTimer ticks through a Handler on the looper of the thread that builds it, so it
        // is built on the main looper.
        Handler(Looper.getMainLooper()).post {
            countDownTimer = createNewTimer()
            countDownTimer?.start()
        }
    }

    private fun createNewTimer(): CountDownTimer {
        return object : CountDownTimer(1000L * cleaningTimeInSeconds, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                Handler(Looper.getMainLooper()).post {
                    // Integer division floors the value: 119500 ms left posts 119.
                    remainingTime.postValue((millisUntilFinished / 1000).toInt())
                }
            }

            override fun onFinish() {

            }
        }
    }
}
