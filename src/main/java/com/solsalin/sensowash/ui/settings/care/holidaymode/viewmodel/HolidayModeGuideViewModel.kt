/*
 * Runs holiday mode on the connected toilet over Bluetooth and publishes its progress to the guide
 * pages. initHolidayMode writes draining ON to the maintenance service. When the device confirms
 * ON, it posts STARTED and starts a 60 second countdown whose whole seconds go to remainingTime.
 * stopHolidayMode writes stop ON to the stop service and posts STOPPED once it is confirmed.
 * isHolidayModeSuccessfullyFinished is a plain field that the pages write and read.
 */
package com.solsalin.sensowash.ui.settings.care.holidaymode.viewmodel

import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.solsalin.sensowash.bluetooth.connection.ConnectionManager
import com.solsalin.sensowash.bluetooth.toilet.service.callback.WriteCallback
import com.solsalin.sensowash.bluetooth.toilet.service.model.OnOffState
import com.solsalin.sensowash.ui.settings.care.ProcessState

class HolidayModeGuideViewModel(
    private val connectionManager: ConnectionManager
) : ViewModel() {

    /**
     * Values are set with postValue from the write callbacks, which works from any thread.
     */
    var holidayModeProcessState: MutableLiveData<ProcessState> = MutableLiveData()
    val remainingTime = MutableLiveData<Int>()
    /**
     * Total duration in seconds: 60 becomes 60000 ms for the timer, and it is the maximum shown on
     * the countdown page.
     */
    val holidayModeTimeInSeconds = 60
    /**
     * Not LiveData, so pages must read it after it has been set, not observe it.
     */
    var isHolidayModeSuccessfullyFinished = false

    private var countDownTimer: CountDownTimer? = null

    /**
     * Init draining procedure for Holiday Mode
     */

    fun initHolidayMode() {
        // If there is no connected toilet or no maintenance service, nothing is written and no
        // state is ever posted.
        connectionManager.connectedToilet?.maintenanceService?.writeDrainingState(
            OnOffState.ON,
            object : WriteCallback<OnOffState> {
                override fun success(value: OnOffState) {
                    // Only a confirmed ON starts the process; any other value or a failure leaves
                    // the state unchanged.
                    if (value == OnOffState.ON) {
                        holidayModeProcessState.postValue(ProcessState.STARTED)
                        startTimer()
                    }
                }

                override fun fail() {
                }
            }
        )
    }

    /**
     * Stop procedure of Holiday Mode
     */
    fun stopHolidayMode() {
        connectionManager.connectedToilet?.stopService?.writeStopState(
            OnOffState.ON,
            object : WriteCallback<OnOffState> {
                override fun success(value: OnOffState) {
                    if (value == OnOffState.ON) {
                        holidayModeProcessState.postValue(ProcessState.STOPPED)
                    }
                }

                override fun fail() {
                }
            }
        )
    }

    private fun startTimer() {
        // CountDownTimer needs a Looper on the thread that creates it, and posting to the main
        // looper provides one even when the write callback arrives on another thread.
        val mainHandler = Handler(Looper.getMainLooper())
        mainHandler.post {
            countDownTimer = createNewTimer()
            countDownTimer?.start()
        }
    }

    private fun createNewTimer(): CountDownTimer {

        // 60 * 1000L gives 60000 ms as a Long; ticks come about every 1000 ms.
        return object : CountDownTimer(
            holidayModeTimeInSeconds * 1000L,
            1000
        ) {
            override fun onTick(millisUntilFinished: Long) {
                val mainHandler = Handler(Looper.getMainLooper())
                mainHandler.post {
                    // Integer division truncates, so 59999 ms gives 59 and 999 ms gives 0.
                    remainingTime.postValue((millisUntilFinished / 1000).toInt())
                }
            }

            override fun onFinish() {
            }
        }
    }
}
