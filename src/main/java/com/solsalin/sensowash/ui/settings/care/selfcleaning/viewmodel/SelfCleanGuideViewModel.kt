/*
 * Runs an automatic self-clean cycle through the connected toilet's maintenance service. A
 * successful write of AUTOMATIC posts STARTED and starts a 90-second countdown on the main thread,
 * which publishes the remaining whole seconds through remainingTime. Stopping writes ON to the
 * stop service and posts STOPPED once that write succeeds. If no toilet or service is connected,
 * both calls do nothing.
 */
package com.solsalin.sensowash.ui.settings.care.selfcleaning.viewmodel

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

class SelfCleanGuideViewModel(
    private val connectionManager: ConnectionManager
) : ViewModel() {
    val cleaningTimeInSeconds: Int = 90
    var automaticCleaningProcessState = MutableLiveData<ProcessState>()
    private var countDownTimer: CountDownTimer? = null
    val remainingTime = MutableLiveData<Int>()
    var isCleaningSuccessfullyFinished = false

    fun initAutomaticCleaning() {
        // Safe calls mean that a missing toilet or maintenance service skips the write entirely,
        // so no callback runs and the state stays as it was.
        connectionManager.connectedToilet?.maintenanceService?.writeCleaningState(
            CleaningState.AUTOMATIC,
            object : WriteCallback<CleaningState> {
                override fun success(value: CleaningState) {
                    // Only an echoed AUTOMATIC counts as a start. Any other returned value leaves
                    // the state and the timer untouched.
                    if (value == CleaningState.AUTOMATIC) {
                        automaticCleaningProcessState.postValue(ProcessState.STARTED)
                        startTimer()
                    }
                }

                override fun fail() {}

            })
    }

    fun stopAutomaticCleaning() {
        connectionManager.connectedToilet?.stopService?.writeStopState(
            OnOffState.ON,
            object : WriteCallback<OnOffState> {
                override fun fail() {}

                override fun success(value: OnOffState) {
                    if (value == OnOffState.ON) {
                        automaticCleaningProcessState.postValue(ProcessState.STOPPED)
                    }
                }
            })
    }

    private fun startTimer() {
        // CountDownTimer delivers its ticks on the thread that created it. Creating it inside a
        // main-looper post keeps the ticks on the main thread, whatever thread the success
        // callback runs on.
        val mainLooper = Handler(Looper.getMainLooper())
        mainLooper.post {
            countDownTimer = createNewTimer()
            countDownTimer?.start()
        }
    }

    private fun createNewTimer(): CountDownTimer {
        // 90 * 1000L gives 90000 ms, with a tick every 1000 ms. For example, a tick with 89500 ms
        // left posts 89, because integer division truncates.
        return object : CountDownTimer(
            cleaningTimeInSeconds * 1000L,
            1000
        ) {
            override fun onTick(millisUntilFinished: Long) {
                Handler(Looper.getMainLooper()).post {
                    remainingTime.postValue((millisUntilFinished / 1000L).toInt())
                }

            }

            override fun onFinish() {
            }
        }
    }
}
