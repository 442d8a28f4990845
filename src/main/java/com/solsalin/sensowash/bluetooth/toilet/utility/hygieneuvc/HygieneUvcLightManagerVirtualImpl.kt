/*
 * Simulates a UVC cleaning run without hardware. startObservingUvcLightState launches a countdown
 * of totalTime seconds that ticks once per second. Each tick builds an in-progress state with the
 * total and remaining seconds and pushes it to every registered callback through
 * updateUcvLightState. When the countdown ends, an OFF state with zero times is sent. The guard in
 * startObservingUvcLightState, together with remainingTime, decides whether a new run may begin.
 */
package com.solsalin.sensowash.bluetooth.toilet.utility.hygieneuvc

import android.os.CountDownTimer
import android.util.Log
import com.solsalin.sensowash.bluetooth.toilet.service.model.UvcLightState
import com.solsalin.sensowash.bluetooth.toilet.service.model.UvcLightStateState

class HygieneUvcLightManagerVirtualImpl : HygieneUvcLightManager {
    companion object {
        /**
         * Length of a simulated run in seconds; with 70, the timer is built for 70 000 ms.
         */
        private const val initialTotalTimeInSeconds = 70
    }

    private var uvcLightState: UvcLightState = UvcLightState(UvcLightStateState.OFF)
    private var paused = false
    private var callbacks: ArrayList<HygieneUvcLightManagerCallback> = arrayListOf()
    private var countDownTimer: CountDownTimer? = null
    private var totalTime: Int = Companion.initialTotalTimeInSeconds
    private var remainingTime: Int = Companion.initialTotalTimeInSeconds


    override fun startObservingUvcLightState() {
        // don't create a new countdown timer while one is still running
        if (countDownTimer != null && remainingTime > 0) return

        countDownTimer = object : CountDownTimer(totalTime * 1000L, 1000) {

            override fun onTick(millisUntilFinished: Long) {
                // Integer division floors the milliseconds, so 69 400 ms gives 69 remaining
                // seconds.
                remainingTime = (millisUntilFinished / 1000).toInt()
                Log.d(javaClass.simpleName,"uvc cleaning remaining time: $millisUntilFinished milli seconds")
                var actualState = UvcLightStateState.OFF
                if (remainingTime > 0) {
                    actualState = UvcLightStateState.IN_PROGRESS
                }
                // Any tick below 1000 ms, e.g. 400 ms, returns here before notifying. As a result
                // every state sent from onTick is IN_PROGRESS, and the OFF state is left to
                // onFinish.
                if (millisUntilFinished < 1000) {
                    // timer is finished after last tick, so set remaining time to 0
                    remainingTime = 0
                    return
                }
                val lightState = UvcLightState(actualState, totalTime, remainingTime)
                updateUcvLightState(lightState)
            }

            override fun onFinish() {
                val lightState =
                    UvcLightState(UvcLightStateState.OFF, 0, 0)
                Log.d(javaClass.simpleName,"uvc cleaning remaining time: 0")
                // Setting remainingTime to 0 lets the start guard accept a new run even though
                // countDownTimer is still non-null.
                uvcLightState = lightState
                remainingTime = 0
                updateUcvLightState(lightState)
            }
        }.start()
    }

    private fun updateUcvLightState(lightState: UvcLightState) {
        // Only a change from inactive to active clears the paused flag, so a pause set during a
        // run survives the following active ticks.
        if (uvcLightState.isActive.not() && lightState.isActive) {
            this.setUvcCleaningAsPaused(false)
        }
        this.uvcLightState = lightState
        // One try spans the whole loop, so an exception from one callback is printed and the
        // callbacks after it miss this state.
        try {
            for (callback in callbacks) {
                callback.hygieneUvcLightStateChanged(this, lightState)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Cancelling sends no final OFF state, so listeners keep the last in-progress state; the next
     * start then runs a fresh, full countdown.
     */
    override fun stopObservingUvcLightState() {
        // set timer to null, so that we know that there is no active timer anymore
        countDownTimer?.cancel()
        countDownTimer = null
    }

    override fun addCallback(callback: HygieneUvcLightManagerCallback) {
        try {
            // Duplicates are ignored, so a listener added twice is notified once and a single
            // removeCallback removes it.
            if (callbacks.contains(callback).not()) {
                callbacks.add(callback)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun removeCallback(callback: HygieneUvcLightManagerCallback) {
        try {
            callbacks.remove(callback)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getLatestUvcLightState(): UvcLightState {
        return this.uvcLightState
    }

    override fun setUvcCleaningAsPaused(paused: Boolean) {
        this.paused = paused
    }

    override fun isUvcCleaningPaused(): Boolean {
        return this.paused
    }
}
